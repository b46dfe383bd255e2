/*
 * Wraps one shared Retrofit ApiService in a singleton whose methods each turn a request into an
 * RxJava Observable and hand it to execute. For most calls the response HttpResult is first mapped
 * through ApiResultFunc, so the observer's onNext gets only the data and any result code outside
 * 200000-200999 reaches onError as an ApiException. The account calls (sendCode through
 * exchangePrivacy) skip that mapping and deliver the whole HttpResult. Every call runs its request
 * off the main thread and reports back on the Android main thread. Callers reach the methods
 * through getInstance, while the ApiService field and execute are static and shared.
 */
package com.telvenor.ylyh.net.api;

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
import com.telvenor.ylyh.net.HttpResult;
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
import com.telvenor.ylyh.net.ApiService;
import com.telvenor.ylyh.net.ServerConfig;
import com.telvenor.ylyh.net.retrofit.ApiException;
import com.telvenor.ylyh.net.retrofit.ApiException1;
import com.telvenor.ylyh.net.retrofit.RetrofitHelper;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Extends RetrofitHelper, whose createRetrofit builds the Retrofit instance behind the static api
 * field, so that field exists once ApiClient is initialized, before any instance is created.
 */
public class ApiClient extends RetrofitHelper{
    /**
     * Turns an HttpResult into its data, or throws an ApiException carrying the whole result when
     * the code is outside the success range.
     */
    private class ApiResultFunc<T> implements Func1<HttpResult<T>, T> {
        /**
         * Used as the map function in each unwrapped call; when unwrap throws inside map, RxJava
         * passes the exception to the observer's onError instead of onNext.
         */
        @Override
        public T call(HttpResult<T> httpResult) {
            return unwrap(httpResult);
        }

        // Result codes 200000-200999 count as success.
        public T unwrap(HttpResult<T> httpResult) {
            // Integer division: 200404/1000 = 200 passes, 201000/1000 = 201 fails, and a bare 200
            // gives 0, so it fails too.
            if (httpResult.getCode()/1000 != 200) {
                // Carrying the whole HttpResult lets an onError handler read the server's code and
                // message, not just a generic failure.
                throw new ApiException(httpResult);
            }
            // On success the data is returned as given, with no further check, and becomes the
            // single value the observer's onNext receives.
            return httpResult.getData();
        }
    }


    /**
     * Same check as ApiResultFunc; only the exception type differs, ApiException1 instead of
     * ApiException.
     */
    private class ApiResultFunc1<T> implements Func1<HttpResult<T>, T> {
        @Override
        public T call(HttpResult<T> httpResult) {
            return unwrap(httpResult);
        }

        // Result codes 200000-200999 count as success.
        public T unwrap(HttpResult<T> httpResult) {
            if (httpResult.getCode()/1000 != 200) {
                // The range check matches ApiResultFunc exactly, so the two classes accept and
                // reject the same codes; an onError handler tells them apart only by exception
                // type.
                throw new ApiException1(httpResult);
            }
            return httpResult.getData();
        }
    }

    /**
     * The holder class is initialized on the first call, so the instance is created lazily and
     * once, with JVM class initialization guarding it.
     */
    public static ApiClient getInstance() {
        // Each call returns the same object; there is no per-caller state, because the service and
        // execute are static.
        return InstanceHolder.instance;
    }

    /**
     * Created once when ApiClient is initialized and shared by every caller; all fetch and post
     * methods send through it.
     */
    protected static final ApiService api = createRetrofit(ServerConfig.url("https://api.shop.example/v61/")).create(ApiService.class);

    /**
     * Every request method funnels through here, so the chain applied to each call and its
     * subscriber is set in one place.
     */
    public static <T> void execute(Observable<T> observable, Observer<T> subscriber) {
        // With two subscribeOn calls, the one nearest the source decides where the request runs,
        // so the network work happens on an io thread; observeOn then moves onNext, onError and
        // onCompleted to the Android main thread, so observers may touch views. The Subscription
        // from subscribe is not returned, so a caller cannot unsubscribe through this method.
        observable.subscribeOn(Schedulers.io())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * The params map goes to getHomeData unchanged; no keys are added here.
     */
    public void fetchHome(Map<String, String> params, Observer<HomeBean> subscriber) {
        // Each call wraps its response in a new ApiResultFunc, the same pattern every method below
        // uses.
        execute(api.getHomeData(params).map(new ApiResultFunc<>()), subscriber);
    }

    /**
     * All five values are passed positionally in the same order, so callers must follow
     * getCommentList's parameter order.
     */
    public void fetchCommentList(String objId, int type, int oid, int id, int page, Observer<CommentRoot> subscriber) {
        execute(api.getCommentList(objId, type, oid, id, page).map(new ApiResultFunc<>()), subscriber);
    }

    /**
     * Paging is by page number only; the page size is not set by this client.
     */
    public void fetchEatMore(String id, String code, String tag, int page, Observer<List<DataFeed>> subscriber) {
        execute(api.getEatMore(id, code, tag, page).map(new ApiResultFunc<>()), subscriber);
    }

    public void fetchEatSearch(String s, String tag, int page, Observer<List<DataFeed>> subscriber) {
        execute(api.getEatSearchData(s, tag, page).map(new ApiResultFunc<>()), subscriber);
    }

    /**
     * Unlike fetchEatMore, the caller sets both the page and the count per page.
     */
    public void fetchFoodDetailMore(String id, String code, int page, int count, Observer<List<DataFeed>> subscriber) {
        execute(api.getFoodDetailMore(id, code, page, count).map(new ApiResultFunc<>()), subscriber);
    }

    /**
     * The reply is a list of DataFeed rather than a single flag, so the observer receives whatever
     * feed items the server returns for the favorite change.
     */
    public void postFavorite(String id, int flag, int value, Observer<List<DataFeed>> subscriber) {
        execute(api.postFavorite(id, flag, value).map(new ApiResultFunc<>()), subscriber);
    }

    /**
     * The content is sent as the first argument to postComment, followed by oid, id and objId; the
     * reply is the created CommentBean.
     */
    public void postCommentReply(String content, int oid, int id, String objId, Observer<CommentBean> subscriber) {
        execute(api.postComment(content, oid, id, objId).map(new ApiResultFunc<>()), subscriber);
    }



    public void fetchGoodsClassify( Observer<GoodsClassifyRoot> subscriber) {
        execute(api.getGoodsClassify().map(new ApiResultFunc<>()), subscriber);
    }

    /**
     * The same six-argument getGoodsList backs the overload further down; here the last two slots,
     * which that overload fills with cateId and symptomId, are sent as null, and sortWay,
     * secondSort, m_code and count fill the first four.
     */
    public void fetchGoodsList(String sortWay,String secondSort,int m_code, int count, Observer<List<DataFeed>> subscriber) {
        execute(api.getGoodsList(sortWay,  secondSort,m_code, count, null, null).map(new ApiResultFunc<>()), subscriber);
    }

    /**
     * The order differs from this method's own signature: tag_id goes first and keyword second to
     * getGoodsSearchData.
     */
    public void searchGoods(String keyword,String tag_id,int count, Observer<List<DataFeed>> subscriber) {
        execute(api.getGoodsSearchData(tag_id, keyword, count).map(new ApiResultFunc<>()), subscriber);
    }

    /**
     * Both the goods id and the sku id are forwarded, so the detail returned is for that specific
     * sku.
     */
    public void fetchGoodsDetail(String id,String sku_id, Observer<GoodsDetailBean> subscriber) {
        execute(api.getGoodsDetailData(id,sku_id).map(new ApiResultFunc<>()), subscriber);
    }

    /**
     * The params map is sent as given; the result type is shared with addCart below.
     */
    public void fetchGoodsBuyResult(Map<String,String> params, Observer<GoodsBuyResult> subscriber) {
        execute(api.getGoodsBuyResult(params).map(new ApiResultFunc<>()), subscriber);
    }

    public void addCart(Map<String,String> params, Observer<GoodsBuyResult> subscriber) {
        execute(api.addCart(params).map(new ApiResultFunc<>()), subscriber);
    }

    public void fetchNotice(Observer<MessageBean> subscriber) {
        execute(api.getNotice().map(new ApiResultFunc<>()), subscriber);
    }

    /**
     * Quantity travels as a String, and the observer gets an untyped Object, so callers learn only
     * success or failure from onNext versus onError.
     */
    public void postOrder(String goods_id,String sku_id, String quantity, Observer<Object> subscriber) {
        execute(api.postOrder(goods_id,sku_id, quantity).map(new ApiResultFunc<>()), subscriber);
    }

    public void fetchRecommendGoods(String id, Observer<RecommendGoodsBean> subscriber) {
        execute(api.getRecommendGoodsData(id).map(new ApiResultFunc<>()), subscriber);
    }

    /**
     * type is forwarded unchanged with the id; the reply is untyped, like postOrder's.
     */
    public void postCommentZan( String id,int type,Observer<Object> subscriber) {
        execute(api.postCommentZan(id,type).map(new ApiResultFunc<>()), subscriber);
    }


    public void fetchGoodsComments(String goodsId, Observer<List<GoodsComment>> subscriber) {
        execute(api.getGoodsComment(goodsId).map(new ApiResultFunc<>()), subscriber);
    }

    /**
     * img is passed through as given; this client adds no parts of its own.
     */
    public void postGoodsComment(String id,String orderId,String goodsId,String content,String tagIds,
                                 Map<String, RequestBody> img,Observer<CouponBean> subscriber) {
        // The multipart map goes to the service with the text fields; a successful reply is a
        // CouponBean.
        execute(api.postGoodsComment(id,orderId,goodsId,content,tagIds,img).map(new ApiResultFunc<>()), subscriber);
    }
    /**
     * Both the page and the page size are caller-chosen and passed straight through.
     */
    public void fetchGoodsCommentData(String id, int page, int pageSize, Observer<GoodsCommentRoot> subscriber) {
        execute(api.getGoodsCommentData(id,page, pageSize).map(new ApiResultFunc<>()), subscriber);
    }

    public void fetchCoupon(Observer<CouponBean> subscriber) {
        execute(api.getCouponData().map(new ApiResultFunc<>()), subscriber);
    }


    public void fetchYouzanToken( Observer<YZToken> subscriber) {
        execute(api.getYouzanToken().map(new ApiResultFunc<>()), subscriber);
    }

    /**
     * The tag comes first and the id second, in the same order getTagData takes them.
     */
    public void fetchTags( String tag,String id,Observer<List<DataFeed>> subscriber) {
        execute(api.getTagData(tag,id).map(new ApiResultFunc<>()), subscriber);
    }


    /**
     * uid, typeId, sort and page fill the first four getGoodsList slots that the earlier overload
     * fills with sortWay, secondSort, m_code and count.
     */
    public void fetchGoodsList(String uid, String typeId, int sort, int page, String cateId, String symptomId, Observer<List<DataFeed>> subscriber) {
        execute(api.getGoodsList(uid, typeId, sort, page, cateId, symptomId).map(new ApiResultFunc<>()), subscriber);
    }

    /**
     * Named with get rather than fetch, but it works like the other unwrapped calls and reports
     * through the observer, not a return value.
     */
    public void getShopData(Observer<ShopData> subscriber) {
        execute(api.getShopData().map(new ApiResultFunc<>()), subscriber);
    }

    public void fetchHotWords(Observer<List<HotWord>> subscriber) {
        execute(api.getHotWords().map(new ApiResultFunc<>()), subscriber);
    }

    // The account calls hand on the whole HttpResult: their callers act on the result code.
    public void sendCode(Map<String, String> params, Observer<HttpResult<Code>> subscriber) {
        // Since no ApiResultFunc is applied, a code outside 200000-200999 arrives in onNext inside
        // the HttpResult rather than in onError.
        execute(api.sendCode(params), subscriber);
    }

    public void register(Map<String, String> params, Observer<HttpResult<UserProfile>> subscriber) {
        execute(api.register(params), subscriber);
    }

    public void login(Map<String, String> params, Observer<HttpResult<UserProfile>> subscriber) {
        execute(api.login(params), subscriber);
    }

    public void resetPassword(Map<String, String> params, Observer<HttpResult<UserProfile>> subscriber) {
        execute(api.resetPassword(params), subscriber);
    }

    public void wxLogin(Map<String, String> params, Observer<HttpResult<UserProfile>> subscriber) {
        execute(api.wxLogin(params), subscriber);
    }

    /**
     * Takes a single imei string instead of a params map; the reply has the same UserProfile
     * wrapper as the other logins.
     */
    public void visitorLogin(String imei, Observer<HttpResult<UserProfile>> subscriber) {
        execute(api.visitorLogin(imei), subscriber);
    }

    public void bindPhone(Map<String, String> params, Observer<HttpResult<UserProfile>> subscriber) {
        execute(api.bindPhone(params), subscriber);
    }

    public void bindWechat(Map<String, String> params, Observer<HttpResult<UserProfile>> subscriber) {
        execute(api.bindWechat(params), subscriber);
    }

    /**
     * The reply data is a plain String inside the HttpResult; success must be read from its code.
     */
    public void importData(Map<String, String> params, Observer<HttpResult<String>> subscriber) {
        execute(api.importData(params), subscriber);
    }

    /**
     * credits is sent as a String, and the updated profile comes back wrapped, so the caller
     * checks the code itself.
     */
    public void exchangePrivacy(String credits, Observer<HttpResult<UserProfile>> subscriber) {
        execute(api.exchangePrivacy(credits), subscriber);
    }

    /**
     * From here on, calls return to the unwrapped pattern: the observer receives UserProfile
     * directly, and failure codes go to onError.
     */
    public void updateProfile(Map<String, String> params, Observer<UserProfile> subscriber) {
        execute(api.updateProfile(params).map(new ApiResultFunc<>()), subscriber);
    }

    /**
     * The RequestBody map is forwarded as the multipart body; the updated profile is the result.
     */
    public void uploadAvatar(Map<String, RequestBody> params, Observer<UserProfile> subscriber) {
        execute(api.uploadAvatar(params).map(new ApiResultFunc<>()), subscriber);
    }

    public void fetchVipStatus(Observer<VipStatus> subscriber) {
        execute(api.getVipStatus().map(new ApiResultFunc<>()), subscriber);
    }

    public void fetchCredits(Observer<Credits> subscriber) {
        execute(api.getCredits().map(new ApiResultFunc<>()), subscriber);
    }

    /**
     * Only the page index is sent; how many entries a page holds is up to the server.
     */
    public void fetchCreditsLogs(int page, Observer<List<CreditsLog>> subscriber) {
        execute(api.getCreditsLogs(page).map(new ApiResultFunc<>()), subscriber);
    }

    public void fetchRewards(int page, Observer<List<Rewards>> subscriber) {
        execute(api.getRewards(page).map(new ApiResultFunc<>()), subscriber);
    }

    /**
     * The reply is a NewCredits value rather than the full Credits object, so callers refresh
     * balances from it.
     */
    public void exchangeReward(String id, Observer<NewCredits> subscriber) {
        execute(api.exchangeReward(id).map(new ApiResultFunc<>()), subscriber);
    }

    public void fetchMySkills(Observer<List<Skill>> subscriber) {
        execute(api.getMySkills().map(new ApiResultFunc<>()), subscriber);
    }

    public void fetchSkillDetail(String skillId, Observer<SkillDetail> subscriber) {
        execute(api.getSkillDetail(skillId).map(new ApiResultFunc<>()), subscriber);
    }

    public void fetchCheckInBrief(String skillId, Observer<CheckInBrief> subscriber) {
        execute(api.getCheckInBrief(skillId).map(new ApiResultFunc<>()), subscriber);
    }

    /**
     * The check-in reply shares the CheckInResult type with commitFeedback.
     */
    public void checkInSkill(String skillId, Observer<CheckInResult> subscriber) {
        execute(api.checkInSkill(skillId).map(new ApiResultFunc<>()), subscriber);
    }

    /**
     * Untyped reply: success is signalled only by onNext being called, failure by onError.
     */
    public void buySkill(String skillId, Observer<Object> subscriber) {
        execute(api.buySkill(skillId).map(new ApiResultFunc<>()), subscriber);
    }

    /**
     * time is a String and status an int, both passed straight to setReminder with the skill id.
     */
    public void setReminder(String skillId, String time, int status, Observer<Object> subscriber) {
        execute(api.setReminder(skillId, time, status).map(new ApiResultFunc<>()), subscriber);
    }

    /**
     * period and date are plain ints forwarded unchanged; no date conversion is done here.
     */
    public void fetchTodayData(int period, int date, Observer<HomeData> subscriber) {
        execute(api.getTodayData(period, date).map(new ApiResultFunc<>()), subscriber);
    }

    public void fetchFeedback(Observer<FeedbackRoot> subscriber) {
        execute(api.getFeedback().map(new ApiResultFunc<>()), subscriber);
    }

    /**
     * answers is one pre-built String; any encoding of multiple answers is done by the caller.
     */
    public void commitFeedback(String answers, Observer<CheckInResult> subscriber) {
        execute(api.commitFeedback(answers).map(new ApiResultFunc<>()), subscriber);
    }

    public void fetchDemand(Observer<DemandData> subscriber) {
        execute(api.getDemand().map(new ApiResultFunc<>()), subscriber);
    }

    /**
     * The demands are sent as one String built by the caller; the reply is untyped.
     */
    public void saveDemands(String data, Observer<Object> subscriber) {
        execute(api.saveDemands(data).map(new ApiResultFunc<>()), subscriber);
    }

    /**
     * Records are uploaded as a single caller-built String, while downloadRecords returns the
     * typed SyncManager.Records.
     */
    public void uploadRecords(String data, Observer<Object> subscriber) {
        execute(api.uploadRecords(data).map(new ApiResultFunc<>()), subscriber);
    }

    public void downloadRecords(Observer<SyncManager.Records> subscriber) {
        execute(api.downloadRecords().map(new ApiResultFunc<>()), subscriber);
    }

    /**
     * Holder idiom: loading this nested class is what creates the single ApiClient.
     */
    private static class InstanceHolder {
        /**
         * Created when InstanceHolder is first loaded, which happens only on the first getInstance
         * call.
         */
        private static final ApiClient instance = new ApiClient();
    }


}
