/*
 * Wraps OkHttp's EventSource listener callbacks into an RxJava Flowable of events.
 */
package com.selvevik.network.rxsse

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import java.io.IOException
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.sse.EventSource
import okhttp3.sse.EventSourceListener
import okhttp3.sse.EventSources

/**
 * Server-sent events of [url] as a Flowable: each subscription opens its own stream and disposing
 * closes it.
 */
class RxSSE(private val client: OkHttpClient, private val url: String) {

    data class Event(val id: String?, val type: String?, val data: String)

    fun events(): Flowable<Event> = Flowable.create({ emitter ->
        val source = EventSources.createFactory(client).newEventSource(
            Request.Builder().url(url).build(),
            object : EventSourceListener() {
                // Each event is pushed at once; with BUFFER, the emitter queues events without
                // bound while the subscriber is slow.
                override fun onEvent(eventSource: EventSource, id: String?, type: String?, data: String) =
                    emitter.onNext(Event(id, type, data))

                override fun onClosed(eventSource: EventSource) = emitter.onComplete()

                override fun onFailure(eventSource: EventSource, t: Throwable?, response: Response?) {
                    // tryOnError drops the error if the stream is already disposed, instead of
                    // sending it to RxJava's global handler. With no throwable, a 401 response
                    // gives "Event stream failed: HTTP 401".
                    emitter.tryOnError(t ?: IOException("Event stream failed: HTTP ${response?.code}"))
                }
            }
        )
        /**
         * Disposing cancels the EventSource, which closes the connection.
         */
        emitter.setCancellable { source.cancel() }
    }, BackpressureStrategy.BUFFER)
}
