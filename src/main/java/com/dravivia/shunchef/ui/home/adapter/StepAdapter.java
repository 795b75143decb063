/*
 * Shows a recipe's steps in a RecyclerView, one item_add_step row per PracticeBean, and uses
 * ButterKnife to bind the row views in ViewHolder. onCreateViewHolder inflates rows, and
 * onBindViewHolder fills each one from list at the same position with a label, an image loaded
 * from a URL and a description. The list is held by reference, so getItemCount and binding always
 * read its current contents.
 */
package com.dravivia.shunchef.ui.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dravivia.shunchef.R;
import com.dravivia.shunchef.ui.release.bean.PracticeBean;
import com.makeramen.roundedimageview.RoundedImageView;
import com.obnorex.commonlibrary.util.ImageLoadUtil;

import java.util.List;

public class StepAdapter extends RecyclerView.Adapter<StepAdapter.ViewHolder> {
    private List<PracticeBean> list;
    private Context context;
    private LayoutInflater inflater;

    /**
     * The inflater is built once from the given context and reused for every row.
     */
    public StepAdapter(List<PracticeBean> list, Context mContext) {
        this.list = list;
        this.context = mContext;
        inflater = LayoutInflater.from(mContext);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Passing false lets the parent's layout params apply without attaching the row, which
        // RecyclerView attaches itself.
        View rootView = inflater.inflate(R.layout.item_add_step, viewGroup, false);
        return new ViewHolder(rootView);
    }

    /**
     * The label joins the step text with getPractice_sort, so a sort value of 2 shows as "步骤2".
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        //绑定步骤
        viewHolder.tvStep.setText("步骤" + list.get(i).getPractice_sort());
        //设置步骤上传图片
        ImageLoadUtil.ImageLoad(viewHolder.ivStep.getContext(), list.get(i).getSource_url(), viewHolder.ivStep);
        //设置描述
        viewHolder.etStepIntro.setText(list.get(i).getDesc());
        // Turning off both focus flags makes the description display-only, so the user cannot edit
        // it in this list.
        viewHolder.etStepIntro.setFocusableInTouchMode(false);
        viewHolder.etStepIntro.setFocusable(false);
    }


    @Override
    public int getItemCount() {
        // list must be non-null, since its size is read directly here.
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_step)
        TextView tvStep;
        @BindView(R.id.iv_step)
        RoundedImageView ivStep;
        @BindView(R.id.et_step_intro)
        EditText etStepIntro;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
