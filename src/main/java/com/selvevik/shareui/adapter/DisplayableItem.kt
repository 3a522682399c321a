package com.selvevik.shareui.adapter

/** A row of a list that a [BaseAdapter] shows through the delegate for its type. */
interface DisplayableItem
