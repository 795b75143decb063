/*
 * Shows a bottom dialog listing the coupons that can be used on an order and returns the choice
 * through CallBack. The constructor stores the order details, and onCreate places the window at
 * the bottom, then initView finds the views, wires the handlers and starts loadData. Row 0 is
 * always a no-coupon entry, and each fetched coupon is repeated as many times as its num.
 * selectMap holds the chosen adapter position. The finish button reports that choice, or only
 * dismisses if nothing was tapped.
 */
package com.dravivia.shunchef.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravivia.shunchef.R;
import com.dravivia.shunchef.http.DefaultSubscriber;
import com.dravivia.shunchef.ui.my.adapter.CouponAdapter;
import com.dravivia.shunchef.ui.my.bean.CouponListBean;
import com.dravivia.shunchef.ui.my.model.CouponModel;
import com.dravivia.shunchef.util.SPUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class CouponDialog extends Dialog {

    /**
     * Adapter positions marked as chosen, shared with CouponAdapter. The row click handler keeps
     * at most one entry, so the selection is single.
     */
    private Map<Integer, Boolean> selectMap = new HashMap<>();
    private RecyclerView rvCoupon;
    private TextView tvTitle;
    private ImageView ivClose;
    private ImageView ivCouponFinish;
    private SmartRefreshLayout refreshMyLike;
    CouponAdapter couponAdapter;
    private CallBack callBack;
    String order_money;
    String province;
    String city;
    String area;
    String pid;

    public CouponDialog(Context context,String order_money,String province,String city,String area,String pid, CallBack callBack) {
        super(context, R.style.CommonDialogStyle);
        this.callBack = callBack;
        this.order_money = order_money;
        this.province = province;
        this.city = city;
        this.area = area;
        this.pid = pid;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_coupon);
        this.setCanceledOnTouchOutside(true);
        this.setCancelable(true);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.width = ScreenUtils.getScreenWidth();
            // The window is as wide as the screen and 300 dp tall, and it sits on the bottom edge.
            params.height = SizeUtils.dp2px(300);
            window.setWindowAnimations(R.style.common_dialog_bottom);
            window.setBackgroundDrawableResource(R.color.color_33000000);
            window.setAttributes(params);
        }
        initView();
    }

    private void initView() {
        refreshMyLike = (SmartRefreshLayout) findViewById(R.id.refresh_my_like);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        ivClose = (ImageView) findViewById(R.id.iv_close);
        rvCoupon = (RecyclerView) findViewById(R.id.rv_coupon);
        ivCouponFinish = (ImageView) findViewById(R.id.iv_coupon_finish);
        rvCoupon.setLayoutManager(new LinearLayoutManager(getContext()));
        couponAdapter = new CouponAdapter(selectMap);

        rvCoupon.setAdapter(couponAdapter);
        refreshMyLike.setEnableLoadMore(false);

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        couponAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_coupon:
                        selectMap.clear();
                        // Clearing before putting keeps only the latest tap. Tapping the same row
                        // again leaves it selected.
                        selectMap.put(position, true);
                        couponAdapter.notifyDataSetChanged();
                        break;
                }
            }
        });

        ivCouponFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing tapped: the dialog closes without calling back, even though the
                // no-coupon row starts marked selected.
                if (selectMap.size() == 0) {
                    //完成
                    dismiss();
                    return;
                }
                Map<String, String> result = new HashMap<>();
                // Position 0 is the no-coupon row that loadData adds first, so choosing it returns
                // null for both money and couponID.
                if (selectMap.get(0) != null) {
                    result.put("money", null);
                    result.put("couponID", null);
                } else {
                    List<CouponListBean> mlist = couponAdapter.getData();
                    double sum = 0;
                    String couponID = "";
                    // Adds up the values and joins the ids with commas. For example, one chosen
                    // coupon with id 12 and value "5" gives money "5.0" and couponID "12". Two
                    // chosen coupons would give "12,15".
                    for (Map.Entry<Integer, Boolean> map : selectMap.entrySet()) {
                        int pos = map.getKey();
                        if (TextUtils.isEmpty(couponID)) {
                            couponID = String.valueOf(mlist.get(pos).getId());
                        } else {
                            couponID = couponID + "," + mlist.get(pos).getId();
                        }
                        // Double.parseDouble throws NumberFormatException if a coupon value is not
                        // numeric.
                        sum = sum + Double.parseDouble(mlist.get(pos).getValue());
                    }
                    result.put("money", String.valueOf(sum));
                    result.put("couponID", couponID);
                }
                // callBack must be non-null here. It is set by the constructor or by setCallBack.
                callBack.onResult(result);
                dismiss();
            }
        });

        startToRefresh();
    }

    private void startToRefresh() {
        loadData();
    }

    private void loadData() {
        WeakHashMap<String, String> params = new WeakHashMap<>();
        params.put("u_id", String.valueOf(SPUtil.getInt("uid")));
        params.put("type", "2");
        params.put("order_money",order_money);
        params.put("province",province);
        params.put("city",city);
        params.put("area",area);
        params.put("pid",pid);
        // The request runs with the current user id and the order details passed in at
        // construction.
        new CouponModel().getOrderCoupon(params, new DefaultSubscriber<List<CouponListBean>>(getContext()) {
            @Override
            protected void _onNext(List<CouponListBean> couponBeanList) {
                if (couponBeanList != null) {
                    couponBeanList.size();
                }
                // Results that arrive after the dialog has closed are dropped.
                if (isShowing()) {
                    // Resetting to an empty list first stops repeated loads from piling rows on
                    // top of each other.
                    couponAdapter.setNewData(new ArrayList<CouponListBean>());
                    //添加一张不使用优惠券的东西
                    CouponListBean noCoupon = new CouponListBean();
                    noCoupon.setSelected(true);
                    couponAdapter.addData(noCoupon);
                    List<CouponListBean> list = new ArrayList<>();
                    if (couponBeanList != null) {
                        for (int i = 0; i < couponBeanList.size(); i++) {
                            CouponListBean couponBean = couponBeanList.get(i);
                            // Repeats each coupon num times, so a coupon with num "3" shows as
                            // three rows of the same object, and "0" shows none. Long.parseLong
                            // throws if num is not numeric.
                            for (int j = 0; j < Long.parseLong(couponBean.getNum()); j++) {
                                list.add(couponBean);
                            }
                        }
                    }
                    couponAdapter.addData(list);
                    couponAdapter.notifyDataSetChanged();
                }
            }

            @Override
            protected void _onError(Throwable e) {

            }

            @Override
            protected void _onCompleted() {

            }
        });
    }


    /**
     * Replaces the listener that the finish button calls.
     */
    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    public interface CallBack {
        void onResult(Map<String, String> result);
    }

}
