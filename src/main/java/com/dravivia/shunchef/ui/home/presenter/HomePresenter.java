/*
 * Connects the home view to HomeModel for the content list, per-type lists, category types and
 * video banners. The constructor prepares the view's event bus, list and refresh layout before any
 * request. Each request method then wraps the view's context in a DefaultSubscriber and forwards
 * results to the view. The list requests come in pairs that share a model call and success
 * callback. They differ only in whether they end the pull-to-refresh or the load-more indicator.
 */
package com.dravivia.shunchef.ui.home.presenter;

import com.dravivia.shunchef.http.DefaultSubscriber;
import com.dravivia.shunchef.ui.home.bean.HomeBean;
import com.dravivia.shunchef.ui.home.bean.HomeTypeListBean;
import com.dravivia.shunchef.ui.home.contract.HomeContract;
import com.dravivia.shunchef.ui.home.model.HomeModel;
import com.dravivia.shunchef.ui.mall.bean.MallBannerBean;
import com.obnorex.commonlibrary.mvp.BasePresenerImpl;

import java.util.List;
import java.util.WeakHashMap;

public class HomePresenter extends BasePresenerImpl<HomeContract.View> implements HomeContract.Presenter {

    HomeContract.Model model;

    /**
     * initRxBus runs before the model exists, and the list and refresh layout are set up
     * afterwards. All three finish before any request can be made.
     */
    public HomePresenter(HomeContract.View mView) {
        this.mView = mView;
        this.mView.initRxBus();
        this.model = new HomeModel();
        this.mView.initRecyclerView();
        this.mView.initRefreshLayout();
    }

    @Override
    public void getHomeList(WeakHashMap<String, Object> weakHashMap) {

        model.getHomeList(weakHashMap, new DefaultSubscriber<List<HomeBean>>(mView._getContext()) {
            @Override
            protected void _onNext(List<HomeBean> homeBeans) {
                mView.getHomeListSuccess(homeBeans);
            }

            @Override
            protected void _onCompleted() {
                // Finishing the refresh on both completion and error means the pull-to-refresh
                // indicator stops whether or not the request succeeds.
                mView.finishRefresh();
            }

            @Override
            protected void _onError(Throwable e) {
                mView.finishRefresh();
            }
        });
    }
    @Override
    public void loadMoreHomeList(WeakHashMap<String, Object> weakHashMap) {

        // Same model call as getHomeList, and any paging value must already be in the caller's
        // map, since nothing is added here. Items reach the same getHomeListSuccess callback, so
        // nothing here tells the view whether they are a refresh or an appended page.
        model.getHomeList(weakHashMap, new DefaultSubscriber<List<HomeBean>>(mView._getContext()) {
            @Override
            protected void _onNext(List<HomeBean> homeBeans) {
                mView.getHomeListSuccess(homeBeans);
            }

            @Override
            protected void _onCompleted() {
                // Completion and error both end load-more, so the indicator stops however this
                // request ends.
                mView.finishLoadMore();
            }

            @Override
            protected void _onError(Throwable e) {
                mView.finishLoadMore();
            }
        });
    }


    @Override
    public void getHomeTypeList(WeakHashMap<String, Object> weakHashMap) {
        // Per-type list: success goes to getHomeTypeListSuccess. As with getHomeList, the refresh
        // indicator is finished on completion or error.
        model.getHomeTypeList(weakHashMap, new DefaultSubscriber<List<HomeBean>>(mView._getContext()) {
            @Override
            protected void _onNext(List<HomeBean> homeBeans) {
                mView.getHomeTypeListSuccess(homeBeans);
            }

            @Override
            protected void _onCompleted() {
                mView.finishRefresh();
            }

            @Override
            protected void _onError(Throwable e) {
               mView.finishRefresh();
            }
        });
    }

    @Override
    public void loadMoreHomeTypeList(WeakHashMap<String, Object> weakHashMap) {
        // Load-more counterpart of getHomeTypeList; it ends the load-more indicator instead of the
        // refresh one.
        model.getHomeTypeList(weakHashMap, new DefaultSubscriber<List<HomeBean>>(mView._getContext()) {
            @Override
            protected void _onNext(List<HomeBean> homeBeans) {
                mView.getHomeTypeListSuccess(homeBeans);
            }

            @Override
            protected void _onCompleted() {
                mView.finishLoadMore();
            }

            @Override
            protected void _onError(Throwable e) {
              mView.finishLoadMore();
            }
        });
    }

    @Override
    public void getHomeType() {
        // Category types touch no indicator. Completion and errors are ignored, so on failure the
        // view simply receives nothing.
        model.getHomeType(new DefaultSubscriber<List<HomeTypeListBean>>(mView._getContext()) {
            @Override
            protected void _onNext(List<HomeTypeListBean> homeTypeListBeans) {
                mView.getHomeType(homeTypeListBeans);
            }

            @Override
            protected void _onCompleted() {

            }

            @Override
            protected void _onError(Throwable e) {

            }
        });
    }

    @Override
    public void getVideoBanner() {
        // Banner results go to getVideoBannerSuccess; as with the types, a failed request leaves
        // the view unchanged.
        model.getVideoBanner(new DefaultSubscriber<List<MallBannerBean>>(mView._getContext()) {
            @Override
            protected void _onNext(List<MallBannerBean> mallBannerBeans) {
                mView.getVideoBannerSuccess(mallBannerBeans);
            }

            @Override
            protected void _onCompleted() {

            }

            @Override
            protected void _onError(Throwable e) {

            }
        });
    }
}
