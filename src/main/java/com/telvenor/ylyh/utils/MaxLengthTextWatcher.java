/*
 * Enforces a character limit on an EditText by trimming its text after each change; the other two
 * TextWatcher callbacks do nothing.
 */
package com.telvenor.ylyh.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Cuts the text of an EditText back to a number of characters.
 */
public class MaxLengthTextWatcher implements TextWatcher {
    private final int maxLength;
    private final EditText editText;

    public MaxLengthTextWatcher(int maxLength, EditText editText) {
        this.maxLength = maxLength;
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() > maxLength) {
            // Keeps only the first maxLength characters: with maxLength 10, pasting 14 drops the
            // last 4. The delete triggers afterTextChanged again, but the length now equals
            // maxLength, so that call stops.
            s.delete(maxLength, s.length());
            // The cursor is moved to the new end of the text.
            editText.setSelection(maxLength);
        }
    }
}
