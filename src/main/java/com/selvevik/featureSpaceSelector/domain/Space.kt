package com.selvevik.featureSpaceSelector.domain

/** A signed-in account's workspace; [selected] for the current account's. */
data class Space(val accountId: Long, val name: String, val image: String?, val selected: Boolean)
