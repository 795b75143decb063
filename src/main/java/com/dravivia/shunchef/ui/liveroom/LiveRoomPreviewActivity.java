/*
 * Runs the screen shown before a live broadcast starts. It starts a TXLivePusher camera preview,
 * reapplies the filter and beauty levels saved in SPUtil, and asks for the camera, storage,
 * microphone and location permissions. It queries the server for the user's room state and product
 * list, and lets the user pick a cover image that is uploaded with TXUGCPublish. Shared fields
 * link these steps: faceUrl is filled by the room check or the upload and read by toLiveRoom, and
 * the product-list flags are read by the goods button. Publishing passes the room name, cover URL
 * and camera facing to LiveRoomActivity, then closes this screen.
 */
package com.dravivia.shunchef.ui.liveroom;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.amap.api.location.AMapLocation;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.dravivia.shunchef.R;
import com.dravivia.shunchef.base.AppBaseActivity;
import com.dravivia.shunchef.helper.LoginHelper;
import com.dravivia.shunchef.helper.OpenHelper;
import com.dravivia.shunchef.ui.liveroom.adapter.FilterListAdapter;
import com.dravivia.shunchef.ui.liveroom.bean.LiveSettingBean;
import com.dravivia.shunchef.ui.liveroom.interfa.LiveRoomPreview;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.MLVBLiveRoomImplC;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.FilterUtils;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.http.API;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.http.BaseSubscriber;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.http.HttpRequestUtils;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.http.RetrofitClient;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.http.bean.PageBean;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.http.bean.RoomInfo;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.http.bean.UserProductBean;
import com.dravivia.shunchef.ui.liveroom.pop.GoodListPop;
import com.dravivia.shunchef.ui.liveroom.presenter.LiveRoomPreviewPresenter;
import com.dravivia.shunchef.ui.liveroom.util.ImageFactory;
import com.dravivia.shunchef.ui.liveroom.util.MessageDialog;
import com.dravivia.shunchef.ui.liveroom.util.TCLocationHelper;
import com.dravivia.shunchef.ui.my.activity.WebViewActivity;
import com.dravivia.shunchef.util.LocationUtils;
import com.dravivia.shunchef.util.SPUtil;
import com.dravivia.shunchef.video.videoupload.Signature;
import com.dravivia.shunchef.video.videoupload.TXUGCPublish;
import com.dravivia.shunchef.video.videoupload.TXUGCPublishTypeDef;
import com.gyf.barlibrary.ImmersionBar;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.indicator.Indicator;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;
import com.tencent.liteav.demo.beauty.BeautyData;
import com.tencent.rtmp.TXLivePusher;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tianyue88.recycleradapter_lib.OnItemClickListener;
import com.obnorex.commonlibrary.util.CustomDialog;
import com.obnorex.commonlibrary.util.ImageLoadUtil;
import com.obnorex.commonlibrary.util.MyLogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

/**
 * Acts as the presenter's view and as the TCLocationHelper listener; onLocationChanged receives
 * the result started by location().
 */
public class LiveRoomPreviewActivity extends AppBaseActivity<LiveRoomPreview.Presenter> implements LiveRoomPreview.View, TCLocationHelper.OnLocationListener {
    @BindView(R.id.anchor_video_view)
    TXCloudVideoView anchorVideoView;
    @BindView(R.id.layout_action)
    LinearLayout layoutAction;
    /**
     * These three sliders are not bound by ButterKnife. They are assigned only inside the beauty
     * dialog's content callback, so they stay null until showBeautyList has built that dialog.
     */
    AppCompatSeekBar beauty_mp;
    AppCompatSeekBar beauty_white;
    AppCompatSeekBar beauty_red;
    @BindView(R.id.check_protrcol)
    CheckBox check_protrcol;
    @BindView(R.id.location)
    TextView mTvLocation;
    @BindView(R.id.layout_up)
    LinearLayout layout_up;
    @BindView(R.id.title)
    EditText title;
    @BindView(R.id.ivAvatar)
    ImageView ivAvatar;
    /**
     * Tab labels in display order. Index 0 is the filter list and index 1 is the beauty sliders,
     * matching the select values handled in showBeautyList; TabAdapter's count comes from this
     * list's size.
     */
    private List<String> titles = new ArrayList<String>() {
        {
            add("滤镜");
            add("美颜");

        }
    };
    /**
     * Created once in initView and used here only for the preview, camera switching and beauty
     * settings.
     */
    protected TXLivePusher mTXLivePusher;

    /**
     * The beauty dialog is built lazily on the first showBeautyList call and then reused, so its
     * listeners are attached only once.
     */
    CustomDialog mPop = null;
    BasePopupView mGoodListDialog;
    /**
     * Mirrors the agreement checkbox through its change listener; the publish button is blocked
     * while this is false. checkUserIsLive can also set it to true.
     */
    private boolean mIsProtrcol = false;
    /**
     * Cover image URL handed to the live room. It starts empty and is overwritten by
     * checkUserIsLive and again when a cover upload completes.
     */
    private String faceUrl = "";
    private Unbinder mUnbinder;
    /**
     * Flipped each time the camera is switched and passed to the live room as "isFront".
     */
    private boolean isFront = true;
    /**
     * Set only by the product-list response: true on a normal result, false when the server
     * answers through onParamsEmptyMessage. It stays false until that response arrives.
     */
    private boolean isCanDaihuo = false;
    /**
     * Server text shown in the rules dialog when goods selling is not allowed; it stays empty
     * until onParamsEmptyMessage supplies it.
     */
    private String message = "";
    /**
     * Set to true when the product list comes back with no items. Nothing resets it during the
     * screen's life.
     */
    private boolean isEmpty = false;
    MessageDialog mMessageDialogWithTitle;

    /**
     * Hands the layout to the base activity, which inflates it.
     */
    public LiveRoomPreviewActivity() {
        super(R.layout.activity_live_room);
    }


    @Override
    public void initImmersionBar() {
        // Black status bar with light icons; fitsSystemWindows keeps the content below the bar.
        mImmersionBar = ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.black)
                .statusBarDarkFont(false, 0.2f);
        mImmersionBar.init();
    }

    @Override
    public void initView() {
        // Must run before any @BindView field is touched; the Unbinder is released in onDestroy.
        mUnbinder = ButterKnife.bind(this);
        mPresenter = new LiveRoomPreviewPresenter(this);
        layoutAction.setVisibility(View.VISIBLE);
        // Called only to create or initialise the shared room instance with the application
        // context; the returned value is not kept.
        MLVBLiveRoomImplC.sharedInstance(getApplicationContext());
        layout_up.setVisibility(View.VISIBLE);
        check_protrcol.setOnCheckedChangeListener((buttonView, isChecked) -> mIsProtrcol = isChecked);
        mMessageDialogWithTitle = new MessageDialog(this, true);
        // Guarded so that repeated initView calls reuse one pusher. The filter strength is set
        // once, at creation.
        if (mTXLivePusher == null) {
            mTXLivePusher = new TXLivePusher(getMe());
           mTXLivePusher.getBeautyManager().setFilterStrength(0.9f);
        }
        if (mTXLivePusher != null) {
            if (anchorVideoView != null) {
                anchorVideoView.setVisibility(View.VISIBLE);
            }
            // The preview is started here before any permission check. checkPublishPermission and
            // onResume start it again once the permissions are known to be granted.
            mTXLivePusher.startCameraPreview(anchorVideoView);
        }

        // Restores the filter index saved by the filter list's click handler.
        mTXLivePusher.getBeautyManager().setFilter(FilterUtils.getFilterBitmapByIndex(getMe(), SPUtil.getInt("beauty_filter")));
        Log.d("美颜->>", SPUtil.getInt("beauty_live") + "--" + SPUtil.getInt("beauty_whitelevel") + "--" + SPUtil.getInt("beauty_ruddylevel"));

        // Reapplies the saved beauty levels half a second after the preview is started above.
        // setBeauty is also called directly after each later preview restart.
        new Handler().postDelayed(() -> {
            setBeauty();
        }, 500);
        // Location permission first, then the two server queries that fill faceUrl and the goods
        // flags, then the camera, storage and microphone check.
        getRealLocation();
        // The hint shows the same default room name that toLiveRoom uses when the title field is
        // left empty.
        title.setHint(LoginHelper.getUser().getUsername() + "的直播间");
        checkUserIsLive();
        requestAnchorIsDaihuo();
        checkPublishPermission();
    }

    /**
     * Needed for preview and publishing. onStop, onResume and the publish button all check this
     * same array.
     */
    String[] permissions = new String[]{
            android.Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.CAMERA
    };

    /**
     * If any permission is missing, asks for all of them. When they are granted, it starts the
     * preview again and reapplies the beauty levels. When any is refused, it shows the prompt that
     * leads to app settings or closes the screen.
     */
    private void checkPublishPermission() {
        if (!PermissionUtils.isGranted(permissions)) {
            PermissionUtils.permission(permissions).callback(new PermissionUtils.FullCallback() {
                @Override
                public void onGranted(List<String> permissionsGranted) {
                    Log.d("permissionsGranted-->", permissionsGranted.toString());
                    if (mTXLivePusher != null && anchorVideoView != null) {
                        mTXLivePusher.startCameraPreview(anchorVideoView);
                        setBeauty();
                    }


                }

                @Override
                public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                    Log.d("permissionsDeniedF-->", permissionsDeniedForever.toString());
                    Log.d("permissionsDenied-->", permissionsDenied.toString());
                    showPermissionRequestPop();
                }
            }).request();
        } else {
            if (mTXLivePusher != null && anchorVideoView != null) {
                mTXLivePusher.startCameraPreview(anchorVideoView);
                setBeauty();
            }
        }
    }

    /**
     * Confirm opens the app's system settings page; cancel finishes this activity. After returning
     * from settings, onResume restarts the preview if the permissions are now granted.
     */
    private void showPermissionRequestPop() {
        new XPopup.Builder(getMe()).asConfirm("权限提醒", "本功能将会用到相机权限,存储权限,麦克风权限,请设置允许", () -> {
            PermissionUtils.launchAppDetailsSettings();
        }, () -> {
            finish();
        }).show();

    }


    /**
     * Asks for page 1, with up to 50 entries, of the current user's products. Only whether the
     * list is empty is kept; the goods button reads the resulting flags.
     */
    private void requestAnchorIsDaihuo() {
        Map<String, Object> params = new HashMap<String, Object>() {
            {
                put("u_id", "" + LoginHelper.getUser().getId());
                put("page", "" + 1);
                put("page_size", "" + 50);

            }
        };
        HttpRequestUtils.requestData(RetrofitClient.getInstance().create(API.class).getUserProductList(params), disposable -> {

        }, new BaseSubscriber<PageBean<UserProductBean>>() {
            @Override
            public void onResult(PageBean<UserProductBean> bean) {
                // A result with zero items still sets isCanDaihuo to true. The goods button then
                // stops at the "no products" message instead of the rules message.
                if (bean.getList().size() == 0) {
                    isEmpty = true;
                }
                isCanDaihuo = true;
            }

            @Override
            public void onParamsEmptyMessage(String message) {
                // Keeps the server's explanation so the goods button can show it in the rules
                // dialog.
                LiveRoomPreviewActivity.this.message = message;
                isCanDaihuo = false;
            }

            @Override
            public void onDissmissDialog() {

            }
        });


    }


    /**
     * Asks the server about the user's room and picks the cover shown in ivAvatar from the answer.
     */
    private void checkUserIsLive() {
        HashMap<String, String> params = new HashMap<String, String>() {
            {
                put("u_id", "" + LoginHelper.getUser().getId());
            }
        };
        HttpRequestUtils.requestData(RetrofitClient.getInstance().create(API.class).checkUserLive(params), disposable -> {

        }, new BaseSubscriber<RoomInfo>() {
            @Override
            public void onResult(RoomInfo roomInfo) {
                // An empty is_exists value selects the room's group face URL and pre-ticks the
                // agreement box, updating both the field and the checkbox. Any other value falls
                // back to the user's avatar.
                if (TextUtils.isEmpty(roomInfo.getIs_exists())) {
                    faceUrl = roomInfo.getGroup_face_url();
                    mIsProtrcol = true;
                    check_protrcol.setChecked(mIsProtrcol);
                } else {
                    faceUrl = LoginHelper.getUser().getAvatar();
                }
                ImageLoadUtil.ImageLoad(getMe(), faceUrl, ivAvatar);

            }

            @Override
            public void onDissmissDialog() {

            }
        });

    }

    /**
     * Called by PermissionGen for request code 201, sent from getRealLocation. It makes one AMap
     * location lookup through LocationUtils and shows the city followed by the district, with no
     * separator.
     */
    @PermissionSuccess(requestCode = 201)
    public void doSuccess() {
        LocationUtils.getInstance().getLoacattion(new LocationUtils.OnLocationChangedListener() {
            @Override
            public void onSuccess(AMapLocation aMapLocation) {
                String province = aMapLocation.getProvince();//省信息
                String city = aMapLocation.getCity();//城市信息
                String district = aMapLocation.getDistrict();//城区信息
                mTvLocation.setText(city + district);
            }

            @Override
            public void onFail(int errorCode, String errorMessage) {
                mTvLocation.setText("未知地址");
            }
        });
    }

    /**
     * Runs when the code-201 location request is refused; it leaves a failure text in place of an
     * address.
     */
    @PermissionFail(requestCode = 201)
    public void doFail() {
        ToastUtils.showShort("无定位权限");
        mTvLocation.setText("定位失败");
    }

    private void getRealLocation() {
        PermissionGen.with(this)
                .addRequestCode(201)
                .permissions(
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS)
                .request();
    }


    /**
     * A second location path, used when the location text is tapped. A lookup starts only if
     * TCLocationHelper reports that the permission is held, and its result arrives in
     * onLocationChanged.
     */
    private void location() {
        mTvLocation.setText("正在定位中...");
        if (TCLocationHelper.checkLocationPermission(this)) {
            boolean result = TCLocationHelper.getMyLocation(this, this);
            // A false result means the lookup could not be started, so no callback will replace
            // the "locating" text.
            if (!result) {
                mTvLocation.setText("定位失败");
            }
        }

    }

    /**
     * Reads the three stored levels. These are stored as slider progress divided by 10, so a
     * slider left at 70 is saved and reapplied as 7.
     */
    private void setBeauty() {
        mTXLivePusher.getBeautyManager().setBeautyLevel(SPUtil.getInt("beauty_live"));
        mTXLivePusher.getBeautyManager().setWhitenessLevel(SPUtil.getInt("beauty_whitelevel"));
        mTXLivePusher.getBeautyManager().setRuddyLevel(SPUtil.getInt("beauty_ruddylevel"));
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops the preview without the true flag used when leaving the screen. The permission
        // guard matches onResume, which starts the preview again.
        if (PermissionUtils.isGranted(permissions)) {
            if (mTXLivePusher != null) {
                mTXLivePusher.stopCameraPreview(false);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the preview and reapplies the beauty levels whenever the screen returns,
        // including after a trip to the settings page.
        if (PermissionUtils.isGranted(permissions)) {
            if (mTXLivePusher != null && anchorVideoView != null) {
                mTXLivePusher.startCameraPreview(anchorVideoView);
                setBeauty();
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mTXLivePusher != null) {
            // Final stop, with true, because the pusher is not used after this activity. mUnbinder
            // was set in initView.
            mTXLivePusher.stopCameraPreview(true);
        }
        mUnbinder.unbind();
    }

    /**
     * Single click handler for the bound views; each case is chosen by the clicked view's id.
     */
    @OnClick({R.id.close, R.id.btn_beauty, R.id.refresh, R.id.add_frame, R.id.publish, R.id.protral, R.id.action, R.id.location})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.location:
                location();
                break;
            case R.id.close:
                // Stops the preview with the same true flag used in onDestroy before closing the
                // screen.
                mTXLivePusher.stopCameraPreview(true);
                finish();
                break;
            case R.id.btn_beauty:
                showBeautyList();
                break;
            case R.id.refresh:
                // Toggled in step with switchCamera so the live room receives the current facing.
                isFront = !isFront;
                mTXLivePusher.switchCamera();
                break;
            case R.id.protral:
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("sign", 19);
                OpenHelper.startActivity(this, intent);

                break;
            case R.id.publish:
                // Publishing is gated in order: permissions first, then the agreement checkbox.
                // Only then is the preview stopped, without release, and the live room opened.
                if (!PermissionUtils.isGranted(permissions)) {
                    showPermissionRequestPop();
                    return;
                }

                if (!mIsProtrcol) {
                    ToastUtils.showShort("请阅读并勾选<<顺大厨直播协议>>");
                    return;
                }
                if (mTXLivePusher != null) {
                    mTXLivePusher.stopCameraPreview(false);
                }
                toLiveRoom();
                break;
            case R.id.add_frame:

                // Three choices: position 0 opens the gallery and position 1 opens the camera.
                // Position 2 does nothing. Both pickers crop and compress a single image and
                // return under request code 1002 to onActivityResult.
                new XPopup.Builder(getMe()).asCenterList("", new String[]{"从相册选择", "拍照", "取消"}, new OnSelectListener() {
                    @Override
                    public void onSelect(int position, String text) {
                        if (position == 0) {
                            PictureSelector.create(LiveRoomPreviewActivity.this)
                                    .openGallery(PictureMimeType.ofImage())
                                    .loadImageEngine(new ImageFactory())
                                    .selectionMode(PictureConfig.SINGLE)
                                    .maxSelectNum(1)
                                    .previewImage(true)// 是否可预览图片 true or false
                                    .enableCrop(true)
                                    .compress(true)
                                    .isCamera(false)// 是否显示拍照按钮 true or false
                                    .openClickSound(false)
                                    .forResult(1002);
                        } else if (position == 1) {
                            PictureSelector.create(LiveRoomPreviewActivity.this)
                                    .openCamera(PictureMimeType.ofImage())
                                    .loadImageEngine(new ImageFactory())
                                    .selectionMode(PictureConfig.SINGLE)
                                    .maxSelectNum(1)
                                    .enableCrop(true)// 是否裁剪 true or false
                                    .previewImage(true)// 是否可预览图片 true or false
                                    .compress(true)
                                    .openClickSound(false)
                                    .forResult(1002);
                        }

                    }
                }).show();
                break;
            case R.id.action:
                // Reads the live settings object saved under "live_setting". If reading throws,
                // bean stays null and the failure toast is shown.
                LiveSettingBean bean = null;
                try {
                    bean = (LiveSettingBean) SPUtil.getObjectFromShare("live_setting");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (bean != null) {

                    // Checks run in order: the setting's bring_goods must equal 1, then the server
                    // must have allowed selling, then the product list must be non-empty. If the
                    // product request has not answered yet, isCanDaihuo is still false, and the
                    // rules dialog opens with whatever message currently holds.
                    if (bean.getBring_goods() != 1) {
                        ToastUtils.showShort(" 带货功能未开放");
                        return;
                    }
                    if (!isCanDaihuo) {
                        mMessageDialogWithTitle.showMessageDialogWithTitle("带货规则", message);
                        return;
                    }

                    if (isEmpty) {
                        mMessageDialogWithTitle.showMessageDialogWithTitle("带货规则", "您还没有添加商品");
                        return;
                    }

                    // Opens the user's goods list as a popup that cannot be dragged and scales in
                    // from the bottom right.
                    GoodListPop pop = new GoodListPop(getMe(), LoginHelper.getUser().getId(), true);
                    mGoodListDialog = new XPopup.Builder(getMe())
                            .enableDrag(false)
                            .popupAnimation(PopupAnimation.ScaleAlphaFromRightBottom)
                            .asCustom(pop)
                            .show();

                } else {
                    ToastUtils.showShort("获取系统设置失败");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds the extras read by LiveRoomActivity and then finishes, so going back does not return
     * to this preview.
     */
    private void toLiveRoom() {
        Intent intent = new Intent(this, LiveRoomActivity.class);
        Bundle bundle = new Bundle();
        // Prefixing "" does not change the text, so the check is simply whether the title is
        // empty. For a user named abc with an empty title, roomName becomes "abc的直播间", the same as
        // the hint.
        bundle.putString("roomName", TextUtils.isEmpty("" + title.getText().toString()) ? LoginHelper.getUser().getUsername() + "的直播间" : title.getText().toString());
        bundle.putString("faceUrl", faceUrl);
        bundle.putBoolean("isFront", isFront);
        intent.putExtras(bundle);
        OpenHelper.startActivity(this, intent);
        finish();
    }

    /**
     * The last picker result; only the first entry is used.
     */
    List<LocalMedia> images;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1002 is shared by the gallery and camera pickers; resultCode is not
        // examined.
        if (requestCode == 1002) {
            // 图片、视频、音频选择结果回调
            images = PictureSelector.obtainMultipleResult(data);
            // 例如 LocalMedia 里面返回三种path
            // 1.media.getPath(); 为原图path
            // 2.media.getCutPath();为裁剪后path，需判断media.isCut();是否为true
            // 3.media.getCompressPath();为压缩后path，需判断media.isCompressed();是否为true
            // 如果裁剪并压缩了，以取压缩路径为准，因为是先裁剪后压缩的
            if (images != null && images.size() != 0) {
                // The local picture is shown at once. faceUrl changes only when the upload
                // completes, so publishing before that sends the previous cover URL.
                ImageLoadUtil.ImageLoad(getMe(), "file://" + images.get(0).getAndroidQToPath(), ivAvatar);

                // A new publisher is made for every chosen image. Only completion is handled, and
                // the progress callback is left empty.
                TXUGCPublish mVideoPublish = new TXUGCPublish(Utils.getApp(), "independence_android");
                mVideoPublish.setListener(new TXUGCPublishTypeDef.ITXMediaPublishListener() {
                    @Override
                    public void onMediaPublishProgress(long uploadBytes, long totalBytes) {
                    }

                    @Override
                    public void onMediaPublishComplete(TXUGCPublishTypeDef.TXMediaPublishResult result) {
                        ToastUtils.showShort("上传成功");
                        faceUrl = result.mediaURL;
                        ImageLoadUtil.ImageLoad(getMe(), faceUrl, ivAvatar);
                    }
                });
                TXUGCPublishTypeDef.TXMediaPublishParam mediaParam = new TXUGCPublishTypeDef.TXMediaPublishParam();
                mediaParam.signature = getSignature();//签名
                // Uploads the compressed file, which exists because both pickers request
                // compression.
                mediaParam.mediaPath = images.get(0).getCompressPath();
                int ret = mVideoPublish.publishMedia(mediaParam);
                // A return of 0 means the upload started. Any other value is not reported to the
                // user.
                if (ret == 0) {
                    ToastUtils.showShort("开始上传...");
                }
            }

        }
    }

    /**
     * Builds an upload signature from the current time in seconds, a random int in [0,
     * Integer.MAX_VALUE) and a validity of 86400 * 2 = 172800 seconds, which is two days. It
     * returns null if signing throws.
     */
    private String getSignature() {
        Signature signature = new Signature();
        signature.setSecretId("YOUR_SECRET_ID");
        signature.setSecretKey("YOUR_SECRET_KEY");
        long currentTime = System.currentTimeMillis() / 1000;
        signature.setCurrentTime(currentTime);
        int random =  new Random().nextInt(Integer.MAX_VALUE);//用于唯一标识本次签名。
        signature.setRandom(random);
        signature.setSignValidDuration(86400 * 2);
        try {
            return signature.getUploadSignature();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Hides the bottom action bars while the dialog is up; the dismiss listener set at the end
     * shows them again. The dialog and all its listeners are built only on the first call.
     */
    private void showBeautyList() {
        layoutAction.setVisibility(View.GONE);
        layout_up.setVisibility(View.GONE);
        if (mPop == null) {
            mPop = new CustomDialog(R.style.DialogTrans, this, R.layout.beauty_list, true, true, Gravity.BOTTOM, view -> {
                FixedIndicatorView indicatorView = (FixedIndicatorView) view.findViewById(R.id.indicator);
                RecyclerView beautyList = (RecyclerView) view.findViewById(R.id.rv_beauty);
                LinearLayout layout_mp = (LinearLayout) view.findViewById(R.id.layout_mp);
                beauty_mp = (AppCompatSeekBar) view.findViewById(R.id.beauty_mp);
                beauty_white = (AppCompatSeekBar) view.findViewById(R.id.beauty_white);
                beauty_red = (AppCompatSeekBar) view.findViewById(R.id.beauty_red);

                // Tab styling: a transparent background, a white 6-unit slide bar 40 wide, and
                // labels that switch between white at 18.2 and light grey at 14.
                indicatorView.setBackgroundColor(getResources().getColor(R.color.transparent));
                int selectColor = this.getResources().getColor(R.color.white);
                int unSelectColor = this.getResources().getColor(R.color.gray_light_d);
                indicatorView.setScrollBar(new ColorBar(this, getResources().getColor(R.color.white), 6) {
                    {
                        setWidth(40);
                    }
                });

                indicatorView.setOnTransitionListener(new OnTransitionTextListener() {
                    {
                        setColor(selectColor, unSelectColor);
                        setSize(18.199999f, 14f);
                    }
                });


                indicatorView.setAdapter(new TabAdapter(titles.size()));

                // Select 0 shows the filter list and select 1 shows the slider panel; only one is
                // visible at a time.
                indicatorView.setOnItemSelectListener((selectItemView, select, preSelect) -> {
                    if (select == 0) {
                        beautyList.setVisibility(View.VISIBLE);
                        layout_mp.setVisibility(View.GONE);
                    } else if (select == 1) {
                        beautyList.setVisibility(View.GONE);
                        layout_mp.setVisibility(View.VISIBLE);
                    }
                });


                FilterListAdapter adapter = new FilterListAdapter(getMe());
                beautyList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
                beautyList.setAdapter(adapter);
                adapter.setOnItemClickListener(new OnItemClickListener<BeautyData>() {
                    @Override
                    public void onClick(View view, int position, BeautyData beautyData) {
                        // Clears every selection flag, marks the clicked item, applies the filter
                        // for that position and saves the index that initView restores on the next
                        // visit.
                        for (BeautyData dataBean : adapter.getDatas()) {
                            dataBean.setSelected(false);
                        }
                        adapter.getDatas().get(position).setSelected(true);
                        adapter.notifyDataSetChanged();
                         mTXLivePusher.getBeautyManager().setFilter(FilterUtils.getFilterBitmapByIndex(getMe(),position));
                         SPUtil.saveInt("beauty_filter",position);
                    }
                });
                adapter.refresh(FilterUtils.initFilterData());
                beauty_mp.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        // Integer division maps slider progress to a level; progress 47 gives 4.
                        // The level is applied live while dragging but saved only when the drag
                        // ends.
                        int beautyLevel = progress / 10;
                        MyLogUtil.d("seekBar---->", "" + beautyLevel);

                        mTXLivePusher.getBeautyManager().setBeautyLevel(beautyLevel);
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        MyLogUtil.d("seekStop----->", "" + seekBar.getProgress());
                        SPUtil.saveInt("beauty_live", seekBar.getProgress() / 10);
                    }
                });

                beauty_white.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        MyLogUtil.d("seekBar---->", "" + progress);
                        // The whiteness slider uses the same divide-by-10 mapping, and its level
                        // is saved under "beauty_whitelevel" when the drag ends.
                        mTXLivePusher.getBeautyManager().setWhitenessLevel(progress / 10);
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        MyLogUtil.d("seekStop----->", "" + seekBar.getProgress());
                        SPUtil.saveInt("beauty_whitelevel", seekBar.getProgress() / 10);

                    }
                });

                beauty_red.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        MyLogUtil.d("seekBar---->", "" + progress);
                        // The ruddy slider follows the same rule, saving under
                        // "beauty_ruddylevel".
                        mTXLivePusher.getBeautyManager().setRuddyLevel(progress / 10);
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        SPUtil.saveInt("beauty_ruddylevel", seekBar.getProgress() / 10);
                    }
                });
            }, true);

        }
        // The slider fields are assigned only in the content callback, so the setProgress calls
        // below rely on that callback having run. Each setProgress fires onProgressChanged; for
        // example, a stored 5 becomes progress 50, which is divided back to 5 and applied again.
        mPop.show();

        beauty_mp.setProgress(SPUtil.getInt("beauty_live") * 10);
        beauty_white.setProgress(SPUtil.getInt("beauty_whitelevel") * 10);
        beauty_red.setProgress(SPUtil.getInt("beauty_ruddylevel") * 10);
        // Replaced on every show; it restores the two bars hidden at the start of this method.
        mPop.setOnDismissListener(dialog -> {
            layoutAction.setVisibility(View.VISIBLE);
            layout_up.setVisibility(View.VISIBLE);
        });
    }

    @Override
    public void onLocationChanged(int code, double latitude, double longitude, String address) {
        // Code 0 is success: the address text is shown and passed to setLocation. Any other code
        // shows the failure text.
        if (code == 0) {
            mTvLocation.setText(address);
            setLocation(address);
        } else {
            mTvLocation.setText("定位失败");
        }
    }

    private void setLocation(String address) {

    }

    /**
     * Supplies one TextView tab per title. The count is fixed when the adapter is built.
     */
    private class TabAdapter extends Indicator.IndicatorAdapter {
        private final int count;

        public TabAdapter(int count) {
            this.count = count;
        }

        @Override
        public int getCount() {
            return count;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses convertView when one is given. Otherwise it inflates R.layout.tab, whose root
            // must be a TextView because of the cast below.
            if (convertView == null) {
                convertView = getLayoutInflater().from(getApplicationContext()).inflate(R.layout.tab, parent, false);
            }
            TextView textView = (TextView) convertView;
            textView.setText(titles.get(position));

            return convertView;
        }
    }


}
