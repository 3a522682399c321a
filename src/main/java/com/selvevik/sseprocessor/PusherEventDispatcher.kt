/*
 * Turns the server-sent pusher stream into calls on the chat-membership and call processors. start
 * subscribes on the io scheduler, so dispatch, the JSON parsing and the processors' blocking work
 * all run off the main thread. The caller keeps the returned Disposable and disposes it to stop
 * reading.
 */
package com.selvevik.sseprocessor

import com.selvevik.network.api.models.PusherGroupMeAddPayload
import com.selvevik.network.api.models.PusherGroupMeEvent
import com.selvevik.network.api.models.PusherGroupMeJoinPayload
import com.selvevik.network.api.models.PusherGroupMeLeavePayload
import com.selvevik.network.api.models.PusherGroupMeRemovePayload
import com.selvevik.network.rxsse.RxSSE
import com.selvevik.sseprocessor.processor.IProcessorGroupMe
import com.selvevik.sseprocessor.processor.ProcessorVoIP
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import timber.log.Timber

/**
 * Reads the account's pusher stream and hands each event to its processor. The stream is opened
 * again each time the server ends it; a failure (e.g. the server gone) stops the reading.
 */
class PusherEventDispatcher @Inject constructor(
    private val rxSSE: RxSSE,
    private val processorGroupMe: IProcessorGroupMe,
    private val processorVoIP: ProcessorVoIP
) {
    private val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()

    /**
     * An exception thrown inside dispatch, whether by parsing or by a processor, also reaches
     * Timber::w and ends the subscription, so repeat does not reopen the stream after it.
     */
    fun start(): Disposable = rxSSE.events().repeat().subscribeOn(Schedulers.io()).subscribe(::dispatch, Timber::w)

    private fun dispatch(event: RxSSE.Event) {
        // Event types not listed here are skipped without being parsed.
        when (event.type) {
            PusherGroupMeEvent.ADD -> processorGroupMe.processing(read<PusherGroupMeAddPayload>(event))
            PusherGroupMeEvent.REMOVE -> processorGroupMe.processing(read<PusherGroupMeRemovePayload>(event))
            PusherGroupMeEvent.JOIN -> processorGroupMe.processing(read<PusherGroupMeJoinPayload>(event))
            PusherGroupMeEvent.LEAVE -> processorGroupMe.processing(read<PusherGroupMeLeavePayload>(event))
            ProcessorVoIP.EVENT -> processorVoIP.processing(read<Map<String, String>>(event))
        }
    }

    /**
     * Parses the event's data as T; a payload of JSON null makes fromJson return null, and the !!
     * then throws.
     */
    private inline fun <reified T> read(event: RxSSE.Event): T = moshi.adapter(T::class.java).fromJson(event.data)!!
}
