/*
 * Backs the user search screen. searchUser sends the parameter map to SearchUserModel and passes
 * the returned user list to searchUserSuccess. The constructor sets up the recycler view and then
 * calls initRxBus, both before any search can run.
 */
package com.dravivia.shunchef.ui.mall.presenter;

import com.dravivia.shunchef.http.DefaultSubscriber;
import com.dravivia.shunchef.ui.home.bean.SearchUserListBean;
import com.dravivia.shunchef.ui.mall.contract.SearchUserContract;
import com.dravivia.shunchef.ui.mall.model.SearchUserModel;
import com.obnorex.commonlibrary.mvp.BasePresenerImpl;
import com.obnorex.commonlibrary.util.MyLogUtil;

import java.util.List;
import java.util.WeakHashMap;

public class SearchUserPresenter extends BasePresenerImpl<SearchUserContract.View> implements SearchUserContract.Presenter {

    SearchUserContract.Model model;

    public SearchUserPresenter(SearchUserContract.View mView) {
        this.mView = mView;
        this.model = new SearchUserModel();
        this.mView.initRecyclerView();
        this.mView.initRxBus();
    }

    @Override
    public void searchUser(WeakHashMap<String, Object> params) {
        model.searchUser(params, new DefaultSubscriber<List<SearchUserListBean>>(mView._getContext()) {
            @Override
            protected void _onNext(List<SearchUserListBean> list) {
                // The count is logged first, and the list then reaches the view unchanged. Errors
                // and completion are not passed on.
                MyLogUtil.e("搜索出来的用户:", "" + list.size());
                mView.searchUserSuccess(list);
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
