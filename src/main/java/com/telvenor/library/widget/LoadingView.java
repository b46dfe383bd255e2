/*
 * Overlay view for loading, failure and empty states. It inflates view_loading into itself, binds
 * its layers and buttons, and pads the parent layout down by the title bar height. setStyle takes
 * one of the STYLE_ constants and, in one switch, sets the backgrounds of the parent, float and
 * content layers, shows either the float layer or the failure panel, and chooses which of the
 * reload and go buttons appears. Callers attach listeners to those buttons and may change the tips
 * text and its top image; some styles overwrite the tips text, so custom text must be set after
 * setStyle.
 */
package com.telvenor.library.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telvenor.library.R;

public class LoadingView extends RelativeLayout {

    Context context;

    @BindView(R.id.relative_parent)
    RelativeLayout parentLayout;

    @BindView(R.id.frame_float)
    FrameLayout floatLayout;

    @BindView(R.id.frame_content)
    FrameLayout contentLayout;

    @BindView(R.id.linear_load_failed)
    LinearLayout failedLayout;

    @BindView(R.id.text_tips)
    TextView tipsTextView;

    @BindView(R.id.btn_reload)
    Button button;

    @BindView(R.id.btn_go)
    Button goButton;

    public LoadingView(Context context) {
        this(context, null);
    }

    /**
     * 浮动
     */
    public static final int STYLE_FLOAT = 0;

    /**
     * 灰色背景
     */
    public static final int STYLE_NO_TITLE = 1;

    /**
     * 内容区域为灰色背景
     */
    public static final int STYLE_TITLE = 2;

    /**
     * 灰色背景,加载失败
     */
    public static final int STYLE_FAILED_NO_TITLE = 3;

    /**
     * 加载失败,带title
     */
    public static final int STYLE_FAILED_WITH_TITLE = 4;

    /**
     * 搜索为空
     */
    public static final int STYLE_SEARCH_NULL = 5;

    /**
     * 收藏为空
     */
    public static final int STYLE_NULL = 6;

    /**
     * 内容为空,显示前往按钮
     */
    public static final int STYLE_GO_SHOP = 7;

    /**
     * Title bar height in pixels, read once in the constructor. setStyle restores this top padding
     * on every call before a style may clear it.
     */
    int paddingTop;

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        ButterKnife.bind(this, inflate(context, R.layout.view_loading, this));
        paddingTop = (int) getResources().getDimension(R.dimen.title_bar_height);
        parentLayout.setPadding(0, paddingTop, 0, 0);
    }

    /**
     * notNeedPadding removes the top padding after the style is applied. For example,
     * setStyle(STYLE_TITLE, true) ends with padding 0, although STYLE_TITLE on its own keeps
     * paddingTop.
     */
    public void setStyle(int style, boolean notNeedPadding) {
        setStyle(style);
        if (notNeedPadding) {
            parentLayout.setPadding(0, 0, 0, 0);
        }
    }

    /**
     * Last value passed to setStyle and returned by getStyle. It is stored even when it matches no
     * case.
     */
    private int style;

    public void setStyle(int style) {
        this.style = style;
        // Resetting here undoes a zero padding left by STYLE_NULL or STYLE_GO_SHOP from an earlier
        // call.
        parentLayout.setPadding(0, paddingTop, 0, 0);
        // A value outside 0 to 7 matches no case, so the views keep whatever the previous style
        // set.
        switch (style) {
            case STYLE_FAILED_NO_TITLE:
                parentLayout.setBackgroundResource(R.color.gray_f7);
                floatLayout.setBackgroundResource(R.color.transparent);
                contentLayout.setBackgroundResource(R.color.transparent);

                // Failure and empty styles show this panel and hide the float layer; loading
                // styles do the opposite.
                failedLayout.setVisibility(VISIBLE);
                tipsTextView.setVisibility(VISIBLE);
                floatLayout.setVisibility(GONE);

                goButton.setVisibility(GONE);

                button.setVisibility(VISIBLE);
                button.setClickable(true);
                button.setTextColor(ContextCompat.getColor(context,R.color.black_55));
                // Failure styles do not set the tips text, so it keeps what an earlier style or
                // setTipsTextView left there.
                button.setText(R.string.reload);
                break;
            case STYLE_FAILED_WITH_TITLE:
                parentLayout.setBackgroundResource(R.color.transparent);
                floatLayout.setBackgroundResource(R.color.transparent);
                contentLayout.setBackgroundResource(R.color.gray_f7);

                failedLayout.setVisibility(VISIBLE);
                tipsTextView.setVisibility(VISIBLE);
                floatLayout.setVisibility(GONE);

                goButton.setVisibility(GONE);

                button.setVisibility(VISIBLE);
                button.setClickable(true);
                button.setTextColor(ContextCompat.getColor(context,R.color.black_55));
                button.setText(R.string.reload);
                break;
            case STYLE_NO_TITLE:
                parentLayout.setBackgroundResource(R.color.gray_f7);
                floatLayout.setBackgroundResource(R.color.transparent);
                contentLayout.setBackgroundResource(R.color.transparent);

                // Loading styles only hide the failure panel and leave its buttons and tips as
                // they are.
                failedLayout.setVisibility(GONE);
                floatLayout.setVisibility(VISIBLE);
                break;
            case STYLE_TITLE:
                parentLayout.setBackgroundResource(R.color.transparent);
                floatLayout.setBackgroundResource(R.color.transparent);
                contentLayout.setBackgroundResource(R.color.gray_f7);

                failedLayout.setVisibility(GONE);
                floatLayout.setVisibility(VISIBLE);
                break;
            case STYLE_FLOAT:
                parentLayout.setBackgroundResource(R.color.transparent_7F);
                floatLayout.setBackgroundResource(R.drawable.bg_dialog);
                contentLayout.setBackgroundResource(R.color.transparent);

                failedLayout.setVisibility(GONE);
                floatLayout.setVisibility(VISIBLE);
                break;
            case STYLE_SEARCH_NULL:
                parentLayout.setBackgroundResource(R.color.transparent);
                floatLayout.setBackgroundResource(R.color.transparent);
                contentLayout.setBackgroundResource(R.color.gray_f7);

                failedLayout.setVisibility(VISIBLE);
                tipsTextView.setVisibility(VISIBLE);
                floatLayout.setVisibility(GONE);

                goButton.setVisibility(GONE);

                button.setVisibility(GONE);
                tipsTextView.setText(R.string.search_null);
                break;
            case STYLE_NULL:
                parentLayout.setBackgroundResource(R.color.gray_f7);
                floatLayout.setBackgroundResource(R.color.transparent);
                contentLayout.setBackgroundResource(R.color.transparent);

                failedLayout.setVisibility(VISIBLE);
                tipsTextView.setVisibility(VISIBLE);
                floatLayout.setVisibility(GONE);

                goButton.setVisibility(GONE);

                button.setVisibility(GONE);
                tipsTextView.setText("还没有收藏哦");
                // This style and STYLE_GO_SHOP drop the top padding, so the panel starts at the
                // top of the view.
                parentLayout.setPadding(0, 0, 0, 0);
                break;
            case STYLE_GO_SHOP:
                // This style leaves the float layer background untouched and shows only the go
                // button, not reload.
                parentLayout.setBackgroundResource(R.color.gray_f7);
                contentLayout.setBackgroundResource(R.color.transparent);

                floatLayout.setVisibility(GONE);
                failedLayout.setVisibility(VISIBLE);
                tipsTextView.setVisibility(VISIBLE);
                tipsTextView.setText("这里空空如也...");
                button.setVisibility(GONE);
                goButton.setVisibility(VISIBLE);

                parentLayout.setPadding(0, 0, 0, 0);
                break;
        }
    }

    /**
     * The reload button is visible only in the two failure styles.
     */
    public void setRefreshListener(View.OnClickListener listener) {
        button.setOnClickListener(listener);
    }

    /**
     * The go button is visible only in STYLE_GO_SHOP.
     */
    public void setGoListener(View.OnClickListener listener) {
        goButton.setOnClickListener(listener);
    }

    public int getStyle() {
        return style;
    }

    public void setTipsTextView(String text) {
        tipsTextView.setText(text);
    }

    /**
     * Shows the image above the tips text.
     */
    public void setEmptyImageView(int resId) {
        // The arguments are the left, top, right and bottom resource ids, so only the top drawable
        // is set, and a resId of 0 removes it.
        tipsTextView.setCompoundDrawablesWithIntrinsicBounds(0, resId, 0, 0);
    }
}
