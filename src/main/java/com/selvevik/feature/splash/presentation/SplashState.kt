package com.selvevik.feature.splash.presentation

import com.selvevik.core.base.BaseState

/** The splash screen shows no state of its own: it only routes. */
sealed class SplashState : BaseState()
