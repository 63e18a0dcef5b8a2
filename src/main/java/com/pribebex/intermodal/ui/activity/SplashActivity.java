/*
 * Runs the app's launch sequence as a chain of POST requests, each one started from the callback
 * of the one before. The agreement links come first, with an optional privacy dialog. Then
 * permissions and third-party setup run, followed by the platform and feature flags, then the ad
 * page when verify mode is off, and then the home data. The results are written into shared static
 * fields on Constant, which later screens read. In verify mode the chain ends at MainActivityMock.
 * Otherwise a delayed handler message chooses between the guide, the ad screen and MainActivity. A
 * failure in the agreement or home-data request stops the chain, leaving only a message on screen.
 */
package com.pribebex.intermodal.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.AdaptScreenUtils;
import com.pribebex.intermodal.R;
import com.pribebex.intermodal.bean.AdvBean;
import com.pribebex.intermodal.bean.AppGameTypeBean;
import com.pribebex.intermodal.bean.HomeDataBean;
import com.pribebex.intermodal.bean.registerAgreementBean;
import com.pribebex.intermodal.http.HttpCom;
import com.pribebex.intermodal.http.okgo.JsonCallback;
import com.pribebex.intermodal.http.okgo.McResponse;
import com.pribebex.intermodal.http.okgo.OkGo;
import com.pribebex.intermodal.http.okgo.model.Response;
import com.pribebex.intermodal.third.ThirdUtils;
import com.pribebex.intermodal.tools.AppStatusManager;
import com.pribebex.intermodal.tools.BarUtils;
import com.pribebex.intermodal.tools.Constant;
import com.pribebex.intermodal.tools.HandleBackUtil;
import com.pribebex.intermodal.tools.MCLog;
import com.pribebex.intermodal.tools.MCUtils;
import com.pribebex.intermodal.tools.SharedPreferencesUtils;
import com.pribebex.intermodal.tools.permissions.PermissionUtils;
import com.pribebex.intermodal.tools.permissions.RxPermissions;
import com.pribebex.intermodal.ui.dialog.PrivacyPolicyDialog;

import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends FragmentActivity {
    private String TAG = "SplashActivity";

    /**
     * Filled by loadAD; it stays null when verify mode skips the ad request or that request fails.
     */
    private AdvBean adData;
    /**
     * Receives the delayed message from loadData, by which point Constant.homeData and adData are
     * already set.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            //判断是否需要显示引导页
            if (SharedPreferencesUtils.getShowGuide(SplashActivity.this)) {
                getGuide();
            } else {
                // The ad screen needs home data, an ad object and non-empty ad data; if any is
                // missing, MainActivity opens instead.
                if (Constant.homeData != null && adData != null && !TextUtils.isEmpty(adData.getData())) {
                    Intent intent = new Intent(SplashActivity.this, AdActivity.class);
                    intent.putExtra("addata", adData);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                    startActivity(intent);
                }
                // Only this branch finishes here, because getGuide finishes the activity itself
                // once its request completes.
                finish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The width is adapted before super.onCreate so the first layout already uses a 1080-unit
        // design width; getResources below keeps it that way later.
        AdaptScreenUtils.adaptWidth(getResources(), 1080);
        super.onCreate(savedInstanceState);
        // If this activity is not the task root, another activity is already below it, so the
        // splash closes without running the chain again.
        if (!isTaskRoot()) {
            finish();
            return;
        }
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        AppStatusManager.getInstance().setAppStatus(1);
        // Starts the chain; every later step depends on this request succeeding.
        getAgreement();
        BarUtils.setTranslucentStatus2(this);
    }

    /**
     * Runs only after the agreement step, either straight away or from the dialog's confirm
     * callback.
     */
    private void init() {
        // Both the grant and the denial continue to getGameType, so refusing permissions only
        // shows a message and does not block startup.
        PermissionUtils.requestPermission(new PermissionUtils.RequestPermission() {
            @Override
            public void onSuccess() {
                getGameType();
            }

            @Override
            public void onFailure(List<String> denied, List<String> never) {
                MCUtils.TS("拒绝权限将无法正常下载游戏");
                getGameType();
            }
        }, new RxPermissions(this), Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (SharedPreferencesUtils.getDanmu(this)){
            Constant.IS_SHOW_DANMU = true;
        }else {
            Constant.IS_SHOW_DANMU = false;
        }
        // The danmu preference is copied into both static flags, so they start out equal.
        Constant.IS_SHOW_DANMU_A = Constant.IS_SHOW_DANMU;
        ThirdUtils.init(MCUtils.con);
    }

    private void getGameType() {
        OkGo.<McResponse<AppGameTypeBean>>post(HttpCom.GAME_TYPE)
                .tag(this)
                .execute(new JsonCallback<McResponse<AppGameTypeBean>>() {
                    @Override
                    public void onSuccess(Response<McResponse<AppGameTypeBean>> response) {
                        AppGameTypeBean data = response.body().data;
                        //过审状态
                        Constant.IS_VERIFY_MODE = data.getIs_verify_mode();
                        Constant.GAMET_TYPE = data.getModelX();
                        Constant.CHOOSE_GAME_TYPE = data.getDefault_show_sy_h5();
                        Constant.MUST_UPDATA = data.getForced_update();

                        Constant.HOME_DISCOUNT_STATUS = data.getDiscount_show();
                        Constant.HOME_SERVER_STATUS = data.getServer_show();
                        Constant.HOME_RANKING_STATUS = data.getRank_show();
                        Constant.HOME_CLASS_STATUS = data.getCategory_show();
                        Constant.MAIN_VIDEO_STATUS = data.getVideo_show();
                        Constant.MAIN_SEAL_STATUS = data.getTrade_show();
                        Constant.REAL_REGISTER = data.getReal_register();
                        Constant.MCCARD_STATUS = data.getMcard_status();
                        Constant.VIP_STATUS = data.getVip_status();
                        Constant.ZHEKOU_FANLI_STATUS = data.getDiscount_entry();

                        // Maps the platform mode to CHANGE_GAME_TYPE: 1 gives 1 and 2 gives 2,
                        // while 3 gives 2 only if the default show value is 2, otherwise 1. For
                        // example, mode 3 with default 1 gives 1. Any other mode leaves
                        // CHANGE_GAME_TYPE unchanged.
                        switch (Constant.GAMET_TYPE) {
                            case 1:
                                MCLog.w(TAG, "当前为单手游平台");
                                Constant.CHANGE_GAME_TYPE = 1;
                                break;
                            case 2:
                                MCLog.w(TAG, "当前为单H5平台");
                                Constant.CHANGE_GAME_TYPE = 2;
                                break;
                            case 3:
                                if (Constant.CHOOSE_GAME_TYPE == 2) {
                                    MCLog.w(TAG, "当前为手游H5双平台，默认定位H5游戏");
                                    Constant.CHANGE_GAME_TYPE = 2;
                                } else {
                                    MCLog.w(TAG, "当前为手游H5双平台，默认定位手游");
                                    Constant.CHANGE_GAME_TYPE = 1;
                                }
                                break;
                        }
                        //过审模式下跳过活动页
                        if (Constant.IS_VERIFY_MODE == 1) {
                            loadData();
                        } else {
                            loadAD();
                        }
                    }

                    @Override
                    public void onError(Response<McResponse<AppGameTypeBean>> response) {
                        // On failure the branch uses whatever IS_VERIFY_MODE held before, since
                        // the response values were never assigned.
                        if (Constant.IS_VERIFY_MODE == 1) {
                            loadData();
                        } else {
                            loadAD();
                        }
                        if (response.getException() != null) {
                            MCLog.e("获取购买App游戏类型失败", MCUtils.getErrorString(response));
                        }
                    }
                });
    }

    /**
     * 获取用户协议和隐私政策
     **/
    private void getAgreement() {
        OkGo.<McResponse<registerAgreementBean>>post(HttpCom.AGREEMENT)
                .tag(this)
                .execute(new JsonCallback<McResponse<registerAgreementBean>>() {
                    @Override
                    public void onSuccess(Response<McResponse<registerAgreementBean>> response) {
                        registerAgreementBean data = response.body().data;
                        // The titles are wrapped in 《》 brackets before being stored, while the
                        // URLs are kept as received.
                        Constant.AGREEMENT_TITLE = "《" + data.getPost_title() + "》";
                        Constant.AGREEMENT_URL = data.getUrl();
                        Constant.YINSI_TITLE = "《" + data.getPrivacy_title() + "》";
                        Constant.YINSI_URL = data.getPrivacy_url();
                        // When the preference asks for the agreement, both titles must be
                        // non-empty before the dialog is shown; if either is empty, the message is
                        // shown and init runs without the dialog.
                        if (SharedPreferencesUtils.getShowAgreement(SplashActivity.this)) {
                            if (TextUtils.isEmpty(data.getPost_title()) || TextUtils.isEmpty(data.getPrivacy_title())) {
                                MCUtils.TS("注册协议或隐私政策内容为空");
                                init();
                                return;
                            }
                            PrivacyPolicyDialog dialog = new PrivacyPolicyDialog(SplashActivity.this, R.style.MyDialogStyle);
                            // Only confirmation continues the chain; this callback is the one path
                            // from the dialog to init.
                            dialog.setCallBack(new PrivacyPolicyDialog.CallBack() {
                                @Override
                                public void onConfirm() {
                                    init();
                                }
                            });
                            dialog.show();
                        } else {
                            init();
                        }
                    }

                    @Override
                    public void onError(Response<McResponse<registerAgreementBean>> response) {
                        if (response.getException() != null) {
                            MCLog.e("查询隐私政策协议地址失败", MCUtils.getErrorString(response));
                        }
                        // The chain stops here: init is never called, so the activity stays on
                        // screen with only this message.
                        Toast.makeText(SplashActivity.this, "网络连接失败，请确保网络正常后重新启动app.", Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * 获取活动页
     **/
    private void loadAD() {
        OkGo.<McResponse<AdvBean>>post(HttpCom.GET_AD_PAGER)
                .tag(this)
                .execute(new JsonCallback<McResponse<AdvBean>>() {
                    @Override
                    public void onSuccess(Response<McResponse<AdvBean>> response) {
                        // The ad object is stored for the handler to check later, and the home
                        // data is loaded next.
                        adData = response.body().data;
                        loadData();
                    }

                    @Override
                    public void onError(Response<McResponse<AdvBean>> response) {
                        if (response.getException() != null) {
                            MCLog.e("获取活动页失败", MCUtils.getErrorString(response));
                        }
                        // An ad failure still continues to the home data, leaving adData
                        // unchanged.
                        loadData();
                    }
                });
    }

    private void loadData() {
        OkGo.<McResponse<HomeDataBean>>post(HttpCom.HOME_DATA)
                .tag(this)
                .execute(new JsonCallback<McResponse<HomeDataBean>>() {
                    @Override
                    public void onSuccess(Response<McResponse<HomeDataBean>> response) {
                        Constant.homeData = response.body().data;
                        // Verify mode goes straight to MainActivityMock; otherwise the handler
                        // decides 500 ms later.
                        if (Constant.IS_VERIFY_MODE == 1) {
                            Intent intent = new Intent(SplashActivity.this, MainActivityMock.class);
                            startActivity(intent);
                            finish();
                        } else {
                            handler.sendEmptyMessageDelayed(1, 500);
                        }
                    }

                    @Override
                    public void onError(Response<McResponse<HomeDataBean>> response) {
                        if (response.getException() != null) {
                            MCLog.e("首页数据", MCUtils.getErrorString(response));
                        }
                        // Nothing is scheduled after this failure, so the splash stays open
                        // showing only this message.
                        MCUtils.TS("网络异常，请稍候再试");
                    }
                });
    }

    private void getGuide() {
        OkGo.<McResponse<ArrayList<String>>>post(HttpCom.GET_GUIDE)
                .tag(this)
                .execute(new JsonCallback<McResponse<ArrayList<String>>>() {
                    @Override
                    public void onSuccess(Response<McResponse<ArrayList<String>>> response) {
                        ArrayList<String> data = response.body().data;
                        Intent intent = new Intent(SplashActivity.this, WelcomeGuideActivity.class);
                        // The guide screen receives the image list under "list_guide"; on failure
                        // it opens with no list extra at all.
                        intent.putExtra("list_guide", data);
                        startActivity(intent);
                        finish();
                    }

                    @Override
                    public void onError(Response<McResponse<ArrayList<String>>> response) {
                        if (response.getException() != null) {
                            MCLog.e("获取引导页失败", MCUtils.getErrorString(response));
                        }
                        Intent intent = new Intent(SplashActivity.this, WelcomeGuideActivity.class);
                        startActivity(intent);
                        finish();
                    }
                });
    }

    /**
     * Any code that asks the activity for resources gets the same 1080-unit width adaptation as
     * onCreate.
     */
    @Override
    public Resources getResources() {
        return AdaptScreenUtils.adaptWidth(super.getResources(), 1080);
    }

    @Override
    public void onBackPressed() {
        // Default back handling runs only when handleBackPress returns false.
        if (!HandleBackUtil.handleBackPress(this)) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Removes the pending delayed message so the handler cannot start another screen after
        // this one is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
