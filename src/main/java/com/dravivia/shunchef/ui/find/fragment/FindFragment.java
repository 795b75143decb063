/*
 * Shows a paged feed of posts with a horizontal strip of recommended users above it, and handles
 * follow and like actions on both lists. A refresh resets the page to 1 and requests the posts,
 * plus the recommended users when logged in. Load-more writes page + 1 into findMap, and
 * getDynamicListSuccess reads that value back to decide whether to replace or append. Each follow
 * or like tap records its row in pos (or findUserPos, with pos set to -1) before calling the
 * presenter, and the success callbacks use that position to update the row, the follow count in
 * the cached user info, and the followMap and starMap that both adapters read. RxBus events with
 * id 1000003 update the same maps, and list videos are paused whenever the fragment is hidden,
 * made invisible or paused.
 */
package com.dravivia.shunchef.ui.find.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.SizeUtils;
import com.dravivia.shunchef.R;
import com.dravivia.shunchef.base.AppBaseFragment;
import com.dravivia.shunchef.helper.CustomRefreshListener;
import com.dravivia.shunchef.helper.LoginHelper;
import com.dravivia.shunchef.helper.OpenHelper;
import com.dravivia.shunchef.helper.RefreshHelper;
import com.dravivia.shunchef.http.SchedulerTransformer;
import com.dravivia.shunchef.ui.find.activity.DynamicDetailsActivity;
import com.dravivia.shunchef.ui.find.adapter.FindCircleAdapter;
import com.dravivia.shunchef.ui.find.adapter.FindUserAdapter;
import com.dravivia.shunchef.ui.find.bean.DynamicBean;
import com.dravivia.shunchef.ui.find.bean.FindRecommendUserBean;
import com.dravivia.shunchef.ui.find.bean.FindState;
import com.dravivia.shunchef.ui.find.contract.FindContract;
import com.dravivia.shunchef.ui.find.presenter.FindPresenter;
import com.dravivia.shunchef.ui.my.bean.UserInfoBean;
import com.dravivia.shunchef.util.SPUtil;
import com.dravivia.shunchef.view.ChioceFocusGroupDialog;
import com.dravivia.shunchef.view.NewFocusGroupDialog;
import com.gyf.barlibrary.ImmersionBar;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadSir;
import com.kongzue.dialog.v2.DialogSettings;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.tencent.liteav.demo.play.SuperPlayerView;
import com.obnorex.commonlibrary.rxbus.RxBus;
import com.obnorex.commonlibrary.rxbus.RxBusEvent;
import com.obnorex.commonlibrary.util.DividerGridItemDecoration;
import com.obnorex.commonlibrary.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import rx.functions.Action1;

public class FindFragment extends AppBaseFragment<FindContract.Presenter> implements FindContract.View {
    FindCircleAdapter findCircleAdapter;
    FindUserAdapter findUserAdapter;

    @BindView(R.id.rv_user)
    RecyclerView rvUser;
    @BindView(R.id.rv_find)
    RecyclerView rvFind;
    @BindView(R.id.refresh_find)
    SmartRefreshLayout refreshFind;
    @BindView(R.id.fl_placeholder)
    FrameLayout flPlaceholder;
    /**
     * Request parameters "pages" and "count" shared by every post-list request; "pages" is read
     * back when a response arrives, so it must hold the requested page before each call.
     */
    WeakHashMap<String, Object> findMap = new WeakHashMap<>();
    /**
     * Page of the post list that the last response belonged to, or 1 once a refresh starts. 1
     * means replace the list; higher values append.
     */
    int page = 1;
    /**
     * Adapter position of the post last acted on, or -1 when the last follow came from the user
     * strip; followSuccess branches on this value.
     */
    int pos;
    /**
     * Index into userList of the last follow tapped in the user strip; only read while pos is -1.
     */
    int findUserPos;
    private List<FindRecommendUserBean> userList;
    /**
     * Like state by post id string; true means liked. When a key is present it overrides the
     * bean's is_support, both here and in the adapter that shares this map.
     */
    private Map<String, Boolean> starMap = new HashMap<>();
    /**
     * Follow state by user id string, shared with both adapters so a follow made in one list shows
     * in the other.
     */
    private Map<String, Boolean> followMap = new HashMap<>();

    public FindFragment() {
        super(R.layout.fragment_find);
    }

    @Override
    public void initLoadSir(View view) {
        super.initLoadSir(view);
        ButterKnife.bind(this, view);
        // The reload listener reads refreshFind, so ButterKnife.bind must run first; a reload
        // triggers auto refresh, which reaches startToRefresh through _onRefresh.
        mLoadService = LoadSir.getDefault().register(flPlaceholder, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                if (refreshFind != null) {
                    refreshFind.autoRefresh();
                }
            }
        });
    }

    @Override
    public void initView(View view) {
        // The presenter must exist before startToRefresh, which calls it.
        mPresenter = new FindPresenter(this);
        DialogSettings.style = 2;
        startToRefresh();
        // Posts with id 1000003 carry a FindState from other screens: type 1 records like state in
        // starMap, and type 2 records follow state in followMap. The adapters only see these
        // through the shared maps, so they are redrawn; follow changes also redraw the user strip.
        rxBusSubscription = RxBus.getDefault().toObservable(RxBusEvent.class)
                .compose(new SchedulerTransformer<RxBusEvent>())
                .subscribe(new Action1<RxBusEvent>() {
                    @Override
                    public void call(RxBusEvent rxBusEvent) {
                        if (rxBusEvent.getId() == 1000003) {
                            FindState findState = (FindState) rxBusEvent.getObject();
                            if (findState.getType() == 1) {
                                starMap.put(findState.getId(), findState.isState());
                                findCircleAdapter.notifyDataSetChanged();
                            } else if (findState.getType() == 2) {
                                followMap.put(findState.getId(), findState.isState());
                                findCircleAdapter.notifyDataSetChanged();
                                findUserAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void initRecyclerView() {
        // The adapter keeps this same list instance, so getRecommendUserListSuccess clears and
        // refills it rather than replacing it.
        userList = new ArrayList<>();
        findUserAdapter = new FindUserAdapter(userList, getActivity());
        findUserAdapter.setFollowMap(followMap);
        rvUser.setAdapter(findUserAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        rvUser.setLayoutManager(layoutManager);

        // pos = -1 routes followSuccess to userList[findUserPos]. An is_follow of 0 sends type "0"
        // (follow); anything else sends "1" (unfollow).
        findUserAdapter.setListener((view, position) -> {
            findUserPos = position;
            pos = -1;
            if (LoginHelper.isLogin()) {
                WeakHashMap<String, String> map = new WeakHashMap<>();
                map.put("user_id", String.valueOf(userList.get(position).getId()));
                //如果未关注 则关注
                if (userList.get(position).getIs_follow() == 0) {
                    map.put("type", "0");
                } else {
                    map.put("type", "1");
                }
                mPresenter.follow(map);
            } else {
                LoginHelper.unLoginGoToLoginActivity(getMe());
            }
        });

        // Starts empty. The shared maps let rows show like and follow changes made after their
        // beans were loaded.
        findCircleAdapter = new FindCircleAdapter(new ArrayList<>(), 0);
        findCircleAdapter.setFollowMap(followMap, starMap);

        // A tap on the whole row opens the details screen with sign 1; the comments button opens
        // it with sign 2.
        findCircleAdapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent(getContext(), DynamicDetailsActivity.class);
            intent.putExtra("dynamicId", ((DynamicBean) adapter.getData().get(position)).getTrends_id());
            intent.putExtra("avatar", ((DynamicBean) adapter.getData().get(position)).getAvatar());
            intent.putExtra("username", ((DynamicBean) adapter.getData().get(position)).getUsername());
            intent.putExtra("sign", 1);
            OpenHelper.startActivity(getContext(), intent);
        });
        rvFind.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvFind.setAdapter(findCircleAdapter);
        findCircleAdapter.bindToRecyclerView(rvFind);
        rvFind.addItemDecoration(new DividerGridItemDecoration(getActivity(), 0, SizeUtils.dp2px(8), Color.parseColor("#F3F3F3")));

        // The lambda parameter shadows the field, so this.pos stores the tapped row for the
        // success callbacks.
        findCircleAdapter.setOnItemChildClickListener((adapter, view, pos) -> {
            int viewId = view.getId();
            this.pos = pos;
            WeakHashMap<String, String> map = new WeakHashMap<>();
            if (viewId == R.id.tv_comments) {
                Intent intent = new Intent(getMe(), DynamicDetailsActivity.class);
                intent.putExtra("dynamicId", ((DynamicBean) adapter.getData().get(pos)).getTrends_id());
                intent.putExtra("avatar", ((DynamicBean) adapter.getData().get(pos)).getAvatar());
                intent.putExtra("username", ((DynamicBean) adapter.getData().get(pos)).getUsername());
                intent.putExtra("sign", 2);
                OpenHelper.startActivity(getMe(), intent);
            } else if (viewId == R.id.tv_is_attention) {
                //关注
                if (LoginHelper.isLogin()) {
                    // When already following, unfollow right away with type "1". Otherwise a
                    // dialog picks the group, and the follow is sent with type "0" and that g_id.
                    if (((DynamicBean) adapter.getData().get(pos)).getIs_attention().equals("true")) {
                        WeakHashMap<String, String> maps = new WeakHashMap<>();
                        maps.put("user_id", String.valueOf(((DynamicBean) adapter.getData().get(pos)).getUser_id()));
                        maps.put("type", "1");
                        mPresenter.follow(maps);
                    } else {
                        ChioceFocusGroupDialog.CallBack callBack = new ChioceFocusGroupDialog.CallBack() {
                            @Override
                            public void confirm(String id) {
                                WeakHashMap<String, String> maps = new WeakHashMap<>();
                                maps.put("user_id",String.valueOf(((DynamicBean) adapter.getData().get(pos)).getUser_id()));
                                maps.put("type","0");
                                maps.put("g_id",id);
                                mPresenter.follow(maps);
                            }

                            @Override
                            public void addGroup() {
                                // A new group is created first; createGroupSuccess then follows
                                // the author of the post at pos into the returned group id.
                                NewFocusGroupDialog newFocusGroupDialog = new NewFocusGroupDialog(_getContext(), new NewFocusGroupDialog.CallBack() {
                                    @Override
                                    public void confirm(String s) {
                                        WeakHashMap<String, String> newMap = new WeakHashMap<>();
                                        newMap.put("u_id", String.valueOf(SPUtil.getInt("uid")));
                                        newMap.put("g_name", s);
                                        mPresenter.createGroup(newMap);
                                    }
                                });
                                newFocusGroupDialog.show();
                            }
                        };
                        ChioceFocusGroupDialog chioceFocusGroupDialog = new ChioceFocusGroupDialog(_getContext(),callBack);
                        chioceFocusGroupDialog.show();
                    }
                } else {
                    LoginHelper.unLoginGoToLoginActivity(getMe());
                }
            } else if (viewId == R.id.tv_like_count) {
                if (LoginHelper.isLogin()) {
                    map.clear();
                    String trendsId = String.valueOf(findCircleAdapter.getData().get(pos).getTrends_id());
                    map.put("compose_id", trendsId);
                    map.put("type", "1");
                    // starMap wins over the bean. Example: an RxBus event stores "42" → true while
                    // bean 42 still says "false", so the tap sends cancelSupport. Without a key,
                    // the bean's is_support string decides.
                    if (starMap != null && starMap.containsKey(trendsId)) {
                        if (starMap.get(trendsId)) {
                            mPresenter.cancelSupport(map);
                        } else {
                            mPresenter.addSupport(map);
                        }
                    } else {
                        if (((DynamicBean) adapter.getData().get(pos)).getIs_support().equals("false")) {
                            mPresenter.addSupport(map);
                        } else {
                            mPresenter.cancelSupport(map);
                        }
                    }
                } else {
                    LoginHelper.unLoginGoToLoginActivity(getMe());
                }
            }
        });
    }

    @Override
    public void initRefreshLayout() {
        RefreshHelper.initRefreshLayout(refreshFind, new CustomRefreshListener() {
            @Override
            public void _onRefresh(RefreshLayout refreshLayout) {
                startToRefresh();
            }

            @Override
            public void _onLoadMore(RefreshLayout refreshLayout) {
                // The next page is requested here, and getDynamicListSuccess advances the page
                // number only when it arrives, then relies on it to append.
                findMap.put("pages", page + 1);
                mPresenter.loadMoreDynamicList(findMap);
            }
        });
    }

    @Override
    public void getDynamicListSuccess(List<DynamicBean> data) {
        // The page only becomes current when its response arrives. Example: after page 1,
        // load-more sets pages to 2, the response is appended, and page becomes 2. If that request
        // fails, page stays 1 and the next load-more asks for 2 again.
        page = (Integer) findMap.get("pages");
        if (page == 1) {
            findCircleAdapter.setNewData(data);
        } else {
            findCircleAdapter.addData(data);
        }
        // The check uses the whole list, so an empty extra page keeps the existing posts and shows
        // no empty view.
        if (findCircleAdapter.getData().size() == 0) {
            showEmptyView();
        } else {
            showSuccessfulView();
        }
    }

    @Override
    public void addSupportSuccess() {
        // Uses the row recorded at tap time: it marks the post liked in starMap, adds one to its
        // count and redraws only that row.
        DynamicBean bean = findCircleAdapter.getData().get(pos);
        starMap.put(String.valueOf(bean.getTrends_id()), true);
        bean.setTrends_support(bean.getTrends_support() + 1);
        bean.setIs_support("true");
        findCircleAdapter.notifyItemChanged(pos);
    }

    @Override
    public void cancelSupportSuccess() {
        DynamicBean bean = findCircleAdapter.getData().get(pos);
        // The key is removed rather than set to false, so later taps fall back to the bean's
        // is_support, which is set to "false" here.
        starMap.remove(String.valueOf(bean.getTrends_id()));
        bean.setTrends_support(bean.getTrends_support() - 1);
        bean.setIs_support("false");
        findCircleAdapter.notifyItemChanged(pos);
    }

    @Override
    protected void initImmersionBar() {
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.statusBarDarkFont(true, 0.2f);
        mImmersionBar.init();
    }

    @Override
    public void createGroupSuccess(String id) {
        // Same request as picking an existing group in the dialog, using the new group's id.
        WeakHashMap<String, String> map = new WeakHashMap<>();
        map.put("user_id", String.valueOf(findCircleAdapter.getData().get(pos).getUser_id()));
        map.put("type", "0");
        map.put("g_id", id);
        mPresenter.follow(map);
    }

    @Override
    public void followSuccess() {
        // The cached user info is changed below and saved back under the same key at the end.
        UserInfoBean userInfoBean = (UserInfoBean) SPUtil.getObjectFromShare("user_info");
        if (pos != -1) {
            // The request sent was chosen from this same is_attention value, so "false" means a
            // follow just succeeded and anything else means an unfollow did; the flag is flipped
            // to match.
            if (findCircleAdapter.getData().get(pos).getIs_attention().equals("false")) {
                followMap.put(findCircleAdapter.getData().get(pos).getUser_id() + "", true);
                ToastUtil.toastLongShow(getMe(), "用户关注成功");
                findCircleAdapter.getData().get(pos).setIs_attention("true");
                userInfoBean.setFollow_count(userInfoBean.getFollow_count() + 1);
            } else {
                followMap.put(findCircleAdapter.getData().get(pos).getUser_id() + "", false);
                findCircleAdapter.getData().get(pos).setIs_attention("false");
                ToastUtil.toastLongShow(getMe(), "用户取消关注成功");
                userInfoBean.setFollow_count(userInfoBean.getFollow_count() - 1);
            }
        } else {
            // Same decision for the user strip, using is_follow 0/1 on the entry recorded at tap
            // time.
            if (userList.get(findUserPos).getIs_follow() == 0) {
                userList.get(findUserPos).setIs_follow(1);
                followMap.put(userList.get(findUserPos).getId() + "", true);
                ToastUtil.toastLongShow(getMe(), "用户关注成功");
                userInfoBean.setFollow_count(userInfoBean.getFollow_count() + 1);
            } else {
                userList.get(findUserPos).setIs_follow(0);
                followMap.put(userList.get(findUserPos).getId() + "", false);
                ToastUtil.toastLongShow(getMe(), "用户取消关注成功");
                userInfoBean.setFollow_count(userInfoBean.getFollow_count() - 1);
            }
        }
        // Both adapters are redrawn because the same user may appear in both lists and followMap
        // has changed.
        findCircleAdapter.notifyDataSetChanged();
        findUserAdapter.notifyDataSetChanged();
        SPUtil.saveObjectToShare("user_info", userInfoBean);
    }

    @Override
    public void finishRefresh() {
        RefreshHelper.finishRefrsh(refreshFind);
    }

    @Override
    public void finishLoadMore() {
        RefreshHelper.finishLoadMore(refreshFind);
    }

    @Override
    public void getRecommendUserListSuccess(List<FindRecommendUserBean> findRecommendUserBeans) {
        // A null or empty result hides the strip and leaves userList as it was.
        if (findRecommendUserBeans != null && findRecommendUserBeans.size() > 0) {
            rvUser.setVisibility(View.VISIBLE);
            userList.clear();
            userList.addAll(findRecommendUserBeans);
            findUserAdapter.notifyDataSetChanged();
        } else {
            rvUser.setVisibility(View.GONE);
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            stopAllVideo();
        }
    }

    /**
     * Pauses the player in each post row that returns a view for videoPlayer; rows without one
     * give null and are skipped. The size check also covers a call before the adapter exists.
     */
    private void stopAllVideo() {
        if (findCircleAdapter != null && findCircleAdapter.getData().size() > 0) {
            for (int i = 0; i < findCircleAdapter.getData().size(); i++) {
                View view = findCircleAdapter.getViewByPosition(R.id.videoPlayer, i);
                if (view != null) {
                    SuperPlayerView player = (SuperPlayerView) view;
                    player.onPause();
                }
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        //当前页面tab转变为隐藏后台播放
        if (hidden) {
            stopAllVideo();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        stopAllVideo();
    }

    /**
     * Requests page 1 with 10 posts per page. Recommended users are fetched for the "uid" stored
     * in prefs only when logged in; otherwise the strip is hidden.
     */
    private void startToRefresh() {
        page = 1;
        findMap.put("pages", page);
        findMap.put("count", 10);
        mPresenter.getDynamicList(findMap);
        if (LoginHelper.isLogin()) {
            mPresenter.getRecommendUserList(SPUtil.getInt("uid"));
        } else {
            rvUser.setVisibility(View.GONE);
        }
    }
}
