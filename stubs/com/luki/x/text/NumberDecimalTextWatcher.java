// Stand-in for the X library's NumberDecimalTextWatcher: keeps a money amount valid while it is typed.
package com.luki.x.text;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Keeps digits and one '.', at most two decimals; ".5" becomes "0.5" and superfluous leading zeros
 * go ("007" becomes "7", "00.5" becomes "0.5").
 */
public class NumberDecimalTextWatcher implements TextWatcher {
    private static final int DECIMALS = 2;
    private final EditText mTarget;
    private boolean mFormatting;

    public NumberDecimalTextWatcher(EditText target) {
        mTarget = target;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (mFormatting) {
            return;
        }
        String text = s.toString();
        String fixed = text.replaceAll("[^0-9.]", "");
        int dot = fixed.indexOf('.');
        String intPart = dot < 0 ? fixed : fixed.substring(0, dot);
        while (intPart.length() > 1 && intPart.charAt(0) == '0') {
            intPart = intPart.substring(1);
        }
        if (dot >= 0) {
            String decimals = fixed.substring(dot + 1).replace(".", "");
            if (decimals.length() > DECIMALS) {
                decimals = decimals.substring(0, DECIMALS);
            }
            fixed = (intPart.length() == 0 ? "0" : intPart) + "." + decimals;
        } else {
            fixed = intPart;
        }
        if (fixed.equals(text)) {
            return;
        }
        mFormatting = true;
        try {
            s.replace(0, s.length(), fixed);
            mTarget.setSelection(s.length());
        } finally {
            mFormatting = false;
        }
    }
}
