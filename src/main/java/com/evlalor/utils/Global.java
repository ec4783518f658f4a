/*
 * Static helpers any activity can call: one hides the soft keyboard from whichever view has focus,
 * the other shows a short toast.
 */
package com.evlalor.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

public class Global {

    /**
     * Hides the soft keyboard from the focused view. Does nothing when no view has focus.
     */
    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view != null) {
            // The keyboard is closed through the focused view's window token, with no extra flags.
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showToast(Context context, String message) {
        // The message is shown as given, for the platform's short duration.
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
