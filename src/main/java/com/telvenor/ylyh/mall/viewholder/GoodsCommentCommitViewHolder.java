/*
 * Binds one goods item of a comment list either as a read-only view of an existing comment or as
 * an editable comment form. The two-argument setContent picks the mode from isComment. Read-only
 * mode shows the saved tags and text. Editable mode shows option widgets, a text field capped at
 * 300 characters and a submit button. Typed text is copied back into the GoodsComment bean on
 * focus changes and on submit, so the bean holds the draft across recycling. Submit taps and
 * option clicks reach viewHolderListener only when it implements OnSubmitComment or
 * CommentOptionView.OnOptionClickListener.
 */
package com.telvenor.ylyh.mall.viewholder;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.telvenor.library.iinterface.ViewHolderListener;
import com.telvenor.library.utils.DisplayUtils;
import com.telvenor.library.utils.ImageLoader2;
import com.telvenor.library.viewholder.BaseRecyclerViewHolder;
import com.telvenor.ylyh.R;
import com.telvenor.ylyh.base.database.AppPreferences;
import com.telvenor.ylyh.mall.adapter.ImageAdapter;
import com.telvenor.ylyh.mall.entity.goods.CommentOptionBean;
import com.telvenor.ylyh.mall.entity.goods.GoodsComment;
import com.telvenor.ylyh.mall.widget.CommentOptionView;
import com.telvenor.ylyh.widget.FlowLayout;

import java.util.ArrayList;
import java.util.List;

public class GoodsCommentCommitViewHolder extends BaseRecyclerViewHolder<GoodsComment> {
    @BindView(R.id.img_goods)
    ImageView goodsImageView;
    @BindView(R.id.text_goods_name)
    TextView goodsNameTextView;
    @BindView(R.id.linear_comment_option)
    LinearLayout optionLayout;
    @BindView(R.id.flow_tags)
    FlowLayout tagsLayout;
    @BindView(R.id.edit_comment)
    EditText commentEditText;
    @BindView(R.id.text_content)
    TextView contentTextView;
    @BindView(R.id.recycler_imgs)
    RecyclerView imgsRecyclerView;
    @BindView(R.id.btn_submit)
    Button submitButton;
    @BindView(R.id.view_line1)
    View lineView1;
    @BindView(R.id.view_line2)
    View lineView2;
    ImageAdapter imageAdapter;
    LinearLayoutManager manager;
    /**
     * Width of one thumbnail in pixels, also used as the image row's height; computed once from
     * the screen width.
     */
    int imgWidth;
    LinearLayout.LayoutParams params;
    /**
     * Five dp in pixels; the base unit for the thumbnail spacing and the tag padding.
     */
    int margin;

    public GoodsCommentCommitViewHolder(Context context, View itemView, ViewHolderListener viewHolderListener) {
        super(context, itemView, viewHolderListener);
        int screenWdith = AppPreferences.getInstance(context).getScreenWidth();
        // Text typed or pasted beyond 300 characters is cut off by the filter.
        commentEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(300)});
        margin = DisplayUtils.dip2px(context, 5.0F);
        // Four thumbnails across with nine margins of spacing, e.g. a 1080px screen and a 15px
        // margin give (1080 - 135) / 4 = 236px after integer division.
        imgWidth = (screenWdith - 9 * margin) / 4;
    }

    /**
     * Does nothing; binding happens only in the overload that also takes the row position.
     */
    @Override
    public void setContent(GoodsComment item) {

    }

    /**
     * A null comment returns without touching any view, so a recycled holder keeps whatever the
     * previous binding showed.
     */
    public void setContent(GoodsComment comment, int position) {
        if (comment != null) {
            ImageLoader2.getInstance().loadImage(context, goodsImageView, comment.getGoodsImg(), true);
            goodsNameTextView.setText(comment.getGoodsName());
            // Runs before the mode branch and may add or remove the trailing "image" entry in the
            // bean's own list.
            setImages(comment.getImages(), comment.isComment(), position);
            if (comment.isComment()) {
                setCommentTag(comment);
                commentEditText.setVisibility(View.GONE);
                if (TextUtils.isEmpty(comment.getContent())) {
                    contentTextView.setVisibility(View.GONE);
                } else {
                    contentTextView.setVisibility(View.VISIBLE);
                    contentTextView.setText(comment.getContent());
                }
                submitButton.setVisibility(View.GONE);
                lineView2.setVisibility(View.GONE);
            } else {
                setOption(comment.getCommentOptionBeen());
                contentTextView.setVisibility(View.GONE);
                commentEditText.setVisibility(View.VISIBLE);
                // The text is always reset, so a recycled holder never shows another row's draft;
                // null or empty content gives an empty field.
                commentEditText.setText(TextUtils.isEmpty(comment.getContent()) ? "" : comment.getContent());
                commentEditText.setFocusableInTouchMode(true);
                // The tag records which bean the field is bound to; the listeners below write text
                // back only when the tagged bean's goods id equals the one they captured.
                commentEditText.setTag(comment);
                submitButton.setVisibility(View.VISIBLE);
                lineView2.setVisibility(View.VISIBLE);
                // Runs on both gaining and losing focus and saves the current text into the bean,
                // so the draft survives scrolling.
                commentEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (TextUtils.equals(((GoodsComment) commentEditText.getTag()).getGoodsId(), comment.getGoodsId())) {
                            comment.setContent(commentEditText.getText().toString());
                        }
                    }
                });
                // Copies the latest text into the bean first, since the field may still hold focus
                // when the button is tapped. It then passes the bean and the row position to the
                // listener.
                submitButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (viewHolderListener != null && viewHolderListener instanceof OnSubmitComment) {
                            if (TextUtils.equals(((GoodsComment) commentEditText.getTag()).getGoodsId(), comment.getGoodsId())) {
                                comment.setContent(commentEditText.getText().toString());
                            }
                            ((OnSubmitComment) viewHolderListener).submitComment(comment, position);
                        }
                    }
                });
            }
            // Applied in both modes. While a finger is down on the field, the parents are asked
            // not to intercept the touch, so the field can scroll inside the list. The request is
            // lifted on ACTION_UP.
            commentEditText.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (v.getId() == R.id.edit_comment) {
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                        }
                    }
                    // Returning false leaves the event to the EditText's own handling.
                    return false;
                }
            });
        }
    }

    /**
     * Read-only mode always hides the option area and its divider. Saved tags are shown as small
     * gray labels in the flow layout; with no tags, the flow layout is hidden as well.
     */
    public void setCommentTag(GoodsComment comment) {
        if (comment.getTagString() != null && comment.getTagString().size() > 0) {
            lineView1.setVisibility(View.GONE);
            optionLayout.setVisibility(View.GONE);
            tagsLayout.setVisibility(View.VISIBLE);
            // Clears the labels from an earlier binding, so a recycled holder does not show the
            // tags twice.
            tagsLayout.removeAllViews();
            for (String tagStr : comment.getTagString()) {
                TextView tag = new TextView(context);
                // Pads by two margins horizontally and a third of a margin vertically, using
                // integer division, e.g. a 15px margin gives 30px and 5px.
                tag.setPadding(margin * 2, margin / 3, margin * 2, margin / 3);
                tag.setBackgroundResource(com.telvenor.ylyh.base.R.drawable.tag_gray);
                tag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                tag.setText(tagStr);
                tag.getPaint().setFakeBoldText(false);
                tagsLayout.addView(tag);
            }
        } else {
            lineView1.setVisibility(View.GONE);
            optionLayout.setVisibility(View.GONE);
            tagsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Editable mode adds one CommentOptionView per bean and shows the divider. A null or empty
     * list hides the options, the divider and the tags.
     */
    public void setOption(List<CommentOptionBean> list) {
        if (list != null && list.size() > 0) {
            lineView1.setVisibility(View.VISIBLE);
            optionLayout.setVisibility(View.VISIBLE);
            optionLayout.removeAllViews();
            tagsLayout.setVisibility(View.GONE);
            for (CommentOptionBean bean : list) {
                CommentOptionView optionView = new CommentOptionView(context);
                // Option clicks reach the holder's listener only if it implements
                // OnOptionClickListener; otherwise the view gets null.
                optionView.setContent(bean, viewHolderListener instanceof CommentOptionView.OnOptionClickListener ? ((CommentOptionView.OnOptionClickListener) viewHolderListener) : null);
                optionLayout.addView(optionView);
            }
        } else {
            lineView1.setVisibility(View.GONE);
            optionLayout.setVisibility(View.GONE);
            tagsLayout.setVisibility(View.GONE);
        }

    }

    /**
     * The literal "image" marks a trailing add-picture slot. It is added while the comment is
     * still editable and removed once the comment is submitted; the row is then rebuilt.
     */
    public void setImages(ArrayList<String> images, boolean isComment, int position) {
        if (!isComment) {
            //未评论时，不足4张则在末尾补一个"image"项
            if (images == null || images.size() == 0) {
                // A null or empty list is replaced by a new local list holding only the slot, so
                // the bean's own field stays as it was.
                images = new ArrayList<>();
                images.add("image");
            } else {
                // Edits the bean's list in place, e.g. two photos become [p1, p2, "image"]. With
                // four photos, or a slot already at the end, nothing is added, so rebinding never
                // stacks slots.
                if (images.size() < 4 && !TextUtils.equals(images.get(images.size() - 1), "image")) {
                    images.add("image");
                }
            }
        } else {
            // Drops a slot left over from editing; this also changes the bean's list.
            if (images != null && images.size() > 0 && TextUtils.equals(images.get(images.size() - 1), "image")) {
                images.remove(images.size() - 1);
            }
        }
        if (images != null && images.size() > 0) {
            // Makes the row exactly one thumbnail tall. The cast needs the RecyclerView's parent
            // to be a LinearLayout.
            params = (LinearLayout.LayoutParams) imgsRecyclerView.getLayoutParams();
            params.height = imgWidth;
            imgsRecyclerView.setLayoutParams(params);
            imgsRecyclerView.setVisibility(View.VISIBLE);
            // A new manager and adapter are created on each bind. The adapter receives the list,
            // the mode and the row position.
            manager = new LinearLayoutManager(context);
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            imgsRecyclerView.setLayoutManager(manager);
            imageAdapter = new ImageAdapter(context, viewHolderListener);
            imageAdapter.setData(images, isComment, position);
            imgsRecyclerView.setAdapter(imageAdapter);
        } else {
            imgsRecyclerView.setVisibility(View.GONE);
        }
    }


    /**
     * Implemented by the holder's listener to receive the bean, with the latest text already
     * copied in, and the row position.
     */
    public interface OnSubmitComment {
        void submitComment(GoodsComment comment, int position);
    }


}
