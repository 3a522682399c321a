/*
 * Every helper waits until its target is shown, then acts on it directly, so tests never tap a
 * view before it exists. Text lookups walk the view tree depth-first and skip hidden subtrees.
 */
package com.selvevik.featureauthworkspace

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import com.selvevik.chat.AppRun
import com.selvevik.chat.R
import org.robolectric.shadows.ShadowToast

/* A user's taps and typing on the screen of an AppRun. */

fun AppRun.viewWithText(text: String, root: View = activity.window.decorView): View? = when {
    // A view that is not visible hides its whole subtree, so its children are never matched.
    root.visibility != View.VISIBLE -> null
    // Only an exact match of the whole text counts; a substring does not.
    root is TextView && root.text.toString() == text -> root
    // Depth-first search in child order; the first match wins.
    root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { viewWithText(text, root.getChildAt(it)) }
    else -> null
}

/**
 * The root is a function so that it is evaluated again on each poll. This lets a dialog window
 * that appears later be searched.
 */
fun AppRun.click(text: String, root: () -> View = { activity.window.decorView }) {
    waitUntil { viewWithText(text, root()) != null }
    viewWithText(text, root())!!.performClick()
}

fun AppRun.click(id: Int) {
    // `isShown` also requires every ancestor to be visible and attached.
    waitUntil { activity.findViewById<View>(id)?.isShown == true }
    activity.findViewById<View>(id).performClick()
}

fun AppRun.type(id: Int, text: String) {
    waitUntil { activity.findViewById<View>(id)?.isShown == true }
    activity.findViewById<EditText>(id).setText(text)
}

/**
 * The query is set without submitting, so only the query-change listeners see it.
 */
fun AppRun.search(query: String) = activity.findViewById<SearchView>(R.id.svSearch).setQuery(query, false)

/**
 * Returns null when the field shows no error.
 */
fun AppRun.fieldError(id: Int): String? = activity.findViewById<EditText>(id).error?.toString()

fun AppRun.toastAfter(action: () -> Unit): String {
    // Clearing earlier toasts ensures that the text returned comes from this action.
    ShadowToast.reset()
    action()
    waitUntil { ShadowToast.getTextOfLatestToast() != null }
    return ShadowToast.getTextOfLatestToast()
}
