/*
 * Hosts an H5 page in a DSBridge DWebView and lets page script call this activity's public bridge
 * methods. The "sign" extra chooses the page address, the title text and whether the title bar
 * appears. getIntentData fills url, title and, for banners, bannerBean; initTitleBar and
 * initWebView read those fields, so they expect it to have run first. Bridge calls open other
 * screens, pass share data to ShareUtil, or start pickers whose results return through
 * onActivityResult. The share fields are shared by the banner share button, doShare and the popup;
 * the WebCameraHelper singleton holds file-chooser callbacks until a picker result arrives.
 */
package com.dravivia.shunchef.ui.my.activity;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.dravivia.shunchef.R;
import com.dravivia.shunchef.base.AppBaseActivity;
import com.dravivia.shunchef.bean.BaseVideoBean;
import com.dravivia.shunchef.config.ShareUtil;
import com.dravivia.shunchef.helper.LoginHelper;
import com.dravivia.shunchef.helper.OpenHelper;
import com.dravivia.shunchef.ui.find.activity.UserInfoActivity;
import com.dravivia.shunchef.ui.home.HomeDetails2Activity;
import com.dravivia.shunchef.ui.liveroom.util.ImageFactory;
import com.dravivia.shunchef.ui.mall.activity.ProductDetailsActivity;
import com.dravivia.shunchef.ui.mall.bean.MallBannerBean;
import com.dravivia.shunchef.ui.my.bean.UserInfoBean;
import com.dravivia.shunchef.ui.my.contract.WebViewContract;
import com.dravivia.shunchef.ui.my.presenter.WebViewPresenter;
import com.dravivia.shunchef.ui.release.ReleaseCreationActivity;
import com.dravivia.shunchef.util.BitmapFileUtil;
import com.dravivia.shunchef.util.FileManager;
import com.dravivia.shunchef.util.GsonUtil;
import com.dravivia.shunchef.util.SPUtil;
import com.dravivia.shunchef.video.videoupload.Signature;
import com.dravivia.shunchef.video.videoupload.TXUGCPublish;
import com.dravivia.shunchef.video.videoupload.TXUGCPublishTypeDef;
import com.dravivia.shunchef.view.PopupWindow.CommonPopupWindow;
import com.dravivia.shunchef.view.PopupWindow.CommonUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.obnorex.commonlibrary.rxbus.RxBus;
import com.obnorex.commonlibrary.rxbus.RxBusEvent;
import com.obnorex.commonlibrary.util.MyLogUtil;
import com.obnorex.commonlibrary.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import wendu.dsbridge.DWebView;
import wendu.dsbridge.OnReturnValue;

/**
 * Serves as the View of WebViewContract and as the popup ViewInterface, so CommonPopupWindow calls
 * getChildView with the inflated share layout.
 */
public class WebViewActivity extends AppBaseActivity


        <WebViewContract.Presenter> implements WebViewContract.View, CommonPopupWindow.ViewInterface {

    /**
     * ButterKnife fills this field in initView. It stays null until then, so initWebView and the
     * bridge methods depend on that bind having run.
     */
    @BindView(R.id.webview)
    DWebView webView;

    /**
     * Defaults to 0 when the extra is absent, and 0 matches no branch in getIntentData, which
     * leaves url null. onPageFinished reads the value again to decide whether to inject the isApp
     * flag.
     */
    int sign = 0;//传过来的标识符
    /**
     * Written only by getIntentData, then logged in initTitleBar and loaded in initWebView.
     */
    String url;
    /**
     * An empty title hides the whole title bar unless bannerBean is set. Sign 11 and 12 set ""
     * explicitly, and sign 21 keeps this default.
     */
    String title = "";


    /**
     * Set only for sign -1 when no imgBannerUrl extra is given. A non-null value switches
     * initTitleBar to the bar with the share icon.
     */
    MallBannerBean bannerBean;

    /**
     * The four share fields come from bannerBean in initTitleBar or from the page through doShare.
     * getChildView reads them whenever it builds a popup, so the last writer decides what is
     * shared.
     */
    String shareLink;
    String shareImg;
    String shareTitle;
    String shareDesc;
    /**
     * Kept so showShare can skip while a popup is already showing, and so each popup button can
     * dismiss it.
     */
    private CommonPopupWindow popupWindow;

    /**
     * Hands the layout resource to AppBaseActivity, which is expected to set it as the content
     * view.
     */
    public WebViewActivity() {
        super(R.layout.activity_webview);
    }


    private static Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, ahead of the setup the base class performs there. On Android
        // 10 and later, when the installed TBS version is below 454114, the X5 kernel is bypassed
        // in favour of the system WebView.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && QbSdk.getTbsVersion(_getContext()) < 454114) {
            //强制使用系统 WebView 内核
            QbSdk.forceSysWebView();
        }
        super.onCreate(savedInstanceState);
    }
    @Override
    public void initTitleBar() {

        // Banner mode. The share fields are copied from the banner, the bar gets a back button,
        // and the right icon becomes a share button. Tapping it shows the popup for a logged-in
        // user and sends everyone else to the login screen.
        if (bannerBean != null) {
            shareTitle = bannerBean.getShare_title();
            shareDesc = bannerBean.getShare_content();
            shareLink = bannerBean.getShare_url();
            shareImg = bannerBean.getShare_img();
            initTitle(title, this.getResources().getColor(R.color.color_white), this.getResources().getColor(R.color.color_333333));
            mTitle.setIv_left(R.drawable.finish, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    WebViewActivity.this.finish();
                }
            });
            // The icon shows only when getShare() returns exactly 1. A value of 0 or 2, for
            // example, hides it.
            mTitle.getIv_right().setVisibility(bannerBean.getShare() == 1 ? View.VISIBLE : View.GONE);

            mTitle.getIv_right().setImageResource(R.drawable.ic_web_share);
            mTitle.getIv_right().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (LoginHelper.isLogin()) {
                        showShare();
                    } else {
                        LoginHelper.unLoginGoToLoginActivity(getMe());
                    }
                }
            });
        } else if (!TextUtils.isEmpty(title)) {
            initTitle(title, this.getResources().getColor(R.color.color_white), this.getResources().getColor(R.color.color_333333));
            mTitle.setIv_left(R.drawable.finish, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    WebViewActivity.this.finish();
                }
            });
        } else {
            // TextUtils.isEmpty also treats null as empty. So sign 20 without a "title" extra
            // hides the bar, just as sign 11, 12 and 21 do.
            findViewById(R.id.rl_titlebar).setVisibility(View.GONE);
        }


        MyLogUtil.e("webview的url：", url);
    }

    @Override
    public void getIntentData() {
        super.getIntentData();

        // Every later branch keys off this value. Unknown values, including the default 0, leave
        // url and title as they were.
        sign = this.getIntent().getIntExtra("sign", 0);


        // Sign -1 has two sources. A non-empty imgBannerUrl wins and is loaded directly. Otherwise
        // the Parcelable "share" banner supplies the jump address and, when present, a title that
        // replaces the default.
        if (sign == -1) {
            title = "活动";
            String imgBannerUrl = this.getIntent().getStringExtra("imgBannerUrl");
            if (!TextUtils.isEmpty(imgBannerUrl)) {
                url = imgBannerUrl;
            } else {
                // This call dereferences the banner without a null check, so a sign -1 intent
                // without imgBannerUrl must carry the "share" extra.
                bannerBean = this.getIntent().<MallBannerBean>getParcelableExtra("share");//广告分享信息
                if (!TextUtils.isEmpty(bannerBean.getUrl_title())) {
                    title = bannerBean.getUrl_title();
                }
                url = bannerBean.getJump_url();//跳转地址
            }

        } else if (sign == -2) {//更新版本
            title = "更新版本";
            url = this.getIntent().getStringExtra("versionUrl");
        } else if (sign == 1) {
            title = "关于我们";
            url = "http://v.cookapp.example//h5/about_us.html";
        } else if (sign == 2) {
            title = "问题反馈";
            // Several pages add the stored uid as the id query parameter. For example, uid 42
            // gives "...question.html?id=42".
            url = "http://v.cookapp.example/h5/question.html?id=" + SPUtil.getInt("uid");
        } else if (sign == 3) {
            title = "账号与安全";
            url = "https://v.cookapp.example/h5/change_phone.html?id=" + SPUtil.getInt("uid");
        } else if (sign == 4) {
            title = "账号与安全";
            url = "https://v.cookapp.example/h5/change_password.html?id=" + SPUtil.getInt("uid");
        } else if (sign == 10) {
            title = "举报";
            // works_id falls back to 0 when the caller omits it. It is appended after the uid as a
            // second parameter.
            int works_id = this.getIntent().getIntExtra("works_id", 0);
            url = "http://v.cookapp.example/h5/report.html?id=" + SPUtil.getInt("uid") + "&works_id=" + works_id;
        } else if (sign == 11) {
            title = "";
            // %s formats the int uid into the query string. Sign 12 differs only in the "#/myshop"
            // fragment route. Both leave the title empty, so the bar is hidden.
            url = String.format("http://v.cookapp.example/share/?u_id=%s#/", SPUtil.getInt("uid"));
        } else if (sign == 12) {
            title = "";
            url = String.format("http://v.cookapp.example/share/?u_id=%s#/myshop", SPUtil.getInt("uid"));
        } else if (sign == 13) {
            title = "商品评价";
            // oid is appended as-is. Java string concatenation turns a missing (null) extra into
            // the text "null".
            String oid = this.getIntent().getStringExtra("oid");
            url = "http://v.cookapp.example/h5/evaluation.html?id=" + SPUtil.getInt("uid") + "&oid=" + oid;
        } else if (sign == 14) {
            title = "退款";
            String oid = this.getIntent().getStringExtra("oid");
            String pid = this.getIntent().getStringExtra("pid");
            // The refund page takes three parameters: uid, oid and pid, all read from the intent
            // except the uid.
            url = "http://v.cookapp.example/h5/after-sales.html?id=" + SPUtil.getInt("uid") + "&oid=" + oid + "&pid=" + pid;
        } else if (sign == 15) {
            title = "用户协议";
            url = "http://v.cookapp.example/h5/user_treaty.html";
        } else if (sign == 16) {
            title = "隐私协议";
            url = "http://v.cookapp.example/h5/privacy.html";
        } else if (sign == 17) {
            title = "常见问题";
            url = "http://v.cookapp.example/h5/sdc_faqs/index/index.html";
        } else if (sign == 18) {
            title = "活动";
            url = this.getIntent().getStringExtra("url");
        } else if (sign == 19) {
            title = "顺大厨直播协议";
            url = "http://second.cookapp.example/live_agreement";
        }else  if(sign==20){
            // Sign 20 takes both title and address from the caller, which makes it the generic
            // entry for arbitrary pages.
            title = this.getIntent().getStringExtra("title");

            url = this.getIntent().getStringExtra("url");

        } else  if(sign==21){
            // Sign 21 sets only the address, so the empty default title hides the bar.
            url = "http://web.cookapp.example/app/cooperation/";
        }


    }

    @Override
    public void initView() {
        // Binding has to come first because initWebView and the bridge methods use the bound
        // webView field.
        ButterKnife.bind(this);
        mPresenter = new WebViewPresenter(this);
    }

    @Override
    public void initWebView() {

        // These settings are applied before the first loadUrl below, so they take effect for the
        // first page.
        WebSettings webSettings = webView.getSettings();
        // JavaScript is required for the DSBridge calls into this activity and for the isApp
        // injection in onPageFinished.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);  //开启 DOM storage 功能
        webSettings.setDatabaseEnabled(true);    //开启 database storage 功能
        webSettings.setUseWideViewPort(true);//支持html meta标签
        webSettings.setLoadWithOverviewMode(true);//支持html meta标签
        webSettings.setBlockNetworkImage(false);//解决图片不显示
        // LOAD_NO_CACHE makes each load fetch from the network instead of reusing cached copies.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE); //不从缓存加载
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);//支持内容重新布局
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);

        //  在 userAgent 后面拼接 " Shundachu/版本号"
        webSettings.setUserAgent(webSettings.getUserAgentString() + " Shundachu/" + AppUtils.getAppVersionName());


        // 加载h5
        webView.loadUrl(url);


        //设置W5 debug 模式
        DWebView.setWebContentsDebuggingEnabled(AppUtils.isAppDebug());

        //  加载监听
        webView.setWebViewClient(mWebViewClient);


        //  加载
        webView.setWebChromeClient(mWebChromeClient);

        //  添加交互对象
        webView.addJavascriptObject(this, null);

        Log.e("url", url);
    }

    @Override
    public void onBackPressed() {
        // Back walks the page's own history first and closes the activity only when no earlier
        // page remains.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    /**
     * H5 调用分享, 功能实现的接口
     *
     * @param param
     */
    @JavascriptInterface
    public void doShare(Object param) {

        // The page passes a JSON object. Its toString text is parsed with Gson, so the keys title,
        // desc, link and cover map onto Share's fields.
        Share share = GsonUtil.fromJson(param.toString(), Share.class);
        shareTitle = share.title;
        shareDesc = share.desc;
        shareLink = share.link;
        shareImg = share.cover;
        // Bridge methods are not called on the main thread. Posting to the view moves the login
        // check and the popup onto the UI thread.
        webView.post(new Runnable() {
            @Override
            public void run() {
                if (LoginHelper.isLogin()) {
                    showShare();
                } else {
                    LoginHelper.unLoginGoToLoginActivity(getMe());
                }
            }
        });

    }


    /**
     * Used only as a Gson target, so the field names must match the page's JSON keys exactly.
     */
    private class Share {
        String title;
        String desc;//Content 内容
        String link;
        String cover;//图片链接
    }

    /***
     * h5 直播页面跳转到首页
     * @param param
     */
    @JavascriptInterface
    public void goLiveList(Object param) {

        // Posts an RxBus event with code 1000002 and then closes this page. What happens next
        // depends on whichever subscriber handles that code.
        RxBus.getDefault().post(new RxBusEvent(1000002, "toLiveList"));
        this.finish();
    }


    // 商城首页
    @JavascriptInterface
    public void goMall(Object param) {
        // Carries the same "toLiveList" text as goLiveList, but the code is 1000004, so
        // subscribers tell the two apart by code alone.
        RxBus.getDefault().post(new RxBusEvent(1000004, "toLiveList"));
        this.finish();
    }


    /***
     * h5保存图片
     */

    @JavascriptInterface
    public void saveFile(Object param) {
        // The argument's string form is taken as base64 image data. The file name is
        // "shunda_<millis>_code.png", so repeated saves never reuse a name within the same
        // millisecond clock.
        String base64Data = param.toString();
        //生成图片名
        String name = "shunda_" + System.currentTimeMillis() + "_code.png";
        // Any exception while decoding or writing shows the failure toast instead of the success
        // message with the path.
        try {
            BitmapFileUtil.decoderBase64File(base64Data, FileManager.getImageCacheDirPath(this) + name, _getContext());

            ToastUtil.toastLongShow(this, "图片已保存至" + FileManager.getImageCacheDirPath(this) + name);
        } catch (Exception e) {
            e.printStackTrace();

            ToastUtil.toastLongShow(this, "图片保存失败");
        }
    }


    /***
     * h5获取用户信息
     */
    @JavascriptInterface
    public String getUserInfo(Object param) {
        // The return value goes straight back to the calling script as a JSON string built from
        // the user object cached in SPUtil.
        UserInfoBean info = (UserInfoBean) SPUtil.getObjectFromShare("user_info");
        return GsonUtil.toJson(info);
    }


    /****
     * h5打开相册上传图片
     */
    @JavascriptInterface
    public void uploadImg(Object param) {

        // Opens the picker for one image, with a camera option and compression. Request code 1002
        // routes the result to the upload branch of onActivityResult, which uploads the compressed
        // path.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .loadImageEngine(new ImageFactory())
                .selectionMode(PictureConfig.SINGLE)
                .maxSelectNum(1)
                .previewImage(true)
                .isCamera(true)
                .openClickSound(false)
                .compress(true)
                .forResult(1002);
    }


    /***
     * h5  进入产品详情页
     */
    @JavascriptInterface
    public void goProduct(Object param) {
        // The page must pass a number that arrives as a boxed Integer, because the cast unboxes it
        // to an int id.
        Intent intent = new Intent(this, ProductDetailsActivity.class);
        intent.putExtra("id", (int) param);
        startActivity(intent);
    }


    @JavascriptInterface
    public void shares(String param, String titles) {
        MyLogUtil.e("交互：", param + "和:" + titles);
        // The page supplies both the link and the title. No description or thumbnail is set before
        // the link goes to shareWXManyUrl.
        UMWeb web = new UMWeb(param);
        web.setTitle(titles);
        ShareUtil.shareWXManyUrl(this, web);

    }


    /****
     * 传递id进入其他页
     *
     * @param
     */

    @JavascriptInterface
    public void efferentId(String param) {
        MyLogUtil.e("交互：", param);
        // Opens the detail screen with a one-item list. param must be a decimal integer string,
        // because Integer.parseInt converts it to the video id.
        Intent intent1 = new Intent(getMe(), HomeDetails2Activity.class);

        ArrayList<BaseVideoBean> list = new ArrayList<>();
        BaseVideoBean baseVideoBean = new BaseVideoBean(Integer.parseInt(param));
        list.add(baseVideoBean);
        intent1.putParcelableArrayListExtra("datas", list);
        // The position extra is fixed at 1 and goes along with the single-item list.
        intent1.putExtra("position", 1);
        OpenHelper.startActivity(getMe(), intent1);
    }


    /*****
     * H5充值
     */

    @JavascriptInterface
    public void recharge(Object param) {

        // Opens the recharge screen directly, without a login check or extras.
        startActivity(new Intent(this, MyChongZhiActivity.class));

    }


    /**提现
     * 进入钱包提现
     *
     * @param param
     */
    @JavascriptInterface
    public void withdraw(Object param) {
        Intent inten = new Intent(getMe(), MyTiXianActivity.class);
        // Type 2 is passed to the withdrawal screen, which decides how to treat it.
        inten.putExtra("type", 2);
        OpenHelper.startActivity(getMe(), inten);
    }

    /*****
     *提现记录
     */

    @JavascriptInterface
    public void withdrawHistory(Object param) {
        // Opens the withdrawal record list through OpenHelper, without extras.
        OpenHelper.startActivity(getMe(), TixianRecordActivity.class);
    }


    /*****
     * h5返回
     */

    @JavascriptInterface
    public void dsback(Object param) {
        // Lets the page close the activity, whatever its own history holds.
        this.finish();
    }


    /*****
     * h5进入我的商品
     */

    @JavascriptInterface
    public void myProduct(Object param) {
        // Opens the product list screen and ignores the argument.
        startActivity(new Intent(this, MyProductActivity.class));
    }


    /*****
     * h5进入我的钱包
     */
    @JavascriptInterface
    public void myWallet(Object param) {
        //我的收益
        Intent intent = new Intent(this, MyWalletActivity.class);
        // is_shop 1 is the only extra the wallet screen receives from here.
        intent.putExtra("is_shop", 1);
        startActivity(intent);
    }


    @JavascriptInterface
    public void wechat(Object param) {
        MyLogUtil.e("交互：", "wechat");
        // The five share bridges below take a link string from the page. Each wraps it through
        // getShareInfo, and they differ only in which ShareUtil target they call.
        ShareUtil.shareWXUrl(this, getShareInfo((String) param));


    }

    @JavascriptInterface
    public void pyq(Object param) {
        MyLogUtil.e("交互：", "pyq");
        ShareUtil.shareWXManyUrl(this, getShareInfo((String) param));
    }

    @JavascriptInterface
    public void webo(Object param) {
        MyLogUtil.e("交互：", "webo");
        ShareUtil.shareWBUrl(this, getShareInfo((String) param));
    }

    @JavascriptInterface
    public void qq(Object param) {
        MyLogUtil.e("交互：", "qq");
        ShareUtil.shareQQUrl(this, getShareInfo((String) param));
    }

    @JavascriptInterface
    public void qqzone(Object param) {
        MyLogUtil.e("交互：", "qqzone");
        ShareUtil.shareQQZONEUrl(this, getShareInfo((String) param));
    }

    /****
     * H5进入个人主页
     * @param param
     */
    @JavascriptInterface
    public void goUserPage(Object param) {

        Intent intent = new Intent(this, UserInfoActivity.class);
        // As in goProduct, the page must pass a number that unboxes to the user id.
        intent.putExtra("user_id", (int) param);
        startActivity(intent);
    }

    /***
     * H5进入发布作品
     */
    @JavascriptInterface
    public void goPublishCreation(Object param) {
        // Users who are not logged in go to the login screen instead of the creation screen.
        if (LoginHelper.isLogin()) {
            OpenHelper.startActivity(this, ReleaseCreationActivity.class);
        } else {
            LoginHelper.unLoginGoToLoginActivity(this);
        }

    }

    /**
     * Builds the link card for the five share bridges: the page's link, an invitation title from
     * getUserName and a fixed description. It sets no thumbnail.
     */
    private UMWeb getShareInfo(String param) {

        UMWeb web = new UMWeb(param);
        web.setTitle(getUserName());
        web.setDescription("高额奖金赚不停");
        return web;
    }

    private String getUserName() {
        UserInfoBean userInfoBean = (UserInfoBean) SPUtil.getObjectFromShare("user_info");
        if (userInfoBean != null) {
            // With a cached user named "chef01", the title becomes "chef01邀请您注册顺大厨". Without a
            // cached user, a generic invitation is used.
            return userInfoBean.getUsername() + "邀请您注册顺大厨";
        } else {
            return "您的好友邀请您注册顺大厨";
        }

    }


    //  加载监听
    private WebViewClient mWebViewClient = new WebViewClient() {

        // super runs first and cancel follows, so any page whose certificate raises an error is
        // not loaded.
        @Override
        public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
            super.onReceivedSslError(webView, sslErrorHandler, sslError);
            sslErrorHandler.cancel();
        }


        /***
         * 页面加载处理前
         * @param webView
         * @param url
         * @param bitmap
         */
        @Override
        public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
            super.onPageStarted(webView, url, bitmap);
        }


        /***
         * 页面加载处理结束
         * @param webView
         * @param url
         */
        @Override
        public void onPageFinished(WebView webView, String url) {
            MyLogUtil.d("webView---onPageFinished", url);
            super.onPageFinished(webView, url);


            //  加载结束

            if (sign == -1) {
                // For banner pages only, each finished load runs script that sets window.isApp to
                // true. Because this runs after every finish, it also covers links followed inside
                // the view.
                webView.loadUrl("javascript:window.isApp=true;");
            }
        }
    };





    //  加载
    private WebChromeClient mWebChromeClient = new WebChromeClient() {

        @Override
        public void onReceivedTitle(WebView webView, String title) {
            super.onReceivedTitle(webView, title);

            if (!TextUtils.isEmpty(title)) {
            }


        }

        // Older chooser hook. The single-Uri callback is stored in the helper, and the
        // camera-or-gallery dialog takes over.
        public void openFileChooser(ValueCallback<Uri> uploadMsgs) {
            WebCameraHelper.getInstance().mUploadMessage = uploadMsgs;
            WebCameraHelper.getInstance().showOptions(WebViewActivity.this);
        }

        // Same as the one-argument form. The accept type and capture hints are ignored.
        @Override
        public void openFileChooser(ValueCallback<Uri> uploadMsgs, String acceptType, String capture) {
            WebCameraHelper.getInstance().mUploadMessage = uploadMsgs;
            WebCameraHelper.getInstance().showOptions(WebViewActivity.this);
        }

        // Returning true tells the WebView that the result will come later through
        // filePathCallback. The WebView API expects that callback to be invoked, with a value or
        // null, before another chooser can open.
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            WebCameraHelper.getInstance().mUploadCallbackAboveL = filePathCallback;
            WebCameraHelper.getInstance().showOptions(WebViewActivity.this);
            return true;
        }
    };


    private void triggerEvnet(String event, String data) {
    }

    /**
     * 网页选择图片：相机或相册
     */
    public static class WebCameraHelper {
        /**
         * Request codes 1 and 2 reach WebViewActivity.onActivityResult and are forwarded here.
         * They stay distinct from the 1002 upload code handled there.
         */
        public static final int TYPE_CAMERA = 1;
        public static final int TYPE_GALLERY = 2;
        /**
         * Sent with the camera permission request. The activity's onRequestPermissionsResult
         * matches it to resume or cancel the chooser.
         */
        public static final int TYPE_REQUEST_PERMISSION = 3;
        /**
         * Pending chooser callbacks. Each one is cleared right after it receives a value, so a
         * single helper result completes one chooser request.
         */
        public ValueCallback<Uri> mUploadMessage;
        public ValueCallback<Uri[]> mUploadCallbackAboveL;
        /**
         * The camera output target chosen in toCamera. It is read back when the camera returns,
         * because the capture intent writes to it rather than returning data.
         */
        public Uri fileUri;

        /**
         * The holder class is loaded on first getInstance, which creates the one shared helper
         * lazily.
         */
        private static class SingletonHolder {
            static final WebCameraHelper INSTANCE = new WebCameraHelper();
        }

        public static WebCameraHelper getInstance() {
            return WebCameraHelper.SingletonHolder.INSTANCE;
        }

        /**
         * 选择图片，相机或者相册
         */
        public void showOptions(final Activity act) {
            // Cancelling the dialog, for example with back, delivers null to any pending callback
            // through ReOnCancelListener.
            AlertDialog.Builder b = new AlertDialog.Builder(act);
            b.setOnCancelListener(new ReOnCancelListener());
            b.setTitle("选择");
            b.setItems(new CharSequence[]{"相机", "相册"},
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            switch (which) {
                                case 0:

                                    // Without camera permission, this only asks for it. The
                                    // activity's permission handler later opens the camera or
                                    // cancels the chooser.
                                    if (ContextCompat.checkSelfPermission(act, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                                        ActivityCompat.requestPermissions(act, new String[]{Manifest.permission.CAMERA}, TYPE_REQUEST_PERMISSION);
                                    } else {
                                        toCamera(act);
                                    }

                                    break;
                                case 1:
                                    // The gallery choice uses ACTION_PICK on external images. The
                                    // chosen content Uri comes back in the result intent.
                                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                    act.startActivityForResult(intent, TYPE_GALLERY);
                                    break;
                            }
                        }
                    });
            b.show();
        }

        public void toCamera(Activity activity) {

            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // create a file to save the image
            // From Android 7 on, handing a file Uri to another app throws, so the camera gets a
            // content Uri from the app's FileProvider and permission to write to it.
            File image = FileManager.getImgFile(activity.getApplicationContext());
            fileUri = Build.VERSION.SDK_INT >= 24
                    ? FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", image)
                    : Uri.fromFile(image);
            // The write grant lets the camera app save into the FileProvider Uri passed as
            // EXTRA_OUTPUT.
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            // set the image file name
            intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
            // start the image capture Intent
            activity.startActivityForResult(intent, TYPE_CAMERA);
        }

        public void onActivityResult(int requestCode, int resultCode,
                                     Intent intent) {
            // On a camera success, fileUri goes to the newer array callback if present, otherwise
            // to the older one. When the result is not OK, the newer callback gets whatever
            // parseResult derives from the code and intent, and the older one still gets fileUri.
            if (requestCode == TYPE_CAMERA) {
                if (resultCode == Activity.RESULT_OK) {
                    if (mUploadCallbackAboveL != null) {
                        mUploadCallbackAboveL.onReceiveValue(new Uri[]{fileUri});
                        mUploadCallbackAboveL = null;
                    } else if (mUploadMessage != null) {
                        mUploadMessage.onReceiveValue(fileUri);
                        mUploadMessage = null;
                    }
                } else {
                    if (mUploadCallbackAboveL != null) {
                        mUploadCallbackAboveL.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intent));
                        mUploadCallbackAboveL = null;
                    } else if (mUploadMessage != null) {
                        mUploadMessage.onReceiveValue(fileUri);
                        mUploadMessage = null;
                    }
                }
            } else if (requestCode == TYPE_GALLERY) {
                // For the gallery, the newer callback again uses parseResult. The older one gets
                // the picked Uri only when the result is OK and the intent is non-null, otherwise
                // null.
                if (mUploadCallbackAboveL != null) {
                    mUploadCallbackAboveL.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intent));
                    mUploadCallbackAboveL = null;
                } else if (mUploadMessage != null) {
                    Uri result = null;
                    if (intent != null && resultCode == Activity.RESULT_OK) {
                        result = intent.getData();
                    }
                    mUploadMessage.onReceiveValue(result);
                    mUploadMessage = null;
                }
            }
        }

        //取消后的监听
        private class ReOnCancelListener implements DialogInterface.OnCancelListener {

            @Override
            public void onCancel(DialogInterface dialog) {
                // Both callbacks receive null and are cleared, so the page's chooser completes
                // empty and can be opened again.
                if (mUploadMessage != null) {
                    mUploadMessage.onReceiveValue(null);
                    mUploadMessage = null;
                }
                if (mUploadCallbackAboveL != null) {
                    mUploadCallbackAboveL.onReceiveValue(null);
                    mUploadCallbackAboveL = null;
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are routed by request code. 1002 is the picker upload. Every other code goes
        // both to the web chooser helper and to the share SDK, and each of those ignores codes it
        // did not issue.
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1002) {


            // An empty or null selection, for example when the user backs out of the picker, ends
            // here without uploading anything.
            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            //上传

            if (selectList == null || selectList.size() == 0) {
                return;
            }
            // Each picked image gets a fresh publisher, created with the application context and a
            // fixed identifier string.
            TXUGCPublish publish = new TXUGCPublish(Utils.getApp(), "independence_android");

            publish.setListener(new TXUGCPublishTypeDef.ITXMediaPublishListener() {
                @Override
                public void onMediaPublishComplete(TXUGCPublishTypeDef.TXMediaPublishResult result) {
                    ToastUtils.showShort("上传成功");
                    // When the upload finishes, the page's "uploaded" handler receives the
                    // resulting media URL. The handler's return value is ignored.
                    webView.callHandler("uploaded", new Object[]{result.mediaURL}, new OnReturnValue<Object>() {
                        @Override
                        public void onValue(Object retValue) {
                        }
                    });

                }

                @Override
                public void onMediaPublishProgress(long uploadBytes, long totalBytes) {
                }
            });

            TXUGCPublishTypeDef.TXMediaPublishParam param = new TXUGCPublishTypeDef.TXMediaPublishParam();
            // The signature comes from Signature, and the compressed file path is used because the
            // picker ran with compress(true).
            param.signature = Signature.getSignature();
            param.mediaPath = selectList.get(0).getCompressPath();
            int publishCode = publish.publishMedia(param);
            // Only a return code of 0 shows the "starting" toast. Any other code shows nothing
            // here.
            if (publishCode == 0) {
                ToastUtils.showShort("开始上传...");

            }

        } else {
            //  Web 选择图片
            WebCameraHelper.getInstance().onActivityResult(requestCode, resultCode, data);

            // The share SDK receives these results too, so it can finish the flows it launched.
            UMShareAPI.get(getMe()).onActivityResult(requestCode, resultCode, data);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A grant opens the camera. A denial, or an empty result array, ends the pending chooser
        // with null through the helper's cancel listener; its dialog argument is unused, so null
        // is passed.
        if (requestCode == WebCameraHelper.TYPE_REQUEST_PERMISSION) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                WebCameraHelper.getInstance().toCamera(this);
            } else {
                WebCameraHelper.getInstance().new ReOnCancelListener().onCancel(null);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            // The view is destroyed after the base class's own teardown. The null check covers the
            // case where binding never ran.
            webView.destroy();
        }
    }

    public void showShare() {

        // Returns early while a popup is already showing, so repeated taps do not stack popups.
        if (popupWindow != null && popupWindow.isShowing()) return;
        // This copy is inflated only to measure its height. The builder inflates its own view from
        // the same layout id.
        View view = LayoutInflater.from(this).inflate(R.layout.pw_share, null);
        CommonUtil.measureWidthAndHeight(view);
        popupWindow = new CommonPopupWindow.Builder(this)
                .setView(R.layout.pw_share)
                //设置ViewGroup.LayoutParams参数
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, view.getMeasuredHeight())
                //设置背景颜色
                .setBackGroundLevel(0.5f)
                //设置动画
                .setAnimationStyle(R.style.AnimUp)
                //设置子View回调
                .setViewOnclickListener(this)
                .create();


        //弹出PopupWindow
        popupWindow.showAtLocation((View) findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);

    }

    @Override
    public void getChildView(View view, int layoutResId) {
        // Only pw_share is handled. The share card is built once, from the current share fields,
        // when the popup is created, so later changes to those fields apply only to the next
        // popup.
        switch (layoutResId) {


            case R.layout.pw_share:

                // The layout_bottom section of the shared popup layout is hidden for this screen.
                view.findViewById(R.id.layout_bottom).setVisibility(View.GONE);
                UMWeb umWeb = new UMWeb(shareLink);
                umWeb.setTitle(shareTitle);
                umWeb.setDescription(shareDesc);
                // The thumbnail is built from shareImg. All five buttons share this single UMWeb
                // instance.
                umWeb.setThumb(new UMImage(getMe(), shareImg));
                view.findViewById(R.id.tv_btn_wx).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Each share button dismisses the popup before handing the card to its
                        // ShareUtil target.
                        popupWindow.dismiss();


                        ShareUtil.shareWXUrl(WebViewActivity.this, umWeb);
                    }
                });
                view.findViewById(R.id.tv_btn_wx_pyq).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        popupWindow.dismiss();
                        ShareUtil.shareWXManyUrl(WebViewActivity.this, umWeb);
                    }
                });
                view.findViewById(R.id.tv_btn_qq).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        popupWindow.dismiss();
                        ShareUtil.shareQQUrl(WebViewActivity.this, umWeb);
                    }
                });
                view.findViewById(R.id.tv_btn_qq_zone).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        popupWindow.dismiss();
                        ShareUtil.shareQQZONEUrl(WebViewActivity.this, umWeb);
                    }
                });
                view.findViewById(R.id.tv_btn_wb).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        popupWindow.dismiss();
                        ShareUtil.shareWBUrl(WebViewActivity.this, umWeb);
                    }
                });
                view.findViewById(R.id.tv_btn_qx).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The cancel button only dismisses the popup and shares nothing.
                        popupWindow.dismiss();
                    }
                });

                break;

        }
    }

}
