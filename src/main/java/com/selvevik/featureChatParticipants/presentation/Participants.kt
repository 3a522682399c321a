/*
 * Presentation helpers for the participants list: mapping participants to rows, pushing each
 * loaded list into the view model's state, building the per-member action menu, and the adapter
 * delegate that binds the rows. The load callback also stores the chat on the view model, and the
 * menu callback reads that stored role. The menu therefore needs a list to have loaded first;
 * before that the role is null and no menu opens.
 */
package com.selvevik.featureChatParticipants.presentation

import android.widget.TextView
import androidx.annotation.StringRes
import androidx.paging.PagingData
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateLayoutContainer
import com.selvevik.db.entity.GroupRole
import com.selvevik.featureChatParticipants.R
import com.selvevik.featureChatParticipants.data.model.ParticipantDataModel
import com.selvevik.featureChatParticipants.data.model.ParticipantsDataModel
import com.selvevik.shareui.StringResources
import com.selvevik.shareui.adapter.DisplayableItem
import com.selvevik.shareui.dialog.bottom.SelectableItemHolder

/** A row of the list; [role] names an admin or the owner. */
data class ParticipantUiModel(val userId: Long, val name: String, val initials: String, @StringRes val role: Int?) : DisplayableItem

/** Shows each list loaded with the chat it came with. */
internal fun loadParticipantsCallback(vm: ChatParticipantsViewModel): (ParticipantsDataModel) -> Unit = { data ->
    vm.chat = data.chat
    vm.updateState(VmState.ParticipantsData(vm.chatMapper.toUi(data.chat), PagingData.from(data.participants.map(::toUi)), data.query.isEmpty()))
}

/**
 * The owner manages everyone else; an admin manages the members who are not admins. The menu offers
 * the admin role (or taking it back), removal and, to the owner, handing the chat over.
 */
internal fun openParticipantActionsCallback(vm: ChatParticipantsViewModel, userId: Long): (ParticipantDataModel) -> Unit = { participant ->
    val role = vm.chat?.role
    if (participant.role != GroupRole.OWNER && (role == GroupRole.OWNER || role == GroupRole.ADMIN && participant.role == GroupRole.USER)) {
        // For example, an admin long-tapping another admin gets no menu, while the owner
        // long-tapping an admin gets revoke, remove and transfer.
        fun item(@StringRes title: Int, action: () -> Unit) = SelectableItemHolder(StringResources.create(title), action)
        vm.router.dialogRouter.showSelectDialog(
            StringResources.create(toUi(participant).name),
            listOfNotNull(
                if (participant.role == GroupRole.ADMIN) item(R.string.chat_participants_revoke_admin) { vm.revokeAdmin(userId) }
                else item(R.string.chat_participants_make_admin) { vm.addAdmin(userId) },
                item(R.string.chat_participants_remove) { vm.removeUser(userId) },
                if (role == GroupRole.OWNER) item(R.string.chat_participants_transfer) { vm.transferOwnership(userId) } else null
            )
        )
    }
}

/** A tap opens the participant's profile, a long tap their menu. */
internal fun participantDelegate(
    openParticipantProfileHandler: (Long) -> Unit,
    openParticipantMenuHandler: (Long) -> Unit
): AdapterDelegate<List<DisplayableItem>> = adapterDelegateLayoutContainer<ParticipantUiModel, DisplayableItem>(R.layout.item_workspace_member) {
    // item is read at click time, so the listener set once per holder acts on whichever row is
    // bound now.
    itemView.setOnClickListener { openParticipantProfileHandler(item.userId) }
    itemView.setOnLongClickListener {
        openParticipantMenuHandler(item.userId)
        true
    }
    // bind runs for every item shown, recycled views included, so each text is set every time.
    bind {
        findViewById<TextView>(R.id.tvInitials).text = item.initials
        findViewById<TextView>(R.id.tvName).text = item.name
        // A plain member has a null role, which clears the text.
        findViewById<TextView>(R.id.tvRole).text = item.role?.let { context.getString(it) }
    }
}

/**
 * For example, first name "Anna" and last name "Berg" give the name "Anna Berg" and the initials
 * "AB". A null last name gives "Anna" and "A", and an empty first name adds no initial.
 */
private fun toUi(participant: ParticipantDataModel) = with(participant) {
    ParticipantUiModel(
        userId,
        listOfNotNull(firstName, lastName).joinToString(" ").trim(),
        listOfNotNull(firstName, lastName).mapNotNull { it.firstOrNull() }.joinToString(""),
        when (role) {
            GroupRole.OWNER -> R.string.members_role_owner
            GroupRole.ADMIN -> R.string.members_role_admin
            GroupRole.USER -> null
        }
    )
}
