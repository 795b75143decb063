// Stand-in for kongzue dialog v2 (com.kongzue.dialog), written from the app's calls: a one-button
// message on an AlertDialog.
package com.kongzue.dialog.v2;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class MessageDialog {
    private final AlertDialog dialog;

    private MessageDialog(AlertDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Always a platform AlertDialog here, whereas the library styles it by DialogSettings.style.
     */
    public static MessageDialog show(Context context, String title, String message, String buttonText, DialogInterface.OnClickListener listener) {
        AlertDialog d = new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(buttonText, listener).create();
        d.show();
        return new MessageDialog(d);
    }

    public MessageDialog setCanCancel(boolean canCancel) {
        dialog.setCancelable(canCancel);
        dialog.setCanceledOnTouchOutside(canCancel);
        return this;
    }
}
