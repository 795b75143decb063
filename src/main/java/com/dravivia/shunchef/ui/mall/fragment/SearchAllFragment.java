/*
 * Shows a combined search preview of up to three users, two works and two products for one
 * keyword. A keyword posted on the RxBus hides every result row and starts three searches through
 * the presenter. The presenter's success callbacks then fill in and show only the rows that have
 * data. Each callback also stores the ids or lists that onClick later reads to open the matching
 * detail screen, so a tap only works on a row the latest result made visible.
 */
package com.dravivia.shunchef.ui.mall.fragment;

import android.content.Intent;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dravivia.shunchef.R;
import com.dravivia.shunchef.base.AppBaseFragment;
import com.dravivia.shunchef.helper.LoginHelper;
import com.dravivia.shunchef.helper.OpenHelper;
import com.dravivia.shunchef.http.SchedulerTransformer;
import com.dravivia.shunchef.ui.find.activity.UserInfoActivity;
import com.dravivia.shunchef.ui.home.HomeDetails2Activity;
import com.dravivia.shunchef.ui.home.bean.HomeBean;
import com.dravivia.shunchef.ui.home.bean.SearchUserListBean;
import com.dravivia.shunchef.ui.mall.activity.ProductDetailsActivity;
import com.dravivia.shunchef.ui.mall.bean.ProductBean;
import com.dravivia.shunchef.ui.mall.contract.SearchAllContract;
import com.dravivia.shunchef.ui.mall.presenter.SearchAllPresenter;
import com.makeramen.roundedimageview.RoundedImageView;
import com.obnorex.commonlibrary.rxbus.RxBus;
import com.obnorex.commonlibrary.rxbus.RxBusEvent;
import com.obnorex.commonlibrary.util.ImageLoadUtil;
import com.obnorex.commonlibrary.util.MyLogUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

import rx.functions.Action1;

/**
 * Plays the View role of SearchAllContract; mPresenter is created in initView and is the target of
 * the three search calls.
 */
public class SearchAllFragment extends AppBaseFragment<SearchAllContract.Presenter> implements SearchAllContract.View {


    @BindView(R.id.iv_avatar_one)
    CircleImageView ivAvatarOne;
    @BindView(R.id.tv_nick_name_one)
    TextView tvNickNameOne;
    @BindView(R.id.tv_focus_one)
    TextView tvFocusOne;
    @BindView(R.id.ll_user_one)
    LinearLayout llUserOne;
    @BindView(R.id.iv_avatar_two)
    CircleImageView ivAvatarTwo;
    @BindView(R.id.tv_nick_name_two)
    TextView tvNickNameTwo;
    @BindView(R.id.tv_focus_two)
    TextView tvFocusTwo;
    @BindView(R.id.ll_user_two)
    LinearLayout llUserTwo;
    @BindView(R.id.iv_avatar_three)
    CircleImageView ivAvatarThree;
    @BindView(R.id.tv_nick_name_three)
    TextView tvNickNameThree;
    @BindView(R.id.tv_focus_three)
    TextView tvFocusThree;
    @BindView(R.id.ll_user_three)
    LinearLayout llUserThree;
    @BindView(R.id.tv_all_users)
    TextView tvAllUsers;
    @BindView(R.id.iv_work_cover_pic_one)
    RoundedImageView ivWorkCoverPicOne;
    @BindView(R.id.tv_work_title_one)
    TextView tvWorkTitleOne;
    @BindView(R.id.iv_work_avatar_one)
    RoundedImageView ivWorkAvatarOne;
    @BindView(R.id.tv_work_author_one)
    TextView tvWorkAuthorOne;
    @BindView(R.id.ll_work_one)
    LinearLayout llWorkOne;
    @BindView(R.id.iv_work_cover_pic_two)
    RoundedImageView ivWorkCoverPicTwo;
    @BindView(R.id.tv_work_title_two)
    TextView tvWorkTitleTwo;
    @BindView(R.id.iv_work_avatar_two)
    RoundedImageView ivWorkAvatarTwo;
    @BindView(R.id.tv_work_author_two)
    TextView tvWorkAuthorTwo;
    @BindView(R.id.ll_work_two)
    LinearLayout llWorkTwo;
    @BindView(R.id.iv_product_one)
    ImageView ivProductOne;
    @BindView(R.id.tv_product_name_one)
    TextView tvProductNameOne;
    @BindView(R.id.tv_price_one)
    TextView tvPriceOne;
    @BindView(R.id.ll_product_one)
    LinearLayout llProductOne;
    @BindView(R.id.iv_product_two)
    ImageView ivProductTwo;
    @BindView(R.id.tv_product_name_two)
    TextView tvProductNameTwo;
    @BindView(R.id.tv_price_two)
    TextView tvPriceTwo;
    @BindView(R.id.ll_product_two)
    LinearLayout llProductTwo;

    /**
     * Request parameters are kept in one map per search and reused, so each new keyword overwrites
     * the same key instead of adding entries.
     */
    WeakHashMap<String, Object> userMap = new WeakHashMap<>();
    WeakHashMap<String, Object> workMap = new WeakHashMap<>();
    WeakHashMap<String, Object> productMap = new WeakHashMap<>();

    /**
     * Full result lists are kept so the click handlers can pass them on or read item ids; they
     * stay null until the first non-empty result arrives.
     */
    List<HomeBean> homeBeans;
    List<ProductBean> productBeanList;
    /**
     * Ids of the users shown in rows one to three; they default to 0 and keep old values when a
     * later search returns fewer users, but those rows are hidden then.
     */
    int user_id1;
    int user_id2;
    int user_id3;

    /**
     * The layout id goes to the base class, which is expected to inflate it and hand the root view
     * to initView.
     */
    public SearchAllFragment() {
        super(R.layout.fragment_search_all);
    }

    @Override
    public void initView(View rootView) {
        // Fills every @BindView field and attaches the click listeners through
        // SearchAllFragment_ViewBinding, so it must run before any result callback touches the
        // views.
        ButterKnife.bind(this,rootView);
        mPresenter = new SearchAllPresenter(this);
    }


    @Override
    public void initRxBus() {
        // Listens for every RxBusEvent; only events whose name is non-empty start a search, and
        // the name is used as the keyword.
        rxBusSubscription = RxBus.getDefault().toObservable(RxBusEvent.class).compose(new SchedulerTransformer<RxBusEvent>())
                .subscribe(new Action1<RxBusEvent>() {
                    @Override
                    public void call(RxBusEvent rxBusEvent) {
                        if(!TextUtils.isEmpty(rxBusEvent.getName())){

                            MyLogUtil.e("搜索全部的触发：",rxBusEvent.getName());
                            // All seven rows are hidden first so results from an earlier keyword
                            // do not remain; for example, after three users and then a one-user
                            // result, rows two and three stay gone.
                            llProductOne.setVisibility(View.GONE);
                            llProductTwo.setVisibility(View.GONE);
                            llUserOne.setVisibility(View.GONE);
                            llUserTwo.setVisibility(View.GONE);
                            llUserThree.setVisibility(View.GONE);
                            llWorkOne.setVisibility(View.GONE);
                            llWorkTwo.setVisibility(View.GONE);

                            // Users and works are queried with the "keywords" key, but the product
                            // query below uses "keyword".
                            userMap.put("keywords",rxBusEvent.getName());
                            mPresenter.searchUser(userMap);

                            workMap.put("keywords",rxBusEvent.getName());
                            mPresenter.searchWorks(workMap);

                            productMap.put("keyword",rxBusEvent.getName());
                            mPresenter.searchProduct(productMap);
                        }
                    }
                });
    }



    /**
     * An empty list leaves both work rows hidden, as the RxBus handler set them; row two is shown
     * only when a second work exists.
     */
    @Override
    public void searWorksSuccess(List<HomeBean> bean) {
        if(bean.size()>0){
            // The list is kept only for a non-empty result, so onClick never reads from an empty
            // list stored here.
            homeBeans = bean;
            llWorkOne.setVisibility(View.VISIBLE);
            llWorkTwo.setVisibility(bean.size()>1 ? View.VISIBLE : View.GONE);

            // Row one shows the first work's cover image, title, author avatar and author name.
            ImageLoadUtil.ImageLoad(getActivity(),bean.get(0).getShou_image(),ivWorkCoverPicOne);
            tvWorkTitleOne.setText(bean.get(0).getWorks_title());

            ImageLoadUtil.ImageLoad(getActivity(),bean.get(0).getAvatar(),ivWorkAvatarOne);
            tvWorkAuthorOne.setText(bean.get(0).getUsername());

            if(bean.size()>1){
                ImageLoadUtil.ImageLoad(getActivity(),bean.get(1).getShou_image(),ivWorkCoverPicTwo);
                tvWorkTitleTwo.setText(bean.get(1).getWorks_title());
                ImageLoadUtil.ImageLoad(getActivity(),bean.get(1).getAvatar(),ivWorkAvatarTwo);
                tvWorkAuthorTwo.setText(bean.get(1).getUsername());
            }
        }
    }

    @Override
    public void searchProductSuccess(List<ProductBean> bean) {
        // This follows the same rule as works: empty means no change, and row two is shown and
        // filled only from a second item.
        if(bean.size()>0) {
            productBeanList = bean;
            llProductOne.setVisibility(View.VISIBLE);
            llProductTwo.setVisibility(bean.size() > 1 ? View.VISIBLE : View.GONE);

            ImageLoadUtil.ImageLoad(getActivity(), bean.get(0).getThumb(), ivProductOne);
            tvProductNameOne.setText(bean.get(0).getName());
            // The price is shown with the yuan sign in front of the value from getPrice.
            tvPriceOne.setText("¥" + bean.get(0).getPrice());

            if (bean.size() > 1) {
                ImageLoadUtil.ImageLoad(getActivity(), bean.get(1).getThumb(), ivProductTwo);
                tvProductNameTwo.setText(bean.get(1).getName());
                tvPriceTwo.setText("¥" + bean.get(1).getPrice());
            }
        }
    }

    /**
     * Unlike the other two callbacks, this one also accepts a null list and treats it as no
     * result.
     */
    @Override
    public void searchUserSuccess(List<SearchUserListBean> bean) {
        if(bean!=null && bean.size()>0){

            // Only the first three users are shown; with five results, rows one to three take
            // items 0, 1 and 2 and the rest are ignored.
            if(bean.size()>=3){
                user_id1 = bean.get(0).getId();
                user_id2 = bean.get(1).getId();
                user_id3 = bean.get(2).getId();

                llUserOne.setVisibility(View.VISIBLE);
                ImageLoadUtil.ImageLoad(getMe(),bean.get(0).getAvatar(),ivAvatarOne);
                tvNickNameOne.setText(bean.get(0).getUsername());

                llUserTwo.setVisibility(View.VISIBLE);
                ImageLoadUtil.ImageLoad(getMe(),bean.get(1).getAvatar(),ivAvatarTwo);
                tvNickNameTwo.setText(bean.get(1).getUsername());

                llUserThree.setVisibility(View.VISIBLE);
                ImageLoadUtil.ImageLoad(getMe(),bean.get(2).getAvatar(),ivAvatarThree);
                tvNickNameThree.setText(bean.get(2).getUsername());
            }else if(bean.size()==1){
                user_id1 = bean.get(0).getId();

                llUserOne.setVisibility(View.VISIBLE);
                ImageLoadUtil.ImageLoad(getMe(),bean.get(0).getAvatar(),ivAvatarOne);
                tvNickNameOne.setText(bean.get(0).getUsername());
            }else if(bean.size()==2){
                user_id1 = bean.get(0).getId();
                user_id2 = bean.get(1).getId();

                llUserOne.setVisibility(View.VISIBLE);
                ImageLoadUtil.ImageLoad(getMe(),bean.get(0).getAvatar(),ivAvatarOne);
                tvNickNameOne.setText(bean.get(0).getUsername());

                llUserTwo.setVisibility(View.VISIBLE);
                ImageLoadUtil.ImageLoad(getMe(),bean.get(1).getAvatar(),ivAvatarTwo);
                tvNickNameTwo.setText(bean.get(1).getUsername());
            }
        }
    }


    /**
     * Every id in this annotation gets a listener from the binding class that calls this method.
     */
    @OnClick({R.id.ll_user_one, R.id.ll_user_two, R.id.ll_user_three, R.id.tv_all_users, R.id.ll_work_one, R.id.ll_work_two, R.id.ll_product_one, R.id.ll_product_two})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_user_one:
                // Opening a user profile needs a logged-in session; otherwise the login screen
                // opens instead.
                if(LoginHelper.isLogin()){
                    Intent intent = new Intent(getMe(), UserInfoActivity.class);
                    // The id comes from searchUserSuccess; row one is visible only after a result
                    // filled user_id1.
                    intent.putExtra("user_id",user_id1);
                    OpenHelper.startActivity(getMe(),intent);
                }else{
                    LoginHelper.unLoginGoToLoginActivity(getActivity());
                }
                break;
            case R.id.ll_user_two:
                if(LoginHelper.isLogin()){
                    Intent intent = new Intent(getMe(), UserInfoActivity.class);
                    intent.putExtra("user_id",user_id2);
                    OpenHelper.startActivity(getMe(),intent);
                }else{
                    LoginHelper.unLoginGoToLoginActivity(getActivity());
                }
                break;
            case R.id.ll_user_three:
                if(LoginHelper.isLogin()){
                    Intent intent = new Intent(getMe(), UserInfoActivity.class);
                    intent.putExtra("user_id",user_id3);
                    OpenHelper.startActivity(getMe(),intent);
                }else{
                    LoginHelper.unLoginGoToLoginActivity(getActivity());
                }
                break;
            case R.id.ll_work_one:
                // The null check covers taps before any work result has been stored.
                if(homeBeans!=null) {
                    Intent intent = new Intent(getMe(), HomeDetails2Activity.class);
                    // The whole result list goes along with the index of the tapped row, here 0
                    // for the first work.
                    intent.putParcelableArrayListExtra("datas", (ArrayList<? extends Parcelable>) homeBeans);
                    intent.putExtra("position",0);
                    OpenHelper.startActivity(getMe(),intent);
                }
                break;
            case R.id.ll_work_two:
                // Row two is shown only for a second result, and the size check keeps index 1
                // inside the list.
                if(homeBeans!=null && homeBeans.size()>1) {
                    Intent intent = new Intent(getMe(), HomeDetails2Activity.class);
                    intent.putParcelableArrayListExtra("datas", (ArrayList<? extends Parcelable>) homeBeans);
                    intent.putExtra("position",1);
                    OpenHelper.startActivity(getMe(),intent);
                }
                break;
            case R.id.ll_product_one://商品一
                if(productBeanList!=null) {
                    Intent intent = new Intent(getMe(), ProductDetailsActivity.class);
                    // Only the product's id is passed; the detail screen gets nothing else from
                    // this list.
                    intent.putExtra("id",productBeanList.get(0).getId());
                    OpenHelper.startActivity(getMe(),intent);
                }
                break;
            case R.id.ll_product_two://商品二
                // The size check keeps index 1 inside the list, matching the rule that row two
                // appears only for a second product.
                if(productBeanList!=null && productBeanList.size()>1) {
                    Intent intent = new Intent(getMe(), ProductDetailsActivity.class);
                    intent.putExtra("id",productBeanList.get(1).getId());
                    OpenHelper.startActivity(getMe(),intent);
                }
                break;
        }
    }
}
