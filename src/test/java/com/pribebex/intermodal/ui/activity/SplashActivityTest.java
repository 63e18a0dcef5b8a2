/*
 * Robolectric tests of the splash startup sequence against a local server that answers the five
 * startup endpoints. They cover the consent dialog on first run, the choice of the next screen,
 * game-type values copied into Constant, the failures that stop startup and those that only warn,
 * and permission handling. Helpers answer the permission request as the system would and report
 * which screen the splash opened as it closed. The first-run flags live in preferences, so
 * seenBefore clears them to test later launches.
 */
package com.pribebex.intermodal.ui.activity;

import static com.pribebex.intermodal.ui.activity.TestApi.ok;
import static com.pribebex.intermodal.ui.activity.TestApi.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.TextView;
import android.widget.Toast;

import com.pribebex.intermodal.R;
import com.pribebex.intermodal.bean.AdvBean;
import com.pribebex.intermodal.http.HttpCom;
import com.pribebex.intermodal.tools.Constant;
import com.pribebex.intermodal.tools.SharedPreferencesUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private TestApi api;
    private Intent next;

    @Before
    public void setUp() throws Exception {
        Constant.IS_VERIFY_MODE = 0; // static: an earlier test may have set it
        // Success answers for every startup call; each test overrides single endpoints.
        api = new TestApi()
                .answer(HttpCom.AGREEMENT, ok("{\"post_title\":\"注册协议\",\"privacy_title\":\"隐私政策\"}"))
                .answer(HttpCom.GAME_TYPE, ok("{\"model\":1}"))
                .answer(HttpCom.GET_AD_PAGER, ok("{\"data\":\"活动\"}"))
                .answer(HttpCom.HOME_DATA, ok("{}"))
                .answer(HttpCom.GET_GUIDE, ok("[\"guide_1.png\"]"));
    }

    @After
    public void tearDown() throws Exception {
        api.server.shutdown();
    }

    private void seenBefore() {
        // Both first-run flags are cleared, as after an earlier launch, so neither the consent
        // dialog nor the guide appears.
        SharedPreferencesUtils.setShowAgreement(app, false);
        SharedPreferencesUtils.setShowGuide(app, false);
    }

    /** Answers the permission request as the system does. */
    static void answerPermissions(Activity splash, int result) {
        ShadowActivity shadow = shadowOf(splash);
        // The platform request is an activity started for result; this waits until the splash has
        // sent it.
        waitFor(() -> shadow.peekNextStartedActivityForResult() != null);
        Intent request = shadow.getNextStartedActivityForResult().intent;
        // Also removes the same intent from the plain started queue, so next() sees only screens
        // opened later.
        shadow.getNextStartedActivity();
        String[] names = request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        // Every requested permission gets the same result.
        int[] results = new int[names.length];
        Arrays.fill(results, result);
        // Delivers names and results as the system's permission screen would, which reaches the
        // fragment's onRequestPermissionsResult.
        shadow.receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names).putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
    }

    /** The simple name of the screen that the splash opens as it closes. */
    private String next(Activity splash, int permissionResult) {
        answerPermissions(splash, permissionResult);
        // Waits for a screen to be started, then checks that the splash closed itself.
        waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertTrue(splash.isFinishing());
        next = shadowOf(splash).getNextStartedActivity();
        // A short name such as .ui.activity.AdActivity becomes AdActivity.
        return next.getComponent().getShortClassName().replace(".ui.activity.", "");
    }

    private static SplashActivity splash() {
        // After setup, the startup sequence goes on by itself.
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    private String launch() {
        return next(splash(), PackageManager.PERMISSION_GRANTED);
    }

    @Test
    public void firstLaunchAsksConsentThenOpensGuide() {
        Activity splash = splash();
        // On a first run, the consent dialog appears once the agreement call has answered.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The titles appear wrapped in book-title brackets around the server's post_title and
        // privacy_title.
        assertEquals("《注册协议》", ((TextView) dialog.findViewById(R.id.tv_agreement)).getText().toString());
        assertEquals("《隐私政策》", ((TextView) dialog.findViewById(R.id.tv_yinsi)).getText().toString());
        dialog.findViewById(R.id.btn_confirm).performClick();
        // Confirming closes the dialog and clears the consent flag.
        assertFalse(dialog.isShowing() || SharedPreferencesUtils.getShowAgreement(app));

        assertEquals("WelcomeGuideActivity", next(splash, PackageManager.PERMISSION_GRANTED));
        // The list from /app/guide is passed on as list_guide.
        assertEquals(List.of("guide_1.png"), next.getStringArrayListExtra("list_guide"));
        // Opening the guide clears the guide flag.
        Robolectric.buildActivity(WelcomeGuideActivity.class, next).setup();
        assertFalse(SharedPreferencesUtils.getShowGuide(app));
        // A first run makes all five calls, in this order.
        assertEquals("/app/agreement /app/game_type /app/ad_pager /app/home_data /app/guide", api.paths());
    }

    @Test
    public void laterLaunchOpensAdWithContentElseMainOrMockInVerifyMode() {
        seenBefore();
        assertEquals("AdActivity", launch());
        assertEquals("活动", ((AdvBean) next.getSerializableExtra("addata")).getData());
        // No consent dialog appears once consent has been given.
        assertNull(ShadowDialog.getLatestDialog());
        // An empty ad payload and a failed ad call both lead to MainActivity.
        api.answer(HttpCom.GET_AD_PAGER, ok("{}"));
        assertEquals("MainActivity", launch());
        api.answer(HttpCom.GET_AD_PAGER, "{\"code\":500,\"msg\":\"无活动\"}");
        assertEquals("MainActivity", launch());

        // Only this launch's calls are counted below.
        api.requests.clear();
        api.answer(HttpCom.GAME_TYPE, ok("{\"is_verify_mode\":1}"));
        assertEquals("MainActivityMock", launch());
        // In verify mode, the ad and guide calls are skipped.
        assertEquals("/app/agreement /app/game_type /app/home_data", api.paths());
    }

    @Test
    public void gameTypeSetsPlatformAndFailureGoesOn() {
        seenBefore();
        // Rows are model, default_show_sy_h5, expected; e.g. {3,2,2}: model 3 takes the default of
        // 2, while model 1 or 2 is used as it is.
        for (int[] c : new int[][]{{2, 0, 2}, {1, 0, 1}, {3, 2, 2}, {3, 1, 1}}) { // model, default, expected
            api.answer(HttpCom.GAME_TYPE, ok("{\"model\":" + c[0] + ",\"default_show_sy_h5\":" + c[1] + ",\"vip_status\":" + c[2] + "}"));
            launch();
            assertEquals(c[2], Constant.CHANGE_GAME_TYPE);
            // vip_status is copied into VIP_STATUS.
            assertEquals(c[2], Constant.VIP_STATUS);
        }
        // A game-type answer that can't be parsed still lets startup reach the ad screen.
        api.answer(HttpCom.GAME_TYPE, "not json");
        assertEquals("AdActivity", launch());
    }

    @Test
    public void agreementEmptyGoesOnAndFailureStops() {
        // An empty privacy title warns with a toast, skips the dialog and still goes on to the
        // guide.
        api.answer(HttpCom.AGREEMENT, ok("{\"post_title\":\"注册协议\",\"privacy_title\":\"\"}"));
        SplashActivity splash = splash();
        waitFor(() -> "注册协议或隐私政策内容为空".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("WelcomeGuideActivity", next(splash, PackageManager.PERMISSION_GRANTED));
        assertNull(ShadowDialog.getLatestDialog());

        api.requests.clear();
        // A failed agreement call stops startup after that single request and shows a long toast.
        api.answer(HttpCom.AGREEMENT, "{\"code\":500,\"msg\":\"\"}");
        splash();
        waitFor(() -> ShadowToast.getTextOfLatestToast().startsWith("网络连接失败"));
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
        assertEquals("/app/agreement", api.paths());
    }

    @Test
    public void homeDataFailureStops() {
        seenBefore();
        // A failed home-data call shows a toast, and the splash neither closes nor opens anything.
        api.answer(HttpCom.HOME_DATA, "{\"code\":500,\"msg\":\"\"}");
        SplashActivity splash = splash();
        answerPermissions(splash, PackageManager.PERMISSION_GRANTED);
        waitFor(() -> "网络异常，请稍候再试".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(splash).peekNextStartedActivity());
        assertFalse(splash.isFinishing());
    }

    @Test
    public void deniedPermissionsWarnAndGoOnWithDanmuSetting() {
        seenBefore();
        // A stored danmu of true should leave both danmu flags set.
        app.getSharedPreferences("intermodal", Context.MODE_PRIVATE).edit().putBoolean("danmu", true).apply();
        // Denied permissions only warn; startup still reaches the ad screen.
        assertEquals("AdActivity", next(splash(), PackageManager.PERMISSION_DENIED));
        assertTrue(ShadowToast.showedToast("拒绝权限将无法正常下载游戏"));
        assertTrue(Constant.IS_SHOW_DANMU && Constant.IS_SHOW_DANMU_A);
    }

    @Test
    public void backAndSecondLaunchCloseTheSplash() {
        SplashActivity splash = splash();
        // Back closes the splash.
        splash.onBackPressed();
        assertTrue(splash.isFinishing());

        ActivityController<SplashActivity> second = Robolectric.buildActivity(SplashActivity.class);
        // When the splash is not the task root, such as on a second launch, it finishes during
        // create.
        shadowOf(second.get()).setIsTaskRoot(false);
        assertTrue(second.create().get().isFinishing());
    }
}
