/*
 * Keeps per-event purchase-trigger counts for the current day in a proto DataStore file and
 * exposes their total as a Flow. setTriggerEvent adds to one event's count when the last write was
 * today, and otherwise drops every stored count first; it then stamps the write time. The
 * serializer turns parse failures into CorruptionException.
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
import java.util.Calendar
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapLatest
import unnamed.PurchaseTriggerEvent

/**
 * 購買行為觸發次數
 */
class PurchaseTriggerEventDataStore(context: Context) {

    private val dataStore = context.dataStore

    @get:JvmName("triggerEventCountFlow")
    val triggerEventCount: Flow<Int> get() = getTriggerEventCount()

    fun getTriggerEventCount(): Flow<Int> {
        return dataStore.data.mapLatest {
            // Sums over all events, so an empty map gives 0.
            it.triggerEventsMap.values.sum()
        }
    }

    suspend fun setTriggerEvent(event: String, addTrigger: Int) {
        dataStore.updateData {
            it.toBuilder().apply {
                // This reads the previous updatedTime, so it must run before the new timestamp is
                // set below.
                if (checkIsToday(updatedTime)) {
                    val count = triggerEventsMap[event] ?: 0
                    // For example, a stored count of 2 with addTrigger 3 becomes 5.
                    putTriggerEvents(event, count + addTrigger)
                } else {
                    // Counts from an earlier day are discarded
                    clearTriggerEvents()
                    putAllTriggerEvents(mapOf(event to addTrigger))
                }
                // The next call's day check compares against this timestamp.
                updatedTime = Calendar.getInstance().timeInMillis
            }.build()
        }
    }

    /**
     * Matches year, month and day in the default time zone, so two times on the same calendar day
     * count as today whatever their hours.
     */
    private fun checkIsToday(updatedTime: Long): Boolean {
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = updatedTime
        val today = Calendar.getInstance()
        return calendar.get(Calendar.YEAR) == today.get(Calendar.YEAR) &&
                calendar.get(Calendar.MONTH) == today.get(Calendar.MONTH) &&
                calendar.get(Calendar.DAY_OF_MONTH) == today.get(Calendar.DAY_OF_MONTH)
    }

    private companion object {
        private val Context.dataStore: DataStore<PurchaseTriggerEvent> by dataStore(
            fileName = "PurchaseTriggerEvent.pb",
            serializer = DataSerializer()
        )
    }

    class DataSerializer : Serializer<PurchaseTriggerEvent> {

        override val defaultValue: PurchaseTriggerEvent = PurchaseTriggerEvent.getDefaultInstance()

        override suspend fun readFrom(input: InputStream): PurchaseTriggerEvent {
            try {
                return PurchaseTriggerEvent.parseFrom(input)
            } catch (exception: InvalidProtocolBufferException) {
                // Raising CorruptionException hands unreadable file contents to DataStore's
                // corruption handling.
                throw CorruptionException("Cannot read proto.", exception)
            }
        }

        override suspend fun writeTo(
            t: PurchaseTriggerEvent,
            output: OutputStream
        ) = t.writeTo(output)
    }

}
