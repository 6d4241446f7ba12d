/*
 * Declares the operations of the ControlCommandBoxAccessor interface, which the typed reference
 * extends. They cover verifying and setting expressions, listing commands, adding boxes of several
 * kinds, moving and deleting boxes, and reading a box's type. Each add comes in an AtEnd form
 * without a position and a positioned form that takes a commandBoxID and isAfter, and every add
 * returns an int. Failures are reported through the checked exceptions each method declares.
 */
package fr.telnezo.ics.nomadserver.core.commandzone;

import fr.telnezo.ics.nomadserver.common.ListIterator;

public interface ControlCommandBoxAccessorOperations
{

   /**
    * Takes only the expression text, with no box id, and declares InvalidExpressionException
    * alone.
    */
   void verifyExpression (String expression) throws fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.InvalidExpressionException;
   /**
    * Declares all three failures that a box id plus an expression can raise: unknown box, rejected
    * expression, or box of the wrong type.
    */
   void setExpression (int commandBoxID, String expression) throws fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.CommandBoxNotFoundException, fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.InvalidExpressionException, fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.BadCommandBoxTypeException;
   /**
    * Unlike setExpression, declares no InvalidExpressionException, only the box lookup and box
    * type failures.
    */
   String getExpression (int commandBoxID) throws fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.CommandBoxNotFoundException, fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.BadCommandBoxTypeException;
   /**
    * The only method declaring CommandListCreationException; its result is a ListIterator from the
    * common package.
    */
   ListIterator getCommandListIterator (boolean isCommandZone, int databaseID) throws fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.CommandBoxNotFoundException, fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.CommandListCreationException, fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.BadCommandBoxTypeException;
   
   // ADDING
   int addNewAtomicCommandBoxAtEnd(boolean isCommandZone, int databaseID, int commandID, boolean isPaused) throws fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.CommandBoxNotFoundException, fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.NoSuchCommandException, fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.BadCommandBoxTypeException;
   /**
    * Positioned atomic add. The parameter order is commandBoxID, isAfter, commandID, isPaused,
    * unlike the generic and control forms, which put commandID before isAfter. The two atomic adds
    * are the only methods declaring NoSuchCommandException.
    */
   int addNewAtomicCommandBox(boolean isCommandZone, int databaseID, int commandBoxID, boolean isAfter, int commandID, boolean isPaused) throws fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.CommandBoxNotFoundException, fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.NoSuchCommandException, fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.BadCommandBoxTypeException;
   
   /**
    * Scan and for-loop adds take an expression string instead of a command id, yet declare no
    * expression exception.
    */
   int addNewScanCommandBoxAtEnd(boolean isCommandZone, int databaseID, String expression) throws fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.CommandBoxNotFoundException, fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.BadCommandBoxTypeException;
   /**
    * Here the expression comes before commandBoxID and isAfter.
    */
   int addNewScanCommandBox(boolean isCommandZone, int databaseID, String expression, int commandBoxID, boolean isAfter) throws fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.CommandBoxNotFoundException, fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.BadCommandBoxTypeException;
   
   /**
    * Same parameters and exceptions as addNewScanCommandBoxAtEnd.
    */
   int addNewForLoopCommandBoxAtEnd(boolean isCommandZone, int databaseID, String expression) throws fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.CommandBoxNotFoundException, fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.BadCommandBoxTypeException;
   /**
    * Argument order matches addNewScanCommandBox: expression, then commandBoxID, then isAfter.
    */
   int addNewForLoopCommandBox(boolean isCommandZone, int databaseID, String expression, int commandBoxID, boolean isAfter) throws fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.CommandBoxNotFoundException, fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.BadCommandBoxTypeException;
   
   /**
    * Takes a commandID and, unlike the atomic add, no isPaused flag.
    */
   int addNewGenericCommandBoxAtEnd(boolean isCommandZone, int databaseID, int commandID) throws fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.CommandBoxNotFoundException, fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.BadCommandBoxTypeException;
   /**
    * Order is commandBoxID, commandID, isAfter, so a call written for the atomic form's order
    * would not match it.
    */
   int addNewGenericCommandBox(boolean isCommandZone, int databaseID, int commandBoxID, int commandID, boolean isAfter) throws fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.CommandBoxNotFoundException, fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.BadCommandBoxTypeException;
 
   /**
    * The control adds, like the two moves, also declare CommandBoxForbiddenException.
    */
   int addNewControlCommandBoxAtEnd(boolean isCommandZone, int databaseID, int commandID) throws fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.CommandBoxForbiddenException, fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.CommandBoxNotFoundException, fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.BadCommandBoxTypeException;
   /**
    * Same parameter order as addNewGenericCommandBox.
    */
   int addNewControlCommandBox(boolean isCommandZone, int databaseID, int commandBoxID, int commandID, boolean isAfter) throws fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.CommandBoxForbiddenException, fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.CommandBoxNotFoundException, fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.BadCommandBoxTypeException;   
   
   // MOVING
   void moveCommandBox(boolean isCommandZone, int databaseID, int commandBoxID, int targetCommandBoxID, boolean isAfter) throws fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.CommandBoxForbiddenException, fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.CommandBoxNotFoundException, fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.BadCommandBoxTypeException;
   /**
    * AtEnd form of moveCommandBox, without the target id and isAfter.
    */
   void moveCommandBoxToEnd(boolean isCommandZone, int databaseID, int commandBoxID) throws fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.CommandBoxForbiddenException, fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.CommandBoxNotFoundException, fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.BadCommandBoxTypeException;
   
   // DELETING
   void deleteCommandBox(boolean isCommandZone, int databaseID, int commandBoxID) throws fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.CommandBoxNotFoundException, fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.BadCommandBoxTypeException; 
   
   // GETTING INFOS
   int getBoxType(int commandBoxID) throws fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.CommandBoxNotFoundException, fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.BadCommandBoxTypeException;
   
} // interface ControlCommandBoxAccessorOperations
