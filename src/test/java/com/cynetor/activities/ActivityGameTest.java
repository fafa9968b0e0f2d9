/*
 * Drives the game activity under Robolectric through the deal, bidding, trick play, scoring
 * dialogs, the back button and ad requests, and checks the results through the GameManager
 * singleton, the card holders, toasts and dialog fragments. start builds the activity, may replace
 * all three piles after create and before start and resume, then idles the main looper. After
 * that, every step moves the looper clock forward by an explicit amount, so the game's posted
 * delays fire only when a test calls idle. The fixed deals below make the CPU's bid and answers
 * known in advance. winFirstTrick is a shared opening for the trick, bid-score and won-cards
 * tests.
 */
package com.cynetor.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cynetor.AppStart;
import com.cynetor.R;
import com.cynetor.model.Card;
import com.cynetor.model.GameManager;
import com.cynetor.model.user.CPU;
import com.cynetor.utils.Constants.CardType;
import com.cynetor.utils.Constants.CardTypeHeader;
import com.cynetor.utils.Constants.Licit;
import com.cynetor.utils.SharedPreferenceManager;
import com.cynetor.utils.SharedPreferenceManager.Tag;
import com.cynetor.views.card.CardImageView;
import com.cynetor.views.holder.CardHolderView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ActivityGameTest {

    /** The human holds a 3 and 4 of hearts and of leaves; the CPU bids ONE and has one heart. */
    private static final String PAIRS = "HEART_III HEART_IV LEAF_III LEAF_IV MAC_II MAC_IX PUMPKIN_II PUMPKIN_IX";
    /**
     * CPU hand for the PAIRS deal: HEART_II is its only heart, and the trick test expects it to
     * throw MAC_III on the first lead.
     */
    private static final String CPU_ONE = "HEART_II LEAF_X LEAF_XI MAC_X MAC_XI PUMPKIN_X PUMPKIN_XI MAC_III";
    /**
     * Deck for the PAIRS deal: after the first trick the trick test expects the human to hold
     * HEART_IX and the CPU HEART_X.
     */
    private static final String DECK_ONE = "HEART_IX HEART_X HEART_XI LEAF_II LEAF_IX MAC_IV PUMPKIN_III PUMPKIN_IV";
    /** The human holds a 2 and 3 of leaves but no 3 and 4 of one suit; the CPU bids THREE. */
    private static final String NO_PAIR = "MAC_X MAC_XI LEAF_II LEAF_III HEART_IV PUMPKIN_IV HEART_XI PUMPKIN_X";
    /**
     * CPU hand for the NO_PAIR deal, which the bidding tests expect to be worth THREE to the CPU.
     */
    private static final String CPU_THREE = "MAC_III MAC_IV MAC_II MAC_IX LEAF_X HEART_X PUMPKIN_II HEART_II";
    private static final String DECK_THREE = "HEART_III HEART_IX LEAF_IV LEAF_IX LEAF_XI PUMPKIN_III PUMPKIN_IX PUMPKIN_XI";

    /**
     * The activity under test; each start call replaces it, so the helpers always act on the
     * latest launch.
     */
    private ActivityGame game;

    @Before
    public void registerSounds() {
        // Runs before each test so the shadow MediaPlayer accepts every sound the activity loads.
        AppStart.registerSounds();
    }

    /**
     * Splits a space-separated list of CardType names, skipping empty pieces, so "" gives [""]
     * from split, which is skipped, leaving an empty list. An unknown name makes valueOf throw
     * IllegalArgumentException.
     */
    private static List<Card> cards(String types) {
        List<Card> cards = new ArrayList<>();
        for (String type : types.split(" ")) {
            if (!type.isEmpty()) {
                cards.add(new Card(CardType.valueOf(type)));
            }
        }
        return cards;
    }

    private static void idle(long millis) {
        // Moves the main looper clock forward by millis and runs every task that falls due; timed
        // game steps happen only through this.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * With player null the random deal stands; with player set, cpu and deck must be set too,
     * because cards(null) fails on split.
     */
    private ActivityGame start(Bundle extras, String player, String cpu, String deck) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityGame.class);
        if (extras != null) {
            intent.putExtras(extras);
        }
        // Only create runs here, so the holders exist but no card views have been laid out yet.
        ActivityController<ActivityGame> controller = Robolectric.buildActivity(ActivityGame.class, intent).create();
        game = controller.get();
        // The deal is set before the first layout builds the card views.
        if (player != null) {
            game.playerHolder.setCards(cards(player));
            game.opponentHolder.setCards(cards(cpu));
            game.deckView.setCards(cards(deck));
        }
        // The remaining lifecycle steps, then 100 ms of idling so the first layout and posted work
        // finish before the test acts.
        controller.start().resume().visible();
        idle(100);
        return game;
    }

    /**
     * Builds the extras a follow-on partid receives; the last-trick test reads the same three keys
     * back from the next intent. lastShuffle true makes the CPU bid first, false keeps the human
     * first.
     */
    private static Bundle scores(int player, int cpu, boolean lastShuffle) {
        Bundle extras = new Bundle();
        extras.putInt(Tag.KEY_PLAYER_SCORE.toString(), player);
        extras.putInt(Tag.KEY_CPU_SCORE.toString(), cpu);
        extras.putBoolean(Tag.KEY_LAST_SHUFFLE.toString(), lastShuffle);
        return extras;
    }

    private void click(int id) {
        // The 10 ms idle lets posted click handling run before the caller checks the screen.
        game.findViewById(id).performClick();
        idle(10);
    }

    private void bid(int buttonId) {
        // The start button opens the bid panel; the second click presses one bid button in it.
        click(R.id.tv_start);
        click(buttonId);
    }

    /**
     * Returns the first view in the holder whose card has this type, or null, in which case play
     * throws a NullPointerException.
     */
    private static CardImageView view(CardHolderView holder, CardType type) {
        for (CardImageView view : holder.getCardViews()) {
            if (view.getCard().getCardType() == type) {
                return view;
            }
        }
        return null;
    }

    /**
     * Looks at the holder's card list rather than its views.
     */
    private static boolean holds(CardHolderView holder, CardType type) {
        for (Card card : holder.getCards()) {
            if (card.getCardType() == type) {
                return true;
            }
        }
        return false;
    }

    /**
     * Two clicks with no idle between; the tests use this pair to put a card on the table. Callers
     * idle themselves afterwards.
     */
    private void play(CardType type) {
        CardImageView view = view(game.playerHolder, type);
        view.performClick();
        view.performClick();
    }

    private String toast() {
        // Only the latest toast is seen, so each check follows right after the action that should
        // raise it.
        return ShadowToast.getTextOfLatestToast();
    }

    private View dialogView(String tag) {
        // The 100 ms idle lets a pending fragment transaction commit; null means no fragment with
        // this tag, which tests use to confirm a dismissal.
        idle(100);
        DialogFragment dialog = (DialogFragment) game.getSupportFragmentManager().findFragmentByTag(tag);
        return dialog == null ? null : dialog.getView();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private String text(int id) {
        return text(game.getWindow().getDecorView(), id);
    }

    /** Bids TWO, which the CPU accepts, and leads HEART_III: a 40 in trump, and the trick won. */
    private Card[] winFirstTrick() {
        // Bid TWO is one of the bids the CPU accepts for this deal, so the human leads.
        start(null, PAIRS, CPU_ONE, DECK_ONE);
        bid(R.id.tv_btn2);
        assertEquals(game.getString(R.string.Jucatorul_oponent_a_acceptat_licitatia_ta), toast());
        play(CardType.HEART_III);
        // The CPU answers within 950 ms; the trick is resolved 1050 ms after the lead at the soonest.
        idle(1000);
        // Taken at 1000 ms, before the 1050 ms resolution, so both cards of the trick are still on
        // the table.
        Card[] table = GameManager.getInstance().getLastCardsFromTable();
        // The extra 3000 ms covers taking the trick and both draws.
        idle(3000);
        return table;
    }

    @Test
    public void dealShowsEightCardsInEachHandEightInTheDeckAndTheStartButton() {
        start(null, null, null, null);
        assertEquals(8, game.playerHolder.getCardViews().size());
        assertEquals(8, game.opponentHolder.getCardViews().size());
        Set<CardType> dealt = new HashSet<>();
        for (Card card : game.playerHolder.getCards()) dealt.add(card.getCardType());
        for (Card card : game.opponentHolder.getCards()) dealt.add(card.getCardType());
        // Each draw removes a card, so after eight the next drawCard must return null.
        for (int i = 0; i < 8; i++) dealt.add(game.deckView.drawCard().getCardType());
        assertNull(game.deckView.drawCard());
        // Eight plus eight plus eight cards with 24 distinct types means no card is in two piles.
        assertEquals(24, dealt.size());
        assertEquals(View.VISIBLE, game.findViewById(R.id.tv_start).getVisibility());
        assertEquals(View.GONE, game.findViewById(R.id.ll_licitWrapper).getVisibility());
    }

    @Test
    public void biddingOpensTheLicitPanelRefusesAFourWithoutPairAndEndsWhenTheCpuRaises() {
        start(null, NO_PAIR, CPU_THREE, DECK_THREE);
        click(R.id.tv_start);
        View panel = game.findViewById(R.id.ll_licitWrapper);
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(game.getString(R.string.Alege_un_numar), text(R.id.tv_description));
        click(R.id.iv_close);
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals(View.VISIBLE, game.findViewById(R.id.tv_start).getVisibility());

        // LEAF_II and LEAF_III are no 3 and 4 of one suit.
        bid(R.id.tv_btn4);
        // A refused bid sets no licit and leaves the overlay showing, so the human can still
        // choose again.
        assertEquals(game.getString(R.string.Pentru_aceasta_anuntare), toast());
        assertNull(GameManager.getInstance().getLicit());
        assertEquals(View.VISIBLE, game.findViewById(R.id.rl_overlay).getVisibility());

        // The CPU would bid THREE, so it raises ONE by exactly one step and leads.
        click(R.id.tv_btn1);
        assertEquals(View.GONE, game.findViewById(R.id.rl_overlay).getVisibility());
        assertSame(Licit.TWO, GameManager.getInstance().getLicit());
        assertEquals(game.getString(R.string.Jucatorul_oponent_a_licitat_dot, "2"), toast());
        // The 2000 ms let the CPU, as bidder, lead its first card: one card on the table and the
        // UI free for the human's answer.
        idle(2000);
        assertFalse(GameManager.getInstance().isPlayerChoose());
        assertEquals(1, GameManager.getInstance().getNumberOfCardsFromTable());
        assertFalse(GameManager.getInstance().isUIBlocked());
    }

    @Test
    public void cpuBiddingFirstRefusesABidNotAboveItsOwnAndOkLetsItLead() {
        // FIRST_LAUNCH false together with lastShuffle true lets the CPU bid first; the pass
        // button then reads OK.
        SharedPreferenceManager.getInstance().setBoolean(Tag.FIRST_LAUNCH, false);
        start(scores(0, 0, true), NO_PAIR, CPU_THREE, DECK_THREE);
        click(R.id.tv_start);
        assertEquals(game.getString(R.string.Jucatorul_oponent_a_licitat_dot, "3"), text(R.id.tv_description));
        assertEquals(game.getString(R.string.OK), text(R.id.tv_btnPass));

        // A bid equal to the CPU's 3 is refused; only a higher one counts.
        click(R.id.tv_btn3);
        assertEquals(game.getString(R.string.Alege_o_valoare_mai_mare_decat_dot, 3), toast());
        assertEquals(View.VISIBLE, game.findViewById(R.id.rl_overlay).getVisibility());

        // OK accepts the CPU's THREE, and the CPU leads within a second.
        click(R.id.tv_btnPass);
        assertEquals(game.getString(R.string.Jucatorul_oponent_incepe_jocul), toast());
        assertSame(Licit.THREE, GameManager.getInstance().getLicit());
        idle(1000);
        assertEquals(1, GameManager.getInstance().getNumberOfCardsFromTable());
    }

    @Test
    public void cpuAnswersEachBid() {
        // A pass leaves the CPU a ONE, and it leads.
        start(null, NO_PAIR, CPU_THREE, DECK_THREE);
        bid(R.id.tv_btnPass);
        assertSame(Licit.ONE, GameManager.getInstance().getLicit());
        assertEquals(game.getString(R.string.Jucatorul_oponent_a_licitat_dot, "1"), toast());
        idle(2000);
        assertEquals(1, GameManager.getInstance().getNumberOfCardsFromTable());

        // The CPU's lead cleared the first-launch flag: lastShuffle false keeps the human bidding first.
        // THREE is already one step above TWO.
        start(scores(0, 0, false), NO_PAIR, CPU_THREE, DECK_THREE);
        bid(R.id.tv_btn2);
        assertSame(Licit.THREE, GameManager.getInstance().getLicit());

        // A FOUR is always accepted, and the human leads.
        start(scores(0, 0, false), PAIRS, CPU_THREE, DECK_THREE);
        bid(R.id.tv_btn4);
        assertSame(Licit.FOUR, GameManager.getInstance().getLicit());
        assertEquals(game.getString(R.string.Jucatorul_oponent_a_acceptat_licitatia_ta), toast());
        assertTrue(GameManager.getInstance().isPlayerChoose());
        assertFalse(GameManager.getInstance().isUIBlocked());
    }

    @Test
    public void playedCardFixesTrumpTheCpuAnswersAndTheWinnerTakesTheTrickThenBothDraw() {
        Card[] table = winFirstTrick();
        assertSame(CardTypeHeader.HEART, GameManager.getInstance().getTromf());
        assertEquals(View.VISIBLE, game.trumpImage.getVisibility());
        // The trump image is checked through the resource id its drawable was created from.
        assertEquals(R.drawable.tromf_heart, shadowOf(game.trumpImage.getDrawable()).getCreatedFromResId());

        // The CPU's one heart is no answer to a 3, so it throws its least card: the trump lead wins.
        assertSame(CardType.MAC_III, table[1].getCardType());
        List<Card> taken = GameManager.getInstance().getPlayerOutCards(game.playerHolder.getUserPlayer());
        assertEquals(2, taken.size());
        // The 6 points are the value of the two taken cards as the game counts them; the CPU took
        // nothing.
        assertEquals(6, game.playerHolder.getUserPlayer().getScore());
        assertEquals(0, game.opponentHolder.getCpuPlayer().getScore());

        // Both hands are back to eight after the draws, and the human, as winner, drew first from
        // DECK_ONE.
        assertEquals(8, game.playerHolder.getCardViews().size());
        assertEquals(8, game.opponentHolder.getCardViews().size());
        assertTrue(holds(game.playerHolder, CardType.HEART_IX));
        assertTrue(holds(game.opponentHolder, CardType.HEART_X));
        assertFalse(holds(game.playerHolder, CardType.HEART_III));
        assertFalse(GameManager.getInstance().isUIBlocked());
    }

    @Test
    public void drawingIntoAnEmptyHandAddsTheCard() {
        // An empty string gives an empty hand; playCard then moves one card from the deck view
        // into it, and 500 ms let that move finish.
        start(null, "", CPU_ONE, DECK_ONE);
        game.playerHolder.playCard(new Card(CardType.HEART_IX), game.deckView);
        idle(500);
        assertEquals(1, game.playerHolder.getCardViews().size());
        assertTrue(holds(game.playerHolder, CardType.HEART_IX));
    }

    @Test
    public void leadingAPairScoresFortyInTrumpOnceThenTwenty() {
        winFirstTrick();
        // HEART_III led with HEART_IV in hand, in the trump suit, counts 40.
        assertEquals(40, game.playerHolder.getUserPlayer().getLicitScore());
        assertTrue(GameManager.getInstance().wasBigLicitSet());

        // LEAF_III with LEAF_IV in hand is a pair outside trump and adds 20: 40 + 20 = 60.
        play(CardType.LEAF_III);
        idle(1000);
        assertEquals(60, game.playerHolder.getUserPlayer().getLicitScore());
    }

    @Test
    public void wonCardsOpenTheDialogThatListsThem() {
        winFirstTrick();
        // The won-cards icon appears once the human has taken a trick.
        assertEquals(View.VISIBLE, game.existingCardsImage.getVisibility());
        click(R.id.iv_existingCards);
        View dialog = dialogView("DIALOG_CARDS");
        assertEquals(game.getString(R.string.Licitatie_dot, 2), text(dialog, R.id.tv_licitate));
        // The total shows the 6 trick points with the 40 bid points added in brackets.
        assertEquals(game.getString(R.string.Total_puncte, 6) + " (+40 " + game.getString(R.string.licitatie) + ")", text(dialog, R.id.tv_totalPuncte));
        RecyclerView cards = dialog.findViewById(R.id.rv_cards);
        assertEquals(2, cards.getAdapter().getItemCount());

        dialog.findViewById(R.id.tv_btnOkay).performClick();
        assertNull(dialogView("DIALOG_CARDS"));
    }

    @Test
    public void firstCardPlayedClearsTheFirstLaunchFlag() {
        start(null, PAIRS, CPU_ONE, DECK_ONE);
        bid(R.id.tv_btn2);
        // The default true means a missing key also reads as a first launch.
        assertTrue(SharedPreferenceManager.getInstance().getBoolean(Tag.FIRST_LAUNCH, true));
        play(CardType.MAC_II);
        assertFalse(SharedPreferenceManager.getInstance().getBoolean(Tag.FIRST_LAUNCH, true));
    }

    @Test
    public void cardBreakingARuleOnceTheDeckIsEmptyStaysInTheHand() {
        // The deck is dealt out: the 8 cards left in it count as drawn.
        start(null, "MAC_II MAC_X MAC_IX HEART_X HEART_II HEART_IX LEAF_X LEAF_IX", CPU_ONE, "");
        GameManager manager = GameManager.getInstance();
        // Marks the deck as spent, so the end-of-deck rules apply.
        manager.cardsLeftFromDeck(8);
        // LEAF_II fixes trump, then the CPU leads MAC_III.
        CPU cpu = game.opponentHolder.getCpuPlayer();
        // The manager is driven directly as the CPU: LEAF_II fixes leaves as trump and endMove
        // clears it, then the CPU leads MAC_III and releaseUI lets the human click.
        manager.onPlayerSelectedCard(cpu, new Card(CardType.LEAF_II));
        manager.endMove();
        manager.onPlayerSelectedCard(cpu, new Card(CardType.MAC_III));
        manager.releaseUI();

        // The hand holds macs, so HEART_X is refused; MAC_II follows suit but is still refused,
        // with a different message.
        play(CardType.HEART_X);
        assertEquals(game.getString(R.string.Obligatoriu_aceeasi_culoare), toast());
        play(CardType.MAC_II);
        assertEquals(game.getString(R.string.Obligatoriu_iber), toast());
        // A new lead, PUMPKIN_X, that the hand cannot follow; since the hand holds leaves, the
        // trump, HEART_X is refused again.
        manager.endMove();
        manager.onPlayerSelectedCard(cpu, new Card(CardType.PUMPKIN_X));
        play(CardType.HEART_X);
        assertEquals(game.getString(R.string.Obligatoriu_tromf), toast());
        // Refused cards stay in the hand, the UI stays free and only the lead is on the table.
        assertTrue(holds(game.playerHolder, CardType.HEART_X));
        assertTrue(holds(game.playerHolder, CardType.MAC_II));
        assertFalse(manager.isUIBlocked());
        assertEquals(1, manager.getNumberOfCardsFromTable());

        // LEAF_X is a trump, so it is accepted; the table has both cards and the UI is blocked
        // while the trick resolves.
        play(CardType.LEAF_X);
        assertTrue(manager.isUIBlocked());
        assertEquals(2, manager.getNumberOfCardsFromTable());
    }

    @Test
    public void lastTrickShowsThePartidDialogAndOkCarriesBothScores() {
        start(null, null, null, null);
        // Passing leaves the CPU bidding ONE, which the result text checks below.
        bid(R.id.tv_btnPass);
        View dialog = null;
        // Plays the whole partid blindly, with at most 200 rounds of 500 ms. Whenever the UI is
        // free, each card is tried in turn until one is accepted, which blocks the UI; refused
        // cards only raise a toast. The list is copied because playing a card changes the holder's
        // views.
        for (int step = 0; step < 200 && dialog == null; step++) {
            if (!GameManager.getInstance().isUIBlocked()) {
                for (CardImageView view : new ArrayList<CardImageView>(game.playerHolder.getCardViews())) {
                    view.performClick();
                    view.performClick();
                    if (GameManager.getInstance().isUIBlocked()) break;
                }
            }
            idle(500);
            dialog = dialogView("DIALOG_PARTID_END");
        }
        assertNotNull(dialog);
        // All the cards' points add up to 120 between the two sides.
        assertEquals(120, game.playerHolder.getUserPlayer().getScore() + game.opponentHolder.getCpuPlayer().getScore());
        assertEquals(game.getString(R.string.Partida_dot, game.playerScore, game.cpuScore), text(dialog, R.id.tv_partida));
        assertTrue(text(dialog, R.id.tv_yourScore).startsWith(game.getString(R.string.Scorul_tau_dot)));
        assertTrue(text(dialog, R.id.tv_cpuScore).startsWith(game.getString(R.string.Scorul_oponentului_dot)));
        assertTrue(text(dialog, R.id.tv_result).contains(String.valueOf(Licit.ONE.getSum())));

        dialog.findViewById(R.id.tv_btnOkay).performClick();
        Intent next = shadowOf(game).getNextStartedActivity();
        assertEquals(ActivityGame.class.getName(), next.getComponent().getClassName());
        // -99 as a default makes a missing extra fail the check instead of matching zero.
        assertEquals(game.playerScore, next.getIntExtra(Tag.KEY_PLAYER_SCORE.toString(), -99));
        assertEquals(game.cpuScore, next.getIntExtra(Tag.KEY_CPU_SCORE.toString(), -99));
        assertTrue(next.getBooleanExtra(Tag.KEY_LAST_SHUFFLE.toString(), false));
        assertTrue(game.isFinishing());
    }

    /** Ends a partid through scorePartid, with the given bid and bidder and each side's trick points. */
    private void scorePartid(Bundle extras, boolean playerChose, Licit licit, int playerPoints, int cpuPoints) {
        // Sets the bid and the bidder directly and adds the trick points, so scorePartid runs with
        // no cards played.
        start(extras, null, null, null);
        GameManager.getInstance().setLicit(licit);
        GameManager.getInstance().setIsPlayerChoose(playerChose);
        game.playerHolder.getUserPlayer().addScore(playerPoints);
        game.opponentHolder.getCpuPlayer().addScore(cpuPoints);
        game.scorePartid();
    }

    @Test
    public void bidderReachingItsBidGainsItsPointsAndATieAtFifteenPlaysOn() {
        // The human bid TWO and reached 70 against the 66 shown as needed, so the scores go 13 + 2
        // = 15 and 14 + 1 = 15; a tie at 15 shows the partid dialog, not the game end.
        scorePartid(scores(13, 14, false), true, Licit.TWO, 70, 50);
        assertEquals(15, game.playerScore);
        assertEquals(15, game.cpuScore);
        View dialog = dialogView("DIALOG_PARTID_END");
        assertEquals(game.getString(R.string.Scorul_tau_dot) + " 70 [+2 puncte]", text(dialog, R.id.tv_yourScore));
        assertEquals(game.getString(R.string.Scorul_oponentului_dot) + " 50 [+1 punct]", text(dialog, R.id.tv_cpuScore));
        assertEquals(game.getString(R.string.Ai_licitat_x_castig, 2, 66, "2 puncte"), text(dialog, R.id.tv_result));
    }

    @Test
    public void bidderMissingItsBidLosesTheBid() {
        // The CPU bid THREE but made 80 of the 99 shown as needed, so it loses 3, going 5 - 3 = 2,
        // while the human gains 1, going 5 + 1 = 6.
        scorePartid(scores(5, 5, false), false, Licit.THREE, 40, 80);
        assertEquals(6, game.playerScore);
        assertEquals(2, game.cpuScore);
        View dialog = dialogView("DIALOG_PARTID_END");
        assertEquals(game.getString(R.string.Scorul_oponentului_dot) + " 80 [-3 puncte]", text(dialog, R.id.tv_cpuScore));
        assertEquals(game.getString(R.string.Jucatorul_oponent_x, 3, 99, "3 puncte"), text(dialog, R.id.tv_result));
    }

    @Test
    public void reachingFifteenShowsWhoWonAndNewGameOrQuitLeave() {
        // Starting from 14 and 3, the end dialog reports 16 to 4, so passing 15 ends the game with
        // the human as winner.
        scorePartid(scores(14, 3, false), true, Licit.ONE, 70, 50);
        View dialog = dialogView("DIALOG_GAME_END");
        View winner = dialog.findViewById(R.id.ll_winner);
        assertEquals(View.VISIBLE, winner.getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.ll_looser).getVisibility());
        assertEquals(game.getString(R.string.Ai_castigat_partida, 16, 4), text(winner, R.id.tv_partidScore));
        dialog.findViewById(R.id.tv_btnNewGame).performClick();
        Intent next = shadowOf(game).getNextStartedActivity();
        assertEquals(ActivityGame.class.getName(), next.getComponent().getClassName());
        // A new game starts with no extras, so the scores start over.
        assertNull(next.getExtras());
        assertTrue(game.isFinishing());

        // The mirror case with the CPU as the winning bidder shows the loser panel; quit starts
        // nothing and only finishes.
        scorePartid(scores(3, 14, false), false, Licit.ONE, 50, 70);
        dialog = dialogView("DIALOG_GAME_END");
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.ll_looser).getVisibility());
        dialog.findViewById(R.id.tv_btnQuit).performClick();
        assertNull(shadowOf(game).getNextStartedActivity());
        assertTrue(game.isFinishing());
    }

    @Test
    public void backClosesTheLicitPanelThenLeavesOnTheSecondPress() {
        start(null, null, null, null);
        click(R.id.tv_start);
        // The first back press only closes the open bid panel.
        game.onBackPressed();
        assertEquals(View.GONE, game.findViewById(R.id.ll_licitWrapper).getVisibility());
        assertEquals(View.VISIBLE, game.findViewById(R.id.tv_start).getVisibility());

        // The next press only warns with a toast.
        game.onBackPressed();
        assertEquals(game.getString(R.string.Apasa_din_nou_pentru_iesire), toast());
        assertFalse(game.isFinishing());
        // The count resets after a second.
        idle(1100);
        // After the reset a single press warns again; only two presses within the second finish
        // the activity.
        game.onBackPressed();
        assertFalse(game.isFinishing());
        game.onBackPressed();
        assertTrue(game.isFinishing());
    }

    @Test
    public void laterLaunchShowsTheAdThroughTheStandIn() {
        // With FIRST_LAUNCH false a launch may request an ad.
        SharedPreferenceManager.getInstance().setBoolean(Tag.FIRST_LAUNCH, false);
        // Whether a launch asks for an ad is a coin toss; every ad asked for is shown.
        int asked = 0;
        // At most 40 launches, stopping after two that requested an ad, so a run of misses fails
        // the final count instead of looping forever.
        for (int launch = 0; launch < 40 && asked < 2; launch++) {
            start(null, null, null, null);
            if (game.interstitialAd != null) {
                asked++;
                idle(1000);
                assertFalse(game.interstitialAd.isLoaded());
            }
        }
        assertEquals(2, asked);
    }
}
