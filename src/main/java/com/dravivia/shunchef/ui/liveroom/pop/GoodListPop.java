/*
 * Lists the products an anchor is selling in a bottom popup capped at 60% of the screen height.
 * onCreate picks the empty-state text from whether the viewer is the anchor, attaches a slide-in
 * layout animation, then fetches the first 50 products for anchorId. The response drives the count
 * label, the empty layout and the adapter, and the animation is replayed each time. Outside
 * preview mode, tapping a product opens its detail screen, but only for a logged-in viewer who is
 * not the anchor.
 */
package com.dravivia.shunchef.ui.liveroom.pop;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.convenientbanner.utils.ScreenUtil;
import com.blankj.utilcode.util.ActivityUtils;
import com.dravivia.shunchef.R;
import com.dravivia.shunchef.helper.LoginHelper;
import com.dravivia.shunchef.ui.liveroom.adapter.LiveRoomGoodsListAdapter;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.http.API;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.http.BaseSubscriber;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.http.HttpRequestUtils;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.http.RetrofitClient;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.http.bean.PageBean;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.http.bean.UserProductBean;
import com.dravivia.shunchef.ui.liveroom.util.listanim.ILayoutAnimationController;
import com.dravivia.shunchef.ui.mall.activity.ProductDetailsActivity;
import com.lxj.xpopup.core.BottomPopupView;
import com.tianyue88.recycleradapter_lib.OnItemClickListener;

import java.util.HashMap;

@SuppressLint("ViewConstructor")
public class GoodListPop extends BottomPopupView {


    /**
     * Used as the u_id of the product request and compared with the logged-in user's id for both
     * the empty text and tap handling.
     */
    private int anchorId;
    private LiveRoomGoodsListAdapter adapter;
    /**
     * Passed to the adapter as well; when true, no item click listener is attached, so taps do
     * nothing.
     */
    private boolean mIsPreview;//是否是预览


    public GoodListPop(@NonNull Context context, int anchorId, boolean isPreview) {
        super(context);
        this.mIsPreview = isPreview;
        this.anchorId = anchorId;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_good_list;
    }

    /**
     * Only delegates to the parent; it adds no behaviour.
     */
    @Override
    protected void init() {
        super.init();
    }

    @Override
    protected int getMaxHeight() {
        // Example: a 2000 px tall screen gives a 1200 px cap; the cast truncates any fraction.
        return (int) (ScreenUtil.getScreenHeight(getContext()) * 0.6);
    }


    @Override
    protected void onCreate() {
        findViewById(R.id.close).setOnClickListener(view -> dismiss());

        RecyclerView recyclerView = findViewById(R.id.recycler);

        TextView goods_count = findViewById(R.id.goods_count);

        LinearLayout layout_empty = findViewById(R.id.layout_empty);

        TextView textEmpty = (TextView) findViewById(R.id.text_empty);
        // The login check comes first, so getUser is only consulted for logged-in viewers. Only
        // the anchor gets the hint about adding products; everyone else, logged out or not, gets
        // the generic text.
        if (LoginHelper.isLogin()) {
            if (anchorId == LoginHelper.getUser().getId()) {
                textEmpty.setText("当前无带货商品,请在我的->我的带货中添加");
            } else {
                textEmpty.setText("暂无商品");
            }
        } else {
            textEmpty.setText("暂无商品");
        }


        adapter = new LiveRoomGoodsListAdapter(getContext(), this.mIsPreview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        //LayoutAnimationController from right to left
        LayoutAnimationController controller = ILayoutAnimationController.generateController(

                AnimationUtils.loadAnimation(getContext(), R.anim.in_from_right),

                0.8f,

                ILayoutAnimationController.IndexAlgorithm.INDEXSIMPLEPENDULUM

        );
        // The controller combines the in_from_right animation, a 0.8 delay value and the pendulum
        // index order; it runs again whenever scheduleLayoutAnimation is called in onResult.
        recyclerView.setLayoutAnimation(controller);


        recyclerView.setAdapter(adapter);


        // Only page 1 with page_size 50 is requested, and there is no further paging, so at most
        // the first 50 products as returned by the server are listed. Values are strings even
        // though the map allows any object.
        HttpRequestUtils.requestData(RetrofitClient.getInstance().create(API.class).getUserProductList(new HashMap<String, Object>() {
            {
                put("u_id", anchorId + "");
                put("page", "1");
                put("page_size", "50");
            }
        }), disposable -> {}, new BaseSubscriber<PageBean<UserProductBean>>() {

            @Override
            public void onResult(PageBean<UserProductBean> bean) {
                // Scheduled before the adapter is refreshed so the animation plays on the layout
                // pass that shows the new items.
                recyclerView.scheduleLayoutAnimation();
                // Shows the size of the returned list, not a server total: if 50 items come back,
                // it reads "50" even when more exist.
                goods_count.setText(bean.getList().size() + "");

                // The empty layout is toggled on every response, so a later non-empty result hides
                // it again.
                if (bean.getList().size() == 0) {
                    layout_empty.setVisibility(VISIBLE);
                } else {
                    layout_empty.setVisibility(GONE);
                }
                adapter.refresh(bean.getList());
            }

            @Override
            public void onDissmissDialog() {

            }
        });

        // The listener is attached after the request is sent, but onResult only refreshes data, so
        // it is in place whatever order the two happen in.
        if (!mIsPreview) {
            adapter.setOnItemClickListener(new OnItemClickListener<UserProductBean>() {
                @Override
                public void onClick(View view, int i, UserProductBean productListBean) {

                    // Both conditions must hold: a logged-out viewer, or the anchor tapping their
                    // own product, gets no navigation.
                    if (LoginHelper.isLogin() && anchorId != LoginHelper.getUser().getId()) {
                        Intent intent = new Intent(getContext(), ProductDetailsActivity.class);
                        // The product id is cast to int for the "id" extra, while the anchor's id
                        // goes in as "user_id" and isLiveRoom is always true from here.
                        intent.putExtra("id", (int) productListBean.getProduct_id());
                        intent.putExtra("user_id", anchorId);
                        intent.putExtra("isLiveRoom", true);
                        ActivityUtils.startActivity(intent);
                    }
                }
            });
        }
    }


}
