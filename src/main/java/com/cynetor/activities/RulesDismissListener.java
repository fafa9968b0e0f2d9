/*
 * Set by SplashRunnable on the first-launch rules dialog. Dismissing that dialog starts
 * ActivityGame and finishes the splash, so the game opens only after the rules close.
 */
package com.cynetor.activities;

import android.content.DialogInterface;
import android.content.Intent;

class RulesDismissListener implements DialogInterface.OnDismissListener{
    final SplashRunnable splashRunnable;

    RulesDismissListener(SplashRunnable splashRunnable) {
        this.splashRunnable = splashRunnable;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        splashRunnable.splash.startActivity(new Intent(splashRunnable.splash, ActivityGame.class));
        splashRunnable.splash.finish();
    }
}
