/*
 * Keeps rating-prompt counters and once-only flags in a protobuf-backed DataStore file, and turns
 * them into a stream of which prompt, if any, is due. Callers raise counters through the suspend
 * update methods, and each write makes the data flow emit again so showRatingType re-checks the
 * conditions. After a prompt is shown, the caller must record it with setHasShowRatingType, or the
 * same type keeps being emitted. DataSerializer converts between the stored bytes and
 * RatingOccasion.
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
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapLatest
import unnamed.RatingOccasion

class RatingDataStore(context: Context) {

    private val dataStore: DataStore<RatingOccasion> = context.dataStore

    /**
     * 用戶觸發彈窗條件
     */
    @ExperimentalCoroutinesApi
    val showRatingType: Flow<RatingShowType> =
        dataStore.data.mapLatest { occasion ->
            when {
                // Branches are checked in order and the first match wins. For example, collectTime
                // 1 and fightTime 2 with nothing shown yields CollectOne, and FightTwo follows
                // only once CollectOne is marked shown. Counts are compared for equality, so a
                // prompt is due only while its counter is exactly that value.
                occasion.collectTime == 1 && !occasion.hasShowCollectOne -> {
                    RatingShowType.CollectOne
                }
                occasion.collectTime == 10 && !occasion.hasShowCollectTen -> RatingShowType.CollectTen
                occasion.fightTime == 2 && !occasion.hasShowFightTwo -> RatingShowType.FightTwo
                occasion.fightTime == 10 && !occasion.hasShowFightTen -> RatingShowType.FightTen
                occasion.isCollectFirstToastMaterial && !occasion.hasShowFirstMaterial -> RatingShowType.FirstToastMaterial
                occasion.completeToastCount == 2 && !occasion.hasShowCompleteTwoToast -> RatingShowType.CompleteTwoToast
                else -> RatingShowType.None
            }
        }

    /**
     * The property getter already compiles to getShowRatingType on the JVM, so this function needs
     * a different JVM name to avoid a signature clash.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    @JvmName("showRatingTypeFlow")
    fun getShowRatingType(): Flow<RatingShowType> = showRatingType

    suspend fun addCollectTime() {
        // updateData runs transforms one at a time on the latest stored value, so concurrent
        // increments are not lost.
        dataStore.updateData { occasion ->
            occasion.toBuilder()
                .setCollectTime(occasion.collectTime + 1)
                .build()
        }
    }

    suspend fun addFightTime() {
        dataStore.updateData { occasion ->
            occasion.toBuilder()
                .setFightTime(occasion.fightTime + 1)
                .build()
        }
    }

    suspend fun setCollectFirstToastMaterial() {
        dataStore.updateData { occasion ->
            occasion.toBuilder()
                .setIsCollectFirstToastMaterial(true)
                .build()
        }
    }

    suspend fun addCompleteToastCount() {
        dataStore.updateData { occasion ->
            occasion.toBuilder()
                .setCompleteToastCount(occasion.completeToastCount + 1)
                .build()
        }
    }

    suspend fun setHasShowRatingType(type: RatingShowType) {
        dataStore.updateData { occasion ->
            occasion.toBuilder().apply {
                when (type) {
                    RatingShowType.CollectOne -> setHasShowCollectOne(true)
                    RatingShowType.CollectTen -> setHasShowCollectTen(true)
                    RatingShowType.FightTwo -> setHasShowFightTwo(true)
                    RatingShowType.FightTen -> setHasShowFightTen(true)
                    RatingShowType.FirstToastMaterial -> setHasShowFirstMaterial(true)
                    RatingShowType.CompleteTwoToast -> setHasShowCompleteTwoToast(true)
                    // None sets no flag, leaving the stored data as it was.
                    RatingShowType.None -> Unit
                }
            }.build()
        }
    }

    private companion object {
        /**
         * The delegate keeps one DataStore per file for the process, so every RatingDataStore
         * instance shares it. Renaming the file would start again from defaultValue.
         */
        private val Context.dataStore by dataStore(
            fileName = "RatingOccasion.pb",
            serializer = DataSerializer()
        )
    }

    class DataSerializer : Serializer<RatingOccasion> {
        override val defaultValue: RatingOccasion = RatingOccasion.getDefaultInstance()

        override suspend fun readFrom(input: InputStream): RatingOccasion {
            try {
                return RatingOccasion.parseFrom(input)
            } catch (exception: InvalidProtocolBufferException) {
                // Wrapping the error in CorruptionException lets DataStore tell a damaged file
                // apart from other read errors.
                throw CorruptionException("Cannot read proto.", exception)
            }
        }

        override suspend fun writeTo(t: RatingOccasion, output: OutputStream) = t.writeTo(output)
    }
}
