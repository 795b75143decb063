/*
 * Shows a ranking board for a live room. Tag 0 is the hourly board, and tags 1 to 3 are the day,
 * week and month boards. onCreateViewLazy binds the views, styles the countdown and builds the
 * adapter. For tag 0 it also wires row clicks, which open a room or a profile popup, and follow
 * toggles. Each time the fragment starts or resumes, UpdateUI reads the arguments, fetches the
 * board and fills the list, the viewer's own rank row and, for tags 1 to 3, the countdown. The
 * field anchor_uid is shared state: UpdateUI writes it, and the follow callback and the popup read
 * it.
 */
package com.dravivia.shunchef.ui.liveroom;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dravivia.shunchef.R;
import com.dravivia.shunchef.api.HttpManager;
import com.dravivia.shunchef.helper.LoginHelper;
import com.dravivia.shunchef.helper.OpenHelper;
import com.dravivia.shunchef.http.DefaultSubscriber;
import com.dravivia.shunchef.http.RxHelper;
import com.dravivia.shunchef.ui.liveroom.adapter.HourListAdapter;
import com.dravivia.shunchef.ui.liveroom.audience.PlayerRoomActivity;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.http.API;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.http.BaseSubscriber;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.http.HttpRequestUtils;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.http.RetrofitClient;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.http.bean.AnchorBean;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.http.bean.BangDanListBean;
import com.dravivia.shunchef.ui.liveroom.pop.PeopleInfoPop;
import com.dravivia.shunchef.ui.liveroom.util.countdown.CountDownView;
import com.dravivia.shunchef.util.DensityUtils;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadService;
import com.kingja.loadsir.core.LoadSir;
import com.lxj.xpopup.XPopup;
import com.shizhefei.fragment.LazyFragment;
import com.tianyue88.recycleradapter_lib.OnItemClickListener;
import com.obnorex.commonlibrary.loadsir.EmptyCallback;
import com.obnorex.commonlibrary.rxbus.RxBus;
import com.obnorex.commonlibrary.rxbus.RxBusEvent;
import com.obnorex.commonlibrary.util.ImageLoadUtil;

import java.util.HashMap;
import java.util.WeakHashMap;

/**
 * The *Lazy callbacks come from LazyFragment. UpdateUI uses the views that onCreateViewLazy looks
 * up, so it depends on that method having run first.
 */
public class LiveHourListFragment extends LazyFragment {
    private TextView but_hourlist;
    private LinearLayout but_hourlist_layout;
    private HourListAdapter mHourListAdapter;
    private RecyclerView mRecyclerView;
    private CountDownView mCountDownView;

    /**
     * Host view that LoadSir wraps. Its empty and success states cover the list area.
     */
    FrameLayout flPlaceholder;
    private TextView runk_name;
    private TextView num;
    private ImageView avr;
    private TextView sex;
    private TextView user_name;
    private TextView user_amount;
    private TextView sort;
    private TextView like;
    /**
     * Registered on flPlaceholder in onCreateViewLazy. Each fetch result switches it to
     * EmptyCallback or to the loaded content.
     */
    protected LoadService mLoadService;
    /**
     * Copied from the "anchorId" argument on each UpdateUI run and null before the first one. It
     * is compared with a row's user id after a follow, and passed to PeopleInfoPop as the room's
     * anchor.
     */
    private String anchor_uid;


    /**
     * The tag picks the board: 0 is hourly with clickable rows, and 1, 2 and 3 call the day, week
     * and month endpoint with that number. If anchorId is empty, UpdateUI returns before any
     * request.
     */
    public static LiveHourListFragment newInstance(int tag, String anchorId){
        Bundle bundle = new Bundle();
        bundle.putInt("tag", tag);
        bundle.putString("anchorId",anchorId);
        LiveHourListFragment liveHourListFragment = new LiveHourListFragment();
        liveHourListFragment.setArguments(bundle);
        return liveHourListFragment;
    }

    /**
     * Supplies the placeholder layout that is shown before the lazy content view is created.
     */
    @Override
    protected View getPreviewLayout(LayoutInflater inflater, ViewGroup container) {
        return getLayoutInflater().inflate(R.layout.layout_container, container, false);
    }

    /**
     * Both start and resume call UpdateUI, so the board is fetched again each time either callback
     * fires.
     */
    @Override
    protected void onFragmentStartLazy() {
        new UpdateUI().invoke();
    }

    @Override
    protected void onFragmentStopLazy() {

    }

    /**
     * Stops the countdown view's timer when the view goes away. The null check covers a view that
     * was never created.
     */
    @Override
    protected void onDestroyViewLazy() {
        if (mCountDownView != null){
            mCountDownView.destoryCountDownView();
        }
    }

    @Override
    protected void onPauseLazy() {

    }

    @Override
    protected void onResumeLazy() {
        new UpdateUI().invoke();
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        // Must run before the findViewById calls below, which look inside this layout.
        setContentView(R.layout.fragment_live_hour_list);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        but_hourlist = (TextView) findViewById(R.id.but_hourlist);
        but_hourlist_layout= (LinearLayout) findViewById(R.id.but_hourlist_layout);
        mCountDownView = (CountDownView) findViewById(R.id.countdownView);
        flPlaceholder = (FrameLayout) findViewById(R.id.fl_placeholder);
        runk_name = (TextView) findViewById(R.id.runk_name);
        num = (TextView) findViewById(R.id.num);
        avr = (ImageView) findViewById(R.id.avr);
        sex = (TextView) findViewById(R.id.sex);
        user_name = (TextView) findViewById(R.id.user_name);
        user_amount = (TextView) findViewById(R.id.user_amount);
        sort = (TextView) findViewById(R.id.sort);
        like = (TextView) findViewById(R.id.like);

        // The reload listener is empty, so tapping the empty state does nothing. The list comes
        // back only on the next UpdateUI fetch.
        mLoadService = LoadSir.getDefault().register(flPlaceholder, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
            }
        });

        // Styles the hour, minute and second cells and their colons, converting sp and dp to
        // pixels. The end listener is empty, so reaching zero has no effect here. The remaining
        // time is set later from the day, week and month results.
        mCountDownView.setHourTvBackgroundRes(R.drawable.bg_time_d)
                .setHourTvTextColorHex("#FFFFFF")
                .setHourTvGravity(CountDownView.CountDownViewGravity.GRAVITY_CENTER)
                .setHourTvTextSize(DensityUtils.sp2px(getContext(), 4))
                .setHourColonTvBackgroundColorHex("#00FFFFFF")
                .setHourColonTvSize(18, 0)
                .setHourColonTvTextColorHex("#000000")
                .setHourColonTvGravity(CountDownView.CountDownViewGravity.GRAVITY_CENTER)
                .setHourColonTvTextSize(DensityUtils.sp2px(getContext(), 5))
                .setMinuteColonTvBackgroundColorHex("#00FFFFFF")
                .setMinuteTvTextColorHex("#FFFFFF")
                .setMinuteTvTextSize(DensityUtils.sp2px(getContext(), 4))
                .setMinuteTvBackgroundRes(R.drawable.bg_time_d)
                .setMinuteColonTvSize(18, 0)
                .setMinuteColonTvTextColorHex("#000000")
                .setMinuteColonTvTextSize(DensityUtils.sp2px(getContext(), 5))
                .setSecondTvBackgroundRes(R.drawable.bg_time_d)
                .setSecondTvTextColorHex("#FFFFFF")
                .setSecondTvTextSize(DensityUtils.sp2px(getContext(), 4))
                .setTimeTvWH(DensityUtils.dp2px(getContext(), 20), DensityUtils.dp2px(getContext(), 20))
                .setColonTvSize(DensityUtils.sp2px(getContext(), 5)).setCountDownEndListener(() -> {
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Only the hourly board gets click handling. Null arguments or any other tag fall to the
        // else branch, which uses adapter mode 1 with no listener.
        if (getArguments() != null && getArguments().getInt("tag") == 0) {
            mHourListAdapter = new HourListAdapter(getActivity(), 0);
            mHourListAdapter.setOnItemClickListener(new OnItemClickListener<AnchorBean>() {

                @Override
                public void onClick(View view, int position, AnchorBean item) {

                    // The id tells apart a tap on the whole row (R.id.item) from a tap on the
                    // follow button inside it (R.id.like).
                    switch (view.getId()) {
                        case R.id.item:
                            // For a logged-in viewer, the anchorId argument is compared with the
                            // viewer's own id, turned into a string with "" + id. If the viewer is
                            // the room's anchor, every row opens the profile popup. Otherwise a
                            // row for the room's anchor does nothing, an offline row opens the
                            // popup and an online row opens its room.
                            if (LoginHelper.isLogin()) {

                                //当前用户不是本直播间主播
                                if (!getArguments().getString("anchorId", "").equals("" + LoginHelper.getUser().getId())) {
                                    //不是主播自己
                                    if (!getArguments().getString("anchorId", "").equals("" + item.getU_id())) {
                                        //主播离线
                                        if(item.getOnline() == 0){
                                            // An offline anchor has no stream to join, so the
                                            // profile popup is shown instead.
                                            showAnchorInfo(""+item.getU_id(),""+item.getGroup_id(),position);
                                        }else {
                                            // The "finish_live_player" event is posted before the
                                            // new PlayerRoomActivity starts. The tapped AnchorBean
                                            // is passed whole as the "roomInfo" parcelable.
                                            RxBus.getDefault().post(new RxBusEvent(1111125,"finish_live_player"));
                                            Intent intent = new Intent(getContext(), PlayerRoomActivity.class);
                                            Bundle bundle = new Bundle();
                                            bundle.putParcelable("roomInfo", item);
                                            intent.putExtras(bundle);
                                            OpenHelper.startActivity(getContext(),intent);
                                        }

                                    }

                                } else {

                                    //如果主播是自己
                                    showAnchorInfo(""+item.getU_id(),""+item.getGroup_id(),position);
                                }
                            } else {

                                //点击的不是本直播间主播
                                if (!getArguments().getString("anchorId", "").equals("" + item.getU_id())) {
                                    //主播离线
                                    if(item.getOnline() == 0){
                                        // Guests get the same routing as a logged-in viewer who is
                                        // not the room's anchor. A row for the room's anchor is
                                        // ignored, an offline row opens the popup and an online
                                        // row opens the room.
                                        showAnchorInfo(""+item.getU_id(),""+item.getGroup_id(),position);
                                    }else {
                                        RxBus.getDefault().post(new RxBusEvent(1111125,"finish_live_player"));
                                        Intent intent = new Intent(getContext(), PlayerRoomActivity.class);
                                        Bundle bundle = new Bundle();
                                        bundle.putParcelable("roomInfo", item);
                                        intent.putExtras(bundle);
                                        OpenHelper.startActivity(getContext(),intent);
                                    }
                                }
                            }
                            break;
                        case R.id.like:

                            // Following needs a session. Guests are sent to the login screen
                            // instead.
                            if (LoginHelper.isLogin()) {

                                // The request type comes from the button's current label. The
                                // label "关注" gives "0", and any other label gives "1". For
                                // example, "关注" sends type "0", and on success the label becomes
                                // "已关注" and follow_status becomes 1.
                                TextView tvLike =(TextView)view;
                                //没有关注过
                                String type = tvLike.getText().toString().trim().equals("关注") ? "0" : "1";
                                // The parameters are filled in an anonymous subclass's
                                // initializer. user_id is the row's u_id as a string.
                                HttpManager.api.follow(new WeakHashMap<String, String>() {{
                                    put("user_id",""+item.getU_id());
                                    put("type", type);
                                }})
                                .compose(RxHelper.handleResult())
                                        .subscribe(new DefaultSubscriber<String>(getContext()) {
                                            @Override
                                            protected void _onNext(String s) {

                                                // The new label and status come from the type that
                                                // was sent, not from the response. The button text
                                                // is changed directly, and the adapter is not
                                                // notified.
                                                tvLike.setText(type.equals("0") ? "已关注" : "关注");
                                                item.setFollow_status(type.equals("0") ? 1 :  0);

                                                //更新主播头像上的关注
                                                if((""+item.getU_id()).equals(anchor_uid)){
                                                    // When the row is the room's anchor, event 1023
                                                    // "updateStatus" is posted with the new
                                                    // follow_status, so other screens can match it.
                                                    RxBus.getDefault().post(new RxBusEvent(1023,"updateStatus",item.getFollow_status()));
                                                }
                                            }

                                            @Override
                                            protected void _onCompleted() {

                                            }

                                            // Failures are ignored, so the label and the cached
                                            // status stay as they were.
                                            @Override
                                            protected void _onError(Throwable e) {

                                            }
                                        });

                            } else {

                                LoginHelper.unLoginGoToLoginActivity(getContext());
                            }
                            break;
                    }
                }
            });

        } else {
            // Used for tags 1 to 3 and for missing arguments. Rows in this mode have no click
            // listener.
            mHourListAdapter = new HourListAdapter(getActivity(), 1);
        }
        if (mHourListAdapter != null) {
            mRecyclerView.setAdapter(mHourListAdapter);
        }
    }

    /**
     * 显示主播信息弹窗
     * @param u_id
     * @param room_id
     * @param position
     */
    private void showAnchorInfo(String u_id, String room_id, int position) {

        // The popup gets the room's anchor, the tapped user's id and the row's group_id as
        // room_id. The row position is kept so that guanZhu can update that row later.
        new XPopup.Builder(getContext()).asCustom(new PeopleInfoPop(getContext(), anchor_uid, u_id, room_id, new PeopleInfoPop.GuanLiCallback() {
            @Override
            public void guanZhu(String label) {

                // The label argument is ignored and the cached status is toggled instead.
                // This relies on position still pointing at the same row when the popup calls
                // back; a refresh in between changes which row it points at.
                int fowStatus = mHourListAdapter.getDatas().get(position).getFollow_status();
                mHourListAdapter.getDatas().get(position).setFollow_status(fowStatus == 0 ? 1 : 0);
                mHourListAdapter.notifyItemChanged(position);
            }

            // Both callbacks are empty, so these popup actions change nothing in this list.
            @Override
            public void renminSuccess(String userName) {

            }

            @Override
            public void jinyanSuccess(String userName) {

            }
        })).show();
    }


    /**
     * A fresh instance is made on each start and resume. It keeps no state of its own and works
     * only through the fragment's fields and arguments.
     */
    private class UpdateUI {
        public void invoke() {

            // The explanatory text and its container are hidden for the hourly board and shown for
            // the other boards. With null arguments, the else branch shows them.
            if (getArguments() != null && getArguments().getInt("tag", 0) == 0) {
                but_hourlist.setVisibility(View.GONE);
                but_hourlist_layout.setVisibility(View.GONE);
            } else {
                but_hourlist.setVisibility(View.VISIBLE);
                but_hourlist_layout.setVisibility(View.VISIBLE);
            }

            if (getArguments() != null) {
                // The visibility above is already applied when an empty anchor id returns here. In
                // that case no request is made, so the list and the load state keep whatever they
                // showed before.
                anchor_uid = getArguments().getString("anchorId", "");

                if(TextUtils.isEmpty(anchor_uid)){
                    return;
                }

                int type = getArguments().getInt("tag", 0);


                // Hourly board: the follow button is hidden while the request runs.
                if (type == 0) {

                    like.setVisibility(View.GONE);
                    // current_uid is sent only for a logged-in user, and anchor_uid is always
                    // sent. The onSubscribe lambda is empty.
                    HttpRequestUtils.requestData(RetrofitClient.getInstance().create(API.class).getHourList(new HashMap<String, String>() {
                        {
                            if (LoginHelper.isLogin()) {
                                put("current_uid", "" + LoginHelper.getUser().getId());
                            }
                            put("anchor_uid", anchor_uid);
                        }
                    }), disposable -> {
                    }, new BaseSubscriber<BangDanListBean>() {
                        @Override
                        public void onResult(BangDanListBean bean) {

                            // An empty list clears the adapter and then shows the empty state. A
                            // non-empty list shows the content first and then replaces the rows.
                            // The viewer's own rank row is filled in both cases.
                            if (bean.getList().size() == 0) {
                                mHourListAdapter.clear();
                                mLoadService.showCallback(EmptyCallback.class);
                            } else {
                                mLoadService.showSuccess();
                                mHourListAdapter.refresh(bean.getList());
                            }
                            num.setText(bean.getSelf_rank().getRank_num() + "");
                            ImageLoadUtil.ImageLoad(getContext(), bean.getSelf_rank().getAvatar(), avr);
                            user_name.setText(bean.getSelf_rank().getUsername());
                            // Puts a "¥ " prefix before the total. For example, a total of 12.5
                            // shows as "¥ 12.5".
                            user_amount.setText(String.format("¥ %s", bean.getSelf_rank().getTotal()));
                            sort.setText(bean.getSelf_rank().getDes());

                            // The listener is attached only once a result arrives. Until then, the
                            // button made visible below has no listener from this fetch.
                            like.setOnClickListener(v->{
                                if(LoginHelper.isLogin()){
                                    // Logged-in users post event 1025 "closeHourList". Guests go
                                    // to login instead.
                                    RxBus.getDefault().post(new RxBusEvent(1025,"closeHourList"));
                                }else {
                                    LoginHelper.unLoginGoToLoginActivity(getContext());
                                }

                            });
                        }

                        @Override
                        public void onDissmissDialog() {

                        }
                    });

                    like.setVisibility(View.VISIBLE);
                } else if (type == 1 || type == 2 || type == 3) {

                    // Sets the countdown heading and the rule text for the daily, weekly or
                    // monthly board. Any tag outside 0 to 3 matches neither branch, so nothing is
                    // fetched.
                    if (type == 1) {
                        runk_name.setText("距离日榜截止");
                        but_hourlist.setText("巨星日榜按主播每日收到的打赏进行排行，每日0点结算");
                    } else if (type == 2) {
                        runk_name.setText("距离周榜截止");
                        but_hourlist.setText("巨星周榜按主播每周收到的打赏进行排行，每周一0点结算");
                    } else if (type == 3) {
                        runk_name.setText("距离月榜截止");
                        but_hourlist.setText("巨星月榜按主播每月收到的打赏进行排行，每月1日0点结算");
                    }
                    like.setVisibility(View.GONE);
                    // The tag is sent as a string, so tag 2 sends type "2". anchor_uid is always
                    // included.
                    HttpRequestUtils.requestData(RetrofitClient.getInstance().create(API.class).getDayweekMonthList(new HashMap<String, String>() {
                        {
                            // u_id is added only for logged-in users, so guests send type and
                            // anchor_uid alone.
                            put("type", "" + type);
                            if(LoginHelper.isLogin()){
                                put("u_id", anchor_uid);
                            }
                            put("anchor_uid",anchor_uid);
                        }
                    }), disposable -> {
                    }, new BaseSubscriber<BangDanListBean>() {
                        @Override
                        public void onResult(BangDanListBean bean) {

                            // Same empty-or-fill handling as the hourly board. The empty state and
                            // the cleared adapter appear together.
                            if (bean.getList().size() == 0) {
                                mHourListAdapter.clear();
                                mLoadService.showCallback(EmptyCallback.class);
                            } else {
                                mLoadService.showSuccess();
                                mHourListAdapter.refresh(bean.getList());
                            }

                            // Restarts the countdown from the response's surplus_seconds value on
                            // every result, so each fetch resets the timer to the server's value.
                            mCountDownView.setCountTime(bean.getSurplus_seconds());
                            num.setText(bean.getSelf_rank().getRank_num() + "");
                            ImageLoadUtil.ImageLoad(getContext(), bean.getSelf_rank().getAvatar(), avr);
                            user_name.setText(bean.getSelf_rank().getUsername());
                            user_amount.setText(String.format("¥ %s", bean.getSelf_rank().getTotal()));
                            sort.setText(bean.getSelf_rank().getDes());
                        }

                        @Override
                        public void onDissmissDialog() {

                        }
                    });
                }

            }
        }
    }

}
