/*
 * Bottom popup that fetches a gift list from the server, splits it into pages of eight for a
 * ViewPager with a dot indicator, and reports the user's choices to a GiftBagCallback. onCreate
 * binds the views, wires the rules/list toggle, quantity picker, send button and gift selection,
 * creates the adapter and only then requests the list, because the request's result goes through
 * setDataList into that adapter. Picking a gift clears isSelected on every gift on every page and
 * sets it on the chosen one, so at most one gift is marked.
 */
package com.dravivia.shunchef.ui.liveroom.pop;

import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.dravivia.shunchef.R;
import com.dravivia.shunchef.config.Constants;
import com.dravivia.shunchef.ui.liveroom.adapter.GiftPagerAdapter;
import com.dravivia.shunchef.ui.liveroom.bean.GiftBean;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.http.API;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.http.BaseSubscriber;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.http.HttpRequestUtils;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.http.RetrofitClient;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.http.bean.PageBean;
import com.dravivia.shunchef.ui.liveroom.util.GiftNumLayout;
import com.lxj.xpopup.core.BottomPopupView;
import com.obnorex.commonlibrary.util.MyLogUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GiftBagPop extends BottomPopupView {

    private ViewPager vp;
    private RelativeLayout loading;
    private RelativeLayout re_loading;
    private LinearLayout indicator;

    /**
     * Kept for inflating the indicator dots.
     */
    private Context mContext;
    private GiftPagerAdapter giftPagerAdapter;

    private GiftBagCallback mGiftBagCallback;

    public interface GiftBagCallback {
        void send(View view);

        void number(int count);

        void onclickPosition(GiftBean giftBean);
    }

    public GiftBagPop(@NonNull Context context, GiftBagCallback callback) {
        super(context);
        this.mContext = context;
        mGiftBagCallback = callback;
    }

    /**
     * Groups the list with GiftPagerAdapter.fixedGrouping using 8 and gives the groups to the
     * adapter. The indicator is built only when there is at least one group, because setIndicator
     * selects the first dot. onCreate must have run first so giftPagerAdapter is not null.
     */
    public void setDataList(List<GiftBean> dataList) {
        List<List<GiftBean>> listViews = GiftPagerAdapter.fixedGrouping(dataList, 8);
        giftPagerAdapter.setGiftListViews(listViews);
        if (listViews.size() > 0) {
            setIndicator(listViews.size());
        }
    }

    /**
     * Inflates one dot per page into the indicator, marks the first one selected, then registers a
     * page listener that moves the selection to the dot of the newly selected page.
     */
    private void setIndicator(int size) {
        for (int i = 0; i < size; i++) {
            indicator.addView(LayoutInflater.from(mContext).inflate(R.layout.gift_indicator, null));
        }

        indicator.getChildAt(0).findViewById(R.id.dot).setSelected(true);

        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                int count = indicator.getChildCount();

                for (int i = 0; i < count; i++) {
                    indicator.getChildAt(i).findViewById(R.id.dot).setSelected(false);
                }

                // The dot index is the page index, which holds while the indicator has one child
                // per page.
                indicator.getChildAt(position).findViewById(R.id.dot).setSelected(true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void onCreate() {
        GiftNumLayout gift_num = (GiftNumLayout) findViewById(R.id.gift_num);
        vp = findViewById(R.id.view_pager);
        indicator = findViewById(R.id.indicator);


        final LinearLayout showGiftLayout = findViewById(R.id.layout_gift_list);
        final LinearLayout gift_rules = findViewById(R.id.layout_rules);
        final TextView tvRules = findViewById(R.id.gift_rules);
        tvRules.setMovementMethod(ScrollingMovementMethod.getInstance());
        loading = findViewById(R.id.loading);
        re_loading = findViewById(R.id.re_loading);

        // The popup opens on the gift list; btn_rules and back swap which of the two panels is
        // visible.
        showGiftLayout.setVisibility(View.VISIBLE);
        gift_rules.setVisibility(View.GONE);
        // Tapping the reload view sends the list request again.
        re_loading.setOnClickListener(view -> requestGiftList());
        findViewById(R.id.btn_rules).setOnClickListener(view -> {
            showGiftLayout.setVisibility(View.GONE);
            gift_rules.setVisibility(View.VISIBLE);
        });

        findViewById(R.id.back).setOnClickListener(view -> {
            showGiftLayout.setVisibility(View.VISIBLE);
            gift_rules.setVisibility(View.GONE);
        });
        // Keeps up to four pages on each side of the current one alive, so moving between nearby
        // gift pages does not rebuild them.
        vp.setOffscreenPageLimit(4);
        gift_num.setData(Arrays.asList(Constants.GIFT_BAG));

        gift_num.setOnItemClickListener(result -> {
            if (mGiftBagCallback != null) {
                int count = 0;
                try {
                    // The quantity label is parsed from its second character on, so a label such
                    // as "x10" gives 10; if parsing fails, count stays 0 and 0 is still reported.
                    count = Integer.parseInt(result.substring(1));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                mGiftBagCallback.number(count);
            }
        });


        giftPagerAdapter = new GiftPagerAdapter();
        vp.setAdapter(giftPagerAdapter);

        // position is the page index and childPosition the index within that page. After the flags
        // are reset, the adapter is told to refresh so the new selection shows, and the clicked
        // gift goes to the callback.
        giftPagerAdapter.setOnGiftClickListener((position, childPosition, giftBean) -> {
            for (int i = 0; i < giftPagerAdapter.geData().size(); i++) {
                if (i == position) {
                    for (int j = 0; j < giftPagerAdapter.geData().get(i).size(); j++) {
                        if (j == childPosition) {
                            giftPagerAdapter.geData().get(i).get(j).isSelected = true;
                        } else {
                            giftPagerAdapter.geData().get(i).get(j).isSelected = false;
                        }
                    }
                } else {
                    for (int j = 0; j < giftPagerAdapter.geData().get(i).size(); j++) {
                        giftPagerAdapter.geData().get(i).get(j).isSelected = false;
                    }
                }
            }
            giftPagerAdapter.notifyDataSetChanged();
            if (mGiftBagCallback != null) mGiftBagCallback.onclickPosition(giftBean);
            MyLogUtil.d("position------>", position + "-----" + childPosition);
        });
        findViewById(R.id.send).setOnClickListener(view -> {
            if (mGiftBagCallback != null) {
                mGiftBagCallback.send(view);
            }
        });

        // Runs last, after the adapter exists, so a result can be handed to it.
        requestGiftList();
    }


    /**
     * Asks for page 1 with page_size 100; 100 gifts would fill 13 pages of eight, the last holding
     * four.
     */
    private void requestGiftList() {
        Map<String, String> options = new HashMap<String, String>() {{
            put("page", "1");
            put("page_size", "100");
        }};
        HttpRequestUtils.requestData(
                RetrofitClient.getInstance().create(API.class).getGiftList(options),
                disposable -> {
                    // The loading view appears on subscription and is hidden in onDissmissDialog.
                    // Success hides the reload view and fills the pager; an error shows the reload
                    // view so the user can retry.
                    loading.setVisibility(View.VISIBLE);
                },
                new BaseSubscriber<PageBean<GiftBean>>() {
                    @Override
                    public void onResult(PageBean<GiftBean> response) {
                        re_loading.setVisibility(View.GONE);
                        setDataList(response.getList());
                    }

                    @Override
                    public void onDissmissDialog() {
                        loading.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        re_loading.setVisibility(View.VISIBLE);
                    }

                });

    }


    @Override
    protected int getImplLayoutId() {
        // Layout inflated as this popup's content; onCreate looks up its views in it.
        return R.layout.layout_gift_bag;
    }
}
