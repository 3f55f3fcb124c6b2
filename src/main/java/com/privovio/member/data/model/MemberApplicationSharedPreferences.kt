/*
 * Keeps the member library's guest flag in a private SharedPreferences file named after the app
 * id, through one instance per process.
 */
package com.privovio.member.data.model

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import com.privovio.backend2.base.model.manager.GlobalBackend2Manager

/**
 * The member library's own preferences, one store per app id.
 */
class MemberApplicationSharedPreferences private constructor(
    private val sharedPreferences: SharedPreferences
) {
    companion object {
        private const val NAME = "cmoney_member_application_preferences"
        private const val IS_ANONYMOUS = "IS_ANONYMOUS"

        @Volatile
        private var INSTANCE: MemberApplicationSharedPreferences? = null

        /**
         * Uses double-checked locking. The volatile read skips the lock once the instance exists,
         * and the second check inside synchronized stops two threads from building two instances.
         * The first call's appId names the file, and later calls get that instance whatever
         * manager they pass.
         */
        fun getInstance(
            context: Context,
            globalBackend2Manager: GlobalBackend2Manager
        ): MemberApplicationSharedPreferences =
            INSTANCE ?: synchronized(this) {
                INSTANCE ?: MemberApplicationSharedPreferences(
                    context.getSharedPreferences(
                        "${NAME}_${globalBackend2Manager.appId}",
                        Context.MODE_PRIVATE
                    )
                ).also { INSTANCE = it }
            }
    }

    /**
     * Whether the stored login is a guest (anonymous) account.
     */
    var isAnonymous: Boolean
        get() = sharedPreferences.getBoolean(IS_ANONYMOUS, false)
        set(value) {
            // With its default, edit applies asynchronously: the new value is readable at once but
            // reaches disk later.
            sharedPreferences.edit { putBoolean(IS_ANONYMOUS, value) }
        }
}
