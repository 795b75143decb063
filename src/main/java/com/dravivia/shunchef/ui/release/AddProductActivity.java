/*
 * Hosts the mall product list fragment in choice mode and turns the user's pick into an activity
 * result for the caller. initView builds the fragment with an "isChoice" argument and registers a
 * selection callback, then swaps the fragment into fl_container. A picked product sends its id and
 * name back under result code 10087 and closes the screen. A null pick closes it without setting a
 * result.
 */
package com.dravivia.shunchef.ui.release;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.dravivia.shunchef.R;
import com.dravivia.shunchef.base.AppBaseActivity;
import com.dravivia.shunchef.ui.GlobalContract;
import com.dravivia.shunchef.ui.mall.bean.ProductBean;
import com.dravivia.shunchef.ui.mall.fragment.MallFragment;
import com.dravivia.shunchef.ui.my.bean.LabelBean;
import com.dravivia.shunchef.ui.release.adapter.ChoiceProductAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class AddProductActivity extends AppBaseActivity<GlobalContract.Presenter> implements GlobalContract.View {
    private RecyclerView rv;
    private SmartRefreshLayout refresh;
    List<LabelBean> tabs = new ArrayList<>();
    private ChoiceProductAdapter productAdapter;
    private int page;
    private ProductBean productBean;

    /**
     * The container layout supplies fl_container, which initView fills with the fragment.
     */
    public AddProductActivity() {
        super(R.layout.activity_container);
    }

    @Override
    public void initView() {
        MallFragment fragment = new MallFragment();
        Bundle bundle = new Bundle();
        // Arguments have to be set before the fragment is committed, so the flag is in place when
        // the fragment reads it.
        bundle.putBoolean("isChoice", true);
        fragment.setArguments(bundle);
        // The mall list works in choice mode; the picked product is returned to the caller
        fragment.setSelectLister(productBean -> {
            if (productBean != null) {
                Intent intent = new Intent();
                intent.putExtra("id", productBean.getId());
                intent.putExtra("name", productBean.getName());
                // The caller tells this result apart by 10087 and reads the extras by the keys
                // "id" and "name", so both must match on the receiving side.
                setResult(10087, intent);
                finish();
            } else {
                // No setResult call here, so the caller gets the activity's default cancelled
                // result with no extras.
                finish();
            }
        });

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.fl_container, fragment);
        // Lets the replace go through even after the activity has saved its state, at the cost
        // that the change may be lost on restore.
        fragmentTransaction.commitAllowingStateLoss();
    }

    private void initTitleBar() {
    }

    /**
     * Required by GlobalContract.View; this activity does nothing with the list.
     */
    @Override
    public void getProductListSuccess(List<ProductBean> list) {
    }


}
