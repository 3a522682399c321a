/*
 * Supplies UsersSelectViewModel instances to Toothpick by resolving six use cases from the scope
 * passed in and handing them to the view model's constructor. Since getTargetScope returns that
 * same scope and no singleton or scope flag is set, every call produces a new view model wired
 * with whatever use case bindings that scope resolves.
 */
package com.selvevik.featureUsersSelect.presentation;

import com.selvevik.featureUsersSelect.domain.AddUsersUseCase;
import com.selvevik.featureUsersSelect.domain.CreateChannelUseCase;
import com.selvevik.featureUsersSelect.domain.CreateGroupUseCase;
import com.selvevik.featureUsersSelect.domain.LoadMembersUseCase;
import com.selvevik.featureUsersSelect.domain.SearchMemberByQueryUseCase;
import com.selvevik.featureUsersSelect.domain.ToggleSelectUserUseCase;

import toothpick.Factory;
import toothpick.Scope;

public final class UsersSelectViewModel__Factory implements Factory<UsersSelectViewModel> {
  @Override
  @SuppressWarnings("unchecked")
  public UsersSelectViewModel createInstance(Scope scope) {
    // Each getInstance call is made against the same target scope, so the six use cases all come
    // from one scope chain, and the lookups follow the constructor's parameter order.
    Scope targetScope = getTargetScope(scope);
    ToggleSelectUserUseCase param1 = targetScope.getInstance(ToggleSelectUserUseCase.class);
    CreateChannelUseCase param2 = targetScope.getInstance(CreateChannelUseCase.class);
    CreateGroupUseCase param3 = targetScope.getInstance(CreateGroupUseCase.class);
    AddUsersUseCase param4 = targetScope.getInstance(AddUsersUseCase.class);
    LoadMembersUseCase param5 = targetScope.getInstance(LoadMembersUseCase.class);
    SearchMemberByQueryUseCase param6 = targetScope.getInstance(SearchMemberByQueryUseCase.class);
    return new UsersSelectViewModel(param1, param2, param3, param4, param5, param6);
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

  @Override
  public boolean hasReleasableAnnotation() {
    return false;
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }
}
