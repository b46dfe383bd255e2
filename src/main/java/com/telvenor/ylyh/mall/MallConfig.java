/*
 * Constants for the mall module: service and page addresses, shop identifiers, an authorization
 * value, a mutable debug flag, and a cache directory and item width computed when the class is
 * first loaded. Because those computed fields call YlyhApplication.getInstance() and read external
 * storage during class initialization, the first access to any member depends on the application
 * object already existing.
 */
package com.telvenor.ylyh.mall;

import android.os.Environment;

import com.telvenor.library.utils.DisplayUtils;
import com.telvenor.ylyh.base.YlyhApplication;

public class MallConfig {
    public static final String API_BASE_URL = "http://api.mall.example/v61/";
    public static final String IA_SHOP_URL = "http://m.mall.example/ia/shop/";
    public static final String YOUZAN_SHOP_ID = "YOUR_SHOP_ID";
    public static final String SHOP_TAG = "dailylife";
    public static final String SHOP_URL = "http://m.mall.example/shop/";
    public static final String CART_URL = "http://go.mall.example/yz/cart";
    public static final String ORDER_LIST_URL = "http://go.mall.example/youzan/orderlist";
    public static final String COUPON_URL = "http://go.mall.example/yz/coupon";
    public static final String UNION_ID = "YOUR_UNION_ID";
    //文章详情页地址，后接 server id
    public static final String ARTICLE_URL = "http://api.mall.example/v61/7.0.0/article/";
    /**
     * The only non-final value here, so any code can switch it at runtime and every reader sees
     * the change.
     */
    public static boolean debugMode = false;
    //240dp 对应的像素宽度

    public static final int ITEM_WIDTH_PX = DisplayUtils.dpToPx(YlyhApplication.getInstance().getApplicationContext(), 240f);
    //文件缓存地址
    public static final String APP_DIR = Environment.getExternalStorageDirectory().getAbsolutePath() + "/mall/ylyh";
    /**
     * Image cache folder under APP_DIR; GoodsCommentActivity clears it through CacheCleaner after
     * a comment is posted.
     */
    public static final String PIC_DIR = APP_DIR + "/pic";

    public static final String OAUTH_TOKEN = "OAuth2 YOUR_TOKEN";
}
