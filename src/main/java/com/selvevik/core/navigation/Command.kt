/*
 * The commands a router queues for the navigator, one class per navigation step. Commands that
 * carry no data are objects.
 */
package com.selvevik.core.navigation

import android.content.Context
import android.os.Bundle
import com.selvevik.core.navigation.commands.ResultCode

/**
 * What a router asks of the host's navigator.
 */
sealed class Command {
    /**
     * When requestCode is set, it is handed back to the opening screen once the new screen ends
     * with BackWithResult.
     */
    class Forward(val screen: Screen, val requestCode: Int? = null) : Command()
    class Replace(val screen: Screen) : Command()
    class NewRoot(val screen: Screen) : Command()
    object Back : Command()
    object BackToRoot : Command()
    object FinishChain : Command()
    object CloseBottomDialog : Command()
    class BackWithResult(val resultCode: ResultCode, val result: Bundle) : Command()
    class OnContext(val block: (Context) -> Unit) : Command()
}

/**
 * AppNavigator implements this; CommonRouter calls apply once per command, in queue order.
 */
fun interface Navigator {
    fun apply(command: Command)
}
