/*
 * Contract for MVP views: each must supply a Context.
 */
package com.obnorex.commonlibrary.mvp;

import android.content.Context;

public interface BaseView {
    Context _getContext();
}
