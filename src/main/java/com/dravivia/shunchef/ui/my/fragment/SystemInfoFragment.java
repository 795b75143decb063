/*
 * Sets up a vertical RecyclerView showing a SystemInfoAdapter over a list it creates, and attaches
 * a SystemInfoPresenter when the view is initialised.
 */
package com.dravivia.shunchef.ui.my.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dravivia.shunchef.R;
import com.dravivia.shunchef.base.AppBaseFragment;
import com.dravivia.shunchef.ui.my.adapter.SystemInfoAdapter;
import com.dravivia.shunchef.ui.my.contract.SystemInfoContract;
import com.dravivia.shunchef.ui.my.presenter.SystemInfoPresenter;

import java.util.ArrayList;
import java.util.List;

public class SystemInfoFragment extends AppBaseFragment<SystemInfoContract.Presenter> implements SystemInfoContract.View {

    @BindView(R.id.rv_system_info)
    RecyclerView rvSystemInfo;

    SystemInfoAdapter systemInfoAdapter;
    private List<String> list;

    public SystemInfoFragment() {
        super(R.layout.fragment_system_info);
    }

    @Override
    public void initView(View view) {
        // The RecyclerView is bound and the presenter created here, before anything below uses
        // them.
        ButterKnife.bind(this, view);
        mPresenter = new SystemInfoPresenter(this);
    }


    /**
     * This fragment binds no refresh layout, so this hook does nothing.
     */
    @Override
    public void initRefreshLayout() {

    }



    @Override
    public void initRecyclerView() {

        // The adapter receives this list, which starts empty.
        list= new ArrayList<>();

        systemInfoAdapter=new SystemInfoAdapter(list,getActivity());
        rvSystemInfo.setAdapter(systemInfoAdapter);

        // A LinearLayoutManager with default settings arranges the rows vertically.
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(getActivity());
        rvSystemInfo.setLayoutManager(linearLayoutManager);

    }



}
