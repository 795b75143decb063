/*
 * Runs one screen with two flows, chosen by the "type" extra: 0 registers a new account, and any
 * other value shows the password reset form. Only type 1 actually submits a reset. Clicks go
 * through onViewClicked, which checks the form and passes a parameter map to the presenter, and
 * the presenter answers through the RegisterContract.View callbacks. A verification-code request
 * starts a 60-second countdown on the code button once the presenter reports success. When
 * registration comes from a "we_chat", "qq" or "weibo" login, the new uid is stored locally, the
 * profile is fetched and cached, and an IM login runs before the screen closes.
 */
package com.dravivia.shunchef.ui.login;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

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
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.http.BaseSubscriber;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.http.HttpRequestUtils;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.http.RetrofitClient;
import com.dravivia.shunchef.ui.login.bean.UserBean;
import com.dravivia.shunchef.ui.login.contract.RegisterContract;
import com.dravivia.shunchef.ui.login.presenter.RegisterPresenter;
import com.dravivia.shunchef.ui.my.activity.WebViewActivity;
import com.dravivia.shunchef.ui.my.bean.UserInfoBean;
import com.dravivia.shunchef.util.SPUtil;
import com.dravivia.shunchef.util.chat.ChatUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.obnorex.commonlibrary.rxbus.RxBus;
import com.obnorex.commonlibrary.rxbus.RxBusEvent;
import com.obnorex.commonlibrary.util.CharacterCheckUtil;
import com.obnorex.commonlibrary.util.ToastUtil;

import java.util.WeakHashMap;

/**
 * 注册页面
 */
public class RegisterActivity extends AppBaseActivity<RegisterContract.Presenter> implements RegisterContract.View {
    // Tencent IM SDK app id
    private static final long IM_SDK_APP_ID = 0L;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.tv_get_code)
    TextView tvGetCode;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.et_confirm_pwd)
    EditText etConfirmPwd;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    /**
     * Its trimmed text is sent as inviter_id on every submit, even when it is empty and even in
     * the reset flow, where the field is hidden.
     */
    @BindView(R.id.et_confirm_yqm)
    EditText et_confirm_yqm;
    /**
     * Its selected state acts as the agreement flag. Each click toggles it, and a register submit
     * is refused while it is unselected.
     */
    @BindView(R.id.tv_agree_rule)
    TextView tvAgreeRule;
    @BindView(R.id.rule_layout)
    View ruleLayout;

    //type 0 注册 1 忘记密码
    int type;
    /**
     * Only checkCode writes this field. The submit path reads the phone into a local variable of
     * the same name instead.
     */
    String phone;
    CountDownTimer countDownTimer;
    boolean registerSuccess = false;
    /**
     * Holds the third-party login scenario from the intent. It is forwarded as "scenario" when
     * non-empty, and it decides whether registerSuccess logs the user in.
     */
    String loginTye;
    /**
     * Read once in initView. A non-zero value is added to the submit map as user_id.
     */
    int user_id;//判断登录后跳转过来的注册界面

    public RegisterActivity() {
        super(R.layout.activity_register);
    }

    @Override
    public void initImmersionBar() {
        mImmersionBar = ImmersionBar.with(this).statusBarDarkFont(true, 0.2f);
        mImmersionBar.init();
    }

    @Override
    public void getIntentData() {
        // A missing "type" extra defaults to 0, which is the register flow.
        type = getIntent().getIntExtra("type", 0);
        loginTye = getIntent().getStringExtra("loginTye");
    }

    @Override
    public void initView() {
        // Views must be bound and the presenter created before any click handler or callback uses
        // them.
        ButterKnife.bind(this);
        mPresenter = new RegisterPresenter(this);
        user_id = SPUtil.getInt("uid");
        if (type == 0) {
            tvTitle.setText("注册");
            tvSubmit.setText("注册");
        } else {
            tvTitle.setText("忘记密码");
            tvSubmit.setText("提交");
            // The reset flow hides the agreement row and the invitation field, and its submit
            // skips the agreement check.
            ruleLayout.setVisibility(View.GONE);
            et_confirm_yqm.setVisibility(View.GONE);
        }

    }

    @Override
    public void registerSuccess(String uid) {
        registerSuccess = true;
        if ("we_chat".equals(loginTye) ||
                "qq".equals(loginTye) ||
                "weibo".equals(loginTye)) {
            // Integer.parseInt throws NumberFormatException if uid is not a decimal int. A
            // UserBean holding only the id is cached under "user" so getMyInfoSuccess can fill in
            // the rest.
            SPUtil.saveInt("uid", Integer.parseInt(uid));
            SPUtil.saveString("isLogin", "1");
            UserBean bean = new UserBean();
            bean.setId(Integer.parseInt(uid));
            SPUtil.saveObjectToShare("user", bean);
            // The screen stays open through getMyInfo, then getMyInfoSuccess, then IM login. It
            // closes when the IM login ends ("登录成功" on success, "注册成功" on failure).
            mPresenter.getMyInfo(uid);
        } else {
            // A plain phone registration does not log in here. It only shows a toast and closes.
            ToastUtil.toastShortShow(RegisterActivity.this, "注册成功");
            finish();

        }

    }

    @Override
    public void getMyInfoSuccess(UserInfoBean bean) {
        //保存一份用户信息到本地
        SPUtil.saveObjectToShare("user_info", bean);
        // Copies avatar, signature and username from the fetched profile into the bean cached by
        // registerSuccess. It also sets first to "0" before saving the bean back.
        UserBean userBean = (UserBean) SPUtil.getObjectFromShare("user");
        if (userBean != null) {
            userBean.setAvatar(bean.getAvatar());
            userBean.setFirst("0");
            userBean.setSignature(bean.getSignature());
            userBean.setUsername(bean.getUsername());
        }
        SPUtil.saveObjectToShare("user", userBean);
        //更新一份用户信息到七鱼
        ChatUtils.updataQiyiInfo(bean);
        // The IM login uses the merged bean, so the name and avatar it sends come from the fetched
        // profile.
        tencentImInit(userBean);
    }

    //初始化腾讯的IM
    private void tencentImInit(UserBean loginBean) {
        // If the signature is null or empty, this returns with no message and the activity stays
        // open. A failed IM login toasts "注册成功" and closes the screen.
        HttpRequestUtils.requestData(RetrofitClient.getInstance().create(API.class).
                        getUserSig("" + loginBean.getId()),
                disposable -> {

                }, new BaseSubscriber<UserSig>() {
                    @Override
                    public void onResult(UserSig userSig) {
                        if (userSig == null) {
                            return;
                        }
                        if (TextUtils.isEmpty(userSig.getUser_sig())) {
                            return;
                        }
                        MLVBLiveRoom mlvbLiveRoom = MLVBLiveRoom.sharedInstance(getMe());

                        LoginInfo loginInfo = new LoginInfo();
                        loginInfo.sdkAppID = IM_SDK_APP_ID;
                        loginInfo.userID = "" + loginBean.getId();
                        loginInfo.userSig = userSig.getUser_sig();
                        String name = loginBean.getUsername();
                        // Falls back to the id when the username is null or empty. For example, id
                        // 42 with no name gives userName "42".
                        loginInfo.userName = TextUtils.isEmpty(name) ? "" + loginBean.getId() : name;
                        loginInfo.userAvatar = loginBean.getAvatar();
                        mlvbLiveRoom.login(loginInfo, new IMLVBLiveRoomListener.LoginCallback() {
                            @Override
                            public void onError(int errCode, String errInfo) {
                                ToastUtil.toastShortShow(RegisterActivity.this, "注册成功");
                                finish();
                            }

                            @Override
                            public void onSuccess() {
                                // The push token saved under "CID" is handed to the IM side only
                                // after the login has succeeded.
                                ThirdPushTokenMgr.getInstance().setThirdPushToken(SPUtil.getString("CID"));
                                ThirdPushTokenMgr.getInstance().setPushTokenToTIM();
                                //获取信息
                                ChatUtils.getChatUnReadCount();
                                // Announces the login on RxBus with code 10102 and the text
                                // "login" to any subscribers.
                                RxBus.getDefault().post(new RxBusEvent(10102, "login"));
                                ToastUtil.toastShortShow(RegisterActivity.this, "登录成功");
                                finish();
                            }
                        });
                    }

                    @Override
                    public void onDissmissDialog() {

                    }
                });
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // Cancels a running countdown so its callbacks do not update the code button after the
        // activity is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void modifyPwdSuccess() {
        ToastUtil.toastShortShow(RegisterActivity.this, "登录密码修改成功");
        finish();
    }

    @Override
    public void sendCodeSuccess() {
        // The countdown starts only after the presenter reports success, so a failed request
        // leaves the button usable.
        sendCode();
    }

    /**
     * 获取验证码成功
     */
    private void sendCode() {
        // Counts 60000 ms in 1000 ms steps. The first tick shows about 60 and the number drops by
        // one each second, with the button disabled. On finish the button is re-enabled,
        // relabelled and recoloured with color_fd154a.
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvGetCode.setEnabled(false);
                tvGetCode.setText("剩余(" + millisUntilFinished / 1000 + ")s");
            }

            @Override
            public void onFinish() {
                tvGetCode.setEnabled(true);
                tvGetCode.setText("获取验证码");
                tvGetCode.setTextColor(getResources().getColor(R.color.color_fd154a));
            }
        }.start();
    }

    /**
     * 校验获取验证码
     */
    private void checkCode() {
        phone = etPhone.getText().toString().trim();
        if (CharacterCheckUtil.isMobile(phone)) {
            WeakHashMap<String, Object> param = new WeakHashMap<>();
            param.put("mobile", phone);
            // The code request sends type 1 for register and 4 for reset. Any other type value
            // sends no type key at all.
            if (type == 0) {//注册
                param.put("type", 1);
            } else if (type == 1) {//修改密码
                param.put("type", 4);
            }
            mPresenter.sendCode(param);
        } else {
            ToastUtil.toastShortShow(this, "请输入正确的手机号");
        }
    }

    /**
     * One handler serves all six views, and RegisterActivity_ViewBinding attaches it to each.
     */
    @OnClick({R.id.tv_back, R.id.tv_get_code, R.id.tv_submit, R.id.tv_agree_rule, R.id.tv_rule, R.id.tv_rule2})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.tv_agree_rule://是否同意协议
                tvAgreeRule.setSelected(!tvAgreeRule.isSelected());
                break;
            case R.id.tv_back:
                finish();
                break;
            case R.id.tv_rule2:
                intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("sign", 16);
                OpenHelper.startActivity(this, intent);
                break;
            case R.id.tv_rule:
                intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("sign", 15);
                OpenHelper.startActivity(this, intent);
                break;
            case R.id.tv_get_code://发送验证码
                checkCode();
                break;
            case R.id.tv_submit://提交
                if (type == 0) {//注册判断同意协议隐私条款

                    // Only the register flow requires the agreement.
                    if (!tvAgreeRule.isSelected()) {
                        ToastUtil.toastShortShow(this, "请同意用户协议");
                        return;
                    }
                }
                String phone = etPhone.getText().toString().trim();
                String code = etCode.getText().toString().trim();
                String pwd = etPwd.getText().toString().trim();
                String confirmPwd = etConfirmPwd.getText().toString().trim();
                // Checks run in order and only the first failure is shown. For example, a valid
                // phone with an empty code reports "请输入验证码" even if the password is also empty.
                if (!CharacterCheckUtil.isMobile(phone)) {
                    ToastUtil.toastShortShow(this, "请输入正确的手机号");
                } else if (TextUtils.isEmpty(code)) {
                    ToastUtil.toastShortShow(this, "请输入验证码");
                } else if (TextUtils.isEmpty(pwd)) {
                    ToastUtil.toastShortShow(this, "请输入密码");
                } else if (!TextUtils.equals(pwd, confirmPwd)) {
                    ToastUtil.toastShortShow(this, "两次密码输入不一致");
                } else {
                    // Both flows build the same map. Only the presenter call chosen below differs.
                    WeakHashMap<String, String> param = new WeakHashMap<>();
                    if (!TextUtils.isEmpty(loginTye)) {
                        param.put("scenario", loginTye);
                    }
                    param.put("mobile", phone);
                    param.put("verificationCode", code);
                    param.put("password", pwd);
                    param.put("repwd", confirmPwd);
                    // The un_id extra is forwarded only when it is non-empty.
                    if (!TextUtils.isEmpty(getIntent().getStringExtra("un_id"))) {
                        param.put("un_id", getIntent().getStringExtra("un_id"));
                    }
                    param.put("inviter_id", et_confirm_yqm.getText().toString().trim());
                    if (user_id != 0) {//已登录后跳转过来的注册界面
                        param.put("user_id", String.valueOf(user_id));
                    }
                    // A type other than 0 or 1 passes validation but sends nothing.
                    if (type == 0) {
                        mPresenter.register(param);
                    } else if (type == 1) {
                        mPresenter.modifyPwd(param);
                    }
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key code 4 is KEYCODE_BACK. Only back is reported as consumed; other keys go to super.
        if (keyCode == 4) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
