/*
 * Builds a compound button from the hf_icon_button layout: an inner LinearLayout that carries the
 * background, an optional icon and a text label. The HFIconButton XML attributes style these three
 * children once, in the constructor. The public setters change the same children afterwards.
 */
package com.telvenor.ylyh.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvenor.ylyh.R;

public class HFIconButton extends LinearLayout {

  Context context;
  public ImageView iconView;

  public LinearLayout buttonLayout;

  public TextView contentTextView;
  Integer backgroundRes;
  CharSequence text;
  Integer textColor;
  Integer textSize;
  Drawable icon;
  Boolean bold;

  public HFIconButton(Context context) {
    this(context, null);
  }

  public HFIconButton(Context context, AttributeSet attrs) {
    super(context, attrs);

    this.context = context;
    inflate(context, R.layout.hf_icon_button, this);

    buttonLayout = (LinearLayout) findViewById(R.id.buttonLayout);
    iconView = (ImageView) findViewById(R.id.button_icon);
    contentTextView = (TextView) findViewById(R.id.button_content);

    // All attributes are read before any child is styled, and the TypedArray is recycled only
    // after the last value has been taken from it.
    TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HFIconButton, 0, 0);
    backgroundRes = typedArray.getResourceId(R.styleable.HFIconButton_hib_background, 0);
    text = typedArray.getText(R.styleable.HFIconButton_hib_content_text);
    textColor = typedArray.getColor(R.styleable.HFIconButton_hib_content_text_color, getResources().getColor(R.color.black_33));
    textSize = typedArray.getInteger(R.styleable.HFIconButton_hib_content_text_size, 15);
    icon = typedArray.getDrawable(R.styleable.HFIconButton_hib_button_icon);
    bold = typedArray.getBoolean(R.styleable.HFIconButton_hib_content_bold, false);

    // getResourceId, getColor and getInteger return primitives, so these boxed fields are never
    // null and these three branches always run. With no hib_background the id is 0, and
    // setBackgroundResource(0) removes the inner layout's background.
    if (backgroundRes != null) {
      buttonLayout.setBackgroundResource(backgroundRes);
    }
    if (text != null) {
      contentTextView.setText(text);
    }
    if (textColor != null) {
      contentTextView.setTextColor(textColor);
    }
    if (textSize != null) {
      // hib_content_text_size is read as a plain integer with a default of 15 and applied in sp,
      // so 15 means 15sp at any screen density.
      contentTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
    }
    // Without an icon the ImageView is GONE, so it takes no room and the text sits alone.
    if (icon != null) {
      iconView.setVisibility(View.VISIBLE);
      iconView.setImageDrawable(icon);
    } else {
      iconView.setVisibility(View.GONE);
    }
    if (bold != null && bold) {
      contentTextView.getPaint().setFakeBoldText(true); // 加粗
    }
    typedArray.recycle();

  }

  /**
   * A resource id of 0 hides the icon instead of loading it; any other id shows the icon and sets
   * its image.
   */
  public void setIcon(int iconRes){
    if (iconRes ==0) {
      iconView.setVisibility(View.GONE);
    } else {
      iconView.setVisibility(View.VISIBLE);
      iconView.setImageResource(iconRes);
    }
  }

  public void setBackgroundRes(int res) {
    buttonLayout.setBackgroundResource(res);
  }

  public void setText(CharSequence text) {
    contentTextView.setText(text);
  }

  public void setTextColor(int color) {
    contentTextView.setTextColor(color);
  }

  @Override
  public void setEnabled(boolean enabled) {
    super.setEnabled(enabled);
  }

}
