package com.privovio.loginlibrary.module.callback

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.privovio.loginlibrary.module.variable.LoginResultInfo

/**
 * 登入成功後的處理. It travels in the login Intent as a Parcelable; implementations that write
 * nothing get these defaults.
 */
interface IDealLoginSuccess : Parcelable {
    fun dealLoginSuccess(context: Context, loginResultInfo: LoginResultInfo)

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {}
}
