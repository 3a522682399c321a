/*
 * Builds a CurrentWorkspaceIdUseCase for Toothpick. createInstance asks getTargetScope for the
 * scope to resolve from, fetches the Repository there and passes it to the constructor. Every
 * annotation flag below returns false, so Toothpick treats the use case as unscoped and not a
 * singleton.
 */
package com.selvevik.featureChatPreview.domain;

import com.selvevik.featureChatPreview.data.Repository;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class CurrentWorkspaceIdUseCase__Factory implements Factory<CurrentWorkspaceIdUseCase> {
  @Override
  public CurrentWorkspaceIdUseCase createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    Repository param0 = (Repository) targetScope.getInstance(com.selvevik.featureChatPreview.data.Repository.class);
    return new CurrentWorkspaceIdUseCase(param0);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    // The caller's own scope is returned, so the Repository resolves from whichever scope
    // requested the use case.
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
