/*
 * Builds WorkspaceMembersViewModel for Toothpick: createInstance resolves a current-user-id use
 * case, four member-loading use cases and a UiMapper from the scope, then passes all six to the
 * constructor. Resolving GetCurrentUserIdUseCase makes Toothpick pull a Repository from the scope
 * in turn, so one call here can set off a chain of lookups. Every annotation flag returns false
 * and getTargetScope returns its argument.
 */
package com.selvevik.featureworkspacemember.presentation;

import com.selvevik.featureworkspacemember.domain.GetCurrentUserIdUseCase;
import com.selvevik.featureworkspacemember.domain.LoadWorkspaceAdminOrOwnerMembersUseCase;
import com.selvevik.featureworkspacemember.domain.LoadWorkspaceDeactivatedMembersUseCase;
import com.selvevik.featureworkspacemember.domain.LoadWorkspaceMembersByQueryUseCase;
import com.selvevik.featureworkspacemember.domain.LoadWorkspaceMembersUseCase;
import com.selvevik.featureworkspacemember.presentation.mapper.UiMapper;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("unchecked")
public final class WorkspaceMembersViewModel__Factory implements Factory<WorkspaceMembersViewModel> {
  @Override
  public WorkspaceMembersViewModel createInstance(Scope scope) {
    // Lookups run in the caller's scope because getTargetScope returns that scope unchanged.
    Scope targetScope = getTargetScope(scope);
    GetCurrentUserIdUseCase getCurrentUserIdUseCase = targetScope.getInstance(com.selvevik.featureworkspacemember.domain.GetCurrentUserIdUseCase.class);
    LoadWorkspaceMembersUseCase loadWorkspaceMembersUseCase = targetScope.getInstance(com.selvevik.featureworkspacemember.domain.LoadWorkspaceMembersUseCase.class);
    LoadWorkspaceMembersByQueryUseCase loadWorkspaceMembersByQueryUseCase = targetScope.getInstance(com.selvevik.featureworkspacemember.domain.LoadWorkspaceMembersByQueryUseCase.class);
    LoadWorkspaceAdminOrOwnerMembersUseCase loadWorkspaceAdminOrOwnerMembersUseCase = targetScope.getInstance(com.selvevik.featureworkspacemember.domain.LoadWorkspaceAdminOrOwnerMembersUseCase.class);
    LoadWorkspaceDeactivatedMembersUseCase loadWorkspaceDeactivatedMembersUseCase = targetScope.getInstance(com.selvevik.featureworkspacemember.domain.LoadWorkspaceDeactivatedMembersUseCase.class);
    // The local is named mapper but holds the presentation-layer UiMapper, a different type from
    // the data-layer Mapper that RepositoryImpl__Factory resolves.
    UiMapper mapper = targetScope.getInstance(com.selvevik.featureworkspacemember.presentation.mapper.UiMapper.class);
    return new WorkspaceMembersViewModel(getCurrentUserIdUseCase, loadWorkspaceMembersUseCase, loadWorkspaceMembersByQueryUseCase, loadWorkspaceAdminOrOwnerMembersUseCase, loadWorkspaceDeactivatedMembersUseCase, mapper);
  }

  @Override
  public boolean hasSingletonAnnotation() {
    // With this and hasScopeAnnotation both false, Toothpick is not told to keep one shared view
    // model for the scope.
    return false;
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
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }
}
