package com.cynetor.model;

import com.cynetor.utils.Constants.CardType;
import com.cynetor.utils.Constants.CardTypeHeader;
import com.cynetor.utils.Constants.Licit;
import com.cynetor.utils.GameUtils;
import com.cynetor.utils.Utils;
import com.cynetor.utils.comparator.CardValueAscComparator;
import com.cynetor.views.card.CardImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Static helpers only; the private constructor blocks instances.
 */
public class AIManager {

    private AIManager() {
    }

    /**
     * Returns null when the table is empty, when the last card is worth less than 3, or when no
     * rule below picks a card.
     */
    public static CardImageView getCardForCardIfPossbile(List<? extends CardImageView> cards) {
        Card lastCard = GameManager.getInstance().getLastCardFromTable();
        if (lastCard == null) {
            return null;
        }
        CardTypeHeader tromfType = GameManager.getInstance().getTromf();
        int lastCardValue = lastCard.getCardType().getValue();
        CardImageView output = null;
        if (lastCardValue >= 3) {
            List<CardImageView> sameCards = GameUtils.getInstance().getSameGroupCardsView(cards, lastCard);
            // Follows suit only with two or more cards of that suit and a lead not worth 11.
            // Otherwise, for a lead worth 10 or 11, cuts with the lowest tromf, and only while
            // holding at least two tromfs.
            if (sameCards.size() < 2 || lastCardValue == 11) {
                if (lastCardValue >= 10) {
                    List<CardImageView> tromfCards = GameUtils.getInstance().getTromfCardViews(cards);
                    if (!Utils.isListEmpty(tromfCards) && tromfCards.size() >= 2) { // take a high card from the table with the lowest tromf
                        output = getLeastImportantCardViewFromListWithType(tromfCards, tromfType);
                    }
                }
            } else {
                Collections.sort(sameCards, new CardValueAscComparator()); // ascending order
                // May return null when no card of the suit is higher than the lead.
                return getFirstSuperiorCardFromAscList(sameCards, lastCard);
            }
        }
        return output;
    }

    /**
     * Return a card for CPU whenever table is empty
     */
    public static CardImageView getCardTableEmpty(List<? extends CardImageView> cpu, List<? extends CardImageView> player) {
        CardImageView out = null;

        if (GameUtils.getInstance().containsLicitViews(cpu)) {
            out = getCardToLicit(cpu);
        }

        boolean isTromfMandatory = GameManager.getInstance().isTromfMandatory();
        if (out == null && isTromfMandatory) {
            int nrTromfsCpu = GameUtils.getInstance().getTromfCardViews(cpu).size();
            int nrTromfsOut = GameManager.getInstance().getNrOfTromfsOut();
            // Counts 6 tromfs in all. Example: 2 played and 3 in the cpu hand leave 1 unseen; 1 <
            // 3, so a tromf lead is considered. A result of 0 skips this step.
            int nrTromfsLeft = 6 - nrTromfsOut - nrTromfsCpu; // remaining tromfs that aren't out or in cpu hand

            if (nrTromfsLeft != 0) {
                if (nrTromfsLeft < nrTromfsCpu) { // cpu has more tromfs than the unseen ones, so play a tromf
                    CardTypeHeader tromfType = GameManager.getInstance().getTromf();
                    CardImageView playerTromfCard = GameUtils.getInstance().getHighestCardFromListViewWithType(player, tromfType);
                    CardImageView tromfCard = GameUtils.getInstance().getHighestCardFromListViewWithType(cpu, tromfType);
                    // Leads the highest tromf when it beats the player's highest tromf. If the
                    // player has no tromf, or the cpu's tromf is not higher, it is led only when
                    // worth 11.
                    if (playerTromfCard != null && (tromfCard.getCard().getCardType().getValue() > playerTromfCard.getCard().getCardType().getValue())) { // if Cpu has better tromf
                        out = tromfCard;
                    } else if (tromfCard != null && tromfCard.getCard().getCardType().getValue() == 11) {
                        out = tromfCard;
                    }
                }
            }
        }
        if (out == null && isTromfMandatory) {
            CardImageView card = getHighestCardView(cpu);
            if (card != null) {
                // if player lacks this type, throw the card only when it is not tromf and player has no tromfs left
                if (GameUtils.getInstance().getSameGroupCardsView(player, card.getCard()).size() <= 0) {
                    CardTypeHeader tromfType = GameManager.getInstance().getTromf();
                    if (!card.getCard().isTromf(tromfType)) {
                        if (GameUtils.getInstance().getTromfCardViews(player).size() == 0) {
                            out = card;
                        }
                    }
                } else {
                    out = card;
                }
            }
        }
        if (out == null) {
            CardTypeHeader header = GameUtils.getInstance().getHighestGroupCardHeaderType(cpu); //get cards of the type for the highest number of cards from Cpu
            // When the largest group is the tromf suit, the header is looked up again with the
            // tromf passed in.
            if (GameManager.getInstance().getTromf() == header) {
                header = GameUtils.getInstance().getHighestGroupCardHeaderType(cpu, header);
            }

            out = AIManager.getLeastImportantCardViewFromListWithType(cpu, header);
        }
        // Fallback when the previous step found no card of that header.
        if (out == null) {
            CardTypeHeader header = GameUtils.getInstance().getHighestGroupCardHeaderType(cpu);

            out = AIManager.getLeastImportantCardViewFromListWithType(cpu, header);
        }
        return out;
    }

    /**
     * @return cu cea mai mica putere de atac
     */
    public static CardImageView getCardToLicit(List<? extends CardImageView> list) {
        List<CardTypeHeader> types = new ArrayList<>(4);

        CardImageView out = null;
        int maxCards = 0;
        for (CardImageView card : list) {
            CardType type = card.getCard().getCardType();
            CardTypeHeader header = type.getHeader();
            int value = type.getValue();

            boolean found = false;
            for (CardTypeHeader o : types) {
                if (header == o) {
                    found = true;
                    break;
                }
            }
            if (!found && (value == 3 || value == 4)) {
                CardImageView pairCard = GameUtils.getInstance().getPairForCard(list, card.getCard());
                if (pairCard != null) { // a pair has been found
                    types.add(header); // we add type to list
                    int pairValue = pairCard.getCard().getCardType().getValue();// value for second card
                    int nrCards = GameUtils.getInstance().getSameGroupCardsView(list, header).size(); // get number of cards for the card
                    if (out == null) {
                        maxCards = nrCards;
                        out = (value >= pairValue) ? pairCard : card; // take the lower card of the pair
                    } else if (nrCards > maxCards) {
                        maxCards = nrCards;
                        out = (value >= pairValue) ? pairCard : card;
                    }
                }
            }
        }
        return out;
    }

    /**
     * @description the card to licit with, otherwise the least important card from the largest group
     */
    public static CardImageView getFirstCard(List<? extends CardImageView> who) {
        CardImageView out = AIManager.getCardToLicit(who);

        if (out == null) {
            CardTypeHeader header = GameUtils.getInstance().getHighestGroupCardHeaderType(who);
            out = AIManager.getLeastImportantCardViewFromListWithType(who, header);
        }

        return out;
    }

    /**
     * @return the first card that is superior to byCard, return null if not found
     */
    private static CardImageView getFirstSuperiorCardFromAscList(List<? extends CardImageView> list, Card byCard) {
        for (CardImageView card : list) {
            if (card.getCard().getCardType().getValue() > byCard.getCardType().getValue()) {
                return card;
            }
        }
        return null;
    }

    /**
     * @return the card of value 11 whose type has the most cards in hand
     */
    public static CardImageView getHighestCardView(List<? extends CardImageView> list) {
        CardImageView out = null;
        int maxCards = 0;
        for (CardImageView card : list) {
            CardType type = card.getCard().getCardType();
            CardTypeHeader header = type.getHeader();
            int value = type.getValue();

            if (value == 11) {
                int nrCards = GameUtils.getInstance().getSameGroupCardsView(list, header).size(); // get number of cards for the card
                if (out == null) {
                    maxCards = nrCards;
                    out = card;
                } else if (nrCards > maxCards) {
                    maxCards = nrCards;
                    out = card; // keep the card with most cards of the same type
                }
            }
        }
        return out;
    }

    /**
     * @return the lowest non-tromf card, or the lowest tromf card if only tromfs are left
     */
    public static CardImageView getLeastImportantCardView(List<? extends CardImageView> list) {
        List<CardImageView> split = GameUtils.getInstance().getNonTromfCardsViews(list);
        if (!Utils.isListEmpty(split)) {
            return getLeastImportantCardViewFromList(split);
        } else {
            split = GameUtils.getInstance().getTromfCardViews(list);
            return getLeastImportantCardViewFromList(split);
        }
    }

    /**
     * Ties keep the earliest card; returns null for an empty list.
     */
    private static CardImageView getLeastImportantCardViewFromList(List<? extends CardImageView> list) {
        CardImageView out = null;
        for (CardImageView cardImageView : list) {
            if (out == null) {
                out = cardImageView;
            } else if (out.getCard().getCardType().getValue() > cardImageView.getCard().getCardType().getValue()) {
                out = cardImageView;
            }
        }
        return out;
    }

    /**
     * @return cea mai mica carte, de la acest tip
     */
    private static CardImageView getLeastImportantCardViewFromListWithType(List<? extends CardImageView> list, CardTypeHeader findHeader) {
        CardImageView out = null;
        for (CardImageView card : list) {
            CardTypeHeader cardHeader = card.getCard().getCardType().getHeader();
            if (cardHeader == findHeader) {
                if (out == null) {
                    out = card;
                } else if (out.getCard().getCardType().getValue() > card.getCard().getCardType().getValue()) {
                    out = card;
                }
            }
        }
        return out;
    }

    /**
     * @description Licitate : 1. Pas -----> suma cartilor <= 20 , 2. Licitate1 ----> in rest, 3. Licitate2 -----------> suma cartilor >= 30 + have pair,
     * 4. Licitate3 ----------> suma cartilor >= 30 + have pair + at least 4 cards of the same type, 5. Licitate4 ---------> suma cartilor >= 71 + have
     * pair.
     */
    public static Licit getLicit(List<Card> list) {
        boolean hasPair = GameUtils.getInstance().containsLicit(list);
        int totalSum = GameUtils.getInstance().getTotalValueOfCards(list);
        if (totalSum >= 30) {
            int highestGroup = GameUtils.getInstance().getHighestGroupCards(list);
            if (hasPair && totalSum >= 71) {
                return Licit.FOUR;
            } else if (hasPair && highestGroup >= 4) {
                return Licit.THREE;
            } else if (hasPair) {
                return Licit.TWO;
            }
        } else if (totalSum <= 20) {
            return Licit.PASS;
        }
        return Licit.ONE;
    }

    /**
     * @param cards :
     *              list of cards to choose from
     * @return superior card if possible
     */
    public static CardImageView getSuperiorCardIfPossible(List<? extends CardImageView> cards, Card limitCard) {
        // Element 0 is taken as the lowest, as getFirstSuperiorCardFromAscList needs ascending
        // order.
        List<CardImageView> sameGroupCards = GameUtils.getInstance().getSameGroupCardsAndSort(cards, limitCard);
        CardImageView output = null;
        if (!Utils.isListEmpty(sameGroupCards)) {
            output = getFirstSuperiorCardFromAscList(sameGroupCards, limitCard); // get superior card
            if (output == null) { // no superior card, play the lowest one
                output = sameGroupCards.get(0);
            }
        } else {
            CardTypeHeader tromfType = GameManager.getInstance().getTromf();
            // When void of a tromf lead, the lowest card of any suit is thrown, tromfs included.
            if (limitCard.isTromf(tromfType)) { // if card is tromf , then it should choose least importante card
                return getLeastImportantCardViewFromList(cards);
            } else {
                List<CardImageView> tromfCards = GameUtils.getInstance().getTromfCardViews(cards);
                if (!Utils.isListEmpty(tromfCards)) {
                    Collections.sort(tromfCards, new CardValueAscComparator()); // ascending order
                    output = tromfCards.get(0); // add first card
                } else {
                    output = getLeastImportantCardViewFromList(cards);
                }
            }
        }
        return output;
    }
}
