/*
 * Shows one mall product: it loads the product by the "id" intent extra, then fills the banner,
 * the prices, the first review, the description images and two horizontal recommendation lists,
 * and asks for stock status in the saved delivery region. The presenter handles cart count, stock
 * status and add-to-cart, and reports back through the View callbacks below. The details request,
 * the favourite toggle and the buy-now stock check and cart insert call HttpManager.api directly.
 * productDetails, standsBeanList, pid and banners are set by the details response, and the click
 * handlers check or read them, so most actions do nothing until that response arrives. One
 * ProductClassDialog is created lazily and shared by add-to-cart and buy-now, and each of those
 * clicks installs its own confirm listener.
 */
package com.dravivia.shunchef.ui.mall.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.binaryfork.spanny.Spanny;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dravivia.shunchef.R;
import com.dravivia.shunchef.api.HttpManager;
import com.dravivia.shunchef.base.AppBaseActivity;
import com.dravivia.shunchef.config.ShareUtil;
import com.dravivia.shunchef.helper.LoginHelper;
import com.dravivia.shunchef.helper.OpenHelper;
import com.dravivia.shunchef.http.BaseModel;
import com.dravivia.shunchef.http.DefaultSubscriber;
import com.dravivia.shunchef.http.RxHelper;
import com.dravivia.shunchef.ui.find.activity.ImageScanActivity;
import com.dravivia.shunchef.ui.home.HomeDetails2Activity;
import com.dravivia.shunchef.ui.home.bean.HomeBean;
import com.dravivia.shunchef.ui.login.LoginActivity;
import com.dravivia.shunchef.ui.mall.adapter.ProductDetailsAdapter;
import com.dravivia.shunchef.ui.mall.bean.AddShopCartStandsBean;
import com.dravivia.shunchef.ui.mall.bean.ProductDetailsBean;
import com.dravivia.shunchef.ui.mall.bean.ShopAddressBean;
import com.dravivia.shunchef.ui.mall.bean.ShopCartBean;
import com.dravivia.shunchef.ui.mall.contract.ProductDetailsContract;
import com.dravivia.shunchef.ui.mall.presenter.ProductDetailsPresenter;
import com.dravivia.shunchef.ui.my.bean.UserInfoBean;
import com.dravivia.shunchef.util.GlideImageLoader;
import com.dravivia.shunchef.util.SPUtil;
import com.dravivia.shunchef.util.chat.ChatUtils;
import com.dravivia.shunchef.util.chat.IMProductBean;
import com.dravivia.shunchef.view.LoctionDialog;
import com.dravivia.shunchef.view.PopupWindow.CommonPopupWindow;
import com.dravivia.shunchef.view.PopupWindow.CommonUtil;
import com.dravivia.shunchef.view.ProductClassDialog;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.makeramen.roundedimageview.RoundedImageView;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.obnorex.commonlibrary.util.ImageLoadUtil;
import com.obnorex.commonlibrary.util.MyLogUtil;
import com.obnorex.commonlibrary.util.ToastUtil;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Acts as the View of the product contract and as the popup's ViewInterface, so the share sheet
 * built in showShare gets its buttons wired in getChildView.
 */
public class ProductDetailsActivity extends AppBaseActivity<ProductDetailsContract.Presenter> implements ProductDetailsContract.View,CommonPopupWindow.ViewInterface {
    @BindView(R.id.product_banner)
    Banner productBanner;
    @BindView(R.id.iv_user_avatar)
    CircleImageView ivUserAvatar;
    @BindView(R.id.tv_assess_user_name)
    TextView tvAssessUserName;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_product_num)
    TextView tvProductNum;
    @BindView(R.id.tv_old_price)
    TextView tvOldPrice;
    @BindView(R.id.tv_info)
    TextView tvInfo;
    @BindView(R.id.tv_shop_cart_count)
    TextView tvShopCartCount;
    @BindView(R.id.tv_product_name)
    TextView tvProductName;
    @BindView(R.id.rv_details)
    RecyclerView rvDetails;

    /**
     * Product id from the intent; it is 0 when the extra is absent. It is sent with the details,
     * stock and comment-list requests and with the buy-now stock check.
     */
    int id;
    /**
     * Set from the details response and used as "pid" in the add-to-cart and buy-now cart
     * requests, which can differ from id.
     */
    int pid;
    @BindView(R.id.tv_assess_content)
    TextView tvAssessContent;
    @BindView(R.id.tv_assess_time)
    TextView tvAssessTime;
    @BindView(R.id.ll_comment_first)
    LinearLayout llCommentFirst;
    @BindView(R.id.tv_buy_integral)
    TextView tvBuyIntegral;
    @BindView(R.id.tv_remembe_top)
    TextView tvRemembeTop;
    @BindView(R.id.divide_recommend)
    View divideRecommend;
    @BindView(R.id.tv_remembe_w_top)
    TextView tvRemembeWTop;
    @BindView(R.id.tv_collect)
    TextView tv_collect;
    @BindView(R.id.rl_collect)
    RelativeLayout rl_collect;
    @BindView(R.id.tv_product_comment_count)
    TextView tvProductCommentCount;
    @BindView(R.id.ll_address)
    View llAddress;

    @BindView(R.id.tv_address)
    TextView tvAddress;
    /**
     * 推荐普通商品
     */
    @BindView(R.id.rv_recommend)
    RecyclerView rvRecommend;
    /**
     * 推荐作品
     */
    @BindView(R.id.rv_recommend_w)
    RecyclerView rvRecommendW;

    /**
     * Shows imgList; the details response appends to that same list and then notifies this
     * adapter.
     */
    ProductDetailsAdapter productDetailsAdapter;

    /**
     * Non-null once details have loaded; the buy button uses it as its "data is ready" check.
     */
    List<ProductDetailsBean.StandsBean> standsBeanList;
    List<String> imgList;

    /**
     * The buy flow disables the dialog's confirm button while its requests run. Re-enabling it
     * here means the button works again whenever the activity returns to the front, for example
     * after the order screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (productClassDialog!=null){
            productClassDialog.getTvSure().setClickable(true);
            productClassDialog.getTvSure().setEnabled(true);
        }
    }

    /**
     * Hands the layout to the base activity, which is expected to inflate it before initView binds
     * the views.
     */
    public ProductDetailsActivity() {
        super(R.layout.activity_product_details);
    }

    /**
     * Reads the launch extras. Missing values fall back to 0 for id, -1 for userId and role, and
     * false for isLiveRoom. initDetails and the cart flows treat -1 as "not given".
     */
    @Override
    public void getIntentData() {
        id = getIntent().getIntExtra("id", 0);
        userId = getIntent().getIntExtra("user_id", -1);
        role = getIntent().getIntExtra("role", -1);
        isLiveRoom = getIntent().getBooleanExtra("isLiveRoom", false);
    }

    /**
     * Binds views before anything touches them, then starts the details, cart-count and stock
     * requests. The listeners set below dereference RecommentdAdapter and recommendWAdapter, so
     * initRecyclerView must already have run.
     */
    @Override
    public void initView() {
        ButterKnife.bind(this);
        mPresenter = new ProductDetailsPresenter(this);
        initDetails();
        mPresenter.getShopCartCount();

        // The stored "LOCATION" address, if any, prefills the label and is kept as the label's
        // tag. The buy flow reads that tag as the chosen delivery address. With nothing stored,
        // the stock query carries only pid and num, and buy-now asks the user to pick an address.
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        ShopAddressBean shopAddressBean = (ShopAddressBean) SPUtil.getObjectFromShare("LOCATION");
        if (shopAddressBean!=null){
           tvAddress.setText(shopAddressBean.getProvince()+" "+shopAddressBean.getCity()+" "+shopAddressBean.getArea());
           tvAddress.setTag(shopAddressBean);
           params.put("province", shopAddressBean.getProvince());
           params.put("city", shopAddressBean.getCity());
           params.put("area", shopAddressBean.getArea());
        }
        params.put("pid",id);
        params.put("num",1);
        mPresenter.getStockInfo(params);

        // Tapping a recommended product opens another instance of this screen for that product's
        // id. A null item is ignored.
        RecommentdAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ProductDetailsBean.RecommendPBean bean = (ProductDetailsBean.RecommendPBean) adapter.getItem(position);
                if (bean != null) {
                    Intent intent = new Intent(getMe(), ProductDetailsActivity.class);
                    intent.putExtra("id", bean.getId());
                    OpenHelper.startActivity(getMe(), intent);
                }
            }
        });
        // Passes the whole recommended-works list plus the tapped position. productDetails is read
        // at tap time, and it is set by the same response that fills this list.
        recommendWAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getMe(), HomeDetails2Activity.class);
                intent.putParcelableArrayListExtra("datas", (ArrayList) productDetails.getRecommend_w());
                intent.putExtra("position", position);
                OpenHelper.startActivity(getMe(), intent);
            }
        });
        // Opens the image viewer on all banner URLs at the tapped index. Until details load,
        // banners is null and taps do nothing.
        productBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                if (banners != null) {
                    Intent intent = new Intent(getMe(), ImageScanActivity.class);
                    intent.putStringArrayListExtra("imgUrlList", (ArrayList<String>) banners);
                    intent.putExtra("position", position);
                    OpenHelper.startActivity(getMe(), intent);
                }
            }
        });
    }

    @Override
    public void getProductDetailsSuccess(ProductDetailsBean bean) {

    }

    List<ProductDetailsBean.RecommendPBean> RecommendList;
    List<HomeBean> RecommendwList;
    ListAdapter RecommentdAdapter;
    RecommendWAdapter recommendWAdapter;

    /**
     * Creates the three lists once. The recommendation adapters wrap RecommendList and
     * RecommendwList, and the details response later swaps their contents with replaceData.
     */
    @Override
    public void initRecyclerView() {
        imgList = new ArrayList<>();
        productDetailsAdapter = new ProductDetailsAdapter(imgList, this);
        rvDetails.setLayoutManager(new LinearLayoutManager(this));
        rvDetails.setAdapter(productDetailsAdapter);
        // Turns off this list's own nested scrolling, so the description images do not scroll
        // separately from their parent.
        rvDetails.setNestedScrollingEnabled(false);

        RecommendList = new ArrayList<>();
        RecommendwList = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvRecommend.setLayoutManager(linearLayoutManager);


        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this);
        linearLayoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvRecommendW.setLayoutManager(linearLayoutManager2);

        RecommentdAdapter = new ListAdapter(R.layout.activity_product_details_item, RecommendList);
        rvRecommend.setAdapter(RecommentdAdapter);
        recommendWAdapter = new RecommendWAdapter(R.layout.iten_product_detail_recommend_w, RecommendwList);
        rvRecommendW.setAdapter(recommendWAdapter);

    }

    /**
     * -1 means no user id was passed. In that case initDetails omits "user_id", and the cart flows
     * send it as "dr_id" only under the role checks below.
     */
    int userId = -1;
    int role = -1;
    boolean isLiveRoom = false;
    /**
     * Requests product details for id, adding user_id only when one was passed. It runs on the io
     * scheduler and delivers to the main thread, where onNext fills every section of the page. A
     * failure shows a toast saying loading failed and leaves the page empty.
     */
    public void initDetails() {
        WeakHashMap<String, String> obj = new WeakHashMap<>();
        obj.put("id", String.valueOf(id));
        if (userId != -1) {
            obj.put("user_id", String.valueOf(userId));
        }
        HttpManager.api.getProductDetails(obj).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseModel<ProductDetailsBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.toastShortShow(getMe(), "加载失败");
                    }

                    @Override
                    public void onNext(BaseModel<ProductDetailsBean> model) {
                        MyLogUtil.e("返回的数据：", model.toString());
                        if (model != null) {
                            // The title and the description of the share card both take the
                            // product name. ShareUrl stays "" until this response arrives.
                            ShareUrl = model.Data.getShareUrl();
                            title = model.Data.getName();
                            desc = model.Data.getName();

                            // Stored before refreshConllectionUI, which reads the collection
                            // status from it.
                            productDetails=model.Data;

                            refreshConllectionUI();
                            // Kept for the banner click and for the share thumbnail, which uses
                            // the first URL.
                            banners = model.Data.getBanners();
                            productBanner.setImageLoader(new GlideImageLoader()).setImages(banners)
                                    .setBannerStyle(2)
                                   .start();

                            // The old price is shown struck through only when it is non-empty and
                            // above the current price. For example, price "99.00" with oprice
                            // "129.00" shows ¥129.00 crossed out. With oprice "99.00" the block is
                            // skipped, so the view keeps its existing visibility.
                            double price = Double.parseDouble(model.Data.getPrice());
                            tvPrice.setText("¥" + model.Data.getPrice());
                            if (!TextUtils.isEmpty(model.Data.getOprice()) && Double.parseDouble(model.Data.getOprice()) > price) {
                                tvOldPrice.setVisibility(View.VISIBLE);
                                tvOldPrice.setText("¥" + model.Data.getOprice());
                                tvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                            }
                            tvBuyIntegral.setText("购买获得" + model.Data.getIntegral() + "积分");
                            UserInfoBean userInfoBean = (UserInfoBean) SPUtil.getObjectFromShare("user_info");

                            Spanny spanny = new Spanny();

                            // Users whose stored role is not 1 see a supply price and a gross
                            // profit instead of the old price. For example, price "100" with
                            // sprice 80 gives "供货价：¥80.00  毛利润：¥20.00". When sprice is 0, the raw
                            // price string is shown and the profit reads "0.00". With no stored
                            // user, or role 1, the span stays empty and tvInfo is cleared.
                            if (userInfoBean != null && userInfoBean.getRole() != 1) {
                                tvOldPrice.setVisibility(View.GONE);
                                spanny
                                        .append("供货价：")
                                        .append(model.Data.getSprice() > 0 ? "¥" + String.format("%.2f", model.Data.getSprice()) : model.Data.getPrice(), new ForegroundColorSpan(Color.parseColor("#fd154a")))
                                        .append("  毛利润：")
                                        .append(model.Data.getSprice() > 0 ? "¥" + String.format("%.2f", (Double.valueOf(model.Data.getPrice()) - model.Data.getSprice())) : "0.00", new ForegroundColorSpan(Color.parseColor("#fd154a")));

                            }
                            tvInfo.setText(spanny);
                            tvProductName.setText(model.Data.getName());
                            tvProductCommentCount.setText("用户评价(" + model.Data.getCommentNum() + ")");

                            // Only the first comment is previewed. Its block is hidden when the
                            // list is empty, and the full list opens from tv_product_comment_all.
                            if (model.Data.getComment().size() > 0) {
                                llCommentFirst.setVisibility(View.VISIBLE);
                                tvAssessUserName.setText(model.Data.getComment().get(0).getUser_name());
                                tvAssessContent.setText(model.Data.getComment().get(0).getContent());
                                tvAssessTime.setText(model.Data.getComment().get(0).getCreate_time());
                                ImageLoadUtil.ImageLoad(getMe(), model.Data.getComment().get(0).getUser_avatar(), ivUserAvatar);
                            } else {
                                llCommentFirst.setVisibility(View.GONE);
                            }

                            // Appends to the list the details adapter already holds. Running this
                            // response twice on one instance would add the images twice.
                            imgList.addAll(model.Data.getInfo());
                            productDetailsAdapter.notifyDataSetChanged();

                            standsBeanList = model.Data.getStands();

                            pid = model.Data.getPid();
                            // The divider is hidden only when both recommendation lists are null
                            // or empty. Each non-empty list below turns it back on together with
                            // its own header and list.
                            if ((model.Data.getRecommend_p() == null || model.Data.getRecommend_p().size() == 0) && (model.Data.getRecommend_w() == null || model.Data.getRecommend_w().size() == 0)) {
                                divideRecommend.setVisibility(View.GONE);
                            }

                            if (model.Data.getRecommend_p() != null && model.Data.getRecommend_p().size() > 0 ) {
                                tvRemembeTop.setVisibility(View.VISIBLE);
                                rvRecommend.setVisibility(View.VISIBLE);
                                divideRecommend.setVisibility(View.VISIBLE);
                                RecommentdAdapter.replaceData(model.Data.getRecommend_p());
                            } else {
                                tvRemembeTop.setVisibility(View.GONE);
                                rvRecommend.setVisibility(View.GONE);
                            }
                            if (model.Data.getRecommend_w() != null && model.Data.getRecommend_w().size() > 0) {
                                tvRemembeWTop.setVisibility(View.VISIBLE);
                                rvRecommendW.setVisibility(View.VISIBLE);
                                divideRecommend.setVisibility(View.VISIBLE);
                                recommendWAdapter.replaceData(model.Data.getRecommend_w());
                            } else {
                                tvRemembeWTop.setVisibility(View.GONE);
                                rvRecommendW.setVisibility(View.GONE);
                            }
                        }
                    }
                });
    }

    private CommonPopupWindow popupWindow;
    /**
     * The share card fields are filled by the details response. A share opened before that uses an
     * empty URL and null title and description.
     */
    String ShareUrl = "";
    String title;
    String desc;
    /**
     * Returns early while a sheet is already showing, so repeated taps do not stack popups. The
     * layout is inflated here only to measure its height, which the popup needs as an explicit
     * size; the popup itself is built from the layout id, which getChildView matches.
     */
    public void showShare() {
        if (popupWindow  != null && popupWindow .isShowing()) return;
        View upView = LayoutInflater.from(this).inflate(R.layout.pw_share, null);
        //测量View的宽高
        CommonUtil.measureWidthAndHeight(upView);
        popupWindow = new CommonPopupWindow.Builder(this)
                .setView(R.layout.pw_share)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, upView.getMeasuredHeight())
                .setBackGroundLevel(0.5f)
                .setAnimationStyle(R.style.AnimUp)
                .setViewOnclickListener(this)
                .create();
        // Anchors the sheet to the window's content root at the bottom edge.
        popupWindow.showAtLocation((View) this.findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);
    }
    private List<String> banners;

    @Override
    public void getChildView(View view, int layoutResId) {
        // Called with the popup's inflated view. For the share layout it hides layout_bottom and
        // builds one UMWeb card: the URL, the first banner as thumbnail if there is one, and the
        // title and description. Each target button dismisses the sheet and then passes the card
        // to its ShareUtil method; the cancel button only dismisses.
        switch (layoutResId){
            case R.layout.pw_share:{
                view.findViewById(R.id.layout_bottom).setVisibility(View.GONE);
                final UMWeb umWeb = new UMWeb(ShareUrl);
                if (banners != null&&banners.size()>0) {
                    umWeb.setThumb(new UMImage(this, banners.get(0)));
                }
                umWeb.setTitle(title);
                umWeb.setDescription(desc);


                view.findViewById(R.id.tv_btn_wx).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        popupWindow.dismiss();
                        ShareUtil.shareWXUrl(ProductDetailsActivity.this,umWeb);
                    }
                });
                view.findViewById(R.id.tv_btn_wx_pyq).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        popupWindow.dismiss();
                        ShareUtil.shareWXManyUrl(ProductDetailsActivity.this,umWeb);
                    }
                });
                view.findViewById(R.id.tv_btn_qq).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        popupWindow.dismiss();
                        ShareUtil.shareQQUrl(ProductDetailsActivity.this,umWeb);
                    }
                });
                view.findViewById(R.id.tv_btn_qq_zone).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        popupWindow.dismiss();
                        ShareUtil.shareQQZONEUrl(ProductDetailsActivity.this,umWeb);

                    }
                });
                view.findViewById(R.id.tv_btn_wb).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        popupWindow.dismiss();
                        ShareUtil.shareWBUrl(ProductDetailsActivity.this,umWeb);

                    }
                });
                view.findViewById(R.id.tv_btn_qx).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                    }
                });
            }
            break;
        }
    }


    /**
     * Created on the first add-to-cart or buy tap and reused after that. Its product data is set
     * once, at creation, by whichever button created it.
     */
    ProductClassDialog productClassDialog;
    List<ShopCartBean> shopCartBeans;
    ProductDetailsBean productDetails;
    boolean is = false;

    /**
     * One handler for every clickable control. Most actions first check LoginHelper.isLogin() and
     * send logged-out users to login, through the helper or straight to LoginActivity depending on
     * the branch.
     */
    @OnClick({R.id.iv_back,R.id.rl_collect, R.id.rl_phone, R.id.rl_shop_cart, R.id.tv_add_cart,
            R.id.tv_btn_share, R.id.tv_buy, R.id.tv_product_comment_all,R.id.ll_address})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.iv_back: {
                finish();
            }
            break;

            // The picked address updates the label, replaces the tag the buy flow reads, and
            // re-queries stock for the new region with a quantity of 1.
            case R.id.ll_address:{

                LoctionDialog loctionDialog = new LoctionDialog(_getContext(), new LoctionDialog.CallBack() {
                    @Override
                    public void call(ShopAddressBean address) {
                        tvAddress.setText(address.getProvince()+" "+address.getCity()+" "+address.getArea());
                        tvAddress.setTag(address);
                        WeakHashMap<String, Object> params = new WeakHashMap<>();
                        params.put("pid", id);
                        params.put("province", address.getProvince());
                        params.put("city", address.getCity());
                        params.put("area", address.getArea());
                        params.put("num",1);
                        mPresenter.getStockInfo(params);
                    }
                });
                loctionDialog.show();
            }
            break;

            // Favouriting needs login and loaded details. The request sends the opposite of the
            // current status: a current status of 1 sends "2", and anything else sends "1". The
            // local value and the label change only in onNext.
            case R.id.rl_collect:{
                if(LoginHelper.isLogin()){

                    /**
                     * 商品收藏
                     */
                    if(productDetails==null){
                        return;
                    }

                    Map<String, String> obj = new HashMap<>();
                    obj.put("u_id", SPUtil.getInt("uid") + "");
                    obj.put("id", productDetails.getId() + "");
                    obj.put("collection_status", productDetails.getCollection_status() == 1 ? "2" : "1");
                    HttpManager.api.collection(obj).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Subscriber<BaseModel<String>>() {
                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable e) {

                                }

                                @Override
                                public void onNext(BaseModel<String> model) {
                                    // The local state flips only after a successful response. A
                                    // failed request leaves the button as it was.
                                    if (!model.success()) {
                                        ToastUtil.toastShortShow(getMe(), model.Msg);
                                        return;
                                    }
                                    if(productDetails.getCollection_status()==1){
                                        productDetails.setCollection_status(2);
                                    }else{
                                        productDetails.setCollection_status(1);
                                    }
                                    refreshConllectionUI();
                                }
                            });
                }else{
                    LoginHelper.unLoginGoToLoginActivity(getMe());
                }

            }
            break;

            // Sharing requires login. showShare then ignores taps while the sheet is open.
            case R.id.tv_btn_share: {
                if(LoginHelper.isLogin()){
                    showShare();
                }else{
                    LoginHelper.unLoginGoToLoginActivity(getMe());
                }

            }
            break;


            // The full review list is keyed by the page's product id and also requires login.
            case R.id.tv_product_comment_all: {
                //查看所有评论
                if(LoginHelper.isLogin()){
                    Intent intent=new Intent(this, ProductAssessListActivity.class);
                    intent.putExtra("id", id);
                    OpenHelper.startActivity(this, intent);
                }else{
                    LoginHelper.unLoginGoToLoginActivity(getMe());
                }

            }
            break;

            // Opens the customer-service chat with a product card built from the loaded details.
            // Before details load, it shows a toast saying no agent is available.
            case R.id.rl_phone: {
                if (LoginHelper.isLogin()) {
                    if (productDetails != null) {
                        IMProductBean product = new IMProductBean();
                        product.setId(productDetails.getId());
                        product.setName(productDetails.getName());
                        product.setPrice(productDetails.getPrice());
                        product.setThumb(productDetails.getThumb());
                        product.setShareUrl(productDetails.getShareUrl());
                        ChatUtils.startQYChat(this, product);
                    } else {
                        ToastUtil.toastShortShow(_getContext(), "暂无客服");
                    }
                } else {
                    OpenHelper.startActivity(this, LoginActivity.class);
                }
            }
            break;

            case R.id.rl_shop_cart: {
                if(LoginHelper.isLogin()){
                    // Request code 101 lets onActivityResult refresh the cart badge when the cart
                    // screen returns RESULT_OK.
                    OpenHelper.startActivity(this, ShopCartActivity.class, 101);
                }else{
                    LoginHelper.unLoginGoToLoginActivity(this);
                }

            }
            break;

            // Add-to-cart needs login and loaded details. A newly created dialog is given the
            // first banner as thumbnail, the specs and the list price. The listener is set again
            // on every tap, so the dialog's confirm runs the flow of the button that opened it
            // most recently.
            case R.id.tv_add_cart: {
                if(LoginHelper.isLogin()){
                    if (productDetails==null){
                        return;
                    }
                    if (productClassDialog != null) {
                        productClassDialog.show();
                    } else {
                        productClassDialog = new ProductClassDialog(this);
                        productClassDialog.show();
                        String thumb=null;
                        if (productDetails.getBanners() != null && productDetails.getBanners().size() > 0) {
                            thumb=productDetails.getBanners().get(0);
                        }
                        productClassDialog.setProductDetailsBean(thumb, productDetails.getStands(), productDetails.getPrice());
                    }
                    productClassDialog.setOnClickListener(new ProductClassDialog.OnClickListener() {

                        @Override
                        public void onClickListener(View v, String stands1, List<AddShopCartStandsBean> stands, int num) {
                            is = true;
                            WeakHashMap<String, Object> params = new WeakHashMap<>();
                            // The cart request uses pid from the details response. Specs go as
                            // JSON, and an empty or null selection is sent as "[]". stands1 is
                            // added only when it is non-null.
                            params.put("pid", pid);
                            if (stands != null && stands.size() > 0) {
                                params.put("stands", new Gson().toJson(stands));
                            } else {
                                params.put("stands", new Gson().toJson(new ArrayList<AddShopCartStandsBean>()));
                            }
                            if(stands1!=null){
                                params.put("stands1", stands1);
                            }
                            params.put("num", num);

                            //加入直播间分享购物车
                            UserInfoBean uib= (UserInfoBean) SPUtil.getObjectFromShare("user_info");
                            // dr_id (the userId from the intent) is attached only when the stored
                            // user has role 1 and the page was opened with role 4 or from a live
                            // room.
                            if(uib!=null&&uib.getRole()==1&&(role==4||isLiveRoom)){
                                params.put("dr_id",userId);
                            }

                            // The presenter reports success through addShopCartSuccess, which
                            // closes the dialog and updates the badge.
                            mPresenter.addShopCart(params);
                        }
                    });
                } else {
                    OpenHelper.startActivity(this, LoginActivity.class);
                }
            }

            break;

            // Buy-now needs login and a loaded spec list. A newly created dialog shows the list
            // price to stored role 1 and the supply price to other roles. That line reads the
            // stored user info without a null check.
            case R.id.tv_buy: {
                if(LoginHelper.isLogin()){
                    if (standsBeanList != null) {
                        if (productClassDialog != null) {
                            productClassDialog.show();
                        } else {
                            productClassDialog = new ProductClassDialog(this);
                            productClassDialog.show();

                            String thumb=null;
                            if (productDetails.getBanners() != null && productDetails.getBanners().size() > 0) {
                                thumb=productDetails.getBanners().get(0);
                            }
                            UserInfoBean  userInfoBean = (UserInfoBean) SPUtil.getObjectFromShare("user_info");
                            productClassDialog.setProductDetailsBean(thumb, productDetails.getStands(),userInfoBean.getRole()==1?productDetails.getPrice():String.valueOf(productDetails.getSprice()));
                        }
                        productClassDialog.setOnClickListener(new ProductClassDialog.OnClickListener() {
                            @Override
                            public void onClickListener(View v, String stands1, List<AddShopCartStandsBean> stands, final int num) {
                                // The delivery address is whatever is stored in the label's tag,
                                // which comes from the saved location or the address picker.
                                // Without one, the purchase stops with a toast asking the user to
                                // choose an address.
                                final ShopAddressBean address= (ShopAddressBean) tvAddress.getTag();
                                if(address ==null){
                                    ToastUtil.toastShortShow(_getContext(),"请选择配送地址");
                                    return;
                                }

                                // Disables confirm so repeated taps cannot start parallel checks
                                // or orders. It is re-enabled in every stock and cart callback
                                // below and in onResume.
                                productClassDialog.getTvSure().setClickable(false);
                                productClassDialog.getTvSure().setEnabled(false);

                                WeakHashMap<String, Object> params = new WeakHashMap<>();
                                // The stock check is repeated for the chosen region and quantity
                                // before ordering, keyed by the page id, while the cart insert
                                // below uses pid.
                                params.put("pid", id);
                                params.put("province", address.getProvince());
                                params.put("city", address.getCity());
                                params.put("area", address.getArea());
                                params.put("num",num);
                                HttpManager.api.getStockInfo(params)
                                   .compose(RxHelper.<String>handleResult())
                                   .subscribe(new DefaultSubscriber<String>(_getContext()) {
                                       @Override
                                       protected void _onNext(String stockStatus) {

                                           if (productClassDialog != null) {
                                               productClassDialog.getTvSure().setClickable(true);
                                               productClassDialog.getTvSure().setEnabled(true);
                                           }

                                           // Only status "2" (the one getStockInfoSuccess labels
                                           // as in stock) continues to the cart insert. Any other
                                           // status shows a toast saying stock in the selected
                                           // region is insufficient.
                                           if ("2".equals(stockStatus)){
                                               is = false;
                                               // This shadows the outer params. The cart insert
                                               // also carries u_id and a type of 1, and unlike the
                                               // add-to-cart path it does not go through the
                                               // presenter.
                                               WeakHashMap<String, Object> params = new WeakHashMap<>();
                                               params.put("pid", pid);
                                               params.put("u_id", String.valueOf(SPUtil.getInt("uid")));

                                               if (stands != null && stands.size() > 0) {
                                                   params.put("stands", new Gson().toJson(stands));
                                               } else {
                                                   params.put("stands", new Gson().toJson(new ArrayList<AddShopCartStandsBean>()));
                                               }
                                               if(stands1!=null){
                                                   params.put("stands1", stands1);
                                               }

                                               params.put("type", 1);//立即购买
                                               params.put("num", num);

                                               //加入直播间分享购物车
                                               UserInfoBean uib= (UserInfoBean) SPUtil.getObjectFromShare("user_info");
                                               if(uib!=null&&uib.getRole()==1&&(role==4||isLiveRoom)){
                                                   params.put("dr_id",userId);
                                               }


                                               MyLogUtil.e("加入購物車的參數：", params.toString());
                                               // The result is handled here instead of through the
                                               // presenter, so it can move straight to order
                                               // confirmation.
                                               HttpManager.api.addShopCart2(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                                       .subscribe(new Subscriber<BaseModel>() {
                                                           @Override
                                                           public void onCompleted() {

                                                           }

                                                           @Override
                                                           public void onError(Throwable e) {
                                                               if (productClassDialog != null) {
                                                                   productClassDialog.getTvSure().setClickable(true);
                                                                   productClassDialog.getTvSure().setEnabled(true);
                                                               }
                                                           }

                                                           @Override
                                                           public void onNext(BaseModel model) {
                                                               if (productClassDialog != null) {
                                                                   productClassDialog.getTvSure().setClickable(true);
                                                                   productClassDialog.getTvSure().setEnabled(true);
                                                               }

                                                               if (model.success()) {
                                                                   // Builds a one-item cart line locally from the
                                                                   // response id and the loaded details, without
                                                                   // reloading the cart. If stands is null, Gson
                                                                   // serialises it as "null" here, while the request
                                                                   // above sent "[]".
                                                                   ShopCartBean shopCartBean = new ShopCartBean();
                                                                   shopCartBean.setId(model.getId());
                                                                   shopCartBean.setPid(pid);
                                                                   shopCartBean.setNum(num);
                                                                   shopCartBean.setName(productDetails.getName());
                                                                   shopCartBean.setThumb(productDetails.getThumb());
                                                                   shopCartBean.setPrice(productDetails.getPrice());
                                                                   shopCartBean.setStands1(stands1);
                                                                   shopCartBean.setUid(SPUtil.getInt("uid"));
                                                                   shopCartBean.setStands(new Gson().toJson(stands));
                                                                   shopCartBeans = new ArrayList<>();
                                                                   shopCartBeans.add(shopCartBean);
                                                                   Intent intent = new Intent(ProductDetailsActivity.this, ConfirmOrderActivity.class);
                                                                   intent.putExtra("productList", (Serializable) shopCartBeans);
                                                                   // The total uses the list price even for users shown
                                                                   // a supply price. For example, price "12.50" with
                                                                   // num 3 gives 37.5.
                                                                   intent.putExtra("totalAmount", Double.valueOf(productDetails.getPrice()) * num);
                                                                   intent.putExtra("totalCount", num);
                                                                   OpenHelper.startActivity(ProductDetailsActivity.this, intent);
                                                               }else{
                                                                   ToastUtil.toastShortShow(getMe(),model.Msg);
                                                               }
                                                           }

                                                       });

                                           }else {
                                               ToastUtil.toastShortShow(getMe(),"当前所选地区库存不足");
                                           }

                                       }

                                       @Override
                                       protected void _onError(Throwable e) {
                                           if (productClassDialog != null) {
                                               productClassDialog.getTvSure().setClickable(true);
                                               productClassDialog.getTvSure().setEnabled(true);
                                           }
                                       }

                                       @Override
                                       protected void _onCompleted() {

                                       }
                                   });

                            }
                        });
                    } else {
                        ToastUtil.toastShortShow(getMe(), "后台没有返回这个字段");
                    }
                }else{
                    OpenHelper.startActivity(this, LoginActivity.class);
                }

            }
            break;

        }

    }


    /**
     * Assumes the dialog exists, which holds because only its confirm listener triggers the
     * presenter's add-to-cart. The badge is made visible here even if an earlier count of "0" had
     * hidden it.
     */
    @Override
    public void addShopCartSuccess(String shopCartCount) {
        productClassDialog.dismiss();
        tvShopCartCount.setVisibility(View.VISIBLE);
        tvShopCartCount.setText(shopCartCount);
        ToastUtil.toastShortShow(this, "加入成功");
    }

    @Override
    public void getStockInfoSuccess(String stockStatus) {
        if ("0".equals(stockStatus)) {
            tvProductNum.setText("缺货");
        } else if ("1".equals(stockStatus)) {
            tvProductNum.setText("无法送达");
        } else if ("2".equals(stockStatus)) {
            tvProductNum.setText("现货");
        } else if ("3".equals(stockStatus)) {
            tvProductNum.setText("预订");
        } else if ("4".equals(stockStatus)) {
            tvProductNum.setText("商品错误");
        }
    }

    @Override
    public void initImmersionBar() {
        // Sets light status-bar text over this screen's header.
        mImmersionBar = ImmersionBar.with(this)
                .statusBarDarkFont(false, 0.2f);
        mImmersionBar.init();
    }

    @Override
    public void initTitleBar() {
    }

    @Override
    public void getShopCartCountSuccess(String shopCartCount) {
        // A count of "0" hides the badge. Other counts replace the text but do not change
        // visibility.
        if (shopCartCount.equals("0")) {
            tvShopCartCount.setVisibility(View.GONE);
        } else {
            tvShopCartCount.setText(shopCartCount);
        }
    }

    @Override
    public void getPhoneSuccess(String phone) {
        MyLogUtil.e("手机号：", phone);
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri uri = Uri.parse("tel:" + phone);
        intent.setData(uri);
        startActivity(intent);

    }

    /**
     * Binds a recommended-product card: thumbnail, "¥"-prefixed price and name. Clicks are handled
     * by the listener set in initView.
     */
    class ListAdapter extends BaseQuickAdapter<ProductDetailsBean.RecommendPBean, BaseViewHolder> {

        public ListAdapter(int layoutResId, List<ProductDetailsBean.RecommendPBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ProductDetailsBean.RecommendPBean item) {
            Glide.with(mContext).load(item.getThumb()).into((RoundedImageView) helper.getView(R.id.iv_avatar));
            helper.setText(R.id.tv_price, "¥" + item.getPrice());
            helper.setText(R.id.tv_name, item.getName());
        }
    }

    /**
     * Binds a recommended-work card: cover image, author avatar, title and author name. Clicks
     * open HomeDetails2Activity at that position.
     */
    class RecommendWAdapter extends BaseQuickAdapter<HomeBean, BaseViewHolder> {

        public RecommendWAdapter(int layoutResId, List<HomeBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, HomeBean item) {
            Glide.with(mContext).load(item.getShou_image()).into((RoundedImageView) helper.getView(R.id.iv_video_thumb));
            Glide.with(mContext).load(item.getAvatar()).into((RoundedImageView) helper.getView(R.id.tv_video_user_head));
            helper.setText(R.id.tv_video_title, item.getWorks_title());
            helper.setText(R.id.tv_video_user_name, item.getUsername());
        }
    }

    /**
     * 刷新收藏状态
     */
    private void refreshConllectionUI(){
        // Status 1 means favourited and shows the selected "已收藏" state. Any other value shows the
        // plain "收藏" label. productDetails must be non-null before this is called.
        if(productDetails.getCollection_status()==1){
            //收藏中
            tv_collect.setSelected(true);
            tv_collect.setText("已收藏");
        }else{
            tv_collect.setSelected(false);
            tv_collect.setText("收藏");
        }
    }

    /**
     * Only a RESULT_OK return from request 101, the cart screen, refreshes the cart count. Other
     * request codes and cancelled results are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 101: {
                    mPresenter.getShopCartCount();
                }
                break;
            }
        }
    }
}
