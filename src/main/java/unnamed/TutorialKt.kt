/*
 * Wraps a Tutorial builder in a DSL of four bool flags, each a property whose getter, setter and
 * matching clear function go straight to the builder. The Dsl is made by _create around a fresh or
 * copied builder, the caller's block changes the flags, and _build produces the message.
 */
package unnamed

@kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
@com.google.protobuf.kotlin.ProtoDslMarker
public object TutorialKt {
  /**
   * The builder is private and never swapped, so every member of one Dsl works on the same
   * instance.
   */
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  @com.google.protobuf.kotlin.ProtoDslMarker
  public class Dsl private constructor(
    private val _builder: unnamed.Tutorial.Builder
  ) {
    public companion object {
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: unnamed.Tutorial.Builder): Dsl = Dsl(builder)
    }

    /**
     * Called once after the block; the returned message does not follow later changes to the
     * builder.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): unnamed.Tutorial = _builder.build()

    /**
     * `bool has_show_tutorial`
     */
    public var hasShowTutorial: kotlin.Boolean
      @JvmName("getHasShowTutorial")
      get() = _builder.getHasShowTutorial()
      /**
       * Writes at once, so a later assignment to the same flag in the block overwrites this one.
       */
      @JvmName("setHasShowTutorial")
      set(value) {
        _builder.setHasShowTutorial(value)
      }
    /**
     * `bool has_show_tutorial`
     */
    public fun clearHasShowTutorial() {
      // Resets only has_show_tutorial; the other three flags keep their values.
      _builder.clearHasShowTutorial()
    }

    /**
     * `bool has_show_grade_tutorial`
     */
    public var hasShowGradeTutorial: kotlin.Boolean
      @JvmName("getHasShowGradeTutorial")
      get() = _builder.getHasShowGradeTutorial()
      @JvmName("setHasShowGradeTutorial")
      set(value) {
        _builder.setHasShowGradeTutorial(value)
      }
    /**
     * `bool has_show_grade_tutorial`
     */
    public fun clearHasShowGradeTutorial() {
      _builder.clearHasShowGradeTutorial()
    }

    /**
     * `bool has_show_listening_tutorial`
     */
    public var hasShowListeningTutorial: kotlin.Boolean
      @JvmName("getHasShowListeningTutorial")
      get() = _builder.getHasShowListeningTutorial()
      @JvmName("setHasShowListeningTutorial")
      set(value) {
        _builder.setHasShowListeningTutorial(value)
      }
    /**
     * `bool has_show_listening_tutorial`
     */
    public fun clearHasShowListeningTutorial() {
      _builder.clearHasShowListeningTutorial()
    }

    /**
     * `bool has_show_profile_tutorial`
     */
    public var hasShowProfileTutorial: kotlin.Boolean
      @JvmName("getHasShowProfileTutorial")
      get() = _builder.getHasShowProfileTutorial()
      @JvmName("setHasShowProfileTutorial")
      set(value) {
        _builder.setHasShowProfileTutorial(value)
      }
    /**
     * `bool has_show_profile_tutorial`
     */
    public fun clearHasShowProfileTutorial() {
      _builder.clearHasShowProfileTutorial()
    }

  }
}
