package com.vivo.unionsdk.ui;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * Spinner with a message, shown while a request runs.
 */
public class LoadingDialog extends ProgressDialog {

    /**
     * A plain ProgressDialog. The caller sets the message and shows it.
     */
    public LoadingDialog(Activity activity) {
        super(activity);
    }
}
