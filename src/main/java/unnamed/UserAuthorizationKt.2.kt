/*
 * Wraps a UserAuthorization builder so Kotlin code can set its username and password inside a
 * block. Every property read, write or clear goes straight to that builder, and _build hands back
 * the finished immutable message.
 */
package unnamed

/**
 * ```
 * / 用户授权数据结构
 * ```
 *
 * Protobuf type `unnamed.UserAuthorization`
 */
public object UserAuthorizationKt {
    /**
     * Holds one builder for its whole life; the private constructor leaves _create as the only way
     * to obtain one.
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

        public var password: com.google.protobuf.ByteString
            @JvmName("getPassword")
            get() = _builder.getPassword()
            @JvmName("setPassword")
            set(value) {
                _builder.setPassword(value)
            }
        /**
         * Clearing resets the field to the empty ByteString default, not to null.
         */
        public fun clearPassword() {
            _builder.clearPassword()
        }

        public var username: com.google.protobuf.ByteString
            @JvmName("getUsername")
            get() = _builder.getUsername()
            @JvmName("setUsername")
            set(value) {
                _builder.setUsername(value)
            }
        public fun clearUsername() {
            _builder.clearUsername()
        }
    }
}
