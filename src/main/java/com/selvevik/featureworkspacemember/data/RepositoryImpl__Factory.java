/*
 * Creates RepositoryImpl objects for the Toothpick injection library: createInstance resolves an
 * AccountsStore, a DataBaseSource and a Mapper from the scope and passes them to the constructor.
 * Every annotation flag returns false and getTargetScope hands back its argument, so resolution
 * happens in whichever scope asks.
 */
package com.selvevik.featureworkspacemember.data;

import com.selvevik.db.keystore.AccountsStore;
import com.selvevik.featureworkspacemember.data.mapper.Mapper;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("unchecked")
public final class RepositoryImpl__Factory implements Factory<RepositoryImpl> {
  @Override
  public RepositoryImpl createInstance(Scope scope) {
    // Because getTargetScope returns its argument unchanged, the three lookups below read from the
    // caller's scope.
    Scope targetScope = getTargetScope(scope);
    AccountsStore accountsStore = targetScope.getInstance(com.selvevik.db.keystore.AccountsStore.class);
    DataBaseSource dataBaseSource = targetScope.getInstance(com.selvevik.featureworkspacemember.data.DataBaseSource.class);
    Mapper mapper = targetScope.getInstance(com.selvevik.featureworkspacemember.data.mapper.Mapper.class);
    return new RepositoryImpl(accountsStore, dataBaseSource, mapper);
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
