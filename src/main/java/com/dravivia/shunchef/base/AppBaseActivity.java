/*
 * Base for MVP activities: it passes the layout id up to BaseActivity, holds the presenter,
 * LoadSir service and RxBus subscription that subclasses fill in, and serves itself as the view's
 * context.
 */
package com.dravivia.shunchef.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.kingja.loadsir.core.LoadService;
import com.obnorex.commonlibrary.base.BaseActivity;
import com.obnorex.commonlibrary.mvp.BasePresenter;
import com.obnorex.commonlibrary.mvp.BaseView;

import org.greenrobot.eventbus.EventBus;

import rx.Subscription;

/**
 * MVP screen. With registerEventBus true it subscribes to EventBus from onCreate; onDestroy
 * unregisters it and ends the RxBus subscription kept in rxBusSubscription.
 */
public class AppBaseActivity<P extends BasePresenter> extends BaseActivity implements BaseView {
    protected P mPresenter;
    protected LoadService mLoadService;
    protected Subscription rxBusSubscription;
    private final boolean registerEventBus;

    public AppBaseActivity(int layoutId) {
        this(layoutId, false);
    }

    public AppBaseActivity(int layoutId, boolean registerEventBus) {
        super(layoutId);
        this.registerEventBus = registerEventBus;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The isRegistered check keeps a second onCreate on the same instance from registering it
        // twice, which EventBus rejects with an exception.
        if (registerEventBus && !EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        // Ending the subscription here stops RxBus events from reaching an activity that is being
        // destroyed; a null or already ended subscription is skipped.
        if (rxBusSubscription != null && !rxBusSubscription.isUnsubscribed()) rxBusSubscription.unsubscribe();
        // This check ignores registerEventBus, so a subclass that registered itself is also
        // released here.
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public Activity getMe() {
        return this;
    }

    @Override
    public Context _getContext() {
        // The activity itself is the BaseView context, which DefaultSubscriber needs because it
        // shows its progress dialog only for an Activity.
        return this;
    }
}
