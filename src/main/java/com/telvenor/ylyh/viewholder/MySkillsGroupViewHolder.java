/*
 * Shows a group name by writing the given String unchanged into one text view.
 */
package com.telvenor.ylyh.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.telvenor.library.listener.ItemListener;
import com.telvenor.library.viewholder.BaseViewHolder;
import com.telvenor.ylyh.R;

public class MySkillsGroupViewHolder extends BaseViewHolder<String> {

    @BindView(R.id.text_group_name)
    TextView groupNameTextView;

    public MySkillsGroupViewHolder(Context context, View itemView, ItemListener listener) {
        super(context, itemView, listener);
    }

    @Override
    public void bind(final String s) {
        groupNameTextView.setText(s);
    }

}
