/*
 * Receives HttpResponsePost replies and turns each result code into a callback or a toast, so
 * callers only implement the outcomes they need. onStart checks connectivity first. onNext then
 * casts the item, reads its code and routes it. Only code 100000 with non-null data reaches
 * onResult. The remaining codes go to optional hooks, log lines or toasts. onNext, onError and
 * onComplete all call onDissmissDialog first.
 */
package com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.http;

import com.blankj.utilcode.util.ToastUtils;
import com.obnorex.commonlibrary.base.BaseApplication;
import com.obnorex.commonlibrary.util.MyLogUtil;

import io.reactivex.observers.DisposableObserver;

/**
 * 网络请求订阅者
 */
@SuppressWarnings("unused")
public abstract class BaseSubscriberPost<T> extends DisposableObserver<T> {
    @Override
    public void onComplete() {
        onDissmissDialog();
    }

    /**
     * Failures are only logged after the dialog is dismissed. No hook or onResult runs, so a
     * subclass learns of an error only through onDissmissDialog.
     */
    @Override
    public void onError(Throwable e) {
        onDissmissDialog();

        try {
            e.printStackTrace();
            MyLogUtil.e("error----->>", e.getMessage());
            if (e instanceof ResponseThrowable) {
                return;
            }
        } catch (Exception errorException) {
            errorException.printStackTrace();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // When offline, this toasts and then calls onComplete just to dismiss the dialog. The
        // subscription is not disposed here.
        if (!NetworkUtil.isNetworkAvailable(BaseApplication.getInstance())) {
            ToastUtils.showShort("无网络，读取缓存数据");
            onComplete();
        }

    }


    @Override
    public void onNext(Object tHttpResponse) {

        onDissmissDialog();

        // Every emitted item is cast to HttpResponsePost, so this observer fits only Observables
        // that emit that envelope, such as the API POST methods and checkRealname. The later (T)
        // cast is unchecked, so a data type that does not match T fails with a ClassCastException
        // inside the onResult implementation.
        HttpResponsePost result = (HttpResponsePost) tHttpResponse;
        switch (result.getCode()) {
            // 成功&返回正常
            case CodeRule.CODE_100000:
                // If code 100000 comes with null data, the result counts as empty: onParamsEmpty
                // runs, then onParamsEmptyMessage receives the server message.
                if (result.getData() != null) {
                    onResult((T) result.getData());
                } else {
                    onParamsEmpty();
                    onParamsEmptyMessage(result.getMsg());
                }
                break;
            case CodeRule.CODE_551:
                ToastUtils.showShort("错误代码:%d", result.getCode());
                break;
            // 请求成功但没有返回结果
            case CodeRule.CODE_0:
                // Code 0 shows the server message and calls onParamsEmpty, but unlike the
                // null-data success case it never calls onParamsEmptyMessage.
                ToastUtils.showShort(result.getMsg());
                onParamsEmpty();
                break;
            case CodeRule.CODE_500:
                ToastUtils.showShort("错误代码:%d", result.getCode());

                break;
            case CodeRule.CODE_503:
                // Codes 503 and 502 are only logged: no toast and no hook, so the caller sees
                // nothing beyond the dismissed dialog.
                MyLogUtil.e("error--->>>", "参数为空");

                break;
            case CodeRule.CODE_502:
                MyLogUtil.e("error--->>>", "没有数据");

                break;
                //接口请求失败
            case CodeRule.CODE_300:

                MyLogUtil.e("error----->>>", "请求失败");
                ToastUtils.showShort("错误代码:%d", result.getCode());

                break;

            // token过期（已退出）
            case CodeRule.CODE_900001:
                // Token expiry is handled only by the hook, with no toast.
                onTokenExceed();
                break;
            case CodeRule.CODE_999999:
                onCodeFailEmpty();
                ToastUtils.showShort(result.getMsg());
                break;
            case CodeRule.CODE_530:
                ToastUtils.showShort("请先登录");
                break;
            // Any code not listed falls through to here. For example, 404 shows "错误代码:404" through
            // the format argument.
            default:
                ToastUtils.showShort("错误代码:%d", result.getCode());
                break;
        }
    }


    @SuppressWarnings("WeakerAccess")
    public abstract void onResult(T result);

    /**
     * This can run more than once per request. A normal reply calls it from onNext and again from
     * onComplete, so implementations must tolerate repeated calls.
     */
    @SuppressWarnings("WeakerAccess")
    public abstract void onDissmissDialog();

    /**
     * 参数为空后的处理
     */
    @SuppressWarnings("WeakerAccess")
    public void onParamsEmpty() {
    }

    /**
     * 参数为空后的提示信息处理
     */
    @SuppressWarnings("WeakerAccess")
    public void onParamsEmptyMessage(String message) {
    }


    /**
     * Token过期的处理
     */
    @SuppressWarnings("WeakerAccess")
    public void onTokenExceed() {
    }

    /**
     * 999999代码的处理
     */
    @SuppressWarnings("WeakerAccess")
    public void onCodeFailEmpty() {
    }

    /**
     * The constants are package-private, so only this package can read them. CODE_220 has the same
     * value as CODE_0, so it cannot have a case of its own in the switch above.
     */
    @SuppressWarnings("WeakerAccess")
    public static final class CodeRule {
        /**
         * 返回参数为空
         */
        static final int CODE_0 = 0;
        /**
         * 成功&返回参数正常
         */
        static final int CODE_100000 = 100000;
        /**
         * 成功&返回参数为空
         */
        static final int CODE_220 = 0;
        //返回错误
        static final int CODE_500 = 500;
        //错误代码
        static final int CODE_551 = 551;
        /**
         * 无效的身份令牌/Token过期
         */
        static final int CODE_900001 = 900001;

        //错误代码
        static final int CODE_503 = 503;
        //错误代码
        static final int CODE_502 = 502;


        //错误代码
        static final int CODE_300 = 300;

        static final int CODE_530 = 530;

        static final int CODE_999999 = 999999;


    }
}
