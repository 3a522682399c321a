package com.selvevik.shareui

import android.content.Context
import android.util.TypedValue
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.annotation.AttrRes
import androidx.appcompat.widget.SearchView

fun Context.getColorFromAttr(@AttrRes attr: Int): Int {
    val value = TypedValue()
    theme.resolveAttribute(attr, value, true)
    return value.data
}

fun clickableViews(listener: View.OnClickListener, vararg views: View) {
    views.forEach { it.setOnClickListener(listener) }
}

@JvmName("clickableViewsOf")
fun View.OnClickListener.clickableViews(vararg views: View) = clickableViews(this, *views)

fun View.hideKeyboard() {
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(windowToken, 0)
}

fun showKeyboard(view: View) {
    (view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
        .showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
}

fun queryTextChanged(search: SearchView, onQueryTextChange: (String) -> Unit, onCloseListener: () -> Unit) {
    search.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
        override fun onQueryTextSubmit(query: String): Boolean = false

        override fun onQueryTextChange(newText: String): Boolean {
            onQueryTextChange(newText)
            return true
        }
    })
    search.setOnCloseListener {
        onCloseListener()
        false
    }
}

/** These display pixels in screen pixels. */
fun Int.getDp(): Int = (this * android.content.res.Resources.getSystem().displayMetrics.density).toInt()
