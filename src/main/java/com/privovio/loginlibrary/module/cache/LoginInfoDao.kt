/*
 * Room DAO for login_information: inserts rows, counts rows matching a given account or password,
 * and reads every row.
 */
package com.privovio.loginlibrary.module.cache

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface LoginInfoDao {
    /**
     * A null id lets SQLite assign a new one, so REPLACE overwrites only when an existing id is
     * passed.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(entity: LoginInfoEntity)

    @Query("SELECT COUNT(*) FROM login_information WHERE account = :account")
    suspend fun querySameAccount(account: String?): Int

    @Query("SELECT COUNT(*) FROM login_information WHERE password = :password")
    suspend fun querySamePassword(password: String?): Int

    @Query("SELECT * FROM login_information")
    suspend fun queryAll(): List<LoginInfoEntity>
}
