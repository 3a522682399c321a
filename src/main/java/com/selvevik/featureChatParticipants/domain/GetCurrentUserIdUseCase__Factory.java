/*
 * Supplies Toothpick with a GetCurrentUserIdUseCase: createInstance resolves a Repository from the
 * scope it is given and passes it to the use case's only constructor argument.
 */
package com.selvevik.featureChatParticipants.domain;

import com.selvevik.featureChatParticipants.data.Repository;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("unchecked")
public final class GetCurrentUserIdUseCase__Factory implements Factory<GetCurrentUserIdUseCase> {
    @Override
    @SuppressWarnings("unchecked")
    public GetCurrentUserIdUseCase createInstance(Scope scope) {
    // getTargetScope hands back the same scope, so the Repository comes from whichever scope asked
    // for the use case.
    Repository targetScopeInstance = getTargetScope(scope).getInstance(Repository.class);
    return new GetCurrentUserIdUseCase(
      targetScopeInstance
    );
  }

    @Override
    @SuppressWarnings("unchecked")
    public Scope getTargetScope(Scope scope) {
        // No scope is chosen here; the caller's scope is used unchanged for every lookup.
        return scope;
    }

    /**
     * Each annotation query answers false, so Toothpick treats the use case as unscoped and builds
     * a new one on every request instead of caching it.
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
