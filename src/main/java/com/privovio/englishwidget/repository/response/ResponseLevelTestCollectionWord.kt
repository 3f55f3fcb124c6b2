package com.privovio.englishwidget.repository.response

import com.privovio.englishwidget.model.word.LevelTestQuizWord

/**
 * @property totalWordsCount Int 共有幾單字
 * @property exams List<LevelTestQuizWord>  題目
 */
data class ResponseLevelTestCollectionWord(
    val totalWordsCount: Int,
    val exams: List<LevelTestQuizWord>
)
