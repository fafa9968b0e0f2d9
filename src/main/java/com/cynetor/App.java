/*
 * Initializes SharedPreferenceManager with the application context when the process starts, before
 * any activity reads preferences.
 */
package com.cynetor;

import android.app.Application;

import com.cynetor.utils.SharedPreferenceManager;

public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        SharedPreferenceManager.getInstance().init(getApplicationContext());
    }

}
