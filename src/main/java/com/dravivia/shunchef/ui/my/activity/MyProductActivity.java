/*
 * Shows the user's products in the shared list layout and opens a product's details on tap.
 * initView sets the title, creates the GlobalPresenter, finds the refresh layout and list by id,
 * and requests the list. The presenter answers in getMyProductSuccess, which stops the refresh
 * spinner and fills the adapter. A pull-to-refresh repeats the same unpaged request, and load-more
 * is switched off.
 */
package com.dravivia.shunchef.ui.my.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravivia.shunchef.R;
import com.dravivia.shunchef.base.AppBaseActivity;
import com.dravivia.shunchef.bean.MyProductBean;
import com.dravivia.shunchef.helper.CustomRefreshListener;
import com.dravivia.shunchef.helper.OpenHelper;
import com.dravivia.shunchef.helper.RefreshHelper;
import com.dravivia.shunchef.ui.GlobalContract;
import com.dravivia.shunchef.ui.GlobalPresenter;
import com.dravivia.shunchef.ui.mall.activity.ProductDetailsActivity;
import com.dravivia.shunchef.ui.my.adapter.MyProductAdapter;
import com.dravivia.shunchef.util.TitleUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.List;

public class MyProductActivity extends AppBaseActivity<GlobalContract.Presenter> implements GlobalContract.View {

    private SmartRefreshLayout refresh;
    private RecyclerView rv;
    private MyProductAdapter adapter;

    public MyProductActivity() {
        super(R.layout.activity_global_list);
    }
    @Override
    public void initView() {

        // The title is set here directly through the private initTitleBar.
        initTitleBar();
        mPresenter = new GlobalPresenter(this);

        // Views are looked up by id because this class has no BindView fields, so these ids must
        // exist in the shared list layout.
        refresh = findViewById(R.id.refresh);
        rv = findViewById(R.id.rv);

        // Gives the list a light gray background behind the rows.
        rv.setBackgroundColor(Color.parseColor("#F6F6F6"));
        rv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MyProductAdapter();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int i) {

                Intent intent = new Intent(getMe(), ProductDetailsActivity.class);
                // The product id travels to the details screen in the "id" extra.
                intent.putExtra("id",((MyProductBean)adapter.getData().get(i)).getId());
                OpenHelper.startActivity(getMe(), intent);
            }
        });
        rv.setAdapter(adapter);

        RefreshHelper.initRefreshLayout(refresh, new CustomRefreshListener() {
            @Override
            public void _onRefresh(RefreshLayout refreshLayout) {

                mPresenter.getMyProductList();
            }

            @Override
            public void _onLoadMore(RefreshLayout refreshLayout) {

            }
        });
        // Load-more is turned off after RefreshHelper sets up the layout, so the empty _onLoadMore
        // is not triggered.
        refresh.setEnableLoadMore(false);
        mPresenter.getMyProductList();
    }

    @Override
    public void getMyProductSuccess(List<MyProductBean> dataDTOList) {

        // finishRefresh also runs for the first load, which started without a pull.
        refresh.finishRefresh();
        // A null reply keeps the current rows, while an empty list replaces them with nothing.
        if (dataDTOList!=null) {
            adapter.setNewData(dataDTOList);
        }
    }


    private void initTitleBar() {
        TitleUtils.initTitle(MyProductActivity.this, "我的商品");
    }

}
