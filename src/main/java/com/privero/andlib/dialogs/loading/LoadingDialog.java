/*
 * Keeps the message, cancelable flag and cancel listener that are set before show, then builds a
 * new ProgressDialog from them on each show. Dismiss acts on the dialog that was shown last.
 */
package com.privero.andlib.dialogs.loading;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.privero.andlib.R;
import com.privero.andlib.dialogs.IProgressDialog;

/**
 * Spinner dialog with a message, "loading" unless another resource is set. Cancelable unless told
 * otherwise.
 */
public class LoadingDialog implements IProgressDialog {
    private int mResId = R.string.loading;
    private boolean mCancelable = true;
    private DialogInterface.OnCancelListener mOnCancelListener;
    private ProgressDialog mDialog;

    @Override
    public void resId(int idRes) {
        mResId = idRes;
    }

    @Override
    public void setOnCancelListener(DialogInterface.OnCancelListener onCancelListener) {
        mOnCancelListener = onCancelListener;
    }

    @Override
    public void isCancelable(boolean cancelable) {
        mCancelable = cancelable;
    }

    @Override
    public void show(Activity activity) {
        // Each call makes a new dialog, so settings changed after show apply only from the next
        // show, and dismiss then acts on this newest dialog.
        mDialog = new ProgressDialog(activity);
        mDialog.setMessage(activity.getString(mResId));
        mDialog.setCancelable(mCancelable);
        // The listener is null when none was set; DialogTask sets it in onPreExecute, before it
        // calls show.
        mDialog.setOnCancelListener(mOnCancelListener);
        mDialog.show();
    }

    /**
     * Does nothing when the dialog was never shown.
     */
    @Override
    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }
}
