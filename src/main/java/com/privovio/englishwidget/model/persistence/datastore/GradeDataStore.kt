/*
 * Remembers the period of the last grade settlement for each logged-in member, stored as a
 * protobuf Grade message in a DataStore file. setLastSettlement saves the periods under
 * XLoginHelper.memberPk, and checkSettlementIsNew compares a given UserPreviousGrade against that
 * saved record. Once the same periods have been saved, a check for them returns false.
 * DataSerializer handles the conversion to and from bytes.
 */
package com.privovio.englishwidget.model.persistence.datastore

import android.content.Context
import androidx.datastore.core.CorruptionException
import androidx.datastore.core.Serializer
import androidx.datastore.dataStore
import com.google.protobuf.InvalidProtocolBufferException
import com.privovio.englishwidget.model.grade.UserPreviousGrade
import com.privovio.englishwidget.model.login.XLoginHelper
import java.io.InputStream
import java.io.OutputStream
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapLatest
import unnamed.Grade

/**
 * 等級 datastore
 */
class GradeDataStore(context: Context) {

    private val dataStore = context.dataStore

    /**
     * checkSettlementIsNew 是否是新結算日
     * @param previousGrade 上一次結算的資訊
     */
    fun checkSettlementIsNew(previousGrade: UserPreviousGrade): Flow<Boolean> {
        // memberPk is read each time the stored data emits, not when the flow is created.
        return dataStore.data.mapLatest { grade ->
            val lastSettlement = grade.userLastSettlementMap[XLoginHelper.memberPk]
            lastSettlement?.let {
                // Counts as new only when both bounds differ. A stored period from A to B against
                // a given period from A to C gives false because periodFrom matches, and with no
                // stored record the result is true.
                it.periodTo != previousGrade.periodTo && it.periodFrom != previousGrade.periodFrom
            } ?: true
        }
    }

    /**
     * 設置上一次結算資訊
     * @param previousGrade 儲存上一次結算的資訊
     */
    suspend fun setLastSettlement(
        previousGrade: UserPreviousGrade
    ) {
        // Replaces any earlier record for the same member in one atomic update.
        dataStore.updateData { grade ->
            grade.toBuilder()
                .putUserLastSettlement(XLoginHelper.memberPk, Grade.LastSettlement.newBuilder()
                    .setPeriodFrom(previousGrade.periodFrom)
                    .setPeriodTo(previousGrade.periodTo)
                    .build()
                )
                .build()
        }
    }

    class DataSerializer : Serializer<Grade> {

        override val defaultValue: Grade = Grade.getDefaultInstance()

        override suspend fun readFrom(input: InputStream): Grade {
            return try {
                Grade.parseFrom(input)
            } catch (exception: InvalidProtocolBufferException) {
                throw CorruptionException("Cannot read proto.", exception)
            }
        }

        override suspend fun writeTo(t: Grade, output: OutputStream) {
            t.writeTo(output)
        }
    }

    private companion object {

        private val Context.dataStore by dataStore(
            fileName = "grade.pb",
            serializer = DataSerializer()
        )
    }
}
