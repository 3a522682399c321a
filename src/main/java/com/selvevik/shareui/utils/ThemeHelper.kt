/*
 * Reads the stored theme choice and maps it to AppCompat's default night mode.
 */
package com.selvevik.shareui.utils

import android.content.Context
import android.content.SharedPreferences
import androidx.appcompat.app.AppCompatDelegate
import com.selvevik.core.utils.DeviceUtil

/** The theme ("light", "dark" or [SYSTEM]) that DeviceUtil keeps, applied to the whole app. */
object ThemeHelper {
    private const val DARK = "dark"
    private const val LIGHT = "light"
    const val SYSTEM = "system"
    /**
     * Set by init; calling getTheme earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var preferences: SharedPreferences

    /** Applies the kept theme at the app's start; with none kept the app follows the system. */
    fun init(context: Context) {
        preferences = context.getSharedPreferences(DeviceUtil.PREFERENCES, Context.MODE_PRIVATE)
        getTheme()?.let(::updateTheme)
    }

    /**
     * Returns null when no theme has ever been stored.
     */
    fun getTheme(): String? = preferences.getString(DeviceUtil.KEY_THEME, null)

    /**
     * Any other value, including SYSTEM, follows the system setting; AppCompat applies the mode to
     * all of its activities.
     */
    fun updateTheme(theme: String) = AppCompatDelegate.setDefaultNightMode(
        when (theme) {
            DARK -> AppCompatDelegate.MODE_NIGHT_YES
            LIGHT -> AppCompatDelegate.MODE_NIGHT_NO
            else -> AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
        }
    )
}
