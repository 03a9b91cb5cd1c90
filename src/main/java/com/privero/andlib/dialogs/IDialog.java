/*
 * Contract for a dialog shown over a given Activity and later dismissed.
 */
package com.privero.andlib.dialogs;

import android.app.Activity;

public interface IDialog {
    void show(Activity activity);

    void dismiss();
}
