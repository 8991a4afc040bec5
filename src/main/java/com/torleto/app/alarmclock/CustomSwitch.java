/*
 * Compound view that pairs a text label with a Switch, or with a CheckBox on API level 14 and
 * below, inside a clickable RelativeLayout held by this FrameLayout. The label text and initial
 * state come from the android:text and android:checked XML attributes. Code reads and changes the
 * state through isChecked and setChecked, which go straight to the inner button.
 */
package com.torleto.app.alarmclock;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.torleto.app.R;
import com.torleto.app.helpers.ScreenUtils;

@SuppressLint("NewApi")
public class CustomSwitch extends FrameLayout {

    private TextView labelView;
    private CompoundButton toggleSwitch;

    public CustomSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);

        RelativeLayout container = new RelativeLayout(context);
        container.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        // A tap anywhere on the container flips the button, not only a tap on the button itself.
        container.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleSwitch.toggle();
            }
        });
        container.setBackgroundResource(R.drawable.view_touch_selector);

        // Use switch if API version supports it
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            toggleSwitch = new Switch(context);
        } else {
            toggleSwitch = new CheckBox(context);
        }
        toggleSwitch.setId(R.id.alarmclock_customswitch_btn_id);
        toggleSwitch.setText("");

        RelativeLayout.LayoutParams switchParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
        );

        // Smaller margins when the screen size is at least 700
        if(ScreenUtils.getScreenSize(context) >= 700) {
            // Margins set on layout params are in pixels, not density-independent units.
            switchParams.topMargin = 8;
            switchParams.bottomMargin = 8;
        } else {
            switchParams.topMargin = 16;
            switchParams.bottomMargin = 16;
        }

        switchParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        switchParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        switchParams.addRule(RelativeLayout.ALIGN_RIGHT, 2);

        // Label
        labelView = new TextView(context);
        labelView.setId(R.id.alarmclock_customswitch_btn_label_id);
        RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
        );
        textParams.leftMargin = 8;
        // The label lines up with the button's text baseline, which is why the button's id is set
        // before this rule is added.
        textParams.addRule(RelativeLayout.ALIGN_BASELINE, toggleSwitch.getId());

        View switchTouchTarget = new View(context);
        RelativeLayout.LayoutParams touchTargetParams = new RelativeLayout.LayoutParams(0,0);
        touchTargetParams.addRule(RelativeLayout.BELOW, toggleSwitch.getId());

        container.addView(labelView, textParams);
        container.addView(toggleSwitch, switchParams);
        container.addView(switchTouchTarget, touchTargetParams);

        // Add custom switch
        addView(container);

        // Apply XMLattributes
        int[] attributes = {android.R.attr.text, android.R.attr.checked};
        // Index 0 is text and index 1 is checked, in the order of the attributes array.
        TypedArray typedArray = getContext().getTheme().obtainStyledAttributes(
                attrs,
                attributes,
                0, 0
        );
        try {
            labelView.setText(typedArray.getText(0));
            // Without an android:checked attribute the switch starts checked.
            toggleSwitch.setChecked(typedArray.getBoolean(1, true));
        } finally {
            // recycle runs even if reading fails, since a TypedArray must be handed back after
            // use.
            typedArray.recycle();
        }
    }

    public boolean isChecked() {
        return toggleSwitch.isChecked();
    }

    public void setChecked(boolean checked) {
        toggleSwitch.setChecked(checked);
    }

    public void setText(String text) {
        labelView.setText(text);
    }

}
