/*
 * Configures an alert dialog that reports a lost internet connection. It shows a retry button and
 * registers a cancel listener. Each handler runs an optional caller-supplied action and then
 * dismisses the dialog through the superclass's dismiss.
 */
package com.privero.andlib.dialogs.alert;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.privero.andlib.R;

public class NoInternetConnectionDialog extends AbstractAlertDialog {
    /**
     * Either action may be null: both handlers check for null before running it, and they still
     * dismiss the dialog.
     */
    private final Runnable mOnRetry;
    private final Runnable mOnCancel;

    public NoInternetConnectionDialog(Runnable onRetry, Runnable onCancel) {
        mOnRetry = onRetry;
        mOnCancel = onCancel;
    }

    @Override
    protected void build(AlertDialog.Builder builder) {
        builder.setTitle(R.string.error)
                .setMessage(R.string.internet_connection_is_off)
                .setPositiveButton(R.string.retry, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The retry action runs before the dismissal, so a caller's action that
                        // finishes or restarts the activity still happens first.
                        if (mOnRetry != null) {
                            mOnRetry.run();
                        }
                        NoInternetConnectionDialog.this.dismiss();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // Cancelling, for example with back or an outside touch when the dialog is
                        // cancelable, takes this path instead of the retry button.
                        if (mOnCancel != null) {
                            mOnCancel.run();
                        }
                        NoInternetConnectionDialog.this.dismiss();
                    }
                });
    }
}
