/*
 * Links Rx callbacks to three abstract hooks and owns the progress dialog and error toast that all
 * requests share. The dialog is made in onStart, before the request goes out, and closed on either
 * end event, error or completion. onNext leaves it open because more items or completion follow.
 */
package com.dravivia.shunchef.http;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;

import com.obnorex.commonlibrary.mvp.BaseView;
import com.obnorex.commonlibrary.util.DialogUtil;
import com.obnorex.commonlibrary.util.MyLogUtil;
import com.obnorex.commonlibrary.util.ToastUtil;

import java.io.IOException;

import rx.Subscriber;

/**
 * Subscriber for Api calls: optionally shows a progress dialog while the request runs, toasts the
 * error message (the server's Msg, or a network notice), then hands on to _onNext/_onError/_onCompleted.
 */
public abstract class DefaultSubscriber<T> extends Subscriber<T> {
    private final Context context;
    private final boolean showLoading;
    private final String loadingMsg;
    private Dialog dialog;

    public DefaultSubscriber(Context context) {
        // The constructors without a boolean never show a loading dialog.
        this(context, false, null);
    }

    public DefaultSubscriber(BaseView view) {
        this(view._getContext());
    }

    public DefaultSubscriber(Context context, boolean showLoading) {
        this(context, showLoading, "加载中...");
    }

    public DefaultSubscriber(Context context, boolean showLoading, String loadingMsg) {
        this.context = context;
        this.showLoading = showLoading;
        this.loadingMsg = loadingMsg;
    }

    @Override
    public void onStart() {
        // The dialog needs an Activity window; with any other context, or a finishing activity, it
        // is skipped and dialog stays null.
        if (showLoading && context instanceof Activity && !((Activity) context).isFinishing()) {
            dialog = DialogUtil.getProgressDialog(context, loadingMsg);
            dialog.show();
        }
    }

    private void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException ignored) {
                // the window is already gone with its activity
            }
        }
    }

    @Override
    public void onNext(T t) {
        _onNext(t);
    }

    @Override
    public void onError(Throwable e) {
        dismiss();
        MyLogUtil.e("DefaultSubscriber", String.valueOf(e));
        // A network failure gets a fixed connection notice. Other errors, such as the
        // RuntimeException that RxHelper builds from the server's Msg, show their own message, and
        // a null or empty message shows no toast.
        String msg = e instanceof IOException ? "网络连接失败，请检查网络" : e.getMessage();
        if (!TextUtils.isEmpty(msg)) ToastUtil.toastShortShow(context, msg);
        // The subclass hook runs after the dialog is closed and the toast is shown.
        _onError(e);
    }

    @Override
    public void onCompleted() {
        dismiss();
        _onCompleted();
    }

    protected abstract void _onNext(T t);

    protected abstract void _onError(Throwable e);

    protected abstract void _onCompleted();
}
