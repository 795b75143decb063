// Stand-in for kongzue dialog v2 (com.kongzue.dialog), written from the app's calls: a two-button
// choice on an AlertDialog.
package com.kongzue.dialog.v2;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class SelectDialog {
    private SelectDialog() {
    }

    public static SelectDialog show(Context context, String title, String message, String okText, DialogInterface.OnClickListener okListener,
                                    String cancelText, DialogInterface.OnClickListener cancelListener) {
        new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                .setPositiveButton(okText, okListener).setNegativeButton(cancelText, cancelListener).show();
        return new SelectDialog();
    }

    /** The look follows the platform theme; the style number is accepted. */
    public SelectDialog setDialogStyle(int style) {
        return this;
    }
}
