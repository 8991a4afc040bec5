package com.torleto.app.model;

import android.app.Activity;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;

import com.torleto.app.R;

/**
 * This class encapsulates all registration fields.
 * All fields must not be null.
 * <p/>
 * By passing an Activity to the constructor the fields
 * will be automatically bound, otherwise the local setter methods have
 * to be called for all fields.
 *
 */
public class RegisterForm implements Parcelable {
    /**
     * Rebuilds a form from the order writeToParcel used: first name, last name, email, password.
     */
    public static final Creator<RegisterForm> CREATOR = new Parcelable.Creator<RegisterForm>() {
        public RegisterForm createFromParcel(Parcel source) {
            return new RegisterForm(source);
        }

        public RegisterForm[] newArray(int size) {
            return new RegisterForm[size];
        }
    };

    // ---

    protected Integer messageResId;
    protected String savedFirstName;
    protected String savedLastName;
    protected String savedEmail;
    protected String savedPassword;
    protected EditText firstNameField = null;
    protected EditText lastNameField = null;
    protected EditText emailField = null;
    protected EditText confirmEmailField = null;
    protected EditText passwordField = null;
    protected EditText confirmPasswordField = null;

    /**
     * Initialize a new registration form with the activity that holds the fields.
     *
     * @param context The context where the fields are housed.
     */
    public RegisterForm(Activity context) {
        // The fields must already be inflated in the activity's content view, or every lookup
        // returns null.
        View root = context.findViewById(android.R.id.content);

        firstNameField = (EditText) root.findViewById(R.id.register_first_name);
        lastNameField = (EditText) root.findViewById(R.id.register_last_name);
        emailField = (EditText) root.findViewById(R.id.register_email_1);
        confirmEmailField = (EditText) root.findViewById(R.id.register_email_2);
        passwordField = (EditText) root.findViewById(R.id.register_password_1);
        confirmPasswordField = (EditText) root.findViewById(R.id.register_password_2);
    }

    /**
     * Reading order must match writeToParcel; the restored form has no fields, so getters return
     * the saved strings.
     */
    public RegisterForm(Parcel in) {
        setFirstName(in.readString());
        setLastName(in.readString());
        setEmail(in.readString());
        setPassword(in.readString());
    }

    /**
     * Validates the input and returns either true or false.
     * If false it stores an int with the R of the String resource which shall be displayed to the user.
     *
     * @return True or false
     */
    public Boolean validate() {
        if (TextUtils.isEmpty(getFirstName())) {
            setMessageResId(R.string.field_missing);
            return false;
        }

        if (TextUtils.isEmpty(getLastName())) {
            setMessageResId(R.string.field_missing);
            return false;
        }

        if (TextUtils.isEmpty(getEmail())) {
            setMessageResId(R.string.field_missing);
            return false;
        }

        if (TextUtils.isEmpty(getPassword())) {
            setMessageResId(R.string.field_missing);
            return false;
        }

        // Format is checked only after all required fields are non-empty.
        if (!android.util.Patterns.EMAIL_ADDRESS.matcher(getEmail()).matches()) {
            setMessageResId(R.string.invalid_email);
            return false;
        }

        // Exact comparison, so case and whitespace differences count as a mismatch. A form restored
        // from a parcel or filled through the setters has no confirmation fields to compare.
        if (confirmEmailField != null && !TextUtils.equals(getEmail(), confirmEmailField.getText().toString())) {
            setMessageResId(R.string.email_does_not_match);
            return false;
        }

        if (confirmPasswordField != null && !TextUtils.equals(getPassword(), confirmPasswordField.getText().toString())) {
            setMessageResId(R.string.password_does_not_match);
            return false;
        }

        return true;
    }

    /**
     * Returns the message that aligns with the current messageResId.
     *
     *
     * @param context The context to retrieve the string data from.
     */
    public String getMessage(Context context) {
        // Only valid after validate returned false; before that messageResId is null and unboxing
        // throws.
        return context.getString(messageResId);
    }

    /**
     * Sets the messageResId to the passed R code for the message string resource.
     *
     * @param messageResId The R code for the R.string value
     */
    protected void setMessageResId(int messageResId) {
        this.messageResId = messageResId;
    }

    /**
     * Store the first name of the user.
     * If the local {@link EditText} field has been initialized the stored value is not used.
     *
     * @param firstName First name.
     */
    public void setFirstName(String firstName) {
        this.savedFirstName = firstName;
    }

    /**
     * Returns the first name either from the local field if it has been initialized or from the String that was passed with the setFirstName method.
     * In the latter case, if the method was never called, the returned value may be null!
     *
     * @return The first name.
     */
    public String getFirstName() {
        // A bound field always wins over the saved string.
        return (firstNameField != null) ? firstNameField.getText().toString() : savedFirstName;
    }

    /**
     * Store the last name of the user.
     * If the local {@link EditText} field has been initialized the stored value is not used.
     *
     * @param lastName Last name.
     */
    public void setLastName(String lastName) {
        this.savedLastName = lastName;
    }

    /**
     * Returns the last name either from the local field if it has been initialized or from the String that was passed with the setLastName method.
     * In the latter case, if the method was never called, the returned value may be null!
     *
     * @return The last name.
     */
    public String getLastName() {
        return (lastNameField != null) ? lastNameField.getText().toString() : savedLastName;
    }

    /**
     * Store the email for the registration.
     * If the local {@link EditText} field has been initialized the stored value is not used.
     *
     * @param email Email.
     */
    public void setEmail(String email) {
        this.savedEmail = email;
    }

    /**
     * Returns the email either from the local field if it has been initialized or from the String that was passed with the setEmail method.
     * In the latter case, if the method was never called, the returned value may be null!
     *
     * @return The email.
     */
    public String getEmail() {
        return (emailField != null) ? emailField.getText().toString() : savedEmail;
    }

    /**
     * Store the password for the registration.
     * If the local {@link EditText} field has been initialized the stored value is not used.
     *
     * @param password Password.
     */
    public void setPassword(String password) {
        this.savedPassword = password;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Returns the password either from the local field if it has been initialized or from the String that was passed with the setPassword method.
     * In the latter case, if the method was never called, the returned value may be null!
     *
     * @return The password.
     */
    public String getPassword() {
        return (passwordField != null) ? passwordField.getText().toString() : savedPassword;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Values come from the getters, so a bound form parcels the current field text; order must
        // match the Parcel constructor.
        dest.writeString(getFirstName());
        dest.writeString(getLastName());
        dest.writeString(getEmail());
        dest.writeString(getPassword());
    }
}
