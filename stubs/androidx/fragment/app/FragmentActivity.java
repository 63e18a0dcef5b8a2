/*
 * Stand-in for androidx.fragment.app.FragmentActivity: the androidx aar needs the Android build's
 * R classes, which this Maven build can't make. The platform Activity does the work here.
 */
package androidx.fragment.app;

import android.app.Activity;

public class FragmentActivity extends Activity {
}
