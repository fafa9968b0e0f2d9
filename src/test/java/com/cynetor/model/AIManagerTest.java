/*
 * Checks how AIManager.getLicit turns a hand into a bid from the sum of its cards, whether it
 * holds a 3 and 4 of one suit, and the length of its longest suit. The helper builds a card list
 * from types and returns the bid.
 */
package com.cynetor.model;

import com.cynetor.utils.Constants.CardType;
import com.cynetor.utils.Constants.Licit;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertSame;

public class AIManagerTest {

    private static Licit licit(CardType... types) {
        List<Card> cards = new ArrayList<>();
        for (CardType type : types) {
            cards.add(new Card(type));
        }
        return AIManager.getLicit(cards);
    }

    @Test
    public void getLicitFollowsTheSumThePairAndTheLongestSuit() {
        // At most 20 passes, even with a pair.
        assertSame(Licit.PASS, licit(CardType.HEART_III, CardType.HEART_IV, CardType.LEAF_X, CardType.MAC_II));
        assertSame(Licit.ONE, licit(CardType.HEART_X, CardType.LEAF_XI));
        // A pair under 30, or 30 without a pair, bids ONE.
        assertSame(Licit.ONE, licit(CardType.HEART_III, CardType.HEART_IV, CardType.LEAF_XI, CardType.MAC_XI, CardType.PUMPKIN_IX));
        assertSame(Licit.ONE, licit(CardType.HEART_X, CardType.LEAF_X, CardType.MAC_X));
        // Differs from the ONE hand above only in PUMPKIN_II for PUMPKIN_IX, and the higher sum
        // lifts it to TWO.
        assertSame(Licit.TWO, licit(CardType.HEART_III, CardType.HEART_IV, CardType.LEAF_XI, CardType.MAC_XI, CardType.PUMPKIN_II));
        // The pair inside a suit of four hearts bids THREE.
        assertSame(Licit.THREE, licit(CardType.HEART_III, CardType.HEART_IV, CardType.HEART_II, CardType.HEART_X, CardType.LEAF_XI));
        assertSame(Licit.THREE, licit(CardType.HEART_III, CardType.HEART_IV, CardType.HEART_X, CardType.HEART_XI,
                CardType.LEAF_X, CardType.LEAF_XI, CardType.MAC_X, CardType.MAC_XI));
        // Differs from the THREE hand above only in PUMPKIN_XI for MAC_X, and it bids FOUR.
        assertSame(Licit.FOUR, licit(CardType.HEART_III, CardType.HEART_IV, CardType.HEART_X, CardType.HEART_XI,
                CardType.LEAF_X, CardType.LEAF_XI, CardType.PUMPKIN_XI, CardType.MAC_XI));
    }
}
