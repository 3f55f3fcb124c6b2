package unnamed;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class UserToeicPlan
        extends GeneratedMessageLite<
        UserToeicPlan, UserToeicPlan.Builder> implements
        // @@protoc_insertion_point(message_implements:UserToeicPlan)
        UserToeicPlanOrBuilder {
    private UserToeicPlan() {
    }

    public interface ToeicPlanOrBuilder extends
            // @@protoc_insertion_point(interface_extends:UserToeicPlan.ToeicPlan)
            MessageLiteOrBuilder {

        /**
         * <code>.UserToeicPlan.Certificate currentCertificate = 1;</code>
         * @return Whether the currentCertificate field is set.
         */
        boolean hasCurrentCertificate();
        /**
         * <code>.UserToeicPlan.Certificate currentCertificate = 1;</code>
         * @return The currentCertificate.
         */
        Certificate getCurrentCertificate();

        /**
         * <code>.UserToeicPlan.Certificate targetCertificate = 2;</code>
         * @return Whether the targetCertificate field is set.
         */
        boolean hasTargetCertificate();
        /**
         * <code>.UserToeicPlan.Certificate targetCertificate = 2;</code>
         * @return The targetCertificate.
         */
        Certificate getTargetCertificate();

        /**
         * <code>int32 dayLearnWord = 3;</code>
         * @return The dayLearnWord.
         */
        int getDayLearnWord();

        /**
         * <code>int32 learnMonth = 4;</code>
         * @return The learnMonth.
         */
        int getLearnMonth();
    }
    /**
     * Protobuf type {@code UserToeicPlan.ToeicPlan}
     */
    public static final class ToeicPlan extends
            GeneratedMessageLite<
            ToeicPlan, ToeicPlan.Builder> implements
            // @@protoc_insertion_point(message_implements:UserToeicPlan.ToeicPlan)
            ToeicPlanOrBuilder {
        private ToeicPlan() {
        }

        public static final int CURRENTCERTIFICATE_FIELD_NUMBER = 1;
        private Certificate currentCertificate_;
        /**
         * <code>.UserToeicPlan.Certificate currentCertificate = 1;</code>
         */
        @java.lang.Override
        public boolean hasCurrentCertificate() {
            return currentCertificate_ != null;
        }
        /**
         * <code>.UserToeicPlan.Certificate currentCertificate = 1;</code>
         */
        @java.lang.Override
        public Certificate getCurrentCertificate() {
            return currentCertificate_ == null ? Certificate.getDefaultInstance() : currentCertificate_;
        }
        /**
         * <code>.UserToeicPlan.Certificate currentCertificate = 1;</code>
         */
        private void setCurrentCertificate(Certificate value) {
            value.getClass();
            currentCertificate_ = value;

        }
        private void mergeCurrentCertificate(Certificate value) {
            value.getClass();
            if (currentCertificate_ != null &&
                    currentCertificate_ != Certificate.getDefaultInstance()) {
                currentCertificate_ =
                        Certificate.newBuilder(currentCertificate_).mergeFrom(value).buildPartial();
            } else {
                currentCertificate_ = value;
            }

        }
        private void clearCurrentCertificate() {  currentCertificate_ = null;

        }

        public static final int TARGETCERTIFICATE_FIELD_NUMBER = 2;
        private Certificate targetCertificate_;
        /**
         * <code>.UserToeicPlan.Certificate targetCertificate = 2;</code>
         */
        @java.lang.Override
        public boolean hasTargetCertificate() {
            return targetCertificate_ != null;
        }
        /**
         * <code>.UserToeicPlan.Certificate targetCertificate = 2;</code>
         */
        @java.lang.Override
        public Certificate getTargetCertificate() {
            return targetCertificate_ == null ? Certificate.getDefaultInstance() : targetCertificate_;
        }
        /**
         * <code>.UserToeicPlan.Certificate targetCertificate = 2;</code>
         */
        private void setTargetCertificate(Certificate value) {
            value.getClass();
            targetCertificate_ = value;

        }
        private void mergeTargetCertificate(Certificate value) {
            value.getClass();
            if (targetCertificate_ != null &&
                    targetCertificate_ != Certificate.getDefaultInstance()) {
                targetCertificate_ =
                        Certificate.newBuilder(targetCertificate_).mergeFrom(value).buildPartial();
            } else {
                targetCertificate_ = value;
            }

        }
        private void clearTargetCertificate() {  targetCertificate_ = null;

        }

        public static final int DAYLEARNWORD_FIELD_NUMBER = 3;
        private int dayLearnWord_;
        /**
         * <code>int32 dayLearnWord = 3;</code>
         * @return The dayLearnWord.
         */
        @java.lang.Override
        public int getDayLearnWord() {
            return dayLearnWord_;
        }
        /**
         * <code>int32 dayLearnWord = 3;</code>
         * @param value The dayLearnWord to set.
         */
        private void setDayLearnWord(int value) {

            dayLearnWord_ = value;
        }
        /**
         * <code>int32 dayLearnWord = 3;</code>
         */
        private void clearDayLearnWord() {

            dayLearnWord_ = 0;
        }

        public static final int LEARNMONTH_FIELD_NUMBER = 4;
        private int learnMonth_;
        /**
         * <code>int32 learnMonth = 4;</code>
         * @return The learnMonth.
         */
        @java.lang.Override
        public int getLearnMonth() {
            return learnMonth_;
        }
        /**
         * <code>int32 learnMonth = 4;</code>
         * @param value The learnMonth to set.
         */
        private void setLearnMonth(int value) {

            learnMonth_ = value;
        }
        /**
         * <code>int32 learnMonth = 4;</code>
         */
        private void clearLearnMonth() {

            learnMonth_ = 0;
        }

        public static ToeicPlan parseFrom(
                java.nio.ByteBuffer data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }
        public static ToeicPlan parseFrom(
                java.nio.ByteBuffer data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static ToeicPlan parseFrom(
                com.google.protobuf.ByteString data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }
        public static ToeicPlan parseFrom(
                com.google.protobuf.ByteString data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static ToeicPlan parseFrom(byte[] data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }
        public static ToeicPlan parseFrom(
                byte[] data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static ToeicPlan parseFrom(java.io.InputStream input)
                throws java.io.IOException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }
        public static ToeicPlan parseFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static ToeicPlan parseDelimitedFrom(java.io.InputStream input)
                throws java.io.IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static ToeicPlan parseDelimitedFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static ToeicPlan parseFrom(
                com.google.protobuf.CodedInputStream input)
                throws java.io.IOException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }
        public static ToeicPlan parseFrom(
                com.google.protobuf.CodedInputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }
        public static Builder newBuilder(ToeicPlan prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        /**
         * Protobuf type {@code UserToeicPlan.ToeicPlan}
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<
                ToeicPlan, Builder> implements
                // @@protoc_insertion_point(builder_implements:UserToeicPlan.ToeicPlan)
                ToeicPlanOrBuilder {
            // Construct using UserToeicPlan.ToeicPlan.newBuilder()
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


            /**
             * <code>.UserToeicPlan.Certificate currentCertificate = 1;</code>
             * @return Whether the currentCertificate field is set.
             */
            @java.lang.Override
            public boolean hasCurrentCertificate() {
                return instance.hasCurrentCertificate();
            }
            /**
             * <code>.UserToeicPlan.Certificate currentCertificate = 1;</code>
             * @return The currentCertificate.
             */
            @java.lang.Override
            public Certificate getCurrentCertificate() {
                return instance.getCurrentCertificate();
            }
            /**
             * <code>.UserToeicPlan.Certificate currentCertificate = 1;</code>
             */
            public Builder setCurrentCertificate(Certificate value) {
                copyOnWrite();
                instance.setCurrentCertificate(value);
                return this;
            }
            /**
             * <code>.UserToeicPlan.Certificate currentCertificate = 1;</code>
             */
            public Builder setCurrentCertificate(
                    Certificate.Builder builderForValue) {
                copyOnWrite();
                instance.setCurrentCertificate(builderForValue.build());
                return this;
            }
            /**
             * <code>.UserToeicPlan.Certificate currentCertificate = 1;</code>
             */
            public Builder mergeCurrentCertificate(Certificate value) {
                copyOnWrite();
                instance.mergeCurrentCertificate(value);
                return this;
            }
            /**
             * <code>.UserToeicPlan.Certificate currentCertificate = 1;</code>
             */
            public Builder clearCurrentCertificate() {  copyOnWrite();
                instance.clearCurrentCertificate();
                return this;
            }

            /**
             * <code>.UserToeicPlan.Certificate targetCertificate = 2;</code>
             * @return Whether the targetCertificate field is set.
             */
            @java.lang.Override
            public boolean hasTargetCertificate() {
                return instance.hasTargetCertificate();
            }
            /**
             * <code>.UserToeicPlan.Certificate targetCertificate = 2;</code>
             * @return The targetCertificate.
             */
            @java.lang.Override
            public Certificate getTargetCertificate() {
                return instance.getTargetCertificate();
            }
            /**
             * <code>.UserToeicPlan.Certificate targetCertificate = 2;</code>
             */
            public Builder setTargetCertificate(Certificate value) {
                copyOnWrite();
                instance.setTargetCertificate(value);
                return this;
            }
            /**
             * <code>.UserToeicPlan.Certificate targetCertificate = 2;</code>
             */
            public Builder setTargetCertificate(
                    Certificate.Builder builderForValue) {
                copyOnWrite();
                instance.setTargetCertificate(builderForValue.build());
                return this;
            }
            /**
             * <code>.UserToeicPlan.Certificate targetCertificate = 2;</code>
             */
            public Builder mergeTargetCertificate(Certificate value) {
                copyOnWrite();
                instance.mergeTargetCertificate(value);
                return this;
            }
            /**
             * <code>.UserToeicPlan.Certificate targetCertificate = 2;</code>
             */
            public Builder clearTargetCertificate() {  copyOnWrite();
                instance.clearTargetCertificate();
                return this;
            }

            /**
             * <code>int32 dayLearnWord = 3;</code>
             * @return The dayLearnWord.
             */
            @java.lang.Override
            public int getDayLearnWord() {
                return instance.getDayLearnWord();
            }
            /**
             * <code>int32 dayLearnWord = 3;</code>
             * @param value The dayLearnWord to set.
             * @return This builder for chaining.
             */
            public Builder setDayLearnWord(int value) {
                copyOnWrite();
                instance.setDayLearnWord(value);
                return this;
            }
            /**
             * <code>int32 dayLearnWord = 3;</code>
             * @return This builder for chaining.
             */
            public Builder clearDayLearnWord() {
                copyOnWrite();
                instance.clearDayLearnWord();
                return this;
            }

            /**
             * <code>int32 learnMonth = 4;</code>
             * @return The learnMonth.
             */
            @java.lang.Override
            public int getLearnMonth() {
                return instance.getLearnMonth();
            }
            /**
             * <code>int32 learnMonth = 4;</code>
             * @param value The learnMonth to set.
             * @return This builder for chaining.
             */
            public Builder setLearnMonth(int value) {
                copyOnWrite();
                instance.setLearnMonth(value);
                return this;
            }
            /**
             * <code>int32 learnMonth = 4;</code>
             * @return This builder for chaining.
             */
            public Builder clearLearnMonth() {
                copyOnWrite();
                instance.clearLearnMonth();
                return this;
            }

            // @@protoc_insertion_point(builder_scope:UserToeicPlan.ToeicPlan)
        }
        @java.lang.Override
        @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
        protected final java.lang.Object dynamicMethod(
                com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
                java.lang.Object arg0, java.lang.Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new ToeicPlan();
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    java.lang.Object[] objects = new java.lang.Object[] {
                            "currentCertificate_",
                            "targetCertificate_",
                            "dayLearnWord_",
                            "learnMonth_",
                    };
                    java.lang.String info =
                            "\u0000\u0004\u0000\u0000\u0001\u0004\u0004\u0000\u0000\u0000\u0001\t\u0002\t" +
                                    "\u0003\u0004\u0004\u0004";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    com.google.protobuf.Parser<ToeicPlan> parser = PARSER;
                    if (parser == null) {
                        synchronized (ToeicPlan.class) {
                            parser = PARSER;
                            if (parser == null) {
                                PARSER =
                                        parser =
                                                new DefaultInstanceBasedParser<ToeicPlan>(
                                                        DEFAULT_INSTANCE);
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


        // @@protoc_insertion_point(class_scope:UserToeicPlan.ToeicPlan)
        private static final ToeicPlan DEFAULT_INSTANCE;
        static {
            ToeicPlan defaultInstance = new ToeicPlan();
            // New instances are implicitly immutable so no need to make
            // immutable.
            DEFAULT_INSTANCE = defaultInstance;
            GeneratedMessageLite.registerDefaultInstance(
                    ToeicPlan.class, defaultInstance);
        }

        public static ToeicPlan getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile com.google.protobuf.Parser<ToeicPlan> PARSER;

        public static com.google.protobuf.Parser<ToeicPlan> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public interface CertificateOrBuilder extends
            // @@protoc_insertion_point(interface_extends:UserToeicPlan.Certificate)
            MessageLiteOrBuilder {

        /**
         * <code>string score = 2;</code>
         * @return The score.
         */
        java.lang.String getScore();
        /**
         * <code>string score = 2;</code>
         * @return The bytes for score.
         */
        com.google.protobuf.ByteString getScoreBytes();

        /**
         * <code>string targetText = 6;</code>
         * @return The targetText.
         */
        java.lang.String getTargetText();
        /**
         * <code>string targetText = 6;</code>
         * @return The bytes for targetText.
         */
        com.google.protobuf.ByteString getTargetTextBytes();

        /**
         * <code>int32 textColor = 3;</code>
         * @return The textColor.
         */
        int getTextColor();

        /**
         * <code>string title = 1;</code>
         * @return The title.
         */
        java.lang.String getTitle();
        /**
         * <code>string title = 1;</code>
         * @return The bytes for title.
         */
        com.google.protobuf.ByteString getTitleBytes();

        /**
         * <code>int32 underScore = 5;</code>
         * @return The underScore.
         */
        int getUnderScore();

        /**
         * <code>int32 upScore = 4;</code>
         * @return The upScore.
         */
        int getUpScore();
    }

    /**
     * Protobuf type {@code UserToeicPlan.Certificate}
     */
    public static final class Certificate extends
            GeneratedMessageLite<
            Certificate, Certificate.Builder> implements
            // @@protoc_insertion_point(message_implements:UserToeicPlan.Certificate)
            CertificateOrBuilder {
        private Certificate() {
            title_ = "";
            score_ = "";
            targetText_ = "";
        }
        public static final int TITLE_FIELD_NUMBER = 1;
        private java.lang.String title_;
        /**
         * <code>string title = 1;</code>
         * @return The title.
         */
        @java.lang.Override
        public java.lang.String getTitle() {
            return title_;
        }
        /**
         * <code>string title = 1;</code>
         * @return The bytes for title.
         */
        @java.lang.Override
        public com.google.protobuf.ByteString
        getTitleBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(title_);
        }
        /**
         * <code>string title = 1;</code>
         * @param value The title to set.
         */
        private void setTitle(
                java.lang.String value) {
            value.getClass();

            title_ = value;
        }
        /**
         * <code>string title = 1;</code>
         */
        private void clearTitle() {

            title_ = getDefaultInstance().getTitle();
        }
        /**
         * <code>string title = 1;</code>
         * @param value The bytes for title to set.
         */
        private void setTitleBytes(
                com.google.protobuf.ByteString value) {
            checkByteStringIsUtf8(value);
            title_ = value.toStringUtf8();

        }

        public static final int SCORE_FIELD_NUMBER = 2;
        private java.lang.String score_;
        /**
         * <code>string score = 2;</code>
         * @return The score.
         */
        @java.lang.Override
        public java.lang.String getScore() {
            return score_;
        }
        /**
         * <code>string score = 2;</code>
         * @return The bytes for score.
         */
        @java.lang.Override
        public com.google.protobuf.ByteString
        getScoreBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(score_);
        }
        /**
         * <code>string score = 2;</code>
         * @param value The score to set.
         */
        private void setScore(
                java.lang.String value) {
            value.getClass();

            score_ = value;
        }
        /**
         * <code>string score = 2;</code>
         */
        private void clearScore() {

            score_ = getDefaultInstance().getScore();
        }
        /**
         * <code>string score = 2;</code>
         * @param value The bytes for score to set.
         */
        private void setScoreBytes(
                com.google.protobuf.ByteString value) {
            checkByteStringIsUtf8(value);
            score_ = value.toStringUtf8();

        }

        public static final int TEXTCOLOR_FIELD_NUMBER = 3;
        private int textColor_;
        /**
         * <code>int32 textColor = 3;</code>
         * @return The textColor.
         */
        @java.lang.Override
        public int getTextColor() {
            return textColor_;
        }
        /**
         * <code>int32 textColor = 3;</code>
         * @param value The textColor to set.
         */
        private void setTextColor(int value) {

            textColor_ = value;
        }
        /**
         * <code>int32 textColor = 3;</code>
         */
        private void clearTextColor() {

            textColor_ = 0;
        }

        public static final int UPSCORE_FIELD_NUMBER = 4;
        private int upScore_;
        /**
         * <code>int32 upScore = 4;</code>
         * @return The upScore.
         */
        @java.lang.Override
        public int getUpScore() {
            return upScore_;
        }
        /**
         * <code>int32 upScore = 4;</code>
         * @param value The upScore to set.
         */
        private void setUpScore(int value) {

            upScore_ = value;
        }
        /**
         * <code>int32 upScore = 4;</code>
         */
        private void clearUpScore() {

            upScore_ = 0;
        }

        public static final int UNDERSCORE_FIELD_NUMBER = 5;
        private int underScore_;
        /**
         * <code>int32 underScore = 5;</code>
         * @return The underScore.
         */
        @java.lang.Override
        public int getUnderScore() {
            return underScore_;
        }
        /**
         * <code>int32 underScore = 5;</code>
         * @param value The underScore to set.
         */
        private void setUnderScore(int value) {

            underScore_ = value;
        }
        /**
         * <code>int32 underScore = 5;</code>
         */
        private void clearUnderScore() {

            underScore_ = 0;
        }

        public static final int TARGETTEXT_FIELD_NUMBER = 6;
        private java.lang.String targetText_;
        /**
         * <code>string targetText = 6;</code>
         * @return The targetText.
         */
        @java.lang.Override
        public java.lang.String getTargetText() {
            return targetText_;
        }
        /**
         * <code>string targetText = 6;</code>
         * @return The bytes for targetText.
         */
        @java.lang.Override
        public com.google.protobuf.ByteString
        getTargetTextBytes() {
            return com.google.protobuf.ByteString.copyFromUtf8(targetText_);
        }
        /**
         * <code>string targetText = 6;</code>
         * @param value The targetText to set.
         */
        private void setTargetText(
                java.lang.String value) {
            value.getClass();

            targetText_ = value;
        }
        /**
         * <code>string targetText = 6;</code>
         */
        private void clearTargetText() {

            targetText_ = getDefaultInstance().getTargetText();
        }
        /**
         * <code>string targetText = 6;</code>
         * @param value The bytes for targetText to set.
         */
        private void setTargetTextBytes(
                com.google.protobuf.ByteString value) {
            checkByteStringIsUtf8(value);
            targetText_ = value.toStringUtf8();

        }

        public static Certificate parseFrom(
                java.nio.ByteBuffer data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }
        public static Certificate parseFrom(
                java.nio.ByteBuffer data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static Certificate parseFrom(
                com.google.protobuf.ByteString data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }
        public static Certificate parseFrom(
                com.google.protobuf.ByteString data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static Certificate parseFrom(byte[] data)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data);
        }
        public static Certificate parseFrom(
                byte[] data,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws com.google.protobuf.InvalidProtocolBufferException {
            return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static Certificate parseFrom(java.io.InputStream input)
                throws java.io.IOException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }
        public static Certificate parseFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Certificate parseDelimitedFrom(java.io.InputStream input)
                throws java.io.IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static Certificate parseDelimitedFrom(
                java.io.InputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static Certificate parseFrom(
                com.google.protobuf.CodedInputStream input)
                throws java.io.IOException {
            return parseFrom(DEFAULT_INSTANCE, input);
        }
        public static Certificate parseFrom(
                com.google.protobuf.CodedInputStream input,
                com.google.protobuf.ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }
        public static Builder newBuilder(Certificate prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        /**
         * Protobuf type {@code UserToeicPlan.Certificate}
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<
                Certificate, Builder> implements
                // @@protoc_insertion_point(builder_implements:UserToeicPlan.Certificate)
                CertificateOrBuilder {
            // Construct using UserToeicPlan.Certificate.newBuilder()
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


            /**
             * <code>string title = 1;</code>
             * @return The title.
             */
            @java.lang.Override
            public java.lang.String getTitle() {
                return instance.getTitle();
            }
            /**
             * <code>string title = 1;</code>
             * @return The bytes for title.
             */
            @java.lang.Override
            public com.google.protobuf.ByteString
            getTitleBytes() {
                return instance.getTitleBytes();
            }
            /**
             * <code>string title = 1;</code>
             * @param value The title to set.
             */
            public Builder setTitle(
                    java.lang.String value) {
                copyOnWrite();
                instance.setTitle(value);
                return this;
            }
            /**
             * <code>string title = 1;</code>
             * @return This builder for chaining.
             */
            public Builder clearTitle() {
                copyOnWrite();
                instance.clearTitle();
                return this;
            }
            /**
             * <code>string title = 1;</code>
             * @param value The bytes for title to set.
             * @return This builder for chaining.
             */
            public Builder setTitleBytes(
                    com.google.protobuf.ByteString value) {
                copyOnWrite();
                instance.setTitleBytes(value);
                return this;
            }

            /**
             * <code>string score = 2;</code>
             * @return The score.
             */
            @java.lang.Override
            public java.lang.String getScore() {
                return instance.getScore();
            }
            /**
             * <code>string score = 2;</code>
             * @return The bytes for score.
             */
            @java.lang.Override
            public com.google.protobuf.ByteString
            getScoreBytes() {
                return instance.getScoreBytes();
            }
            /**
             * <code>string score = 2;</code>
             * @param value The score to set.
             */
            public Builder setScore(
                    java.lang.String value) {
                copyOnWrite();
                instance.setScore(value);
                return this;
            }
            /**
             * <code>string score = 2;</code>
             * @return This builder for chaining.
             */
            public Builder clearScore() {
                copyOnWrite();
                instance.clearScore();
                return this;
            }
            /**
             * <code>string score = 2;</code>
             * @param value The bytes for score to set.
             * @return This builder for chaining.
             */
            public Builder setScoreBytes(
                    com.google.protobuf.ByteString value) {
                copyOnWrite();
                instance.setScoreBytes(value);
                return this;
            }

            /**
             * <code>int32 textColor = 3;</code>
             * @return The textColor.
             */
            @java.lang.Override
            public int getTextColor() {
                return instance.getTextColor();
            }
            /**
             * <code>int32 textColor = 3;</code>
             * @param value The textColor to set.
             * @return This builder for chaining.
             */
            public Builder setTextColor(int value) {
                copyOnWrite();
                instance.setTextColor(value);
                return this;
            }
            /**
             * <code>int32 textColor = 3;</code>
             * @return This builder for chaining.
             */
            public Builder clearTextColor() {
                copyOnWrite();
                instance.clearTextColor();
                return this;
            }

            /**
             * <code>int32 upScore = 4;</code>
             * @return The upScore.
             */
            @java.lang.Override
            public int getUpScore() {
                return instance.getUpScore();
            }
            /**
             * <code>int32 upScore = 4;</code>
             * @param value The upScore to set.
             * @return This builder for chaining.
             */
            public Builder setUpScore(int value) {
                copyOnWrite();
                instance.setUpScore(value);
                return this;
            }
            /**
             * <code>int32 upScore = 4;</code>
             * @return This builder for chaining.
             */
            public Builder clearUpScore() {
                copyOnWrite();
                instance.clearUpScore();
                return this;
            }

            /**
             * <code>int32 underScore = 5;</code>
             * @return The underScore.
             */
            @java.lang.Override
            public int getUnderScore() {
                return instance.getUnderScore();
            }
            /**
             * <code>int32 underScore = 5;</code>
             * @param value The underScore to set.
             * @return This builder for chaining.
             */
            public Builder setUnderScore(int value) {
                copyOnWrite();
                instance.setUnderScore(value);
                return this;
            }
            /**
             * <code>int32 underScore = 5;</code>
             * @return This builder for chaining.
             */
            public Builder clearUnderScore() {
                copyOnWrite();
                instance.clearUnderScore();
                return this;
            }

            /**
             * <code>string targetText = 6;</code>
             * @return The targetText.
             */
            @java.lang.Override
            public java.lang.String getTargetText() {
                return instance.getTargetText();
            }
            /**
             * <code>string targetText = 6;</code>
             * @return The bytes for targetText.
             */
            @java.lang.Override
            public com.google.protobuf.ByteString
            getTargetTextBytes() {
                return instance.getTargetTextBytes();
            }
            /**
             * <code>string targetText = 6;</code>
             * @param value The targetText to set.
             */
            public Builder setTargetText(
                    java.lang.String value) {
                copyOnWrite();
                instance.setTargetText(value);
                return this;
            }
            /**
             * <code>string targetText = 6;</code>
             * @return This builder for chaining.
             */
            public Builder clearTargetText() {
                copyOnWrite();
                instance.clearTargetText();
                return this;
            }
            /**
             * <code>string targetText = 6;</code>
             * @param value The bytes for targetText to set.
             * @return This builder for chaining.
             */
            public Builder setTargetTextBytes(
                    com.google.protobuf.ByteString value) {
                copyOnWrite();
                instance.setTargetTextBytes(value);
                return this;
            }

            // @@protoc_insertion_point(builder_scope:UserToeicPlan.Certificate)
        }
        @java.lang.Override
        @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
        protected final java.lang.Object dynamicMethod(
                com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
                java.lang.Object arg0, java.lang.Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new Certificate();
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    java.lang.Object[] objects = new java.lang.Object[] {
                            "title_",
                            "score_",
                            "textColor_",
                            "upScore_",
                            "underScore_",
                            "targetText_",
                    };
                    java.lang.String info =
                            "\u0000\u0006\u0000\u0000\u0001\u0006\u0006\u0000\u0000\u0000\u0001\u0208\u0002" +
                                    "\u0208\u0003\u0004\u0004\u0004\u0005\u0004\u0006\u0208";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    com.google.protobuf.Parser<Certificate> parser = PARSER;
                    if (parser == null) {
                        synchronized (Certificate.class) {
                            parser = PARSER;
                            if (parser == null) {
                                PARSER =
                                        parser =
                                                new DefaultInstanceBasedParser<Certificate>(
                                                        DEFAULT_INSTANCE);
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


        // @@protoc_insertion_point(class_scope:UserToeicPlan.Certificate)
        private static final Certificate DEFAULT_INSTANCE;
        static {
            Certificate defaultInstance = new Certificate();
            // New instances are implicitly immutable so no need to make
            // immutable.
            DEFAULT_INSTANCE = defaultInstance;
            GeneratedMessageLite.registerDefaultInstance(
                    Certificate.class, defaultInstance);
        }

        public static Certificate getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile com.google.protobuf.Parser<Certificate> PARSER;

        public static com.google.protobuf.Parser<Certificate> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public static final int USERTOEICPLAN_FIELD_NUMBER = 1;
    private static final class UserToeicPlanDefaultEntryHolder {
        static final com.google.protobuf.MapEntryLite<
                java.lang.String, ToeicPlan> defaultEntry =
                com.google.protobuf.MapEntryLite.<
                        java.lang.String, ToeicPlan>newDefaultInstance(
                        com.google.protobuf.WireFormat.FieldType.STRING,
                        "",
                        com.google.protobuf.WireFormat.FieldType.MESSAGE,
                        ToeicPlan.getDefaultInstance());
    }
    private com.google.protobuf.MapFieldLite<
            java.lang.String, ToeicPlan> userToeicPlan_ =
            com.google.protobuf.MapFieldLite.emptyMapField();
    private com.google.protobuf.MapFieldLite<java.lang.String, ToeicPlan>
    internalGetUserToeicPlan() {
        return userToeicPlan_;
    }
    private com.google.protobuf.MapFieldLite<java.lang.String, ToeicPlan>
    internalGetMutableUserToeicPlan() {
        if (!userToeicPlan_.isMutable()) {
            userToeicPlan_ = userToeicPlan_.mutableCopy();
        }
        return userToeicPlan_;
    }
    @java.lang.Override

    public int getUserToeicPlanCount() {
        return internalGetUserToeicPlan().size();
    }
    /**
     * <code>map&lt;string, .UserToeicPlan.ToeicPlan&gt; userToeicPlan = 1;</code>
     */

    @java.lang.Override
    public boolean containsUserToeicPlan(
            java.lang.String key) {
        java.lang.Object ref = key;
        key.getClass();
        return internalGetUserToeicPlan().containsKey(ref);
    }
    /**
     * Use {@link #getUserToeicPlanMap()} instead.
     */
    @java.lang.Override
    @java.lang.Deprecated
    public java.util.Map<java.lang.String, ToeicPlan> getUserToeicPlan() {
        return getUserToeicPlanMap();
    }
    /**
     * <code>map&lt;string, .UserToeicPlan.ToeicPlan&gt; userToeicPlan = 1;</code>
     */
    @java.lang.Override

    public java.util.Map<java.lang.String, ToeicPlan> getUserToeicPlanMap() {
        return java.util.Collections.unmodifiableMap(
                internalGetUserToeicPlan());
    }
    /**
     * <code>map&lt;string, .UserToeicPlan.ToeicPlan&gt; userToeicPlan = 1;</code>
     */
    @java.lang.Override

    public ToeicPlan getUserToeicPlanOrDefault(
            java.lang.String key,
            ToeicPlan defaultValue) {
        java.lang.Object ref = key;
        key.getClass();
        java.util.Map<java.lang.String, ToeicPlan> map =
                internalGetUserToeicPlan();
        return map.containsKey(ref) ? map.get(ref) : defaultValue;
    }
    /**
     * <code>map&lt;string, .UserToeicPlan.ToeicPlan&gt; userToeicPlan = 1;</code>
     */
    @java.lang.Override

    public ToeicPlan getUserToeicPlanOrThrow(
            java.lang.String key) {
        java.lang.Object ref = key;
        key.getClass();
        java.util.Map<java.lang.String, ToeicPlan> map =
                internalGetUserToeicPlan();
        if (!map.containsKey(ref)) {
            throw new java.lang.IllegalArgumentException();
        }
        return map.get(ref);
    }
    /**
     * <code>map&lt;string, .UserToeicPlan.ToeicPlan&gt; userToeicPlan = 1;</code>
     */
    private java.util.Map<java.lang.String, ToeicPlan>
    getMutableUserToeicPlanMap() {
        return internalGetMutableUserToeicPlan();
    }

    public static UserToeicPlan parseFrom(
            java.nio.ByteBuffer data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }
    public static UserToeicPlan parseFrom(
            java.nio.ByteBuffer data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static UserToeicPlan parseFrom(
            com.google.protobuf.ByteString data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }
    public static UserToeicPlan parseFrom(
            com.google.protobuf.ByteString data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static UserToeicPlan parseFrom(byte[] data)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }
    public static UserToeicPlan parseFrom(
            byte[] data,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws com.google.protobuf.InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }
    public static UserToeicPlan parseFrom(java.io.InputStream input)
            throws java.io.IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }
    public static UserToeicPlan parseFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static UserToeicPlan parseDelimitedFrom(java.io.InputStream input)
            throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static UserToeicPlan parseDelimitedFrom(
            java.io.InputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
    public static UserToeicPlan parseFrom(
            com.google.protobuf.CodedInputStream input)
            throws java.io.IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }
    public static UserToeicPlan parseFrom(
            com.google.protobuf.CodedInputStream input,
            com.google.protobuf.ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }
    public static Builder newBuilder(UserToeicPlan prototype) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    /**
     * Protobuf type {@code UserToeicPlan}
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<
            UserToeicPlan, Builder> implements
            // @@protoc_insertion_point(builder_implements:UserToeicPlan)
            UserToeicPlanOrBuilder {
        // Construct using UserToeicPlan.newBuilder()
        private Builder() {
            super(DEFAULT_INSTANCE);
        }


        @java.lang.Override

        public int getUserToeicPlanCount() {
            return instance.getUserToeicPlanMap().size();
        }
        /**
         * <code>map&lt;string, .UserToeicPlan.ToeicPlan&gt; userToeicPlan = 1;</code>
         */
        @java.lang.Override

        public boolean containsUserToeicPlan(
                java.lang.String key) {
            java.lang.Object ref = key;
            key.getClass();
            return instance.getUserToeicPlanMap().containsKey(ref);
        }

        public Builder clearUserToeicPlan() {
            copyOnWrite();
            instance.getMutableUserToeicPlanMap().clear();
            return this;
        }
        /**
         * <code>map&lt;string, .UserToeicPlan.ToeicPlan&gt; userToeicPlan = 1;</code>
         */

        public Builder removeUserToeicPlan(
                java.lang.String key) {
            java.lang.Object ref = key;
            key.getClass();
            copyOnWrite();
            instance.getMutableUserToeicPlanMap().remove(ref);
            return this;
        }
        /**
         * Use {@link #getUserToeicPlanMap()} instead.
         */
        @java.lang.Override
        @java.lang.Deprecated
        public java.util.Map<java.lang.String, ToeicPlan> getUserToeicPlan() {
            return getUserToeicPlanMap();
        }
        /**
         * <code>map&lt;string, .UserToeicPlan.ToeicPlan&gt; userToeicPlan = 1;</code>
         */
        @java.lang.Override

        public java.util.Map<java.lang.String, ToeicPlan> getUserToeicPlanMap() {
            return java.util.Collections.unmodifiableMap(
                    instance.getUserToeicPlanMap());
        }
        /**
         * <code>map&lt;string, .UserToeicPlan.ToeicPlan&gt; userToeicPlan = 1;</code>
         */
        @java.lang.Override

        public ToeicPlan getUserToeicPlanOrDefault(
                java.lang.String key,
                ToeicPlan defaultValue) {
            java.lang.Object ref = key;
            key.getClass();
            java.util.Map<java.lang.String, ToeicPlan> map =
                    instance.getUserToeicPlanMap();
            return map.containsKey(ref) ? map.get(ref) : defaultValue;
        }
        /**
         * <code>map&lt;string, .UserToeicPlan.ToeicPlan&gt; userToeicPlan = 1;</code>
         */
        @java.lang.Override

        public ToeicPlan getUserToeicPlanOrThrow(
                java.lang.String key) {
            java.lang.Object ref = key;
            key.getClass();
            java.util.Map<java.lang.String, ToeicPlan> map =
                    instance.getUserToeicPlanMap();
            if (!map.containsKey(ref)) {
                throw new java.lang.IllegalArgumentException();
            }
            return map.get(ref);
        }

        public Builder putUserToeicPlan(
                java.lang.String key,
                ToeicPlan value) {
            java.lang.Object rawkey = key;
            java.lang.Object rawvalue = value;
            rawkey.getClass();
            rawvalue.getClass();
            copyOnWrite();
            instance.getMutableUserToeicPlanMap()
                    .put((String) rawkey, (ToeicPlan) rawvalue);
            return this;
        }
        /**
         * <code>map&lt;string, .UserToeicPlan.ToeicPlan&gt; userToeicPlan = 1;</code>
         */

        public Builder putAllUserToeicPlan(
                java.util.Map<java.lang.String, ToeicPlan> values) {
            copyOnWrite();
            instance.getMutableUserToeicPlanMap().putAll(values);
            return this;
        }

        // @@protoc_insertion_point(builder_scope:UserToeicPlan)
    }
    @java.lang.Override
    @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
    protected final java.lang.Object dynamicMethod(
            com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
            java.lang.Object arg0, java.lang.Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new UserToeicPlan();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                java.lang.Object[] objects = new java.lang.Object[] {
                        "userToeicPlan_",
                        UserToeicPlanDefaultEntryHolder.defaultEntry,
                };
                java.lang.String info =
                        "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0001\u0000\u0000\u00012";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                com.google.protobuf.Parser<UserToeicPlan> parser = PARSER;
                if (parser == null) {
                    synchronized (UserToeicPlan.class) {
                        parser = PARSER;
                        if (parser == null) {
                            PARSER =
                                    parser =
                                            new DefaultInstanceBasedParser<UserToeicPlan>(
                                                    DEFAULT_INSTANCE);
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


    // @@protoc_insertion_point(class_scope:UserToeicPlan)
    private static final UserToeicPlan DEFAULT_INSTANCE;
    static {
        UserToeicPlan defaultInstance = new UserToeicPlan();
        // New instances are implicitly immutable so no need to make
        // immutable.
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(
                UserToeicPlan.class, defaultInstance);
    }

    public static UserToeicPlan getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<UserToeicPlan> PARSER;

    public static com.google.protobuf.Parser<UserToeicPlan> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
