/*
 * Stores one calendar event id per user id in a protobuf file through Jetpack DataStore. Reads
 * come from a flow that emits again whenever the stored Calendar message changes. Writes replace
 * the stored message in one atomic step, and DataSerializer turns the message into bytes and back.
 */
package com.privovio.englishwidget.model.persistence.datastore

import android.content.Context
import androidx.datastore.core.CorruptionException
import androidx.datastore.core.Serializer
import androidx.datastore.dataStore
import com.google.protobuf.InvalidProtocolBufferException
import java.io.InputStream
import java.io.OutputStream
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapLatest
import unnamed.Calendar

/**
 * 日曆 datastore，依使用者儲存日曆事件 id
 */
class CalendarDataStore(context: Context) {

    private val dataStore = context.dataStore

    /**
     * 取得使用者在日曆的事件 id
     * @param userId 使用者 id
     */
    fun getUserCalendarEventId(userId: String): Flow<Long?> {
        // Emits null while no id is stored for userId. This includes the time before the file
        // exists, when defaultValue supplies an empty map.
        return dataStore.data.mapLatest { calendar ->
            calendar.calendarIdMap[userId]
        }
    }

    /**
     * 設置使用者在日曆的事件 id
     */
    suspend fun setUserCalendarEventId(userId: String, calendarId: Long) {
        // Runs as one atomic read-modify-write, and storing again for the same userId overwrites
        // the earlier id.
        dataStore.updateData { calendar ->
            calendar.toBuilder().putCalendarId(userId, calendarId).build()
        }
    }


    class DataSerializer : Serializer<Calendar> {

        override val defaultValue: Calendar = Calendar.getDefaultInstance()

        override suspend fun readFrom(input: InputStream): Calendar {
            return try {
                Calendar.parseFrom(input)
            } catch (exception: InvalidProtocolBufferException) {
                throw CorruptionException("Cannot read proto.", exception)
            }
        }

        override suspend fun writeTo(t: Calendar, output: OutputStream) {
            t.writeTo(output)
        }
    }

    private companion object {

        private val Context.dataStore by dataStore(
            fileName = "calendar.pb",
            serializer = DataSerializer()
        )
    }
}
