/*
 * Collects a report's text and up to six images, uploads the images one at a time, then posts the
 * report. The reason arrives as the "CONTENT" extra and the reported user as "USERID". Tapping the
 * add tile requests permissions under code 202. On success a menu opens the gallery (result 1002)
 * or the camera (result 1004), and onActivityResult writes the selection into the adapter. Submit
 * checks the text and images, resets the shared images and index fields, and starts uploadImage.
 * Each upload's completion callback starts the next upload until index reaches the list size, then
 * sends the report.
 */
package com.dravivia.shunchef.ui.liveroom;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.dravivia.shunchef.R;
import com.dravivia.shunchef.base.AppBaseActivity;
import com.dravivia.shunchef.ui.liveroom.interfa.LiveRoomReportSubmit;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.http.API;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.http.BaseSubscriberPost;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.http.HttpRequestUtils;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.http.RetrofitClient;
import com.dravivia.shunchef.ui.liveroom.util.ImageFactory;
import com.dravivia.shunchef.ui.release.adapter.GridImageAdapter;
import com.dravivia.shunchef.util.SPUtil;
import com.dravivia.shunchef.util.TitleUtils;
import com.dravivia.shunchef.video.videoupload.Signature;
import com.dravivia.shunchef.video.videoupload.TXUGCPublish;
import com.dravivia.shunchef.video.videoupload.TXUGCPublishTypeDef;
import com.gyf.barlibrary.ImmersionBar;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.ScreenUtils;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.obnorex.commonlibrary.util.DialogUtil;
import com.obnorex.commonlibrary.util.ToastUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kr.co.namee.permissiongen.PermissionFail;
import kr.co.namee.permissiongen.PermissionGen;
import kr.co.namee.permissiongen.PermissionSuccess;

public class LiveRoomReportSubmitActivity extends AppBaseActivity<LiveRoomReportSubmit.Presenter> implements LiveRoomReportSubmit.View {

    /**
     * Caps the picker selection and is the denominator of the picture counter, e.g. "3/6".
     */
    private int selectMax = 6;
    GridImageAdapter adapter;
    @BindView(R.id.rv_pic)
    RecyclerView rvPic;
    @BindView(R.id.tv_text_num)
    TextView tvTextNum;
    @BindView(R.id.tv_pic_num)
    TextView tvPicNum;
    @BindView(R.id.ed_text)
    EditText edText;
    @BindView(R.id.tv_reson)
    TextView tvReson;
    /**
     * Created on the first upload and reused across all later uploads and submits.
     */
    private Dialog dialog;
    /**
     * Count of finished uploads, which also serves as the position of the next image to send.
     */
    private int index = 0;
    /**
     * Comma-joined URLs of the uploaded images, e.g. "urlA,urlB" after two completions.
     */
    private String images = "";

    public LiveRoomReportSubmitActivity() {
        super(R.layout.activity_live_room_report_submit);
    }

    @Override
    public void initImmersionBar() {
        mImmersionBar = ImmersionBar.with(this).statusBarDarkFont(true, 0.2f);
        mImmersionBar.init();
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        TitleUtils.initTitle5(this, "直播举报");
        tvReson.setText(getIntent().getStringExtra("CONTENT"));
        // The adapter calls onAddPicClickListener from its add tile, which is where the permission
        // request starts.
        adapter = new GridImageAdapter(_getContext(), onAddPicClickListener);
        // The three columns here match the span count of the GridLayoutManager set below; the 8dp
        // gap is converted to pixels for this screen.
        rvPic.addItemDecoration(new GridSpacingItemDecoration(3, ScreenUtils.dip2px(this, 8), false));
        adapter.setSelectMax(selectMax);
        rvPic.setAdapter(adapter);
        rvPic.setLayoutManager(new GridLayoutManager(this, 3));
        edText.addTextChangedListener(textWatcher);
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Only displays the current length, e.g. 15 characters shows "15/200"; nothing in this
            // watcher limits the input.
            tvTextNum.setText(editable.length() + "/200");


        }
    };

    @OnClick({R.id.tv_submit})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_submit) {
            if (TextUtils.isEmpty(edText.getText().toString())) {
                ToastUtil.toastShortShow(getMe(), "请输入举报内容");
                return;
            }
            // Images are mandatory; a null or empty adapter list stops the submit before any
            // upload.
            if (adapter.getData() == null || adapter.getData().size() == 0) {
                ToastUtil.toastShortShow(getMe(), "请输入选择图片");
                return;
            }
            // Both fields are reset so a repeated submit starts again at the first image and does
            // not append to URLs from an earlier attempt.
            images = "";
            index = 0;
            uploadImage(adapter.getData());

        }
    }

    // Uploads the images one at a time; after the last one the report is submitted.
    private void uploadImage(List<LocalMedia> list) {
        if (dialog == null) {
            dialog = DialogUtil.getProgressDialog(_getContext(), "图片上传中...");
        }
        // A new publisher is built for each image, and the listener below is attached only to this
        // publisher.
        TXUGCPublish publish = new TXUGCPublish(Utils.getApp(), "independence_android");
        publish.setListener(new TXUGCPublishTypeDef.ITXMediaPublishListener() {
            @Override
            public void onMediaPublishProgress(long uploadBytes, long totalBytes) {
            }

            @Override
            public void onMediaPublishComplete(TXUGCPublishTypeDef.TXMediaPublishResult txMediaPublishResult) {
                // The first URL is stored bare, and each later one is prefixed with a comma.
                if (TextUtils.isEmpty(images)) {
                    images = txMediaPublishResult.mediaURL;
                } else {
                    images = images + "," + txMediaPublishResult.mediaURL;
                }
                // With three images, completions raise index to 1, 2 and then 3; only at 3 is the
                // report sent, otherwise the next image is uploaded.
                index++;
                if (index == list.size()) {
                    dialog.dismiss();
                    String contet = edText.getText().toString();
                    Map<String, Object> map = new HashMap<>();
                    // The reporter's id is read from SPUtil, while user_id is the reported user
                    // passed in through the intent.
                    map.put("u_id", SPUtil.getInt("uid"));
                    map.put("user_id",getIntent().getStringExtra("USERID"));
                    // The type is the reason text shown in tvReson, which came from the "CONTENT"
                    // extra.
                    map.put("type",tvReson.getText().toString());
                    map.put("content",contet);
                    map.put("images",images);
                    HttpRequestUtils.requestDataPost(RetrofitClient.getInstance().create(API.class).userReport(map), disposable -> {
                    }, new BaseSubscriberPost() {
                        @Override
                        public void onResult(Object o) {
                            ToastUtil.toastShortShow(getMe(), "举报成功");
                            finish();
                        }

                        @Override
                        public void onParamsEmpty() {
                            // An empty-params response is handled exactly like success: toast and
                            // finish.
                            onResult(null);
                        }

                        @Override
                        public void onDissmissDialog() {

                        }
                    });
                } else {
                    // The list is read again from the adapter, and the already-incremented index
                    // selects the next item in it.
                    uploadImage(adapter.getData());
                }
            }
        });
        TXUGCPublishTypeDef.TXMediaPublishParam param = new TXUGCPublishTypeDef.TXMediaPublishParam();
        param.signature = Signature.getSignature();

        // Uses the compressed copy, which the picker produces because both picker calls set
        // compress(true).
        param.mediaPath = list.get(index).getCompressPath();
        int ret = publish.publishMedia(param);
        // A nonzero return means the upload did not start, so the dialog is closed and the code
        // shown. index keeps its value, but a later submit resets it.
        if (ret != 0) {
            dialog.dismiss();
            ToastUtils.showShort("上传失败，错误码：" + ret);
        } else {
            dialog.show();
        }

    }

    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = new GridImageAdapter.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            // Request code 202 links this request to doSuccess and doFail, which carry the same
            // code.
            PermissionGen.with(LiveRoomReportSubmitActivity.this)
                    .addRequestCode(202)
                    .permissions(
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.CAMERA,
                            Manifest.permission.RECORD_AUDIO
                    )
                    .request();
        }

        @Override
        public void onRemove() {
            // Refreshes the counter after the adapter removes a picture, e.g. from "4/6" to "3/6".
            tvPicNum.setText(adapter.getData().size() + "/" + selectMax);
        }

    };

    @PermissionSuccess(requestCode = 202)
    public void doSuccess() {
        // Blocks only when the count already exceeds selectMax; at exactly six the menu still
        // opens.
        if (adapter.getData().size() > selectMax) {
            ToastUtils.showShort("最多选取" + selectMax + "张照片");
            return;
        }
        new XPopup.Builder(getMe())
                .asCenterList("", new String[]{"从相册选择", "拍照", "取消"},
                        new OnSelectListener() {
                            @Override
                            public void onSelect(int position, String text) {
                                // Only positions 0 and 1 act; choosing "取消" at position 2 matches
                                // no case and just closes the menu.
                                switch (position) {
                                    // The current images are passed as the preselection, so the
                                    // gallery returns the complete new set, which the 1002 branch
                                    // installs in place of the old list.
                                    case 0:
                                        // gallery, multiple selection
                                        PictureSelector.create(LiveRoomReportSubmitActivity.this)
                                                .openGallery(PictureMimeType.ofImage())
                                                .loadImageEngine(new ImageFactory())
                                                .selectionMode(PictureConfig.MULTIPLE)
                                                .maxSelectNum(selectMax)
                                                .previewImage(true)
                                                .isCamera(true)
                                                .openClickSound(false)
                                                .compress(true)
                                                .minimumCompressSize(100)
                                                .selectionMedia(adapter.getData())
                                                .forResult(1002);
                                        break;

                                    // The limit is the number of free slots, e.g. 4 images leaves
                                    // 6 - 4 = 2, and the 1004 branch adds the new shot to the
                                    // existing list.
                                    case 1:
                                        // camera, single selection
                                        PictureSelector.create(LiveRoomReportSubmitActivity.this)
                                                .openCamera(PictureMimeType.ofImage())
                                                .loadImageEngine(new ImageFactory())
                                                .selectionMode(PictureConfig.SINGLE)
                                                .maxSelectNum(selectMax - adapter.getData().size())
                                                .previewImage(true)
                                                .isCamera(true)
                                                .compress(true)
                                                .minimumCompressSize(100)
                                                .openClickSound(false)
                                                .selectionMedia(adapter.getData())
                                                .forResult(1004);
                                        break;
                                }
                            }
                        }).show();
    }


    @PermissionFail(requestCode = 202)
    public void doFail() {
        ToastUtils.showShort("请允许权限后使用该功能");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker returns a result other than RESULT_OK, so the adapter list is left
        // unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1002) {
                List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
                // The gallery result replaces the whole list, because it already contains the
                // preselected images.
                adapter.setList(list);
                adapter.notifyDataSetChanged();
                tvPicNum.setText(adapter.getData().size() + "/" + selectMax);
            } else if (requestCode == 1004) {
                List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
                // The existing images are inserted at the front, so [a, b] plus a new shot [c]
                // becomes [a, b, c].
                list.addAll(0, adapter.getData());
                adapter.setList(list);
                adapter.notifyDataSetChanged();
                tvPicNum.setText(adapter.getData().size() + "/" + selectMax);
            }
        }
    }

}
