/*
 * Posted after a delay by AdLoadListener. It shows the interstitial only if the activity is still
 * alive, getTromf returns null and the ad reports loaded.
 */
package com.cynetor.activities;

import com.cynetor.model.GameManager;

class InterstitialShowRunnable implements Runnable {
    final AdLoadListener listener;

    InterstitialShowRunnable(AdLoadListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (listener.activity.isDead() == false) {
            if (GameManager.getInstance().getTromf() == null) {
                if (listener.activity.interstitialAd.isLoaded()) {
                    listener.activity.interstitialAd.show();
                }
            }
        }
    }
}
