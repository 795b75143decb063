/*
 * Hosts the three home tabs in a ViewPager with a sliding tab strip and shows an area name pushed
 * in by the activity. Once the view is built, it checks for a newer app version. A newer version
 * opens a hint dialog whose confirm action downloads the APK with a progress dialog. The download
 * is then checked to come from this package with the same signing certificates and handed to
 * InstallUtil. The InstallUtil instance is kept so the install can be retried when the
 * unknown-sources settings screen returns its result.
 */
package com.dravivia.shunchef.ui.home;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.dravivia.shunchef.R;
import com.dravivia.shunchef.base.AppBaseFragment;
import com.dravivia.shunchef.helper.OpenHelper;
import com.dravivia.shunchef.http.download.DownloadManger;
import com.dravivia.shunchef.ui.GlobalContract;
import com.dravivia.shunchef.ui.GlobalPresenter;
import com.dravivia.shunchef.ui.home.adapter.PagerAdapter;
import com.dravivia.shunchef.ui.home.bean.VersionBean;
import com.dravivia.shunchef.ui.home.fragment.RecommendFragment;
import com.dravivia.shunchef.ui.home.fragment.TypeFragment;
import com.dravivia.shunchef.ui.home.fragment.TypeFragmentNew;
import com.dravivia.shunchef.ui.mall.activity.SearchActivity;
import com.dravivia.shunchef.ui.liveroom.LiveRoomSearchActivity;
import com.dravivia.shunchef.util.FileManager;
import com.dravivia.shunchef.util.InstallUtil;
import com.dravivia.shunchef.util.VersionUtils;
import com.dravivia.shunchef.view.DownLoadDialog;
import com.dravivia.shunchef.view.HintDialog;
import com.flyco.tablayout.SlidingTabLayout;
import com.obnorex.commonlibrary.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/**
 * 首页：推荐 / 分类 / 直播 三个页签，顶部显示定位区域和搜索入口；首次显示时检查新版本。
 */
public class HomeFragment extends AppBaseFragment<GlobalContract.Presenter> implements GlobalContract.View {
    private TextView tvLocation;
    /** Kept until the view exists: MainActivity may locate before this tab is first shown. */
    private String location;
    private InstallUtil mInstallUtil;
    private DownLoadDialog downLoadDialog;

    public HomeFragment() {
        super(R.layout.fragment_home_host);
    }

    @Override
    public void initView(View view) {
        tvLocation = view.findViewById(R.id.tv_location);
        if (location != null) tvLocation.setText(location);
        List<String> titles = new ArrayList<>(Arrays.asList("推荐", "分类", "直播"));
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new RecommendFragment());
        fragments.add(new TypeFragment());
        fragments.add(new TypeFragmentNew());
        ViewPager vp = view.findViewById(R.id.vp_home);
        // on the 直播 page the search looks for live rooms
        view.findViewById(R.id.iv_search).setOnClickListener(v -> OpenHelper.startActivity(getMe(),
                vp.getCurrentItem() == 2 ? LiveRoomSearchActivity.class : SearchActivity.class));
        vp.setAdapter(new PagerAdapter(getChildFragmentManager(), titles, fragments));
        // A limit of size minus one, here 2, keeps all three tab fragments alive while switching
        // tabs.
        vp.setOffscreenPageLimit(fragments.size() - 1);
        SlidingTabLayout tab = view.findViewById(R.id.tab_home);
        tab.setTextSelectColor(Color.parseColor("#FD124A"));
        tab.setTextUnselectColor(Color.parseColor("#666666"));
        tab.setIndicatorColor(Color.parseColor("#FD124A"));
        // The strip takes its page titles from the adapter, so the adapter has to be set first.
        tab.setViewPager(vp);
        mPresenter = new GlobalPresenter(this);
        mPresenter.getVersion();
    }

    public void setLocation(String area) {
        location = area;
        if (tvLocation != null) tvLocation.setText(area);
    }

    @Override
    public void getVersionSuccess(VersionBean bean) {
        // A response that arrives after the fragment has left its activity is ignored.
        if (bean == null || getActivity() == null) return;
        String current;
        try {
            current = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return;
        }
        // Only a result of 1 from comparing the server version with the installed versionName goes
        // on to the dialog.
        if (VersionUtils.compareVersion(bean.getVersion(), current) != 1) return;
        HintDialog dialog = new HintDialog(getMe(), () -> updateApp(bean.getUrl()));
        dialog.show();
        // The content is set after show(). A must value of 2 selects the wording that asks the
        // user to upgrade before use; the confirm callback is the same either way.
        dialog.setContent(bean.getMust() == 2 ? "发现新版本，请升级后使用" : "发现新版本，是否更新？");
    }

    private void updateApp(String url) {
        // The activity is captured once, so the download callbacks still have it if the fragment
        // detaches meanwhile.
        final Activity activity = getActivity();
        if (activity == null) return;
        // One dialog is reused across updates instead of stacking a new one each time.
        if (downLoadDialog == null) downLoadDialog = new DownLoadDialog(activity);
        downLoadDialog.show();
        final String dir = FileManager.getVideoCacheDirPath(activity) + File.separator;
        final String apkName = "sdcUpdate.apk";
        // Each listener callback switches to the UI thread before touching the dialog or showing a
        // toast.
        DownloadManger.get().download(url, dir, apkName, new DownloadManger.OnDownloadListener() {
            @Override
            public void onDownloadSuccess(File file) {
                activity.runOnUiThread(() -> {
                    downLoadDialog.dismiss();
                    String apkPath = dir + apkName;
                    // Only an APK of this app, signed by the same signers, is offered for install.
                    if (!sameSigner(activity, apkPath)) {
                        // A rejected file is deleted so it is not left behind in the cache
                        // directory.
                        new File(apkPath).delete();
                        ToastUtil.toastShortShow(activity, "下载失败");
                        return;
                    }
                    // Kept in the field so onActivityResult can call install again.
                    mInstallUtil = new InstallUtil(activity, apkPath);
                    mInstallUtil.install();
                });
            }

            @Override
            public void onDownloading(int progress) {
                activity.runOnUiThread(() -> downLoadDialog.setProgress(progress));
            }

            @Override
            public void onDownloadFailed(Exception e) {
                activity.runOnUiThread(() -> {
                    downLoadDialog.dismiss();
                    ToastUtil.toastShortShow(activity, "下载失败");
                });
            }
        });
    }

    /**
     * Returns true only when the archive parses, declares this app's package name and has exactly
     * the same set of signatures as the installed app. Order is ignored: archive {A} against
     * installed {A, B} fails, while {B, A} against {A, B} passes. Any null or empty case, or any
     * thrown exception, yields false.
     */
    private static boolean sameSigner(Activity activity, String apkPath) {
        try {
            PackageManager pm = activity.getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
            PackageInfo installed = pm.getPackageInfo(activity.getPackageName(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || installed.signatures == null || !activity.getPackageName().equals(archive.packageName)) {
                return false;
            }
            return new HashSet<Signature>(Arrays.asList(archive.signatures)).equals(new HashSet<Signature>(Arrays.asList(installed.signatures)));
        } catch (Exception e) {
            return false;
        }
    }

    /** MainActivity forwards the "install unknown apps" settings result here: try the install again. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == InstallUtil.UNKNOWN_CODE && mInstallUtil != null) {
            mInstallUtil.install();
        }
    }
}
