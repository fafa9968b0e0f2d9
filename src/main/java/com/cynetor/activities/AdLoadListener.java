/*
 * Waits for the interstitial ad to load, then posts InterstitialShowRunnable on a new Handler
 * after a random delay of 250 to 1000 milliseconds from Utils.generateRandomNumber.
 */
package com.cynetor.activities;

import android.os.Handler;

import com.cynetor.utils.Utils;
import com.google.android.gms.ads.AdListener;

class AdLoadListener extends AdListener {
    final ActivityGame activity;

    AdLoadListener(ActivityGame activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
        int randomDelay = Utils.generateRandomNumber(250, 1000);
        new Handler().postDelayed(new InterstitialShowRunnable(this), randomDelay);
    }
}
