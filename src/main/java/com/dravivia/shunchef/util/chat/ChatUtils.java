/*
 * Connects the app to two chat services: the Unicorn customer-service SDK (startQYChat,
 * updataQiyiInfo) and TIM, which is signed into through MLVBLiveRoom. loginTencentIm, isImLogin
 * and reTencentLogin share one flow. Each first returns if the app user is not logged in, and acts
 * at once when TIM already reports a logged-in user. Otherwise each fetches a user signature from
 * the server, builds a LoginInfo and logs in, acting only in the success callback. A null
 * response, an empty signature or a login error ends the flow with no callback. getChatUnReadCount
 * stores the one-to-one unread total in preferences after each fresh login in isImLogin and
 * reTencentLogin.
 */
package com.dravivia.shunchef.util.chat;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.dravivia.shunchef.helper.LoginHelper;
import com.dravivia.shunchef.helper.OpenHelper;
import com.dravivia.shunchef.thirdpush.ThirdPushTokenMgr;
import com.dravivia.shunchef.ui.liveroom.ChatActivity;
import com.dravivia.shunchef.ui.liveroom.bean.UserSig;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.IMLVBLiveRoomListener;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.MLVBLiveRoom;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.commondef.LoginInfo;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.http.API;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.http.BaseSubscriber;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.http.HttpRequestUtils;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.http.RetrofitClient;
import com.dravivia.shunchef.ui.login.bean.UserBean;
import com.dravivia.shunchef.ui.my.bean.UserInfoBean;
import com.dravivia.shunchef.util.GsonUtil;
import com.dravivia.shunchef.util.SPUtil;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.ProductDetail;
import com.qiyukf.unicorn.api.StatusBarNotificationConfig;
import com.qiyukf.unicorn.api.UICustomization;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFOptions;
import com.qiyukf.unicorn.api.YSFUserInfo;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMManager;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatUtils {

    //腾讯 IM 的 SDKAppID
    private static final long SDK_APP_ID = 0L;

    //启动七鱼聊天页面
    public static void startQYChat(Context context, IMProductBean imProductBean) {
        ConsultSource source = new ConsultSource("https://support.example", "顺大厨", "custom information string");
        // Product details are attached only for a non-null bean; with null the consultation opens
        // without a product card.
        if (imProductBean != null) {
            // 商品详情
            ProductDetail detail = new ProductDetail.Builder()
                    .setIsOpenReselect(false) //不开启重新选择
                    .setSendByUser(true) //商品详情需要客户手动发送
                    .setAlwaysSend(true)//会话期间一直显示商品详情
                    .setTitle(imProductBean.getName())//商品名称
                    .setPicture(imProductBean.getThumb())//商品图片地址
                    .setNote("￥" + imProductBean.getPrice())//商品价格 可选
                    .setUrl(imProductBean.getShareUrl())//商品详情对应地址
                    .create();
            source.productDetail = detail;
        }
        // If the Unicorn service is unavailable, nothing opens and the caller is not told.
        if (Unicorn.isServiceAvailable()) {
            Unicorn.openServiceActivity(context, "用户咨询", source);
        }
    }

    //登陆后，调用
    public static void updataQiyiInfo(UserInfoBean userInfoBean) {
        //自定义头像
        UICustomization customization = new UICustomization();
        // userInfoBean must be non-null; its avatar is used both as the right-side chat avatar and
        // as the avatar entry in the user data.
        customization.rightAvatar = userInfoBean.getAvatar();

        YSFOptions options = new YSFOptions();
        options.statusBarNotificationConfig = new StatusBarNotificationConfig();//通知配置
        options.logSwitch = false;// 关闭 SDK 的 log 输出
        options.uiCustomization = customization;//UI相关配置

        Unicorn.updateOptions(options);//更新options配置

        YSFUserInfo ysfUserInfo = new YSFUserInfo();
        // The user ID is read from the stored "uid" preference, not from userInfoBean.
        ysfUserInfo.userId = String.valueOf(SPUtil.getInt("uid"));//用户ID
        List<Map<String, String>> listItems = new ArrayList<>();
        Map<String, String> item = new HashMap<>();
        item.put("key", "real_name");//type一级
        item.put("value", userInfoBean.getUsername());//真实姓名
        listItems.add(item);

        Map<String, String> item2 = new HashMap<>();
        item2.put("key", "mobile_phone");//type一级
        item2.put("value", userInfoBean.getMobile());//用户手机号
        listItems.add(item2);
        Map<String, String> item3 = new HashMap<>();
        item3.put("key", "email");//type一级
        item3.put("hidden", "true");
        listItems.add(item3);
        //用户头像链接
        Map<String, String> photo = new HashMap<>();
        photo.put("key", "avatar");//用户头像 key
        photo.put("value", userInfoBean.getAvatar());
        listItems.add(photo);
        Map<String, String> item4 = new HashMap<>();
        item4.put("index", "0");
        item4.put("key", "sex");//一级
        item4.put("label", "性别");//二级
        // Sex code 1 maps to 男; every other value, including 0, maps to 女.
        item4.put("value", userInfoBean.getSex() == 1 ? "男" : "女");
        listItems.add(item4);

        // The list of key/value maps is serialized to a string by GsonUtil before being set as the
        // user data.
        ysfUserInfo.data = GsonUtil.getJsonData(listItems);

        Unicorn.setUserInfo(ysfUserInfo);
    }

    /**
     * Opens ChatActivity for chatInfo, logging into TIM first when it has no logged-in user.
     */
    public static void loginTencentIm(Context context, ChatInfo chatInfo) {
        if (!LoginHelper.isLogin()) return;

        UserBean userBean = LoginHelper.getUser();
        if (userBean == null) return;

        // A non-empty TIM login user is taken to mean IM is already logged in, so the signature
        // request is skipped.
        if (!TextUtils.isEmpty(TIMManager.getInstance().getLoginUser())) {
            //已登陆，直接进入聊天页面
            toChatActivity(context, chatInfo);

        } else {
            // The signature is requested for the user's ID; a null result or empty signature ends
            // the flow silently and no chat page opens.
            HttpRequestUtils.requestData(RetrofitClient.getInstance().create(API.class).getUserSig("" + userBean.getId()), disposable -> {
            }, new BaseSubscriber<UserSig>() {
                @Override
                public void onResult(UserSig result) {
                    if (result == null) return;

                    if (TextUtils.isEmpty(result.getUser_sig())) return;

                    MLVBLiveRoom mLiveRoom = MLVBLiveRoom.sharedInstance(context);
                    LoginInfo loginInfo = new LoginInfo();
                    loginInfo.sdkAppID = SDK_APP_ID;
                    loginInfo.userID = userBean.getId() + "";//当前用户的 ID
                    loginInfo.userSig = result.getUser_sig();//当前用户 ID 的身份签名，用于身份验证

                    String username = userBean.getUsername();
                    // Falls back to the numeric ID as the nickname when the username is empty.
                    loginInfo.userName = TextUtils.isEmpty(username) ? userBean.getId() + "" : username;//当前用户的昵称
                    loginInfo.userAvatar = userBean.getAvatar();//当前用户的头像 URL

                    //腾讯登陆
                    mLiveRoom.login(loginInfo, new IMLVBLiveRoomListener.LoginCallback() {
                        // Login errors are ignored, so a failed IM login leaves the user on the
                        // current screen with no message.
                        @Override
                        public void onError(int errCode, String errInfo) {
                        }

                        @Override
                        public void onSuccess() {
                            //登陆成功，则进入聊天页面
                            LogUtils.d("Tencent 登陆成功");
                            toChatActivity(context, chatInfo);
                        }
                    });
                }

                @Override
                public void onDissmissDialog() {
                }
            });
        }
    }

    /**
     * logined() fires when IM was already logged in, and onSuccess() after a fresh login
     * completes; neither fires on failure or when the app user is not logged in.
     */
    public interface OnImLoginListener {
        void logined();

        void onSuccess();
    }

    /**
     * Same sign-in flow as loginTencentIm, but it reports through the listener instead of opening
     * a page.
     */
    public static void isImLogin(Context context, OnImLoginListener onImLoginListener) {
        if (!LoginHelper.isLogin()) return;

        UserBean userBean = LoginHelper.getUser();
        if (userBean == null) return;

        if (!TextUtils.isEmpty(TIMManager.getInstance().getLoginUser())) {
            //已登陆
            onImLoginListener.logined();
        } else {
            HttpRequestUtils.requestData(RetrofitClient.getInstance().create(API.class).getUserSig("" + userBean.getId()), disposable -> {
            }, new BaseSubscriber<UserSig>() {
                @Override
                public void onResult(UserSig result) {
                    if (result == null) return;

                    if (TextUtils.isEmpty(result.getUser_sig())) return;

                    MLVBLiveRoom mLiveRoom = MLVBLiveRoom.sharedInstance(context);
                    LoginInfo loginInfo = new LoginInfo();
                    loginInfo.sdkAppID = SDK_APP_ID;
                    loginInfo.userID = userBean.getId() + "";//当前用户的 ID
                    loginInfo.userSig = result.getUser_sig();//当前用户 ID 的身份签名，用于身份验证

                    String username = userBean.getUsername();
                    loginInfo.userName = TextUtils.isEmpty(username) ? loginInfo.userID : username;//当前用户的昵称
                    loginInfo.userAvatar = userBean.getAvatar();//当前用户的头像 URL

                    //腾讯登陆
                    mLiveRoom.login(loginInfo, new IMLVBLiveRoomListener.LoginCallback() {
                        @Override
                        public void onError(int errCode, String errInfo) {
                        }

                        // Only a fresh login runs these steps: it sets the push token saved under
                        // "CID", calls setPushTokenToTIM and refreshes the unread count before
                        // onSuccess(). The already-logged-in branch calls logined() without them.
                        @Override
                        public void onSuccess() {
                            //腾讯推送 token
                            ThirdPushTokenMgr.getInstance().setThirdPushToken(SPUtil.getString("CID"));
                            ThirdPushTokenMgr.getInstance().setPushTokenToTIM();
                            ChatUtils.getChatUnReadCount();
                            onImLoginListener.onSuccess();
                        }
                    });
                }

                @Override
                public void onDissmissDialog() {
                }
            });
        }
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity context such as the application
     * context; FLAG_ACTIVITY_CLEAR_TOP removes any activities above an existing ChatActivity in
     * its task.
     */
    public static void toChatActivity(Context context, ChatInfo chatInfo) {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.setData(Uri.parse("pushscheme://com.dravivia.shunchef.tim/detail"));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("CHAT_INFO", chatInfo);
        context.startActivity(intent);
    }

    /**
     * 获取未读消息数目
     */
    public static void getChatUnReadCount() {
        // Only C2C conversations count: C2C chats with 3 and 5 unread plus a group with 10 store
        // 8. The long total is narrowed to int when saved under RONG_UNREAD_COUNT.
        long unRead = 0;
        List<TIMConversation> list = TIMManager.getInstance().getConversationList();
        for (TIMConversation conversation : list) {
            if (conversation.getType() != TIMConversationType.C2C) {
                continue;
            }
            unRead = unRead + conversation.getUnreadMessageNum();
        }
        SPUtil.saveInt("RONG_UNREAD_COUNT", (int) unRead);
    }

    /**
     * Starts the given intent through OpenHelper, logging into TIM first if needed; as in
     * isImLogin, a fresh login also sets the push token and refreshes the unread count before the
     * page opens.
     */
    public static void reTencentLogin(Context context, Intent intent) {
        if (!LoginHelper.isLogin()) return;

        UserBean userBean = LoginHelper.getUser();
        if (userBean == null) return;

        if (!TextUtils.isEmpty(TIMManager.getInstance().getLoginUser())) {
            //已登陆，直接打开页面
            OpenHelper.startActivity(context, intent);
        } else {
            HttpRequestUtils.requestData(RetrofitClient.getInstance().create(API.class).getUserSig("" + userBean.getId()), disposable -> {
            }, new BaseSubscriber<UserSig>() {
                @Override
                public void onResult(UserSig result) {
                    if (result == null) return;

                    if (TextUtils.isEmpty(result.getUser_sig())) return;

                    MLVBLiveRoom mLiveRoom = MLVBLiveRoom.sharedInstance(context);
                    LoginInfo loginInfo = new LoginInfo();
                    loginInfo.sdkAppID = SDK_APP_ID;
                    loginInfo.userID = userBean.getId() + "";//当前用户的 ID
                    loginInfo.userSig = result.getUser_sig();//当前用户 ID 的身份签名，用于身份验证

                    String username = userBean.getUsername();
                    loginInfo.userName = TextUtils.isEmpty(username) ? loginInfo.userID : username;//当前用户的昵称
                    loginInfo.userAvatar = userBean.getAvatar();//当前用户的头像 URL

                    //腾讯登陆
                    mLiveRoom.login(loginInfo, new IMLVBLiveRoomListener.LoginCallback() {
                        @Override
                        public void onError(int errCode, String errInfo) {
                        }

                        @Override
                        public void onSuccess() {
                            //腾讯推送 token
                            ThirdPushTokenMgr.getInstance().setThirdPushToken(SPUtil.getString("CID"));
                            ThirdPushTokenMgr.getInstance().setPushTokenToTIM();
                            ChatUtils.getChatUnReadCount();
                            //登陆成功，打开页面
                            OpenHelper.startActivity(context, intent);
                        }
                    });
                }

                @Override
                public void onDissmissDialog() {
                }
            });
        }
    }

}
