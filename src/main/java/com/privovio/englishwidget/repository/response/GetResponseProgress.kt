package com.privovio.englishwidget.repository.response

object GetResponseProgress {
    /**
     * One level with a single stage, no users and no featured words.
     */
    fun defaultLevel() = ResponseProgress.Level(
        levelId = 1,
        level = 1,
        stages = mutableListOf(
            ResponseProgress.Level.Stage(
                stageId = 1,
                stage = 1,
                user = emptyList()
            )
        ),
        featuredWords = mutableListOf()
    )

    /**
     * Starts at zero points; the lists are mutable so callers can append.
     */
    fun default() = ResponseProgress(
        totalPoints = 0,
        levels = mutableListOf(defaultLevel())
    )
}
