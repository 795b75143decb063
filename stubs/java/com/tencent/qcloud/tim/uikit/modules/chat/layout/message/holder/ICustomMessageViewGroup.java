// Stand-in for Tencent TUIKit (not served), a plain UI over the in-process IM stand-in: the bubble a custom message draws into.
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder;

import android.view.View;

public interface ICustomMessageViewGroup {
    void addMessageContentView(View view);
}
