/*
 * Zeroes ActivityGame's back-press count one second after the first press, which closes the exit
 * window.
 */
package com.cynetor.activities;

class ResetBackPressRunnable implements Runnable {

    final ActivityGame game;

    ResetBackPressRunnable(ActivityGame game) {
        this.game = game;
    }

    @Override
    public void run() {
        if (!game.isDead()) {
            game.backPressCount = 0;
        }
    }
}
