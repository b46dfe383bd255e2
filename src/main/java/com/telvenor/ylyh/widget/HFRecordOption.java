/*
 * Shows one record row from view_record_option: an icon, a title, a record text and an optional
 * trailing image. Attributes set the first three once, in the constructor. setRecordTextView and
 * setDescImageView update the row later, each choosing between an empty state and a filled one.
 */
package com.telvenor.ylyh.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telvenor.ylyh.R;

public class HFRecordOption extends LinearLayout {

  Context context;
  @BindView(R.id.img_icon)
  ImageView iconImageView;
  @BindView(R.id.text_title)
  TextView titleTextView;
  @BindView(R.id.text_record)
  TextView recordTextView;
  @BindView(R.id.img_desc)
  ImageView descImageView;

  public HFRecordOption(Context context) {
    this(context, null);
  }

  public HFRecordOption(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  /**
   * Both shorter constructors funnel here with defStyleAttr 0, so inflation and binding happen in
   * one place.
   */
  public HFRecordOption(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    this.context = context;
    ButterKnife.bind(this, inflate(context, R.layout.view_record_option, this));

    TypedArray typedArray =
        context.obtainStyledAttributes(attrs, R.styleable.HFRecordOption, 0, 0);
    CharSequence desc;
    CharSequence title;
    Drawable icon;

    // Unset attributes leave the layout's own icon, title and record text in place; nothing is
    // hidden here.
    if ((icon = typedArray.getDrawable(R.styleable.HFRecordOption_hro_icon))!=null) {
      iconImageView.setImageDrawable(icon);
    }
    if ((title = typedArray.getText(R.styleable.HFRecordOption_hro_title))!=null) {
      titleTextView.setText(title);
    }
    if ((desc = typedArray.getText(R.styleable.HFRecordOption_hro_desc))!=null) {
      recordTextView.setText(desc);
    }
    typedArray.recycle();
    this.setClickable(true);
  }

  /**
   * Null or empty text shows a fixed placeholder in the lighter t_black_99 colour, and real text
   * uses t_black_33, so the colour is always reset together with the text.
   */
  public void setRecordTextView(String text) {
    if (TextUtils.isEmpty(text)) {
      recordTextView.setTextColor(ContextCompat.getColor(context,R.color.t_black_99));
      recordTextView.setText("未记录");
    } else {
      recordTextView.setText(text);
      recordTextView.setTextColor(ContextCompat.getColor(context,R.color.t_black_33));
    }
  }
  /**
   * A resId of 0 hides the image and replaces it with a transparent colour resource, so an earlier
   * image is not kept behind the GONE view.
   */
  public void setDescImageView(int resId) {
    if (resId != 0) {
      descImageView.setVisibility(VISIBLE);
      descImageView.setImageResource(resId);
    } else {
      descImageView.setVisibility(GONE);
      descImageView.setImageResource(R.color.transparent);
    }
  }
}
