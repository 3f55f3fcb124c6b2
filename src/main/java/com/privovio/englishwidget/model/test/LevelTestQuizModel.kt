/*
 * Holds one level-test question so it can be read from JSON by Gson, through the SerializedName
 * keys, and passed between Android components as a Parcelable. Correctness is stored as an Int
 * 0/1. isCorrectAnswer reads that Int as a Boolean, and getCorrectMapping turns a Boolean back
 * into it, so the two round-trip. Each nested Answer option carries its own AnswerState, which
 * starts at UNSELECTED.
 */
package com.privovio.englishwidget.model.test

import android.os.Parcelable
import com.privovio.englishwidget.model.quiz.QuizResultModel
import com.privovio.englishwidget.model.word.Word
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Every field after answer has a default, so a new question starts unanswered, with cost 0, empty
 * text and no letters to fill.
 */
@Parcelize
data class LevelTestQuizModel(
    /**
     * 題庫種類
     */
    @SerializedName("examType")
    val examType: QuizResultModel.QuizKind,
    /**
     * 題目當前位置
     */
    @SerializedName("position")
    val position: Int,
    /**
     * 題目數量
     */
    @SerializedName("size")
    val size: Int,
    /**
     * 當前題目
     */
    @SerializedName("questionWord")
    val questionWord: Word,
    /**
     * 多選答案
     */
    @SerializedName("answer")
    val answer: List<Answer>,
    /**
     * 答案是否正確,0/1
     */
    @SerializedName("isAnswerCorrect")
    @QuestionAnswerType
    val isAnswerCorrect: Int = 0,
    /**
     * 回答花費時間
     */
    @SerializedName("answerCostTime")
    val answerCostTime: Long = 0,
    /**
     * 題目單字的中文
     */
    @SerializedName("questionWordText")
    val questionWordText: String = "",
    /**
     * 補缺單字要填的字
     */
    @SerializedName("charList")
    val charList: List<GramLeakModel> = ArrayList()
) : Parcelable {

    /**
     * True only when isAnswerCorrect is exactly 1; 0 or any other stored Int reads as false.
     */
    val isCorrectAnswer: Boolean
        get() = isAnswerCorrect == 1

    /**
     * Uses no instance state: true gives 1 and false gives 0, values that isCorrectAnswer reads
     * back unchanged.
     */
    fun getCorrectMapping(isCorrect: Boolean): Int = if (isCorrect) 1 else 0

    /**
     * 前端定義的答案狀態
     */
    enum class AnswerState {
        // 沒有選擇
        UNSELECTED,
        // 標灰選項,正確
        CORRECT,
        // 標紅選項,未選(選項有錯誤的答案)
        SELECTED_ERROR,
        // 標綠選項,選取(選項有錯誤的答案)
        SELECTED_CORRECT,
        // 選項未選(我不知道)
        UNSELECTED_I_DO_NOT_KNOWN,
        // 選項有選(我不知道)
        SELECTED_I_DO_NOT_KNOWN
    }

    /**
     * When these are not supplied, answerState is UNSELECTED and descriptionId stays null.
     */
    @Parcelize
    data class Answer(
        /**
         * 選項
         */
        @SerializedName("description")
        val description: String,
        /**
         * 是否是正確題庫
         */
        @SerializedName("isAnswer")
        val isAnswer: Boolean,
        /**
         * 選項的畫面狀態, 這選項被選取, 或是顯示標記顏色,
         */
        @SerializedName("answerState")
        val answerState: AnswerState = AnswerState.UNSELECTED,
        /**
         * 解法的相近字 id
         */
        @SerializedName("descriptionId")
        val descriptionId: Int? = null
    ) : Parcelable
}
