/*
 * Sorts card views by their card type's value, lowest first, ignoring the group header; equal
 * values compare equal, and each view must hold a card.
 */
package com.cynetor.utils.comparator;

import com.cynetor.model.Card;
import com.cynetor.utils.Constants;
import com.cynetor.views.card.CardImageView;

import java.util.Comparator;

public class CardValueAscComparator implements Comparator<CardImageView> {

    @Override
    public int compare(CardImageView lhs, CardImageView rhs) {
        Card card1 = lhs.getCard();
        Card card2 = rhs.getCard();

        Constants.CardType type1 = card1.getCardType();
        Constants.CardType type2 = card2.getCardType();

        return type1.getValue() < type2.getValue() ? -1 : type1.getValue() > type2.getValue() ? 1 : 0;
    }
}
