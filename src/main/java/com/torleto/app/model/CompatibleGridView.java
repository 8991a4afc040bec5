/*
 * Makes getColumnWidth work below API 16, where GridView does not expose it publicly, by reading
 * GridView's private column-width field through reflection. On API 16 and later it calls the
 * platform method.
 */
package com.torleto.app.model;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.GridView;

import java.lang.reflect.Field;

public class CompatibleGridView extends GridView {

    public CompatibleGridView(Context context) {
        super(context);
    }

    public CompatibleGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CompatibleGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CompatibleGridView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * NewApi is suppressed because the super call is reached only after the version check.
     */
    @SuppressLint("NewApi")
    @Override
    public int getColumnWidth() {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            return super.getColumnWidth();
        else
        {
            // read the private column width field on older platforms
            try {
                final Field columnWidthField = GridView.class.getDeclaredField("mColumnWidth");
                // Access is opened only for the read and closed again right after it.
                columnWidthField.setAccessible(true);
                final Integer columnWidth = (Integer) columnWidthField.get(this);
                columnWidthField.setAccessible(false);
                return columnWidth;
            } catch (NoSuchFieldException nameException) {
                // Both reflection failures become unchecked exceptions, so callers get a crash
                // rather than a wrong width.
                throw new RuntimeException(nameException);
            } catch (IllegalAccessException accessException) {
                throw new RuntimeException(accessException);
            }
        }
    }

}
