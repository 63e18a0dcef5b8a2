/*
 * Stand-in for androidx's FragmentActivity, whose aar needs R classes this build can't make.
 */
package androidx.fragment.app;

import android.app.Activity;

/**
 * Empty here; androidx adds getSupportFragmentManager().
 */
public class FragmentActivity extends Activity {
}
