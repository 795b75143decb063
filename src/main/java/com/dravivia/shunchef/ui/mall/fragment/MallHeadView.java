/*
 * Builds the mall page header: a layout with an image banner, a paged grid of product categories
 * with a page indicator, a row of sort tabs and a special-offer label. The constructor binds the
 * views, wires banner clicks, pager spacing and indicator switching, builds the sort tabs and
 * requests the special-offer data. The owner then supplies banner data through
 * getMallBannerSuccess and category data through getMallProductClassSuccess. The current sort
 * string is kept in a field, so reselecting the price tab can flip its direction. Each sort change
 * is reported through OnTabClickListener.
 */
package com.dravivia.shunchef.ui.mall.fragment;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.convenientbanner.utils.ScreenUtil;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.dravivia.shunchef.R;
import com.dravivia.shunchef.api.HttpManager;
import com.dravivia.shunchef.helper.LoginHelper;
import com.dravivia.shunchef.helper.OpenHelper;
import com.dravivia.shunchef.http.DefaultSubscriber;
import com.dravivia.shunchef.http.RxHelper;
import com.dravivia.shunchef.ui.mall.adapter.FredFragmentAdapter;
import com.dravivia.shunchef.ui.mall.bean.MallBannerBean;
import com.dravivia.shunchef.ui.mall.bean.MallProductClassBean;
import com.dravivia.shunchef.ui.mall.bean.SpecialOffer;
import com.dravivia.shunchef.ui.my.activity.WebViewActivity;
import com.dravivia.shunchef.util.GlideImageLoader;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class MallHeadView extends LinearLayout {
    @BindView(R.id.mall_banner)
    Banner mallBanner;
    @BindView(R.id.vp_mall_class)
    ViewPager vpMallClass;
    @BindView(R.id.tb_sort)
    CommonTabLayout tabSort;
    @BindView(R.id.ll_class_indicator_container)
    LinearLayout llIndContainer;
    @BindView(R.id.special_offer)
    TextView tvSpecialOffer;

    List<Fragment> fragments = new ArrayList<>();
    List<List<MallProductClassBean>> productClassList = new ArrayList<>();
    /**
     * Set by getMallBannerSuccess and read by the banner click handler, which indexes it by banner
     * position; it stays null until data arrives, so earlier clicks are ignored.
     */
    List<MallBannerBean> mallBannerBeans;

    /**
     * Last sort string sent to the listener; the price-tab reselect logic compares against it to
     * decide the direction.
     */
    String sort = "";
    private String[] sort_title = new String[]{"综合", "销量", "价格", "最新"};
    //是否是精选
    boolean isChoice;

    public MallHeadView(Context context, boolean isChoice) {
        super(context);
        this.isChoice = isChoice;
        // Assigned before initView because getActivityShopList, called from initView, and
        // addImageIndicator read this field rather than the parameter.
        this.context = context;
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.head_mall, this);
        ButterKnife.bind(this, view);

        mallBanner.setIndicatorGravity(7);
        // Only banners with a non-empty jump_url react; when n_login is 1 and the user is not
        // logged in, the login screen opens instead, otherwise WebViewActivity gets the whole
        // banner bean as "share" with sign -1.
        mallBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                if (mallBannerBeans == null) {
                    return;
                }
                if (!TextUtils.isEmpty(mallBannerBeans.get(position).getJump_url())) {
                    if (mallBannerBeans.get(position).getN_login() == 1) {
                        if (LoginHelper.isLogin()) {
                            Intent intent1 = new Intent(context, WebViewActivity.class);
                            intent1.putExtra("sign", -1);
                            intent1.putExtra("share", mallBannerBeans.get(position));
                            OpenHelper.startActivity(context, intent1);
                        } else {
                            LoginHelper.unLoginGoToLoginActivity(context);
                        }
                    } else {
                        Intent intent1 = new Intent(context, WebViewActivity.class);
                        intent1.putExtra("sign", -1);
                        intent1.putExtra("share", mallBannerBeans.get(position));
                        OpenHelper.startActivity(context, intent1);
                    }
                }
            }
        });
        // Example: a 1080 px wide screen at density 3 gives 1080 - 900 - 90 = 90 px, so the margin
        // is -(90 + 15) = -105 px; the negative page margin pulls neighbouring category pages
        // closer together.
        int width = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(300) - SizeUtils.dp2px(30);
        int margin = -(ScreenUtil.dip2px(context, 30) + width / 6);
        vpMallClass.setPageMargin(margin);

        vpMallClass.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Hides every indicator and shows only the one at the selected index; this relies
                // on initClassList having added exactly one indicator per page.
                for (int j = 0; j < llIndContainer.getChildCount(); j++) {
                    llIndContainer.getChildAt(j).setVisibility(View.INVISIBLE);
                }
                llIndContainer.getChildAt(i).setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        initTab();

        getActivityShopList();
    }

    /**
     * 活动商品
     */
    public void getActivityShopList() {
        // A non-null result shows its remarks on the label, and a tap opens WebViewActivity with
        // the offer's url and title and sign 20; a null result hides the label, and errors are
        // ignored, so the label keeps whatever visibility it had.
        HttpManager.api
                .getActivityShopList()
                .compose(RxHelper.<SpecialOffer>handleResult())
                .subscribe(new DefaultSubscriber<SpecialOffer>(context) {
                    @Override
                    protected void _onNext(SpecialOffer s) {
                        if (s != null) {
                            tvSpecialOffer.setVisibility(View.VISIBLE);
                            tvSpecialOffer.setText(s.getRemarks());
                            tvSpecialOffer.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent(MallHeadView.this.context, WebViewActivity.class);
                                    intent.putExtra("url", s.getUrl());
                                    intent.putExtra("title", s.getTitle());
                                    intent.putExtra("sign", 20);
                                    MallHeadView.this.context.startActivity(intent);
                                }
                            });
                        } else {
                            tvSpecialOffer.setVisibility(View.GONE);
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

    private Context context;
    private void initTab() {

        // One tab per sort title, all sharing the same selected and unselected icons; the icon of
        // the price tab is later rotated to show direction.
        ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
        for (String title : sort_title) {
            mTabEntities.add(new CustomTabEntity() {
                @Override
                public String getTabTitle() {
                    return title;
                }

                @Override
                public int getTabSelectedIcon() {
                    return R.drawable.ic_sort_select;
                }

                @Override
                public int getTabUnselectedIcon() {
                    return R.drawable.ic_sort_normal;
                }
            });
        }
        tabSort.setTabData(mTabEntities);
        tabSort.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // The sort is only recomputed and reported when a listener is set; position 0 maps
                // to an empty sort string.
                if (onTabClickListener != null) {
                    if (position == 0) {
                        sort = "";
                    } else if (position == 1) {
                        sort = "sell desc";
                    } else if (position == 2) {
                        // Selecting the price tab anew always starts ascending and resets its icon
                        // rotation to match.
                        sort = "price asc";
                        tabSort.getIconView(position).setRotation(0);
                    } else if (position == 3) {
                        sort = "create_time desc";
                    }

                    onTabClickListener.onTabSelect(sort);
                }
            }

            @Override
            public void onTabReselect(int position) {
                // Only the price tab reacts to reselection: it toggles between "price asc" (icon
                // at 0°) and "price desc" (icon at 180°). Any other stored value counts as
                // descending, so it becomes ascending.
                if (position == 2){
                    if ("price asc".equals(sort)){
                        sort = "price desc";
                        tabSort.getIconView(position).setRotation(180);
                    }else {
                        sort = "price asc";
                        tabSort.getIconView(position).setRotation(0);
                    }
                    if (onTabClickListener != null) {
                        onTabClickListener.onTabSelect(sort);
                    }
                }
            }
        });
    }

    /**
     * 商城轮播图数据填装
     *
     * @param mallBannerBeans
     */
    public void getMallBannerSuccess(List<MallBannerBean> mallBannerBeans) {
        // URLs are added in the same order as the beans, so a banner position indexes directly
        // into mallBannerBeans for clicks.
        this.mallBannerBeans = mallBannerBeans;
        List<String> urls = new ArrayList<>();
        for (int i = 0; i < mallBannerBeans.size(); i++) {
            urls.add(mallBannerBeans.get(i).getUrl());
        }
        mallBanner.setImageLoader(new GlideImageLoader());
        mallBanner.setImages(urls);
        mallBanner.start();
    }

    public void getMallProductClassSuccess(List<MallProductClassBean> mallProductClassBean, FragmentManager manager) {
        initClassVp(mallProductClassBean, manager);
    }

    /**
     * Splits the categories into pages of up to five, makes one ClassFragment per page and
     * rebuilds the indicators. Example: 12 categories give pages of 5, 5 and 2, so three fragments
     * and three indicators.
     */
    private void initClassVp(List<MallProductClassBean> dataList, FragmentManager manager) {
        productClassList.clear();
        // fromIterable emits synchronously here, so onComplete, which builds the pager, runs
        // before this method returns.
        Observable.fromIterable(dataList)
                .buffer(5)
                .subscribe(new Observer<List<MallProductClassBean>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(List<MallProductClassBean> mallProductClassBeans) {
                        productClassList.add(mallProductClassBeans);
                    }

                    @Override
                    public void onError(Throwable throwable) {

                    }

                    @Override
                    public void onComplete() {
                        // Fragments are rebuilt on each call, so the pager reflects only the
                        // latest category list.
                        fragments.clear();
                        for (List<MallProductClassBean> list : productClassList) {
                            ClassFragment fragment = new ClassFragment();
                            fragment.setData(list);
                            fragment.setIsChoice(isChoice);
                            fragments.add(fragment);
                        }
                        FredFragmentAdapter adapter = new FredFragmentAdapter(manager, fragments);
                        vpMallClass.setAdapter(adapter);
                        // The offscreen limit equals the page count, so every category page is
                        // kept alive rather than recreated while swiping.
                        vpMallClass.setOffscreenPageLimit(fragments.size());

                        initClassList();
                    }
                });
    }

    /**
     * 初始化类视图的数据
     */
    private void initClassList() {
        // With an empty category list no indicators are added, and the null check below covers the
        // missing first child.
        llIndContainer.removeAllViews();
        if (productClassList.size() > 0) {
            for (int i = 0; i < productClassList.size(); i++) {
                addImageIndicator();
            }
        }
        vpMallClass.setCurrentItem(0);
        // The first indicator is shown directly instead of through the page listener, so page 0
        // has a visible indicator right after loading.
        View firstIndicator = llIndContainer.getChildAt(0);
        if (firstIndicator != null) {
            firstIndicator.setVisibility(View.VISIBLE);
        }
    }

    private void addImageIndicator() {
        ImageView view = new ImageView(context);
        // Indicators start invisible, and visibility alone marks the current page; all of them use
        // the same image.
        view.setVisibility(View.INVISIBLE);
        view.setImageResource(R.drawable.ic_indicator_selected2);
        llIndContainer.addView(view);
    }

    private OnTabClickListener onTabClickListener;

    public void setOnTabClickListener(OnTabClickListener listener) {
        this.onTabClickListener = listener;
    }


    /**
     * Receives the sort string for each selection: "", "sell desc", "price asc", "price desc" or
     * "create_time desc".
     */
    public interface OnTabClickListener {
        void onTabSelect(String sort);
    }
}
