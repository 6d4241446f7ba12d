package fr.telnezo.ics.nscclient.condition;

import com.google.protobuf.InvalidProtocolBufferException;

import fr.telnezo.ics.bridge.listeners.ServerConditionChangeListener;
import fr.telnezo.ics.cameo.base.App;
import fr.telnezo.ics.cameo.base.InitException;
import fr.telnezo.ics.cameo.coms.Requester;
import fr.telnezo.ics.nscclient.dataprovider.ServerAccessor;
import fr.telnezo.ics.nomadserver.common.Common;
import fr.telnezo.ics.nomadserver.condition.ConditionManagerRequest;
import fr.telnezo.ics.nscclient.notification.commandzone.ClientDisconnectedPublisher;
import fr.telnezo.ics.nscclient.serverconnection.ServerInstance;
import fr.telnezo.ics.nscclient.sessionmanagement.SessionManager;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * This class is used to send requests to the condition manager of a nomad server :
 * to add, remove, edit conditions ...
 * It is a singleton per server.
 */
public class ConditionManagerAccessor {
    private static final Logger LOGGER = Logger.getLogger(ConditionManagerAccessor.class.getName());
    private String serverId;
    /**
     * Null means the client id has not been asked for yet. See getClientID().
     */
    private Integer clientId;
    /**
     * Stays null until init() succeeds. Every request method uses this field directly, so init()
     * must have run successfully before the first request.
     */
    private Requester conditionManagerRequester;

    // map between server ids and condition manager accessors
    private static Map<String, ConditionManagerAccessor> instances = new HashMap<String, ConditionManagerAccessor>();

    /**
     * Exception sent when we try to add a condition that already exists.
     */
    public class ConditionExistsException extends Exception {

    }

    /**
     * Exception sent when we try to remove a condition that does not exist.
     */
    public class NoSuchConditionException extends Exception {

    }

    /**
     * Exception sent when we try to remove a condition that is not removable.
     */
    public class UnremovableConditionException extends Exception {

    }

    /**
     * Exception sent when we try to rename a condition that is not renamable.
     */
    public class UnrenamableConditionException extends Exception {

    }

    /**
     * Exception sent when the server refuses a change because the token is not owned or the client
     * is disconnected.
     */
    public class NotAllowedException extends Exception {

    }

    /**
     * Exception sent when we try to add a condition with an invalid expression.
     */
    public class InvalidExpressionException extends Exception {
        /**
         * Holds the server's explanation for the rejected expression. getMessage() returns this
         * field rather than a message passed to the superclass.
         */
        private String message;

        public InvalidExpressionException(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }
    }

    /**
     * Constructor of the condition manager accessor.
     *
     * @param serverId the id of the nomad server that manages the condition manager
     */
    public ConditionManagerAccessor(String serverId) {
        // Only stores the server id and opens no connection. init() must be called before any
        // request.
        this.serverId = serverId;
    }

    /**
     * This method is used to access the unique instance of a condition manager accessor.
     *
     * @param serverId the id of the nomad server that manages the condition manager
     * @return the ConditionManagerAccessor instance of the nomad server
     */
    public static ConditionManagerAccessor getInstance(String serverId) {
        // The first call for a server id creates the accessor. Later calls with the same id return
        // that same object, so its requester and cached client id are shared.
        if (!instances.containsKey(serverId)) {
            // make a new instance
            ConditionManagerAccessor instance = new ConditionManagerAccessor(serverId);
            instances.put(serverId, instance);
        }
        return instances.get(serverId);
    }

    /**
     * Method to (re)initialize the connection.
     */
    public synchronized void init() {
        // get the server application object
        App nomad = ServerInstance.getInstance().getApplicationInstance(serverId);
        // Returns before touching the requester. On a re-init the previous requester is left as it
        // was, and on a first call it stays null.
        if (nomad == null) { // not connected to a server
            System.err.println("Problem to connect to the nomad server " + serverId);
            return;
        }

        // init the requester to the condition_manager on the server
        System.out.println("Trying to create condition manager requester");
        reset();
        try {
            // The requester is bound to the responder named "condition_manager" on the server
            // application. The name must match the name the server uses.
            conditionManagerRequester = ServerAccessor.createRequester(nomad, "condition_manager");
        } catch (InitException e) {
            System.err.println("Problem to connect to the condition manager responder: " + e.getMessage());
            return;
        }
        // Reached only when both create() and init() succeeded.
        System.out.println("Created requester " + conditionManagerRequester);
    }

    /**
     * Method to reset the connection to the condition manager.
     * Terminate the requester.
     */
    public synchronized void reset() {
        // Only terminates the requester. init() must run again before more requests are sent
        // through this accessor.
        if (conditionManagerRequester != null)
            conditionManagerRequester.terminate();
        conditionManagerRequester = null;
    }

    /**
     * This method gets the client id from the session manager. The client id will then
     * be sent inside the requests to the ConditionManager.
     *
     * @return Client ID given by the session manager
     */
    private int getClientID() {
        // get the clientID
        if (clientId == null) { // first request, ask for it in the server
            // The client id is fetched on the first request that needs it. Once stored, it is
            // reused for every later request on this accessor, even after init() reconnects.
            clientId = SessionManager.getInstance(serverId).getClientId();
        }
        // Unboxes the cached Integer into the int that the request builders take.
        return clientId;
    }

    /**
     * Method to process a response when the client expects to receive a ConditionResponse
     * object. If the response has an error it throws the corresponding exception and otherwise does nothing.
     *
     * @param response the reponse of the condition manager as a ConditionResponse object.
     */
    private void processError(Common.ConditionResponse response)
        throws ConditionExistsException, NoSuchConditionException, InvalidExpressionException,
        UnremovableConditionException, UnrenamableConditionException, NotAllowedException {
        // check response
        if (!response.hasError())
            return;
        // TOKEN_NOT_OWNED and CLIENT_DISCONNECTED are logged, then thrown as NotAllowedException
        // like the other refusals. Any other error type falls through with no log and no
        // exception.
        Common.Error.Type error = response.getError();
        if (error == Common.Error.Type.CONDITION_EXISTS) {
            throw new ConditionExistsException();
        } else if (error == Common.Error.Type.NO_SUCH_CONDITION) {
            throw new NoSuchConditionException();
        } else if (error == Common.Error.Type.INVALID_EXPRESSION) {
            // Only INVALID_EXPRESSION passes on the server's message text, so the caller can show
            // why the expression was rejected.
            throw new InvalidExpressionException(response.getMessage());
        } else if (error == Common.Error.Type.UNREMOVABLE_CONDITION) {
            throw new UnremovableConditionException();
        } else if (error == Common.Error.Type.UNRENAMABLE_CONDITION) {
            throw new UnrenamableConditionException();
        } else if (error == Common.Error.Type.TOKEN_NOT_OWNED) {
            LOGGER.log(Level.SEVERE, "error while editing conditions: token is not owned");
            throw new NotAllowedException();
        } else if (error == Common.Error.Type.CLIENT_DISCONNECTED) {
            LOGGER.log(Level.SEVERE, "client disconnected");
            // The disconnect listeners are notified before the refusal is thrown.
            ClientDisconnectedPublisher.getInstance().notifyClientDisconnectedListeners();
            throw new NotAllowedException();
        }
    }

    /**
     * This method tests if a given boolean expression is valid or not.
     *
     * @param expression boolean expression
     * @throws InvalidExpressionException
     * @throws ConditionExistsException
     * @throws NoSuchConditionException
     * @throws UnremovableConditionException
     */
    public synchronized void verifyExpression(String expression)
        throws InvalidExpressionException, ConditionExistsException, NoSuchConditionException,
        UnremovableConditionException, UnrenamableConditionException {
        // build request
        ConditionManagerRequest.Message type = ConditionManagerRequest.Message.newBuilder().setType(ConditionManagerRequest.Message.Type.VerifyExpression).build();
        // The type message goes first and this body second. Every request method here sends the
        // two parts in that order. Verifying an expression sends no client id, unlike the requests
        // that add or change conditions.
        ConditionManagerRequest.VerifyExpressionRequest request = ConditionManagerRequest.VerifyExpressionRequest.newBuilder()
            .setExpression(expression).build();

        // send the request
        conditionManagerRequester.sendTwoParts(type.toByteArray(), request.toByteArray());

        // get the response
        try {
            // Each send is followed by exactly one receive, and all request methods are
            // synchronized on this accessor. So two threads sharing the accessor cannot interleave
            // their requests and read each other's replies.
            Common.ConditionResponse response = Common.ConditionResponse.parseFrom(conditionManagerRequester.receive());
            processError(response);
        } catch (InvalidProtocolBufferException e) {
            // A reply that fails to parse is logged and swallowed. The caller gets a normal
            // return, which looks the same as a successful reply.
            LOGGER.logp(Level.WARNING, this.getClass().getName(), "verifyExpression", "error in parsing response");
        } catch (NotAllowedException e) {
            // not sent for a verification, which carries no client id
        }
    }

    /**
     * Method to add an alarm condition on a server.
     *
     * @param name name of the condition
     * @param expression alarm boolean expression
     * @param message message text when the alarm is triggered
     * @param activationDelay activation (ON_ACTIVATION_DELAY) delay for alarm
     * @throws ConditionExistsException
     * @throws InvalidExpressionException
     * @throws NoSuchConditionException
     * @throws UnremovableConditionException
     */
    public synchronized void addAlarm(String name, String expression,
                                      String message, int activationDelay, boolean stopCommandZone, boolean on,
                                      String mailRecipients, String smsNumber
    )
        throws ConditionExistsException, InvalidExpressionException, NoSuchConditionException,
        UnremovableConditionException, UnrenamableConditionException, NotAllowedException {
        // build request
        ConditionManagerRequest.Message type = ConditionManagerRequest.Message.newBuilder().setType(ConditionManagerRequest.Message.Type.AddAlarm).build();
        // Protobuf builder setters reject null, so every text argument here, including
        // mailRecipients and smsNumber, must be non-null. Pass an empty string when there is
        // nothing to send. activationDelay is sent as given, with no range check on this side.
        ConditionManagerRequest.AddAlarmRequest request = ConditionManagerRequest.AddAlarmRequest.newBuilder().
            setClientID(getClientID()).setName(name).setExpression(expression).setMessage(message).setActivationDelay(activationDelay).setStopCommandZone(stopCommandZone).setOn(on)
            .setMailRecipients(mailRecipients).setSmsNumber(smsNumber).build();

        // send the request
        conditionManagerRequester.sendTwoParts(type.toByteArray(), request.toByteArray());

        // get the response
        try {
            Common.ConditionResponse response = Common.ConditionResponse.parseFrom(conditionManagerRequester.receive());
            processError(response);
        } catch (InvalidProtocolBufferException e) {
            LOGGER.logp(Level.WARNING, this.getClass().getName(), "addAlarm", "error in parsing response");
        }
    }

    /**
     * Method to add a warning condition on a server.
     *
     * @param name name of the condition
     * @param expression warning boolean expression
     * @param message message text when the warning is triggered
     * @throws ConditionExistsException
     * @throws InvalidExpressionException
     * @throws NoSuchConditionException
     * @throws UnremovableConditionException
     */
    public synchronized void addWarning(String name, String expression, String message, boolean on,
                                        String mailRecipients, String smsNumber)
        throws ConditionExistsException, InvalidExpressionException, NoSuchConditionException,
        UnremovableConditionException, UnrenamableConditionException, NotAllowedException {
        // build request
        ConditionManagerRequest.Message type = ConditionManagerRequest.Message.newBuilder().setType(ConditionManagerRequest.Message.Type.AddWarning).build();
        // Same reply handling as addAlarm. A warning request has no activation delay and no
        // command zone stop flag.
        ConditionManagerRequest.AddWarningRequest request = ConditionManagerRequest.AddWarningRequest.newBuilder().
            setClientID(getClientID()).setName(name).setExpression(expression).setMessage(message).setOn(on)
                .setMailRecipients(mailRecipients).setSmsNumber(smsNumber).build();

        // send the request
        conditionManagerRequester.sendTwoParts(type.toByteArray(), request.toByteArray());

        // get the response
        try {
            Common.ConditionResponse response = Common.ConditionResponse.parseFrom(conditionManagerRequester.receive());
            processError(response);
        } catch (InvalidProtocolBufferException e) {
            LOGGER.logp(Level.WARNING, this.getClass().getName(), "addWarning", "error in parsing response");
        }
    }

    /**
     * Method to add a watchdog condition on a server.
     *
     * @param name name of the condition
     * @param expression watchdog boolean expression
     * @throws ConditionExistsException
     * @throws InvalidExpressionException
     * @throws NoSuchConditionException
     * @throws UnremovableConditionException
     */
    public synchronized void addWatchdog(String name, String expression, boolean on,
                                         String actions)
        throws ConditionExistsException, InvalidExpressionException, NoSuchConditionException,
        UnremovableConditionException, UnrenamableConditionException, NotAllowedException {
        // build request
        ConditionManagerRequest.Message type = ConditionManagerRequest.Message.newBuilder().setType(ConditionManagerRequest.Message.Type.AddWatchdog).build();
        // The watchdog's actions are sent as one string and are not checked on this side.
        ConditionManagerRequest.AddWatchdogRequest request = ConditionManagerRequest.AddWatchdogRequest.newBuilder().
            setClientID(getClientID()).setName(name).setExpression(expression).setOn(on).setActions(actions).build();

        // send the request
        conditionManagerRequester.sendTwoParts(type.toByteArray(), request.toByteArray());

        // get the response
        try {
            Common.ConditionResponse response = Common.ConditionResponse.parseFrom(conditionManagerRequester.receive());
            processError(response);
        } catch (InvalidProtocolBufferException e) {
            LOGGER.logp(Level.WARNING, this.getClass().getName(), "addWatchdog", "error in parsing response");
        }
    }

    /**
     * Method to remove a condition of the ConditionManager.
     *
     * @param conditionId id of the condition on the server
     * @throws NoSuchConditionException no condition with a corresponding id
     * @throws UnremovableConditionException the condition is not removable
     * @throws ConditionExistsException
     * @throws InvalidExpressionException
     */
    public synchronized void removeCondition(int conditionId)
        throws NoSuchConditionException, UnremovableConditionException, ConditionExistsException,
        InvalidExpressionException, UnrenamableConditionException, NotAllowedException {
        // build request
        ConditionManagerRequest.Message type = ConditionManagerRequest.Message.newBuilder().setType(ConditionManagerRequest.Message.Type.RemoveCondition).build();
        // Removal goes by server condition id, not by name. An unknown id comes back as
        // NoSuchConditionException, and a protected condition as UnremovableConditionException.
        ConditionManagerRequest.RemoveConditionRequest request = ConditionManagerRequest.RemoveConditionRequest.newBuilder()
            .setClientID(getClientID()).setConditionId(conditionId).build();

        // send the request
        conditionManagerRequester.sendTwoParts(type.toByteArray(), request.toByteArray());

        // get the response
        try {
            Common.ConditionResponse response = Common.ConditionResponse.parseFrom(conditionManagerRequester.receive());
            processError(response);
        } catch (InvalidProtocolBufferException e) {
            LOGGER.logp(Level.WARNING, this.getClass().getName(), "removeCondition", "error in parsing response");
        }
    }

    /**
     * This method is used to set a condition between the on and off state.
     *
     * @param conditionId id on the server of the condition
     * @param value true to put on, false to put off
     * @throws NoSuchConditionException  there is no condition with such an id on the server
     * @throws ConditionExistsException
     * @throws InvalidExpressionException
     * @throws UnremovableConditionException
     */
    public synchronized void setConditionOn(int conditionId, boolean value)
        throws NoSuchConditionException, ConditionExistsException, InvalidExpressionException,
        UnremovableConditionException, UnrenamableConditionException, NotAllowedException {
        // build request
        ConditionManagerRequest.Message type = ConditionManagerRequest.Message.newBuilder().setType(ConditionManagerRequest.Message.Type.SetConditionOn).build();
        // true switches the condition on and false switches it off. The condition's definition is
        // left unchanged.
        ConditionManagerRequest.SetConditionOnRequest request = ConditionManagerRequest.SetConditionOnRequest.newBuilder().
            setClientID(getClientID()).setConditionId(conditionId).setValue(value).build();

        // send the request
        conditionManagerRequester.sendTwoParts(type.toByteArray(), request.toByteArray());

        // get the response
        try {
            Common.ConditionResponse response = Common.ConditionResponse.parseFrom(conditionManagerRequester.receive());
            processError(response);
        } catch (InvalidProtocolBufferException e) {
            LOGGER.logp(Level.WARNING, this.getClass().getName(), "setConditionOn", "error in parsing response");
        }
    }

    /**
     * This method is used to rename a condition with a new name.
     *
     * @param conditionId id on the server of the condition
     * @param newName new name of the condition
     * @throws NoSuchConditionException  there is no condition with such an id on the server
     * @throws ConditionExistsException
     * @throws InvalidExpressionException
     * @throws UnremovableConditionException
     */
    public synchronized void renameCondition(int conditionId, String newName)
        throws NoSuchConditionException, UnrenamableConditionException, ConditionExistsException, InvalidExpressionException, UnremovableConditionException, NotAllowedException {
        // build request
        ConditionManagerRequest.Message type = ConditionManagerRequest.Message.newBuilder().setType(ConditionManagerRequest.Message.Type.RenameCondition).build();
        // Renaming onto a name already in use is reported by the server and surfaces here as
        // ConditionExistsException, through processError.
        ConditionManagerRequest.RenameConditionRequest request = ConditionManagerRequest.RenameConditionRequest.newBuilder().
            setClientID(getClientID()).setConditionId(conditionId).setNewName(newName).build();

        // send the request
        conditionManagerRequester.sendTwoParts(type.toByteArray(), request.toByteArray());

        // get the response
        try {
            Common.ConditionResponse response = Common.ConditionResponse.parseFrom(conditionManagerRequester.receive());
            processError(response);
        } catch (InvalidProtocolBufferException e) {
            LOGGER.logp(Level.WARNING, this.getClass().getName(), "renameCondition", "error in parsing response");
        }

    }

    /**
     * Changes an existing alarm, selected by its server id. The request holds the same settings as
     * addAlarm, except the name and the on state. Those are changed through renameCondition and
     * setConditionOn.
     */
    public synchronized void editAlarm(int conditionId, String expression, String message, int activationDelay, boolean stopCommandZone, String mailRecipients, String smsNumber)
        throws NoSuchConditionException, InvalidExpressionException, ConditionExistsException, UnremovableConditionException, UnrenamableConditionException, NotAllowedException {
        // build request
        ConditionManagerRequest.Message type = ConditionManagerRequest.Message.newBuilder().setType(ConditionManagerRequest.Message.Type.EditAlarm).build();
        ConditionManagerRequest.EditAlarmRequest request = ConditionManagerRequest.EditAlarmRequest.newBuilder().
            setClientID(getClientID()).setConditionId(conditionId).setExpression(expression).setMessage(message).setActivationDelay(activationDelay).setStopCommandZone(stopCommandZone)
            .setMailRecipients(mailRecipients).setSmsNumber(smsNumber).build();

        // send the request
        conditionManagerRequester.sendTwoParts(type.toByteArray(), request.toByteArray());

        // get the response
        try {
            Common.ConditionResponse response = Common.ConditionResponse.parseFrom(conditionManagerRequester.receive());
            processError(response);
        } catch (InvalidProtocolBufferException e) {
            LOGGER.logp(Level.WARNING, this.getClass().getName(), "renameCondition", "error in parsing response");
        }
    }

    /**
     * Changes an existing warning, selected by its server id. The name and the on state are not
     * part of this request. As with addWarning, all text arguments must be non-null.
     */
    public synchronized void editWarning(int conditionId, String expression, String message, String mailRecipients, String smsNumber)
        throws NoSuchConditionException, InvalidExpressionException, ConditionExistsException, UnremovableConditionException, UnrenamableConditionException, NotAllowedException {
        // build request
        ConditionManagerRequest.Message type = ConditionManagerRequest.Message.newBuilder().setType(ConditionManagerRequest.Message.Type.EditWarning).build();
        ConditionManagerRequest.EditWarningRequest request = ConditionManagerRequest.EditWarningRequest.newBuilder().setClientID(getClientID()).setConditionId(conditionId).
            setExpression(expression).setMessage(message).setMailRecipients(mailRecipients).setSmsNumber(smsNumber).build();

        // send the request
        conditionManagerRequester.sendTwoParts(type.toByteArray(), request.toByteArray());

        // get the response
        try {
            Common.ConditionResponse response = Common.ConditionResponse.parseFrom(conditionManagerRequester.receive());
            processError(response);
        } catch (InvalidProtocolBufferException e) {
            LOGGER.logp(Level.WARNING, this.getClass().getName(), "addWarning", "error in parsing response");
        }
    }

    /**
     * Changes the expression and actions of an existing watchdog, selected by its server id. The
     * name and the on state are not part of this request.
     */
    public synchronized void editWatchdog(int conditionId, String expression, String actions)
        throws NoSuchConditionException, InvalidExpressionException, ConditionExistsException, UnremovableConditionException, UnrenamableConditionException, NotAllowedException {
        // build request
        ConditionManagerRequest.Message type = ConditionManagerRequest.Message.newBuilder().setType(ConditionManagerRequest.Message.Type.EditWatchdog).build();
        ConditionManagerRequest.EditWatchdogRequest request = ConditionManagerRequest.EditWatchdogRequest.newBuilder().
            setClientID(getClientID()).setConditionId(conditionId).setExpression(expression).setActions(actions).build();

        // send the request
        conditionManagerRequester.sendTwoParts(type.toByteArray(), request.toByteArray());

        // get the response
        try {
            Common.ConditionResponse response = Common.ConditionResponse.parseFrom(conditionManagerRequester.receive());
            processError(response);
        } catch (InvalidProtocolBufferException e) {
            LOGGER.logp(Level.WARNING, this.getClass().getName(), "addWatchdog", "error in parsing response");
        }
    }

    /**
     * Sets the message and the mail and SMS recipients for command zone termination. No condition
     * id is sent, so this does not target any single condition.
     */
    public synchronized void editCommandZoneTermination(String message, String mailRecipients, String smsNumber) throws NoSuchConditionException, ConditionExistsException, InvalidExpressionException, UnremovableConditionException, UnrenamableConditionException, NotAllowedException {
        // build request
        ConditionManagerRequest.Message type = ConditionManagerRequest.Message.newBuilder().setType(ConditionManagerRequest.Message.Type.EditCommandZoneTermination).build();
        ConditionManagerRequest.EditCommandZoneTerminationRequest request = ConditionManagerRequest.EditCommandZoneTerminationRequest.newBuilder().
            setClientID(getClientID()).setMessage(message).setMailRecipients(mailRecipients).setSmsNumber(smsNumber).build();

        // send the request
        conditionManagerRequester.sendTwoParts(type.toByteArray(), request.toByteArray());

        // get the response
        try {
            Common.ConditionResponse response = Common.ConditionResponse.parseFrom(conditionManagerRequester.receive());
            processError(response);
        } catch (InvalidProtocolBufferException e) {
            LOGGER.logp(Level.WARNING, this.getClass().getName(), "addWatchdog", "error in parsing response");
        }
    }


    /**
     * Reads the current state of one condition. The reply is a ConditionStateResponse, not a
     * ConditionResponse, so processError is not used and none of the declared exceptions are
     * thrown by this body. The request carries no client id.
     */
    public synchronized ServerConditionChangeListener.ClientConditionState getConditionState(int conditionId) throws ConditionManagerAccessor.NoSuchConditionException, ConditionExistsException, InvalidExpressionException, UnremovableConditionException, UnrenamableConditionException {
        // build request
        ConditionManagerRequest.Message type = ConditionManagerRequest.Message.newBuilder().setType(ConditionManagerRequest.Message.Type.GetConditionState).build();
        ConditionManagerRequest.GetConditionStateRequest request = ConditionManagerRequest.GetConditionStateRequest.newBuilder().setConditionId(conditionId).build();

        // send the request
        conditionManagerRequester.sendTwoParts(type.toByteArray(), request.toByteArray());

        // get the response
        try {
            Common.ConditionStateResponse response = Common.ConditionStateResponse.parseFrom(conditionManagerRequester.receive());
            Common.ConditionStateType.Type responseState = response.getValue();
            // Maps the three server states one to one onto the client states ACTIVE, INACTIVE and
            // ON_ACTIVATION_DELAY.
            if (responseState == Common.ConditionStateType.Type.CONDITION_ACTIVE) return ServerConditionChangeListener.ClientConditionState.ACTIVE;
            else if (responseState == Common.ConditionStateType.Type.CONDITION_INACTIVE) return ServerConditionChangeListener.ClientConditionState.INACTIVE;
            else if (responseState == Common.ConditionStateType.Type.CONDITION_ON_ACTIVATION_DELAY) return ServerConditionChangeListener.ClientConditionState.ON_ACTIVATION_DELAY;
        } catch (InvalidProtocolBufferException e) {
            LOGGER.logp(Level.WARNING, this.getClass().getName(), "addWatchdog", "error in parsing response");
        }
        // Any other state value, or a reply that fails to parse, is reported as INACTIVE. So
        // INACTIVE does not prove the server said inactive.
        return ServerConditionChangeListener.ClientConditionState.INACTIVE;
    }

    public synchronized String getConditionsXMLContent() {
        // build request
        ConditionManagerRequest.Message type = ConditionManagerRequest.Message.newBuilder().setType(ConditionManagerRequest.Message.Type.GetConditionsXMLContent).build();
        // This request has no fields and no client id. Only the type part selects what the server
        // returns.
        ConditionManagerRequest.GetConditionsXMLContentRequest request = ConditionManagerRequest.GetConditionsXMLContentRequest.newBuilder().build();

        // send the request
        conditionManagerRequester.sendTwoParts(type.toByteArray(), request.toByteArray());

        // get the response
        try {
            // Returns the server's conditions as XML text.
            Common.StringResponse response = Common.StringResponse.parseFrom(conditionManagerRequester.receive());
            return response.getValue();
        } catch (InvalidProtocolBufferException e) {
            LOGGER.logp(Level.WARNING, this.getClass().getName(), "getConditionsXMLContent", "error in parsing response");
        }
        // Reached only when parsing fails. Callers cannot tell this empty string apart from a
        // server that really returned empty content.
        return "";
    }
}
