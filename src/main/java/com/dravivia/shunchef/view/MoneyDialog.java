/*
 * Bottom-sheet dialog that fetches the coupons usable for an order and lets the user pick any mix
 * of them, or a leading "no coupon" row. onCreate sizes the window and calls initView, which wires
 * the list and buttons and then starts loadData. The server result fills the adapter. Taps update
 * selectMap, which is keyed by adapter position. The finish button turns that selection into a
 * total value and a joined id string, which it hands to the CallBack.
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

import androidx.annotation.NonNull;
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

/**
 * @Description 优惠券选择弹窗
 */
public class MoneyDialog extends Dialog{
    private ImageView ivClose;
    private SmartRefreshLayout refreshMyLike;
    private TextView tvTitle;
    private RecyclerView rvCoupon;
    CouponAdapter couponAdapter;
    /**
     * Maps each selected adapter position to true; a position that is absent is unselected. The
     * same map is handed to the adapter's constructor. Position 0 is the no-coupon row, and it is
     * never selected together with any coupon position.
     */
    private Map<Integer,Boolean> selectMap = new HashMap<>();
    private CallBack callBack;
    /**
     * Order amount and region values, passed unchanged into the coupon query in loadData.
     */
    String order_money;
    String province;
    String city;
    String area;
    String pid;

    private ImageView ivCouponFinish;


    /**
     * Receives "money" and "couponID" as strings; both are null when the no-coupon row was chosen.
     */
    public interface CallBack {
        void onResult(Map<String,String> map);
    }



    /**
     * Only stores the query values and callback; nothing is fetched until onCreate runs.
     */
    public MoneyDialog(@NonNull Context context, String order_money,String province,String city,String area,String pid,CallBack callBack) {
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
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        Window window = this.getWindow();
        if (null != window) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // Anchors the sheet to the bottom at full screen width with a fixed 300 dp height,
            // converted to pixels for this device.
            lp.gravity = Gravity.BOTTOM;
            lp.width = ScreenUtils.getScreenWidth();
            lp.height = SizeUtils.dp2px(300);
            window.setWindowAnimations(R.style.common_dialog_bottom);
            window.setBackgroundDrawableResource(R.color.color_33000000);
            window.setAttributes(lp);
        }
        initView();
    }

    private void initView() {
        refreshMyLike = findViewById(R.id.refresh_my_like);
        tvTitle = findViewById(R.id.tv_title);
        ivClose = findViewById(R.id.iv_close);
        rvCoupon = findViewById(R.id.rv_coupon);
        ivCouponFinish = findViewById(R.id.iv_coupon_finish);


        rvCoupon.setLayoutManager(new LinearLayoutManager(getContext()));
        couponAdapter = new CouponAdapter(selectMap);
        rvCoupon.setAdapter(couponAdapter);


        // Load-more is turned off because the whole list arrives in a single request.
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
                if(view.getId()==R.id.tv_coupon){
                    // Row 0 is exclusive: choosing it drops every coupon selection, and tapping it
                    // again keeps it selected rather than toggling it off.
                    if(position == 0){
                        selectMap.clear();
                        selectMap.put(position,true);
                        couponAdapter.notifyDataSetChanged();
                        return;
                    }
                    // Other rows toggle. Selecting one also removes row 0, so the map holds either
                    // just {0} or only coupon positions.
                    if(selectMap.get(position)!=null){
                        selectMap.remove(position);
                    }else{
                        selectMap.put(position,true);
                        selectMap.remove(0);
                    }
                    couponAdapter.notifyDataSetChanged();
                }
            }
        });
        ivCouponFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With nothing selected, the dialog closes without calling back.
                if(selectMap.size()==0){
                    dismiss();
                }else {
                    Map<String,String> map = new HashMap<>();
                    if(selectMap.get(0)!=null){
                        map.put("money",null);
                        map.put("couponID",null);
                    }else {
                        List<CouponListBean> couponListBeans = couponAdapter.getData();

                        String id = "";
                        double money = 0;
                        // Keys are adapter positions and index getData directly, because the
                        // placeholder occupies index 0. Ids are joined in the map's iteration
                        // order, not tap order. Example: two rows of the same coupon, each with id
                        // 7 and value "5", give couponID "7,7" and money "10.0".
                        for (Map.Entry<Integer, Boolean> entry : selectMap.entrySet()) {
                            int key = entry.getKey();
                            if(TextUtils.isEmpty(id)){
                                id = couponListBeans.get(key).getId()+"";
                            }else {
                                id = id+","+couponListBeans.get(key).getId();
                            }
                            money = money + Double.parseDouble(couponListBeans.get(key).getValue());
                        }
                        map.put("money",String.valueOf(money));
                        map.put("couponID",id);
                    }
                    callBack.onResult(map);
                    dismiss();
                }
            }
        });

        // The fetch starts only after the adapter and listeners are set up, so results land in a
        // ready list.
        startToRefresh();
    }

    private void startToRefresh() {
        loadData();
    }

    private void loadData() {
        WeakHashMap<String, String> map = new WeakHashMap<>();
        // u_id is read from stored preferences, and type is always sent as "1".
        map.put("u_id", String.valueOf(SPUtil.getInt("uid")));
        map.put("type", "1");
        map.put("order_money",order_money);
        map.put("province",province);
        map.put("city",city);
        map.put("area",area);
        map.put("pid",pid);
        CouponModel couponModel = new CouponModel();
        couponModel.getOrderCoupon(map, new DefaultSubscriber<List<CouponListBean>>(getContext()) {
            @Override
            protected void _onNext(List<CouponListBean> list) {

                int size = list != null ? list.size() : 0;
                // Results that arrive after the dialog has been dismissed are dropped.
                if(isShowing()) {
                    // Clears old rows first, so the placeholder always lands at index 0 to match
                    // the special handling of position 0 in the click handlers.
                    couponAdapter.setNewData(new ArrayList<>());
                    CouponListBean couponListBean = new CouponListBean();
                    couponListBean.setSelected(true);
                    couponAdapter.addData(couponListBean);

                    // each coupon is listed once per available unit
                    List<CouponListBean> couponListBeans = new ArrayList<>();
                    for(int i=0;i<size;i++){
                        CouponListBean couponListBean1 = list.get(i);
                        // getNum must parse as a long. A count of "0" adds no rows, and a
                        // non-numeric count throws NumberFormatException. The same bean object is
                        // added repeatedly, so duplicate rows share one id and one value.
                        for(int k=0;k<Long.parseLong(couponListBean1.getNum());k++){
                            couponListBeans.add(couponListBean1);
                        }
                    }
                    couponAdapter.addData(couponListBeans);
                    couponAdapter.notifyDataSetChanged();
                }
            }

            // Errors leave the list as it is.
            @Override
            protected void _onError(Throwable e) {
            }

            @Override
            protected void _onCompleted() {
            }
        });
    }

    /**
     * Replaces the callback given to the constructor.
     */
    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

}
