/*
 * Lets a user publish a work by choosing a video and cover, entering a title, and optionally
 * picking a tag, a linked product and a visibility setting. The video path arrives through a
 * SaveVideoEvent on EventBus after the permission-gated ShortVideoDialog. The video's first frame
 * becomes the default cover, and a gallery pick can replace it. The right title button checks for
 * a video, a cover and a title, then hands both files to the presenter. uploadVideoSuccess
 * receives the cloud URLs and sends them with the other choices through releaseCreation, which
 * ends in releaseCreationSuccess or releaseCreationFail. The tag, product and visibility screens
 * report back through onActivityResult using paired request and result codes.
 */
package com.dravivia.shunchef.ui.release;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.Glide;
import com.dravivia.shunchef.R;
import com.dravivia.shunchef.api.HttpManager;
import com.dravivia.shunchef.base.AppBaseActivity;
import com.dravivia.shunchef.helper.LoginHelper;
import com.dravivia.shunchef.http.BaseModel;
import com.dravivia.shunchef.ui.liveroom.util.ImageFactory;
import com.dravivia.shunchef.ui.main.bean.TipBean;
import com.dravivia.shunchef.ui.my.activity.MyGoodActivity;
import com.dravivia.shunchef.ui.my.bean.LabelBean;
import com.dravivia.shunchef.ui.my.bean.UserInfoBean;
import com.dravivia.shunchef.ui.release.bean.PracticeBean;
import com.dravivia.shunchef.ui.release.contract.ReleaseCreationContract;
import com.dravivia.shunchef.ui.release.presenter.ReleaseCreationPresenter;
import com.dravivia.shunchef.util.MediaUtil;
import com.dravivia.shunchef.util.SPUtil;
import com.dravivia.shunchef.video.videoupload.TXUGCPublishTypeDef;
import com.dravivia.shunchef.view.ReleaseSuccessDialog;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.qcloud.xiaoshipin.common.widget.ShortVideoDialog;
import com.obnorex.commonlibrary.event.SaveVideoEvent;
import com.obnorex.commonlibrary.view.ArrowView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 发布作品
 */
public class ReleaseCreationActivity extends AppBaseActivity<ReleaseCreationContract.Presenter> implements ReleaseCreationContract.View {

    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.iv_vc_previews)//修改封面
            ImageView ivCover;
    @BindView(R.id.iv_vp_previews)//更换视频
            ImageView ivVideo;
    @BindView(R.id.av_tab)
    ArrowView av_tab;
    @BindView(R.id.tv_tab)
    TextView tv_tab;
    @BindView(R.id.tv_who)
    TextView tv_who;
    @BindView(R.id.av_product_type)
    ArrowView av_product_type;
    @BindView(R.id.tv_product_type)
    TextView tv_product_type;
    @BindView(R.id.ll_product)
    LinearLayout llProduct;

    /**
     * Set by the gallery pick (request 1002) or by saving the video's first frame in
     * onSaveVideoEvent; whichever ran last wins.
     */
    private String coverPath;
    /**
     * Set only in onSaveVideoEvent; onDestroy deletes the file at this path.
     */
    private String videoPath;

    /**
     * 装选中的图片
     */
    List<LocalMedia> imageList;
    List<PracticeBean> practiceBeanList;
    /**
     * 商品id
     */
    int productId = -1;
    /**
     * 作品标签id
     */
    int works_label_id = -1;

    /**
     * Passes the layout resource to AppBaseActivity instead of inflating it here.
     */
    public ReleaseCreationActivity() {
        super(R.layout.activity_release_creation);
    }

    @Override
    public void initView() {
        // Registers before any video can be chosen, so onSaveVideoEvent can receive the path;
        // onDestroy unregisters.
        EventBus.getDefault().register(this);//注册事件
        // Binding must come before any use of the view fields below, such as tvTips and llProduct.
        ButterKnife.bind(this);
        // The publish button and the upload callbacks rely on this presenter.
        mPresenter = new ReleaseCreationPresenter(this);
        practiceBeanList = new ArrayList<>();
        // Fetches the tip text on an IO thread and shows it on the main thread; errors are
        // ignored, so tvTips keeps its layout text.
        HttpManager.api.getTip().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<BaseModel<TipBean>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(BaseModel<TipBean> tipBeanBaseModel) {
                tvTips.setText(tipBeanBaseModel.Data.getTip());
            }
        });

        /**
         * 判断角色
         */
        UserInfoBean userInfoBean = (UserInfoBean) SPUtil.getObjectFromShare("user_info");
        // With no saved user info, llProduct keeps its layout visibility; otherwise only role 4
        // sees the product row.
        if (userInfoBean != null) {
            if (userInfoBean.getRole() != 4) {
                llProduct.setVisibility(View.GONE);
            } else {
                llProduct.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void initTitleBar() {
        initTitle(
                "发布作品",
                getResources().getColor(R.color.color_white),
                getResources().getColor(R.color.color_333333));
        // Turns the left title text into a cancel button that just finishes the screen.
        TextView tv_left = mTitle.getTv_left();
        tv_left.setVisibility(View.VISIBLE);
        tv_left.setTextColor(getResources().getColor(R.color.color_333333));
        tv_left.setTextSize(14);
        tv_left.setText("取消");
        tv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTitle.setTv_Right("发布", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A user who is not logged in goes to login, and no fields are checked.
                if (LoginHelper.isLogin()) {
                    String title = etTitle.getText().toString();
                    // Checks video, then cover, then title, and shows a toast only for the first
                    // one missing.
                    if (TextUtils.isEmpty(videoPath)) {
                        ToastUtils.showShort("请选择视频");
                    } else if (TextUtils.isEmpty(coverPath)) {
                        ToastUtils.showShort("请选择作品封面");
                    } else if (TextUtils.isEmpty(title)) {
                        ToastUtils.showShort("请填写作品标题");
                    } else {
                        // Disabling the button blocks a second upload while one runs;
                        // releaseCreationFail enables it again, but success leaves it disabled.
                        mTitle.getTv_right().setEnabled(false);
                        ReleaseCreationActivity.this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//发布状态，保持屏幕不锁屏
                        mPresenter.uploadVideo(videoPath, coverPath);//上传视频和封面
                    }
                } else {
                    LoginHelper.unLoginGoToLoginActivity(ReleaseCreationActivity.this);
                }
            }
        });

    }


    @Override
    public void uploadVideoSuccess(TXUGCPublishTypeDef.TXPublishResult txPublishResult) {
        // Upload is done, so the screen may lock again; releaseCreationFail and onDestroy also
        // clear this flag.
        ReleaseCreationActivity.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);//上传完成，取消保持状态
        String title = etTitle.getText().toString();
        // Maps request field names to string values; the tag and product entries are added only
        // when they differ from -1, so productId 12 gives goods_id "12" and -1 leaves goods_id
        // out.
        WeakHashMap<String, String> headers = new WeakHashMap<>();
        headers.put("works_title", title);//标题
        headers.put("works_url", txPublishResult.videoURL);//腾讯云地址
        if (works_label_id != -1)
            headers.put("works_label_id", works_label_id + "");//作品标签id
        headers.put("shou_image", txPublishResult.coverURL);//视频封面
        headers.put("works_url_id", txPublishResult.videoId);//腾讯云id
        if (productId != -1)
            headers.put("goods_id", productId + "");//关联商品的id
        // whoId stays 1 until SelectWhoActivity returns another id.
        headers.put("open_range", String.valueOf(whoId));//公开范围
        headers.put("u_id", String.valueOf(SPUtil.getInt("uid")));//用户id
        mPresenter.releaseCreation(headers);
    }

    @Override
    public void releaseCreationSuccess() {

        // The screen closes only when the dialog's callback runs.
        new ReleaseSuccessDialog(this, new ReleaseSuccessDialog.CallBack() {
            @Override
            public void call() {
                finish();
            }
        }).show();
    }

    @Override
    public void isShop(int type) {
        // Type 1 hides the product row and any other value shows it, overriding the role check
        // made in initView.
        if (type == 1) {
            llProduct.setVisibility(View.GONE);
        } else {
            llProduct.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void releaseCreationFail() {
        //发布失败让其可以点击
        mTitle.getTv_right().setEnabled(true);
        ReleaseCreationActivity.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Every RESULT_OK is parsed as a picture selection, but only request 1002, the
        // single-choice cover picker from doSuccess2, uses it, taking the first item.
        if (resultCode == RESULT_OK) {
            imageList = PictureSelector.obtainMultipleResult(intent);
            if (requestCode == 1002) {
                coverPath = imageList.get(0).getPath();
                Glide.with(this).load(imageList.get(0).getPath()).into(ivCover);
            }
        }
        // Each sub-screen must return its own result code; a mismatched pair, or leaving without a
        // choice, keeps the current selection.
        if (requestCode == 10000 && resultCode == 10086) {
            LabelBean tabBean = intent.getParcelableExtra("tab");
            works_label_id = tabBean.getWorks_label_id();
            tv_tab.setText(tabBean.getLabel_name());
        } else if (requestCode == 10001 && resultCode == 10087) {
            // A missing id extra gives -1, which means no product is linked.
            productId = intent.getIntExtra("id", -1);
            tv_product_type.setText(intent.getStringExtra("name"));
        } else if (requestCode == 10002 && resultCode == 10088) {
            // A missing id falls back to 1, the same as the field's default.
            whoId = intent.getIntExtra("id", 1);
            String name = intent.getStringExtra("name");
            tv_who.setText(name);
        }
    }

    /**
     * 公开范围
     */
    private int whoId = 1;

    /**
     * The tag and product rows route both their arrow view and their text view to the same case,
     * so either one opens the picker.
     */
    @OnClick({R.id.av_tab, R.id.tv_tab, R.id.av_product_type, R.id.tv_product_type, R.id.iv_vc_previews, R.id.iv_vp_previews, R.id.ll_who})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.av_tab:
            case R.id.tv_tab:
                Intent intent = new Intent(ReleaseCreationActivity.this, AddTabActivity.class);
                // Sends the current tag name so AddTabActivity can show the existing choice.
                intent.putExtra("currentTab", tv_tab.getText().toString());
                startActivityForResult(intent, 10000);
                break;
            case R.id.av_product_type:
            case R.id.tv_product_type:
                Intent intentProduct = new Intent(this, MyGoodActivity.class);
                // The isSingle extra asks MyGoodActivity for a single selection, matching the
                // single id read back for request 10001.
                intentProduct.putExtra("isSingle", true);//表示单选
                startActivityForResult(intentProduct, 10001);
                break;
            case R.id.iv_vc_previews: //更换视频封面
                // Only requests permissions; the gallery opens in doSuccess2 once request 202 is
                // granted.
                PermissionGen.with(this).addRequestCode(202)//请求的Code
                        .permissions(

                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.CAMERA,
                                Manifest.permission.RECORD_AUDIO


                        ).request();

                break;
            case R.id.iv_vp_previews: //更换视频文件
                // On grant, request 201 runs doSuccess, which opens ShortVideoDialog; the chosen
                // video returns through SaveVideoEvent, not through onActivityResult.
                PermissionGen.with(this).addRequestCode(201)//请求的Code
                        .permissions(

                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.CAMERA,
                                Manifest.permission.RECORD_AUDIO


                        ).request();
                break;

            case R.id.ll_who:
                Intent intent1 = new Intent(ReleaseCreationActivity.this, SelectWhoActivity.class);

                // Sends the current visibility id so SelectWhoActivity can mark it.
                intent1.putExtra("id", whoId);
                startActivityForResult(intent1, 10002);
                break;
        }
    }


    private void startChoiceVideoTypeDialog() {
        new ShortVideoDialog().show(getFragmentManager(), "ShortVideoDialog");
    }

    /**
     * Runs when every permission asked under code 201 is granted.
     */
    @PermissionSuccess(requestCode = 201)
    public void doSuccess() {
        startChoiceVideoTypeDialog();
    }

    /**
     * Runs on grant of code 202 and returns through onActivityResult with request 1002.
     */
    @PermissionSuccess(requestCode = 202)
    public void doSuccess2() {
        PictureSelector.create(ReleaseCreationActivity.this)
                .openGallery(PictureMimeType.ofImage())//只选图片
                .loadImageEngine(new ImageFactory())//图片加载引擎
                .selectionMode(PictureConfig.SINGLE)//单选
                .maxSelectNum(1)//最多能选几张
                .previewImage(true)//图片可以预览
                .isCamera(false)//图片列表不显示拍照
                .openClickSound(false)
                .forResult(1002);
    }

    /**
     * A denial for either request code only shows a toast and changes no state.
     */
    @PermissionFail(requestCode = 201)
    public void doFail() {
        ToastUtils.showShort("权限被拒绝");
    }

    @PermissionFail(requestCode = 202)
    public void doFail2() {
        ToastUtils.showShort("权限被拒绝");
    }

    /**
     * 收到视频 返回上来的 路径
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSaveVideoEvent(SaveVideoEvent saveVideoEvent) {

        // The decoded first frame serves as both the video preview and the default cover.
        Bitmap bitmap = MediaUtil.decodeFrame(saveVideoEvent.getVideoPath());
        ivVideo.setImageBitmap(bitmap);
        videoPath = saveVideoEvent.getVideoPath();
        //保存bitmap成一张图片
        String filePath = Utils.getApp().getExternalCacheDir() + File.separator + "tempImg" + System.currentTimeMillis() + ".jpg";
        ImageUtils.save(bitmap, filePath, Bitmap.CompressFormat.JPEG);
        // Choosing a new video resets the cover to its frame and discards any earlier gallery
        // pick.
        coverPath = filePath;
        ivCover.setImageBitmap(bitmap);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the keep-screen-on flag in case the screen is closed during an upload.
        ReleaseCreationActivity.this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        //删除缓存视频
        if (videoPath != null)
            FileUtils.delete(videoPath);
        // Unregisters only if registered, pairing with the register call in initView.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
