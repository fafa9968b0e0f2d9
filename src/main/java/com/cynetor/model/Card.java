/*
 * Holds one card's type and whether it is flipped; both are mutable through setters.
 */
package com.cynetor.model;

import com.cynetor.utils.Constants.CardType;
import com.cynetor.utils.Constants.CardTypeHeader;

/**
 * @description model for a card
 */
public class Card {

    private CardType mCardType;
    /**
     * Defaults to false until setFlipped is called.
     */
    private boolean isFlipped;

    public Card(CardType cardType) {
        this.mCardType = cardType;
    }

    public CardType getCardType() {
        return mCardType;
    }

    public boolean isFlipped() {
        return isFlipped;
    }

    /**
     * True when this card's type header is the same constant as the given trump header.
     */
    public boolean isTromf(CardTypeHeader tromfType) {
        return mCardType.getHeader() == tromfType;
    }

    public void setCardType(CardType mCardType) {
        this.mCardType = mCardType;
    }

    public void setFlipped(boolean flipped) {
        isFlipped = flipped;
    }

    @Override
    public String toString() {
        return "Card: " + mCardType.toString() + ", flipped: " + isFlipped;
    }
}
