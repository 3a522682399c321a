/*
 * Builds a RepositoryImpl for the chat-participants data code by fetching an AccountsStore,
 * database and network sources, and two mappers (one for chats, one for participants) from the
 * Toothpick scope it is given, then passing them to the constructor. getTargetScope hands back
 * that same scope, so each dependency is looked up where the request arrives. All five annotation
 * queries report false.
 */
package com.selvevik.featureChatParticipants.data;

import com.selvevik.db.keystore.AccountsStore;
import com.selvevik.featureChatParticipants.data.mappers.ChatDataMapper;
import com.selvevik.featureChatParticipants.data.mappers.ParticipantDataMapper;

import toothpick.Factory;
import toothpick.Scope;

public final class RepositoryImpl__Factory implements Factory<RepositoryImpl> {
  @Override 
  public RepositoryImpl createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // The five lookups feed the constructor in this same order, accounts store first and the two
    // mappers last.
    AccountsStore accountsStore = targetScope.getInstance(AccountsStore.class);
    DataBaseSource dataBaseSource = targetScope.getInstance(DataBaseSource.class);
    NetworkSource networkSource = targetScope.getInstance(NetworkSource.class);
    ChatDataMapper chatDataMapper = targetScope.getInstance(ChatDataMapper.class);
    ParticipantDataMapper participantDataMapper = targetScope.getInstance(ParticipantDataMapper.class);
    return new RepositoryImpl(accountsStore, dataBaseSource, networkSource, chatDataMapper, participantDataMapper);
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
