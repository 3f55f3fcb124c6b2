/*
 * Stores whether the general tutorial and the grade, listening and profile tutorials have been
 * shown, in a protobuf file read and written through DataSerializer. Each check method reads one
 * stored snapshot and pushes a "needs showing" result into its private MutableStateFlow, which
 * callers observe through the matching read-only StateFlow. Until a check runs, those flows hold
 * false. Set methods mark a flag true through updateData. hasShowTutorial instead streams the
 * general flag for as long as it is collected.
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
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.mapLatest
import unnamed.Tutorial

/**
 * 提供是否顯示過教學
 */
class TutorialDataStore(context: Context) {

    /**
     * Declaring the delegate in the companion object gives one DataStore for "tutorial.pb" per
     * process, since DataStore allows only one active instance per file.
     */
    private companion object {
        /**
         * dataStore init
         */
        private val Context.dataStore: DataStore<Tutorial> by dataStore(
            fileName = "tutorial.pb",
            serializer = DataSerializer()
        )
    }

    private val dataStore: DataStore<Tutorial> = context.dataStore

    private val _isShowGradeTutorial by lazy {
        MutableStateFlow(false)
    }

    private val _isShowListeningTutorial by lazy {
        MutableStateFlow(false)
    }

    private val _isShowProfileTutorial by lazy {
        MutableStateFlow(false)
    }

    /**
     * 顯示年級教學
     */
    val isShowGradeTutorial: StateFlow<Boolean> by lazy {
        _isShowGradeTutorial.asStateFlow()
    }

    /**
     * 顯示聽力教學
     */
    val isShowListeningTutorial: StateFlow<Boolean> by lazy {
        _isShowListeningTutorial.asStateFlow()
    }

    /**
     * 顯示個人教學
     */
    val isShowProfileTutorial: StateFlow<Boolean> by lazy {
        _isShowProfileTutorial.asStateFlow()
    }

    /**
     * 是否顯示過教學
     */
    @get:JvmName("hasShowTutorialFlow")
    val hasShowTutorial: Flow<Boolean> get() = getHasShowTutorial()

    fun getHasShowTutorial(): Flow<Boolean> {
        // mapLatest re-emits the flag each time the stored Tutorial changes, so collectors see
        // setHasShowTutorial take effect.
        return dataStore.data.mapLatest { tutorial ->
            tutorial.hasShowTutorial
        }
    }

    /**
     * 更新顯示教學
     */
    suspend fun setHasShowTutorial() {
        // updateData hands in the latest stored value, and toBuilder keeps the other flags
        // unchanged.
        dataStore.updateData { settings ->
            settings.toBuilder().apply {
                hasShowTutorial = true
            }.build()
        }
    }

    /**
     * 是否需要顯示年級教學(使用 StateFlow)
     */
    suspend fun checkShowGradeTutorial() {
        // Only a stored false emits true. A null snapshot from an empty flow falls to the else
        // branch and emits false. On a fresh install the default Tutorial has the flag false, so
        // this emits true.
        dataStore.data.firstOrNull().let { tutorial ->
            if (tutorial?.hasShowGradeTutorial == false) {
                _isShowGradeTutorial.emit(true)
            } else {
                _isShowGradeTutorial.emit(false)
            }
        }
    }

    /**
     * 是否顯示過年級教學(會等到結果後返回)
     */
    suspend fun isNeedShowGradeTutorial(): Boolean {
        // Returns the stored flag itself. It is true only once the grade tutorial is recorded as
        // shown, and a missing snapshot gives false.
        return dataStore.data.firstOrNull()?.hasShowGradeTutorial == true
    }

    /**
     * 更新是否顯示過年級教學
     */
    suspend fun setHasShowGradeTutorial() {
        // The != false test also returns early on a null snapshot. The write happens only while
        // the stored flag is false, so repeat calls write nothing.
        if (dataStore.data.firstOrNull()?.hasShowGradeTutorial != false) {
            return
        }
        dataStore.updateData { settings ->
            settings.toBuilder().apply {
                hasShowGradeTutorial = true
            }.build()
        }
    }

    /**
     * 是否需要顯示聽力教學(使用 StateFlow)
     */
    suspend fun checkShowListeningTutorial() {
        // Same rule as the grade check: only a stored false emits true.
        dataStore.data.firstOrNull().let { tutorial ->
            if (tutorial?.hasShowListeningTutorial == false) {
                _isShowListeningTutorial.emit(true)
            } else {
                _isShowListeningTutorial.emit(false)
            }
        }
    }

    /**
     * 是否顯示過聽力教學(會等到結果後返回)
     */
    suspend fun isNeedShowListeningTutorial(): Boolean {
        // True only when the listening flag is stored as true.
        return dataStore.data.firstOrNull()?.hasShowListeningTutorial == true
    }

    /**
     * 更新是否顯示過聽力教學
     */
    suspend fun setHasShowListeningTutorial() {
        // Skips the write unless the stored listening flag is false.
        if (dataStore.data.firstOrNull()?.hasShowListeningTutorial != false) {
            return
        }
        dataStore.updateData { settings ->
            settings.toBuilder().apply {
                hasShowListeningTutorial = true
            }.build()
        }
    }

    /**
     * 是否需要顯示個人教學(使用 StateFlow)
     */
    suspend fun checkShowProfileTutorial() {
        // Same rule as the grade check, applied to the profile flag.
        dataStore.data.firstOrNull().let { tutorial ->
            if (tutorial?.hasShowProfileTutorial == false) {
                _isShowProfileTutorial.emit(true)
            } else {
                _isShowProfileTutorial.emit(false)
            }
        }
    }

    /**
     * 是否顯示過個人教學(會等到結果後返回)
     */
    suspend fun isNeedShowProfileTutorial(): Boolean {
        // True only when the profile flag is stored as true.
        return dataStore.data.firstOrNull()?.hasShowProfileTutorial == true
    }

    /**
     * 更新是否顯示過個人教學
     */
    suspend fun setHasShowProfileTutorial() {
        // Skips the write unless the stored profile flag is false.
        if (dataStore.data.firstOrNull()?.hasShowProfileTutorial != false) {
            return
        }
        dataStore.updateData { settings ->
            settings.toBuilder().apply {
                hasShowProfileTutorial = true
            }.build()
        }
    }

    /**
     * data store
     */
    class DataSerializer : Serializer<Tutorial> {

        /**
         * Used when the file does not exist yet. All its flags are false, so each check emits true
         * on first use.
         */
        override val defaultValue: Tutorial = Tutorial.getDefaultInstance()

        @Suppress("BlockingMethodInNonBlockingContext")
        override suspend fun readFrom(input: InputStream): Tutorial {
            try {
                // A parse failure becomes a CorruptionException. Because the delegate sets no
                // corruption handler, reading data then fails with it.
                return Tutorial.parseFrom(input)
            } catch (exception: InvalidProtocolBufferException) {
                throw CorruptionException("Cannot read proto.", exception)
            }
        }

        /**
         * Writes the whole message as protobuf binary, replacing the previous contents.
         */
        @Suppress("BlockingMethodInNonBlockingContext")
        override suspend fun writeTo(t: Tutorial, output: OutputStream) = t.writeTo(output)
    }
}
