/*
 * Wraps each SearchRepository call as a single-shot use case for the search view models: search
 * one kind, get a result's chat, and load, add to or clear the recently found list. Each use case
 * passes its parameter to the repository and returns the repository's Single unchanged.
 */
package com.selvevik.featureCreateAndSearch.domain

import com.selvevik.core.usecase.SingleUseCase
import com.selvevik.featureCreateAndSearch.data.SearchRepository
import com.selvevik.featureCreateAndSearch.data.model.SearchKind
import com.selvevik.featureCreateAndSearch.data.model.SearchResult
import com.selvevik.shareui.UniqCounterId
import io.reactivex.Single
import toothpick.InjectConstructor

@InjectConstructor
class SearchUseCase(private val repository: SearchRepository) : SingleUseCase<List<SearchResult>, SearchUseCase.Request>() {
    /** [chatId] limits the search to one chat's messages. */
    data class Request(val kind: SearchKind, val query: String, val chatId: Long?)

    /**
     * One request searches one kind; view models that need several kinds send one request per
     * kind.
     */
    override fun buildUseCase(params: Request): Single<List<SearchResult>> = repository.search(params.kind, params.query, params.chatId)
}

/**
 * The parameter is the found channel or message itself, and the result is the counter id of its
 * chat, with the chat created first when the device lacks it.
 */
@InjectConstructor
class GetChatUseCase(private val repository: SearchRepository) : SingleUseCase<UniqCounterId, SearchResult>() {
    override fun buildUseCase(params: SearchResult): Single<UniqCounterId> = repository.getChat(params)
}

@InjectConstructor
class LoadRecentlyFoundUseCase(private val repository: SearchRepository) : SingleUseCase<List<SearchResult>, Unit>() {
    override fun buildUseCase(params: Unit): Single<List<SearchResult>> = repository.getRecentlyFound()
}

/**
 * Emits the whole updated list, so the screen can show it without loading it again.
 */
@InjectConstructor
class AddRecentlyFoundUseCase(private val repository: SearchRepository) : SingleUseCase<List<SearchResult>, SearchResult>() {
    override fun buildUseCase(params: SearchResult): Single<List<SearchResult>> = repository.addRecentlyFound(params)
}

/**
 * Emits the empty list once the stored list has been cleared.
 */
@InjectConstructor
class ClearRecentlyFoundUseCase(private val repository: SearchRepository) : SingleUseCase<List<SearchResult>, Unit>() {
    override fun buildUseCase(params: Unit): Single<List<SearchResult>> = repository.clearRecentlyFound()
}
