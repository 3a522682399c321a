/*
 * Gathers the four area navigators with the moves every view model shares: closing dialogs, going
 * back with a result, exiting and ending a chain. Callers pick the area's navigator, then call its
 * open or show method.
 */
package com.selvevik.core.navigation

import android.os.Bundle
import com.selvevik.core.navigation.commands.ResultCode
import com.selvevik.core.navigation.routers.auth.AuthNavigator
import com.selvevik.core.navigation.routers.dialog.DialogNavigator
import com.selvevik.core.navigation.routers.main.MainNavigator
import com.selvevik.core.navigation.routers.voip.VoIPNavigator

/**
 * What view models navigate with: one navigator per area, plus the moves back.
 */
interface Router {
    val mainRouter: MainNavigator
    val authRouter: AuthNavigator
    val dialogRouter: DialogNavigator
    val voIPRouter: VoIPNavigator

    fun closeBottomDialog()
    fun closeDialog()
    fun backWithResult(resultCode: ResultCode, result: Bundle)
    fun exit()
    fun finishChain()
}
