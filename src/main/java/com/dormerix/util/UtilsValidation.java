package com.dormerix.util;

import android.widget.EditText;

public class UtilsValidation {

    public static boolean validateEmptyEditText(EditText editText) {
        // Returns true for text made only of whitespace, so a field holding just spaces counts as
        // empty.
        return editText.getText().toString().trim().isEmpty();
    }
}
