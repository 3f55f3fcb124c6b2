package com.privovio.loginlibrary.module.async

/**
 * 取得推播 device token 並儲存
 */
interface IGetDeviceToken {
    suspend fun saveDeviceToken()
}
