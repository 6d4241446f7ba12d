package fr.telnezo.ics.nomadserver.session;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;

import fr.telnezo.ics.nomadserver.common.Common;

import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;

public final class SessionRequests {
    private SessionRequests() {}
    public static void registerAllExtensions(
            ExtensionRegistryLite registry) {
    }
    /**
     * Protobuf type {@code session.Message}
     */
    public  static final class Message extends
            GeneratedMessageLite<
                    Message, Message.Builder> implements
            // @@protoc_insertion_point(message_implements:session.Message)
            MessageOrBuilder {
        private Message() {
        }
        /**
         * Protobuf enum {@code session.Message.Type}
         */
        public enum Type implements Internal.EnumLite {
            /**
             * <code>Login = 0;</code>
             */
            Login(0),
            /**
             * <code>LoginRefused = 1;</code>
             */
            LoginRefused(1),
            /**
             * <code>EnableRemoteControl = 2;</code>
             */
            EnableRemoteControl(2),
            /**
             * <code>DisableRemoteControl = 3;</code>
             */
            DisableRemoteControl(3),
            /**
             * <code>GetToken = 4;</code>
             */
            GetToken(4),
            /**
             * <code>Sync = 5;</code>
             */
            Sync(5),
            /**
             * <code>ReleaseToken = 6;</code>
             */
            ReleaseToken(6),
            /**
             * <code>Chat = 7;</code>
             */
            Chat(7),
            /**
             * <code>CrashMail = 8;</code>
             */
            CrashMail(8),
            /**
             * <code>ConnectedUsers = 9;</code>
             */
            ConnectedUsers(9),
            UNRECOGNIZED(-1),
            ;

            /**
             * <code>Login = 0;</code>
             */
            public static final int Login_VALUE = 0;
            /**
             * <code>LoginRefused = 1;</code>
             */
            public static final int LoginRefused_VALUE = 1;
            /**
             * <code>EnableRemoteControl = 2;</code>
             */
            public static final int EnableRemoteControl_VALUE = 2;
            /**
             * <code>DisableRemoteControl = 3;</code>
             */
            public static final int DisableRemoteControl_VALUE = 3;
            /**
             * <code>GetToken = 4;</code>
             */
            public static final int GetToken_VALUE = 4;
            /**
             * <code>Sync = 5;</code>
             */
            public static final int Sync_VALUE = 5;
            /**
             * <code>ReleaseToken = 6;</code>
             */
            public static final int ReleaseToken_VALUE = 6;
            /**
             * <code>Chat = 7;</code>
             */
            public static final int Chat_VALUE = 7;
            /**
             * <code>CrashMail = 8;</code>
             */
            public static final int CrashMail_VALUE = 8;
            /**
             * <code>ConnectedUsers = 9;</code>
             */
            public static final int ConnectedUsers_VALUE = 9;


            @Override
            public final int getNumber() {
                if (this == UNRECOGNIZED) {
                    throw new IllegalArgumentException(
                            "Can't get the number of an unknown enum value.");
                }
                return value;
            }

            /**
             * @deprecated Use {@link #forNumber(int)} instead.
             */
            @Deprecated
            public static Type valueOf(int value) {
                return forNumber(value);
            }

            public static Type forNumber(int value) {
                switch (value) {
                    case 0: return Login;
                    case 1: return LoginRefused;
                    case 2: return EnableRemoteControl;
                    case 3: return DisableRemoteControl;
                    case 4: return GetToken;
                    case 5: return Sync;
                    case 6: return ReleaseToken;
                    case 7: return Chat;
                    case 8: return CrashMail;
                    case 9: return ConnectedUsers;
                    default: return null;
                }
            }

            public static Internal.EnumLiteMap<Type>
                    internalGetValueMap() {
                return internalValueMap;
            }
            private static final Internal.EnumLiteMap<
                    Type> internalValueMap =
                    new Internal.EnumLiteMap<Type>() {
                        @Override
                        public Type findValueByNumber(int number) {
                            return Type.forNumber(number);
                        }
                    };

            public static Internal.EnumVerifier
            internalGetVerifier() {
                return TypeVerifier.INSTANCE;
            }

            private static final class TypeVerifier implements
                    Internal.EnumVerifier {
                static final Internal.EnumVerifier INSTANCE = new TypeVerifier();
                @Override
                public boolean isInRange(int number) {
                    return Type.forNumber(number) != null;
                }
            };

            private final int value;

            private Type(int value) {
                this.value = value;
            }

            // @@protoc_insertion_point(enum_scope:session.Message.Type)
        }

        public static final int TYPE_FIELD_NUMBER = 1;
        private int type_;
        /**
         * <code>.session.Message.Type type = 1;</code>
         */
        @Override public int getTypeValue() {
            return type_;
        }
        /**
         * <code>.session.Message.Type type = 1;</code>
         */
        @Override public Type getType() {
            Type result = Type.forNumber(type_);
            return result == null ? Type.UNRECOGNIZED : result;
        }
        /**
         * <code>.session.Message.Type type = 1;</code>
         */
        private void setTypeValue(int value) {
            type_ = value;
        }
        /**
         * <code>.session.Message.Type type = 1;</code>
         */
        private void setType(Type value) {
            type_ = value.getNumber();

        }
        /**
         * <code>.session.Message.Type type = 1;</code>
         */
        private void clearType() {

            type_ = 0;
        }

        public static Message parseFrom(
                ByteBuffer data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static Message parseFrom(
                ByteBuffer data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static Message parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static Message parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static Message parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static Message parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static Message parseFrom(java.io.InputStream input)
                throws java.io.IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static Message parseFrom(
                java.io.InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static Message parseDelimitedFrom(java.io.InputStream input)
                throws java.io.IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static Message parseDelimitedFrom(
                java.io.InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static Message parseFrom(
                CodedInputStream input)
                throws java.io.IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static Message parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.createBuilder();
        }
        public static Builder newBuilder(Message prototype) {
            return DEFAULT_INSTANCE.createBuilder(prototype);
        }

        /**
         * Protobuf type {@code session.Message}
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        Message, Builder> implements
                // @@protoc_insertion_point(builder_implements:session.Message)
                MessageOrBuilder {
            // Construct using fr.telnezo.ics.nomadserver.session.SessionRequests.Message.newBuilder()
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


            /**
             * <code>.session.Message.Type type = 1;</code>
             */
            @Override
            public int getTypeValue() {
                return instance.getTypeValue();
            }
            /**
             * <code>.session.Message.Type type = 1;</code>
             */
            public Builder setTypeValue(int value) {
                copyOnWrite();
                instance.setTypeValue(value);
                return this;
            }
            /**
             * <code>.session.Message.Type type = 1;</code>
             */
            @Override
            public Type getType() {
                return instance.getType();
            }
            /**
             * <code>.session.Message.Type type = 1;</code>
             */
            public Builder setType(Type value) {
                copyOnWrite();
                instance.setType(value);
                return this;
            }
            /**
             * <code>.session.Message.Type type = 1;</code>
             */
            public Builder clearType() {
                copyOnWrite();
                instance.clearType();
                return this;
            }

            // @@protoc_insertion_point(builder_scope:session.Message)
        }
        @Override
        protected final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new Message();
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = new Object[] {
                            "type_",
                    };
                    String info =
                            "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\f"
                      ;
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    com.google.protobuf.Parser<Message> parser = PARSER;
                    if (parser == null) {
                        synchronized (Message.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                        new DefaultInstanceBasedParser<Message>(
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


        // @@protoc_insertion_point(class_scope:session.Message)
        private static final Message DEFAULT_INSTANCE;
        static {
            Message defaultInstance = new Message();
            // New instances are implicitly immutable so no need to make
            // immutable.
            DEFAULT_INSTANCE = defaultInstance;
            GeneratedMessageLite.registerDefaultInstance(
                    Message.class, defaultInstance);
        }

        public static Message getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile com.google.protobuf.Parser<Message> PARSER;

        public static com.google.protobuf.Parser<Message> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public interface MessageOrBuilder extends
            // @@protoc_insertion_point(interface_extends:session.Message)
            com.google.protobuf.MessageLiteOrBuilder {

        /**
         * <code>.session.Message.Type type = 1;</code>
         */
        int getTypeValue();
        /**
         * <code>.session.Message.Type type = 1;</code>
         */
        Message.Type getType();
    }
    /**
     * Protobuf type {@code session.LoginRequest}
     */
    public  static final class LoginRequest extends
            GeneratedMessageLite<
                    LoginRequest, LoginRequest.Builder> implements
            // @@protoc_insertion_point(message_implements:session.LoginRequest)
            LoginRequestOrBuilder {
        private LoginRequest() {
            clientType_ = "";
            user_ = "";
        }
        private int bitField0_;
        public static final int STANDALONE_FIELD_NUMBER = 1;
        private boolean standAlone_;
        /**
         * <code>bool standAlone = 1;</code>
         */
        @Override public boolean getStandAlone() {
            return standAlone_;
        }
        /**
         * <code>bool standAlone = 1;</code>
         */
        private void setStandAlone(boolean value) {

            standAlone_ = value;
        }
        /**
         * <code>bool standAlone = 1;</code>
         */
        private void clearStandAlone() {

            standAlone_ = false;
        }

        public static final int CLIENTTYPE_FIELD_NUMBER = 2;
        private String clientType_;
        /**
         * <code>string clientType = 2;</code>
         */
        @Override
        public String getClientType() {
            return clientType_;
        }
        /**
         * <code>string clientType = 2;</code>
         */
        @Override
        public ByteString
        getClientTypeBytes() {
            return ByteString.copyFromUtf8(clientType_);
        }
        /**
         * <code>string clientType = 2;</code>
         */
        private void setClientType(
                String value) {
            value.getClass();

            clientType_ = value;
        }
        /**
         * <code>string clientType = 2;</code>
         */
        private void clearClientType() {

            clientType_ = getDefaultInstance().getClientType();
        }
        /**
         * <code>string clientType = 2;</code>
         */
        private void setClientTypeBytes(
                ByteString value) {
            checkByteStringIsUtf8(value);

            clientType_ = value.toStringUtf8();
        }

        public static final int USER_FIELD_NUMBER = 3;
        private String user_;
        /**
         * <code>optional string user = 3;</code>
         */
        @Override
        public boolean hasUser() {
            return ((bitField0_ & 0x00000001) != 0);
        }
        /**
         * <code>optional string user = 3;</code>
         */
        @Override
        public String getUser() {
            return user_;
        }
        /**
         * <code>optional string user = 3;</code>
         */
        @Override
        public ByteString
        getUserBytes() {
            return ByteString.copyFromUtf8(user_);
        }
        /**
         * <code>optional string user = 3;</code>
         */
        private void setUser(
                String value) {
            value.getClass();
            bitField0_ |= 0x00000001;
            user_ = value;
        }
        /**
         * <code>optional string user = 3;</code>
         */
        private void clearUser() {
            bitField0_ = (bitField0_ & ~0x00000001);
            user_ = getDefaultInstance().getUser();
        }
        /**
         * <code>optional string user = 3;</code>
         */
        private void setUserBytes(
                ByteString value) {
            checkByteStringIsUtf8(value);
            user_ = value.toStringUtf8();
            bitField0_ |= 0x00000001;
        }

        public static LoginRequest parseFrom(
                ByteBuffer data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static LoginRequest parseFrom(
                ByteBuffer data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static LoginRequest parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static LoginRequest parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static LoginRequest parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static LoginRequest parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static LoginRequest parseFrom(java.io.InputStream input)
                throws java.io.IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static LoginRequest parseFrom(
                java.io.InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static LoginRequest parseDelimitedFrom(java.io.InputStream input)
                throws java.io.IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static LoginRequest parseDelimitedFrom(
                java.io.InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static LoginRequest parseFrom(
                CodedInputStream input)
                throws java.io.IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static LoginRequest parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.createBuilder();
        }
        public static Builder newBuilder(LoginRequest prototype) {
            return DEFAULT_INSTANCE.createBuilder(prototype);
        }

        /**
         * Protobuf type {@code session.LoginRequest}
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        LoginRequest, Builder> implements
                // @@protoc_insertion_point(builder_implements:session.LoginRequest)
                LoginRequestOrBuilder {
            // Construct using fr.telnezo.ics.nomadserver.session.SessionRequests.LoginRequest.newBuilder()
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


            /**
             * <code>bool standAlone = 1;</code>
             */
            @Override
            public boolean getStandAlone() {
                return instance.getStandAlone();
            }
            /**
             * <code>bool standAlone = 1;</code>
             */
            public Builder setStandAlone(boolean value) {
                copyOnWrite();
                instance.setStandAlone(value);
                return this;
            }
            /**
             * <code>bool standAlone = 1;</code>
             */
            public Builder clearStandAlone() {
                copyOnWrite();
                instance.clearStandAlone();
                return this;
            }

            /**
             * <code>string clientType = 2;</code>
             */
            @Override
            public String getClientType() {
                return instance.getClientType();
            }
            /**
             * <code>string clientType = 2;</code>
             */
            @Override
            public ByteString
            getClientTypeBytes() {
                return instance.getClientTypeBytes();
            }
            /**
             * <code>string clientType = 2;</code>
             */
            public Builder setClientType(
                    String value) {
                copyOnWrite();
                instance.setClientType(value);
                return this;
            }
            /**
             * <code>string clientType = 2;</code>
             */
            public Builder clearClientType() {
                copyOnWrite();
                instance.clearClientType();
                return this;
            }
            /**
             * <code>string clientType = 2;</code>
             */
            public Builder setClientTypeBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setClientTypeBytes(value);
                return this;
            }

            /**
             * <code>optional string user = 3;</code>
             */
            @Override
            public boolean hasUser() {
                return instance.hasUser();
            }
            /**
             * <code>optional string user = 3;</code>
             */
            @Override
            public String getUser() {
                return instance.getUser();
            }
            /**
             * <code>optional string user = 3;</code>
             */
            @Override
            public ByteString
            getUserBytes() {
                return instance.getUserBytes();
            }
            /**
             * <code>optional string user = 3;</code>
             */
            public Builder setUser(
                    String value) {
                copyOnWrite();
                instance.setUser(value);
                return this;
            }
            /**
             * <code>optional string user = 3;</code>
             */
            public Builder clearUser() {
                copyOnWrite();
                instance.clearUser();
                return this;
            }
            /**
             * <code>optional string user = 3;</code>
             */
            public Builder setUserBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setUserBytes(value);
                return this;
            }

            // @@protoc_insertion_point(builder_scope:session.LoginRequest)
        }
        @Override
        protected final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new LoginRequest();
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = new Object[] {
                            "bitField0_",
                            "standAlone_",
                            "clientType_",
                            "user_",
                    };
                    String info =
                            "\u0000\u0003\u0000\u0001\u0001\u0003\u0003\u0000\u0000\u0000\u0001\u0007\u0002\u0208" +
                            "\u0003\u1208\u0000"
                      ;
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    com.google.protobuf.Parser<LoginRequest> parser = PARSER;
                    if (parser == null) {
                        synchronized (LoginRequest.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                        new DefaultInstanceBasedParser<LoginRequest>(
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


        // @@protoc_insertion_point(class_scope:session.LoginRequest)
        private static final LoginRequest DEFAULT_INSTANCE;
        static {
            LoginRequest defaultInstance = new LoginRequest();
            // New instances are implicitly immutable so no need to make
            // immutable.
            DEFAULT_INSTANCE = defaultInstance;
            GeneratedMessageLite.registerDefaultInstance(
                    LoginRequest.class, defaultInstance);
        }

        public static LoginRequest getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile com.google.protobuf.Parser<LoginRequest> PARSER;

        public static com.google.protobuf.Parser<LoginRequest> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public interface LoginRequestOrBuilder extends
            // @@protoc_insertion_point(interface_extends:session.LoginRequest)
            com.google.protobuf.MessageLiteOrBuilder {

        /**
         * <code>bool standAlone = 1;</code>
         */
        boolean getStandAlone();

        /**
         * <code>string clientType = 2;</code>
         */
        String getClientType();
        /**
         * <code>string clientType = 2;</code>
         */
        ByteString
        getClientTypeBytes();

        /**
         * <code>optional string user = 3;</code>
         */
        boolean hasUser();
        /**
         * <code>optional string user = 3;</code>
         */
        String getUser();
        /**
         * <code>optional string user = 3;</code>
         */
        ByteString
        getUserBytes();
    }
    /**
     * Protobuf type {@code session.LoginRefusedRequest}
     */
    public  static final class LoginRefusedRequest extends
            GeneratedMessageLite<
                    LoginRefusedRequest, LoginRefusedRequest.Builder> implements
            // @@protoc_insertion_point(message_implements:session.LoginRefusedRequest)
            LoginRefusedRequestOrBuilder {
        private LoginRefusedRequest() {
            user_ = "";
            reason_ = "";
        }
        private int bitField0_;
        public static final int USER_FIELD_NUMBER = 1;
        private String user_;
        /**
         * <code>optional string user = 1;</code>
         */
        @Override
        public boolean hasUser() {
            return ((bitField0_ & 0x00000001) != 0);
        }
        /**
         * <code>optional string user = 1;</code>
         */
        @Override
        public String getUser() {
            return user_;
        }
        /**
         * <code>optional string user = 1;</code>
         */
        @Override
        public ByteString
        getUserBytes() {
            return ByteString.copyFromUtf8(user_);
        }
        /**
         * <code>optional string user = 1;</code>
         */
        private void setUser(
                String value) {
            value.getClass();
            bitField0_ |= 0x00000001;
            user_ = value;
        }
        /**
         * <code>optional string user = 1;</code>
         */
        private void clearUser() {
            bitField0_ = (bitField0_ & ~0x00000001);
            user_ = getDefaultInstance().getUser();
        }
        /**
         * <code>optional string user = 1;</code>
         */
        private void setUserBytes(
                ByteString value) {
            checkByteStringIsUtf8(value);
            user_ = value.toStringUtf8();
            bitField0_ |= 0x00000001;
        }

        public static final int REASON_FIELD_NUMBER = 2;
        private String reason_;
        /**
         * <code>string reason = 2;</code>
         */
        @Override
        public String getReason() {
            return reason_;
        }
        /**
         * <code>string reason = 2;</code>
         */
        @Override
        public ByteString
        getReasonBytes() {
            return ByteString.copyFromUtf8(reason_);
        }
        /**
         * <code>string reason = 2;</code>
         */
        private void setReason(
                String value) {
            value.getClass();

            reason_ = value;
        }
        /**
         * <code>string reason = 2;</code>
         */
        private void clearReason() {

            reason_ = getDefaultInstance().getReason();
        }
        /**
         * <code>string reason = 2;</code>
         */
        private void setReasonBytes(
                ByteString value) {
            checkByteStringIsUtf8(value);

            reason_ = value.toStringUtf8();
        }

        public static LoginRefusedRequest parseFrom(
                ByteBuffer data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static LoginRefusedRequest parseFrom(
                ByteBuffer data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static LoginRefusedRequest parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static LoginRefusedRequest parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static LoginRefusedRequest parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static LoginRefusedRequest parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static LoginRefusedRequest parseFrom(java.io.InputStream input)
                throws java.io.IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static LoginRefusedRequest parseFrom(
                java.io.InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static LoginRefusedRequest parseDelimitedFrom(java.io.InputStream input)
                throws java.io.IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static LoginRefusedRequest parseDelimitedFrom(
                java.io.InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static LoginRefusedRequest parseFrom(
                CodedInputStream input)
                throws java.io.IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static LoginRefusedRequest parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.createBuilder();
        }
        public static Builder newBuilder(LoginRefusedRequest prototype) {
            return DEFAULT_INSTANCE.createBuilder(prototype);
        }

        /**
         * Protobuf type {@code session.LoginRefusedRequest}
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        LoginRefusedRequest, Builder> implements
                // @@protoc_insertion_point(builder_implements:session.LoginRefusedRequest)
                LoginRefusedRequestOrBuilder {
            // Construct using fr.telnezo.ics.nomadserver.session.SessionRequests.LoginRefusedRequest.newBuilder()
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


            /**
             * <code>optional string user = 1;</code>
             */
            @Override
            public boolean hasUser() {
                return instance.hasUser();
            }
            /**
             * <code>optional string user = 1;</code>
             */
            @Override
            public String getUser() {
                return instance.getUser();
            }
            /**
             * <code>optional string user = 1;</code>
             */
            @Override
            public ByteString
            getUserBytes() {
                return instance.getUserBytes();
            }
            /**
             * <code>optional string user = 1;</code>
             */
            public Builder setUser(
                    String value) {
                copyOnWrite();
                instance.setUser(value);
                return this;
            }
            /**
             * <code>optional string user = 1;</code>
             */
            public Builder clearUser() {
                copyOnWrite();
                instance.clearUser();
                return this;
            }
            /**
             * <code>optional string user = 1;</code>
             */
            public Builder setUserBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setUserBytes(value);
                return this;
            }

            /**
             * <code>string reason = 2;</code>
             */
            @Override
            public String getReason() {
                return instance.getReason();
            }
            /**
             * <code>string reason = 2;</code>
             */
            @Override
            public ByteString
            getReasonBytes() {
                return instance.getReasonBytes();
            }
            /**
             * <code>string reason = 2;</code>
             */
            public Builder setReason(
                    String value) {
                copyOnWrite();
                instance.setReason(value);
                return this;
            }
            /**
             * <code>string reason = 2;</code>
             */
            public Builder clearReason() {
                copyOnWrite();
                instance.clearReason();
                return this;
            }
            /**
             * <code>string reason = 2;</code>
             */
            public Builder setReasonBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setReasonBytes(value);
                return this;
            }

            // @@protoc_insertion_point(builder_scope:session.LoginRefusedRequest)
        }
        @Override
        protected final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new LoginRefusedRequest();
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = new Object[] {
                            "bitField0_",
                            "user_",
                            "reason_",
                    };
                    String info =
                            "\u0000\u0002\u0000\u0001\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u1208\u0000\u0002" +
                            "\u0208"
                      ;
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    com.google.protobuf.Parser<LoginRefusedRequest> parser = PARSER;
                    if (parser == null) {
                        synchronized (LoginRefusedRequest.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                        new DefaultInstanceBasedParser<LoginRefusedRequest>(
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


        // @@protoc_insertion_point(class_scope:session.LoginRefusedRequest)
        private static final LoginRefusedRequest DEFAULT_INSTANCE;
        static {
            LoginRefusedRequest defaultInstance = new LoginRefusedRequest();
            // New instances are implicitly immutable so no need to make
            // immutable.
            DEFAULT_INSTANCE = defaultInstance;
            GeneratedMessageLite.registerDefaultInstance(
                    LoginRefusedRequest.class, defaultInstance);
        }

        public static LoginRefusedRequest getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile com.google.protobuf.Parser<LoginRefusedRequest> PARSER;

        public static com.google.protobuf.Parser<LoginRefusedRequest> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public interface LoginRefusedRequestOrBuilder extends
            // @@protoc_insertion_point(interface_extends:session.LoginRefusedRequest)
            com.google.protobuf.MessageLiteOrBuilder {

        /**
         * <code>optional string user = 1;</code>
         */
        boolean hasUser();
        /**
         * <code>optional string user = 1;</code>
         */
        String getUser();
        /**
         * <code>optional string user = 1;</code>
         */
        ByteString
        getUserBytes();

        /**
         * <code>string reason = 2;</code>
         */
        String getReason();
        /**
         * <code>string reason = 2;</code>
         */
        ByteString
        getReasonBytes();
    }
    /**
     * Protobuf type {@code session.LoginResponse}
     */
    public  static final class LoginResponse extends
            GeneratedMessageLite<
                    LoginResponse, LoginResponse.Builder> implements
            // @@protoc_insertion_point(message_implements:session.LoginResponse)
            LoginResponseOrBuilder {
        private LoginResponse() {
        }
        private int bitField0_;
        public static final int ERROR_FIELD_NUMBER = 1;
        private int error_;
        /**
         * <code>optional .common.Error.Type error = 1;</code>
         */
        @Override
        public boolean hasError() {
            return ((bitField0_ & 0x00000001) != 0);
        }
        /**
         * <code>optional .common.Error.Type error = 1;</code>
         */
        @Override
        public int getErrorValue() {
            return error_;
        }
        /**
         * <code>optional .common.Error.Type error = 1;</code>
         */
        @Override
        public Common.Error.Type getError() {
            Common.Error.Type result = Common.Error.Type.forNumber(error_);
            return result == null ? Common.Error.Type.UNRECOGNIZED : result;
        }
        /**
         * <code>optional .common.Error.Type error = 1;</code>
         */
        private void setErrorValue(int value) {
            bitField0_ |= 0x00000001;
            error_ = value;
        }
        /**
         * <code>optional .common.Error.Type error = 1;</code>
         */
        private void setError(Common.Error.Type value) {
            error_ = value.getNumber();
            bitField0_ |= 0x00000001;
        }
        /**
         * <code>optional .common.Error.Type error = 1;</code>
         */
        private void clearError() {
            bitField0_ = (bitField0_ & ~0x00000001);
            error_ = 0;
        }

        public static final int VALUE_FIELD_NUMBER = 2;
        private boolean value_;
        /**
         * <code>optional bool value = 2;</code>
         */
        @Override
        public boolean hasValue() {
            return ((bitField0_ & 0x00000002) != 0);
        }
        /**
         * <code>optional bool value = 2;</code>
         */
        @Override
        public boolean getValue() {
            return value_;
        }
        /**
         * <code>optional bool value = 2;</code>
         */
        private void setValue(boolean value) {
            bitField0_ |= 0x00000002;
            value_ = value;
        }
        /**
         * <code>optional bool value = 2;</code>
         */
        private void clearValue() {
            bitField0_ = (bitField0_ & ~0x00000002);
            value_ = false;
        }

        public static LoginResponse parseFrom(
                ByteBuffer data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static LoginResponse parseFrom(
                ByteBuffer data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static LoginResponse parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static LoginResponse parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static LoginResponse parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static LoginResponse parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static LoginResponse parseFrom(java.io.InputStream input)
                throws java.io.IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static LoginResponse parseFrom(
                java.io.InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static LoginResponse parseDelimitedFrom(java.io.InputStream input)
                throws java.io.IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static LoginResponse parseDelimitedFrom(
                java.io.InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static LoginResponse parseFrom(
                CodedInputStream input)
                throws java.io.IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static LoginResponse parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.createBuilder();
        }
        public static Builder newBuilder(LoginResponse prototype) {
            return DEFAULT_INSTANCE.createBuilder(prototype);
        }

        /**
         * Protobuf type {@code session.LoginResponse}
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        LoginResponse, Builder> implements
                // @@protoc_insertion_point(builder_implements:session.LoginResponse)
                LoginResponseOrBuilder {
            // Construct using fr.telnezo.ics.nomadserver.session.SessionRequests.LoginResponse.newBuilder()
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


            /**
             * <code>optional .common.Error.Type error = 1;</code>
             */
            @Override
            public boolean hasError() {
                return instance.hasError();
            }
            /**
             * <code>optional .common.Error.Type error = 1;</code>
             */
            @Override
            public int getErrorValue() {
                return instance.getErrorValue();
            }
            /**
             * <code>optional .common.Error.Type error = 1;</code>
             */
            public Builder setErrorValue(int value) {
                copyOnWrite();
                instance.setErrorValue(value);
                return this;
            }
            /**
             * <code>optional .common.Error.Type error = 1;</code>
             */
            @Override
            public Common.Error.Type getError() {
                return instance.getError();
            }
            /**
             * <code>optional .common.Error.Type error = 1;</code>
             */
            public Builder setError(Common.Error.Type value) {
                copyOnWrite();
                instance.setError(value);
                return this;
            }
            /**
             * <code>optional .common.Error.Type error = 1;</code>
             */
            public Builder clearError() {
                copyOnWrite();
                instance.clearError();
                return this;
            }

            /**
             * <code>optional bool value = 2;</code>
             */
            @Override
            public boolean hasValue() {
                return instance.hasValue();
            }
            /**
             * <code>optional bool value = 2;</code>
             */
            @Override
            public boolean getValue() {
                return instance.getValue();
            }
            /**
             * <code>optional bool value = 2;</code>
             */
            public Builder setValue(boolean value) {
                copyOnWrite();
                instance.setValue(value);
                return this;
            }
            /**
             * <code>optional bool value = 2;</code>
             */
            public Builder clearValue() {
                copyOnWrite();
                instance.clearValue();
                return this;
            }

            // @@protoc_insertion_point(builder_scope:session.LoginResponse)
        }
        @Override
        protected final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new LoginResponse();
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = new Object[] {
                            "bitField0_",
                            "error_",
                            "value_",
                    };
                    String info =
                            "\u0000\u0002\u0000\u0001\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u100c\u0000\u0002" +
                            "\u1007\u0001"
                      ;
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    com.google.protobuf.Parser<LoginResponse> parser = PARSER;
                    if (parser == null) {
                        synchronized (LoginResponse.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                        new DefaultInstanceBasedParser<LoginResponse>(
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


        // @@protoc_insertion_point(class_scope:session.LoginResponse)
        private static final LoginResponse DEFAULT_INSTANCE;
        static {
            LoginResponse defaultInstance = new LoginResponse();
            // New instances are implicitly immutable so no need to make
            // immutable.
            DEFAULT_INSTANCE = defaultInstance;
            GeneratedMessageLite.registerDefaultInstance(
                    LoginResponse.class, defaultInstance);
        }

        public static LoginResponse getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile com.google.protobuf.Parser<LoginResponse> PARSER;

        public static com.google.protobuf.Parser<LoginResponse> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public interface LoginResponseOrBuilder extends
            // @@protoc_insertion_point(interface_extends:session.LoginResponse)
            com.google.protobuf.MessageLiteOrBuilder {

        /**
         * <code>optional .common.Error.Type error = 1;</code>
         */
        boolean hasError();
        /**
         * <code>optional .common.Error.Type error = 1;</code>
         */
        int getErrorValue();
        /**
         * <code>optional .common.Error.Type error = 1;</code>
         */
        Common.Error.Type getError();

        /**
         * <code>optional bool value = 2;</code>
         */
        boolean hasValue();
        /**
         * <code>optional bool value = 2;</code>
         */
        boolean getValue();
    }
    /**
     * Protobuf type {@code session.RemoteControlRequest}
     */
    public  static final class RemoteControlRequest extends
            GeneratedMessageLite<
                    RemoteControlRequest, RemoteControlRequest.Builder> implements
            // @@protoc_insertion_point(message_implements:session.RemoteControlRequest)
            RemoteControlRequestOrBuilder {
        private RemoteControlRequest() {
            user_ = "";
        }
        public static final int CLIENTID_FIELD_NUMBER = 1;
        private int clientID_;
        /**
         * <code>uint32 clientID = 1;</code>
         */
        @Override
        public int getClientID() {
            return clientID_;
        }
        /**
         * <code>uint32 clientID = 1;</code>
         */
        private void setClientID(int value) {

            clientID_ = value;
        }
        /**
         * <code>uint32 clientID = 1;</code>
         */
        private void clearClientID() {

            clientID_ = 0;
        }

        public static final int USER_FIELD_NUMBER = 2;
        private String user_;
        /**
         * <code>string user = 2;</code>
         */
        @Override
        public String getUser() {
            return user_;
        }
        /**
         * <code>string user = 2;</code>
         */
        @Override
        public ByteString
        getUserBytes() {
            return ByteString.copyFromUtf8(user_);
        }
        /**
         * <code>string user = 2;</code>
         */
        private void setUser(
                String value) {
            value.getClass();

            user_ = value;
        }
        /**
         * <code>string user = 2;</code>
         */
        private void clearUser() {

            user_ = getDefaultInstance().getUser();
        }
        /**
         * <code>string user = 2;</code>
         */
        private void setUserBytes(
                ByteString value) {
            checkByteStringIsUtf8(value);

            user_ = value.toStringUtf8();
        }

        public static RemoteControlRequest parseFrom(
                ByteBuffer data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static RemoteControlRequest parseFrom(
                ByteBuffer data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static RemoteControlRequest parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static RemoteControlRequest parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static RemoteControlRequest parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static RemoteControlRequest parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static RemoteControlRequest parseFrom(java.io.InputStream input)
                throws java.io.IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static RemoteControlRequest parseFrom(
                java.io.InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static RemoteControlRequest parseDelimitedFrom(java.io.InputStream input)
                throws java.io.IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static RemoteControlRequest parseDelimitedFrom(
                java.io.InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static RemoteControlRequest parseFrom(
                CodedInputStream input)
                throws java.io.IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static RemoteControlRequest parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.createBuilder();
        }
        public static Builder newBuilder(RemoteControlRequest prototype) {
            return DEFAULT_INSTANCE.createBuilder(prototype);
        }

        /**
         * Protobuf type {@code session.RemoteControlRequest}
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        RemoteControlRequest, Builder> implements
                // @@protoc_insertion_point(builder_implements:session.RemoteControlRequest)
                RemoteControlRequestOrBuilder {
            // Construct using fr.telnezo.ics.nomadserver.session.SessionRequests.RemoteControlRequest.newBuilder()
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


            /**
             * <code>uint32 clientID = 1;</code>
             */
            @Override
            public int getClientID() {
                return instance.getClientID();
            }
            /**
             * <code>uint32 clientID = 1;</code>
             */
            public Builder setClientID(int value) {
                copyOnWrite();
                instance.setClientID(value);
                return this;
            }
            /**
             * <code>uint32 clientID = 1;</code>
             */
            public Builder clearClientID() {
                copyOnWrite();
                instance.clearClientID();
                return this;
            }

            /**
             * <code>string user = 2;</code>
             */
            @Override
            public String getUser() {
                return instance.getUser();
            }
            /**
             * <code>string user = 2;</code>
             */
            @Override
            public ByteString
            getUserBytes() {
                return instance.getUserBytes();
            }
            /**
             * <code>string user = 2;</code>
             */
            public Builder setUser(
                    String value) {
                copyOnWrite();
                instance.setUser(value);
                return this;
            }
            /**
             * <code>string user = 2;</code>
             */
            public Builder clearUser() {
                copyOnWrite();
                instance.clearUser();
                return this;
            }
            /**
             * <code>string user = 2;</code>
             */
            public Builder setUserBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setUserBytes(value);
                return this;
            }

            // @@protoc_insertion_point(builder_scope:session.RemoteControlRequest)
        }
        @Override
        protected final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new RemoteControlRequest();
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = new Object[] {
                            "clientID_",
                            "user_",
                    };
                    String info =
                            "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u000b\u0002\u0208"
                      ;
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    com.google.protobuf.Parser<RemoteControlRequest> parser = PARSER;
                    if (parser == null) {
                        synchronized (RemoteControlRequest.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                        new DefaultInstanceBasedParser<RemoteControlRequest>(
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


        // @@protoc_insertion_point(class_scope:session.RemoteControlRequest)
        private static final RemoteControlRequest DEFAULT_INSTANCE;
        static {
            RemoteControlRequest defaultInstance = new RemoteControlRequest();
            // New instances are implicitly immutable so no need to make
            // immutable.
            DEFAULT_INSTANCE = defaultInstance;
            GeneratedMessageLite.registerDefaultInstance(
                    RemoteControlRequest.class, defaultInstance);
        }

        public static RemoteControlRequest getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile com.google.protobuf.Parser<RemoteControlRequest> PARSER;

        public static com.google.protobuf.Parser<RemoteControlRequest> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public interface RemoteControlRequestOrBuilder extends
            // @@protoc_insertion_point(interface_extends:session.RemoteControlRequest)
            com.google.protobuf.MessageLiteOrBuilder {

        /**
         * <code>uint32 clientID = 1;</code>
         */
        int getClientID();

        /**
         * <code>string user = 2;</code>
         */
        String getUser();
        /**
         * <code>string user = 2;</code>
         */
        ByteString
        getUserBytes();
    }
    /**
     * Protobuf type {@code session.GetTokenRequest}
     */
    public  static final class GetTokenRequest extends
            GeneratedMessageLite<
                    GetTokenRequest, GetTokenRequest.Builder> implements
            // @@protoc_insertion_point(message_implements:session.GetTokenRequest)
            GetTokenRequestOrBuilder {
        private GetTokenRequest() {
            user_ = "";
        }
        public static final int CLIENTID_FIELD_NUMBER = 1;
        private int clientID_;
        /**
         * <code>uint32 clientID = 1;</code>
         */
        @Override
        public int getClientID() {
            return clientID_;
        }
        /**
         * <code>uint32 clientID = 1;</code>
         */
        private void setClientID(int value) {

            clientID_ = value;
        }
        /**
         * <code>uint32 clientID = 1;</code>
         */
        private void clearClientID() {

            clientID_ = 0;
        }

        public static final int USER_FIELD_NUMBER = 2;
        private String user_;
        /**
         * <code>string user = 2;</code>
         */
        @Override
        public String getUser() {
            return user_;
        }
        /**
         * <code>string user = 2;</code>
         */
        @Override
        public ByteString
        getUserBytes() {
            return ByteString.copyFromUtf8(user_);
        }
        /**
         * <code>string user = 2;</code>
         */
        private void setUser(
                String value) {
            value.getClass();

            user_ = value;
        }
        /**
         * <code>string user = 2;</code>
         */
        private void clearUser() {

            user_ = getDefaultInstance().getUser();
        }
        /**
         * <code>string user = 2;</code>
         */
        private void setUserBytes(
                ByteString value) {
            checkByteStringIsUtf8(value);

            user_ = value.toStringUtf8();
        }

        public static GetTokenRequest parseFrom(
                ByteBuffer data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static GetTokenRequest parseFrom(
                ByteBuffer data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static GetTokenRequest parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static GetTokenRequest parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static GetTokenRequest parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static GetTokenRequest parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static GetTokenRequest parseFrom(java.io.InputStream input)
                throws java.io.IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static GetTokenRequest parseFrom(
                java.io.InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static GetTokenRequest parseDelimitedFrom(java.io.InputStream input)
                throws java.io.IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static GetTokenRequest parseDelimitedFrom(
                java.io.InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static GetTokenRequest parseFrom(
                CodedInputStream input)
                throws java.io.IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static GetTokenRequest parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.createBuilder();
        }
        public static Builder newBuilder(GetTokenRequest prototype) {
            return DEFAULT_INSTANCE.createBuilder(prototype);
        }

        /**
         * Protobuf type {@code session.GetTokenRequest}
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        GetTokenRequest, Builder> implements
                // @@protoc_insertion_point(builder_implements:session.GetTokenRequest)
                GetTokenRequestOrBuilder {
            // Construct using fr.telnezo.ics.nomadserver.session.SessionRequests.GetTokenRequest.newBuilder()
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


            /**
             * <code>uint32 clientID = 1;</code>
             */
            @Override
            public int getClientID() {
                return instance.getClientID();
            }
            /**
             * <code>uint32 clientID = 1;</code>
             */
            public Builder setClientID(int value) {
                copyOnWrite();
                instance.setClientID(value);
                return this;
            }
            /**
             * <code>uint32 clientID = 1;</code>
             */
            public Builder clearClientID() {
                copyOnWrite();
                instance.clearClientID();
                return this;
            }

            /**
             * <code>string user = 2;</code>
             */
            @Override
            public String getUser() {
                return instance.getUser();
            }
            /**
             * <code>string user = 2;</code>
             */
            @Override
            public ByteString
            getUserBytes() {
                return instance.getUserBytes();
            }
            /**
             * <code>string user = 2;</code>
             */
            public Builder setUser(
                    String value) {
                copyOnWrite();
                instance.setUser(value);
                return this;
            }
            /**
             * <code>string user = 2;</code>
             */
            public Builder clearUser() {
                copyOnWrite();
                instance.clearUser();
                return this;
            }
            /**
             * <code>string user = 2;</code>
             */
            public Builder setUserBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setUserBytes(value);
                return this;
            }

            // @@protoc_insertion_point(builder_scope:session.GetTokenRequest)
        }
        @Override
        protected final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new GetTokenRequest();
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = new Object[] {
                            "clientID_",
                            "user_",
                    };
                    String info =
                            "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u000b\u0002\u0208"
                      ;
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    com.google.protobuf.Parser<GetTokenRequest> parser = PARSER;
                    if (parser == null) {
                        synchronized (GetTokenRequest.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                        new DefaultInstanceBasedParser<GetTokenRequest>(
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


        // @@protoc_insertion_point(class_scope:session.GetTokenRequest)
        private static final GetTokenRequest DEFAULT_INSTANCE;
        static {
            GetTokenRequest defaultInstance = new GetTokenRequest();
            // New instances are implicitly immutable so no need to make
            // immutable.
            DEFAULT_INSTANCE = defaultInstance;
            GeneratedMessageLite.registerDefaultInstance(
                    GetTokenRequest.class, defaultInstance);
        }

        public static GetTokenRequest getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile com.google.protobuf.Parser<GetTokenRequest> PARSER;

        public static com.google.protobuf.Parser<GetTokenRequest> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public interface GetTokenRequestOrBuilder extends
            // @@protoc_insertion_point(interface_extends:session.GetTokenRequest)
            com.google.protobuf.MessageLiteOrBuilder {

        /**
         * <code>uint32 clientID = 1;</code>
         */
        int getClientID();

        /**
         * <code>string user = 2;</code>
         */
        String getUser();
        /**
         * <code>string user = 2;</code>
         */
        ByteString
        getUserBytes();
    }
    /**
     * Protobuf type {@code session.ReleaseTokenRequest}
     */
    public  static final class ReleaseTokenRequest extends
            GeneratedMessageLite<
                    ReleaseTokenRequest, ReleaseTokenRequest.Builder> implements
            // @@protoc_insertion_point(message_implements:session.ReleaseTokenRequest)
            ReleaseTokenRequestOrBuilder {
        private ReleaseTokenRequest() {
            user_ = "";
        }
        public static final int CLIENTID_FIELD_NUMBER = 1;
        private int clientID_;
        /**
         * <code>uint32 clientID = 1;</code>
         */
        @Override
        public int getClientID() {
            return clientID_;
        }
        /**
         * <code>uint32 clientID = 1;</code>
         */
        private void setClientID(int value) {

            clientID_ = value;
        }
        /**
         * <code>uint32 clientID = 1;</code>
         */
        private void clearClientID() {

            clientID_ = 0;
        }

        public static final int USER_FIELD_NUMBER = 2;
        private String user_;
        /**
         * <code>string user = 2;</code>
         */
        @Override
        public String getUser() {
            return user_;
        }
        /**
         * <code>string user = 2;</code>
         */
        @Override
        public ByteString
        getUserBytes() {
            return ByteString.copyFromUtf8(user_);
        }
        /**
         * <code>string user = 2;</code>
         */
        private void setUser(
                String value) {
            value.getClass();

            user_ = value;
        }
        /**
         * <code>string user = 2;</code>
         */
        private void clearUser() {

            user_ = getDefaultInstance().getUser();
        }
        /**
         * <code>string user = 2;</code>
         */
        private void setUserBytes(
                ByteString value) {
            checkByteStringIsUtf8(value);

            user_ = value.toStringUtf8();
        }

        public static ReleaseTokenRequest parseFrom(
                ByteBuffer data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static ReleaseTokenRequest parseFrom(
                ByteBuffer data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static ReleaseTokenRequest parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static ReleaseTokenRequest parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static ReleaseTokenRequest parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static ReleaseTokenRequest parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static ReleaseTokenRequest parseFrom(java.io.InputStream input)
                throws java.io.IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static ReleaseTokenRequest parseFrom(
                java.io.InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static ReleaseTokenRequest parseDelimitedFrom(java.io.InputStream input)
                throws java.io.IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static ReleaseTokenRequest parseDelimitedFrom(
                java.io.InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static ReleaseTokenRequest parseFrom(
                CodedInputStream input)
                throws java.io.IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static ReleaseTokenRequest parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.createBuilder();
        }
        public static Builder newBuilder(ReleaseTokenRequest prototype) {
            return DEFAULT_INSTANCE.createBuilder(prototype);
        }

        /**
         * Protobuf type {@code session.ReleaseTokenRequest}
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        ReleaseTokenRequest, Builder> implements
                // @@protoc_insertion_point(builder_implements:session.ReleaseTokenRequest)
                ReleaseTokenRequestOrBuilder {
            // Construct using fr.telnezo.ics.nomadserver.session.SessionRequests.ReleaseTokenRequest.newBuilder()
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


            /**
             * <code>uint32 clientID = 1;</code>
             */
            @Override
            public int getClientID() {
                return instance.getClientID();
            }
            /**
             * <code>uint32 clientID = 1;</code>
             */
            public Builder setClientID(int value) {
                copyOnWrite();
                instance.setClientID(value);
                return this;
            }
            /**
             * <code>uint32 clientID = 1;</code>
             */
            public Builder clearClientID() {
                copyOnWrite();
                instance.clearClientID();
                return this;
            }

            /**
             * <code>string user = 2;</code>
             */
            @Override
            public String getUser() {
                return instance.getUser();
            }
            /**
             * <code>string user = 2;</code>
             */
            @Override
            public ByteString
            getUserBytes() {
                return instance.getUserBytes();
            }
            /**
             * <code>string user = 2;</code>
             */
            public Builder setUser(
                    String value) {
                copyOnWrite();
                instance.setUser(value);
                return this;
            }
            /**
             * <code>string user = 2;</code>
             */
            public Builder clearUser() {
                copyOnWrite();
                instance.clearUser();
                return this;
            }
            /**
             * <code>string user = 2;</code>
             */
            public Builder setUserBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setUserBytes(value);
                return this;
            }

            // @@protoc_insertion_point(builder_scope:session.ReleaseTokenRequest)
        }
        @Override
        protected final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new ReleaseTokenRequest();
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = new Object[] {
                            "clientID_",
                            "user_",
                    };
                    String info =
                            "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u000b\u0002\u0208"
                      ;
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    com.google.protobuf.Parser<ReleaseTokenRequest> parser = PARSER;
                    if (parser == null) {
                        synchronized (ReleaseTokenRequest.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                        new DefaultInstanceBasedParser<ReleaseTokenRequest>(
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


        // @@protoc_insertion_point(class_scope:session.ReleaseTokenRequest)
        private static final ReleaseTokenRequest DEFAULT_INSTANCE;
        static {
            ReleaseTokenRequest defaultInstance = new ReleaseTokenRequest();
            // New instances are implicitly immutable so no need to make
            // immutable.
            DEFAULT_INSTANCE = defaultInstance;
            GeneratedMessageLite.registerDefaultInstance(
                    ReleaseTokenRequest.class, defaultInstance);
        }

        public static ReleaseTokenRequest getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile com.google.protobuf.Parser<ReleaseTokenRequest> PARSER;

        public static com.google.protobuf.Parser<ReleaseTokenRequest> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public interface ReleaseTokenRequestOrBuilder extends
            // @@protoc_insertion_point(interface_extends:session.ReleaseTokenRequest)
            com.google.protobuf.MessageLiteOrBuilder {

        /**
         * <code>uint32 clientID = 1;</code>
         */
        int getClientID();

        /**
         * <code>string user = 2;</code>
         */
        String getUser();
        /**
         * <code>string user = 2;</code>
         */
        ByteString
        getUserBytes();
    }
    /**
     * Protobuf type {@code session.EmptyRequest}
     */
    public  static final class EmptyRequest extends
            GeneratedMessageLite<
                    EmptyRequest, EmptyRequest.Builder> implements
            // @@protoc_insertion_point(message_implements:session.EmptyRequest)
            EmptyRequestOrBuilder {
        private EmptyRequest() {
        }

        public static EmptyRequest parseFrom(
                ByteBuffer data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static EmptyRequest parseFrom(
                ByteBuffer data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static EmptyRequest parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static EmptyRequest parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static EmptyRequest parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static EmptyRequest parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static EmptyRequest parseFrom(java.io.InputStream input)
                throws java.io.IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static EmptyRequest parseFrom(
                java.io.InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static EmptyRequest parseDelimitedFrom(java.io.InputStream input)
                throws java.io.IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static EmptyRequest parseDelimitedFrom(
                java.io.InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static EmptyRequest parseFrom(
                CodedInputStream input)
                throws java.io.IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static EmptyRequest parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.createBuilder();
        }
        public static Builder newBuilder(EmptyRequest prototype) {
            return DEFAULT_INSTANCE.createBuilder(prototype);
        }

        /**
         * Protobuf type {@code session.EmptyRequest}
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        EmptyRequest, Builder> implements
                // @@protoc_insertion_point(builder_implements:session.EmptyRequest)
                EmptyRequestOrBuilder {
            // Construct using fr.telnezo.ics.nomadserver.session.SessionRequests.EmptyRequest.newBuilder()
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


            // @@protoc_insertion_point(builder_scope:session.EmptyRequest)
        }
        @Override
        protected final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new EmptyRequest();
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = null;
                    String info =
                            "\u0000\u0000"
                      ;
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    com.google.protobuf.Parser<EmptyRequest> parser = PARSER;
                    if (parser == null) {
                        synchronized (EmptyRequest.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                        new DefaultInstanceBasedParser<EmptyRequest>(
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


        // @@protoc_insertion_point(class_scope:session.EmptyRequest)
        private static final EmptyRequest DEFAULT_INSTANCE;
        static {
            EmptyRequest defaultInstance = new EmptyRequest();
            // New instances are implicitly immutable so no need to make
            // immutable.
            DEFAULT_INSTANCE = defaultInstance;
            GeneratedMessageLite.registerDefaultInstance(
                    EmptyRequest.class, defaultInstance);
        }

        public static EmptyRequest getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile com.google.protobuf.Parser<EmptyRequest> PARSER;

        public static com.google.protobuf.Parser<EmptyRequest> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public interface EmptyRequestOrBuilder extends
            // @@protoc_insertion_point(interface_extends:session.EmptyRequest)
            com.google.protobuf.MessageLiteOrBuilder {
    }
    /**
     * Protobuf type {@code session.ChatMessage}
     */
    public  static final class ChatMessage extends
            GeneratedMessageLite<
                    ChatMessage, ChatMessage.Builder> implements
            // @@protoc_insertion_point(message_implements:session.ChatMessage)
            ChatMessageOrBuilder {
        private ChatMessage() {
            sender_ = "";
            message_ = "";
            fileName_ = "";
        }
        public static final int CLIENTID_FIELD_NUMBER = 1;
        private int clientID_;
        /**
         * <code>uint32 clientID = 1;</code>
         */
        @Override
        public int getClientID() {
            return clientID_;
        }
        /**
         * <code>uint32 clientID = 1;</code>
         */
        private void setClientID(int value) {

            clientID_ = value;
        }
        /**
         * <code>uint32 clientID = 1;</code>
         */
        private void clearClientID() {

            clientID_ = 0;
        }

        public static final int SENDER_FIELD_NUMBER = 2;
        private String sender_;
        /**
         * <code>string sender = 2;</code>
         */
        @Override
        public String getSender() {
            return sender_;
        }
        /**
         * <code>string sender = 2;</code>
         */
        @Override
        public ByteString
        getSenderBytes() {
            return ByteString.copyFromUtf8(sender_);
        }
        /**
         * <code>string sender = 2;</code>
         */
        private void setSender(
                String value) {
            value.getClass();

            sender_ = value;
        }
        /**
         * <code>string sender = 2;</code>
         */
        private void clearSender() {

            sender_ = getDefaultInstance().getSender();
        }
        /**
         * <code>string sender = 2;</code>
         */
        private void setSenderBytes(
                ByteString value) {
            checkByteStringIsUtf8(value);

            sender_ = value.toStringUtf8();
        }

        public static final int MESSAGE_FIELD_NUMBER = 3;
        private String message_;
        /**
         * <code>string message = 3;</code>
         */
        @Override
        public String getMessage() {
            return message_;
        }
        /**
         * <code>string message = 3;</code>
         */
        @Override
        public ByteString
        getMessageBytes() {
            return ByteString.copyFromUtf8(message_);
        }
        /**
         * <code>string message = 3;</code>
         */
        private void setMessage(
                String value) {
            value.getClass();

            message_ = value;
        }
        /**
         * <code>string message = 3;</code>
         */
        private void clearMessage() {

            message_ = getDefaultInstance().getMessage();
        }
        /**
         * <code>string message = 3;</code>
         */
        private void setMessageBytes(
                ByteString value) {
            checkByteStringIsUtf8(value);

            message_ = value.toStringUtf8();
        }

        public static final int FILENAME_FIELD_NUMBER = 4;
        private String fileName_;
        /**
         * <code>string fileName = 4;</code>
         */
        @Override
        public String getFileName() {
            return fileName_;
        }
        /**
         * <code>string fileName = 4;</code>
         */
        @Override
        public ByteString
        getFileNameBytes() {
            return ByteString.copyFromUtf8(fileName_);
        }
        /**
         * <code>string fileName = 4;</code>
         */
        private void setFileName(
                String value) {
            value.getClass();

            fileName_ = value;
        }
        /**
         * <code>string fileName = 4;</code>
         */
        private void clearFileName() {

            fileName_ = getDefaultInstance().getFileName();
        }
        /**
         * <code>string fileName = 4;</code>
         */
        private void setFileNameBytes(
                ByteString value) {
            checkByteStringIsUtf8(value);

            fileName_ = value.toStringUtf8();
        }

        public static ChatMessage parseFrom(
                ByteBuffer data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static ChatMessage parseFrom(
                ByteBuffer data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static ChatMessage parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static ChatMessage parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static ChatMessage parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static ChatMessage parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static ChatMessage parseFrom(java.io.InputStream input)
                throws java.io.IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static ChatMessage parseFrom(
                java.io.InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static ChatMessage parseDelimitedFrom(java.io.InputStream input)
                throws java.io.IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static ChatMessage parseDelimitedFrom(
                java.io.InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static ChatMessage parseFrom(
                CodedInputStream input)
                throws java.io.IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static ChatMessage parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.createBuilder();
        }
        public static Builder newBuilder(ChatMessage prototype) {
            return DEFAULT_INSTANCE.createBuilder(prototype);
        }

        /**
         * Protobuf type {@code session.ChatMessage}
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        ChatMessage, Builder> implements
                // @@protoc_insertion_point(builder_implements:session.ChatMessage)
                ChatMessageOrBuilder {
            // Construct using fr.telnezo.ics.nomadserver.session.SessionRequests.ChatMessage.newBuilder()
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


            /**
             * <code>uint32 clientID = 1;</code>
             */
            @Override
            public int getClientID() {
                return instance.getClientID();
            }
            /**
             * <code>uint32 clientID = 1;</code>
             */
            public Builder setClientID(int value) {
                copyOnWrite();
                instance.setClientID(value);
                return this;
            }
            /**
             * <code>uint32 clientID = 1;</code>
             */
            public Builder clearClientID() {
                copyOnWrite();
                instance.clearClientID();
                return this;
            }

            /**
             * <code>string sender = 2;</code>
             */
            @Override
            public String getSender() {
                return instance.getSender();
            }
            /**
             * <code>string sender = 2;</code>
             */
            @Override
            public ByteString
            getSenderBytes() {
                return instance.getSenderBytes();
            }
            /**
             * <code>string sender = 2;</code>
             */
            public Builder setSender(
                    String value) {
                copyOnWrite();
                instance.setSender(value);
                return this;
            }
            /**
             * <code>string sender = 2;</code>
             */
            public Builder clearSender() {
                copyOnWrite();
                instance.clearSender();
                return this;
            }
            /**
             * <code>string sender = 2;</code>
             */
            public Builder setSenderBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setSenderBytes(value);
                return this;
            }

            /**
             * <code>string message = 3;</code>
             */
            @Override
            public String getMessage() {
                return instance.getMessage();
            }
            /**
             * <code>string message = 3;</code>
             */
            @Override
            public ByteString
            getMessageBytes() {
                return instance.getMessageBytes();
            }
            /**
             * <code>string message = 3;</code>
             */
            public Builder setMessage(
                    String value) {
                copyOnWrite();
                instance.setMessage(value);
                return this;
            }
            /**
             * <code>string message = 3;</code>
             */
            public Builder clearMessage() {
                copyOnWrite();
                instance.clearMessage();
                return this;
            }
            /**
             * <code>string message = 3;</code>
             */
            public Builder setMessageBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setMessageBytes(value);
                return this;
            }

            /**
             * <code>string fileName = 4;</code>
             */
            @Override
            public String getFileName() {
                return instance.getFileName();
            }
            /**
             * <code>string fileName = 4;</code>
             */
            @Override
            public ByteString
            getFileNameBytes() {
                return instance.getFileNameBytes();
            }
            /**
             * <code>string fileName = 4;</code>
             */
            public Builder setFileName(
                    String value) {
                copyOnWrite();
                instance.setFileName(value);
                return this;
            }
            /**
             * <code>string fileName = 4;</code>
             */
            public Builder clearFileName() {
                copyOnWrite();
                instance.clearFileName();
                return this;
            }
            /**
             * <code>string fileName = 4;</code>
             */
            public Builder setFileNameBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setFileNameBytes(value);
                return this;
            }

            // @@protoc_insertion_point(builder_scope:session.ChatMessage)
        }
        @Override
        protected final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new ChatMessage();
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = new Object[] {
                            "clientID_",
                            "sender_",
                            "message_",
                            "fileName_",
                    };
                    String info =
                            "\u0000\u0004\u0000\u0000\u0001\u0004\u0004\u0000\u0000\u0000\u0001\u000b\u0002\u0208" +
                            "\u0003\u0208\u0004\u0208"
                      ;
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    com.google.protobuf.Parser<ChatMessage> parser = PARSER;
                    if (parser == null) {
                        synchronized (ChatMessage.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                        new DefaultInstanceBasedParser<ChatMessage>(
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


        // @@protoc_insertion_point(class_scope:session.ChatMessage)
        private static final ChatMessage DEFAULT_INSTANCE;
        static {
            ChatMessage defaultInstance = new ChatMessage();
            // New instances are implicitly immutable so no need to make
            // immutable.
            DEFAULT_INSTANCE = defaultInstance;
            GeneratedMessageLite.registerDefaultInstance(
                    ChatMessage.class, defaultInstance);
        }

        public static ChatMessage getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile com.google.protobuf.Parser<ChatMessage> PARSER;

        public static com.google.protobuf.Parser<ChatMessage> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public interface ChatMessageOrBuilder extends
            // @@protoc_insertion_point(interface_extends:session.ChatMessage)
            com.google.protobuf.MessageLiteOrBuilder {

        /**
         * <code>uint32 clientID = 1;</code>
         */
        int getClientID();

        /**
         * <code>string sender = 2;</code>
         */
        String getSender();
        /**
         * <code>string sender = 2;</code>
         */
        ByteString
        getSenderBytes();

        /**
         * <code>string message = 3;</code>
         */
        String getMessage();
        /**
         * <code>string message = 3;</code>
         */
        ByteString
        getMessageBytes();

        /**
         * <code>string fileName = 4;</code>
         */
        String getFileName();
        /**
         * <code>string fileName = 4;</code>
         */
        ByteString
        getFileNameBytes();
    }
    /**
     * Protobuf type {@code session.CrashMailRequest}
     */
    public  static final class CrashMailRequest extends
            GeneratedMessageLite<
                    CrashMailRequest, CrashMailRequest.Builder> implements
            // @@protoc_insertion_point(message_implements:session.CrashMailRequest)
            CrashMailRequestOrBuilder {
        private CrashMailRequest() {
            content_ = "";
        }
        public static final int CONTENT_FIELD_NUMBER = 1;
        private String content_;
        /**
         * <code>string content = 1;</code>
         */
        @Override
        public String getContent() {
            return content_;
        }
        /**
         * <code>string content = 1;</code>
         */
        @Override
        public ByteString
        getContentBytes() {
            return ByteString.copyFromUtf8(content_);
        }
        /**
         * <code>string content = 1;</code>
         */
        private void setContent(
                String value) {
            value.getClass();

            content_ = value;
        }
        /**
         * <code>string content = 1;</code>
         */
        private void clearContent() {

            content_ = getDefaultInstance().getContent();
        }
        /**
         * <code>string content = 1;</code>
         */
        private void setContentBytes(
                ByteString value) {
            checkByteStringIsUtf8(value);

            content_ = value.toStringUtf8();
        }

        public static CrashMailRequest parseFrom(
                ByteBuffer data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static CrashMailRequest parseFrom(
                ByteBuffer data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static CrashMailRequest parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static CrashMailRequest parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static CrashMailRequest parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static CrashMailRequest parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static CrashMailRequest parseFrom(java.io.InputStream input)
                throws java.io.IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static CrashMailRequest parseFrom(
                java.io.InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static CrashMailRequest parseDelimitedFrom(java.io.InputStream input)
                throws java.io.IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static CrashMailRequest parseDelimitedFrom(
                java.io.InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static CrashMailRequest parseFrom(
                CodedInputStream input)
                throws java.io.IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static CrashMailRequest parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.createBuilder();
        }
        public static Builder newBuilder(CrashMailRequest prototype) {
            return DEFAULT_INSTANCE.createBuilder(prototype);
        }

        /**
         * Protobuf type {@code session.CrashMailRequest}
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        CrashMailRequest, Builder> implements
                // @@protoc_insertion_point(builder_implements:session.CrashMailRequest)
                CrashMailRequestOrBuilder {
            // Construct using fr.telnezo.ics.nomadserver.session.SessionRequests.CrashMailRequest.newBuilder()
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


            /**
             * <code>string content = 1;</code>
             */
            @Override
            public String getContent() {
                return instance.getContent();
            }
            /**
             * <code>string content = 1;</code>
             */
            @Override
            public ByteString
            getContentBytes() {
                return instance.getContentBytes();
            }
            /**
             * <code>string content = 1;</code>
             */
            public Builder setContent(
                    String value) {
                copyOnWrite();
                instance.setContent(value);
                return this;
            }
            /**
             * <code>string content = 1;</code>
             */
            public Builder clearContent() {
                copyOnWrite();
                instance.clearContent();
                return this;
            }
            /**
             * <code>string content = 1;</code>
             */
            public Builder setContentBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setContentBytes(value);
                return this;
            }

            // @@protoc_insertion_point(builder_scope:session.CrashMailRequest)
        }
        @Override
        protected final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new CrashMailRequest();
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = new Object[] {
                            "content_",
                    };
                    String info =
                            "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\u0208"
                      ;
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    com.google.protobuf.Parser<CrashMailRequest> parser = PARSER;
                    if (parser == null) {
                        synchronized (CrashMailRequest.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                        new DefaultInstanceBasedParser<CrashMailRequest>(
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


        // @@protoc_insertion_point(class_scope:session.CrashMailRequest)
        private static final CrashMailRequest DEFAULT_INSTANCE;
        static {
            CrashMailRequest defaultInstance = new CrashMailRequest();
            // New instances are implicitly immutable so no need to make
            // immutable.
            DEFAULT_INSTANCE = defaultInstance;
            GeneratedMessageLite.registerDefaultInstance(
                    CrashMailRequest.class, defaultInstance);
        }

        public static CrashMailRequest getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile com.google.protobuf.Parser<CrashMailRequest> PARSER;

        public static com.google.protobuf.Parser<CrashMailRequest> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public interface CrashMailRequestOrBuilder extends
            // @@protoc_insertion_point(interface_extends:session.CrashMailRequest)
            com.google.protobuf.MessageLiteOrBuilder {

        /**
         * <code>string content = 1;</code>
         */
        String getContent();
        /**
         * <code>string content = 1;</code>
         */
        ByteString
        getContentBytes();
    }
    /**
     * Protobuf type {@code session.ConnectedUser}
     */
    public  static final class ConnectedUser extends
            GeneratedMessageLite<
                    ConnectedUser, ConnectedUser.Builder> implements
            // @@protoc_insertion_point(message_implements:session.ConnectedUser)
            ConnectedUserOrBuilder {
        private ConnectedUser() {
            user_ = "";
            clientType_ = "";
            endpoint_ = "";
        }
        public static final int CLIENTID_FIELD_NUMBER = 1;
        private int clientID_;
        /**
         * <code>uint32 clientID = 1;</code>
         */
        @Override
        public int getClientID() {
            return clientID_;
        }
        /**
         * <code>uint32 clientID = 1;</code>
         */
        private void setClientID(int value) {

            clientID_ = value;
        }
        /**
         * <code>uint32 clientID = 1;</code>
         */
        private void clearClientID() {

            clientID_ = 0;
        }

        public static final int USER_FIELD_NUMBER = 2;
        private String user_;
        /**
         * <code>string user = 2;</code>
         */
        @Override
        public String getUser() {
            return user_;
        }
        /**
         * <code>string user = 2;</code>
         */
        @Override
        public ByteString
        getUserBytes() {
            return ByteString.copyFromUtf8(user_);
        }
        /**
         * <code>string user = 2;</code>
         */
        private void setUser(
                String value) {
            value.getClass();

            user_ = value;
        }
        /**
         * <code>string user = 2;</code>
         */
        private void clearUser() {

            user_ = getDefaultInstance().getUser();
        }
        /**
         * <code>string user = 2;</code>
         */
        private void setUserBytes(
                ByteString value) {
            checkByteStringIsUtf8(value);

            user_ = value.toStringUtf8();
        }

        public static final int CLIENTTYPE_FIELD_NUMBER = 3;
        private String clientType_;
        /**
         * <code>string clientType = 3;</code>
         */
        @Override
        public String getClientType() {
            return clientType_;
        }
        /**
         * <code>string clientType = 3;</code>
         */
        @Override
        public ByteString
        getClientTypeBytes() {
            return ByteString.copyFromUtf8(clientType_);
        }
        /**
         * <code>string clientType = 3;</code>
         */
        private void setClientType(
                String value) {
            value.getClass();

            clientType_ = value;
        }
        /**
         * <code>string clientType = 3;</code>
         */
        private void clearClientType() {

            clientType_ = getDefaultInstance().getClientType();
        }
        /**
         * <code>string clientType = 3;</code>
         */
        private void setClientTypeBytes(
                ByteString value) {
            checkByteStringIsUtf8(value);

            clientType_ = value.toStringUtf8();
        }

        public static final int ENDPOINT_FIELD_NUMBER = 4;
        private String endpoint_;
        /**
         * <code>string endpoint = 4;</code>
         */
        @Override
        public String getEndpoint() {
            return endpoint_;
        }
        /**
         * <code>string endpoint = 4;</code>
         */
        @Override
        public ByteString
        getEndpointBytes() {
            return ByteString.copyFromUtf8(endpoint_);
        }
        /**
         * <code>string endpoint = 4;</code>
         */
        private void setEndpoint(
                String value) {
            value.getClass();

            endpoint_ = value;
        }
        /**
         * <code>string endpoint = 4;</code>
         */
        private void clearEndpoint() {

            endpoint_ = getDefaultInstance().getEndpoint();
        }
        /**
         * <code>string endpoint = 4;</code>
         */
        private void setEndpointBytes(
                ByteString value) {
            checkByteStringIsUtf8(value);

            endpoint_ = value.toStringUtf8();
        }

        public static ConnectedUser parseFrom(
                ByteBuffer data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static ConnectedUser parseFrom(
                ByteBuffer data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static ConnectedUser parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static ConnectedUser parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static ConnectedUser parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static ConnectedUser parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static ConnectedUser parseFrom(java.io.InputStream input)
                throws java.io.IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static ConnectedUser parseFrom(
                java.io.InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static ConnectedUser parseDelimitedFrom(java.io.InputStream input)
                throws java.io.IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static ConnectedUser parseDelimitedFrom(
                java.io.InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static ConnectedUser parseFrom(
                CodedInputStream input)
                throws java.io.IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static ConnectedUser parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.createBuilder();
        }
        public static Builder newBuilder(ConnectedUser prototype) {
            return DEFAULT_INSTANCE.createBuilder(prototype);
        }

        /**
         * Protobuf type {@code session.ConnectedUser}
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        ConnectedUser, Builder> implements
                // @@protoc_insertion_point(builder_implements:session.ConnectedUser)
                ConnectedUserOrBuilder {
            // Construct using fr.telnezo.ics.nomadserver.session.SessionRequests.ConnectedUser.newBuilder()
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


            /**
             * <code>uint32 clientID = 1;</code>
             */
            @Override
            public int getClientID() {
                return instance.getClientID();
            }
            /**
             * <code>uint32 clientID = 1;</code>
             */
            public Builder setClientID(int value) {
                copyOnWrite();
                instance.setClientID(value);
                return this;
            }
            /**
             * <code>uint32 clientID = 1;</code>
             */
            public Builder clearClientID() {
                copyOnWrite();
                instance.clearClientID();
                return this;
            }

            /**
             * <code>string user = 2;</code>
             */
            @Override
            public String getUser() {
                return instance.getUser();
            }
            /**
             * <code>string user = 2;</code>
             */
            @Override
            public ByteString
            getUserBytes() {
                return instance.getUserBytes();
            }
            /**
             * <code>string user = 2;</code>
             */
            public Builder setUser(
                    String value) {
                copyOnWrite();
                instance.setUser(value);
                return this;
            }
            /**
             * <code>string user = 2;</code>
             */
            public Builder clearUser() {
                copyOnWrite();
                instance.clearUser();
                return this;
            }
            /**
             * <code>string user = 2;</code>
             */
            public Builder setUserBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setUserBytes(value);
                return this;
            }

            /**
             * <code>string clientType = 3;</code>
             */
            @Override
            public String getClientType() {
                return instance.getClientType();
            }
            /**
             * <code>string clientType = 3;</code>
             */
            @Override
            public ByteString
            getClientTypeBytes() {
                return instance.getClientTypeBytes();
            }
            /**
             * <code>string clientType = 3;</code>
             */
            public Builder setClientType(
                    String value) {
                copyOnWrite();
                instance.setClientType(value);
                return this;
            }
            /**
             * <code>string clientType = 3;</code>
             */
            public Builder clearClientType() {
                copyOnWrite();
                instance.clearClientType();
                return this;
            }
            /**
             * <code>string clientType = 3;</code>
             */
            public Builder setClientTypeBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setClientTypeBytes(value);
                return this;
            }

            /**
             * <code>string endpoint = 4;</code>
             */
            @Override
            public String getEndpoint() {
                return instance.getEndpoint();
            }
            /**
             * <code>string endpoint = 4;</code>
             */
            @Override
            public ByteString
            getEndpointBytes() {
                return instance.getEndpointBytes();
            }
            /**
             * <code>string endpoint = 4;</code>
             */
            public Builder setEndpoint(
                    String value) {
                copyOnWrite();
                instance.setEndpoint(value);
                return this;
            }
            /**
             * <code>string endpoint = 4;</code>
             */
            public Builder clearEndpoint() {
                copyOnWrite();
                instance.clearEndpoint();
                return this;
            }
            /**
             * <code>string endpoint = 4;</code>
             */
            public Builder setEndpointBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setEndpointBytes(value);
                return this;
            }

            // @@protoc_insertion_point(builder_scope:session.ConnectedUser)
        }
        @Override
        protected final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new ConnectedUser();
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = new Object[] {
                            "clientID_",
                            "user_",
                            "clientType_",
                            "endpoint_",
                    };
                    String info =
                            "\u0000\u0004\u0000\u0000\u0001\u0004\u0004\u0000\u0000\u0000\u0001\u000b\u0002\u0208" +
                            "\u0003\u0208\u0004\u0208"
                      ;
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    com.google.protobuf.Parser<ConnectedUser> parser = PARSER;
                    if (parser == null) {
                        synchronized (ConnectedUser.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                        new DefaultInstanceBasedParser<ConnectedUser>(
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


        // @@protoc_insertion_point(class_scope:session.ConnectedUser)
        private static final ConnectedUser DEFAULT_INSTANCE;
        static {
            ConnectedUser defaultInstance = new ConnectedUser();
            // New instances are implicitly immutable so no need to make
            // immutable.
            DEFAULT_INSTANCE = defaultInstance;
            GeneratedMessageLite.registerDefaultInstance(
                    ConnectedUser.class, defaultInstance);
        }

        public static ConnectedUser getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile com.google.protobuf.Parser<ConnectedUser> PARSER;

        public static com.google.protobuf.Parser<ConnectedUser> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public interface ConnectedUserOrBuilder extends
            // @@protoc_insertion_point(interface_extends:session.ConnectedUser)
            com.google.protobuf.MessageLiteOrBuilder {

        /**
         * <code>uint32 clientID = 1;</code>
         */
        int getClientID();

        /**
         * <code>string user = 2;</code>
         */
        String getUser();
        /**
         * <code>string user = 2;</code>
         */
        ByteString
        getUserBytes();

        /**
         * <code>string clientType = 3;</code>
         */
        String getClientType();
        /**
         * <code>string clientType = 3;</code>
         */
        ByteString
        getClientTypeBytes();

        /**
         * <code>string endpoint = 4;</code>
         */
        String getEndpoint();
        /**
         * <code>string endpoint = 4;</code>
         */
        ByteString
        getEndpointBytes();
    }
    /**
     * Protobuf type {@code session.ConnectedUsersResponse}
     */
    public  static final class ConnectedUsersResponse extends
            GeneratedMessageLite<
                    ConnectedUsersResponse, ConnectedUsersResponse.Builder> implements
            // @@protoc_insertion_point(message_implements:session.ConnectedUsersResponse)
            ConnectedUsersResponseOrBuilder {
        private ConnectedUsersResponse() {
            users_ = emptyProtobufList();
        }
        public static final int USERS_FIELD_NUMBER = 1;
        private Internal.ProtobufList<ConnectedUser> users_;
        /**
         * <code>repeated .session.ConnectedUser users = 1;</code>
         */
        @Override
        public List<ConnectedUser> getUsersList() {
            return users_;
        }
        /**
         * <code>repeated .session.ConnectedUser users = 1;</code>
         */
        public List<? extends ConnectedUserOrBuilder>
        getUsersOrBuilderList() {
            return users_;
        }
        /**
         * <code>repeated .session.ConnectedUser users = 1;</code>
         */
        @Override
        public int getUsersCount() {
            return users_.size();
        }
        /**
         * <code>repeated .session.ConnectedUser users = 1;</code>
         */
        @Override
        public ConnectedUser getUsers(int index) {
            return users_.get(index);
        }
        /**
         * <code>repeated .session.ConnectedUser users = 1;</code>
         */
        public ConnectedUserOrBuilder getUsersOrBuilder(
                int index) {
            return users_.get(index);
        }
        private void ensureUsersIsMutable() {
            Internal.ProtobufList<ConnectedUser> tmp = users_;
            if (!tmp.isModifiable()) {
                users_ =
                        GeneratedMessageLite.mutableCopy(tmp);
            }
        }

        /**
         * <code>repeated .session.ConnectedUser users = 1;</code>
         */
        private void setUsers(
                int index, ConnectedUser value) {
            value.getClass();
            ensureUsersIsMutable();
            users_.set(index, value);
        }
        /**
         * <code>repeated .session.ConnectedUser users = 1;</code>
         */
        private void addUsers(ConnectedUser value) {
            value.getClass();
            ensureUsersIsMutable();
            users_.add(value);
        }
        /**
         * <code>repeated .session.ConnectedUser users = 1;</code>
         */
        private void addUsers(
                int index, ConnectedUser value) {
            value.getClass();
            ensureUsersIsMutable();
            users_.add(index, value);
        }
        /**
         * <code>repeated .session.ConnectedUser users = 1;</code>
         */
        private void addAllUsers(
                Iterable<? extends ConnectedUser> values) {
            ensureUsersIsMutable();
            AbstractMessageLite.addAll(
                    values, users_);
        }
        /**
         * <code>repeated .session.ConnectedUser users = 1;</code>
         */
        private void clearUsers() {
            users_ = emptyProtobufList();
        }
        /**
         * <code>repeated .session.ConnectedUser users = 1;</code>
         */
        private void removeUsers(int index) {
            ensureUsersIsMutable();
            users_.remove(index);
        }

        public static ConnectedUsersResponse parseFrom(
                ByteBuffer data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static ConnectedUsersResponse parseFrom(
                ByteBuffer data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static ConnectedUsersResponse parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static ConnectedUsersResponse parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static ConnectedUsersResponse parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static ConnectedUsersResponse parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static ConnectedUsersResponse parseFrom(java.io.InputStream input)
                throws java.io.IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static ConnectedUsersResponse parseFrom(
                java.io.InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static ConnectedUsersResponse parseDelimitedFrom(java.io.InputStream input)
                throws java.io.IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static ConnectedUsersResponse parseDelimitedFrom(
                java.io.InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static ConnectedUsersResponse parseFrom(
                CodedInputStream input)
                throws java.io.IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static ConnectedUsersResponse parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.createBuilder();
        }
        public static Builder newBuilder(ConnectedUsersResponse prototype) {
            return DEFAULT_INSTANCE.createBuilder(prototype);
        }

        /**
         * Protobuf type {@code session.ConnectedUsersResponse}
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        ConnectedUsersResponse, Builder> implements
                // @@protoc_insertion_point(builder_implements:session.ConnectedUsersResponse)
                ConnectedUsersResponseOrBuilder {
            // Construct using fr.telnezo.ics.nomadserver.session.SessionRequests.ConnectedUsersResponse.newBuilder()
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


            /**
             * <code>repeated .session.ConnectedUser users = 1;</code>
             */
            @Override
            public List<ConnectedUser> getUsersList() {
                return Collections.unmodifiableList(
                        instance.getUsersList());
            }
            /**
             * <code>repeated .session.ConnectedUser users = 1;</code>
             */
            @Override
            public int getUsersCount() {
                return instance.getUsersCount();
            }
            /**
             * <code>repeated .session.ConnectedUser users = 1;</code>
             */
            @Override
            public ConnectedUser getUsers(int index) {
                return instance.getUsers(index);
            }
            /**
             * <code>repeated .session.ConnectedUser users = 1;</code>
             */
            public Builder setUsers(
                    int index, ConnectedUser value) {
                copyOnWrite();
                instance.setUsers(index, value);
                return this;
            }
            /**
             * <code>repeated .session.ConnectedUser users = 1;</code>
             */
            public Builder setUsers(
                    int index, ConnectedUser.Builder builderForValue) {
                copyOnWrite();
                instance.setUsers(index,
                        builderForValue.build());
                return this;
            }
            /**
             * <code>repeated .session.ConnectedUser users = 1;</code>
             */
            public Builder addUsers(ConnectedUser value) {
                copyOnWrite();
                instance.addUsers(value);
                return this;
            }
            /**
             * <code>repeated .session.ConnectedUser users = 1;</code>
             */
            public Builder addUsers(
                    int index, ConnectedUser value) {
                copyOnWrite();
                instance.addUsers(index, value);
                return this;
            }
            /**
             * <code>repeated .session.ConnectedUser users = 1;</code>
             */
            public Builder addUsers(
                    ConnectedUser.Builder builderForValue) {
                copyOnWrite();
                instance.addUsers(builderForValue.build());
                return this;
            }
            /**
             * <code>repeated .session.ConnectedUser users = 1;</code>
             */
            public Builder addUsers(
                    int index, ConnectedUser.Builder builderForValue) {
                copyOnWrite();
                instance.addUsers(index,
                        builderForValue.build());
                return this;
            }
            /**
             * <code>repeated .session.ConnectedUser users = 1;</code>
             */
            public Builder addAllUsers(
                    Iterable<? extends ConnectedUser> values) {
                copyOnWrite();
                instance.addAllUsers(values);
                return this;
            }
            /**
             * <code>repeated .session.ConnectedUser users = 1;</code>
             */
            public Builder clearUsers() {
                copyOnWrite();
                instance.clearUsers();
                return this;
            }
            /**
             * <code>repeated .session.ConnectedUser users = 1;</code>
             */
            public Builder removeUsers(int index) {
                copyOnWrite();
                instance.removeUsers(index);
                return this;
            }

            // @@protoc_insertion_point(builder_scope:session.ConnectedUsersResponse)
        }
        @Override
        protected final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new ConnectedUsersResponse();
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case BUILD_MESSAGE_INFO: {
                    Object[] objects = new Object[] {
                            "users_",
                            ConnectedUser.class,
                    };
                    String info =
                            "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0001\u0000\u0001\u001b"
                      ;
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    com.google.protobuf.Parser<ConnectedUsersResponse> parser = PARSER;
                    if (parser == null) {
                        synchronized (ConnectedUsersResponse.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                        new DefaultInstanceBasedParser<ConnectedUsersResponse>(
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


        // @@protoc_insertion_point(class_scope:session.ConnectedUsersResponse)
        private static final ConnectedUsersResponse DEFAULT_INSTANCE;
        static {
            ConnectedUsersResponse defaultInstance = new ConnectedUsersResponse();
            // New instances are implicitly immutable so no need to make
            // immutable.
            DEFAULT_INSTANCE = defaultInstance;
            GeneratedMessageLite.registerDefaultInstance(
                    ConnectedUsersResponse.class, defaultInstance);
        }

        public static ConnectedUsersResponse getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile com.google.protobuf.Parser<ConnectedUsersResponse> PARSER;

        public static com.google.protobuf.Parser<ConnectedUsersResponse> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    public interface ConnectedUsersResponseOrBuilder extends
            // @@protoc_insertion_point(interface_extends:session.ConnectedUsersResponse)
            com.google.protobuf.MessageLiteOrBuilder {

        /**
         * <code>repeated .session.ConnectedUser users = 1;</code>
         */
        List<ConnectedUser> getUsersList();
        /**
         * <code>repeated .session.ConnectedUser users = 1;</code>
         */
        ConnectedUser getUsers(int index);
        /**
         * <code>repeated .session.ConnectedUser users = 1;</code>
         */
        int getUsersCount();
    }

    // @@protoc_insertion_point(outer_class_scope)
}
