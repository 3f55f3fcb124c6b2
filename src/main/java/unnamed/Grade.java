package unnamed;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class Grade extends
    GeneratedMessageLite<Grade, Grade.Builder> implements
    GradeOrBuilder {
private Grade() {
}
public interface LastSettlementOrBuilder extends
    MessageLiteOrBuilder {

  /**
   * <pre>
   *期間開始
   * </pre>
   *
   * <code>int64 periodFrom = 1;</code>
   */
  long getPeriodFrom();

  /**
   * <pre>
   *期間終了
   * </pre>
   *
   * <code>int64 periodTo = 2;</code>
   */
  long getPeriodTo();
}
/**
 * <pre>
 *決算情報
 * </pre>
 */
public static final class LastSettlement extends
    GeneratedMessageLite<
        LastSettlement, LastSettlement.Builder> implements
    LastSettlementOrBuilder {
  private LastSettlement() {
  }
  public static final int PERIODFROM_FIELD_NUMBER = 1;
  private long periodFrom_;
  /**
   * <pre>
   *期間開始
   * </pre>
   *
   * <code>int64 periodFrom = 1;</code>
   */
  @java.lang.Override
  public long getPeriodFrom() {
    return periodFrom_;
  }
  /**
   * <pre>
   *期間開始
   * </pre>
   *
   * <code>int64 periodFrom = 1;</code>
   * @param value The periodFrom to set.
   */
  private void setPeriodFrom(long value) {

    periodFrom_ = value;
  }
  /**
   * <pre>
   *期間開始
   * </pre>
   *
   * <code>int64 periodFrom = 1;</code>
   */
  private void clearPeriodFrom() {

    periodFrom_ = 0L;
  }

  public static final int PERIODTO_FIELD_NUMBER = 2;
  private long periodTo_;
  /**
   * <pre>
   *期間終了
   * </pre>
   *
   * <code>int64 periodTo = 2;</code>
   */
  @java.lang.Override
  public long getPeriodTo() {
    return periodTo_;
  }
  /**
   * <pre>
   *期間終了
   * </pre>
   *
   * <code>int64 periodTo = 2;</code>
   * @param value The periodTo to set.
   */
  private void setPeriodTo(long value) {

    periodTo_ = value;
  }
  /**
   * <pre>
   *期間終了
   * </pre>
   *
   * <code>int64 periodTo = 2;</code>
   */
  private void clearPeriodTo() {

    periodTo_ = 0L;
  }

  public static LastSettlement parseFrom(
      java.nio.ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static LastSettlement parseFrom(
      java.nio.ByteBuffer data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static LastSettlement parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static LastSettlement parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static LastSettlement parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static LastSettlement parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static LastSettlement parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static LastSettlement parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static LastSettlement parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static LastSettlement parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static LastSettlement parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static LastSettlement parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.createBuilder();
  }
  public static Builder newBuilder(LastSettlement prototype) {
    return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
  }

  /**
   * <pre>
   *決算情報
   * </pre>
   */
  public static final class Builder extends
      GeneratedMessageLite.Builder<
        LastSettlement, Builder> implements
      LastSettlementOrBuilder {
    // Construct using Grade.LastSettlement.newBuilder()
    private Builder() {
      super(DEFAULT_INSTANCE);
    }


    /**
     * <pre>
     *期間開始
     * </pre>
     *
     * <code>int64 periodFrom = 1;</code>
     */
    @java.lang.Override
    public long getPeriodFrom() {
      return instance.getPeriodFrom();
    }
    /**
     * <pre>
     *期間開始
     * </pre>
     *
     * <code>int64 periodFrom = 1;</code>
     * @param value The periodFrom to set.
     */
    public Builder setPeriodFrom(long value) {
      copyOnWrite();
      instance.setPeriodFrom(value);
      return this;
    }
    /**
     * <pre>
     *期間開始
     * </pre>
     *
     * <code>int64 periodFrom = 1;</code>
     */
    public Builder clearPeriodFrom() {
      copyOnWrite();
      instance.clearPeriodFrom();
      return this;
    }

    /**
     * <pre>
     *期間終了
     * </pre>
     *
     * <code>int64 periodTo = 2;</code>
     */
    @java.lang.Override
    public long getPeriodTo() {
      return instance.getPeriodTo();
    }
    /**
     * <pre>
     *期間終了
     * </pre>
     *
     * <code>int64 periodTo = 2;</code>
     * @param value The periodTo to set.
     */
    public Builder setPeriodTo(long value) {
      copyOnWrite();
      instance.setPeriodTo(value);
      return this;
    }
    /**
     * <pre>
     *期間終了
     * </pre>
     *
     * <code>int64 periodTo = 2;</code>
     */
    public Builder clearPeriodTo() {
      copyOnWrite();
      instance.clearPeriodTo();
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
        return new LastSettlement();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
            "periodFrom_",
            "periodTo_",
          };
          String info =
              "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u0002\u0002\u0002";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<LastSettlement> parser = PARSER;
        if (parser == null) {
          synchronized (LastSettlement.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<LastSettlement>(DEFAULT_INSTANCE);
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


  private static final LastSettlement DEFAULT_INSTANCE;
  static {
    LastSettlement defaultInstance = new LastSettlement();
    // New instances are implicitly immutable so no need to make
    // immutable.
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessageLite.registerDefaultInstance(
      LastSettlement.class, defaultInstance);
  }

  public static LastSettlement getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<LastSettlement> PARSER;

  public static com.google.protobuf.Parser<LastSettlement> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}

  private static final class UserLastSettlementDefaultEntryHolder {
    static final com.google.protobuf.MapEntryLite<
        java.lang.String, LastSettlement> defaultEntry =
            com.google.protobuf.MapEntryLite
            .<java.lang.String, LastSettlement>newDefaultInstance(
                com.google.protobuf.WireFormat.FieldType.STRING,
                "",
                com.google.protobuf.WireFormat.FieldType.MESSAGE,
                LastSettlement.getDefaultInstance());
  }

  public static final int USERLASTSETTLEMENT_FIELD_NUMBER = 1;
  private com.google.protobuf.MapFieldLite<
      java.lang.String, LastSettlement> userLastSettlement_ =
          com.google.protobuf.MapFieldLite.emptyMapField();
  private com.google.protobuf.MapFieldLite<java.lang.String, LastSettlement>
  internalGetUserLastSettlement() {
    return userLastSettlement_;
  }
  private com.google.protobuf.MapFieldLite<java.lang.String, LastSettlement>
  internalGetMutableUserLastSettlement() {
    if (!userLastSettlement_.isMutable()) {
      userLastSettlement_ = userLastSettlement_.mutableCopy();
    }
    return userLastSettlement_;
  }

  @java.lang.Override

  public int getUserLastSettlementCount() {
    return internalGetUserLastSettlement().size();
  }
  /**
   * <code>map&lt;string, Grade.LastSettlement&gt; userLastSettlement = 1;</code>
   */
  @java.lang.Override

  public boolean containsUserLastSettlement(
      java.lang.String key) {
    key.getClass();
    return internalGetUserLastSettlement().containsKey(key);
  }
  /**
   * Use {@link #getUserLastSettlementMap()} instead.
   */
  @java.lang.Override
  @java.lang.Deprecated
  public java.util.Map<java.lang.String, LastSettlement> getUserLastSettlement() {
    return getUserLastSettlementMap();
  }
  /**
   * <code>map&lt;string, Grade.LastSettlement&gt; userLastSettlement = 1;</code>
   */
  @java.lang.Override

  public java.util.Map<java.lang.String, LastSettlement> getUserLastSettlementMap() {
    return java.util.Collections.unmodifiableMap(
        internalGetUserLastSettlement());
  }
  /**
   * <code>map&lt;string, Grade.LastSettlement&gt; userLastSettlement = 1;</code>
   */
  @java.lang.Override

  public LastSettlement getUserLastSettlementOrDefault(
      java.lang.String key,
      LastSettlement defaultValue) {
    key.getClass();
    java.util.Map<java.lang.String, LastSettlement> map =
        internalGetUserLastSettlement();
    return map.containsKey(key) ? map.get(key) : defaultValue;
  }
  /**
   * <code>map&lt;string, Grade.LastSettlement&gt; userLastSettlement = 1;</code>
   */
  @java.lang.Override

  public LastSettlement getUserLastSettlementOrThrow(
      java.lang.String key) {
    key.getClass();
    java.util.Map<java.lang.String, LastSettlement> map =
        internalGetUserLastSettlement();
    if (!map.containsKey(key)) {
      throw new java.lang.IllegalArgumentException();
    }
    return map.get(key);
  }

  private java.util.Map<java.lang.String, LastSettlement>
  getMutableUserLastSettlementMap() {
    return internalGetMutableUserLastSettlement();
  }

  public static Grade parseFrom(
      java.nio.ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static Grade parseFrom(
      java.nio.ByteBuffer data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Grade parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static Grade parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Grade parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static Grade parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Grade parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static Grade parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static Grade parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static Grade parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static Grade parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static Grade parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.createBuilder();
  }
  public static Builder newBuilder(Grade prototype) {
    return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
  }

  public static final class Builder extends
      GeneratedMessageLite.Builder<
        Grade, Builder> implements
      GradeOrBuilder {
    // Construct using Grade.newBuilder()
    private Builder() {
      super(DEFAULT_INSTANCE);
    }


    @java.lang.Override

    public int getUserLastSettlementCount() {
      return instance.getUserLastSettlementMap().size();
    }
    /**
     * <code>map&lt;string, Grade.LastSettlement&gt; userLastSettlement = 1;</code>
     */
    @java.lang.Override

    public boolean containsUserLastSettlement(
        java.lang.String key) {
      key.getClass();
      return instance.getUserLastSettlementMap().containsKey(key);
    }

    public Builder clearUserLastSettlement() {
      copyOnWrite();
      instance.getMutableUserLastSettlementMap().clear();
      return this;
    }
    /**
     * <code>map&lt;string, Grade.LastSettlement&gt; userLastSettlement = 1;</code>
     */

    public Builder removeUserLastSettlement(
        java.lang.String key) {
      key.getClass();
      copyOnWrite();
      instance.getMutableUserLastSettlementMap().remove(key);
      return this;
    }
    /**
     * Use {@link #getUserLastSettlementMap()} instead.
     */
    @java.lang.Override
    @java.lang.Deprecated
    public java.util.Map<java.lang.String, LastSettlement> getUserLastSettlement() {
      return getUserLastSettlementMap();
    }
    /**
     * <code>map&lt;string, Grade.LastSettlement&gt; userLastSettlement = 1;</code>
     */
    @java.lang.Override

    public java.util.Map<java.lang.String, LastSettlement> getUserLastSettlementMap() {
      return java.util.Collections.unmodifiableMap(
          instance.getUserLastSettlementMap());
    }
    /**
     * <code>map&lt;string, Grade.LastSettlement&gt; userLastSettlement = 1;</code>
     */
    @java.lang.Override

    public LastSettlement getUserLastSettlementOrDefault(
        java.lang.String key,
        LastSettlement defaultValue) {
      key.getClass();
      java.util.Map<java.lang.String, LastSettlement> map =
          instance.getUserLastSettlementMap();
      return map.containsKey(key) ? map.get(key) : defaultValue;
    }
    /**
     * <code>map&lt;string, Grade.LastSettlement&gt; userLastSettlement = 1;</code>
     */
    @java.lang.Override

    public LastSettlement getUserLastSettlementOrThrow(
        java.lang.String key) {
      key.getClass();
      java.util.Map<java.lang.String, LastSettlement> map =
          instance.getUserLastSettlementMap();
      if (!map.containsKey(key)) {
        throw new java.lang.IllegalArgumentException();
      }
      return map.get(key);
    }

    public Builder putUserLastSettlement(
        java.lang.String key,
        LastSettlement value) {
      key.getClass();
      value.getClass();
      copyOnWrite();
      instance.getMutableUserLastSettlementMap().put(key, value);
      return this;
    }
    /**
     * <code>map&lt;string, Grade.LastSettlement&gt; userLastSettlement = 1;</code>
     */

    public Builder putAllUserLastSettlement(
        java.util.Map<java.lang.String, LastSettlement> values) {
      copyOnWrite();
      instance.getMutableUserLastSettlementMap().putAll(values);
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
        return new Grade();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
            "userLastSettlement_",
            UserLastSettlementDefaultEntryHolder.defaultEntry,
          };
          String info =
              "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0001\u0000\u0000\u00012";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<Grade> parser = PARSER;
        if (parser == null) {
          synchronized (Grade.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<Grade>(DEFAULT_INSTANCE);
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


  private static final Grade DEFAULT_INSTANCE;
  static {
    Grade defaultInstance = new Grade();
    // New instances are implicitly immutable so no need to make
    // immutable.
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessageLite.registerDefaultInstance(
      Grade.class, defaultInstance);
  }

  public static Grade getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<Grade> PARSER;

  public static com.google.protobuf.Parser<Grade> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
