package com.telvenor.ylyh.mall.net.client;

import com.telvenor.ylyh.mall.entity.DataFeed;
import com.telvenor.ylyh.mall.entity.HomeBean;
import com.telvenor.ylyh.mall.entity.HttpResult;
import com.telvenor.ylyh.mall.entity.YZToken;
import com.telvenor.ylyh.mall.entity.comment.CommentBean;
import com.telvenor.ylyh.mall.entity.comment.CommentRoot;
import com.telvenor.ylyh.mall.entity.goods.CouponBean;
import com.telvenor.ylyh.mall.entity.goods.GoodsBuyResult;
import com.telvenor.ylyh.mall.entity.goods.GoodsClassifyRoot;
import com.telvenor.ylyh.mall.entity.goods.GoodsComment;
import com.telvenor.ylyh.mall.entity.goods.GoodsCommentRoot;
import com.telvenor.ylyh.mall.entity.goods.GoodsDetailBean;
import com.telvenor.ylyh.mall.entity.goods.MessageBean;
import com.telvenor.ylyh.mall.entity.goods.RecommendGoodsBean;
import com.telvenor.ylyh.mall.net.api.ApiService;
import com.telvenor.ylyh.mall.net.retrofit.ApiException;
import com.telvenor.ylyh.mall.net.retrofit.ApiException1;
import com.telvenor.ylyh.mall.net.retrofit.RetrofitHelper;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import rx.Observable;
import rx.Observer;
import rx.functions.Func1;

public class ApiClient extends RetrofitHelper{
    /**
     * Turns an HttpResult into its data, or throws an ApiException carrying the whole result when
     * the code is outside the success range.
     */
    private class ApiResultFunc<T> implements Func1<HttpResult<T>, T> {
        @Override
        public T call(HttpResult<T> httpResult) {
            return unwrap(httpResult);
        }

        // Result codes 200000-200999 count as success.
        public T unwrap(HttpResult<T> httpResult) {
            // Integer division: 200404/1000 = 200 passes, 201000/1000 = 201 fails, and a bare 200
            // gives 0, so it fails too.
            if (httpResult.getCode()/1000 != 200) {
                throw new ApiException(httpResult);
            }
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
        return InstanceHolder.instance;
    }

    /**
     * Created once when ApiClient is initialized and shared by every caller; all fetch and post
     * methods send through it.
     */
    protected static final ApiService api = createRetrofit("https://api.shop.example/v61/").create(ApiService.class);

    /**
     * Every request method funnels through here, so the chain applied to each call and its
     * subscriber is set in one place.
     */
    public static <T> void execute(Observable<T> observable, Observer<T> subscriber) {
        observable.d(rx.d.c.e())
                .d(rx.d.c.c())
                .a(rx.a.b.a.a())
                .b(subscriber);
    }

    public void fetchHome(Map<String, String> params, Observer<HomeBean> subscriber) {
        // Each call wraps its response in a new ApiResultFunc, the same pattern every method below
        // uses.
        execute(api.getHomeData(params).r(new ApiResultFunc<>()), subscriber);
    }

    public void fetchCommentList(String objId, int type, int oid, int id, int page, Observer<CommentRoot> subscriber) {
        execute(api.getCommentList(objId, type, oid, id, page).r(new ApiResultFunc<>()), subscriber);
    }

    public void fetchEatMore(String id, String code, String tag, int page, Observer<List<DataFeed>> subscriber) {
        execute(api.getEatMore(id, code, tag, page).r(new ApiResultFunc<>()), subscriber);
    }

    public void fetchEatSearch(String s, String tag, int page, Observer<List<DataFeed>> subscriber) {
        execute(api.getEatSearchData(s, tag, page).r(new ApiResultFunc<>()), subscriber);
    }

    public void fetchFoodDetailMore(String id, String code, int page, int count, Observer<List<DataFeed>> subscriber) {
        execute(api.getFoodDetailMore(id, code, page, count).r(new ApiResultFunc<>()), subscriber);
    }

    public void postFavorite(String id, int flag, int value, Observer<List<DataFeed>> subscriber) {
        execute(api.postFavorite(id, flag, value).r(new ApiResultFunc<>()), subscriber);
    }

    public void postCommentReply(String content, int oid, int id, String objId, Observer<CommentBean> subscriber) {
        execute(api.postComment(content, oid, id, objId).r(new ApiResultFunc<>()), subscriber);
    }



    public void fetchGoodsClassify( Observer<GoodsClassifyRoot> subscriber) {
        execute(api.getGoodsClassify().r(new ApiResultFunc<>()), subscriber);
    }

    public void fetchGoodsList(String sortWay,String secondSort,int m_code, int count, Observer<List<DataFeed>> subscriber) {
        execute(api.getGoodsList(sortWay,  secondSort,m_code, count).r(new ApiResultFunc<>()), subscriber);
    }

    public void searchGoods(String keyword,String tag_id,int count, Observer<List<DataFeed>> subscriber) {
        execute(api.getGoodsSearchData(keyword,tag_id, count).r(new ApiResultFunc<>()), subscriber);
    }

    public void fetchGoodsDetail(String id,String sku_id, Observer<GoodsDetailBean> subscriber) {
        execute(api.getGoodsDetailData(id,sku_id).r(new ApiResultFunc<>()), subscriber);
    }

    public void fetchGoodsBuyResult(Map<String,String> params, Observer<GoodsBuyResult> subscriber) {
        execute(api.getGoodsBuyResult(params).r(new ApiResultFunc<>()), subscriber);
    }

    public void addCart(Map<String,String> params, Observer<GoodsBuyResult> subscriber) {
        execute(api.addCart(params).r(new ApiResultFunc<>()), subscriber);
    }

    public void fetchNotice(Observer<MessageBean> subscriber) {
        execute(api.getNotice().r(new ApiResultFunc<>()), subscriber);
    }

    public void postOrder(String goods_id,String sku_id, String quantity, Observer<Object> subscriber) {
        execute(api.postOrder(goods_id,sku_id, quantity).r(new ApiResultFunc<>()), subscriber);
    }

    public void fetchRecommendGoods(String id, Observer<RecommendGoodsBean> subscriber) {
        execute(api.getRecommendGoodsData(id).r(new ApiResultFunc<>()), subscriber);
    }

    public void postCommentZan( String id,int type,Observer<Object> subscriber) {
        execute(api.postCommentZan(id,type).r(new ApiResultFunc<>()), subscriber);
    }


    public void fetchGoodsComments(String goodsId, Observer<List<GoodsComment>> subscriber) {
        execute(api.getGoodsComment(goodsId).r(new ApiResultFunc<>()), subscriber);
    }

    /**
     * img is passed through as given; this client adds no parts of its own.
     */
    public void postGoodsComment(String id,String orderId,String goodsId,String content,String tagIds,
                                 Map<String, RequestBody> img,Observer<CouponBean> subscriber) {
        execute(api.postGoodsComment(id,orderId,goodsId,content,tagIds,img).r(new ApiResultFunc<>()), subscriber);
    }
    public void fetchGoodsCommentData(String id, int page, int pageSize, Observer<GoodsCommentRoot> subscriber) {
        execute(api.getGoodsCommentData(id,page, pageSize).r(new ApiResultFunc<>()), subscriber);
    }

    public void fetchCoupon(Observer<CouponBean> subscriber) {
        execute(api.getCouponData().r(new ApiResultFunc<>()), subscriber);
    }


    public void fetchYouzanToken( Observer<YZToken> subscriber) {
        execute(api.getYouzanToken().r(new ApiResultFunc<>()), subscriber);
    }

    public void fetchTags( String tag,String id,Observer<List<DataFeed>> subscriber) {
        execute(api.getTagData(tag,id).r(new ApiResultFunc<>()), subscriber);
    }


    /**
     * Holder idiom: loading this nested class is what creates the single ApiClient.
     */
    private static class InstanceHolder {
        private static final ApiClient instance = new ApiClient();
    }


}
