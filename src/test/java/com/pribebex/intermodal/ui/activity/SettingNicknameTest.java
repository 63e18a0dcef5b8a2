/*
 * Robolectric tests for the nickname screen against a local HTTP server. They cover editing rules,
 * closing without a request when nothing changed, sending a new name, and showing a server error.
 * Before each test, a user row with id 7 is stored so the request can carry it, and the server
 * answers success unless a test sets another answer.
 */
package com.pribebex.intermodal.ui.activity;

import static com.pribebex.intermodal.ui.activity.TestApi.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.pribebex.intermodal.R;
import com.pribebex.intermodal.db.SQLiteDbHelper;
import com.pribebex.intermodal.http.HttpCom;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class SettingNicknameTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private TestApi api;
    private SettingNickname screen;
    private EditText edit;

    @Before
    public void setUp() throws Exception {
        // Success is the default answer; a test calls answer again to replace it.
        api = new TestApi().answer(HttpCom.CHANGE_USERINFO, "{\"code\":200,\"msg\":\"\"}");
        ContentValues user = new ContentValues();
        user.put("id", "7");
        // The screen sends this id as user_id.
        new SQLiteDbHelper(app).getWritableDatabase().insert(SQLiteDbHelper.TABLE_USER, null, user);
    }

    @After
    public void tearDown() throws Exception {
        // Stops the server so its port and threads don't carry over into the next test.
        api.server.shutdown();
    }

    private void open(String nickname) {
        Intent intent = new Intent(app, SettingNickname.class).putExtra("nickname", nickname);
        // setup runs create, start and resume, so the screen is ready for input.
        screen = Robolectric.buildActivity(SettingNickname.class, intent).setup().get();
        edit = screen.findViewById(R.id.edt_nickname);
    }

    /** Clicks as a user does: ButterKnife takes the next click only after the looper ran. */
    private void click(int id) {
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void assertFilled(boolean filled) {
        // An enabled OK button and a visible clear button together mark a non-empty field.
        assertEquals(filled, screen.findViewById(R.id.btn_ok).isEnabled());
        assertEquals(filled ? View.VISIBLE : View.GONE, screen.findViewById(R.id.btn_delate_nickname).getVisibility());
    }

    @Test
    public void editingFillsClearsAndFiltersTheName() {
        open(null);
        assertFilled(false);
        // The space is filtered out as it is typed.
        edit.setText("小 明");
        assertEquals("小明", edit.getText().toString());
        // 27 digits are cut to 24 by the length filter.
        edit.setText("123456789012345678901234567");
        assertEquals("123456789012345678901234", edit.getText().toString());

        open("小明");
        assertEquals("小明", edit.getText().toString());
        // The cursor is placed after the preset name, at its length of 2.
        assertEquals(2, edit.getSelectionStart());
        assertFilled(true);
        click(R.id.btn_delate_nickname);
        assertEquals("", edit.getText().toString());
        assertFilled(false);
        click(R.id.btn_back);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void unchangedNameClosesWithoutRequest() {
        open("小明");
        // The name is unchanged from the one the screen opened with, so the screen closes and the
        // server sees nothing.
        click(R.id.btn_ok);
        assertTrue(screen.isFinishing());
        assertTrue(api.requests.isEmpty());
    }

    @Test
    public void newNameIsSentThenScreenCloses() {
        open("小明");
        edit.setText("小红");
        // The looper is not idled here, so the loading dialog can be seen before the reply
        // arrives.
        screen.findViewById(R.id.btn_ok).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The reply comes back through JsonCallback's main-thread post; the test waits until the
        // screen is finishing.
        waitFor(screen::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The decoded form body lists user_id from the stored row, then code_type and the new
        // name.
        assertEquals("user_id=7&code_type=nickname&nickname=小红",
                URLDecoder.decode(api.requests.get(0).getBody().readUtf8(), StandardCharsets.UTF_8));
    }

    @Test
    public void serverErrorShowsItsMessage() {
        // A non-200 code makes JsonCallback raise its msg, which the screen shows as a toast.
        api.answer(HttpCom.CHANGE_USERINFO, "{\"code\":1001,\"msg\":\"用户不存在\"}");
        open("小明");
        edit.setText("小红");
        click(R.id.btn_ok);
        waitFor(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
        // On error, the loading dialog is gone and the screen stays open.
        assertFalse(ShadowDialog.getLatestDialog().isShowing() || screen.isFinishing());
    }
}
