/*
 * Every DAO inherits these methods. The inserts use REPLACE and return rowids, one per item and in
 * order for lists. Deletes match by primary key. The raw queries need SQL that selects T's
 * columns. The Single forms do their work only when subscribed.
 */
package com.selvevik.db.dao

import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.RawQuery
import androidx.sqlite.db.SupportSQLiteQuery
import io.reactivex.Single

/**
 * Writes and raw reads shared by every DAO of entity [T]. "Update" is INSERT OR REPLACE as well, so it
 * writes missing rows and returns rowids.
 */
interface BaseDao<T> {
    /**
     * REPLACE removes the row that clashes on a key and then inserts, so the old row is
     * overwritten whole, not merged.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertEntities(entity: T): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertEntitiesSingle(entity: T): Single<Long>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertEntities(items: List<T>): List<Long>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertEntitiesSingle(items: List<T>): Single<List<Long>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun updateEntities(entity: T): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun updateEntitiesSingle(entity: T): Single<Long>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun updateEntities(items: List<T>): List<Long>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun updateEntitiesSingle(items: List<T>): Single<List<Long>>

    /**
     * Rows are found by primary key alone; an entity with no stored match deletes nothing.
     */
    @Delete
    fun deleteEntities(items: T)

    @Delete
    fun deleteEntities(items: List<T>)

    /**
     * Returns an empty list, not null, when nothing matches.
     */
    @RawQuery
    fun getAllEntities(query: SupportSQLiteQuery): List<T>

    @RawQuery
    fun getAllEntitiesSingle(query: SupportSQLiteQuery): Single<List<T>>

    /** The first row, or null when there is none. */
    @RawQuery
    fun getEntity(query: SupportSQLiteQuery): T?

    /** Fails with EmptyResultSetException when there is no row. */
    @RawQuery
    fun getEntitySingle(query: SupportSQLiteQuery): Single<T>

    /** True when the first column of the first row is non-zero. */
    @RawQuery
    fun deleteEntity(query: SupportSQLiteQuery): Boolean
}
