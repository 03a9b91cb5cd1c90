package com.privero.andlib.dialogs.alert;

import android.app.Activity;
import android.app.AlertDialog;

import com.privero.andlib.dialogs.IDialog;

/**
 * Alert dialog whose title, message and buttons a subclass sets in build.
 */
public abstract class AbstractAlertDialog implements IDialog {
    private AlertDialog mDialog;

    protected abstract void build(AlertDialog.Builder builder);

    /**
     * Builds the dialog over the activity without showing it.
     */
    public AlertDialog create(Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        build(builder);
        mDialog = builder.create();
        return mDialog;
    }

    @Override
    public void show(Activity activity) {
        create(activity).show();
    }

    /**
     * Does nothing when the dialog was never built.
     */
    @Override
    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }
}
