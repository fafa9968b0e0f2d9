/*
 * Dialog button listener that only dismisses the dialog; onClick never uses the activity it holds.
 */
package com.cynetor.activities;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
    final ActivityGame activity;

    DismissClickListener(ActivityGame activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
