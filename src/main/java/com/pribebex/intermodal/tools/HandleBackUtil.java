package com.pribebex.intermodal.tools;

import android.app.Activity;
import android.app.Fragment;

public class HandleBackUtil {

    public interface HandleBackInterface {
        boolean onBackPressed();
    }

    /**
     * Offers the back press to the activity's fragments; true when one took it.
     */
    public static boolean handleBackPress(Activity activity) {
        // Stops at the first fragment that takes the press. Only framework fragments are offered
        // it, not androidx ones.
        for (Fragment fragment : activity.getFragmentManager().getFragments()) {
            if (fragment instanceof HandleBackInterface && ((HandleBackInterface) fragment).onBackPressed()) {
                return true;
            }
        }
        return false;
    }
}
