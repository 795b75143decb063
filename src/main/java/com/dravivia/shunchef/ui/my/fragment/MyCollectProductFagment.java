/*
 * Lists the user's collected products in a paged pull-to-refresh list and lets them remove one
 * through a confirmation dialog. initView wires the views, opens product details on tap, shows the
 * dialog on long-press, sets MyLikePresenter and starts a refresh. Refresh and load-more ask the
 * presenter for a page. Results come back through getMyCollectProductSuccess, which replaces or
 * appends the data and shows either the list or an empty placeholder. Confirming the dialog sends
 * a collection update and, on success, drops the item locally.
 */
package com.dravivia.shunchef.ui.my.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravivia.shunchef.R;
import com.dravivia.shunchef.api.HttpManager;
import com.dravivia.shunchef.base.AppBaseFragment;
import com.dravivia.shunchef.bean.CollectProductBean;
import com.dravivia.shunchef.helper.CustomRefreshListener;
import com.dravivia.shunchef.helper.OpenHelper;
import com.dravivia.shunchef.helper.RefreshHelper;
import com.dravivia.shunchef.http.DefaultSubscriber;
import com.dravivia.shunchef.http.RxHelper;
import com.dravivia.shunchef.ui.mall.activity.ProductDetailsActivity;
import com.dravivia.shunchef.ui.my.adapter.MyCollectProductAdapter;
import com.dravivia.shunchef.ui.my.contract.MyLikeContract;
import com.dravivia.shunchef.ui.my.presenter.MyLikePresenter;
import com.dravivia.shunchef.view.HintDialog;
import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.core.LoadSir;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.obnorex.commonlibrary.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

public class MyCollectProductFagment extends AppBaseFragment<MyLikeContract.Presenter> implements MyLikeContract.View {
    private SmartRefreshLayout refreshMyLike;//刷新布局
    private RecyclerView rvMyLike;//RecyclerView
    private FrameLayout flPlaceholder;//中间布局

    private MyCollectProductAdapter myLikeAdapter;
    private int page = 1;
    /**
     * Created in initView with callBack. It also stores the long-pressed index that confirm reads
     * back.
     */
    HintDialog tipsDialog;

    public MyCollectProductFagment() {
        super(R.layout.fragment_refresh);
    }


    @Override
    public void initView(View contentView, Bundle savedInstanceState) {
        // callBack is a field initializer, so it is already assigned when the constructor runs and
        // is non-null here.
        tipsDialog = new HintDialog(getContext(), callBack);

        refreshMyLike = contentView.findViewById(R.id.refresh_my_like);
        rvMyLike = contentView.findViewById(R.id.rv_my_like);
        flPlaceholder = contentView.findViewById(R.id.fl_placeholder);

        rvMyLike.setLayoutManager(new LinearLayoutManager(getContext()));
        myLikeAdapter = new MyCollectProductAdapter();
        rvMyLike.setAdapter(myLikeAdapter);
        myLikeAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (getContext() == null) {
                return;
            }
            Intent intent = new Intent(getContext(), ProductDetailsActivity.class);
            // The product id is passed under the extra key "id", narrowed to int.
            intent.putExtra("id", (int) myLikeAdapter.getData().get(position).getProduct_id());
            OpenHelper.startActivity(getContext(), intent);
        });
        myLikeAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // The dialog keeps the long-pressed position. confirm() reads it back to pick the
                // item, so it must still match the adapter data then.
                tipsDialog.setIndex(position);
                tipsDialog.show();
                tipsDialog.setContent("确定取消收藏该商品？");

                return true;
            }
        });
        // This must be assigned before autoRefresh below, because the refresh listener calls
        // mPresenter.
        mPresenter = new MyLikePresenter(this);

        RefreshHelper.initRefreshLayout(refreshMyLike, new CustomRefreshListener() {
            @Override
            public void _onRefresh(RefreshLayout refreshLayout) {
                // page is the page last received. Refresh resets it to 1 and load-more asks for the
                // next one, which getMyCollectProductSuccess advances to when it arrives; it uses
                // page == 1 to decide whether to replace or append.
                page = 1;
                mPresenter.getMyCollectProduct(page);
            }

            @Override
            public void _onLoadMore(RefreshLayout refreshLayout) {
                mPresenter.getMyCollectProduct(page + 1);
            }
        });

        // The placeholder's reload action triggers the same automatic refresh, which reloads from
        // page 1.
        mLoadService = LoadSir.getDefault().register(flPlaceholder, new Callback.OnReloadListener() {
            @Override
            public void onReload(View v) {
                refreshMyLike.autoRefresh();
            }
        });

        // Starts the first load through _onRefresh, so the first request is for page 1.
        refreshMyLike.autoRefresh();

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
    public void getMyCollectProductSuccess(List<CollectProductBean> list) {
        // isLoading is true only during load-more, so page advances only for appended pages. For
        // example, with page 2 shown, load-more requests 3; its result arrives while loading, so
        // page becomes 3 and the data is appended. A refresh keeps page at 1 and replaces the
        // data.
        if (refreshMyLike.isLoading()) page++;
        RefreshHelper.finishRefrsh(refreshMyLike);
        // A null result is treated as empty, so a refresh with no data still clears the old rows.
        if (list == null) {
            list = new ArrayList<>();
        }
        if (page == 1) {
            myLikeAdapter.setNewData(list);
        } else {
            myLikeAdapter.addData(list);
        }


        // The check uses all adapter data, so an empty later page keeps the existing list visible.
        if (myLikeAdapter.getData().size() > 0) {
            showSuccessfulView();
        } else {
            showEmptyView();
            // The empty message is set on the tv_empty view inside the LoadSir layout.
            TextView emptyTv = mLoadService.getLoadLayout().findViewById(R.id.tv_empty);
            emptyTv.setText("暂无收藏~");
        }
    }


    private HintDialog.CallBack callBack = new HintDialog.CallBack() {
        @Override
        public void confirm() {
            WeakHashMap map = new WeakHashMap();
            // The item is looked up again by the stored index when the user confirms, not when the
            // long-press happened.
            final CollectProductBean bean = myLikeAdapter.getData().get(tipsDialog.getIndex());
            map.put("id", bean.getProduct_id());
            map.put("u_id", bean.getUser_id());
            // The request sends the product id, the bean's own user id and a collection_status of
            // "2".
            map.put("collection_status", "2");
            HttpManager.api.collection(map)
                    .compose(RxHelper.handleResult())
                    .subscribe(new DefaultSubscriber<String>(_getContext()) {

                        @Override
                        protected void _onNext(String s) {
                            ToastUtil.toastShortShow(getContext(), "取消收藏商品成功");
                            // The item picked at confirm is removed locally. page is not changed
                            // and nothing is reloaded.
                            myLikeAdapter.getData().remove(bean);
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
