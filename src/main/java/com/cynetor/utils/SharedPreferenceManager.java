/*
 * Keeps one private SharedPreferences file behind a lazily created singleton and reads or writes
 * booleans and strings under the fixed keys in Tag. init must be called with a Context before any
 * getter or setter, because they all go through mSharedPreference, which stays null until then.
 */
package com.cynetor.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Кастомный класс, отвечающий за работу с сохраненной информацией
 */
public class SharedPreferenceManager {

    public enum Tag {

        //проверка на то, первый ли это запуск приложения или нет
        FIRST_LAUNCH("first_launch"),
        //счет текущего пользователя
        KEY_PLAYER_SCORE("key_player_score"),
        //счет бота
        KEY_CPU_SCORE("key_cpu_score"),
        //перетасовка карт
        KEY_LAST_SHUFFLE("key_last_shuffle");

        private String mValue;

        private Tag(String value) {
            this.mValue = value;
        }

        /**
         * Returns the stored key string rather than the constant name. The preferences are keyed
         * by this string, so renaming a constant leaves saved data reachable.
         */
        @Override
        public String toString() {
            return mValue;
        }

    }

    /**
     * Name of the preferences file, which is separate from Constants.APP_NAME.
     */
    private final static String APP_NAME = "CruceSP";

    //singleton
    private static SharedPreferenceManager mInstance;

    //общие настройки
    private SharedPreferences mSharedPreference;

    private SharedPreferenceManager() {
        //private
    }

    public static SharedPreferenceManager getInstance() {
        if (mInstance == null)
            mInstance = new SharedPreferenceManager();
        return mInstance;
    }

    public boolean getBoolean(Tag key, boolean defaultValue) {
        return mSharedPreference.getBoolean(key.toString(), defaultValue);
    }

    public String getString(Tag key, String defaultValue) {
        return mSharedPreference.getString(key.toString(), defaultValue);
    }

    public void init(Context context) {
        this.mSharedPreference = context.getSharedPreferences(APP_NAME, Context.MODE_PRIVATE);
    }

    public void setBoolean(Tag key, boolean value) {
        // commit writes synchronously on the calling thread before returning.
        mSharedPreference.edit().putBoolean(key.toString(), value).commit();
    }

    public void setString(Tag key, String value) {
        mSharedPreference.edit().putString(key.toString(), value).commit();
    }

}
