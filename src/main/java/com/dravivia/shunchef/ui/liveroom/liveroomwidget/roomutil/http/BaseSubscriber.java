/*
 * An RxJava observer that unwraps a BaseResponse and sends each reply to one handler chosen by its
 * code. Subclasses supply onResult and onDissmissDialog, and every terminal path calls
 * onDissmissDialog so a loading indicator closes whatever the outcome. Subscriptions are made
 * through HttpRequestUtils.requestData, which delivers onNext on the main thread.
 */
package com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.http;

import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.obnorex.commonlibrary.base.BaseApplication;
import com.obnorex.commonlibrary.util.MyLogUtil;

import io.reactivex.observers.DisposableObserver;

/**
 * 网络请求订阅者（GET 接口，返回 BaseResponse）。每个回复只走一个分支：
 * 100000 且有数据 → onResult；100000 无数据 → onParamsEmpty；其他带提示的失败 → onParamsEmptyMessage。
 */
@SuppressWarnings("unused")
public abstract class BaseSubscriber<T> extends DisposableObserver<BaseResponse<T>> {

    @Override
    public void onStart() {
        super.onStart();
        // Without an active connection it shows a toast and calls onComplete at once, which closes
        // the dialog before any reply.
        if (!NetworkUtil.isNetworkAvailable(BaseApplication.getInstance())) {
            ToastUtils.showShort("无网络，读取缓存数据");
            onComplete();
        }
    }

    @Override
    public void onNext(BaseResponse<T> result) {
        // The dialog is closed before dispatching, so every handler below runs with it already
        // hidden.
        onDissmissDialog();
        switch (result.getCode()) {
            // 成功
            case BaseSubscriberPost.CodeRule.CODE_100000:
                // A success code with null data goes to onParamsEmpty instead, so onResult never
                // receives null.
                if (result.getData() != null) {
                    onResult(result.getData());
                } else {
                    onParamsEmpty();
                }
                break;
            // The not-logged-in code only shows a login toast and reaches no subclass hook.
            case BaseSubscriberPost.CodeRule.CODE_530:
                ToastUtils.showShort("请先登录");
                break;
            default:
                // For any other code, an empty msg shows the code through the %d format (for
                // example, code 500 shows "错误代码:500"), while a non-empty msg goes to
                // onParamsEmptyMessage.
                if (TextUtils.isEmpty(result.getMsg())) {
                    ToastUtils.showShort("错误代码:%d", result.getCode());
                } else {
                    onParamsEmptyMessage(result.getMsg());
                }
                break;
        }
    }

    @Override
    public void onError(Throwable e) {
        // Errors close the dialog and are only logged; no subclass hook sees them, and
        // String.valueOf turns a null message into the text "null".
        onDissmissDialog();
        MyLogUtil.e("error----->>", String.valueOf(e.getMessage()));
    }

    @Override
    public void onComplete() {
        onDissmissDialog();
    }

    /**
     * Gets the data of a success reply; onNext guarantees it is not null.
     */
    public abstract void onResult(T result);

    /**
     * Called on every reply, on error and on completion, so an implementation must tolerate being
     * called more than once.
     */
    public abstract void onDissmissDialog();

    /**
     * 成功但没有返回数据
     */
    public void onParamsEmpty() {
    }

    /**
     * 失败时服务端给出的提示，默认以 Toast 显示
     */
    public void onParamsEmptyMessage(String message) {
        ToastUtils.showShort(message);
    }
}
