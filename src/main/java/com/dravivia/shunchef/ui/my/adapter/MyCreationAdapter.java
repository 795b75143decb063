/*
 * Shows the user's works as thumbnail rows with a review-status band, opens a work's details on
 * tap, and lets the owner delete it with a long press. A long press stores the row index in the
 * HintDialog and shows it. Confirming reads that index back, calls deleteWorks on an IO thread,
 * and then, on the main thread, removes the work and refreshes the list. The confirm callback and
 * binding read the same list object the caller passed in.
 */
package com.dravivia.shunchef.ui.my.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dravivia.shunchef.R;
import com.dravivia.shunchef.api.HttpManager;
import com.dravivia.shunchef.helper.OpenHelper;
import com.dravivia.shunchef.http.BaseModel;
import com.dravivia.shunchef.ui.home.HomeDetails2Activity;
import com.dravivia.shunchef.ui.home.bean.HomeBean;
import com.dravivia.shunchef.ui.liveroom.util.MessageDialog;
import com.dravivia.shunchef.util.SPUtil;
import com.dravivia.shunchef.view.HintDialog;
import com.obnorex.commonlibrary.util.ImageLoadUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MyCreationAdapter extends RecyclerView.Adapter<MyCreationAdapter.ViewHolder> {


    private List<HomeBean> list;
    private Context context;
    private LayoutInflater inflater;

    public MyCreationAdapter(List<HomeBean> list, Context context) {
        this.list = list;
        this.context = context;
        inflater = LayoutInflater.from(context);
        // Created once per adapter and reused by every rejected row to show its reason.
        mMessageDialogWithTitle=new MessageDialog(context,true);
        // The callback reads tipsDialog only when confirm runs, which is after the constructor has
        // assigned it.
        tipsDialog = new HintDialog(context, new HintDialog.CallBack() {
            @Override
            public void confirm() {
                // Reads the index stored by the long press. Here list is the constructor
                // parameter, which is the same object as the field.
                final HomeBean target = list.get(tipsDialog.getIndex());
                HttpManager.api
                        .deleteWorks(target.getWorks_id())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<BaseModel<String>>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                Toast.makeText(context, "删除失败", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onNext(BaseModel<String> stringBaseModel) {
                                // The row is removed only on a successful response. Errors and
                                // completion leave the list untouched. The work removed is the
                                // one chosen when the deletion was confirmed.
                                list.remove(target);
                                // Redraws the whole list. The remaining rows are rebound, so their
                                // click handlers pick up their new positions.
                                notifyDataSetChanged();
                            }
                        });

            }
        });
    }

    private HintDialog tipsDialog;

    MessageDialog mMessageDialogWithTitle;


    @Override
    public MyCreationAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_my_creation, parent, false);
        MyCreationAdapter.ViewHolder viewHolder = new MyCreationAdapter.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MyCreationAdapter.ViewHolder holder, final int position) {
        ImageLoadUtil.ImageLoad(holder.ivMyCreation.getContext(), list.get(position).getShou_image(),holder.ivMyCreation);
        // The status band is hidden first because holders are reused. Only statuses 3 and 2 show
        // it again, so any other status leaves it hidden.
        holder.llStatus.setVisibility(View.GONE);
        final HomeBean bean = list.get(position);
        // Status 3 shows the rejection text and icon. It also makes the reason link open a titled
        // dialog showing the work's remarks.
        if (bean.getStatus() == 3) {
            holder.llStatus.setVisibility(View.VISIBLE);
            holder.tvReson.setVisibility(View.VISIBLE);
            holder.tvStatus.setText("视频审核未通过");
            holder.ivStatus.setBackgroundResource(R.mipmap.ic_video_refuse);
            holder.tvReson.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mMessageDialogWithTitle.showMessageDialogWithTitle("未通过原因",bean.getRemarks());
                }
            });
        } else if (bean.getStatus() == 2) {
            holder.llStatus.setVisibility(View.VISIBLE);
            holder.tvReson.setVisibility(View.GONE);
            holder.ivStatus.setBackgroundResource(R.drawable.ic_video_examining);
            holder.tvStatus.setText("视频后台审核中");

        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, HomeDetails2Activity.class);
                // The detail screen receives the whole list as a parcelable array list extra,
                // along with the tapped position and that work's status.
                intent.putParcelableArrayListExtra("datas", (ArrayList) list);
                intent.putExtra("position", position);
                intent.putExtra("status", list.get(position).getStatus());
                OpenHelper.startActivity(context, intent);
            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Only works whose user id matches the stored uid offer deletion. The press is
                // consumed only when the dialog is shown.
                if (list.get(position).getUser_id()== SPUtil.getInt("uid")){
                    // The index is stored on the dialog so that confirm can look up which work to
                    // delete.
                    tipsDialog.setIndex(position);
                    tipsDialog.show();
                    tipsDialog.setContent("确定要删除该作品？");
                    return true;
                }
                return false;
            }
        });


    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * ButterKnife.bind in the constructor fills these fields through the matching binding class.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_my_creation)
        ImageView ivMyCreation;
        @BindView(R.id.iv_status)
        ImageView ivStatus;
        @BindView(R.id.tv_status)
        TextView tvStatus;
        @BindView(R.id.ll_status)
        View llStatus;
        @BindView(R.id.tv_reson)
        TextView tvReson;


        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
