/*
 * Compound view that inflates a layout with an icon, a caption and a frame into itself, then
 * applies its XML attributes: the frame background, the icon, and the caption text and colour.
 */
package com.telvenor.ylyh.base.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvenor.ylyh.base.R;

public class RecordShowView extends LinearLayout{
    public ImageView imgContent;
    public TextView textContent;
    public FrameLayout background;
    public RecordShowView(Context context){
        this(context,null);
    }
    public RecordShowView(Context context,AttributeSet attrs){
        super(context, attrs);
        inflate(context,R.layout.recordshowview,this);
        imgContent=(ImageView)findViewById(R.id.img_content);
        textContent=(TextView)findViewById(R.id.text_content);
        background=(FrameLayout)findViewById(R.id.viewbackgroud);
        TypedArray styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.RecordShowView, 0, 0);
        Drawable drawable = styledAttributes.getDrawable(R.styleable.RecordShowView_viewbackgroud);
        if(drawable!=null){
            background.setBackgroundDrawable(drawable);
        }
        Drawable imagelogo = styledAttributes.getDrawable(R.styleable.RecordShowView_showimagelogo);
        if(imagelogo!=null){
            imgContent.setImageDrawable(imagelogo);
        }
        CharSequence content = styledAttributes.getText(R.styleable.RecordShowView_showcontent);
        // The colour defaults to opaque white when absent; text and colour are applied together
        // and only when the text is non-empty and the colour is not 0, so a colour of 0 (fully
        // transparent) leaves both at the layout's values.
        int color = styledAttributes.getColor(R.styleable.RecordShowView_textcolor_1, 0xFFFFFFFF);
        if(!TextUtils.isEmpty(content)&&color!=0){
            textContent.setText(content);
            textContent.setTextColor(color);
        }
        styledAttributes.recycle();
    }

}
