/*
 * Opens a Tencent IM chat screen by building a ChatInfo from the launching intent and hosting a
 * ChatFragment with it. First creation (initView) and a reused instance (onNewIntent) both go
 * through chat(). chat() takes a ready ChatInfo stored under "CHAT_INFO", or builds a one-to-one
 * one from "SENDER" and "CHATNAME", and otherwise closes the activity.
 */
package com.dravivia.shunchef.ui.liveroom;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.dravivia.shunchef.R;
import com.dravivia.shunchef.base.AppBaseActivity;
import com.dravivia.shunchef.ui.liveroom.interfa.Chat;
import com.dravivia.shunchef.ui.my.fragment.ChatFragment;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

public class ChatActivity extends AppBaseActivity<Chat.Presenter> implements Chat.View {

    private ChatFragment mChatFragment;
    private ChatInfo mChatInfo;

    public ChatActivity() {
        super(R.layout.activity_tencent_chat);
    }

    @Override
    public void initView() {
        chat(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        chat(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * With no extras, or with neither a ChatInfo nor a non-empty "SENDER", the activity finishes.
     * A ChatInfo built here is written back into the bundle under "CHAT_INFO", so the fragment
     * always reads it from that one key.
     */
    private void chat(Intent intent) {
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            finish();
            return;
        }
        mChatInfo = (ChatInfo) bundle.getSerializable("CHAT_INFO");
        if (mChatInfo != null) {
            initFragment(bundle);
            return;
        }
        if (!TextUtils.isEmpty(bundle.getString("SENDER"))) {
            mChatInfo = new ChatInfo();
            mChatInfo.setChatName(bundle.getString("CHATNAME"));
            mChatInfo.setId(bundle.getString("SENDER"));
            mChatInfo.setType(TIMConversationType.C2C);
            mChatInfo.setTopChat(false);
            bundle.putSerializable("CHAT_INFO", mChatInfo);
            initFragment(bundle);
        } else {
            finish();
        }
    }

    private void initFragment(Bundle bundle) {
        mChatFragment = new ChatFragment();
        mChatFragment.setArguments(bundle);
        // replace swaps out any fragment already in the container, so a new intent replaces the
        // open conversation. commitAllowingStateLoss lets this run from onNewIntent even after
        // state has been saved.
        getFragmentManager().beginTransaction().replace(R.id.empty_view, mChatFragment).commitAllowingStateLoss();
    }
}
