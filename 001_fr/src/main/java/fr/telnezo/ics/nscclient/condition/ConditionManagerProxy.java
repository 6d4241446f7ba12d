/*
 * Client-side wrapper around a server's remote condition manager (alarms, warnings, watchdogs),
 * with one shared instance per server id. After init resolves the remote object, each method
 * forwards its arguments unchanged. It converts the checked exceptions of the CORBA package into
 * this class's own nested exceptions, keeping only the message for invalid expressions.
 * getConditionState also maps the remote state enum onto the client listener's state enum. Callers
 * therefore only see checked exception types declared here.
 */
package fr.telnezo.ics.nscclient.condition;

import fr.telnezo.ics.bridge.listeners.ServerConditionChangeListener;
import fr.telnezo.ics.nomadserver.common.DataChangeSubscriberPackage.ConditionState;
import fr.telnezo.ics.nomadserver.core.ConditionManager;
import fr.telnezo.ics.nomadserver.core.ConditionManagerHelper;
import fr.telnezo.ics.nscclient.corbabase.CorbaNamingService;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import org.omg.CORBA.SystemException;

public class ConditionManagerProxy {

    private static final Logger LOGGER = Logger.getLogger(ConditionManagerProxy.class.getName());
    
    private String serverId;

    private ConditionManager conditionManager;

    /**
     * The nested exceptions are inner, not static, classes, so each needs an enclosing
     * ConditionManagerProxy, which the methods below supply. Apart from InvalidExpressionException
     * they carry no message or cause.
     */
    public class ConditionExistsException extends Exception { }

    public class NoSuchConditionException extends Exception { }

    public class UnremovableConditionException extends Exception { }

    public class UnrenamableConditionException extends Exception { }

    public class InvalidExpressionException extends Exception {

        /**
         * Held in its own field instead of being passed to the Exception constructor, which is why
         * getMessage is overridden to return it.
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
     * Filled lazily by getInstance. The constructor is public, so an instance made directly is not
     * shared and needs its own init.
     */
    private static Map<String, ConditionManagerProxy> instances = new HashMap<String, ConditionManagerProxy>();
	
    public ConditionManagerProxy(String id) {
        this.serverId = id;
    }
    
    public static ConditionManagerProxy getInstance(String serverId) {
		
		if (!instances.containsKey(serverId)) {
			ConditionManagerProxy instance = new ConditionManagerProxy(serverId);
			instances.put(serverId, instance);     
		}
		return instances.get(serverId);	
    }
	
    /**
     * Resolves "conditionManager" under the Core context of this server's naming context. It must
     * succeed before any other method is called, since they all dereference conditionManager, and
     * a failure here is only printed.
     */
    public void init() {

        try {

            // Same naming scheme as the other proxies: "real" maps to "NomadServer", and another
            // id such as "sim" maps to "NomadServersim".
            String contextName = "NomadServer";
            if (!serverId.equals("real"))
                contextName += serverId;
            org.omg.CORBA.Object conditionObject = CorbaNamingService.getInstance().
                resolveObject(contextName, "Core","conditionManager");

            conditionManager = ConditionManagerHelper.narrow(conditionObject);

        } catch (CorbaNamingService.CORBAResolveFailureException rfe) {
            System.err.println("Unable to obtain ConditionManager from Naming Service");
        } catch (SystemException e) {
            System.err.println("Unable to obtain ConditionManager from Naming Service");
        }
    }

    /**
     * Asks the server to check an expression without creating anything. It returns normally when
     * the expression is valid and otherwise throws with the server's message.
     */
    public void verifyExpression(String expression) throws InvalidExpressionException {

        try {
            conditionManager.verifyExpression(expression);
        } catch (fr.telnezo.ics.nomadserver.core.ConditionManagerPackage.InvalidExpressionException e) {
            throw new ConditionManagerProxy.InvalidExpressionException(e.getMessage());
        }
    }

    /**
     * Creates an alarm. A name already in use becomes ConditionExistsException, and a rejected
     * expression becomes InvalidExpressionException with the server's text. All other arguments go
     * through unchanged.
     */
    public void addAlarm(String name, String expression, String message, int activationDelay, boolean stopCommandZone, boolean on, String mailRecipients, String smsNumber) 
        throws ConditionExistsException, InvalidExpressionException {

        try {
            conditionManager.addAlarm(name, expression, message, activationDelay, stopCommandZone, on, mailRecipients, smsNumber);
        } catch (fr.telnezo.ics.nomadserver.core.ConditionManagerPackage.ConditionExistsException e) {
            throw new ConditionManagerProxy.ConditionExistsException();
        } catch (fr.telnezo.ics.nomadserver.core.ConditionManagerPackage.InvalidExpressionException e) {
            throw new ConditionManagerProxy.InvalidExpressionException(e.getMessage());
        }
    }

    /**
     * Same as addAlarm, but without an activation delay or the command-zone stop flag.
     */
    public void addWarning(String name, String expression, String message, boolean on, String mailRecipients, String smsNumber) 
        throws ConditionExistsException, InvalidExpressionException {

        try {
            conditionManager.addWarning(name, expression, message, on, mailRecipients, smsNumber);
        } catch (fr.telnezo.ics.nomadserver.core.ConditionManagerPackage.ConditionExistsException e) {
            throw new ConditionManagerProxy.ConditionExistsException();
        } catch (fr.telnezo.ics.nomadserver.core.ConditionManagerPackage.InvalidExpressionException e) {
            throw new ConditionManagerProxy.InvalidExpressionException(e.getMessage());
        }
    }

    /**
     * Watchdogs take an actions string in place of a message and notification recipients.
     */
    public void addWatchdog(String name, String expression, boolean on, String actions) 
        throws ConditionExistsException, InvalidExpressionException {

        try {
            conditionManager.addWatchdog(name, expression, on, actions);
        } catch (fr.telnezo.ics.nomadserver.core.ConditionManagerPackage.ConditionExistsException e) {
            throw new ConditionManagerProxy.ConditionExistsException();
        } catch (fr.telnezo.ics.nomadserver.core.ConditionManagerPackage.InvalidExpressionException e) {
            throw new ConditionManagerProxy.InvalidExpressionException(e.getMessage());
        }
    }

    /**
     * Conditions are addressed here by the server's integer id, not by name, and the server
     * decides which ones cannot be removed.
     */
    public void removeCondition(int conditionId) throws NoSuchConditionException, UnremovableConditionException {

        try {
            conditionManager.removeCondition(conditionId);
        } catch (fr.telnezo.ics.nomadserver.core.ConditionManagerPackage.NoSuchConditionException e) {
            throw new ConditionManagerProxy.NoSuchConditionException();
        } catch (fr.telnezo.ics.nomadserver.core.ConditionManagerPackage.UnremovableConditionException e) {
            throw new ConditionManagerProxy.UnremovableConditionException();            
        }
    }

    public void setConditionOn(int conditionId, boolean value) throws NoSuchConditionException {

        try {
            conditionManager.setConditionOn(conditionId, value);
        } catch (fr.telnezo.ics.nomadserver.core.ConditionManagerPackage.NoSuchConditionException e) {
            throw new ConditionManagerProxy.NoSuchConditionException();
        }
    }
    
    /**
     * The server can refuse to rename a given condition, which is reported as
     * UnrenamableConditionException.
     */
    public void renameCondition(int conditionId, String newName) throws NoSuchConditionException, UnrenamableConditionException {

        try {
            conditionManager.renameCondition(conditionId, newName);
        } catch (fr.telnezo.ics.nomadserver.core.ConditionManagerPackage.NoSuchConditionException e) {
            throw new ConditionManagerProxy.NoSuchConditionException();
        } catch (fr.telnezo.ics.nomadserver.core.ConditionManagerPackage.UnrenamableConditionException e) {
            throw new ConditionManagerProxy.UnrenamableConditionException();
        }
    }

    /**
     * Edits keep the condition's name and on/off state and send only the listed fields. The on
     * flag is changed separately through setConditionOn.
     */
    public void editAlarm(int conditionId, String expression, String message, int activationDelay, boolean stopCommandZone, String mailRecipients, String smsNumber) throws NoSuchConditionException, InvalidExpressionException {

        try {
            conditionManager.editAlarm(conditionId, expression, message, activationDelay, stopCommandZone, mailRecipients, smsNumber);
        } catch (fr.telnezo.ics.nomadserver.core.ConditionManagerPackage.NoSuchConditionException e) {
            throw new ConditionManagerProxy.NoSuchConditionException();
        } catch (fr.telnezo.ics.nomadserver.core.ConditionManagerPackage.InvalidExpressionException e) {
            throw new ConditionManagerProxy.InvalidExpressionException(e.getMessage());
        }
    }

    public void editWarning(int conditionId, String expression, String message, String mailRecipients, String smsNumber) throws NoSuchConditionException, InvalidExpressionException {

        try {
            conditionManager.editWarning(conditionId, expression, message, mailRecipients, smsNumber);
        } catch (fr.telnezo.ics.nomadserver.core.ConditionManagerPackage.NoSuchConditionException e) {
            throw new ConditionManagerProxy.NoSuchConditionException();
        } catch (fr.telnezo.ics.nomadserver.core.ConditionManagerPackage.InvalidExpressionException e) {
            throw new ConditionManagerProxy.InvalidExpressionException(e.getMessage());
        }
    }

    public void editWatchdog(int conditionId, String expression, String actions) throws NoSuchConditionException, InvalidExpressionException {

        try {
            conditionManager.editWatchdog(conditionId, expression, actions);
        } catch (fr.telnezo.ics.nomadserver.core.ConditionManagerPackage.NoSuchConditionException e) {
            throw new ConditionManagerProxy.NoSuchConditionException();
        } catch (fr.telnezo.ics.nomadserver.core.ConditionManagerPackage.InvalidExpressionException e) {
            throw new ConditionManagerProxy.InvalidExpressionException(e.getMessage());
        }
    }

    /**
     * Takes no condition id, yet the server can still report NoSuchConditionException, which is
     * rethrown as the local type.
     */
    public void editCommandZoneTermination(String message, String mailRecipients, String smsNumber) throws NoSuchConditionException {

        try {
            conditionManager.editCommandZoneTermination(message, mailRecipients, smsNumber);
        } catch (fr.telnezo.ics.nomadserver.core.ConditionManagerPackage.NoSuchConditionException e) {
            throw new ConditionManagerProxy.NoSuchConditionException();
        }
    }

    /**
     * Maps CONDITION_ACTIVE to ACTIVE, CONDITION_INACTIVE to INACTIVE and
     * CONDITION_ON_ACTIVATION_DELAY to ON_ACTIVATION_DELAY. Any other value falls back to INACTIVE
     * instead of failing.
     */
    public ServerConditionChangeListener.ClientConditionState getConditionState(int id) throws NoSuchConditionException {

        try {
            ConditionState corbaState = conditionManager.getConditionState(id);
            if (corbaState == ConditionState.CONDITION_ACTIVE)
                return ServerConditionChangeListener.ClientConditionState.ACTIVE;
            else if  (corbaState == ConditionState.CONDITION_INACTIVE)
                return ServerConditionChangeListener.ClientConditionState.INACTIVE;
            else if  (corbaState == ConditionState.CONDITION_ON_ACTIVATION_DELAY)
                return ServerConditionChangeListener.ClientConditionState.ON_ACTIVATION_DELAY;   
            else
                return ServerConditionChangeListener.ClientConditionState.INACTIVE;
        } catch (fr.telnezo.ics.nomadserver.core.ConditionManagerPackage.NoSuchConditionException e) {                
            throw new ConditionManagerProxy.NoSuchConditionException();               
        }      
    }
    
    /**
     * Returns the text as the server sends it. No exception is translated here, so CORBA system
     * exceptions reach the caller directly.
     */
    public String getConditionsXMLContent() {
        
    	return conditionManager.getConditionsXMLContent();
    }
}
