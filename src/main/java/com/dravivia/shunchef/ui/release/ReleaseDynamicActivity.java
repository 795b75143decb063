/*
 * Lets the user write a post with a title, text, and either up to nine compressed images or one
 * recorded video, then releases it through the presenter. Tapping "发表" checks login and the title.
 * With a recorded video it calls uploadVideo and continues in uploadVideoSuccess. With images it
 * uploads them one at a time, and uploadImageSuccess asks for the next index until every URL is
 * back, then builds the source JSON and calls releaseDynamic. The add tile opens an action sheet
 * whose choice requests permissions under code 202 (gallery, result 1002) or 201 (recording
 * dialog). A recorded video arrives as a SaveVideoEvent, and the share range comes back from
 * SelectWhoActivity under request 10002.
 */
package com.dravivia.shunchef.ui.release;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baoyz.actionsheet.ActionSheet;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.dravivia.shunchef.R;
import com.dravivia.shunchef.base.AppBaseActivity;
import com.dravivia.shunchef.helper.LoginHelper;
import com.dravivia.shunchef.ui.liveroom.util.ImageFactory;
import com.dravivia.shunchef.ui.release.adapter.GridImageAdapter;
import com.dravivia.shunchef.ui.release.bean.SourceBean;
import com.dravivia.shunchef.ui.release.contract.ReleaseDynamicContract;
import com.dravivia.shunchef.ui.release.presenter.ReleaseDynamicPresenter;
import com.dravivia.shunchef.util.MediaUtil;
import com.dravivia.shunchef.util.SPUtil;
import com.dravivia.shunchef.view.ReleaseSuccessDialog;
import com.google.gson.Gson;
import com.gyf.barlibrary.ImmersionBar;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.ScreenUtils;
import com.tencent.qcloud.xiaoshipin.common.widget.ShortVideoDialog;
import com.obnorex.commonlibrary.event.SaveVideoEvent;
import com.obnorex.commonlibrary.util.MyLogUtil;
import com.obnorex.commonlibrary.util.ToastUtil;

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

public class ReleaseDynamicActivity extends AppBaseActivity<ReleaseDynamicContract.Presenter> implements ReleaseDynamicContract.View {


    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.rv_pic_video)
    RecyclerView rvPicVideo;
    @BindView(R.id.iv_video_pic)
    ImageView ivVideoPic;
    @BindView(R.id.tv_who)
    TextView tv_who;
    @BindView(R.id.ll_who)
    View ll_who;
    /**
     * JSON array of SourceBean built after the uploads finish and sent as "source"; it is set to
     * null when a post has no images.
     */
    String fileSource;
    GridImageAdapter adapter;
    /**
     * Cap on picked images, used both as the adapter limit and as the base of the gallery's
     * maxSelectNum.
     */
    private int selectMax = 9;
    List<String> list;
    /**
     * Set by onSaveVideoEvent; once non-null, publishing takes the video route and ignores any
     * picked images, and onDestroy deletes this file.
     */
    String videoPath;
    /**
     * Local JPEG of the video's first frame, written to the external cache dir and uploaded
     * together with the video.
     */
    String coverPath;
    /**
     * Share range returned by SelectWhoActivity (1, 2 or 3). It is sent as open_range when a post
     * is released.
     */
    private int whoId = 1;//默认是公开，1为公开,2为好友可见

    public ReleaseDynamicActivity() {
        super(R.layout.activity_release_dynamic);
    }

    @Override
    public void initView() {
        // Binding must happen before any view field is touched, and registration lets
        // onSaveVideoEvent receive events until onDestroy unregisters.
        ButterKnife.bind(this);//注册butterknife到当前activity中
        EventBus.getDefault().register(this);//注册eventbus到当前activity中
        // The publish button and every upload callback call through mPresenter, so it must exist
        // before the user can tap anything.
        mPresenter = new ReleaseDynamicPresenter(this);//创建当前页面的presenter

    }


    @Override
    public void initTitleBar() {
        initTitle("发动态", getResources().getColor(R.color.bg_color), getResources().getColor(R.color.color_111111));
        mTitle.setTv_left("取消", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        //右侧的回调方法
        mTitle.setTv_Right("发表", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Order of checks: login first, then a non-empty title, then video before images;
                // nothing is uploaded if either check fails.
                if (LoginHelper.isLogin()) {
                    String title = etTitle.getText().toString().trim();
                    String content = etContent.getText().toString().trim();
                    if (TextUtils.isEmpty(title)) {
                        ToastUtil.toastShortShow(ReleaseDynamicActivity.this, "请填写这一刻的想法");
                        return;
                    }

                    // A recorded video wins over the grid: the images list is not looked at on
                    // this path.
                    if (videoPath != null) {
                        mPresenter.uploadVideo(videoPath, coverPath);// 把视频上传到服务器
                        return;
                    }

                    //先保存图片又保存动态
                    imgList.clear();
                    // Upload order follows the order of images, and each position's compressed
                    // path is what gets sent.
                    for (int i = 0; i < images.size(); i++) {
                        imgList.add(images.get(i).getCompressPath());
                    }
                    // Fresh accumulators on each publish, so a second tap does not append to URLs
                    // from an earlier attempt; imageIndex 0 starts the chain at the first image.
                    imgUrlList = new ArrayList<>();
                    sourceBeanList = new ArrayList<>();
                    imageIndex = 0;
                    // With no images the post is released at once. Source is "[]".
                    if (imgList==null||imgList.size()==0){
                        //保存动态
                        fileSource = null;

                        // Keys sent: open_range, title, u_id read from stored "uid", content and
                        // source.
                        WeakHashMap<String, String> releasePhoto = new WeakHashMap<>();
                        releasePhoto.put("open_range", String.valueOf(whoId));//分享范围
                        releasePhoto.put("title", title);
                        releasePhoto.put("u_id", String.valueOf(SPUtil.getInt("uid")));
                        // Blank content falls back to the title, e.g. title "Hi" with empty
                        // content sends content "Hi".
                        releasePhoto.put("content", !TextUtils.isEmpty(content) ? content : title);
                        if (!TextUtils.isEmpty(fileSource)){
                            releasePhoto.put("source", fileSource);
                        } else {
                            releasePhoto.put("source", "[]");
                        }


                        MyLogUtil.e("发布动态的参数：",releasePhoto.toString());

                        mPresenter.releaseDynamic(releasePhoto);
                    } else {
                        // Only the image at imageIndex is uploaded here; uploadImageSuccess starts
                        // each following upload.
                        mPresenter.uploadImage(imgList, imageIndex);
                    }
                } else {
                    // Not logged in: the user is sent to login and no upload starts.
                    LoginHelper.unLoginGoToLoginActivity(ReleaseDynamicActivity.this);
                }
            }
        });
    }

    /**
     * Index 0 is "图片", the first title given to showSheet, and leads to doSuccess2 via code 202;
     * any other index is "视频" and leads to doSuccess via code 201. Both paths ask for the same
     * four permissions.
     */
    private ActionSheet.ActionSheetListener mListener = new ActionSheet.ActionSheetListener() {
        @Override
        public void onOtherButtonClick(ActionSheet actionSheet, int index) {
            if (index == 0) {
                PermissionGen.with(ReleaseDynamicActivity.this)
                        .addRequestCode(202)
                        .permissions(
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.CAMERA,
                                Manifest.permission.RECORD_AUDIO
                        )
                        .request();
            } else {
                PermissionGen.with(ReleaseDynamicActivity.this)
                        .addRequestCode(201)
                        .permissions(
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.CAMERA,
                                Manifest.permission.RECORD_AUDIO
                        )
                        .request();
            }
        }

        @Override
        public void onDismiss(ActionSheet actionSheet, boolean b) {

        }
    };
    /**
     * The grid's add tile opens the picture/video sheet; removal needs no extra work here.
     */
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            showSheet(mListener, "图片", "视频");
        }

        @Override
        public void onRemove() {

        }
    };

    @Override
    public void initRecyclerView() {
        list = new ArrayList<>();
        adapter = new GridImageAdapter(_getContext(), onAddPicClickListener);
        // Three columns to match the three-span GridLayoutManager set below, with an 8dp gap
        // converted to pixels.
        rvPicVideo.addItemDecoration(new GridSpacingItemDecoration(3, ScreenUtils.dip2px(this, 8), false));

        adapter.setSelectMax(selectMax);
        rvPicVideo.setAdapter(adapter);
        rvPicVideo.setLayoutManager(new GridLayoutManager(this, 3));

        //选择分享范围
        ll_who.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Passes the current whoId so SelectWhoActivity can mark it; 10002 is the code
                // matched in onActivityResult.
                Intent intent = new Intent(_getContext(), SelectWhoActivity.class);
                intent.putExtra("id", whoId);
                startActivityForResult(intent, 10002);
            }
        });

    }

    /**
     * Replaced as a whole on each gallery result, because the picker is given the current
     * selection and returns the full set.
     */
    List<LocalMedia> images = new ArrayList<>();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any successful result also resets imgList.
        if (resultCode == RESULT_OK) {
            imgList = new ArrayList<>();
            // 1002 is the code the gallery was opened with in doSuccess2.
            if (requestCode == 1002) {
                images = PictureSelector.obtainMultipleResult(data);
                adapter.setList(images);
                adapter.notifyDataSetChanged();
            }
        }
        // SelectWhoActivity returns 10088, not RESULT_OK, so this check sits outside the RESULT_OK
        // branch. Backing out yields a cancel and keeps whoId and the label unchanged.
        if (requestCode==10002){
            if (resultCode==10088){
                // Falls back to 1 if the result carries no id.
                whoId = data.getIntExtra("id", 1);
                String name = data.getStringExtra("name");
                tv_who.setText(name);
            }
        }
    }

    /**
     * The order of titles decides the index passed to onOtherButtonClick; the cancel button or a
     * tap outside only dismisses.
     */
    private void showSheet(ActionSheet.ActionSheetListener listener, String... titles) {
        ActionSheet.createBuilder(this, getSupportFragmentManager())
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles(titles)
                .setCancelableOnTouchOutside(true)
                .setListener(listener)
                .show();
    }

    /**
     * Runs after the four permissions for code 201 are granted, and opens the recording dialog.
     */
    @PermissionSuccess(requestCode = 201)
    public void doSuccess() {
        // 申请权限成功

        ShortVideoDialog videoDialog = new ShortVideoDialog();
        videoDialog.show(getFragmentManager(), "ShortVideoDialog");
    }

    @PermissionFail(requestCode = 201)
    public void doFail() {
        //由于没有选择允许，没有得到授权，提示请允许权限后再使用该功能
        ToastUtils.showShort("请允许权限后使用该功能");
    }

    /**
     * Runs after the permissions for code 202 are granted, and opens the image gallery.
     */
    @PermissionSuccess(requestCode = 202)
    public void doSuccess2() {
        if (list.size() >= selectMax) {
            ToastUtils.showShort("最多选取9张照片");
            return;
        }

        PictureSelector.create(ReleaseDynamicActivity.this)
                .openGallery(PictureMimeType.ofImage())//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .loadImageEngine(new ImageFactory())// 图片加载引擎
                .selectionMode(PictureConfig.MULTIPLE)//多选
                .maxSelectNum(selectMax - list.size())// 最大图片选择 int
                .previewImage(true)// 是否可预览图片 true or false
                .isCamera(true)// 是否显示拍照按钮 true or false
                .openClickSound(false)// 是否开启点击声音 true or false
                .compress(true)// 是否压缩 true or false
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .selectionMedia(adapter.getData())// 是否传入已选图片
                .forResult(1002);
    }

    @PermissionFail(requestCode = 202)
    public void doFail2() {
        //由于没有选择允许，没有得到授权，提示请允许权限后再使用该功能
        ToastUtils.showShort("请允许权限后使用该功能");
    }

    //视频录制完成事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSaveVideoEvent(SaveVideoEvent event) {
        // Setting videoPath first switches publishing to the video route.
        videoPath = event.getVideoPath();
        // 获取本地视频第一帧的代码
        Bitmap bitmap = MediaUtil.decodeFrame(event.getVideoPath());

        // The separator must end the directory because the file name is appended directly.
        String saveDir = Utils.getApp().getExternalCacheDir() + File.separator;  // 注意最后的File.separtor
        // The timestamp in the name keeps each cover from overwriting an earlier one.
        String filePath = saveDir + "tempImg" + System.currentTimeMillis() + ".jpg";

        ImageUtils.save(bitmap, filePath, Bitmap.CompressFormat.JPEG);

        coverPath = filePath;

        // The image grid is hidden and the cover shown, so after a recording no more images can be
        // added from this screen.
        rvPicVideo.setVisibility(View.GONE);
        ivVideoPic.setImageBitmap(bitmap);

    }


    /**
     * Paths to upload, rebuilt on each publish and reset to empty on any RESULT_OK result.
     */
    List<String> imgList = new ArrayList<>();
    /**
     * Returned URLs in arrival order; its size is compared with imgList to detect the last upload.
     */
    List<String> imgUrlList;
    List<SourceBean> sourceBeanList;//视频图片统一的url集合
    private int imageIndex = 0;

    /**
     * @param imgUrl 单张图片上传回调
     */
    @Override
    public void uploadImageSuccess(String imgUrl, int index) {
        MyLogUtil.d("upload", imgUrl);


        String title = etTitle.getText().toString().trim();
        String content = etContent.getText().toString().trim();
        imgUrlList.add(imgUrl);


        if (imgUrlList.size() == imgList.size()) {
            for (int i = 0; i < imgUrlList.size(); i++) {
                SourceBean sourceBean = new SourceBean();
                // Type 0 marks an image entry; uploadVideoSuccess uses type 1 for a video.
                sourceBean.setType(0);
                sourceBean.setSource(imgUrlList.get(i));
                sourceBeanList.add(sourceBean);
            }

            // Kept in fileSource as the serialized array for this release.
            fileSource = new Gson().toJson(sourceBeanList);


            WeakHashMap<String, String> releasePhoto = new WeakHashMap<>();
            releasePhoto.put("open_range", String.valueOf(whoId));//分享范围
            releasePhoto.put("title", title);
            releasePhoto.put("u_id", String.valueOf(SPUtil.getInt("uid")));
            releasePhoto.put("content", !TextUtils.isEmpty(content) ? content : title);
            if (!TextUtils.isEmpty(fileSource)){
                releasePhoto.put("source", fileSource);
            } else {
                releasePhoto.put("source", "[]");
            }


            MyLogUtil.e("发布动态的参数：",releasePhoto.toString());

            mPresenter.releaseDynamic(releasePhoto);//请求保存
        } else {
            // The next index comes from the callback's own index, not from imageIndex.
            mPresenter.uploadImage(imgList, index + 1);
        }


    }

    @Override
    public void initImmersionBar() {
        mImmersionBar = ImmersionBar.with(this).statusBarColor(R.color.bg_color).statusBarDarkFont(true, 0.2F);
        mImmersionBar.init();
    }

    @Override
    public void uploadVideoSuccess(String videoUrl, String sourceUrlId, String coverUrl) {
        ToastUtils.showShort("视频上传成功");
        sourceBeanList = new ArrayList<>();
        SourceBean sourceBean = new SourceBean();
        sourceBean.setType(1);
        sourceBean.setSource(videoUrl);
        sourceBean.setSource_url_id(sourceUrlId);
        sourceBeanList.add(sourceBean);

        fileSource = new Gson().toJson(sourceBeanList);//转成json字符串
        String title = etTitle.getText().toString().trim();
        String content = etContent.getText().toString().trim();

        WeakHashMap<String, String> releasePhoto = new WeakHashMap<>();
        releasePhoto.put("title", title);
        releasePhoto.put("u_id", String.valueOf(SPUtil.getInt("uid")));
        releasePhoto.put("content", !TextUtils.isEmpty(content) ? content : title);
        releasePhoto.put("source", fileSource);
        releasePhoto.put("shou_image", coverUrl);//封面
        releasePhoto.put("open_range", String.valueOf(whoId));//分享范围
        mPresenter.releaseDynamic(releasePhoto);

    }

    /**
     * 动态发布成功
     */
    @Override
    public void releaseDynamicSuccess() {

        // The screen stays open until the dialog's callback calls finish.
        new ReleaseSuccessDialog(this, new ReleaseSuccessDialog.CallBack() {
            @Override
            public void call() {
                finish();
            }
        }).show();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Unregistering is guarded so it does not run when registration never happened.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);//反注册eventbus
        }
        // The recorded file is deleted whenever the screen is destroyed, whether or not the post
        // was released.
        if (videoPath != null) {
            FileUtils.delete(videoPath);//删除录制好的视频
        }

    }
}
