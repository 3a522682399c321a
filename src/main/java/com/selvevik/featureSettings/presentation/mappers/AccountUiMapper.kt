/*
 * Turns an account into the settings header's two lines: the name and the workspace.
 */
package com.selvevik.featureSettings.presentation.mappers

import com.selvevik.featureDataAccounts.data.model.UserAccountDataModel
import javax.inject.Inject

/** The account's name and, under it, its workspace. */
data class AccountUiModel(val name: String, val description: String)

class AccountUiMapper @Inject constructor() {
    /**
     * Blank names are dropped before joining, so "Ann" and " " give "Ann" with no trailing space.
     */
    fun toUi(account: UserAccountDataModel) = AccountUiModel(
        listOfNotNull(account.firstName, account.lastName).filter(String::isNotBlank).joinToString(" "),
        account.spaceName
    )
}
