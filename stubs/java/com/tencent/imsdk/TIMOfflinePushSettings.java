// Stand-in for the Tencent IM SDK (imsdk, native only), part of an in-process message service: offline push settings, kept by TIMManager (nothing is pushed off-device).
package com.tencent.imsdk;

import android.net.Uri;

public class TIMOfflinePushSettings {
    boolean enabled;
    Uri c2cSound, groupSound;

    public void setEnabled(boolean e) { enabled = e; }
    public void setC2cMsgRemindSound(Uri u) { c2cSound = u; }
    public void setGroupMsgRemindSound(Uri u) { groupSound = u; }
}
