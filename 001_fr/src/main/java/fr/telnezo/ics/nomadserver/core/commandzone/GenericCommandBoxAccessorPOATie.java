/*
 * Serves the generic command-box accessor interface by delegation. The tie is the object handed to
 * a POA, and the inherited skeleton decodes each request and calls an operation method here. Each
 * of those forwards unchanged to the held GenericCommandBoxAccessorOperations implementation, so
 * that implementation needs no CORBA base class. The delegate can be swapped at any time, and a
 * POA given at construction overrides the default one.
 */
package fr.telnezo.ics.nomadserver.core.commandzone;

import fr.telnezo.ics.nomadserver.core.commandzone.GenericCommandBoxAccessorPackage.BadCommandBoxTypeException;
import fr.telnezo.ics.nomadserver.core.commandzone.GenericCommandBoxAccessorPackage.CommandBoxNotFoundException;

import org.omg.CORBA.ORB;
import org.omg.PortableServer.POA;

public class GenericCommandBoxAccessorPOATie extends GenericCommandBoxAccessorPOA {
    /**
     * Target of every forwarded call; while it is null each operation throws NullPointerException.
     */
    private GenericCommandBoxAccessorOperations _delegate;
    /**
     * Stays null with the one-argument constructor, which makes _default_POA fall back to the
     * inherited choice.
     */
    private POA poa;

    public GenericCommandBoxAccessorPOATie(GenericCommandBoxAccessorOperations delegate) {
        this._delegate = delegate;
    }

    public GenericCommandBoxAccessorPOATie(GenericCommandBoxAccessorOperations delegate, POA poa) {
        this._delegate = delegate;
        this.poa = poa;
    }

    public GenericCommandBoxAccessor _this() {
        return GenericCommandBoxAccessorHelper.narrow(_this_object());
    }

    public GenericCommandBoxAccessor _this(ORB orb) {
        return GenericCommandBoxAccessorHelper.narrow(_this_object(orb));
    }

    public GenericCommandBoxAccessorOperations _delegate() {
        return this._delegate;
    }

    /**
     * Later requests go to the new delegate, while a request that has already read the field keeps
     * the old one, since nothing here synchronizes.
     */
    public void _delegate(GenericCommandBoxAccessorOperations delegate) {
        this._delegate = delegate;
    }

    public POA _default_POA() {
        if (poa != null)
            return poa;
        else
            return super._default_POA();
    }

    /**
     * Each operation only forwards: commandBoxID is passed as given, and the checks behind
     * BadCommandBoxTypeException and CommandBoxNotFoundException are made by the delegate.
     */
    public String getValue(int commandBoxID) throws BadCommandBoxTypeException, CommandBoxNotFoundException {
        return this._delegate.getValue(commandBoxID);
    }

    public String getPropertyName(int commandBoxID) throws BadCommandBoxTypeException, CommandBoxNotFoundException {
        return this._delegate.getPropertyName(commandBoxID);
    }

    public void setControllerName(int commandBoxID, String controllerName) throws BadCommandBoxTypeException, CommandBoxNotFoundException {
        this._delegate.setControllerName(commandBoxID, controllerName);
    }

    public void setPropertyName(int commandBoxID, String propertyName) throws BadCommandBoxTypeException, CommandBoxNotFoundException {
        this._delegate.setPropertyName(commandBoxID, propertyName);
    }

    public void setValue(int commandBoxID, String value) throws BadCommandBoxTypeException, CommandBoxNotFoundException {
        this._delegate.setValue(commandBoxID, value);
    }

    public int getBoxType(int commandBoxID) throws BadCommandBoxTypeException, CommandBoxNotFoundException {
        return this._delegate.getBoxType(commandBoxID);
    }

    public String getControllerName(int commandBoxID) throws BadCommandBoxTypeException, CommandBoxNotFoundException {
        return this._delegate.getControllerName(commandBoxID);
    }

}
