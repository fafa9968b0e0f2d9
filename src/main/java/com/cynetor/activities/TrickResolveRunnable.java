/*
 * First step of the queued chain that ends a trick. It asks GameManager for the winner, adds the
 * value of the two table cards to that player's score, and gives the cards to the winner. It shows
 * the point animation, then either scores the partid or queues CardPlaceRunnable. That step queues
 * TurnAdvanceRunnable, which may queue TurnEndUiRunnable, each through GameManager.postQueue.
 */
package com.cynetor.activities;

import android.view.View;

import com.cynetor.model.Card;
import com.cynetor.model.GameManager;
import com.cynetor.model.user.AbsPlayer;
import com.cynetor.utils.Constants;
import com.cynetor.views.PointDirection;

class TrickResolveRunnable implements Runnable {
    final GameEventListener parent;

    TrickResolveRunnable(GameEventListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        if(parent.activity.isDead() == false) {
            AbsPlayer winningUser = GameManager.getInstance().decideWinnerCard();
            int cardsScore = GameManager.getInstance().getLastCardsValues();

            winningUser.addScore(cardsScore);

            Card[] lastCardsFromTable = GameManager.getInstance().getLastCardsFromTable();
            GameManager.getInstance().holdCards(winningUser, lastCardsFromTable[0], lastCardsFromTable[1]);

            // When the human wins, the top points view animates toward the bottom; for any other
            // winner, the bottom view animates toward the top.
            if(winningUser.getType() == Constants.UserType.PLAYER) {
                parent.activity.topPoints.showPoints(cardsScore, PointDirection.BOTTOM, false);
                // The won-cards image is shown with the first trick the player takes, and only
                // then gets the activity as its click listener.
                if(parent.activity.existingCardsImage.getVisibility() != View.VISIBLE) {
                    parent.activity.existingCardsImage.setVisibility(View.VISIBLE);
                    parent.activity.existingCardsImage.setOnClickListener(parent.activity);
                }
            } else {
                parent.activity.bottomPoints.showPoints(cardsScore, PointDirection.TOP, false);
            }

            // When the partid has ended, the activity scores it and no cards are drawn. Otherwise
            // both holders get isSamePlayerType with the winner before the draw step is queued.
            if(GameManager.getInstance().isPartidEnd()) {
                parent.activity.scorePartid();
            } else {
                parent.activity.opponentHolder.isSamePlayerType(winningUser);
                parent.activity.playerHolder.isSamePlayerType(winningUser);

                GameManager.getInstance().postQueue(new CardPlaceRunnable(this, winningUser));
            }
        }
    }
}
