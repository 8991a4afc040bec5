package com.torleto.app.model;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * ListView whose measured size is capped by a limit shared across all instances.
 */
public class CustomListView extends ListView{
    

    public CustomListView(Context context) {
        super(context);        
    }
    
    public CustomListView(Context context, AttributeSet attrs) {
        super(context, attrs);     
    }
    
    public CustomListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);     
    }
    
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CustomListView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);     
    }

    
    /* static means it will be shared by all instances of this view */
    private static int boundedWidth = 0;
    /**
     * Never set, so the height cap is always inactive.
     */
    private static int boundedHeight = 0;

    /**
     * Call this method so that all CustomListViews will draw themselves within this
     * desired width.
     * 
     * @param width desired upper bounds for width (in pixels)
     * 
     */
    
    public static void setmBoundedWidth(int width) {
        // Affects every CustomListView, including ones already on screen, on their next measure; 0
        // or less disables the cap.
        boundedWidth = width;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        
        // Adjust width as necessary
        int measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        // Shrinks only, never enlarges; e.g. a limit of 600 with 800 offered measures at 600 and
        // keeps the mode.
        if (boundedWidth > 0 && boundedWidth < measuredWidth) {
            int measureMode = MeasureSpec.getMode(widthMeasureSpec);
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(boundedWidth, measureMode);
        }
        
        // Adjust height as necessary
        int measuredHeight = MeasureSpec.getSize(heightMeasureSpec);
        if (boundedHeight > 0 && boundedHeight < measuredHeight) {
            int measureMode = MeasureSpec.getMode(heightMeasureSpec);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(boundedHeight, measureMode);
        }
        
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    

}
