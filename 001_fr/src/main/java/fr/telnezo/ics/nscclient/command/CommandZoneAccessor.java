/*
 * Sends command zone requests to one server and turns the protobuf replies into plain Java values.
 * Every request goes through request, which stamps the client id on the body and sends it after a
 * header message naming the request type. The typed requestX methods then parse the reply as an
 * Int32, Float64, String or Expression response, check its error field with checkError, and fall
 * back to a fixed value (-1, 0, null or an INVALID_EXPRESSION result) on failure. The public file
 * and expression methods only fill a fresh builder and pick the matching requestX.
 */
package fr.telnezo.ics.nscclient.command;

import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;

import fr.telnezo.ics.nomadserver.accessors.CommandZoneAccessorRequests.CommandZoneAccessorMessage;
import fr.telnezo.ics.nomadserver.accessors.CommandZoneAccessorRequests.CommandZoneAccessorRequest;
import fr.telnezo.ics.nomadserver.accessors.CommandZoneAccessorRequests.ExpressionResponse;
import fr.telnezo.ics.nomadserver.common.Common;
import fr.telnezo.ics.nscclient.dataprovider.ServerAccessor;
import fr.telnezo.ics.nscclient.servant.ResourceNotFoundException;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * This class is used to send requests to the command zone of a nomad server (responder
 * "command_zone_accessor"): the server files of the command zone, the check of expressions and
 * the values of the properties of command boxes. The *AccessorProxy classes send their command
 * box requests through the same requester. It is a singleton per server.
 */
public class CommandZoneAccessor extends ServerAccessor {
    private static final Logger LOGGER = Logger.getLogger(CommandZoneAccessor.class.getName());

    /**
     * The kind of box that holds other boxes.
     */
    public enum ContainerType { COMMANDZONE, IFTHEN, IFELSE, FORLOOP, SCAN }

    public enum ForLoopType { RANGE, VALUES }

    public enum ForLoopStepType { DELTA, NBPOINTS }

    public enum ExpressionStatus { VALID_EXPRESSION, INVALID_EXPRESSION }

    /**
     * The kind of failure behind an INVALID_EXPRESSION verdict; requestExpression also uses
     * NO_ERROR when the request itself failed.
     */
    public enum ExpressionError { NO_ERROR, PARSER_ERROR, UNDEFINED_VARIABLE_ERROR, EVALUATION_ERROR }

    /**
     * The server's verdict on an expression.
     */
    public static class ExpressionResult {
        private ExpressionStatus status;
        private ExpressionError error;
        private String message;

        public ExpressionResult(ExpressionStatus status, ExpressionError error, String message) {
            this.status = status;
            this.error = error;
            this.message = message;
        }

        public ExpressionStatus getStatus() {
            return status;
        }

        public ExpressionError getError() {
            return error;
        }

        public String getMessage() {
            return message;
        }
    }

    /**
     * The expression of a command box property, with the server's verdict on it.
     */
    public static class GetPropertyExpressionResult extends ExpressionResult {
        /**
         * The expression text as the server holds it; requestExpression puts "" here on every
         * failure.
         */
        private String expression;

        public GetPropertyExpressionResult(String expression, ExpressionStatus status, ExpressionError error, String message) {
            super(status, error, message);
            this.expression = expression;
        }

        public String getExpression() {
            return expression;
        }
    }

    /**
     * Thrown when the server refuses an expression; the message is the server's explanation.
     */
    public static class InvalidExpressionException extends Exception {
        private static final long serialVersionUID = 1L;

        public InvalidExpressionException(String message) {
            super(message);
        }
    }

    /**
     * Private, so every instance is made through getInstance.
     */
    private CommandZoneAccessor(String serverId) {
        super(serverId, "command_zone_accessor", "command zone");
    }

    public static CommandZoneAccessor getInstance(String serverId) {
        return getInstance(CommandZoneAccessor.class, serverId);
    }

    /**
     * Sends one request (the client id is added) and returns the one-part reply, or null when the
     * accessor is not connected.
     */
    byte[] request(CommandZoneAccessorMessage.Type type, CommandZoneAccessorRequest.Builder request) {
        // The header message carries only the type and is serialized first. setClientID writes
        // into the caller's builder, so the builder keeps the client id after the call.
        return request(type, CommandZoneAccessorMessage.newBuilder().setType(type).build().toByteArray(),
                request.setClientID(getClientID()).build().toByteArray());
    }

    /////////////////// REPLIES ///////////////////

    boolean requestBoolean(CommandZoneAccessorMessage.Type type, CommandZoneAccessorRequest.Builder request) {
        // The type's enum name is passed along as the label, as the other request methods do for
        // checkError and their log messages.
        return parseBoolean(request(type, request), type.name());
    }

    /**
     * -1 when the request failed.
     */
    int requestInt(CommandZoneAccessorMessage.Type type, CommandZoneAccessorRequest.Builder request) {
        // -1 stands for every failure, so a server answer of -1 cannot be told apart from a failed
        // request; the add methods of the container proxies treat any negative value as failure.
        byte[] reply = request(type, request);
        if (reply == null)
            return -1;
        try {
            Common.Int32Response response = Common.Int32Response.parseFrom(reply);
            if (!checkError(response.hasError(), response.getError(), type.name()))
                return -1;
            return response.getValue();
        } catch (InvalidProtocolBufferException e) {
            LOGGER.logp(Level.WARNING, getClass().getName(), type.name(), "error in parsing response");
            return -1;
        }
    }

    /**
     * 0 is the fallback for a missing, flagged or unparsable reply, so a real value of 0.0 looks
     * the same as a failure.
     */
    double requestDouble(CommandZoneAccessorMessage.Type type, CommandZoneAccessorRequest.Builder request) {
        byte[] reply = request(type, request);
        if (reply == null)
            return 0;
        try {
            Common.Float64Response response = Common.Float64Response.parseFrom(reply);
            if (!checkError(response.hasError(), response.getError(), type.name()))
                return 0;
            return response.getValue();
        } catch (InvalidProtocolBufferException e) {
            LOGGER.logp(Level.WARNING, getClass().getName(), type.name(), "error in parsing response");
            return 0;
        }
    }

    /**
     * Null when the request failed.
     */
    String requestString(CommandZoneAccessorMessage.Type type, CommandZoneAccessorRequest.Builder request) {
        // null marks failure, which keeps it apart from a real empty string; getFileContent turns
        // it into ResourceNotFoundException and getTree into "{}".
        byte[] reply = request(type, request);
        if (reply == null)
            return null;
        try {
            Common.StringResponse response = Common.StringResponse.parseFrom(reply);
            if (!checkError(response.hasError(), response.getError(), type.name()))
                return null;
            return response.getValue();
        } catch (InvalidProtocolBufferException e) {
            LOGGER.logp(Level.WARNING, getClass().getName(), type.name(), "error in parsing response");
            return null;
        }
    }

    /**
     * A failed request gives an INVALID_EXPRESSION result carrying the reason.
     */
    GetPropertyExpressionResult requestExpression(CommandZoneAccessorMessage.Type type, CommandZoneAccessorRequest.Builder request) {
        // Without a reply, the reason is "not connected to the server", with NO_ERROR as the error
        // kind.
        byte[] reply = request(type, request);
        if (reply == null)
            return new GetPropertyExpressionResult("", ExpressionStatus.INVALID_EXPRESSION, ExpressionError.NO_ERROR, "not connected to the server");
        try {
            ExpressionResponse response = ExpressionResponse.parseFrom(reply);
            // A reply whose error field is set gives INVALID_EXPRESSION, with the error's text
            // appended to "server error ".
            if (!checkError(response.hasError(), response.getError(), type.name()))
                return new GetPropertyExpressionResult("", ExpressionStatus.INVALID_EXPRESSION, ExpressionError.NO_ERROR, "server error " + response.getError());
            // Any status other than INVALID_EXPRESSION, including one this client does not list,
            // counts as valid.
            ExpressionStatus status = response.getStatus() == ExpressionResponse.Status.INVALID_EXPRESSION
                    ? ExpressionStatus.INVALID_EXPRESSION : ExpressionStatus.VALID_EXPRESSION;
            ExpressionError error;
            switch (response.getErrorKind()) {
            case PARSER_ERROR:
                error = ExpressionError.PARSER_ERROR;
                break;
            case UNDEFINED_VARIABLE_ERROR:
                error = ExpressionError.UNDEFINED_VARIABLE_ERROR;
                break;
            case EVALUATION_ERROR:
                error = ExpressionError.EVALUATION_ERROR;
                break;
            // Kinds not named above, including no error at all, map to NO_ERROR.
            default:
                error = ExpressionError.NO_ERROR;
            }
            return new GetPropertyExpressionResult(response.getExpression(), status, error, response.getMessage());
        } catch (InvalidProtocolBufferException e) {
            LOGGER.logp(Level.WARNING, getClass().getName(), type.name(), "error in parsing response");
            return new GetPropertyExpressionResult("", ExpressionStatus.INVALID_EXPRESSION, ExpressionError.NO_ERROR, "error in parsing response");
        }
    }

    /**
     * Each public method starts from a new builder, so no path, value or id from an earlier
     * request carries into the next.
     */
    private static CommandZoneAccessorRequest.Builder newRequest() {
        return CommandZoneAccessorRequest.newBuilder();
    }

    /////////////////// FILES ///////////////////

    /**
     * Saves a text file of the given type (0 scan, 1 settings, 2 PAL, 3 XBU) on the server; with
     * transfer the other clients are told of the new file.
     */
    public void saveFile(String fileName, String content, int fileType, boolean transfer) {
        // The request packs the name as path, the text as string value, the type as int value and
        // transfer as boolean value; the server's boolean answer is not returned.
        requestBoolean(CommandZoneAccessorMessage.Type.SaveFile,
                newRequest().setPath(fileName).setStringValue(content).setIntValue(fileType).setBooleanValue(transfer));
    }

    /**
     * Same layout as saveFile, with the bytes in the binary field instead of the string field.
     */
    public void saveBinaryFile(String fileName, ByteString content, int fileType, boolean transfer) {
        requestBoolean(CommandZoneAccessorMessage.Type.SaveBinaryFile,
                newRequest().setPath(fileName).setBinaryValue(content).setIntValue(fileType).setBooleanValue(transfer));
    }

    /**
     * A missing reply, a server error and an unparsable reply all surface as
     * ResourceNotFoundException for the path; a reply with an empty value comes back as "".
     */
    public String getFileContent(String path) throws ResourceNotFoundException {
        String content = requestString(CommandZoneAccessorMessage.Type.GetFileContent, newRequest().setPath(path));
        if (content == null)
            throw new ResourceNotFoundException(path);
        return content;
    }

    public byte[] getBinaryFileContent(String path) throws ResourceNotFoundException {
        // This parses a BinaryResponse itself, since requestString cannot carry bytes; each
        // failure path throws ResourceNotFoundException for the path.
        byte[] reply = request(CommandZoneAccessorMessage.Type.GetBinaryFileContent, newRequest().setPath(path));
        if (reply == null)
            throw new ResourceNotFoundException(path);
        try {
            Common.BinaryResponse response = Common.BinaryResponse.parseFrom(reply);
            if (!checkError(response.hasError(), response.getError(), "getBinaryFileContent"))
                throw new ResourceNotFoundException(path);
            // toByteArray copies the ByteString, so the caller owns the returned array.
            return response.getValue().toByteArray();
        } catch (InvalidProtocolBufferException e) {
            // The parse failure is logged before it is reported as not found.
            LOGGER.logp(Level.WARNING, getClass().getName(), "getBinaryFileContent", "error in parsing response");
            throw new ResourceNotFoundException(path);
        }
    }

    public String getFileContentAbsolutePath(String path) throws ResourceNotFoundException {
        // Same as getFileContent but sent with the GetFileContentAbsolutePath type; the server
        // resolves the path.
        String content = requestString(CommandZoneAccessorMessage.Type.GetFileContentAbsolutePath, newRequest().setPath(path));
        if (content == null)
            throw new ResourceNotFoundException(path);
        return content;
    }

    /**
     * The JSON tree ("name", "children") of the server files under rootPath, filtered on the type.
     * An empty object when it cannot be read.
     */
    public String getTree(String rootPath, String typeFilter, boolean filterOnChildren) {
        // typeFilter travels as the string value and filterOnChildren as the boolean value of the
        // request.
        String tree = requestString(CommandZoneAccessorMessage.Type.GetTree,
                newRequest().setPath(rootPath).setStringValue(typeFilter).setBooleanValue(filterOnChildren));
        return tree == null ? "{}" : tree;
    }

    /**
     * Whether a file or directory of that path exists on the server.
     */
    public boolean fileExists(String path) {
        return requestBoolean(CommandZoneAccessorMessage.Type.FileExists, newRequest().setPath(path));
    }

    public void deleteFile(String filePath) {
        // As with the other file writes, the server's answer is not passed back.
        requestBoolean(CommandZoneAccessorMessage.Type.DeleteFile, newRequest().setPath(filePath));
    }

    public void createDirectory(String directoryPath, String directoryName) {
        // The parent path and the new directory's name travel separately, as path and string
        // value.
        requestBoolean(CommandZoneAccessorMessage.Type.CreateDirectory, newRequest().setPath(directoryPath).setStringValue(directoryName));
    }

    public void appendToFile(String filePath, String content) {
        requestBoolean(CommandZoneAccessorMessage.Type.AppendToFile, newRequest().setPath(filePath).setStringValue(content));
    }

    /////////////////// EXPRESSIONS ///////////////////

    /**
     * Checks the expression of a control box.
     */
    public ExpressionResult checkExpression(int commandBoxId, String expression) {
        // The returned object is a GetPropertyExpressionResult seen through its parent type, so
        // its expression field cannot be reached here.
        return requestExpression(CommandZoneAccessorMessage.Type.CheckExpression,
                newRequest().setCommandBoxID(commandBoxId).setStringValue(expression));
    }

    /**
     * Checks an expression that belongs to no box.
     */
    public ExpressionResult checkStaticExpression(String expression) {
        return requestExpression(CommandZoneAccessorMessage.Type.CheckStaticExpression, newRequest().setStringValue(expression));
    }

    /**
     * Checks a value for a property of a command box.
     */
    public ExpressionResult checkPropertyExpression(int commandBoxId, int propertyId, String value) {
        return requestExpression(CommandZoneAccessorMessage.Type.CheckPropertyExpression,
                newRequest().setCommandBoxID(commandBoxId).setPropertyID(propertyId).setStringValue(value));
    }

    /**
     * Checks a value for a property outside any command box.
     */
    public ExpressionResult checkStaticPropertyExpression(int propertyId, String value) {
        return requestExpression(CommandZoneAccessorMessage.Type.CheckStaticPropertyExpression,
                newRequest().setPropertyID(propertyId).setStringValue(value));
    }

    /**
     * On any failure the expression is "" and the status is INVALID_EXPRESSION.
     */
    public GetPropertyExpressionResult getPropertyExpression(int commandBoxId, int propertyId) {
        return requestExpression(CommandZoneAccessorMessage.Type.GetPropertyExpression,
                newRequest().setCommandBoxID(commandBoxId).setPropertyID(propertyId));
    }

    /**
     * Sends the new text as the string value. The verdict comes back as it does for the checks,
     * and a failed request gives INVALID_EXPRESSION with the reason in the message.
     */
    public ExpressionResult setPropertyExpression(int commandBoxId, int propertyId, String value) {
        return requestExpression(CommandZoneAccessorMessage.Type.SetPropertyExpression,
                newRequest().setCommandBoxID(commandBoxId).setPropertyID(propertyId).setStringValue(value));
    }

    /**
     * The value of a property of a command box as text; empty when it cannot be read.
     */
    public String getStringValue(int commandBoxId, int propertyId) {
        // Uses GetStringValue and returns the text untrimmed, unlike the GetValue path of
        // AtomicCommandBoxAccessorProxy, which trims it.
        String value = requestString(CommandZoneAccessorMessage.Type.GetStringValue,
                newRequest().setCommandBoxID(commandBoxId).setPropertyID(propertyId));
        return value == null ? "" : value;
    }
}
