/*
 * Bottom dialog that leads the user through three region levels: province, city, then area. Each
 * level is fetched from the server using the region id picked at the level before. Clicks and
 * responses share the level counter, the list the adapter shows and the address being built. On
 * the third pick the address is saved under "LOCATION" in shared preferences and passed to the
 * callback.
 */
package com.dravivia.shunchef.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravivia.shunchef.R;
import com.dravivia.shunchef.api.HttpManager;
import com.dravivia.shunchef.http.DefaultSubscriber;
import com.dravivia.shunchef.http.RxHelper;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.PreventFastClickUtil;
import com.dravivia.shunchef.ui.mall.adapter.LocationAdapter;
import com.dravivia.shunchef.ui.mall.bean.RegionBean;
import com.dravivia.shunchef.ui.mall.bean.ShopAddressBean;
import com.dravivia.shunchef.util.SPUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

public class LoctionDialog extends Dialog {

    private ImageView ivClose;
    private RecyclerView recycler_view;
    /**
     * This same list instance is handed to the adapter, so responses refill it in place rather
     * than replacing it.
     */
    List<RegionBean> regionList = new ArrayList<>();
    LocationAdapter adapter;

    /**
     * Current level, from 1 to 3. It goes up before the next level is fetched and steps back if
     * that fetch fails.
     */
    int type = 1;
    ShopAddressBean shopAddressBean;

    private CallBack callBack;

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * The third-level click calls the callback directly, so it must be set before the user reaches
     * that level.
     */
    public LoctionDialog(Context context, CallBack callBack) {
        super(context, R.style.CommonDialogStyle);
        this.callBack = callBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_choice_location);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        Window window = getWindow();
        if (null != window) {
            // 占满屏幕
            WindowManager.LayoutParams lp = window.getAttributes();
            // Full screen width, a fixed 440dp height, and anchored to the bottom edge.
            lp.width = ScreenUtils.getScreenWidth();
            lp.height = SizeUtils.dp2px(440);
            lp.gravity = Gravity.BOTTOM;

            window.setWindowAnimations(R.style.common_dialog_bottom);
            window.setBackgroundDrawableResource(R.color.color_33000000);
            window.setAttributes(lp);
        }
        initView();
    }

    private void initView() {

        // A new address is started each time the dialog is created, so picks from an earlier
        // showing do not carry over.
        shopAddressBean = new ShopAddressBean();
        ivClose = findViewById(R.id.iv_close);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        recycler_view = findViewById(R.id.recycler_view);
        recycler_view.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new LocationAdapter();
        adapter.addHeaderView(new LocationHeadView(getContext()));
        recycler_view.setAdapter(adapter);
        adapter.setNewData(regionList);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Example: a click at level 1 stores the province, type becomes 2, and cities are
                // requested with pid set to the clicked region's id.
                if (type == 1) {
                    shopAddressBean.setProvince(regionList.get(position).getShowName());
                } else if (type == 2) {
                    shopAddressBean.setCity(regionList.get(position).getShowName());
                } else if (type == 3) {
                    // Guards against fast repeat taps so the save and callback run once. The
                    // return skips the increment, leaving type at 3.
                    if (PreventFastClickUtil.isTimeEnabled()) {
                        shopAddressBean.setArea(regionList.get(position).getShowName());
                        SPUtil.saveObjectToShare("LOCATION", shopAddressBean);
                        callBack.call(shopAddressBean);
                        dismiss();
                    }
                    return;
                }
                type++;
                getAddress(type, regionList.get(position).getRegionId());
            }
        });
        // The first load asks for level 1 with pid 1.
        getAddress(type, 1);
    }

    private void getAddress(int type, int pid) {
        WeakHashMap<String, Object> map = new WeakHashMap<>();
        map.put("type", type);
        map.put("pid", pid);
        HttpManager.api.getRegion(map).compose(RxHelper.handleResult())
                .subscribe(new DefaultSubscriber<List<RegionBean>>(getContext()) {
                    @Override
                    protected void _onNext(List<RegionBean> list) {
                        // Clearing and refilling the shared list keeps the adapter pointing at the
                        // current level's regions.
                        regionList.clear();
                        regionList.addAll(list);
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    protected void _onCompleted() {
                    }

                    @Override
                    protected void _onError(Throwable t) {
                        // The type here is the request's parameter. A failed level-2 request sets
                        // the field back to 1, matching the provinces still on screen. Math.max
                        // keeps a failed level-1 request at 1.
                        LoctionDialog.this.type = Math.max(1, type - 1);
                    }
                });
    }

    /**
     * Receives the finished province, city and area once the third level is picked.
     */
    public interface CallBack {
        void call(ShopAddressBean shopAddressBean);
    }
}
