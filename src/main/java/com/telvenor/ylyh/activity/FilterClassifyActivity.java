/*
 * Lets the user pick a product category and a symptom from shop data, then returns the picks to
 * the caller as an activity result. The shop data and the ids to preselect come from the intent
 * that start builds. When no shop data was passed, loadData fetches it through ApiClient; either
 * way showShopData renders it. fillRadioGroup turns each list into radio buttons and keeps
 * selectedCate and selectedSymptom in step with the checked buttons, and clickFilter returns those
 * two fields.
 */
package com.telvenor.ylyh.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.telvenor.library.utils.DisplayUtils;
import com.telvenor.library.widget.HFTitleBar;
import com.telvenor.ylyh.R;
import com.telvenor.ylyh.entity.goods.Classify;
import com.telvenor.ylyh.entity.goods.ShopData;
import com.telvenor.ylyh.utils.ListUtils;
import com.telvenor.ylyh.net.api.ApiClient;
import com.telvenor.ylyh.widget.FlowRadioGroup;

import java.util.List;

import rx.Observer;

/**
 * 筛选商品分类
 */

public class FilterClassifyActivity extends HFBaseActivity {
  /**
   * Intent keys shared by start, which writes them, and readIntentExtras, which reads them back.
   */
  public static final String EXTRA_SHOP_DATA = "shopData";
  public static final String EXTRA_CATE_ID = "cateId";
  public static final String EXTRA_SYMPTOM_ID = "symptomId";
  @BindView(R.id.title_bar)
  HFTitleBar titleBar;
  @BindView(R.id.flow_classify)
  FlowRadioGroup classifyRadioGroup;
  @BindView(R.id.btn_filter)
  Button filterButton;
  @BindView(R.id.text_cate)
  TextView cateTextView;
  @BindView(R.id.flow_symptom)
  FlowRadioGroup symptomRadioGroup;
  @BindView(R.id.text_symptom)
  TextView symptomTextView;
  /**
   * Null when the caller passed no shop data, which makes loadData request it through ApiClient.
   */
  ShopData shopData;
  /**
   * Base spacing unit in pixels. Button margins are twice it and horizontal padding four times it,
   * so a value of 10 gives 20 px gaps and 40 px side padding.
   */
  int spacing;
  /**
   * Current picks, null until a button matching the passed id is built or the user checks one;
   * clickFilter returns them as they are, null included.
   */
  Classify selectedCate, selectedSymptom;
  /**
   * Ids to preselect, compared as strings with each Classify's type id; a null id matches no
   * button.
   */
  String cateId, symptomId;

  @Override
  public void readIntentExtras() {
    if (getIntent() != null) {
      shopData = (ShopData) getIntent().getSerializableExtra(EXTRA_SHOP_DATA);
      cateId = getIntent().getStringExtra(EXTRA_CATE_ID);
      symptomId = getIntent().getStringExtra(EXTRA_SYMPTOM_ID);
    }
  }

  @Override
  protected void initLayout() {
    setContentView(R.layout.activity_filter_classify);
  }

  @Override
  protected void initViews() {
    initStatusBar();
    spacing = DisplayUtils.dp2px(context, 5);
    cateTextView.setVisibility(View.GONE);
    classifyRadioGroup.setVisibility(View.GONE);
    symptomTextView.setVisibility(View.GONE);
    symptomRadioGroup.setVisibility(View.GONE);
  }

  @Override
  public void bindListeners() {
    titleBar.setOnLeftClickListener(this);
  }

  @Override
  public void loadData() {
    if (shopData != null) {
      showShopData(shopData);
    } else {
      requestShopData();
    }
  }

  public void requestShopData() {
    // State 0 is set before the request. hideLoading runs on completion and after each delivery, a
    // failure sets state 4 instead, and reload issues the request again.
    showState(0);
    ApiClient.getInstance().getShopData(new Observer<ShopData>() {
      @Override
      public void onCompleted() {
        hideLoading();
      }

      @Override
      public void onError(Throwable e) {
        showState(4);
      }

      @Override
      public void onNext(ShopData shopData) {
        handleShopData(shopData);
      }

      public void handleShopData(ShopData shopData) {
        if (shopData != null) {
          showShopData(shopData);
        }
        hideLoading();
      }
    });

  }

  @Override
  public void reload() {
    super.reload();
    requestShopData();
  }

  /**
   * Each section is shown and filled only when its list is non-empty, so shop data holding only
   * symptoms shows just the symptom group.
   */
  public void showShopData(ShopData shopData) {
    if (!ListUtils.isEmpty(shopData.getHfmall())) {
      cateTextView.setVisibility(View.VISIBLE);
      classifyRadioGroup.setVisibility(View.VISIBLE);
      fillRadioGroup(classifyRadioGroup, shopData.getHfmall(), true);
    } else {
      cateTextView.setVisibility(View.GONE);
      classifyRadioGroup.setVisibility(View.GONE);
    }
    if (!ListUtils.isEmpty(shopData.getSymptom())) {
      symptomTextView.setVisibility(View.VISIBLE);
      symptomRadioGroup.setVisibility(View.VISIBLE);
      fillRadioGroup(symptomRadioGroup, shopData.getSymptom(), false);
    } else {
      symptomTextView.setVisibility(View.GONE);
      symptomRadioGroup.setVisibility(View.GONE);
    }
  }

  /**
   * Adds one radio button per Classify and tags each with its Classify, so the change listener can
   * map a checked button back to its data. isCate decides which passed id is matched and which
   * selected field is written.
   */
  public void fillRadioGroup(FlowRadioGroup radioGroup, List<Classify> classifies,
      boolean isCate) {
    if (!ListUtils.isEmpty(classifies)) {
      for (int i = 0; i < classifies.size(); i++) {
        Classify classify = classifies.get(i);
        RadioButton button = new RadioButton(context);
        RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(
            RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, spacing * 2, spacing * 2);
        button.setLayoutParams(params);
        button.setPadding(spacing * 4, spacing, spacing * 4, spacing);
        // A transparent button drawable hides the radio circle, leaving the background resource to
        // mark the checked state.
        button.setButtonDrawable(R.color.transparent);
        button.setBackgroundResource(R.drawable.check_demand_selector);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        button.setTextColor(ContextCompat.getColorStateList(context, R.color.black33_to_primary));
        button.setText(classify.getTitle());
        button.setTag(classify);
        button.getPaint().setFakeBoldText(true);
        radioGroup.addView(button);
        // The type id is turned into a string before comparing, so a cateId of "12" matches a
        // typeId of 12. Buttons preselected here are checked before the listener below is
        // attached, which is why the selected field is written directly.
        if (isCate && TextUtils.equals(cateId, "" + classify.getTypeId())) {
          button.setChecked(true);
          selectedCate = classify;
        } else if (!isCate && TextUtils.equals(symptomId, "" + classify.getTypeId())) {
          button.setChecked(true);
          selectedSymptom = classify;
        }
      }
      radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
          RadioButton checkedButton = (RadioButton) findViewById(checkedId);
          Classify checkedClassify = (Classify) checkedButton.getTag();
          if (isCate) {
            selectedCate = checkedClassify;
          } else {
            selectedSymptom = checkedClassify;
          }
        }
      });
    }
  }

  @Override
  public boolean shouldShowTitleBar() {
    return true;
  }

  /**
   * Result keys are the literals cate and symptom, not the EXTRA_ constants; either value may be
   * null when nothing was picked.
   */
  @OnClick(R.id.btn_filter)
  public void clickFilter() {
    Intent intent = new Intent();
    intent.putExtra("cate", selectedCate);
    intent.putExtra("symptom", selectedSymptom);
    setResult(Activity.RESULT_OK, intent);
    finish();
  }

  /**
   * Launches for a result, so the fragment gets the picks in its onActivityResult under the given
   * request code.
   */
  public static void start(Fragment fragment, ShopData shopData, String cateId, String symptomId,
      int requestCode) {
    Intent intent = new Intent(fragment.getContext(), FilterClassifyActivity.class);
    intent.putExtra(EXTRA_SHOP_DATA, shopData);
    intent.putExtra(EXTRA_CATE_ID, cateId);
    intent.putExtra(EXTRA_SYMPTOM_ID, symptomId);
    fragment.startActivityForResult(intent, requestCode);
  }
}
