/*
 * Compound view that inflates a layout with an image, a caption and a button-style text view into
 * itself, then applies its XML attributes: the image drawable, the button's background and text,
 * and the caption text.
 */
package com.telvenor.ylyh.base.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvenor.ylyh.base.R;

public class RecordButtonView extends LinearLayout{
    public ImageView imgContent;
    public TextView textContent;
    public TextView buttonTextView;
    public RecordButtonView(Context context){
        this(context,null);
    }
    public RecordButtonView(Context context,AttributeSet attrs){
        super(context, attrs);
        inflate(context,R.layout.recordbuttonview,this);
        imgContent=(ImageView)findViewById(R.id.img_content);
        textContent=(TextView)findViewById(R.id.text_content);
        buttonTextView=(TextView)findViewById(R.id.button_text);
        TypedArray styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.RecordButtonView, 0, 0);
        Drawable drawable = styledAttributes.getDrawable(R.styleable.RecordButtonView_buttonbackground);
        // Each drawable is applied only when the attribute supplies one, so the layout's defaults
        // stay otherwise.
        if(drawable!=null){
            imgContent.setImageDrawable(drawable);
        }
        Drawable textviewdrawable = styledAttributes.getDrawable(R.styleable.RecordButtonView_buttontextviewbackground);
        if(textviewdrawable!=null){
            buttonTextView.setBackgroundDrawable(textviewdrawable);
        }
        CharSequence textcontent = styledAttributes.getText(R.styleable.RecordButtonView_buttontextviewcontent);
        // The button text is replaced only when the attribute is non-empty, while the caption
        // below is set even when the attribute is absent, which leaves it empty.
        if(!TextUtils.isEmpty(textcontent)){
            buttonTextView.setText(textcontent);
        }
        textContent.setText(styledAttributes.getText(R.styleable.RecordButtonView_textcontent));
        styledAttributes.recycle();
    }

}
