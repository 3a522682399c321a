/*
 * A bottom-sheet item that copies the given text and then confirms it with a toast.
 */
package com.selvevik.core.dialogitems

import com.selvevik.core.R
import com.selvevik.core.navigation.Router
import com.selvevik.shareui.StringResources
import com.selvevik.shareui.dialog.bottom.SelectableItemHolder

/** Copies [text] to the clipboard and says so. */
class CopyItem(text: String, router: Router) : SelectableItemHolder(
    StringResources.create(R.string.mobile_copy),
    {
        /**
         * Both calls queue in CommonRouter, so the copy always runs before the toast.
         */
        router.mainRouter.copyText(text)
        router.mainRouter.showToast(R.string.mobile_copied_success)
    }
)
