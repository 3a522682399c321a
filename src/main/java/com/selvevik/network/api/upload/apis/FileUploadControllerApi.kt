/*
 * Empty Retrofit interface for file uploads; it declares no calls.
 */
package com.selvevik.network.api.upload.apis

interface FileUploadControllerApi
