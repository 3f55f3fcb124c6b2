/*
 * Stores one integer progress level in a protobuf DataStore file and exposes it as a Flow. As with
 * the other stores, a companion delegate keeps a single DataStore for the file. Readers receive
 * the current level and every later change. The setter writes a new level through an atomic
 * updateData call.
 */
package com.privovio.englishwidget.model.persistence.datastore

import android.content.Context
import androidx.datastore.core.CorruptionException
import androidx.datastore.core.DataStore
import androidx.datastore.core.Serializer
import androidx.datastore.dataStore
import com.google.protobuf.InvalidProtocolBufferException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapLatest
import java.io.InputStream
import java.io.OutputStream
import unnamed.MapToastProgress

class UserProgressDataStore internal constructor(context: Context) {
    private companion object {
        private val Context.dataStore: DataStore<MapToastProgress> by dataStore(
                fileName = "userProgress.pb",
                serializer = DataSerializer()
        )
    }

    private val dataStore: DataStore<MapToastProgress> = context.dataStore

    class DataSerializer : Serializer<MapToastProgress> {
        /**
         * Used when the file does not exist yet, so readers first get the proto default level of
         * 0.
         */
        override val defaultValue: MapToastProgress = MapToastProgress.getDefaultInstance()

        override suspend fun readFrom(input: InputStream): MapToastProgress {
            try {
                return MapToastProgress.parseFrom(input)
            } catch (exception: InvalidProtocolBufferException) {
                throw CorruptionException("Cannot read proto.", exception)
            }
        }

        override suspend fun writeTo(t: MapToastProgress, output: OutputStream) = t.writeTo(output)
    }

    /**
     * Emits the stored level again after each updateData on this file.
     */
    fun getUserMapCollectionProgress(): Flow<Int> {
        return dataStore.data
                .mapLatest { preference ->
                    var progressLevel = preference.progressLevel
                    progressLevel
                }
    }

    suspend fun setUserMapCollectionProgress(progressLevel: Int){
        // toBuilder keeps every other field of the stored message and changes only progressLevel.
        dataStore.updateData {
            val temp = it.toBuilder()
            temp.progressLevel = progressLevel
            temp.build()
        }
    }


}
