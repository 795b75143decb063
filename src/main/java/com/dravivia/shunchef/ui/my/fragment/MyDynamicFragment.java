/*
 * Lists the given user's posts with pull-to-refresh and load-more, and handles per-row taps for
 * delete, follow, like and comments. initView sets up paging through
 * MyDynamicPresenter.getUserDynamic, and initRecyclerView wires the item and child clicks that
 * send delete, follow, addSupport or cancelSupport requests. Each success callback updates the row
 * recorded in pos, or the deleted bean in deleteBean, in the adapter's data and redraws it. These
 * two fields carry state from the click to the later callback, so the callbacks act on the most
 * recent click rather than on the request that triggered them.
 */
package com.dravivia.shunchef.ui.my.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravivia.shunchef.R;
import com.dravivia.shunchef.base.AppBaseFragment;
import com.dravivia.shunchef.helper.OpenHelper;
import com.dravivia.shunchef.ui.find.activity.DynamicDetailsActivity;
import com.dravivia.shunchef.ui.find.adapter.FindCircleAdapter;
import com.dravivia.shunchef.ui.find.bean.DynamicBean;
import com.dravivia.shunchef.ui.my.contract.MyDynamicContract;
import com.dravivia.shunchef.ui.my.presenter.MyDynamicPresenter;
import com.dravivia.shunchef.util.SPUtil;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadSir;
import com.kongzue.dialog.v2.SelectDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.obnorex.commonlibrary.loadsir.EmptyCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

public class MyDynamicFragment extends AppBaseFragment<MyDynamicContract.Presenter> implements MyDynamicContract.View {
    @BindView(R.id.refresh_user_dynamic)
    SmartRefreshLayout refreshUserDynamic;
    @BindView(R.id.rv_my_dynamic)
    RecyclerView rvMyDynamic;
    @BindView(R.id.fl_placeholder)
    FrameLayout flPlaceholder;
    FindCircleAdapter myDynamicAdapter;
    /**
     * Page counter shared by the listeners and getUserDynamicSuccess, which uses it to choose
     * between replacing and appending.
     */
    int page = 1;
    int user_id;
    /**
     * Paging parameters; only "pages" changes between requests. The child-click handler declares
     * its own local map, so follow and like requests never touch these keys.
     */
    WeakHashMap<String, Object> map = new WeakHashMap<>();
    /**
     * Adapter position of the last tapped child view, read by addSupportSuccess,
     * cancelSupportSuccess and followSuccess.
     */
    int pos;
    /**
     * The post chosen for deletion, kept as an object so deleteSuccess removes it by equality even
     * if positions have shifted since the tap.
     */
    private DynamicBean deleteBean;

    public MyDynamicFragment() {
        super(R.layout.fragment_my_dynamic);
    }

    @Override
    public void initView(View view) {
        ButterKnife.bind(this, view);
        mPresenter = new MyDynamicPresenter(this);
        // getArguments must be non-null; a missing "user_id" key yields 0.
        user_id = getArguments().getInt("user_id");
        page = 1;
        map.put("pages", page);
        map.put("u_id", SPUtil.getInt("uid"));
        map.put("user_id", user_id);
        map.put("count", 10);
        refreshUserDynamic.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                page++;
                map.put("pages", page);
                mPresenter.getUserDynamic(map);
            }
        });
        refreshUserDynamic.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                map.put("pages", page);
                mPresenter.getUserDynamic(map);
            }
        });
        mLoadService = LoadSir.getDefault().register(flPlaceholder, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                refreshUserDynamic.autoRefresh();
            }
        });
        // Triggers the refresh listener, so the first page is fetched through the same path as
        // pull-to-refresh.
        refreshUserDynamic.autoRefresh();
    }

    @Override
    public void initRecyclerView() {
        // The adapter starts empty and the list is owned by the adapter; later results go in
        // through setNewData and addData.
        myDynamicAdapter = new FindCircleAdapter(new ArrayList<>(), 1);
        rvMyDynamic.setAdapter(myDynamicAdapter);
        rvMyDynamic.setLayoutManager(new LinearLayoutManager(getActivity()));
        myDynamicAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A row tap opens the detail screen with the post id, avatar and username, and
                // sends sign 1; the comments button sends sign 2 instead.
                Intent intent = new Intent(getContext(), DynamicDetailsActivity.class);
                intent.putExtra("dynamicId", ((DynamicBean) adapter.getData().get(position)).getTrends_id());
                intent.putExtra("avatar", ((DynamicBean) adapter.getData().get(position)).getAvatar());
                intent.putExtra("username", ((DynamicBean) adapter.getData().get(position)).getUsername());
                intent.putExtra("sign", 1);
                OpenHelper.startActivity(getContext(), intent);

            }
        });
        myDynamicAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Set before the switch so that addSupportSuccess, cancelSupportSuccess and
                // followSuccess act on this row. A second click before a response arrives moves pos.
                pos = position;
                WeakHashMap<String, String> map = new WeakHashMap<>();
                switch (view.getId()) {
                    case R.id.layout_btn_delte://删除
                        // Delete is offered only when the post's author id equals the stored
                        // "uid"; otherwise the tap does nothing.
                        if (((DynamicBean) adapter.getData().get(position)).getUser_id() == SPUtil.getInt("uid")) {
                            pos = position;
                            // The request is sent only from the confirm button; the cancel
                            // listener is empty, so cancelling leaves the list as it is.
                            SelectDialog.show(getMe(), "提示", "确认要删除吗？", "确认", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    WeakHashMap<String, String> map = new WeakHashMap<>();
                                    // Captured at confirm time so deleteSuccess can remove this
                                    // exact bean.
                                    deleteBean = (DynamicBean) adapter.getData().get(position);
                                    map.put("u_id", String.valueOf(SPUtil.getInt("uid")));
                                    map.put("trends_id", String.valueOf(((DynamicBean) adapter.getData().get(position)).getTrends_id()));
                                    mPresenter.delete(map);
                                }
                            }, "取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            }).setDialogStyle(2);
                        }
                        break;
                    case R.id.tv_is_attention://关注
                        map.clear();
                        map.put("user_id", String.valueOf(((DynamicBean) adapter.getData().get(position)).getUser_id()));
                        // Chooses the request type from the row's string flag: "false" sends type
                        // "0", and any other value sends type "1". followSuccess then flips the
                        // flag.
                        if (((DynamicBean) adapter.getData().get(position)).getIs_attention().equals("false")) {
                            map.put("type", "0");
                        } else {
                            map.put("type", "1");
                        }
                        mPresenter.follow(map);
                        break;
                    case R.id.tv_like_count://点赞
                        map.clear();
                        map.put("compose_id", String.valueOf(((DynamicBean) adapter.getData().get(position)).getTrends_id()));
                        map.put("type", "1");
                        // A row not yet liked gets addSupport and a liked one gets cancelSupport,
                        // both with type "1" and the post id as compose_id.
                        if (((DynamicBean) adapter.getData().get(position)).getIs_support().equals("false")) {
                            mPresenter.addSupport(map);
                        } else {
                            mPresenter.cancelSupport(map);
                        }
                        break;
                    case R.id.tv_comments://评论
                        Intent intent = new Intent(getMe(), DynamicDetailsActivity.class);
                        intent.putExtra("dynamicId", ((DynamicBean) adapter.getData().get(position)).getTrends_id());
                        intent.putExtra("avatar", ((DynamicBean) adapter.getData().get(position)).getAvatar());
                        intent.putExtra("username", ((DynamicBean) adapter.getData().get(position)).getUsername());
                        intent.putExtra("sign", 2);
                        OpenHelper.startActivity(getMe(), intent);
                        break;
                }
            }
        });
    }

    @Override
    public void getUserDynamicSuccess(List<DynamicBean> list) {
        // Page 1 replaces the adapter data and closes the refresh spinner, and any later page
        // appends and closes the load-more spinner.
        if (page == 1) {
            refreshUserDynamic.finishRefresh();
            myDynamicAdapter.setNewData(list);
        } else {
            refreshUserDynamic.finishLoadMore();
            myDynamicAdapter.addData(list);
        }
        // The empty state and disabled load-more happen only when the adapter holds no rows at
        // all, not when a later page comes back short.
        if (myDynamicAdapter.getData().size() > 0) {
            refreshUserDynamic.setEnableLoadMore(true);
            mLoadService.showSuccess();
        } else {
            refreshUserDynamic.setEnableLoadMore(false);
            mLoadService.showCallback(EmptyCallback.class);
            ((TextView) mLoadService.getLoadLayout().findViewById(R.id.tv_empty)).setText("暂无动态~");
        }
    }

    @Override
    public void addSupportSuccess() {
        // Updates the row locally instead of reloading; a count of 5 becomes 6 and the flag
        // becomes "true", then only that row is redrawn.
        myDynamicAdapter.getData().get(pos).setTrends_support(myDynamicAdapter.getData().get(pos).getTrends_support() + 1);
        myDynamicAdapter.getData().get(pos).setIs_support("true");
        myDynamicAdapter.notifyItemChanged(pos);
    }

    @Override
    public void cancelSupportSuccess() {
        // Mirrors addSupportSuccess; a count of 6 becomes 5 and the flag becomes "false".
        myDynamicAdapter.getData().get(pos).setTrends_support(myDynamicAdapter.getData().get(pos).getTrends_support() - 1);
        myDynamicAdapter.getData().get(pos).setIs_support("false");
        myDynamicAdapter.notifyItemChanged(pos);
    }

    @Override
    public void followSuccess() {
        // Toggles the follow flag between "false" and "true" on the tapped row and redraws just
        // that row.
        if (pos != -1) {
            if (myDynamicAdapter.getData().get(pos).getIs_attention().equals("false")) {
                myDynamicAdapter.getData().get(pos).setIs_attention("true");
            } else {
                myDynamicAdapter.getData().get(pos).setIs_attention("false");
            }
            myDynamicAdapter.notifyItemChanged(pos);
        }
    }

    @Override
    public void deleteSuccess() {
        // Removes by object equality with the bean captured at confirm time, then redraws the
        // whole list because positions after it have moved.
        myDynamicAdapter.getData().remove(deleteBean);
        myDynamicAdapter.notifyDataSetChanged();
    }
}
