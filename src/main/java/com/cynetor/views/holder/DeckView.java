/*
 * Keeps the draw pile as a card list, deals from its front, and draws up to eight stacked copies
 * of the deck bitmap. Each draw reports the number of cards taken to GameManager.cardsLeftFromDeck
 * and calls postInvalidate, so the pile is redrawn at its new size. setCards keeps the caller's
 * list itself, so shuffling and drawing change that list, and it must be set before the first draw
 * pass.
 */
package com.cynetor.views.holder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.TextView;

import com.cynetor.R;
import com.cynetor.model.Card;
import com.cynetor.model.GameManager;
import com.cynetor.utils.Constants;
import com.cynetor.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DeckView extends TextView {

    private List<Card> cards;
    private int cardOffset;
    private Bitmap deckBitmap;

    public DeckView(Context context) {
        super(context);

        initDeck();
    }

    public DeckView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initDeck();
    }

    public DeckView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initDeck();
    }

    private void initDeck() {
        deckBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.card_deck);
        // Vertical step between the stacked deck images.
        cardOffset = (int) Utils.dpToPx(2, getContext());
    }

    public void shuffleDeck() {
        Collections.shuffle(cards);
    }

    public void setCards(List<Card> cards) {
        this.cards = cards;
    }

    /**
     * Returns null and reports nothing when Utils.isListEmpty says the pile is empty; remove(card)
     * drops index 0, the first element equal to that card.
     */
    public Card drawCard() {
        Card card = null;
        if (!Utils.isListEmpty(cards)) {
            card = cards.get(0);
            cards.remove(card);
            GameManager.getInstance().cardsLeftFromDeck(1);
            postInvalidate();
        }

        return card;
    }

    /**
     * Takes CARD_NUMBER_HAND cards from the front, in order; get(0) throws
     * IndexOutOfBoundsException if fewer remain.
     */
    public List<Card> drawCards() {
        // draw 8 cards from the deck
        List<Card> cards = new ArrayList<>(Constants.CARD_NUMBER_HAND);
        for (int i = 0; i < Constants.CARD_NUMBER_HAND; i++) {
            Card card = this.cards.get(0);
            cards.add(card);
            this.cards.remove(card);
        }
        GameManager.getInstance().cardsLeftFromDeck(Constants.CARD_NUMBER_HAND);
        postInvalidate();
        return cards;
    }

    /**
     * Works like drawCards, but marks each card flipped before it leaves the deck.
     */
    public List<Card> drawFlippedCards() {
        // draw 8 cards from the deck
        List<Card> cards = new ArrayList<>(Constants.CARD_NUMBER_HAND);
        for (int i = 0; i < Constants.CARD_NUMBER_HAND; i++) {
            Card card = this.cards.get(0);
            card.setFlipped(true);
            cards.add(card);
            this.cards.remove(card);
        }
        GameManager.getInstance().cardsLeftFromDeck(Constants.CARD_NUMBER_HAND);
        postInvalidate();
        return cards;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (deckBitmap != null && !isInEditMode()) {
            // Draws min(8, size) images, each cardOffset higher, so 3 cards with a 6 px offset
            // land at y 0, -6 and -12. super.onDraw is not called, so the TextView draws no text.
            int cardsToDraw = Math.min(8, cards.size());
            for (int i = 0; i < cardsToDraw; i++) {
                canvas.drawBitmap(deckBitmap, 0, -i * cardOffset, null);
            }
        }
    }
}
