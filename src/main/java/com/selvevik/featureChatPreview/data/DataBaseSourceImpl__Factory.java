/*
 * Supplies Toothpick with a DataBaseSourceImpl built from three collaborators taken from the
 * requesting scope: the Db, a CoreDataSource and an AccountsStore. Nothing is cached, so each
 * request gets a new instance.
 */
package com.selvevik.featureChatPreview.data;

import com.selvevik.datacore.datasource.CoreDataSource;
import com.selvevik.db.Db;
import com.selvevik.db.keystore.AccountsStore;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("unchecked")
public final class DataBaseSourceImpl__Factory implements Factory<DataBaseSourceImpl> {
    @Override
    @SuppressWarnings("unchecked")
    public DataBaseSourceImpl createInstance(Scope scope) {
    // Resolved once so that all three lookups come from the same scope, which is the one passed
    // in.
    Scope targetScope = getTargetScope(scope);
    Db targetScopeInstance = targetScope.getInstance(Db.class);
    CoreDataSource targetScopeInstance_1 = targetScope.getInstance(CoreDataSource.class);
    AccountsStore targetScopeInstance_2 = targetScope.getInstance(AccountsStore.class);
    // The order is positional and must match the constructor: database first, then the core data
    // source, then the accounts store.
    return new DataBaseSourceImpl(
      targetScopeInstance,
      targetScopeInstance_1,
      targetScopeInstance_2
    );
  }

    @Override
    @SuppressWarnings("unchecked")
    public Scope getTargetScope(Scope scope) {
        return scope;
    }

    /**
     * Every flag is false, so the instance is neither a singleton nor releasable and a new one is
     * made on each request.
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
