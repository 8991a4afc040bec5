package com.torleto.app.model;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.torleto.app.R;
import com.torleto.app.activities.ViewPagerActivity;
import com.torleto.app.customuielements.AlertHelper;
import com.torleto.app.error.IabHelper;
import com.torleto.app.error.IabResult;
import com.torleto.app.error.Purchase;
import com.torleto.app.preferences.PreferenceStore;

import java.util.Observable;

/**
 * Wraps the in-app billing helper and informs its Observers
 * about the result of the billing setup.
 */
public class BillingHelper extends Observable {
	private final String logTag = "BillingHelper";
	private IabHelper iabHelper;
	/**
	 * Set to true only after a successful billing setup; nothing in this class reads it.
	 */
	private Boolean setupDone=false; 
	/**
	 * The same request code is passed to every purchase flow and has to match what the activity
	 * result handler forwards.
	 */
	private final Integer requestCode=5634879;
	/**
	 * Sent as developer payload and compared with the payload that comes back; an empty string is
	 * used when no email is stored.
	 */
	private String userId=""; 

	
	public void dispose() {
      if (iabHelper != null)
      {
         iabHelper.dispose();
      }
      // Cleared even when it was already null, so calling dispose twice is harmless; any
      // launchPurchase after this throws NullPointerException.
      iabHelper = null;
   }
	
	public void launchPurchase(final Activity activity, final String sku){
		
		IabHelper.OnPurchaseFinishedListener onIabPurchaseFinishedListener = new IabHelper.OnPurchaseFinishedListener() {

				@Override
				public void onIabPurchaseFinished(IabResult result, Purchase info)
				{
					Log.d(logTag, "onIabPurchaseFinished() called");
					
					if (result.isFailure())
					{
						Log.d(logTag, "Error purchasing: " + result.getMessage());
						
						// Response 7 is the only failure shown to the user; every other failure is
						// just logged.
						if(result.getResponse()==7){
							AlertHelper.showAlert(activity, activity.getString(R.string.billing_error_already_owned), false);
						}
						return;
					}else if (info.getSku().equals(sku)) {
						
						Log.d(logTag, "Purchase of " + sku + " successful!");
						//check if the developer payload field got corrupted on the way
						if(info.getDeveloperPayload().equals(getUserId())==false){
							throw new IllegalStateException("returned developer payload does not match the userID previously submitted. " +
							"userID submitted: " + getUserId() + " / payload received: " + info.getDeveloperPayload());
						}
						
						//check if we purchased a  complete pack, as this requires 
						//a different handling
						String completePackSku = MudraList.getInstance(activity).getCompletePackSku();
						// The complete pack is not recorded as a single item; all purchases are
						// restored instead.
						if(sku.equals(completePackSku)){
							
							//a complete pack purchase is handled by restoring all purchases
							((ViewPagerActivity)activity).restorePurchases();
						}else{
							
							//log in a single mudra purchase
							Mudra m = MudraList.findByOwnedKey(sku);
							((ViewPagerActivity) activity).finishPurchase(m.getId());
						}
					
					}else throw new IllegalStateException("SKU send does not match SKU returned.");
				}
					
				
			
		}; 
		// Clears any async operation still flagged, so launchPurchaseFlow does not fail when a
		// previous flow never finished.
		iabHelper.flagEndAsync();
		iabHelper.launchPurchaseFlow(activity, sku, requestCode, onIabPurchaseFinishedListener, getUserId());
	}
	
	public void setUp(final Context context){
		
		// userId is read here only, so setUp must run before launchPurchase for the payload check
		// to see the right value.
		userId = PreferenceStore.getString(context, "email", ""); 

		String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";
		iabHelper = new IabHelper(context, base64EncodedPublicKey);
		iabHelper.startSetup(new IabHelper.OnSetupFinishedListener() {
			@Override
			public void onIabSetupFinished(IabResult result) {
				if (!result.isSuccess()) {
					Log.d(logTag, "Problem setting up In-app Billing: " + result);
					// setChanged is needed before every notifyObservers call, or Observable does
					// not deliver it; 1 means failure, 0 means success.
					setChanged();
					notifyObservers(1); //inform the Observers that the setup failed
				}else{
					setSetupDone(true);
					setChanged();
					notifyObservers(0); //inform the Observers that the setup was successful
				} 
			}
		});
		
	}
	protected void setSetupDone(Boolean setupDone){
		this.setupDone = setupDone;
	}
	
	protected String getUserId(){
		return userId;
	}
	public IabHelper getIabHelper(){
		return iabHelper;
	}

	
}
