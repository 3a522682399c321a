/*
 * Supplies GetCurrentUserIdUseCase to Toothpick by resolving a Repository from the given scope and
 * passing it to the constructor; the annotation flags all report false and getTargetScope returns
 * the scope it receives.
 */
package com.selvevik.featureworkspacemember.domain;

import com.selvevik.featureworkspacemember.data.Repository;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("unchecked")
public final class GetCurrentUserIdUseCase__Factory implements Factory<GetCurrentUserIdUseCase> {
  @Override
  public GetCurrentUserIdUseCase createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // This asks for the Repository type, not a concrete class, so the scope must hold a binding
    // for Repository or this lookup fails.
    Repository repository = targetScope.getInstance(com.selvevik.featureworkspacemember.data.Repository.class);
    return new GetCurrentUserIdUseCase(repository);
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
