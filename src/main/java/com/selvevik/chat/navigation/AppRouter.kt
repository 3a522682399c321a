/*
 * Bundles the feature routers behind the Router interface, all built on one CommonRouter. The
 * shared back and close calls are forwarded to that CommonRouter.
 */
package com.selvevik.chat.navigation

import android.os.Bundle
import com.selvevik.core.navigation.CommonRouter
import com.selvevik.core.navigation.Router
import com.selvevik.core.navigation.commands.ResultCode

class AppRouter(private val commonRouter: CommonRouter) : Router {
    override val mainRouter = MainRouter(commonRouter)
    override val authRouter = AuthRouter(commonRouter)
    override val dialogRouter = DialogRouter(commonRouter)
    override val voIPRouter = VoIPRouter(commonRouter)

    override fun closeBottomDialog() = commonRouter.closeBottomDialog()

    /**
     * Goes through dialogRouter, unlike the other close and back calls, which go straight to
     * commonRouter.
     */
    override fun closeDialog() = dialogRouter.closeDialog()

    override fun backWithResult(resultCode: ResultCode, result: Bundle) = commonRouter.backWithResult(resultCode, result)

    override fun exit() = commonRouter.exit()

    override fun finishChain() = commonRouter.finishChain()
}
