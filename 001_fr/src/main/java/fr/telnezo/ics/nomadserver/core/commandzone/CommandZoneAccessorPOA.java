/*
 * Server-side skeleton that turns incoming CORBA requests for the command-zone accessor into calls
 * on the CommandZoneAccessorOperations methods, which a concrete subclass supplies. _invoke maps
 * the operation name through the static m_opsHash table to a case index. It then reads the
 * arguments from the request stream in the order the client wrote them, calls the matching
 * abstract method and writes any result into the reply. Declared user exceptions become exception
 * replies through their helper classes, and an unknown name raises BAD_OPERATION. m_opsHash is
 * filled once at class load and shared by every instance, so each operation needs both a table
 * entry and a matching case.
 */
package fr.telnezo.ics.nomadserver.core.commandzone;

import fr.telnezo.ics.nomadserver.common.ListIteratorHelper;
import fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorPackage.CommandBoxForbiddenException;
import fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorPackage.CommandBoxForbiddenExceptionHelper;
import fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorPackage.CommandBoxNotFoundException;
import fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorPackage.CommandBoxNotFoundExceptionHelper;
import fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorPackage.CommandConflictsException;
import fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorPackage.CommandConflictsExceptionHelper;
import fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorPackage.CommandListCreationException;
import fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorPackage.CommandListCreationExceptionHelper;
import fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorPackage.CommandZoneNotFoundException;
import fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorPackage.CommandZoneNotFoundExceptionHelper;
import fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorPackage.NoSuchCommandException;
import fr.telnezo.ics.nomadserver.core.commandzone.CommandZoneAccessorPackage.NoSuchCommandExceptionHelper;

import java.util.Hashtable;

import org.omg.CORBA.BAD_OPERATION;
import org.omg.CORBA.ORB;
import org.omg.CORBA.SystemException;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.InvokeHandler;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.ResponseHandler;
import org.omg.PortableServer.POA;
import org.omg.PortableServer.Servant;

/**
 * Abstract because the operations themselves are left to a subclass. Extending Servant lets the
 * object be registered with a POA, and implementing InvokeHandler lets the ORB hand each request
 * to _invoke.
 */
public abstract class CommandZoneAccessorPOA extends Servant implements InvokeHandler, CommandZoneAccessorOperations
{
  /**
   * _this_object() yields the object reference for this servant, and narrow checks and casts that
   * generic reference to the typed CommandZoneAccessor interface.
   */
  public CommandZoneAccessor _this () { return CommandZoneAccessorHelper.narrow(_this_object()); }
  /**
   * Same as the no-argument form, but _this_object(orb) first associates the servant with the
   * given ORB, which is needed when the servant has not yet been tied to one.
   */
  public CommandZoneAccessor _this (ORB orb) { return CommandZoneAccessorHelper.narrow(_this_object(orb)); }
  
  // Methods
  
  public OutputStream _invoke (String opName, InputStream _input, ResponseHandler handler) throws SystemException {
    // _out is assigned in every case that completes, and m_opsHash only holds the indexes 0 to 25,
    // all of which have a case. So a null return could only come from an index with no case.
    OutputStream _out = null;
    // The lookup uses the exact operation name sent by the client; for example "stop" yields 13
    // while "stopAtEnd" yields 11, so a near match never dispatches.
    Integer opsIndex = (Integer)m_opsHash.get(opName);
    // An unknown name is reported as a CORBA system exception, not a user exception, so the client
    // sees BAD_OPERATION with the name in its message.
    if (opsIndex == null)
      throw new BAD_OPERATION(opName+" not found");
    // The case labels are simply the values stored in m_opsHash, not positions in the interface.
    // Renumbering one side without the other would route requests to the wrong operation.
    switch(opsIndex.intValue()) {
      case 0: // IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/CommandZoneAccessor/deleteCommandBox:1.0 
      {
        // Each case follows the same order: read all arguments, create the normal reply, then call
        // the operation. If the call throws a declared exception, _out is replaced by an exception
        // reply, and nothing has yet been written to the normal one.
        try {
          // read_ulong maps an unsigned 32-bit value onto a Java int, so ids above 2147483647
          // arrive negative; for example, 4294967295 is read as -1.
          int zoneId = _input.read_ulong();
          int boxId = _input.read_ulong();
          _out = handler.createReply();
          // Void operation: on success the reply stream stays empty, and the client only learns
          // that the call returned.
          deleteCommandBox (zoneId, boxId);
          // This break leaves the switch directly. Each catch needs its own break, or control
          // would fall into the next case's block.
          break;
        } catch (CommandBoxNotFoundException cmdBoxNotFoundEx) {
          _out = handler.createExceptionReply();
          CommandBoxNotFoundExceptionHelper.write(_out, cmdBoxNotFoundEx);
          break;
        } catch (CommandZoneNotFoundException cmdZoneNotFoundEx) {
          _out = handler.createExceptionReply();
          CommandZoneNotFoundExceptionHelper.write(_out, cmdZoneNotFoundEx);
          break;
        }
      }
            
      case 1: // IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/CommandZoneAccessor/addNewForLoopCommandBoxAtEnd:1.0 
      {
        try {
          int commandZoneId = _input.read_ulong();
          // The second argument is a string on the wire, read after the zone id; reading it in any
          // other position would misparse the request.
          String forLoopCommandZoneId = _input.read_string();
          _out = handler.createReply();
          // The returned box id is written as an unsigned long, matching the way ids are read in,
          // so a negative int reaches the client as a large unsigned value.
          _out.write_ulong(addNewForLoopCommandBoxAtEnd (commandZoneId, forLoopCommandZoneId));
          break;
        } catch (CommandZoneNotFoundException cmdZoneNotFoundEx) {
          _out = handler.createExceptionReply();
          CommandZoneNotFoundExceptionHelper.write(_out, cmdZoneNotFoundEx);
          break;
        }
      }
            
      case 2: // IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/CommandZoneAccessor/addNewControlCommandBoxAtEnd:1.0 
      {
        try {
          int commandZoneId = _input.read_ulong();
          // controlType is read as a signed long rather than a ulong, so negative values pass
          // through unchanged.
          int controlType = _input.read_long();
          _out = handler.createReply();
          _out.write_ulong(addNewControlCommandBoxAtEnd (commandZoneId, controlType));
          break;
        } catch (CommandZoneNotFoundException cmdZoneNotFoundEx) {
          _out = handler.createExceptionReply();
          CommandZoneNotFoundExceptionHelper.write(_out, cmdZoneNotFoundEx);
          break;
        } catch (CommandBoxForbiddenException cmdBoxForbiddenEx) {
          _out = handler.createExceptionReply();
          CommandBoxForbiddenExceptionHelper.write(_out, cmdBoxForbiddenEx);
          break;
        }
      }
            
      case 3: // IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/CommandZoneAccessor/create:1.0 
      {
        // create takes no arguments and declares no user exceptions, so this case has no try block
        // and anything it throws goes straight to the ORB.
        _out = handler.createReply();
        _out.write_ulong(create ());
        break;
      }
            
      case 4: // IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/CommandZoneAccessor/isRunning:1.0 
      {
        try {
          int zoneId = _input.read_ulong();
          _out = handler.createReply();
          // The boolean result is the whole reply body.
          _out.write_boolean(isRunning (zoneId));
          break;
        } catch (CommandZoneNotFoundException cmdZoneNotFoundEx) {
          _out = handler.createExceptionReply();
          CommandZoneNotFoundExceptionHelper.write(_out, cmdZoneNotFoundEx);
          break;
        }
      }
            
      case 5: // IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/CommandZoneAccessor/addNewAtomicCommandBox:1.0 
      {
        try {
          // The five reads must follow the client's order: zone, reference box, before flag,
          // command, then new_parameter_items. Swapping any two would misread the stream, for
          // example reading a ulong where a boolean was sent.
          int commandZoneId = _input.read_ulong();
          int refBoxId = _input.read_ulong();
          boolean before = _input.read_boolean();
          int commandId = _input.read_ulong();
          boolean new_parameter_items = _input.read_boolean();
          _out = handler.createReply();
          // Three different declared exceptions can end this call, and each is caught separately
          // below.
          _out.write_ulong(addNewAtomicCommandBox (commandZoneId, refBoxId, before, commandId, new_parameter_items));
          break;
        } catch (CommandBoxNotFoundException cmdBoxNotFoundEx) {
          _out = handler.createExceptionReply();
          CommandBoxNotFoundExceptionHelper.write(_out, cmdBoxNotFoundEx);
          break;
        } catch (NoSuchCommandException noSuchCmdEx) {
          _out = handler.createExceptionReply();
          NoSuchCommandExceptionHelper.write(_out, noSuchCmdEx);
          break;
        } catch (CommandZoneNotFoundException cmdZoneNotFoundEx) {
          _out = handler.createExceptionReply();
          CommandZoneNotFoundExceptionHelper.write(_out, cmdZoneNotFoundEx);
          break;
        }
      }
            
      case 6: // IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/CommandZoneAccessor/reset:1.0 
      {
        try {
          int zoneId = _input.read_ulong();
          int execId = _input.read_ulong();
          _out = handler.createReply();
          // execId is read after zoneId and passed on as read; reset returns nothing.
          reset (zoneId, execId);
          break;
        } catch (CommandZoneNotFoundException cmdZoneNotFoundEx) {
          _out = handler.createExceptionReply();
          CommandZoneNotFoundExceptionHelper.write(_out, cmdZoneNotFoundEx);
          break;
        }
      }
            
      case 7: // IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/CommandZoneAccessor/getProgression:1.0 
      {
        try {
          int zoneId = _input.read_ulong();
          _out = handler.createReply();
          // The progression value is marshalled as a CORBA double.
          _out.write_double(getProgression (zoneId));
          break;
        } catch (CommandZoneNotFoundException cmdZoneNotFoundEx) {
          _out = handler.createExceptionReply();
          CommandZoneNotFoundExceptionHelper.write(_out, cmdZoneNotFoundEx);
          break;
        }
      }
            
      case 8: // IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/CommandZoneAccessor/getCommandListIterator:1.0 
      {
        try {
          int zoneId = _input.read_ulong();
          _out = handler.createReply();
          // The iterator is an object reference, so it is marshalled through ListIteratorHelper
          // rather than a primitive write.
          ListIteratorHelper.write(_out, getCommandListIterator (zoneId));
          break;
        } catch (CommandListCreationException cmdListCreationEx) {
          _out = handler.createExceptionReply();
          CommandListCreationExceptionHelper.write(_out, cmdListCreationEx);
          break;
        } catch (CommandZoneNotFoundException cmdZoneNotFoundEx) {
          _out = handler.createExceptionReply();
          CommandZoneNotFoundExceptionHelper.write(_out, cmdZoneNotFoundEx);
          break;
        }
      }
            
      case 9: // IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/CommandZoneAccessor/addNewForLoopCommandBox:1.0 
      {
        try {
          int commandZoneId = _input.read_ulong();
          // The string sits between the zone id and the reference box on the wire, the same layout
          // as the at-end form with refBoxId and before appended.
          String forLoopCommandZoneId = _input.read_string();
          int refBoxId = _input.read_ulong();
          boolean before = _input.read_boolean();
          _out = handler.createReply();
          _out.write_ulong(addNewForLoopCommandBox (commandZoneId, forLoopCommandZoneId, refBoxId, before));
          break;
        } catch (CommandBoxNotFoundException cmdBoxNotFoundEx) {
          _out = handler.createExceptionReply();
          CommandBoxNotFoundExceptionHelper.write(_out, cmdBoxNotFoundEx);
          break;
        } catch (CommandZoneNotFoundException cmdZoneNotFoundEx) {
          _out = handler.createExceptionReply();
          CommandZoneNotFoundExceptionHelper.write(_out, cmdZoneNotFoundEx);
          break;
        }
      }
            
      case 10: // IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/CommandZoneAccessor/restart:1.0 
      {
        try {
          int zoneId = _input.read_ulong();
          _out = handler.createReply();
          // restart takes only the zone, unlike execute, which also reads an execId.
          restart (zoneId);
          break;
        } catch (CommandZoneNotFoundException cmdZoneNotFoundEx) {
          _out = handler.createExceptionReply();
          CommandZoneNotFoundExceptionHelper.write(_out, cmdZoneNotFoundEx);
          break;
        } catch (CommandConflictsException cmdConflictsEx) {
          _out = handler.createExceptionReply();
          CommandConflictsExceptionHelper.write(_out, cmdConflictsEx);
          break;
        }
      }
            
      case 11: // IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/CommandZoneAccessor/stopAtEnd:1.0 
      {
        try {
          int zoneId = _input.read_ulong();
          _out = handler.createReply();
          // Void call with a single zone argument, like stop and pause below.
          stopAtEnd (zoneId);
          break;
        } catch (CommandZoneNotFoundException cmdZoneNotFoundEx) {
          _out = handler.createExceptionReply();
          CommandZoneNotFoundExceptionHelper.write(_out, cmdZoneNotFoundEx);
          break;
        }
      }
            
      case 12: // IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/CommandZoneAccessor/addNewAtomicCommandBoxAtEnd:1.0 
      {
        try {
          int commandZoneId = _input.read_ulong();
          int commandId = _input.read_ulong();
          // The trailing boolean is read last, after the command id, matching the interface
          // parameter order.
          boolean waitCompletion = _input.read_boolean();
          _out = handler.createReply();
          _out.write_ulong(addNewAtomicCommandBoxAtEnd (commandZoneId, commandId, waitCompletion));
          break;
        } catch (NoSuchCommandException noSuchCmdEx) {
          _out = handler.createExceptionReply();
          NoSuchCommandExceptionHelper.write(_out, noSuchCmdEx);
          break;
        } catch (CommandZoneNotFoundException cmdZoneNotFoundEx) {
          _out = handler.createExceptionReply();
          CommandZoneNotFoundExceptionHelper.write(_out, cmdZoneNotFoundEx);
          break;
        }
      }
            
      case 13: // IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/CommandZoneAccessor/stop:1.0 
      {
        try {
          int zoneId = _input.read_ulong();
          _out = handler.createReply();
          // stop, stopAtEnd and pause all declare only the missing-zone exception.
          stop (zoneId);
          break;
        } catch (CommandZoneNotFoundException cmdZoneNotFoundEx) {
          _out = handler.createExceptionReply();
          CommandZoneNotFoundExceptionHelper.write(_out, cmdZoneNotFoundEx);
          break;
        }
      }
            
      case 14: // IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/CommandZoneAccessor/pause:1.0 
      {
        try {
          int zoneId = _input.read_ulong();
          _out = handler.createReply();
          // Same layout as stop: one ulong in, an empty reply out.
          pause (zoneId);
          break;
        } catch (CommandZoneNotFoundException cmdZoneNotFoundEx) {
          _out = handler.createExceptionReply();
          CommandZoneNotFoundExceptionHelper.write(_out, cmdZoneNotFoundEx);
          break;
        }
      }
            
      case 15: // IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/CommandZoneAccessor/addNewGenericCommandBoxAtEnd:1.0 
      {
        try {
          int commandZoneId = _input.read_ulong();
          // itemId is read as a signed long, unlike the zone id before it.
          int itemId = _input.read_long();
          _out = handler.createReply();
          _out.write_ulong(addNewGenericCommandBoxAtEnd (commandZoneId, itemId));
          break;
        } catch (CommandZoneNotFoundException cmdZoneNotFoundEx) {
          _out = handler.createExceptionReply();
          CommandZoneNotFoundExceptionHelper.write(_out, cmdZoneNotFoundEx);
          break;
        }
      }
            
      case 16: // IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/CommandZoneAccessor/moveCommandBoxToEnd:1.0 
      {
        try {
          int zoneId = _input.read_ulong();
          // The box id follows the zone id, the same pair that deleteCommandBox reads in case 0.
          int boxId = _input.read_ulong();
          _out = handler.createReply();
          moveCommandBoxToEnd (zoneId, boxId);
          break;
        } catch (CommandBoxNotFoundException cmdBoxNotFoundEx) {
          _out = handler.createExceptionReply();
          CommandBoxNotFoundExceptionHelper.write(_out, cmdBoxNotFoundEx);
          break;
        } catch (CommandZoneNotFoundException cmdZoneNotFoundEx) {
          _out = handler.createExceptionReply();
          CommandZoneNotFoundExceptionHelper.write(_out, cmdZoneNotFoundEx);
          break;
        } catch (CommandBoxForbiddenException cmdBoxForbiddenEx) {
          _out = handler.createExceptionReply();
          CommandBoxForbiddenExceptionHelper.write(_out, cmdBoxForbiddenEx);
          break;
        }
      }
            
      case 17: // IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/CommandZoneAccessor/addNewScanCommandBoxAtEnd:1.0 
      {
        try {
          int commandZoneId = _input.read_ulong();
          // The expression string is the only argument after the zone id; it is passed on as read.
          String itemExpression = _input.read_string();
          _out = handler.createReply();
          _out.write_ulong(addNewScanCommandBoxAtEnd (commandZoneId, itemExpression));
          break;
        } catch (CommandZoneNotFoundException cmdZoneNotFoundEx) {
          _out = handler.createExceptionReply();
          CommandZoneNotFoundExceptionHelper.write(_out, cmdZoneNotFoundEx);
          break;
        }
      }
            
      case 18: // IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/CommandZoneAccessor/addNewScanCommandBox:1.0 
      {
        try {
          int commandZoneId = _input.read_ulong();
          String itemExpression = _input.read_string();
          int refBoxId = _input.read_ulong();
          // The reference box and before flag come after the expression, the same tail as the
          // other positional add operations.
          boolean before = _input.read_boolean();
          _out = handler.createReply();
          _out.write_ulong(addNewScanCommandBox (commandZoneId, itemExpression, refBoxId, before));
          break;
        } catch (CommandBoxNotFoundException cmdBoxNotFoundEx) {
          _out = handler.createExceptionReply();
          CommandBoxNotFoundExceptionHelper.write(_out, cmdBoxNotFoundEx);
          break;
        } catch (CommandZoneNotFoundException cmdZoneNotFoundEx) {
          _out = handler.createExceptionReply();
          CommandZoneNotFoundExceptionHelper.write(_out, cmdZoneNotFoundEx);
          break;
        }
      }
            
      case 19: // IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/CommandZoneAccessor/execute:1.0 
      {
        try {
          int zoneId = _input.read_ulong();
          // Both ids are read before the reply is created; a conflict is reported through the
          // second catch below.
          int execId = _input.read_ulong();
          _out = handler.createReply();
          execute (zoneId, execId);
          break;
        } catch (CommandZoneNotFoundException cmdZoneNotFoundEx) {
          _out = handler.createExceptionReply();
          CommandZoneNotFoundExceptionHelper.write(_out, cmdZoneNotFoundEx);
          break;
        } catch (CommandConflictsException cmdConflictsEx) {
          _out = handler.createExceptionReply();
          CommandConflictsExceptionHelper.write(_out, cmdConflictsEx);
          break;
        }
      }
            
      case 20: // IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/CommandZoneAccessor/getEstimatedTime:1.0 
      {
        try {
          int zoneId = _input.read_ulong();
          _out = handler.createReply();
          // The estimated time is marshalled as a CORBA double.
          _out.write_double(getEstimatedTime (zoneId));
          break;
        } catch (CommandZoneNotFoundException cmdZoneNotFoundEx) {
          _out = handler.createExceptionReply();
          CommandZoneNotFoundExceptionHelper.write(_out, cmdZoneNotFoundEx);
          break;
        }
      }
            
      case 21: // IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/CommandZoneAccessor/moveCommandBox:1.0 
      {
        try {
          int zoneId = _input.read_ulong();
          // The reads follow the interface order: zone, source box, destination box, then before.
          int srcBoxId = _input.read_ulong();
          int dstBoxId = _input.read_ulong();
          boolean before = _input.read_boolean();
          _out = handler.createReply();
          moveCommandBox (zoneId, srcBoxId, dstBoxId, before);
          break;
        } catch (CommandBoxNotFoundException cmdBoxNotFoundEx) {
          _out = handler.createExceptionReply();
          CommandBoxNotFoundExceptionHelper.write(_out, cmdBoxNotFoundEx);
          break;
        } catch (CommandZoneNotFoundException cmdZoneNotFoundEx) {
          _out = handler.createExceptionReply();
          CommandZoneNotFoundExceptionHelper.write(_out, cmdZoneNotFoundEx);
          break;
        } catch (CommandBoxForbiddenException cmdBoxForbiddenEx) {
          _out = handler.createExceptionReply();
          CommandBoxForbiddenExceptionHelper.write(_out, cmdBoxForbiddenEx);
          break;
        }
      }
            
      case 22: // IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/CommandZoneAccessor/getConflictingCommands:1.0 
      {
        try {
          int zoneId = _input.read_ulong();
          _out = handler.createReply();
          // The Java CORBA mapping rejects a null string when marshalling, so
          // getConflictingCommands must return a non-null value.
          _out.write_string(getConflictingCommands (zoneId));
          break;
        } catch (CommandZoneNotFoundException cmdZoneNotFoundEx) {
          _out = handler.createExceptionReply();
          CommandZoneNotFoundExceptionHelper.write(_out, cmdZoneNotFoundEx);
          break;
        }
      }
            
      case 23: // IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/CommandZoneAccessor/isPaused:1.0 
      {
        try {
          int zoneId = _input.read_ulong();
          _out = handler.createReply();
          // Mirrors isRunning in case 4: one ulong in, one boolean out.
          _out.write_boolean(isPaused (zoneId));
          break;
        } catch (CommandZoneNotFoundException cmdZoneNotFoundEx) {
          _out = handler.createExceptionReply();
          CommandZoneNotFoundExceptionHelper.write(_out, cmdZoneNotFoundEx);
          break;
        }
      }
            
      case 24: // IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/CommandZoneAccessor/addNewControlCommandBox:1.0 
      {
        try {
          int commandZoneId = _input.read_ulong();
          // controlType is read as a signed long, as in the at-end form in case 2, followed by the
          // reference box and before.
          int controlType = _input.read_long();
          int refBoxId = _input.read_ulong();
          boolean before = _input.read_boolean();
          _out = handler.createReply();
          _out.write_ulong(addNewControlCommandBox (commandZoneId, controlType, refBoxId, before));
          break;
        } catch (CommandBoxNotFoundException cmdBoxNotFoundEx) {
          _out = handler.createExceptionReply();
          CommandBoxNotFoundExceptionHelper.write(_out, cmdBoxNotFoundEx);
          break;
        } catch (CommandZoneNotFoundException cmdZoneNotFoundEx) {
          _out = handler.createExceptionReply();
          CommandZoneNotFoundExceptionHelper.write(_out, cmdZoneNotFoundEx);
          break;
        } catch (CommandBoxForbiddenException cmdBoxForbiddenEx) {
          _out = handler.createExceptionReply();
          CommandBoxForbiddenExceptionHelper.write(_out, cmdBoxForbiddenEx);
          break;
        }
      }
            
      case 25: // IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/CommandZoneAccessor/addNewGenericCommandBox:1.0 
      {
        try {
          int commandZoneId = _input.read_ulong();
          // itemId is read as a signed long, while both surrounding ids are read as unsigned.
          int itemId = _input.read_long();
          int refBoxId = _input.read_ulong();
          boolean before = _input.read_boolean();
          _out = handler.createReply();
          _out.write_ulong(addNewGenericCommandBox (commandZoneId, itemId, refBoxId, before));
          break;
        } catch (CommandBoxNotFoundException cmdBoxNotFoundEx) {
          _out = handler.createExceptionReply();
          CommandBoxNotFoundExceptionHelper.write(_out, cmdBoxNotFoundEx);
          break;
        } catch (CommandZoneNotFoundException cmdZoneNotFoundEx) {
          _out = handler.createExceptionReply();
          CommandZoneNotFoundExceptionHelper.write(_out, cmdZoneNotFoundEx);
          break;
        }
      }
                    
    }
    // Whichever stream was assigned last, the normal reply or the exception reply, goes back to
    // the ORB to send.
    return _out;
  }
  
  /**
   * Raw Hashtable from operation name to an Integer case index. It is static, so one table serves
   * every instance of this class.
   */
  private final static Hashtable m_opsHash = new Hashtable();
  static {
    // The table is filled once when the class loads and is only read afterwards. Each name must
    // appear once, because a second put with the same key would overwrite the earlier index.
    m_opsHash.put ( "deleteCommandBox", new Integer(0));
    m_opsHash.put ( "addNewForLoopCommandBoxAtEnd", new Integer(1));
    m_opsHash.put ( "addNewControlCommandBoxAtEnd", new Integer(2));
    m_opsHash.put ( "create", new Integer(3));
    m_opsHash.put ( "isRunning", new Integer(4));
    m_opsHash.put ( "addNewAtomicCommandBox", new Integer(5));
    m_opsHash.put ( "reset", new Integer(6));
    m_opsHash.put ( "getProgression", new Integer(7));
    m_opsHash.put ( "getCommandListIterator", new Integer(8));
    m_opsHash.put ( "addNewForLoopCommandBox", new Integer(9));
    m_opsHash.put ( "restart", new Integer(10));
    m_opsHash.put ( "stopAtEnd", new Integer(11));
    m_opsHash.put ( "addNewAtomicCommandBoxAtEnd", new Integer(12));
    m_opsHash.put ( "stop", new Integer(13));
    m_opsHash.put ( "pause", new Integer(14));
    m_opsHash.put ( "addNewGenericCommandBoxAtEnd", new Integer(15));
    m_opsHash.put ( "moveCommandBoxToEnd", new Integer(16));
    m_opsHash.put ( "addNewScanCommandBoxAtEnd", new Integer(17));
    m_opsHash.put ( "addNewScanCommandBox", new Integer(18));
    m_opsHash.put ( "execute", new Integer(19));
    m_opsHash.put ( "getEstimatedTime", new Integer(20));
    m_opsHash.put ( "moveCommandBox", new Integer(21));
    m_opsHash.put ( "getConflictingCommands", new Integer(22));
    m_opsHash.put ( "isPaused", new Integer(23));
    m_opsHash.put ( "addNewControlCommandBox", new Integer(24));
    m_opsHash.put ( "addNewGenericCommandBox", new Integer(25));
  }
  /**
   * The single repository id, which _all_interfaces reports as the interface this servant
   * supports.
   */
  private String[] ids = {"IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/CommandZoneAccessor:1.0" };
  /**
   * Both the POA and the object id are ignored, so every object this servant serves reports the
   * same interface; the field itself is returned, not a copy.
   */
  public String[] _all_interfaces (POA poa, byte[] objectId) { return ids; }
}
