/*
 * One method turns a destination into a new fragment to show.
 */
package com.selvevik.core.navigation

import androidx.fragment.app.Fragment

/**
 * A destination: the fragment that shows it. A DialogFragment is shown over the current screen.
 */
interface Screen {
    fun createFragment(): Fragment
}
