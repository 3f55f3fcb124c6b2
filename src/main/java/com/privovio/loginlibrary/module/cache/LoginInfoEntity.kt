package com.privovio.loginlibrary.module.cache

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * 登入嘗試紀錄
 */
@Entity(tableName = "login_information")
data class LoginInfoEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long?,
    val account: String?,
    val password: String?,
    @ColumnInfo(name = "time_stamp")
    val timeStamp: Long
)
