/*
 * Declares the HTTP endpoints the live-room code calls, as a Retrofit interface whose methods each
 * return an RxJava Observable. GET methods send their parameters in the query string through
 * @QueryMap or @Query. POST methods are @FormUrlEncoded and send theirs as a form body through
 * @FieldMap or @Field. Each reply is wrapped in one of two envelopes. Every POST and checkRealname
 * use HttpResponsePost, which BaseSubscriberPost unwraps by its code field; the other GETs use
 * BaseResponse. Some paths are shared: live/online/list backs three methods, and user/report backs
 * two that take maps with different value types.
 */
package com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.http;

import com.dravivia.shunchef.bean.GiftRewardBean;
import com.dravivia.shunchef.ui.home.bean.RoomFinishInfoBean;
import com.dravivia.shunchef.ui.liveroom.bean.BannerListBean;
import com.dravivia.shunchef.ui.liveroom.bean.GiftBean;
import com.dravivia.shunchef.ui.liveroom.bean.HourRunkBean;
import com.dravivia.shunchef.ui.liveroom.bean.LiveSettingBean;
import com.dravivia.shunchef.ui.liveroom.bean.LuckGift;
import com.dravivia.shunchef.ui.liveroom.bean.UserInfoBEan;
import com.dravivia.shunchef.ui.liveroom.bean.UserSig;
import com.dravivia.shunchef.ui.liveroom.bean.ViolationInfoBean;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.http.bean.AnchorBean;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.http.bean.BangDanListBean;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.http.bean.LuckDrawBean;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.http.bean.LuckDrawResultBean;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.http.bean.PageBean;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.http.bean.ProductBean;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.http.bean.RedPacketBean;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.http.bean.RoomInfo;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.http.bean.RunkBean;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.http.bean.SearchHistoryBean;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.http.bean.SendGiftResponseBean;
import com.dravivia.shunchef.ui.liveroom.liveroomwidget.roomutil.http.bean.UserProductBean;
import com.dravivia.shunchef.ui.mall.bean.ShopAddressBean;
import com.dravivia.shunchef.ui.my.bean.AdminBean;
import com.dravivia.shunchef.ui.my.bean.LuckDrawRecordsBean;
import com.dravivia.shunchef.ui.my.bean.PkBean;
import com.dravivia.shunchef.ui.my.bean.ShutupBean;
import com.dravivia.shunchef.ui.my.bean.WinRecordBean;
import com.dravivia.shunchef.ui.my.bean.WinnerBean;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Retrofit接口
 */
public interface API {
        /**
         * Every path below is relative with no leading slash, so it is appended to this base when
         * the base is used as the Retrofit base URL. The trailing '/' must stay, because Retrofit
         * rejects a base URL that does not end in one.
         */
        String BASE_URL = "https://api.example/api/";


    /**
     * 提交举报
     * @param params    参数
     * @return  Observable
     */
    @FormUrlEncoded
    @POST("user/report")
    Observable<HttpResponsePost<Object>> report(@FieldMap Map<String, String> params);
    /**
     * 直播授权码
     * @param params    参数
     * @return  Observable
     */
    @FormUrlEncoded
    @POST("im/group/add")
    Observable<HttpResponsePost<RoomInfo>> getPushUrl(@FieldMap Map<String, String> params);

    /**
     * 实名认证校验接口
     * @param params    参数
     * @return  Observable
     */
    @GET("user/check/realname")
    Observable<HttpResponsePost<Object>> checkRealname(@QueryMap Map<String, String> params);
    /**
     * 获取直播轮播图
     */
    @GET("live/get_banners")
    Observable<BaseResponse<List<BannerListBean>>> getBannerList();

    /**
     * 获取后台上传的配置信息
     */
    @GET("live/activity/setting")
    Observable<BaseResponse<LiveSettingBean>> reauestLiveSetting();
    /**
     * 获取举报类型
     */
    @GET("report/get_type")
    Observable<BaseResponse<List<String>>> getReportType();

    /**
     * 发送礼物
     * @param params    参数
     * @return  Observable
     */
    @FormUrlEncoded
    @POST("user/reward/gift")
    Observable<HttpResponsePost<SendGiftResponseBean>> giveGift(@FieldMap Map<String, String> params);
    /**
     * 获取指定直播间的房间信息
     * @param options   参数
     * @return  Observable
     */
    @GET("live/detail")
    Observable<BaseResponse<RoomInfo>> getRoomInfo(@QueryMap WeakHashMap<String, String> options);

    /**
     * 获取指定用户的信息
     * @param options   参数
     * @return  Observable
     */
    @GET("user/infos")
    Observable<BaseResponse<UserInfoBEan>> getUserInfo(@QueryMap WeakHashMap<String, String> options);

    /**
     * 直播间日榜
     */
    @GET("user/rank/list")
    Observable<BaseResponse<BangDanListBean>> getDayweekMonthList(@QueryMap HashMap<String, String> map);

    /**
     * 直播间时榜
     */
    @GET("user/hour/rank/list")
    Observable<BaseResponse<BangDanListBean>> getHourList(@QueryMap HashMap<String, String> map);
    /**
     *发起一个礼物抽奖
     */
    @FormUrlEncoded
    @POST("user/luck_draw/publish")
    Observable<HttpResponsePost<LuckGift>> sendLuck(@FieldMap WeakHashMap<String, String> map);
    /**
     * 获取直播结束信息
     */
    @GET("live/offline/info")
    Observable<BaseResponse<RoomFinishInfoBean>> getLiveCloseInfo(@QueryMap HashMap<String, String> map);
    /**
     * 搜索主播
     */
    @GET("live/search/list")
    Observable<BaseResponse<PageBean<AnchorBean>>> search(@QueryMap Map<String, Object> map);
    /**
     * 根据用户主播Id获取组UserSig信息，用于登录IM
     */
    @GET("im/account/get")
    Observable<BaseResponse<UserSig>> getUserSig(@Query("u_id") String userId);
    /**
     * Pages of anchors from live/online/list, with the given map sent as query parameters.
     * getAnchor and doGetAnchorListFllaw declare the same GET with the same parameter and result
     * types, so all three build identical requests.
     */
    @GET("live/online/list")
    Observable<BaseResponse<PageBean<AnchorBean>>> getOnlineAnchor(@QueryMap Map<String, String> params);
    /**
     * 获取直播间小时榜排名
     */
    @GET("user/hour/rank")
    Observable<BaseResponse<HourRunkBean>> updateLiveRoomHourRank(@QueryMap HashMap<String, String> options);
    /**
     * 更新直播状态
     */
    @FormUrlEncoded
    @POST("live/status/update")
    Observable<HttpResponsePost<Object>> updateLiveRoomStatus(@FieldMap HashMap<String, String> options);

    /**
     * 更新PK状态
     */
    @FormUrlEncoded
    @POST("live/pk/status/update")
    Observable<HttpResponsePost<Object>> updateLiveRoomStatusPK(@FieldMap HashMap<String, String> options);
    /**
     * 上传PK结果
     */
    @FormUrlEncoded
    @POST("live/pk/result/update")
    Observable<HttpResponsePost<Object>> uploadPKResult(@FieldMap HashMap<String, String> options);
    /**
     * 获取主播的排行榜列表
     */
    @GET("user/reward/list")
    Observable<BaseResponse<RunkBean>> getRunkList(@QueryMap HashMap<String, String> options);
    /**
     *  获取直播间违规信息
     */
    @GET("live/violation/info")
    Observable<BaseResponse<ViolationInfoBean>> getViolationInfo(@QueryMap HashMap<String, String> options);
    /**
     * 获取礼物列表
     */
    @GET("gift/list")
    Observable<BaseResponse<PageBean<GiftBean>>> getGiftList(@QueryMap Map<String, String> params);

    /**
     * ********************* 获取地址 ********************
     */
    @GET("user/gift_reward/address")
    Observable<BaseResponse<ShopAddressBean>> getGiftRewardAddress(@QueryMap Map<String, Object> params);

    //我的兑换记录
    @GET("user/gift_reward/records")
    Observable<BaseResponse<PageBean<GiftRewardBean>>> getGiftRewardRecords(@QueryMap Map<String, Object> params);

    //兑换礼物
    @FormUrlEncoded
    @POST("user/gift_reward/get")
    Observable<HttpResponsePost<Object>> getGiftReward(@FieldMap Map<String, Object> params);

    /**
     * 添加商品
     */
    @FormUrlEncoded
    @POST("user/product/add")
    Observable<HttpResponsePost<Object>> addProduct(@FieldMap Map<String, Object> params);

    /**
     * 删除商品
     */
    @FormUrlEncoded
    @POST("user/product/delete")
    Observable<HttpResponsePost<Object>> deleteProduct(@Field("ids") String Id);
    /**
     * 检查用户是否可以添加商品
     */
    @GET("user/can_product")
    Observable<BaseResponse<Object>> canProuct(@Query("u_id") int uId);

    //我的商品列表
    @GET("user/product/list")
    Observable<BaseResponse<PageBean<UserProductBean>>> getUserProductList(@QueryMap Map<String, Object> params);

    /**
     * 获取开启直播房间
     */
    @GET("live/check/room")
    Observable<BaseResponse<RoomInfo>> checkUserLive(@QueryMap HashMap<String, String> params);
    /**
     * 获取指定主播直播间的禁言列表
     * @param options   参数
     * @return  Observable
     */
    @GET("live/shutup/list")
    Observable<BaseResponse<PageBean<ShutupBean>>> getLiveShutup(@QueryMap Map<String, Object> options);
    /**
     * 获取指定主播直播间的管理员列表
     * @param options   参数
     * @return  Observable
     */
    @GET("live/admin/list")
    Observable<BaseResponse<PageBean<AdminBean>>> getLiveAdmin(@QueryMap Map<String, Object> options);
    /**
     * 获取中奖记录
     * @param options   参数
     * @return  Observable
     */
    @GET("user/luck_draw/records")
    Observable<BaseResponse<PageBean<LuckDrawRecordsBean>>> getLuckdrawRecords(@QueryMap Map<String, Object> options);
    /**
     * 获取商品列表
     * @param options   参数
     * @return  Observable
     */
    @GET("product/list")
    Observable<BaseResponse<PageBean<ProductBean>>> getProductList(@QueryMap Map<String, Object> options);
    /**
     * 获取得奖记录
     * @param options   参数
     * @return  Observable
     */
    @GET("user/winning/records")
    Observable<BaseResponse<PageBean<WinRecordBean>>> getWinningRecords(@QueryMap Map<String, Object> options);
    /**
     * 领取抽奖奖品
     * @param params   参数
     * @return  Observable
     */
    @FormUrlEncoded
    @POST("user/luck_draw/get")
    Observable<HttpResponsePost<Object>> getLuckdraw(@FieldMap Map<String, Object> params);
    /**
     * 获取中奖名单
     * @param options   参数
     * @return  Observable
     */
    @GET("user/luck_draw/winner_list")
    Observable<BaseResponse<PageBean<WinnerBean>>> getLuckdrawWinner(@QueryMap Map<String, Object> options);
    /**
     * 获取中奖地址
     * @param options   参数
     * @return  Observable
     */
    @GET("user/luck_draw/winner_address")
    Observable<BaseResponse<ShopAddressBean>> getLuckdrawWinAddress(@QueryMap Map<String, Object> options);
    /**
     * 获取红包基本信息
     * @param options   参数
     * @return  Observable
     */
    @GET("user/red_packet/info")
    Observable<BaseResponse<RedPacketBean>> getRedPacketInfo(@QueryMap HashMap<String, String> options);
    /**
     * 获取最新中奖用户
     * @param params   参数
     * @return  Observable
     */
    @GET("user/red_packet/winner_list")
    Observable<BaseResponse<LuckDrawResultBean>> getRedWinnerList(@QueryMap HashMap<String, String> params);
   /**
    * 抢红包
    */
   @FormUrlEncoded
   @POST("user/red_packet/receive")
   Observable<HttpResponsePost<Object>> red_packet(@FieldMap HashMap<String, String> params);

    /**
     * Posts the map's entries as form fields to send a red packet. The reply's data is a
     * RedPacketBean, the same type that getRedPacketInfo returns for an existing packet.
     */
    @FormUrlEncoded
    @POST("user/red_packet/send")
    Observable<HttpResponsePost<RedPacketBean>> sendRedPacket(@FieldMap WeakHashMap<String, String> params);

    /**
     * 查询用户实名认证
     */
    @GET("user/realname/auth")
    Observable<BaseResponse<Object>> authRealname(@QueryMap Map<String, String> params);

    /**
     * 获取用户直播幸运抽奖信息
     * @param options   参数
     * @return  Observable
     */
    @GET("user/luck_draw/info")
    Observable<BaseResponse<LuckDrawBean>> getLuckDrawInfo(@QueryMap HashMap<String, String> options);
    /**
     * 参与直播间抽奖
     * @param options   参数
     * @return  Observable
     */
    @FormUrlEncoded
    @POST("user/luck_draw/partake")
    Observable<HttpResponsePost<Object>> joinLuckDrawInfo(@FieldMap HashMap<String, String> options);
    /**
     * 获取直播间抽奖结果
     * @param options   参数
     * @return  Observable
     */
    @GET("user/luck_draw/result")
    Observable<BaseResponse<LuckDrawResultBean>> getLuckDrawResult(@QueryMap HashMap<String, String> options);
    /**
     * 搜索可PK的主播列表
     * @param options   参数
     * @return  Observable
     */
    @GET("live/search/pk/list")
    Observable<BaseResponse<PageBean<AnchorBean>>> getSearchAnchor(@QueryMap HashMap<String, String> options);
    /**
     * 添加搜索记录
     * @param options   参数
     * @return  Observable
     */
    @FormUrlEncoded
    @POST("live/search/add")
    Observable<HttpResponsePost<Object>> addSearchHistory(@FieldMap Map<String, String> options);
    /**
     * 删除搜索记录
     * @param options   参数
     * @return  Observable
     */
    @FormUrlEncoded
    @POST("live/search/record/delete")
    Observable<HttpResponsePost<String>> deleteSearch(@Field("u_id") int options);
    /**
     * 获取搜索记录
     * @param options   参数
     * @return  Observable
     */
    @GET("live/search/record/list")
    Observable<BaseResponse<List<SearchHistoryBean>>> getSearchHistory(@Query("u_id") int options);
    /**
     * 获取直播间PK状态
     * @param options   参数
     * @return  Observable
     */
    @GET("live/allow/pk/status")
    Observable<BaseResponse<PkBean>> getLivePk(@Query("u_id") int options);
    /**
     * 修改直播间是否允许PK
     * @param options   参数
     * @return  Observable
     */
    @FormUrlEncoded
    @POST("live/allow/pk/edit")
    Observable<HttpResponsePost<PkBean>> editLivePk(@Field("u_id") int options);
    /**
     * 编辑直播间群成员信息
     * @param options   参数
     * @return  Observable
     */
  @FormUrlEncoded
    @POST("im/group/member/edit")
    Observable<HttpResponsePost<Object>> memberEdit(@FieldMap WeakHashMap<String, String> options);
    /**
     * 获取在线主播列表
     */
    @GET("live/online/list")
    Observable<BaseResponse<PageBean<AnchorBean>>> getAnchor(@QueryMap Map<String, String> params);
    /**
     * 获取在线主播列表
     */
    @GET("live/online/list")
    Observable<BaseResponse<PageBean<AnchorBean>>> doGetAnchorListFllaw(@QueryMap Map<String, String> options);
    /**
     * 用户举报
     */
    @FormUrlEncoded
    @POST("user/report")
    Observable<HttpResponsePost<Object>> userReport(@FieldMap Map<String, Object> params);

}
