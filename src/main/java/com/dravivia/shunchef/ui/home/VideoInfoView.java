/*
 * Shows the details overlay for one video work: its title, author avatar, a follow button, like
 * and comment counts, an optional product card, and a bottom share sheet. setData copies a
 * CreationDetailsBean into fields and widgets, and those fields then drive every click handled in
 * onViewClicked. showShare builds the share popup, and the popup calls back into getChildView to
 * wire its buttons. Every network call goes through HttpManager.api on RxJava, mostly via
 * RxHelper.handleResult and DefaultSubscriber. Several paths use the host activity (follow map,
 * sharing, clipboard, downloads, dialog sizing), so setActivity must be called before the user can
 * interact.
 */
package com.dravivia.shunchef.ui.home;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.dravivia.shunchef.R;
import com.dravivia.shunchef.api.HttpManager;
import com.dravivia.shunchef.config.ShareUtil;
import com.dravivia.shunchef.helper.LoginHelper;
import com.dravivia.shunchef.helper.OpenHelper;
import com.dravivia.shunchef.http.BaseModel;
import com.dravivia.shunchef.http.DefaultSubscriber;
import com.dravivia.shunchef.http.RxHelper;
import com.dravivia.shunchef.http.download.DownloadManger;
import com.dravivia.shunchef.ui.find.activity.UserInfoActivity;
import com.dravivia.shunchef.ui.home.bean.CreationDetailsBean;
import com.dravivia.shunchef.ui.mall.activity.ProductDetailsActivity;
import com.dravivia.shunchef.ui.mall.bean.ProductDetailsBean;
import com.dravivia.shunchef.ui.my.activity.WebViewActivity;
import com.dravivia.shunchef.ui.my.bean.UserInfoBean;
import com.dravivia.shunchef.util.FileManager;
import com.dravivia.shunchef.util.SPUtil;
import com.dravivia.shunchef.view.ChioceFocusGroupDialog;
import com.dravivia.shunchef.view.CommentBottomSheetDialog;
import com.dravivia.shunchef.view.DownLoadDialog;
import com.dravivia.shunchef.view.Like;
import com.dravivia.shunchef.view.NewFocusGroupDialog;
import com.dravivia.shunchef.view.PopupWindow.CommonPopupWindow;
import com.dravivia.shunchef.view.PopupWindow.CommonUtil;
import com.dravivia.shunchef.view.UserBlackDialog;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.obnorex.commonlibrary.util.ImageLoadUtil;
import com.obnorex.commonlibrary.util.ToastUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.List;
import java.util.WeakHashMap;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Implements CommonPopupWindow.ViewInterface so the share popup can hand its inflated content view
 * back through getChildView, where the buttons are bound to this view's current fields.
 */
public class VideoInfoView extends RelativeLayout implements CommonPopupWindow.ViewInterface {

    @BindView(R.id.iv_avatar)
    CircleImageView ivAvatar;
    @BindView(R.id.iv_follow)
    ImageView ivFollow;
    @BindView(R.id.video_title)
    TextView tvVideoTitle;
    @BindView(R.id.iv_like)
    ImageView ivLike;
    @BindView(R.id.support_num)
    TextView support_num;
    @BindView(R.id.iv_comment)
    ImageView iv_comment;
    @BindView(R.id.comment_num)
    TextView comment_num;
    @BindView(R.id.view_zan)
    Like viewZan;
    @BindView(R.id.iv_product_cover)
    ImageView ivProductCover;
    @BindView(R.id.tv_product_name)
    TextView tvProductName;
    @BindView(R.id.cl_product_root)
    ConstraintLayout clProductRoot;
    Context context;
    /**
     * The host screen, set through setActivity. It supplies the shared follow map, the root view
     * the share popup is shown on, the clipboard, the screen height and runOnUiThread for download
     * callbacks.
     */
    HomeDetails2Activity activity;
    ImageView img_sc;
    @BindView(R.id.btn_layout)
    LinearLayout btnLayout;

    /**
     * Kept after the first comment-list response, so that a later response reached with
     * openCommentDialog false can refresh the existing dialog's adapter instead of building a new
     * dialog.
     */
    CommentBottomSheetDialog commentBottomSheetDialog;

    /**
     * Replaced with a new popup on every showShare call unless one is already showing. The share
     * buttons dismiss whichever instance is current.
     */
    private CommonPopupWindow popupWindow;
    private CommonPopupWindow popupWindowList;

    /**
     * Id of the work sent as compose_id for like, unlike, collect and report. setData fills it and
     * id from the same getWorks_id value.
     */
    int workId;
    List<CreationDetailsBean.CommentBean> commentBeanList;

    /**
     * Local like counter, seeded from getSupport_num in setData. Each confirmed like or unlike
     * pre-increments or pre-decrements it and writes it into support_num, so it must stay in step
     * with the server between calls.
     */
    int zan = 0;
    /**
     * Id passed to UserInfoActivity when the avatar is tapped. setData fills it from the same
     * getUser_id value as worl_user_id.
     */
    int user_id = 0;
    /**
     * Decides whether a comment-list response opens a new dialog (true) or only refreshes the
     * existing one.
     */
    boolean openCommentDialog = false;
    /**
     * Comment page requested as the "pages" parameter. Nothing in this class changes it from 1.
     */
    int page = 1;

    /**
     * Server flags held as the strings "true"/"false" and compared by text, not parsed to
     * booleans. They stay null until setData runs.
     */
    String is_attention;
    String is_support;
    /**
     * Collection state toggled by the share sheet's collect button. It is flipped only after the
     * server confirms.
     */
    private String is_collect;
    /**
     * Null until getProductDetails returns data. While it is null, taps on the product card do
     * nothing.
     */
    private ProductDetailsBean productDetailsBean;
    String videoUrl;
    /**
     * When empty, the share popup shows a toast instead of wiring any buttons.
     */
    private String share_url;
    /**
     * Id of the work's author. It is used for follow requests, the follow map key, the product
     * page extra and blocking, and 0 is treated as unknown by the block button.
     */
    int worl_user_id = 0;
    int id;
    int role = 0;
    String title;
    String imgUrl;
    String desc;
    /**
     * Publish status of the work, default 1. Any other value hides the button row and makes
     * onLikeDoubleClick a no-op.
     */
    int status = 1;
    /**
     * Created lazily on the first download and reused for later ones.
     */
    private DownLoadDialog downLoadDialog;
    /**
     * Full download address. Its last path segment becomes the saved file name.
     */
    String videoDownloadUrl;

    /**
     * Each constructor stores the context and inflates the same layout, so the view works both
     * from code and from XML.
     */
    public VideoInfoView(Context context) {
        super(context);
        this.context = context;
        initView(context);
    }

    public VideoInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context);
    }

    public VideoInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView(context);
    }

    /**
     * Must be called before any click that reaches activity; otherwise those paths dereference
     * null.
     */
    public void setActivity(HomeDetails2Activity activity) {
        this.activity = activity;
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_video_info, this);
        ButterKnife.bind(this, this);
    }

    /**
     * Single dispatcher for every bound click target. All of them except the product card and its
     * close button first require a login, and send logged-out users to the login screen.
     */
    @OnClick({R.id.iv_avatar, R.id.iv_follow, R.id.iv_like, R.id.iv_share, R.id.iv_comment, R.id.cl_product_root, R.id.iv_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_avatar:
                if (LoginHelper.isLogin()) {
                    Intent intent = new Intent(context, UserInfoActivity.class);
                    // user_id is the work's author from setData, so the profile opened is the
                    // author's, not the viewer's.
                    intent.putExtra("user_id", user_id);
                    OpenHelper.startActivity(context, intent);
                } else {
                    LoginHelper.unLoginGoToLoginActivity(context);
                }
                break;
            case R.id.iv_follow:
                if (LoginHelper.isLogin()) {
                    // Only an author who is not yet followed can be followed here; with
                    // is_attention "true" the tap does nothing.
                    if (is_attention.equals("false")) {
                        // The dialog offers two routes: confirm follows into an existing group id,
                        // and addGroup creates a new group first and then follows into it.
                        new ChioceFocusGroupDialog(context, new ChioceFocusGroupDialog.CallBack() {
                            @Override
                            public void confirm(String group) {
                                WeakHashMap<String, String> map = new WeakHashMap<>();
                                map.put("user_id", String.valueOf(worl_user_id));
                                // type "0" and the chosen group id g_id go with the author's id.
                                // The same parameter shape is reused after a new group is created.
                                map.put("type", "0");
                                map.put("g_id", group);
                                HttpManager.api.follow(map)
                                        .compose(RxHelper.handleResult())
                                        .subscribe(new DefaultSubscriber<String>(context) {
                                            @Override
                                            protected void _onNext(String s) {
                                                // A successful follow hides the button, then bumps
                                                // the cached follow count stored under "user_info"
                                                // as a read-modify-write.
                                                ivFollow.setVisibility(View.INVISIBLE);
                                                ToastUtil.toastLongShow(context, "用户关注成功");
                                                UserInfoBean userInfoBean = (UserInfoBean) SPUtil.getObjectFromShare("user_info");
                                                userInfoBean.setFollow_count(userInfoBean.getFollow_count() + 1);
                                                SPUtil.saveObjectToShare("user_info", userInfoBean);
                                                // Recording "1" for this author lets refreshFollow
                                                // in other views of the same activity hide their
                                                // follow buttons too.
                                                activity.getFollowMap().put(String.valueOf(worl_user_id), "1");
                                            }

                                            @Override
                                            protected void _onCompleted() {

                                            }

                                            @Override
                                            protected void _onError(Throwable e) {

                                            }
                                        });
                            }

                            @Override
                            public void addGroup() {
                                new NewFocusGroupDialog(context, new NewFocusGroupDialog.CallBack() {
                                    @Override
                                    public void confirm(String group) {
                                        WeakHashMap<String, String> map = new WeakHashMap<>();
                                        map.put("u_id", String.valueOf(SPUtil.getInt("uid")));
                                        map.put("g_name", group);
                                        // Two chained requests: the group is created first, and
                                        // its returned string is used as g_id for the follow call
                                        // inside _onNext. The follow is never sent if creation
                                        // fails.
                                        HttpManager.api.createGroup(map)
                                                .compose(RxHelper.handleResult())
                                                .subscribe(new DefaultSubscriber<String>(context) {
                                                    @Override
                                                    protected void _onNext(String s) {
                                                        WeakHashMap<String, String> map = new WeakHashMap<>();
                                                        map.put("user_id", String.valueOf(worl_user_id));
                                                        map.put("type", "0");
                                                        map.put("g_id", s);
                                                        HttpManager.api.follow(map)
                                                                .compose(RxHelper.handleResult())
                                                                .subscribe(new DefaultSubscriber<String>(context) {
                                                                    @Override
                                                                    protected void _onNext(String s) {
                                                                        ivFollow.setVisibility(View.INVISIBLE);
                                                                        ToastUtil.toastLongShow(context, "用户关注成功");
                                                                        UserInfoBean userInfoBean = (UserInfoBean) SPUtil.getObjectFromShare("user_info");
                                                                        userInfoBean.setFollow_count(userInfoBean.getFollow_count() + 1);
                                                                        SPUtil.saveObjectToShare("user_info", userInfoBean);
                                                                        activity.getFollowMap().put(String.valueOf(worl_user_id), "1");
                                                                    }

                                                                    @Override
                                                                    protected void _onCompleted() {

                                                                    }

                                                                    @Override
                                                                    protected void _onError(Throwable e) {

                                                                    }
                                                                });
                                                    }

                                                    @Override
                                                    protected void _onCompleted() {

                                                    }

                                                    @Override
                                                    protected void _onError(Throwable e) {

                                                    }
                                                });
                                    }
                                }).show();
                            }
                        }).show();


                    }
                } else {
                    LoginHelper.unLoginGoToLoginActivity(context);
                }
                break;
            case R.id.iv_share:
                if (LoginHelper.isLogin()) {
                    showShare();
                } else {
                    LoginHelper.unLoginGoToLoginActivity(context);
                }
                break;
            case R.id.iv_like:
                if (LoginHelper.isLogin()) {
                    // An empty is_support means setData has not filled the state yet, so the tap
                    // is ignored rather than guessing a direction.
                    if (TextUtils.isEmpty(is_support)) {
                        return;
                    }
                    WeakHashMap<String, String> map = new WeakHashMap<>();
                    map.put("type", "0");
                    map.put("compose_id", String.valueOf(workId));
                    // The button is disabled for the duration of the request so a second tap
                    // cannot send an overlapping like or unlike. It is re-enabled in both
                    // _onCompleted and _onError.
                    ivLike.setEnabled(false);
                    if ("false".equals(is_support)) {
                        // The icon changes optimistically before the request. _onError puts back
                        // the unliked icon.
                        ivLike.setImageResource(R.drawable.like);
                        HttpManager.api.addSupport(map)
                                .observeOn(AndroidSchedulers.mainThread())
                                .filter(new Func1<BaseModel<String>, Boolean>() {
                                    @Override
                                    public Boolean call(BaseModel<String> baseModel) {
                                        if (!TextUtils.isEmpty(baseModel.integral) && !"0".equals(baseModel.integral)) {
                                            ToastUtils.showShort("点赞成功，获得" + baseModel.integral + "积分");
                                        }
                                        return true;
                                    }
                                }).compose(RxHelper.<String>handleResult()).subscribe(new DefaultSubscriber<String>(context) {
                            @Override
                            protected void _onNext(String s) {
                                ivLike.setImageResource(R.drawable.like);
                                is_support = "true";
                                // Pre-increment, so with zan 10 the label shows 11 and zan keeps
                                // 11 for the next toggle.
                                support_num.setText(String.valueOf(++zan));
                            }

                            @Override
                            protected void _onError(Throwable e) {
                                ivLike.setImageResource(R.drawable.unlike);
                                ivLike.setEnabled(true);
                            }

                            @Override
                            protected void _onCompleted() {
                                ivLike.setEnabled(true);
                            }

                        });
                    } else {
                        // Any is_support value other than "false" (normally "true") takes the
                        // unlike path. It uses the same optimistic icon swap and rollback,
                        // mirrored.
                        ivLike.setImageResource(R.drawable.unlike);
                        HttpManager.api.cancelSupport(map).compose(RxHelper.<String>handleResult()).subscribe(new DefaultSubscriber<String>(context) {
                            @Override
                            protected void _onNext(String s) {
                                ivLike.setImageResource(R.drawable.unlike);
                                is_support = "false";
                                support_num.setText(String.valueOf(--zan));
                            }

                            @Override
                            protected void _onError(Throwable e) {
                                ivLike.setImageResource(R.drawable.like);
                                ivLike.setEnabled(true);
                            }

                            @Override
                            protected void _onCompleted() {
                                ivLike.setEnabled(true);
                            }

                        });
                    }
                } else {
                    LoginHelper.unLoginGoToLoginActivity(context);
                }
                break;
            case R.id.iv_comment:
                if (LoginHelper.isLogin()) {
                    // Set before the request so the response opens a fresh dialog rather than
                    // refreshing an old one.
                    openCommentDialog = true;
                    iv_comment.setEnabled(false);
                    WeakHashMap<String, String> map = new WeakHashMap<>();
                    map.put("u_id", String.valueOf(SPUtil.getInt("uid")));
                    map.put("works_id", String.valueOf(id));
                    // Requests page `page` with 10 comments per page for works id `id`.
                    map.put("pages", String.valueOf(page));
                    map.put("count", String.valueOf(10));
                    HttpManager.api.getCommList(map).compose(RxHelper.<CreationDetailsBean>handleResult()).subscribe(new DefaultSubscriber<CreationDetailsBean>(context) {
                        @Override
                        protected void _onNext(CreationDetailsBean creationDetailsBean) {
                            // The dialog is built only once data arrives, so a failed request
                            // leaves no empty sheet behind. The button is re-enabled by either
                            // terminal callback.
                            if (openCommentDialog) {
                                commentBottomSheetDialog = new CommentBottomSheetDialog(getContext());
                                commentBottomSheetDialog.setWorkId(workId);
                                commentBottomSheetDialog.setCommentBeanList(creationDetailsBean.getComment());//评论
                                commentBottomSheetDialog.show();
                                WindowManager.LayoutParams params = commentBottomSheetDialog.getWindow().getAttributes();
                                // The height is applied after show(), as integer two thirds of the
                                // screen height with the multiply done first. A 1920 px screen
                                // gives 1280 and a 2000 px screen gives 4000/3 = 1333.
                                params.height = (getScreenHeight(activity)) * 2 / 3;
                                commentBottomSheetDialog.getWindow().setAttributes(params);
                            } else {
                                if (commentBottomSheetDialog != null) {
                                    commentBottomSheetDialog.setAdapterData(creationDetailsBean);
                                }
                            }
                        }

                        @Override
                        protected void _onError(Throwable e) {
                            iv_comment.setEnabled(true);
                        }

                        @Override
                        protected void _onCompleted() {
                            iv_comment.setEnabled(true);
                        }
                    });
                } else {
                    LoginHelper.unLoginGoToLoginActivity(context);
                }
                break;
            case R.id.cl_product_root:
                // Tapping before the product details load does nothing. The author id and role are
                // passed so the product page knows the seller context.
                if (productDetailsBean != null) {
                    Intent intent = new Intent(context, ProductDetailsActivity.class);
                    intent.putExtra("id", productDetailsBean.getId());
                    intent.putExtra("user_id", worl_user_id);
                    intent.putExtra("role", role);
                    OpenHelper.startActivity(context, intent);
                }
                break;
            case R.id.iv_close:
                // Hides the card only in this view. A later setData whose product request succeeds
                // shows it again.
                clProductRoot.setVisibility(GONE);
                break;
        }
    }

    @Override
    public void getChildView(View view, int layoutResId) {
        switch (layoutResId) {
            case R.layout.pw_share:
                img_sc = (ImageView) view.findViewById(R.id.img_sc);
                if (!TextUtils.isEmpty(share_url)) {
                    // One UMWeb built from the current fields is captured by all the share buttons
                    // and by the copy-link button.
                    final UMWeb umWeb = new UMWeb(share_url);
                    if (!TextUtils.isEmpty(imgUrl)) {
                        umWeb.setThumb(new UMImage(context, imgUrl));  //缩略图
                    }

                    umWeb.setTitle(title);  //标题
                    // An empty description falls back to the title, so the shared card never has a
                    // blank description.
                    umWeb.setDescription(TextUtils.isEmpty(desc) ? title : desc);  //描述
                    view.findViewById(R.id.tv_btn_wx).setOnClickListener(
                            new OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Each share target dismisses the popup first, then hands the
                                    // same UMWeb to its ShareUtil method with the activity as
                                    // host.
                                    popupWindow.dismiss();
                                    ShareUtil.shareWXUrl(activity, umWeb);
                                }
                            }
                    );
                    view.findViewById(R.id.tv_btn_wx_pyq).setOnClickListener(
                            new OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    popupWindow.dismiss();
                                    ShareUtil.shareWXManyUrl(activity, umWeb);
                                }
                            }
                    );
                    view.findViewById(R.id.tv_btn_qq).setOnClickListener(
                            new OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    popupWindow.dismiss();
                                    ShareUtil.shareQQUrl(activity, umWeb);
                                }
                            }
                    );
                    view.findViewById(R.id.tv_btn_wb).setOnClickListener(
                            new OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    popupWindow.dismiss();
                                    ShareUtil.shareWBUrl(activity, umWeb);
                                }
                            }
                    );
                    view.findViewById(R.id.tv_btn_qq_zone).setOnClickListener(
                            new OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    popupWindow.dismiss();
                                    ShareUtil.shareQQZONEUrl(activity, umWeb);
                                }
                            }
                    );
                    view.findViewById(R.id.tv_btn_link).setOnClickListener(
                            new OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    popupWindow.dismiss();
                                    ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                                    // Copies the UMWeb's URL as plain text, which is the same
                                    // share_url the UMWeb was built from.
                                    ClipData data = ClipData.newPlainText("Label", umWeb.toUrl());
                                    clipboard.setPrimaryClip(data);
                                    ToastUtils.showShort("分享链接已复制到剪切板");
                                }
                            }
                    );

                    view.findViewById(R.id.tv_btn_sc).setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Toggles collection based on is_collect from setData. The popup is
                            // dismissed only on success, so on failure it stays open and nothing
                            // is shown.
                            if (is_collect.equals("false")) {
                                WeakHashMap<String, String> map = new WeakHashMap<>();
                                map.put("u_id", String.valueOf(SPUtil.getInt("uid")));
                                map.put("compose_id", String.valueOf(workId));
                                HttpManager.api.getAddCollect(map).compose(RxHelper.<String>handleResult()).subscribe(new DefaultSubscriber<String>(context) {
                                    @Override
                                    protected void _onNext(String s) {
                                        is_collect = "true";
                                        ToastUtils.showShort("收藏成功");
                                        popupWindow.dismiss();
                                    }

                                    @Override
                                    protected void _onCompleted() {

                                    }

                                    @Override
                                    protected void _onError(Throwable e) {

                                    }
                                });
                            } else {
                                WeakHashMap<String, String> map = new WeakHashMap<>();
                                map.put("u_id", String.valueOf(SPUtil.getInt("uid")));
                                map.put("compose_id", String.valueOf(workId));
                                HttpManager.api.getCancelCollect(map).compose(RxHelper.<String>handleResult()).subscribe(new DefaultSubscriber<String>(context) {
                                    @Override
                                    protected void _onNext(String s) {
                                        is_collect = "false";
                                        ToastUtils.showShort("取消收藏成功");
                                        popupWindow.dismiss();
                                    }

                                    @Override
                                    protected void _onCompleted() {

                                    }

                                    @Override
                                    protected void _onError(Throwable e) {

                                    }
                                });
                            }

                        }
                    });
                    view.findViewById(R.id.tv_btn_jb).setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            popupWindow.dismiss();
                            // Opens the report page in WebViewActivity with sign 10 and the works
                            // id.
                            Intent intent = new Intent(context, WebViewActivity.class);
                            intent.putExtra("sign", 10);
                            intent.putExtra("works_id", workId);
                            OpenHelper.startActivity(context, intent);
                        }
                    });
                    view.findViewById(R.id.tv_btn_download).setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            popupWindow.dismiss();
                            if (TextUtils.isEmpty(videoDownloadUrl)) {
                                ToastUtil.toastShortShow(getContext(), "视频地址不存在");
                            } else {
                                // The file name is the last "/" segment of the download address;
                                // for "a/b/clip.mp4" that is "clip.mp4". Because split drops
                                // trailing empty strings, "a/b/" yields "b".
                                String videoName = videoDownloadUrl.split("/")[videoDownloadUrl.split("/").length - 1];
                                String videoSavePath = FileManager.getVideoCacheDirPath(getContext()) + File.separator + videoName;
                                // If a file with that name already exists in the video cache
                                // directory, no download starts and the toast just reports where
                                // it is.
                                if (new File(videoSavePath).exists()) {
                                    ToastUtil.toastLongShow(getContext(), "视频已保存至:RongYifuCache" + File.separator + "Video" + File.separator + videoName);
                                } else {
                                    if (downLoadDialog == null) {
                                        downLoadDialog = new DownLoadDialog(getContext());
                                    }
                                    downLoadDialog.show();
                                    // The target directory is passed with a trailing separator,
                                    // and the file name is passed separately.
                                    DownloadManger.get().download(videoDownloadUrl, FileManager.getVideoCacheDirPath(getContext()) + File.separator,
                                            videoName, new DownloadManger.OnDownloadListener() {
                                                @Override
                                                public void onDownloadSuccess(File file) {
                                                    // Each listener callback posts its dialog and toast
                                                    // work through activity.runOnUiThread, so the UI is
                                                    // touched on the main thread whatever thread the
                                                    // download manager calls from.
                                                    activity.runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            downLoadDialog.dismiss();
                                                            ToastUtil.toastLongShow(getContext(), "视频已保存至:RongYifuCache" + File.separator + "Video" + File.separator + videoName);
                                                        }
                                                    });
                                                }

                                                @Override
                                                public void onDownloading(int progress) {
                                                    activity.runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            // Progress is forwarded to the dialog unchanged.
                                                            downLoadDialog.setProgress(progress);
                                                        }
                                                    });
                                                }

                                                @Override
                                                public void onDownloadFailed(Exception e) {
                                                    activity.runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            downLoadDialog.dismiss();
                                                            ToastUtil.toastShortShow(getContext(), "下载失败");
                                                        }
                                                    });
                                                }
                                            });
                                }
                            }
                        }
                    });
                    view.findViewById(R.id.tv_btn_black).setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            popupWindow.dismiss();
                            // The popup is dismissed first, so the early return for an unknown
                            // author (id 0) still closes it.
                            if (worl_user_id == 0) {
                                return;
                            }
                            // The viewer's own uid is compared with the author id to stop
                            // self-blocking before any dialog appears.
                            if (SPUtil.getInt("uid") == worl_user_id) {
                                ToastUtil.toastShortShow(context, "请不要拉黑自己");
                            } else {
                                new UserBlackDialog(context, new UserBlackDialog.CallBack() {
                                    @Override
                                    public void confirm() {
                                        WeakHashMap<String, String> map = new WeakHashMap<>();
                                        map.put("u_id", String.valueOf(SPUtil.getInt("uid")));
                                        map.put("user_id", String.valueOf(worl_user_id));
                                        // This call bypasses handleResult and DefaultSubscriber,
                                        // so onNext shows the success toast for any BaseModel that
                                        // arrives, and errors are silently dropped.
                                        HttpManager.api.addblack(map).subscribeOn(Schedulers.io())
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .subscribe(new Subscriber<BaseModel<String>>() {
                                                    @Override
                                                    public void onCompleted() {

                                                    }

                                                    @Override
                                                    public void onError(Throwable e) {

                                                    }

                                                    @Override
                                                    public void onNext(BaseModel<String> stringBaseModel) {
                                                        ToastUtils.showShort("拉黑成功");
                                                    }
                                                });
                                    }
                                }).show();

                            }
                        }
                    });
                    view.findViewById(R.id.tv_btn_qx).setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View view) {
                            popupWindow.dismiss();
                        }
                    });

                } else {
                    ToastUtils.showShort("该视频暂不支持分享");
                }
                break;
        }
    }


    public void showShare() {
        // Returns early while a popup is showing, so repeated taps do not stack popups.
        if (popupWindow != null && popupWindow.isShowing()) return;
        View upView = LayoutInflater.from(context).inflate(R.layout.pw_share, null);
        //测量View的宽高
        CommonUtil.measureWidthAndHeight(upView);
        popupWindow = new CommonPopupWindow.Builder(context)
                .setView(R.layout.pw_share)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, upView.getMeasuredHeight())
                .setBackGroundLevel(0.5f)
                .setAnimationStyle(R.style.AnimUp)
                .setViewOnclickListener(this)
                .create();
        // Anchored to the activity's content root at the bottom with zero offsets. The builder
        // dims the background to half and slides the popup up.
        popupWindow.showAtLocation((View) activity.findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Syncs the follow button with the activity-wide follow map, keyed by author id. With no entry
     * the current visibility is kept; "1" hides the button and any other non-empty value shows it.
     */
    public void refreshFollow() {
        if (!TextUtils.isEmpty(activity.getFollowMap().get(String.valueOf(worl_user_id)))) {
            ivFollow.setVisibility("1".equals(activity.getFollowMap().get(String.valueOf(worl_user_id))) ? INVISIBLE : VISIBLE);
        }
    }

    public void setData(CreationDetailsBean bean) {
        // A null bean leaves every field and widget as it was.
        if (bean == null) {
            return;
        }
        tvVideoTitle.setText(bean.getWorks_title());
        status = bean.getStatus();
        // INVISIBLE rather than GONE keeps the button row's space in the layout when the work is
        // not in status 1.
        btnLayout.setVisibility(status == 1 ? VISIBLE : INVISIBLE);
        this.id = bean.getWorks_id();
        this.worl_user_id = bean.getUser_id();
        this.role = bean.getRole();
        this.is_collect = bean.getIs_collect();
        ImageLoadUtil.ImageLoad(context, bean.getAvatar(), ivAvatar);
        // The follow button shows only when the server says the viewer does not yet follow the
        // author.
        if (bean.getIs_attention().equals("true")) {
            ivFollow.setVisibility(INVISIBLE);
        } else {
            ivFollow.setVisibility(VISIBLE);
        }
        workId = bean.getWorks_id();
        commentBeanList = bean.getComment();
        share_url = bean.getShare_url();
        videoUrl = bean.getWorks_url_id();
        videoDownloadUrl = bean.getWorks_url();
        zan = bean.getSupport_num();
        // The labels come from getWorks_support and getWorks_comment, while zan, used for later
        // increments, comes from getSupport_num.
        support_num.setText(String.valueOf(bean.getWorks_support()));
        comment_num.setText(String.valueOf(bean.getWorks_comment()));
        is_support = bean.getIs_support();
        // The icon follows is_support; any value other than "true" shows the unliked icon.
        if (is_support.equals("true")) {
            ivLike.setImageResource(R.drawable.like);
        } else {
            ivLike.setImageResource(R.drawable.unlike);
        }
        is_attention = bean.getIs_attention();
        user_id = bean.getUser_id();
        title = bean.getWorks_title();
        desc = bean.getDescription();
        imgUrl = bean.getShou_image();
        // A goods id of 0 means no product, and no request is made. Otherwise product details are
        // fetched on the io scheduler and delivered on the main thread.
        if (bean.getGoods_id() != 0) {
            HttpManager.api.getProductDetails(bean.getGoods_id())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<BaseModel<ProductDetailsBean>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onNext(BaseModel<ProductDetailsBean> baseModel) {
                            // The card is shown and filled only when the response carries data.
                            // Errors are ignored, leaving the card in its current state.
                            if (baseModel != null && baseModel.Data != null) {
                                productDetailsBean = baseModel.Data;
                                clProductRoot.setVisibility(VISIBLE);
                                Glide.with(context).load(productDetailsBean.getThumb()).into(ivProductCover);
                                tvProductName.setText(productDetailsBean.getName());
                            }

                        }
                    });
        }
    }

    /**
     * Like-only entry point used from outside, so it never unlikes an already liked work. Unlike
     * the button, it does not disable ivLike, and on error it only restores the unliked icon.
     */
    public void onLikeDoubleClick() {
        if (LoginHelper.isLogin()) {
            if (status != 1) {
                return;
            }
            if ("false".equals(is_support)) {
                ivLike.setImageResource(R.drawable.like);
                WeakHashMap<String, String> map = new WeakHashMap<>();
                map.put("type", "0");
                map.put("compose_id", String.valueOf(workId));
                // Same points-toast filter as the button path, but the raw BaseModel goes straight
                // to a plain Subscriber with no handleResult step.
                HttpManager.api.addSupport(map)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .filter(new Func1<BaseModel<String>, Boolean>() {
                            @Override
                            public Boolean call(BaseModel<String> baseModel) {
                                if (!TextUtils.isEmpty(baseModel.integral) && !"0".equals(baseModel.integral)) {
                                    ToastUtils.showShort("点赞成功，获得" + baseModel.integral + "积分");
                                }
                                return true;
                            }
                        })
                        .subscribe(new Subscriber<BaseModel<String>>() {
                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                ivLike.setImageResource(R.drawable.unlike);
                            }

                            @Override
                            public void onNext(BaseModel<String> stringBaseModel) {
                                ivLike.setImageResource(R.drawable.like);
                                is_support = "true";
                                support_num.setText(String.valueOf(++zan));
                            }
                        });
            }
        } else {
            LoginHelper.unLoginGoToLoginActivity(context);
        }
    }

    /**
     * Exposes the Like view so the host can drive its animation alongside onLikeDoubleClick.
     */
    public Like getViewZan() {
        return viewZan;
    }

    /**
     * Returns the default display's height in pixels. It is used only to size the comment dialog.
     */
    public static int getScreenHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        return display.getHeight();
    }
}
