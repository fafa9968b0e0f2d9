/*
 * After the CPU plays a card, credits any licit in the CPU's hand and animates it, unless the
 * activity is dead.
 */
package com.cynetor.activities;

class OpponentPlayRunnable implements Runnable {

    final GameEventListener parent;

    OpponentPlayRunnable(GameEventListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        if (!parent.activity.isDead()) {
            parent.activity.awardLicit(parent.activity.opponentHolder, parent.activity.bottomPoints);
        }
    }
}
