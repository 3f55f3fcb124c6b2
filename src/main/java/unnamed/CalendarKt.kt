/*
 * Builds and edits Calendar messages through the protobuf Kotlin DSL, whose one field here is the
 * calendar_id map from string keys to 64-bit values. A Dsl wraps one Calendar.Builder: _create
 * attaches it, the caller's block reads and writes through it, and _build turns it into an
 * immutable Calendar. Reads go through the calendarId view, while writes go through extension
 * functions on that view that forward to the same builder, so every change must happen before
 * _build is called.
 */
package unnamed

object CalendarKt {
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  @com.google.protobuf.kotlin.ProtoDslMarker
  class Dsl private constructor(
    private val _builder: unnamed.Calendar.Builder
  ) {
    companion object {
      /**
       * Published internal so the public inline calendar and copy functions can call it from the
       * caller's code.
       */
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: unnamed.Calendar.Builder): Dsl = Dsl(builder)
    }

    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): unnamed.Calendar = _builder.build()

    /**
     * An uninstantiable, behaviorless type to represent the field in
     * generics.
     */
    @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
    class CalendarIdProxy private constructor() : com.google.protobuf.kotlin.DslProxy()
     /**
     * <pre>
     *japanese calendar id
     * </pre>
     *
     * `map&lt;string, int64&gt; calendar_id = 2;`
     */
     val calendarId: com.google.protobuf.kotlin.DslMap
       <kotlin.String, kotlin.Long, CalendarIdProxy>
      /**
       * Each read wraps the builder's current map anew, so it reflects earlier puts and removes;
       * CalendarIdProxy only tags the type so these extensions apply to this field and not to
       * other string-to-long maps.
       */
      @kotlin.jvm.JvmSynthetic
      @kotlin.jvm.JvmName("getCalendarIdMap")
      get() = com.google.protobuf.kotlin.DslMap(
        _builder.getCalendarIdMap()
      )    /**
     * `map&lt;string, int64&gt; calendar_id = 2;`
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("putCalendarId")
    @Suppress("NOTHING_TO_INLINE")
    fun com.google.protobuf.kotlin.DslMap<kotlin.String, kotlin.Long, CalendarIdProxy>
      .put(key: kotlin.String, value: kotlin.Long) {
         _builder.putCalendarId(key, value)
      }    /**
     * `map&lt;string, int64&gt; calendar_id = 2;`
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("setCalendarId")
    @Suppress("NOTHING_TO_INLINE")
    inline operator fun com.google.protobuf.kotlin.DslMap<kotlin.String, kotlin.Long, CalendarIdProxy>
      .set(key: kotlin.String, value: kotlin.Long) {
         // Index assignment such as calendarId["a"] = 5L lands here and goes through put,
         // replacing any value already stored under that key.
         put(key, value)
      }    /**
     * `map&lt;string, int64&gt; calendar_id = 2;`
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("removeCalendarId")
    @Suppress("NOTHING_TO_INLINE")
    fun com.google.protobuf.kotlin.DslMap<kotlin.String, kotlin.Long, CalendarIdProxy>
      .remove(key: kotlin.String) {
         _builder.removeCalendarId(key)
      }    /**
     * `map&lt;string, int64&gt; calendar_id = 2;`
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("putAllCalendarId")
    @Suppress("NOTHING_TO_INLINE")
    fun com.google.protobuf.kotlin.DslMap<kotlin.String, kotlin.Long, CalendarIdProxy>
      .putAll(map: kotlin.collections.Map<kotlin.String, kotlin.Long>) {
         _builder.putAllCalendarId(map)
      }    /**
     * `map&lt;string, int64&gt; calendar_id = 2;`
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("clearCalendarId")
    @Suppress("NOTHING_TO_INLINE")
    fun com.google.protobuf.kotlin.DslMap<kotlin.String, kotlin.Long, CalendarIdProxy>
      .clear() {
         _builder.clearCalendarId()
      }

  }
}
