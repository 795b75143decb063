/*
 * Renders live-room chat rows from ChatEntity items, choosing both the layout and the text
 * formatting from each entity's integer type. getItemViewType reads that type, onCreateViewHolder
 * maps it to one of four layouts, and bindDataToItemView builds the row text, often as a
 * SpannableString whose user-name part is clickable and recoloured. Taps and long taps are
 * forwarded to the optional ChatListClickListener, which can be set or replaced at any time
 * because each handler reads the field when it fires. New messages are appended one at a time
 * through update.
 */
package com.dravivia.shunchef.ui.liveroom.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravivia.shunchef.R;
import com.dravivia.shunchef.ui.liveroom.bean.ChatEntity;
import com.dravivia.shunchef.ui.liveroom.util.LinkMovementClickMethod;
import com.tianyue88.recycleradapter_lib.BaseRecyclerViewAdapter;
import com.tianyue88.recycleradapter_lib.BaseRecyclerViewHolder;
import com.obnorex.commonlibrary.util.ImageLoadUtil;

public class ChatListAdapter extends BaseRecyclerViewAdapter<ChatEntity, BaseRecyclerViewHolder> {

    /**
     * Read at click time rather than at bind time, so rows bound before setChatListClickListener
     * is called still reach a listener set later; every call site checks it for null first.
     */
    private ChatListClickListener mChatListClickListener;

    public ChatListAdapter(Context context) {
        super(context);
    }

    public void setChatListClickListener(ChatListClickListener chatListClickListener) {
        mChatListClickListener = chatListClickListener;
    }

    /**
     * Fills the shared text_message view according to the row's type, and for type 3 also loads
     * the gift icon. View types 0, 3 and 7 use rich text, and the handlers capture the entity
     * itself, so callbacks receive the item that was bound rather than looking it up by position
     * later.
     */
    @Override
    protected void bindDataToItemView(BaseRecyclerViewHolder holder, final int position, final ChatEntity chatEntity) {
        TextView textMessage = holder.getView(R.id.text_message);
        // TextUtils.isEmpty treats null as empty, so a null or empty name becomes a single space
        // instead of producing the text "null". The replacement is written back into the entity,
        // so it stays changed after this bind.
        if (TextUtils.isEmpty(chatEntity.userName)) {
            chatEntity.userName = " ";
        }
        switch (getItemViewType(position)) {
            case 0:// 文本信息
                // The clickable span covers exactly the name characters. For the name "Amy" and
                // the message "hi", the text "Amy : hi" gets a span over indexes 0 to 3, so only
                // "Amy" responds to taps.
                SpannableString spanStr = new SpannableString(chatEntity.userName + " : " + chatEntity.message);
                spanStr.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        if (mChatListClickListener != null) {
                            mChatListClickListener.onNameClick(chatEntity);
                        }
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setUnderlineText(false);
                        ds.setColor(Color.parseColor("#6AE3FF"));
                    }
                }, 0, chatEntity.userName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Without a movement method, the TextView ignores taps on the ClickableSpan. The
                // same call is repeated in the gift case for the same reason.
                textMessage.setMovementMethod(LinkMovementClickMethod.getInstance());
                textMessage.setText(spanStr);
                textMessage.setOnLongClickListener(v -> {
                    if (mChatListClickListener != null) {
                        mChatListClickListener.onNameLongClick(chatEntity);
                    }
                    // Returning false leaves the long click unconsumed; the listener is still
                    // notified first.
                    return false;
                });

                break;
            case 1: // 用户进入房间
                textMessage.setText(chatEntity.userName + " 进入直播间");

                textMessage.setOnClickListener(v -> {
                    if (mChatListClickListener != null) {
                        mChatListClickListener.onNameClick(chatEntity);
                    }
                });
                break;
            case 2:// 用户离开房间
                textMessage.setText(chatEntity.userName + " 退出直播间");
                textMessage.setOnClickListener(v -> {
                    if (mChatListClickListener != null) {
                        mChatListClickListener.onNameClick(chatEntity);
                    }
                });
                break;
            case 4:
            case 5:
                // The prefix "系统消息:" has five characters, and the span over indexes 0 to 4 colours
                // only the first four, so the colon and the message keep the layout's text colour.
                // The same arithmetic applies to the type 6 prefix.
                SpannableString user_take_up = new SpannableString("系统消息:" + chatEntity.message);
                user_take_up.setSpan(new ForegroundColorSpan(Color.parseColor("#FF685B")), 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                textMessage.setText(user_take_up);
                break;
            case 3:// 礼物
                // If the icon lookup throws, the stack trace is printed and the image load is
                // skipped, but the gift text below is still built.
                ImageView img = null;
                try {
                    img = (ImageView) holder.getView(R.id.icon);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (img != null) {
                    ImageLoadUtil.ImageLoad(mContext, chatEntity.giftIcon, img);
                }

                // Only the part of the message before the first '&' is shown; a message without
                // '&' is used whole. For example, " sent a rose&3" displays " sent a rose".
                String[] message = chatEntity.message.split("&");
                SpannableString stringBuilder = new SpannableString(chatEntity.userName + message[0]);
                ClickableSpan nameSpan = new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        if (mChatListClickListener != null) {
                            mChatListClickListener.onNameClick(chatEntity);

                        }
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setUnderlineText(false);
                        ds.setColor(Color.parseColor("#6AE3FF"));
                    }
                };
                ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#FFCE00"));
                // The name keeps the clickable cyan span, and everything after it, from the name's
                // length to the end, is coloured gold. For the name "Amy", the gold span starts at
                // index 3.
                stringBuilder.setSpan(nameSpan, 0, chatEntity.userName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                stringBuilder.setSpan(span, chatEntity.userName.length(), stringBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                textMessage.setMovementMethod(LinkMovementClickMethod.getInstance());
                textMessage.setText(stringBuilder);
                break;
            // The whole message is coloured cyan, with no name and no click handling.
            case 7:
                SpannableString comprehensive = new SpannableString(chatEntity.message);
                comprehensive.setSpan(new ForegroundColorSpan(Color.parseColor("#6AE3FF")), 0, comprehensive.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                textMessage.setText(comprehensive);
                break;
            case 6:
                SpannableString userPrompt = new SpannableString("系统提示:" + chatEntity.message);
                userPrompt.setSpan(new ForegroundColorSpan(Color.parseColor("#FF685B")), 0, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                textMessage.setText(userPrompt);
                break;
        }
    }

    /**
     * An empty list reports type 0 instead of indexing into it.
     */
    @Override
    public int getItemViewType(int position) {
        return mList.size() > 0 ? mList.get(position).type : 0;
    }

    /**
     * Maps view types to layouts. Types 0 and 6 share the plain message layout, types 1 and 2
     * share the enter and exit layout, type 7 uses the system layout, and type 3 uses the gift
     * layout. Types 4, 5 and any other value fall to the default message layout.
     */
    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(final ViewGroup parent, int type) {
        BaseRecyclerViewHolder viewHolder;
        switch (type) {
            case 1:
            case 2:
                viewHolder = new BaseRecyclerViewHolder(inflateItemView(parent, R.layout.adapter_item_chat_group_enter_exit));
                break;
            case 0:
            case 6:
                viewHolder = new BaseRecyclerViewHolder(inflateItemView(parent, R.layout.adapter_item_chat_group_message));
                break;

            case 7:
                viewHolder = new BaseRecyclerViewHolder(inflateItemView(parent, R.layout.adapter_item_chat_group_message_sys));
                break;

            case 3:
                viewHolder = new BaseRecyclerViewHolder(inflateItemView(parent, R.layout.adapter_item_chat_group_message_gift));
                break;

            default:
                viewHolder = new BaseRecyclerViewHolder(inflateItemView(parent, R.layout.adapter_item_chat_group_message));
                break;
        }
        return viewHolder;
    }

    public interface ChatListClickListener {
        void onNameClick(ChatEntity chatEntity);

        void onNameLongClick(ChatEntity chatEntity);
    }

    /**
     * Appends at the current end and notifies only that index, so the RecyclerView inserts one row
     * instead of rebinding the whole list. With five items, the new entity lands at position 5.
     */
    public void update(ChatEntity chatEntity) {
        int position = mList.size();
        mList.add(position, chatEntity);
        notifyItemInserted(position);
    }

}
