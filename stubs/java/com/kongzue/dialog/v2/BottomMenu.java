// Stand-in for kongzue dialog v2 (com.kongzue.dialog), written from the app's calls: a list of
// choices in an AlertDialog at the bottom of the screen, with a cancel button.
package com.kongzue.dialog.v2;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.Gravity;

import com.kongzue.dialog.listener.OnMenuItemClickListener;

public class BottomMenu {
    private BottomMenu() {
    }

    public static BottomMenu show(Activity activity, final String[] items, final OnMenuItemClickListener listener) {
        AlertDialog d = new AlertDialog.Builder(activity)
                .setItems(items, (dialog, which) -> {
                    if (listener != null) listener.onClick(items[which], which);
                })
                .setNegativeButton("取消", null).create();
        if (d.getWindow() != null) d.getWindow().setGravity(Gravity.BOTTOM);
        d.show();
        return new BottomMenu();
    }
}
