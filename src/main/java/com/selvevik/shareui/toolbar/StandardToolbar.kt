/*
 * Compound toolbar view that inflates its own layout and redraws the inner Toolbar from a
 * ToolbarState.Standard every time handleData is called. Each call clears the menu, reapplies the
 * title, label and search settings, and inflates the menu again at the end, so calling it
 * repeatedly does not pile up items. The search view stays at WRAP_CONTENT width while collapsed,
 * widens to MATCH_PARENT when its search button is clicked, and shrinks back when it is closed or
 * when the state has no query.
 */
package com.selvevik.shareui.toolbar

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.selvevik.shareui.R
import com.selvevik.shareui.getColorFromAttr
import com.selvevik.shareui.queryTextChanged
import com.selvevik.shareui.showKeyboard

class StandardToolbar : BaseToolbar {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    override fun init(context: Context, attrs: AttributeSet?) {
        inflate(context, R.layout.layout_app_bar_standard, this)
    }

    /**
     * The toolbar is looked up again on every access rather than cached.
     */
    override val toolbar: Toolbar get() = findViewById(R.id.toolbar)

    fun handleData(source: ToolbarState.Standard) {
        with(toolbar) {
            // A null color leaves the current background as it is, whereas a null icon removes the
            // navigation icon.
            source.backgroundColor?.let { setBackgroundColor(ContextCompat.getColor(context, it)) }
            navigationIcon = source.navigationIcon?.let { context.getDrawable(it) }
            title = source.title
            setTitleTextColor(context.getColorFromAttr(source.titleColor))

            subtitle = source.subtitle
            // Clearing the menu here and inflating menuRes at the end keeps the menu from
            // duplicating across calls.
            menu.clear()
            findViewById<TextView>(R.id.rvToolbarLabel).run {
                // An empty label hides the view completely, so it takes up no space.
                visibility = if (source.label.isNotEmpty()) View.VISIBLE else View.GONE
                text = source.label
                // The listener is replaced on every call and does nothing when labelClick is null.
                setOnClickListener { source.labelClick?.invoke() }
                setTextColor(context.getColorFromAttr(source.labelColor))
            }
            val search = source.search
            if (search == null) {
                findViewById<SearchView>(R.id.svSearch).visibility = View.GONE
            } else {
                val searchView = findViewById<SearchView>(R.id.svSearch)
                with(searchView) {
                    visibility = View.VISIBLE
                    queryHint = search.queryHint
                    // When the search is closed, the view shrinks back to wrap-content width
                    // before closedListener is called.
                    queryTextChanged(
                        search = searchView,
                        onQueryTextChange = { text -> search.textChangedListener?.invoke(text) },
                        onCloseListener = {
                            val params = layoutParams
                            params.width = ViewGroup.LayoutParams.WRAP_CONTENT

                            findViewById<SearchView>(R.id.svSearch).layoutParams = params
                            search.closedListener?.invoke()
                        }
                    )

                    // A non-null query is shown without submitting it, because submit is false; a
                    // null query shrinks and collapses the view instead.
                    search.query?.let {
                        findViewById<SearchView>(R.id.svSearch).setQuery(it, false)
                    } ?: run {
                        val params = layoutParams
                        params.width = ViewGroup.LayoutParams.WRAP_CONTENT
                        layoutParams = params
                        onActionViewCollapsed()
                    }

                    // Clicking the search button widens the view to fill the toolbar.
                    findViewById<SearchView>(R.id.svSearch).setOnSearchClickListener {
                        val params = findViewById<SearchView>(R.id.svSearch).layoutParams
                        params.width = ViewGroup.LayoutParams.MATCH_PARENT
                        findViewById<SearchView>(R.id.svSearch).layoutParams = params
                    }
                    if (search.focus) {
                        // The check is true when the query is null or empty, so a query of "abc"
                        // skips the focus and keyboard step even when focus is set.
                        if (search.query?.isEmpty() != false) {
                            requestFocus()
                            showKeyboard(searchView)
                            onActionViewExpanded()
                        }
                    }
                }
            }

            inflateMenu(source.menuRes)
        }
    }
}
