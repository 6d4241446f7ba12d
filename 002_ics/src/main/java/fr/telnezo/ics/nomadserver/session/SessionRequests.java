package fr.telnezo.ics.nomadserver.session;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import fr.telnezo.ics.nomadserver.common.Common;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;

public final class SessionRequests {
    private SessionRequests() {
    }

    public static final class Message extends GeneratedMessageLite<
            SessionRequests.Message, SessionRequests.Message.Builder> implements
        SessionRequests.MessageOrBuilder {
        /**
         * Protobuf enum {@code Message.Type}
         */
        public enum Type
                implements Internal.EnumLite {
            /**
             * <code>Login = 1;</code>
             */
            Login(1),
            /**
             * <code>LoginRefused = 2;</code>
             */
            LoginRefused(2),
            /**
             * <code>EnableRemoteControl = 3;</code>
             */
            EnableRemoteControl(3),
            /**
             * <code>DisableRemoteControl = 4;</code>
             */
            DisableRemoteControl(4),
            /**
             * <code>GetToken = 5;</code>
             */
            GetToken(5),
            /**
             * <code>Sync = 6;</code>
             */
            Sync(6),
            /**
             * <code>ReleaseToken = 7;</code>
             */
            ReleaseToken(7),
            /**
             * <code>Chat = 8;</code>
             */
            Chat(8),
            /**
             * <code>CrashMail = 9;</code>
             */
            CrashMail(9),
            /**
             * <code>PlotyVersion = 10;</code>
             */
            PlotyVersion(10),
            /**
             * <code>ConnectedUsers = 11;</code>
             */
            ConnectedUsers(11),;

            /**
             * <code>Login = 1;</code>
             */
            public static final int Login_VALUE = 1;
            /**
             * <code>LoginRefused = 2;</code>
             */
            public static final int LoginRefused_VALUE = 2;
            /**
             * <code>EnableRemoteControl = 3;</code>
             */
            public static final int EnableRemoteControl_VALUE = 3;
            /**
             * <code>DisableRemoteControl = 4;</code>
             */
            public static final int DisableRemoteControl_VALUE = 4;
            /**
             * <code>GetToken = 5;</code>
             */
            public static final int GetToken_VALUE = 5;
            /**
             * <code>Sync = 6;</code>
             */
            public static final int Sync_VALUE = 6;
            /**
             * <code>ReleaseToken = 7;</code>
             */
            public static final int ReleaseToken_VALUE = 7;
            /**
             * <code>Chat = 8;</code>
             */
            public static final int Chat_VALUE = 8;
            /**
             * <code>CrashMail = 9;</code>
             */
            public static final int CrashMail_VALUE = 9;
            /**
             * <code>PlotyVersion = 10;</code>
             */
            public static final int PlotyVersion_VALUE = 10;
            /**
             * <code>ConnectedUsers = 11;</code>
             */
            public static final int ConnectedUsers_VALUE = 11;

            @Override
            public final int getNumber() {
                return value;
            }

            /**
             * @param value The numeric wire value of the corresponding enum entry.
             * @return The enum associated with the given numeric wire value.
             * @deprecated Use {@link #forNumber(int)} instead.
             */
            @Deprecated
            public static Type valueOf(int value) {
                return forNumber(value);
            }

            /**
             * @param value The numeric wire value of the corresponding enum entry.
             * @return The enum associated with the given numeric wire value.
             */
            public static Type forNumber(int value) {
                switch (value) {
                    case 1:
                        return Login;
                    case 2:
                        return LoginRefused;
                    case 3:
                        return EnableRemoteControl;
                    case 4:
                        return DisableRemoteControl;
                    case 5:
                        return GetToken;
                    case 6:
                        return Sync;
                    case 7:
                        return ReleaseToken;
                    case 8:
                        return Chat;
                    case 9:
                        return CrashMail;
                    case 10:
                        return PlotyVersion;
                    case 11:
                        return ConnectedUsers;
                    default:
                        return null;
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

            private static final class TypeVerifier implements Internal.EnumVerifier {
                static final Internal.EnumVerifier INSTANCE = new TypeVerifier();

                @Override
                public boolean isInRange(int number) {
                    return Type.forNumber(number) != null;
                }
            }

            private final int value;

            private Type(int value) {
                this.value = value;
            }
        }

        private int bitField0_;
        public static final int TYPE_FIELD_NUMBER = 1;
        private int type_;

        private Message() {
            type_ = 1;
        }

        /**
         * <code>required .Message.Type Type = 1;</code>
         * @return Whether the type field is set.
         */
        @Override
        public boolean hasType() {
            return ((bitField0_ & 0x00000001) != 0);
        }
        /**
         * <code>required .Message.Type Type = 1;</code>
         * @return The type.
         */
        @Override
        public SessionRequests.Message.Type getType() {
            SessionRequests.Message.Type result =
                    SessionRequests.Message.Type.forNumber(type_);
            return result == null ? SessionRequests.Message.Type.Login : result;
        }
        /**
         * <code>required .Message.Type Type = 1;</code>
         * @param value The type to set.
         */
        private void setType(SessionRequests.Message.Type value) {
            type_ = value.getNumber();
            bitField0_ |= 0x00000001;
        }
        /**
         * <code>required .Message.Type Type = 1;</code>
         */
        private void clearType() {
            bitField0_ = (bitField0_ & ~0x00000001);
            type_ = 1;
        }

        public static Message parseFrom(
                ByteBuffer data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Message parseFrom(
                ByteBuffer data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static Message parseFrom(ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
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
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static Message parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static Message parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static Message parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Message parseDelimitedFrom(InputStream input)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static Message parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Message parseFrom(CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static Message parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }
        public static Builder newBuilder(Message prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        /**
         * Protobuf type {@code Message}
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        Message, Builder> implements
                MessageOrBuilder {
            // Construct using Message.newBuilder()
            private Builder() {
                super(DEFAULT_INSTANCE);
            }

            /**
             * <code>required .Message.Type Type = 1;</code>
             * @return Whether the type field is set.
             */
            @Override
            public boolean hasType() {
                return instance.hasType();
            }
            /**
             * <code>required .Message.Type Type = 1;</code>
             * @return The type.
             */
            @Override
            public Type getType() {
                return instance.getType();
            }
            /**
             * <code>required .Message.Type Type = 1;</code>
             * @param value The type to set.
             * @return This builder for chaining.
             */
            public Builder setType(Type value) {
                copyOnWrite();
                instance.setType(value);
                return this;
            }
            /**
             * <code>required .Message.Type Type = 1;</code>
             * @return This builder for chaining.
             */
            public Builder clearType() {
                copyOnWrite();
                instance.clearType();
                return this;
            }
        }
        @Override
        @SuppressWarnings({"unchecked", "fallthrough"})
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
                            "bitField0_",
                            "type_",
                            Type.internalGetVerifier(),
                    };
                    String info =
                            "\u0001\u0001\u0000\u0001\u0001\u0001\u0001\u0000\u0000\u0001\u0001\u150c" +
                                    "\u0000";
                    return newMessageInfo(DEFAULT_INSTANCE, info, objects);
                }
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    com.google.protobuf.Parser<SessionRequests.Message> parser = PARSER;
                    if (parser == null) {
                        synchronized (SessionRequests.Message.class) {
                            parser = PARSER;
                            if (parser == null) {
                                parser =
                                        new DefaultInstanceBasedParser<SessionRequests.Message>(
                                                DEFAULT_INSTANCE);
                                PARSER = parser;
                            }
                        }
                    }
                    return parser;
                }
                case GET_MEMOIZED_IS_INITIALIZED: {
                    return memoizedIsInitialized;
                }
                case SET_MEMOIZED_IS_INITIALIZED: {
                    memoizedIsInitialized = (byte) (arg0 == null ? 0 : 1);
                    return null;
                }
            }
            throw new UnsupportedOperationException();
        }


        private static final SessionRequests.Message DEFAULT_INSTANCE;
        static {
            SessionRequests.Message defaultInstance = new SessionRequests.Message();
            DEFAULT_INSTANCE = defaultInstance;
            GeneratedMessageLite.registerDefaultInstance(
                    SessionRequests.Message.class, defaultInstance);
        }

        public static SessionRequests.Message getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private byte memoizedIsInitialized = 2;

        private static volatile com.google.protobuf.Parser<SessionRequests.Message> PARSER;

        public static com.google.protobuf.Parser<SessionRequests.Message> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }
    public interface MessageOrBuilder extends
            MessageLiteOrBuilder {

        /**
         * <code>required .Message.Type Type = 1;</code>
         * @return Whether the type field is set.
         */
        boolean hasType();
        /**
         * <code>required .Message.Type Type = 1;</code>
         * @return The type.
         */
        SessionRequests.Message.Type getType();
    }

    public static final class LoginRequest extends
            GeneratedMessageLite<
                    LoginRequest, LoginRequest.Builder> implements
            LoginRequestOrBuilder {
        private int bitField0_;
        public static final int STANDALONE_FIELD_NUMBER = 1;
        private boolean standAlone_;

        private LoginRequest() {
        }

        /**
         * <code>required bool standAlone = 1;</code>
         * @return Whether the standAlone field is set.
         */
        @Override
        public boolean hasStandAlone() {
            return ((bitField0_ & 0x00000001) != 0);
        }
        /**
         * <code>required bool standAlone = 1;</code>
         * @return The standAlone.
         */
        @Override
        public boolean getStandAlone() {
            return standAlone_;
        }
        /**
         * <code>required bool standAlone = 1;</code>
         * @param value The standAlone to set.
         */
        private void setStandAlone(boolean value) {
            bitField0_ |= 0x00000001;
            standAlone_ = value;
        }
        /**
         * <code>required bool standAlone = 1;</code>
         */
        private void clearStandAlone() {
            bitField0_ = (bitField0_ & ~0x00000001);
            standAlone_ = false;
        }

        public static final int CLIENTTYPE_FIELD_NUMBER = 2;
        private String clientType_ = "";
        /**
         * <code>required string clientType = 2;</code>
         * @return Whether the clientType field is set.
         */
        @Override
        public boolean hasClientType() {
            return ((bitField0_ & 0x00000002) != 0);
        }
        /**
         * <code>required string clientType = 2;</code>
         * @return The clientType.
         */
        @Override
        public String getClientType() {
            return clientType_;
        }
        /**
         * <code>required string clientType = 2;</code>
         * @return The bytes for clientType.
         */
        @Override
        public ByteString
        getClientTypeBytes() {
            return ByteString.copyFromUtf8(clientType_);
        }
        /**
         * <code>required string clientType = 2;</code>
         * @param value The clientType to set.
         */
        private void setClientType(
                String value) {
            value.getClass();
            bitField0_ |= 0x00000002;
            clientType_ = value;
        }
        /**
         * <code>required string clientType = 2;</code>
         */
        private void clearClientType() {
            bitField0_ = (bitField0_ & ~0x00000002);
            clientType_ = getDefaultInstance().getClientType();
        }
        /**
         * <code>required string clientType = 2;</code>
         * @param value The bytes for clientType to set.
         */
        private void setClientTypeBytes(
                ByteString value) {
            clientType_ = value.toStringUtf8();
            bitField0_ |= 0x00000002;
        }

        public static final int USER_FIELD_NUMBER = 3;
        private String user_ = "";
        /**
         * <code>optional string user = 3;</code>
         * @return Whether the user field is set.
         */
        @Override
        public boolean hasUser() {
            return ((bitField0_ & 0x00000004) != 0);
        }
        /**
         * <code>optional string user = 3;</code>
         * @return The user.
         */
        @Override
        public String getUser() {
            return user_;
        }
        /**
         * <code>optional string user = 3;</code>
         * @return The bytes for user.
         */
        @Override
        public ByteString
        getUserBytes() {
            return ByteString.copyFromUtf8(user_);
        }
        /**
         * <code>optional string user = 3;</code>
         * @param value The user to set.
         */
        private void setUser(
                String value) {
            value.getClass();
            bitField0_ |= 0x00000004;
            user_ = value;
        }
        /**
         * <code>optional string user = 3;</code>
         */
        private void clearUser() {
            bitField0_ = (bitField0_ & ~0x00000004);
            user_ = getDefaultInstance().getUser();
        }
        /**
         * <code>optional string user = 3;</code>
         * @param value The bytes for user to set.
         */
        private void setUserBytes(
                ByteString value) {
            user_ = value.toStringUtf8();
            bitField0_ |= 0x00000004;
        }

        public static LoginRequest parseFrom(
                ByteBuffer data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static LoginRequest parseFrom(
                ByteBuffer data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static LoginRequest parseFrom(ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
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
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static LoginRequest parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static LoginRequest parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static LoginRequest parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static LoginRequest parseDelimitedFrom(InputStream input)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static LoginRequest parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static LoginRequest parseFrom(CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static LoginRequest parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }
        public static Builder newBuilder(LoginRequest prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        /**
         * Protobuf type {@code LoginRequest}
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        LoginRequest, Builder> implements
                LoginRequestOrBuilder {
            // Construct using LoginRequest.newBuilder()
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


            /**
             * <code>required bool standAlone = 1;</code>
             * @return Whether the standAlone field is set.
             */
            @Override
            public boolean hasStandAlone() {
                return instance.hasStandAlone();
            }
            /**
             * <code>required bool standAlone = 1;</code>
             * @return The standAlone.
             */
            @Override
            public boolean getStandAlone() {
                return instance.getStandAlone();
            }
            /**
             * <code>required bool standAlone = 1;</code>
             * @param value The standAlone to set.
             * @return This builder for chaining.
             */
            public LoginRequest.Builder setStandAlone(boolean value) {
                copyOnWrite();
                instance.setStandAlone(value);
                return this;
            }
            /**
             * <code>required bool standAlone = 1;</code>
             * @return This builder for chaining.
             */
            public LoginRequest.Builder clearStandAlone() {
                copyOnWrite();
                instance.clearStandAlone();
                return this;
            }

            /**
             * <code>required string clientType = 2;</code>
             * @return Whether the clientType field is set.
             */
            @Override
            public boolean hasClientType() {
                return instance.hasClientType();
            }
            /**
             * <code>required string clientType = 2;</code>
             * @return The clientType.
             */
            @Override
            public String getClientType() {
                return instance.getClientType();
            }
            /**
             * <code>required string clientType = 2;</code>
             * @return The bytes for clientType.
             */
            @Override
            public ByteString
            getClientTypeBytes() {
                return instance.getClientTypeBytes();
            }
            /**
             * <code>required string clientType = 2;</code>
             * @param value The clientType to set.
             * @return This builder for chaining.
             */
            public LoginRequest.Builder setClientType(
                    String value) {
                copyOnWrite();
                instance.setClientType(value);
                return this;
            }
            /**
             * <code>required string clientType = 2;</code>
             * @return This builder for chaining.
             */
            public LoginRequest.Builder clearClientType() {
                copyOnWrite();
                instance.clearClientType();
                return this;
            }
            /**
             * <code>required string clientType = 2;</code>
             * @param value The bytes for clientType to set.
             * @return This builder for chaining.
             */
            public LoginRequest.Builder setClientTypeBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setClientTypeBytes(value);
                return this;
            }

            /**
             * <code>optional string user = 3;</code>
             * @return Whether the user field is set.
             */
            @Override
            public boolean hasUser() {
                return instance.hasUser();
            }
            /**
             * <code>optional string user = 3;</code>
             * @return The user.
             */
            @Override
            public String getUser() {
                return instance.getUser();
            }
            /**
             * <code>optional string user = 3;</code>
             * @return The bytes for user.
             */
            @Override
            public ByteString
            getUserBytes() {
                return instance.getUserBytes();
            }
            /**
             * <code>optional string user = 3;</code>
             * @param value The user to set.
             * @return This builder for chaining.
             */
            public LoginRequest.Builder setUser(
                    String value) {
                copyOnWrite();
                instance.setUser(value);
                return this;
            }
            /**
             * <code>optional string user = 3;</code>
             * @return This builder for chaining.
             */
            public LoginRequest.Builder clearUser() {
                copyOnWrite();
                instance.clearUser();
                return this;
            }
            /**
             * <code>optional string user = 3;</code>
             * @param value The bytes for user to set.
             * @return This builder for chaining.
             */
            public LoginRequest.Builder setUserBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setUserBytes(value);
                return this;
            }
        }
        @Override
        @SuppressWarnings({"unchecked", "fallthrough"})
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
                            "\u0001\u0003\u0000\u0001\u0001\u0003\u0003\u0000\u0000\u0002\u0001\u1507" +
                                    "\u0000\u0002\u1508\u0001\u0003\u1008\u0002";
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
                    return memoizedIsInitialized;
                }
                case SET_MEMOIZED_IS_INITIALIZED: {
                    memoizedIsInitialized = (byte) (arg0 == null ? 0 : 1);
                    return null;
                }
            }
            throw new UnsupportedOperationException();
        }


        private static final LoginRequest DEFAULT_INSTANCE;
        static {
            LoginRequest defaultInstance = new LoginRequest();
            DEFAULT_INSTANCE = defaultInstance;
            GeneratedMessageLite.registerDefaultInstance(
                    LoginRequest.class, defaultInstance);
        }

        public static LoginRequest getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private byte memoizedIsInitialized = 2;

        private static volatile com.google.protobuf.Parser<LoginRequest> PARSER;

        public static com.google.protobuf.Parser<LoginRequest> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }
    public interface LoginRequestOrBuilder extends
            MessageLiteOrBuilder {

        /**
         * <code>required bool standAlone = 1;</code>
         * @return Whether the standAlone field is set.
         */
        boolean hasStandAlone();
        /**
         * <code>required bool standAlone = 1;</code>
         * @return The standAlone.
         */
        boolean getStandAlone();

        /**
         * <code>required string clientType = 2;</code>
         * @return Whether the clientType field is set.
         */
        boolean hasClientType();
        /**
         * <code>required string clientType = 2;</code>
         * @return The clientType.
         */
        String getClientType();
        /**
         * <code>required string clientType = 2;</code>
         * @return The bytes for clientType.
         */
        ByteString
        getClientTypeBytes();

        /**
         * <code>optional string user = 3;</code>
         * @return Whether the user field is set.
         */
        boolean hasUser();
        /**
         * <code>optional string user = 3;</code>
         * @return The user.
         */
        String getUser();
        /**
         * <code>optional string user = 3;</code>
         * @return The bytes for user.
         */
        ByteString
        getUserBytes();
    }
    public static final class LoginRefusedRequest extends
            GeneratedMessageLite<
                    LoginRefusedRequest, LoginRefusedRequest.Builder> implements
            LoginRefusedRequestOrBuilder {
        private int bitField0_;
        public static final int USER_FIELD_NUMBER = 1;
        private String user_ = "";

        private LoginRefusedRequest() {
        }

        /**
         * <code>required string user = 1;</code>
         * @return Whether the user field is set.
         */
        @Override
        public boolean hasUser() {
            return ((bitField0_ & 0x00000001) != 0);
        }
        /**
         * <code>required string user = 1;</code>
         * @return The user.
         */
        @Override
        public String getUser() {
            return user_;
        }
        /**
         * <code>required string user = 1;</code>
         * @return The bytes for user.
         */
        @Override
        public ByteString
        getUserBytes() {
            return ByteString.copyFromUtf8(user_);
        }
        /**
         * <code>required string user = 1;</code>
         * @param value The user to set.
         */
        private void setUser(
                String value) {
            value.getClass();
            bitField0_ |= 0x00000001;
            user_ = value;
        }
        /**
         * <code>required string user = 1;</code>
         */
        private void clearUser() {
            bitField0_ = (bitField0_ & ~0x00000001);
            user_ = getDefaultInstance().getUser();
        }
        /**
         * <code>required string user = 1;</code>
         * @param value The bytes for user to set.
         */
        private void setUserBytes(
                ByteString value) {
            user_ = value.toStringUtf8();
            bitField0_ |= 0x00000001;
        }

        public static final int REASON_FIELD_NUMBER = 2;
        private String reason_ = "";
        /**
         * <code>required string reason = 2;</code>
         * @return Whether the reason field is set.
         */
        @Override
        public boolean hasReason() {
            return ((bitField0_ & 0x00000002) != 0);
        }
        /**
         * <code>required string reason = 2;</code>
         * @return The reason.
         */
        @Override
        public String getReason() {
            return reason_;
        }
        /**
         * <code>required string reason = 2;</code>
         * @return The bytes for reason.
         */
        @Override
        public ByteString
        getReasonBytes() {
            return ByteString.copyFromUtf8(reason_);
        }
        /**
         * <code>required string reason = 2;</code>
         * @param value The reason to set.
         */
        private void setReason(
                String value) {
            value.getClass();
            bitField0_ |= 0x00000002;
            reason_ = value;
        }
        /**
         * <code>required string reason = 2;</code>
         */
        private void clearReason() {
            bitField0_ = (bitField0_ & ~0x00000002);
            reason_ = getDefaultInstance().getReason();
        }
        /**
         * <code>required string reason = 2;</code>
         * @param value The bytes for reason to set.
         */
        private void setReasonBytes(
                ByteString value) {
            reason_ = value.toStringUtf8();
            bitField0_ |= 0x00000002;
        }

        public static LoginRefusedRequest parseFrom(
                ByteBuffer data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static LoginRefusedRequest parseFrom(
                ByteBuffer data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static LoginRefusedRequest parseFrom(ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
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
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static LoginRefusedRequest parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static LoginRefusedRequest parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static LoginRefusedRequest parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static LoginRefusedRequest parseDelimitedFrom(InputStream input)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static LoginRefusedRequest parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static LoginRefusedRequest parseFrom(CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static LoginRefusedRequest parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }
        public static Builder newBuilder(LoginRefusedRequest prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        /**
         * Protobuf type {@code LoginRefusedRequest}
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        LoginRefusedRequest, Builder> implements
                LoginRefusedRequestOrBuilder {
            // Construct using LoginRefusedRequest.newBuilder()
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


            /**
             * <code>required string user = 1;</code>
             * @return Whether the user field is set.
             */
            @Override
            public boolean hasUser() {
                return instance.hasUser();
            }
            /**
             * <code>required string user = 1;</code>
             * @return The user.
             */
            @Override
            public String getUser() {
                return instance.getUser();
            }
            /**
             * <code>required string user = 1;</code>
             * @return The bytes for user.
             */
            @Override
            public ByteString
            getUserBytes() {
                return instance.getUserBytes();
            }
            /**
             * <code>required string user = 1;</code>
             * @param value The user to set.
             * @return This builder for chaining.
             */
            public Builder setUser(
                    String value) {
                copyOnWrite();
                instance.setUser(value);
                return this;
            }
            /**
             * <code>required string user = 1;</code>
             * @return This builder for chaining.
             */
            public Builder clearUser() {
                copyOnWrite();
                instance.clearUser();
                return this;
            }
            /**
             * <code>required string user = 1;</code>
             * @param value The bytes for user to set.
             * @return This builder for chaining.
             */
            public Builder setUserBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setUserBytes(value);
                return this;
            }

            /**
             * <code>required string reason = 2;</code>
             * @return Whether the reason field is set.
             */
            @Override
            public boolean hasReason() {
                return instance.hasReason();
            }
            /**
             * <code>required string reason = 2;</code>
             * @return The reason.
             */
            @Override
            public String getReason() {
                return instance.getReason();
            }
            /**
             * <code>required string reason = 2;</code>
             * @return The bytes for reason.
             */
            @Override
            public ByteString
            getReasonBytes() {
                return instance.getReasonBytes();
            }
            /**
             * <code>required string reason = 2;</code>
             * @param value The reason to set.
             * @return This builder for chaining.
             */
            public Builder setReason(
                    String value) {
                copyOnWrite();
                instance.setReason(value);
                return this;
            }
            /**
             * <code>required string reason = 2;</code>
             * @return This builder for chaining.
             */
            public Builder clearReason() {
                copyOnWrite();
                instance.clearReason();
                return this;
            }
            /**
             * <code>required string reason = 2;</code>
             * @param value The bytes for reason to set.
             * @return This builder for chaining.
             */
            public Builder setReasonBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setReasonBytes(value);
                return this;
            }
        }
        @Override
        @SuppressWarnings({"unchecked", "fallthrough"})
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
                            "\u0001\u0002\u0000\u0001\u0001\u0002\u0002\u0000\u0000\u0002\u0001\u1508" +
                                    "\u0000\u0002\u1508\u0001";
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
                    return memoizedIsInitialized;
                }
                case SET_MEMOIZED_IS_INITIALIZED: {
                    memoizedIsInitialized = (byte) (arg0 == null ? 0 : 1);
                    return null;
                }
            }
            throw new UnsupportedOperationException();
        }


        private static final LoginRefusedRequest DEFAULT_INSTANCE;
        static {
            LoginRefusedRequest defaultInstance = new LoginRefusedRequest();
            DEFAULT_INSTANCE = defaultInstance;
            GeneratedMessageLite.registerDefaultInstance(
                    LoginRefusedRequest.class, defaultInstance);
        }

        public static LoginRefusedRequest getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private byte memoizedIsInitialized = 2;

        private static volatile com.google.protobuf.Parser<LoginRefusedRequest> PARSER;

        public static com.google.protobuf.Parser<LoginRefusedRequest> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }
    public interface LoginRefusedRequestOrBuilder extends
            MessageLiteOrBuilder {

        /**
         * <code>required string user = 1;</code>
         * @return Whether the user field is set.
         */
        boolean hasUser();
        /**
         * <code>required string user = 1;</code>
         * @return The user.
         */
        String getUser();
        /**
         * <code>required string user = 1;</code>
         * @return The bytes for user.
         */
        ByteString
        getUserBytes();

        /**
         * <code>required string reason = 2;</code>
         * @return Whether the reason field is set.
         */
        boolean hasReason();
        /**
         * <code>required string reason = 2;</code>
         * @return The reason.
         */
        String getReason();
        /**
         * <code>required string reason = 2;</code>
         * @return The bytes for reason.
         */
        ByteString
        getReasonBytes();
    }
    public static final class LoginResponse extends
            GeneratedMessageLite<
                    LoginResponse, LoginResponse.Builder> implements
            LoginResponseOrBuilder {
        private int bitField0_;
        public static final int ERROR_FIELD_NUMBER = 1;
        private int error_ = 1;

        private LoginResponse() {
        }

        /**
         * <code>optional .Error.Type error = 1 [default = NO_SUCH_PROPERTY];</code>
         * @return Whether the error field is set.
         */
        @Override
        public boolean hasError() {
            return ((bitField0_ & 0x00000001) != 0);
        }
        /**
         * <code>optional .Error.Type error = 1 [default = NO_SUCH_PROPERTY];</code>
         * @return The error.
         */
        @Override
        public Common.Error.Type getError() {
            Common.Error.Type result = Common.Error.Type.forNumber(error_);
            return result == null ? Common.Error.Type.NO_SUCH_PROPERTY : result;
        }
        /**
         * <code>optional .Error.Type error = 1 [default = NO_SUCH_PROPERTY];</code>
         * @param value The error to set.
         */
        private void setError(Common.Error.Type value) {
            error_ = value.getNumber();
            bitField0_ |= 0x00000001;
        }
        /**
         * <code>optional .Error.Type error = 1 [default = NO_SUCH_PROPERTY];</code>
         */
        private void clearError() {
            bitField0_ = (bitField0_ & ~0x00000001);
            error_ = 1;
        }

        public static final int VALUE_FIELD_NUMBER = 2;
        private boolean value_;
        /**
         * <code>optional bool value = 2;</code>
         * @return Whether the value field is set.
         */
        @Override
        public boolean hasValue() {
            return ((bitField0_ & 0x00000002) != 0);
        }
        /**
         * <code>optional bool value = 2;</code>
         * @return The value.
         */
        @Override
        public boolean getValue() {
            return value_;
        }
        /**
         * <code>optional bool value = 2;</code>
         * @param value The value to set.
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
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static LoginResponse parseFrom(
                ByteBuffer data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static LoginResponse parseFrom(ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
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
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static LoginResponse parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static LoginResponse parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static LoginResponse parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static LoginResponse parseDelimitedFrom(InputStream input)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static LoginResponse parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static LoginResponse parseFrom(CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static LoginResponse parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }
        public static Builder newBuilder(LoginResponse prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        /**
         * Protobuf type {@code LoginResponse}
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        LoginResponse, Builder> implements
                LoginResponseOrBuilder {
            // Construct using LoginResponse.newBuilder()
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


            /**
             * <code>optional .Error.Type error = 1 [default = NO_SUCH_PROPERTY];</code>
             * @return Whether the error field is set.
             */
            @Override
            public boolean hasError() {
                return instance.hasError();
            }
            /**
             * <code>optional .Error.Type error = 1 [default = NO_SUCH_PROPERTY];</code>
             * @return The error.
             */
            @Override
            public Common.Error.Type getError() {
                return instance.getError();
            }
            /**
             * <code>optional .Error.Type error = 1 [default = NO_SUCH_PROPERTY];</code>
             * @param value The error to set.
             * @return This builder for chaining.
             */
            public Builder setError(Common.Error.Type value) {
                copyOnWrite();
                instance.setError(value);
                return this;
            }
            /**
             * <code>optional .Error.Type error = 1 [default = NO_SUCH_PROPERTY];</code>
             * @return This builder for chaining.
             */
            public Builder clearError() {
                copyOnWrite();
                instance.clearError();
                return this;
            }

            /**
             * <code>optional bool value = 2;</code>
             * @return Whether the value field is set.
             */
            @Override
            public boolean hasValue() {
                return instance.hasValue();
            }
            /**
             * <code>optional bool value = 2;</code>
             * @return The value.
             */
            @Override
            public boolean getValue() {
                return instance.getValue();
            }
            /**
             * <code>optional bool value = 2;</code>
             * @param value The value to set.
             * @return This builder for chaining.
             */
            public Builder setValue(boolean value) {
                copyOnWrite();
                instance.setValue(value);
                return this;
            }
            /**
             * <code>optional bool value = 2;</code>
             * @return This builder for chaining.
             */
            public Builder clearValue() {
                copyOnWrite();
                instance.clearValue();
                return this;
            }
        }
        @Override
        @SuppressWarnings({"unchecked", "fallthrough"})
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
                            Common.Error.Type.internalGetVerifier(),
                            "value_",
                    };
                    String info =
                            "\u0001\u0002\u0000\u0001\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u100c" +
                                    "\u0000\u0002\u1007\u0001";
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


        private static final LoginResponse DEFAULT_INSTANCE;
        static {
            LoginResponse defaultInstance = new LoginResponse();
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
            MessageLiteOrBuilder {

        /**
         * <code>optional .Error.Type error = 1 [default = NO_SUCH_PROPERTY];</code>
         * @return Whether the error field is set.
         */
        boolean hasError();
        /**
         * <code>optional .Error.Type error = 1 [default = NO_SUCH_PROPERTY];</code>
         * @return The error.
         */
        Common.Error.Type getError();

        /**
         * <code>optional bool value = 2;</code>
         * @return Whether the value field is set.
         */
        boolean hasValue();
        /**
         * <code>optional bool value = 2;</code>
         * @return The value.
         */
        boolean getValue();
    }
    public static final class RemoteControlRequest extends
            GeneratedMessageLite<
                    RemoteControlRequest, RemoteControlRequest.Builder> implements
            RemoteControlRequestOrBuilder {
        private int bitField0_;
        public static final int CLIENTID_FIELD_NUMBER = 1;
        private int clientID_;

        private RemoteControlRequest() {
        }

        /**
         * <code>required uint32 clientID = 1;</code>
         * @return Whether the clientID field is set.
         */
        @Override
        public boolean hasClientID() {
            return ((bitField0_ & 0x00000001) != 0);
        }
        /**
         * <code>required uint32 clientID = 1;</code>
         * @return The clientID.
         */
        @Override
        public int getClientID() {
            return clientID_;
        }
        /**
         * <code>required uint32 clientID = 1;</code>
         * @param value The clientID to set.
         */
        private void setClientID(int value) {
            bitField0_ |= 0x00000001;
            clientID_ = value;
        }
        /**
         * <code>required uint32 clientID = 1;</code>
         */
        private void clearClientID() {
            bitField0_ = (bitField0_ & ~0x00000001);
            clientID_ = 0;
        }

        public static final int USER_FIELD_NUMBER = 2;
        private String user_ = "";
        /**
         * <code>required string user = 2;</code>
         * @return Whether the user field is set.
         */
        @Override
        public boolean hasUser() {
            return ((bitField0_ & 0x00000002) != 0);
        }
        /**
         * <code>required string user = 2;</code>
         * @return The user.
         */
        @Override
        public String getUser() {
            return user_;
        }
        /**
         * <code>required string user = 2;</code>
         * @return The bytes for user.
         */
        @Override
        public ByteString
        getUserBytes() {
            return ByteString.copyFromUtf8(user_);
        }
        /**
         * <code>required string user = 2;</code>
         * @param value The user to set.
         */
        private void setUser(
                String value) {
            value.getClass();
            bitField0_ |= 0x00000002;
            user_ = value;
        }
        /**
         * <code>required string user = 2;</code>
         */
        private void clearUser() {
            bitField0_ = (bitField0_ & ~0x00000002);
            user_ = getDefaultInstance().getUser();
        }
        /**
         * <code>required string user = 2;</code>
         * @param value The bytes for user to set.
         */
        private void setUserBytes(
                ByteString value) {
            user_ = value.toStringUtf8();
            bitField0_ |= 0x00000002;
        }

        public static RemoteControlRequest parseFrom(
                ByteBuffer data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static RemoteControlRequest parseFrom(
                ByteBuffer data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static RemoteControlRequest parseFrom(ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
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
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static RemoteControlRequest parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static RemoteControlRequest parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static RemoteControlRequest parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static RemoteControlRequest parseDelimitedFrom(InputStream input)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static RemoteControlRequest parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static RemoteControlRequest parseFrom(CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static RemoteControlRequest parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }
        public static Builder newBuilder(RemoteControlRequest prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        /**
         * Protobuf type {@code RemoteControlRequest}
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        RemoteControlRequest, Builder> implements
                RemoteControlRequestOrBuilder {
            // Construct using RemoteControlRequest.newBuilder()
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


            /**
             * <code>required uint32 clientID = 1;</code>
             * @return Whether the clientID field is set.
             */
            @Override
            public boolean hasClientID() {
                return instance.hasClientID();
            }
            /**
             * <code>required uint32 clientID = 1;</code>
             * @return The clientID.
             */
            @Override
            public int getClientID() {
                return instance.getClientID();
            }
            /**
             * <code>required uint32 clientID = 1;</code>
             * @param value The clientID to set.
             * @return This builder for chaining.
             */
            public Builder setClientID(int value) {
                copyOnWrite();
                instance.setClientID(value);
                return this;
            }
            /**
             * <code>required uint32 clientID = 1;</code>
             * @return This builder for chaining.
             */
            public Builder clearClientID() {
                copyOnWrite();
                instance.clearClientID();
                return this;
            }

            /**
             * <code>required string user = 2;</code>
             * @return Whether the user field is set.
             */
            @Override
            public boolean hasUser() {
                return instance.hasUser();
            }
            /**
             * <code>required string user = 2;</code>
             * @return The user.
             */
            @Override
            public String getUser() {
                return instance.getUser();
            }
            /**
             * <code>required string user = 2;</code>
             * @return The bytes for user.
             */
            @Override
            public ByteString
            getUserBytes() {
                return instance.getUserBytes();
            }
            /**
             * <code>required string user = 2;</code>
             * @param value The user to set.
             * @return This builder for chaining.
             */
            public Builder setUser(
                    String value) {
                copyOnWrite();
                instance.setUser(value);
                return this;
            }
            /**
             * <code>required string user = 2;</code>
             * @return This builder for chaining.
             */
            public Builder clearUser() {
                copyOnWrite();
                instance.clearUser();
                return this;
            }
            /**
             * <code>required string user = 2;</code>
             * @param value The bytes for user to set.
             * @return This builder for chaining.
             */
            public Builder setUserBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setUserBytes(value);
                return this;
            }
        }
        @Override
        @SuppressWarnings({"unchecked", "fallthrough"})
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
                            "bitField0_",
                            "clientID_",
                            "user_",
                    };
                    String info =
                            "\u0001\u0002\u0000\u0001\u0001\u0002\u0002\u0000\u0000\u0002\u0001\u150b" +
                                    "\u0000\u0002\u1508\u0001";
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
                    return memoizedIsInitialized;
                }
                case SET_MEMOIZED_IS_INITIALIZED: {
                    memoizedIsInitialized = (byte) (arg0 == null ? 0 : 1);
                    return null;
                }
            }
            throw new UnsupportedOperationException();
        }


        private static final RemoteControlRequest DEFAULT_INSTANCE;
        static {
            RemoteControlRequest defaultInstance = new RemoteControlRequest();
            DEFAULT_INSTANCE = defaultInstance;
            GeneratedMessageLite.registerDefaultInstance(
                    RemoteControlRequest.class, defaultInstance);
        }

        public static RemoteControlRequest getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private byte memoizedIsInitialized = 2;

        private static volatile com.google.protobuf.Parser<RemoteControlRequest> PARSER;

        public static com.google.protobuf.Parser<RemoteControlRequest> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }
    public interface RemoteControlRequestOrBuilder extends
            MessageLiteOrBuilder {

        /**
         * <code>required uint32 clientID = 1;</code>
         * @return Whether the clientID field is set.
         */
        boolean hasClientID();
        /**
         * <code>required uint32 clientID = 1;</code>
         * @return The clientID.
         */
        int getClientID();

        /**
         * <code>required string user = 2;</code>
         * @return Whether the user field is set.
         */
        boolean hasUser();
        /**
         * <code>required string user = 2;</code>
         * @return The user.
         */
        String getUser();
        /**
         * <code>required string user = 2;</code>
         * @return The bytes for user.
         */
        ByteString
        getUserBytes();
    }
    public static final class GetTokenRequest extends
            GeneratedMessageLite<
                    GetTokenRequest, GetTokenRequest.Builder> implements
            GetTokenRequestOrBuilder {
        private int bitField0_;
        public static final int CLIENTID_FIELD_NUMBER = 1;
        private int clientID_;

        private GetTokenRequest() {
        }

        /**
         * <code>required uint32 clientID = 1;</code>
         * @return Whether the clientID field is set.
         */
        @Override
        public boolean hasClientID() {
            return ((bitField0_ & 0x00000001) != 0);
        }
        /**
         * <code>required uint32 clientID = 1;</code>
         * @return The clientID.
         */
        @Override
        public int getClientID() {
            return clientID_;
        }
        /**
         * <code>required uint32 clientID = 1;</code>
         * @param value The clientID to set.
         */
        private void setClientID(int value) {
            bitField0_ |= 0x00000001;
            clientID_ = value;
        }
        /**
         * <code>required uint32 clientID = 1;</code>
         */
        private void clearClientID() {
            bitField0_ = (bitField0_ & ~0x00000001);
            clientID_ = 0;
        }

        public static final int USER_FIELD_NUMBER = 2;
        private String user_ = "";
        /**
         * <code>required string user = 2;</code>
         * @return Whether the user field is set.
         */
        @Override
        public boolean hasUser() {
            return ((bitField0_ & 0x00000002) != 0);
        }
        /**
         * <code>required string user = 2;</code>
         * @return The user.
         */
        @Override
        public String getUser() {
            return user_;
        }
        /**
         * <code>required string user = 2;</code>
         * @return The bytes for user.
         */
        @Override
        public ByteString
        getUserBytes() {
            return ByteString.copyFromUtf8(user_);
        }
        /**
         * <code>required string user = 2;</code>
         * @param value The user to set.
         */
        private void setUser(
                String value) {
            value.getClass();
            bitField0_ |= 0x00000002;
            user_ = value;
        }
        /**
         * <code>required string user = 2;</code>
         */
        private void clearUser() {
            bitField0_ = (bitField0_ & ~0x00000002);
            user_ = getDefaultInstance().getUser();
        }
        /**
         * <code>required string user = 2;</code>
         * @param value The bytes for user to set.
         */
        private void setUserBytes(
                ByteString value) {
            user_ = value.toStringUtf8();
            bitField0_ |= 0x00000002;
        }

        public static GetTokenRequest parseFrom(
                ByteBuffer data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static GetTokenRequest parseFrom(
                ByteBuffer data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static GetTokenRequest parseFrom(ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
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
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static GetTokenRequest parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static GetTokenRequest parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static GetTokenRequest parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static GetTokenRequest parseDelimitedFrom(InputStream input)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static GetTokenRequest parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static GetTokenRequest parseFrom(CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static GetTokenRequest parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }
        public static Builder newBuilder(GetTokenRequest prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        /**
         * Protobuf type {@code GetTokenRequest}
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        GetTokenRequest, Builder> implements
                GetTokenRequestOrBuilder {
            // Construct using GetTokenRequest.newBuilder()
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


            /**
             * <code>required uint32 clientID = 1;</code>
             * @return Whether the clientID field is set.
             */
            @Override
            public boolean hasClientID() {
                return instance.hasClientID();
            }
            /**
             * <code>required uint32 clientID = 1;</code>
             * @return The clientID.
             */
            @Override
            public int getClientID() {
                return instance.getClientID();
            }
            /**
             * <code>required uint32 clientID = 1;</code>
             * @param value The clientID to set.
             * @return This builder for chaining.
             */
            public Builder setClientID(int value) {
                copyOnWrite();
                instance.setClientID(value);
                return this;
            }
            /**
             * <code>required uint32 clientID = 1;</code>
             * @return This builder for chaining.
             */
            public Builder clearClientID() {
                copyOnWrite();
                instance.clearClientID();
                return this;
            }

            /**
             * <code>required string user = 2;</code>
             * @return Whether the user field is set.
             */
            @Override
            public boolean hasUser() {
                return instance.hasUser();
            }
            /**
             * <code>required string user = 2;</code>
             * @return The user.
             */
            @Override
            public String getUser() {
                return instance.getUser();
            }
            /**
             * <code>required string user = 2;</code>
             * @return The bytes for user.
             */
            @Override
            public ByteString
            getUserBytes() {
                return instance.getUserBytes();
            }
            /**
             * <code>required string user = 2;</code>
             * @param value The user to set.
             * @return This builder for chaining.
             */
            public Builder setUser(
                    String value) {
                copyOnWrite();
                instance.setUser(value);
                return this;
            }
            /**
             * <code>required string user = 2;</code>
             * @return This builder for chaining.
             */
            public Builder clearUser() {
                copyOnWrite();
                instance.clearUser();
                return this;
            }
            /**
             * <code>required string user = 2;</code>
             * @param value The bytes for user to set.
             * @return This builder for chaining.
             */
            public Builder setUserBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setUserBytes(value);
                return this;
            }
        }
        @Override
        @SuppressWarnings({"unchecked", "fallthrough"})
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
                            "bitField0_",
                            "clientID_",
                            "user_",
                    };
                    String info =
                            "\u0001\u0002\u0000\u0001\u0001\u0002\u0002\u0000\u0000\u0002\u0001\u150b" +
                                    "\u0000\u0002\u1508\u0001";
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
                    return memoizedIsInitialized;
                }
                case SET_MEMOIZED_IS_INITIALIZED: {
                    memoizedIsInitialized = (byte) (arg0 == null ? 0 : 1);
                    return null;
                }
            }
            throw new UnsupportedOperationException();
        }


        private static final GetTokenRequest DEFAULT_INSTANCE;
        static {
            GetTokenRequest defaultInstance = new GetTokenRequest();
            DEFAULT_INSTANCE = defaultInstance;
            GeneratedMessageLite.registerDefaultInstance(
                    GetTokenRequest.class, defaultInstance);
        }

        public static GetTokenRequest getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private byte memoizedIsInitialized = 2;

        private static volatile com.google.protobuf.Parser<GetTokenRequest> PARSER;

        public static com.google.protobuf.Parser<GetTokenRequest> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }
    public interface GetTokenRequestOrBuilder extends
            MessageLiteOrBuilder {

        /**
         * <code>required uint32 clientID = 1;</code>
         * @return Whether the clientID field is set.
         */
        boolean hasClientID();
        /**
         * <code>required uint32 clientID = 1;</code>
         * @return The clientID.
         */
        int getClientID();

        /**
         * <code>required string user = 2;</code>
         * @return Whether the user field is set.
         */
        boolean hasUser();
        /**
         * <code>required string user = 2;</code>
         * @return The user.
         */
        String getUser();
        /**
         * <code>required string user = 2;</code>
         * @return The bytes for user.
         */
        ByteString
        getUserBytes();
    }
    public static final class ReleaseTokenRequest extends
            GeneratedMessageLite<
                    ReleaseTokenRequest, ReleaseTokenRequest.Builder> implements
            ReleaseTokenRequestOrBuilder {
        private int bitField0_;
        public static final int CLIENTID_FIELD_NUMBER = 1;
        private int clientID_;

        private ReleaseTokenRequest() {
        }

        /**
         * <code>required uint32 clientID = 1;</code>
         * @return Whether the clientID field is set.
         */
        @Override
        public boolean hasClientID() {
            return ((bitField0_ & 0x00000001) != 0);
        }
        /**
         * <code>required uint32 clientID = 1;</code>
         * @return The clientID.
         */
        @Override
        public int getClientID() {
            return clientID_;
        }
        /**
         * <code>required uint32 clientID = 1;</code>
         * @param value The clientID to set.
         */
        private void setClientID(int value) {
            bitField0_ |= 0x00000001;
            clientID_ = value;
        }
        /**
         * <code>required uint32 clientID = 1;</code>
         */
        private void clearClientID() {
            bitField0_ = (bitField0_ & ~0x00000001);
            clientID_ = 0;
        }

        public static final int USER_FIELD_NUMBER = 2;
        private String user_ = "";
        /**
         * <code>required string user = 2;</code>
         * @return Whether the user field is set.
         */
        @Override
        public boolean hasUser() {
            return ((bitField0_ & 0x00000002) != 0);
        }
        /**
         * <code>required string user = 2;</code>
         * @return The user.
         */
        @Override
        public String getUser() {
            return user_;
        }
        /**
         * <code>required string user = 2;</code>
         * @return The bytes for user.
         */
        @Override
        public ByteString
        getUserBytes() {
            return ByteString.copyFromUtf8(user_);
        }
        /**
         * <code>required string user = 2;</code>
         * @param value The user to set.
         */
        private void setUser(
                String value) {
            value.getClass();
            bitField0_ |= 0x00000002;
            user_ = value;
        }
        /**
         * <code>required string user = 2;</code>
         */
        private void clearUser() {
            bitField0_ = (bitField0_ & ~0x00000002);
            user_ = getDefaultInstance().getUser();
        }
        /**
         * <code>required string user = 2;</code>
         * @param value The bytes for user to set.
         */
        private void setUserBytes(
                ByteString value) {
            user_ = value.toStringUtf8();
            bitField0_ |= 0x00000002;
        }

        public static ReleaseTokenRequest parseFrom(
                ByteBuffer data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static ReleaseTokenRequest parseFrom(
                ByteBuffer data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static ReleaseTokenRequest parseFrom(ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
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
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static ReleaseTokenRequest parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static ReleaseTokenRequest parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static ReleaseTokenRequest parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static ReleaseTokenRequest parseDelimitedFrom(InputStream input)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static ReleaseTokenRequest parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static ReleaseTokenRequest parseFrom(CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static ReleaseTokenRequest parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }
        public static Builder newBuilder(ReleaseTokenRequest prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        /**
         * Protobuf type {@code ReleaseTokenRequest}
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        ReleaseTokenRequest, Builder> implements
                ReleaseTokenRequestOrBuilder {
            // Construct using ReleaseTokenRequest.newBuilder()
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


            /**
             * <code>required uint32 clientID = 1;</code>
             * @return Whether the clientID field is set.
             */
            @Override
            public boolean hasClientID() {
                return instance.hasClientID();
            }
            /**
             * <code>required uint32 clientID = 1;</code>
             * @return The clientID.
             */
            @Override
            public int getClientID() {
                return instance.getClientID();
            }
            /**
             * <code>required uint32 clientID = 1;</code>
             * @param value The clientID to set.
             * @return This builder for chaining.
             */
            public Builder setClientID(int value) {
                copyOnWrite();
                instance.setClientID(value);
                return this;
            }
            /**
             * <code>required uint32 clientID = 1;</code>
             * @return This builder for chaining.
             */
            public Builder clearClientID() {
                copyOnWrite();
                instance.clearClientID();
                return this;
            }

            /**
             * <code>required string user = 2;</code>
             * @return Whether the user field is set.
             */
            @Override
            public boolean hasUser() {
                return instance.hasUser();
            }
            /**
             * <code>required string user = 2;</code>
             * @return The user.
             */
            @Override
            public String getUser() {
                return instance.getUser();
            }
            /**
             * <code>required string user = 2;</code>
             * @return The bytes for user.
             */
            @Override
            public ByteString
            getUserBytes() {
                return instance.getUserBytes();
            }
            /**
             * <code>required string user = 2;</code>
             * @param value The user to set.
             * @return This builder for chaining.
             */
            public Builder setUser(
                    String value) {
                copyOnWrite();
                instance.setUser(value);
                return this;
            }
            /**
             * <code>required string user = 2;</code>
             * @return This builder for chaining.
             */
            public Builder clearUser() {
                copyOnWrite();
                instance.clearUser();
                return this;
            }
            /**
             * <code>required string user = 2;</code>
             * @param value The bytes for user to set.
             * @return This builder for chaining.
             */
            public Builder setUserBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setUserBytes(value);
                return this;
            }
        }
        @Override
        @SuppressWarnings({"unchecked", "fallthrough"})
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
                            "bitField0_",
                            "clientID_",
                            "user_",
                    };
                    String info =
                            "\u0001\u0002\u0000\u0001\u0001\u0002\u0002\u0000\u0000\u0002\u0001\u150b" +
                                    "\u0000\u0002\u1508\u0001";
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
                    return memoizedIsInitialized;
                }
                case SET_MEMOIZED_IS_INITIALIZED: {
                    memoizedIsInitialized = (byte) (arg0 == null ? 0 : 1);
                    return null;
                }
            }
            throw new UnsupportedOperationException();
        }


        private static final ReleaseTokenRequest DEFAULT_INSTANCE;
        static {
            ReleaseTokenRequest defaultInstance = new ReleaseTokenRequest();
            DEFAULT_INSTANCE = defaultInstance;
            GeneratedMessageLite.registerDefaultInstance(
                    ReleaseTokenRequest.class, defaultInstance);
        }

        public static ReleaseTokenRequest getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private byte memoizedIsInitialized = 2;

        private static volatile com.google.protobuf.Parser<ReleaseTokenRequest> PARSER;

        public static com.google.protobuf.Parser<ReleaseTokenRequest> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }
    public interface ReleaseTokenRequestOrBuilder extends
            MessageLiteOrBuilder {

        /**
         * <code>required uint32 clientID = 1;</code>
         * @return Whether the clientID field is set.
         */
        boolean hasClientID();
        /**
         * <code>required uint32 clientID = 1;</code>
         * @return The clientID.
         */
        int getClientID();

        /**
         * <code>required string user = 2;</code>
         * @return Whether the user field is set.
         */
        boolean hasUser();
        /**
         * <code>required string user = 2;</code>
         * @return The user.
         */
        String getUser();
        /**
         * <code>required string user = 2;</code>
         * @return The bytes for user.
         */
        ByteString
        getUserBytes();
    }
    public static final class EmptyRequest extends
            GeneratedMessageLite<
                    EmptyRequest, EmptyRequest.Builder> implements
            EmptyRequestOrBuilder {

        private EmptyRequest() {
        }

        public static EmptyRequest parseFrom(
                ByteBuffer data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static EmptyRequest parseFrom(
                ByteBuffer data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static EmptyRequest parseFrom(ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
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
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static EmptyRequest parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static EmptyRequest parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static EmptyRequest parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static EmptyRequest parseDelimitedFrom(InputStream input)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static EmptyRequest parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static EmptyRequest parseFrom(CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static EmptyRequest parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }
        public static Builder newBuilder(EmptyRequest prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        /**
         * Protobuf type {@code EmptyRequest}
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        EmptyRequest, Builder> implements
                EmptyRequestOrBuilder {
            // Construct using EmptyRequest.newBuilder()
            private Builder() {
                super(DEFAULT_INSTANCE);
            }
        }
        @Override
        @SuppressWarnings({"unchecked", "fallthrough"})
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
                            "\u0001\u0000";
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


        private static final EmptyRequest DEFAULT_INSTANCE;
        static {
            EmptyRequest defaultInstance = new EmptyRequest();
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
            MessageLiteOrBuilder {
    }
    public static final class ChatMessage extends
            GeneratedMessageLite<
                    ChatMessage, ChatMessage.Builder> implements
            ChatMessageOrBuilder {
        private int bitField0_;
        public static final int CLIENTID_FIELD_NUMBER = 1;
        private int clientID_;

        private ChatMessage() {
        }

        /**
         * <code>required uint32 clientID = 1;</code>
         * @return Whether the clientID field is set.
         */
        @Override
        public boolean hasClientID() {
            return ((bitField0_ & 0x00000001) != 0);
        }
        /**
         * <code>required uint32 clientID = 1;</code>
         * @return The clientID.
         */
        @Override
        public int getClientID() {
            return clientID_;
        }
        /**
         * <code>required uint32 clientID = 1;</code>
         * @param value The clientID to set.
         */
        private void setClientID(int value) {
            bitField0_ |= 0x00000001;
            clientID_ = value;
        }
        /**
         * <code>required uint32 clientID = 1;</code>
         */
        private void clearClientID() {
            bitField0_ = (bitField0_ & ~0x00000001);
            clientID_ = 0;
        }

        public static final int SENDER_FIELD_NUMBER = 2;
        private String sender_ = "";
        /**
         * <code>required string sender = 2;</code>
         * @return Whether the sender field is set.
         */
        @Override
        public boolean hasSender() {
            return ((bitField0_ & 0x00000002) != 0);
        }
        /**
         * <code>required string sender = 2;</code>
         * @return The sender.
         */
        @Override
        public String getSender() {
            return sender_;
        }
        /**
         * <code>required string sender = 2;</code>
         * @return The bytes for sender.
         */
        @Override
        public ByteString
        getSenderBytes() {
            return ByteString.copyFromUtf8(sender_);
        }
        /**
         * <code>required string sender = 2;</code>
         * @param value The sender to set.
         */
        private void setSender(
                String value) {
            value.getClass();
            bitField0_ |= 0x00000002;
            sender_ = value;
        }
        /**
         * <code>required string sender = 2;</code>
         */
        private void clearSender() {
            bitField0_ = (bitField0_ & ~0x00000002);
            sender_ = getDefaultInstance().getSender();
        }
        /**
         * <code>required string sender = 2;</code>
         * @param value The bytes for sender to set.
         */
        private void setSenderBytes(
                ByteString value) {
            sender_ = value.toStringUtf8();
            bitField0_ |= 0x00000002;
        }

        public static final int MESSAGE_FIELD_NUMBER = 3;
        private String message_ = "";
        /**
         * <code>required string message = 3;</code>
         * @return Whether the message field is set.
         */
        @Override
        public boolean hasMessage() {
            return ((bitField0_ & 0x00000004) != 0);
        }
        /**
         * <code>required string message = 3;</code>
         * @return The message.
         */
        @Override
        public String getMessage() {
            return message_;
        }
        /**
         * <code>required string message = 3;</code>
         * @return The bytes for message.
         */
        @Override
        public ByteString
        getMessageBytes() {
            return ByteString.copyFromUtf8(message_);
        }
        /**
         * <code>required string message = 3;</code>
         * @param value The message to set.
         */
        private void setMessage(
                String value) {
            value.getClass();
            bitField0_ |= 0x00000004;
            message_ = value;
        }
        /**
         * <code>required string message = 3;</code>
         */
        private void clearMessage() {
            bitField0_ = (bitField0_ & ~0x00000004);
            message_ = getDefaultInstance().getMessage();
        }
        /**
         * <code>required string message = 3;</code>
         * @param value The bytes for message to set.
         */
        private void setMessageBytes(
                ByteString value) {
            message_ = value.toStringUtf8();
            bitField0_ |= 0x00000004;
        }

        public static final int FILENAME_FIELD_NUMBER = 4;
        private String fileName_ = "";
        /**
         * <code>required string fileName = 4;</code>
         * @return Whether the fileName field is set.
         */
        @Override
        public boolean hasFileName() {
            return ((bitField0_ & 0x00000008) != 0);
        }
        /**
         * <code>required string fileName = 4;</code>
         * @return The fileName.
         */
        @Override
        public String getFileName() {
            return fileName_;
        }
        /**
         * <code>required string fileName = 4;</code>
         * @return The bytes for fileName.
         */
        @Override
        public ByteString
        getFileNameBytes() {
            return ByteString.copyFromUtf8(fileName_);
        }
        /**
         * <code>required string fileName = 4;</code>
         * @param value The fileName to set.
         */
        private void setFileName(
                String value) {
            value.getClass();
            bitField0_ |= 0x00000008;
            fileName_ = value;
        }
        /**
         * <code>required string fileName = 4;</code>
         */
        private void clearFileName() {
            bitField0_ = (bitField0_ & ~0x00000008);
            fileName_ = getDefaultInstance().getFileName();
        }
        /**
         * <code>required string fileName = 4;</code>
         * @param value The bytes for fileName to set.
         */
        private void setFileNameBytes(
                ByteString value) {
            fileName_ = value.toStringUtf8();
            bitField0_ |= 0x00000008;
        }

        public static ChatMessage parseFrom(
                ByteBuffer data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static ChatMessage parseFrom(
                ByteBuffer data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static ChatMessage parseFrom(ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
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
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static ChatMessage parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static ChatMessage parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static ChatMessage parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static ChatMessage parseDelimitedFrom(InputStream input)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static ChatMessage parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static ChatMessage parseFrom(CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static ChatMessage parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }
        public static Builder newBuilder(ChatMessage prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        /**
         * Protobuf type {@code ChatMessage}
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        ChatMessage, Builder> implements
                ChatMessageOrBuilder {
            // Construct using ChatMessage.newBuilder()
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


            /**
             * <code>required uint32 clientID = 1;</code>
             * @return Whether the clientID field is set.
             */
            @Override
            public boolean hasClientID() {
                return instance.hasClientID();
            }
            /**
             * <code>required uint32 clientID = 1;</code>
             * @return The clientID.
             */
            @Override
            public int getClientID() {
                return instance.getClientID();
            }
            /**
             * <code>required uint32 clientID = 1;</code>
             * @param value The clientID to set.
             * @return This builder for chaining.
             */
            public Builder setClientID(int value) {
                copyOnWrite();
                instance.setClientID(value);
                return this;
            }
            /**
             * <code>required uint32 clientID = 1;</code>
             * @return This builder for chaining.
             */
            public Builder clearClientID() {
                copyOnWrite();
                instance.clearClientID();
                return this;
            }

            /**
             * <code>required string sender = 2;</code>
             * @return Whether the sender field is set.
             */
            @Override
            public boolean hasSender() {
                return instance.hasSender();
            }
            /**
             * <code>required string sender = 2;</code>
             * @return The sender.
             */
            @Override
            public String getSender() {
                return instance.getSender();
            }
            /**
             * <code>required string sender = 2;</code>
             * @return The bytes for sender.
             */
            @Override
            public ByteString
            getSenderBytes() {
                return instance.getSenderBytes();
            }
            /**
             * <code>required string sender = 2;</code>
             * @param value The sender to set.
             * @return This builder for chaining.
             */
            public Builder setSender(
                    String value) {
                copyOnWrite();
                instance.setSender(value);
                return this;
            }
            /**
             * <code>required string sender = 2;</code>
             * @return This builder for chaining.
             */
            public Builder clearSender() {
                copyOnWrite();
                instance.clearSender();
                return this;
            }
            /**
             * <code>required string sender = 2;</code>
             * @param value The bytes for sender to set.
             * @return This builder for chaining.
             */
            public Builder setSenderBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setSenderBytes(value);
                return this;
            }

            /**
             * <code>required string message = 3;</code>
             * @return Whether the message field is set.
             */
            @Override
            public boolean hasMessage() {
                return instance.hasMessage();
            }
            /**
             * <code>required string message = 3;</code>
             * @return The message.
             */
            @Override
            public String getMessage() {
                return instance.getMessage();
            }
            /**
             * <code>required string message = 3;</code>
             * @return The bytes for message.
             */
            @Override
            public ByteString
            getMessageBytes() {
                return instance.getMessageBytes();
            }
            /**
             * <code>required string message = 3;</code>
             * @param value The message to set.
             * @return This builder for chaining.
             */
            public Builder setMessage(
                    String value) {
                copyOnWrite();
                instance.setMessage(value);
                return this;
            }
            /**
             * <code>required string message = 3;</code>
             * @return This builder for chaining.
             */
            public Builder clearMessage() {
                copyOnWrite();
                instance.clearMessage();
                return this;
            }
            /**
             * <code>required string message = 3;</code>
             * @param value The bytes for message to set.
             * @return This builder for chaining.
             */
            public Builder setMessageBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setMessageBytes(value);
                return this;
            }

            /**
             * <code>required string fileName = 4;</code>
             * @return Whether the fileName field is set.
             */
            @Override
            public boolean hasFileName() {
                return instance.hasFileName();
            }
            /**
             * <code>required string fileName = 4;</code>
             * @return The fileName.
             */
            @Override
            public String getFileName() {
                return instance.getFileName();
            }
            /**
             * <code>required string fileName = 4;</code>
             * @return The bytes for fileName.
             */
            @Override
            public ByteString
            getFileNameBytes() {
                return instance.getFileNameBytes();
            }
            /**
             * <code>required string fileName = 4;</code>
             * @param value The fileName to set.
             * @return This builder for chaining.
             */
            public Builder setFileName(
                    String value) {
                copyOnWrite();
                instance.setFileName(value);
                return this;
            }
            /**
             * <code>required string fileName = 4;</code>
             * @return This builder for chaining.
             */
            public Builder clearFileName() {
                copyOnWrite();
                instance.clearFileName();
                return this;
            }
            /**
             * <code>required string fileName = 4;</code>
             * @param value The bytes for fileName to set.
             * @return This builder for chaining.
             */
            public Builder setFileNameBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setFileNameBytes(value);
                return this;
            }
        }
        @Override
        @SuppressWarnings({"unchecked", "fallthrough"})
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
                            "bitField0_",
                            "clientID_",
                            "sender_",
                            "message_",
                            "fileName_",
                    };
                    String info =
                            "\u0001\u0004\u0000\u0001\u0001\u0004\u0004\u0000\u0000\u0004\u0001\u150b" +
                                    "\u0000\u0002\u1508\u0001\u0003\u1508\u0002\u0004\u1508\u0003";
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
                    return memoizedIsInitialized;
                }
                case SET_MEMOIZED_IS_INITIALIZED: {
                    memoizedIsInitialized = (byte) (arg0 == null ? 0 : 1);
                    return null;
                }
            }
            throw new UnsupportedOperationException();
        }


        private static final ChatMessage DEFAULT_INSTANCE;
        static {
            ChatMessage defaultInstance = new ChatMessage();
            DEFAULT_INSTANCE = defaultInstance;
            GeneratedMessageLite.registerDefaultInstance(
                    ChatMessage.class, defaultInstance);
        }

        public static ChatMessage getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private byte memoizedIsInitialized = 2;

        private static volatile com.google.protobuf.Parser<ChatMessage> PARSER;

        public static com.google.protobuf.Parser<ChatMessage> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }
    public interface ChatMessageOrBuilder extends
            MessageLiteOrBuilder {

        /**
         * <code>required uint32 clientID = 1;</code>
         * @return Whether the clientID field is set.
         */
        boolean hasClientID();
        /**
         * <code>required uint32 clientID = 1;</code>
         * @return The clientID.
         */
        int getClientID();

        /**
         * <code>required string sender = 2;</code>
         * @return Whether the sender field is set.
         */
        boolean hasSender();
        /**
         * <code>required string sender = 2;</code>
         * @return The sender.
         */
        String getSender();
        /**
         * <code>required string sender = 2;</code>
         * @return The bytes for sender.
         */
        ByteString
        getSenderBytes();

        /**
         * <code>required string message = 3;</code>
         * @return Whether the message field is set.
         */
        boolean hasMessage();
        /**
         * <code>required string message = 3;</code>
         * @return The message.
         */
        String getMessage();
        /**
         * <code>required string message = 3;</code>
         * @return The bytes for message.
         */
        ByteString
        getMessageBytes();

        /**
         * <code>required string fileName = 4;</code>
         * @return Whether the fileName field is set.
         */
        boolean hasFileName();
        /**
         * <code>required string fileName = 4;</code>
         * @return The fileName.
         */
        String getFileName();
        /**
         * <code>required string fileName = 4;</code>
         * @return The bytes for fileName.
         */
        ByteString
        getFileNameBytes();
    }
    public static final class CrashMailRequest extends
            GeneratedMessageLite<
                    CrashMailRequest, CrashMailRequest.Builder> implements
            CrashMailRequestOrBuilder {
        private int bitField0_;
        public static final int CONTENT_FIELD_NUMBER = 1;
        private String content_ = "";

        private CrashMailRequest() {
        }

        /**
         * <code>required string content = 1;</code>
         * @return Whether the content field is set.
         */
        @Override
        public boolean hasContent() {
            return ((bitField0_ & 0x00000001) != 0);
        }
        /**
         * <code>required string content = 1;</code>
         * @return The content.
         */
        @Override
        public String getContent() {
            return content_;
        }
        /**
         * <code>required string content = 1;</code>
         * @return The bytes for content.
         */
        @Override
        public ByteString
        getContentBytes() {
            return ByteString.copyFromUtf8(content_);
        }
        /**
         * <code>required string content = 1;</code>
         * @param value The content to set.
         */
        private void setContent(
                String value) {
            value.getClass();
            bitField0_ |= 0x00000001;
            content_ = value;
        }
        /**
         * <code>required string content = 1;</code>
         */
        private void clearContent() {
            bitField0_ = (bitField0_ & ~0x00000001);
            content_ = getDefaultInstance().getContent();
        }
        /**
         * <code>required string content = 1;</code>
         * @param value The bytes for content to set.
         */
        private void setContentBytes(
                ByteString value) {
            content_ = value.toStringUtf8();
            bitField0_ |= 0x00000001;
        }

        public static CrashMailRequest parseFrom(
                ByteBuffer data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static CrashMailRequest parseFrom(
                ByteBuffer data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static CrashMailRequest parseFrom(ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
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
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static CrashMailRequest parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static CrashMailRequest parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static CrashMailRequest parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static CrashMailRequest parseDelimitedFrom(InputStream input)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static CrashMailRequest parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static CrashMailRequest parseFrom(CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static CrashMailRequest parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }
        public static Builder newBuilder(CrashMailRequest prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        /**
         * Protobuf type {@code CrashMailRequest}
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        CrashMailRequest, Builder> implements
                CrashMailRequestOrBuilder {
            // Construct using CrashMailRequest.newBuilder()
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


            /**
             * <code>required string content = 1;</code>
             * @return Whether the content field is set.
             */
            @Override
            public boolean hasContent() {
                return instance.hasContent();
            }
            /**
             * <code>required string content = 1;</code>
             * @return The content.
             */
            @Override
            public String getContent() {
                return instance.getContent();
            }
            /**
             * <code>required string content = 1;</code>
             * @return The bytes for content.
             */
            @Override
            public ByteString
            getContentBytes() {
                return instance.getContentBytes();
            }
            /**
             * <code>required string content = 1;</code>
             * @param value The content to set.
             * @return This builder for chaining.
             */
            public Builder setContent(
                    String value) {
                copyOnWrite();
                instance.setContent(value);
                return this;
            }
            /**
             * <code>required string content = 1;</code>
             * @return This builder for chaining.
             */
            public Builder clearContent() {
                copyOnWrite();
                instance.clearContent();
                return this;
            }
            /**
             * <code>required string content = 1;</code>
             * @param value The bytes for content to set.
             * @return This builder for chaining.
             */
            public Builder setContentBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setContentBytes(value);
                return this;
            }
        }
        @Override
        @SuppressWarnings({"unchecked", "fallthrough"})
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
                            "bitField0_",
                            "content_",
                    };
                    String info =
                            "\u0001\u0001\u0000\u0001\u0001\u0001\u0001\u0000\u0000\u0001\u0001\u1508" +
                                    "\u0000";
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
                    return memoizedIsInitialized;
                }
                case SET_MEMOIZED_IS_INITIALIZED: {
                    memoizedIsInitialized = (byte) (arg0 == null ? 0 : 1);
                    return null;
                }
            }
            throw new UnsupportedOperationException();
        }


        private static final CrashMailRequest DEFAULT_INSTANCE;
        static {
            CrashMailRequest defaultInstance = new CrashMailRequest();
            DEFAULT_INSTANCE = defaultInstance;
            GeneratedMessageLite.registerDefaultInstance(
                    CrashMailRequest.class, defaultInstance);
        }

        public static CrashMailRequest getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private byte memoizedIsInitialized = 2;

        private static volatile com.google.protobuf.Parser<CrashMailRequest> PARSER;

        public static com.google.protobuf.Parser<CrashMailRequest> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }
    public interface CrashMailRequestOrBuilder extends
            MessageLiteOrBuilder {

        /**
         * <code>required string content = 1;</code>
         * @return Whether the content field is set.
         */
        boolean hasContent();
        /**
         * <code>required string content = 1;</code>
         * @return The content.
         */
        String getContent();
        /**
         * <code>required string content = 1;</code>
         * @return The bytes for content.
         */
        ByteString
        getContentBytes();
    }
    public static final class ConnectedUser extends
            GeneratedMessageLite<
                    ConnectedUser, ConnectedUser.Builder> implements
            ConnectedUserOrBuilder {
        private int bitField0_;
        public static final int CLIENTID_FIELD_NUMBER = 1;
        private int clientID_;

        private ConnectedUser() {
        }

        /**
         * <code>required uint32 clientID = 1;</code>
         * @return Whether the clientID field is set.
         */
        @Override
        public boolean hasClientID() {
            return ((bitField0_ & 0x00000001) != 0);
        }
        /**
         * <code>required uint32 clientID = 1;</code>
         * @return The clientID.
         */
        @Override
        public int getClientID() {
            return clientID_;
        }
        /**
         * <code>required uint32 clientID = 1;</code>
         * @param value The clientID to set.
         */
        private void setClientID(int value) {
            bitField0_ |= 0x00000001;
            clientID_ = value;
        }
        /**
         * <code>required uint32 clientID = 1;</code>
         */
        private void clearClientID() {
            bitField0_ = (bitField0_ & ~0x00000001);
            clientID_ = 0;
        }

        public static final int USER_FIELD_NUMBER = 2;
        private String user_ = "";
        /**
         * <code>required string user = 2;</code>
         * @return Whether the user field is set.
         */
        @Override
        public boolean hasUser() {
            return ((bitField0_ & 0x00000002) != 0);
        }
        /**
         * <code>required string user = 2;</code>
         * @return The user.
         */
        @Override
        public String getUser() {
            return user_;
        }
        /**
         * <code>required string user = 2;</code>
         * @return The bytes for user.
         */
        @Override
        public ByteString
        getUserBytes() {
            return ByteString.copyFromUtf8(user_);
        }
        /**
         * <code>required string user = 2;</code>
         * @param value The user to set.
         */
        private void setUser(
                String value) {
            value.getClass();
            bitField0_ |= 0x00000002;
            user_ = value;
        }
        /**
         * <code>required string user = 2;</code>
         */
        private void clearUser() {
            bitField0_ = (bitField0_ & ~0x00000002);
            user_ = getDefaultInstance().getUser();
        }
        /**
         * <code>required string user = 2;</code>
         * @param value The bytes for user to set.
         */
        private void setUserBytes(
                ByteString value) {
            user_ = value.toStringUtf8();
            bitField0_ |= 0x00000002;
        }

        public static final int CLIENTTYPE_FIELD_NUMBER = 3;
        private String clientType_ = "";
        /**
         * <code>required string clientType = 3;</code>
         * @return Whether the clientType field is set.
         */
        @Override
        public boolean hasClientType() {
            return ((bitField0_ & 0x00000004) != 0);
        }
        /**
         * <code>required string clientType = 3;</code>
         * @return The clientType.
         */
        @Override
        public String getClientType() {
            return clientType_;
        }
        /**
         * <code>required string clientType = 3;</code>
         * @return The bytes for clientType.
         */
        @Override
        public ByteString
        getClientTypeBytes() {
            return ByteString.copyFromUtf8(clientType_);
        }
        /**
         * <code>required string clientType = 3;</code>
         * @param value The clientType to set.
         */
        private void setClientType(
                String value) {
            value.getClass();
            bitField0_ |= 0x00000004;
            clientType_ = value;
        }
        /**
         * <code>required string clientType = 3;</code>
         */
        private void clearClientType() {
            bitField0_ = (bitField0_ & ~0x00000004);
            clientType_ = getDefaultInstance().getClientType();
        }
        /**
         * <code>required string clientType = 3;</code>
         * @param value The bytes for clientType to set.
         */
        private void setClientTypeBytes(
                ByteString value) {
            clientType_ = value.toStringUtf8();
            bitField0_ |= 0x00000004;
        }

        public static final int ENDPOINT_FIELD_NUMBER = 4;
        private String endpoint_ = "";
        /**
         * <code>required string endpoint = 4;</code>
         * @return Whether the endpoint field is set.
         */
        @Override
        public boolean hasEndpoint() {
            return ((bitField0_ & 0x00000008) != 0);
        }
        /**
         * <code>required string endpoint = 4;</code>
         * @return The endpoint.
         */
        @Override
        public String getEndpoint() {
            return endpoint_;
        }
        /**
         * <code>required string endpoint = 4;</code>
         * @return The bytes for endpoint.
         */
        @Override
        public ByteString
        getEndpointBytes() {
            return ByteString.copyFromUtf8(endpoint_);
        }
        /**
         * <code>required string endpoint = 4;</code>
         * @param value The endpoint to set.
         */
        private void setEndpoint(
                String value) {
            value.getClass();
            bitField0_ |= 0x00000008;
            endpoint_ = value;
        }
        /**
         * <code>required string endpoint = 4;</code>
         */
        private void clearEndpoint() {
            bitField0_ = (bitField0_ & ~0x00000008);
            endpoint_ = getDefaultInstance().getEndpoint();
        }
        /**
         * <code>required string endpoint = 4;</code>
         * @param value The bytes for endpoint to set.
         */
        private void setEndpointBytes(
                ByteString value) {
            endpoint_ = value.toStringUtf8();
            bitField0_ |= 0x00000008;
        }

        public static ConnectedUser parseFrom(
                ByteBuffer data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static ConnectedUser parseFrom(
                ByteBuffer data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static ConnectedUser parseFrom(ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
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
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static ConnectedUser parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static ConnectedUser parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static ConnectedUser parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static ConnectedUser parseDelimitedFrom(InputStream input)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static ConnectedUser parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static ConnectedUser parseFrom(CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static ConnectedUser parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }
        public static Builder newBuilder(ConnectedUser prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        /**
         * Protobuf type {@code ConnectedUser}
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        ConnectedUser, Builder> implements
                ConnectedUserOrBuilder {
            // Construct using ConnectedUser.newBuilder()
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


            /**
             * <code>required uint32 clientID = 1;</code>
             * @return Whether the clientID field is set.
             */
            @Override
            public boolean hasClientID() {
                return instance.hasClientID();
            }
            /**
             * <code>required uint32 clientID = 1;</code>
             * @return The clientID.
             */
            @Override
            public int getClientID() {
                return instance.getClientID();
            }
            /**
             * <code>required uint32 clientID = 1;</code>
             * @param value The clientID to set.
             * @return This builder for chaining.
             */
            public Builder setClientID(int value) {
                copyOnWrite();
                instance.setClientID(value);
                return this;
            }
            /**
             * <code>required uint32 clientID = 1;</code>
             * @return This builder for chaining.
             */
            public Builder clearClientID() {
                copyOnWrite();
                instance.clearClientID();
                return this;
            }

            /**
             * <code>required string user = 2;</code>
             * @return Whether the user field is set.
             */
            @Override
            public boolean hasUser() {
                return instance.hasUser();
            }
            /**
             * <code>required string user = 2;</code>
             * @return The user.
             */
            @Override
            public String getUser() {
                return instance.getUser();
            }
            /**
             * <code>required string user = 2;</code>
             * @return The bytes for user.
             */
            @Override
            public ByteString
            getUserBytes() {
                return instance.getUserBytes();
            }
            /**
             * <code>required string user = 2;</code>
             * @param value The user to set.
             * @return This builder for chaining.
             */
            public Builder setUser(
                    String value) {
                copyOnWrite();
                instance.setUser(value);
                return this;
            }
            /**
             * <code>required string user = 2;</code>
             * @return This builder for chaining.
             */
            public Builder clearUser() {
                copyOnWrite();
                instance.clearUser();
                return this;
            }
            /**
             * <code>required string user = 2;</code>
             * @param value The bytes for user to set.
             * @return This builder for chaining.
             */
            public Builder setUserBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setUserBytes(value);
                return this;
            }

            /**
             * <code>required string clientType = 3;</code>
             * @return Whether the clientType field is set.
             */
            @Override
            public boolean hasClientType() {
                return instance.hasClientType();
            }
            /**
             * <code>required string clientType = 3;</code>
             * @return The clientType.
             */
            @Override
            public String getClientType() {
                return instance.getClientType();
            }
            /**
             * <code>required string clientType = 3;</code>
             * @return The bytes for clientType.
             */
            @Override
            public ByteString
            getClientTypeBytes() {
                return instance.getClientTypeBytes();
            }
            /**
             * <code>required string clientType = 3;</code>
             * @param value The clientType to set.
             * @return This builder for chaining.
             */
            public Builder setClientType(
                    String value) {
                copyOnWrite();
                instance.setClientType(value);
                return this;
            }
            /**
             * <code>required string clientType = 3;</code>
             * @return This builder for chaining.
             */
            public Builder clearClientType() {
                copyOnWrite();
                instance.clearClientType();
                return this;
            }
            /**
             * <code>required string clientType = 3;</code>
             * @param value The bytes for clientType to set.
             * @return This builder for chaining.
             */
            public Builder setClientTypeBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setClientTypeBytes(value);
                return this;
            }

            /**
             * <code>required string endpoint = 4;</code>
             * @return Whether the endpoint field is set.
             */
            @Override
            public boolean hasEndpoint() {
                return instance.hasEndpoint();
            }
            /**
             * <code>required string endpoint = 4;</code>
             * @return The endpoint.
             */
            @Override
            public String getEndpoint() {
                return instance.getEndpoint();
            }
            /**
             * <code>required string endpoint = 4;</code>
             * @return The bytes for endpoint.
             */
            @Override
            public ByteString
            getEndpointBytes() {
                return instance.getEndpointBytes();
            }
            /**
             * <code>required string endpoint = 4;</code>
             * @param value The endpoint to set.
             * @return This builder for chaining.
             */
            public Builder setEndpoint(
                    String value) {
                copyOnWrite();
                instance.setEndpoint(value);
                return this;
            }
            /**
             * <code>required string endpoint = 4;</code>
             * @return This builder for chaining.
             */
            public Builder clearEndpoint() {
                copyOnWrite();
                instance.clearEndpoint();
                return this;
            }
            /**
             * <code>required string endpoint = 4;</code>
             * @param value The bytes for endpoint to set.
             * @return This builder for chaining.
             */
            public Builder setEndpointBytes(
                    ByteString value) {
                copyOnWrite();
                instance.setEndpointBytes(value);
                return this;
            }
        }
        @Override
        @SuppressWarnings({"unchecked", "fallthrough"})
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
                            "bitField0_",
                            "clientID_",
                            "user_",
                            "clientType_",
                            "endpoint_",
                    };
                    String info =
                            "\u0001\u0004\u0000\u0001\u0001\u0004\u0004\u0000\u0000\u0004\u0001\u150b" +
                                    "\u0000\u0002\u1508\u0001\u0003\u1508\u0002\u0004\u1508\u0003";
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
                    return memoizedIsInitialized;
                }
                case SET_MEMOIZED_IS_INITIALIZED: {
                    memoizedIsInitialized = (byte) (arg0 == null ? 0 : 1);
                    return null;
                }
            }
            throw new UnsupportedOperationException();
        }


        private static final ConnectedUser DEFAULT_INSTANCE;
        static {
            ConnectedUser defaultInstance = new ConnectedUser();
            DEFAULT_INSTANCE = defaultInstance;
            GeneratedMessageLite.registerDefaultInstance(
                    ConnectedUser.class, defaultInstance);
        }

        public static ConnectedUser getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private byte memoizedIsInitialized = 2;

        private static volatile com.google.protobuf.Parser<ConnectedUser> PARSER;

        public static com.google.protobuf.Parser<ConnectedUser> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }
    public interface ConnectedUserOrBuilder extends
            MessageLiteOrBuilder {

        /**
         * <code>required uint32 clientID = 1;</code>
         * @return Whether the clientID field is set.
         */
        boolean hasClientID();
        /**
         * <code>required uint32 clientID = 1;</code>
         * @return The clientID.
         */
        int getClientID();

        /**
         * <code>required string user = 2;</code>
         * @return Whether the user field is set.
         */
        boolean hasUser();
        /**
         * <code>required string user = 2;</code>
         * @return The user.
         */
        String getUser();
        /**
         * <code>required string user = 2;</code>
         * @return The bytes for user.
         */
        ByteString
        getUserBytes();

        /**
         * <code>required string clientType = 3;</code>
         * @return Whether the clientType field is set.
         */
        boolean hasClientType();
        /**
         * <code>required string clientType = 3;</code>
         * @return The clientType.
         */
        String getClientType();
        /**
         * <code>required string clientType = 3;</code>
         * @return The bytes for clientType.
         */
        ByteString
        getClientTypeBytes();

        /**
         * <code>required string endpoint = 4;</code>
         * @return Whether the endpoint field is set.
         */
        boolean hasEndpoint();
        /**
         * <code>required string endpoint = 4;</code>
         * @return The endpoint.
         */
        String getEndpoint();
        /**
         * <code>required string endpoint = 4;</code>
         * @return The bytes for endpoint.
         */
        ByteString
        getEndpointBytes();
    }
    public static final class ConnectedUsersResponse extends
            GeneratedMessageLite<
                    ConnectedUsersResponse, ConnectedUsersResponse.Builder> implements
            ConnectedUsersResponseOrBuilder {
        public static final int USERS_FIELD_NUMBER = 1;
        private Internal.ProtobufList<ConnectedUser> users_;

        private ConnectedUsersResponse() {
            users_ = emptyProtobufList();
        }

        /**
         * <code>repeated .ConnectedUser users = 1;</code>
         */
        @Override
        public List<ConnectedUser> getUsersList() {
            return users_;
        }
        /**
         * <code>repeated .ConnectedUser users = 1;</code>
         */
        public List<? extends ConnectedUserOrBuilder>
        getUsersOrBuilderList() {
            return users_;
        }
        /**
         * <code>repeated .ConnectedUser users = 1;</code>
         */
        @Override
        public int getUsersCount() {
            return users_.size();
        }
        /**
         * <code>repeated .ConnectedUser users = 1;</code>
         */
        @Override
        public ConnectedUser getUsers(int index) {
            return users_.get(index);
        }
        /**
         * <code>repeated .ConnectedUser users = 1;</code>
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
         * <code>repeated .ConnectedUser users = 1;</code>
         */
        private void setUsers(
                int index, ConnectedUser value) {
            value.getClass();
            ensureUsersIsMutable();
            users_.set(index, value);
        }
        /**
         * <code>repeated .ConnectedUser users = 1;</code>
         */
        private void addUsers(ConnectedUser value) {
            value.getClass();
            ensureUsersIsMutable();
            users_.add(value);
        }
        /**
         * <code>repeated .ConnectedUser users = 1;</code>
         */
        private void addUsers(
                int index, ConnectedUser value) {
            value.getClass();
            ensureUsersIsMutable();
            users_.add(index, value);
        }
        /**
         * <code>repeated .ConnectedUser users = 1;</code>
         */
        private void addAllUsers(
                Iterable<? extends ConnectedUser> values) {
            ensureUsersIsMutable();
            AbstractMessageLite.addAll(values, users_);
        }
        /**
         * <code>repeated .ConnectedUser users = 1;</code>
         */
        private void clearUsers() {
            users_ = emptyProtobufList();
        }
        /**
         * <code>repeated .ConnectedUser users = 1;</code>
         */
        private void removeUsers(int index) {
            ensureUsersIsMutable();
            users_.remove(index);
        }

        public static ConnectedUsersResponse parseFrom(
                ByteBuffer data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static ConnectedUsersResponse parseFrom(
                ByteBuffer data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static ConnectedUsersResponse parseFrom(ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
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
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
        }

        public static ConnectedUsersResponse parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }

        public static ConnectedUsersResponse parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static ConnectedUsersResponse parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static ConnectedUsersResponse parseDelimitedFrom(InputStream input)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }

        public static ConnectedUsersResponse parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static ConnectedUsersResponse parseFrom(CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }

        public static ConnectedUsersResponse parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.createBuilder();
        }
        public static Builder newBuilder(ConnectedUsersResponse prototype) {
            return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
        }

        /**
         * Protobuf type {@code ConnectedUsersResponse}
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        ConnectedUsersResponse, Builder> implements
                ConnectedUsersResponseOrBuilder {
            // Construct using ConnectedUsersResponse.newBuilder()
            private Builder() {
                super(DEFAULT_INSTANCE);
            }


            /**
             * <code>repeated .ConnectedUser users = 1;</code>
             */
            @Override
            public List<ConnectedUser> getUsersList() {
                return Collections.unmodifiableList(
                        instance.getUsersList());
            }
            /**
             * <code>repeated .ConnectedUser users = 1;</code>
             */
            @Override
            public int getUsersCount() {
                return instance.getUsersCount();
            }
            /**
             * <code>repeated .ConnectedUser users = 1;</code>
             */
            @Override
            public ConnectedUser getUsers(int index) {
                return instance.getUsers(index);
            }
            /**
             * <code>repeated .ConnectedUser users = 1;</code>
             */
            public Builder setUsers(
                    int index, ConnectedUser value) {
                copyOnWrite();
                instance.setUsers(index, value);
                return this;
            }
            /**
             * <code>repeated .ConnectedUser users = 1;</code>
             */
            public Builder setUsers(
                    int index, ConnectedUser.Builder builderForValue) {
                copyOnWrite();
                instance.setUsers(index, builderForValue.build());
                return this;
            }
            /**
             * <code>repeated .ConnectedUser users = 1;</code>
             */
            public Builder addUsers(ConnectedUser value) {
                copyOnWrite();
                instance.addUsers(value);
                return this;
            }
            /**
             * <code>repeated .ConnectedUser users = 1;</code>
             */
            public Builder addUsers(
                    int index, ConnectedUser value) {
                copyOnWrite();
                instance.addUsers(index, value);
                return this;
            }
            /**
             * <code>repeated .ConnectedUser users = 1;</code>
             */
            public Builder addUsers(
                    ConnectedUser.Builder builderForValue) {
                copyOnWrite();
                instance.addUsers(builderForValue.build());
                return this;
            }
            /**
             * <code>repeated .ConnectedUser users = 1;</code>
             */
            public Builder addUsers(
                    int index, ConnectedUser.Builder builderForValue) {
                copyOnWrite();
                instance.addUsers(index, builderForValue.build());
                return this;
            }
            /**
             * <code>repeated .ConnectedUser users = 1;</code>
             */
            public Builder addAllUsers(
                    Iterable<? extends ConnectedUser> values) {
                copyOnWrite();
                instance.addAllUsers(values);
                return this;
            }
            /**
             * <code>repeated .ConnectedUser users = 1;</code>
             */
            public Builder clearUsers() {
                copyOnWrite();
                instance.clearUsers();
                return this;
            }
            /**
             * <code>repeated .ConnectedUser users = 1;</code>
             */
            public Builder removeUsers(int index) {
                copyOnWrite();
                instance.removeUsers(index);
                return this;
            }
        }
        @Override
        @SuppressWarnings({"unchecked", "fallthrough"})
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
                            "\u0001\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0001\u0001\u0001\u041b";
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
                    return memoizedIsInitialized;
                }
                case SET_MEMOIZED_IS_INITIALIZED: {
                    memoizedIsInitialized = (byte) (arg0 == null ? 0 : 1);
                    return null;
                }
            }
            throw new UnsupportedOperationException();
        }


        private static final ConnectedUsersResponse DEFAULT_INSTANCE;
        static {
            ConnectedUsersResponse defaultInstance = new ConnectedUsersResponse();
            DEFAULT_INSTANCE = defaultInstance;
            GeneratedMessageLite.registerDefaultInstance(
                    ConnectedUsersResponse.class, defaultInstance);
        }

        public static ConnectedUsersResponse getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private byte memoizedIsInitialized = 2;

        private static volatile com.google.protobuf.Parser<ConnectedUsersResponse> PARSER;

        public static com.google.protobuf.Parser<ConnectedUsersResponse> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }
    public interface ConnectedUsersResponseOrBuilder extends
            MessageLiteOrBuilder {

        /**
         * <code>repeated .ConnectedUser users = 1;</code>
         */
        List<ConnectedUser> getUsersList();
        /**
         * <code>repeated .ConnectedUser users = 1;</code>
         */
        ConnectedUser getUsers(int index);
        /**
         * <code>repeated .ConnectedUser users = 1;</code>
         */
        int getUsersCount();
    }

    public static void registerAllExtensions(
            ExtensionRegistryLite registry) {
    }
}
