/*
 * Bottom popup that, once created, requests the winner list for the packet identified by sendID on
 * behalf of the logged-in user and shows the entries in a two-column grid. The response's is_win
 * flag decides whether the win banner and amount are shown. The returned receive list fills the
 * adapter in either case.
 */
package com.dravivia.shunchef.ui.liveroom.pop;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dravivia.shunchef.R;
import com.dravivia.shunchef.helper.LoginHelper;
import com.dravivia.shunchef.ui.liveroom.adapter.GiftHasList;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.http.API;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.http.BaseSubscriber;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.http.HttpRequestUtils;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.http.RetrofitClient;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.http.bean.LuckDrawResultBean;
import com.lxj.xpopup.core.BottomPopupView;

import java.util.HashMap;

public class RedPacketResultPop extends BottomPopupView {
    /**
     * Packet id as a string, sent unchanged as send_id.
     */
    private String sendID;
    private GiftHasList mGiftHasList;

    public RedPacketResultPop(Context context, String sendID) {
        super(context);
        this.sendID = sendID;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_red_packet_result;
    }

    @Override
    protected void onCreate() {
        findViewById(R.id.close).setOnClickListener(v -> {
            dismiss();
        });
        RecyclerView recyclerView = findViewById(R.id.recycler_gift_list);
        TextView red_amount = findViewById(R.id.red_amount);
        FrameLayout is_win_layout = findViewById(R.id.is_win_layout);
        TextView is_win = findViewById(R.id.is_win);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        // The adapter starts empty and is filled only by refresh in onResult.
        mGiftHasList = new GiftHasList(getContext(), true);
        recyclerView.setAdapter(mGiftHasList);
        HttpRequestUtils.requestData(RetrofitClient.getInstance().create(API.class).getRedWinnerList(new HashMap<String, String>() {{
            put("send_id", sendID);
            put("current_uid", "" + LoginHelper.getUser().getId());
        }}), disposable -> {
        }, new BaseSubscriber<LuckDrawResultBean>() {
            @Override
            public void onDissmissDialog() {

            }

            @Override
            public void onResult(LuckDrawResultBean value) {
                // An is_win of 1 means the current user won; any other value takes the losing
                // branch.
                if (value.getIs_win() == 1) {
                    is_win.setText("恭喜你已中奖啦！");
                    is_win_layout.setVisibility(View.VISIBLE);
                    // The amount shown is the total of the first entry in the receive list.
                    red_amount.setText("¥" + value.getReceive().get(0).getTotal());
                } else {
                    is_win_layout.setVisibility(View.GONE);
                    is_win.setText("很遗憾您未中奖!");
                }
                // Runs for both outcomes, so the list is shown whether or not the user won.
                mGiftHasList.refresh(value.getReceive());
            }
        });
    }
}
