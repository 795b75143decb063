/*
 * Shows a bottom sheet with a live-room member's profile and offers follow or unfollow, the
 * member's home page, a report screen and group management. The profile is fetched by user and
 * group ID when the popup content is set up, and its response seeds the flowStatus and funsNum
 * state that the follow handler reads and updates. The management button opens a second bottom
 * popup whose buttons post member edits. Outcomes of follow and management actions reach the host
 * through GuanLiCallback.
 */
package com.dravivia.shunchef.ui.liveroom.pop;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravivia.shunchef.R;
import com.dravivia.shunchef.api.HttpManager;
import com.dravivia.shunchef.helper.LoginHelper;
import com.dravivia.shunchef.helper.OpenHelper;
import com.dravivia.shunchef.http.DefaultSubscriber;
import com.dravivia.shunchef.http.RxHelper;
import com.dravivia.shunchef.ui.find.activity.UserInfoActivity;
import com.dravivia.shunchef.ui.liveroom.LiveRoomReportActivity;
import com.dravivia.shunchef.ui.liveroom.bean.UserInfoBEan;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.http.API;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.http.BaseSubscriber;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.http.BaseSubscriberPost;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.http.HttpRequestUtils;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.http.RetrofitClient;
import com.dravivia.shunchef.ui.my.bean.UserInfoBean;
import com.dravivia.shunchef.util.SPUtil;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;
import com.obnorex.commonlibrary.util.ImageLoadUtil;
import com.obnorex.commonlibrary.util.ToastUtil;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.WeakHashMap;

//成员信息弹窗：关注、举报、查看主页、群管理
public class PeopleInfoPop extends BottomPopupView {
    /**
     * userID is compared as a string with the logged-in user's ID, to hide the follow, manage and
     * report buttons on one's own profile.
     */
    String userID, groupID, anchorId;
    /**
     * Seeded from the server's follow status, where 0 means not following. It is also sent as the
     * follow request type and is toggled after each successful request.
     */
    int flowStatus = 0;
    /**
     * The viewed user's fan count, changed locally after each follow request so the label updates
     * without refetching the profile.
     */
    int funsNum = 0;
    /**
     * May be null; every call through it is null-checked.
     */
    GuanLiCallback mGuanLiCallback;

    /**
     * Only stores the arguments; no views are touched and no request is made until
     * initPopupContent runs.
     */
    public PeopleInfoPop(Context context, String anchorId, String user_id, String group_id,GuanLiCallback mGuanLiCallback) {
        super(context);
        this.userID = user_id;
        this.groupID = group_id;
        this.anchorId = anchorId;
        this.mGuanLiCallback = mGuanLiCallback;
    }

    /**
     * Wires close and follow at once, then requests the profile. The manage, home page and report
     * buttons get handlers only inside the profile response, so until it arrives they do nothing.
     */
    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        findViewById(R.id.close).setOnClickListener(v -> dismiss());
        ImageView iv_user_avatar = (ImageView) findViewById(R.id.iv_user_avatar);
        TextView user_name = (TextView) findViewById(R.id.user_name);
        TextView user_ID = (TextView) findViewById(R.id.user_ID);
        TextView notice = (TextView) findViewById(R.id.notice);
        TextView tv_sex = (TextView) findViewById(R.id.tv_sex);
        TextView user_fans_num = (TextView) findViewById(R.id.user_fans_num);
        TextView user_follow_num = (TextView) findViewById(R.id.user_follow_num);
        TextView reward_total = (TextView) findViewById(R.id.reward_total);
        TextView income_total = (TextView) findViewById(R.id.income_total);
        TextView guanli = (TextView) findViewById(R.id.guanli);
        TextView jvbao = (TextView) findViewById(R.id.jvbao);
        // A logged-out user is sent to the login screen and no request is made.
        notice.setOnClickListener(v -> {
            if (LoginHelper.isLogin()) {
                // The type is captured before the request so the response handler branches on the
                // value actually sent, even though flowStatus flips afterwards. Example:
                // flowStatus 0 sends "0", the label becomes 已关注, counts go up by one and
                // flowStatus becomes 1.
                String type = flowStatus + "";
                HttpManager.api.follow(new WeakHashMap<String, String>() {
                    {
                        put("user_id", userID + "");
                        put("type", type);
                    }
                }).compose(RxHelper.handleResult()).subscribe(new DefaultSubscriber<String>(getContext()) {
                    @Override
                    protected void _onNext(String s) {
                        // The same label is passed to the callback further down.
                        String label = type.equals("0") ? "已关注" : "关注";
                        ((TextView) v).setText(label);
                        // Reads the cached logged-in user object, adjusts its follow count, and
                        // saves it back under the same key below.
                        UserInfoBean userInfoBean = (UserInfoBean) SPUtil.getObjectFromShare("user_info");
                        if (type.equals("0")) {
                            ToastUtil.toastLongShow(getContext(), "用户关注成功");
                            userInfoBean.setFollow_count(userInfoBean.getFollow_count() + 1);
                            // funsNum is the viewed user's fan count, while the cached object
                            // holds the logged-in user's follow count; both change together.
                            funsNum++;
                        } else {
                            ToastUtil.toastLongShow(getContext(), "用户取消关注成功");
                            userInfoBean.setFollow_count(userInfoBean.getFollow_count() - 1);
                            funsNum--;
                        }
                        user_fans_num.setText("" + funsNum);
                        SPUtil.saveObjectToShare("user_info", userInfoBean);
                        // Maps 0 to 1 and any other value to 0, so the next tap sends the opposite
                        // type.
                        flowStatus = flowStatus == 0 ? 1 : 0;
                        if (mGuanLiCallback!=null)
                            mGuanLiCallback.guanZhu(label);
                    }

                    // On error the label, counts and flowStatus are left unchanged.
                    @Override
                    protected void _onError(Throwable e) {
                    }

                    @Override
                    protected void _onCompleted() {
                    }
                });
            } else {
                LoginHelper.unLoginGoToLoginActivity(getContext());
            }
        });
        // current_uid is sent only when logged in; user_id and group_id are always sent.
        HttpRequestUtils.requestData(RetrofitClient.getInstance().create(API.class).getUserInfo(
                new WeakHashMap<String, String>() {
                    {
                        if (LoginHelper.isLogin())
                            put("current_uid", LoginHelper.getUser().getId() + "");
                        put("user_id", userID);
                        put("group_id", groupID);
                    }
                }), new Consumer<Disposable>() {
            // The subscription handle is not stored here.
            @Override
            public void accept(Disposable disposable) {
            }
        }, new BaseSubscriber<UserInfoBEan>() {
            @Override
            public void onResult(UserInfoBEan info) {
                // A null response leaves only the close and follow handlers set up.
                if (info != null) {
                    // The logged-in ID as a string, or empty when logged out.
                    String me = LoginHelper.isLogin() ? "" + LoginHelper.getUser().getId() : "";
                    flowStatus = info.getFollow_status();
                    // Only a status of 0 shows "+关注"; any other value shows "已关注".
                    notice.setText(info.getFollow_status() == 0 ? "+关注" : "已关注");
                    ImageLoadUtil.ImageLoad(getContext(), info.getAvatar(), iv_user_avatar);
                    user_name.setText(info.getUsername());
                    user_ID.setText("ID  " + info.getU_id());
                    notice.setVisibility(me.equals(userID) ? View.GONE : View.VISIBLE);
                    // Values other than 1 or 2 keep the background from the layout.
                    if (info.getSex() == 1) {
                        tv_sex.setBackgroundResource(R.drawable.ico_sex_men);
                    } else if (info.getSex() == 2) {
                        tv_sex.setBackgroundResource(R.drawable.ico_sex_women);
                    }
                    // This seeds the count that the follow handler increments or decrements.
                    funsNum = info.getUser_fans_num();
                    user_fans_num.setText("" + funsNum);
                    user_follow_num.setText("" + info.getUser_follow_num());
                    reward_total.setText("" + info.getReward_total());
                    income_total.setText("" + info.getIncome_total());
                    //群管理，只有角色高于对方时才能对其进行管理
                    guanli.setVisibility(me.equals(userID) ? View.GONE : info.getCurrent_user_role() > info.getViewed_user_role() ? View.VISIBLE : View.GONE);
                    // Closes this popup first, then builds the management popup as an anonymous
                    // BottomPopupView that captures info for its role checks and callbacks.
                    guanli.setOnClickListener(v -> {
                        dismiss();
                        new XPopup.Builder(getContext()).asCustom(new BottomPopupView(getContext()) {
                            @Override
                            protected int getImplLayoutId() {
                                return R.layout.pop_guanli;
                            }

                            @Override
                            protected void initPopupContent() {
                                super.initPopupContent();
                                TextView rm = (TextView) findViewById(R.id.rm);
                                View rm_line = findViewById(R.id.rm_line);
                                TextView jy = (TextView) findViewById(R.id.jy);
                                View jy_line = findViewById(R.id.jy_line);
                                // With current role 2 and a higher rank than the viewed user, both
                                // rm and jy and their divider lines are shown.
                                if (info.getCurrent_user_role() == 2) {
                                    if (info.getCurrent_user_role() > info.getViewed_user_role()) {
                                        rm.setVisibility(View.VISIBLE);
                                        rm_line.setVisibility(View.VISIBLE);
                                        jy.setVisibility(View.VISIBLE);
                                        jy_line.setVisibility(View.VISIBLE);
                                    } else {
                                        rm.setVisibility(View.GONE);
                                        rm_line.setVisibility(View.GONE);
                                        rm.setVisibility(View.VISIBLE);
                                        rm_line.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    // For any other current role, only jy and its line are shown
                                    // when the current role outranks the viewed one; otherwise the
                                    // layout's own visibility stands.
                                    if (info.getCurrent_user_role() > info.getViewed_user_role()) {
                                        rm.setVisibility(View.GONE);
                                        rm_line.setVisibility(View.GONE);
                                        jy.setVisibility(View.VISIBLE);
                                        jy_line.setVisibility(View.VISIBLE);
                                    }
                                }
                                // Closes the management popup and posts memberEdit with role "1".
                                // The host is notified from onParamsEmpty with the member's
                                // username; onResult is left empty.
                                rm.setOnClickListener(v -> {
                                    dismiss();
                                    HttpRequestUtils.requestDataPost(RetrofitClient.getInstance().create(API.class).memberEdit(
                                            new WeakHashMap<String, String>() {
                                                {
                                                    put("u_id", userID);
                                                    put("group_id", groupID);
                                                    put("role", "1");
                                                }
                                            }), new Consumer<Disposable>() {
                                        @Override
                                        public void accept(Disposable disposable) {
                                        }
                                    }, new BaseSubscriberPost() {
                                        @Override
                                        public void onParamsEmpty() {
                                            if (mGuanLiCallback!=null)
                                                mGuanLiCallback.renminSuccess(info.getUsername());
                                        }
                                        @Override
                                        public void onDissmissDialog() {
                                        }
                                        @Override
                                        public void onResult(Object data) {
                                        }
                                    });
                                });
                                // Same flow as rm, but the edit sends shutup_time instead of role
                                // and reports through jinyanSuccess.
                                jy.setOnClickListener(v -> {
                                    dismiss();
                                    HttpRequestUtils.requestDataPost(RetrofitClient.getInstance().create(API.class).memberEdit(
                                            new WeakHashMap<String, String>() {
                                                {
                                                    put("u_id", userID);
                                                    put("group_id", groupID);
                                                    put("shutup_time", "86400");
                                                }
                                            }), new Consumer<Disposable>() {
                                        @Override
                                        public void accept(Disposable disposable) {
                                        }
                                    }, new BaseSubscriberPost() {
                                        @Override
                                        public void onParamsEmpty() {
                                            if (mGuanLiCallback!=null)
                                                mGuanLiCallback.jinyanSuccess(info.getUsername());
                                        }
                                        @Override
                                        public void onDissmissDialog() {
                                        }
                                        @Override
                                        public void onResult(Object data) {
                                        }
                                    });
                                });
                                findViewById(R.id.cancel).setOnClickListener(v -> dismiss());
                            }

                        }).show();
                    });
                    // Passes the server's u_id rather than the userID field, plus anchorId, to the
                    // user page.
                    findViewById(R.id.zhuye).setOnClickListener(v -> {
                        dismiss();
                        Intent intent = new Intent(getContext(), UserInfoActivity.class);
                        intent.putExtra("user_id", info.getU_id());
                        intent.putExtra("anchorId", anchorId);
                        OpenHelper.startActivity(getContext(), intent);
                    });
                    jvbao.setVisibility(me.equals(userID) ? View.GONE : View.VISIBLE);
                    // Unlike the other action buttons this does not dismiss the popup. It passes
                    // userID under the key "USERID".
                    jvbao.setOnClickListener(v -> {
                        Intent intent = new Intent(getContext(), LiveRoomReportActivity.class);
                        intent.putExtra("USERID", userID);
                        OpenHelper.startActivity(getContext(), intent);
                    });
                }
            }
            @Override
            public void onDissmissDialog() {
            }
        });
    }

    /**
     * XPopup inflates this layout as the popup's content before initPopupContent looks up its
     * views.
     */
    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_people_info;
    }

    /**
     * Implemented by the host. renminSuccess and jinyanSuccess receive the viewed member's
     * username after the matching edit, and guanZhu receives the new follow label after a
     * successful toggle.
     */
    public interface GuanLiCallback {
        void renminSuccess(String userName);

        void jinyanSuccess(String userName);

        void guanZhu(String label);
    }
}
