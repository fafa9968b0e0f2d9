/*
 * Closes the given TextDialog when its OK view is clicked.
 */
package com.cynetor.dialogs;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final TextDialog dialog;

    DismissClickListener(TextDialog textDialog) {
        this.dialog = textDialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
