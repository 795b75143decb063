/*
 * Shows the current user's result for one lucky draw in a bottom popup. onCreate wires the close
 * button and sets up a two-column grid backed by GiftHasList, then requests the draw result using
 * luckID and the logged-in user's id. When the result arrives, the win/lose text, prize views,
 * prize name and participant list are filled in. The address section appears only when the viewer
 * is not the publisher and has won.
 */
package com.dravivia.shunchef.ui.liveroom.pop;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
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

@SuppressLint("ViewConstructor")
public class GiftGuessResultPop extends BottomPopupView {
    /**
     * Sent under the "publish_id" key of the result request, not under a key named after the draw.
     */
    private int luckID;
    private GiftHasList mGiftHasList;
    /**
     * Compared with the logged-in user's id in onResult; a match always hides the address section.
     */
    private int publish_uid;


    public GiftGuessResultPop(Context context, int publish_uid, int luckID) {
        super(context);
        this.luckID = luckID;
        this.publish_uid = publish_uid;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_gift_guess_result;
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onCreate() {
        findViewById(R.id.close).setOnClickListener(view -> dismiss());


        // All views are looked up here so the request callback below can capture them as
        // effectively final locals.
        RecyclerView view = findViewById(R.id.recycler_gift_list);
        TextView is_win = findViewById(R.id.is_win);
        LinearLayout goods_address = findViewById(R.id.goods_address);
        FrameLayout gift_layout = findViewById(R.id.gift_layout);
        TextView gift_name = findViewById(R.id.gift_name);
        TextView result_hint = findViewById(R.id.result_hint);
        view.setLayoutManager(new GridLayoutManager(getContext(), 2));
        // The adapter exists before the request is sent, so onResult can always refresh it.
        mGiftHasList = new GiftHasList(getContext(), false);
        view.setAdapter(mGiftHasList);


        // Both ids are turned into strings by concatenation, and the disposable callback is a
        // no-op, so nothing here cancels the request if the popup closes first.
        HttpRequestUtils.requestData(RetrofitClient.getInstance().create(API.class).getLuckDrawResult(new HashMap<String, String>() {
            {
                put("publish_id", "" + luckID);
                put("u_id", "" + LoginHelper.getUser().getId());
            }
        }), disposable -> {}, new BaseSubscriber<LuckDrawResultBean>() {

            @Override
            public void onResult(LuckDrawResultBean bean) {
                // Address rule traced: the publisher viewing sees it hidden whatever is_win is;
                // another user with is_win 0 sees it hidden; another user with any nonzero is_win
                // sees it shown.
                if (publish_uid == LoginHelper.getUser().getId()) {
                    goods_address.setVisibility(GONE);
                } else {
                    if (bean.getIs_win() == 0) {
                        goods_address.setVisibility(GONE);
                    } else {
                        goods_address.setVisibility(VISIBLE);
                    }
                }
                // Any nonzero is_win counts as a win here, not only 1.
                if (bean.getIs_win() == 0) {
                    is_win.setText("很遗憾,您未中奖");
                    gift_layout.setVisibility(GONE);
                    result_hint.setVisibility(GONE);
                } else {
                    is_win.setText("恭喜你中奖啦!");
                    gift_layout.setVisibility(VISIBLE);
                    result_hint.setVisibility(VISIBLE);
                }
                // The name and the participant list are set in both branches, so a losing result
                // still shows the prize name text and the grid.
                gift_name.setText(bean.getName());
                mGiftHasList.refresh(bean.getPartake());
            }

            @Override
            public void onDissmissDialog() {

            }
        });
    }


}
