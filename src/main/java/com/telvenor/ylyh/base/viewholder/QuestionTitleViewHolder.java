/*
 * Renders a question header in one of two layouts, chosen by whether the title contains a
 * full-width ＃. A title with ＃ gives a numbered title plus a detail line, and a title without it
 * gives a single plain header.
 */
package com.telvenor.ylyh.base.viewholder;

import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvenor.ylyh.base.R;
import com.telvenor.ylyh.base.YlyhApplication;

public class QuestionTitleViewHolder {

    TextView questionDetailText;
    TextView questionNumberText;
    TextView questionTitleText;

    TextView headerTitleText;

    LinearLayout titleLayout;


    YlyhApplication app;


    public QuestionTitleViewHolder(View view) {

        app=YlyhApplication.getInstance();

        questionDetailText=(TextView)view.findViewById(R.id.ymQuestionDetail);
        questionNumberText=(TextView)view.findViewById(R.id.ymQuestionNumber);
        questionTitleText=(TextView)view.findViewById(R.id.ymQuestionTitle);

        headerTitleText=(TextView)view.findViewById(R.id.headerTitleDetail);

        titleLayout=(LinearLayout)view.findViewById(R.id.titleLayout);

    }

    public void bind(String title,int questionNumber){

        // Text before the first ＃ becomes the HTML title and the text after it the HTML detail,
        // and anything after a second ＃ is dropped. A title ending in ＃ throws
        // ArrayIndexOutOfBoundsException, since split discards trailing empty parts.
        if(title.contains("＃")) {
            titleLayout.setVisibility(View.VISIBLE);
            headerTitleText.setVisibility(View.GONE);

            questionDetailText.setVisibility(View.VISIBLE);

            String [] strings=title.split("＃");
            // The number shown is one-based: questionNumber 0 displays as "1".
            questionNumberText.setText(String.valueOf(questionNumber + 1));

            questionNumberText.setTypeface(app.tfThin);

            questionDetailText.setText(Html.fromHtml(strings[1]));
            questionTitleText.setText(Html.fromHtml(strings[0]));
        }else{

            headerTitleText.setVisibility(View.VISIBLE);
            // In this layout the title is set as plain text, not parsed as HTML.
            headerTitleText.setText(title);

            questionDetailText.setVisibility(View.GONE);
            titleLayout.setVisibility(View.GONE);

        }






    }
}
