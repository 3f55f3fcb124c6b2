/*
 * Builds Grade messages and their nested LastSettlement messages through the protobuf Kotlin DSL.
 * LastSettlementKt.Dsl wraps a LastSettlement.Builder that holds the 64-bit period_from and
 * period_to fields. Grade's Dsl wraps a Grade.Builder that holds user_last_settlement, a map from
 * string keys to finished LastSettlement messages. Each Dsl is made by _create around one builder,
 * edited by the caller's block and closed by _build, so a LastSettlement is built first with
 * lastSettlement and then stored in the map.
 */
package unnamed

object GradeKt {
  /**
   * Runs the block on a fresh LastSettlement builder, so any field the block does not set stays at
   * zero; the immutable result can then be put into userLastSettlement.
   */
  @kotlin.jvm.JvmName("_initializelastSettlement")
  @kotlin.jvm.JvmSynthetic
  inline fun lastSettlement(block: LastSettlementKt.Dsl.() -> kotlin.Unit):
      unnamed.Grade.LastSettlement =
    LastSettlementKt.Dsl._create(unnamed.Grade.LastSettlement.newBuilder())
      .apply { block() }._build()
  object LastSettlementKt {
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  @com.google.protobuf.kotlin.ProtoDslMarker
  class Dsl private constructor(
    private val _builder: unnamed.Grade.LastSettlement.Builder
    ) {
    companion object {
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: unnamed.Grade.LastSettlement.Builder): Dsl = Dsl(builder)
    }
    /**
     * Published internal so the public inline builder and copy functions can reach it.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): unnamed.Grade.LastSettlement = _builder.build()

    /**
     * <code>int64 period_from = 1;</code>
     */
    var periodFrom: kotlin.Long
      /**
       * Reads and writes go straight to the builder, so the last value set in the block is the one
       * _build stores.
       */
      @JvmName("getPeriodFrom")
      get() = _builder.periodFrom
      @JvmName("setPeriodFrom")
      set(value) {
        _builder.setPeriodFrom(value)
      }
    /**
     * <code>int64 period_from = 1;</code>
     */
    fun clearPeriodFrom() {
      // Resets period_from to its default of zero.
      _builder.clearPeriodFrom()
    }

    /**
     * <code>int64 period_to = 2;</code>
     */
    var periodTo: kotlin.Long
      @JvmName("getPeriodTo")
      get() = _builder.periodTo
      @JvmName("setPeriodTo")
      set(value) {
        _builder.setPeriodTo(value)
      }
    /**
     * <code>int64 period_to = 2;</code>
     */
    fun clearPeriodTo() {
      // Resets period_to to zero and leaves periodFrom untouched.
      _builder.clearPeriodTo()
    }

  }
}
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  @com.google.protobuf.kotlin.ProtoDslMarker
  class Dsl private constructor(
    private val _builder: unnamed.Grade.Builder
  ) {
    companion object {
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: unnamed.Grade.Builder): Dsl = Dsl(builder)
    }

    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): unnamed.Grade = _builder.build()
    /**
     * An uninstantiable, behaviorless type to represent the field in
     * generics.
     */
    @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
    class UserLastSettlementProxy private constructor() : com.google.protobuf.kotlin.DslProxy()
     /**
     * <pre>
     * 最終決済情報
     * </pre>
     *
     * `map&lt;string, .LastSettlement&gt; user_last_settlement = 1;`
     */
     val userLastSettlement: com.google.protobuf.kotlin.DslMap
       <kotlin.String, unnamed.Grade.LastSettlement, UserLastSettlementProxy>
      /**
       * Each read wraps the builder's current map; UserLastSettlementProxy only tags the type so
       * these extensions apply to this field alone.
       */
      @kotlin.jvm.JvmSynthetic
      @kotlin.jvm.JvmName("getUserLastSettlementMap")
      get() = com.google.protobuf.kotlin.DslMap(
        _builder.getUserLastSettlementMap()
      )    /**
     * `map&lt;string, .LastSettlement&gt; user_last_settlement = 1;`
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("putUserLastSettlement")
    @Suppress("NOTHING_TO_INLINE")
    fun com.google.protobuf.kotlin.DslMap<kotlin.String, unnamed.Grade.LastSettlement, 
        UserLastSettlementProxy>
      .put(key: kotlin.String, value: unnamed.Grade.LastSettlement) {
         // Stores the finished message under the key and replaces any earlier entry; to change a
         // stored entry, put its copy { periodTo = 10L } back under the same key.
         _builder.putUserLastSettlement(key, value)
      }    /**
     * `map&lt;string, .LastSettlement&gt; user_last_settlement = 1;`
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("setUserLastSettlement")
    @Suppress("NOTHING_TO_INLINE")
    inline operator fun com.google.protobuf.kotlin.DslMap<kotlin.String, unnamed.Grade.LastSettlement, 
        UserLastSettlementProxy>
      .set(key: kotlin.String, value: unnamed.Grade.LastSettlement) {
         // Index assignment such as userLastSettlement["a"] = lastSettlement { periodFrom = 1L }
         // lands here and forwards to put.
         put(key, value)
      }    /**
     * `map&lt;string, .LastSettlement&gt; user_last_settlement = 1;`
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("removeUserLastSettlement")
    @Suppress("NOTHING_TO_INLINE")
    fun com.google.protobuf.kotlin.DslMap<kotlin.String, unnamed.Grade.LastSettlement, 
        UserLastSettlementProxy>
      .remove(key: kotlin.String) {
         _builder.removeUserLastSettlement(key)
      }    /**
     * `map&lt;string, .LastSettlement&gt; user_last_settlement = 1;`
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("putAllUserLastSettlement")
    @Suppress("NOTHING_TO_INLINE")
    fun com.google.protobuf.kotlin.DslMap<kotlin.String, unnamed.Grade.LastSettlement, 
        UserLastSettlementProxy>
      .putAll(map: kotlin.collections.Map<kotlin.String, unnamed.Grade.LastSettlement>) {
         _builder.putAllUserLastSettlement(map)
      }    /**
     * `map&lt;string, .LastSettlement&gt; user_last_settlement = 1;`
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("clearUserLastSettlement")
    @Suppress("NOTHING_TO_INLINE")
    fun com.google.protobuf.kotlin.DslMap<kotlin.String, unnamed.Grade.LastSettlement, 
        UserLastSettlementProxy>
      .clear() {
         // Removes every entry from the builder's map.
         _builder.clearUserLastSettlement()
      }

  }
}
