/*
 * Application subclass that stores itself in MCUtils.con at startup, giving static helpers an
 * app-wide context.
 */
package com.pribebex.intermodal.base;

import android.app.Application;

import com.pribebex.intermodal.tools.MCUtils;

public class MCApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        MCUtils.con = this;
    }
}
