/*
 * Binds AddInfoActivity's annotated fields and click methods to views in the given source tree,
 * and undoes the binding. The constructor looks up each required view, casts it to the field's
 * type and sets a DebouncingOnClickListener that calls the matching activity method. Each view
 * that carries a listener is also kept in a private field, so unbind can remove the listener and
 * drop every reference. An instance can be unbound only once.
 */
package com.telvenor.ylyh.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvenor.library.widget.HFTitleBar;
import com.telvenor.ylyh.R;
import com.telvenor.ylyh.widget.HFSelectView;

public class AddInfoActivity_ViewBinding<T extends AddInfoActivity> implements Unbinder {
  protected T target;

  /**
   * Each of these view fields is held only so unbind can clear its click listener.
   */
  private View birthdayView;

  private View cycleView;

  private View mensesDaysView;

  private View lastMensesView;

  private View enterView;

  @UiThread
  public AddInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A lookup fails with an exception naming the field when the id is missing from the layout, so
    // the layout and the annotated fields must stay in sync.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", HFTitleBar.class);
    view = Utils.findRequiredView(source, R.id.option_birth, "field 'birthdaySelectView' and method 'selectBirthday'");
    target.birthdaySelectView = Utils.castView(view, R.id.option_birth, "field 'birthdaySelectView'", HFSelectView.class);
    birthdayView = view;
    // The debouncing listener drops a tap that follows another before the next frame, so a quick
    // double tap opens a picker only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectBirthday();
      }
    });
    view = Utils.findRequiredView(source, R.id.option_average_menses_cycle, "field 'cycleSelectView' and method 'selectAverageMensesCycle'");
    target.cycleSelectView = Utils.castView(view, R.id.option_average_menses_cycle, "field 'cycleSelectView'", HFSelectView.class);
    cycleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectAverageMensesCycle();
      }
    });
    view = Utils.findRequiredView(source, R.id.option_average_menses_days, "field 'mensesDaysSelectView' and method 'selectAverageMensesDays'");
    target.mensesDaysSelectView = Utils.castView(view, R.id.option_average_menses_days, "field 'mensesDaysSelectView'", HFSelectView.class);
    mensesDaysView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectAverageMensesDays();
      }
    });
    view = Utils.findRequiredView(source, R.id.option_last_menses_date, "field 'lastMensesSelectView' and method 'selectLastAverageDate'");
    target.lastMensesSelectView = Utils.castView(view, R.id.option_last_menses_date, "field 'lastMensesSelectView'", HFSelectView.class);
    lastMensesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectLastAverageDate();
      }
    });
    target.contentFrameLayout = Utils.findRequiredViewAsType(source, R.id.frame_content, "field 'contentFrameLayout'", FrameLayout.class);
    // The enter button has a click method but no field, so only enterView keeps a reference to it.
    view = Utils.findRequiredView(source, R.id.btn_enter, "method 'enter'");
    enterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.enter();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.birthdaySelectView = null;
    target.cycleSelectView = null;
    target.mensesDaysSelectView = null;
    target.lastMensesSelectView = null;
    target.contentFrameLayout = null;

    // Listeners are cleared before the references drop, so these views no longer call into the
    // activity.
    birthdayView.setOnClickListener(null);
    birthdayView = null;
    cycleView.setOnClickListener(null);
    cycleView = null;
    mensesDaysView.setOnClickListener(null);
    mensesDaysView = null;
    lastMensesView.setOnClickListener(null);
    lastMensesView = null;
    enterView.setOnClickListener(null);
    enterView = null;

    this.target = null;
  }
}
