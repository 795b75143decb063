/*
 * Runs the settings screen: it shows the installed version, sends each tapped row to another
 * screen or action, and keeps the bind and unbind rows in step with the presenter's shop-binding
 * result, which is asked for again on every resume while logged in. Logging out and account
 * cancellation both end in loginout, first revoking the third-party authorization named by the
 * stored login_type when there is one. The version row asks the server for the latest version and,
 * when it is newer, offers a download. That APK is installed only after its package name and
 * signing set match this app's.
 */
package com.dravivia.shunchef.ui.my.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dravivia.shunchef.R;
import com.dravivia.shunchef.api.HttpManager;
import com.dravivia.shunchef.base.AppBaseActivity;
import com.dravivia.shunchef.bean.BandShopBean;
import com.dravivia.shunchef.helper.LoginHelper;
import com.dravivia.shunchef.helper.OpenHelper;
import com.dravivia.shunchef.http.BaseModel;
import com.dravivia.shunchef.http.DefaultSubscriber;
import com.dravivia.shunchef.http.RxHelper;
import com.dravivia.shunchef.http.download.DownloadManger;
import com.dravivia.shunchef.ui.home.bean.VersionBean;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.MLVBLiveRoom;
import com.dravivia.shunchef.ui.login.LoginActivity;
import com.dravivia.shunchef.ui.mall.activity.ShopAddressActivity;
import com.dravivia.shunchef.ui.my.bean.UserInfoBean;
import com.dravivia.shunchef.ui.my.contract.SetContract;
import com.dravivia.shunchef.ui.my.presenter.SetPresenter;
import com.dravivia.shunchef.util.FileManager;
import com.dravivia.shunchef.util.InstallUtil;
import com.dravivia.shunchef.util.SPUtil;
import com.dravivia.shunchef.util.TitleUtils;
import com.dravivia.shunchef.util.VersionUtils;
import com.dravivia.shunchef.view.CancellationDialog;
import com.dravivia.shunchef.view.CancellationStepTwoDialog;
import com.dravivia.shunchef.view.CancellationSuccessDialog;
import com.dravivia.shunchef.view.DownLoadDialog;
import com.kongzue.dialog.v2.MessageDialog;
import com.kongzue.dialog.v2.SelectDialog;
import com.qiyukf.unicorn.api.Unicorn;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.obnorex.commonlibrary.rxbus.RxBus;
import com.obnorex.commonlibrary.rxbus.RxBusEvent;
import com.obnorex.commonlibrary.util.ToastUtil;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.WeakHashMap;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SetActivity extends AppBaseActivity<SetContract.Presenter> implements SetContract.View {
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.tv_un_bind_shop)
    TextView tvUnBindSHop;
    @BindView(R.id.tv_bind_shop)
    TextView tvBindSHop;

    /**
     * Latest result delivered to onIsBandShopSuccess. It stays null until the first query answers,
     * and the un-bind click does nothing while it is null or not bound, so a tap before the reply
     * is ignored.
     */
    private BandShopBean bandShopBean;

    public SetActivity() {
        super(R.layout.activity_set);
    }

    @Override
    public void initView() {
        ButterKnife.bind(this);
        // The presenter only exists once this has run, which is why onResume tests mPresenter for
        // null before querying the shop binding.
        mPresenter = new SetPresenter(this);
        // Prefixes V to the package versionName, so 2.3.1 shows as V2.3.1; if the lookup throws,
        // getVersionName falls back to 1.0.0.
        tvVersion.setText("V" + getVersionName(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mPresenter != null) {
            // Runs on every resume, not just once, so coming back from the bind or unbind screens
            // refreshes the two rows; logged-out users send no query and the rows keep their
            // current visibility.
            if (LoginHelper.isLogin()) {
                mPresenter.isBandShop();
            }
        }
    }

    @Override
    public void onIsBandShopSuccess(BandShopBean bandShopBean) {
        this.bandShopBean = bandShopBean;
        // An is_band of exactly 1 shows only the unbind row. Any other value, or a null bean,
        // hides the unbind row; the bind row is then shown only when the cached user_info has role
        // 1, and otherwise keeps whatever visibility it already had.
        if (bandShopBean != null && bandShopBean.getIs_band() == 1) {
            tvUnBindSHop.setVisibility(View.VISIBLE);
            tvBindSHop.setVisibility(View.GONE);
        } else {
            tvUnBindSHop.setVisibility(View.GONE);
            UserInfoBean userInfoBean = (UserInfoBean) SPUtil.getObjectFromShare("user_info");
            if (userInfoBean != null && userInfoBean.getRole() == 1) {
                tvBindSHop.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void initTitleBar() {
        TitleUtils.initTitle(this, "设置");
    }

    /**
     * 获取当前app的版本名
     */
    public static String getVersionName(Context context) {
        // Returned unchanged when the package lookup throws; the exception is only printed.
        String info = "1.0.0";
        try {

            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            info = packageInfo.versionName;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return info;
    }

    @OnClick({R.id.tv_cancellation, R.id.tv_un_bind_shop, R.id.tv_bind_shop, R.id.tv_security, R.id.tv_logout, R.id.tv_feed_back, R.id.ll_check_version, R.id.tv_about_us, R.id.tv_common_problem, R.id.tv_set_shop_address, R.id.tv_set_user, R.id.tv_user_rule, R.id.tv_privacy_rule, R.id.tv_black})
    public void onViewClicked(View view) {
        // One handler serves every id in the annotation. Cases without a login check open their
        // screen even when logged out, while the tv_set_user and tv_black rows send a logged-out
        // user to the login screen instead.
        switch (view.getId()) {
            case R.id.tv_set_user:
                //个人信息
                if (LoginHelper.isLogin()) {
                    OpenHelper.startActivity(getMe(), MyInfoActivity.class);
                } else {
                    LoginHelper.unLoginGoToLoginActivity(getMe());
                }
                break;
            case R.id.tv_set_shop_address:
                //店铺地址
                Intent intent = new Intent(this, ShopAddressActivity.class);
                intent.putExtra("sign", 1);
                OpenHelper.startActivity(this, intent);
                break;
            case R.id.tv_common_problem:
                //常见问题
                intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("sign", 17);
                OpenHelper.startActivity(this, intent);
                break;
            case R.id.tv_about_us:
                Intent intent1 = new Intent(this, WebViewActivity.class);
                intent1.putExtra("sign", 1);
                OpenHelper.startActivity(this, intent1);
                break;
            case R.id.tv_feed_back:
                Intent intent2 = new Intent(this, WebViewActivity.class);
                intent2.putExtra("sign", 2);
                OpenHelper.startActivity(this, intent2);
                break;
            case R.id.ll_check_version:
                // Each check sends only device=android; the reply is handled in checkVersion.
                WeakHashMap<String, Object> param = new WeakHashMap<>();
                param.put("device", "android");
                checkVersion(param);
                break;
            case R.id.tv_logout:
                // Maps the stored login_type to the platform whose authorization is revoked: wx to
                // WEIXIN, qq to QQ, wb to SINA. Any other value, including a missing one, leaves
                // type null and logs out at once.
                SHARE_MEDIA type = null;
                String loginType = SPUtil.getString("login_type");
                if ("wx".equals(loginType)) {
                    type = SHARE_MEDIA.WEIXIN;
                } else if ("qq".equals(loginType)) {
                    type = SHARE_MEDIA.QQ;
                } else if ("wb".equals(loginType)) {
                    type = SHARE_MEDIA.SINA;
                }
                if (type != null) {
                    // Here loginout waits for umAuthListener and runs only on onComplete. An error
                    // shows a toast and a cancel does nothing, and in both cases the user stays
                    // logged in.
                    UMShareAPI.get(this).deleteOauth(this, type, umAuthListener);
                } else {
                    loginout();
                }
                break;
            case R.id.tv_security:
                OpenHelper.startActivity(this, SecurityActivity.class);
                break;
            case R.id.tv_bind_shop:
                OpenHelper.startActivity(this, new Intent(this, BindActivity.class));
                break;
            case R.id.tv_un_bind_shop:
                // Guards against a tap before onIsBandShopSuccess has delivered a bound result;
                // the shop name passed on comes from that cached bean.
                if (bandShopBean != null && bandShopBean.getIs_band() == 1) {
                    Intent unBindIntent = new Intent(this, UnBindActivity.class);
                    unBindIntent.putExtra("shop_name", bandShopBean.getShop_name());
                    OpenHelper.startActivity(this, unBindIntent);
                }
                break;
            case R.id.tv_user_rule:
                Intent intentUser = new Intent(this, WebViewActivity.class);
                intentUser.putExtra("sign", 15);
                OpenHelper.startActivity(this, intentUser);
                break;
            case R.id.tv_privacy_rule:
                Intent intentRule = new Intent(this, WebViewActivity.class);
                intentRule.putExtra("sign", 16);
                OpenHelper.startActivity(this, intentRule);
                break;
            case R.id.tv_cancellation:
                // Account cancellation needs two confirmations: the first dialog's confirm opens
                // the second, and only the second dialog's confirm calls the server.
                new CancellationDialog(_getContext(), new CancellationDialog.CallBack() {
                    @Override
                    public void confirm() {
                        new CancellationStepTwoDialog(_getContext(), new CancellationStepTwoDialog.CallBack() {
                            @Override
                            public void confirm() {
                                // Sends the stored uid. After RxHelper.handleResult a successful
                                // reply reaches _onNext, and any failure shows its message through
                                // _onError.
                                HttpManager.api.cancelAccount(SPUtil.getInt("uid"))
                                        .compose(RxHelper.handleResult())
                                        .subscribe(new DefaultSubscriber<String>(_getContext()) {
                                            @Override
                                            protected void _onNext(String s) {
                                                new CancellationSuccessDialog(_getContext(), new CancellationSuccessDialog.CallBack() {
                                                    @Override
                                                    public void confirm() {
                                                        // Repeats the logout branch of the click handler, so
                                                        // once the user confirms the success dialog the
                                                        // session is cleared the same way as a normal
                                                        // logout.
                                                        SHARE_MEDIA type = null;
                                                        String loginType = SPUtil.getString("login_type");
                                                        if ("wx".equals(loginType)) {
                                                            type = SHARE_MEDIA.WEIXIN;
                                                        } else if ("qq".equals(loginType)) {
                                                            type = SHARE_MEDIA.QQ;
                                                        } else if ("wb".equals(loginType)) {
                                                            type = SHARE_MEDIA.SINA;
                                                        }
                                                        if (type != null) {
                                                            UMShareAPI.get(_getContext()).deleteOauth(SetActivity.this, type, umAuthListener);
                                                        } else {
                                                            loginout();
                                                        }
                                                    }
                                                }).show();
                                            }

                                            @Override
                                            protected void _onError(Throwable e) {
                                                ToastUtil.toastShortShow(_getContext(), e.getMessage());
                                            }

                                            @Override
                                            protected void _onCompleted() {

                                            }
                                        });
                            }
                        }).show();
                    }
                }).show();
                break;
            case R.id.tv_black:
                if (LoginHelper.isLogin()) {
                    OpenHelper.startActivity(getMe(), MyBlackActivity.class);
                } else {
                    LoginHelper.unLoginGoToLoginActivity(getMe());
                }
                break;
            default:
                break;
        }
    }

    /**
     * Shared by both logout paths; only a completed revoke goes on to loginout.
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            loginout();
        }

        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
            ToastUtil.toastShortShow(SetActivity.this, throwable.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {

        }
    };

    /**
     * Clears the stored session (user object, login flag, user_info, uid, token, both unread
     * counters and CID), broadcasts the logout, logs out of Unicorn and the live room, opens
     * LoginActivity and closes this screen. uid is reset to 0 and token to an empty string rather
     * than removed.
     */
    private void loginout() {
        SPUtil.saveObjectToShare("user", null);
        SPUtil.saveString("isLogin", "0");
        SPUtil.saveString("user_info", null);
        SPUtil.saveInt("uid", 0);
        SPUtil.saveString("token", "");
        SPUtil.saveInt("RONG_UNREAD_COUNT", 0);
        SPUtil.saveInt("QIYU_UNREAD_COUNT", 0);
        SPUtil.saveString("CID", "");
        // Subscribers to the default RxBus receive this event with code 4 and the text logout.
        RxBus.getDefault().post(new RxBusEvent(4, "logout"));
        Unicorn.logout();
        OpenHelper.startActivity(SetActivity.this, LoginActivity.class);
        // The shared live-room instance is destroyed first, and logout is then called on whatever
        // sharedInstance returns after that.
        MLVBLiveRoom.destroySharedInstance();
        MLVBLiveRoom.sharedInstance(getMe()).logout();
        finish();
    }

    /**
     * The request runs on the io scheduler and results arrive on the main thread, so the dialogs
     * and toasts below can touch the UI directly. A failed request shows its message and no
     * dialog.
     */
    private void checkVersion(WeakHashMap<String, Object> param) {
        HttpManager.api.getVersion(param)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseModel<VersionBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.toastShortShow(SetActivity.this, e.getMessage());
                    }

                    @Override
                    public void onNext(final BaseModel<VersionBean> versionBean) {
                        // The result is 1 only when the server version is newer than the installed
                        // version name. Any other result is reported as already up to date.
                        int ret = VersionUtils.compareVersion(versionBean.Data.getVersion(), getVersionName(SetActivity.this));
                        if (ret == 1) {
                            // For a newer version, must picks the dialog. 1 shows a two-button
                            // dialog whose cancel does nothing, and 2 shows a single-button
                            // cancelable dialog. Any other value shows nothing at all, not even
                            // the up-to-date toast.
                            if (versionBean.Data.getMust() == 1) {
                                SelectDialog.show(getMe(), "提示", "最新版本发布", "更新", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        updateApp(versionBean.Data.getUrl());
                                    }
                                }, "取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                }).setDialogStyle(2);
                            } else if (versionBean.Data.getMust() == 2) {
                                MessageDialog.show(getMe(), "提示", "最新版本发布", "升级", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        updateApp(versionBean.Data.getUrl());
                                    }
                                }).setCanCancel(true);
                            }
                        } else {
                            ToastUtil.toastLongShow(getMe(), "已是最新版本");
                        }
                    }
                });
    }

    /**
     * Created on the first update and reused by later ones, so repeated updates share one progress
     * dialog.
     */
    DownLoadDialog downLoadDialog;

    /**
     * Shows the progress dialog, downloads url under a constant file name into the FileManager
     * video cache directory, and on success checks the file before handing it to InstallUtil. Each
     * listener callback is posted with runOnUiThread before it touches the dialog or shows a
     * toast.
     */
    private void updateApp(String url) {
        if (downLoadDialog == null) {
            downLoadDialog = new DownLoadDialog(getMe());
        }
        downLoadDialog.show();
        String destFileDir = FileManager.getVideoCacheDirPath(getMe()) + File.separator;
        final String apkName = "sdcUpdate.apk";
        DownloadManger.get().download(url, destFileDir, apkName, new DownloadManger.OnDownloadListener() {
            @Override
            public void onDownloadSuccess(File file) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        downLoadDialog.dismiss();
                        // The path is rebuilt from the same directory and name given to download
                        // rather than taken from the file argument.
                        String apkPath = FileManager.getVideoCacheDirPath(getMe()) + File.separator + apkName;
                        // A file that fails the signature check is deleted and reported with the
                        // same message as a failed download, so the user sees no difference
                        // between the two.
                        if (!hasSameSignatureAsApp(apkPath)) {
                            new File(apkPath).delete();
                            ToastUtil.toastShortShow(getMe(), "下载失败");
                            return;
                        }
                        mInstallUtil = new InstallUtil(SetActivity.this, apkPath);
                        mInstallUtil.install();
                    }
                });
            }

            @Override
            public void onDownloading(final int progress) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        downLoadDialog.setProgress(progress);
                    }
                });
            }

            @Override
            public void onDownloadFailed(Exception e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        downLoadDialog.dismiss();
                        ToastUtil.toastShortShow(getMe(), "下载失败");
                    }
                });
            }
        });
    }

    private InstallUtil mInstallUtil;

    /**
     * Returns true only when the archive at apkPath can be parsed, both it and the installed app
     * report at least one signature, the archive's package name equals this app's, and the two
     * signature sets are equal. Any exception during the lookups yields false.
     */
    private boolean hasSameSignatureAsApp(String apkPath) {
        try {
            PackageManager pm = getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || installed.signatures == null || installed.signatures.length == 0) {
                return false;
            }
            if (!getPackageName().equals(archive.packageName)) {
                return false;
            }
            // Comparing as sets ignores order and duplicates. Archive {A, B} against installed {B,
            // A} gives true, while {A} against {A, B} gives false because the whole sets must
            // match.
            return new HashSet<>(Arrays.asList(archive.signatures))
                    .equals(new HashSet<>(Arrays.asList(installed.signatures)));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
