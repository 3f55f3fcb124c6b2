// Stand-in for com.google.firebase.auth (firebase-auth is not served here).
// Only what the app calls: FirebaseAuth.getInstance(), signInAnonymously(), currentUser,
// FirebaseUser.uid and getIdToken(Boolean). It signs nobody in with Firebase: it gives a local
// anonymous user (a random uid kept for the life of the process) and a local, unsigned id token,
// which a real backend will not accept.
package com.google.firebase.auth

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.UUID

class FirebaseAuth private constructor() {

    var currentUser: FirebaseUser? = null
        private set

    fun signInAnonymously(): Task<AuthResult> {
        val user = currentUser ?: FirebaseUser(UUID.randomUUID().toString().replace("-", ""))
        currentUser = user
        return Tasks.forResult(AuthResult(user))
    }

    companion object {
        private val single by lazy { FirebaseAuth() }

        @JvmStatic
        fun getInstance(): FirebaseAuth = single
    }
}

class FirebaseUser internal constructor(val uid: String) {

    fun getIdToken(forceRefresh: Boolean): Task<GetTokenResult> =
        Tasks.forResult(GetTokenResult("local-anonymous.$uid"))
}

class AuthResult internal constructor(val user: FirebaseUser?)

class GetTokenResult internal constructor(val token: String?)
