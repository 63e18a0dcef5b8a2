package com.pribebex.intermodal.ui.activity;

import com.pribebex.intermodal.base.BaseActivity;

/**
 * Screen the splash opens when the ad call returns content, passed as the addata extra.
 */
public class AdActivity extends BaseActivity {
}
