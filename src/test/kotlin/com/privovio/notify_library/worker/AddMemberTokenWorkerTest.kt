package com.privovio.notify_library.worker

import androidx.work.Data
import androidx.work.ForegroundUpdater
import androidx.work.ListenableWorker
import androidx.work.ProgressUpdater
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.google.common.util.concurrent.Futures
import com.privovio.englishwidget.StandInRule
import com.privovio.englishwidget.signInTestMember
import java.util.UUID
import java.util.concurrent.Executors
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * work-testing (TestListenableWorkerBuilder) is not on the class path, so the worker is run directly.
 * No FCM registration can happen here (no Play services), so FirebaseMessaging has no token.
 */
@RunWith(RobolectricTestRunner::class)
class AddMemberTokenWorkerTest {

    @get:Rule
    val standIn = StandInRule()

    private val app get() = RuntimeEnvironment.getApplication()

    private fun worker(): AddMemberTokenWorker {
        val executor = Executors.newSingleThreadExecutor()
        // Positional arguments: a random work id, empty input data, no tags, default runtime
        // extras, run attempt 0, generation 0, then the one thread as both background and task
        // executor; the progress and foreground updaters complete at once with null.
        val params = WorkerParameters(
            UUID.randomUUID(), Data.EMPTY, emptyList(), WorkerParameters.RuntimeExtras(), 0, 0, executor,
            WorkManagerTaskExecutor(executor), WorkerFactory.getDefaultWorkerFactory(),
            ProgressUpdater { _, _, _ -> Futures.immediateFuture(null) },
            ForegroundUpdater { _, _, _ -> Futures.immediateFuture(null) }
        )
        return AddMemberTokenWorker(app, params)
    }

    @Test
    fun withoutAnFcmTokenTheWorkerFailsForGoodAndBindsNothing() {
        val pk = signInTestMember(standIn.server)
        val result = runBlocking { worker().doWork() }
        // Result.failure() with no output equals any other such failure, so a retry or a failure
        // carrying output data would not match.
        assertEquals(ListenableWorker.Result.failure(), result)
        assertTrue(standIn.server.store.members.getValue(pk).pushTokens.isEmpty())
    }
}
