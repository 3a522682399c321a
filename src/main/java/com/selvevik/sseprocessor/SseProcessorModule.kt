/*
 * Toothpick bindings for this package: a request for Repository gets a RepositoryImpl, and a
 * request for IProcessorGroupMe gets a ProcessorGroupMeImpl.
 */
package com.selvevik.sseprocessor

import com.selvevik.sseprocessor.data.Repository
import com.selvevik.sseprocessor.data.RepositoryImpl
import com.selvevik.sseprocessor.processor.IProcessorGroupMe
import com.selvevik.sseprocessor.processor.ProcessorGroupMeImpl
import toothpick.config.Module
import toothpick.ktp.binding.bind

class SseProcessorModule : Module() {
    init {
        bind<Repository>().toClass<RepositoryImpl>()
        bind<IProcessorGroupMe>().toClass<ProcessorGroupMeImpl>()
    }
}
