/*
 * Checks GameManager's trick winner and trump counting, and when a partid ends, with no Android
 * views involved. setUp calls cleanUp on the shared instance, fetches it again and records each
 * event in order. trick plays a lead and an answer, decides the winner, then ends the move, in
 * that order.
 */
package com.cynetor.model;

import com.cynetor.model.GameManager.Event;
import com.cynetor.model.user.AbsPlayer;
import com.cynetor.model.user.CPU;
import com.cynetor.model.user.Player;
import com.cynetor.utils.Constants.CardType;
import com.cynetor.utils.Constants.CardTypeHeader;

import org.junit.Before;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

public class GameManagerTest {

    private final List<Event> events = new ArrayList<>();
    private final Player player = new Player();
    private final CPU cpu = new CPU();
    private GameManager manager;

    @Before
    public void setUp() {
        GameManager.getInstance().cleanUp();
        manager = GameManager.getInstance();
        manager.setEventListener((event, user, data) -> events.add(event));
    }

    /**
     * Returns the winner taken before endMove, since both cards are played and decided in one
     * call.
     */
    private AbsPlayer trick(AbsPlayer first, CardType lead, AbsPlayer second, CardType answer) {
        manager.onPlayerSelectedCard(first, new Card(lead));
        manager.onPlayerSelectedCard(second, new Card(answer));
        AbsPlayer winner = manager.decideWinnerCard();
        manager.endMove();
        return winner;
    }

    @Test
    public void decideWinnerCardHigherOfOneSuitThenTrumpThenLead() {
        // The first card fixes trump: hearts.
        assertSame(cpu, trick(player, CardType.HEART_X, cpu, CardType.HEART_XI));
        assertSame(CardTypeHeader.HEART, manager.getTromf());
        // The two hearts together count 21.
        assertEquals(21, manager.getLastCardsValues());
        assertEquals(Arrays.asList(Event.FIRST_CARD, Event.PLAYER_SELECTED_CARD, Event.CPU_SELECTED_CARD_OVER_PLAYER), events);

        // The same suit, with the higher card led, stays with the lead.
        assertSame(player, trick(player, CardType.LEAF_IV, cpu, CardType.LEAF_III));
        // A heart, the trump, beats a higher leaf.
        assertSame(cpu, trick(player, CardType.LEAF_XI, cpu, CardType.HEART_II));
        // An off-suit card that is not trump loses to the lead.
        assertSame(cpu, trick(cpu, CardType.HEART_IX, player, CardType.MAC_XI));
        // Neither card is trump, so the lead wins.
        assertSame(cpu, trick(cpu, CardType.PUMPKIN_II, player, CardType.MAC_XI));
        // The card that fixed trump is not counted among the trumps out.
        assertEquals(3, manager.getNrOfTromfsOut());
    }

    @Test
    public void partidEndsOnceEveryCardDealtAndDrawnIsTaken() {
        // 16 cards count as taken from the deck at the start, and 2 more after each of four
        // tricks: 16 + 8 = 24, after which trump is mandatory.
        manager.cardsLeftFromDeck(16);
        Card card = new Card(CardType.MAC_II);
        for (int trick = 1; trick <= 4; trick++) {
            manager.holdCards(trick % 2 == 0 ? player : cpu, card, card);
            assertFalse(manager.isPartidEnd());
            manager.cardsLeftFromDeck(2);
        }
        assertTrue(manager.isTromfMandatory());
        // Seven tricks for the player plus a final CPU trick make twelve tricks, 24 cards in all.
        // The player took tricks 2, 4 and 5 to 11, nine tricks or 18 cards; the CPU took tricks 1,
        // 3 and 12, six cards.
        for (int trick = 5; trick <= 11; trick++) {
            manager.holdCards(player, card, card);
        }
        assertFalse(manager.isPartidEnd());
        manager.holdCards(cpu, card, card);
        assertTrue(manager.isPartidEnd());
        assertEquals(18, manager.getPlayerOutCards(player).size());
        assertEquals(6, manager.getPlayerOutCards(cpu).size());
    }
}
