/*
 * Shared base class of the app's screens; it adds nothing to FragmentActivity.
 */
package com.pribebex.intermodal.base;

import androidx.fragment.app.FragmentActivity;

public class BaseActivity extends FragmentActivity {
}
