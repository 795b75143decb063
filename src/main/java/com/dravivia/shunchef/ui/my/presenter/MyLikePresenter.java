/*
 * Loads paged lists of liked entries and collected products for the current user. Each method
 * builds its own request map from the page number and the uid read through SPUtil. The page also
 * decides which indicator to close: page 1 counts as a refresh, any other page as a load-more.
 * Liked entries go through MyLikeModel, while collected products are requested directly from
 * HttpManager.api and unwrapped with RxHelper.handleResult.
 */
package com.dravivia.shunchef.ui.my.presenter;

import com.dravivia.shunchef.api.HttpManager;
import com.dravivia.shunchef.bean.CollectProductBean;
import com.dravivia.shunchef.http.DefaultSubscriber;
import com.dravivia.shunchef.http.RxHelper;
import com.dravivia.shunchef.ui.my.bean.MyListBean;
import com.dravivia.shunchef.ui.my.contract.MyLikeContract;
import com.dravivia.shunchef.ui.my.model.MyLikeModel;
import com.dravivia.shunchef.util.SPUtil;
import com.obnorex.commonlibrary.mvp.BasePresenerImpl;

import java.util.List;
import java.util.WeakHashMap;

public class MyLikePresenter extends BasePresenerImpl<MyLikeContract.View> implements MyLikeContract.Presenter {

    /**
     * Created at declaration, so it exists before the constructor runs; the constructor only
     * stores the view.
     */
    MyLikeContract.Model model = new MyLikeModel();

    public MyLikePresenter(MyLikeContract.View mView) {
        this.mView = mView;
    }

    @Override
    public void getMyLikeList(int page) {
        // Both values are sent as strings: page 2 with a stored uid of 57 gives pages="2" and
        // u_id="57".
        WeakHashMap<String, String> map = new WeakHashMap<>();
        map.put("pages", page + "");
        map.put("u_id", SPUtil.getInt("uid") + "");
        model.getMyLikeList(map, new DefaultSubscriber<List<MyListBean>>(mView._getContext()) {
            @Override
            protected void _onNext(List<MyListBean> myListBeans) {
                mView.getMyLikeListSuccess(myListBeans);
            }

            @Override
            protected void _onError(Throwable e) {
                // page is checked inside the callback. Page 1 closes the refresh indicator, and
                // any other value, such as 3 or 0, closes load-more. The same choice is made on
                // completion, so the indicator is closed either way.
                if (page == 1) {
                    mView.finishRefresh();
                } else {
                    mView.finishLoadMore();
                }
            }

            @Override
            protected void _onCompleted() {
                if (page == 1) {
                    mView.finishRefresh();
                } else {
                    mView.finishLoadMore();
                }
            }
        });
    }

    @Override
    public void getMyCollectProduct(final int page) {
        // Same map as getMyLikeList: the page and the stored uid, both as strings.
        WeakHashMap<String, String> map = new WeakHashMap<>();
        map.put("pages", page + "");
        map.put("u_id", SPUtil.getInt("uid") + "");
        // Skips the model: the call goes straight to HttpManager.api, and handleResult turns the
        // response into List<CollectProductBean>. This subscriber is built from the view itself
        // rather than from its context.
        HttpManager.api.getProductCollect(map).compose(RxHelper.<List<CollectProductBean>>handleResult()).subscribe(new DefaultSubscriber<List<CollectProductBean>>(mView) {
            @Override
            protected void _onNext(List<CollectProductBean> collectProductBeen) {
                mView.getMyCollectProductSuccess(collectProductBeen);
            }

            @Override
            protected void _onError(Throwable e) {
                // Same page rule as above: page 1 ends the refresh, and any other page ends
                // load-more.
                if (page == 1) {
                    mView.finishRefresh();
                } else {
                    mView.finishLoadMore();
                }
            }

            @Override
            protected void _onCompleted() {
                if (page == 1) {
                    mView.finishRefresh();
                } else {
                    mView.finishLoadMore();
                }
            }
        });

    }

    @Override
    public void getMyLikeProductList(final int page) {
        // Builds the same pages and u_id map as the other two methods.
        WeakHashMap<String, String> map = new WeakHashMap<>();
        map.put("pages", page + "");
        map.put("u_id", SPUtil.getInt("uid") + "");
        // Same model call and same success callback as getMyLikeList, so results arrive through
        // getMyLikeListSuccess here as well.
        model.getMyLikeList(map, new DefaultSubscriber<List<MyListBean>>(mView._getContext()) {
            @Override
            protected void _onNext(List<MyListBean> myListBeans) {
                mView.getMyLikeListSuccess(myListBeans);
            }

            @Override
            protected void _onError(Throwable e) {
                // The indicator is chosen from page exactly as in getMyLikeList, on error and
                // again on completion.
                if (page == 1) {
                    mView.finishRefresh();
                } else {
                    mView.finishLoadMore();
                }
            }

            @Override
            protected void _onCompleted() {
                if (page == 1) {
                    mView.finishRefresh();
                } else {
                    mView.finishLoadMore();
                }
            }
        });

    }
}
