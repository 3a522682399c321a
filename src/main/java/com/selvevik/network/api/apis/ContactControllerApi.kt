/*
 * Empty Retrofit interface for the contact service; it declares no calls.
 */
package com.selvevik.network.api.apis

interface ContactControllerApi
