/*
 * Shows a list of coupons in a RecyclerView, one item_my_coupon row per entry, and reports taps to
 * a single listener set by the caller. onCreateViewHolder inflates the row and lets the ViewHolder
 * bind its views through ButterKnife. onBindViewHolder then fills in price, name, expiry, remark
 * and count from the coupon at that position. The count button and the whole row both call the
 * listener with the same position, and nothing happens while no listener is set.
 */
package com.dravivia.shunchef.ui.my.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.TimeUtils;
import com.dravivia.shunchef.R;
import com.dravivia.shunchef.ui.my.bean.CouponListBean;

import java.text.SimpleDateFormat;
import java.util.List;

public class MyCouponAdapter extends RecyclerView.Adapter<MyCouponAdapter.ViewHolder> {


    private List<CouponListBean> list;
    private Context context;
    private LayoutInflater inflater;
    /**
     * Taken from the constructor and read only when choosing the selected state of the count
     * button.
     */
    private final int from;
    private OnClickListener onClickListener;

    public void setListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public interface OnClickListener {
        void onClickListener(int position);
    }

    /**
     * The list is held by reference as given, so getItemCount and binding see any later changes
     * the caller makes to it.
     */
    public MyCouponAdapter(List<CouponListBean> list, Context context,int from) {
        this.list = list;
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.from=from;
    }

    @Override
    public MyCouponAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_my_coupon, parent, false);
        MyCouponAdapter.ViewHolder viewHolder = new MyCouponAdapter.ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(MyCouponAdapter.ViewHolder holder, final int position) {


        //最低金额
        holder.tv_min_price.setText("￥" + list.get(position).getValue());
        holder.tv_name.setText(list.get(position).getName());
        // A null or empty end time shows the no-limit text. Otherwise TimeUtils parses the end
        // string to milliseconds and it is shown again in yyyy.MM.dd form.
        if (TextUtils.isEmpty(list.get(position).getValid_time_end())){
            holder.tv_time.setText("无使用期限");
        }else {
            holder.tv_time.setText("有效期至"+ TimeUtils.millis2String(TimeUtils.string2Millis(list.get(position).getValid_time_end()),new SimpleDateFormat("yyyy.MM.dd")));

        }
        holder.tv_use_way.setText(list.get(position).getRemark());
        // The count is shown with a suffix, so a num of 3 becomes "3张".
        holder.sbtn.setText(list.get(position).getNum()+"张");
        // A nonzero expired value clears the selected state and zero sets it. The state is set on
        // every bind because holders are reused for other rows.
        if (list.get(position).getExpired()!=0){
            holder.sbtn.setSelected(false);
        }else {
            if (from==1){
                holder.sbtn.setSelected(true);
            }else {
                holder.sbtn.setSelected(true);

            }
        }
        holder.sbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) {
                    onClickListener.onClickListener(position);
                }
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) {
                    onClickListener.onClickListener(position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.sbtn)
        TextView sbtn;
        @BindView(R.id.tv_time)
        TextView tv_time;
        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.tv_min_price)
        TextView tv_min_price;
        @BindView(R.id.tv_use_way)
        TextView tv_use_way;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
