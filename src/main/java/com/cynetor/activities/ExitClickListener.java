/*
 * Dialog button listener that quits: it clears the GameManager singleton's state with cleanUp,
 * then finishes the activity.
 */
package com.cynetor.activities;

import android.content.DialogInterface;

import com.cynetor.model.GameManager;

class ExitClickListener implements DialogInterface.OnClickListener {
    final ActivityGame activity;

    ExitClickListener(ActivityGame activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        GameManager.getInstance().cleanUp();

        activity.finish();
    }
}
