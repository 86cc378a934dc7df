/*
 * Stand-in for com.muddzdev.styleabletoast, which no registry here serves: only the members the
 * app calls, showing the text as a plain toast (the style is not applied).
 */
package com.muddzdev.styleabletoast;

import android.content.Context;
import android.widget.Toast;

public class StyleableToast {
    private final Toast toast;

    private StyleableToast(Context context, String text) {
        toast = Toast.makeText(context, text, Toast.LENGTH_LONG);
    }

    public static StyleableToast makeText(Context context, String text, int style) {
        return new StyleableToast(context, text);
    }

    public void show() {
        toast.show();
    }
}
