/*
 * Lays out a settings-style row from hf_option_view: an optional icon, a title, and a description
 * with its own colour and background. It also holds a tips text, a notes view, a credit text, top
 * and bottom divider lines and a trailing arrow. The constructor inflates the layout, lets Butter
 * Knife fill the annotated fields through HFOptionView_ViewBinding, then applies each HFOptionView
 * attribute to its child. Public setters change the same children later, and most of them also
 * make the child visible again, undoing a GONE or INVISIBLE chosen in the constructor.
 */
package com.telvenor.ylyh.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telvenor.ylyh.R;
import com.telvenor.ylyh.helper.FontManager;

public class HFOptionView extends LinearLayout {

  @BindView(R.id.img_icon)
  ImageView iconImageView;
  @BindView(R.id.text_title)
  TextView titleTextView;
  @BindView(R.id.text_desc)
  TextView descTextView;
  @BindView(R.id.text_desc_tips)
  TextView descTipsTextView;
  @BindView(R.id.text_notes)
  TextView notesTextView;
  @BindView(R.id.view_line_top)
  View topLineView;
  @BindView(R.id.view_line_bottom)
  View bottomLineView;
  @BindView(R.id.img_arrow)
  ImageView arrowView;
  @BindView(R.id.linear_content)
  LinearLayout contentLinearLayout;
  @BindView(R.id.text_credit)
  TextView creditTextView;

  View rootView;
  Context context;

  public HFOptionView(Context context) {
    this(context, null);
  }

  public HFOptionView(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
    rootView = inflate(context, R.layout.hf_option_view, this);
    // Binding must come before the attribute code, because that code dereferences every @BindView
    // field; a missing or wrongly typed child makes the bind throw.
    ButterKnife.bind(this, rootView);

    TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HFOptionView, 0, 0);
    CharSequence title = null;
    CharSequence desc = null;
    CharSequence descTips = null;
    CharSequence notes = null;
    Integer descColor = null;
    Drawable bg = null;
    Drawable icon = null;
    Boolean isNotesVisible;
    Boolean isTopLineVisible;
    Boolean isBottomLineVisible;
    Boolean isArrowVisible;
    int paddingLeft;
    int paddingRight;

    // Each block assigns the attribute inside its condition, so a missing attribute (null) takes
    // the else branch and hides or resets that child.
    if ((icon = typedArray.getDrawable(R.styleable.HFOptionView_hov_icon)) != null) {
      iconImageView.setImageDrawable(icon);
    } else {
      iconImageView.setVisibility(GONE);
    }

    // A missing title uses INVISIBLE rather than GONE, so the row keeps the title's space and its
    // height.
    if ((title = typedArray.getText(R.styleable.HFOptionView_hov_title)) != null) {
      titleTextView.setText(title);
    } else {
      titleTextView.setVisibility(INVISIBLE); // 占位
    }

    if ((desc = typedArray.getText(R.styleable.HFOptionView_hov_desc_text)) != null) {
      descTextView.setText(desc);
    } else {
      descTextView.setVisibility(GONE);
    }
    if ((bg = typedArray.getDrawable(R.styleable.HFOptionView_hov_desc_bg)) != null) {
      descTextView.setBackgroundDrawable(bg);
    } else {
      descTextView.setBackgroundResource(R.color.transparent);
    }
    // getColor returns an int, so descColor is never null. The colour is always applied, black_88
    // when hov_desc_color is absent, and the else branch does not run.
    if ((descColor = typedArray.getColor(R.styleable.HFOptionView_hov_desc_color, ContextCompat.getColor(context, R.color.black_88)))!=null){
      descTextView.setTextColor(descColor);
    }else {
      descTextView.setVisibility(GONE);
    }
    if ((descTips = typedArray.getText(R.styleable.HFOptionView_hov_desc_tips)) != null) {
      descTipsTextView.setText(descTips);
    } else {
      descTipsTextView.setVisibility(GONE);
    }

    if ((notes = typedArray.getText(R.styleable.HFOptionView_hov_notes)) != null) {
      notesTextView.setText(notes);
    }
    // Notes default to hidden. When hov_notes_visible shows them, both the max width and the max
    // height are capped at the point_size dimension.
    if ((isNotesVisible =
        typedArray.getBoolean(R.styleable.HFOptionView_hov_notes_visible, false)) != null
        && isNotesVisible) {
      notesTextView.setVisibility(VISIBLE);
      notesTextView.setMaxWidth(getResources().getDimensionPixelOffset(R.dimen.point_size));
      notesTextView.setMaxHeight(getResources().getDimensionPixelOffset(R.dimen.point_size));
    } else {
      notesTextView.setVisibility(GONE);
    }
    if ((isTopLineVisible =
        typedArray.getBoolean(R.styleable.HFOptionView_hov_top_line_visible, false)) != null
        && isTopLineVisible) {
      topLineView.setVisibility(VISIBLE);
    } else {
      topLineView.setVisibility(GONE);
    }

    // The bottom line and the arrow default to visible while the top line defaults to hidden, so a
    // row with no attributes shows a divider below and an arrow.
    if ((isBottomLineVisible =
        typedArray.getBoolean(R.styleable.HFOptionView_hov_bottom_line_visible, true)) != null
        && isBottomLineVisible) {
      bottomLineView.setVisibility(VISIBLE);
    } else {
      bottomLineView.setVisibility(GONE);
    }
    if ((isArrowVisible =
        typedArray.getBoolean(R.styleable.HFOptionView_hov_arrow_visible, true)) != null
        && isArrowVisible) {
      arrowView.setVisibility(VISIBLE);
    } else {
      arrowView.setVisibility(GONE);
    }

    paddingLeft =
        typedArray.getDimensionPixelOffset(R.styleable.HFOptionView_hov_left_padding, 0);
    paddingRight =
        typedArray.getDimensionPixelOffset(R.styleable.HFOptionView_hov_right_padding, 0);

    // Only horizontal padding is configurable. Top and bottom are forced to 0, replacing any
    // vertical padding the layout gave contentLinearLayout.
    contentLinearLayout.setPadding(paddingLeft, 0, paddingRight, 0);

    typedArray.recycle();
    // Makes the row take clicks and show pressed state even before an OnClickListener is set.
    this.setClickable(true);
  }

  /**
   * Setting a title also makes it visible, reversing the INVISIBLE placeholder used when no
   * hov_title was given.
   */
  public void setTitle(String title) {
    titleTextView.setText(title);
    titleTextView.setVisibility(VISIBLE);
  }

  public void setDesc(String desc) {
    descTextView.setText(desc);
    descTextView.setVisibility(VISIBLE);
  }

  public void setDescColor(@ColorInt int color) {
    descTextView.setTextColor(color);
  }

  public void setDescBg(@DrawableRes int descBg) {
    descTextView.setBackgroundResource(descBg);
  }

  public void setDescTips(String descTips) {
    descTipsTextView.setText(descTips);
    descTipsTextView.setVisibility(VISIBLE);
  }

  public void setDescTipsVisibility(int visibility) {
    descTipsTextView.setVisibility(visibility);
  }

  /**
   * Null or empty text hides the notes. Otherwise the text is shown with a minimum width, a
   * minimum height and a maximum height of dimen_20, and the max width set by the constructor or
   * setNotesVisibility stays as it was.
   */
  public void setNotes(String notes) {
    if (TextUtils.isEmpty(notes)) {
      notesTextView.setVisibility(GONE);
    } else {
      notesTextView.setText(notes);
      notesTextView.setVisibility(VISIBLE);
      notesTextView.setMinimumWidth(getResources().getDimensionPixelOffset(R.dimen.dimen_20));
      notesTextView.setMaxHeight(getResources().getDimensionPixelOffset(R.dimen.dimen_20));
      notesTextView.setMinimumHeight(getResources().getDimensionPixelOffset(R.dimen.dimen_20));
    }
  }

  public TextView getNotesTextView() {
    return notesTextView;
  }

  /**
   * Besides changing visibility, this re-caps the notes view to point_size in both dimensions,
   * overwriting the dimen_20 max height that setNotes set.
   */
  public void setNotesVisibility(int visibility) {
    notesTextView.setVisibility(visibility);
    notesTextView.setMaxWidth(getResources().getDimensionPixelOffset(R.dimen.point_size));
    notesTextView.setMaxHeight(getResources().getDimensionPixelOffset(R.dimen.point_size));
  }

  /**
   * The resource is set as the ImageView background, not its image, so a drawable set from
   * hov_icon still draws on top of it.
   */
  public void setIcon(@DrawableRes int res) {
    iconImageView.setBackgroundResource(res);
    iconImageView.setVisibility(VISIBLE);
  }

  public TextView getDescTextView() {
    return descTextView;
  }

  public void setDescTextSize(int size){
    descTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
  }
  /**
   * Null or empty credit text hides the view; otherwise the text is set first and then the view is
   * passed to FontManager.
   */
  public void setCreditTextView(String credit) {
    if (TextUtils.isEmpty(credit)) {
      creditTextView.setVisibility(GONE);
    } else {
      creditTextView.setVisibility(VISIBLE);
      creditTextView.setText(credit);

      FontManager.getInstance().applyFont(creditTextView);
    }
  }
}
