/*
 * Activity that only supplies its layout to BaseActivity and adds no behaviour.
 */
package com.dravivia.shunchef.ui.liveroom;

import com.dravivia.shunchef.R;
import com.obnorex.commonlibrary.base.BaseActivity;

public class LiveRoomActivityNew extends BaseActivity {
    public LiveRoomActivityNew() {
        super(R.layout.activity_live_room_new);
    }
}
