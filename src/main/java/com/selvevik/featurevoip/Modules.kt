/*
 * Holds Toothpick modules for the call feature: VoIPModule binds what the account's calls share,
 * and each small module binds the extra that opens one kind of call screen under a qualifier. The
 * qualifier lets an injection point ask for the extra of one flow by annotation, while two modules
 * may bind the same extra type under the same name, as both incoming modules do with
 * VoIPP2PIncomingExtra.
 */
package com.selvevik.featurevoip

import com.selvevik.featurevoip.data.group.mapper.VoIPGroupMapper
import com.selvevik.featurevoip.data.group.mapper.VoIPGroupMapperImpl
import com.selvevik.featurevoip.data.group.mapper.notification.VoIPGroupNotificationMapper
import com.selvevik.featurevoip.data.group.mapper.notification.VoIPGroupNotificationMapperImpl
import com.selvevik.featurevoip.data.group.repository.VoIPGroupCallRepository
import com.selvevik.featurevoip.data.group.repository.VoIPGroupCallRepositoryImpl
import com.selvevik.featurevoip.manager.timer.VoIPTimerManager
import com.selvevik.featurevoip.presentation.VoIPCallHost
import com.selvevik.featurevoip.presentation.mapper.UiMapper
import com.selvevik.featurevoip.presentation.mapper.UiMapperImpl
import com.selvevik.featurevoip.presentation.notification.NotificationVoIPCallBuilder
import com.selvevik.featurevoip.presentation.notification.NotificationVoIPCallBuilderImpl
import com.selvevik.shareui.voip.group.VoIPGroupJoinExtra
import com.selvevik.shareui.voip.group.VoIPGroupStartExtra
import com.selvevik.shareui.voip.p2p.VoIPP2PIncomingExtra
import com.selvevik.shareui.voip.p2p.VoIPP2PNotificationExtra
import com.selvevik.shareui.voip.p2p.VoIPP2POutgoingExtra
import toothpick.config.Module
import toothpick.ktp.binding.bind

/**
 * The calls of the account (installed in its scope, where the call services inject from): the
 * app's [host], the notifications, one timer for all calls, the group call data and the screens'
 * mapper. Everything else is made by its own constructor.
 */
class VoIPModule(host: VoIPCallHost) : Module() {
    init {
        bind<VoIPCallHost>().toInstance(host)
        // With singleton(), the builder and the timer are made once per scope that installs this
        // module, and every injection shares that one instance.
        bind<NotificationVoIPCallBuilder>().toClass<NotificationVoIPCallBuilderImpl>().singleton()
        bind<VoIPTimerManager>().singleton()
        // Without singleton(), each injection of the repository and the mappers gets a new
        // instance.
        bind<VoIPGroupCallRepository>().toClass<VoIPGroupCallRepositoryImpl>()
        bind<VoIPGroupMapper>().toClass<VoIPGroupMapperImpl>()
        bind<VoIPGroupNotificationMapper>().toClass<VoIPGroupNotificationMapperImpl>()
        bind<UiMapper>().toClass<UiMapperImpl>()
    }
}

class VoIPP2PIncomingModule(extra: VoIPP2PIncomingExtra) : Module() {
    init {
        // Named by the VoIPIncomingExtra class, so only an injection point annotated
        // @VoIPIncomingExtra receives this instance.
        bind<VoIPP2PIncomingExtra>().withName(VoIPIncomingExtra::class).toInstance(extra)
    }
}

class VoIPP2PIncomingActiveCallModule(extra: VoIPP2PIncomingExtra) : Module() {
    init {
        // Same binding and name as VoIPP2PIncomingModule; the two classes bind the same thing.
        bind<VoIPP2PIncomingExtra>().withName(VoIPIncomingExtra::class).toInstance(extra)
    }
}

class VoIPP2PNotificationIncomingModule(extra: VoIPP2PNotificationExtra) : Module() {
    init {
        // Injected where @VoIPNotificationExtra asks for the pushed call's extra.
        bind<VoIPP2PNotificationExtra>().withName(VoIPNotificationExtra::class).toInstance(extra)
    }
}

class VoIPP2PNotificationActiveCallModule(extra: VoIPP2PNotificationExtra) : Module() {
    init {
        // Same binding and name as VoIPP2PNotificationIncomingModule.
        bind<VoIPP2PNotificationExtra>().withName(VoIPNotificationExtra::class).toInstance(extra)
    }
}

class VoIPP2POutgoingActiveCallModule(extra: VoIPP2POutgoingExtra) : Module() {
    init {
        bind<VoIPP2POutgoingExtra>().withName(VoIPOutgoingExtra::class).toInstance(extra)
    }
}

class VoIPGroupStartCallModule(extra: VoIPGroupStartExtra) : Module() {
    init {
        // Injected where @VoIPGroupStart asks for it; VoIPGroupJoinActiveCallModule binds the join
        // extra under @VoIPGroupJoin.
        bind<VoIPGroupStartExtra>().withName(VoIPGroupStart::class).toInstance(extra)
    }
}

class VoIPGroupJoinActiveCallModule(extra: VoIPGroupJoinExtra) : Module() {
    init {
        bind<VoIPGroupJoinExtra>().withName(VoIPGroupJoin::class).toInstance(extra)
    }
}
