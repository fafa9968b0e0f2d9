package com.cynetor.activities;

import com.cynetor.model.GameManager;

/**
 * The opponent leads with nothing on the table, so playMove gets null. The UI is unlocked in a
 * queued follow-up.
 */
class CpuLeadRunnable implements Runnable {
    final ActivityGame activity;

    CpuLeadRunnable(ActivityGame activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if(activity.isDead()) return;

        activity.opponentHolder.playMove(null);

        GameManager.getInstance().postQueue(new ReleaseUiRunnable(this));
    }
}
