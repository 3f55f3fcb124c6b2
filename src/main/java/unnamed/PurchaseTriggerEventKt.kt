/*
 * Wraps a PurchaseTriggerEvent builder in a DSL whose members each read or write that builder
 * directly, so the message built at the end holds exactly the calls made, in order. The
 * trigger_events map is reached through triggerEvents plus extension functions tied to its proxy
 * type, while updated_time is a plain property. _create must run before any member and _build
 * last, as the top-level builder functions do.
 */
package unnamed

@kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
@com.google.protobuf.kotlin.ProtoDslMarker
public object PurchaseTriggerEventKt {
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  @com.google.protobuf.kotlin.ProtoDslMarker
  public class Dsl private constructor(
    private val _builder: unnamed.PurchaseTriggerEvent.Builder
  ) {
    public companion object {
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: unnamed.PurchaseTriggerEvent.Builder): Dsl = Dsl(builder)
    }

    /**
     * PublishedApi lets the public inline builder functions call this internal method, and
     * JvmSynthetic hides it from Java callers.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): unnamed.PurchaseTriggerEvent = _builder.build()

    /**
     * Has a private constructor and no body, so it is never instantiated; it only marks the type
     * of triggerEvents so that the put, set, remove, putAll and clear extensions below apply to
     * this map alone.
     */
    @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
    public class TriggerEventsProxy private constructor() : com.google.protobuf.kotlin.DslProxy()
    /**
     * Each read wraps whatever map the builder holds at that moment.
     */
    public val triggerEvents: com.google.protobuf.kotlin.DslMap<kotlin.String, kotlin.Int, TriggerEventsProxy>
      @kotlin.jvm.JvmSynthetic
      @kotlin.jvm.JvmName("getTriggerEventsMap")
      get() = com.google.protobuf.kotlin.DslMap(
        _builder.getTriggerEventsMap()
      )
    /**
     * `map<string, int32> trigger_events`
     */
    @kotlin.jvm.JvmName("putTriggerEvents")
    public fun com.google.protobuf.kotlin.DslMap<kotlin.String, kotlin.Int, TriggerEventsProxy>.put(key: kotlin.String, value: kotlin.Int) {
       _builder.putTriggerEvents(key, value)
       }

    /**
     * `map<string, int32> trigger_events`
     */
    @kotlin.jvm.JvmName("setTriggerEvents")
    public operator fun com.google.protobuf.kotlin.DslMap<kotlin.String, kotlin.Int, TriggerEventsProxy>.set(key: kotlin.String, value: kotlin.Int) {
       // Lets callers write triggerEvents[key] = value; an existing key has its value replaced.
       put(key, value)
       }

    /**
     * `map<string, int32> trigger_events`
     */
    @kotlin.jvm.JvmName("removeTriggerEvents")
    public fun com.google.protobuf.kotlin.DslMap<kotlin.String, kotlin.Int, TriggerEventsProxy>.remove(key: kotlin.String) {
       _builder.removeTriggerEvents(key)
       }

    /**
     * `map<string, int32> trigger_events`
     */
    @kotlin.jvm.JvmName("putAllTriggerEvents")
    public fun com.google.protobuf.kotlin.DslMap<kotlin.String, kotlin.Int, TriggerEventsProxy>.putAll(map: kotlin.collections.Map<kotlin.String, kotlin.Int>) {
       _builder.putAllTriggerEvents(map)
       }

    /**
     * `map<string, int32> trigger_events`
     */
    @kotlin.jvm.JvmName("clearTriggerEvents")
    public fun com.google.protobuf.kotlin.DslMap<kotlin.String, kotlin.Int, TriggerEventsProxy>.clear() {
       _builder.clearTriggerEvents()
       }


    /**
     * `int64 updated_time`
     */
    public var updatedTime: kotlin.Long
      @JvmName("getUpdatedTime")
      get() = _builder.getUpdatedTime()
      @JvmName("setUpdatedTime")
      set(value) {
        _builder.setUpdatedTime(value)
      }
    /**
     * `int64 updated_time`
     */
    public fun clearUpdatedTime() {
      _builder.clearUpdatedTime()
    }

  }
}
