/*
 * Runs after the user plays a card. It credits any licit in the user's hand, then queues the
 * opponent's reply 100 ms later, unless the activity is dead.
 */
package com.cynetor.activities;

import com.cynetor.model.GameManager;

class CardPlayRunnable implements Runnable {

    final GameEventListener listener;

    CardPlayRunnable(GameEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (!listener.activity.isDead()) {
            listener.activity.awardLicit(listener.activity.playerHolder, listener.activity.topPoints);
            GameManager.getInstance().postQueue(new OpponentRefreshRunnable(this), 100L);
        }
    }
}
