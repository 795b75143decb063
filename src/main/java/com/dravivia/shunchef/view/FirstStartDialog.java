/*
 * Asks the user to accept or refuse terms taken from a string resource, reports the choice through
 * CallBack and then closes itself. The text holds two bracketed titles that are turned into
 * clickable spans, and each span opens WebViewActivity with a different sign extra. Back and
 * outside taps cannot cancel the dialog, so only its two buttons end it.
 */
package com.dravivia.shunchef.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.dravivia.shunchef.R;
import com.dravivia.shunchef.helper.OpenHelper;
import com.dravivia.shunchef.ui.my.activity.WebViewActivity;

public class FirstStartDialog extends Dialog {

    private CallBack callBack;

    public FirstStartDialog(Context context, CallBack callBack) {
        super(context, R.style.CommonDialogStyle);
        this.callBack = callBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.dialog_first_start);
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = SizeUtils.dp2px(240);
            window.setWindowAnimations(R.style.common_dialog_bottom);
            window.setBackgroundDrawableResource(R.color.color_33000000);
            window.setAttributes(attributes);
        }

        initView();
    }

    private void initView() {
        TextView tvLink = findViewById(R.id.tv_link);

        String rule = getContext().getString(R.string.rule);

        // The bounds include both brackets: endIndex is one past the closing mark because
        // setSpan's end is exclusive. The resource must hold two 《…》 pairs, and the second search
        // starts at endIndex so that it finds the next pair rather than the first one again.
        int startIndex = rule.indexOf("《");
        int endIndex = rule.indexOf("》", startIndex)+1;

        int twoStartIndex = rule.indexOf("《", endIndex);
        int twoEndIndex = rule.indexOf("》", twoStartIndex)+1;

        SpannableStringBuilder style = new SpannableStringBuilder(rule);
        style.setSpan(new MyCheckTextView(), startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new MyCheckTextView2(), twoStartIndex, twoEndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvLink.setText(style);
        // Without LinkMovementMethod the TextView would draw the spans but ignore taps on them.
        tvLink.setMovementMethod(LinkMovementMethod.getInstance());

        findViewById(R.id.tv_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The choice is reported before dismiss, and a null callback still closes the
                // dialog.
                if(callBack!=null){
                    callBack.call(true);
                }
                dismiss();
            }
        });
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(callBack!=null){
                    callBack.call(false);
                }
                dismiss();
            }
        });

    }

    /**
     * Draws the first title underlined in a fixed color and opens the page selected by sign 15.
     * MyCheckTextView2 differs only in using 16.
     */
    private class MyCheckTextView extends ClickableSpan {

        public MyCheckTextView() {
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Calling super first keeps the default link styling, and then the color and underline
            // are set over it.
            super.updateDrawState(ds);
            ds.setColor(Color.parseColor("#FB5E54"));
            ds.setUnderlineText(true);
        }

        @Override
        public void onClick(View widget) {
            Intent intent = new Intent(getContext(), WebViewActivity.class);
            intent.putExtra("sign",15);
            OpenHelper.startActivity(getContext(),intent);
        }
    }

    private class MyCheckTextView2 extends ClickableSpan {

        public MyCheckTextView2() {
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(Color.parseColor("#FB5E54"));
            ds.setUnderlineText(true);
        }

        @Override
        public void onClick(View widget) {
            Intent intent = new Intent(getContext(), WebViewActivity.class);
            intent.putExtra("sign",16);
            OpenHelper.startActivity(getContext(),intent);
        }
    }

    /**
     * Replaces the callback given to the constructor. The field is read at click time, so a change
     * made before a tap takes effect.
     */
    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    public interface CallBack{
        void call(boolean yes);
    }

}
