/*
 * Binds a treatment method row: the method name, its score as star icons and as text, and one
 * inflated tag view for each string in the tag list. The views are looked up once in the
 * constructor and reused on every bind.
 */
package com.telvenor.ylyh.base.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvenor.ylyh.base.R;
import com.telvenor.ylyh.base.util.StarRatingRenderer;
import com.telvenor.ylyh.datamodel.MyTreatment;

import java.util.List;

public class MethodViewHolder{

    TextView methodNameText = null;
    ImageView methodLogo = null;
    ImageView scoreIcon = null;
    TextView scoreText = null;
    LinearLayout tagLayout = null;
    Context context = null;

    public MethodViewHolder(Context context, View contentView){
        super();
        this.context = context;

        // With a null contentView every view field stays null, so bind needs a holder built from a
        // real view.
        if(contentView != null){
            methodNameText = (TextView) contentView.findViewById(R.id.methodname);
            methodLogo = (ImageView) contentView.findViewById(R.id.method_logo_pic);
            scoreIcon = (ImageView) contentView.findViewById(R.id.scroe_pic);
            tagLayout = (LinearLayout) contentView.findViewById(R.id.taglist);
            scoreText = (TextView) contentView.findViewById(R.id.scoreTextview);
        }
    }




    public void bind(MyTreatment myTreatment, List<String> tagList){
        // A null treatment skips the name and score, but the tags below are still rebuilt.
        if (myTreatment != null) {
            if (!TextUtils.isEmpty(myTreatment.methodName)) {
                methodNameText.setText(myTreatment.methodName);
            }

            // The score string is parsed as a float. A non-numeric value throws
            // NumberFormatException out of bind.
            if(!TextUtils.isEmpty(myTreatment.methodScore)){

                StarRatingRenderer.setStarRating(context,scoreIcon,Float.parseFloat(myTreatment.methodScore),2);
                scoreText.setText(myTreatment.methodScore);
            }
        }

        // Clears the tags of any earlier bind so they do not pile up.
        tagLayout.removeAllViews();
        LinearLayout.LayoutParams tagParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // setMargins takes pixels, so each tag gets an 8-pixel right gap.
        tagParams.setMargins(0, 0, 1 * 8, 0);
        // tagList must be non-null. An empty list leaves the tag row empty.
        for (String tag:tagList){
            // Inflated without a parent, so the tag's size and margins come only from tagParams
            // when it is added.
            TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.task_tag, null);
            textView.setText(tag);
            tagLayout.addView(textView,tagParams);
        }
    }
}
