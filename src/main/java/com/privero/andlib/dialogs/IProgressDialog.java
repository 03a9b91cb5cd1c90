/*
 * Extends the dialog contract with a text resource id, a cancel listener and a cancelable flag,
 * for progress dialogs.
 */
package com.privero.andlib.dialogs;

import android.content.DialogInterface;

public interface IProgressDialog extends IDialog {
    void resId(int idRes);

    void setOnCancelListener(DialogInterface.OnCancelListener onCancelListener);

    void isCancelable(boolean cancelable);
}
