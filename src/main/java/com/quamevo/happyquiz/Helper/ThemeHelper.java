/*
 * Keeps the theme under ThemeMode in the same QuizPrefs file as the other settings and switches
 * AppCompat's night mode for the whole process. saveThemeMode stores the string as given, getTheme
 * folds it into one of two values, and the caller applies it with setTheme.
 */
package com.quamevo.happyquiz.Helper;

import android.content.Context;

import androidx.appcompat.app.AppCompatDelegate;

/**
 * The stored theme is "dark" or "light"; an unset theme reads as "light".
 */
public abstract class ThemeHelper {

    public static String getTheme(Context context) {
        String theme = context.getSharedPreferences("QuizPrefs", Context.MODE_PRIVATE).getString("ThemeMode", "light");
        // Only the exact text dark matches, so a stored "Dark" reads as light.
        if (theme.equals("dark")) {
            return "dark";
        }
        return "light";
    }

    public static void saveThemeMode(Context context, String theme) {
        context.getSharedPreferences("QuizPrefs", Context.MODE_PRIVATE).edit().putString("ThemeMode", theme).apply();
    }

    /**
     * "dark" turns night mode on; any other value turns it off.
     */
    public static void setTheme(String theme) {
        if (theme.equals("dark")) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }
    }
}
