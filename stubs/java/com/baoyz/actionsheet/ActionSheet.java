// Stand-in for ActionSheet (com.baoyz.actionsheet), written from the app's calls: a bottom dialog
// listing the other buttons above a cancel button; a tap calls onOtherButtonClick(sheet, index),
// and closing calls onDismiss(sheet, cancelled).
package com.baoyz.actionsheet;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

/**
 * Unlike the library's ActionSheet, which is a Fragment with a public dismiss(), this stub offers
 * no way to close the sheet from code; it closes only through a row tap, the back key or an
 * outside tap when that is allowed.
 */
public class ActionSheet {
    private final Dialog dialog;
    private boolean cancelled = true;

    private ActionSheet(Builder b) {
        dialog = new Dialog(b.context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout list = new LinearLayout(b.context);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.WHITE);
        for (int i = 0; b.others != null && i < b.others.length; i++) {
            final int index = i;
            row(list, b.others[i], Color.parseColor("#1E82FF")).setOnClickListener(v -> {
                cancelled = false;
                dialog.dismiss();
                if (b.listener != null) b.listener.onOtherButtonClick(this, index);
            });
        }
        row(list, b.cancelTitle == null ? "取消" : b.cancelTitle, Color.GRAY).setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(list);
        dialog.setCanceledOnTouchOutside(b.cancelableOutside);
        dialog.setOnDismissListener(d -> {
            if (b.listener != null) b.listener.onDismiss(this, cancelled);
        });
    }

    private static TextView row(LinearLayout list, String text, int color) {
        TextView t = new TextView(list.getContext());
        int pad = (int) (14 * list.getResources().getDisplayMetrics().density);
        t.setPadding(pad, pad, pad, pad);
        t.setGravity(Gravity.CENTER);
        t.setTextSize(16);
        t.setTextColor(color);
        t.setText(text);
        list.addView(t);
        return t;
    }

    /** The sheet shows in a dialog; the fragment manager is accepted for the builder's signature. */
    public static Builder createBuilder(Context context, FragmentManager fragmentManager) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context context;
        private String cancelTitle;
        private String[] others;
        private boolean cancelableOutside;
        private ActionSheetListener listener;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setCancelButtonTitle(String title) {
            cancelTitle = title;
            return this;
        }

        public Builder setOtherButtonTitles(String... titles) {
            others = titles;
            return this;
        }

        public Builder setCancelableOnTouchOutside(boolean cancelable) {
            cancelableOutside = cancelable;
            return this;
        }

        public Builder setListener(ActionSheetListener listener) {
            this.listener = listener;
            return this;
        }

        public ActionSheet show() {
            ActionSheet sheet = new ActionSheet(this);
            Window w = sheet.dialog.getWindow();
            if (w != null) {
                w.setGravity(Gravity.BOTTOM);
                w.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            sheet.dialog.show();
            return sheet;
        }
    }

    public interface ActionSheetListener {
        void onDismiss(ActionSheet actionSheet, boolean isCancel);

        void onOtherButtonClick(ActionSheet actionSheet, int index);
    }
}
