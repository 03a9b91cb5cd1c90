package com.privero.andlib.widgets;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * View helpers.
 */
public class WidgetUtil {
    private static final float PRESSED_ALPHA = 0.5f;

    private WidgetUtil() {
    }

    /**
     * Makes the view clickable and dims it while it is pressed, for views without a pressed state
     * of their own.
     */
    public static void makeViewClickable(View view) {
        view.setClickable(true);
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                if (action == MotionEvent.ACTION_DOWN) {
                    v.setAlpha(PRESSED_ALPHA);
                } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    v.setAlpha(1f);
                }
                // Not consumed, so the click still happens.
                return false;
            }
        });
    }

    /**
     * Enables or disables the group and every view inside it.
     */
    public static void setViewGroupEnabled(ViewGroup viewGroup, boolean enabled) {
        viewGroup.setEnabled(enabled);
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View child = viewGroup.getChildAt(i);
            if (child instanceof ViewGroup) {
                setViewGroupEnabled((ViewGroup) child, enabled);
            } else {
                child.setEnabled(enabled);
            }
        }
    }
}
