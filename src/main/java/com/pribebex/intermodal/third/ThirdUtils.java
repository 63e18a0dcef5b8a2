/*
 * Stand-in: the third-party SDKs (statistics, sharing, push) are set up here in the full app.
 * None of them can be had here, so init does nothing.
 */
package com.pribebex.intermodal.third;

import android.content.Context;

public class ThirdUtils {

    public static void init(Context context) {
    }
}
