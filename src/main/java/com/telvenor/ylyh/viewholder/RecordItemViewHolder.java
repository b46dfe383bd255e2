/*
 * Fills one row of a record list from a RecordItem, choosing which child views appear from the
 * item's integer type. Every bind first calls resetViews, which hides every child and restores
 * default colors, drawables and enabled states, because the holder is reused for rows of other
 * types and each case only turns views on. Taps on the row, its switch and its symptom strip go to
 * the holder's listener, but only when that listener implements RecordItemListener. These click
 * listeners are replaced on each bind so that they capture the record just bound.
 */
package com.telvenor.ylyh.viewholder;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.telvenor.library.iinterface.ViewHolderListener;
import com.telvenor.library.viewholder.BaseViewHolder;
import com.telvenor.ylyh.R;
import com.telvenor.ylyh.application.TelvenorApplication;
import com.telvenor.ylyh.entity.RecordItem;
import com.telvenor.ylyh.utils.ListUtils;
import com.telvenor.ylyh.widget.SymptomView;

public class RecordItemViewHolder extends BaseViewHolder<RecordItem> {
    @BindView(R.id.img_icon)
    ImageView iconImageView;
    @BindView(R.id.img_legend)
    ImageView legendImageView;
    @BindView(R.id.text_title)
    TextView titleTextView;
    @BindView(R.id.text_content)
    TextView contentTextView;
    @BindView(R.id.text_desc)
    TextView descTextView;
    @BindView(R.id.img_arrow)
    ImageView arrowImageView;
    @BindView(R.id.text_menses_period)
    TextView mensesPeriodTextView;
    @BindView(R.id.switch_view)
    CheckBox switchView;
    @BindView(R.id.linear_content)
    LinearLayout contentLinearLayout;
    @BindView(R.id.relative_record)
    RelativeLayout recordRelativeLayout;
    @BindView(R.id.text_mood_content)
    TextView moodContentTextView;
    @BindView(R.id.linear_symptom)
    LinearLayout symptomLinearLayout;
    @BindView(R.id.text_can_not_record)
    TextView cantRecordTextView;
    @BindView(R.id.line)
    View lineView;

    /**
     * Read once from the application's user profile in the constructor and not refreshed on later
     * binds. It stays false when no profile exists at that moment, and it only affects type 4
     * rows.
     */
    boolean registered;

    public RecordItemViewHolder(Context context, View itemView, ViewHolderListener listener) {
        super(context, itemView, listener);
        if (TelvenorApplication.getInstance().getUserProfile() != null) {
            registered = TelvenorApplication.getInstance().getUserProfile().isRegister();
        }
    }

    @Override
    public void bind(final RecordItem record) {
        // For a null record nothing is reset or rebound, so the row keeps whatever the previous
        // bind left on screen.
        if (record != null) {
            // Must come before the switch because the cases only make views visible. Without it, a
            // recycled row that last showed a type 0 switch would still show that switch as a type
            // 2 row.
            resetViews();
            switch (record.getType()) {
                // The switch mirrors isOpened. While it is closed, isClickable decides whether it
                // can be tapped; once it is open it is always operable, so it can be turned off
                // again.
                case 0:
                    recordRelativeLayout.setVisibility(View.VISIBLE);
                    iconImageView.setVisibility(View.VISIBLE);
                    titleTextView.setVisibility(View.VISIBLE);
                    switchView.setVisibility(View.VISIBLE);
                    iconImageView.setImageResource(record.getIcon());
                    titleTextView.setText(record.getTitle());
                    switchView.setChecked(record.isOpened());
                    if (!record.isOpened()) {
                        switchView.setClickable(record.isClickable());
                        switchView.setEnabled(record.isClickable());
                    } else {
                        switchView.setClickable(true);
                        switchView.setEnabled(true);
                    }

                    break;
                // This is the reverse of type 0: the switch can only be turned on. Once it is
                // opened it is disabled and gets a disabled-looking background, which resetViews
                // swaps back to the selector on the next bind.
                case 1:
                    recordRelativeLayout.setVisibility(View.VISIBLE);
                    iconImageView.setVisibility(View.VISIBLE);
                    titleTextView.setVisibility(View.VISIBLE);
                    switchView.setVisibility(View.VISIBLE);
                    iconImageView.setImageResource(record.getIcon());
                    titleTextView.setText(record.getTitle());
                    switchView.setChecked(record.isOpened());
                    switchView.setClickable(!record.isOpened());
                    switchView.setEnabled(!record.isOpened());
                    if (record.isOpened()) {
                        switchView.setBackgroundResource(R.mipmap.icon_switch_on1_unable);
                    }
                    break;
                // Enables the row so that it takes clicks, and shows the description in the darker
                // color instead of the lighter default set by resetViews.
                case 2:
                    recordRelativeLayout.setEnabled(true);
                    recordRelativeLayout.setVisibility(View.VISIBLE);
                    iconImageView.setVisibility(View.VISIBLE);
                    titleTextView.setVisibility(View.VISIBLE);
                    descTextView.setVisibility(View.VISIBLE);
                    arrowImageView.setVisibility(View.VISIBLE);
                    iconImageView.setImageResource(record.getIcon());
                    titleTextView.setText(record.getTitle());
                    descTextView.setText(record.getDesc());
                    descTextView.setTextColor(ContextCompat.getColor(context, R.color.t_black_33));
                    break;
                // Shows only the icon, title and arrow on an enabled row.
                case 3:
                    recordRelativeLayout.setEnabled(true);
                    recordRelativeLayout.setVisibility(View.VISIBLE);
                    iconImageView.setVisibility(View.VISIBLE);
                    titleTextView.setVisibility(View.VISIBLE);
                    arrowImageView.setVisibility(View.VISIBLE);
                    iconImageView.setImageResource(record.getIcon());
                    titleTextView.setText(record.getTitle());
                    break;
                case 4:
                    recordRelativeLayout.setEnabled(true);
                    recordRelativeLayout.setVisibility(View.VISIBLE);
                    iconImageView.setVisibility(View.VISIBLE);
                    titleTextView.setVisibility(View.VISIBLE);
                    arrowImageView.setVisibility(View.VISIBLE);
                    // For registered users the content view shows only a moon drawable with empty
                    // text. resetViews removes that drawable before the next bind.
                    if (registered) {
                        contentTextView.setVisibility(View.VISIBLE);
                        contentTextView.setText("");
                        contentTextView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.icon_moon_s, 0, 0, 0);
                    }
                    iconImageView.setImageResource(record.getIcon());
                    titleTextView.setText(record.getTitle());
                    // The symptom strip is rebuilt from scratch on each bind, and removeAllViews
                    // keeps a reused row from piling up duplicates. Only the first SymptomView
                    // gets true as its second argument. For example, three symptoms give three
                    // views, and only index 0 is flagged. An empty or missing list leaves the
                    // strip hidden.
                    if (!ListUtils.isEmpty(record.getSymptoms())) {
                        contentLinearLayout.setVisibility(View.VISIBLE);
                        symptomLinearLayout.setVisibility(View.VISIBLE);
                        symptomLinearLayout.removeAllViews();
                        for (int i = 0; i < record.getSymptoms().size(); i++) {
                            SymptomView symptomView = new SymptomView(context);
                            symptomView.bindSymptom(record.getSymptoms().get(i), i == 0);
                            symptomLinearLayout.addView(symptomView);
                        }
                    }
                    break;
                // Has the same layout as type 3: icon, title and arrow on an enabled row.
                case 5:
                    recordRelativeLayout.setEnabled(true);
                    recordRelativeLayout.setVisibility(View.VISIBLE);
                    iconImageView.setVisibility(View.VISIBLE);
                    titleTextView.setVisibility(View.VISIBLE);
                    arrowImageView.setVisibility(View.VISIBLE);
                    iconImageView.setImageResource(record.getIcon());
                    titleTextView.setText(record.getTitle());
                    break;
                // Leaves the row disabled and without an arrow. The content text appears only when
                // it is non-empty.
                case 6:
                    recordRelativeLayout.setVisibility(View.VISIBLE);
                    iconImageView.setVisibility(View.VISIBLE);
                    titleTextView.setVisibility(View.VISIBLE);
                    iconImageView.setImageResource(record.getIcon());
                    titleTextView.setText(record.getTitle());
                    if (!TextUtils.isEmpty(record.getContent())) {
                        contentTextView.setVisibility(View.VISIBLE);
                        contentTextView.setText(record.getContent());
                    }
                    break;
                // Like type 6, but also shows the mood text inside the content container when it
                // is non-empty.
                case 7:
                    recordRelativeLayout.setVisibility(View.VISIBLE);
                    iconImageView.setVisibility(View.VISIBLE);
                    titleTextView.setVisibility(View.VISIBLE);
                    iconImageView.setImageResource(record.getIcon());
                    titleTextView.setText(record.getTitle());
                    if (!TextUtils.isEmpty(record.getContent())) {
                        contentTextView.setVisibility(View.VISIBLE);
                        contentTextView.setText(record.getContent());
                    }
                    if (!TextUtils.isEmpty(record.getMood())) {
                        contentLinearLayout.setVisibility(View.VISIBLE);
                        moodContentTextView.setVisibility(View.VISIBLE);
                        moodContentTextView.setText(record.getMood());
                    }
                    break;
                // Types 8 and 9 render identically: an enabled row with an arrow, a description,
                // and content only when it is non-empty.
                case 8:
                    recordRelativeLayout.setEnabled(true);
                    recordRelativeLayout.setVisibility(View.VISIBLE);
                    iconImageView.setVisibility(View.VISIBLE);
                    titleTextView.setVisibility(View.VISIBLE);
                    arrowImageView.setVisibility(View.VISIBLE);
                    descTextView.setVisibility(View.VISIBLE);
                    descTextView.setText(record.getDesc());
                    iconImageView.setImageResource(record.getIcon());
                    titleTextView.setText(record.getTitle());
                    if (!TextUtils.isEmpty(record.getContent())) {
                        contentTextView.setVisibility(View.VISIBLE);
                        contentTextView.setText(record.getContent());
                    }
                    break;
                case 9:
                    recordRelativeLayout.setEnabled(true);
                    recordRelativeLayout.setVisibility(View.VISIBLE);
                    iconImageView.setVisibility(View.VISIBLE);
                    titleTextView.setVisibility(View.VISIBLE);
                    arrowImageView.setVisibility(View.VISIBLE);
                    descTextView.setVisibility(View.VISIBLE);
                    descTextView.setText(record.getDesc());
                    iconImageView.setImageResource(record.getIcon());
                    titleTextView.setText(record.getTitle());
                    if (!TextUtils.isEmpty(record.getContent())) {
                        contentTextView.setVisibility(View.VISIBLE);
                        contentTextView.setText(record.getContent());
                    }
                    break;
                // The arrow is INVISIBLE rather than GONE, so it keeps its space and the
                // description lines up with rows that do show an arrow. The description shows only
                // the drawable from getIconDesc, with empty text.
                case 10:
                    recordRelativeLayout.setVisibility(View.VISIBLE);
                    iconImageView.setVisibility(View.VISIBLE);
                    titleTextView.setVisibility(View.VISIBLE);
                    descTextView.setVisibility(View.VISIBLE);
                    arrowImageView.setVisibility(View.INVISIBLE);
                    descTextView.setText("");
                    descTextView.setCompoundDrawablesWithIntrinsicBounds(record.getIconDesc(), 0, 0, 0);
                    iconImageView.setImageResource(record.getIcon());
                    titleTextView.setText(record.getTitle());
                    if (!TextUtils.isEmpty(record.getContent())) {
                        contentTextView.setVisibility(View.VISIBLE);
                        contentTextView.setText(record.getContent());
                    }
                    break;
                // Shows only the legend image. The title, icon and all text stay hidden.
                case 11:
                    recordRelativeLayout.setVisibility(View.VISIBLE);
                    legendImageView.setVisibility(View.VISIBLE);
                    break;
                // The title color is changed to dusky rose here; resetViews sets it back on the
                // next bind. The period text appears only when the description is non-empty.
                case 12:
                    recordRelativeLayout.setVisibility(View.VISIBLE);
                    titleTextView.setTextColor(ContextCompat.getColor(context, R.color.dusky_rose));
                    titleTextView.setVisibility(View.VISIBLE);
                    titleTextView.setText(record.getTitle());
                    if (!TextUtils.isEmpty(record.getDesc())) {
                        mensesPeriodTextView.setVisibility(View.VISIBLE);
                        mensesPeriodTextView.setText(record.getDesc());
                    }
                    break;
                // Shows only the cannot-record notice and hides the divider line. The row
                // container stays hidden.
                case 13:
                    cantRecordTextView.setVisibility(View.VISIBLE);
                    lineView.setVisibility(View.GONE);
                    break;
                // Unknown types keep the blank state left by resetViews, with only the divider
                // line visible.
                default:
                    break;
            }

            // resetViews disables the row, and a disabled view does not perform clicks. This
            // listener therefore fires only for the types that re-enable the row: 2, 3, 4, 5, 8
            // and 9.
            recordRelativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A listener that does not implement RecordItemListener gets no callbacks. The
                    // instanceof test is also false for null.
                    if (listener != null && listener instanceof RecordItemListener) {
                        ((RecordItemListener) listener).onItemClick(record);
                    }
                }
            });

            // Reports the bound record when the switch is tapped. This can only happen while the
            // switch is visible and enabled, which is limited to types 0 and 1.
            switchView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null && listener instanceof RecordItemListener) {
                        ((RecordItemListener) listener).onSwitchClick(record);
                    }
                }
            });
            // The symptom strip callback carries no record, only the fact that the strip was
            // tapped.
            symptomLinearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null && listener instanceof RecordItemListener) {
                        ((RecordItemListener) listener).onSymptomClick();
                    }
                }
            });
        }
    }

    /**
     * Restores the baseline state that every bind relies on: all children hidden except the
     * divider, the description and title in their default colors, no compound drawables, the row
     * disabled, and the switch enabled with its selector background. Calling it on its own leaves
     * a blank row showing only the divider.
     */
    public void resetViews() {
        lineView.setVisibility(View.VISIBLE);
        iconImageView.setVisibility(View.GONE);
        legendImageView.setVisibility(View.GONE);
        titleTextView.setVisibility(View.GONE);
        contentTextView.setVisibility(View.GONE);
        descTextView.setVisibility(View.GONE);
        arrowImageView.setVisibility(View.GONE);
        mensesPeriodTextView.setVisibility(View.GONE);
        switchView.setVisibility(View.GONE);
        contentLinearLayout.setVisibility(View.GONE);
        recordRelativeLayout.setVisibility(View.GONE);
        moodContentTextView.setVisibility(View.GONE);
        symptomLinearLayout.setVisibility(View.GONE);
        cantRecordTextView.setVisibility(View.GONE);

        // Types 2 and 12 change these text colors, so they are reset here before any case runs.
        descTextView.setTextColor(ContextCompat.getColor(context, R.color.t_black_99));
        titleTextView.setTextColor(ContextCompat.getColor(context, R.color.t_black_33));
        descTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        contentTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        // The row starts disabled, and only some types turn it back on, which decides whether row
        // clicks are reported.
        recordRelativeLayout.setEnabled(false);
        switchView.setEnabled(true);
        switchView.setBackgroundResource(R.drawable.record_switch_selector);
    }


    /**
     * Callback for this holder. The holder casts its generic listener to this type before each
     * call.
     */
    public interface RecordItemListener extends ViewHolderListener {
        void onItemClick(RecordItem recordItem);

        void onSwitchClick(RecordItem recordItem);

        void onSymptomClick();
    }
}
