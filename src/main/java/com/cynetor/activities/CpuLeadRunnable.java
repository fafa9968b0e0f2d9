package com.cynetor.activities;

import com.cynetor.model.GameManager;

/**
 * The opponent leads with nothing on the table; playAiCard reads the human's hand once trump is
 * set. The UI is unlocked in a queued follow-up.
 */
class CpuLeadRunnable implements Runnable {
    final ActivityGame activity;

    CpuLeadRunnable(ActivityGame activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if(activity.isDead()) return;

        activity.opponentHolder.playAiCard(activity.playerHolder.getCardViews());

        GameManager.getInstance().postQueue(new ReleaseUiRunnable(this));
    }
}
