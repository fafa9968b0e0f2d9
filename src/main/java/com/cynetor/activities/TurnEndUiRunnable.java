/*
 * Runs after the opponent's move from TurnAdvanceRunnable and releases the UI, unless the
 * activity, reached through four parent links, has been destroyed.
 */
package com.cynetor.activities;

import com.cynetor.model.GameManager;

class TurnEndUiRunnable implements Runnable {
    final TurnAdvanceRunnable parent;

    TurnEndUiRunnable(TurnAdvanceRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        if(parent.parent.parent.parent.activity.isDead()) return;

        GameManager.getInstance().releaseUI();
    }
}
