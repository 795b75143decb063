/*
 * Drives the login screen with two paths. Phone and password are checked locally and sent to the
 * presenter. The WeChat, QQ and Weibo buttons ask the share SDK for the user's platform profile,
 * and authListener turns that profile into the matching presenter call. Each success callback
 * stores the returned user, uid, token and login type in SPUtil. A social login whose first flag
 * is "1" goes to RegisterActivity with the platform id; any other login fetches the profile.
 * getMyInfoSuccess merges that profile into the stored user, gets a user signature, logs into
 * MLVBLiveRoom and finishes only when that IM login succeeds.
 */
package com.dravivia.shunchef.ui.login;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dravivia.shunchef.R;
import com.dravivia.shunchef.base.AppBaseActivity;
import com.dravivia.shunchef.helper.OpenHelper;
import com.dravivia.shunchef.thirdpush.ThirdPushTokenMgr;
import com.dravivia.shunchef.ui.liveroom.bean.UserSig;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.IMLVBLiveRoomListener;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.MLVBLiveRoom;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.commondef.LoginInfo;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.http.API;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.http.BaseResponse;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.http.BaseSubscriber;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.http.HttpRequestUtils;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.http.RetrofitClient;
import com.dravivia.shunchef.ui.login.bean.UserBean;
import com.dravivia.shunchef.ui.login.contract.LoginContract;
import com.dravivia.shunchef.ui.login.presenter.LoginPresenter;
import com.dravivia.shunchef.ui.my.activity.WebViewActivity;
import com.dravivia.shunchef.ui.my.bean.UserInfoBean;
import com.dravivia.shunchef.util.SPUtil;
import com.dravivia.shunchef.util.chat.ChatUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMOfflinePushSettings;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.obnorex.commonlibrary.rxbus.RxBus;
import com.obnorex.commonlibrary.rxbus.RxBusEvent;
import com.obnorex.commonlibrary.util.CharacterCheckUtil;
import com.obnorex.commonlibrary.util.MyLogUtil;
import com.obnorex.commonlibrary.util.ToastUtil;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Serves as the LoginContract view: every network call goes through mPresenter, and results come
 * back through the *Success methods below.
 */
public class LoginActivity extends AppBaseActivity<LoginContract.Presenter> implements LoginContract.View {

    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    /**
     * The three platform ids are set in authListener.onComplete before the presenter call, so each
     * matching *LoginSuccess can read its id back as the un_id extra; first holds the flag from
     * the latest social login reply.
     */
    String wxUnId, qqUnId, wbUnId, first;

    public LoginActivity() {
        // Hands the layout resource id to AppBaseActivity.
        super(R.layout.activity_login);
    }

    @Override
    public void initImmersionBar() {
        mImmersionBar = ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f);
        mImmersionBar.init();
    }


    @Override
    public void initView() {
        // Runs LoginActivity_ViewBinding, which fills etPhone and etPwd and attaches the click
        // listeners; nothing that uses those fields may run before this line.
        ButterKnife.bind(this);
        // The presenter is created here, so it already exists before any click handler or callback
        // uses mPresenter.
        mPresenter = new LoginPresenter(this);

    }

    /**
     * One handler serves all eight listed ids and branches on the clicked view's id.
     */
    @OnClick({R.id.tv_submit, R.id.iv_wechat_login, R.id.tv_register, R.id.tv_remember_pwd, R.id.iv_qq_login, R.id.iv_webo_login, R.id.tv_rule, R.id.tv_rule2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_submit:// 登录
                // Both inputs are trimmed first, so a password made only of spaces counts as
                // empty.
                String phone = etPhone.getText().toString().trim();
                String pwd = etPwd.getText().toString().trim();
                // The phone is checked before the password. With both fields blank, only the
                // phone-number toast appears.
                if (!CharacterCheckUtil.isMobile(phone)) {
                    ToastUtil.toastShortShow(this, "请输入正确的手机号码");
                    return;
                }
                if (TextUtils.isEmpty(pwd)) {
                    ToastUtil.toastShortShow(this, "请输入密码");
                    return;
                }
                // Sends keys mobile and password; the reply arrives in loginSuccess.
                WeakHashMap<String, String> params = new WeakHashMap<>();
                params.put("mobile", phone);
                params.put("password", pwd);
                mPresenter.login(params);
                break;
            case R.id.iv_wechat_login:
                // 微信登录
                UMShareConfig config = new UMShareConfig();
                // Asks for authorization before profile retrieval, so getPlatformInfo delivers
                // profile fields to authListener.onComplete.
                config.isNeedAuthOnGetUserInfo(true);
                UMShareAPI shareAPI = UMShareAPI.get(this);
                shareAPI.isInstall(this, SHARE_MEDIA.WEIXIN);
                shareAPI.setShareConfig(config);
                // Asynchronous; authListener routes the WeChat result to mPresenter.weChatLogin.
                shareAPI.getPlatformInfo(this, SHARE_MEDIA.WEIXIN, authListener);
                break;
            case R.id.tv_register:
                // 注册
                Intent intent = new Intent(this, RegisterActivity.class);
                // type 0 is used for registration; the forgot-password branch opens the same
                // activity with type 1.
                intent.putExtra("type", 0);
                OpenHelper.startActivity(this, intent);
                break;
            case R.id.tv_remember_pwd:
                // 忘记密码
                Intent intent1 = new Intent(this, RegisterActivity.class);
                intent1.putExtra("type", 1);
                OpenHelper.startActivity(this, intent1);
                break;
            case R.id.iv_qq_login:
                // qq登录
                UMShareConfig config2 = new UMShareConfig();
                config2.isNeedAuthOnGetUserInfo(true);
                UMShareAPI shareAPIQQ = UMShareAPI.get(this);
                shareAPIQQ.isInstall(this, SHARE_MEDIA.QQ);
                shareAPIQQ.setShareConfig(config2);
                shareAPIQQ.getPlatformInfo(this, SHARE_MEDIA.QQ, authListener);
                break;
            case R.id.iv_webo_login:
                // 微博登录
                UMShareConfig config3 = new UMShareConfig();
                config3.isNeedAuthOnGetUserInfo(true);
                UMShareAPI shareAPIWb = UMShareAPI.get(this);
                shareAPIWb.isInstall(this, SHARE_MEDIA.SINA);
                shareAPIWb.setShareConfig(config3);
                shareAPIWb.getPlatformInfo(this, SHARE_MEDIA.SINA, authListener);
                break;
            case R.id.tv_rule:
                Intent ruleIntent = new Intent(this, WebViewActivity.class);
                // The sign extra picks what WebViewActivity shows; tv_rule passes 15 and tv_rule2
                // passes 16.
                ruleIntent.putExtra("sign", 15);
                OpenHelper.startActivity(this, ruleIntent);
                break;
            case R.id.tv_rule2:
                Intent ruleIntent2 = new Intent(this, WebViewActivity.class);
                ruleIntent2.putExtra("sign", 16);
                OpenHelper.startActivity(this, ruleIntent2);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands activity results to the share SDK, which needs them to finish the authorization
        // started by getPlatformInfo and report to authListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void loginSuccess(UserBean data) {
        // 手机号登录成功
        if (null != data) {
            // Phone login sets isLogin right away; social logins set it only when first is not
            // "1".
            SPUtil.saveString("login_type", "phone");
            SPUtil.saveObjectToShare("user", data);
            SPUtil.saveString("isLogin", "1");
            SPUtil.saveInt("uid", data.getId());
            SPUtil.saveString("token", data.getRong_cloud_token());
            // Continues in getMyInfoSuccess, which reads back the "user" object saved just above.
            mPresenter.getMyInfo(String.valueOf(data.getId()));// 拉取最新个人信息
        }
    }

    @Override
    public void qqLoginSuccess(UserBean data) {
        // qq登录
        if (null != data) {
            // user, uid and token are saved before the branch, so they remain stored even when the
            // flow moves to RegisterActivity.
            first = data.getFirst();
            SPUtil.saveString("login_type", "qq");
            SPUtil.saveString("token", data.getRong_cloud_token());
            SPUtil.saveObjectToShare("user", data);
            SPUtil.saveInt("uid", data.getId());
            // When first is "1", the profile fetch is skipped and RegisterActivity gets the QQ
            // openid; isLogin stays unset on this path.
            if (first.equals("1")) {
                Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
                // The key is spelled loginTye; the three social callbacks pass qq, weibo and
                // we_chat.
                intent.putExtra("loginTye", "qq");
                intent.putExtra("un_id", qqUnId);
                OpenHelper.startActivity(LoginActivity.this, intent);
                // Closing this activity means Back from RegisterActivity does not return to the
                // login screen.
                finish();
            } else {
                SPUtil.saveString("isLogin", "1");
                mPresenter.getMyInfo(String.valueOf(data.getId()));// 拉取最新个人信息
            }
        }
    }

    @Override
    public void weboLoginSuccess(UserBean data) {
        // 微博登录
        if (null != data) {
            // Same flow as qqLoginSuccess, with login type wb and the Weibo uid as un_id.
            first = data.getFirst();
            SPUtil.saveString("login_type", "wb");
            SPUtil.saveString("token", data.getRong_cloud_token());
            SPUtil.saveObjectToShare("user", data);
            SPUtil.saveInt("uid", data.getId());
            if (first.equals("1")) {
                Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
                intent.putExtra("loginTye", "weibo");
                intent.putExtra("un_id", wbUnId);
                OpenHelper.startActivity(LoginActivity.this, intent);
                finish();
            } else {
                SPUtil.saveString("isLogin", "1");
                mPresenter.getMyInfo(String.valueOf(data.getId()));// 拉取最新个人信息
            }
        }
    }

    @Override
    public void weChatLoginSuccess(UserBean data) {
        // 微信登录
        if (null != data) {
            // Same flow as qqLoginSuccess, with login type wx and the WeChat unionid as un_id.
            first = data.getFirst();
            SPUtil.saveString("token", data.getRong_cloud_token());
            SPUtil.saveString("login_type", "wx");
            SPUtil.saveObjectToShare("user", data);
            SPUtil.saveInt("uid", data.getId());
            if (first.equals("1")) {
                Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
                intent.putExtra("loginTye", "we_chat");
                intent.putExtra("un_id", wxUnId);
                OpenHelper.startActivity(LoginActivity.this, intent);
                finish();
            } else {
                SPUtil.saveString("isLogin", "1");
                mPresenter.getMyInfo(String.valueOf(data.getId()));// 拉取最新个人信息
            }
        }
    }

    @Override
    public void getMyInfoSuccess(UserInfoBean infoBean) {
        // Needs the "user" object saved by one of the login callbacks; the fresh avatar, username
        // and uid overwrite its fields.
        SPUtil.saveObjectToShare("user_info", infoBean);
        UserBean userBean = (UserBean) SPUtil.getObjectFromShare("user");
        userBean.setAvatar(infoBean.getAvatar());
        userBean.setUsername(infoBean.getUsername());
        // The profile uid is a string and is parsed back to int; a non-numeric uid throws
        // NumberFormatException.
        userBean.setId(Integer.parseInt(infoBean.getUid()));
        SPUtil.saveObjectToShare("user", userBean);
        // Starts the IM login chain; the activity closes only from that chain's success callback.
        tencentImInit(infoBean);
        ChatUtils.updataQiyiInfo(infoBean);
    }


    private void tencentImInit(UserInfoBean infoBean) {
        // Requests a user signature for the profile uid; it becomes the credential for
        // MLVBLiveRoom.login.
        Observable<BaseResponse<UserSig>> apply = RetrofitClient.getInstance().create(API.class).getUserSig(infoBean.getUid() + "");
        // Both the subscribe consumer and onDissmissDialog are empty, so no dialog or cancellation
        // is tied to this request.
        HttpRequestUtils.requestData(apply, new Consumer<Disposable>() {
            @Override
            public void accept(Disposable o) {

            }
        }, new BaseSubscriber<UserSig>() {
            @Override
            public void onResult(UserSig mainBaseResult) {
                // A missing result or a blank signature ends the chain without a message, and the
                // screen stays open.
                if (mainBaseResult == null) {
                    return;
                }
                if (TextUtils.isEmpty(mainBaseResult.getUser_sig())) {
                    return;
                }
                MLVBLiveRoom mlvbLiveRoom = MLVBLiveRoom.sharedInstance(getMe());
                LoginInfo loginInfo = new LoginInfo();
                loginInfo.sdkAppID = 0L;// 腾讯云 IM SDKAppID
                loginInfo.userID = infoBean.getUid() + "";
                loginInfo.userSig = mainBaseResult.getUser_sig();
                String username = infoBean.getUsername();
                // Falls back to the uid when username is empty; for example, uid 42 with a blank
                // name logs in as "42".
                loginInfo.userName = TextUtils.isEmpty(username) ? infoBean.getUid() + "" : username;
                loginInfo.userAvatar = infoBean.getAvatar();
                mlvbLiveRoom.login(loginInfo, new IMLVBLiveRoomListener.LoginCallback() {
                    @Override
                    public void onError(int i, String s) {
                        MyLogUtil.d("MLVBLiveRoom", "errCode:" + i + "  errInfo" + s);
                        ToastUtil.toastLongShow(LoginActivity.this, "登录失败，请重试！");
                    }

                    @Override
                    public void onSuccess() {
                        // 开启离线推送，不指定提示音
                        TIMOfflinePushSettings mOfflinePushSettings = new TIMOfflinePushSettings();
                        mOfflinePushSettings.setEnabled(true);
                        mOfflinePushSettings.setC2cMsgRemindSound(null);
                        mOfflinePushSettings.setGroupMsgRemindSound(null);
                        TIMManager.getInstance().setOfflinePushSettings(mOfflinePushSettings);

                        // 获取未读消息数
                        ChatUtils.getChatUnReadCount();

                        // A push token saved earlier under CID is handed to TIM only now, after
                        // the IM login has succeeded.
                        if (!TextUtils.isEmpty(SPUtil.getString("CID"))) {
                            ThirdPushTokenMgr.getInstance().setThirdPushToken(SPUtil.getString("CID"));
                            ThirdPushTokenMgr.getInstance().setPushTokenToTIM();
                        }
                        // Notifies RxBus subscribers with code 10102 and payload "login".
                        RxBus.getDefault().post(new RxBusEvent(10102, "login"));

                        ToastUtil.toastShortShow(LoginActivity.this, "登录成功");
                        // Last step of the whole login chain; every success path closes the screen
                        // here.
                        LoginActivity.this.finish();
                    }
                });
            }

            @Override
            public void onDissmissDialog() {

            }
        });
    }

    /**
     * Shared by all three social buttons. onComplete picks field names and the presenter call
     * based on share_media.
     */
    UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            if (share_media == SHARE_MEDIA.WEIXIN) {
                // WeChat sends its unionid and its name as wx_name, with no gender field.
                String screen_name = map.get("screen_name");
                String profile_image_url = map.get("profile_image_url");
                wxUnId = map.get("unionid");
                WeakHashMap<String, String> params = new WeakHashMap<>();
                params.put("wx_name", screen_name);
                params.put("avatar", profile_image_url);
                params.put("unionid", wxUnId);
                mPresenter.weChatLogin(params);
            } else if (share_media == SHARE_MEDIA.QQ) {
                String screen_name = map.get("screen_name");
                String profile_image_url = map.get("profile_image_url");
                qqUnId = map.get("openid");
                String gender = map.get("gender");
                // Maps gender text to a sex code: 男 gives 1, 女 gives 2, and anything else, null
                // included, gives 0.
                int sex = "男".equals(gender) ? 1 : "女".equals(gender) ? 2 : 0;
                WeakHashMap<String, String> params = new WeakHashMap<>();
                params.put("nickname", screen_name);
                params.put("avatar", profile_image_url);
                params.put("qq_openid", qqUnId);
                params.put("sex", String.valueOf(sex));
                mPresenter.qqLogin(params);
            } else if (share_media == SHARE_MEDIA.SINA) {
                String screen_name = map.get("screen_name");
                String profile_image_url = map.get("profile_image_url");
                // Weibo uses the map's uid entry as its id and sends it as weibo_uid.
                wbUnId = map.get("uid");
                String gender = map.get("gender");
                int sex = "男".equals(gender) ? 1 : "女".equals(gender) ? 2 : 0;
                WeakHashMap<String, String> params = new WeakHashMap<>();
                params.put("nickname", screen_name);
                params.put("avatar", profile_image_url);
                params.put("weibo_uid", wbUnId);
                params.put("sex", String.valueOf(sex));
                mPresenter.weboLogin(params);
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            // Errors from any platform are shown as a toast and logged under the tag wechat.
            ToastUtil.toastShortShow(LoginActivity.this, throwable.getMessage());
            Log.e("wechat", throwable.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {
            // Cancelling only shows a toast; no stored login state changes.
            ToastUtil.toastShortShow(LoginActivity.this, "取消登录");
        }
    };
}
