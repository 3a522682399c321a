package com.selvevik.featureworkspacechannels.data.model

data class ChannelData(
    val groupId: Long,
    val name: String,
    val owner: String,
    val description: String?,
    val people: Int,
    val isPrivate: Boolean
)
