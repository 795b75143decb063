/*
 * Shows product search results in a three-column grid and refreshes them whenever a keyword
 * arrives over the app-wide RxBus. initView binds the views and creates the presenter, and
 * initRecyclerView builds the list and adapter. initRxBus subscribes; each event with a non-empty
 * name is put into the shared request map and sent to the presenter, whose success callback
 * replaces the list contents. The presenter and adapter must exist before events or results
 * arrive, because the callbacks use them without null checks.
 */
package com.dravivia.shunchef.ui.mall.fragment;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.SizeUtils;
import com.dravivia.shunchef.R;
import com.dravivia.shunchef.base.AppBaseFragment;
import com.dravivia.shunchef.http.SchedulerTransformer;
import com.dravivia.shunchef.ui.mall.adapter.ProductAdapter;
import com.dravivia.shunchef.ui.mall.bean.ProductBean;
import com.dravivia.shunchef.ui.mall.contract.SearchProductContract;
import com.dravivia.shunchef.ui.mall.presenter.SearchProductPresenter;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.obnorex.commonlibrary.rxbus.RxBus;
import com.obnorex.commonlibrary.rxbus.RxBusEvent;
import com.obnorex.commonlibrary.util.MyLogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

import rx.functions.Action1;

public class SearchProductFragment extends AppBaseFragment<SearchProductContract.Presenter> implements SearchProductContract.View {
    @BindView(R.id.rv_search_product)
    RecyclerView rvSearchProduct;
    /**
     * Backing list owned by productAdapter; it is refilled in place rather than replaced, so the
     * adapter keeps seeing the same instance.
     */
    List<ProductBean>productList;
    ProductAdapter productAdapter;
    /**
     * Request parameters reused for every search; each event overwrites the single "keyword"
     * entry.
     */
    WeakHashMap<String,Object>map=new WeakHashMap<String, Object>();
    public SearchProductFragment() {
        super(R.layout.fragment_search_product);
    }

    @Override
    public void initView(View rootView) {
        ButterKnife.bind(this,rootView);
        mPresenter=new SearchProductPresenter(this);
    }

    @Override
    public void initRecyclerView() {
        productList=new ArrayList<>();
        productAdapter=new ProductAdapter(productList,getActivity());
        rvSearchProduct.setLayoutManager(new GridLayoutManager(getActivity(),3));
        rvSearchProduct.setAdapter(productAdapter);
        // Three spans to match the grid, with 7 dp gaps converted to pixels for the current screen
        // density.
        rvSearchProduct.addItemDecoration(new GridSpacingItemDecoration(3, SizeUtils.dp2px(7), false));
    }

    @Override
    public void initRxBus() {
        rxBusSubscription= RxBus.getDefault().toObservable(RxBusEvent.class)
                .compose(new SchedulerTransformer<RxBusEvent>())
                .subscribe(new Action1<RxBusEvent>() {
                    @Override
                    public void call(RxBusEvent rxBusEvent) {
                        // Events with a null or empty name are ignored, so no request is sent for
                        // a blank keyword.
                        if(!TextUtils.isEmpty(rxBusEvent.getName())){
                            MyLogUtil.e("搜索商品的触发：",rxBusEvent.getName());
                            map.put("keyword",rxBusEvent.getName());
                            mPresenter.searchProduct(map);
                        }
                    }
                });
    }

    @Override
    public void searchProductSuccess(List<ProductBean> product) {
        // Clearing before adding makes each result set replace the previous one; an empty result
        // leaves the grid empty.
        productList.clear();
        productList.addAll(product);
        productAdapter.notifyDataSetChanged();
    }

    @Override
    public void getHotSuccess(String[] split) {

    }
}
