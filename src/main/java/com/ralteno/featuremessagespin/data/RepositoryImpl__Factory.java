/*
 * Builds a RepositoryImpl by fetching a database source, a network source, a saving-messages data
 * source and a Mapper from the Toothpick scope it is given, then passing them to the constructor.
 * getTargetScope returns that same scope, so every lookup happens where the request arrives. All
 * five annotation queries answer false.
 */
package com.ralteno.featuremessagespin.data;

import com.ralteno.featuremessagespin.data.mapper.Mapper;
import com.selvevik.datacore.datasource.SavingMessagesDataSource;

import toothpick.Factory;
import toothpick.Scope;

public final class RepositoryImpl__Factory implements Factory<RepositoryImpl> {
  @Override 
  public RepositoryImpl createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // Argument order must match RepositoryImpl's constructor: database, network, saving-messages,
    // then mapper.
    DataBaseSource dataBaseSource = targetScope.getInstance(DataBaseSource.class);
    NetworkSource networkSource = targetScope.getInstance(NetworkSource.class);
    SavingMessagesDataSource savingMessagesDataSource = targetScope.getInstance(SavingMessagesDataSource.class);
    Mapper mapper = targetScope.getInstance(Mapper.class);
    return new RepositoryImpl(dataBaseSource, networkSource, savingMessagesDataSource, mapper);
  }

  @Override 
  public Scope getTargetScope(Scope scope) {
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
  public boolean hasSingletonAnnotation() {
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
}
