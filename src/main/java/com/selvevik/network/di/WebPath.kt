/*
 * Qualifier that marks which injected String is the configured web path.
 */
package com.selvevik.network.di

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class WebPath
