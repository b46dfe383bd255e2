package com.telvenor.ylyh.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.telvenor.library.iinterface.ViewHolderListener;
import com.telvenor.library.viewholder.BaseViewHolder;
import com.telvenor.ylyh.R;
import com.telvenor.ylyh.entity.user.UserTemperature;
import com.telvenor.ylyh.util.DateUtils;

/**
 * 体温 ViewHolder
 */
public class TemperatureViewHolder extends BaseViewHolder<UserTemperature> {

    @BindView(R.id.text_date) TextView dateTextView;
    @BindView(R.id.text_temperature) TextView temperatureTextView;

    public TemperatureViewHolder(Context context, View itemView, ViewHolderListener listener) {
        super(context, itemView, listener);
    }

    @Override
    public void bind(UserTemperature userTemperature) {
        // A null record changes nothing, so a recycled holder keeps its previous date and
        // temperature.
        if (userTemperature != null) {
            // The date goes through DateUtils.formatDateText, and the temperature text comes
            // preformatted from the record.
            dateTextView.setText(DateUtils.formatDateText(userTemperature.getDate()));
            temperatureTextView.setText(userTemperature.getTemperatureString());
        }
    }
}
