/*
 * Lets any ConditionManagerOperations implementation serve requests without extending
 * ConditionManagerPOA. The inherited _invoke unmarshals each request and calls the overriding
 * methods here, and each forwards its arguments unchanged to _delegate, returning its result or
 * letting its exceptions flow back into _invoke. The target can be swapped at run time through the
 * _delegate setter, and a POA given at construction replaces the inherited default.
 */
package fr.telnezo.ics.nomadserver.core;

public class ConditionManagerPOATie extends ConditionManagerPOA
{

    /**
     * Receives every forwarded operation; nothing checks it for null, so a tie holding no target
     * throws NullPointerException on its first request.
     */
    private ConditionManagerOperations _delegate;
    /**
     * Stays null when the one-argument constructor is used, which makes _default_POA fall back to
     * the inherited default.
     */
    private org.omg.PortableServer.POA  _poa;

    /**
     * Leaves _poa unset, so the servant runs under the inherited default POA.
     */
    public ConditionManagerPOATie(ConditionManagerOperations delegate)
    {
        this._delegate = delegate;
    }

    /**
     * Keeps the given POA so _default_POA returns it, which places implicit activation through
     * _this in that POA.
     */
    public ConditionManagerPOATie(ConditionManagerOperations delegate, org.omg.PortableServer.POA poa)
    {
        this._delegate = delegate;
        this._poa = poa;
    }

    /**
     * Gets this servant's reference, using _default_POA when activation is needed, and narrows it
     * to ConditionManager.
     */
    public fr.telnezo.ics.nomadserver.core.ConditionManager _this()
    {
        return fr.telnezo.ics.nomadserver.core.ConditionManagerHelper.narrow(_this_object());
    }

    public fr.telnezo.ics.nomadserver.core.ConditionManager _this(org.omg.CORBA.ORB orb)
    {
        return fr.telnezo.ics.nomadserver.core.ConditionManagerHelper.narrow(_this_object(orb));
    }

    /**
     * Returns the current target, which differs from the constructor argument once the setter has
     * been used.
     */
    public ConditionManagerOperations _delegate()
    {
        return this._delegate;
    }

    /**
     * Replaces the target; requests dispatched after this call reach the new object.
     */
    public void _delegate(ConditionManagerOperations delegate)
    {
        this._delegate = delegate;
    }

    /**
     * Prefers the POA given at construction; without one the servant's inherited default applies.
     */
    public org.omg.PortableServer.POA _default_POA()
    {
        if (_poa != null)
            return _poa;
        else
            return super._default_POA();
    }

    /**
     * This and each operation below forward arguments and results untouched, so any exception,
     * declared or not, reaches _invoke unchanged.
     */
    public fr.telnezo.ics.nomadserver.common.DataChangeSubscriberPackage.ConditionState getConditionState(int index) throws fr.telnezo.ics.nomadserver.core.ConditionManagerPackage.NoSuchConditionException
    {
        return _delegate.getConditionState(index);
    }

    public void addAlarm(String name, String expression, String action, int wait, boolean stop, boolean enabled, String mails, String sms) throws fr.telnezo.ics.nomadserver.core.ConditionManagerPackage.InvalidExpressionException, fr.telnezo.ics.nomadserver.core.ConditionManagerPackage.ConditionExistsException
    {
        _delegate.addAlarm(name, expression, action, wait, stop, enabled, mails, sms);
    }

    public String getConditionsXMLContent()
    {
        return _delegate.getConditionsXMLContent();
    }

    public void editAlarm(int index, String expression, String action, int wait, boolean stop, String mails, String sms) throws fr.telnezo.ics.nomadserver.core.ConditionManagerPackage.NoSuchConditionException, fr.telnezo.ics.nomadserver.core.ConditionManagerPackage.InvalidExpressionException
    {
        _delegate.editAlarm(index, expression, action, wait, stop, mails, sms);
    }

    public void setConditionOn(int index, boolean on) throws fr.telnezo.ics.nomadserver.core.ConditionManagerPackage.NoSuchConditionException
    {
        _delegate.setConditionOn(index, on);
    }

    public void renameCondition(int index, String name) throws fr.telnezo.ics.nomadserver.core.ConditionManagerPackage.NoSuchConditionException, fr.telnezo.ics.nomadserver.core.ConditionManagerPackage.UnrenamableConditionException
    {
        _delegate.renameCondition(index, name);
    }

    public void addCommandZoneTermination(String action, boolean enabled, String mails, String sms) throws fr.telnezo.ics.nomadserver.core.ConditionManagerPackage.ConditionExistsException
    {
        _delegate.addCommandZoneTermination(action, enabled, mails, sms);
    }

    /**
     * The parameter names on and actionstr differ from the interface, but by position they are
     * addWatchdog's enabled and actions.
     */
    public void addWatchdog(String name, String expression, boolean on, String actionstr) throws fr.telnezo.ics.nomadserver.core.ConditionManagerPackage.InvalidExpressionException, fr.telnezo.ics.nomadserver.core.ConditionManagerPackage.ConditionExistsException
    {
        _delegate.addWatchdog(name, expression, on, actionstr);
    }

    public void verifyExpression(String expression) throws fr.telnezo.ics.nomadserver.core.ConditionManagerPackage.InvalidExpressionException
    {
        _delegate.verifyExpression(expression);
    }

    public void editWatchdog(int index, String expression, String actionstr) throws fr.telnezo.ics.nomadserver.core.ConditionManagerPackage.NoSuchConditionException, fr.telnezo.ics.nomadserver.core.ConditionManagerPackage.InvalidExpressionException
    {
        _delegate.editWatchdog(index, expression, actionstr);
    }

    public void removeCondition(int index) throws fr.telnezo.ics.nomadserver.core.ConditionManagerPackage.NoSuchConditionException, fr.telnezo.ics.nomadserver.core.ConditionManagerPackage.UnremovableConditionException
    {
        _delegate.removeCondition(index);
    }

    public void addWarning(String name, String expression, String message, boolean enabled, String mails, String sms) throws fr.telnezo.ics.nomadserver.core.ConditionManagerPackage.InvalidExpressionException, fr.telnezo.ics.nomadserver.core.ConditionManagerPackage.ConditionExistsException
    {
        _delegate.addWarning(name, expression, message, enabled, mails, sms);
    }

    public void editWarning(int index, String expression, String message, String mails, String sms) throws fr.telnezo.ics.nomadserver.core.ConditionManagerPackage.NoSuchConditionException, fr.telnezo.ics.nomadserver.core.ConditionManagerPackage.InvalidExpressionException
    {
        _delegate.editWarning(index, expression, message, mails, sms);
    }

    public void editCommandZoneTermination(String action, String mails, String sms) throws fr.telnezo.ics.nomadserver.core.ConditionManagerPackage.NoSuchConditionException
    {
        _delegate.editCommandZoneTermination(action, mails, sms);
    }

} // class ConditionManagerPOATie
