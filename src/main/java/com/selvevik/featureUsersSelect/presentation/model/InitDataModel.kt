/*
 * Carries a flow kind plus setup values (name, visibility, description, image, invite link,
 * participant ids, chat id, includingMe) across Android components as a Parcelable. Two companion
 * factories build the channel and chat variants with the other fields left at their defaults.
 * writeToParcel and CREATOR must handle the fields in the same order, or every later field reads
 * the wrong bytes.
 */
package com.selvevik.featureUsersSelect.presentation.model

import android.os.Parcel
import android.os.Parcelable

data class InitDataModel(
    var flow: FeatureFlow,
    var name: String = "",
    var visible: Boolean = false,
    var description: String? = null,
    var imageUrl: String? = null,
    var inviteLink: String,
    var participantIds: List<Long> = emptyList(),
    var chatId: Long? = 0L,
    var includingMe: Boolean,
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Booleans are written as 1 or 0 and the id list as a long array; writeValue is used for
     * chatId so that a null chat id survives the round trip.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(flow.name)
        dest.writeString(name)
        dest.writeInt(if (visible) 1 else 0)
        dest.writeString(description)
        dest.writeString(imageUrl)
        dest.writeString(inviteLink)
        dest.writeLongArray(participantIds.toLongArray())
        dest.writeValue(chatId)
        dest.writeInt(if (includingMe) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InitDataModel> = object : Parcelable.Creator<InitDataModel> {
            // Reads the fields in the order they were written. The !! reads expect flow, name and
            // inviteLink to be non-null, and an unrecognised flow name makes valueOf throw.
            override fun createFromParcel(source: Parcel) = InitDataModel(
                FeatureFlow.valueOf(source.readString()!!), source.readString()!!, source.readInt() == 1, source.readString(),
                source.readString(), source.readString()!!, source.createLongArray()!!.toList(), source.readValue(null) as Long?,
                source.readInt() == 1
            )

            override fun newArray(size: Int): Array<InitDataModel?> = arrayOfNulls(size)
        }

        fun createFlowByChannel(
            name: String,
            visible: Boolean,
            description: String? = null,
            imageUrl: String? = null,
            inviteLink: String
        ): InitDataModel = InitDataModel(
            flow = FeatureFlow.CHANNEL,
            name = name,
            visible = visible,
            description = description,
            imageUrl = imageUrl,
            inviteLink = inviteLink,
            includingMe = false,
        )

        /**
         * The chat variant keeps an empty name, visibility false and no participant ids.
         */
        fun createFlowByChat(chatId: Long): InitDataModel = InitDataModel(
            flow = FeatureFlow.CHAT,
            inviteLink = "",
            chatId = chatId,
            includingMe = false,
        )
    }
    enum class FeatureFlow {
        GROUP, CHANNEL, CHAT
    }
}
