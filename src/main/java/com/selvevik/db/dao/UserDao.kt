/*
 * Queries the stored workspace members by id, by name or email text, by deactivation flag and by
 * role. The Single methods read once, while the Flowable ones keep emitting as the users table
 * changes.
 */
package com.selvevik.db.dao

import androidx.room.Dao
import androidx.room.Query
import com.selvevik.db.entity.UserRole
import com.selvevik.db.entity.user.User
import io.reactivex.Flowable
import io.reactivex.Single

@Dao
interface UserDao : BaseDao<User> {

    /**
     * A null or unknown id matches no row and yields null; this call reads at once on the calling
     * thread.
     */
    @Query("SELECT * FROM users WHERE id = :userId")
    fun getUserById(userId: Long?): User?

    @Query("SELECT * FROM users WHERE id IN (:userIds)")
    fun getUsersSingle(userIds: List<Long>): Single<List<User>>

    @Query("SELECT * FROM users")
    fun getAllSingle(): Single<List<User>>

    /** Users whose first name, last name or email contains [query]. */
    @Query("SELECT * FROM users WHERE firstName LIKE '%' || :query || '%' OR lastName LIKE '%' || :query || '%' OR email LIKE '%' || :query || '%'")
    fun getAllUsersByQuery(query: String): Single<List<User>>

    /** Active (or, with true, deactivated) members; emits again on every change. */
    @Query("SELECT * FROM users WHERE deactivated = :deactivated")
    fun getAllFlowable(deactivated: Boolean): Flowable<List<User>>

    /**
     * The list is expanded to one bound value per role, so the result holds users of any listed
     * role; an empty list matches no user.
     */
    @Query("SELECT * FROM users WHERE role IN (:roles)")
    fun getByRolesFlowable(roles: List<UserRole>): Flowable<List<User>>
}
