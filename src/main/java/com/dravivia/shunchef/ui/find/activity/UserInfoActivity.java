/*
 * Loads one user's profile through the presenter and renders it, and lets the viewer follow or
 * unfollow that user. The local followed flag is set from the loaded profile. It is flipped only
 * when the presenter reports a successful follow call. That success also adjusts the follow count
 * in the cached own profile and broadcasts the change on the RxBus.
 */
package com.dravivia.shunchef.ui.find.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravivia.shunchef.R;
import com.dravivia.shunchef.base.AppBaseActivity;
import com.dravivia.shunchef.helper.LoginHelper;
import com.dravivia.shunchef.ui.find.contract.UserInfoContract;
import com.dravivia.shunchef.ui.find.presenter.UserInfoPresenter;
import com.dravivia.shunchef.ui.find.bean.FindState;
import com.dravivia.shunchef.ui.my.bean.UserInfoBean;
import com.obnorex.commonlibrary.rxbus.RxBus;
import com.obnorex.commonlibrary.rxbus.RxBusEvent;
import com.dravivia.shunchef.util.SPUtil;
import com.dravivia.shunchef.util.TitleUtils;
import com.obnorex.commonlibrary.util.ImageLoadUtil;
import com.obnorex.commonlibrary.util.ToastUtil;

import java.util.WeakHashMap;

/**
 * 用户主页：extra user_id（int）。显示头像、昵称、签名和关注数，可关注或取消关注该用户（自己的主页不显示）。
 */
public class UserInfoActivity extends AppBaseActivity<UserInfoContract.Presenter> implements UserInfoContract.View {
    private int userId;
    private TextView tvFollow;
    private boolean followed;

    public UserInfoActivity() {
        super(R.layout.activity_user_info);
    }

    @Override
    public void initView() {
        TitleUtils.initTitle(this, "用户详情");
        // A missing extra yields 0, which is then requested like any other id.
        userId = getIntent().getIntExtra("user_id", 0);
        tvFollow = findViewById(R.id.tv_follow);
        // Hidden when the id equals the uid saved in SPUtil, so the button is not offered on one's
        // own page.
        tvFollow.setVisibility(userId == SPUtil.getInt("uid") ? View.GONE : View.VISIBLE);
        tvFollow.setOnClickListener(v -> {
            if (!LoginHelper.isLogin()) {
                LoginHelper.unLoginGoToLoginActivity(getMe());
                return;
            }
            WeakHashMap<String, String> map = new WeakHashMap<>();
            map.put("user_id", String.valueOf(userId));
            // type is "1" while already followed and "0" otherwise; followSuccess takes no result
            // and simply flips the flag.
            map.put("type", followed ? "1" : "0");
            mPresenter.follow(map);
        });
        // The click listener reads mPresenter only when tapped, so creating it after setting the
        // listener still works.
        mPresenter = new UserInfoPresenter(this);
        mPresenter.getUserInfo(String.valueOf(userId));
    }

    @Override
    public void getUserInfoSuccess(UserInfoBean bean) {
        if (bean == null) return;
        ImageLoadUtil.ImageLoad(getMe(), bean.getAvatar(), (ImageView) findViewById(R.id.iv_avatar));
        ((TextView) findViewById(R.id.tv_name)).setText(bean.getUsername());
        ((TextView) findViewById(R.id.tv_signature)).setText(bean.getSignature());
        ((TextView) findViewById(R.id.tv_follow_count)).setText("关注 " + bean.getFollow_count() + "  粉丝 " + bean.getFans_count());
        // Only an is_follow of exactly 1 counts as followed; any other value shows the plain
        // follow label.
        followed = bean.getIs_follow() == 1;
        tvFollow.setText(followed ? "已关注" : "关注");
    }

    @Override
    public void followSuccess() {
        followed = !followed;
        ToastUtil.toastShortShow(getMe(), followed ? "用户关注成功" : "用户取消关注成功");
        tvFollow.setText(followed ? "已关注" : "关注");
        UserInfoBean me = (UserInfoBean) SPUtil.getObjectFromShare("user_info");
        if (me != null) {
            // Keeps the cached own profile in step: following turns a follow count of 5 into 6,
            // and unfollowing turns it back to 5.
            me.setFollow_count(me.getFollow_count() + (followed ? 1 : -1));
            SPUtil.saveObjectToShare("user_info", me);
        }
        // Type 2 marks a follow change for this user id and carries the new followed state.
        RxBus.getDefault().post(new RxBusEvent(1000003, "updateFindState", new FindState(2, String.valueOf(userId), followed)));
    }
}
