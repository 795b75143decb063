// Stand-in for XPopup (com.lxj.xpopup), written from the app's calls: the builder carries the
// options into the popup; asConfirm and asCenterList build their popups in code.
package com.lxj.xpopup;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.core.AttachPopupView;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.enums.PopupAnimation;
import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.OnSelectListener;

public class XPopup {

    public static class Builder {
        private final Context context;
        private Boolean touchOutside, backPressed, shadow, softInput, centerHorizontal;
        private PopupPosition position;
        private View atView;

        public Builder(Context context) {
            this.context = context;
        }

        /** Drag-to-dismiss is not offered by the stand-in; the option is accepted. */
        public Builder enableDrag(boolean enable) {
            return this;
        }

        /** Popups show without animation; the option is accepted. */
        public Builder popupAnimation(PopupAnimation animation) {
            return this;
        }

        public Builder hasShadowBg(boolean has) {
            shadow = has;
            return this;
        }

        public Builder dismissOnTouchOutside(boolean dismiss) {
            touchOutside = dismiss;
            return this;
        }

        public Builder dismissOnBackPressed(boolean dismiss) {
            backPressed = dismiss;
            return this;
        }

        /** The popup lives in the activity's window, which already follows the keyboard; accepted. */
        public Builder moveUpToKeyboard(boolean moveUp) {
            return this;
        }

        public Builder autoOpenSoftInput(boolean open) {
            softInput = open;
            return this;
        }

        public Builder isCenterHorizontal(boolean center) {
            centerHorizontal = center;
            return this;
        }

        public Builder popupPosition(PopupPosition position) {
            this.position = position;
            return this;
        }

        public Builder atView(View view) {
            atView = view;
            return this;
        }

        public BasePopupView asCustom(BasePopupView popup) {
            if (touchOutside != null) popup.dismissOnTouchOutside = touchOutside;
            if (backPressed != null) popup.dismissOnBackPressed = backPressed;
            if (shadow != null) popup.hasShadowBg = shadow;
            if (softInput != null) popup.autoOpenSoftInput = softInput;
            if (popup instanceof AttachPopupView) {
                AttachPopupView a = (AttachPopupView) popup;
                if (atView != null) a.atView = atView;
                if (position != null) a.popupPosition = position;
                if (centerHorizontal != null) a.isCenterHorizontal = centerHorizontal;
            }
            return popup;
        }

        public BasePopupView asConfirm(String title, String content, OnConfirmListener confirm) {
            return asConfirm(title, content, confirm, null);
        }

        public BasePopupView asConfirm(String title, String content, final OnConfirmListener confirm, final OnCancelListener cancel) {
            final Box box = new Box(context, title);
            box.text(box.body, content, 15, Color.DKGRAY, null);
            LinearLayout buttons = new LinearLayout(context);
            box.body.addView(buttons);
            box.text(buttons, "取消", 16, Color.GRAY, v -> {
                box.dismiss();
                if (cancel != null) cancel.onCancel();
            }).setLayoutParams(new LinearLayout.LayoutParams(0, -2, 1));
            box.text(buttons, "确定", 16, Color.parseColor("#FD154A"), v -> {
                box.dismiss();
                if (confirm != null) confirm.onConfirm();
            }).setLayoutParams(new LinearLayout.LayoutParams(0, -2, 1));
            return asCustom(box);
        }

        public BasePopupView asCenterList(String title, final String[] data, final OnSelectListener listener) {
            final Box box = new Box(context, title);
            for (int i = 0; i < data.length; i++) {
                final int index = i;
                box.text(box.body, data[i], 16, Color.DKGRAY, v -> {
                    box.dismiss();
                    if (listener != null) listener.onSelect(index, data[index]);
                });
            }
            return asCustom(box);
        }
    }

    /** A centre popup whose content is a vertical list of text rows built in code. */
    private static class Box extends CenterPopupView {
        final LinearLayout body;

        Box(Context context, String title) {
            super(context);
            body = new LinearLayout(context);
            body.setOrientation(LinearLayout.VERTICAL);
            body.setBackgroundColor(Color.WHITE);
            body.setMinimumWidth((int) (280 * getResources().getDisplayMetrics().density));
            addView(body);
            if (!TextUtils.isEmpty(title)) text(body, title, 18, Color.BLACK, null);
        }

        TextView text(ViewGroup parent, CharSequence s, int sp, int color, View.OnClickListener click) {
            TextView t = new TextView(getContext());
            int pad = (int) (14 * getResources().getDisplayMetrics().density);
            t.setPadding(pad, pad, pad, pad);
            t.setGravity(Gravity.CENTER);
            t.setText(s);
            t.setTextSize(sp);
            t.setTextColor(color);
            if (click != null) t.setOnClickListener(click);
            parent.addView(t);
            return t;
        }
    }
}
