/*
 * Lists the user's collected works in a two-column grid with pull-to-refresh paging. Tapping a
 * work opens a detail pager; a long-press followed by confirmation cancels that collection. The
 * fragment owns mList, which is the adapter's data: every result and every removal changes mList
 * and then calls notifyDataSetChanged. The presenter delivers pages through getMyLikeListSuccess.
 * The long-pressed work is held in pendingBean until confirm sends the cancel request and removes
 * it on success.
 */
package com.dravivia.shunchef.ui.my.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravivia.shunchef.R;
import com.dravivia.shunchef.api.HttpManager;
import com.dravivia.shunchef.base.AppBaseFragment;
import com.dravivia.shunchef.helper.CustomRefreshListener;
import com.dravivia.shunchef.helper.OpenHelper;
import com.dravivia.shunchef.helper.RefreshHelper;
import com.dravivia.shunchef.http.DefaultSubscriber;
import com.dravivia.shunchef.http.RxHelper;
import com.dravivia.shunchef.ui.home.HomeDetails2Activity;
import com.dravivia.shunchef.ui.my.adapter.MyCollectVideoAdapter;
import com.dravivia.shunchef.ui.my.bean.MyListBean;
import com.dravivia.shunchef.ui.my.contract.MyLikeContract;
import com.dravivia.shunchef.ui.my.presenter.MyLikePresenter;
import com.dravivia.shunchef.util.SPUtil;
import com.dravivia.shunchef.view.HintDialog;
import com.kingja.loadsir.core.LoadSir;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.obnorex.commonlibrary.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

public class MyCollectVideoFrfagment extends AppBaseFragment<MyLikeContract.Presenter> implements MyLikeContract.View {
    private SmartRefreshLayout refreshMyLike;//刷新布局
    private RecyclerView rvMyLike;//RecyclerView
    private FrameLayout flPlaceholder;//中间布局

    private MyCollectVideoAdapter myLikeAdapter;
    private int page = 1;
    HintDialog tipsDialog;
    /**
     * Passed to the adapter as its data list and changed directly by this fragment, so the adapter
     * must be notified after every change.
     */
    private List<MyListBean> mList;
    /**
     * Set on each long-press and read by confirm; it stays null until the first long-press.
     */
    private MyListBean pendingBean;
    public MyCollectVideoFrfagment() {
        super(R.layout.fragment_refresh);
    }


    @Override
    public void initView(View contentView, Bundle savedInstanceState) {
        tipsDialog = new HintDialog(getContext(), callBack);
        refreshMyLike = contentView.findViewById(R.id.refresh_my_like);
        rvMyLike = contentView.findViewById(R.id.rv_my_like);
        flPlaceholder = contentView.findViewById(R.id.fl_placeholder);
        mList = new ArrayList<>();
        myLikeAdapter = new MyCollectVideoAdapter(R.layout.item_my_collect_video, mList);

        rvMyLike.setAdapter(myLikeAdapter);
        rvMyLike.setLayoutManager(new GridLayoutManager(getContext(), 2));
        // Two columns with 7dp spacing between items; false means the outer edges get no spacing.
        rvMyLike.addItemDecoration(new GridSpacingItemDecoration(2, SizeUtils.dp2px(7), false));

        mPresenter = new MyLikePresenter(this);

        RefreshHelper.initRefreshLayout(refreshMyLike, new CustomRefreshListener() {
            @Override
            public void _onRefresh(RefreshLayout refreshLayout) {
                page = 1;
                mPresenter.getMyLikeList(page);
            }

            @Override
            public void _onLoadMore(RefreshLayout refreshLayout) {
                // Asks for the page after the last one received; getMyLikeListSuccess advances
                // page when the result arrives during load-more.
                mPresenter.getMyLikeList(page + 1);
            }
        });
        mLoadService = LoadSir.getDefault().register(flPlaceholder);
        refreshMyLike.autoRefresh();
        myLikeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Before opening, any item whose works_id is 0 gets its compose_id copied in. This
                // changes mList permanently: works_id 0 with compose_id 42 becomes 42.
                for (int i = 0; i < mList.size(); i++) {
                    MyListBean bean = mList.get(i);
                    if (bean.getWorks_id() == 0) {
                        bean.setWorks_id(bean.getCompose_id());
                    }
                }
                Intent intent = new Intent(getContext(), HomeDetails2Activity.class);
                // The whole list goes to the detail screen with the tapped position. The cast
                // holds because mList is the ArrayList created in initView.
                intent.putParcelableArrayListExtra("datas", (ArrayList) mList);
                intent.putExtra("position", position);
                OpenHelper.startActivity(getContext(), intent);
            }
        });
        myLikeAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                tipsDialog.setIndex(position);
                // The bean itself is kept, so confirm acts on this work even if refresh or
                // load-more changes positions in mList before the user confirms.
                pendingBean = mList.get(position);
                tipsDialog.show();
                tipsDialog.setContent("确定取消收藏该作品？");
                return true;
            }
        });
    }

    @Override
    public void initRefreshLayout() {

    }

    @Override
    public void initRecyclerView() {

    }

    @Override
    public void finishRefresh() {
        RefreshHelper.finishRefrsh(refreshMyLike);
    }

    @Override
    public void finishLoadMore() {
        RefreshHelper.finishLoadMore(refreshMyLike);
    }

    @Override
    public void getMyLikeListSuccess( List<MyListBean> list) {
        // Same paging rule as a refresh/load-more pair: only a result that arrives during
        // load-more increments page, so a refresh result stays at page 1.
        if (refreshMyLike.isLoading()) page++;
        // A page-1 result replaces the contents of the same list object, so the adapter keeps its
        // reference to mList.
        if (page == 1) {
            mList.clear();
        }
        mList.addAll(list);
        myLikeAdapter.notifyDataSetChanged();
        // Empty is judged on the total data, so an empty later page keeps the grid visible.
        if (myLikeAdapter.getData().size() > 0) {
            showSuccessfulView();
        } else {
            showEmptyView();
            TextView emptyTv = mLoadService.getLoadLayout().findViewById(R.id.tv_empty);
            emptyTv.setText("暂无收藏~");
        }
    }

    private HintDialog.CallBack callBack = new HintDialog.CallBack() {
        @Override
        public void confirm() {
            WeakHashMap<String, String> map = new WeakHashMap<>();
            // u_id is the stored int "uid" sent as a string. compose_id identifies the work that
            // was long-pressed.
            final MyListBean bean = pendingBean;
            map.put("u_id", String.valueOf(SPUtil.getInt("uid")));
            map.put("compose_id", String.valueOf(bean.getCompose_id()));
            // The request sends the stored user id and the compose id of the pending work, both as
            // strings.
            HttpManager.api.getCancelCollect(map).compose(RxHelper.handleResult())
                    .subscribe(new DefaultSubscriber<String>(_getContext()) {
                        @Override
                        protected void _onNext(String s) {
                            ToastUtil.toastShortShow(getContext(), "取消收藏作品成功");
                            // Removes the long-pressed work itself, wherever it now sits in mList.
                            mList.remove(bean);
                            myLikeAdapter.notifyDataSetChanged();

                        }

                        @Override
                        protected void _onCompleted() {

                        }

                        @Override
                        protected void _onError(Throwable e) {

                        }
                    });
        }
    };
}
