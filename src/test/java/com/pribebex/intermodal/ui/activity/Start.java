package com.pribebex.intermodal.ui.activity;

import static com.pribebex.intermodal.ui.activity.TestApi.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pribebex.intermodal.R;
import com.pribebex.intermodal.http.HttpCom;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.ApiServer;

/**
 * The start (not a test): the app launched as on a phone, against the API stand-in on this
 * machine. Prints each dialog, toast and permission request up to the screen startup opens.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    private int toasts;
    private Dialog dialog;

    @Test
    public void launch() throws Exception {
        new ApiServer(HttpCom.HOST);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(splash);
        waitFor(() -> {
            if (ShadowToast.shownToastCount() > toasts) {
                toasts = ShadowToast.shownToastCount();
                System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
            }
            if (ShadowDialog.getLatestDialog() != dialog) {
                dialog = ShadowDialog.getLatestDialog();
                System.out.println("dialog: " + ((TextView) dialog.findViewById(R.id.tv_agreement)).getText()
                        + " " + ((TextView) dialog.findViewById(R.id.tv_yinsi)).getText() + ", pressing confirm");
                dialog.findViewById(R.id.btn_confirm).performClick();
            }
            Intent started = shadow.peekNextStartedActivity();
            if (started != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(started.getAction())) {
                System.out.println("permissions asked, granted");
                SplashActivityTest.answerPermissions(splash, PackageManager.PERMISSION_GRANTED);
                return false;
            }
            return started != null;
        });
        Intent next = shadow.getNextStartedActivity();
        System.out.println("screen: " + next.getComponent().getClassName());
        if (next.getExtras() != null) {
            for (String key : next.getExtras().keySet()) {
                System.out.println("  extra " + key + " = " + new Gson().toJson(next.getExtras().get(key)));
            }
        }
    }
}
