/*
 * Lets the signed-in user edit their nickname and send it to the server. onCreate binds the views
 * and installs a text watcher that keeps the clear icon, account icon and confirm button in step
 * with the field. It then pre-fills the previous nickname passed in the intent under "nickname".
 * The watcher is the only writer of the nickname field, so changeNickname reads whatever text the
 * watcher last stored. An unchanged nickname closes the screen without a request; otherwise a
 * loading dialog covers the POST and the screen closes on success.
 */
package com.pribebex.intermodal.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pribebex.intermodal.R;
import com.pribebex.intermodal.base.BaseActivity;
import com.pribebex.intermodal.db.SQLiteDbHelper;
import com.pribebex.intermodal.http.HttpCom;
import com.pribebex.intermodal.http.okgo.JsonCallback;
import com.pribebex.intermodal.http.okgo.McResponse;
import com.pribebex.intermodal.http.okgo.OkGo;
import com.pribebex.intermodal.http.okgo.model.Response;
import com.pribebex.intermodal.tools.BarUtils;
import com.pribebex.intermodal.tools.MCLog;
import com.pribebex.intermodal.tools.MCUtils;

/**
 * @describe: 修改昵称
 */

public class SettingNickname extends BaseActivity {

    @BindView(R.id.btn_back)
    RelativeLayout btnBack;
    @BindView(R.id.img_ico_account)
    ImageView imgIcoAccount;
    @BindView(R.id.edt_nickname)
    EditText edtNickname;
    @BindView(R.id.btn_delate_nickname)
    ImageView btnDelateNickname;
    @BindView(R.id.btn_ok)
    TextView btnOk;

    /**
     * Latest field text, written only by afterTextChanged; it stays null until the text first
     * changes.
     */
    private String nickname;
    /**
     * Nickname from the launching intent, compared against on confirm to skip a request that would
     * change nothing.
     */
    private String oldNickName;

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_setting_nickname);
        BarUtils.setStatusBarLightMode(this);
        // Binding must follow setContentView, because the view lookups need the inflated layout.
        ButterKnife.bind(this);
        oldNickName = getIntent().getStringExtra("nickname");
        // Limits the field to 24 characters and keeps spaces out.
        MCUtils.setEditNoInputSpace(edtNickname, 24);
        // The watcher is added before the pre-fill below, so setText on the old nickname runs
        // afterTextChanged and the button and icon states already match the pre-filled text.
        edtNickname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                nickname = s.toString();
                // Empty text hides the clear icon, shows the _n icon and disables confirm; any
                // character shows the _s drawables and enables confirm.
                if (TextUtils.isEmpty(s.toString())) {
                    btnDelateNickname.setVisibility(View.GONE);
                    imgIcoAccount.setBackground(getResources().getDrawable(R.mipmap.login_ico_account_n));
                    btnOk.setEnabled(false);
                    btnOk.setBackground(getResources().getDrawable(R.mipmap.btn_solid_blue_bg_n));
                } else {
                    btnDelateNickname.setVisibility(View.VISIBLE);
                    imgIcoAccount.setBackground(getResources().getDrawable(R.mipmap.login_ico_account_s));
                    btnOk.setEnabled(true);
                    btnOk.setBackground(getResources().getDrawable(R.mipmap.btn_solid_blue_bg_s));
                }
            }
        });
        // A null or empty extra leaves the field blank, and the watcher never runs for it.
        if (!TextUtils.isEmpty(oldNickName)) {
            edtNickname.setText(oldNickName);
            Editable editable = edtNickname.getText();
            // Puts the caret after the pre-filled text; for "abc" it sits at index 3, so typing
            // appends.
            Selection.setSelection(editable, editable.length());
        }

    }

    @OnClick({R.id.btn_back, R.id.btn_delate_nickname, R.id.btn_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_delate_nickname:
                // Clearing runs through the watcher, which hides this clear icon and disables
                // confirm.
                edtNickname.setText("");
                break;
            case R.id.btn_ok:
                changeNickname();
                break;
        }
    }

    /**
     * Sends the nickname held in the field written by the watcher; the result arrives
     * asynchronously in the callback, not as a return value.
     */
    private void changeNickname() {
        // With old "abc" and field "abc" the screen just closes and no request is made.
        if (nickname.equals(oldNickName)) {
            finish();
            return;
        }
        MCUtils.ShowLoadDialog(this);
        // The request is tagged with this activity and sends the local user's id, code_type
        // "nickname" and the new value.
        OkGo.<McResponse<Object>>post(HttpCom.CHANGE_USERINFO)
                .tag(this)
                .params("user_id", SQLiteDbHelper.getUser().id)
                .params("code_type", "nickname")
                .params("nickname", nickname)
                .execute(new JsonCallback<McResponse<Object>>() {
                    @Override
                    public void onSuccess(Response<McResponse<Object>> response) {
                        MCUtils.TS("修改成功");
                        // The loading dialog is dismissed before finishing, so it does not outlive
                        // the screen.
                        MCUtils.DissLoadDialog();
                        finish();
                    }

                    @Override
                    public void onError(Response<McResponse<Object>> response) {
                        // The text from getErrorString is both logged and shown, and the screen
                        // stays open so the user can try again.
                        if (response.getException() != null) {
                            MCUtils.DissLoadDialog();
                            MCLog.e("修改昵称失败", MCUtils.getErrorString(response));
                            MCUtils.TS(MCUtils.getErrorString(response));
                        }
                    }
                });
    }
}
