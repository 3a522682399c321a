package com.selvevik.core.base

/**
 * A call screen. The app takes it away when its call closes (calls go on in their services,
 * whether a call screen shows or not).
 */
abstract class BaseVoIPFragment : BaseMvvmFragment()
