/*
 * Marked deprecated, this bottom popup offers three buttons. The rm and jy buttons each dismiss
 * the popup first and then call renmin or jinyan on the callback if one was given, and cancel only
 * dismisses.
 */
package com.dravivia.shunchef.ui.liveroom.pop;

import android.annotation.SuppressLint;
import android.content.Context;

import com.dravivia.shunchef.R;
import com.lxj.xpopup.core.BottomPopupView;

@SuppressLint("ViewConstructor")
@Deprecated
public class GuanLiPop extends BottomPopupView {

    /**
     * May be null; both handlers check it before calling.
     */
    private GuanLiCallback mGuanLiCallback;

    public GuanLiPop(Context context, GuanLiCallback mGuanLiCallback) {
        super(context);
        this.mGuanLiCallback = mGuanLiCallback;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_guanli;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        findViewById(R.id.rm).setOnClickListener(view -> {
            dismiss();
            if (mGuanLiCallback != null) {
                mGuanLiCallback.renmin();
            }
        });
        findViewById(R.id.jy).setOnClickListener(view -> {
            dismiss();
            if (mGuanLiCallback != null) {
                mGuanLiCallback.jinyan();
            }
        });
        findViewById(R.id.cancel).setOnClickListener(view -> dismiss());

    }

    /**
     * Each method is called after dismiss() has been requested, so an implementation should not
     * rely on the popup still being shown.
     */
    public interface GuanLiCallback {
        void renmin();

        void jinyan();
    }

}
