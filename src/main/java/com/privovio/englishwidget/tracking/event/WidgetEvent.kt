package com.privovio.englishwidget.tracking.event

/**
 * Widget 相關事件
 */
class WidgetEvent {
  /**
   * 新增 widget。參數 from 可入 middle/piece
   */
  open class AddWidget(from: String, `is`: String) : TrackEvent() {
    /**
     * Parameters are set at construction, so every instance carries both from and is; Piece and
     * Middle fix from to "piece" or "middle".
     */
    init {
      setParameters(
        "from" to from,
        "is" to `is`
      )
    }

    /**
     * 新增 piece widget
     */
    data class Piece(val `is`: String) : AddWidget("piece", `is`)

    /**
     * 新增 middle widget
     */
    data class Middle(val `is`: String) : AddWidget("middle", `is`)

    override val name: String
      get() = "add_widget"
  }

  /**
   * 點擊 widget（widget_click）
   */
  open class WidgetClick(from: String, `is`: String) : TrackEvent() {
    init {
      setParameters(
        "from" to from,
        "is" to `is`
      )
    }

    /**
     * This event shares the name "widget_click" with WidgetClickFrom, and the two differ only in
     * whether click_from is sent.
     */
    override val name: String
      get() = "widget_click"
  }

  /**
   * 點擊 widget（widget_click），附帶點擊來源 click_from
   */
  open class WidgetClickFrom(from: String, `is`: String, clickFrom: String) : TrackEvent() {
    init {
      setParameters(
        "from" to from,
        "is" to `is`,
        "click_from" to clickFrom
      )
    }

    override val name: String
      get() = "widget_click"
  }

  /**
   * 選擇 widget，from 為所選來源
   */
  open class WidgetChoose(param: String) : TrackEvent() {
    /**
     * The single argument is sent under the key "from".
     */
    init {
      setParameters(
        "from" to param
      )
    }

    override val name: String
      get() = "widget_choose"
  }

  /**
   * Widget pop up 顯示
   */
  open class WidgetPopupShow : TrackEvent() {
    override val name: String
      get() = "widget_popup_show"
  }

  /**
   * Widget pop up 點擊
   */
  open class WidgetPopupClick : TrackEvent() {
    override val name: String
      get() = "widget_popup_click"
  }

  /**
   * Widget pop up 點擊 (same event as WidgetPopupClick)
   */
  class WidgetPopupTapped : WidgetPopupClick()
}
