/*
 * Sets up the app once and builds the account-wide Toothpick scope from the current account.
 * openAccountScope builds a network configuration from the accounts store. It then replaces
 * ACCOUNT_SCOPE with bindings for the context, routers, a per-account database and the data
 * sources. When an account is signed in, it also starts reading server events. The accounts
 * store's listener repeats all of this on every account change.
 */
package com.selvevik.chat

import android.app.Application
import android.content.Context
import com.selvevik.chat.configuration.NetworkConfiguration
import com.selvevik.chat.navigation.AppRouter
import com.selvevik.core.base.BaseViewModel.Companion.ACCOUNT_SCOPE
import com.selvevik.core.navigation.CommonRouter
import com.selvevik.core.navigation.Router
import com.selvevik.core.utils.DeviceUtil
import com.selvevik.datacore.datasource.CoreDataSource
import com.selvevik.datacore.datasource.SavingMessagesDataSource
import com.selvevik.db.Db
import com.selvevik.db.keystore.AccountsStore
import com.selvevik.featurevoip.VoIPModule
import com.selvevik.featurevoip.presentation.VoIPCallHost
import com.selvevik.network.di.NetworkModule
import com.selvevik.shareui.utils.ThemeHelper
import com.selvevik.sseprocessor.PusherEventDispatcher
import com.selvevik.sseprocessor.SseProcessorModule
import io.reactivex.disposables.Disposable
import toothpick.config.Module
import toothpick.ktp.KTP
import toothpick.ktp.binding.bind

/**
 * Opens ACCOUNT_SCOPE, the scope every screen's scope opens under, for the current account, and
 * opens it again whenever the current account changes.
 */
class ChatApp : Application() {

    /**
     * Created once with the app and bound as instances, so every reopened scope hands out the same
     * routers and call host.
     */
    private val commonRouter = CommonRouter()
    private val router = AppRouter(commonRouter)
    private val voIPCallHost = VoIPCallHost(this, commonRouter, router)
    private lateinit var accountsStore: AccountsStore
    private var pusher: Disposable? = null

    override fun onCreate() {
        super.onCreate()
        ThemeHelper.init(this)
        accountsStore = AccountsStore(this)
        accountsStore.setOnCurrentAccountChangeListener { openAccountScope() }
        // The first open happens here; later ones come from the listener above.
        openAccountScope()
    }

    private fun openAccountScope() {
        val account = accountsStore.getCurrentUserAccount()
        val serverUrl = getString(R.string.server_url)
        // The other accounts' tokens go along as secondary tokens. With no current account, the
        // token is null.
        val configuration = NetworkConfiguration(
            serverPath = serverUrl,
            token = account?.token,
            secondaryTokens = accountsStore.getUserAccounts().filter { it != account }.map { it.token },
            serverPathUpload = serverUrl,
            serverPathPusher = serverUrl + "api/v2/events",
            serverPathExternal = serverUrl
        )
        // Closing first drops the old account's instances, so the open below builds them again
        // with this account's configuration.
        KTP.closeScope(ACCOUNT_SCOPE)
        KTP.openScope(ACCOUNT_SCOPE).installModules(object : Module() {
            init {
                bind<Context>().toInstance(this@ChatApp)
                bind<AccountsStore>().toInstance(accountsStore)
                bind<DeviceUtil>().singleton()
                bind<CommonRouter>().toInstance(commonRouter)
                bind<Router>().toInstance(router)
                // Each account gets a database named from its space id and id. With no account,
                // one shared "no_account" database is used.
                bind<Db>().toInstance(Db.create(this@ChatApp, account?.let { "account_${it.spaceId}_${it.id}" } ?: "no_account"))
                bind<SavingMessagesDataSource>().singleton()
                bind<CoreDataSource>().singleton()
            }
        }, NetworkModule(configuration), VoIPModule(voIPCallHost))
        // The signed-in account's server events are read while it is the current one.
        pusher?.dispose()
        // With no account, no dispatcher starts and pusher stays null.
        pusher = account?.let {
            // ACCOUNT_SCOPE is already open, so this adds the server-event module to that same
            // scope.
            KTP.openScope(ACCOUNT_SCOPE).installModules(SseProcessorModule()).getInstance(PusherEventDispatcher::class.java).start()
        }
    }
}
