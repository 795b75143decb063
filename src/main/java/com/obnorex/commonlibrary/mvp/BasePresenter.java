/*
 * Marker type for presenters; it declares no methods.
 */
package com.obnorex.commonlibrary.mvp;

public interface BasePresenter {
}
