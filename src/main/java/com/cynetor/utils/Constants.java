/*
 * Holds the game's fixed numbers and enums: licit limits and the point multiplier, hand and deck
 * sizes, animation timing, the log and dialog tags, and the card catalogue. Licit works out its
 * point sum from ONE_POINT_VALUE. Each CardType binds a drawable, a value and a suit from
 * CardTypeHeader, and GameUtils reads suit and value through it.
 */
package com.cynetor.utils;

import com.cynetor.R;

public class Constants {

    /**
     * Проверка на то, дебажим ли мы приложение
     */
    public static final boolean DEBUG = false;

    /**
     * Ограничения значений лицитации
     */
    public static final int LICIT_MIN_VALUE = 20;

    public static final int LICIT_MAX_VALUE = 40;
    /**
     * Multiplier behind Licit.getSum, so each licit level is worth this many points per step.
     */
    public static final int ONE_POINT_VALUE = 33;

    /**
     * Количество карт в начале игры у игрока/бота
     */
    public static final int CARD_NUMBER_HAND = 8;

    /**
     * Количество карт всего в колоде
     */
    public static final int CARD_NUMBER_TOTAL = 24;
    public final static int PARTY_END_VALUE = 15;

    public static final int ANIM_DURATION = 250;
    /**
     * Kept derived from ANIM_DURATION (250 * 2 = 500), so changing the base also changes this
     * value.
     */
    public static final int ANIM_DURATION_DOUBLE = ANIM_DURATION * 2;

    /**
     * Used by Utils.logD and Utils.logE as the Android log tag.
     */
    public static final String APP_NAME = "Cruce";

    /**
     * Константа для тэга диалога выбора уровня лицитации
     */
    public final static String TAG_DIALOG_LICIT = "TAG_DIALOG_LICIT";

    /**
     * Тип пользователя в игре
     */
    public enum UserType {
        CPU,
        PLAYER
    }

    /**
     * Возможные уровни лицитации
     */
    public enum Licit {
        /**
         * PASS has value 0, so its getSum is 0.
         */
        PASS(0),
        ONE(1),
        TWO(2),
        THREE(3),
        FOUR(4);

        private int mValue;

        Licit(int value) {
            this.mValue = value;
        }

        public int getValue() {
            return mValue;
        }

        /**
         * Scales the level by ONE_POINT_VALUE; for example, FOUR gives 4 * 33 = 132 and THREE
         * gives 99.
         */
        public int getSum() {
            return mValue * ONE_POINT_VALUE;
        }
    }

    /**
     * Список всех возможных мастей в игре
     */
    public enum CardTypeHeader {
        /**
         * Declaration order matters: GameUtils breaks ties between equal suit counts in this order
         * and draws random suits from values().
         */
        MAC, HEART, LEAF, PUMPKIN;
    }

    /**
     * Список всех возможных карт в игре, c указанием изображения и значения
     */
    public enum CardType {
        /**
         * Six cards per suit across four suits give the 24 of CARD_NUMBER_TOTAL. Values per suit
         * add up to 2 + 3 + 4 + 0 + 10 + 11 = 30, so the whole deck is worth 120.
         */
        HEART_II(R.drawable.ii_heart, 2, CardTypeHeader.HEART),
        HEART_III(R.drawable.iii_heart, 3, CardTypeHeader.HEART),
        HEART_IV(R.drawable.iv_heart, 4, CardTypeHeader.HEART),
        /**
         * IX carries value 0, so in GameUtils value comparisons it ranks below II.
         */
        HEART_IX(R.drawable.ix_heart, 0, CardTypeHeader.HEART),
        HEART_X(R.drawable.x_heart, 10, CardTypeHeader.HEART),
        HEART_XI(R.drawable.xii_heart, 11, CardTypeHeader.HEART),

        LEAF_II(R.drawable.ii_leaf, 2, CardTypeHeader.LEAF),
        LEAF_III(R.drawable.iii_leaf, 3, CardTypeHeader.LEAF),
        LEAF_IV(R.drawable.iv_leaf, 4, CardTypeHeader.LEAF),
        LEAF_IX(R.drawable.ix_leaf, 0, CardTypeHeader.LEAF),
        LEAF_X(R.drawable.x_leaf, 10, CardTypeHeader.LEAF),
        LEAF_XI(R.drawable.xii_leaf, 11, CardTypeHeader.LEAF),

        MAC_II(R.drawable.ii_mac, 2, CardTypeHeader.MAC),
        MAC_III(R.drawable.iii_mac, 3, CardTypeHeader.MAC),
        MAC_IV(R.drawable.iv_mac, 4, CardTypeHeader.MAC),
        MAC_IX(R.drawable.ix_mac, 0, CardTypeHeader.MAC),
        MAC_X(R.drawable.x_mac, 10, CardTypeHeader.MAC),
        MAC_XI(R.drawable.xii_mac, 11, CardTypeHeader.MAC),

        PUMPKIN_II(R.drawable.ii_pumpkin, 2, CardTypeHeader.PUMPKIN),
        PUMPKIN_III(R.drawable.iii_pumpkin, 3, CardTypeHeader.PUMPKIN),
        PUMPKIN_IV(R.drawable.iv_pumpkin, 4, CardTypeHeader.PUMPKIN),
        PUMPKIN_IX(R.drawable.ix_pumpkin, 0, CardTypeHeader.PUMPKIN),
        PUMPKIN_X(R.drawable.x_pumpkin, 10, CardTypeHeader.PUMPKIN),
        PUMPKIN_XI(R.drawable.xii_pumpkin, 11, CardTypeHeader.PUMPKIN);

        private int mImageResource;
        private int mValue;
        private CardTypeHeader mHeader;

        CardType(int imageResource, int value, CardTypeHeader header) {
            this.mImageResource = imageResource;
            this.mValue = value;
            this.mHeader = header;
        }

        public int getImageResource() {
            return mImageResource;
        }

        /**
         * The same number serves for points and for rank. GameUtils looks for two cards of one
         * suit whose values sum to 7, and within a suit only III and IV do.
         */
        public int getValue() {
            return mValue;
        }

        public CardTypeHeader getHeader() {
            return mHeader;
        }
    }
}
