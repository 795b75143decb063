package com.dravivia.shunchef.http;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Func1;

/** For retryWhen: resubscribes up to count times, delay ms apart, when the failure is a network one. */
public class RetryWhenNetworkException implements Func1<Observable<? extends Throwable>, Observable<?>> {
    private final int count;
    private final long delay;

    public RetryWhenNetworkException(int count, long delay) {
        this.count = count;
        this.delay = delay;
    }

    @Override
    public Observable<?> call(Observable<? extends Throwable> errors) {
        return errors.zipWith(Observable.range(1, count + 1), (Throwable e, Integer attempt) -> {
            if (e instanceof IOException && attempt <= count) return Observable.timer(delay, TimeUnit.MILLISECONDS);
            return Observable.<Long>error(e);
        }).flatMap(o -> o);
    }
}
