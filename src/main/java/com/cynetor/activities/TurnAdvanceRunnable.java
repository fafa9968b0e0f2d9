/*
 * Final step after cards are drawn. If the trick winner is the human, the UI is released at once.
 * Otherwise the opponent plays a card against the human's card views, and TurnEndUiRunnable is
 * queued to release the UI afterwards.
 */
package com.cynetor.activities;

import com.cynetor.model.GameManager;
import com.cynetor.model.user.AbsPlayer;
import com.cynetor.utils.Constants;

class TurnAdvanceRunnable implements Runnable {
    final CardPlaceRunnable parent;
    private final AbsPlayer winningUser;

    TurnAdvanceRunnable(CardPlaceRunnable parent, AbsPlayer winningUser) {
        this.parent = parent;
        this.winningUser = winningUser;
    }

    @Override
    public void run() {
        if(winningUser.getType() == Constants.UserType.PLAYER){
            GameManager.getInstance().releaseUI();
        } else {
            parent.parent.parent.activity.opponentHolder.playAiCard(parent.parent.parent.activity.playerHolder.getCardViews());
            GameManager.getInstance().postQueue(new TurnEndUiRunnable(this));
        }
    }
}
