/*
 * Room database holding the login_information table behind one LoginInfoDao; getInstance hands out
 * a single process-wide instance built from the application context.
 */
package com.privovio.loginlibrary.module.cache

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

/**
 * Room's annotation processor is not run in this build: Room.databaseBuilder loads the
 * hand-written LoginCacheDatabase_Impl, which uses the committed LoginInfoDao_Impl.
 */
@Database(entities = [LoginInfoEntity::class], version = 1, exportSchema = false)
abstract class LoginCacheDatabase : RoomDatabase() {
    abstract fun loginInfoDao(): LoginInfoDao

    companion object {
        private const val DATABASE_NAME = "login_library_cache.db"

        @Volatile
        private var instance: LoginCacheDatabase? = null

        @JvmStatic
        fun getInstance(context: Context): LoginCacheDatabase {
            // Double-checked locking: the volatile field is read without a lock, then checked
            // again inside synchronized so two threads cannot both build a database.
            return instance ?: synchronized(this) {
                // The application context is used so the database does not hold on to a passed-in
                // Activity.
                instance ?: Room.databaseBuilder(
                    context.applicationContext,
                    LoginCacheDatabase::class.java,
                    DATABASE_NAME
                ).build().also { instance = it }
            }
        }
    }
}
