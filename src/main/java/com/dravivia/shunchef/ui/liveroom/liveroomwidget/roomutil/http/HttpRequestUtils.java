/*
 * Wraps a request Observable so it runs on the io scheduler and delivers on the Android main
 * thread, then subscribes the given subscriber. Both public methods share schedule, and the
 * consumer receives the Disposable at subscribe time, before any result arrives.
 */
package com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.http;

import android.os.Handler;
import android.os.Looper;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import retrofit2.HttpException;

/**
 * 发起请求：io 线程执行，主线程回调；订阅时先把 Disposable 交给调用方（便于页面销毁时取消）。
 * HTTP 错误码转成 ResponseThrowable。
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public class HttpRequestUtils {

    // Main-thread scheduler made by posting each task to a Handler bound to the main Looper; a new
    // Handler is created for each task.
    private static final Scheduler MAIN_THREAD = Schedulers.from(r -> new Handler(Looper.getMainLooper()).post(r));

    public static void requestData(Observable observable, Consumer<Disposable> consumer, BaseSubscriber subscriber) {
        schedule(observable, consumer).subscribe(subscriber);
    }

    public static void requestDataPost(Observable observable, Consumer<Disposable> consumer, BaseSubscriberPost subscriber) {
        schedule(observable, consumer).subscribe(subscriber);
    }

    private static Observable<Object> schedule(Observable<Object> observable, Consumer<Disposable> consumer) {
        // An HttpException is swapped for a ResponseThrowable carrying its HTTP status (for
        // example, a 404 reaches onError as code 404), and other errors pass unchanged. Because
        // this happens before observeOn, the subscriber still sees the error on the main thread.
        return observable.subscribeOn(Schedulers.io())
                .onErrorResumeNext((Throwable e) -> Observable.error(e instanceof HttpException
                        ? new ResponseThrowable(((HttpException) e).code(), e.getMessage()) : e))
                .observeOn(MAIN_THREAD)
                .doOnSubscribe(consumer);
    }
}
