/*
 * Process-wide singleton holding one int app status, created when the class loads.
 */
package com.pribebex.intermodal.tools;

public class AppStatusManager {
    private static final AppStatusManager instance = new AppStatusManager();
    private int appStatus;

    public static AppStatusManager getInstance() {
        return instance;
    }

    public void setAppStatus(int appStatus) {
        this.appStatus = appStatus;
    }
}
