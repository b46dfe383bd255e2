/*
 * Fills a row of up to four category buttons from a list of ClassifyBean and highlights the one
 * that matches the current selection. setContent hides all four TextViews, then fills them in
 * order through setData, which sets the title, text size, styling and a click handler. A click
 * reaches the holder's listener only when that listener implements OnClassifyClickListener.
 * setSelectClassify has to be called before setContent, because the highlight is chosen only while
 * the views are being filled.
 */
package com.telvenor.ylyh.mall.viewholder;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.telvenor.library.iinterface.ViewHolderListener;
import com.telvenor.library.viewholder.BaseViewHolder;
import com.telvenor.ylyh.R;
import com.telvenor.ylyh.mall.entity.goods.ClassifyBean;

import java.util.List;

public class SelectClassifyViewHolder extends BaseViewHolder<List<ClassifyBean>> {
    @BindView(R.id.text_classify1)
    TextView classifyTextView1;
    @BindView(R.id.text_classify2)
    TextView classifyTextView2;
    @BindView(R.id.text_classify3)
    TextView classifyTextView3;
    @BindView(R.id.text_classify4)
    TextView classifyTextView4;

    /**
     * Matched against each entry by type id, not by reference. When this is null, no button is
     * highlighted.
     */
    private ClassifyBean selectClassify;

    public SelectClassifyViewHolder(Context context, View itemView, ViewHolderListener listener) {
        super(context, itemView, listener);
    }

    public void setSelectClassify(ClassifyBean selectClassify) {

        this.selectClassify = selectClassify;
    }

    @Override
    public void setContent(List<ClassifyBean> classifies) {
        // Hiding all four first stops buttons from a previously bound, longer list from staying
        // visible. INVISIBLE keeps their space, so with two entries, buttons three and four stay
        // blank but still take up room.
        classifyTextView1.setVisibility(View.INVISIBLE);
        classifyTextView2.setVisibility(View.INVISIBLE);
        classifyTextView3.setVisibility(View.INVISIBLE);
        classifyTextView4.setVisibility(View.INVISIBLE);
        // Only sizes one to four fill any view; a null, empty or longer list leaves all four
        // hidden.
        if (classifies != null && classifies.size() > 0) {
            if (classifies.size() == 1) {
                setData(classifyTextView1, classifies.get(0));
            }
            if (classifies.size() == 2) {
                setData(classifyTextView1, classifies.get(0));
                setData(classifyTextView2, classifies.get(1));
            }
            if (classifies.size() == 3) {
                setData(classifyTextView1, classifies.get(0));
                setData(classifyTextView2, classifies.get(1));
                setData(classifyTextView3, classifies.get(2));
            }
            if (classifies.size() == 4) {
                setData(classifyTextView1, classifies.get(0));
                setData(classifyTextView2, classifies.get(1));
                setData(classifyTextView3, classifies.get(2));
                setData(classifyTextView4, classifies.get(3));
            }
        }
    }

    private void setData(TextView classifyTextView, ClassifyBean classify) {
        // A null entry leaves its view hidden.
        if (classify != null) {
            classifyTextView.setVisibility(View.VISIBLE);
            classifyTextView.setText(classify.getTitle());
            // Titles longer than four characters drop to 13sp: a five-character title gets 13sp,
            // and a four-character title gets 14sp.
            if(classify.getTitle().toString().length()>4){
                classifyTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            }else{
                classifyTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            }
            // TextUtils.equals treats two null type ids as equal, so a selection with no type id
            // highlights every entry that also has none.
            if (selectClassify != null && TextUtils.equals(classify.getTypeId(), selectClassify.getTypeId())) {
                classifyTextView.setBackgroundResource(com.telvenor.ylyh.base.R.drawable.btn_circle_theme_color);
                classifyTextView.setTextColor(ContextCompat.getColor(context, com.telvenor.ylyh.base.R.color.white));
            } else {
                classifyTextView.setBackgroundResource(com.telvenor.ylyh.base.R.drawable.btn_circle_white);
                classifyTextView.setTextColor(ContextCompat.getColor(context, com.telvenor.ylyh.base.R.color.black_55));
            }
            classifyTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // instanceof is already false for null. So the click is delivered only when
                    // the listener implements OnClassifyClickListener, and any other listener
                    // never hears of it.
                    if (viewHolderListener != null && viewHolderListener instanceof OnClassifyClickListener) {
                        ((OnClassifyClickListener) viewHolderListener).onClickClassify(classify);
                    }
                }
            });
        }

    }

    /**
     * The holder's listener must implement this interface for a tapped ClassifyBean to be passed
     * on.
     */
    public interface OnClassifyClickListener extends ViewHolderListener {
        void onClickClassify(ClassifyBean classify);
    }
}
