/*
 * Compound view that inflates a layout with an icon, a label and a cancel icon into itself, then
 * applies the image and text attributes of its styleable to them; the three child views stay
 * public so callers can change them after construction.
 */
package com.telvenor.ylyh.base.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvenor.ylyh.base.R;

public class NoteButtonView extends LinearLayout{
    public ImageView imgContent;
    public TextView textContent;
    public ImageView imgCancel;
    public NoteButtonView(Context context){
        this(context,null);
    }
    public NoteButtonView(Context context, AttributeSet attrs){
        super(context, attrs);
        inflate(context,R.layout.notebuttonview,this);
        imgContent=(ImageView)findViewById(R.id.img_content);
        textContent=(TextView)findViewById(R.id.text_content);
        imgCancel = (ImageView)findViewById(R.id.img_cancel);
        TypedArray styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.NoteButtonView, 0, 0);
        Drawable drawable = styledAttributes.getDrawable(R.styleable.NoteButtonView_image);
        if(drawable!=null){
            imgContent.setImageDrawable(drawable);
        }
        // Unlike the image, the text is applied even when the attribute is absent, so the label
        // ends up empty rather than keeping the layout's text.
        textContent.setText(styledAttributes.getText(R.styleable.NoteButtonView_text));
        styledAttributes.recycle();
    }

}
