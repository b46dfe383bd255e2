/*
 * Row that shows one specification group as a title and a wrapping set of radio options, one per
 * SkuBean. The constructor inflates view_sku into this layout and binds its title and
 * FlowRadioGroup. bindSkus then adds the options and passes each checked option to an
 * OnSkuSelectListener, together with the group index. checkSingleSku checks the option
 * automatically when the group has exactly one, which also fires the listener.
 */
package com.telvenor.ylyh.widget.sku;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telvenor.library.utils.DisplayUtils;
import com.telvenor.ylyh.R;
import com.telvenor.ylyh.entity.goods.SkuBean;
import com.telvenor.ylyh.widget.FlowRadioGroup;

import java.util.List;

public class SkuSelectView extends LinearLayout {
    private Context context;
    @BindView(R.id.text_sku_name)
    TextView skuNameTextView;
    @BindView(R.id.flow_radio_group)
    FlowRadioGroup flowRadioGroup;
    /**
     * Base spacing of 5 dp in pixels, used as the unit for option margins and padding.
     */
    int spacingPx;

    public SkuSelectView(Context context) {
        this(context, null);
    }

    public SkuSelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Attaching with true makes view_sku's views children of this row, which the bind on the
        // next line needs.
        LayoutInflater.from(context).inflate(R.layout.view_sku, this, true);
        ButterKnife.bind(this);
        spacingPx = DisplayUtils.dp2px(context, 5.0F);
    }

    /**
     * 绑定商品规格
     *
     * @param skus          商品规格
     * @param listener      点击事件
     * @param selectedIndex 规格组索引
     */
    public void bindSkus(List<SkuBean> skus, final OnSkuSelectListener listener, final int selectedIndex) {
        // A null or empty list leaves the row with no title and no options.
        if (skus == null || skus.size() <= 0) {
            return;
        }
        // The group title is the key of the first sku's first property. Each option's text is the
        // value of its own first property.
        skuNameTextView.setText(skus.get(0).getPropertiesNameJson().get(0).getK());
        for (int i = 0; i < skus.size(); i++) {
            final SkuBean sku = skus.get(i);
            RadioButton radioButton = new RadioButton(context);
            RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(
                    RadioGroup.LayoutParams.WRAP_CONTENT,
                    RadioGroup.LayoutParams.WRAP_CONTENT);
            // The right margin is 4 units and the bottom margin 1.6 units. With 5 dp units that is
            // 20 dp and 8 dp, and the bottom is truncated to whole pixels.
            lp.setMargins(0, 0, spacingPx * 4, (int) (spacingPx * 1.6)); // 设置间距
            radioButton.setLayoutParams(lp);
            radioButton.setPadding(spacingPx * 2, spacingPx, spacingPx * 2, spacingPx);
            // A transparent button drawable hides the radio circle, so only the selector
            // background shows the checked state.
            radioButton.setButtonDrawable(R.color.transparent);
            radioButton.setBackgroundResource(R.drawable.check_demand_selector);
            radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            radioButton.setTextColor(ContextCompat.getColorStateList(context, R.color.black55_to_primary));
            radioButton.setText(skus.get(i).getPropertiesNameJson().get(0).getV());
            // The tag carries the SkuBean back to the listener when this option is checked.
            radioButton.setTag(sku);
            radioButton.getPaint().setFakeBoldText(true); //粗体
            flowRadioGroup.addView(radioButton);
        }
        // Set after the options are added, so adding them reports no picks.
        flowRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Looks up the checked option inside this row by the id the group reports.
                RadioButton checkedButton = (RadioButton) findViewById(checkedId);
                if (listener != null) {
                    listener.onSkuSelected((SkuBean) checkedButton.getTag(), selectedIndex);
                }
            }
        });

    }

    /**
     * Callback for a checked option; position is the group index that was given to bindSkus.
     */
    public interface OnSkuSelectListener {
        void onSkuSelected(SkuBean sku, int position);
    }

    //选中默认规格
    public void checkSingleSku() {
        // Groups with more than one option stay unchecked until the user picks one.
        if (flowRadioGroup.getChildCount() == 1) {
            flowRadioGroup.check(flowRadioGroup.getChildAt(0).getId());
        }
    }

}
