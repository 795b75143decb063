// Stand-in for kongzue dialog v2 (com.kongzue.dialog), written from the app's calls.
package com.kongzue.dialog.listener;

public interface OnMenuItemClickListener {
    void onClick(String text, int index);
}
