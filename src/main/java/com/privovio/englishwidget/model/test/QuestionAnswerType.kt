package com.privovio.englishwidget.model.test

/**
 * Marks an Int answer-result field whose values are 0 (wrong) or 1 (correct).
 */
@Retention(AnnotationRetention.SOURCE)
@Target(AnnotationTarget.FIELD, AnnotationTarget.PROPERTY, AnnotationTarget.VALUE_PARAMETER)
annotation class QuestionAnswerType
