/*
 * Builds MapToastProgress messages through the protobuf Kotlin DSL, whose one field is the 32-bit
 * progress_level. A Dsl wraps one builder from _create, the caller's block reads and writes
 * progressLevel straight through it, and _build returns the immutable message.
 */
package unnamed

object MapToastProgressKt {
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  @com.google.protobuf.kotlin.ProtoDslMarker
  class Dsl private constructor(
    private val _builder: unnamed.MapToastProgress.Builder
  ) {
    companion object {
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: unnamed.MapToastProgress.Builder): Dsl = Dsl(builder)
    }

    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): unnamed.MapToastProgress = _builder.build()

    /**
     * <pre>
     * 進捗度
     * </pre>
     *
     * <code>int32 progress_level = 1;</code>
     */
    var progressLevel: kotlin.Int
      @JvmName("getProgressLevel")
      get() = _builder.progressLevel
      @JvmName("setProgressLevel")
      set(value) {
        _builder.setProgressLevel(value)
      }
    /**
     * <pre>
     * 進捗度
     * </pre>
     *
     * <code>int32 progress_level = 1;</code>
     */
    fun clearProgressLevel() {
      // Resets progress_level to zero on the builder.
      _builder.clearProgressLevel()
    }
  }
}
