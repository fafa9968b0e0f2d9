/*
 * Bridges the new-game button to the dialog's newGameListener, passing the fragment's Dialog and
 * 0, or does nothing when no listener is set.
 */
package com.cynetor.dialogs;

import android.view.View;

class GameEndNewGameListener implements View.OnClickListener {
    final GameEndDialog dialog;

    GameEndNewGameListener(GameEndDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if(dialog.newGameListener != null) {
            dialog.newGameListener.onClick(dialog.getDialog(), 0);
        }
    }
}
