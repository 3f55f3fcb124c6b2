/*
 * Keeps an in-memory cache of the user's level and stage progress plus a running count of
 * completed words. Progress values work as a small state scale: 2 marks done, 1 marks the level or
 * stage currently open, and 0 not yet opened. The cache is seeded once by setUserProgress, changed
 * by the store methods as stages finish, overwritten by position through updateUserProgress, and
 * emptied by resetCacheData.
 */
package com.privovio.englishwidget.utils

import com.privovio.englishwidget.repository.response.ResponseProgress

class SharedUserProgress {

    private val levels: MutableList<ResponseProgress.Level> = mutableListOf()
    private var completeWord: Int = 0

    fun storeUserProgressEachStage(
        completedWords: Int,
        levelId: Int,
        stage: ResponseProgress.Level.Stage
    ) {
        // The count only grows here, and only the set, update and reset methods replace it.
        completeWord += completedWords
        // A level not yet cached starts from the default shape, with stage 1 open, and is appended
        // below only after its stages are marked.
        val level = levels.find { findLevel ->
            findLevel.level == levelId
        } ?: generateDefaultLevel(levelId)
        level.stages.find {
            it.stage == stage.stage
        }?.apply {
            progress = 2
        }
        // Opens the following stage; after stage 3 there is no stage 4, so nothing changes.
        level.stages.find {
            it.stage == stage.stage + 1
        }?.apply {
            progress = 1
        }
        // Default levels have three stages, so the level is done once all of them are at 2.
        val isLevelFinished = level.stages.filter {
            it.progress == 2
        }.size == 3
        if (isLevelFinished) {
            level.progress = 2
        }

        // Appending then sorting keeps the list ascending by level id.
        if (levels.none {
                return@none it.level == levelId
            }
        ) {
            levels.add(level)
            if (levels.size > 1) {
                levels.sortBy {
                    return@sortBy it.level
                }
            }
        }
    }

    fun storeCompletedLevel(levelId: Int) {
        // first() throws if the level has no stages.
        val level = levels.find {
            return@find it.level == levelId
        } ?: generateDefaultLevel(levelId).also {
            levels.add(it)
            levels.sortBy { sorted -> sorted.level }
        }
        level.progress = 1
        level.stages.first().progress = 1
    }

    fun getUserProgressList(): List<ResponseProgress.Level> {
        // Hands out the live list, so callers see later changes.
        return levels
    }

    fun getUserProgress(
        levelId: Int
    ) = levels.find {
        it.level == levelId
    } ?: generateDefaultLevel(
        levelId = levelId
    )

    fun getUserProgress() = ResponseProgress(
        completeWord = completeWord,
        levels = levels
    )

    fun isEmpty() = levels.isEmpty()

    fun setUserProgress(progress: ResponseProgress?) {
        // Seeds only an empty cache, so a later call cannot overwrite local changes.
        if (levels.isEmpty() && progress != null) {
            completeWord = progress.completeWord
            levels.addAll(progress.levels)
        }
    }

    fun updateUserProgress(progress: ResponseProgress?) {
        progress?.let {
            completeWord = it.completeWord
            // Replaces entries by index, so progress must not hold more levels than the cache
            // does.
            it.levels.forEachIndexed { index, levelData ->
                levels[index] = levelData
            }
        }
    }

    fun resetCacheData() {
        completeWord = 0
        levels.clear()
    }

    fun checkHasFinishedOneToast() = levels.any {
        it.isComplete()
    }

    private fun generateDefaultLevel(
        levelId: Int
    ) = ResponseProgress.Level(
        level = levelId,
        progress = 1,
        stages = generateDefaultStages(),
        reviewExam = mutableListOf()
    )

    /**
     * Builds stages 1, 2 and 3 with progress 1, 0 and 0.
     */
    private fun generateDefaultStages(): MutableList<ResponseProgress.Level.Stage> {
        val stages = mutableListOf<ResponseProgress.Level.Stage>()
        for (i: Int in 1..3) {
            stages.add(
                ResponseProgress.Level.Stage(
                    stage = i,
                    progress = if (i == 1) 1 else 0,
                    units = emptyList()
                )
            )
        }
        return stages
    }
}
