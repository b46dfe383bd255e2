/*
 * Declares the app's HTTP endpoints for Retrofit, and every method returns an Rx Observable of
 * HttpResult that wraps the parsed payload. Each path is VERSION joined to a relative path, and
 * all requests go through the shared OkHttpClient. That client adds the yuid, Authorization,
 * version, app_name and imei headers, stores any Authorization header the reply returns, and turns
 * any status other than 200 into an ApiException. Callers usually subscribe with an ApiSubscriber,
 * which passes results and errors on to a SubscriberOnNextListener. GET methods send @Query
 * parameters; POST methods send form fields, or multipart parts for uploads.
 */
package com.telvenor.ylyh.net;

import com.telvenor.ylyh.entity.Code;
import com.telvenor.ylyh.entity.DataFeed;
import com.telvenor.ylyh.entity.HomeData;
import com.telvenor.ylyh.entity.HotWord;
import com.telvenor.ylyh.entity.VipStatus;
import com.telvenor.ylyh.entity.credits.CheckInBrief;
import com.telvenor.ylyh.entity.credits.CheckInResult;
import com.telvenor.ylyh.entity.credits.Credits;
import com.telvenor.ylyh.entity.credits.CreditsLog;
import com.telvenor.ylyh.entity.credits.NewCredits;
import com.telvenor.ylyh.entity.credits.Rewards;
import com.telvenor.ylyh.entity.feedback.FeedbackRoot;
import com.telvenor.ylyh.entity.goods.DemandData;
import com.telvenor.ylyh.entity.goods.ShopData;
import com.telvenor.ylyh.entity.skill.Skill;
import com.telvenor.ylyh.entity.skill.SkillDetail;
import com.telvenor.ylyh.entity.user.UserProfile;
import com.telvenor.ylyh.mall.entity.HomeBean;
import com.telvenor.ylyh.util.SyncManager;
import com.telvenor.ylyh.mall.entity.YZToken;
import com.telvenor.ylyh.entity.comment.CommentBean;
import com.telvenor.ylyh.entity.comment.CommentRoot;
import com.telvenor.ylyh.mall.entity.goods.CouponBean;
import com.telvenor.ylyh.entity.goods.GoodsBuyResult;
import com.telvenor.ylyh.mall.entity.goods.GoodsClassifyRoot;
import com.telvenor.ylyh.mall.entity.goods.GoodsComment;
import com.telvenor.ylyh.entity.goods.GoodsCommentRoot;
import com.telvenor.ylyh.entity.goods.GoodsDetailBean;
import com.telvenor.ylyh.mall.entity.message.MessageBean;
import com.telvenor.ylyh.mall.entity.goods.RecommendGoodsBean;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * Retrofit builds the implementation from these annotations, so an endpoint is changed by editing
 * its path or parameter annotations, not by writing code. The paths have no leading slash, so they
 * are resolved under the base url's own path, and Retrofit requires that base url to end in "/".
 */
public interface ApiService {
    /**
     * Compile-time constant so it can be joined into the annotation paths: "7.0.0" +
     * "/hfmall/list/" gives "7.0.0/hfmall/list/". Changing it moves every versioned endpoint at
     * once. The "version" header in HttpClientHelper is a separate literal and has to be changed
     * with it.
     */
    String VERSION = "7.0.0";

    //首页发现数据
    @GET(VERSION + "/home/get_article/")
    Observable<HttpResult<HomeBean>> getHomeData(@QueryMap Map<String, String> params);

    //TAG数据列表
    @GET(VERSION + "/tag/list")
    Observable<HttpResult<List<DataFeed>>> getTagData(@Query("title") String tagName, @Query("start") String p);

    //请求提交收藏
    @FormUrlEncoded
    @POST(VERSION + "/favorites/")
    Observable<HttpResult<List<DataFeed>>> postFavorite(@Field("server_id") String serverId, @Field("cate") int cate, @Field("is_mark") int isMark);


    //   商城   //
    @FormUrlEncoded
    @POST("statistics")
    Observable<HttpResult<Object>> postEventData(@Field("data") String params);

    //获取商品列表
    @GET(VERSION + "/hfmall/list/")
    Observable<HttpResult<List<DataFeed>>> getGoodsList(
            @Query("uid") String uid,
            @Query("type_id") String typeId,
            @Query("sort") int sort,
            @Query("p") int p,
            @Query("cate_id") String cateId,
            @Query("symptom_id") String symptomId);

    //获取推荐商品
    @GET(VERSION + "/hfmall/list/recommend/")
    Observable<HttpResult<RecommendGoodsBean>> getRecommendGoodsData(
            @Query("type_id") String typeId);

    //获取商品分类列表
    @GET(VERSION + "/hfmall/list/classify/")
    Observable<HttpResult<GoodsClassifyRoot>> getGoodsClassify();

    //获取商品搜索列表
    @GET(VERSION + "/hfmall/search/")
    Observable<HttpResult<List<DataFeed>>> getGoodsSearchData(
            @Query("uid") String uid,
            @Query("k") String title,
            @Query("p") int p);

    //获取商品细节数据
    @GET(VERSION + "/hfmall/shangpin/detail/")
    Observable<HttpResult<GoodsDetailBean>> getGoodsDetailData(
            @Query("id") String goodsId,
            @Query("uid") String uid);

    //获取商品评论列表
    @GET(VERSION + "/order/comment")
    Observable<HttpResult<GoodsCommentRoot>> getGoodsCommentData(
            @Query("id") String goodsId,
            @Query("type") int type,
            @Query("p") int p);

    //获取订单的商品评论列表
    @GET(VERSION + "/order/comment_list")
    Observable<HttpResult<List<GoodsComment>>> getGoodsComment(
            @Query("order_id") String orderId);

    //获取新用户优惠券
    @GET(VERSION + "/coupon/new_user/")
    Observable<HttpResult<CouponBean>> getCouponData();


    //获取新消息
    @GET(VERSION + "/support/message/unread/")
    Observable<HttpResult<MessageBean>> getNotice();

    //有赞Token
    @GET(VERSION + "/user/yzlogin")
    Observable<HttpResult<YZToken>> getYouzanToken();

    //获取更多的搜索食物列表接口
    @GET(VERSION + "/eat/more/")
    Observable<HttpResult<List<DataFeed>>> getEatMore(
            @Query("uid") String uid,
            @Query("type_id") String typeId,
            @Query("group_id") String groupId,
            @Query("p") int p);


    //获取食物搜索列表
    @GET(VERSION + "/eat/search/")
    Observable<HttpResult<List<DataFeed>>> getEatSearchData(
            @Query("uid") String uid,
            @Query("k") String title,
            @Query("p") int p);

    //获取食物详情的更多食谱
    @GET(VERSION + "/cookroom/getrecipe/")
    Observable<HttpResult<List<DataFeed>>> getFoodDetailMore(
            @Query("id") String id,
            @Query("uid") String uid,
            @Query("p") int p,
            @Query("cate") int cate);

    // ---------- 通用接口 -------------//
    //评论
    @FormUrlEncoded
    @POST(VERSION + "/comment/")
    Observable<HttpResult<CommentBean>> postComment(
            @Field("server_id") String id,
            @Field("cate") int cate,
            @Field("comment_id") int replyId,
            @Field("content") String content);

    //给评论点赞
    @FormUrlEncoded
    @POST(VERSION + "/comment/zan/")
    Observable<HttpResult<Object>> postCommentZan(@Field("comment_id") String commentId, @Field("is_zan") int isZan);

    //评论列表
    @GET(VERSION + "/comment/list")
    Observable<HttpResult<CommentRoot>> getCommentList(@Query("server_id") String server_id,
                                                       @Query("cate") int cate,
                                                       @Query("p") int p,
                                                       @Query("is_get") int isGet,
                                                       @Query("sort") int sort);

    //发送商品的预拍单
    @FormUrlEncoded
    @POST(VERSION + "/hfmall/order/")
    Observable<HttpResult<Object>> postOrder(
            @Field("tid_text") String tid_text,
            @Field("item_id") String itemId,
            @Field("book_key") String bookKey);

    //提交商品评论
    @Multipart
    @POST(VERSION + "/order/comment")
    Observable<HttpResult<CouponBean>> postGoodsComment(
            @Part("comment_id") String commentId,
            @Part("order_id") String orderId,
            @Part("goods_id") String goodsId,
            @Part("content") String content,
            @Part("tag_ids") String tagIds,
            @PartMap Map<String, RequestBody> params);



    //点击购买
    @FormUrlEncoded
    @POST(VERSION + "/hfmall/cart/buynow/")
    Observable<HttpResult<GoodsBuyResult>> getGoodsBuyResult(
            @FieldMap Map<String, String> params);

    //添加到购物车
    @FormUrlEncoded
    @POST(VERSION + "/hfmall/cart/join_cart/")
    Observable<HttpResult<GoodsBuyResult>> addCart(
            @FieldMap Map<String, String> params);

    //   账户   //
    @FormUrlEncoded
    @POST(VERSION + "/user/code/")
    Observable<HttpResult<Code>> sendCode(@FieldMap Map<String, String> params);

    /**
     * The caller builds the whole form in the map, and each entry becomes one field. Retrofit
     * rejects a map that holds a null key or a null value, so callers must leave out empty entries
     * rather than put null in them.
     */
    @FormUrlEncoded
    @POST(VERSION + "/user/register/")
    Observable<HttpResult<UserProfile>> register(@FieldMap Map<String, String> params);

    /**
     * Login gets no special handling here: when the reply carries an Authorization header, the
     * shared interceptor saves it as the session, and later requests then send that token.
     */
    @FormUrlEncoded
    @POST(VERSION + "/user/login/")
    Observable<HttpResult<UserProfile>> login(@FieldMap Map<String, String> params);

    /**
     * Like login and register, the reply is a full UserProfile, so the caller can replace its
     * stored user with the result.
     */
    @FormUrlEncoded
    @POST(VERSION + "/user/reset_password/")
    Observable<HttpResult<UserProfile>> resetPassword(@FieldMap Map<String, String> params);

    /**
     * Form fields come from the caller's map, in the same way as the phone login.
     */
    @FormUrlEncoded
    @POST(VERSION + "/user/wx_login/")
    Observable<HttpResult<UserProfile>> wxLogin(@FieldMap Map<String, String> params);

    /**
     * Sends the device id as a form field. The interceptor also sends its own imei header with
     * every request, separately from this field.
     */
    @FormUrlEncoded
    @POST(VERSION + "/user/visitor/")
    Observable<HttpResult<UserProfile>> visitorLogin(@Field("imei") String imei);

    /**
     * Binding needs an existing session: the Authorization and yuid headers added by the
     * interceptor tell the server which account to bind to.
     */
    @FormUrlEncoded
    @POST(VERSION + "/user/bind_phone/")
    Observable<HttpResult<UserProfile>> bindPhone(@FieldMap Map<String, String> params);

    /**
     * Same flow as bindPhone. The map carries the WeChat fields, and the reply is the updated
     * profile.
     */
    @FormUrlEncoded
    @POST(VERSION + "/user/bind_wx/")
    Observable<HttpResult<UserProfile>> bindWechat(@FieldMap Map<String, String> params);

    /**
     * Only the fields placed in the map are sent, and the reply is the full profile after the
     * change.
     */
    @FormUrlEncoded
    @POST(VERSION + "/user/profile/")
    Observable<HttpResult<UserProfile>> updateProfile(@FieldMap Map<String, String> params);

    /**
     * Multipart upload: each map key becomes a part name, and each RequestBody carries its own
     * media type, which the caller must set.
     */
    @Multipart
    @POST(VERSION + "/user/avatar/")
    Observable<HttpResult<UserProfile>> uploadAvatar(@PartMap Map<String, RequestBody> params);

    /**
     * Unlike the other account calls, the payload comes back as a plain String, not a parsed
     * entity.
     */
    @FormUrlEncoded
    @POST(VERSION + "/user/import/")
    Observable<HttpResult<String>> importData(@FieldMap Map<String, String> params);

    /**
     * Takes no parameters: the server knows the user only from the yuid and Authorization headers
     * that the interceptor adds.
     */
    @GET(VERSION + "/user/vip/")
    Observable<HttpResult<VipStatus>> getVipStatus();

    //   积分   //
    @GET(VERSION + "/credits/")
    Observable<HttpResult<Credits>> getCredits();

    /**
     * Pages through the log with p. How pages are numbered is up to the server, so callers must
     * keep the same base throughout.
     */
    @GET(VERSION + "/credits/log/")
    Observable<HttpResult<List<CreditsLog>>> getCreditsLogs(@Query("p") int p);

    /**
     * Paged like getCreditsLogs. The id of each reward is what exchangeReward expects.
     */
    @GET(VERSION + "/credits/rewards/")
    Observable<HttpResult<List<Rewards>>> getRewards(@Query("p") int p);

    /**
     * Sends a single reward id, and the reply is the balance after the exchange as NewCredits.
     */
    @FormUrlEncoded
    @POST(VERSION + "/credits/exchange/")
    Observable<HttpResult<NewCredits>> exchangeReward(@Field("id") String id);

    /**
     * The credits amount is sent as text, and the reply is a UserProfile, so the caller can
     * refresh its stored user from it.
     */
    @FormUrlEncoded
    @POST(VERSION + "/credits/privacy/")
    Observable<HttpResult<UserProfile>> exchangePrivacy(@Field("credits") String credits);

    //   技能   //
    @GET(VERSION + "/skill/mine/")
    Observable<HttpResult<List<Skill>>> getMySkills();

    /**
     * A null skillId is not sent as the text null: Retrofit leaves out a query parameter whose
     * value is null, so the request then has no skill_id.
     */
    @GET(VERSION + "/skill/detail/")
    Observable<HttpResult<SkillDetail>> getSkillDetail(@Query("skill_id") String skillId);

    /**
     * Uses the same skill_id query as getSkillDetail, but returns only the check-in summary.
     */
    @GET(VERSION + "/skill/checkin_brief/")
    Observable<HttpResult<CheckInBrief>> getCheckInBrief(@Query("skill_id") String skillId);

    /**
     * Check-in is a form POST, and its CheckInResult type is the same one commitFeedback returns.
     */
    @FormUrlEncoded
    @POST(VERSION + "/skill/checkin/")
    Observable<HttpResult<CheckInResult>> checkInSkill(@Field("skill_id") String skillId);

    /**
     * The reply is typed as Object, so Gson gives back generic maps or lists. Callers should rely
     * only on success or error, not on the payload's shape.
     */
    @FormUrlEncoded
    @POST(VERSION + "/skill/buy/")
    Observable<HttpResult<Object>> buySkill(@Field("skill_id") String skillId);

    /**
     * Time goes as text and status as an int, each in its own form field, all three in one
     * request.
     */
    @FormUrlEncoded
    @POST(VERSION + "/skill/reminder/")
    Observable<HttpResult<Object>> setReminder(@Field("skill_id") String skillId, @Field("time") String time, @Field("status") int status);

    //   首页   //
    @GET(VERSION + "/home/")
    Observable<HttpResult<HomeData>> getTodayData(@Query("period") int period, @Query("date") int date);

    /**
     * Shares the path /feedback/ with commitFeedback, and only the HTTP method (GET here, POST
     * there) tells them apart.
     */
    @GET(VERSION + "/feedback/")
    Observable<HttpResult<FeedbackRoot>> getFeedback();

    /**
     * All answers travel as one serialized string in the answers field, so the caller does the
     * encoding.
     */
    @FormUrlEncoded
    @POST(VERSION + "/feedback/")
    Observable<HttpResult<CheckInResult>> commitFeedback(@Field("answers") String answers);

    //   健康愿望   //
    @GET(VERSION + "/demand/")
    Observable<HttpResult<DemandData>> getDemand();

    /**
     * Posts to the same path that getDemand reads from. The demands go as one string in the data
     * field, which the caller must serialize.
     */
    @FormUrlEncoded
    @POST(VERSION + "/demand/")
    Observable<HttpResult<Object>> saveDemands(@Field("data") String data);

    //   商城首页   //
    @GET(VERSION + "/hfmall/shop/")
    Observable<HttpResult<ShopData>> getShopData();

    /**
     * Takes no parameters and returns a plain list of HotWord entries.
     */
    @GET(VERSION + "/hfmall/hotwords/")
    Observable<HttpResult<List<HotWord>>> getHotWords();

    //   记录同步   //
    @FormUrlEncoded
    @POST(VERSION + "/record/upload/")
    Observable<HttpResult<Object>> uploadRecords(@Field("data") String data);

    /**
     * Pairs with uploadRecords: that call posts a serialized string, while this one has Gson parse
     * the reply straight into SyncManager.Records.
     */
    @GET(VERSION + "/record/download/")
    Observable<HttpResult<SyncManager.Records>> downloadRecords();


}
