/*
 * Client-side access to one server's variable manager, kept as one shared accessor per server id.
 * getInstance hands out the accessor, init creates its requester, and every request method then
 * sends two parts, a Message naming the operation and the operation's request body, and reads the
 * single reply. The request methods are synchronized on the accessor, so each send is paired with
 * its own receive and replies cannot cross between callers. Recognised error codes in a reply
 * become the nested checked exceptions through processError. A reply that fails to parse is
 * logged, and a default result is returned instead.
 */
package fr.telnezo.ics.nscclient.variable;

import com.google.protobuf.InvalidProtocolBufferException;

import fr.telnezo.ics.cameo.base.App;
import fr.telnezo.ics.cameo.base.InitException;
import fr.telnezo.ics.cameo.coms.Requester;
import fr.telnezo.ics.nscclient.dataprovider.ServerAccessor;
import fr.telnezo.ics.nomadserver.common.Common.Error;
import fr.telnezo.ics.nomadserver.common.Common.Float64Response;
import fr.telnezo.ics.nomadserver.common.Common.StringResponse;
import fr.telnezo.ics.nomadserver.common.Common.VariableListResponse;
import fr.telnezo.ics.nomadserver.common.Common.VariableResponse;
import fr.telnezo.ics.nomadserver.variable.VariableManagerRequest.AddVariableRequest;
import fr.telnezo.ics.nomadserver.variable.VariableManagerRequest.EditVariableRequest;
import fr.telnezo.ics.nomadserver.variable.VariableManagerRequest.GetUsableVariableListRequest;
import fr.telnezo.ics.nomadserver.variable.VariableManagerRequest.GetVariableValueRequest;
import fr.telnezo.ics.nomadserver.variable.VariableManagerRequest.GetVariablesXMLContentRequest;
import fr.telnezo.ics.nomadserver.variable.VariableManagerRequest.Message;
import fr.telnezo.ics.nomadserver.variable.VariableManagerRequest.Message.Type;
import fr.telnezo.ics.nomadserver.variable.VariableManagerRequest.RemoveVariableRequest;
import fr.telnezo.ics.nomadserver.variable.VariableManagerRequest.VerifyExpressionRequest;
import fr.telnezo.ics.nscclient.notification.commandzone.ClientDisconnectedPublisher;
import fr.telnezo.ics.nscclient.serverconnection.ServerInstance;
import fr.telnezo.ics.nscclient.sessionmanagement.SessionManager;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

public class VariableManagerAccessor {

    /**
     * Non-static inner class, so each instance needs an enclosing accessor; processError creates
     * it with this, and outside code would need accessor.new VariableExistsException().
     * processError throws it for VARIABLE_EXISTS.
     */
    @SuppressWarnings("serial")
	public class VariableExistsException extends Exception {

    }

    /**
     * Thrown by processError for NO_SUCH_VARIABLE, and by getVariableValue for the same code.
     */
    @SuppressWarnings("serial")
	public class NoSuchVariableException extends Exception {

    }

    /**
     * The server refused a change: the token is not owned or the client is disconnected.
     */
    @SuppressWarnings("serial")
	public class NotAllowedException extends Exception {

    }

    /**
     * Carries the server's explanation of why the expression was rejected, taken from the reply's
     * message field.
     */
    @SuppressWarnings("serial")
	public class InvalidExpressionException extends Exception {

        /**
         * Kept here rather than passed to the Exception constructor, so getMessage must be
         * overridden to return it.
         */
        private String message;

        public InvalidExpressionException(String message) {
            this.message = message;
        }

        @Override
        public String getMessage() {
            return message;
        }
    }

    /**
     * Thrown for UNREMOVABLE_VARIABLE, with the server's message text as its detail.
     */
    @SuppressWarnings("serial")
	public class UnremovableVariableException extends Exception {

        private String message;

        public UnremovableVariableException(String message) {
            this.message = message;
        }

        @Override
        public String getMessage() {
            return message;
        }
    }

    /**
     * Thrown for DISABLED_VARIABLE. Despite its name it is a checked exception, so throwing it
     * ends the request method just like the error exceptions do.
     */
    public class DisabledVariableWarning extends Exception {

        private String message;

        public DisabledVariableWarning(String message) {
            this.message = message;
        }

        @Override
        public String getMessage() {
            return message;
        }
    }
    private static final Logger LOGGER = Logger.getLogger(VariableManagerAccessor.class.getName());
    /**
     * Key used to find the server's App in ServerInstance and the session in SessionManager.
     */
    private String serverId;
    /**
     * Null until getClientID first runs, then cached for the life of the accessor.
     */
    private Integer clientId;
    /**
     * Null before a successful init and after reset; the request methods use it without a check.
     */
    private Requester variableManagerRequester;
    /**
     * One accessor per server id, created on first lookup and never removed.
     */
    private static Map<String, VariableManagerAccessor> instances = new HashMap<String, VariableManagerAccessor>();

    /**
     * An accessor built directly here is not stored in instances, so it is a different object from
     * the one getInstance returns for the same id.
     */
    public VariableManagerAccessor(String serverId) {
        this.serverId = serverId;
    }

    /**
     * Repeated calls with the same id return the same accessor, so its requester and cached client
     * id are shared by all callers.
     */
    public static VariableManagerAccessor getInstance(String serverId) {
        if (!instances.containsKey(serverId)) {
            VariableManagerAccessor instance = new VariableManagerAccessor(serverId);
            instances.put(serverId, instance);
        }
        return instances.get(serverId);
    }

    /**
     * Every request method uses the requester this creates, so init must run first. If the server
     * instance is missing, the failure is only printed and the field keeps its previous value.
     * Otherwise a previous requester is terminated first, and a failed creation leaves none.
     */
    public synchronized void init() {
        App nomad = ServerInstance.getInstance().getApplicationInstance(serverId);
        if (nomad == null) {
            System.err.println("Problem to connect to the nomad server " + serverId);
            return;
        }
        System.out.println("Trying to create variable manager requester");
        // Terminating the old requester before creating a new one keeps two requesters from being
        // open at once; if creation then fails, the field stays null.
        reset();
        try {
            variableManagerRequester = ServerAccessor.createRequester(nomad, "variable_manager");
        } catch (InitException e) {
            System.err.println("Problem to connect to the variable manager responder: " + e.getMessage());
            return;
        }
        System.out.println("Created requester " + variableManagerRequester);
    }

    /**
     * Terminates the requester, if there is one; init must run again before more requests.
     */
    public synchronized void reset() {
        if (variableManagerRequester != null)
            variableManagerRequester.terminate();
        variableManagerRequester = null;
    }

    /**
     * The id is fetched once from SessionManager; a later change of the session's client id is not
     * picked up by this accessor.
     */
    private int getClientID() {
        if (clientId == null) {
            clientId = SessionManager.getInstance(serverId).getClientId();
        }
        return clientId;
    }

    /**
     * Turns the server's error code into a checked exception. TOKEN_NOT_OWNED and
     * CLIENT_DISCONNECTED are logged and thrown as NotAllowedException, the latter after notifying
     * listeners. Codes not listed here are ignored.
     */
    private void processError(VariableResponse response) throws VariableExistsException, NoSuchVariableException, InvalidExpressionException, UnremovableVariableException, DisabledVariableWarning, NotAllowedException {
        // A reply without an error returns normally, which is how callers see success.
        if (!response.hasError()) {
            return;
        }
        Error.Type error = response.getError();
        if (error == Error.Type.VARIABLE_EXISTS) {
            throw new VariableExistsException();
        } else if (error == Error.Type.NO_SUCH_VARIABLE) {
            throw new NoSuchVariableException();
        } else if (error == Error.Type.INVALID_EXPRESSION) {
            throw new InvalidExpressionException(response.getMessage());
        } else if (error == Error.Type.UNREMOVABLE_VARIABLE) {
            throw new UnremovableVariableException(response.getMessage());
        } else if (error == Error.Type.DISABLED_VARIABLE) {
            throw new DisabledVariableWarning(response.getMessage());
        } else if (error == Error.Type.TOKEN_NOT_OWNED) {
            LOGGER.log(Level.SEVERE, "token not owned");
            throw new NotAllowedException();
        } else if (error == Error.Type.CLIENT_DISCONNECTED) {
            LOGGER.log(Level.SEVERE, "client disconnected");
            ClientDisconnectedPublisher.getInstance().notifyClientDisconnectedListeners();
            throw new NotAllowedException();
        }
    }

    /**
     * Asks for the variables' XML content with an empty request body, and returns the reply's
     * string, or an empty string if the reply cannot be parsed.
     */
    public synchronized String getVariablesXMLContent() {
        GetVariablesXMLContentRequest request;
        Message type;
        type = Message.newBuilder().setType(Type.GetVariablesXMLContent).build();
        request = GetVariablesXMLContentRequest.newBuilder().build();
        // The matching receive below runs inside the same synchronized call, so no other request
        // can be sent between this send and its reply.
        variableManagerRequester.sendTwoParts(type.toByteArray(), request.toByteArray());
        try {
            StringResponse response = StringResponse.parseFrom(variableManagerRequester.receive());
            return response.getValue();
        } catch (InvalidProtocolBufferException e) {
            LOGGER.logp(Level.WARNING, getClass().getName(), "getVariablesXMLContent", "error in parsing response");
        }
        return "";
    }

    /**
     * Sends no client id, unlike add, edit and remove. It returns normally when the server reports
     * no error. An unparsable reply is only logged, so it also returns normally.
     */
    public synchronized void verifyExpression(String name, String expression) throws VariableExistsException, NoSuchVariableException, InvalidExpressionException, UnremovableVariableException, DisabledVariableWarning, NotAllowedException {
        Message type;
        VerifyExpressionRequest request;
        type = Message.newBuilder().setType(Type.VerifyExpression).build();
        request = VerifyExpressionRequest.newBuilder().setName(name).setExpression(expression).build();
        variableManagerRequester.sendTwoParts(type.toByteArray(), request.toByteArray());
        try {
            VariableResponse response = VariableResponse.parseFrom(variableManagerRequester.receive());
            processError(response);
        } catch (InvalidProtocolBufferException e) {
            LOGGER.logp(Level.WARNING, getClass().getName(), "verifyExpression", "error in parsing response");
        }
    }

    /**
     * Tags the request with this client's id. A reply carrying TOKEN_NOT_OWNED or
     * CLIENT_DISCONNECTED comes back as NotAllowedException.
     */
    public synchronized void addVariable(String name, String expression) throws VariableExistsException, NoSuchVariableException, InvalidExpressionException, UnremovableVariableException, DisabledVariableWarning, NotAllowedException {
        Message type;
        AddVariableRequest request;
        type = Message.newBuilder().setType(Type.AddVariable).build();
        request = AddVariableRequest.newBuilder().setClientID(getClientID()).setName(name).setExpression(expression).build();
        variableManagerRequester.sendTwoParts(type.toByteArray(), request.toByteArray());
        try {
            VariableResponse response = VariableResponse.parseFrom(variableManagerRequester.receive());
            processError(response);
        } catch (InvalidProtocolBufferException e) {
            LOGGER.logp(Level.WARNING, getClass().getName(), "addVariable", "error in parsing response");
        }
    }

    /**
     * Same exchange as addVariable, but with the EditVariable type and body.
     */
    public synchronized void editVariable(String name, String expression) throws VariableExistsException, NoSuchVariableException, InvalidExpressionException, UnremovableVariableException, DisabledVariableWarning, NotAllowedException {
        Message type;
        EditVariableRequest request;
        type = Message.newBuilder().setType(Type.EditVariable).build();
        request = EditVariableRequest.newBuilder().setClientID(getClientID()).setName(name).setExpression(expression).build();
        variableManagerRequester.sendTwoParts(type.toByteArray(), request.toByteArray());
        try {
            VariableResponse response = VariableResponse.parseFrom(variableManagerRequester.receive());
            processError(response);
        } catch (InvalidProtocolBufferException e) {
            LOGGER.logp(Level.WARNING, getClass().getName(), "editVariable", "error in parsing response");
        }
    }

    /**
     * Only the name and client id are sent; the server's error codes, such as
     * UNREMOVABLE_VARIABLE, reach the caller through processError.
     */
    public synchronized void removeVariable(String name) throws VariableExistsException, NoSuchVariableException, InvalidExpressionException, UnremovableVariableException, DisabledVariableWarning, NotAllowedException {
        Message type;
        RemoveVariableRequest request;
        type = Message.newBuilder().setType(Type.RemoveVariable).build();
        request = RemoveVariableRequest.newBuilder().setClientID(getClientID()).setName(name).build();
        variableManagerRequester.sendTwoParts(type.toByteArray(), request.toByteArray());
        try {
            VariableResponse response = VariableResponse.parseFrom(variableManagerRequester.receive());
            processError(response);
        } catch (InvalidProtocolBufferException e) {
            LOGGER.logp(Level.WARNING, getClass().getName(), "removeVariable", "error in parsing response");
        }
    }

    /**
     * Declares only NoSuchVariableException, because this method checks the Float64Response's
     * error itself instead of going through processError.
     */
    public synchronized double getVariableValue(String name) throws NoSuchVariableException {
        Message type;
        GetVariableValueRequest request;
        type = Message.newBuilder().setType(Type.GetVariableValue).build();
        request = GetVariableValueRequest.newBuilder().setName(name).build();
        variableManagerRequester.sendTwoParts(type.toByteArray(), request.toByteArray());
        try {
            Float64Response response = Float64Response.parseFrom(variableManagerRequester.receive());
            // Only NO_SUCH_VARIABLE throws. Any other error code, e.g. DISABLED_VARIABLE for a
            // variable that the spy still lists in its disabled colour, returns response.getValue().
            if (response.hasError()) {
                Error.Type error = response.getError();
                if (error == Error.Type.NO_SUCH_VARIABLE) {
                    throw new NoSuchVariableException();
                }
            }
            return response.getValue();
        } catch (InvalidProtocolBufferException e) {
            LOGGER.logp(Level.WARNING, getClass().getName(), "removeVariable", "error in parsing response");
        }
        // An unparsable reply gives 0, as ConstantsAndVariables does for a value it cannot get.
        return 0;
    }

    /**
     * Return the list of all variables that can be used for an expression not
     * containing the given name
     */
    public synchronized List<String> getUsableVariableList(String name) {
        Message type;
        GetUsableVariableListRequest request;
        type = Message.newBuilder().setType(Type.GetUsableVariableList).build();
        request = GetUsableVariableListRequest.newBuilder().setName(name).build();
        variableManagerRequester.sendTwoParts(type.toByteArray(), request.toByteArray());
        // Created before the try, so an unparsable reply returns this still-empty list.
        List<String> result = new LinkedList<String>();
        try {
            VariableListResponse response = VariableListResponse.parseFrom(variableManagerRequester.receive());
            // Names are copied in the reply's order; duplicates, if the server sends any, are
            // kept.
            int size = response.getNameCount();
            for (int i = 0; i < size; i++) {
                result.add(response.getName(i));
            }
            return result;
        } catch (InvalidProtocolBufferException e) {
            LOGGER.logp(Level.WARNING, getClass().getName(), "removeVariable", "error in parsing response");
        }
        return result;
    }
}
