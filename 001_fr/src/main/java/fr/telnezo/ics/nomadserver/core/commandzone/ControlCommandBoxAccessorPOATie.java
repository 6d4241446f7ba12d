/*
 * Ties the ControlCommandBoxAccessor servant to a separate implementation object. The extended POA
 * class dispatches each incoming request to a method here, and every such method hands its
 * arguments unchanged to the stored ControlCommandBoxAccessorOperations delegate, returning its
 * result and letting its declared exceptions propagate. The delegate can be replaced while the
 * servant lives. A POA given at construction overrides the one the servant reports as its default.
 * A delegate must be set before any request arrives, because each forwarding method dereferences
 * it directly.
 */
package fr.telnezo.ics.nomadserver.core.commandzone;

import fr.telnezo.ics.nomadserver.common.ListIterator;
import fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.BadCommandBoxTypeException;
import fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.CommandBoxForbiddenException;
import fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.CommandBoxNotFoundException;
import fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.CommandListCreationException;
import fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.InvalidExpressionException;
import fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.NoSuchCommandException;

import org.omg.CORBA.ORB;
import org.omg.PortableServer.POA;

/**
 * Holds no command-box logic of its own; all behaviour comes from whichever delegate is installed
 * at the time of each call.
 */
public class ControlCommandBoxAccessorPOATie extends ControlCommandBoxAccessorPOA
{
  //instance variables
  private ControlCommandBoxAccessorOperations _delegate;

  /**
   * Stays null when the one-argument constructor is used, which makes _default_POA fall back to
   * the inherited default.
   */
  private POA _poa;
  /**
   * Passing null here leaves the servant unusable until _delegate(ops) installs an implementation,
   * since every operation would then throw NullPointerException.
   */
  public ControlCommandBoxAccessorPOATie(ControlCommandBoxAccessorOperations delegate)
  {
    _delegate = delegate;
  }
  public ControlCommandBoxAccessorPOATie(ControlCommandBoxAccessorOperations delegate, POA poa)
  {
    _delegate = delegate;
    _poa = poa;
  }
  /**
   * Obtains the CORBA object reference for this servant from the inherited _this_object and
   * narrows it through the helper, so callers get a typed ControlCommandBoxAccessor rather than a
   * plain org.omg.CORBA.Object.
   */
  public ControlCommandBoxAccessor _this()
  {
    return ControlCommandBoxAccessorHelper.narrow(_this_object());
  }
  /**
   * Same as _this(), but supplies the ORB to _this_object so the servant can be associated with
   * that ORB before its reference is produced.
   */
  public ControlCommandBoxAccessor _this(ORB orb)
  {
    return ControlCommandBoxAccessorHelper.narrow(_this_object(orb));
  }
  public ControlCommandBoxAccessorOperations _delegate() {
	  return _delegate;
  }
  /**
   * Swaps the implementation; requests dispatched after this call go to the new delegate, and the
   * stored POA is left as it was.
   */
  public void _delegate(ControlCommandBoxAccessorOperations delegate) {
	  _delegate = delegate;
  }

  /**
   * Returns the POA from the two-argument constructor when one was given, otherwise the superclass
   * default; activation through _this relies on this choice.
   */
  public POA _default_POA()
  {
    if (_poa != null)
      return _poa;
    else
      return super._default_POA();
  }

  /**
   * Like each operation below, a pure pass-through: no validation or translation happens here, so
   * argument ranges and the meaning of thenBlock, the IDs and above are defined entirely by the
   * delegate.
   */
  public int addNewGenericCommandBox(boolean thenBlock, int commandBoxID, int boxType, int commandBoxIDToMove, boolean above) throws CommandBoxNotFoundException,BadCommandBoxTypeException {
   return this._delegate.addNewGenericCommandBox(thenBlock, commandBoxID, boxType, commandBoxIDToMove, above);
  }

  public int addNewControlCommandBox(boolean thenBlock, int commandBoxID, int boxType, int commandBoxIDToMove, boolean above) throws CommandBoxForbiddenException,CommandBoxNotFoundException,BadCommandBoxTypeException {
   return this._delegate.addNewControlCommandBox(thenBlock, commandBoxID, boxType, commandBoxIDToMove, above);
  }

  public int addNewAtomicCommandBox(boolean thenBlock, int commandBoxID, int commandID, boolean isSettings, int commandBoxIDToMove, boolean above) throws CommandBoxNotFoundException,NoSuchCommandException,BadCommandBoxTypeException {
   return this._delegate.addNewAtomicCommandBox(thenBlock, commandBoxID, commandID, isSettings, commandBoxIDToMove, above);
  }

  public void deleteCommandBox(boolean thenBlock, int commandBoxID, int commandBoxIDToDelete) throws CommandBoxNotFoundException,BadCommandBoxTypeException {
   this._delegate.deleteCommandBox(thenBlock, commandBoxID, commandBoxIDToDelete);
  }

  public void moveCommandBoxToEnd(boolean thenBlock, int commandBoxID, int commandBoxIDToMove) throws CommandBoxForbiddenException,CommandBoxNotFoundException,BadCommandBoxTypeException {
      this._delegate.moveCommandBoxToEnd(thenBlock, commandBoxID, commandBoxIDToMove);
  }

  public int addNewForLoopCommandBox(boolean thenBlock, int commandBoxID, String scanName, int commandBoxIDToMove, boolean above) throws CommandBoxNotFoundException,BadCommandBoxTypeException {
    return this._delegate.addNewForLoopCommandBox(thenBlock, commandBoxID, scanName, commandBoxIDToMove, above);
  }

  public String getExpression(int boxID) throws CommandBoxNotFoundException,BadCommandBoxTypeException {
    return this._delegate.getExpression(boxID);
  }

  public int addNewAtomicCommandBoxAtEnd(boolean thenBlock, int commandBoxID, int commandID, boolean isSettings) throws CommandBoxNotFoundException,NoSuchCommandException,BadCommandBoxTypeException {
    return this._delegate.addNewAtomicCommandBoxAtEnd(thenBlock, commandBoxID, commandID,isSettings);
  }

  public int addNewForLoopCommandBoxAtEnd(boolean thenBlock, int commandBoxID, String variableName) throws CommandBoxNotFoundException,BadCommandBoxTypeException {
    return this._delegate.addNewForLoopCommandBoxAtEnd(thenBlock, commandBoxID, variableName);
  }

  public int addNewScanCommandBoxAtEnd(boolean thenBlock, int commandBoxID, String scanName) throws CommandBoxNotFoundException,BadCommandBoxTypeException {
   return this._delegate.addNewScanCommandBoxAtEnd(thenBlock, commandBoxID, scanName);
  }

  public void verifyExpression(String expression) throws InvalidExpressionException {
    this._delegate.verifyExpression(expression);
  }

  /**
   * The box being moved and the box it is placed against are forwarded in the same order,
   * commandBoxIDToMove then commandBoxIDToShift; swapping them here would move the wrong box.
   */
  public void moveCommandBox(boolean thenBlock, int commandBoxID, int commandBoxIDToMove, int commandBoxIDToShift, boolean above) throws CommandBoxForbiddenException,CommandBoxNotFoundException,BadCommandBoxTypeException {
    this._delegate.moveCommandBox(thenBlock, commandBoxID, commandBoxIDToMove, commandBoxIDToShift, above);
  }

  public int addNewScanCommandBox(boolean thenBlock, int commandBoxID, String scanName, int commandBoxIDToMove, boolean above) throws CommandBoxNotFoundException,BadCommandBoxTypeException {
    return this._delegate.addNewScanCommandBox(thenBlock, commandBoxID, scanName, commandBoxIDToMove, above);
  }

  public int addNewGenericCommandBoxAtEnd(boolean thenBlock, int commandBoxID, int boxType) throws CommandBoxNotFoundException,BadCommandBoxTypeException {
    return this._delegate.addNewGenericCommandBoxAtEnd(thenBlock, commandBoxID, boxType);
  }

  /**
   * The returned iterator comes straight from the delegate; this class keeps no reference to it.
   */
  public ListIterator getCommandListIterator(boolean thenBlock, int control_command) throws CommandBoxNotFoundException,CommandListCreationException,BadCommandBoxTypeException {
    return this._delegate.getCommandListIterator(thenBlock, control_command);
  }

  public void setExpression(int boxID, String expression) throws CommandBoxNotFoundException,InvalidExpressionException,BadCommandBoxTypeException {
    this._delegate.setExpression(boxID, expression);
  }

  public int addNewControlCommandBoxAtEnd(boolean thenBlock, int commandBoxID, int boxType) throws CommandBoxForbiddenException,CommandBoxNotFoundException,BadCommandBoxTypeException {
    return this._delegate.addNewControlCommandBoxAtEnd(thenBlock, commandBoxID, boxType);
  }

  public int getBoxType(int boxID) throws CommandBoxNotFoundException,BadCommandBoxTypeException {
    return this._delegate.getBoxType(boxID);
  }

}
