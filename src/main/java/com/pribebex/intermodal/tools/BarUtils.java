/*
 * Status bar helpers that act on an activity's window.
 */
package com.pribebex.intermodal.tools;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

public class BarUtils {

    /**
     * Dark status bar icons on a light screen.
     */
    public static void setStatusBarLightMode(Activity activity) {
        // setSystemUiVisibility replaces the whole flag value on the decor view, not just this one
        // flag.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    public static void setTranslucentStatus2(Activity activity) {
        // addFlags adds to the window flags instead of replacing them.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }
}
