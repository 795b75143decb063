/*
 * Base for presenters: keeps a field for its view of type V.
 */
package com.obnorex.commonlibrary.mvp;

public class BasePresenerImpl<V> implements BasePresenter {
    protected V mView;
}
