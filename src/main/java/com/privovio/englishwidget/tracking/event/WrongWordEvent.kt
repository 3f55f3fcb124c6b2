/*
 * Groups the wrong-word report and wrong-note events. Each is a TrackEvent subclass that fixes its
 * name in a getter and, where needed, passes string key–value pairs to setParameters from an init
 * block. Events with a small fixed set of values expose them as nested singleton objects, so each
 * object builds its parameters once, on first access, and the same instance is shared by every
 * later use. Numeric inputs are converted to strings before they are stored.
 */
package com.privovio.englishwidget.tracking.event

/**
 * 錯誤回報與錯題本相關事件
 */
class WrongWordEvent {
  /**
   * 點擊錯誤回報，click_from 為打開來源
   */
  open class WordWongReportClick(param: String) : TrackEvent() {
    init {
      setParameters(
        "click_from" to param
      )
    }

    override val name: String
      get() = "word_wrong_report_click"
  }

  /**
   * 點擊錯誤回報確定鍵
   */
  open class WordWongReportConfirm(param: String) : TrackEvent() {
    /**
     * Uses the same "click_from" key as WordWongReportClick; only the event name differs.
     */
    init {
      setParameters(
        "click_from" to param
      )
    }

    override val name: String
      get() = "word_wrong_report_confirm"
  }

  /**
   * 哪一頁進入錯題本
   */
  open class WrongNoteEnter(param: String) : TrackEvent() {
    init {
      setParameters(
        "from" to param
      )
    }

    /**
     * Each object is a WrongNoteEnter with its from value fixed, e.g. WrongNoteEnter.Main sets
     * from to "main"; the open constructor still accepts any other string.
     */
    object Main : WrongNoteEnter("main")
    object More : WrongNoteEnter("more")
    object Heart : WrongNoteEnter("heart")
    object Rank : WrongNoteEnter("rank")

    override val name: String
      get() = "wrong_note_enter"
  }

  /**
   * 錯題本點擊刪除
   */
  open class WrongWordDeleteClick : TrackEvent() {
    override val name: String
      get() = "wrong_word_delete_click"
  }

  /**
   * 錯題本確認刪除
   */
  open class WrongWordDeleteConfirm : TrackEvent() {
    override val name: String
      get() = "wrong_word_delete_confirm"
  }

  /**
   * 開始錯題複習，from 為進入來源
   */
  open class WrongNoteLearnStart(from: String) : TrackEvent() {
    init {
      setParameters(
        "from" to from
      )
    }

    /**
     * These are preset sources; this Heart is a different type from WrongNoteEnter.Heart, though
     * both send "heart".
     */
    object Wrong : WrongNoteLearnStart("wrong")
    object Heart : WrongNoteLearnStart("heart")
    object Broadcast : WrongNoteLearnStart("broadcast")

    override val name: String
      get() = "wrong_note_learn_start"
  }

  /**
   * 看解釋(錯題本)
   */
  open class WrongNoteExplain() : TrackEvent() {
    override val name: String
      get() = "wrong_note_explain"
  }

  /**
   * 看解釋後點擊(錯題本)
   */
  open class WrongNoteExplainClick() : TrackEvent() {
    override val name: String
      get() = "wrong_note_explain_click"
  }

  /**
   *  "有點難"(錯題本)
   */
  open class WrongNoteWrong() : TrackEvent() {
    override val name: String
      get() = "wrong_note_wrong"
  }

  /**
   *  "有點難"後點擊(錯題本)
   */
  open class WrongNoteWrongClick() : TrackEvent() {
    override val name: String
      get() = "wrong_note_wrong_click"
  }

  /**
   * 一點就中(錯題本)
   */
  open class WrongNoteWright() : TrackEvent() {
    override val name: String
      get() = "wrong_note_wright"
  }

  /**
   *  一點就中後點擊(錯題本)
   */
  open class WrongNoteWrightClick() : TrackEvent() {
    override val name: String
      get() = "wrong_note_wright_click"
  }

  /**
   *  從收藏庫匯入收藏單字重新練習 ｗｒｏｎｇ從有點難 wright為一點就中
   */
  open class WrongNoteBookmarkImport(param: String) : TrackEvent() {
    init {
      setParameters(
        "from" to param
      )
    }

    /**
     * Wrong and Wright correspond to the two sources named in the class comment and send "wrong"
     * and "wright" under the "from" key.
     */
    object Wrong : WrongNoteBookmarkImport("wrong")
    object Wright : WrongNoteBookmarkImport("wright")

    override val name: String
      get() = "wrong_note_bookmark_import"
  }

  /**
   *  開始測驗前選了哪種模式
   */
  open class WrongNoteTestChoice(param: String) : TrackEvent() {
    /**
     * Unlike the other events here, this one stores the chosen mode under the key "to" rather than
     * "from".
     */
    init {
      setParameters(
        "to" to param
      )
    }

    object Three : WrongNoteTestChoice("three")
    object All : WrongNoteTestChoice("all")
    object One : WrongNoteTestChoice("one")

    override val name: String
      get() = "wrong_note_test_choice"
  }

  /**
   * 克漏字點擊錯誤回報，click_from 為回報的是題目或答案
   */
  open class ClozeReportWrongClick(param: String) : TrackEvent() {
    init {
      setParameters(
        "click_from" to param
      )
    }

    object Question : ClozeReportWrongClick("question")
    object Answer : ClozeReportWrongClick("answer")

    override val name: String
      get() = "level4_report_wrong_click"
  }

  /**
   * 克漏字錯誤回報送出
   */
  open class ClozeReportWrongGo(level: Int, quizId: Int) : TrackEvent() {
    /**
     * level and quizId become decimal strings, e.g. level 4 and quizId 1023 are stored as "4" and
     * "1023".
     */
    init {
      setParameters(
        "level" to level.toString(),
        "quiz_id" to quizId.toString()
      )
    }

    override val name: String
      get() = "level4_report_wrong_go"
  }
}
