/*
 * Channel access for the channel screen: loadChannels fetches and caches the list, and the other
 * two methods read that cache.
 */
package com.selvevik.featureworkspacechannels.data

import com.selvevik.featureworkspacechannels.data.model.ChannelData
import com.selvevik.shareui.UniqCounterId
import io.reactivex.Single

interface Repository {
    fun loadChannels(): Single<List<ChannelData>>

    /** The channels last loaded whose name contains [query], in any case. */
    fun searchChannels(query: String): Single<List<ChannelData>>

    /** The local chat of the channel [groupId], made when the device has none yet. */
    fun getChannelChat(groupId: Long): Single<UniqCounterId>
}
