/*
 * Maps domain spaces to list rows and builds the add row that ends the list.
 */
package com.selvevik.featureSpaceSelector.presentation.mappers

import com.selvevik.featureSpaceSelector.domain.Space
import com.selvevik.featureSpaceSelector.presentation.model.SpaceItem
import javax.inject.Inject

class SpaceUiMapper @Inject constructor() {
    /**
     * Keeps the account id, the name and the selected flag; the workspace image is not passed to
     * the row.
     */
    fun toUi(space: Space): SpaceItem = SpaceItem.SpaceUi(space.accountId, space.name, space.selected)

    /**
     * AddSpace is a single shared item, the same for every call.
     */
    fun buildSpaceAddItem(): SpaceItem = SpaceItem.AddSpace
}
