/*
 * Shows a horizontal strip of product classes and opens a class's product listing when one is
 * tapped. The list and the choice flag arrive through setData and setIsChoice. The adapter is
 * built from whatever data holds when initView runs, so setData must come first. isChoice is read
 * only at tap time and is passed on with the class id and name.
 */
package com.dravivia.shunchef.ui.mall.fragment;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravivia.shunchef.R;
import com.dravivia.shunchef.ui.mall.activity.CommodityTypeActivity;
import com.dravivia.shunchef.ui.mall.adapter.ProductClassAdapter;
import com.dravivia.shunchef.ui.mall.bean.MallProductClassBean;
import com.obnorex.commonlibrary.base.BaseFragment;

import java.util.List;

public class ClassFragment extends BaseFragment {
    private ProductClassAdapter productClassAdapter;
    private List<MallProductClassBean> data;
    private boolean isChoice;
    public ClassFragment() {
        super(R.layout.fragment_class);
    }

    @Override
    public void initView(View view) {
        RecyclerView rv_class = view.findViewById(R.id.rv_class);

        productClassAdapter = new ProductClassAdapter(data);
        productClassAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Entries with id -1 do not navigate. Any other tap starts CommodityTypeActivity
                // with the extras cid, name and isChoice.
                if (productClassAdapter.getData().get(position).getId() != -1){
                    Intent it = new Intent(getContext(), CommodityTypeActivity.class);
                    it.putExtra("cid", productClassAdapter.getData().get(position).getId());
                    it.putExtra("name", productClassAdapter.getData().get(position).getName());
                    it.putExtra("isChoice",isChoice);
                    startActivity(it);
                }
            }
        });

        LinearLayoutManager lm = new LinearLayoutManager(getContext());
        lm.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_class.setLayoutManager(lm);
        rv_class.setAdapter(productClassAdapter);
    }

    /**
     * Only replaces the field: once initView has run, the adapter keeps the list it was built
     * with, so a later call does not change what is shown.
     */
    public void setData(List<MallProductClassBean> data) {
        this.data = data;
    }

    public void setIsChoice(boolean isChoice) {
        this.isChoice = isChoice;
    }
}
