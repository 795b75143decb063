package com.obnorex.commonlibrary.loadsir;

import com.kingja.loadsir.callback.Callback;
import com.obnorex.commonlibrary.R;

/** LoadSir page shown when a list has nothing to show; its text view is R.id.tv_empty. */
public class EmptyCallback extends Callback {
    @Override
    protected int onCreateView() {
        return R.layout.frame_empty;
    }
}
