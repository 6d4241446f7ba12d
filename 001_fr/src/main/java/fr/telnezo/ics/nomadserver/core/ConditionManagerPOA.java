/*
 * Receives incoming condition manager requests and turns each into a call on the abstract
 * ConditionManagerOperations methods, which a subclass or ConditionManagerPOATie supplies. _invoke
 * looks the operation name up in the static _methods table, reads the arguments from the request
 * stream in the caller's order, creates a normal reply and then calls the matching method. A
 * declared user exception swaps that reply for an exception reply carrying the exception. _this
 * and _all_interfaces give the ORB the typed reference and repository id it needs to route
 * requests here.
 */
package fr.telnezo.ics.nomadserver.core;

abstract public class ConditionManagerPOA extends org.omg.PortableServer.Servant
        implements org.omg.CORBA.portable.InvokeHandler, ConditionManagerOperations
{

    /**
     * Shared by all instances and filled once when the class loads; each value must equal the case
     * label in _invoke that handles that operation.
     */
    private static final java.util.Hashtable _methods = new java.util.Hashtable();

    static
    {
        // The numbers carry no meaning of their own: for example a request named "editAlarm"
        // yields 3 here and runs case 3, which reads seven arguments and calls editAlarm. A new
        // operation needs both an entry here and a case with the same number.
        _methods.put("getConditionState", 0);
        _methods.put("addAlarm", 1);
        _methods.put("getConditionsXMLContent", 2);
        _methods.put("editAlarm", 3);
        _methods.put("setConditionOn", 4);
        _methods.put("renameCondition", 5);
        _methods.put("addCommandZoneTermination", 6);
        _methods.put("addWatchdog", 7);
        _methods.put("verifyExpression", 8);
        _methods.put("editWatchdog", 9);
        _methods.put("removeCondition", 10);
        _methods.put("addWarning", 11);
        _methods.put("editWarning", 12);
        _methods.put("editCommandZoneTermination", 13);
    }

    /**
     * Single repository id reported by _all_interfaces; it matches ConditionManagerHelper's id,
     * which lets the narrow call in _this accept the reference.
     */
    private String[] ids =
    {
        "IDL:ill.fr/fr/telnezo/ics/nomadserver/core/ConditionManager:1.0"
    };

    /**
     * Asks the POA for this servant's object reference and narrows it through
     * ConditionManagerHelper, so callers get a typed ConditionManager rather than a plain CORBA
     * object.
     */
    public fr.telnezo.ics.nomadserver.core.ConditionManager _this()
    {
        return fr.telnezo.ics.nomadserver.core.ConditionManagerHelper.narrow(_this_object());
    }

    /**
     * Variant that hands the ORB to _this_object; the reference it returns is narrowed the same
     * way.
     */
    public fr.telnezo.ics.nomadserver.core.ConditionManager _this(org.omg.CORBA.ORB orb)
    {
        return fr.telnezo.ics.nomadserver.core.ConditionManagerHelper.narrow(_this_object(orb));
    }

    /**
     * Called by the ORB once per request: method is the operation name, _input holds the caller's
     * marshalled arguments and handler builds the reply stream returned to the ORB.
     */
    public org.omg.CORBA.portable.OutputStream _invoke(String method, org.omg.CORBA.portable.InputStream _input, org.omg.CORBA.portable.ResponseHandler handler) throws org.omg.CORBA.SystemException
    {
        // Every numbered case assigns a reply before leaving the switch; only the default branch
        // leaves this null.
        org.omg.CORBA.portable.OutputStream _output = null;
        // Yields the boxed case number, or null for a name the table does not hold.
        Integer __method = (Integer)_methods.get(method);
        // An unknown operation is refused with a system exception before any argument is read.
        if (__method == null)
            throw new org.omg.CORBA.BAD_OPERATION(method + " not found");

        switch (__method.intValue())
        {

            // getConditionState reads the index as an IDL long, a 32-bit value that maps onto a
            // Java int.
            case 0:
            {
                try
                {
                    int index = _input.read_long();
                    // The normal reply is created before the call; if the call throws, the catch
                    // builds an exception reply and reassigns _output, so only that one is
                    // returned.
                    _output = handler.createReply();
                    // The call runs first and its ConditionState is marshalled only if it returned
                    // normally.
                    fr.telnezo.ics.nomadserver.common.DataChangeSubscriberPackage.ConditionStateHelper.write(_output, this.getConditionState(index));
                }
                catch (fr.telnezo.ics.nomadserver.core.ConditionManagerPackage.NoSuchConditionException _ex)
                {
                    // An unknown index becomes an exception reply holding the caught
                    // NoSuchConditionException, marshalled by its helper.
                    _output = handler.createExceptionReply();
                    fr.telnezo.ics.nomadserver.core.ConditionManagerPackage.NoSuchConditionExceptionHelper.write(_output, _ex);
                }
            }
            break;

            case 1:
            {
                try
                {
                    // addAlarm arguments are read in exactly the order the caller wrote them:
                    // name, expression, action, wait, stop, enabled, mails, sms; reading one out
                    // of place would misparse every value after it.
                    String name = _input.read_string();
                    String expression = _input.read_string();
                    String action = _input.read_string();
                    int wait = _input.read_long();
                    boolean stop = _input.read_boolean();
                    boolean enabled = _input.read_boolean();
                    String mails = _input.read_string();
                    String sms = _input.read_string();
                    // addAlarm returns nothing, so this reply carries no body unless an exception
                    // replaces it.
                    _output = handler.createReply();
                    this.addAlarm(name, expression, action, wait, stop, enabled, mails, sms);
                }
                catch (fr.telnezo.ics.nomadserver.core.ConditionManagerPackage.InvalidExpressionException _ex)
                {
                    // Each declared exception has its own catch and helper, so an invalid
                    // expression and an already existing condition reach the caller as distinct
                    // exceptions.
                    _output = handler.createExceptionReply();
                    fr.telnezo.ics.nomadserver.core.ConditionManagerPackage.InvalidExpressionExceptionHelper.write(_output, _ex);
                }
                catch (fr.telnezo.ics.nomadserver.core.ConditionManagerPackage.ConditionExistsException _ex)
                {
                    _output = handler.createExceptionReply();
                    fr.telnezo.ics.nomadserver.core.ConditionManagerPackage.ConditionExistsExceptionHelper.write(_output, _ex);
                }
            }
            break;

            // getConditionsXMLContent declares no user exception, so there is no try block and the
            // returned string goes straight into the reply.
            case 2:
            {
                _output = handler.createReply();
                _output.write_string(this.getConditionsXMLContent());
            }
            break;

            case 3:
            {
                try
                {
                    // editAlarm takes an index where addAlarm takes a name and has no enabled
                    // flag; its seven values are read in parameter order.
                    int index = _input.read_long();
                    String expression = _input.read_string();
                    String action = _input.read_string();
                    int wait = _input.read_long();
                    boolean stop = _input.read_boolean();
                    String mails = _input.read_string();
                    String sms = _input.read_string();
                    // Both a missing index and an invalid expression are turned into exception
                    // replies below.
                    _output = handler.createReply();
                    this.editAlarm(index, expression, action, wait, stop, mails, sms);
                }
                catch (fr.telnezo.ics.nomadserver.core.ConditionManagerPackage.NoSuchConditionException _ex)
                {
                    _output = handler.createExceptionReply();
                    fr.telnezo.ics.nomadserver.core.ConditionManagerPackage.NoSuchConditionExceptionHelper.write(_output, _ex);
                }
                catch (fr.telnezo.ics.nomadserver.core.ConditionManagerPackage.InvalidExpressionException _ex)
                {
                    _output = handler.createExceptionReply();
                    fr.telnezo.ics.nomadserver.core.ConditionManagerPackage.InvalidExpressionExceptionHelper.write(_output, _ex);
                }
            }
            break;

            case 4:
            {
                try
                {
                    // setConditionOn reads the index and then the on flag; an unknown index
                    // becomes a NoSuchConditionException reply.
                    int index = _input.read_long();
                    boolean on = _input.read_boolean();
                    _output = handler.createReply();
                    this.setConditionOn(index, on);
                }
                catch (fr.telnezo.ics.nomadserver.core.ConditionManagerPackage.NoSuchConditionException _ex)
                {
                    _output = handler.createExceptionReply();
                    fr.telnezo.ics.nomadserver.core.ConditionManagerPackage.NoSuchConditionExceptionHelper.write(_output, _ex);
                }
            }
            break;

            case 5:
            {
                try
                {
                    // renameCondition can fail on an unknown index or on a condition that refuses
                    // renaming, and each failure has its own exception reply.
                    int index = _input.read_long();
                    String name = _input.read_string();
                    _output = handler.createReply();
                    this.renameCondition(index, name);
                }
                catch (fr.telnezo.ics.nomadserver.core.ConditionManagerPackage.NoSuchConditionException _ex)
                {
                    _output = handler.createExceptionReply();
                    fr.telnezo.ics.nomadserver.core.ConditionManagerPackage.NoSuchConditionExceptionHelper.write(_output, _ex);
                }
                catch (fr.telnezo.ics.nomadserver.core.ConditionManagerPackage.UnrenamableConditionException _ex)
                {
                    _output = handler.createExceptionReply();
                    fr.telnezo.ics.nomadserver.core.ConditionManagerPackage.UnrenamableConditionExceptionHelper.write(_output, _ex);
                }
            }
            break;

            case 6:
            {
                try
                {
                    // addCommandZoneTermination reads no name or expression, only action, enabled
                    // flag, mails and sms, and declares only ConditionExistsException.
                    String action = _input.read_string();
                    boolean enabled = _input.read_boolean();
                    String mails = _input.read_string();
                    String sms = _input.read_string();
                    _output = handler.createReply();
                    this.addCommandZoneTermination(action, enabled, mails, sms);
                }
                catch (fr.telnezo.ics.nomadserver.core.ConditionManagerPackage.ConditionExistsException _ex)
                {
                    _output = handler.createExceptionReply();
                    fr.telnezo.ics.nomadserver.core.ConditionManagerPackage.ConditionExistsExceptionHelper.write(_output, _ex);
                }
            }
            break;

            case 7:
            {
                try
                {
                    // The flag read as on is passed as addWatchdog's enabled argument and
                    // actionstr as its actions argument, matching them by position.
                    String name = _input.read_string();
                    String expression = _input.read_string();
                    boolean on = _input.read_boolean();
                    String actionstr = _input.read_string();
                    _output = handler.createReply();
                    this.addWatchdog(name, expression, on, actionstr);
                }
                catch (fr.telnezo.ics.nomadserver.core.ConditionManagerPackage.InvalidExpressionException _ex)
                {
                    _output = handler.createExceptionReply();
                    fr.telnezo.ics.nomadserver.core.ConditionManagerPackage.InvalidExpressionExceptionHelper.write(_output, _ex);
                }
                catch (fr.telnezo.ics.nomadserver.core.ConditionManagerPackage.ConditionExistsException _ex)
                {
                    _output = handler.createExceptionReply();
                    fr.telnezo.ics.nomadserver.core.ConditionManagerPackage.ConditionExistsExceptionHelper.write(_output, _ex);
                }
            }
            break;

            case 8:
            {
                try
                {
                    // verifyExpression only checks the expression; a reply without body means it
                    // passed and an InvalidExpressionException reply means it did not.
                    String expression = _input.read_string();
                    _output = handler.createReply();
                    this.verifyExpression(expression);
                }
                catch (fr.telnezo.ics.nomadserver.core.ConditionManagerPackage.InvalidExpressionException _ex)
                {
                    _output = handler.createExceptionReply();
                    fr.telnezo.ics.nomadserver.core.ConditionManagerPackage.InvalidExpressionExceptionHelper.write(_output, _ex);
                }
            }
            break;

            case 9:
            {
                try
                {
                    // editWatchdog reads index, expression and actions in that order.
                    int index = _input.read_long();
                    String expression = _input.read_string();
                    String actionstr = _input.read_string();
                    _output = handler.createReply();
                    this.editWatchdog(index, expression, actionstr);
                }
                catch (fr.telnezo.ics.nomadserver.core.ConditionManagerPackage.NoSuchConditionException _ex)
                {
                    _output = handler.createExceptionReply();
                    fr.telnezo.ics.nomadserver.core.ConditionManagerPackage.NoSuchConditionExceptionHelper.write(_output, _ex);
                }
                catch (fr.telnezo.ics.nomadserver.core.ConditionManagerPackage.InvalidExpressionException _ex)
                {
                    _output = handler.createExceptionReply();
                    fr.telnezo.ics.nomadserver.core.ConditionManagerPackage.InvalidExpressionExceptionHelper.write(_output, _ex);
                }
            }
            break;

            case 10:
            {
                try
                {
                    // removeCondition answers an unknown index and a condition that may not be
                    // removed with different exception replies.
                    int index = _input.read_long();
                    _output = handler.createReply();
                    this.removeCondition(index);
                }
                catch (fr.telnezo.ics.nomadserver.core.ConditionManagerPackage.NoSuchConditionException _ex)
                {
                    _output = handler.createExceptionReply();
                    fr.telnezo.ics.nomadserver.core.ConditionManagerPackage.NoSuchConditionExceptionHelper.write(_output, _ex);
                }
                catch (fr.telnezo.ics.nomadserver.core.ConditionManagerPackage.UnremovableConditionException _ex)
                {
                    _output = handler.createExceptionReply();
                    fr.telnezo.ics.nomadserver.core.ConditionManagerPackage.UnremovableConditionExceptionHelper.write(_output, _ex);
                }
            }
            break;

            case 11:
            {
                try
                {
                    // addWarning reads name, expression, message, enabled flag, mails and sms, in
                    // that order.
                    String name = _input.read_string();
                    String expression = _input.read_string();
                    String message = _input.read_string();
                    boolean enabled = _input.read_boolean();
                    String mails = _input.read_string();
                    String sms = _input.read_string();
                    _output = handler.createReply();
                    this.addWarning(name, expression, message, enabled, mails, sms);
                }
                catch (fr.telnezo.ics.nomadserver.core.ConditionManagerPackage.InvalidExpressionException _ex)
                {
                    _output = handler.createExceptionReply();
                    fr.telnezo.ics.nomadserver.core.ConditionManagerPackage.InvalidExpressionExceptionHelper.write(_output, _ex);
                }
                catch (fr.telnezo.ics.nomadserver.core.ConditionManagerPackage.ConditionExistsException _ex)
                {
                    _output = handler.createExceptionReply();
                    fr.telnezo.ics.nomadserver.core.ConditionManagerPackage.ConditionExistsExceptionHelper.write(_output, _ex);
                }
            }
            break;

            case 12:
            {
                try
                {
                    // editWarning takes the index first and then the addWarning values minus the
                    // name and the enabled flag.
                    int index = _input.read_long();
                    String expression = _input.read_string();
                    String message = _input.read_string();
                    String mails = _input.read_string();
                    String sms = _input.read_string();
                    _output = handler.createReply();
                    this.editWarning(index, expression, message, mails, sms);
                }
                catch (fr.telnezo.ics.nomadserver.core.ConditionManagerPackage.NoSuchConditionException _ex)
                {
                    _output = handler.createExceptionReply();
                    fr.telnezo.ics.nomadserver.core.ConditionManagerPackage.NoSuchConditionExceptionHelper.write(_output, _ex);
                }
                catch (fr.telnezo.ics.nomadserver.core.ConditionManagerPackage.InvalidExpressionException _ex)
                {
                    _output = handler.createExceptionReply();
                    fr.telnezo.ics.nomadserver.core.ConditionManagerPackage.InvalidExpressionExceptionHelper.write(_output, _ex);
                }
            }
            break;

            case 13:
            {
                try
                {
                    // editCommandZoneTermination reads no index, only action, mails and sms, and
                    // declares only NoSuchConditionException.
                    String action = _input.read_string();
                    String mails = _input.read_string();
                    String sms = _input.read_string();
                    _output = handler.createReply();
                    this.editCommandZoneTermination(action, mails, sms);
                }
                catch (fr.telnezo.ics.nomadserver.core.ConditionManagerPackage.NoSuchConditionException _ex)
                {
                    _output = handler.createExceptionReply();
                    fr.telnezo.ics.nomadserver.core.ConditionManagerPackage.NoSuchConditionExceptionHelper.write(_output, _ex);
                }
            }
            break;

            // Not reached for any name in _methods, since each of its values 0 to 13 has a case;
            // it would leave _output null.
            default:
                break;
        }

        // Returns whichever reply the case built, normal or exception, for the ORB to send back to
        // the caller.
        return _output;
    }

    /**
     * Gives the same one-entry id list whatever POA or object id is passed, so every object served
     * by this servant reports one interface.
     */
    public String[] _all_interfaces(org.omg.PortableServer.POA poa, byte[] objectId)
    {
        return ids;
    }

} // class ConditionManagerPOA
