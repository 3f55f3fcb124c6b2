/*
 * Builds placeholder progress data with level 1, stage 1 and zero progress, using mutable lists so
 * callers can add levels, stages or review exams.
 */
package com.privovio.englishwidget.repository.response

object GetResponseProgress {
    fun defaultLevel() = ResponseProgress.Level(
        level = 1,
        progress = 0,
        stages = mutableListOf(
            ResponseProgress.Level.Stage(
                stage = 1,
                progress = 0,
                units = emptyList()
            )
        ),
        reviewExam = mutableListOf()
    )

    /**
     * Starts with zero completed words and wraps a single fresh defaultLevel().
     */
    fun default() = ResponseProgress(
        completeWord = 0,
        levels = mutableListOf(defaultLevel())
    )
}
