/*
 * Wraps network and settings calls for the wrong-word feature: fetching the user's wrong words
 * with a notebook flag, deleting them, reporting bad words or cloze questions, and the tip
 * setting. getWrongWord fetches the notebook first so that each returned word can be marked as in
 * the notebook or not. Both report methods read XLoginHelper for the reporter's name and member
 * key.
 */
package com.privovio.englishwidget.usecase

import com.privovio.englishwidget.model.login.XLoginHelper
import com.privovio.englishwidget.model.persistence.datastore.SettingsDataStore
import com.privovio.englishwidget.model.word.ClozeTestQuizModel
import com.privovio.englishwidget.model.word.Word
import com.privovio.englishwidget.model.wrongword.UserWrongWordsItemModel
import com.privovio.englishwidget.model.wrongword.WrongWordModel
import com.privovio.englishwidget.repository.Network
import com.privovio.englishwidget.repository.request.RequestWrongWords
import kotlinx.coroutines.flow.Flow
import com.google.gson.Gson

class WrongWordUseCase(
    private val network: Network,
    private val settingsDataStore: SettingsDataStore
) {

    /**
     * The flow is taken from the data store once, at construction, and the same instance is
     * returned on every call.
     */
    private val isShowWrongWordTip: Flow<Boolean> = settingsDataStore.isShowWrongWordTip()

    fun isShowWrongWordTip(): Flow<Boolean> = isShowWrongWordTip

    suspend fun getWrongWord(
        filterByAfterUpdateAt: Long?,
        filterByBeforeUpdateAt: Long?
    ): List<UserWrongWordsItemModel> {
        // A failed notebook fetch gives an empty favorites list, so every word is then marked as
        // not in the notebook and the method still returns.
        val myNoteBookResult = network.getMyNoteBook().getOrNull()
        val favoriteWords = myNoteBookResult?.favoriteWords ?: emptyList()

        // A failed or null response becomes an empty list, so the method returns no items.
        val userWrongWords = network.getUserWrongWords(
            filterByAfterUpdateAt,
            filterByBeforeUpdateAt
        ).getOrNull() ?: emptyList()
        val updateUserWrongWords = mutableListOf<UserWrongWordsItemModel>()
        userWrongWords.forEach { item ->
            if (item.wrongTimes < 1) {
                // 答錯次數歸零的單字從伺服器刪除，不回傳
                val deleteIds = item.wrongWords.map { it.responseWord.sequence }
                // The delete result is not checked, and the item is left out of the returned list
                // either way.
                network.deleteUserWrongWord(RequestWrongWords(wordIds = deleteIds))
            } else {
                // Each kept word keeps the server's created and updated times.
                val wrongWordModels = item.wrongWords.map {
                    WrongWordModel(
                        createdAt = it.createdAt,
                        updatedAt = it.updatedAt,
                        word = it.responseWord.toWord(
                            isInNotebook = it.responseWord.sequence in favoriteWords
                        )
                    )
                }
                updateUserWrongWords += UserWrongWordsItemModel(
                    wrongTimes = item.wrongTimes,
                    wrongWordModels = wrongWordModels
                )
            }
        }
        return updateUserWrongWords
    }

    suspend fun deleteWrongWord(words: List<Word>) {
        // Words are identified to the server by sequence, and an empty list still sends a request.
        val deleteIds = words.map { it.sequence }
        network.deleteUserWrongWord(RequestWrongWords(wordIds = deleteIds))
    }

    suspend fun reportWrongWord(word: Word, reasonList: List<String>) {
        val name = if (XLoginHelper.isLogin()) {
            XLoginHelper._nickName
        } else {
            "未登入用戶"
        }
        // joinToString uses ", " by default, so ["a", "b"] becomes "a, b".
        val error = reasonList.joinToString()
        // A member key that does not parse as an integer is sent as 0.
        val reportModel = ErrorWordReportModel(
            memberPk = XLoginHelper.memberPk.toIntOrNull() ?: 0,
            name = name,
            word = word.text,
            wordId = word.sequence.toString(),
            error = error
        )
        network.wrongWordReport(reportModel)
    }

    /**
     * Reports a cloze question as wrong; the report is sent as raw JSON text.
     */
    suspend fun reportWrongClozeQuiz(
        level: Int,
        clozeQuiz: ClozeTestQuizModel.ClozeTestQuiz,
        checkboxChecked: List<String>
    ): Result<Unit> {
        val name = if (XLoginHelper.isLogin()) {
            XLoginHelper._nickName
        } else {
            "未登入用戶"
        }
        // Gson turns this map into a JSON object with these keys, and that text is sent as the
        // body.
        val report = mapOf(
            "memberPk" to (XLoginHelper.memberPk.toIntOrNull() ?: 0),
            "name" to name,
            "level" to level,
            "quizId" to clozeQuiz.id,
            "question" to clozeQuiz.text,
            "error" to checkboxChecked.joinToString()
        )
        return network.wrongWordReport(Gson().toJson(report))
    }

    suspend fun setIsShowWrongWordTip(isShow: Boolean) {
        settingsDataStore.setIsShowWrongWordTip(isShow)
    }

    /**
     * Body for word reports, with the word's sequence sent as text in wordId.
     */
    data class ErrorWordReportModel(
        val memberPk: Int,
        val name: String,
        val word: String,
        val wordId: String,
        val error: String
    )
}
