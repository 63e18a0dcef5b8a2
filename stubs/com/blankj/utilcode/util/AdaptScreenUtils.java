/*
 * Stand-in for utilcode's AdaptScreenUtils, which needs androidx and its own resources. It scales
 * the metrics so that a design width in pt fills the screen.
 */
package com.blankj.utilcode.util;

import android.content.res.Resources;

public class AdaptScreenUtils {

    public static Resources adaptWidth(Resources resources, int designWidth) {
        resources.getDisplayMetrics().xdpi = resources.getDisplayMetrics().widthPixels * 72f / designWidth;
        return resources;
    }
}
