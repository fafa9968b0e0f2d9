/*
 * Restarts play from a dialog. It starts a fresh ActivityGame with no score extras, clears the
 * shared GameManager state, then finishes the current activity.
 */
package com.cynetor.activities;

import android.content.DialogInterface;
import android.content.Intent;

import com.cynetor.model.GameManager;

class NewGameClickListener implements DialogInterface.OnClickListener {
    final ActivityGame activity;

    NewGameClickListener(ActivityGame activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.startActivity(new Intent(activity, ActivityGame.class));

        GameManager.getInstance().cleanUp();

        activity.finish();
    }
}
