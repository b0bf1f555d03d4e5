// Stand-in for the X library's BankCardTextWatcher: shows a card number in groups of four digits.
package com.luki.x.text;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/** "6222021234567890123" becomes "6222 0212 3456 7890 123"; the cursor stays after the same digit. */
public class BankCardTextWatcher implements TextWatcher {
    private final EditText mTarget;
    private boolean mFormatting;

    public BankCardTextWatcher(EditText target) {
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
        int cursor = Math.min(Math.max(mTarget.getSelectionEnd(), 0), text.length());
        int charsBeforeCursor = 0;
        StringBuilder grouped = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (Character.isWhitespace(c)) {
                continue;
            }
            if (i < cursor) {
                charsBeforeCursor++;
            }
            int n = grouped.length() - grouped.length() / 5;
            if (n > 0 && n % 4 == 0) {
                grouped.append(' ');
            }
            grouped.append(c);
        }
        if (grouped.toString().equals(text)) {
            return;
        }
        mFormatting = true;
        try {
            s.replace(0, s.length(), grouped);
            int pos = charsBeforeCursor == 0 ? 0 : charsBeforeCursor + (charsBeforeCursor - 1) / 4;
            mTarget.setSelection(Math.min(pos, s.length()));
        } finally {
            mFormatting = false;
        }
    }
}
