/*
 * Collects a recipient name, phone, province/city/area and street address, then sends them to the
 * presenter either as a new address or as an update to an existing one. getIntentData reads the
 * "sign" extra, and initView relies on it to pre-fill the form when sign is 1. The region dialog
 * fills province, city and area, and the switch keeps isDefault at 0 or 1. Saving checks the
 * inputs in a fixed order, builds a map and hands it to the presenter. Its success callbacks ask
 * the main screen to reload its location if the address was made default, set RESULT_OK and close.
 */
package com.dravivia.shunchef.ui.mall.activity;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dravivia.shunchef.R;
import com.dravivia.shunchef.base.AppBaseActivity;
import com.dravivia.shunchef.ui.main.MainActivity;
import com.dravivia.shunchef.ui.mall.bean.JsonBean;
import com.dravivia.shunchef.ui.mall.bean.RegionBean;
import com.dravivia.shunchef.ui.mall.bean.ShopAddressBean;
import com.dravivia.shunchef.ui.mall.contract.AddShopAddressContract;
import com.dravivia.shunchef.ui.mall.presenter.AddShopAddressPresenter;
import com.dravivia.shunchef.util.StringUtil;
import com.dravivia.shunchef.view.LoctionDialog;
import com.google.gson.Gson;
import com.obnorex.commonlibrary.base.BaseApplication;
import com.obnorex.commonlibrary.util.MyLogUtil;
import com.obnorex.commonlibrary.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

import org.json.JSONArray;

/**
 * Des:添加/修改收货地址
 */
public class AddShopAddressActivity extends AppBaseActivity<AddShopAddressContract.Presenter> implements AddShopAddressContract.View {


    @BindView(R.id.et_recipient)
    EditText etRecipient;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.tv_ship_address)
    TextView tvShipAddress;
    @BindView(R.id.et_address_home)
    EditText etAddressHome;
    @BindView(R.id.sw_default_address)
    Switch swDefaultAddress;

    private List<JsonBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    /**
     * The picked region parts are set only by the picker callback, so they stay null until the
     * user picks. That is why the update branch falls back to the passed-in values.
     */
    String province;
    String city;
    String area;
    /**
     * Starts at 0 and changes only through the switch listener. It is sent to the server as the
     * string "def".
     */
    int isDefault;//是否是默认地址
    /**
     * A missing extra reads as 0, so anything other than 1 takes the add path.
     */
    int signUp;//判断是添加还是修改地址(1是修改)

    @Override
    public void getRegionSuccess(List<RegionBean> str) {


    }

    /**
     * The values of the address being edited. They are set only when sign is 1 and otherwise stay
     * null, or 0 for idUp.
     */
    String provinceUp;//省
    String cityUp;//市
    String areaUp;//区
    String addressUp;//详细地址
    String telUp;//电话
    String usernameUp;//收货人
    int idUp;//地址id

    @Override
    public void getIntentData() {
        super.getIntentData();
        signUp = getIntent().getIntExtra("sign", 0);
        if (signUp == 1) {
            provinceUp = getIntent().getStringExtra("province");
            cityUp = getIntent().getStringExtra("city");
            areaUp = getIntent().getStringExtra("area");
            addressUp = getIntent().getStringExtra("address");
            telUp = getIntent().getStringExtra("tel");
            usernameUp = getIntent().getStringExtra("username");
            // An edit started without an "id" extra sends id 0.
            idUp = getIntent().getIntExtra("id", 0);

        }
    }

    public AddShopAddressActivity() {
        super(R.layout.activity_add_shop_address);
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        mPresenter = new AddShopAddressPresenter(this);
        if (signUp == 1) {
            etRecipient.setText(usernameUp);
            etPhone.setText(telUp);
            // The field shows only the joined text. The separate parts stay in the Up fields so
            // that saving can still send them as separate keys.
            tvShipAddress.setText(provinceUp + cityUp + areaUp);
            etAddressHome.setText(addressUp);
            MyLogUtil.e("传过来的数据:", "id=" + idUp + "" + "其=" + usernameUp + telUp + provinceUp + cityUp + areaUp + addressUp);

        }

        // isDefault follows the switch only when it is toggled. In edit mode it therefore goes out
        // as 0 unless the user turns the switch on.
        swDefaultAddress.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    isDefault=1;
                }else {
                    isDefault=0;
                }
            }
        });

    }

    @Override
    public void initTitleBar() {
        initTitle("收货地址", getResources().getColor(R.color.white), getResources().getColor(R.color.color_333333));
        mTitle.setIv_left(R.drawable.finish, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void addShopAddressSuccess(ShopAddressBean addressBean) {
        ToastUtil.toastShortShow(this, "收货地址添加成功");
        refreshHomeAddress();
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void getUpateAddressSuccess(String id) {
        ToastUtil.toastShortShow(this, "收货修改添加成功");
        refreshHomeAddress();
        setResult(RESULT_OK);
        finish();

    }

    /**
     * 是否更新是否默认地址
     */
    private void refreshHomeAddress() {
        // Only a default address triggers the reload. The running MainActivity is looked up
        // through the application's activity manager, and the reload is skipped when none is
        // found.
        if (isDefault == 1) {
            Activity activity = BaseApplication.getInstance().getActivityManager().getActivity(MainActivity.class);
            if (activity != null) {
                ((MainActivity) activity).getLocation();
            }
        }
    }


    @OnClick({R.id.tv_ship_address, R.id.tv_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_ship_address:
                showPickerView();
                break;
            case R.id.tv_save:
                // Trimming makes whitespace-only input count as empty in the checks below.
                String etAddressHomes = etAddressHome.getText().toString().trim();
                String etPhones = etPhone.getText().toString().trim();
                String etRecipients = etRecipient.getText().toString().trim();
                // The checks run in order, and the first failure shows its toast and returns
                // without calling the presenter. For example, an empty name with a bad phone shows
                // only the name message.
                if (TextUtils.isEmpty(etRecipients)) {
                    ToastUtil.toastShortShow(this, "请输入收件人姓名");
                    return;
                } else if (TextUtils.isEmpty(etPhones)) {
                    ToastUtil.toastShortShow(this, "请输入收件人手机号");
                    return;
                } else if (!StringUtil.isMobile(etPhones)) {
                    ToastUtil.toastShortShow(this, "请输入正确的手机号");
                    return;
                } else if (TextUtils.isEmpty(etAddressHomes)) {
                    ToastUtil.toastShortShow(this, "请输入详细地址");
                    return;
                } else if (TextUtils.isEmpty(tvShipAddress.getText().toString())) {
                    ToastUtil.toastShortShow(this, "请选择省市区");
                    return;
                }
                if (signUp == 1) {
                    WeakHashMap<String, Object> map = new WeakHashMap<>();
                    map.put("id", idUp);
                    // Each region part falls back to the old value when nothing was picked. For
                    // example, with province still null, provinceUp is sent instead.
                    map.put("province", TextUtils.isEmpty(province) ? provinceUp : province);
                    map.put("city", TextUtils.isEmpty(city) ? cityUp : city);
                    map.put("area", TextUtils.isEmpty(area) ? areaUp : area);
                    map.put("address", etAddressHomes);
                    map.put("tel", etPhones);
                    map.put("username", etRecipients);
                    map.put("def", String.valueOf(isDefault));
                    mPresenter.getUpateAddress(map);
                } else {
                    // In add mode this activity sets the region text only from the picker
                    // callback. Passing the region check above therefore means province, city and
                    // area were set by a pick.
                    WeakHashMap<String, String> map = new WeakHashMap<>();
                    map.put("province", province);
                    map.put("city", city);
                    map.put("area", area);
                    map.put("address", etAddressHomes);
                    map.put("tel", etPhones);
                    map.put("username", etRecipients);
                    map.put("def", String.valueOf(isDefault));
                    mPresenter.addShopAddress(map);

                }

                break;
        }
    }


    /**
     * Builds a new dialog on each tap. Its callback stores the three parts and shows them joined,
     * which is the text the save check reads.
     */
    private void showPickerView() {// 弹出选择器
        LoctionDialog loctionDialog = new LoctionDialog(_getContext(), new LoctionDialog.CallBack() {
            @Override
            public void call(ShopAddressBean shopAddressBean) {
                province = shopAddressBean.getProvince();//省
                city = shopAddressBean.getCity();//市
                area = shopAddressBean.getArea();//区
                tvShipAddress.setText(province + city + area);
            }
        });
        loctionDialog.show();

    }

    /**
     * Parses a JSON array string, turning each element into a JsonBean through Gson. For example,
     * a two-object array yields two beans. Any exception is printed and the items parsed so far
     * are returned, so bad input yields a partial or empty list rather than an error.
     */
    public ArrayList<JsonBean> parseData(String result) {//Gson 解析
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                JsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), JsonBean.class);
                detail.add(entity);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return detail;
    }

}
