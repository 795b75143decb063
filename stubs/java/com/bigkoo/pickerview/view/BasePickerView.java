// Stand-in for PickerView (com.bigkoo.pickerview), written from the app's calls: a bottom dialog
// with a 取消 / title / 确定 bar over a row of wheels.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.WheelView;

public abstract class BasePickerView {
    protected final Context context;
    protected final LinearLayout wheels;
    private final Dialog dialog;
    private final TextView title, cancel, submit;

    protected final PickerOptions options;

    protected BasePickerView(PickerOptions options) {
        this.options = options;
        Context context = this.context = options.context;
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(context);
        cancel = text(bar, "取消", pad, 0);
        title = text(bar, "", pad, 1);
        submit = text(bar, "确定", pad, 0);
        root.addView(bar);
        wheels = new LinearLayout(context);
        root.addView(wheels);
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        if (options.title != null) title.setText(options.title);
        submit.setTextColor(options.submitColor);
        cancel.setTextColor(options.cancelColor);
        dialog.setCanceledOnTouchOutside(options.outsideCancelable);
        cancel.setOnClickListener(v -> dialog.dismiss());
        submit.setOnClickListener(v -> {
            onSubmit(v);
            dialog.dismiss();
        });
    }

    private TextView text(LinearLayout bar, String s, int pad, int weight) {
        TextView t = new TextView(context);
        t.setText(s);
        t.setPadding(pad, pad, pad, pad);
        t.setGravity(Gravity.CENTER);
        bar.addView(t, new LinearLayout.LayoutParams(weight == 0 ? -2 : 0, -2, weight));
        return t;
    }

    protected WheelView addWheel() {
        WheelView w = new WheelView(context);
        w.setCyclic(false);
        if (options.textSize > 0) w.setTextSize(options.textSize);
        w.setTextColorCenter(options.centerColor);
        w.setDividerColor(options.dividerColor);
        wheels.addView(w, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return w;
    }


    /** Called when 确定 is tapped, with the tapped view. */
    protected abstract void onSubmit(View v);

    /**
     * Shows the picker in a bottom-gravity Dialog, unlike PickerView, which by default adds its
     * view to the activity's decor view rather than opening a dialog.
     */
    public void show() {
        Window w = dialog.getWindow();
        if (w != null) {
            w.setGravity(Gravity.BOTTOM);
            w.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    }
}
