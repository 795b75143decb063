/*
 * Collects a name and ID-card number for real-name verification and submits them to the server.
 * initView binds the views and wires the submit text to checkRealname and the rule text to a web
 * page. checkRealname sends the values with the uid kept in SPUtil, then opens
 * IDAuthResultActivity with status 1 or 2 depending on which callback fires. On success it also
 * stores the ID number in the cached user_info and closes this screen.
 */
package com.dravivia.shunchef.ui.liveroom;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dravivia.shunchef.R;
import com.dravivia.shunchef.base.AppBaseActivity;
import com.dravivia.shunchef.helper.OpenHelper;
import com.dravivia.shunchef.ui.liveroom.interfa.IDAuth;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.http.API;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.http.BaseSubscriber;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.http.HttpRequestUtils;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.http.RetrofitClient;
import com.dravivia.shunchef.ui.my.activity.WebViewActivity;
import com.dravivia.shunchef.ui.my.bean.UserInfoBean;
import com.dravivia.shunchef.util.SPUtil;
import com.dravivia.shunchef.util.TitleUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.obnorex.commonlibrary.util.ToastUtil;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

/**
 * 个人身份认证
 */
public class IDAuthActivity extends AppBaseActivity<IDAuth.Presenter> implements IDAuth.View {


    /**
     * These five fields are filled by IDAuthActivity_ViewBinding when ButterKnife.bind runs in
     * initView, so they stay null until then.
     */
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_id)
    TextView tvId;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.cb_agree_rule)
    CheckBox cbAgreeRule;
    @BindView(R.id.tv_rule)
    TextView tvRule;

    public IDAuthActivity() {
        super(R.layout.activity_id_auth);
    }

    @Override
    public void initImmersionBar() {
        mImmersionBar = ImmersionBar.with(this)
                .statusBarDarkFont(false, 0.2f);
        mImmersionBar.init();
    }

    @Override
    public void initView() {
        // Must run before any listener below touches the bound fields.
        ButterKnife.bind(this);
        TitleUtils.initTitle5(this, "个人身份认证");
        tvSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkRealname();
            }
        });
        tvRule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getMe(), WebViewActivity.class);
                intent.putExtra("sign", 19);
                OpenHelper.startActivity(getMe(), intent);
            }
        });
    }

    /**
     * The checks run in a fixed order: agreement, then name, then ID number. Each failure shows a
     * toast and returns before any request is sent. The text is not trimmed, so a value made only
     * of spaces passes the emptiness checks.
     */
    private void checkRealname() {
        if (!cbAgreeRule.isChecked()) {
            ToastUtil.toastShortShow(_getContext(), "请同意顺大厨直播协议");
            return;
        }
        String name = tvName.getText().toString();
        String id = tvId.getText().toString();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.toastShortShow(_getContext(), "请输入姓名");
            return;
        }
        if (TextUtils.isEmpty(id)) {
            ToastUtil.toastShortShow(_getContext(), "请输入身份证号");
            return;
        }

        Map<String, String> map = new HashMap<>();
        // The uid is stored as an int and sent as its decimal string, for example 42 becomes "42".
        map.put("u_id", String.valueOf(SPUtil.getInt("uid")));
        map.put("realname", name);
        map.put("idcard", id);

        // The first callback receives the request's Disposable and does nothing with it. Outcomes
        // arrive in the BaseSubscriber below.
        HttpRequestUtils.requestData(RetrofitClient.getInstance().create(API.class).authRealname(map), new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {

            }
        }, new BaseSubscriber<String>() {
            @Override
            public void onResult(String s) {
                // The cached user object is read, given the submitted ID number and saved back, so
                // later reads of "user_info" include it.
                UserInfoBean user_info = (UserInfoBean) SPUtil.getObjectFromShare("user_info");
                user_info.setIdcard(id);
                SPUtil.saveObjectToShare("user_info",user_info);
                Intent intent = new Intent(getMe(), IDAuthResultActivity.class);
                intent.putExtra("status", 1);
                startActivity(intent);
                // Closing only on success means Back from the result screen does not return to the
                // form.
                finish();
            }

            @Override
            public void onParamsEmpty() {
                // An empty-params response counts as success by delegating to onResult with a null
                // body, which onResult never reads.
                onResult(null);
            }

            @Override
            public void onParamsEmptyMessage(String s) {
                // Status 2 shows the failure view, and this activity stays open underneath, so
                // leaving the result screen returns to the filled-in form for another try.
                Intent intent = new Intent(getMe(), IDAuthResultActivity.class);
                intent.putExtra("status", 2);
                startActivity(intent);
            }

            @Override
            public void onDissmissDialog() {

            }
        });


    }
}
