/*
 * Builds a ChatPreviewViewModel for Toothpick. createInstance resolves two named values (a Long
 * and a String) and seven typed dependencies from the target scope, then passes all nine to the
 * constructor. getTargetScope returns the requesting scope, so these lookups follow that scope's
 * bindings. Every annotation flag returns false, so each request yields a fresh view model rather
 * than a cached one.
 */
package com.selvevik.featureChatPreview.presentation;

import com.selvevik.featureChatPreview.domain.CurrentWorkspaceIdUseCase;
import com.selvevik.featureChatPreview.domain.DeleteChatUseCase;
import com.selvevik.featureChatPreview.domain.GetChatUseCase;
import com.selvevik.featureChatPreview.domain.LeaveChatUseCase;
import com.selvevik.featureChatPreview.domain.UpdateNotificationUseCase;
import com.selvevik.featureChatPreview.presentation.mapper.ChatImageUiMapper;
import com.selvevik.featureChatPreview.presentation.mapper.ChatUiMapper;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class ChatPreviewViewModel__Factory implements Factory<ChatPreviewViewModel> {
  @Override
  public ChatPreviewViewModel createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // The Long and the String are both looked up by type plus a name. A binding under any other
    // name, or with no name, will not satisfy these lookups, so a renamed qualifier must be
    // changed here as well.
    Long param0 = (Long) targetScope.getInstance(java.lang.Long.class, "com.selvevik.featureChatPreview.ChatId");
    String param1 = (String) targetScope.getInstance(java.lang.String.class, "com.selvevik.network.di.WebPath");
    DeleteChatUseCase param2 = (DeleteChatUseCase) targetScope.getInstance(com.selvevik.featureChatPreview.domain.DeleteChatUseCase.class);
    LeaveChatUseCase param3 = (LeaveChatUseCase) targetScope.getInstance(com.selvevik.featureChatPreview.domain.LeaveChatUseCase.class);
    GetChatUseCase param4 = (GetChatUseCase) targetScope.getInstance(com.selvevik.featureChatPreview.domain.GetChatUseCase.class);
    UpdateNotificationUseCase param5 = (UpdateNotificationUseCase) targetScope.getInstance(com.selvevik.featureChatPreview.domain.UpdateNotificationUseCase.class);
    CurrentWorkspaceIdUseCase param6 = (CurrentWorkspaceIdUseCase) targetScope.getInstance(com.selvevik.featureChatPreview.domain.CurrentWorkspaceIdUseCase.class);
    ChatImageUiMapper param7 = (ChatImageUiMapper) targetScope.getInstance(com.selvevik.featureChatPreview.presentation.mapper.ChatImageUiMapper.class);
    ChatUiMapper param8 = (ChatUiMapper) targetScope.getInstance(com.selvevik.featureChatPreview.presentation.mapper.ChatUiMapper.class);
    // Arguments are passed by position, so their order must match the constructor's parameter
    // order whenever a parameter is added or moved.
    return new ChatPreviewViewModel(param0, param1, param2, param3, param4, param5, param6, param7, param8);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    // No fixed scope is chosen, so this factory works in any scope that holds the nine bindings.
    return scope;
  }

  @Override
  public boolean hasReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasScopeAnnotation() {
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
  public boolean hasSingletonAnnotation() {
    return false;
  }
}
