/*
 * Holds the state of one two-sided card game as a process-wide singleton: the trump suit, a
 * shuffled suit priority order, the cards on the table for the current trick and the cards each
 * side has captured. A play goes through onPlayerSelectedCard, which fixes the trump on the very
 * first card, notifies the EventListener and stores the move. Once both moves are on the table,
 * decideWinnerCard picks the taker, holdCards files the two cards and may mark the game ended, and
 * endMove clears the table. Delayed work is scheduled through postQueue on an Android Handler.
 */
package com.cynetor.model;

import android.os.Handler;
import android.support.v4.util.Pair;

import com.cynetor.model.user.AbsPlayer;
import com.cynetor.utils.Constants;
import com.cynetor.utils.Constants.UserType;
import com.cynetor.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class GameManager {

    public interface EventListener {
        public void onEvent(Event event, AbsPlayer player, Object data);
    }

    /**
     * Events sent to the listener; the two-move selection events carry the played card as data,
     * while FIRST_CARD carries null.
     */
    public enum Event {PLAYER_SELECTED_CARD, CPU_SELECTED_CARD, PLAYER_SELECTED_CARD_OVER_CPU, CPU_SELECTED_CARD_OVER_PLAYER, PLAYER_PASSED_OR_OKAY, PLAYER_LICITED, PLAYER_OVER_LICIT, FIRST_CARD};

    private static final int CPU_THINKING_TIME = 250;

    private static GameManager mInstance;

    private EventListener mEventListener;

    /**
     * Random order of the four suit headers, set once per init.
     */
    private Constants.CardTypeHeader[] mPriorities;

    private Constants.CardTypeHeader mTromf;
    private Constants.Licit mLicit;

    private float mLastRotation;
    private int mCardsValue;
    /**
     * Running total built by cardsLeftFromDeck; holdCards compares captured cards against it, and
     * isTromfMandatory compares it with CARD_NUMBER_TOTAL.
     */
    private int mCardNumberLeft;
    /**
     * Counts trump cards played after the first card of the game; the card that sets the trump is
     * not counted.
     */
    private int mTromfCounter;

    private boolean mIsUIBlocked;
    private boolean mWasBigLicitSet;
    private boolean mIsPlayerChoose;
    private boolean mIsGameStarted;
    private boolean mIsGameEnded;

    /**
     * Leading card of the current trick and who played it; null while the table is empty.
     */
    private Pair<AbsPlayer, Card> mFirstMove;
    private Pair<AbsPlayer, Card> mSecondMove;

    private List<Card> mPlayerCards;
    private List<Card> mCPUCards;

    public static synchronized GameManager getInstance() {
       if (mInstance == null) {
          mInstance = new GameManager();
       }
       return mInstance;
    }

    private GameManager() {
       init();
    }

    public void blockUI() {
        mIsUIBlocked = true;
    }

    public void cardsLeftFromDeck(int cardsLeft) {
        mCardNumberLeft += cardsLeft;
    }

    /**
     * Drops the listener and the singleton, so the next getInstance builds a fresh manager through
     * init.
     */
    public void cleanUp() {
        mEventListener = null;
        mInstance = null;
    }
    
    /**
     * Needs both moves set. With equal headers the higher value wins, and a tie goes to the second
     * move. With different headers a trump beats a non-trump, and otherwise the leader wins.
     * Example: a 10 led and a 4 of trump answered gives the second player the trick, and
     * mCardsValue becomes 14.
     */
    public AbsPlayer decideWinnerCard() {
        Card firstCard = mFirstMove.second;
        Card secondCard = mSecondMove.second;
        
        AbsPlayer winner;

        Constants.CardType firstCardType = firstCard.getCardType();
        Constants.CardType secondCardType = secondCard.getCardType();

        if (firstCardType.getHeader() == secondCardType.getHeader()) {
            if (firstCardType.getValue() > secondCardType.getValue()) {
                winner = mFirstMove.first;
            } else {
                winner = mSecondMove.first;
            }
        } else {
            if (firstCard.isTromf(mTromf) && !secondCard.isTromf(mTromf)) {
                winner = mFirstMove.first;
            } else if (!firstCard.isTromf(mTromf) && secondCard.isTromf(mTromf)) {
                winner = mSecondMove.first;
            } else {
                winner = mFirstMove.first;
            }
        }
        
        mCardsValue = firstCard.getCardType().getValue();
        mCardsValue += secondCard.getCardType().getValue();
        
        return winner;
    }

    /**
     * Clears the table for the next trick; mCardsValue stays readable until the next
     * decideWinnerCard.
     */
    public void endMove() {
        mLastRotation = 0;
        mFirstMove = null;
        mSecondMove = null;
    }

    public Card getLastCardFromTable() {
        // Prefers the first move, then the second; null means nothing is on the table, which
        // isTableEmpty relies on.
        return mFirstMove != null ? mFirstMove.second : (mSecondMove != null ? mSecondMove.second : null);
    }

    public Card[] getLastCardsFromTable() {
        // Call only while both moves are set, otherwise this throws NullPointerException.
        return new Card[]{mFirstMove.second, mSecondMove.second};
    }

    public int getLastCardsValues() {
        return mCardsValue;
    }

    public float getLastRotation() {
        return mLastRotation;
    }

    public Constants.Licit getLicit() {
        return mLicit;
    }

    public int getNrOfTromfsOut() {
        return mTromfCounter;
    }

    public int getNumberOfCardsFromTable() {
        int cards = 0;
        if (mFirstMove != null) {
            cards++;
        }

        if (mSecondMove != null) {
            cards++;
        }

        return cards;
    }

    public List<Card> getPlayerOutCards(AbsPlayer user) {
        // Any type other than PLAYER maps to the CPU list; the live list is returned, not a copy.
        return user.getType() == Constants.UserType.PLAYER ? mPlayerCards : mCPUCards;
    }

    public Constants.CardTypeHeader[] getPriorities() {
        return mPriorities;
    }

    public Constants.CardTypeHeader getTromf() {
        return mTromf;
    }

    public void holdCards(AbsPlayer user, Card firstCard, Card secondCard) {
        if (user.getType() == UserType.PLAYER) {
            mPlayerCards.add(firstCard);
            mPlayerCards.add(secondCard);
        } else {
            mCPUCards.add(firstCard);
            mCPUCards.add(secondCard);
        }

        // Example: after cardsLeftFromDeck(32), the game ends on the sixteenth holdCards call,
        // since each call adds two cards.
        mIsGameEnded = (mPlayerCards.size() + mCPUCards.size()) >= mCardNumberLeft;
    }

    public void init() {
        mPlayerCards = new ArrayList<Card>();
        mCPUCards = new ArrayList<Card>();

        // Shuffling the indices 0 to 3 picks a random ordering of the first four CardTypeHeader
        // constants.
        int[] priorities = {0, 1, 2, 3};

        Utils.shuffleArray(priorities);

        Constants.CardTypeHeader priority1 = Constants.CardTypeHeader.values()[priorities[0]];
        Constants.CardTypeHeader priority2 = Constants.CardTypeHeader.values()[priorities[1]];
        Constants.CardTypeHeader priority3 = Constants.CardTypeHeader.values()[priorities[2]];
        Constants.CardTypeHeader priority4 = Constants.CardTypeHeader.values()[priorities[3]];

        mPriorities = new Constants.CardTypeHeader[4];

        mPriorities[0] = priority1;
        mPriorities[1] = priority2;
        mPriorities[2] = priority3;
        mPriorities[3] = priority4;

        // The UI starts blocked until releaseUI is called; the listener survives a re-init.
        mIsUIBlocked = true;
        mCardNumberLeft = 0;
        mFirstMove = null;
        mSecondMove = null;
        mTromf = null;

        mLastRotation = 0;
        mLicit = null;
        mIsPlayerChoose = false;
        mCardsValue = 0;

        mWasBigLicitSet = false;
        mTromfCounter = 0;
        mIsGameStarted = false;
        mIsGameEnded = false;
    }

    public boolean isGameStarted() {
        return mIsGameStarted;
    }

    public boolean isPartidEnd() {
        return mIsGameEnded;
    }
    
    public boolean isPlayerChoose() {
        return mIsPlayerChoose;
    }

    public boolean isTableEmpty() {
        return getLastCardFromTable() == null;
    }

    /**
     * True once the accumulated card count reaches CARD_NUMBER_TOTAL.
     */
    public boolean isTromfMandatory() {
        return mCardNumberLeft >= Constants.CARD_NUMBER_TOTAL;
    }

    public boolean isUIBlocked() {
        return mIsUIBlocked;
    }

    /**
     * Requires a listener to be set first, since mEventListener is called without a null check.
     */
    public void onPlayerSelectedCard(AbsPlayer user, Card card) {
        // The first card of the game fixes the trump to its header.
        if (mTromf == null) {
            mTromf = card.getCardType().getHeader();
            mEventListener.onEvent(Event.FIRST_CARD, user, null);
        } else {
            if (card.isTromf(mTromf)) {
                mTromfCounter ++;
            }   
        }

        // Events fire before the move is stored, so a null mFirstMove here means this card leads
        // the trick.
        if (user.getType() == UserType.PLAYER) {
            if (mFirstMove == null) {
                mEventListener.onEvent(Event.PLAYER_SELECTED_CARD, user, card);
            } else {
                mEventListener.onEvent(Event.PLAYER_SELECTED_CARD_OVER_CPU, user, card);
            }
        } else if (user.getType() == UserType.CPU) {
            if (mFirstMove == null) {
                mEventListener.onEvent(Event.CPU_SELECTED_CARD, user, card);
            } else {
                mEventListener.onEvent(Event.CPU_SELECTED_CARD_OVER_PLAYER, user, card);
            }
        }

        Pair<AbsPlayer, Card> move = new Pair<AbsPlayer, Card>(user, card);
        if (mFirstMove == null) {
            mFirstMove = move;
        } else {
            mSecondMove = move;
        }
    }

    public void postQueue(Runnable runnable) {
        postQueue(runnable, true);
    }

    public void postQueue(Runnable runnable, boolean randomize) {
        // The default delay is random, drawn between 350 and 850 ms; without randomizing, it is
        // the fixed 250 ms.
        postQueue(runnable, randomize ? Utils.generateRandomNumber(350, 850) : CPU_THINKING_TIME);
    }

    public void postQueue(Runnable runnable, int randomStart, boolean randomize) {
        postQueue(runnable, Utils.generateRandomNumber(randomStart + 100, randomStart + 600));
    }

    public void postQueue(Runnable runnable, long delay) {
        // The no-argument Handler binds to the calling thread's Looper, so this must run on a
        // thread that has one, such as the main thread.
        final Handler handler = new Handler();
        handler.postDelayed(runnable, delay);
    }

    public void releaseUI() {
        mIsUIBlocked = false;
    }

    public void setBigLicit(boolean bigLicit) {
        mWasBigLicitSet = bigLicit;
    }

    public void setEventListener(EventListener eventListener) {
        mEventListener = eventListener;
    }
    
    public void setGameStarted(boolean gameStarted) {
        mIsGameStarted = gameStarted;
    }

    public void setIsPlayerChoose(boolean isPlayerChoose) {
        mIsPlayerChoose = isPlayerChoose;
    }

    public void setLastRotation(float lastRotation) {
        mLastRotation = lastRotation;
    }

    public void setLicit(Constants.Licit licit) {
        mLicit = licit;
    }

    public boolean wasBigLicitSet() {
        return mWasBigLicitSet;
    }
}
