/*
 * Declares the operations a command-zone accessor servant must provide, in two groups: editing the
 * boxes of a zone, and driving and watching that zone's execution. CommandZoneAccessorPOA
 * implements this interface abstractly, and its _invoke decodes each remote request into one call
 * here, so a concrete subclass only has to supply these methods. Every method except create takes
 * a zoneId and declares CommandZoneNotFoundException. The add methods return an int that the
 * dispatcher sends back as an unsigned long.
 */
package fr.telnezo.ics.nomadserver.core.commandzone;

public interface CommandZoneAccessorOperations
{
  /* command zone manager interface */
  fr.telnezo.ics.nomadserver.common.ListIterator getCommandListIterator (int zoneId) throws fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorPackage.CommandListCreationException, fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorPackage.CommandZoneNotFoundException;
  /**
   * The AtEnd form takes no reference box, so unlike the positional form it does not declare
   * CommandBoxNotFoundException; waitCompletion is passed through unchanged from the request's
   * boolean.
   */
  int addNewAtomicCommandBoxAtEnd (int zoneId, int commandId, boolean waitCompletion) throws fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorPackage.NoSuchCommandException, fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorPackage.CommandZoneNotFoundException;
  /**
   * Positional form: refBoxId together with before selects the insertion point, which is why
   * CommandBoxNotFoundException is added here. The dispatcher reads the arguments in exactly this
   * order: zone, reference box, before, command, new_parameter_items.
   */
  int addNewAtomicCommandBox (int zoneId, int refBoxId, boolean before, int commandId, boolean new_parameter_items) throws fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorPackage.CommandBoxNotFoundException, fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorPackage.NoSuchCommandException, fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorPackage.CommandZoneNotFoundException;
  /**
   * itemExpression arrives as a string and is not examined by the dispatcher; only a missing zone
   * is declared as a failure.
   */
  int addNewScanCommandBoxAtEnd (int zoneId, String itemExpression) throws fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorPackage.CommandZoneNotFoundException;
  int addNewScanCommandBox (int zoneId, String itemExpression, int refBoxId, boolean before) throws fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorPackage.CommandBoxNotFoundException, fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorPackage.CommandZoneNotFoundException;
  /**
   * The second argument here is a String, unlike the int zoneId, and the dispatcher reads it with
   * read_string.
   */
  int addNewForLoopCommandBoxAtEnd (int zoneId, String commandZoneId) throws fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorPackage.CommandZoneNotFoundException;
  int addNewForLoopCommandBox (int zoneId, String commandZoneId, int refBoxId, boolean before) throws fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorPackage.CommandBoxNotFoundException, fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorPackage.CommandZoneNotFoundException;
  /**
   * itemId is read from the wire as a signed long, while zone and box ids are read as unsigned
   * longs.
   */
  int addNewGenericCommandBoxAtEnd (int zoneId, int itemId) throws fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorPackage.CommandZoneNotFoundException;
  int addNewGenericCommandBox (int zoneId, int itemId, int refBoxId, boolean before) throws fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorPackage.CommandBoxNotFoundException, fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorPackage.CommandZoneNotFoundException;
  /**
   * The control add methods and the two move methods are the only operations that declare
   * CommandBoxForbiddenException.
   */
  int addNewControlCommandBoxAtEnd (int zoneId, int controlType) throws fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorPackage.CommandZoneNotFoundException, fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorPackage.CommandBoxForbiddenException;
  int addNewControlCommandBox (int zoneId, int controlType, int refBoxId, boolean before) throws fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorPackage.CommandBoxNotFoundException, fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorPackage.CommandZoneNotFoundException, fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorPackage.CommandBoxForbiddenException;
  /**
   * srcBoxId is the box being moved, and dstBoxId with before gives where it lands; either id can
   * raise CommandBoxNotFoundException.
   */
  void moveCommandBox (int zoneId, int srcBoxId, int dstBoxId, boolean before) throws fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorPackage.CommandBoxNotFoundException, fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorPackage.CommandZoneNotFoundException, fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorPackage.CommandBoxForbiddenException;
  void moveCommandBoxToEnd (int zoneId, int srcBoxId) throws fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorPackage.CommandBoxNotFoundException, fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorPackage.CommandZoneNotFoundException, fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorPackage.CommandBoxForbiddenException;
  /**
   * Void result, so a successful call sends back a reply with no body.
   */
  void deleteCommandBox (int zoneId, int boxId) throws fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorPackage.CommandBoxNotFoundException, fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorPackage.CommandZoneNotFoundException;
  
  /* command executor interface */
  int create ();
  /**
   * reset and execute are the only operations that take an execId besides the zoneId.
   */
  void reset (int zoneId, int execId) throws fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorPackage.CommandZoneNotFoundException;
  /**
   * execute and restart are the only operations that declare CommandConflictsException.
   */
  void execute (int zoneId, int execId) throws fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorPackage.CommandZoneNotFoundException, fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorPackage.CommandConflictsException;
  void stop (int zoneId) throws fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorPackage.CommandZoneNotFoundException;
  void stopAtEnd (int zoneId) throws fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorPackage.CommandZoneNotFoundException;
  void pause (int zoneId) throws fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorPackage.CommandZoneNotFoundException;
  void restart (int zoneId) throws fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorPackage.CommandZoneNotFoundException, fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorPackage.CommandConflictsException;
  /**
   * isRunning and isPaused are separate queries, each answered with one boolean.
   */
  boolean isRunning (int zoneId) throws fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorPackage.CommandZoneNotFoundException;
  boolean isPaused (int zoneId) throws fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorPackage.CommandZoneNotFoundException;
  /**
   * Sent back as a CORBA double, like the estimated time.
   */
  double getProgression (int zoneId) throws fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorPackage.CommandZoneNotFoundException;
  /**
   * Returned as a CORBA string, so the result is marshalled with write_string and cannot be null
   * on the wire.
   */
  String getConflictingCommands (int zoneId) throws fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorPackage.CommandZoneNotFoundException;
  double getEstimatedTime (int zoneId) throws fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorPackage.CommandZoneNotFoundException;
}
