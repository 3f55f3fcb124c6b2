/*
 * Wraps a RatingOccasion builder in a DSL of three int32 fields and seven bool flags, each exposed
 * as a property plus a clear function that both pass straight to the builder. Nothing is buffered
 * or checked here, so the order of assignments in a block only matters when one field is set
 * twice, and then the last write wins. _build turns the builder's state into the message once the
 * block has run.
 */
package unnamed

@kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
@com.google.protobuf.kotlin.ProtoDslMarker
public object RatingOccasionKt {
  /**
   * Holds the only reference this DSL keeps to the builder; the private constructor means
   * instances come only from _create.
   */
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  @com.google.protobuf.kotlin.ProtoDslMarker
  public class Dsl private constructor(
    private val _builder: unnamed.RatingOccasion.Builder
  ) {
    public companion object {
      /**
       * PublishedApi exposes this internal factory to the public inline ratingOccasion and copy
       * functions, and JvmSynthetic keeps it out of Java's view.
       */
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: unnamed.RatingOccasion.Builder): Dsl = Dsl(builder)
    }

    /**
     * Builds from the shared builder; later member calls on this Dsl would change the builder but
     * not the message already returned.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): unnamed.RatingOccasion = _builder.build()

    /**
     * `int32 collect_time`
     */
    public var collectTime: kotlin.Int
      @JvmName("getCollectTime")
      get() = _builder.getCollectTime()
      /**
       * Any Int is passed through, negative values included; this wrapper applies no range.
       */
      @JvmName("setCollectTime")
      set(value) {
        _builder.setCollectTime(value)
      }
    /**
     * `int32 collect_time`
     */
    public fun clearCollectTime() {
      // Clearing makes the builder report the field's default again, so collectTime reads back as
      // it would on a fresh builder.
      _builder.clearCollectTime()
    }

    /**
     * `int32 fight_time`
     */
    public var fightTime: kotlin.Int
      @JvmName("getFightTime")
      get() = _builder.getFightTime()
      @JvmName("setFightTime")
      set(value) {
        _builder.setFightTime(value)
      }
    /**
     * `int32 fight_time`
     */
    public fun clearFightTime() {
      _builder.clearFightTime()
    }

    /**
     * `bool is_collect_first_toast_material`
     */
    public var isCollectFirstToastMaterial: kotlin.Boolean
      /**
       * Read straight from the builder, so a block sees values already set earlier in the same
       * block or carried over by copy.
       */
      @JvmName("getIsCollectFirstToastMaterial")
      get() = _builder.getIsCollectFirstToastMaterial()
      @JvmName("setIsCollectFirstToastMaterial")
      set(value) {
        _builder.setIsCollectFirstToastMaterial(value)
      }
    /**
     * `bool is_collect_first_toast_material`
     */
    public fun clearIsCollectFirstToastMaterial() {
      _builder.clearIsCollectFirstToastMaterial()
    }

    /**
     * `int32 complete_toast_count`
     */
    public var completeToastCount: kotlin.Int
      @JvmName("getCompleteToastCount")
      get() = _builder.getCompleteToastCount()
      @JvmName("setCompleteToastCount")
      set(value) {
        // No check ties completeToastCount to the flag properties; each field is stored
        // independently.
        _builder.setCompleteToastCount(value)
      }
    /**
     * `int32 complete_toast_count`
     */
    public fun clearCompleteToastCount() {
      _builder.clearCompleteToastCount()
    }

    /**
     * `bool has_show_collect_one`
     */
    public var hasShowCollectOne: kotlin.Boolean
      /**
       * Like every Boolean flag in this Dsl, the getter reads the builder, the setter writes it,
       * and the clear function resets only this flag.
       */
      @JvmName("getHasShowCollectOne")
      get() = _builder.getHasShowCollectOne()
      @JvmName("setHasShowCollectOne")
      set(value) {
        _builder.setHasShowCollectOne(value)
      }
    /**
     * `bool has_show_collect_one`
     */
    public fun clearHasShowCollectOne() {
      _builder.clearHasShowCollectOne()
    }

    /**
     * `bool has_show_collect_ten`
     */
    public var hasShowCollectTen: kotlin.Boolean
      @JvmName("getHasShowCollectTen")
      get() = _builder.getHasShowCollectTen()
      @JvmName("setHasShowCollectTen")
      set(value) {
        _builder.setHasShowCollectTen(value)
      }
    /**
     * `bool has_show_collect_ten`
     */
    public fun clearHasShowCollectTen() {
      _builder.clearHasShowCollectTen()
    }

    /**
     * `bool has_show_fight_two`
     */
    public var hasShowFightTwo: kotlin.Boolean
      @JvmName("getHasShowFightTwo")
      get() = _builder.getHasShowFightTwo()
      @JvmName("setHasShowFightTwo")
      set(value) {
        _builder.setHasShowFightTwo(value)
      }
    /**
     * `bool has_show_fight_two`
     */
    public fun clearHasShowFightTwo() {
      _builder.clearHasShowFightTwo()
    }

    /**
     * `bool has_show_fight_ten`
     */
    public var hasShowFightTen: kotlin.Boolean
      @JvmName("getHasShowFightTen")
      get() = _builder.getHasShowFightTen()
      @JvmName("setHasShowFightTen")
      set(value) {
        _builder.setHasShowFightTen(value)
      }
    /**
     * `bool has_show_fight_ten`
     */
    public fun clearHasShowFightTen() {
      _builder.clearHasShowFightTen()
    }

    /**
     * `bool has_show_first_material`
     */
    public var hasShowFirstMaterial: kotlin.Boolean
      @JvmName("getHasShowFirstMaterial")
      get() = _builder.getHasShowFirstMaterial()
      @JvmName("setHasShowFirstMaterial")
      set(value) {
        _builder.setHasShowFirstMaterial(value)
      }
    /**
     * `bool has_show_first_material`
     */
    public fun clearHasShowFirstMaterial() {
      _builder.clearHasShowFirstMaterial()
    }

    /**
     * `bool has_show_complete_two_toast`
     */
    public var hasShowCompleteTwoToast: kotlin.Boolean
      @JvmName("getHasShowCompleteTwoToast")
      get() = _builder.getHasShowCompleteTwoToast()
      @JvmName("setHasShowCompleteTwoToast")
      set(value) {
        _builder.setHasShowCompleteTwoToast(value)
      }
    /**
     * `bool has_show_complete_two_toast`
     */
    public fun clearHasShowCompleteTwoToast() {
      _builder.clearHasShowCompleteTwoToast()
    }

  }
}
