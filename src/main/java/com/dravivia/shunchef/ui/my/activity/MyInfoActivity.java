/*
 * Lets the signed-in user edit their profile (avatar, nickname, signature, gender, region and
 * birthday), starting from the UserInfoBean stored under "user_info". Edits stay in the views and
 * fields until save, when onViewClicked packs them into a map for the presenter's modifyInfo. The
 * presenter then calls modifyInfoSuccess, which writes the changes back into the cached beans and
 * the IM profile. An avatar change is uploaded first and then sent through modifyInfo on its own,
 * with isHead keeping the screen open afterwards. The province/city/area lists load from a bundled
 * JSON file on a background thread, and the region picker stays closed until they are ready.
 */
package com.dravivia.shunchef.ui.my.activity;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.Glide;
import com.dravivia.shunchef.R;
import com.dravivia.shunchef.base.AppBaseActivity;
import com.dravivia.shunchef.helper.OpenHelper;
import com.dravivia.shunchef.ui.liveroom.util.ImageFactory;
import com.dravivia.shunchef.ui.login.bean.UserBean;
import com.dravivia.shunchef.ui.mall.bean.JsonBean;
import com.dravivia.shunchef.ui.my.bean.UserInfoBean;
import com.dravivia.shunchef.ui.my.contract.MyInfoContract;
import com.dravivia.shunchef.ui.my.presenter.MyInfoPresenter;
import com.dravivia.shunchef.ui.release.bean.FileBean;
import com.dravivia.shunchef.util.GetJsonDataUtil;
import com.dravivia.shunchef.util.SPUtil;
import com.dravivia.shunchef.util.TitleUtils;
import com.dravivia.shunchef.util.chat.ChatUtils;
import com.dravivia.shunchef.video.videoupload.Signature;
import com.dravivia.shunchef.video.videoupload.TXUGCPublish;
import com.dravivia.shunchef.video.videoupload.TXUGCPublishTypeDef;
import com.dravivia.shunchef.view.ChoiceGenderDialog;
import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMFriendshipManager;
import com.obnorex.commonlibrary.rxbus.RxBus;
import com.obnorex.commonlibrary.rxbus.RxBusEvent;
import com.obnorex.commonlibrary.util.ImageLoadUtil;
import com.obnorex.commonlibrary.util.MyLogUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.WeakHashMap;

import org.json.JSONArray;

public class MyInfoActivity extends AppBaseActivity<MyInfoContract.Presenter> implements MyInfoContract.View {

    @BindView(R.id.iv_avatar)
    CircleImageView ivAvatar;
    @BindView(R.id.tv_nick_name)
    EditText tvNickName;
    @BindView(R.id.tv_sig)
    TextView tvSig;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_birthday)
    TextView tvBirthday;

    UserInfoBean userBean;
    /**
     * Hold the values of the last save or picker choice; city, province and area are set only by
     * the region picker, so a null or empty city at save time means the stored region is sent
     * unchanged.
     */
    String nickName, signature, birthday, address, city, province, area;
    /**
     * 1 or 2 after a save; 0 until then, and modifyInfoSuccess skips updating the gender while it
     * is 0.
     */
    int sex;

    /**
     * The three lists share indexes: options2Items.get(i) holds the city names of province
     * options1Items.get(i), and options3Items.get(i).get(c) holds the areas of city c in that
     * province.
     */
    private ArrayList<JsonBean> options1Items = new ArrayList<>(); //省
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>(); //市
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>(); //区
    /**
     * Set by the loader thread only after all three lists are filled; volatile so the UI thread
     * sees that write.
     */
    private volatile boolean isLoaded = false;
    private String[] chooseSex = new String[]{"男", "女"};

    public MyInfoActivity() {
        super(R.layout.activity_my_info);
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        mPresenter = new MyInfoPresenter(this);
        // userBean may be null here, and then the views keep their layout defaults.
        userBean = (UserInfoBean) SPUtil.getObjectFromShare("user_info");

        if (userBean != null) {
            MyLogUtil.e("头像", userBean.getAvatar());
            ImageLoadUtil.ImageLoad(this, userBean.getAvatar(), ivAvatar);
            tvNickName.setText(userBean.getUsername());
            tvSig.setText(userBean.getSignature());
            if (!TextUtils.isEmpty(userBean.getProvince())) {
                // The region is shown only when a province is stored, joined with commas, for
                // example "A,B,C".
                tvAddress.setText(userBean.getProvince() + "," + userBean.getCity() + "," + userBean.getArea());
            }
            // A stored sex of 1 shows the first gender label; any other value shows the second.
            tvSex.setText((userBean.getSex() == 1) ? "男" : "女");
            tvBirthday.setText(userBean.getBirthday());
        }
        // Parsing the asset file off the main thread keeps startup responsive; showPickerView does
        // nothing until this finishes.
        new Thread(new Runnable() {
            @Override
            public void run() {

                initJsonData();
            }
        }).start();

    }

    @Override
    public void initTitleBar() {
        TitleUtils.initTitle(this, "编辑资料");
    }

    @Override
    public void modifyInfoSuccess() {
        // Only non-empty edits overwrite the cached bean, so a field left blank at save keeps its
        // old value here as well.
        if (!TextUtils.isEmpty(nickName)) {
            userBean.setUsername(nickName);
        }
        if (!TextUtils.isEmpty(signature)) {
            userBean.setSignature(signature);
        }
        if (!TextUtils.isEmpty(birthday)) {
            userBean.setBirthday(birthday);
        }
        if (!TextUtils.isEmpty(city)) {
            userBean.setCity(city);
        }
        if (!TextUtils.isEmpty(province)) {
            userBean.setProvince(province);
        }
        if (!TextUtils.isEmpty(area)) {
            userBean.setArea(area);
        }
        if (sex != 0) {
            userBean.setSex(sex);
        }
        // The separate "user" object kept in preferences stores only the avatar and username, so
        // only those two are copied into it.
        UserBean userInfo = (UserBean) SPUtil.getObjectFromShare("user");
        userInfo.setAvatar(userBean.getAvatar());
        userInfo.setUsername(userBean.getUsername());
        SPUtil.saveObjectToShare("user", userInfo);
        //修改IM资料
        HashMap<String, Object> profileParam = new HashMap<>();
        profileParam.put("Tag_Profile_IM_Nick", userBean.getUsername());
        profileParam.put("Tag_Profile_IM_Gender", userBean.getSex());
        profileParam.put("Tag_Profile_IM_Image", userBean.getAvatar());
        // The IM profile receives the merged username, sex code and avatar; both callbacks are
        // empty, so a failure here does not block the rest of this method.
        TIMFriendshipManager.getInstance().modifySelfProfile(profileParam, new TIMCallBack() {
            @Override
            public void onError(int i, String s) {

            }

            @Override
            public void onSuccess() {

            }
        });
        ChatUtils.updataQiyiInfo(userBean);
        RxBus.getDefault().post(new RxBusEvent(3,"info"));
        // After an avatar-only update (isHead true) the screen stays open; after a full save it
        // closes.
        if(!isHead){
            finish();
        }
    }

    @Override
    public void uploadImageSuccess(List<FileBean> list) {

        WeakHashMap<String, String> map = new WeakHashMap<>();
        map.put("avatar", list.get(0).getPath());
        isHead = true;
        mPresenter.modifyInfo(map);
        userBean.setAvatar(list.get(0).getPath());
        UserBean userInfo = (UserBean) SPUtil.getObjectFromShare("user");
        userInfo.setAvatar(userBean.getAvatar());
        SPUtil.saveObjectToShare("user", userInfo);
        RxBus.getDefault().post(new RxBusEvent(2,"avatar"));

    }

    private TimePickerView pvTime;
    List<LocalMedia> images;
    /**
     * Set to true by the avatar paths and to false by a full save; modifyInfoSuccess uses it to
     * decide whether to close the screen.
     */
    boolean isHead = false;
    @OnClick({R.id.ll_avatar, R.id.ll_sign, R.id.tv_save, R.id.ll_sex, R.id.ll_addr, R.id.ll_birthday})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_avatar:
                new XPopup.Builder(getMe())
                        .asCenterList("", new String[]{"从相册选择", "拍照", "取消"},
                                new OnSelectListener() {
                                    @Override
                                    public void onSelect(int position, String text) {
                                        // Position 0 opens the gallery and position 1 the camera,
                                        // both for a single image with request code 1002 and a 1:1
                                        // crop; position 2 only dismisses.
                                        switch (position) {
                                            case 0:
                                                PictureSelector.create(MyInfoActivity.this)
                                                        .openGallery(PictureMimeType.ofImage())
                                                        .loadImageEngine(new ImageFactory())
                                                        .selectionMode(PictureConfig.SINGLE)
                                                        .maxSelectNum(1)
                                                        .previewImage(true)// 是否可预览图片
                                                        .isCamera(true)
                                                        .enableCrop(true)
                                                        .withAspectRatio(1,1)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                                                        .freeStyleCropEnabled(true)
                                                        .compress(true)
                                                        .minimumCompressSize(100)
                                                        .openClickSound(false)
                                                        .forResult(1002);
                                                break;
                                            case 1:
                                                PictureSelector.create(MyInfoActivity.this)
                                                        .openCamera(PictureMimeType.ofImage())
                                                        .loadImageEngine(new ImageFactory())
                                                        .selectionMode(PictureConfig.SINGLE)
                                                        .maxSelectNum(1)
                                                        .previewImage(true)// 是否可预览图片
                                                        .isCamera(true)
                                                        .compress(true)
                                                        .withAspectRatio(1,1)// 裁剪比例 如16:9 3:2 3:4 1:1 可自定义
                                                        .freeStyleCropEnabled(true)
                                                        .minimumCompressSize(100)
                                                        .openClickSound(false)
                                                        .forResult(1002);
                                                break;
                                            case 2:
                                                break;
                                        }
                                    }
                                })
                        .show();
                break;
            case R.id.ll_sign:
                // Request code 1001 brings the edited signature back through onActivityResult.
                OpenHelper.startActivity(this, new Intent(this, EditSignatureActivity.class), 1001);
                break;
            case R.id.tv_save:
                isHead = false;
                nickName = tvNickName.getText().toString().trim();
                signature = tvSig.getText().toString().trim();
                birthday = tvBirthday.getText().toString().trim();
                // Text equal to the first gender label maps to 1; any other text, including empty,
                // maps to 2.
                sex = tvSex.getText().toString().trim().equals("男") ? 1 : 2;

                WeakHashMap<String, String> map = new WeakHashMap<>();
                if (!TextUtils.isEmpty(nickName)) {
                    map.put("username", nickName);
                }
                if (!TextUtils.isEmpty(signature)) {
                    map.put("signature", signature);
                }
                if (!TextUtils.isEmpty(birthday)) {
                    map.put("birthday", birthday);
                }
                // Checks the raw label rather than sex, because sex is always 1 or 2 by this
                // point.
                if (!TextUtils.isEmpty(tvSex.getText().toString().trim())) {
                    map.put("sex", sex + "");
                }
                // All three region keys are always sent: the newly picked ones if the picker was
                // used, otherwise the values from the cached bean.
                if (!TextUtils.isEmpty(city)) {
                    map.put("city", city);
                    map.put("province", province);
                    map.put("area", area);
                }else{
                    map.put("city", userBean.getCity());
                    map.put("province", userBean.getProvince());
                    map.put("area", userBean.getArea());
                }
                map.put("u_id",  SPUtil.getInt("uid") + "");
                MyLogUtil.e("修改个人资料参数:", map.toString());
                mPresenter.modifyInfo(map);
                break;
            case R.id.ll_sex:
                showBottomMenu();
                break;
            case R.id.ll_addr:
                showPickerView();
                break;
            case R.id.ll_birthday:
                initTimePicker();
                pvTime.show();
                break;
        }
    }

    private String getTime(Date date) {//可根据需要自行截取数据显示、
        // Formats in the default time zone; only year, month and day are kept because the picker
        // shows only those columns.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }
    /**
     * 获取当前时间内的操作
     */
    public static String getTime(String format) {
        // For example, getTime("yyyy") returns the current four-digit year, which initTimePicker
        // uses as the upper bound.
        return new SimpleDateFormat(format).format(new Date());
    }
    /**
     * A new picker is built on each tap. It allows dates from January 1, 1900 to December 31 of
     * the current year and opens at January 1, 1993; Calendar months are zero-based, so 0 is
     * January and 11 is December.
     */
    private void initTimePicker() {
        Calendar startDate = Calendar.getInstance();
        Calendar minDate = Calendar.getInstance();
        startDate.set(1993, 0, 1);
        minDate.set(1900, 0, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(Integer.parseInt(getTime("yyyy")), 11, 31);
        pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                tvBirthday.setText(getTime(date));
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "时", "分", "秒") //默认设置为年月日时分秒
                .isCenterLabel(false) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setContentTextSize(12)
                .setOutSideCancelable(true)// default is true
                .setDate(startDate)
                .setDividerColor(getResources().getColor(R.color.color_ededed))
                .setSubmitColor(getResources().getColor(R.color.color_333333))
                .setCancelColor(getResources().getColor(R.color.color_333333))
                .setRangDate(minDate, endDate)
                .setTextColorCenter(getResources().getColor(R.color.color_333333))
                .setDecorView(null)
                .build();

    }
    private void showBottomMenu() {
        // The current label is passed in so the dialog can show which gender is already chosen.
        String gender = tvSex.getText().toString();
        ChoiceGenderDialog choiceGenderDialog = new ChoiceGenderDialog(this, new ChoiceGenderDialog.CallBack() {
            @Override
            public void onResult(String s) {
                tvSex.setText(s);
            }
        },gender);
        choiceGenderDialog.show();
    }

    private void showPickerView() {// 弹出选择器
        // Taps made before the background load sets isLoaded are ignored without any message.
        if (!isLoaded) {
            return;
        }
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                province = options1Items.get(options1).getName();
                // For example, indexes (2, 0, 1) give province options1Items[2], city
                // options2Items[2][0] and area options3Items[2][0][1]. City or area becomes empty
                // when the chosen province or city has no entries below it.
                city = options2Items.size() > 0 && options2Items.get(options1).size() > 0 ?
                        options2Items.get(options1).get(option2) : "";
                area = options2Items.size() > 0
                        && options3Items.get(options1).size() > 0
                        && options3Items.get(options1).get(option2).size() > 0
                        ? options3Items.get(options1).get(option2).get(options3) : "";

                tvAddress.setText(province + "," + city + "," + area);
            }
        })
                .setTitleText("城市选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setContentTextSize(20)
                .build();

        pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
        pvOptions.show();
    }

    private void initJsonData() {//解析数据

        // Reads province.json from the app assets on the loader thread.
        String JsonData = new GetJsonDataUtil().getJson(this, "province.json");//获取assets目录下的json文件数据

        ArrayList<JsonBean> jsonBean = parseData(JsonData);//用Gson 转成实体

        /**
         * 添加省份数据
         */
        options1Items = jsonBean;

        // Builds options2Items and options3Items in the same order as options1Items, so picker
        // indexes line up across all three levels.
        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            ArrayList<String> cityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> province_AreaList = new ArrayList<>();//该省的所有地区列表（第三极）

            for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                String cityName = jsonBean.get(i).getCityList().get(c).getName();
                cityList.add(cityName);//添加城市
                ArrayList<String> city_AreaList = new ArrayList<>();//该城市的所有地区列表

                // Copies the area names, so later changes to the parsed bean do not reach the
                // picker lists.
                city_AreaList.addAll(jsonBean.get(i).getCityList().get(c).getArea());

                province_AreaList.add(city_AreaList);//添加该省所有地区数据
            }

            /**
             * 添加城市数据
             */
            options2Items.add(cityList);

            /**
             * 添加地区数据
             */
            options3Items.add(province_AreaList);
        }
        isLoaded = true;

    }

    /**
     * Each array element is converted to a JsonBean with Gson. If parsing fails, the elements
     * parsed so far are returned, which may be an empty list.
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
        } catch (Exception e) {
            e.printStackTrace();
        }
        return detail;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored for both request codes.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1002:
                    images = PictureSelector.obtainMultipleResult(data);
                    List<String> fileUrls = new ArrayList<>();
                    // Uses the compressed file path, which exists because both picker setups
                    // enable compression.
                    fileUrls.add(images.get(0).getCompressPath());
                    // Shows the new image right away, before the upload finishes.
                    Glide.with(this).load(images.get(0).getCompressPath()).into(ivAvatar);
                    // 上传头像
                    TXUGCPublish txugcPublish = new TXUGCPublish(Utils.getApp(),
                            "independence_android");  //初始化

                    txugcPublish.setListener(new TXUGCPublishTypeDef.ITXMediaPublishListener() {

                        @Override
                        public void onMediaPublishProgress(long uploadBytes, long totalBytes) {

                        }
                        @Override
                        public void onMediaPublishComplete(TXUGCPublishTypeDef.TXMediaPublishResult result){
                            // After upload, the returned media URL becomes the avatar through the
                            // same steps as uploadImageSuccess.
                            ToastUtils.showShort("上传成功");
                            WeakHashMap<String, String> map = new WeakHashMap<>();
                            map.put("avatar", result.mediaURL);
                            isHead = true;
                            mPresenter.modifyInfo(map);
                            userBean.setAvatar(result.mediaURL);
                            UserBean userInfo = (UserBean) SPUtil.getObjectFromShare("user");
                            userInfo.setAvatar(userBean.getAvatar());
                            SPUtil.saveObjectToShare("user", userInfo);
                            RxBus.getDefault().post(new RxBusEvent(2,"avatar"));
                        }

                    });
                    TXUGCPublishTypeDef.TXMediaPublishParam publishParam =
                            new TXUGCPublishTypeDef.TXMediaPublishParam();
                    //这里的signature为签名
                    publishParam.signature = getSignature();
                    publishParam.mediaPath = images.get(0).getCompressPath();
                    // A return of 0 means the upload started; any other code shows nothing and
                    // waits for no callback.
                    int result = txugcPublish.publishMedia(publishParam);
                    if (result == 0) {
                        ToastUtils.showShort("开始上传...");
                    }
                    break;
                case 1001:
                    // The signature editor returns its text in the "signature" extra; it is only
                    // shown here and is sent on the next save.
                    String signature = data.getStringExtra("signature");
                    tvSig.setText(signature);
                    break;
            }
        }
    }

    /**
     * Builds an upload signature from the current Unix time in seconds and a random non-negative
     * nonce, valid for 172800 seconds (3600 × 24 × 2). Returns null if signing throws.
     */
    private String getSignature() {
        Signature signature = new Signature();
        signature.setSecretId("YOUR_SECRET_ID");
        signature.setSecretKey("YOUR_SECRET_KEY");
        signature.setCurrentTime(System.currentTimeMillis() / 1000);
        signature.setRandom(new Random().nextInt(Integer.MAX_VALUE));
        signature.setSignValidDuration(3600 * 24 * 2);  // 签名有效期：2天
        String sign = null;
        try {
            sign = signature.getUploadSignature();
        } catch (Exception e) {
            return null;
        }
        return sign;
    }

}
