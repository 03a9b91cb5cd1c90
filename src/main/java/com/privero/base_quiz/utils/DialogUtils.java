package com.privero.base_quiz.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;

import com.privero.andlib.dialogs.alert.NoInternetConnectionDialog;
import com.privero.base_quiz.R;

/**
 * The quiz's shared dialogs. Each is returned built but not shown; a null callback is skipped.
 */
public class DialogUtils {

    private DialogUtils() {
    }

    /**
     * Retry runs onRetry; canceling runs onCancel.
     */
    public static AlertDialog getNoInternetConnectionDialog(Activity activity, Runnable onRetry,
            Runnable onCancel) {
        return new NoInternetConnectionDialog(onRetry, onCancel).create(activity);
    }

    /**
     * The same error alert with the something-went-wrong message: retry runs onRetry; canceling
     * runs onCancel.
     */
    public static AlertDialog getSomethingWentWrongDialog(Activity activity, Runnable onRetry,
            Runnable onCancel) {
        return new NoInternetConnectionDialog(onRetry, onCancel) {
            @Override
            protected void build(AlertDialog.Builder builder) {
                super.build(builder);
                builder.setMessage(R.string.something_went_wrong_);
            }
        }.create(activity);
    }

    /**
     * A spinner with the given message that can't be canceled.
     */
    public static ProgressDialog getProgressDialog(Context context, String message) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        dialog.setCancelable(false);
        return dialog;
    }
}
