/*
 * Pairs each source constant with the snake_case string kept in param. Callers must read param for
 * the text value, because the enum constant names differ in case and form, e.g. MyWord versus
 * "myword".
 */
package com.privovio.englishwidget.tracking.event

enum class WordParameters(val param: String) {
  WordBook("wordbook"),
  Map("map"),
  Search("search"),
  MyWord("myword"),
  Toast("toast"),
  AnswerReviewChoice("answer_review_choice"),
  AnswerReviewSpelling("answer_review_spelling"),
  BattleReview("battle_review"),
  ToastReview("toast_review"),
  Notification("notification"),
  WrongNote("wrong_note"),
  WordReviewMode("word_review_mode"),
  ReviewTestEnd("review_test_end"),
  TurnCard("turn_card"),
  AlphabetList("alphabet_list"),
  LearnCard("learn_card")
}
