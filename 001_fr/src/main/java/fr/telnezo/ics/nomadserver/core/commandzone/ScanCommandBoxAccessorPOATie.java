/*
 * Lets a plain ScanCommandBoxAccessorOperations implementation serve scan accessor requests
 * without extending the skeleton. The tie is what gets activated on a POA, and the inherited
 * _invoke decodes each request and calls one of the seven operation methods here. Each of those
 * forwards its arguments and result unchanged to _delegate. Declared user exceptions thrown by the
 * delegate pass back through the tie to _invoke, which turns them into exception replies. A POA
 * given to the two-argument constructor takes precedence in _default_POA; otherwise the skeleton's
 * inherited default applies.
 */
package fr.telnezo.ics.nomadserver.core.commandzone;

import fr.telnezo.ics.nomadserver.common.ListIterator;
import fr.telnezo.ics.nomadserver.core.commandzone.ScanCommandBoxAccessorPackage.BadCommandBoxTypeException;
import fr.telnezo.ics.nomadserver.core.commandzone.ScanCommandBoxAccessorPackage.CommandBoxForbiddenException;
import fr.telnezo.ics.nomadserver.core.commandzone.ScanCommandBoxAccessorPackage.CommandBoxNotFoundException;
import fr.telnezo.ics.nomadserver.core.commandzone.ScanCommandBoxAccessorPackage.CommandListCreationException;
import fr.telnezo.ics.nomadserver.core.commandzone.ScanCommandBoxAccessorPackage.NoSuchCommandException;

import org.omg.CORBA.ORB;
import org.omg.PortableServer.POA;

public class ScanCommandBoxAccessorPOATie extends ScanCommandBoxAccessorPOA {
    /**
     * Every operation reads this field at call time, so a replacement made through the setter
     * affects the next request. A null delegate makes each operation throw NullPointerException,
     * which _invoke does not catch.
     */
    private ScanCommandBoxAccessorOperations _delegate;
    private POA poa;

    public ScanCommandBoxAccessorPOATie(ScanCommandBoxAccessorOperations delegate) {
        this._delegate = delegate;
    }

    public ScanCommandBoxAccessorPOATie(ScanCommandBoxAccessorOperations delegate, POA poa) {
        this._delegate = delegate;
        this.poa = poa;
    }

    /**
     * Overrides the skeleton's identical _this methods; both narrow the servant's reference to the
     * typed interface.
     */
    public ScanCommandBoxAccessor _this() {
        return ScanCommandBoxAccessorHelper.narrow(_this_object());
    }

    public ScanCommandBoxAccessor _this(ORB orb) {
        return ScanCommandBoxAccessorHelper.narrow(_this_object(orb));
    }

    public ScanCommandBoxAccessorOperations _delegate() {
        return this._delegate;
    }

    public void _delegate(ScanCommandBoxAccessorOperations delegate) {
        this._delegate = delegate;
    }

    /**
     * When the servant is not yet active, _this_object uses the POA returned here for implicit
     * activation, so the constructor argument decides where the servant is registered.
     */
    public POA _default_POA() {
        if (poa != null)
            return poa;
        else
            return super._default_POA();
    }

    public int addNewControlCommandBoxAtEnd(int boxID, int type) throws BadCommandBoxTypeException, CommandBoxForbiddenException, CommandBoxNotFoundException {
        return this._delegate.addNewControlCommandBoxAtEnd(boxID, type);
    }

    public int addNewScanCommandBoxAtEnd(int boxID, String scan) throws BadCommandBoxTypeException, CommandBoxNotFoundException {
        return this._delegate.addNewScanCommandBoxAtEnd(boxID, scan);
    }

    public int addNewAtomicCommandBoxAtEnd(int boxID, int commandID, boolean isMeasurement) throws BadCommandBoxTypeException, NoSuchCommandException, CommandBoxNotFoundException {
        return this._delegate.addNewAtomicCommandBoxAtEnd(boxID, commandID, isMeasurement);
    }

    public int addNewForLoopCommandBoxAtEnd(int boxID, String expression) throws BadCommandBoxTypeException, CommandBoxNotFoundException {
        return this._delegate.addNewForLoopCommandBoxAtEnd(boxID, expression);
    }

    public ListIterator getCommandListIterator(int boxID) throws CommandListCreationException, BadCommandBoxTypeException, CommandBoxNotFoundException {
        return this._delegate.getCommandListIterator(boxID);
    }

    public int addNewGenericCommandBoxAtEnd(int boxID, int type) throws BadCommandBoxTypeException, CommandBoxNotFoundException {
        return this._delegate.addNewGenericCommandBoxAtEnd(boxID, type);
    }

    public String getScanName(int commandBoxID) throws BadCommandBoxTypeException, CommandBoxNotFoundException {
        return this._delegate.getScanName(commandBoxID);
    }

}
