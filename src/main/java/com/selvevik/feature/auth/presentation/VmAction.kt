/*
 * Actions the auth screen sends its view model: load cached data, send a code to a phone, pick a
 * country and apply the choice.
 */
package com.selvevik.feature.auth.presentation

import com.selvevik.common.ResultHelper
import com.selvevik.core.base.BaseAction

sealed class VmAction : BaseAction() {
    object LoadCacheData : VmAction()
    data class SendCode(val phone: String) : VmAction()
    object OpenScreenSelectCountry : VmAction()
    data class UpdateSelectedCountry(val model: ResultHelper.Country) : VmAction()
}
