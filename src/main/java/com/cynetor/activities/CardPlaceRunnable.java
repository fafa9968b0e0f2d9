/*
 * Third step of the trick chain, queued by TrickResolveRunnable after the trick is scored. It ends
 * the move and draws one replacement card each for the human and the opponent from the deck view.
 * It then queues TurnAdvanceRunnable with the trick winner. The activity is reached through the
 * parent's parent, a GameEventListener.
 */
package com.cynetor.activities;

import com.cynetor.model.Card;
import com.cynetor.model.GameManager;
import com.cynetor.model.SoundPlayer;
import com.cynetor.model.user.AbsPlayer;

class CardPlaceRunnable implements Runnable {
    final TrickResolveRunnable parent;
    private final AbsPlayer winningUser;

    CardPlaceRunnable(TrickResolveRunnable parent, AbsPlayer winningUser) {
        this.parent = parent;
        this.winningUser = winningUser;
    }

    @Override
    public void run() {
        GameManager.getInstance().endMove();

        // The first draw goes to the player's hand and the second to the opponent's, so swapping
        // these lines swaps who gets which card.
        Card playerCard = parent.parent.activity.deckView.drawCard();
        Card cpuCard = parent.parent.activity.deckView.drawCard();

        // The sound plays only when both draws returned a card. Either draw may be null, and it is
        // still handed to playCard.
        if(playerCard != null && cpuCard != null) {
            SoundPlayer.getInstance().playCardPlace();
        }

        parent.parent.activity.playerHolder.playCard(playerCard, parent.parent.activity.deckView);
        parent.parent.activity.opponentHolder.playCard(cpuCard, parent.parent.activity.deckView);

        GameManager.getInstance().postQueue(new TurnAdvanceRunnable(this, winningUser));
    }
}
