package com.obnorex.commonlibrary.base;

import android.app.Activity;
import android.content.Context;

import com.obnorex.commonlibrary.mvp.BasePresenter;
import com.obnorex.commonlibrary.mvp.BaseView;

/**
 * Fragment for a ViewPager page: onUserVisible / onUserInvisible tell when the page is shown to or
 * hidden from the user (page switch, or the host pausing and resuming).
 */
public class AppLazyBaseFragment<P extends BasePresenter> extends BaseFragment implements BaseView {
    protected P mPresenter;

    public AppLazyBaseFragment(int layoutId) {
        super(layoutId);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isResumed()) {
            if (isVisibleToUser) onUserVisible();
            else onUserInvisible();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint()) onUserVisible();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getUserVisibleHint()) onUserInvisible();
    }

    protected void onUserVisible() {
    }

    protected void onUserInvisible() {
    }

    public Activity getMe() {
        return getActivity();
    }

    @Override
    public Context _getContext() {
        return getActivity();
    }
}
