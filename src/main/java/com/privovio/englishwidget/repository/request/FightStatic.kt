/*
 * Records a finished fight: question counts, time spent, user and rival scores, rival rank, and
 * per-question answers.
 */
package com.privovio.englishwidget.repository.request

data class FightStatic(
    val totalQuestions : Int,
    val answeredQuestions : Int,
    val correctQuestions : Int,
    val timeSpentOnGame : Int,
    val userTotalScore : Int,
    val rivalRank : Int,
    val rivalTotalScore : Int,
    val answerSheet: List<AnswerSheet>
){
    /**
     * Has the same fields as RequestAnswerSheet.AnswerSheet but is a separate type, so the two
     * aren't interchangeable.
     */
    data class AnswerSheet(
        val questionSequence: Int,
        val userAnswer: Int,
        val answerTime: Int
    )
}
