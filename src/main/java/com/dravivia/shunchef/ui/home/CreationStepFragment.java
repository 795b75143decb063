/*
 * Fragment that shows one creation's details: cover image, title, story, author, follow state,
 * ingredients, steps and tips. initView binds the views, creates the presenter and, if the
 * arguments carry a nonzero "id", asks the presenter to load details. The result comes back
 * through getCreationDetailsSuccess. That callback fills the text and image views and appends
 * materials and practice steps to the lists that initRecyclerView gave the two adapters. Those
 * lists must therefore exist before the callback runs.
 */
package com.dravivia.shunchef.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dravivia.shunchef.R;
import com.dravivia.shunchef.base.AppBaseFragment;
import com.dravivia.shunchef.ui.home.adapter.IngredientsAdapter;
import com.dravivia.shunchef.ui.home.adapter.StepAdapter;
import com.dravivia.shunchef.ui.home.bean.CreationDetailsBean;
import com.dravivia.shunchef.ui.home.contract.CreationStepContract;
import com.dravivia.shunchef.ui.home.presenter.CreationStepPresenter;
import com.dravivia.shunchef.ui.release.bean.MaterialBean;
import com.dravivia.shunchef.ui.release.bean.PracticeBean;
import com.makeramen.roundedimageview.RoundedImageView;
import com.obnorex.commonlibrary.util.ImageLoadUtil;

import java.util.ArrayList;
import java.util.List;

public class CreationStepFragment extends AppBaseFragment<CreationStepContract.Presenter> implements CreationStepContract.View {

    @BindView(R.id.iv_creation)
    ImageView ivCreation;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.tv_nick_name)
    TextView tvNickName;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_food_name)
    TextView tvFoodName;
    @BindView(R.id.rv_ingredients)
    RecyclerView rvIngredients;
    @BindView(R.id.rv_step)
    RecyclerView rvStep;
    @BindView(R.id.iv_avatar)
    RoundedImageView ivAvatar;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.tv_is_attention)
    TextView tvIsAttention;
    /**
     * Backing list shared with ingredientsAdapter. It is changed in place and the adapter is then
     * notified, rather than being handed a new list.
     */
    List<MaterialBean> ingreList;
    IngredientsAdapter ingredientsAdapter;
    List<PracticeBean> stepList;
    StepAdapter stepAdapter;
    /**
     * Creation id read from the fragment arguments. A value of 0 means none was supplied, and no
     * request is made.
     */
    int id;

    public CreationStepFragment() {
        super(R.layout.fragment_creation_step);
    }

    @Override
    public void initView(View view) {
        ButterKnife.bind(this, view);
        mPresenter = new CreationStepPresenter(this);
        // getArguments() must not be null, so the fragment has to be created with a Bundle. A
        // missing key yields 0.
        id = getArguments().getInt("id", 0);
        if (id != 0) {
            mPresenter.getCreationDetails(id);
        }
    }

    @Override
    public void initRecyclerView() {
        // The adapters keep these exact list objects, which are later filled in place. Assigning
        // new lists to these fields would leave the adapters showing the old ones.
        ingreList = new ArrayList<>();
        ingredientsAdapter = new IngredientsAdapter(ingreList, getActivity());
        rvIngredients.setAdapter(ingredientsAdapter);
        rvIngredients.setLayoutManager(new LinearLayoutManager(getActivity()));
        stepList = new ArrayList<>();
        stepAdapter = new StepAdapter(stepList, getActivity());
        rvStep.setAdapter(stepAdapter);
        rvStep.setLayoutManager(new LinearLayoutManager(getActivity()));
    }

    @Override
    public void getCreationDetailsSuccess(CreationDetailsBean bean) {
        // A null bean leaves every view unchanged.
        if (bean != null) {
            ImageLoadUtil.ImageLoad(getActivity(), bean.getShou_image(), ivCreation);
            tvTitle.setText(bean.getWorks_title());
            tvFoodName.setText(bean.getWorks_title());
            tvDesc.setText(bean.getWorks_story());
            tvNickName.setText(bean.getNickname());
            ImageLoadUtil.ImageLoad(getActivity(),bean.getAvatar(),ivAvatar);
            // Follow state arrives as a string. Only exactly "false" selects the grey not-followed
            // style; any other value selects the highlighted followed style. A null value throws
            // here.
            if (bean.getIs_attention().equals("false")) {
                tvIsAttention.setBackgroundResource(R.drawable.shape_my_focus_bg);
                tvIsAttention.setTextColor(getActivity().getResources().getColor(R.color.color_959595));
                tvIsAttention.setText("未关注");
            } else {
                tvIsAttention.setBackgroundResource(R.drawable.shape_creation_attention);
                tvIsAttention.setTextColor(getActivity().getResources().getColor(R.color.color_fd154a));
                tvIsAttention.setText("已关注");
            }
            // addAll appends to whatever the lists already hold. notifyDataSetChanged then redraws
            // each whole list.
            ingreList.addAll(bean.getMaterial());
            ingredientsAdapter.notifyDataSetChanged();
            stepList.addAll(bean.getPractice());
            stepAdapter.notifyDataSetChanged();
            tvTips.setText(bean.getDescription());
        }
    }
}
