/*
 * Builds UserToeicPlan messages and their nested ToeicPlan and Certificate messages through a
 * Kotlin builder DSL. Each Dsl class wraps one message builder. An entry function makes a builder,
 * wraps it with _create, runs the caller's block against the wrapper, then calls _build to produce
 * the message. Every property and function reads or writes straight through to the wrapped
 * builder, so that builder is the only state and changes land in the order the block makes them.
 * The top-level message holds a string-keyed map of ToeicPlan values, and each ToeicPlan holds two
 * Certificate sub-messages plus two integer settings.
 */
package unnamed

/**
 * Protobuf type `UserToeicPlan`
 */
object UserToeicPlanKt {
  /**
   * The private constructor means instances come only from _create, always around a builder the
   * caller supplies.
   */
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  @com.google.protobuf.kotlin.ProtoDslMarker
  class Dsl private constructor(
    private val _builder: unnamed.UserToeicPlan.Builder
  ) {
    companion object {
      /**
       * PublishedApi lets the public inline entry functions, once inlined into callers in other
       * modules, still reach this internal factory.
       */
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: unnamed.UserToeicPlan.Builder): Dsl = Dsl(builder)
    }

    /**
     * Called once, after the caller's block has run, so the returned message reflects every
     * assignment made in the block.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): unnamed.UserToeicPlan = _builder.build()

    /**
     * An uninstantiable, behaviorless type to represent the field in
     * generics.
     */
    @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
    class UserToeicPlanProxy private constructor() : com.google.protobuf.kotlin.DslProxy()
     /**
      * Each read wraps the builder's map in a new DslMap. The extension functions below send every
      * change to the builder, and the proxy type parameter ties them to this field's map alone.
      */
     val userToeicPlan: com.google.protobuf.kotlin.DslMap<kotlin.String, unnamed.UserToeicPlan.ToeicPlan, UserToeicPlanProxy>
      @kotlin.jvm.JvmSynthetic
      @JvmName("getUserToeicPlanMap")
      get() = com.google.protobuf.kotlin.DslMap(
        _builder.getUserToeicPlanMap()
      )
    /**
     * A key that is already present has its value replaced, so a map never holds duplicate keys.
     */
    @kotlin.jvm.JvmSynthetic
    @JvmName("putUserToeicPlan")
    fun com.google.protobuf.kotlin.DslMap<kotlin.String, unnamed.UserToeicPlan.ToeicPlan, UserToeicPlanProxy>
      .put(key: kotlin.String, value: unnamed.UserToeicPlan.ToeicPlan) {
         _builder.putUserToeicPlan(key, value)
      }
    /**
     * Forwards to put so that userToeicPlan["key"] = plan and put("key", plan) have the same
     * effect.
     */
    @kotlin.jvm.JvmSynthetic
    @JvmName("setUserToeicPlan")
    operator fun com.google.protobuf.kotlin.DslMap<kotlin.String, unnamed.UserToeicPlan.ToeicPlan, UserToeicPlanProxy>
      .set(key: kotlin.String, value: unnamed.UserToeicPlan.ToeicPlan) {
         put(key, value)
      }
    /**
     * Drops the entry for key from the builder's map, leaving the other entries unchanged.
     */
    @kotlin.jvm.JvmSynthetic
    @JvmName("removeUserToeicPlan")
    fun com.google.protobuf.kotlin.DslMap<kotlin.String, unnamed.UserToeicPlan.ToeicPlan, UserToeicPlanProxy>
      .remove(key: kotlin.String) {
         _builder.removeUserToeicPlan(key)
      }
    /**
     * Adds every entry of map, and keys already present take the value from map.
     */
    @kotlin.jvm.JvmSynthetic
    @JvmName("putAllUserToeicPlan")
    fun com.google.protobuf.kotlin.DslMap<kotlin.String, unnamed.UserToeicPlan.ToeicPlan, UserToeicPlanProxy>
      .putAll(map: kotlin.collections.Map<kotlin.String, unnamed.UserToeicPlan.ToeicPlan>) {
         _builder.putAllUserToeicPlan(map)
      }
    /**
     * Empties the whole map in the builder, not just the entries added in the current block.
     */
    @kotlin.jvm.JvmSynthetic
    @JvmName("clearUserToeicPlan")
    fun com.google.protobuf.kotlin.DslMap<kotlin.String, unnamed.UserToeicPlan.ToeicPlan, UserToeicPlanProxy>
      .clear() {
         _builder.clearUserToeicPlan()
      }
  }
  /**
   * Starts from an empty Certificate builder, so any field the block leaves alone keeps its
   * default. The dash in the JVM name keeps this from being called by that name from Java.
   */
  @kotlin.jvm.JvmName("-initializecertificate")
  inline fun certificate(block: unnamed.UserToeicPlanKt.CertificateKt.Dsl.() -> kotlin.Unit): unnamed.UserToeicPlan.Certificate =
    unnamed.UserToeicPlanKt.CertificateKt.Dsl._create(unnamed.UserToeicPlan.Certificate.newBuilder()).apply { block() }._build()
  /**
   * Typically used to make the value passed to put on the userToeicPlan map.
   */
  @kotlin.jvm.JvmName("-initializetoeicPlan")
  inline fun toeicPlan(block: unnamed.UserToeicPlanKt.ToeicPlanKt.Dsl.() -> kotlin.Unit): unnamed.UserToeicPlan.ToeicPlan =
    unnamed.UserToeicPlanKt.ToeicPlanKt.Dsl._create(unnamed.UserToeicPlan.ToeicPlan.newBuilder()).apply { block() }._build()
  /**
   * Protobuf type `ToeicPlan`
   */
  object ToeicPlanKt {
    // Holds the ToeicPlan builder for one toeicPlan or copy block.
    @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
    @com.google.protobuf.kotlin.ProtoDslMarker
    class Dsl private constructor(
      private val _builder: unnamed.UserToeicPlan.ToeicPlan.Builder
    ) {
      companion object {
        @kotlin.jvm.JvmSynthetic
        @kotlin.PublishedApi
        internal fun _create(builder: unnamed.UserToeicPlan.ToeicPlan.Builder): Dsl = Dsl(builder)
      }

      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _build(): unnamed.UserToeicPlan.ToeicPlan = _builder.build()

      /**
       * For an unset message field, the getter returns the default Certificate rather than null,
       * so use hasCurrentCertificate or currentCertificateOrNull to tell the two cases apart.
       */
      var currentCertificate: unnamed.UserToeicPlan.Certificate
        @JvmName("getCurrentCertificate")
        get() = _builder.getCurrentCertificate()
        @JvmName("setCurrentCertificate")
        set(value) {
          _builder.setCurrentCertificate(value)
        }
      /**
       * After clearing, hasCurrentCertificate returns false until the field is assigned again.
       */
      fun clearCurrentCertificate() {
        _builder.clearCurrentCertificate()
      }
      /**
       * @return Whether the currentCertificate field is set.
       */
      fun hasCurrentCertificate(): kotlin.Boolean {
        return _builder.hasCurrentCertificate()
      }

      /**
       * Same presence rules as currentCertificate, and the two fields are stored independently.
       */
      var targetCertificate: unnamed.UserToeicPlan.Certificate
        @JvmName("getTargetCertificate")
        get() = _builder.getTargetCertificate()
        @JvmName("setTargetCertificate")
        set(value) {
          _builder.setTargetCertificate(value)
        }
      fun clearTargetCertificate() {
        _builder.clearTargetCertificate()
      }
      /**
       * @return Whether the targetCertificate field is set.
       */
      fun hasTargetCertificate(): kotlin.Boolean {
        return _builder.hasTargetCertificate()
      }

      /**
       * A plain integer field with no has method, so a stored 0 cannot be told apart from a value
       * never set.
       */
      var dayLearnWord: kotlin.Int
        @JvmName("getDayLearnWord")
        get() = _builder.getDayLearnWord()
        @JvmName("setDayLearnWord")
        set(value) {
          _builder.setDayLearnWord(value)
        }
      fun clearDayLearnWord() {
        _builder.clearDayLearnWord()
      }

      var learnMonth: kotlin.Int
        @JvmName("getLearnMonth")
        get() = _builder.getLearnMonth()
        @JvmName("setLearnMonth")
        set(value) {
          _builder.setLearnMonth(value)
        }
      /**
       * Resets learnMonth to 0, the integer default.
       */
      fun clearLearnMonth() {
        _builder.clearLearnMonth()
      }
    }
  }
  /**
   * Protobuf type `Certificate`
   */
  object CertificateKt {
    /**
     * Holds the Certificate builder. All six of its fields are scalars with no presence check.
     */
    @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
    @com.google.protobuf.kotlin.ProtoDslMarker
    class Dsl private constructor(
      private val _builder: unnamed.UserToeicPlan.Certificate.Builder
    ) {
      companion object {
        @kotlin.jvm.JvmSynthetic
        @kotlin.PublishedApi
        internal fun _create(builder: unnamed.UserToeicPlan.Certificate.Builder): Dsl = Dsl(builder)
      }

      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _build(): unnamed.UserToeicPlan.Certificate = _builder.build()

      var title: kotlin.String
        @JvmName("getTitle")
        get() = _builder.getTitle()
        @JvmName("setTitle")
        set(value) {
          _builder.setTitle(value)
        }
      fun clearTitle() {
        _builder.clearTitle()
      }

      /**
       * Stored as a String, unlike upScore and underScore, so no numeric range is enforced here.
       */
      var score: kotlin.String
        @JvmName("getScore")
        get() = _builder.getScore()
        @JvmName("setScore")
        set(value) {
          _builder.setScore(value)
        }
      fun clearScore() {
        _builder.clearScore()
      }

      /**
       * Kept as a raw Int, and this class applies no meaning or range to it.
       */
      var textColor: kotlin.Int
        @JvmName("getTextColor")
        get() = _builder.getTextColor()
        @JvmName("setTextColor")
        set(value) {
          _builder.setTextColor(value)
        }
      fun clearTextColor() {
        _builder.clearTextColor()
      }

      var upScore: kotlin.Int
        @JvmName("getUpScore")
        get() = _builder.getUpScore()
        @JvmName("setUpScore")
        set(value) {
          _builder.setUpScore(value)
        }
      fun clearUpScore() {
        _builder.clearUpScore()
      }

      var underScore: kotlin.Int
        @JvmName("getUnderScore")
        get() = _builder.getUnderScore()
        @JvmName("setUnderScore")
        set(value) {
          _builder.setUnderScore(value)
        }
      fun clearUnderScore() {
        _builder.clearUnderScore()
      }

      var targetText: kotlin.String
        @JvmName("getTargetText")
        get() = _builder.getTargetText()
        @JvmName("setTargetText")
        set(value) {
          _builder.setTargetText(value)
        }
      fun clearTargetText() {
        _builder.clearTargetText()
      }
    }
  }
}
