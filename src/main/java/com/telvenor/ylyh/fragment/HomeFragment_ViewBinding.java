/*
 * Binds the home fragment's view fields to views found by id in the given layout, and wires eight
 * of those views to the fragment's click handlers. Every lookup is required: a missing id or a
 * view of the wrong type throws during construction, so a half-bound fragment is never returned.
 * The views that get listeners are also kept in private fields, because unbind needs them to
 * detach the listeners after the fragment's own fields have been cleared. Construct on the UI
 * thread once the layout is inflated, and call unbind exactly once; a second call throws.
 */
package com.telvenor.ylyh.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvenor.ylyh.R;
import com.telvenor.ylyh.widget.FolderTextView;
import com.telvenor.ylyh.widget.HFOptionView;
import com.telvenor.ylyh.widget.PeriodView;

public class HomeFragment_ViewBinding<T extends HomeFragment> implements Unbinder {
  /**
   * Bound fragment; non-null from construction until unbind, and unbind uses null here to detect a
   * second call.
   */
  protected T target;

  /**
   * The eight views below receive click listeners in the constructor. They are kept only so unbind
   * can remove those listeners, since the fragment's matching fields are already nulled by then.
   */
  private View recordClickView;

  private View mensesClickView;

  private View symptomClickView;

  private View temperatureClickView;

  private View weightClickView;

  private View yijiClickView;

  private View doYouKnowCloseClickView;

  private View periodFoodClickView;

  /**
   * Looks up each view, casts it and assigns it to the fragment in layout order. target is final
   * because the anonymous click listeners capture it and call its handler methods later.
   */
  @UiThread
  public HomeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Scratch holder for views that both fill a field and get a listener, so the same instance is
    // stored, cast and listened on.
    View view;
    // findRequiredViewAsType throws IllegalStateException when the id is absent or the view is not
    // the given class; the quoted text names the field in that message.
    target.parentLinearLayout = Utils.findRequiredViewAsType(source, R.id.parent, "field 'parentLinearLayout'", LinearLayout.class);
    target.dateTextView = Utils.findRequiredViewAsType(source, R.id.text_date, "field 'dateTextView'", TextView.class);
    target.periodTextView = Utils.findRequiredViewAsType(source, R.id.text_period, "field 'periodTextView'", TextView.class);
    target.pregnantTextView = Utils.findRequiredViewAsType(source, R.id.text_pregnant, "field 'pregnantTextView'", TextView.class);
    target.periodLinearLayout = Utils.findRequiredViewAsType(source, R.id.linear_period, "field 'periodLinearLayout'", LinearLayout.class);
    target.nameTextView = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'nameTextView'", TextView.class);
    target.tipsTextView = Utils.findRequiredViewAsType(source, R.id.text_tips, "field 'tipsTextView'", TextView.class);
    target.tipsContentTextView = Utils.findRequiredViewAsType(source, R.id.text_tips_content, "field 'tipsContentTextView'", TextView.class);
    target.titleMoodTextView = Utils.findRequiredViewAsType(source, R.id.text_mood_title, "field 'titleMoodTextView'", TextView.class);
    target.contentMoodTextView = Utils.findRequiredViewAsType(source, R.id.text_mood_content, "field 'contentMoodTextView'", FolderTextView.class);
    target.todayLinearLayout = Utils.findRequiredViewAsType(source, R.id.linear_today, "field 'todayLinearLayout'", LinearLayout.class);
    // For clickable views the lookup and the cast are split, so the raw View can be kept for
    // unbind; the text names both the field and the handler for the error message.
    view = Utils.findRequiredView(source, R.id.btn_record, "field 'recordButton' and method 'clickGoRecord'");
    target.recordButton = Utils.castView(view, R.id.btn_record, "field 'recordButton'", Button.class);
    recordClickView = view;
    // The debouncing listener drops a repeat click that arrives before it re-enables, so a fast
    // double tap runs clickGoRecord once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickGoRecord();
      }
    });
    target.tipsLinearLayout = Utils.findRequiredViewAsType(source, R.id.linear_tips, "field 'tipsLinearLayout'", LinearLayout.class);
    target.periodView = Utils.findRequiredViewAsType(source, R.id.period_view, "field 'periodView'", PeriodView.class);
    // Same lookup, cast, keep and listen pattern as the record button; the option view's taps go
    // to clickMenses.
    view = Utils.findRequiredView(source, R.id.home_option_menses, "field 'mensesOptionView' and method 'clickMenses'");
    target.mensesOptionView = Utils.castView(view, R.id.home_option_menses, "field 'mensesOptionView'", HFOptionView.class);
    mensesClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMenses();
      }
    });
    // Symptom option view, with taps routed to clickSymptom.
    view = Utils.findRequiredView(source, R.id.home_option_symptom, "field 'symptomOptionView' and method 'clickSymptom'");
    target.symptomOptionView = Utils.castView(view, R.id.home_option_symptom, "field 'symptomOptionView'", HFOptionView.class);
    symptomClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSymptom();
      }
    });
    // Temperature option view, with taps routed to clickTemperature.
    view = Utils.findRequiredView(source, R.id.home_option_temp, "field 'temperatureOptionView' and method 'clickTemperature'");
    target.temperatureOptionView = Utils.castView(view, R.id.home_option_temp, "field 'temperatureOptionView'", HFOptionView.class);
    temperatureClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickTemperature();
      }
    });
    // Weight option view, with taps routed to clickWeight.
    view = Utils.findRequiredView(source, R.id.home_option_weight, "field 'weightOptionView' and method 'clickWeight'");
    target.weightOptionView = Utils.castView(view, R.id.home_option_weight, "field 'weightOptionView'", HFOptionView.class);
    weightClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickWeight();
      }
    });
    target.moodLinearLayout = Utils.findRequiredViewAsType(source, R.id.linear_mood_manager, "field 'moodLinearLayout'", LinearLayout.class);
    target.moodImageView = Utils.findRequiredViewAsType(source, R.id.img_mood, "field 'moodImageView'", ImageView.class);
    target.skillsLinearLayout = Utils.findRequiredViewAsType(source, R.id.linear_skills, "field 'skillsLinearLayout'", LinearLayout.class);
    target.skillsRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_skills, "field 'skillsRecyclerView'", RecyclerView.class);
    target.feedBackLinearLayout = Utils.findRequiredViewAsType(source, R.id.linear_feedback, "field 'feedBackLinearLayout'", LinearLayout.class);
    target.feedBackRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_feedback, "field 'feedBackRecyclerView'", RecyclerView.class);
    // Here the clickable view is a LinearLayout container rather than a button, so a tap anywhere
    // in it reaches clickYiji.
    view = Utils.findRequiredView(source, R.id.linear_yiji, "field 'yijiLinearLayout' and method 'clickYiji'");
    target.yijiLinearLayout = Utils.castView(view, R.id.linear_yiji, "field 'yijiLinearLayout'", LinearLayout.class);
    yijiClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickYiji();
      }
    });
    target.yiLinearLayout = Utils.findRequiredViewAsType(source, R.id.linear_yi, "field 'yiLinearLayout'", LinearLayout.class);
    target.jiLinearLayout = Utils.findRequiredViewAsType(source, R.id.linear_ji, "field 'jiLinearLayout'", LinearLayout.class);
    target.yiTextView = Utils.findRequiredViewAsType(source, R.id.text_yi, "field 'yiTextView'", TextView.class);
    target.jiTextView = Utils.findRequiredViewAsType(source, R.id.text_ji, "field 'jiTextView'", TextView.class);
    target.doYouKnowLinearLayout = Utils.findRequiredViewAsType(source, R.id.linear_do_you_know, "field 'doYouKnowLinearLayout'", LinearLayout.class);
    target.doYouKnowTitleTextView = Utils.findRequiredViewAsType(source, R.id.text_you_know_title, "field 'doYouKnowTitleTextView'", TextView.class);
    target.doYouKnowContentTextView = Utils.findRequiredViewAsType(source, R.id.text_you_know_content, "field 'doYouKnowContentTextView'", TextView.class);
    // Close icon of the "do you know" card; clickDoYouKnowClose runs on tap.
    view = Utils.findRequiredView(source, R.id.img_you_know_close, "field 'doYouKnowCloseImageView' and method 'clickDoYouKnowClose'");
    target.doYouKnowCloseImageView = Utils.castView(view, R.id.img_you_know_close, "field 'doYouKnowCloseImageView'", ImageView.class);
    doYouKnowCloseClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickDoYouKnowClose();
      }
    });
    // Period food container, clickable as a whole through clickPeriodFood.
    view = Utils.findRequiredView(source, R.id.linear_period_food, "field 'periodFoodLinearLayout' and method 'clickPeriodFood'");
    target.periodFoodLinearLayout = Utils.castView(view, R.id.linear_period_food, "field 'periodFoodLinearLayout'", LinearLayout.class);
    periodFoodClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPeriodFood();
      }
    });
    target.periodFoodTextView = Utils.findRequiredViewAsType(source, R.id.text_period_food, "field 'periodFoodTextView'", TextView.class);
    target.periodNameTextView = Utils.findRequiredViewAsType(source, R.id.text_period_name, "field 'periodNameTextView'", TextView.class);
    target.articleLinearLayout = Utils.findRequiredViewAsType(source, R.id.linear_article, "field 'articleLinearLayout'", LinearLayout.class);
    target.articleRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_article, "field 'articleRecyclerView'", RecyclerView.class);
    // lineView is a plain View, so findRequiredView is enough and no cast is needed.
    target.lineView = Utils.findRequiredView(source, R.id.view_line, "field 'lineView'");
  }

  /**
   * Clears every bound field, then detaches the listeners and drops the kept views, so neither the
   * fragment nor this object keeps the old views alive.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind, or one after the bindings were cleared, fails here before any field is
    // touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.parentLinearLayout = null;
    target.dateTextView = null;
    target.periodTextView = null;
    target.pregnantTextView = null;
    target.periodLinearLayout = null;
    target.nameTextView = null;
    target.tipsTextView = null;
    target.tipsContentTextView = null;
    target.titleMoodTextView = null;
    target.contentMoodTextView = null;
    target.todayLinearLayout = null;
    target.recordButton = null;
    target.tipsLinearLayout = null;
    target.periodView = null;
    target.mensesOptionView = null;
    target.symptomOptionView = null;
    target.temperatureOptionView = null;
    target.weightOptionView = null;
    target.moodLinearLayout = null;
    target.moodImageView = null;
    target.skillsLinearLayout = null;
    target.skillsRecyclerView = null;
    target.feedBackLinearLayout = null;
    target.feedBackRecyclerView = null;
    target.yijiLinearLayout = null;
    target.yiLinearLayout = null;
    target.jiLinearLayout = null;
    target.yiTextView = null;
    target.jiTextView = null;
    target.doYouKnowLinearLayout = null;
    target.doYouKnowTitleTextView = null;
    target.doYouKnowContentTextView = null;
    target.doYouKnowCloseImageView = null;
    target.periodFoodLinearLayout = null;
    target.periodFoodTextView = null;
    target.periodNameTextView = null;
    target.articleLinearLayout = null;
    target.articleRecyclerView = null;
    target.lineView = null;

    // The kept views are non-null here, because the constructor either assigned all eight or
    // threw. Nulling the listener also drops the reference to target that the listener holds.
    recordClickView.setOnClickListener(null);
    recordClickView = null;
    mensesClickView.setOnClickListener(null);
    mensesClickView = null;
    symptomClickView.setOnClickListener(null);
    symptomClickView = null;
    temperatureClickView.setOnClickListener(null);
    temperatureClickView = null;
    weightClickView.setOnClickListener(null);
    weightClickView = null;
    yijiClickView.setOnClickListener(null);
    yijiClickView = null;
    doYouKnowCloseClickView.setOnClickListener(null);
    doYouKnowCloseClickView = null;
    periodFoodClickView.setOnClickListener(null);
    periodFoodClickView = null;

    // Marks the binding as cleared for the check at the top.
    this.target = null;
  }
}
