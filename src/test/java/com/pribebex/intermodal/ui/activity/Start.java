/*
 * Robolectric entry point that serves the API at HOST and drives the app as a user would, printing
 * the toasts, dialogs and screens it reaches. launch follows startup until a screen is opened,
 * confirming any consent dialog and granting any permission request on the way. nickname stores
 * user 1 and submits the name given in the nickname system property.
 */
package com.pribebex.intermodal.ui.activity;

import static com.pribebex.intermodal.ui.activity.TestApi.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pribebex.intermodal.R;
import com.pribebex.intermodal.db.SQLiteDbHelper;
import com.pribebex.intermodal.http.HttpCom;
import com.pribebex.intermodal.tools.MCUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.ApiServer;

/**
 * The start (not a test): the app used as on a phone, against the API stand-in on this machine,
 * printing what it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    /**
     * Number of toasts already printed, so each toast is printed once.
     */
    private int toasts;
    /**
     * The last dialog handled, so each dialog is confirmed once.
     */
    private Dialog dialog;

    @BeforeClass
    public static void api() throws Exception {
        // Started once for the whole class, at the address HOST resolves to.
        new ApiServer(HttpCom.HOST);
    }

    /** The launcher, up to the screen that startup opens. */
    @Test
    public void launch() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(splash);
        // A single polled condition that reacts to whatever startup shows next and ends when a
        // real screen is started.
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
            // A permission request is answered and not taken as the next screen; returning false
            // keeps the wait going.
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
                // Extras are printed as JSON so that beans such as AdvBean show their fields.
                System.out.println("  extra " + key + " = " + new Gson().toJson(next.getExtras().get(key)));
            }
        }
    }

    /** SettingNickname for user 1 of users.json, named 小明: types -Dnickname and presses OK. */
    @Test
    public void nickname() {
        ContentValues user = new ContentValues();
        user.put("id", "1");
        // The stored id 1 goes out as user_id.
        new SQLiteDbHelper(MCUtils.con).getWritableDatabase().insert(SQLiteDbHelper.TABLE_USER, null, user);
        Intent intent = new Intent(MCUtils.con, SettingNickname.class).putExtra("nickname", "小明");
        SettingNickname screen = Robolectric.buildActivity(SettingNickname.class, intent).setup().get();
        ((EditText) screen.findViewById(R.id.edt_nickname)).setText(System.getProperty("nickname", "小红"));
        screen.findViewById(R.id.btn_ok).performClick();
        // The first toast is either the success text or the server's error message.
        waitFor(() -> ShadowToast.shownToastCount() > 0);
        System.out.println("toast: " + ShadowToast.getTextOfLatestToast() + (screen.isFinishing() ? ", screen closed" : ""));
    }
}
