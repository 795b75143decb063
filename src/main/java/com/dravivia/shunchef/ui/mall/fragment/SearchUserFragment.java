/*
 * Shows user search results in a vertical list and searches whenever a non-empty name arrives over
 * the app-wide RxBus. The latest keyword is kept in key, so tapping the empty-results view repeats
 * the same search through the shared request map. The presenter is created in initView and is used
 * by both the RxBus callback and the empty view's click listener, so initView must run before
 * either fires.
 */
package com.dravivia.shunchef.ui.mall.fragment;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dravivia.shunchef.R;
import com.dravivia.shunchef.base.AppBaseFragment;
import com.dravivia.shunchef.http.SchedulerTransformer;
import com.dravivia.shunchef.ui.home.adapter.UserAdapter;
import com.dravivia.shunchef.ui.home.bean.SearchUserListBean;
import com.dravivia.shunchef.ui.mall.contract.SearchUserContract;
import com.dravivia.shunchef.ui.mall.presenter.SearchUserPresenter;
import com.obnorex.commonlibrary.rxbus.RxBus;
import com.obnorex.commonlibrary.rxbus.RxBusEvent;
import com.obnorex.commonlibrary.util.MyLogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

import rx.functions.Action1;

public class SearchUserFragment extends AppBaseFragment<SearchUserContract.Presenter> implements SearchUserContract.View {
    @BindView(R.id.rv_search_user)
    RecyclerView rvSearchUser;
    List<SearchUserListBean>mList;
    UserAdapter adapter;
    WeakHashMap<String, Object> map=new WeakHashMap<String, Object>();
    /**
     * Last keyword received; it is set before each search so that the empty view's retry sends the
     * same term.
     */
    private String key;
    private View notDataView;

    public SearchUserFragment() {
        super(R.layout.fragment_search_user);
    }

    @Override
    public void initView(View rootView) {
        ButterKnife.bind(this,rootView);
        mPresenter = new SearchUserPresenter(this);
    }

    @Override
    public void initRecyclerView() {
        mList = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getMe());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        rvSearchUser.setLayoutManager(layoutManager);
        // With nested scrolling off, the list does not dispatch nested scroll events to a
        // scrolling parent.
        rvSearchUser.setNestedScrollingEnabled(false);
        adapter = new UserAdapter(R.layout.search_user_item, mList);
        rvSearchUser.setAdapter(adapter);
        // Inflated against the RecyclerView's parent only for its layout params; attachToRoot is
        // false, so it is not shown until setEmptyView.
        notDataView = getLayoutInflater().inflate(R.layout.inflate_empty_view, (ViewGroup) rvSearchUser.getParent(), false);
        notDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reuses key; the empty view is attached only after a search result, so key
                // already holds the searched term by then.
                map.put("keywords",key);
                mPresenter.searchUser(map);
            }
        });
    }

    @Override
    public void initRxBus() {
        rxBusSubscription= RxBus.getDefault().toObservable(RxBusEvent.class)
                .compose(new SchedulerTransformer<RxBusEvent>())
                .subscribe(new Action1<RxBusEvent>() {
                    @Override
                    public void call(RxBusEvent rxBusEvent) {
                        if(!TextUtils.isEmpty(rxBusEvent.getName())){
                            MyLogUtil.e("搜索用户的触发：",rxBusEvent.getName());
                            key = rxBusEvent.getName();
                            map.put("keywords",rxBusEvent.getName());
                            mPresenter.searchUser(map);
                        }
                    }
                });
    }

    @Override
    public void searchUserSuccess(List<SearchUserListBean> list) {
        // Example: three users are handed straight to the adapter; a null or zero-size list
        // instead clears mList, passes it to the adapter and shows notDataView.
        if (list != null && list.size() > 0) {
            adapter.replaceData(list);
        }else {
            mList.clear();
            adapter.replaceData(mList);
            adapter.setEmptyView(notDataView);
            adapter.notifyDataSetChanged();
        }
    }
}
