package com.privero.base_quiz.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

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
     * Retry runs onRetry; canceling runs onCancel.
     */
    public static AlertDialog getSomethingWentWrongDialog(Activity activity, final Runnable onRetry,
            final Runnable onCancel) {
        return new AlertDialog.Builder(activity).setTitle(R.string.error)
                .setMessage(R.string.something_went_wrong_)
                .setPositiveButton(R.string.retry, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (onRetry != null) {
                            onRetry.run();
                        }
                    }
                }).setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (onCancel != null) {
                            onCancel.run();
                        }
                    }
                }).create();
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
