package unnamed;

import com.google.protobuf.GeneratedMessageLite;

/**
 * <pre>
 * マップのトーストの進行度
 * </pre>
 */
public final class MapToastProgress extends
    GeneratedMessageLite<MapToastProgress, MapToastProgress.Builder> implements
    MapToastProgressOrBuilder {
  private MapToastProgress() {
  }
  public static final int PROGRESSLEVEL_FIELD_NUMBER = 1;
  private int progressLevel_;
  /**
   * <pre>
   *進行度
   * </pre>
   *
   * <code>int32 progressLevel = 1;</code>
   * @return The progressLevel.
   */
  @java.lang.Override
  public int getProgressLevel() {
    return progressLevel_;
  }
  /**
   * <pre>
   *進行度
   * </pre>
   *
   * <code>int32 progressLevel = 1;</code>
   * @param value The progressLevel to set.
   */
  private void setProgressLevel(int value) {

    progressLevel_ = value;
  }
  /**
   * <pre>
   *進行度
   * </pre>
   *
   * <code>int32 progressLevel = 1;</code>
   */
  private void clearProgressLevel() {

    progressLevel_ = 0;
  }

  public static MapToastProgress parseFrom(
      java.nio.ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static MapToastProgress parseFrom(
      java.nio.ByteBuffer data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static MapToastProgress parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static MapToastProgress parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static MapToastProgress parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static MapToastProgress parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static MapToastProgress parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static MapToastProgress parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static MapToastProgress parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static MapToastProgress parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static MapToastProgress parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static MapToastProgress parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.createBuilder();
  }
  public static Builder newBuilder(MapToastProgress prototype) {
    return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
  }

  /**
   * <pre>
   * マップのトーストの進行度
   * </pre>
   */
  public static final class Builder extends
      GeneratedMessageLite.Builder<
        MapToastProgress, Builder> implements
      MapToastProgressOrBuilder {
    // Construct using MapToastProgress.newBuilder()
    private Builder() {
      super(DEFAULT_INSTANCE);
    }


    /**
     * <pre>
     *進行度
     * </pre>
     *
     * <code>int32 progressLevel = 1;</code>
     * @return The progressLevel.
     */
    @java.lang.Override
    public int getProgressLevel() {
      return instance.getProgressLevel();
    }
    /**
     * <pre>
     *進行度
     * </pre>
     *
     * <code>int32 progressLevel = 1;</code>
     * @param value The progressLevel to set.
     */
    public Builder setProgressLevel(int value) {
      copyOnWrite();
      instance.setProgressLevel(value);
      return this;
    }
    /**
     * <pre>
     *進行度
     * </pre>
     *
     * <code>int32 progressLevel = 1;</code>
     */
    public Builder clearProgressLevel() {
      copyOnWrite();
      instance.clearProgressLevel();
      return this;
    }

  }
  @java.lang.Override
  @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
  protected final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new MapToastProgress();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
            "progressLevel_",
          };
          String info =
              "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\u0004";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<MapToastProgress> parser = PARSER;
        if (parser == null) {
          synchronized (MapToastProgress.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<MapToastProgress>(DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }
        return parser;
      }
      case GET_MEMOIZED_IS_INITIALIZED: {
        return (byte) 1;
      }
      case SET_MEMOIZED_IS_INITIALIZED: {
        return null;
      }
    }
    throw new UnsupportedOperationException();
  }


  private static final MapToastProgress DEFAULT_INSTANCE;
  static {
    MapToastProgress defaultInstance = new MapToastProgress();
    // New instances are implicitly immutable so no need to make
    // immutable.
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessageLite.registerDefaultInstance(
      MapToastProgress.class, defaultInstance);
  }

  public static MapToastProgress getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<MapToastProgress> PARSER;

  public static com.google.protobuf.Parser<MapToastProgress> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
