/*
 * A row of the space selector: one account's space with its selected flag, or the entry for adding
 * a space.
 */
package com.selvevik.featureSpaceSelector.presentation.model

sealed class SpaceItem {
    data class SpaceUi(val accountId: Long, val name: String, val selected: Boolean) : SpaceItem()
    object AddSpace : SpaceItem()
}
