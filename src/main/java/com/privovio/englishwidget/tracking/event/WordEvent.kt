/*
 * Declares word-book tracking events. Only Category sends a parameter, storing its constructor
 * argument under "book_from". The others report a fixed name alone, such as "search_type" for
 * SearchClick.
 */
package com.privovio.englishwidget.tracking.event

class WordEvent {

  /**
   * 點擊單字本，book_from 為來源
   */
  open class Category(param: String) : TrackEvent() {
    init {
      setParameters(
        "book_from" to param
      )
    }

    override val name: String
      get() = "word_book_click"
  }

  /**
   * 點擊字母
   */
  open class Alphabet() : TrackEvent() {
    override val name: String
      get() = "click_alphabet"
  }

  /**
   * 點擊類別
   */
  open class ToastCategory() : TrackEvent() {
    override val name: String
      get() = "click_category"
  }

  /**
   * 點擊搜尋欄
   */
  open class SearchClick : TrackEvent() {
    override val name: String
      get() = "search_type"
  }
}
