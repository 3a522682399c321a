package com.selvevik.shareui.adapter

/** An item that a list adapter of AdapterDelegates shows. */
interface DisplayableItem
