/*
 * Bridges the quit button to the dialog's quitListener, passing the fragment's Dialog and 0, or
 * ignores the click when none is set.
 */
package com.cynetor.dialogs;

import android.view.View;

class GameEndQuitListener implements View.OnClickListener {
    final GameEndDialog dialog;

    GameEndQuitListener(GameEndDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if(dialog.quitListener != null) {
            dialog.quitListener.onClick(dialog.getDialog(), 0);
        }
    }
}
