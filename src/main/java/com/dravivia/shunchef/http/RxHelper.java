/*
 * Supplies the transformer that the models compose onto Api calls, so their subscribers receive
 * bare payloads.
 */
package com.dravivia.shunchef.http;

import rx.Observable;
import rx.functions.Func1;

public class RxHelper {
    /** Unwraps the envelope: emits Data when it succeeds, else fails with Msg; io to main thread. */
    public static <T> Observable.Transformer<BaseModel<T>, T> handleResult() {
        return new Observable.Transformer<BaseModel<T>, T>() {
            @Override
            public Observable<T> call(Observable<BaseModel<T>> observable) {
                // flatMap turns a failed envelope into an error: a reply with Code "100001"
                // reaches onError carrying its Msg, never onNext.
                return observable.flatMap(new Func1<BaseModel<T>, Observable<T>>() {
                    @Override
                    public Observable<T> call(BaseModel<T> model) {
                        if (model.success()) return Observable.just(model.Data);
                        // A failed reply with no Msg still gets a non-empty fallback message, so
                        // DefaultSubscriber has text to toast.
                        return Observable.error(new RuntimeException(model.Msg != null ? model.Msg : "请求失败"));
                    }
                }).compose(new SchedulerTransformer<T>());
            }
        };
    }
}
