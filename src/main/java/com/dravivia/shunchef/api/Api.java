/*
 * Declares the app's HTTP endpoints as a Retrofit service, where each method maps to one server
 * path relative to the configured base URL. Retrofit generates the implementation and builds each
 * request from the annotations: query strings on GETs, form-encoded fields on most POSTs,
 * multipart parts for uploads. Many calls take a whole map from the caller, so the field names for
 * those calls are chosen outside this interface. Every method except download returns an RxJava 1
 * Observable of BaseModel wrapping the parsed payload. With Retrofit's RxJava adapter, a request
 * is sent only when a caller subscribes, and it is sent again for each new subscription.
 */
package com.dravivia.shunchef.api;

import com.dravivia.shunchef.bean.BandShopBean;
import com.dravivia.shunchef.bean.CatogeryBean;
import com.dravivia.shunchef.bean.CollectProductBean;
import com.dravivia.shunchef.bean.IntegralBean;
import com.dravivia.shunchef.bean.JifenRecordListBean;
import com.dravivia.shunchef.bean.MedalBean;
import com.dravivia.shunchef.bean.MyProductBean;
import com.dravivia.shunchef.http.BaseModel;
import com.dravivia.shunchef.ui.find.bean.DynamicBean;
import com.dravivia.shunchef.ui.find.bean.DynamicDetailsBean;
import com.dravivia.shunchef.ui.find.bean.FindRecommendUserBean;
import com.dravivia.shunchef.ui.home.bean.CommentToBean;
import com.dravivia.shunchef.ui.home.bean.CreationDetailsBean;
import com.dravivia.shunchef.ui.home.bean.HomeBean;
import com.dravivia.shunchef.ui.home.bean.HomeTypeListBean;
import com.dravivia.shunchef.ui.home.bean.SearchUserListBean;
import com.dravivia.shunchef.ui.home.bean.VersionBean;
import com.dravivia.shunchef.ui.home.bean.bannerBean;
import com.dravivia.shunchef.ui.login.bean.CodeBean;
import com.dravivia.shunchef.ui.login.bean.RegisterBean;
import com.dravivia.shunchef.ui.login.bean.UserBean;
import com.dravivia.shunchef.ui.main.bean.TipBean;
import com.dravivia.shunchef.ui.main.model.SplashBean;
import com.dravivia.shunchef.ui.mall.bean.CreateOrderBean;
import com.dravivia.shunchef.ui.mall.bean.MallBannerBean;
import com.dravivia.shunchef.ui.mall.bean.MallProductClassBean;
import com.dravivia.shunchef.ui.mall.bean.OrderDetailsBean;
import com.dravivia.shunchef.ui.mall.bean.ProductAssessBean;
import com.dravivia.shunchef.ui.mall.bean.ProductBean;
import com.dravivia.shunchef.ui.mall.bean.ProductDetailsBean;
import com.dravivia.shunchef.ui.mall.bean.RegionBean;
import com.dravivia.shunchef.ui.mall.bean.ShopAddressBean;
import com.dravivia.shunchef.ui.mall.bean.ShopCardBeanWithName;
import com.dravivia.shunchef.ui.mall.bean.SpecialOffer;
import com.dravivia.shunchef.ui.mall.bean.WxBean;
import com.dravivia.shunchef.ui.my.bean.AddresListBean;
import com.dravivia.shunchef.ui.my.bean.BalanceBean;
import com.dravivia.shunchef.ui.my.bean.BankCardBean;
import com.dravivia.shunchef.ui.my.bean.BlackBean;
import com.dravivia.shunchef.ui.my.bean.CouponHistoryBean;
import com.dravivia.shunchef.ui.my.bean.CouponListBean;
import com.dravivia.shunchef.ui.my.bean.ExpressBean;
import com.dravivia.shunchef.ui.my.bean.FocusGroupBean;
import com.dravivia.shunchef.ui.my.bean.IntegralShopBean;
import com.dravivia.shunchef.ui.my.bean.IsReadNumBean;
import com.dravivia.shunchef.ui.my.bean.LabelBean;
import com.dravivia.shunchef.ui.my.bean.MoneyListBean;
import com.dravivia.shunchef.ui.my.bean.MsgCollectListBean;
import com.dravivia.shunchef.ui.my.bean.MsgCommentListBean;
import com.dravivia.shunchef.ui.my.bean.MsgSupportListBean;
import com.dravivia.shunchef.ui.my.bean.MyFocusOrFansBean;
import com.dravivia.shunchef.ui.my.bean.MyListBean;
import com.dravivia.shunchef.ui.my.bean.OrderListBean;
import com.dravivia.shunchef.ui.my.bean.Order_DetailsBean;
import com.dravivia.shunchef.ui.my.bean.RateBean;
import com.dravivia.shunchef.ui.my.bean.SysMsgBean;
import com.dravivia.shunchef.ui.my.bean.UserInfoBean;
import com.dravivia.shunchef.ui.my.bean.WalletRecordBean;
import com.dravivia.shunchef.ui.my.bean.WechatBean;
import com.dravivia.shunchef.ui.release.bean.FileBean;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

import rx.Observable;

public interface Api {

    /**
     * Parameterless GET. The generic argument tells the converter to bind BaseModel's payload to
     * TipBean.
     */
    @GET("user/get_tip")
    Observable<BaseModel<TipBean>> getTip();

    /**
     * The payload is bound to the class bannerBean, used as it stands, and is a single object. The
     * other banner calls below return lists.
     */
    @GET("user/gameinfo")
    Observable<BaseModel<bannerBean>> getBanner();

    /**
     * Binds a single SpecialOffer rather than a list, and sends no paging or filter parameters.
     */
    @GET("home/activityShopList")
    Observable<BaseModel<SpecialOffer>> getActivityShopList();

    //获取首页分类
    @GET("Comment/worksCategory")
    Observable<BaseModel<List<HomeTypeListBean>>> getHomeType();

    //获取首页分类列表
    @FormUrlEncoded
    @POST("Comment/worksCategoryInfo")
    Observable<BaseModel<List<HomeBean>>> getHomeTypeList(@FieldMap WeakHashMap<String, Object> map);

    /**
     * Fetches the mall category list with no parameters.
     */
    @GET("Product/category")
    Observable<BaseModel<List<MallProductClassBean>>> getMallProductClass();

    /**
     * Each map entry becomes a query parameter named by its key, and each value is converted with
     * toString. A null key or value makes Retrofit throw IllegalArgumentException while building
     * the request, before anything is sent.
     */
    @GET("Product/products")
    Observable<BaseModel<List<ProductBean>>> getProductList(@QueryMap WeakHashMap<String, Object> map);

    /**
     * The payload is bound to a plain String array, so the response data must be a JSON array of
     * strings for the converter to parse it.
     */
    @GET("product/getHotSearch")
    Observable<BaseModel<String[]>> getHotSearch();

    /**
     * Same result type as getMallBanner and getVideoBanners; only the path differs.
     */
    @GET("banners/liveBanner")
    Observable<BaseModel<List<MallBannerBean>>> getLiveBannerList();

    @GET("Banners/index")
    Observable<BaseModel<List<MallBannerBean>>> getMallBanner();

    /**
     * Same path, verb, parameter style and result type as getProductList. The two differ only in
     * name, so the query keys that get sent depend entirely on each caller's map.
     */
    @GET("Product/products")
    Observable<BaseModel<List<ProductBean>>> getProductTypeList(@QueryMap WeakHashMap<String, Object> map);

    /**
     * Overloaded with the map version below. This form posts the single form field id, so an
     * argument of 42 gives the body id=42.
     */
    @FormUrlEncoded
    @POST("Product/info")
    Observable<BaseModel<ProductDetailsBean>> getProductDetails(@Field("id") int id);

    /**
     * Same endpoint as the int overload, but every map key is sent as a form field, so callers can
     * send fields beyond id. Java picks the overload from the argument type at compile time.
     */
    @FormUrlEncoded
    @POST("Product/info")
    Observable<BaseModel<ProductDetailsBean>> getProductDetails(@FieldMap WeakHashMap<String, String> map);

    @GET("product/comment")
    Observable<BaseModel<List<ProductAssessBean>>> getProductAssessList(@QueryMap WeakHashMap<String, Object> map);

    /**
     * Posts the string map as form fields, and the payload comes back as a plain String.
     */
    @FormUrlEncoded
    @POST("Fans/follow")
    Observable<BaseModel<String>> follow(@FieldMap WeakHashMap<String, String> map);

    /**
     * The path is written in lower case as cartapp, while the add and list calls use Cartapp.
     * Retrofit sends each path exactly as written.
     */
    @GET("cartapp/count")
    Observable<BaseModel<String>> getShopCartCount();

    /**
     * Same endpoint as addShopCart2. This version binds the payload as a String.
     */
    @FormUrlEncoded
    @POST("Cartapp/add")
    Observable<BaseModel<String>> addShopCart(@FieldMap WeakHashMap<String, Object> map);

    /**
     * The raw BaseModel leaves the payload type unbound. This suits callers that read only the
     * wrapper and not its data.
     */
    @FormUrlEncoded
    @POST("Cartapp/add")
    Observable<BaseModel> addShopCart2(@FieldMap WeakHashMap<String, Object> map);

    @FormUrlEncoded
    @POST("product/getStockInfo")
    Observable<BaseModel<String>> getStockInfo(@FieldMap WeakHashMap<String, Object> map);

    /**
     * All order fields come from the caller's map. The created order is bound to CreateOrderBean.
     */
    @FormUrlEncoded
    @POST("Order/create")
    Observable<BaseModel<CreateOrderBean>> createOrder(@FieldMap WeakHashMap<String, Object> map);

    @FormUrlEncoded
    @POST("user/register")
    Observable<BaseModel<RegisterBean>> register(@FieldMap WeakHashMap<String, String> map);

    @FormUrlEncoded
    @POST("Home/sendMsg")
    Observable<BaseModel<CodeBean>> sendCode(@FieldMap WeakHashMap<String, Object> map);



    /**
     * A form POST even though it only reads a list. Its fields come entirely from the map.
     */
    @FormUrlEncoded
    @POST("product/myProCollect")
    Observable<BaseModel<List<CollectProductBean>>> getProductCollect(@FieldMap WeakHashMap<String, String> map);

    /**
     * Deletes through a GET. The int goes into the query string as id, so 7 yields ?id=7 appended
     * to the path.
     */
    @GET("Cartapp/rm")
    Observable<BaseModel<String>> deleteShopCartProduct(@Query("id") int cartId);

    @FormUrlEncoded
    @POST("cartapp/editProductCount")
    Observable<BaseModel<String>> editProductCount(@FieldMap WeakHashMap<String, Object> map);

    /**
     * Despite the get prefix, this posts to setDefault and binds only a String payload.
     */
    @FormUrlEncoded
    @POST("UserAddress/setDefault")
    Observable<BaseModel<String>> getAddressDefault(@FieldMap WeakHashMap<String, Object> map);

    @FormUrlEncoded
    @POST("UserAddress/rm")
    Observable<BaseModel<String>> getAddressDelete(@FieldMap WeakHashMap<String, Object> map);

    /**
     * Returns the cart grouped per entry as ShopCardBeanWithName objects. The map carries the
     * request fields.
     */
    @FormUrlEncoded
    @POST("Cartapp/all")
    Observable<BaseModel<List<ShopCardBeanWithName>>> getShopCartList(@FieldMap WeakHashMap<String, Object> map);

    @FormUrlEncoded
    @POST("UserAddress/add")
    Observable<BaseModel<ShopAddressBean>> addShopAddress(@FieldMap WeakHashMap<String, String> map);

    /**
     * Takes no parameters, unlike the other address calls, which post a map or a u_id.
     */
    @GET("UserAddress/getDefault")
    Observable<BaseModel<ShopAddressBean>> getDefaultAddress();

    /**
     * Sends u_id in the query of a GET and binds the result to IntegralBean.
     */
    @GET("Member/sign")
    Observable<BaseModel<IntegralBean>> daySign(@Query("u_id") int uId);

    /**
     * weboLogin, weChatLogin and qqLogin share one shape: a string map posted as form fields and a
     * UserBean result. Only the path differs.
     */
    @FormUrlEncoded
    @POST("user/weibologin")
    Observable<BaseModel<UserBean>> weboLogin(@FieldMap WeakHashMap<String, String> map);

    @FormUrlEncoded
    @POST("user/wxlogin")
    Observable<BaseModel<UserBean>> weChatLogin(@FieldMap WeakHashMap<String, String> map);

    @FormUrlEncoded
    @POST("user/qqlogin")
    Observable<BaseModel<UserBean>> qqLogin(@FieldMap WeakHashMap<String, String> map);

    @FormUrlEncoded
    @POST("user/finddata")
    Observable<BaseModel<String>> modifyInfo(@FieldMap WeakHashMap<String, String> map);

    @FormUrlEncoded
    @POST("Member/addBankCard")
    Observable<BaseModel<Object>> addBankCard(@Field("u_id") int uId, @Field("cardno") String card,
                                              @Field("bank_name") String bank_name, @Field("sub_branch") String sub_branch,
                                              @Field("username") String username, @Field("id_no") String id_no);

    @GET("Member/getBankCard")
    Observable<BaseModel<List<BankCardBean>>> getBankCard(@Query("u_id") int uId);

    /**
     * Binds the payload to a raw List, so its elements are not mapped to any bean class.
     */
    @FormUrlEncoded
    @POST("Member/cancelBankcard")
    Observable<BaseModel<List>> unBandBakCard(@Field("id") int id);

    @FormUrlEncoded
    @POST("user/applyMedal")
    Observable<BaseModel<String>> applyMedal(@Field("u_id") int uId, @Field("m_id") int m_id);

    /**
     * Posts the field as uid, not u_id as most user calls do. Form names are matched exactly.
     */
    @FormUrlEncoded
    @POST("user/userMedal")
    Observable<BaseModel<List<MedalBean>>> userMedal(@Field("uid") int uid);

    @FormUrlEncoded
    @POST("user/bandShop")
    Observable<BaseModel<Object>> bandShop(@Field("code") String code);

    @FormUrlEncoded
    @POST("user/isBandShop")
    Observable<BaseModel<BandShopBean>> isBandShop(@Field("u_id") int uId);


    /**
     * Paging is passed explicitly. Query parameters are appended in parameter order, so num=20 and
     * page=2 produce ?u_id=…&num=20&page=2.
     */
    @GET("Member/getUserIntegralList")
    Observable<BaseModel<List<JifenRecordListBean>>> getJifenRecord(@Query("u_id") int uId,
                                                         @Query("num") int num,
                                                         @Query("page") int page);

    @FormUrlEncoded
    @POST("coupon/integralshop")
    Observable<BaseModel<List<IntegralShopBean>>> integralshop(@Field("u_id") int uId);

    @FormUrlEncoded
    @POST("useraddress/getRegion")
    Observable<BaseModel<List<RegionBean>>> getRegion(@FieldMap WeakHashMap<String, Object> map);

    @FormUrlEncoded
    @POST("UserAddress/update")
    Observable<BaseModel<String>> getUpateAddress(@FieldMap WeakHashMap<String, Object> map);

    @FormUrlEncoded
    @POST("coupon/buycoupon")
    Observable<BaseModel<String>> buycoupon(@Field("id") int id);

    @FormUrlEncoded
    @POST("Coupon/index")
    Observable<BaseModel<List<CouponListBean>>> getCouponList(@FieldMap WeakHashMap<String, String> map);

    @FormUrlEncoded
    @POST("coupon/getCouponLog")
    Observable<BaseModel<List<CouponHistoryBean>>> getCouponLog(@FieldMap WeakHashMap<String, String> map);

    /**
     * Adding and cancelling a collect use separate paths with the same map shape. The map alone
     * decides which item is meant.
     */
    @FormUrlEncoded
    @POST("Comment/addCollect")
    Observable<BaseModel<String>> getAddCollect(@FieldMap WeakHashMap<String, String> map);

    @FormUrlEncoded
    @POST("Comment/cancelCollect")
    Observable<BaseModel<String>> getCancelCollect(@FieldMap WeakHashMap<String, String> map);

    /**
     * getMyCreation reads user/getMyWorks, while getMyWorks below reads user/getMyTrends. Match
     * these calls by path, not by method name.
     */
    @FormUrlEncoded
    @POST("user/getMyWorks")
    Observable<BaseModel<List<HomeBean>>> getMyCreation(@FieldMap WeakHashMap<String, Object> map);

    @FormUrlEncoded
    @POST("user/getMyTrends")
    Observable<BaseModel<List<DynamicBean>>> getMyWorks(@FieldMap WeakHashMap<String, Object> map);

    /**
     * Shares its path with getCommList. This form sends only works_id, while getCommList sends
     * whatever fields the caller's map holds.
     */
    @FormUrlEncoded
    @POST("Release/detailWorks")
    Observable<BaseModel<CreationDetailsBean>> getCreationDetails(@Field("works_id") int works_id);

    @FormUrlEncoded
    @POST("Release/detailWorks")
    Observable<BaseModel<CreationDetailsBean>> getCommList(@FieldMap WeakHashMap<String, String> map);

    @FormUrlEncoded
    @POST("Release/addTrends")
    Observable<BaseModel<String>> releaseDynamic(@FieldMap WeakHashMap<String, String> map);

    @FormUrlEncoded
    @POST("Home/trendsALL")
    Observable<BaseModel<List<DynamicBean>>> getDynamicList(@FieldMap WeakHashMap<String, Object> map);

    /**
     * Shares its path with getDynamicPage. This form sends only trends_id, while the map form lets
     * callers supply their own fields.
     */
    @FormUrlEncoded
    @POST("Release/detailTrends")
    Observable<BaseModel<DynamicDetailsBean>> getDynamicDetails(@Field("trends_id") int trends_id);

    @FormUrlEncoded
    @POST("Release/detailTrends")
    Observable<BaseModel<DynamicDetailsBean>> getDynamicPage(@FieldMap WeakHashMap<String, Object> map);

    @FormUrlEncoded
    @POST("Comment/addSupport")
    Observable<BaseModel<String>> addSupport(@FieldMap WeakHashMap<String, String> map);

    @FormUrlEncoded
    @POST("Comment/cancelSupport")
    Observable<BaseModel<String>> cancelSupport(@FieldMap WeakHashMap<String, String> map);

    /**
     * Unlike addComment, which binds a String, this binds the response to CommentToBean.
     */
    @FormUrlEncoded
    @POST("Reply/addReply")
    Observable<BaseModel<CommentToBean>> addReply(@FieldMap WeakHashMap<String, String> map);

    @FormUrlEncoded
    @POST("Comment/addComment")
    Observable<BaseModel<String>> addComment(@FieldMap WeakHashMap<String, String> map);

    @FormUrlEncoded
    @POST("Comment/lookComment")
    Observable<BaseModel<List<MsgCommentListBean>>> getMsgCommentList(@FieldMap WeakHashMap<String, String> map);

    @FormUrlEncoded
    @POST("Comment/lookCollect")
    Observable<BaseModel<List<MsgCollectListBean>>> getMsgCollectList(@FieldMap WeakHashMap<String, String> map);

    @FormUrlEncoded
    @POST("Comment/lookSupport")
    Observable<BaseModel<List<MsgSupportListBean>>> getMsgSupportList(@FieldMap WeakHashMap<String, String> map);

    /**
     * One of four calls under the message-centre paths. Each posts a string map, and this one
     * returns counts as IsReadNumBean items.
     */
    @FormUrlEncoded
    @POST("comment/isRead")
    Observable<BaseModel<List<IsReadNumBean>>> getIsReadNum(@FieldMap WeakHashMap<String, String> map);

    @FormUrlEncoded
    @POST("User/wallet")
    Observable<BaseModel<BalanceBean>> getBalance(@FieldMap WeakHashMap<String, Object> map);

    /**
     * Top-up through WeChat binds WechatBean. The Alipay counterpart, getAlipayMoney, binds only a
     * String.
     */
    @FormUrlEncoded
    @POST("payment/wechat_money")
    Observable<BaseModel<WechatBean>> getWechatMoney(@FieldMap WeakHashMap<String, Object> map);

    @FormUrlEncoded
    @POST("user/wallet_log")
    Observable<BaseModel<List<WalletRecordBean>>> getWalletRecordList(@FieldMap WeakHashMap<String, Object> map);

    @FormUrlEncoded
    @POST("Comment/myCollect")
    Observable<BaseModel<List<MyListBean>>> getMyLikeList(@FieldMap WeakHashMap<String, String> map);

    /**
     * getMoney posts to add_draw, and getMoneyList reads the matching get_draw list.
     */
    @FormUrlEncoded
    @POST("user/add_draw")
    Observable<BaseModel<String>> getMoney(@FieldMap WeakHashMap<String, Object> map);

    @FormUrlEncoded
    @POST("user/get_draw")
    Observable<BaseModel<List<MoneyListBean>>> getMoneyList(@FieldMap WeakHashMap<String, Object> map);

    @FormUrlEncoded
    @POST("order/userorder")
    Observable<BaseModel<List<OrderListBean>>> getOrderList(@FieldMap WeakHashMap<String, String> map);

    /**
     * Sends only u_id as a form field.
     */
    @FormUrlEncoded
    @POST("user/cancelAccount")
    Observable<BaseModel<String>> cancelAccount(@Field("u_id") int uId);

    @FormUrlEncoded
    @POST("coupon/getOrderCoupon")
    Observable<BaseModel<List<CouponListBean>>> getOrderCoupon(@FieldMap WeakHashMap<String, String> map);

    /**
     * money is a String, so its text is form-encoded as given, for example "100.50" stays "100.50"
     * with no numeric formatting applied.
     */
    @FormUrlEncoded
    @POST("user/get_draw_info")
    Observable<BaseModel<RateBean>> getDrawInfo(@Field("u_id") int uId, @Field("money") String money);

    @FormUrlEncoded
    @POST("Fans/user_fans")
    Observable<BaseModel<List<MyFocusOrFansBean>>> getAttentionOrFansList(@FieldMap WeakHashMap<String, String> map);

    /**
     * user_id is a String here, while most calls take an int u_id.
     */
    @FormUrlEncoded
    @POST("home/user_info")
    Observable<BaseModel<UserInfoBean>> getUserInfo(@Field("user_id") String user_id);

    @FormUrlEncoded
    @POST("Release/deleteTrends")
    Observable<BaseModel<String>> getDeleteTrends(@FieldMap WeakHashMap<String, String> map);

    @FormUrlEncoded
    @POST("payment/query")
    Observable<BaseModel<OrderDetailsBean>> getPayOrder(@FieldMap WeakHashMap<String, String> map);

    @FormUrlEncoded
    @POST("user/customer")
    Observable<BaseModel<String>> getPhone(@FieldMap WeakHashMap<String, Object> map);

    @FormUrlEncoded
    @POST("Home/worksALL")
    Observable<BaseModel<List<HomeBean>>> getHomeList(@FieldMap WeakHashMap<String, Object> map);

    @FormUrlEncoded
    @POST("express/query")
    Observable<BaseModel<List<ExpressBean>>> getExpressList(@FieldMap WeakHashMap<String, String> map);

    /**
     * Both order payments post the order id as oid. WeChat binds the result to WxBean, while
     * alipayPay below binds a String.
     */
    @FormUrlEncoded
    @POST("payment/wechat_pay")
    Observable<BaseModel<WxBean>> wechatPay(@Field("oid") String oid);

    @FormUrlEncoded
    @POST("alipay/doPay")
    Observable<BaseModel<String>> alipayPay(@Field("oid") String oid);

    @FormUrlEncoded
    @POST("alipay/alipay_money")
    Observable<BaseModel<String>> getAlipayMoney(@FieldMap WeakHashMap<String, Object> map);

    /**
     * Cancel sends only oid, while OrderConfirm below sends a whole map.
     */
    @FormUrlEncoded
    @POST("order/cancel")
    Observable<BaseModel<String>> OrderCancel(@Field("oid") String oid);

    @FormUrlEncoded
    @POST("order/confirm")
    Observable<BaseModel<String>> OrderConfirm(@FieldMap WeakHashMap<String, Object> map);

    @FormUrlEncoded
    @POST("user/loginpwd")
    Observable<BaseModel<UserBean>> pwdLogin(@FieldMap WeakHashMap<String, String> map);

    @FormUrlEncoded
    @POST("user/findpwd")
    Observable<BaseModel<String>> modifyPwd(@FieldMap WeakHashMap<String, String> map);

    @GET("Banners/videoBanner")
    Observable<BaseModel<List<MallBannerBean>>> getVideoBanners();

    /**
     * u_id is a String here. A null argument would be dropped from the body by Retrofit, leaving
     * the form empty.
     */
    @FormUrlEncoded
    @POST("useraddress/all")
    Observable<BaseModel<List<AddresListBean>>> getAddressList(@Field("u_id") String u_id);

    @FormUrlEncoded
    @POST("order/getOrderInfo")
    Observable<BaseModel<Order_DetailsBean>> getOrderInfo(@FieldMap WeakHashMap<String, Object> map);

    /**
     * A GET with u_id in the query, whose payload is a plain String.
     */
    @GET("Comment/isApplyShop")
    Observable<BaseModel<String>> isApplyShop(@Query("u_id") int u_id);

    @FormUrlEncoded
    @POST("Member/getMyShopProduct")
    Observable<BaseModel<List<MyProductBean>>> getMyShopProduct(@Field("u_id") int u_id);

    @FormUrlEncoded
    @POST("user/cancelShop")
    Observable<BaseModel<Object>> cancelShop(@Field("u_id") int u_id);

    /**
     * Takes any Map rather than a WeakHashMap. Retrofit only iterates the entries, and a null
     * value makes it throw before sending.
     */
    @FormUrlEncoded
    @POST("Product/collectionStatus")
    Observable<BaseModel<String>> collection(@FieldMap Map<String, String> maps);

    @FormUrlEncoded
    @POST("Release/deleteWorks")
    Observable<BaseModel<String>> deleteWorks(@Field("works_id") int works_id);

    @FormUrlEncoded
    @POST("user/blacklist")
    Observable<BaseModel<List<BlackBean>>> getBlacklist(@Field("u_id") int uid);

    @FormUrlEncoded
    @POST("user/moveblack")
    Observable<BaseModel<String>> moveblack(@FieldMap WeakHashMap<String, String> map);

    @FormUrlEncoded
    @POST("user/addblack")
    Observable<BaseModel<String>> addblack(@FieldMap WeakHashMap<String, String> map);

    /**
     * Binds a single SysMsgBean object rather than a list.
     */
    @FormUrlEncoded
    @POST("sys_message/list")
    Observable<BaseModel<SysMsgBean>> getSysMsgList(@FieldMap WeakHashMap<String, String> map);

    @FormUrlEncoded
    @POST("sys_message/info")
    Observable<BaseModel<String>> sysMsgInfo(@FieldMap WeakHashMap<String, String> map);

    @FormUrlEncoded
    @POST("user/createGroup")
    Observable<BaseModel<String>> createGroup(@FieldMap WeakHashMap<String, String> map);

    /**
     * Posts u_id and returns the groups as FocusGroupBean items.
     */
    @FormUrlEncoded
    @POST("user/getUserGroup")
    Observable<BaseModel<List<FocusGroupBean>>> getFocusGroupList(@Field("u_id") int uid);


    /**
     * The version check is driven entirely by the map the caller posts.
     */
    @FormUrlEncoded
    @POST("user/androidcheckversion")
    Observable<BaseModel<VersionBean>> getVersion(@FieldMap WeakHashMap<String, Object> map);


    //发现人
    @FormUrlEncoded
    @POST("home/recommendeduser")
    Observable<BaseModel<List<FindRecommendUserBean>>> getFindRecommendUserList(@Field("uid") int uid);

    /**
     * 上传文件
     */
    @POST("upload/uploadImages")
    @Multipart
    Observable<BaseModel<List<FileBean>>> uploadImage(@Part List<MultipartBody.Part> multipartBody);

    @POST("upload/uploadVideo")
    @Multipart
    Observable<BaseModel<String>> uploadVideo(@Part MultipartBody.Part part);

    @FormUrlEncoded
    @POST("Release/addWorks")
    Observable<BaseModel<String>> releaseCreation(@FieldMap WeakHashMap<String, String> map);

    /**
     * A POST with no body annotations, so Retrofit sends an empty request body.
     */
    @POST("release/getWorksCategory")
    Observable<BaseModel<List<CatogeryBean>>> getWorksCategory();

    /**
     * Two fixed fields are sent. label_name is form-encoded, so spaces and non-ASCII text are
     * percent-encoded.
     */
    @FormUrlEncoded
    @POST("Release/addLabel")
    Observable<BaseModel<String>> addLabel(@Field("u_id") int u_id,
                                           @Field("label_name")  String label_name);

    @FormUrlEncoded
    @POST("Release/getWorksLabel")
    Observable<BaseModel<List<LabelBean>>> getWorkLabel(@Field("u_id") int u_id);

    /**
     * The user search sends the caller's map as form fields.
     */
    @FormUrlEncoded
    @POST("user/userlist")
    Observable<BaseModel<List<SearchUserListBean>>> searchUser(@FieldMap WeakHashMap<String, Object> map);

    /**
     * Like getWorksCategory, this POST has no body annotations and so sends an empty body.
     */
    @POST("user/first")
    Observable<BaseModel<SplashBean>> getSplash();

    @Streaming
    @GET
    Observable<ResponseBody> download(@Url String apkLink);

}
