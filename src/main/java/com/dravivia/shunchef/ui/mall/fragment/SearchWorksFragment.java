/*
 * Shows works search results in a two-column grid and searches whenever a non-empty name arrives
 * over the app-wide RxBus. The keyword goes into the shared request map under "keywords", and the
 * presenter runs the search. searWorksSuccess then copies the returned items into the list the
 * adapter already holds. initView must create the presenter before any event arrives.
 */
package com.dravivia.shunchef.ui.mall.fragment;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dravivia.shunchef.R;
import com.dravivia.shunchef.base.AppBaseFragment;
import com.dravivia.shunchef.http.SchedulerTransformer;
import com.dravivia.shunchef.ui.home.adapter.HomeAdapter;
import com.dravivia.shunchef.ui.home.bean.HomeBean;
import com.dravivia.shunchef.ui.mall.contract.SearchWorksContract;
import com.dravivia.shunchef.ui.mall.presenter.SearchWorksPresenter;
import com.obnorex.commonlibrary.rxbus.RxBus;
import com.obnorex.commonlibrary.rxbus.RxBusEvent;
import com.obnorex.commonlibrary.util.DividerGridItemDecoration;
import com.obnorex.commonlibrary.util.MyLogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

import rx.functions.Action1;

public class SearchWorksFragment extends AppBaseFragment<SearchWorksContract.Presenter> implements SearchWorksContract.View {
    @BindView(R.id.rv_search_works)
    RecyclerView rvSearchWorks;

    HomeAdapter homeAdapter;
    /**
     * Owned by homeAdapter; it is refreshed in place so the adapter keeps the same list instance.
     */
    List<HomeBean> list;
    WeakHashMap<String, Object> map=new WeakHashMap<String, Object>();
    public SearchWorksFragment() {
        super(R.layout.fragment_search_works);
    }


    @Override
    public void initView(View rootView) {
        ButterKnife.bind(this,rootView);
        mPresenter=new SearchWorksPresenter(this);

    }

    @Override
    public void initRecyclerView() {
        list=new ArrayList<>();
        homeAdapter = new HomeAdapter(list, getActivity());
        rvSearchWorks.setAdapter(homeAdapter);
        rvSearchWorks.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        // Passes a white colour to the divider decoration drawn between grid cells.
        rvSearchWorks.addItemDecoration(new DividerGridItemDecoration(getActivity(), 1, 4, Color.rgb(255, 255, 255)));
    }

    @Override
    public void initRxBus() {
        rxBusSubscription= RxBus.getDefault().toObservable(RxBusEvent.class)
                .compose(new SchedulerTransformer<RxBusEvent>())
                .subscribe(new Action1<RxBusEvent>() {
                    @Override
                    public void call(RxBusEvent rxBusEvent) {
                        // Blank or null names are skipped, so no empty search is sent.
                        if(!TextUtils.isEmpty(rxBusEvent.getName())){
                            MyLogUtil.e("搜索作品的触发：",rxBusEvent.getName());
                            // Each event overwrites the previous keyword, so the map holds only
                            // the latest term.
                            map.put("keywords",rxBusEvent.getName());
                            mPresenter.searchWorks(map);
                        }
                    }
                });
    }

    @Override
    public void searWorksSuccess(List<HomeBean> list) {
        this.list.clear();
        this.list.addAll(list);
        homeAdapter.notifyDataSetChanged();
    }
}
