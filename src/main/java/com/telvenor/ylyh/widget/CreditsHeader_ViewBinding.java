/*
 * Assigns the coin text, coin description and the left and right radio buttons of the header from
 * the inflated view. findRequiredViewAsType fails when an id is absent or the view is of another
 * type. unbind sets all four fields and the target back to null.
 */
package com.telvenor.ylyh.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telvenor.ylyh.R;

public class CreditsHeader_ViewBinding<T extends CreditsHeader> implements Unbinder {
    protected T target;

    @UiThread
    public CreditsHeader_ViewBinding(T target, View source) {
        this.target = target;

        target.coinTextView = Utils.findRequiredViewAsType(source, R.id.text_coin, "field 'coinTextView'", TextView.class);
        target.coinDescTextView = Utils.findRequiredViewAsType(source, R.id.text_coin_desc, "field 'coinDescTextView'", TextView.class);
        target.radioButton1 = Utils.findRequiredViewAsType(source, R.id.radio_left, "field 'radioButton1'", RadioButton.class);
        target.radioButton2 = Utils.findRequiredViewAsType(source, R.id.radio_right, "field 'radioButton2'", RadioButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // unbind works once per binding. The null target left by the first call makes any later
        // call throw here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.coinTextView = null;
        target.coinDescTextView = null;
        target.radioButton1 = null;
        target.radioButton2 = null;

        // Dropping the target last means this binding no longer holds the header once unbind
        // returns.
        this.target = null;
    }
}
