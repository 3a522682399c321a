/*
 * Builds a SettingsViewModel for the Toothpick container by fetching each of its nine constructor
 * arguments from the scope that is passed in. The container calls createInstance, and the five
 * annotation queries all answer false, so the view model carries no scope, singleton or releasable
 * marking.
 */
package com.selvevik.featureSettings.presentation;

import toothpick.Factory;
import toothpick.Scope;

public final class SettingsViewModel__Factory implements Factory<SettingsViewModel> {
  @Override
  @SuppressWarnings("unchecked")
  public SettingsViewModel createInstance(Scope scope) {
    scope = getTargetScope(scope);
    // Argument order must match the constructor's parameter order. The two String arguments share
    // a type and differ only by their name qualifiers, so swapping them would still compile but
    // would hand each value to the other parameter.
    return new SettingsViewModel(
        (java.lang.String) scope.getInstance(java.lang.String.class, "com.selvevik.network.di.SupportEmail"),
        (java.lang.String) scope.getInstance(java.lang.String.class, "com.selvevik.network.di.WebPath"),
        (com.selvevik.featureSettings.domain.CurAvatarUseCase) scope.getInstance(com.selvevik.featureSettings.domain.CurAvatarUseCase.class),
        (com.selvevik.featureSettings.domain.CurAccountUseCase) scope.getInstance(com.selvevik.featureSettings.domain.CurAccountUseCase.class),
        (com.selvevik.featureSettings.domain.CurNotificationUseCase) scope.getInstance(com.selvevik.featureSettings.domain.CurNotificationUseCase.class),
        (com.selvevik.featureSettings.domain.UpdateNotificationUseCase) scope.getInstance(com.selvevik.featureSettings.domain.UpdateNotificationUseCase.class),
        (com.selvevik.featureDataAccounts.domain.LogoutFromCurAccountUseCase) scope.getInstance(com.selvevik.featureDataAccounts.domain.LogoutFromCurAccountUseCase.class),
        (com.selvevik.featureNotificationMessage.domain.RemoveCurrentWorkspaceNotificationsUseCase) scope.getInstance(com.selvevik.featureNotificationMessage.domain.RemoveCurrentWorkspaceNotificationsUseCase.class),
        (com.selvevik.featureSettings.presentation.mappers.AccountUiMapper) scope.getInstance(com.selvevik.featureSettings.presentation.mappers.AccountUiMapper.class)
    );
  }
  /**
   * Returning the scope unchanged means every lookup in createInstance runs in the caller's scope.
   */
  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }
  @Override
  public boolean hasReleasableAnnotation() {
    return false;
  }
  @Override
  public boolean hasProvidesSingletonAnnotation() {
    return false;
  }
  @Override
  public boolean hasSingletonAnnotation() {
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
}
