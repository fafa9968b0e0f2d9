/*
 * Checks GameUtils' hand rules on card lists and on card views: whether a 3 and 4 of one suit are
 * held, which suit has the most cards, and whether a lone 3 or 4 on the table meets its partner in
 * the hand. views wraps each card in a CardFaceView so the view-based checks get real views. The
 * isLicit test resets GameManager and plays cards into it, because that check reads the table.
 */
package com.cynetor.utils;

import com.cynetor.model.Card;
import com.cynetor.model.GameManager;
import com.cynetor.model.user.CPU;
import com.cynetor.model.user.Player;
import com.cynetor.utils.Constants.CardType;
import com.cynetor.utils.Constants.CardTypeHeader;
import com.cynetor.views.card.CardFaceView;
import com.cynetor.views.card.CardImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class GameUtilsTest {

    private final GameUtils utils = GameUtils.getInstance();

    private static List<Card> cards(CardType... types) {
        List<Card> cards = new ArrayList<>();
        for (CardType type : types) {
            cards.add(new Card(type));
        }
        return cards;
    }

    /**
     * Each view gets its card on the application context.
     */
    private static List<CardImageView> views(CardType... types) {
        List<CardImageView> views = new ArrayList<>();
        for (Card card : cards(types)) {
            CardFaceView view = new CardFaceView(RuntimeEnvironment.getApplication());
            view.setCard(card);
            views.add(view);
        }
        return views;
    }

    @Test
    public void containsLicitNeedsA3AndA4OfOneSuit() {
        // The pair counts wherever it sits in the list, and other cards do not matter.
        assertTrue(utils.containsLicit(cards(CardType.MAC_IV, CardType.LEAF_II, CardType.MAC_III)));
        assertTrue(utils.containsLicit(cards(CardType.PUMPKIN_III, CardType.PUMPKIN_IV)));
        // A 3 and a 4 of different suits are no pair.
        assertFalse(utils.containsLicit(cards(CardType.MAC_III, CardType.LEAF_IV)));
        assertFalse(utils.containsLicit(cards(CardType.HEART_III, CardType.HEART_X, CardType.HEART_II)));
        // An empty list holds no pair.
        assertFalse(utils.containsLicit(cards()));
        assertTrue(utils.containsLicitViews(views(CardType.LEAF_IV, CardType.MAC_II, CardType.LEAF_III)));
        assertFalse(utils.containsLicitViews(views(CardType.HEART_III, CardType.HEART_X, CardType.HEART_II)));
    }

    @Test
    public void highestGroupIgnoringASuitGivesTheNextLargest() {
        List<CardImageView> hand = views(CardType.HEART_II, CardType.HEART_III, CardType.HEART_IV,
                CardType.PUMPKIN_X, CardType.PUMPKIN_XI, CardType.MAC_II);
        // Hearts has three cards, more than any other suit.
        assertSame(CardTypeHeader.HEART, utils.getHighestGroupCardHeaderType(hand));
        // With hearts excluded, pumpkins, with two cards, beats the lone mac.
        assertSame(CardTypeHeader.PUMPKIN, utils.getHighestGroupCardHeaderType(hand, CardTypeHeader.HEART));
    }

    @Test
    public void isLicitNeedsALone3Or4OnTheTableAndItsPairInHand() {
        // The isLicit check reads the table, so the manager is reset and given a listener that
        // ignores events.
        GameManager.getInstance().cleanUp();
        GameManager manager = GameManager.getInstance();
        manager.setEventListener((event, user, data) -> { });
        List<CardImageView> hand = views(CardType.HEART_IV, CardType.LEAF_III, CardType.MAC_X);

        // An empty table gives false.
        assertFalse(utils.isLicit(hand));
        manager.onPlayerSelectedCard(new Player(), new Card(CardType.HEART_III));
        // HEART_III led alone, with HEART_IV in hand, gives true; a hand without HEART_IV does
        // not.
        assertTrue(utils.isLicit(hand));
        assertFalse(utils.isLicit(views(CardType.LEAF_IV, CardType.HEART_II)));
        manager.onPlayerSelectedCard(new CPU(), new Card(CardType.HEART_II));
        // Once an answer lies on the table the 3 is no longer alone.
        assertFalse(utils.isLicit(hand));

        manager.endMove();
        // A new lead that is neither a 3 nor a 4 gives false.
        manager.onPlayerSelectedCard(new Player(), new Card(CardType.MAC_XI));
        assertFalse(utils.isLicit(hand));
    }
}
