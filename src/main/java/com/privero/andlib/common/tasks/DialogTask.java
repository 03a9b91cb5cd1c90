package com.privero.andlib.common.tasks;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.AsyncTask;

import com.privero.andlib.dialogs.IProgressDialog;

/**
 * Background task that shows a progress dialog over the activity while it runs. The task is the
 * dialog's cancel listener.
 */
public abstract class DialogTask<T> extends AsyncTask<Void, Void, T>
        implements DialogInterface.OnCancelListener {
    private final Activity mActivity;
    private final IProgressDialog mDialog;

    public DialogTask(Activity activity, IProgressDialog dialog) {
        mActivity = activity;
        mDialog = dialog;
    }

    @Override
    protected void onPreExecute() {
        mDialog.setOnCancelListener(this);
        mDialog.show(mActivity);
    }

    @Override
    protected void onPostExecute(T result) {
        mDialog.dismiss();
    }

    @Override
    protected void onCancelled() {
        mDialog.dismiss();
    }
}
