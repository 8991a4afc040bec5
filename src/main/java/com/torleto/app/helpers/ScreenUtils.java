package com.torleto.app.helpers;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen measures in dp and pixels.
 */
public class ScreenUtils {

    /**
     * The pages paint their own background, so the window's one is dropped.
     */
    public static void configureWindow(Activity activity) {
        activity.getWindow().setBackgroundDrawable(null);
    }

    /**
     * The density bucket of the screen (DisplayMetrics.DENSITY_LOW to DENSITY_XXXHIGH), the one
     * whose thumbnails fit it best.
     */
    public static int getScreenDensity(Context context) {
        int dpi = context.getResources().getDisplayMetrics().densityDpi;
        if (dpi <= DisplayMetrics.DENSITY_LOW) return DisplayMetrics.DENSITY_LOW;
        if (dpi <= DisplayMetrics.DENSITY_MEDIUM) return DisplayMetrics.DENSITY_MEDIUM;
        if (dpi <= DisplayMetrics.DENSITY_HIGH) return DisplayMetrics.DENSITY_HIGH;
        if (dpi <= DisplayMetrics.DENSITY_XHIGH) return DisplayMetrics.DENSITY_XHIGH;
        if (dpi <= DisplayMetrics.DENSITY_XXHIGH) return DisplayMetrics.DENSITY_XXHIGH;
        return DisplayMetrics.DENSITY_XXXHIGH;
    }

    /**
     * The screen height in dp.
     */
    public static int getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return Math.round(metrics.heightPixels / metrics.density);
    }

    /**
     * The screen width in dp.
     */
    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return Math.round(metrics.widthPixels / metrics.density);
    }

    public static int getScreenWidthPixels(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Converts dp to whole pixels.
     */
    public static int toPixelSize(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
