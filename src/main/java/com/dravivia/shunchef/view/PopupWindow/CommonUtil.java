package com.dravivia.shunchef.view.PopupWindow;

import android.view.View;

public class CommonUtil {
    /** Measures an unattached view with no size limit, so getMeasuredWidth/Height can be read. */
    public static void measureWidthAndHeight(View view) {
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
    }
}
