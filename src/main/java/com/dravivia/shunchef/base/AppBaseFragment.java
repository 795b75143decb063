/*
 * Base for MVP fragments that works out when a fragment is really on screen, whether a ViewPager
 * shows it (user-visible hint), a transaction shows or hides it, or it resumes. All three
 * callbacks lead to one visibility test and one handler. A flag makes the first showing load data,
 * and every later showing only restyles the status bar.
 */
package com.dravivia.shunchef.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.gyf.barlibrary.ImmersionBar;
import com.kingja.loadsir.core.LoadService;
import com.obnorex.commonlibrary.loadsir.EmptyCallback;
import com.obnorex.commonlibrary.mvp.BasePresenter;
import com.obnorex.commonlibrary.mvp.BaseView;

import rx.Subscription;

/**
 * MVP fragment. onCreateView inflates the layout, then runs initLoadSir (bind views and register
 * LoadSir there) and initView. onInitLazyData runs once, the first time the fragment is shown to
 * the user; initImmersionBar runs whenever it is shown.
 */
public class AppBaseFragment<P extends BasePresenter> extends Fragment implements BaseView {
    protected P mPresenter;
    protected LoadService mLoadService;
    protected ImmersionBar mImmersionBar;
    protected Subscription rxBusSubscription;
    private final int layoutId;
    /**
     * Set on the first showing and never cleared, so onInitLazyData runs at most once per fragment
     * instance.
     */
    private boolean lazyLoaded;

    public AppBaseFragment(int layoutId) {
        this.layoutId = layoutId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(layoutId, container, false);
        initLoadSir(view);
        initView(view, savedInstanceState);
        return view;
    }

    public void initLoadSir(View view) {
    }

    /**
     * Subclasses that need the saved state override this form; by default it drops the state and
     * calls the one-argument form.
     */
    public void initView(View view, Bundle savedInstanceState) {
        initView(view);
    }

    public void initView(View view) {
    }

    protected void initImmersionBar() {
    }

    protected void onInitLazyData() {
    }

    private boolean isShown() {
        // All three must hold: a ViewPager page can be resumed while off screen with a false hint,
        // and a fragment hidden by a transaction stays resumed.
        return isResumed() && getUserVisibleHint() && !isHidden();
    }

    private void onShown() {
        initImmersionBar();
        if (!lazyLoaded) {
            lazyLoaded = true;
            onInitLazyData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The visible hint can be set before the fragment resumes; checking again here runs that
        // pending first showing once it has resumed.
        if (isShown()) onShown();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (isShown()) onShown();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isShown()) onShown();
    }

    public void showEmptyView() {
        // Does nothing until a subclass sets mLoadService in initLoadSir.
        if (mLoadService != null) mLoadService.showCallback(EmptyCallback.class);
    }

    public void showSuccessfulView() {
        if (mLoadService != null) mLoadService.showSuccess();
    }

    @Override
    public void onDestroy() {
        if (rxBusSubscription != null && !rxBusSubscription.isUnsubscribed()) rxBusSubscription.unsubscribe();
        super.onDestroy();
    }

    public Activity getMe() {
        return getActivity();
    }

    @Override
    public Context _getContext() {
        return getActivity();
    }
}
