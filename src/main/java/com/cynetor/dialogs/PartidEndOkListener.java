/*
 * Bridges the OK button to the dialog's okListener, passing the fragment's Dialog and 0, or does
 * nothing when none is set.
 */
package com.cynetor.dialogs;

import android.view.View;

class PartidEndOkListener implements View.OnClickListener {
    final PartidEndDialog dialog;

    PartidEndOkListener(PartidEndDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if(dialog.okListener != null) {
            dialog.okListener.onClick(dialog.getDialog(), 0);
        }
    }
}
