/*
 * Restarts the game while carrying the current scores forward. The player and CPU totals go into
 * the new ActivityGame intent as extras keyed by SharedPreferenceManager tags. GameManager is
 * cleaned up before the new activity starts and this one finishes.
 */
package com.cynetor.activities;

import android.content.DialogInterface;
import android.content.Intent;

import com.cynetor.model.GameManager;
import com.cynetor.utils.Constants;
import com.cynetor.utils.SharedPreferenceManager.Tag;

class SaveAndRestartClickListener implements DialogInterface.OnClickListener {
    final ActivityGame activity;

    SaveAndRestartClickListener(ActivityGame activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(activity, ActivityGame.class);
        intent.putExtra(Tag.KEY_PLAYER_SCORE.toString(), activity.playerScore);
        intent.putExtra(Tag.KEY_CPU_SCORE.toString(), activity.cpuScore);
        // Stored as a boolean: true when the current userType is PLAYER, false for any other type.
        intent.putExtra(Tag.KEY_LAST_SHUFFLE.toString(), activity.userType == Constants.UserType.PLAYER);

        GameManager.getInstance().cleanUp();

        activity.startActivity(intent);
        activity.finish();
    }
}
