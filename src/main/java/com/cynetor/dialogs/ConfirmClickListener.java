/*
 * Forwards the OK click to the dialog's confirmListener, if one is set, passing the underlying
 * Dialog and 0 as which; it does not dismiss.
 */
package com.cynetor.dialogs;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
    final PlayerCardsDialog dialog;

    ConfirmClickListener(PlayerCardsDialog playerCardsDialog) {
        this.dialog = playerCardsDialog;
    }

    @Override
    public void onClick(View view) {
        if (dialog.confirmListener != null) {
            dialog.confirmListener.onClick(dialog.getDialog(), 0);
        }
    }
}
