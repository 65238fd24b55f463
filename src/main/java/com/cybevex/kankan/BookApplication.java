/*
 * Keeps the application Context in a static field for code that has no Context of its own, beside
 * static user id and phone fields that any class can read or set.
 */
package com.cybevex.kankan;

import android.app.Application;
import android.content.Context;

public class BookApplication extends Application {
    public static int user_id;
    public static String user_phone;
    /**
     * Null until onCreate runs; it holds the application context, so it is not tied to any
     * activity.
     */
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
