package com.selvevik.shareui.dialog.bottom

import com.selvevik.shareui.StringResources

/** A row of a select dialog: its text and what choosing it does. */
open class SelectableItemHolder(val title: StringResources, val onSelect: () -> Unit)
