/*
 * Holds a question row with up to five radio options and restores a stored answer from answerMap,
 * which is keyed by the question code as a string. Each bind method checks the stored option
 * through checkOption and relabels the options from a fixed label table in AppConstants.
 * checkOption does nothing unless the holder was built with edit true. bindAnswer shows options 2
 * and 3 and bindNoAnswer hides them, so one row can switch between both layouts.
 */
package com.telvenor.ylyh.base.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.telvenor.ylyh.base.R;
import com.telvenor.ylyh.base.AppConstants;

import java.util.HashMap;

public class QuestionViewHolder2 {
 public int selectedIndex=0;//选中的选项索引
 public TextView questionText;
 public RadioGroup answerGroup;
 public LinearLayout contentLayout;
 RadioButton option1;
 RadioButton option2;
 RadioButton option3;
 RadioButton option4;
 RadioButton option5;
 public ImageView explainIcon;

 boolean editable;//题目是否答过
 public int defaultIndex = -1;//题目已有答案的索引
 public HashMap<String, Integer> answerMap;//题目的答案

 public QuestionViewHolder2(View view,HashMap<String,Integer> answerMap,boolean edit){

  this.editable=edit;
  this.answerMap=answerMap;

  answerGroup=(RadioGroup)view.findViewById(R.id.radio_answer);
  questionText=(TextView)view.findViewById(R.id.text_question);
  explainIcon=(ImageView)view.findViewById(R.id.showexplain);
  contentLayout=(LinearLayout)view.findViewById(R.id.layout_content);

  option1=(RadioButton)view.findViewById(R.id.radio1);
  option2=(RadioButton)view.findViewById(R.id.radio2);
  option3=(RadioButton)view.findViewById(R.id.radio3);
  option4=(RadioButton)view.findViewById(R.id.radio4);
  option5=(RadioButton)view.findViewById(R.id.radio5);
 }

 public void setAnswerVisibility(int visibility){
  answerGroup.setVisibility(visibility);
 }

 public void setAnswerMap(HashMap<String,Integer> answerMap){
   this.answerMap=answerMap;
 }

 /**
  * The index is zero-based: 0 checks option1 and 4 checks option5. Out-of-range values, and any
  * call while editable is false, change nothing.
  */
 public void checkOption(int index){

  if(editable){
   switch (index+1){
    case 1:
     option1.setChecked(true);
     break;
    case 2:
     option2.setChecked(true);
     break;
    case 3:
     option3.setChecked(true);
     break;
    case 4:
     option4.setChecked(true);
     break;
    case 5:
     option5.setChecked(true);
     break;
    default:
     break;
   }
  }
 }

 /**
  * Five options get all five mood labels, and four options get the first four and leave option5's
  * text as it was. Any other count changes nothing.
  */
 public void bindOptions(View view,int optionNumber){
  if(optionNumber==5){
   option1.setText(AppConstants.MOOD_LABELS[0]);
   option2.setText(AppConstants.MOOD_LABELS[1]);
   option3.setText(AppConstants.MOOD_LABELS[2]);
   option4.setText(AppConstants.MOOD_LABELS[3]);
   option5.setText(AppConstants.MOOD_LABELS[4]);

  }else if(optionNumber==4){
   option1.setText(AppConstants.MOOD_LABELS[0]);
   option2.setText(AppConstants.MOOD_LABELS[1]);
   option3.setText(AppConstants.MOOD_LABELS[2]);
   option4.setText(AppConstants.MOOD_LABELS[3]);
  }
 }


 /**
  * Here index is the number of options, not a selection. With 4 the second body label is skipped,
  * so options 1 to 4 show labels 0, 2, 3 and 4 and option5 keeps its text. Options 2 and 3 are
  * made visible again because bindNoAnswer hides them.
  */
 public void bindAnswer(View view,int index,int questioncode){
  if(answerMap.get(String.valueOf(questioncode))!=null){
   checkOption(answerMap.get(String.valueOf(questioncode)));
  }
   if(index==5){
     option1.setText(AppConstants.BODY_LABELS[0]);
     option2.setText(AppConstants.BODY_LABELS[1]);
     option3.setText(AppConstants.BODY_LABELS[2]);
     option4.setText(AppConstants.BODY_LABELS[3]);
     option5.setText(AppConstants.BODY_LABELS[4]);
    option2.setVisibility(View.VISIBLE);
    option3.setVisibility(View.VISIBLE);
   }else if(index==4){
     option1.setText(AppConstants.BODY_LABELS[0]);
     option2.setText(AppConstants.BODY_LABELS[2]);
     option3.setText(AppConstants.BODY_LABELS[3]);
     option4.setText(AppConstants.BODY_LABELS[4]);
    option2.setVisibility(View.VISIBLE);
    option3.setVisibility(View.VISIBLE);
   }
 }

 public void bindNoAnswer(View view,int questioncode){
  if(answerMap.get(String.valueOf(questioncode))!=null){
   int selectIndex=answerMap.get(String.valueOf(questioncode));
   // Any stored value other than 0 becomes index 3, which checks option4, the option carrying the
   // second diet label. So stored 2 checks option4 and stored 0 checks option1.
   selectIndex=selectIndex!=0?3:selectIndex;
   checkOption(selectIndex);
  }


   option1.setText(AppConstants.DIET_LABELS[0]);
   option4.setText(AppConstants.DIET_LABELS[1]);
    option2.setVisibility(View.GONE);
    option3.setVisibility(View.GONE);
   }


}
