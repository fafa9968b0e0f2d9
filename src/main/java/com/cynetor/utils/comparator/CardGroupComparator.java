/*
 * Orders cards by group, then by value within a group. The group order is the first four entries
 * of GameManager's priority array, read once when the comparator is built, so a later priority
 * change needs a new comparator.
 */
package com.cynetor.utils.comparator;

import com.cynetor.model.Card;
import com.cynetor.model.GameManager;
import com.cynetor.utils.Constants;

import java.util.Comparator;

public class CardGroupComparator implements Comparator<Card> {

    /**
     * Group headers in rank order, with prior1 sorting first.
     */
    private Constants.CardTypeHeader prior1;
    private Constants.CardTypeHeader prior2;
    private Constants.CardTypeHeader prior3;
    private Constants.CardTypeHeader prior4;

    public CardGroupComparator() {
        Constants.CardTypeHeader[] priorities = GameManager.getInstance().getPriorities();

        prior1 = priorities[0];
        prior2 = priorities[1];
        prior3 = priorities[2];
        prior4 = priorities[3];
    }

    @Override
    public int compare(Card obj1, Card obj2) {
        int less = -1;
        int more = 1;
        int equal = 0;
        int value = less;
        Constants.CardType type1 = obj1.getCardType();
        Constants.CardType type2 = obj2.getCardType();

        Constants.CardTypeHeader header1 = type1.getHeader();
        Constants.CardTypeHeader header2 = type2.getHeader();

        int value1 = type1.getValue();
        int value2 = type2.getValue();

        // Within the same group, the card with the higher value sorts later.
        if(header1 == header2) {
            return value1 == value2 ? equal : (value1 > value2 ? more : less);
        }

        // The checks walk down the ranks and the first match decides. Example with ranks A, B, C,
        // D: a C card against a B card first matches header2 == prior2, so compare returns 1 and
        // the C card sorts after. Two headers outside the ranks compare equal.
        if(header1 == prior1) {
            value = less;
        } else if(header2 == prior1) {
            value = more;
        } else if(header1 == prior2) {
            value = less;
        } else if(header2 == prior2) {
            value = more;
        }else if(header1 == prior3) {
            value = less;
        } else if(header2 == prior3) {
            value = more;
        }else if(header1 == prior4) {
            value = less;
        } else if(header2 == prior4) {
            value = more;
        } else {
            value = equal;
        }

        return value;
    }
}
