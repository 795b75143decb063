/*
 * Shows a bottom popup for typing a chat message. The constructor keeps the name and the @ flag,
 * onCreate fills the text field and wires the send button, and the subclass receives the text
 * through send.
 */
package com.dravivia.shunchef.ui.liveroom.pop;

import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;

import com.blankj.utilcode.util.ToastUtils;
import com.dravivia.shunchef.R;
import com.lxj.xpopup.core.BottomPopupView;

/**
 * Bottom input box for a room chat message; opened by a long press it starts with "@name ".
 * The caller sends the text in {@link #send(String)}.
 */
public abstract class InputBoxPop extends BottomPopupView {
    private final String userName;
    private final boolean isAt;

    public InputBoxPop(Context context, String userName, boolean isAt) {
        super(context);
        this.userName = userName;
        this.isAt = isAt;
    }

    public abstract void send(String message);

    @Override
    protected int getImplLayoutId() {
        return R.layout.room_input_box;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        final EditText edText = findViewById(R.id.ed_text);
        // The field is prefilled only when isAt is set and the name is non-empty; otherwise it
        // opens blank.
        if (isAt && !TextUtils.isEmpty(userName)) {
            edText.setText("@" + userName + " ");
            // Moves the cursor to the end so that typing continues after the mention.
            edText.setSelection(edText.getText().length());
        }
        findViewById(R.id.send).setOnClickListener(v -> {
            // The text is trimmed first, so input made only of spaces counts as empty: a toast
            // shows and send is not called.
            String message = edText.getText().toString().trim();
            if (TextUtils.isEmpty(message)) {
                ToastUtils.showShort("消息不能为空");
                return;
            }
            // The click handler does not dismiss the popup, so closing it after sending is up to
            // the subclass.
            send(message);
        });
    }
}
