/*
 * Decides where the splash screen leads, and does nothing if the splash activity is already dead.
 * When FIRST_LAUNCH reads true (true is also the default when unset), it shows the rules
 * TextDialog and leaves the game start to RulesDismissListener. Otherwise it opens ActivityGame
 * and finishes the splash at once.
 */
package com.cynetor.activities;

import android.content.Intent;

import com.cynetor.R;
import com.cynetor.dialogs.TextDialog;
import com.cynetor.utils.SharedPreferenceManager;
import com.cynetor.utils.SharedPreferenceManager.Tag;

class SplashRunnable implements Runnable {
    final ActivitySplash splash;

    SplashRunnable(ActivitySplash splash) {
        this.splash = splash;
    }

    @Override
    public void run(){
        if(splash.isDead() == false) {
            if (SharedPreferenceManager.getInstance().getBoolean(Tag.FIRST_LAUNCH, true)) {
                TextDialog dialog = TextDialog.newInstance(splash.getString(R.string.Bine_ai_venit), splash.getString(R.string.Regulament_joc));
                dialog.setDismissCallback(new RulesDismissListener(this));
                dialog.show(splash.getSupportFragmentManager(), "DIALOG_RULES");
            } else {
                splash.startActivity(new Intent(splash, ActivityGame.class));
                splash.finish();
            }
        }
    }
}
