/*
 * Wraps a UserAuthorization builder in a DSL for two maps: auth from strings to booleans and
 * buyProductId from strings to strings. Each map is read through a property that wraps the
 * builder's current map. It is changed only through extension functions whose receiver carries
 * that map's proxy type, so calls such as auth[key] = true reach the matching builder method. The
 * userAuthorization and copy functions at the end create the Dsl, run the caller's block and build
 * the message.
 */
package unnamed

@kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
@com.google.protobuf.kotlin.ProtoDslMarker
public object UserAuthorizationKt {
  /**
   * Instances come only from _create; the private builder is shared by the members of both maps.
   */
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  @com.google.protobuf.kotlin.ProtoDslMarker
  public class Dsl private constructor(
    private val _builder: unnamed.UserAuthorization.Builder
  ) {
    public companion object {
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: unnamed.UserAuthorization.Builder): Dsl = Dsl(builder)
    }

    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): unnamed.UserAuthorization = _builder.build()

    /**
     * Proxy classes with private constructors and empty bodies are never instantiated; they only
     * make the two DslMap types distinct so each extension function binds to one field.
     */
    @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
    public class AuthProxy private constructor() : com.google.protobuf.kotlin.DslProxy()
    @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
    public class BuyProductIdProxy private constructor() : com.google.protobuf.kotlin.DslProxy()

    /**
     * Each read builds a new DslMap around the builder's auth map as it stands then.
     */
    public val auth: com.google.protobuf.kotlin.DslMap<kotlin.String, kotlin.Boolean, AuthProxy>
      @kotlin.jvm.JvmSynthetic
      @kotlin.jvm.JvmName("getAuthMap")
      get() = com.google.protobuf.kotlin.DslMap(
        _builder.getAuthMap()
      )
    /**
     * `map<string, bool> auth`
     */
    @kotlin.jvm.JvmName("putAuth")
    public fun com.google.protobuf.kotlin.DslMap<kotlin.String, kotlin.Boolean, AuthProxy>.put(key: kotlin.String, value: kotlin.Boolean) {
       _builder.putAuth(key, value)
       }

    /**
     * `map<string, bool> auth`
     */
    @kotlin.jvm.JvmName("setAuth")
    public operator fun com.google.protobuf.kotlin.DslMap<kotlin.String, kotlin.Boolean, AuthProxy>.set(key: kotlin.String, value: kotlin.Boolean) {
       // Index assignment goes through put, so auth[key] = value on an existing key replaces its
       // value.
       put(key, value)
       }

    /**
     * `map<string, bool> auth`
     */
    @kotlin.jvm.JvmName("removeAuth")
    public fun com.google.protobuf.kotlin.DslMap<kotlin.String, kotlin.Boolean, AuthProxy>.remove(key: kotlin.String) {
       _builder.removeAuth(key)
       }

    /**
     * `map<string, bool> auth`
     */
    @kotlin.jvm.JvmName("putAllAuth")
    public fun com.google.protobuf.kotlin.DslMap<kotlin.String, kotlin.Boolean, AuthProxy>.putAll(map: kotlin.collections.Map<kotlin.String, kotlin.Boolean>) {
       // Copies every entry of map into auth; keys already present take the new values, and other
       // keys are kept.
       _builder.putAllAuth(map)
       }

    /**
     * `map<string, bool> auth`
     */
    @kotlin.jvm.JvmName("clearAuth")
    public fun com.google.protobuf.kotlin.DslMap<kotlin.String, kotlin.Boolean, AuthProxy>.clear() {
       // Empties auth only; buyProductId is untouched.
       _builder.clearAuth()
       }


    public val buyProductId: com.google.protobuf.kotlin.DslMap<kotlin.String, kotlin.String, BuyProductIdProxy>
      @kotlin.jvm.JvmSynthetic
      @kotlin.jvm.JvmName("getBuyProductIdMap")
      get() = com.google.protobuf.kotlin.DslMap(
        _builder.getBuyProductIdMap()
      )
    /**
     * `map<string, string> buy_product_id`
     */
    @kotlin.jvm.JvmName("putBuyProductId")
    public fun com.google.protobuf.kotlin.DslMap<kotlin.String, kotlin.String, BuyProductIdProxy>.put(key: kotlin.String, value: kotlin.String) {
       // Writes straight into the builder's buy_product_id map.
       _builder.putBuyProductId(key, value)
       }

    /**
     * `map<string, string> buy_product_id`
     */
    @kotlin.jvm.JvmName("setBuyProductId")
    public operator fun com.google.protobuf.kotlin.DslMap<kotlin.String, kotlin.String, BuyProductIdProxy>.set(key: kotlin.String, value: kotlin.String) {
       put(key, value)
       }

    /**
     * `map<string, string> buy_product_id`
     */
    @kotlin.jvm.JvmName("removeBuyProductId")
    public fun com.google.protobuf.kotlin.DslMap<kotlin.String, kotlin.String, BuyProductIdProxy>.remove(key: kotlin.String) {
       // Removes one key; Kotlin's non-null String parameter keeps null keys out for Kotlin
       // callers.
       _builder.removeBuyProductId(key)
       }

    /**
     * `map<string, string> buy_product_id`
     */
    @kotlin.jvm.JvmName("putAllBuyProductId")
    public fun com.google.protobuf.kotlin.DslMap<kotlin.String, kotlin.String, BuyProductIdProxy>.putAll(map: kotlin.collections.Map<kotlin.String, kotlin.String>) {
       _builder.putAllBuyProductId(map)
       }

    /**
     * `map<string, string> buy_product_id`
     */
    @kotlin.jvm.JvmName("clearBuyProductId")
    public fun com.google.protobuf.kotlin.DslMap<kotlin.String, kotlin.String, BuyProductIdProxy>.clear() {
       _builder.clearBuyProductId()
       }

  }
}

/**
 * Block runs against an empty builder, so the auth and buy_product_id maps stay empty unless block
 * fills them.
 */
@kotlin.jvm.JvmName("_initializeuserAuthorization")
public inline fun userAuthorization(block: `unnamed`.UserAuthorizationKt.Dsl.() -> kotlin.Unit): unnamed.UserAuthorization =
    `unnamed`.UserAuthorizationKt.Dsl._create(unnamed.UserAuthorization.newBuilder()).apply { block() }._build()
/**
 * Starts from a builder copy of this message, so any field the block leaves alone keeps its value
 * and this message itself is not changed; JvmSynthetic hides the function from Java.
 */
@kotlin.jvm.JvmSynthetic
public inline fun unnamed.UserAuthorization.copy(block: `unnamed`.UserAuthorizationKt.Dsl.() -> kotlin.Unit): unnamed.UserAuthorization =
    `unnamed`.UserAuthorizationKt.Dsl._create(this.toBuilder()).apply { block() }._build()
