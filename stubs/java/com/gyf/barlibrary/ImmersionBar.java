// Stand-in for ImmersionBar (com.gyf.barlibrary), written from the app's calls: collects the
// chained settings and applies status-bar colour, dark font and fitsSystemWindows on init().
package com.gyf.barlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

public class ImmersionBar {
    private final Activity activity;
    private final Fragment fragment;
    private Integer colorRes;
    private boolean darkFont, fits;
    private float darkAlpha;
    private int statusBarViewId;

    private ImmersionBar(Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity, null);
    }

    public static ImmersionBar with(Fragment fragment) {
        return new ImmersionBar(fragment.requireActivity(), fragment);
    }

    /** Dark status-bar icons; where the system cannot darken them, the bar is tinted by alpha instead. */
    public ImmersionBar statusBarDarkFont(boolean isDarkFont, float alpha) {
        darkFont = isDarkFont;
        darkAlpha = alpha;
        return this;
    }

    public ImmersionBar statusBarColor(int colorRes) {
        this.colorRes = colorRes;
        return this;
    }

    public ImmersionBar fitsSystemWindows(boolean fits) {
        this.fits = fits;
        return this;
    }

    /** A view in the page that is given the status bar's height, for a page drawn under the bar. */
    public ImmersionBar statusBarView(int viewId) {
        statusBarViewId = viewId;
        return this;
    }

    public void init() {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decor = window.getDecorView();
        int flags = decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (!fits) flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        else flags &= ~View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        int color = colorRes != null ? ContextCompat.getColor(activity, colorRes) : Color.TRANSPARENT;
        if (darkFont && Build.VERSION.SDK_INT >= 23) flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        else if (Build.VERSION.SDK_INT >= 23) flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        if (darkFont && Build.VERSION.SDK_INT < 23) color = Color.argb((int) (darkAlpha * 255), 0, 0, 0);
        decor.setSystemUiVisibility(flags);
        window.setStatusBarColor(color);
        ViewGroup content = activity.findViewById(android.R.id.content);
        if (content != null && content.getChildCount() > 0) content.getChildAt(0).setFitsSystemWindows(fits);
        View root = fragment != null ? fragment.getView() : activity.getWindow().getDecorView();
        View bar = statusBarViewId == 0 || root == null ? null : root.findViewById(statusBarViewId);
        if (bar != null) {
            int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
            ViewGroup.LayoutParams lp = bar.getLayoutParams();
            lp.height = id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
            bar.setLayoutParams(lp);
        }
    }

    /** Nothing is held beyond the window, so there is nothing to release. */
    public void destroy() {
    }
}
