/*
 * Empty Retrofit interface for the preview service; it declares no calls.
 */
package com.selvevik.network.api.apis

interface PreviewControllerApi
