/*
 * Shows one chat conversation, built from a ChatInfo passed in the fragment arguments. When that
 * info is present, initView sets up the ChatLayout and its title bar, long-press menu, send hook
 * and custom-message renderer. The renderer parses JSON from a custom message into PkMessage and
 * draws a bracketed line of text for the "pk" and "giftcount" commands. Opening the chat also
 * takes the conversation's unread count off a stored total, never going below zero. Pausing stops
 * audio playback, and destroying the fragment leaves the chat, but only if the layout was set up.
 */
package com.dravivia.shunchef.ui.my.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravivia.shunchef.R;
import com.dravivia.shunchef.util.GsonUtil;
import com.dravivia.shunchef.util.SPUtil;
import com.dravivia.shunchef.util.chat.ChatUtils;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.qcloud.tim.uikit.base.BaseFragment;
import com.tencent.qcloud.tim.uikit.component.AudioPlayer;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatManagerKit;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.IOnCustomMessageDrawListener;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.utils.TUIKitConstants;
import com.obnorex.commonlibrary.base.BaseApplication;
import com.obnorex.commonlibrary.util.MyLogUtil;

public class ChatFragment extends BaseFragment {

    private ChatLayout mChatLayout;
    private ChatInfo mChatInfo;
    private View mBaseView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is returned even when no ChatInfo arrives; initView is then skipped
        // and mChatLayout stays null, which onDestroy checks for.
        mBaseView = inflater.inflate(R.layout.fragment_chat_info, container, false);
        Bundle args = getArguments();
        // The arguments are expected to carry a serialized ChatInfo under the key "CHAT_INFO".
        mChatInfo = (ChatInfo) args.getSerializable("CHAT_INFO");
        if (mChatInfo == null) {
            return mBaseView;
        }
        initView();

        return mBaseView;
    }

    private void initView() {
        // 从布局文件中获取聊天面板组件
        mChatLayout = mBaseView.findViewById(R.id.chat_layout);
        // 单聊组件的默认UI和交互初始化
        mChatLayout.initDefault();
        // 传入聊天的会话信息
        mChatLayout.setChatInfo(mChatInfo);
        // 获取单聊面板的标题栏
        mChatLayout.getTitleBar().setBackgroundColor(Color.parseColor("#ffffff"));
        mChatLayout.getTitleBar().getRightIcon().setVisibility(View.GONE);
        mChatLayout.getTitleBar().setLeftIcon(R.drawable.finish);
        mChatLayout.getMessageLayout().setOnItemClickListener(new MessageLayout.OnItemClickListener() {
            @Override
            public void onMessageLongClick(View view, int position, MessageInfo messageInfo) {
                mChatLayout.getMessageLayout().showItemPopMenu(position - 1, messageInfo, view);
            }

            @Override
            public void onUserIconClick(View view, int position, MessageInfo messageInfo) {

            }
        });

        mChatLayout.getChatManager().setOnSendMessageListener(new ChatManagerKit.OnSendMessageListener() {
            @Override
            public void onSendMessage() {
                // Each send checks the IM login through ChatUtils; both callbacks are empty, so
                // the outcome has no effect here.
                ChatUtils.isImLogin(getActivity(), new ChatUtils.OnImLoginListener() {
                    @Override
                    public void logined() {
                    }

                    @Override
                    public void onSuccess() {
                    }
                });
            }
        });

        mChatLayout.getMessageLayout().setOnCustomMessageDrawListener(new IOnCustomMessageDrawListener() {
            @Override
            public void onDraw(ICustomMessageViewGroup parent, MessageInfo messageInfo) {
                // Any failure in here is caught and ignored, and no content view is added: a first
                // element that is not a TIMCustomElem, JSON that does not parse, or a missing data
                // object.
                try {
                    TIMCustomElem customElem = (TIMCustomElem) messageInfo.getTIMMessage().getElement(0);

                    MyLogUtil.d("setOnCustomMessageDrawListener", new String(customElem.getData()));

                    // The payload bytes are decoded with the platform default charset and mapped
                    // by Gson; if the result is null, nothing is drawn.
                    PkMessage pkMessage = GsonUtil.fromJson(new String(customElem.getData()), PkMessage.class);
                    if (pkMessage != null) {
                        if ("pk".equals(pkMessage.cmd)) {
                            View custumView = LayoutInflater.from(BaseApplication.getInstance()).inflate(R.layout.message_adapter_content_text, null, false);
                            parent.addMessageContentView(custumView);

                            String action = "";

                            TextView textView = custumView.findViewById(R.id.msg_body_tv);
                            // For type "response", a result of "reject" gives the reject text and
                            // any other result gives the accept text. For type "request", an
                            // action of "start" gives the start text and anything else gives the
                            // end text. Any other type leaves action empty, so the bubble shows
                            // "[]".
                            if ("response".equals(pkMessage.data.type)) {
                                action = "reject".equals(pkMessage.data.result) ? "拒绝PK请求" : "接受PK请求";
                            } else if ("request".equals(pkMessage.data.type)) {
                                action = "start".equals(pkMessage.data.action) ? "发起PK" : "结束PK";
                            }

                            // The bracketed text is turned into HTML by the TUIKit helper and then
                            // rendered with Html.fromHtml.
                            textView.setText(Html.fromHtml(TUIKitConstants.covert2HTMLString("[" + action + "]")));
                        } else if ("giftcount".equals(pkMessage.cmd)) {
                            View custumView = LayoutInflater.from(BaseApplication.getInstance()).inflate(R.layout.message_adapter_content_text, null, false);
                            parent.addMessageContentView(custumView);
                            TextView textView = custumView.findViewById(R.id.msg_body_tv);
                            // giftCount is inserted as received, so "5" shows as "[收到:5 元打赏]".
                            textView.setText(Html.fromHtml(TUIKitConstants.covert2HTMLString("[收到:" + pkMessage.data.giftCount + " 元打赏]")));
                        }
                    }
                } catch (Exception e) {

                }
            }
        });

        // Takes this conversation's unread messages off the stored total. For example, a stored 10
        // with 3 unread saves 7, while a stored 2 with 5 unread gives -3 and is clamped to 0.
        int unreadCount = (int) (SPUtil.getInt("RONG_UNREAD_COUNT") - mChatLayout.getChatManager().getConversation().getUnreadMessageNum());
        if (unreadCount < 0) {
            unreadCount = 0;
        }
        SPUtil.saveInt("RONG_UNREAD_COUNT", unreadCount);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /*
     * 界面停止的时候，释放语音
     * */
    @Override
    public void onPause() {
        super.onPause();
        AudioPlayer.getInstance().stopPlay();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mChatLayout != null) {
            // mChatLayout is only set when initView ran, so exitChat is skipped for a fragment
            // opened without ChatInfo.
            mChatLayout.exitChat();
        }
    }

    /**
     * Gson target for custom message payloads. cmd selects how the message is drawn and data
     * carries the fields read for that command; reason is not read in this fragment.
     */
    private class PkMessage {
        public String cmd;
        public Data data;

        private class Data {
            public String type;
            public String reason;
            public String result;
            public String action;
            public String giftCount;
        }
    }
}
