/*
 * Per-member VIP flags and last-bought product ids live in one proto DataStore file,
 * userAuthorization.pb, whose message holds two maps keyed by memberPk. The getters map the
 * store's data Flow, so they re-emit after every write. The setters rebuild the whole message
 * inside updateData, which applies updates one at a time. DataSerializer converts the proto to and
 * from bytes and reports unreadable data as CorruptionException.
 */
package com.privovio.englishwidget.model.persistence.datastore

import android.content.Context
import androidx.datastore.core.CorruptionException
import androidx.datastore.core.DataStore
import androidx.datastore.core.Serializer
import androidx.datastore.dataStore
import com.google.protobuf.InvalidProtocolBufferException
import java.io.InputStream
import java.io.OutputStream
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import unnamed.UserAuthorization

/**
 * Each member's authorization (VIP or not) and the product id last bought, keyed by memberPk.
 */
class AuthorizationDataStore(context: Context) {

    /**
     * The delegate keeps a single store for the file, so every instance of this class reads and
     * writes the same data.
     */
    private val dataStore: DataStore<UserAuthorization> = context.dataStore

    /**
     * A member with nothing stored is not VIP.
     */
    fun getUserIsVip(memberPk: String): Flow<Boolean> =
        dataStore.data.map { it.authMap[memberPk] ?: false }

    /**
     * putAuth replaces any earlier value for the same memberPk.
     */
    suspend fun setUserAuthorization(memberPk: String, isAuthorized: Boolean) {
        dataStore.updateData {
            it.toBuilder()
                .putAuth(memberPk, isAuthorized)
                .build()
        }
    }

    /**
     * Null until setUserBuyProductId has run for this member.
     */
    fun getBuyProductId(memberPk: String): Flow<String?> =
        dataStore.data.map { it.buyProductIdMap[memberPk] }

    suspend fun setUserBuyProductId(memberPk: String, productId: String) {
        dataStore.updateData {
            it.toBuilder()
                .putBuyProductId(memberPk, productId)
                .build()
        }
    }

    private companion object {
        /**
         * Declared in the companion so the delegate exists once, since DataStore allows only one
         * active instance per file in a process.
         */
        private val Context.dataStore by dataStore(
            fileName = "userAuthorization.pb",
            serializer = DataSerializer()
        )
    }

    class DataSerializer : Serializer<UserAuthorization> {
        /**
         * Used when the file does not exist yet: both maps start empty, so getUserIsVip yields
         * false and getBuyProductId yields null.
         */
        override val defaultValue: UserAuthorization = UserAuthorization.getDefaultInstance()

        override suspend fun readFrom(input: InputStream): UserAuthorization {
            try {
                return UserAuthorization.parseFrom(input)
            } catch (exception: InvalidProtocolBufferException) {
                // Wrapping the parse error lets DataStore apply a corruption handler. None is
                // passed to dataStore here, so the read fails with this exception.
                throw CorruptionException("Cannot read proto.", exception)
            }
        }

        override suspend fun writeTo(t: UserAuthorization, output: OutputStream) = t.writeTo(output)
    }
}
