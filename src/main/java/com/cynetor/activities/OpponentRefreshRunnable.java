/*
 * Makes the CPU holder answer the user's card by passing the user's card views to playAiCard,
 * unless the activity is dead.
 */
package com.cynetor.activities;

class OpponentRefreshRunnable implements Runnable {

    final CardPlayRunnable parent;

    OpponentRefreshRunnable(CardPlayRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        if (!parent.listener.activity.isDead()) {
            parent.listener.activity.opponentHolder.playAiCard(parent.listener.activity.playerHolder.getCardViews());
        }
    }
}
