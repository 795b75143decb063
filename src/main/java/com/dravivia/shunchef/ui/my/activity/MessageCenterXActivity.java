package com.dravivia.shunchef.ui.my.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dravivia.shunchef.R;
import com.dravivia.shunchef.base.AppBaseActivity;
import com.dravivia.shunchef.helper.OpenHelper;
import com.dravivia.shunchef.http.SchedulerTransformer;
import com.dravivia.shunchef.thirdpush.ThirdPushTokenMgr;
import com.dravivia.shunchef.ui.liveroom.ChatActivity;
import com.dravivia.shunchef.ui.my.bean.IsReadNumBean;
import com.dravivia.shunchef.ui.my.bean.UserInfoBean;
import com.dravivia.shunchef.ui.my.contract.MessageCenterContract;
import com.dravivia.shunchef.ui.my.presenter.MessageCenterPresenter;
import com.dravivia.shunchef.util.DateUtil;
import com.dravivia.shunchef.util.SPUtil;
import com.dravivia.shunchef.util.TitleUtils;
import com.dravivia.shunchef.util.chat.ChatUtils;
import com.dravivia.shunchef.view.HintDialog;
import com.makeramen.roundedimageview.RoundedImageView;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.msg.MsgTypeEnum;
import com.qiyukf.unicorn.api.msg.UnicornMessage;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationListLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.obnorex.commonlibrary.rxbus.RxBus;
import com.obnorex.commonlibrary.rxbus.RxBusEvent;

import java.util.List;
import java.util.WeakHashMap;

import rx.functions.Action1;

public class MessageCenterXActivity extends AppBaseActivity<MessageCenterContract.Presenter> implements MessageCenterContract.View {

    @BindView(R.id.tv_btn_dz)
    TextView tvBtnDz;
    @BindView(R.id.tv_btn_pl)
    TextView tvBtnPl;
    @BindView(R.id.tv_btn_sc)
    TextView tvBtnSc;
    @BindView(R.id.tv_btn_sys)
    TextView tvBtnSys;
    @BindView(R.id.iv_avatar)
    RoundedImageView iv_avatar;
    @BindView(R.id.layout_collec_num)
    RelativeLayout layoutCollecNum;
    @BindView(R.id.tv_collec_num)
    TextView tvCollecNum;
    @BindView(R.id.layout_sys_num)
    RelativeLayout layoutSysNum;
    @BindView(R.id.tv_sys_num)
    TextView tvSysNum;
    @BindView(R.id.layout_comment_num)
    RelativeLayout layoutCommentNum;
    @BindView(R.id.tv_comment_num)
    TextView tvCommentNum;
    @BindView(R.id.tv_qiyu_num)
    TextView tvQiyuNum;
    @BindView(R.id.rl_qiyu_num)
    RelativeLayout rlQiyuNum;
    @BindView(R.id.layout_supportw_num)
    RelativeLayout layoutSupportwNum;
    @BindView(R.id.tv_supportw_num)
    TextView tvSupportwNum;
    @BindView(R.id.tv_lastmsg)
    TextView tvLastmsg;
    @BindView(R.id.tv_time)
    TextView tvTime;


    int read_collect;
    int read_comment;
    int read_supportw;
    int read_sys;


    private String delId;

    private HintDialog hintDialog;

    String avatar;

    public MessageCenterXActivity() {
        super(R.layout.activity_message_center_x);
    }

    @Override
    protected void onResume() {
        super.onResume();
        WeakHashMap<String, String> map = new WeakHashMap<>();
        map.put("u_id", String.valueOf(SPUtil.getInt("uid")));
        mPresenter.getSum(map);
        setUnicornMessage();

    }

    public void setUnicornMessage() {
        UnicornMessage message = Unicorn.queryLastMessage();
        rlQiyuNum.setVisibility(View.GONE);
        if (message != null) {
            if (message.getMsgType() == MsgTypeEnum.text) {
                tvLastmsg.setText(message.getContent());
            } else {
                tvLastmsg.setText(message.getAttachment().getContent(getMe()));
            }

            tvTime.setText(DateUtil.long2String(message.getTime(), "HH:mm"));
            int unread_count = SPUtil.getInt("QIYU_UNREAD_COUNT");
            rlQiyuNum.setVisibility(unread_count > 0 ? View.VISIBLE : View.GONE);
            tvQiyuNum.setText(String.valueOf(unread_count));
        }
    }

    @Override
    public void initRxBus() {
        rxBusSubscription = RxBus.getDefault().toObservable(RxBusEvent.class)
                .compose(new SchedulerTransformer<RxBusEvent>())
                .subscribe(new Action1<RxBusEvent>() {
                    @Override
                    public void call(RxBusEvent rxBusEvent) {
                        if (rxBusEvent.getId() == 1000001) {
                            setUnicornMessage();
                        }
                    }
                });
    }

    @Override
    public void initTitleBar() {
        TitleUtils.initTitle(this, "消息中心");
    }

    @Override
    public void getUserInfoSuccess(UserInfoBean bean) {

    }

    @Override
    public void getSum(List<IsReadNumBean> sumBeanList) {
        read_collect = sumBeanList.get(0).getNum();
        read_comment = sumBeanList.get(1).getNum();
        read_supportw = sumBeanList.get(2).getNum();
        read_sys = sumBeanList.get(3).getNum();
        if (read_collect == 0) {
            layoutCollecNum.setVisibility(View.GONE);
        } else {
            layoutCollecNum.setVisibility(View.VISIBLE);
            tvCollecNum.setText(String.valueOf(read_collect));
        }

        if (read_sys == 0) {
            layoutSysNum.setVisibility(View.GONE);
        } else {
            layoutSysNum.setVisibility(View.VISIBLE);
            tvSysNum.setText(String.valueOf(read_sys));
        }

        if (read_comment == 0) {
            layoutCommentNum.setVisibility(View.GONE);
        } else {
            layoutCommentNum.setVisibility(View.VISIBLE);
            tvCommentNum.setText(String.valueOf(read_comment));
        }

        if (read_supportw == 0) {
            layoutSupportwNum.setVisibility(View.GONE);
        } else {
            layoutSupportwNum.setVisibility(View.VISIBLE);
            tvSupportwNum.setText(String.valueOf(read_supportw));
        }
    }

    @Override
    public void getIntentData() {
        super.getIntentData();
        avatar = getIntent().getStringExtra("avatar");
    }

    @Override
    public void initView() {
        super.initView();
        ButterKnife.bind(this);
        mPresenter = new MessageCenterPresenter(this);
        ConversationLayout conversationLayout = findViewById(R.id.conversation_layout);
        conversationLayout.getTitleBar().setVisibility(View.GONE);
        isImLogin(conversationLayout);
    }

    private void initChatLayout(ConversationLayout conversationLayout) {
        conversationLayout.initDefault();
        conversationLayout.getTitleBar().setVisibility(View.GONE);

        conversationLayout.getConversationList().setOnItemClickListener(new ConversationListLayout.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, ConversationInfo conversationInfo) {
                ChatInfo chatInfo = new ChatInfo();
                chatInfo.setType(conversationInfo.isGroup() ? TIMConversationType.Group : TIMConversationType.C2C);
                chatInfo.setId(String.valueOf(conversationInfo.getId()));
                String conversationInfoTitle = String.valueOf(conversationInfo.getId());
                chatInfo.setChatName(!TextUtils.isEmpty(conversationInfo.getTitle()) ? conversationInfo.getTitle() : conversationInfoTitle);
                Intent chatIntent = new Intent(getMe(), ChatActivity.class);
                chatIntent.putExtra("CHAT_INFO", chatInfo);
                chatIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(chatIntent);//跳转单聊界面
            }
        });

        // 设置会话列表长按事件
        conversationLayout.getConversationList().setOnItemLongClickListener(new ConversationListLayout.OnItemLongClickListener() {
            @Override
            public void OnItemLongClick(View view, int position, ConversationInfo conversationInfo) {
                delId = conversationInfo.getId();

                if (hintDialog == null) {
                    hintDialog = new HintDialog(_getContext(), new HintDialog.CallBack() {
                        @Override
                        public void confirm() {
                            ConversationManagerKit.getInstance().deleteConversation(delId, false);
                        }
                    });
                }

                hintDialog.show();
                hintDialog.setContent("确定删除该回话？");
            }
        });


    }

    private void isImLogin(ConversationLayout conversationLayout) {

        ChatUtils.isImLogin(getMe(), new ChatUtils.OnImLoginListener() {
            @Override
            public void onSuccess() {
                ThirdPushTokenMgr.getInstance().setThirdPushToken(SPUtil.getString("CID"));
                ThirdPushTokenMgr.getInstance().setPushTokenToTIM();

                ChatUtils.getChatUnReadCount();
                initChatLayout(conversationLayout);
            }

            @Override
            public void logined() {
                initChatLayout(conversationLayout);
            }
        });
    }


    @OnClick({R.id.tv_btn_dz, R.id.tv_btn_pl, R.id.tv_btn_sc, R.id.tv_btn_sys, R.id.tv_btn_hx, R.id.cl_qiyu})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_btn_dz:
                OpenHelper.startActivity(this, MsgDianZanActivity.class);
                break;
            case R.id.tv_btn_pl:
                OpenHelper.startActivity(this, MsgCommentActivity.class);
                break;
            case R.id.tv_btn_sc:
                OpenHelper.startActivity(this, MsgCollectionActivity.class);
                break;
            case R.id.tv_btn_sys:
                OpenHelper.startActivity(this, MsgSystemActivity.class);
                break;
            case R.id.cl_qiyu:
                ChatUtils.startQYChat(_getContext(), null);
                break;
        }
    }
}
