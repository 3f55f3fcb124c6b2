/*
 * Keeps each user's TOEIC study plan in a protobuf DataStore file, with all plans held in one map
 * message keyed by user id. The companion's delegate creates the DataStore for the file, and each
 * instance gets it through the Context passed to the constructor. Reads turn every snapshot of the
 * whole file into the entry for one user. Writes replace that user's entry inside one atomic
 * updateData transaction, converting the UI Certificate objects into proto Certificate messages.
 */
package com.privovio.englishwidget.model.persistence.datastore

import android.content.Context
import androidx.compose.ui.graphics.toArgb
import androidx.datastore.core.CorruptionException
import androidx.datastore.core.DataStore
import androidx.datastore.core.Serializer
import androidx.datastore.dataStore
import com.privovio.englishwidget.ui.toeicPlan.model.Certificate
import com.google.protobuf.InvalidProtocolBufferException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapLatest
import java.io.InputStream
import java.io.OutputStream
import unnamed.UserToeicPlan

class ToeicPlanDataStore internal constructor(context: Context) {
    /**
     * The delegate sits in the companion because DataStore allows only one active instance per
     * file in a process, so every instance of this class must share it.
     */
    private companion object {
        private val Context.dataStore: DataStore<UserToeicPlan> by dataStore(
            fileName = "ToeicPlan.pb",
            serializer = DataSerializer()
        )
    }

    private val dataStore: DataStore<UserToeicPlan> = context.dataStore

    class DataSerializer : Serializer<UserToeicPlan> {
        /**
         * DataStore uses this empty message when the file does not exist yet, so a first read sees
         * an empty plan map.
         */
        override val defaultValue: UserToeicPlan
            get() = UserToeicPlan.getDefaultInstance()

        override suspend fun readFrom(input: InputStream): UserToeicPlan {
            try {
                return UserToeicPlan.parseFrom(input)
            } catch (exception: InvalidProtocolBufferException) {
                // Turning the parse error into CorruptionException lets DataStore report the file
                // as corrupt instead of failing with a raw protobuf error.
                throw CorruptionException("Cannot read proto.", exception)
            }
        }

        override suspend fun writeTo(t: UserToeicPlan, output: OutputStream) = t.writeTo(output)
    }

    /**
     * Emits null when the map has no entry for userId, and emits again on every write to the file,
     * including writes for other users.
     */
    fun getToeicPlan(userId: String): Flow<UserToeicPlan.ToeicPlan?> {
        return dataStore.data
            .mapLatest { userToeicPlan ->
                val value = userToeicPlan.userToeicPlanMap.get(userId)
                value
            }
    }

    suspend fun setUserToeicPlan(
        userId: String,
        dayLearnWord: Int,
        learnMonth: Int,
        currentCertificate: Certificate,
        targetCertificate: Certificate
    ) {
        // updateData runs this block against the latest stored value and finishes only once the
        // new message has been written.
        dataStore.updateData {
            val temp = it.toBuilder()
            val toeicPlanTemp = UserToeicPlan.ToeicPlan.newBuilder()
            val tempCurrentCertificate = UserToeicPlan.Certificate.newBuilder()
            val tempTargetCertificate = UserToeicPlan.Certificate.newBuilder()

            tempCurrentCertificate.apply {
                title = currentCertificate.toeicCertTextId.text
                score = currentCertificate.score
                // The Compose Color is stored as a packed ARGB Int, because the proto field holds
                // an integer.
                textColor = currentCertificate.textColor.toArgb()
                upScore = currentCertificate.upScore
                underScore = currentCertificate.underScore
                targetText = currentCertificate.toeicCertTextId.text
            }

            tempTargetCertificate.apply {
                title = targetCertificate.toeicCertTextId.text
                score = targetCertificate.score
                textColor = targetCertificate.textColor.toArgb()
                upScore = targetCertificate.upScore
                underScore = targetCertificate.underScore
                targetText = targetCertificate.toeicCertTextId.text
            }

            toeicPlanTemp
                .setDayLearnWord(dayLearnWord)
                .setLearnMonth(learnMonth)
                .setCurrentCertificate(tempCurrentCertificate.build())
                .setTargetCertificate(tempTargetCertificate.build())

            // putUserToeicPlan replaces any earlier plan for this userId as a whole, so no field
            // of an older plan carries over, while the other users' entries stay as they were.
            temp
                .putUserToeicPlan(userId, toeicPlanTemp.build())
                .build()
        }
    }
}
