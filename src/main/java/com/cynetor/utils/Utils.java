/*
 * Static helpers used across the game: Gson conversion between JSON strings and cards, suit
 * arrays, moves and the two user types, plus dp-to-pixel conversion, random numbers, debug-only
 * logging, a shake animation and an in-place shuffle. Each serializer has a deserializer
 * counterpart that passes an anonymous TypeToken subclass, which keeps generic types such as
 * ArrayList<Card> that erasure would otherwise lose. A fresh Gson or Random is created on every
 * call, so no state is kept between calls.
 */
package com.cynetor.utils;

import android.content.Context;
import android.support.v4.util.Pair;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.cynetor.R;
import com.cynetor.model.Card;
import com.cynetor.model.user.AbsPlayer;
import com.cynetor.model.user.CPU;
import com.cynetor.model.user.Player;
import com.cynetor.utils.Constants.CardTypeHeader;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class Utils {

    public static Card deserializeCard(String card) {
        return new Gson().fromJson(card, new TypeToken<Card>() {
        }.getType());
    }

    public static CardTypeHeader[] deserializeCardTypeHeaders(String headers) {
        return new Gson().fromJson(headers, new TypeToken<CardTypeHeader[]>() {
        }.getType());
    }

    public static ArrayList<Card> deserializeCards(String cards) {
        return new Gson().fromJson(cards, new TypeToken<ArrayList<Card>>() {
        }.getType());
    }

    public static Pair<AbsPlayer, Card> deserializeMove(String args) {
        return new Gson().fromJson(args, new TypeToken<Pair<AbsPlayer, Card>>() {
        }.getType());
    }

    public static CPU deserializeUserCPU(String str) {
        return new Gson().fromJson(str, new TypeToken<CPU>() {
        }.getType());
    }

    public static Player deserializeUserPlayer(String str) {
        return new Gson().fromJson(str, new TypeToken<Player>() {
        }.getType());
    }

    public static float dpToPx(float dp, Context context) {
        // The int densityDpi is cast to float before dividing by 160, so fractional densities
        // survive: at 240 dpi the factor is 1.5, not 1. For example, 10 dp at 480 dpi gives 10 * 3
        // = 30 px.
        return dp * ((float) context.getResources().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT);
    }

    /**
     * Генерирует случайное число между указаными пределами (верхний предел не включается).
     */
    public static int generateRandomNumber(int pMin, int pMax) {
        // nextInt excludes its bound, so (0, 3) yields 0, 1 or 2. pMax must be greater than pMin,
        // or nextInt throws IllegalArgumentException.
        return pMin + new Random().nextInt(pMax - pMin);
    }

    public static boolean isListEmpty(List<?> list) {
        // A null list counts as empty, so callers need no separate null check.
        return (list == null) || (list.size() == 0);
    }

    public static void logD(String message) {
        // Logging happens only when the compile-time DEBUG flag is true, and it uses the "Cruce"
        // tag.
        if (Constants.DEBUG)
            Log.d(Constants.APP_NAME, message);
    }

    public static void logE(String message) {
        if (Constants.DEBUG)
            Log.e(Constants.APP_NAME, message);
    }

    public static String serializeArrayOfCards(List<Card> cards) {
        return new Gson().toJson(cards);
    }

    public static String serializeCard(Card card) {
        return new Gson().toJson(card);
    }

    public static String serializeCardTypeHeaders(CardTypeHeader[] headers) {
        return new Gson().toJson(headers);
    }

    public static String serializeMove(Pair<AbsPlayer, Card> move) {
        return new Gson().toJson(move);
    }

    public static String serializeUserCPU(CPU cpu) {
        return new Gson().toJson(cpu);
    }

    public static String serializeUserPlayer(Player player) {
        return new Gson().toJson(player);
    }

    public static void shakeView(View view) {
        Animation animation = AnimationUtils.loadAnimation(view.getContext(), R.anim.anim_shake);
        view.startAnimation(animation);
    }

    /**
     * Перетасовывает случайным образом переданный массив (Fisher-Yates algorithm).
     */
    public static void shuffleArray(int[] array) {
        Random rnd = new Random();
        // Walks down from the last index. Each step swaps position i with a random index in [0,
        // i], which may be i itself, so every order is equally likely. Arrays of length 0 or 1 are
        // left unchanged.
        for (int i = array.length - 1; i > 0; i--) {
            int index = rnd.nextInt(i + 1);
            // Simple swap
            int temp = array[index];
            array[index] = array[i];
            array[i] = temp;
        }
    }

    /**
     * Copies into a new ArrayList, so the result can grow or shrink independently of the source
     * array.
     */
    public static List<Card> toCardArray(Card[] cards) {
        List<Card> result = new ArrayList<>();
        for (Card one : cards)
            result.add(one);
        return result;
    }

    /**
     * Возвращает случайно true или false
     */
    public static boolean trueOrFalse() {
        return new Random().nextBoolean();
    }

}
