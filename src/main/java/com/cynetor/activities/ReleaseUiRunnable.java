/*
 * Queued after CpuLeadRunnable's opponent move. It hands control back through
 * GameManager.releaseUI unless the activity was destroyed in the meantime.
 */
package com.cynetor.activities;

import com.cynetor.model.GameManager;

class ReleaseUiRunnable implements Runnable {
    final CpuLeadRunnable parent;

    ReleaseUiRunnable(CpuLeadRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        if(parent.activity.isDead() == false) {
            GameManager.getInstance().releaseUI();
        }
    }
}
