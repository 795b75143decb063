/*
 * A TextDialog with empty initial content. index is only stored for the caller: it reads 0 until
 * setIndex is called and keeps its value across dismiss and reshow.
 */
package com.dravivia.shunchef.view;

import android.content.Context;

/**
 * 通用确认框：内容由 setContent 设置；index 记下确认针对的是哪一行。
 */
public class HintDialog extends TextDialog {
    private int index;

    public HintDialog(Context context, CallBack callBack) {
        super(context, "提示", "", "确定", "取消", callBack::confirm);
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getIndex() {
        return index;
    }

    public interface CallBack {
        void confirm();
    }
}
