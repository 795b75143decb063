package com.dravivia.shunchef.view;

import android.content.Context;

/**
 * 首次进入勋章页的说明。
 */
public class DarenHintDialog extends TextDialog {
    public DarenHintDialog(Context context) {
        super(context, "达人勋章", "完成勋章的全部条件后即可申请，审核通过后获得达人标识", "我知道了", "关闭", null);
    }
}
