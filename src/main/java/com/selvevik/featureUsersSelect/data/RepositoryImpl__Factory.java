/*
 * Creates a RepositoryImpl for Toothpick from a DataBaseSource, a NetworkSource and an
 * AccountsStore. All three are looked up in the given scope and passed in the constructor's
 * argument order.
 */
package com.selvevik.featureUsersSelect.data;

import com.selvevik.db.keystore.AccountsStore;

import toothpick.Factory;
import toothpick.Scope;

public final class RepositoryImpl__Factory implements Factory<RepositoryImpl> {
  @Override
  @SuppressWarnings("unchecked")
  public RepositoryImpl createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    DataBaseSource param1 = targetScope.getInstance(DataBaseSource.class);
    NetworkSource param2 = targetScope.getInstance(NetworkSource.class);
    AccountsStore param3 = targetScope.getInstance(AccountsStore.class);
    return new RepositoryImpl(param1, param2, param3);
  }

  /**
   * Every flag here returns false, so Toothpick treats the binding as unscoped and not a
   * singleton, and each createInstance call builds a fresh RepositoryImpl.
   */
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
