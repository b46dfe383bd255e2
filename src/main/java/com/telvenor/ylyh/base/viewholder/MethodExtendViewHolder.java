/*
 * Fills a row for an extended treatment item with four parts: an effect line listing up to three
 * improvement tags, the title, a category logo and title color, and a star rating. Tag names come
 * from MatterTagRepository in pregnant mode and from the application's ymTagMap otherwise, and
 * both are driven by the item's recommendMatters codes. The constructor only finds views and keeps
 * the application, and bind does all the work.
 */
package com.telvenor.ylyh.base.viewholder;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvenor.ylyh.base.R;
import com.telvenor.ylyh.base.YlyhApplication;
import com.telvenor.ylyh.base.util.CommonUtils;
import com.telvenor.ylyh.base.util.Logger2;
import com.telvenor.ylyh.base.util.MatterTagRepository;
import com.telvenor.ylyh.base.util.ResourceIds;
import com.telvenor.ylyh.base.util.StarRatingRenderer;
import com.telvenor.ylyh.model.ThingsExtend;

import java.util.ArrayList;
import java.util.List;

public class MethodExtendViewHolder {

private static final String logTag= Logger2.getTag(MethodExtendViewHolder.class);

  ImageView logoView;
 TextView titleText;
  TextView effectText;
  ImageView scoreImage;
  TextView scoreText;

 YlyhApplication app;

  public MethodExtendViewHolder(View view,YlyhApplication app){
  logoView=(ImageView)view.findViewById(R.id.method_logo);
  titleText=(TextView)view.findViewById(R.id.methodname_title);
  scoreImage=(ImageView)view.findViewById(R.id.score_pic);
  effectText=(TextView)view.findViewById(R.id.method_effect);
  scoreText=(TextView)view.findViewById(R.id.scoreTextview);

  this.app=app;
  }


  public void bind(Context context,ThingsExtend thingsExtend){

  List<String> tags=new ArrayList<String>();
  if(app.isPregnant){
   // Pregnant mode converts the string codes to a list and resolves them in one call. Otherwise
   // each code is parsed with Integer.valueOf and looked up singly, so a non-numeric code throws
   // NumberFormatException out of bind.
   tags=MatterTagRepository.getInstance().getNamesByCodes(CommonUtils.toList(thingsExtend.recommendMatters));
  }else{

   for(String id:thingsExtend.recommendMatters){
    tags.add(app.ymTagMap.get(Integer.valueOf(id)));
   }

  }

  // One to three tags are joined with "、". More than three show only the first three, so five tags
  // show tags 0, 1 and 2. No tags hide the effect line.
  if(tags!=null&&tags.size()>0&&tags.size()<=3) {
   effectText.setVisibility(View.VISIBLE);
   effectText.setText(Html.fromHtml("可改善：<font color='#E87A90'>" + CommonUtils.joinStrings(tags, "、") + "</font>"));
  }else if(tags.size()>3){
   effectText.setVisibility(View.VISIBLE);
   effectText.setText(Html.fromHtml("可改善：<font color='#E87A90'>" + tags.get(0)+ "、"+
           tags.get(1) + " 、" +tags.get(2) + "</font>"));
  }else{
  effectText.setVisibility(View.GONE);
 }

  titleText.setText(thingsExtend.title);

  // The first category code names both resources, so category {3} gives "treatment_category_3" for
  // the drawable and the color. A lookup failure is logged and leaves the logo and title color as
  // they were. With no category they are not touched either.
  if (thingsExtend.category != null && thingsExtend.category.length > 0) {
   int category = thingsExtend.category[0];
   try {

     logoView.setBackgroundResource(ResourceIds.getDrawableId(context, "treatment_category_" + category));
     titleText.setTextColor(context.getResources().getColor(ResourceIds.getColorId(context, "treatment_category_" + category)));
    }catch (Exception e){
     Logger2.logError(logTag,e.getLocalizedMessage());
    }
   }

  String star=thingsExtend.star;

  // star must parse as a float, e.g. "4.5". An empty or null star hides the rating image and text.
  if(!TextUtils.isEmpty(star)){
   scoreImage.setVisibility(View.VISIBLE);
   scoreText.setVisibility(View.VISIBLE);
   StarRatingRenderer.setStarRating(context,scoreImage,Float.parseFloat(star),2);
   // The rating text shows star exactly as given, formatted through the scoretemplete string.
   scoreText.setText(context.getString(R.string.scoretemplete,star));
  }else{
   scoreImage.setVisibility(View.INVISIBLE);
   scoreText.setVisibility(View.INVISIBLE);
  }
 }




}
