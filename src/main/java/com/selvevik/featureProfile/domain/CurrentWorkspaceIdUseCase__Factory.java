/*
 * Builds a CurrentWorkspaceIdUseCase for the Toothpick injector by fetching a Repository from the
 * requesting scope and passing it to the constructor.
 */
package com.selvevik.featureProfile.domain;

import com.selvevik.featureProfile.data.Repository;

import toothpick.Factory;
import toothpick.Scope;

public final class CurrentWorkspaceIdUseCase__Factory implements Factory<CurrentWorkspaceIdUseCase> {

  @Override
  public CurrentWorkspaceIdUseCase createInstance(Scope scope) {
    // Because getTargetScope returns its argument unchanged, the Repository is resolved from the
    // same scope that asked for the use case, which Toothpick may satisfy from that scope or its
    // parents.
    Scope targetScope = getTargetScope(scope);
    Object parentImpl;
    parentImpl = targetScope.getInstance(com.selvevik.featureProfile.data.Repository.class);
    CurrentWorkspaceIdUseCase currentWorkspaceIdUseCase = new CurrentWorkspaceIdUseCase((com.selvevik.featureProfile.data.Repository) parentImpl);
    return currentWorkspaceIdUseCase;
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override
  public boolean hasScopeAnnotation() {
    // All five annotation flags report false, so Toothpick treats the class as unannotated and
    // applies no scope, singleton or releasable handling to the instance.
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
  public boolean hasReleasableAnnotation() {
    return false;
  }
}
