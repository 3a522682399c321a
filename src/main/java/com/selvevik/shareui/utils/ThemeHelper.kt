package com.selvevik.shareui.utils

import android.content.Context
import android.content.SharedPreferences
import android.content.res.Configuration
import android.content.res.Resources
import androidx.appcompat.app.AppCompatDelegate
import com.selvevik.core.utils.DeviceUtil

/** The theme ("light" or "dark") that DeviceUtil keeps, applied to the whole app. */
object ThemeHelper {
    private const val DARK = "dark"
    private lateinit var preferences: SharedPreferences

    /** Applies the kept theme at the app's start; with none kept the app follows the system. */
    fun init(context: Context) {
        preferences = context.getSharedPreferences(DeviceUtil.PREFERENCES, Context.MODE_PRIVATE)
        getTheme()?.let(::updateTheme)
    }

    fun getTheme(): String? = preferences.getString(DeviceUtil.KEY_THEME, null)

    fun updateTheme(theme: String) =
        AppCompatDelegate.setDefaultNightMode(if (theme == DARK) AppCompatDelegate.MODE_NIGHT_YES else AppCompatDelegate.MODE_NIGHT_NO)

    fun checkSystemTheme(): String =
        if (Resources.getSystem().configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES) DARK else "light"
}
