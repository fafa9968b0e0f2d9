package com.cynetor.utils;

import com.cynetor.model.Card;
import com.cynetor.model.GameManager;
import com.cynetor.utils.Constants.CardType;
import com.cynetor.utils.Constants.CardTypeHeader;
import com.cynetor.utils.comparator.CardValueAscComparator;
import com.cynetor.views.card.CardImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Предоставляет доп. функционал по работе с картами (для вычисления определенных закономерностей, для действий Бота и т. д.)
 */
public class GameUtils {

    private static GameUtils mInstance;

    private GameUtils() {
        //private
    }

    /**
     * Created on first call. The class has no other fields, so every instance behaves the same.
     */
    public static GameUtils getInstance() {
        if (mInstance == null)
            mInstance = new GameUtils();
        return mInstance;
    }

    /**
     * Проверяет, есть ли в списке карта достоинством 3 или 4 и вторая карта этой пары (4 или 3) той же масти
     */
    public boolean containsLicit(List<Card> list) {
        // For each card of value 3 or 4, looks only at later cards of the same suit that complete
        // the 3 and 4 pair. For example, HEART_III followed by HEART_IV returns true, and followed
        // by HEART_II false. An empty list returns false.
        for (int i = 0; i < list.size(); i++) {
            Card one = list.get(i);
            if (one.getCardType().getValue() == 3 || one.getCardType().getValue() == 4) {
                for (int j = i + 1; j < list.size(); j++) {
                    Card two = list.get(j);
                    if (one.getCardType().getHeader() == two.getCardType().getHeader()) {
                        int otherValue = two.getCardType().getValue();
                        int value = one.getCardType().getValue();

                        if (otherValue + value == 7) {
                            return true;
                        }
                    }
                }
            }
        }

        return false;
    }

    /**
     * Аналогично containsLicit
     */
    public boolean containsLicitViews(List<? extends CardImageView> list) {
        // Same rule as containsLicit, reading each Card from its view.
        for (int i = 0; i < list.size(); i++) {
            Card one = list.get(i).getCard();
            if (one.getCardType().getValue() == 3 || one.getCardType().getValue() == 4) {
                for (int j = i + 1; j < list.size(); j++) {
                    Card two = list.get(j).getCard();
                    if (one.getCardType().getHeader() == two.getCardType().getHeader()) {
                        int otherValue = two.getCardType().getValue();
                        int value = one.getCardType().getValue();

                        if (otherValue + value == 7) {
                            return true;
                        }
                    }
                }
            }
        }

        return false;
    }

    /**
     * Метод проверяет, содержит ли список карт более большую карту той же масти, что и прередаваемая
     */
    public boolean doesListContainsGreaterCardThan(List<? extends CardImageView> list, Card card) {
        // Only a strictly higher value of the same suit counts. An equal value or any card of
        // another suit gives false.
        CardType cardType = card.getCardType();
        CardTypeHeader header = cardType.getHeader();

        for (CardImageView view : list) {
            CardType cardInList = view.getCard().getCardType();
            if ((cardInList.getHeader() == header) && (cardInList.getValue() > cardType.getValue())) {
                return true;
            }
        }

        return false;
    }

    /**
     * Получает карту наибольшего достоинства заданной масти
     */
    public CardImageView getHighestCardFromListViewWithType(List<? extends CardImageView> list, CardTypeHeader typeHeader) {
        // Returns null when no card of the suit is held. On equal values the first one in list
        // order is kept.
        List<CardImageView> sameGroupList = getSameGroupCardsView(list, typeHeader);
        CardImageView result = null;

        if (!Utils.isListEmpty(sameGroupList)) {
            for (CardImageView view : sameGroupList) {
                if (result == null) {
                    result = view;
                    continue;
                }

                if (view.getCard().getCardType().getValue() > result.getCard().getCardType().getValue()) {
                    result = view;
                }
            }
        }

        return result;
    }

    /**
     * Возвращает масть, в которой на руках у игрока больше всего карт
     * Этот же аналогичный метод есть с двумя аргументами
     */
    public CardTypeHeader getHighestGroupCardHeaderType(List<? extends CardImageView> cards) {
        int sizeMac = getSameGroupCardsView(cards, CardTypeHeader.MAC).size();
        int sizeHeart = getSameGroupCardsView(cards, CardTypeHeader.HEART).size();
        int sizeLeaf = getSameGroupCardsView(cards, CardTypeHeader.LEAF).size();
        int sizePumpkin = getSameGroupCardsView(cards, CardTypeHeader.PUMPKIN).size();

        CardTypeHeader result;
        // Ties go to the first suit checked, in the order MAC, HEART, LEAF, PUMPKIN, so an empty
        // list yields MAC.
        if ((sizeMac >= sizeHeart) && (sizeMac >= sizeLeaf) && (sizeMac >= sizePumpkin)) {
            result = CardTypeHeader.MAC;
        } else if ((sizeHeart >= sizeMac) && (sizeHeart >= sizeLeaf) && (sizeHeart >= sizePumpkin)) {
            result = CardTypeHeader.HEART;
        } else if ((sizeLeaf >= sizeMac) && (sizeLeaf >= sizeHeart) && (sizeLeaf >= sizePumpkin)) {
            result = CardTypeHeader.LEAF;
        } else if ((sizePumpkin >= sizeMac) && (sizePumpkin >= sizeHeart) && (sizePumpkin >= sizeLeaf)) {
            result = CardTypeHeader.PUMPKIN;
        } else { //в противном случае выбираем масть случайно
            CardTypeHeader[] headers = CardTypeHeader.values();
            result = headers[Utils.generateRandomNumber(0, headers.length - 1)];
        }

        return result;
    }

    /**
     * Аналогичный метод, но с игнорированием переданной масти
     */
    public CardTypeHeader getHighestGroupCardHeaderType(List<? extends CardImageView> cards, CardTypeHeader ignore) {
        int sizeMac = ignore == CardTypeHeader.MAC ? -1 : getSameGroupCardsView(cards, CardTypeHeader.MAC).size();
        int sizeHeart = ignore == CardTypeHeader.HEART ? -1 : getSameGroupCardsView(cards, CardTypeHeader.HEART).size();
        int sizeLeaf = ignore == CardTypeHeader.LEAF ? -1 : getSameGroupCardsView(cards, CardTypeHeader.LEAF).size();
        int sizePumpkin = ignore == CardTypeHeader.PUMPKIN ? -1 : getSameGroupCardsView(cards, CardTypeHeader.PUMPKIN).size();

        CardTypeHeader result;
        // The ignored suit counts as -1 cards and is skipped, so the largest other suit wins even
        // when the ignored suit holds the most; ties fall to the next suit in MAC, HEART, LEAF,
        // PUMPKIN order.
        if ((ignore != CardTypeHeader.MAC) && (sizeMac >= sizeHeart) && (sizeMac >= sizeLeaf) && (sizeMac >= sizePumpkin)) {
            result = CardTypeHeader.MAC;
        } else if ((ignore != CardTypeHeader.HEART) && (sizeHeart >= sizeMac) && (sizeHeart >= sizeLeaf) && (sizeHeart >= sizePumpkin)) {
            result = CardTypeHeader.HEART;
        } else if ((ignore != CardTypeHeader.LEAF) && (sizeLeaf >= sizeMac) && (sizeLeaf >= sizeHeart) && (sizeLeaf >= sizePumpkin)) {
            result = CardTypeHeader.LEAF;
        } else if ((ignore != CardTypeHeader.PUMPKIN) && (sizePumpkin >= sizeMac) && (sizePumpkin >= sizeHeart) && (sizePumpkin >= sizeLeaf)) {
            result = CardTypeHeader.PUMPKIN;
        } else { //в противном случае выбираем масть случайно
            CardTypeHeader[] headers = CardTypeHeader.values();
            result = headers[Utils.generateRandomNumber(0, headers.length - 1)];
        }

        return result;
    }

    /**
     * Вычисляет, какое количество карт одной масти самое большое на руке у игрока
     */
    public int getHighestGroupCards(List<Card> cards) {
        int[] sizes = new int[4];
        sizes[0] = getSameGroupCards(cards, CardTypeHeader.MAC).size();
        sizes[1] = getSameGroupCards(cards, CardTypeHeader.HEART).size();
        sizes[2] = getSameGroupCards(cards, CardTypeHeader.LEAF).size();
        sizes[3] = getSameGroupCards(cards, CardTypeHeader.PUMPKIN).size();

        // Starts at 0, so an empty hand returns 0. With 8 cards spread over 4 suits the result
        // lies between 2 and 8.
        int max = 0;
        //пробегаемся по всему массиву, запоминаем максимальное число
        for (int i = 0; i < sizes.length; i++) {
            if (sizes[i] > max)
                max = sizes[i];
        }

        return max;
    }

    /**
     * Аналогичный метод для View
     */
    public int getHighestGroupCardsView(List<? extends CardImageView> cards) {
        int[] sizes = new int[4];
        sizes[0] = getSameGroupCardsView(cards, CardTypeHeader.MAC).size();
        sizes[1] = getSameGroupCardsView(cards, CardTypeHeader.HEART).size();
        sizes[2] = getSameGroupCardsView(cards, CardTypeHeader.LEAF).size();
        sizes[3] = getSameGroupCardsView(cards, CardTypeHeader.PUMPKIN).size();

        // Same as getHighestGroupCards; an empty list returns 0.
        int max = 0;
        //пробегаемся по всему массиву, запоминаем максимальное число
        for (int i = 0; i < sizes.length; i++) {
            if (sizes[i] > max)
                max = sizes[i];
        }

        return max;
    }

    /**
     * Reads the current tromf from GameManager on each call. With the same tromf, this and
     * getTromfCardViews split a list into two disjoint parts that together hold every view.
     */
    public List<CardImageView> getNonTromfCardsViews(List<? extends CardImageView> cards) {
        List<CardImageView> list = new ArrayList<>();
        CardTypeHeader tromf = GameManager.getInstance().getTromf();

        for (CardImageView view : cards)
            if (!view.getCard().isTromf(tromf))
                list.add(view);

        return list;
    }

    /**
     * Returns the first card in list order that has the selected card's suit and a different type,
     * and whose value is 3 or 4. For example, selected HEART_III yields HEART_IV if held. Returns
     * null when there is none.
     */
    public CardImageView getPairForCard(List<? extends CardImageView> cards, Card selected) {
        for (CardImageView one : cards) {
            Card first = one.getCard();
            if ((first.getCardType().getHeader() == selected.getCardType().getHeader())
                    && (first.getCardType() != selected.getCardType())) {
                //карта той же масти, но другого типа, считается парой, если ее достоинство 3 или 4
                if ((first.getCardType().getValue() - 1 == 3) || (first.getCardType().getValue() + 1 == 4)) {
                    return one;
                }
            }
        }

        return null;
    }

    public List<Card> getSameGroupCards(List<Card> cards, Card card) {
        return getSameGroupCards(cards, card.getCardType().getHeader());
    }

    public List<Card> getSameGroupCards(List<Card> cards, CardTypeHeader header) {
        List<Card> list = new ArrayList<>();
        for (Card card : cards)
            if (card.getCardType().getHeader() == header)
                list.add(card);

        return list;
    }

    /**
     * Возвращает набор карт на руках игрока, у которых масть совпадает с той, что указана
     * Возвращаемый список будет отсортирован по возрастанию достоинства
     */
    public List<CardImageView> getSameGroupCardsAndSort(List<? extends CardImageView> cards, Card card) {
        // getSameGroupCardsView builds a new list, so sorting here leaves the order of the
        // caller's list untouched.
        List<CardImageView> list = getSameGroupCardsView(cards, card);
        Collections.sort(list, new CardValueAscComparator());

        return list;
    }

    public List<CardImageView> getSameGroupCardsView(List<? extends CardImageView> cards, Card card) {
        return getSameGroupCardsView(cards, card.getCardType().getHeader());
    }

    public List<CardImageView> getSameGroupCardsView(List<? extends CardImageView> cards, CardTypeHeader header) {
        List<CardImageView> list = new ArrayList<>();
        for (CardImageView one : cards)
            if (one.getCard().getCardType().getHeader() == header)
                list.add(one);

        return list;
    }

    /**
     * Sum of CardType values. An empty list gives 0 and the full 24-card deck gives 120.
     */
    public int getTotalValueOfCards(List<Card> cards) {
        int result = 0;
        for (Card card : cards)
            result += card.getCardType().getValue();

        return result;
    }

    public List<CardImageView> getTromfCardViews(List<? extends CardImageView> cards) {
        List<CardImageView> list = new ArrayList<>();

        Constants.CardTypeHeader tromf = GameManager.getInstance().getTromf();
        for (CardImageView one : cards)
            if (one.getCard().isTromf(tromf))
                list.add(one);

        return list;
    }

    /**
     * Проверяет, есть ли у игрока пара к единственной карте на столе достоинством 3 или 4.
     *
     * @param list карты, среди которых ищется пара
     * @return true, если на столе одна карта достоинством 3 или 4 и в списке есть пара к ней. В противном случае - false
     */
    public boolean isLicit(List<? extends CardImageView> list) {
        // Checked before reading the table, so getLastCardFromTable only runs when exactly one
        // card lies there.
        if (GameManager.getInstance().getNumberOfCardsFromTable() != 1) {
            //лицит имеется только если на столе лежит одна карта
            return false;
        }

        Card selected = GameManager.getInstance().getLastCardFromTable();
        if ((selected.getCardType().getValue() != 3) && (selected.getCardType().getValue() != 4)) {
            //лицит имеется только для 3 и 4
            return false;
        }

        //если имеется пара на руках игрока, то возвращается true
        return getPairForCard(list, selected) != null;
    }
}
