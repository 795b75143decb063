/*
 * Renders the steps of a shipment's tracking. Each row shows the status, the event text and a
 * time. StringUtil.setTelUrl handles the event text with the supplied OnPhoneClick.
 */
package com.dravivia.shunchef.ui.my.adapter;

import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dravivia.shunchef.R;
import com.dravivia.shunchef.ui.my.bean.ExpressBean;
import com.dravivia.shunchef.util.DateUtil;
import com.dravivia.shunchef.util.StringUtil;

import java.util.List;

public class ExpressAdapter extends BaseQuickAdapter<ExpressBean, BaseViewHolder> {

    private StringUtil.OnPhoneClick onPhoneClick;

    public ExpressAdapter(@Nullable List<ExpressBean> data,StringUtil.OnPhoneClick onPhoneClick) {
        super(R.layout.item_express, data);
        this.onPhoneClick=onPhoneClick;
    }

    @Override
    protected void convert(BaseViewHolder helper, ExpressBean item) {

        StringUtil.setTelUrl(mContext,(TextView) helper.getView(R.id.tv_des),item.getContext(),onPhoneClick);

        helper.setText(R.id.tv_city, item.getStatus());
        // The time arrives as "yyyy-MM-dd HH:mm:ss". It is parsed to milliseconds and printed on
        // two lines, month-day above hour:minute.
        helper.setText(R.id.tv_time, DateUtil.long2String(DateUtil.formatStringToMsec(item.getTime(),"yyyy-MM-dd HH:mm:ss"),"MM-dd\nHH:mm"));
    }


}
