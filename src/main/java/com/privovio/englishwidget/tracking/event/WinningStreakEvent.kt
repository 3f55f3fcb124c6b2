/*
 * Defines the winning-streak tracking events as nested subclasses of TrackEvent, each returning a
 * fixed event name from its name getter. Events that take an `is` value hand it to setParameters
 * in an init block, so the pair is registered while the object is built; the others carry no
 * parameters. The classes stay open, so a subclass can reuse its parent's name, as ShareNewRecord
 * does by inheriting "toast_streak_share" without overriding it.
 */
package com.privovio.englishwidget.tracking.event

class WinningStreakEvent {
  /**
   * ＡＰＰ內打卡
   */
  open class ToastStreak : TrackEvent() {
    override val name: String
      get() = "toast_streak"
  }

  /**
   * ＡＰＰ內打卡確定鍵
   */
  open class ToastStreakConfirm(`is`: String) : TrackEvent() {
    /**
     * The `is` argument is a plain constructor parameter, not a property, so it is recorded under
     * the key "is" only here and cannot be read back or changed afterwards.
     */
    init {
      setParameters(
        "is" to `is`
      )
    }

    override val name: String
      get() = "toast_streak_confirm"
  }

  /**
   * ＡＰＰ內打卡分享鍵
   */
  open class ToastStreakShare() : TrackEvent() {
    override val name: String
      get() = "toast_streak_share"
  }

  /**
   * ＡＰＰ內打卡保護鍵
   */
  open class ToastStreakShield(`is`: String) : TrackEvent() {
    init {
      setParameters(
        "is" to `is`
      )
    }

    override val name: String
      get() = "toast_streak_shield"
  }

  /**
   * ＡＰＰ內打卡使用保護確認鍵
   */
  open class ToastStreakShieldConfirm() : TrackEvent() {
    override val name: String
      get() = "toast_streak_shield_confirm"
  }

  /**
   * ＡＰＰ內打卡頁面教學
   */
  open class ToastStreakTutorial() : TrackEvent() {
    override val name: String
      get() = "toast_streak_tutorial"
  }

  /**
   * ＡＰＰ內打卡頁面教學>下一頁
   */
  open class ToastStreakTutoriaNext() : TrackEvent() {
    override val name: String
      get() = "toast_streak_tutoria_next"
  }

  /**
   * ＡＰＰ內打卡頁面教學>結束教學
   */
  open class ToastStreakTutoriaConfirm() : TrackEvent() {
    override val name: String
      get() = "toast_streak_tutoria_confirm"
  }

  /**
   * Widget 打卡 pop up 顯示
   */
  open class WidgetStreakPopupShow: TrackEvent(){
    override val name: String
        get() = "widget_streak_popup_show"
  }

  /**
   * Widget 打卡 pop up 點擊
   */
   open class WidgetStreakPopupClick: TrackEvent(){
    override val name: String
        get() = "widget_streak_popup_click"
  }

  /**
   * 新紀錄頁的分享鍵 (same event as ToastStreakShare)
   */
  class ShareNewRecord : ToastStreakShare()
}
