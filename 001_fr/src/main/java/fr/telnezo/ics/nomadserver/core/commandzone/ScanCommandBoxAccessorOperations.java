/*
 * Declares the scan command-box operations shared by client references, the skeleton and tie
 * delegates. Every method names a box by an int id. getScanName returns a string,
 * getCommandListIterator returns a ListIterator reference, and the five add methods return an int
 * that the skeleton sends as an unsigned long. Errors travel as the user exceptions of
 * ScanCommandBoxAccessorPackage, which are separate classes from the generic accessor's exceptions
 * of the same names.
 */
package fr.telnezo.ics.nomadserver.core.commandzone;

import fr.telnezo.ics.nomadserver.common.ListIterator;
import fr.telnezo.ics.nomadserver.core.commandzone.ScanCommandBoxAccessorPackage.BadCommandBoxTypeException;
import fr.telnezo.ics.nomadserver.core.commandzone.ScanCommandBoxAccessorPackage.CommandBoxForbiddenException;
import fr.telnezo.ics.nomadserver.core.commandzone.ScanCommandBoxAccessorPackage.CommandBoxNotFoundException;
import fr.telnezo.ics.nomadserver.core.commandzone.ScanCommandBoxAccessorPackage.CommandListCreationException;
import fr.telnezo.ics.nomadserver.core.commandzone.ScanCommandBoxAccessorPackage.NoSuchCommandException;


public interface ScanCommandBoxAccessorOperations 
{
  String getScanName (int commandBoxID) throws BadCommandBoxTypeException, CommandBoxNotFoundException;
  ListIterator getCommandListIterator (int boxID) throws CommandListCreationException, BadCommandBoxTypeException, CommandBoxNotFoundException;
  int addNewAtomicCommandBoxAtEnd (int boxID, int commandID, boolean isMeasurement) throws BadCommandBoxTypeException, NoSuchCommandException, CommandBoxNotFoundException;
  int addNewScanCommandBoxAtEnd (int boxID, String scanName) throws BadCommandBoxTypeException, CommandBoxNotFoundException;
  int addNewForLoopCommandBoxAtEnd (int boxID, String variable) throws BadCommandBoxTypeException, CommandBoxNotFoundException;
  int addNewGenericCommandBoxAtEnd (int boxID, int type) throws BadCommandBoxTypeException, CommandBoxNotFoundException;
  /**
   * Only this method can throw CommandBoxForbiddenException.
   */
  int addNewControlCommandBoxAtEnd (int boxID, int type) throws BadCommandBoxTypeException, CommandBoxForbiddenException, CommandBoxNotFoundException;
}
