/*
 * Supplies Toothpick with a ChatParticipantsViewModel by pulling all eleven constructor arguments
 * from one scope and passing them in a fixed order. The first argument is the chat id, a Long
 * looked up under a name. The next nine are use cases and the last is a ChatUiMapper, each looked
 * up by type alone. The view model is not cached, so each request yields a fresh one bound to
 * whatever chat id the scope holds.
 */
package com.selvevik.featureChatParticipants.presentation;

import com.selvevik.featureChatParticipants.domain.EditAdminUseCase;
import com.selvevik.featureChatParticipants.domain.GetChatUseCase;
import com.selvevik.featureChatParticipants.domain.GetCurrentUserIdUseCase;
import com.selvevik.featureChatParticipants.domain.GetParticipantUseCase;
import com.selvevik.featureChatParticipants.domain.GetParticipantsUseCase;
import com.selvevik.featureChatParticipants.domain.InvalidateParticipantsUseCase;
import com.selvevik.featureChatParticipants.domain.RemoveUserUseCase;
import com.selvevik.featureChatParticipants.domain.SearchParticipantsUseCase;
import com.selvevik.featureChatParticipants.domain.TransferOwnershipUseCase;
import com.selvevik.featureChatParticipants.presentation.mapper.ChatUiMapper;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("unchecked")
public final class ChatParticipantsViewModel__Factory implements Factory<ChatParticipantsViewModel> {
    @Override
    @SuppressWarnings("unchecked")
    public ChatParticipantsViewModel createInstance(Scope scope) {
    // The scope is fetched once and reused for all eleven lookups; because getTargetScope returns
    // its argument, that is the caller's own scope.
    Scope targetScope = getTargetScope(scope);
    // A plain Long would be ambiguous, so the id is looked up under the name
    // "com.selvevik.featureChatParticipants.ChatId". A named binding does not match an unnamed
    // lookup, so this string must match the name under which the id is bound exactly.
    Long targetScopeInstance = targetScope.getInstance(Long.class, "com.selvevik.featureChatParticipants.ChatId");
    // The remaining dependencies are resolved by type only, in the same order the constructor
    // expects them.
    GetCurrentUserIdUseCase targetScopeInstance_1 = targetScope.getInstance(GetCurrentUserIdUseCase.class);
    GetChatUseCase targetScopeInstance_2 = targetScope.getInstance(GetChatUseCase.class);
    GetParticipantUseCase targetScopeInstance_3 = targetScope.getInstance(GetParticipantUseCase.class);
    GetParticipantsUseCase targetScopeInstance_4 = targetScope.getInstance(GetParticipantsUseCase.class);
    SearchParticipantsUseCase targetScopeInstance_5 = targetScope.getInstance(SearchParticipantsUseCase.class);
    InvalidateParticipantsUseCase targetScopeInstance_6 = targetScope.getInstance(InvalidateParticipantsUseCase.class);
    EditAdminUseCase targetScopeInstance_7 = targetScope.getInstance(EditAdminUseCase.class);
    RemoveUserUseCase targetScopeInstance_8 = targetScope.getInstance(RemoveUserUseCase.class);
    TransferOwnershipUseCase targetScopeInstance_9 = targetScope.getInstance(TransferOwnershipUseCase.class);
    ChatUiMapper targetScopeInstance_10 = targetScope.getInstance(ChatUiMapper.class);
    // Arguments are positional, so this order must match the constructor: chat id, then the nine
    // use cases from GetCurrentUserIdUseCase through TransferOwnershipUseCase, then the mapper.
    // Swapping two of the same type would compile but wire them wrongly.
    return new ChatParticipantsViewModel(
      targetScopeInstance,
      targetScopeInstance_1,
      targetScopeInstance_2,
      targetScopeInstance_3,
      targetScopeInstance_4,
      targetScopeInstance_5,
      targetScopeInstance_6,
      targetScopeInstance_7,
      targetScopeInstance_8,
      targetScopeInstance_9,
      targetScopeInstance_10
    );
  }

    @Override
    @SuppressWarnings("unchecked")
    public Scope getTargetScope(Scope scope) {
        // The caller's scope is returned unchanged, so no parent or child scope is consulted here.
        return scope;
    }

    /**
     * All five flags are false, so Toothpick neither caches nor releases the view model and
     * creates a new instance on each request.
     */
    @Override
    public boolean hasReleasableAnnotation() {
        return false;
    }

    @Override
    public boolean hasProvidesSingletonAnnotation() {
        return false;
    }

    @Override
    public boolean hasProvidesReleasableAnnotation() {
        return false;
    }

    @Override
    public boolean hasScopeAnnotation() {
        return false;
    }

    @Override
    public boolean hasSingletonAnnotation() {
        return false;
    }
}
