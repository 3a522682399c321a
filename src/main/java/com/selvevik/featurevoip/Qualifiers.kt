package com.selvevik.featurevoip

import javax.inject.Qualifier

/** The extra of the screen of a call rung to this device. */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class VoIPIncomingExtra

/** The extra of the screen of a call started here. */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class VoIPOutgoingExtra

/** The extra of the screens of a call announced by a notification. */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class VoIPNotificationExtra

/** The extra of the screen of a group call started here. */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class VoIPGroupStart

/** The extra of the screen of a group call joined. */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class VoIPGroupJoin
