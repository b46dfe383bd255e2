/*
 * Lists the goods of one order so each can be commented on, loading them with
 * presenter.loadComments(orderId). The loaded list is kept in goodsComments, and later callbacks
 * edit its entries and then redraw the adapter. Image clicks on an item either open the photo
 * picker, for the add placeholder, or the photo viewer. The picker's result replaces the images of
 * the item recorded in parentPosition. On submit, the item index is stored in submitPosition. A
 * successful post marks that item, clears the image cache and may show a coupon dialog.
 */
package com.telvenor.ylyh.mall.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import butterknife.BindView;

import com.telvenor.library.activity.BaseActivity;
import com.telvenor.library.activity.BaseMvpActivity;
import com.telvenor.library.widget.HFTitleBar;
import com.telvenor.ylyh.R;
import com.telvenor.ylyh.mall.MallConfig;
import com.telvenor.ylyh.mall.adapter.GoodsCommentAdapter;
import com.telvenor.ylyh.mall.events.CacheCleaner;
import com.telvenor.ylyh.mall.entity.goods.CouponBean;
import com.telvenor.ylyh.mall.entity.goods.GoodsComment;
import com.telvenor.ylyh.mall.fragment.CouponDialogFragment;
import com.telvenor.ylyh.mall.mvp.presenter.GoodsCommentPresenter;
import com.telvenor.ylyh.mall.mvp.view.GoodsCommentView;
import com.telvenor.ylyh.mall.viewholder.GoodsCommentCommitViewHolder;
import com.telvenor.ylyh.mall.viewholder.ImageViewHolder;
import com.telvenor.ylyh.mall.widget.CommentOptionView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GoodsCommentActivity extends BaseMvpActivity<GoodsCommentView, GoodsCommentPresenter>
        implements GoodsCommentView, GoodsCommentCommitViewHolder.OnSubmitComment, ImageViewHolder.OnImageClickListener, CommentOptionView.OnOptionClickListener {

    /**
     * Intent extra that carries the order id from show() to initIntent.
     */
    public static final String ORDER_ID = "order_id";
    /**
     * Request code for the photo picker, matched in onActivityResult.
     */
    public static final int REQUEST_SELECT_IMG = 1000;

    @BindView(R.id.title_bar)
    HFTitleBar titleBar;
    @BindView(R.id.recycler_goods_comment)
    RecyclerView recyclerView;
    GoodsCommentAdapter adapter;
    private String orderId;
    /**
     * The list last loaded; onPostCommentSuccess and onActivityResult change its entries in place,
     * then refresh or notify the adapter.
     */
    List<GoodsComment> goodsComments;
    /**
     * Index of the item whose photo picker is open, kept across the picker round trip for
     * onActivityResult.
     */
    int parentPosition;
    /**
     * Index of the item last submitted, so the asynchronous success callback knows which entry to
     * mark.
     */
    int submitPosition;

    @Override
    public void initIntent() {
        super.initIntent();
        orderId = getIntent().getStringExtra(ORDER_ID);
    }

    @Override
    public GoodsCommentPresenter initPresenter() {
        return new GoodsCommentPresenter(this);
    }

    @Override
    public boolean getSwipeBackEnable() {
        return true;
    }

    @Override
    protected void loadViewLayout() {
        setContentView(com.telvenor.ylyh.base.R.layout.activity_goods_comment);
    }

    @Override
    protected void initView() {

        adapter = new GoodsCommentAdapter(context, this);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void setListener() {
        titleBar.setOnLeftClickListener(this);
    }

    @Override
    public void reLoadData() {
        super.reLoadData();
        presenter.loadComments(orderId);
    }

    @Override
    public void initLogic() {
        presenter.loadComments(orderId);
    }

    @Override
    public void onLoadGoodsCommentSuccess(List<GoodsComment> goodsCommentList) {
        // A null result is ignored and leaves any earlier list and display in place.
        if (goodsCommentList != null) {
            goodsComments = goodsCommentList;
            adapter.refreshData(goodsComments);
        }


    }

    @Override
    public void onPostCommentSuccess(CouponBean couponBean) {
        // Sets the submitted item's comment flag to 0 and redraws the whole list.
        goodsComments.get(submitPosition).setIsComment(0);
        adapter.refreshData(goodsComments);
        CacheCleaner.clearCache(new File(MallConfig.PIC_DIR));
        showToast("评论提交成功");
        // The coupon dialog appears only when a coupon is returned with both a non-empty URL and a
        // non-empty amount.
        if (couponBean != null && !TextUtils.isEmpty(couponBean.getUrl()) && !TextUtils.isEmpty(couponBean.getMoney())) {
            CouponDialogFragment.show(getSupportFragmentManager(), couponBean, null);
        }

    }

    @Override
    public void onPostCommentFailed() {
        showToast("评论提交失败");
    }

    public static void show(Context context, String orderId) {
        Intent intent = new Intent(context, GoodsCommentActivity.class);
        intent.putExtra(ORDER_ID, orderId);
        context.startActivity(intent);
    }

    @Override
    public void onClickImage(ArrayList<String> images, int position, int parentPosition) {

        // "image" marks the add-image placeholder item
        if (TextUtils.equals(images.get(position), "image")) {
            // Stores the item index for onActivityResult.
            this.parentPosition = parentPosition;
            ArrayList<String> pathList = new ArrayList<>();
            pathList.addAll(images);
            // Drops a trailing placeholder so the picker gets only real paths. For example,
            // ["a.jpg", "image"] becomes ["a.jpg"].
            if (TextUtils.equals(pathList.get(pathList.size() - 1), "image")) {
                pathList.remove(pathList.size() - 1);
            }
            // The picker is started from context cast to BaseActivity, with REQUEST_SELECT_IMG as
            // the request code.
            SelectPhotoActivity.show((BaseActivity) context, pathList, REQUEST_SELECT_IMG);
        } else {
            ArrayList<String> pathList = new ArrayList<>();
            pathList.addAll(images);
            if (TextUtils.equals(pathList.get(pathList.size() - 1), "image")) {
                pathList.remove(pathList.size() - 1);
            }
            // The placeholder is always last, so any real image's position stays valid in the
            // trimmed list. For example, position 0 in ["a.jpg", "image"] is still 0 in ["a.jpg"].
            PhotoViewActivity.show(context, pathList, position);
        }
    }

    @Override
    public void onClickImageDelete(ArrayList<String> images, int position, int parentPosition) {
        // Removes the entry from the list the view holder passed in, then redraws the whole
        // adapter.
        images.remove(position);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful picker result counts. Its "select_images" list replaces the images of
        // the item at parentPosition.
        if (requestCode == REQUEST_SELECT_IMG && resultCode == RESULT_OK) {
            ArrayList<String> imagePics = data.getStringArrayListExtra("select_images");
            goodsComments.get(parentPosition).setImages(imagePics);
            adapter.notifyDataSetChanged();
        }


    }

    @Override
    public void onClickOption() {
        // A tag option changes what items show, so the whole list is redrawn.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void submitComment(GoodsComment comment, int submitPosition) {
        // Stored before posting so onPostCommentSuccess marks the right item.
        this.submitPosition = submitPosition;
        if (comment.isFillOption()) {
            presenter.postComment(comment);
        } else {
            showToast("您还没有选择全部标签项");
            // When a tag group is still unanswered, nothing is posted and the list scrolls to that
            // item.
            recyclerView.scrollToPosition(submitPosition);
        }

    }


}
