/*
 * Bottom share sheet with three share targets and two close buttons. Each target click first
 * dismisses the sheet and then, if a callback was given, calls the matching OnShareCallback
 * method. The listeners are attached in initPopupContent after the parent's setup runs.
 */
package com.dravivia.shunchef.ui.liveroom.pop;

import android.content.Context;

import com.dravivia.shunchef.R;
import com.lxj.xpopup.core.BottomPopupView;

public class SharePop extends BottomPopupView {

    private OnShareCallback mOnShareCallback;

    public SharePop(Context context, OnShareCallback callback) {
        super(context);
        this.mOnShareCallback = callback;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_share;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        findViewById(R.id.cancel).setOnClickListener(view -> {
            dismiss();
        });
        findViewById(R.id.close).setOnClickListener(view -> {
            dismiss();
        });
        // Dismissal comes before the callback, so the share action starts while the sheet is
        // already closing.
        findViewById(R.id.wechat).setOnClickListener(view -> {
            dismiss();
            if(mOnShareCallback != null){
                mOnShareCallback.wechatShare();
            }
        });
        findViewById(R.id.moment).setOnClickListener(view -> {
            dismiss();
            if(mOnShareCallback != null){
                mOnShareCallback.momentShare();
            }
        });
        findViewById(R.id.qq).setOnClickListener(view -> {
            dismiss();
            if(mOnShareCallback != null){
                mOnShareCallback.qqShare();
            }
        });
    }

    /**
     * One method for each share target; with a null callback, the target buttons only close the
     * sheet.
     */
    public interface OnShareCallback {
        public void wechatShare();

        public void momentShare();

        public void qqShare();
    }
}
