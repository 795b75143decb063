// Stand-in for XPopup (com.lxj.xpopup), written from the app's calls: the popup is a FrameLayout
// holding its layouts, shown in a full-screen layer added to the activity's content frame (so
// findViewById, and fragments inside a popup, work as in the activity). On the first show() it runs
// init(), initPopupContent() (which inflate getPopupLayoutId / getImplLayoutId) and onCreate().
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

public class BasePopupView extends FrameLayout {
    public boolean dismissOnTouchOutside = true, dismissOnBackPressed = true, hasShadowBg = true, autoOpenSoftInput;
    private boolean created;
    private FrameLayout layer;

    public BasePopupView(Context context) {
        super(context);
        setClickable(true);
    }

    protected int getPopupLayoutId() {
        return 0;
    }

    protected int getImplLayoutId() {
        return 0;
    }

    /** A positive value caps the popup's height in pixels. */
    protected int getMaxHeight() {
        return 0;
    }

    protected void init() {
        if (getPopupLayoutId() != 0) LayoutInflater.from(getContext()).inflate(getPopupLayoutId(), this, true);
    }

    protected void initPopupContent() {
        if (getImplLayoutId() != 0) LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, true);
    }

    protected void onCreate() {
    }

    protected void onDismiss() {
    }

    /** Where the popup sits in the full-screen layer; subclasses pick size and gravity. */
    protected LayoutParams popupParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int max = getMaxHeight();
        if (max > 0 && (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED || MeasureSpec.getSize(heightMeasureSpec) > max)) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(max, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private static Activity activityOf(Context c) {
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) return (Activity) c;
            c = ((ContextWrapper) c).getBaseContext();
        }
        throw new IllegalStateException("a popup needs an Activity context");
    }

    public BasePopupView show() {
        if (isShow()) return this;
        if (!created) {
            created = true;
            init();
            initPopupContent();
            onCreate();
        }
        if (layer == null) {
            layer = new FrameLayout(getContext()) {
                @Override
                public boolean dispatchKeyEvent(KeyEvent event) {
                    if (event.getKeyCode() != KeyEvent.KEYCODE_BACK) return super.dispatchKeyEvent(event);
                    if (event.getAction() == KeyEvent.ACTION_UP && dismissOnBackPressed) dismiss();
                    return true;
                }
            };
            layer.setFocusableInTouchMode(true);
            layer.setOnClickListener(v -> {
                if (dismissOnTouchOutside) dismiss();
            });
        }
        layer.setBackgroundColor(hasShadowBg ? 0x80000000 : 0);
        ViewGroup content = activityOf(getContext()).findViewById(android.R.id.content);
        content.addView(layer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (getParent() != null) ((ViewGroup) getParent()).removeView(this);
        layer.addView(this, popupParams());
        layer.requestFocus();
        EditText input = autoOpenSoftInput ? firstEditText(this) : null;
        if (input != null) {
            input.requestFocus();
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) imm.showSoftInput(input, InputMethodManager.SHOW_IMPLICIT);
        }
        return this;
    }

    private static EditText firstEditText(View v) {
        if (v instanceof EditText) return (EditText) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                EditText e = firstEditText(((ViewGroup) v).getChildAt(i));
                if (e != null) return e;
            }
        }
        return null;
    }

    public void dismiss() {
        if (!isShow()) return;
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(getWindowToken(), 0);
        ((ViewGroup) layer.getParent()).removeView(layer);
        // Runs inside dismiss(), right after the removal, whereas XPopup calls onDismiss only once
        // its dismiss animation has ended.
        onDismiss();
    }

    public boolean isShow() {
        return layer != null && layer.getParent() != null;
    }
}
