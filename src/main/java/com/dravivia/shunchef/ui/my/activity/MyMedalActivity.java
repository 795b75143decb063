/*
 * Shows the user's medal list. initView binds the views, shows a one-time hint dialog, wires the
 * list and its adapter, then asks the SetPresenter for medals. The reply arrives in
 * onGetUserMedalSuccess and fills the adapter. Tapping a row's apply button opens
 * ApplyMedalActivity with that medal in the "data" extra.
 */
package com.dravivia.shunchef.ui.my.activity;

import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dravivia.shunchef.R;
import com.dravivia.shunchef.base.AppBaseActivity;
import com.dravivia.shunchef.bean.MedalBean;
import com.dravivia.shunchef.ui.my.adapter.MedalAdapter;
import com.dravivia.shunchef.ui.my.contract.SetContract;
import com.dravivia.shunchef.ui.my.presenter.SetPresenter;
import com.dravivia.shunchef.util.SPUtil;
import com.dravivia.shunchef.util.TitleUtils;
import com.dravivia.shunchef.view.DarenHintDialog;

import java.util.List;

public class MyMedalActivity extends AppBaseActivity<SetContract.Presenter> implements SetContract.View {

    @BindView(R.id.rv_medal)
    RecyclerView rv_medal;
    private MedalAdapter adapter;

    public MyMedalActivity() {
        super(R.layout.activity_my_medal);
    }

    @Override
    public void initView() {

        ButterKnife.bind(this);

        // The hint shows only while the stored flag is true, and writing false right after showing
        // it means later visits skip the dialog.
        if (SPUtil.getBoolean("FIRST_TO_MEDAL")){

            DarenHintDialog dialog = new DarenHintDialog(this);
            dialog.show();
            SPUtil.saveboolean("FIRST_TO_MEDAL",false);
        }

        // The presenter and adapter must both exist before getMedalList runs at the end, since the
        // reply goes straight into the adapter.
        mPresenter = new SetPresenter(this);
        rv_medal.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MedalAdapter();
        adapter.setOnItemChildClickListener((adapter, view, i) -> {

            switch (view.getId()){
                case R.id.tv_apply:
                    Intent intent = new Intent(MyMedalActivity.this, ApplyMedalActivity.class);
                    // The cast relies on the adapter holding MedalBean rows, and i is the tapped
                    // row's position.
                    intent.putExtra("data", (MedalBean) adapter.getData().get(i));
                    startActivity(intent);
                    break;
            }
        });
        rv_medal.setAdapter(adapter);
        mPresenter.getMedalList();
    }

    @Override
    public void onGetUserMedalSuccess(List<MedalBean> dataDTOList) {
        // A null or empty reply leaves whatever the adapter already shows instead of clearing it.
        if (dataDTOList!=null&&dataDTOList.size()>0){
            adapter.setNewData(dataDTOList);
        }
    }

    @Override
    public void initTitleBar() {
        TitleUtils.initTitle(this,"我的勋章");
    }


}
