/*
 * Bottom sheet for typing a chat message: it can prefill an @mention, rejects empty text, closes
 * the activity's input box and sends the text through the room, with SendTextCallback echoing it
 * into the chat list on success.
 */
package com.dravivia.shunchef.ui.liveroom;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.blankj.utilcode.util.ToastUtils;
import com.dravivia.shunchef.R;
import com.lxj.xpopup.core.BottomPopupView;

class InputBoxPopup extends BottomPopupView {

    final boolean isLongClick;
    final String userName;
    final LiveRoomActivity activity;

    InputBoxPopup(LiveRoomActivity activity, Context context, boolean isLongClick, String userName) {
        super(context);
        this.activity = activity;
        this.isLongClick = isLongClick;
        this.userName = userName;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.room_input_box;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        EditText ed_text = findViewById(R.id.ed_text);
        View send = findViewById(R.id.send);

        if (isLongClick) {
            ed_text.setText("@" + userName + " ");
            // Moves the cursor past the prefilled mention and its trailing space so typing
            // continues after it.
            ed_text.setSelection(ed_text.getText().length());
        }

        send.setOnClickListener(v -> {
            if (TextUtils.isEmpty(ed_text.getText().toString())) {
                ToastUtils.showShort("消息不能为空");
                return;
            }
            // Dismissal runs before the send, so the box closes whether or not the send later
            // succeeds.
            activity.mInputBox.dismiss();
            String msg = ed_text.getText().toString();
            activity.mLiveRoom.sendRoomTextMsg(msg, new SendTextCallback(this, msg));
        });
    }

}
