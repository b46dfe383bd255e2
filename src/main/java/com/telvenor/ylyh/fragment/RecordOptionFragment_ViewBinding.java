/*
 * Binds a RecordOptionFragment to its layout. Each of the five record-option views is looked up
 * once and serves both as the fragment's HFRecordOption field and as the click target for the
 * matching record method. The content frame is bound as a field only, while the close button and
 * the parent view are bound only to close and close1. Each clicked view is kept in a private field
 * so unbind can remove its listener. unbind clears the fragment's six view fields, then the seven
 * listeners, then the target, and throws if called again.
 */
package com.telvenor.ylyh.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvenor.ylyh.R;
import com.telvenor.ylyh.widget.HFRecordOption;

public class RecordOptionFragment_ViewBinding<T extends RecordOptionFragment> implements Unbinder {
  /**
   * Set to null once unbound; unbind checks it to refuse a second call.
   */
  protected T target;

  private View temperatureView;

  private View weightView;

  private View moodView;

  private View ovulateView;

  private View loveView;

  private View closeButton;

  private View parentView;

  @UiThread
  public RecordOptionFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // One lookup serves both bindings: findRequiredView fails if the id is missing, and castView
    // fails if the view is not an HFRecordOption. The quoted description names both the field and
    // the method in that error.
    view = Utils.findRequiredView(source, R.id.record_temperature, "field 'tempOption' and method 'recordTemperature'");
    target.tempOption = Utils.castView(view, R.id.record_temperature, "field 'tempOption'", HFRecordOption.class);
    temperatureView = view;
    // Clicks go through a debouncing listener, so rapid repeated taps are suppressed before
    // reaching recordTemperature.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.recordTemperature();
      }
    });
    view = Utils.findRequiredView(source, R.id.record_weight, "field 'weightOption' and method 'recordWeight'");
    target.weightOption = Utils.castView(view, R.id.record_weight, "field 'weightOption'", HFRecordOption.class);
    weightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.recordWeight();
      }
    });
    view = Utils.findRequiredView(source, R.id.record_mood, "field 'moodOption' and method 'recordMood'");
    target.moodOption = Utils.castView(view, R.id.record_mood, "field 'moodOption'", HFRecordOption.class);
    moodView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.recordMood();
      }
    });
    view = Utils.findRequiredView(source, R.id.record_ovulate, "field 'ovulationOption' and method 'recordOvulate'");
    target.ovulationOption = Utils.castView(view, R.id.record_ovulate, "field 'ovulationOption'", HFRecordOption.class);
    ovulateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.recordOvulate();
      }
    });
    view = Utils.findRequiredView(source, R.id.record_love, "field 'loveOption' and method 'recordLove'");
    target.loveOption = Utils.castView(view, R.id.record_love, "field 'loveOption'", HFRecordOption.class);
    loveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.recordLove();
      }
    });
    // The content frame has no click handler, so no reference is kept for unbind.
    target.contentFrameLayout = Utils.findRequiredViewAsType(source, R.id.frame_content, "field 'contentFrameLayout'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_close, "method 'close'");
    closeButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.close();
      }
    });
    // A tap on the parent view itself, one not taken by a child with its own listener, calls
    // close1.
    view = Utils.findRequiredView(source, R.id.parent, "method 'close1'");
    parentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.close1();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tempOption = null;
    target.weightOption = null;
    target.moodOption = null;
    target.ovulationOption = null;
    target.loveOption = null;
    target.contentFrameLayout = null;

    // Listeners are detached before the references are dropped, so the views stop calling into the
    // fragment after unbinding.
    temperatureView.setOnClickListener(null);
    temperatureView = null;
    weightView.setOnClickListener(null);
    weightView = null;
    moodView.setOnClickListener(null);
    moodView = null;
    ovulateView.setOnClickListener(null);
    ovulateView = null;
    loveView.setOnClickListener(null);
    loveView = null;
    closeButton.setOnClickListener(null);
    closeButton = null;
    parentView.setOnClickListener(null);
    parentView = null;

    // Nulling target last makes any further unbind throw.
    this.target = null;
  }
}
