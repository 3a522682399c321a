/*
 * Builds a DataBaseSourceImpl for Toothpick. It fetches a Db and a UserDataBaseSource from the
 * scope it is given and passes them to the constructor.
 */
package com.selvevik.featureUsersSelect.data;

import com.selvevik.db.Db;
import com.selvevik.featureDataUsers.data.UserDataBaseSource;

import toothpick.Factory;
import toothpick.Scope;

public final class DataBaseSourceImpl__Factory implements Factory<DataBaseSourceImpl> {
  @Override
  @SuppressWarnings("unchecked")
  public DataBaseSourceImpl createInstance(Scope scope) {
    // Lookups go through getTargetScope, which returns the caller's scope unchanged, so both
    // dependencies must be bound in that scope or in a parent scope.
    Scope targetScope = getTargetScope(scope);
    Db param1 = targetScope.getInstance(Db.class);
    UserDataBaseSource param2 = targetScope.getInstance(UserDataBaseSource.class);
    return new DataBaseSourceImpl(param1, param2);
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
