/*
 * Qualifier that marks which injected String is the support email address.
 */
package com.selvevik.network.di

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class SupportEmail
