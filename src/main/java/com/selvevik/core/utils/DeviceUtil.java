/*
 * Keeps the screen size in memory for whoever measured it. The message text size and the theme go
 * in the private shared preferences file named by PREFERENCES.
 */
package com.selvevik.core.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Locale;

import javax.inject.Inject;

/**
 * Device-wide settings kept across starts (message text size, theme) and the screen size.
 * Java, so that both {@code getTextMessageSize()} and {@code textMessageSize} read the same value.
 */
public class DeviceUtil {
    public static final String PREFERENCES = "device_settings";
    public static final String KEY_THEME = "theme";
    private static final String KEY_TEXT_MESSAGE_SIZE = "text_message_size";
    /**
     * getTextMessageSize returns this until a size has been saved.
     */
    private static final float DEFAULT_TEXT_MESSAGE_SIZE = 16f;

    private final Context context;
    private final SharedPreferences preferences;
    /**
     * Both sizes are zero until their setters are called. They are not saved, so each new instance
     * starts at zero.
     */
    private int screenWidth;
    private int screenHeight;

    @Inject
    public DeviceUtil(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    public void setScreenHeight(int screenHeight) {
        this.screenHeight = screenHeight;
    }

    public float getTextMessageSize() {
        return preferences.getFloat(KEY_TEXT_MESSAGE_SIZE, DEFAULT_TEXT_MESSAGE_SIZE);
    }

    public void setTextMessageSize(float size) {
        // apply() writes to disk in the background, while the new value can be read back at once.
        preferences.edit().putFloat(KEY_TEXT_MESSAGE_SIZE, size).apply();
    }

    public void setSelectedTheme(String theme) {
        preferences.edit().putString(KEY_THEME, theme).apply();
    }

    public Locale getCurrentLocale() {
        // The first entry of the configuration's locale list, the one resources are chosen for.
        return context.getResources().getConfiguration().getLocales().get(0);
    }
}
