// Stand-in for Tencent TUIKit (not served), a plain UI over the in-process IM stand-in: base of the chat fragment.
package com.tencent.qcloud.tim.uikit.base;

import android.app.Fragment;

public class BaseFragment extends Fragment {
}
