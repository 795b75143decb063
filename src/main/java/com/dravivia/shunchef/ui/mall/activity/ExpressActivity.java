/*
 * Shows a screen built from activity_express with four header views and a vertical list; initView
 * binds the views and fills the RecyclerView through ExpressAdapter using item_express rows.
 */
package com.dravivia.shunchef.ui.mall.activity;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dravivia.shunchef.R;
import com.dravivia.shunchef.base.AppBaseActivity;
import com.dravivia.shunchef.ui.mall.adapter.ExpressAdapter;
import com.dravivia.shunchef.ui.mall.bean.MallBannerBean;
import com.dravivia.shunchef.ui.mall.contract.ExpressContract;

import java.util.ArrayList;
import java.util.List;

public class ExpressActivity extends AppBaseActivity<ExpressContract.Presenter> implements ExpressContract.View {


    @BindView(R.id.iv_express)
    ImageView ivExpress;
    @BindView(R.id.tv_express_name)
    TextView tvExpressName;
    @BindView(R.id.tv_express_phone)
    TextView tvExpressPhone;

    @BindView(R.id.tv_express_no)
    TextView tvExpressNo;


    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;


    public ExpressActivity() {
        super(R.layout.activity_express);
    }

    @Override
    public void initView() {
        // Binding comes first, since recyclerView stays null until ButterKnife fills it from the
        // layout.
        ButterKnife.bind(this);

        // The list holds the Integers 0 to 9, so the adapter gets ten rows.
        List<Object> list=new ArrayList<>();
        for(int i=0;i<10;i++){
            list.add(i);
        }

        // Without a layout manager RecyclerView lays out no rows; this one stacks them in one
        // vertical column.
        recyclerView.setLayoutManager(new LinearLayoutManager(getMe()));
        recyclerView.setAdapter(new ExpressAdapter(R.layout.item_express,list));
    }

    @Override
    public void getExpressSuccess(List<MallBannerBean> data) {

    }



}
