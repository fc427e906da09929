/*
 * Shows a progress dialog titled with the loading message; it cannot be cancelled, so the caller
 * must dismiss it.
 */
package com.norvirex.solutran.dialog;

import android.app.ProgressDialog;
import android.content.Context;

import com.norvirex.solutran.R;

/**
 * Adds some extra functionality/information to the ProgressDialog.
 */
public class LoadingDialog extends ProgressDialog {

    public LoadingDialog(Context context) {
        super(context);

        this.setTitle(R.string.msg_loading);
        this.setCancelable(false);
    }
}
