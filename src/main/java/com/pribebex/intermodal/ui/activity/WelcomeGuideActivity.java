package com.pribebex.intermodal.ui.activity;

import android.os.Bundle;

import com.pribebex.intermodal.base.BaseActivity;
import com.pribebex.intermodal.tools.SharedPreferencesUtils;

/**
 * The guide pages ("list_guide"); once seen, later starts go past them.
 */
public class WelcomeGuideActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cleared on creation, so the guide shows once even if it is left early.
        SharedPreferencesUtils.setShowGuide(this, false);
    }
}
