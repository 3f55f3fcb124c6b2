package unnamed;

public final class RatingOccasion extends
        com.google.protobuf.GeneratedMessageLite<
                RatingOccasion, RatingOccasion.Builder> implements
        RatingOccasionOrBuilder {
  private RatingOccasion() {
  }
  public static final int COLLECTTIME_FIELD_NUMBER = 1;
  private int collectTime_;
  /**
   * <code>int32 collectTime = 1;</code>
   * @return The collectTime.
   */
  @java.lang.Override
  public int getCollectTime() {
    return collectTime_;
  }
  /**
   * <code>int32 collectTime = 1;</code>
   * @param value The collectTime to set.
   */
  private void setCollectTime(int value) {
    
    collectTime_ = value;
  }
  /**
   * <code>int32 collectTime = 1;</code>
   */
  private void clearCollectTime() {
    
    collectTime_ = 0;
  }

  public static final int FIGHTTIME_FIELD_NUMBER = 2;
  private int fightTime_;
  /**
   * <code>int32 fightTime = 2;</code>
   * @return The fightTime.
   */
  @java.lang.Override
  public int getFightTime() {
    return fightTime_;
  }
  /**
   * <code>int32 fightTime = 2;</code>
   * @param value The fightTime to set.
   */
  private void setFightTime(int value) {
    
    fightTime_ = value;
  }
  /**
   * <code>int32 fightTime = 2;</code>
   */
  private void clearFightTime() {
    
    fightTime_ = 0;
  }

  public static final int ISCOLLECTFIRSTTOASTMATERIAL_FIELD_NUMBER = 3;
  private boolean isCollectFirstToastMaterial_;
  /**
   * <code>bool isCollectFirstToastMaterial = 3;</code>
   * @return The isCollectFirstToastMaterial.
   */
  @java.lang.Override
  public boolean getIsCollectFirstToastMaterial() {
    return isCollectFirstToastMaterial_;
  }
  /**
   * <code>bool isCollectFirstToastMaterial = 3;</code>
   * @param value The isCollectFirstToastMaterial to set.
   */
  private void setIsCollectFirstToastMaterial(boolean value) {
    
    isCollectFirstToastMaterial_ = value;
  }
  /**
   * <code>bool isCollectFirstToastMaterial = 3;</code>
   */
  private void clearIsCollectFirstToastMaterial() {
    
    isCollectFirstToastMaterial_ = false;
  }

  public static final int COMPLETETOASTCOUNT_FIELD_NUMBER = 4;
  private int completeToastCount_;
  /**
   * <code>int32 completeToastCount = 4;</code>
   * @return The completeToastCount.
   */
  @java.lang.Override
  public int getCompleteToastCount() {
    return completeToastCount_;
  }
  /**
   * <code>int32 completeToastCount = 4;</code>
   * @param value The completeToastCount to set.
   */
  private void setCompleteToastCount(int value) {
    
    completeToastCount_ = value;
  }
  /**
   * <code>int32 completeToastCount = 4;</code>
   */
  private void clearCompleteToastCount() {
    
    completeToastCount_ = 0;
  }

  public static final int HASSHOWCOLLECTONE_FIELD_NUMBER = 5;
  private boolean hasShowCollectOne_;
  /**
   * <code>bool hasShowCollectOne = 5;</code>
   * @return The hasShowCollectOne.
   */
  @java.lang.Override
  public boolean getHasShowCollectOne() {
    return hasShowCollectOne_;
  }
  /**
   * <code>bool hasShowCollectOne = 5;</code>
   * @param value The hasShowCollectOne to set.
   */
  private void setHasShowCollectOne(boolean value) {
    
    hasShowCollectOne_ = value;
  }
  /**
   * <code>bool hasShowCollectOne = 5;</code>
   */
  private void clearHasShowCollectOne() {
    
    hasShowCollectOne_ = false;
  }

  public static final int HASSHOWCOLLECTTEN_FIELD_NUMBER = 6;
  private boolean hasShowCollectTen_;
  /**
   * <code>bool hasShowCollectTen = 6;</code>
   * @return The hasShowCollectTen.
   */
  @java.lang.Override
  public boolean getHasShowCollectTen() {
    return hasShowCollectTen_;
  }
  /**
   * <code>bool hasShowCollectTen = 6;</code>
   * @param value The hasShowCollectTen to set.
   */
  private void setHasShowCollectTen(boolean value) {
    
    hasShowCollectTen_ = value;
  }
  /**
   * <code>bool hasShowCollectTen = 6;</code>
   */
  private void clearHasShowCollectTen() {
    
    hasShowCollectTen_ = false;
  }

  public static final int HASSHOWFIGHTTWO_FIELD_NUMBER = 7;
  private boolean hasShowFightTwo_;
  /**
   * <code>bool hasShowFightTwo = 7;</code>
   * @return The hasShowFightTwo.
   */
  @java.lang.Override
  public boolean getHasShowFightTwo() {
    return hasShowFightTwo_;
  }
  /**
   * <code>bool hasShowFightTwo = 7;</code>
   * @param value The hasShowFightTwo to set.
   */
  private void setHasShowFightTwo(boolean value) {
    
    hasShowFightTwo_ = value;
  }
  /**
   * <code>bool hasShowFightTwo = 7;</code>
   */
  private void clearHasShowFightTwo() {
    
    hasShowFightTwo_ = false;
  }

  public static final int HASSHOWFIGHTTEN_FIELD_NUMBER = 8;
  private boolean hasShowFightTen_;
  /**
   * <code>bool hasShowFightTen = 8;</code>
   * @return The hasShowFightTen.
   */
  @java.lang.Override
  public boolean getHasShowFightTen() {
    return hasShowFightTen_;
  }
  /**
   * <code>bool hasShowFightTen = 8;</code>
   * @param value The hasShowFightTen to set.
   */
  private void setHasShowFightTen(boolean value) {
    
    hasShowFightTen_ = value;
  }
  /**
   * <code>bool hasShowFightTen = 8;</code>
   */
  private void clearHasShowFightTen() {
    
    hasShowFightTen_ = false;
  }

  public static final int HASSHOWFIRSTMATERIAL_FIELD_NUMBER = 9;
  private boolean hasShowFirstMaterial_;
  /**
   * <code>bool hasShowFirstMaterial = 9;</code>
   * @return The hasShowFirstMaterial.
   */
  @java.lang.Override
  public boolean getHasShowFirstMaterial() {
    return hasShowFirstMaterial_;
  }
  /**
   * <code>bool hasShowFirstMaterial = 9;</code>
   * @param value The hasShowFirstMaterial to set.
   */
  private void setHasShowFirstMaterial(boolean value) {
    
    hasShowFirstMaterial_ = value;
  }
  /**
   * <code>bool hasShowFirstMaterial = 9;</code>
   */
  private void clearHasShowFirstMaterial() {
    
    hasShowFirstMaterial_ = false;
  }

  public static final int HASSHOWCOMPLETETWOTOAST_FIELD_NUMBER = 10;
  private boolean hasShowCompleteTwoToast_;
  /**
   * <code>bool hasShowCompleteTwoToast = 10;</code>
   * @return The hasShowCompleteTwoToast.
   */
  @java.lang.Override
  public boolean getHasShowCompleteTwoToast() {
    return hasShowCompleteTwoToast_;
  }
  /**
   * <code>bool hasShowCompleteTwoToast = 10;</code>
   * @param value The hasShowCompleteTwoToast to set.
   */
  private void setHasShowCompleteTwoToast(boolean value) {
    
    hasShowCompleteTwoToast_ = value;
  }
  /**
   * <code>bool hasShowCompleteTwoToast = 10;</code>
   */
  private void clearHasShowCompleteTwoToast() {
    
    hasShowCompleteTwoToast_ = false;
  }

  public static RatingOccasion parseFrom(
      java.nio.ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static RatingOccasion parseFrom(
      java.nio.ByteBuffer data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static RatingOccasion parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static RatingOccasion parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static RatingOccasion parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static RatingOccasion parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static RatingOccasion parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static RatingOccasion parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static RatingOccasion parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static RatingOccasion parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static RatingOccasion parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static RatingOccasion parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.createBuilder();
  }
  public static Builder newBuilder(RatingOccasion prototype) {
    return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
  }

  /**
   * Protobuf type {@code RatingOccasion}
   */
  public static final class Builder extends
      com.google.protobuf.GeneratedMessageLite.Builder<
        RatingOccasion, Builder> implements
      // @@protoc_insertion_point(builder_implements:RatingOccasion)
      RatingOccasionOrBuilder {
    // Construct using RatingOccasion.newBuilder()
    private Builder() {
      super(DEFAULT_INSTANCE);
    }


    /**
     * <code>int32 collectTime = 1;</code>
     * @return The collectTime.
     */
    @java.lang.Override
    public int getCollectTime() {
      return instance.getCollectTime();
    }
    /**
     * <code>int32 collectTime = 1;</code>
     * @param value The collectTime to set.
     * @return This builder for chaining.
     */
    public Builder setCollectTime(int value) {
      copyOnWrite();
      instance.setCollectTime(value);
      return this;
    }
    /**
     * <code>int32 collectTime = 1;</code>
     * @return This builder for chaining.
     */
    public Builder clearCollectTime() {
      copyOnWrite();
      instance.clearCollectTime();
      return this;
    }

    /**
     * <code>int32 fightTime = 2;</code>
     * @return The fightTime.
     */
    @java.lang.Override
    public int getFightTime() {
      return instance.getFightTime();
    }
    /**
     * <code>int32 fightTime = 2;</code>
     * @param value The fightTime to set.
     * @return This builder for chaining.
     */
    public Builder setFightTime(int value) {
      copyOnWrite();
      instance.setFightTime(value);
      return this;
    }
    /**
     * <code>int32 fightTime = 2;</code>
     * @return This builder for chaining.
     */
    public Builder clearFightTime() {
      copyOnWrite();
      instance.clearFightTime();
      return this;
    }

    /**
     * <code>bool isCollectFirstToastMaterial = 3;</code>
     * @return The isCollectFirstToastMaterial.
     */
    @java.lang.Override
    public boolean getIsCollectFirstToastMaterial() {
      return instance.getIsCollectFirstToastMaterial();
    }
    /**
     * <code>bool isCollectFirstToastMaterial = 3;</code>
     * @param value The isCollectFirstToastMaterial to set.
     * @return This builder for chaining.
     */
    public Builder setIsCollectFirstToastMaterial(boolean value) {
      copyOnWrite();
      instance.setIsCollectFirstToastMaterial(value);
      return this;
    }
    /**
     * <code>bool isCollectFirstToastMaterial = 3;</code>
     * @return This builder for chaining.
     */
    public Builder clearIsCollectFirstToastMaterial() {
      copyOnWrite();
      instance.clearIsCollectFirstToastMaterial();
      return this;
    }

    /**
     * <code>int32 completeToastCount = 4;</code>
     * @return The completeToastCount.
     */
    @java.lang.Override
    public int getCompleteToastCount() {
      return instance.getCompleteToastCount();
    }
    /**
     * <code>int32 completeToastCount = 4;</code>
     * @param value The completeToastCount to set.
     * @return This builder for chaining.
     */
    public Builder setCompleteToastCount(int value) {
      copyOnWrite();
      instance.setCompleteToastCount(value);
      return this;
    }
    /**
     * <code>int32 completeToastCount = 4;</code>
     * @return This builder for chaining.
     */
    public Builder clearCompleteToastCount() {
      copyOnWrite();
      instance.clearCompleteToastCount();
      return this;
    }

    /**
     * <code>bool hasShowCollectOne = 5;</code>
     * @return The hasShowCollectOne.
     */
    @java.lang.Override
    public boolean getHasShowCollectOne() {
      return instance.getHasShowCollectOne();
    }
    /**
     * <code>bool hasShowCollectOne = 5;</code>
     * @param value The hasShowCollectOne to set.
     * @return This builder for chaining.
     */
    public Builder setHasShowCollectOne(boolean value) {
      copyOnWrite();
      instance.setHasShowCollectOne(value);
      return this;
    }
    /**
     * <code>bool hasShowCollectOne = 5;</code>
     * @return This builder for chaining.
     */
    public Builder clearHasShowCollectOne() {
      copyOnWrite();
      instance.clearHasShowCollectOne();
      return this;
    }

    /**
     * <code>bool hasShowCollectTen = 6;</code>
     * @return The hasShowCollectTen.
     */
    @java.lang.Override
    public boolean getHasShowCollectTen() {
      return instance.getHasShowCollectTen();
    }
    /**
     * <code>bool hasShowCollectTen = 6;</code>
     * @param value The hasShowCollectTen to set.
     * @return This builder for chaining.
     */
    public Builder setHasShowCollectTen(boolean value) {
      copyOnWrite();
      instance.setHasShowCollectTen(value);
      return this;
    }
    /**
     * <code>bool hasShowCollectTen = 6;</code>
     * @return This builder for chaining.
     */
    public Builder clearHasShowCollectTen() {
      copyOnWrite();
      instance.clearHasShowCollectTen();
      return this;
    }

    /**
     * <code>bool hasShowFightTwo = 7;</code>
     * @return The hasShowFightTwo.
     */
    @java.lang.Override
    public boolean getHasShowFightTwo() {
      return instance.getHasShowFightTwo();
    }
    /**
     * <code>bool hasShowFightTwo = 7;</code>
     * @param value The hasShowFightTwo to set.
     * @return This builder for chaining.
     */
    public Builder setHasShowFightTwo(boolean value) {
      copyOnWrite();
      instance.setHasShowFightTwo(value);
      return this;
    }
    /**
     * <code>bool hasShowFightTwo = 7;</code>
     * @return This builder for chaining.
     */
    public Builder clearHasShowFightTwo() {
      copyOnWrite();
      instance.clearHasShowFightTwo();
      return this;
    }

    /**
     * <code>bool hasShowFightTen = 8;</code>
     * @return The hasShowFightTen.
     */
    @java.lang.Override
    public boolean getHasShowFightTen() {
      return instance.getHasShowFightTen();
    }
    /**
     * <code>bool hasShowFightTen = 8;</code>
     * @param value The hasShowFightTen to set.
     * @return This builder for chaining.
     */
    public Builder setHasShowFightTen(boolean value) {
      copyOnWrite();
      instance.setHasShowFightTen(value);
      return this;
    }
    /**
     * <code>bool hasShowFightTen = 8;</code>
     * @return This builder for chaining.
     */
    public Builder clearHasShowFightTen() {
      copyOnWrite();
      instance.clearHasShowFightTen();
      return this;
    }

    /**
     * <code>bool hasShowFirstMaterial = 9;</code>
     * @return The hasShowFirstMaterial.
     */
    @java.lang.Override
    public boolean getHasShowFirstMaterial() {
      return instance.getHasShowFirstMaterial();
    }
    /**
     * <code>bool hasShowFirstMaterial = 9;</code>
     * @param value The hasShowFirstMaterial to set.
     * @return This builder for chaining.
     */
    public Builder setHasShowFirstMaterial(boolean value) {
      copyOnWrite();
      instance.setHasShowFirstMaterial(value);
      return this;
    }
    /**
     * <code>bool hasShowFirstMaterial = 9;</code>
     * @return This builder for chaining.
     */
    public Builder clearHasShowFirstMaterial() {
      copyOnWrite();
      instance.clearHasShowFirstMaterial();
      return this;
    }

    /**
     * <code>bool hasShowCompleteTwoToast = 10;</code>
     * @return The hasShowCompleteTwoToast.
     */
    @java.lang.Override
    public boolean getHasShowCompleteTwoToast() {
      return instance.getHasShowCompleteTwoToast();
    }
    /**
     * <code>bool hasShowCompleteTwoToast = 10;</code>
     * @param value The hasShowCompleteTwoToast to set.
     * @return This builder for chaining.
     */
    public Builder setHasShowCompleteTwoToast(boolean value) {
      copyOnWrite();
      instance.setHasShowCompleteTwoToast(value);
      return this;
    }
    /**
     * <code>bool hasShowCompleteTwoToast = 10;</code>
     * @return This builder for chaining.
     */
    public Builder clearHasShowCompleteTwoToast() {
      copyOnWrite();
      instance.clearHasShowCompleteTwoToast();
      return this;
    }

    // @@protoc_insertion_point(builder_scope:RatingOccasion)
  }
  @java.lang.Override
  @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
  protected final java.lang.Object dynamicMethod(
      com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
      java.lang.Object arg0, java.lang.Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new RatingOccasion();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
          java.lang.Object[] objects = new java.lang.Object[] {
            "collectTime_",
            "fightTime_",
            "isCollectFirstToastMaterial_",
            "completeToastCount_",
            "hasShowCollectOne_",
            "hasShowCollectTen_",
            "hasShowFightTwo_",
            "hasShowFightTen_",
            "hasShowFirstMaterial_",
            "hasShowCompleteTwoToast_",
          };
          java.lang.String info =
              "\u0000\n\u0000\u0000\u0001\n\n\u0000\u0000\u0000\u0001\u0004\u0002\u0004\u0003" +
              "\u0007\u0004\u0004\u0005\u0007\u0006\u0007\u0007\u0007\b\u0007\t\u0007\n\u0007";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<RatingOccasion> parser = PARSER;
        if (parser == null) {
          synchronized (RatingOccasion.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<RatingOccasion>(
                      DEFAULT_INSTANCE);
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


  // @@protoc_insertion_point(class_scope:RatingOccasion)
  private static final RatingOccasion DEFAULT_INSTANCE;
  static {
    RatingOccasion defaultInstance = new RatingOccasion();
    // New instances are implicitly immutable so no need to make
    // immutable.
    DEFAULT_INSTANCE = defaultInstance;
    com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
      RatingOccasion.class, defaultInstance);
  }

  public static RatingOccasion getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<RatingOccasion> PARSER;

  public static com.google.protobuf.Parser<RatingOccasion> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
