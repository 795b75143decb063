/*
 * Bottom sheet for choosing up to two product specifications and a quantity before confirming. The
 * caller shows the dialog, which builds its views and adapters in onCreate, and then passes the
 * image, the specification groups and the base price through setProductDetailsBean. That call
 * writes into those views, so it has to come after creation. Tapping an option in either grid
 * makes it the only selected value of its group, records its value and price in a per-group
 * AddShopCartStandsBean, and refreshes the displayed total. The confirm button checks that every
 * shown group has a choice, then hands the joined values, the selection beans and the count to the
 * registered OnClickListener.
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

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.dravivia.shunchef.R;
import com.dravivia.shunchef.ui.mall.adapter.ProductStandardAdapter;
import com.dravivia.shunchef.ui.mall.bean.AddShopCartStandsBean;
import com.dravivia.shunchef.ui.mall.bean.ProductDetailsBean;
import com.obnorex.commonlibrary.util.MyLogUtil;
import com.obnorex.commonlibrary.util.ToastUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ProductClassDialog extends Dialog {
    private Context mContext;
    RecyclerView rvConditionOne,rvConditionTwo;
    ImageView ivCover, ivClose;
    TextView tvProductCount, tvSure, tvConditionOne, tvConditionTwo, tv_moneyall;
    AmountView avProduct;
    /**
     * Quantity passed to the listener; it stays 1 until the AmountView reports a change.
     */
    int count = 1;
    private OnClickListener onClickListener;
    ProductStandardAdapter productStandardAdapter1, productStandardAdapter2;
    private List<ProductDetailsBean.StandsBean> standsBeanList;
    private List<ProductDetailsBean.StandsBean.ValuesBean> standardOneList;
    private List<ProductDetailsBean.StandsBean.ValuesBean> standardTwoList;
    /**
     * Cover image URL and base price as text; money is parsed as a double whenever an option is
     * tapped, so it must hold a number by then.
     */
    String pic,money;
    /**
     * stands is the confirmed result, either stand1 alone or stand1 and stand2 joined by a comma;
     * stand1 and stand2 hold the value text chosen in each group.
     */
    String stands,stand1,stand2;
    List<AddShopCartStandsBean>  addShopCartStandsBeanList;
    /**
     * One bean per shown group, created only when that group exists; each keeps the group name and
     * the ValueBean of its current choice, and that same ValueBean instance is overwritten on
     * every new pick.
     */
    AddShopCartStandsBean addShopCartStandsBean1,addShopCartStandsBean2;
    AddShopCartStandsBean.ValueBean valuesBean1,valuesBean2;

    /**
     * Exposes the confirm button so callers can change its text or state.
     */
    public TextView getTvSure() {
        return tvSure;
    }

    public ProductClassDialog(Context context) {
        super(context, R.style.CommonDialogStyle);
        mContext = context;

    }


    public void setOnClickListener(OnClickListener clickListener) {
        onClickListener = clickListener;
    }

    /**
     * Stores the data and fills the views at once; onCreate must already have run, because
     * initData writes into the views and adapters that initView creates.
     */
    public void setProductDetailsBean(String pics,List<ProductDetailsBean.StandsBean> standsBeanListData,String moneys){
        standsBeanList=standsBeanListData;
        money=moneys;
        pic=pics;
        initData();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_product_class);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        Window window = getWindow();
        if (null != window) {
            // Full screen width, 460 dp high, anchored to the bottom edge.
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.BOTTOM;
            layoutParams.width = ScreenUtils.getScreenWidth();
            layoutParams.height = SizeUtils.dp2px(460);
            window.setWindowAnimations(R.style.common_dialog_bottom);
            window.setBackgroundDrawableResource(R.color.color_33000000);
            window.setAttributes(layoutParams);
        }
        initView();
        initEvent();
    }

    /**
     * Shows the base price with a currency sign, loads the cover, and fills only the first two
     * specification groups; groups past index 1 are neither shown nor recorded. With a null or
     * empty list, neither grid gets values and both selection beans stay null.
     */
    private void initData() {
        MyLogUtil.e("穿過來的數據：",String.valueOf(standsBeanList));
        tv_moneyall.setText("￥"+money);
        Glide.with(getContext()).load(pic).into(ivCover);
        addShopCartStandsBeanList=new ArrayList<>();
        if(standsBeanList!=null){
            if(standsBeanList.size()>0){
                tvConditionOne.setText(standsBeanList.get(0).getStand());
                // The adapter was built on this same list instance, so values are added to it and
                // the adapter is notified rather than the list being replaced.
                standardOneList.addAll(standsBeanList.get(0).getValues());
                productStandardAdapter1.notifyDataSetChanged();
                addShopCartStandsBean1=new AddShopCartStandsBean();
                valuesBean1=new AddShopCartStandsBean.ValueBean();
                addShopCartStandsBean1.setStand(standsBeanList.get(0).getStand());
                if(standsBeanList.size()>1){
                    tvConditionTwo.setText(standsBeanList.get(1).getStand());
                    standardTwoList.addAll(standsBeanList.get(1).getValues());
                    productStandardAdapter2.notifyDataSetChanged();
                    addShopCartStandsBean2=new AddShopCartStandsBean();
                    valuesBean2=new AddShopCartStandsBean.ValueBean();
                    addShopCartStandsBean2.setStand(standsBeanList.get(1).getStand());
                }
            }
        }


    }

    /**
     * Wires up close, quantity, confirm and the two option grids; it relies on initView having
     * created the adapters.
     */
    private void initEvent() {
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        avProduct.setOnAmountChangeListener(new AmountView.OnAmountChangeListener() {
            @Override
            public void onAmountChange(View view, int amount) {
                count = amount;
            }
        });
        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) {
                    // A null list means there are no specifications, so the listener receives null
                    // stands; an empty list leaves stands at whatever value it already had.
                    if(standsBeanList==null){
                        stands=null;
                    }else {
                        // With two groups the second one is checked first, so when both are
                        // missing the prompt names the second group.
                        if(standsBeanList.size()>1){
                            if(TextUtils.isEmpty(stand2)){

                                ToastUtil.toastShortShow(mContext,"请选择"+standsBeanList.get(1).getStand());
                                return;
                            }
                            if(TextUtils.isEmpty(stand1)){
                                ToastUtil.toastShortShow(mContext,"请选择"+standsBeanList.get(0).getStand());
                                return;
                            }
                            stands=stand1+","+stand2;
                        }else {
                            if(standsBeanList.size()>0){
                                if(TextUtils.isEmpty(stand1)){
                                    ToastUtil.toastShortShow(mContext,"请选择"+standsBeanList.get(0).getStand());
                                    return;
                                }
                                stands=stand1;
                            }
                        }
                    }
                    // The list is rebuilt on each confirm so repeated taps do not add the same
                    // beans again.
                    addShopCartStandsBeanList.clear();
                    if(addShopCartStandsBean1!=null){
                        addShopCartStandsBeanList.add(addShopCartStandsBean1);
                    }
                    if(addShopCartStandsBean2!=null){
                        addShopCartStandsBeanList.add(addShopCartStandsBean2);
                    }
                    onClickListener.onClickListener(tvSure,stands, addShopCartStandsBeanList,count);
                }
            }
        });
        // Single choice for the first group: a tap on an unselected value selects it and clears
        // all the others, while a tap on the already selected value changes nothing but still
        // recomputes the price.
        productStandardAdapter1.setListener(new ProductStandardAdapter.OnClickListener() {
            @Override
            public void onClickListener(View view, int position) {
                if (!standardOneList.get(position).isSelect()) {
                    standardOneList.get(position).setSelect(true);
                    valuesBean1.setIsSelect(true);
                    valuesBean1.setP(standardOneList.get(position).getP());
                    valuesBean1.setV(standardOneList.get(position).getV());
                    addShopCartStandsBean1.setValue(valuesBean1);
                    stand1=standardOneList.get(position).getV();
                    for (int i = 0; i < standardOneList.size(); i++) {
                        if (i != position) {
                            standardOneList.get(i).setSelect(false);
                        }
                    }
                }
                productStandardAdapter1.notifyDataSetChanged();
                // The total is the base price plus the price of each chosen value, summed through
                // BigDecimal from the parsed doubles. For example, a base of "10" with a first
                // price of "2" and a second of "3" gives "15.0". If the second group has no priced
                // choice yet, only the first price is added.
                if(valuesBean2!=null&&!TextUtils.isEmpty(valuesBean2.getP())){
                    double moneys=Double.parseDouble(valuesBean2.getP());
                    double moneys1=Double.parseDouble(valuesBean1.getP());
                    double moneyAll=Double.parseDouble(money);
                    tv_moneyall.setText(BigDecimal.valueOf(moneyAll).add(BigDecimal.valueOf(moneys1)).add(BigDecimal.valueOf(moneys)).toPlainString());
                }else {
                    double moneys=Double.parseDouble(valuesBean1.getP());
                    double moneyAll=Double.parseDouble(money);
                    tv_moneyall.setText(BigDecimal.valueOf(moneyAll).add(BigDecimal.valueOf(moneys)).toPlainString());

                }
            }
        });
        // Same handling for the second group; valuesBean2 exists only when a second group was
        // loaded.
        productStandardAdapter2.setListener(new ProductStandardAdapter.OnClickListener() {
            @Override
            public void onClickListener(View view, int position) {
                if (!standardTwoList.get(position).isSelect()) {
                    standardTwoList.get(position).setSelect(true);
                    valuesBean2.setIsSelect(true);
                    valuesBean2.setP(standardTwoList.get(position).getP());
                    valuesBean2.setV(standardTwoList.get(position).getV());
                    addShopCartStandsBean2.setValue(valuesBean2);
                    stand2=standardTwoList.get(position).getV();
                    for (int i = 0; i < standardTwoList.size(); i++) {
                        if (i != position) {
                            standardTwoList.get(i).setSelect(false);
                        }
                    }
                }
                productStandardAdapter2.notifyDataSetChanged();
                // Same total as in the first handler, but here the first group's price is added
                // only once a value in that group carries a price.
                if(valuesBean1!=null&&!TextUtils.isEmpty(valuesBean1.getP())){
                    double moneys=Double.parseDouble(valuesBean2.getP());
                    double moneys1=Double.parseDouble(valuesBean1.getP());
                    double moneyAll=Double.parseDouble(money);
                    tv_moneyall.setText(BigDecimal.valueOf(moneyAll).add(BigDecimal.valueOf(moneys1)).add(BigDecimal.valueOf(moneys)).toPlainString());
                }else {
                    double moneys=Double.parseDouble(valuesBean2.getP());
                    double moneyAll=Double.parseDouble(money);
                    tv_moneyall.setText(BigDecimal.valueOf(moneyAll).add(BigDecimal.valueOf(moneys)).toPlainString());

                }
            }
        });

    }

    /**
     * Binds the views and creates the two option lists and their adapters, each shown in a
     * five-column grid; the lists start empty and are filled by initData.
     */
    private void initView() {
        tvSure = findViewById(R.id.tv_sure);
        ivClose = findViewById(R.id.iv_close);
        tvConditionOne = findViewById(R.id.tv_condition_one);
        tvConditionTwo = findViewById(R.id.tv_condition_two);
        rvConditionOne = findViewById(R.id.rv_condition_one);
        rvConditionTwo = findViewById(R.id.rv_condition_two);
        ivCover = findViewById(R.id.iv_cover);
        avProduct = findViewById(R.id.av_product);
        tv_moneyall = findViewById(R.id.tv_moneyall);
        tvProductCount = findViewById(R.id.tv_product_count);
        standardOneList = new ArrayList<>();
        standardTwoList = new ArrayList<>();
        productStandardAdapter1 = new ProductStandardAdapter(standardOneList, mContext);
        productStandardAdapter2 = new ProductStandardAdapter(standardTwoList, mContext);
        rvConditionOne.setLayoutManager(new GridLayoutManager(mContext, 5));
        rvConditionOne.setAdapter(productStandardAdapter1);
        rvConditionTwo.setLayoutManager(new GridLayoutManager(mContext, 5));
        rvConditionTwo.setAdapter(productStandardAdapter2);
    }

    /**
     * Receives the confirm button, the chosen values text (null when there are no specifications),
     * one bean per shown group, and the quantity.
     */
    public interface OnClickListener {
        void onClickListener(View view,String stands, List<AddShopCartStandsBean> addShopCartStandsBeanList,int count);
    }
}
