/*
 * Server-side CORBA skeleton that turns incoming requests on a for-loop command box into calls on
 * abstract operations that a subclass implements. A static table maps each operation name to a
 * case index, and _invoke uses that index to pick a switch branch. Each branch unmarshals the
 * arguments from the request stream in a fixed order, calls the matching operation, and writes the
 * result or a declared user exception into a reply obtained from the ResponseHandler. The _this
 * methods hand out a typed reference to the servant, and _all_interfaces reports the single
 * repository ID it answers to.
 */
package fr.telnezo.ics.nomadserver.core.commandzone;

import fr.telnezo.ics.nomadserver.common.ListIteratorHelper;
import fr.telnezo.ics.nomadserver.core.commandzone.ForLoopCommandBoxAccessorPackage.BadCommandBoxTypeException;
import fr.telnezo.ics.nomadserver.core.commandzone.ForLoopCommandBoxAccessorPackage.BadCommandBoxTypeExceptionHelper;
import fr.telnezo.ics.nomadserver.core.commandzone.ForLoopCommandBoxAccessorPackage.CommandBoxNotFoundException;
import fr.telnezo.ics.nomadserver.core.commandzone.ForLoopCommandBoxAccessorPackage.CommandBoxNotFoundExceptionHelper;
import fr.telnezo.ics.nomadserver.core.commandzone.ForLoopCommandBoxAccessorPackage.CommandListCreationException;
import fr.telnezo.ics.nomadserver.core.commandzone.ForLoopCommandBoxAccessorPackage.CommandListCreationExceptionHelper;
import fr.telnezo.ics.nomadserver.core.commandzone.ForLoopCommandBoxAccessorPackage.ForLoopTypeHelper;
import fr.telnezo.ics.nomadserver.core.commandzone.ForLoopCommandBoxAccessorPackage.NoSuchCommandException;
import fr.telnezo.ics.nomadserver.core.commandzone.ForLoopCommandBoxAccessorPackage.NoSuchCommandExceptionHelper;
import fr.telnezo.ics.nomadserver.core.commandzone.ForLoopCommandBoxAccessorPackage.ValuesSyntaxErrorException;
import fr.telnezo.ics.nomadserver.core.commandzone.ForLoopCommandBoxAccessorPackage.ValuesSyntaxErrorExceptionHelper;

import java.util.Hashtable;

import org.omg.PortableServer.POA;

/**
 * Operation bodies come from the ForLoopCommandBoxAccessorOperations methods that a concrete
 * subclass provides. This class only does the marshalling around them, so any behaviour change
 * belongs in the subclass, not in the switch below.
 */
public abstract class ForLoopCommandBoxAccessorPOA extends org.omg.PortableServer.Servant
	 implements org.omg.CORBA.portable.InvokeHandler, ForLoopCommandBoxAccessorOperations
{

	/**
	 * Holds 30 entries, with indices 0 through 29, each used once and each matched by one case in
	 * _invoke. It is filled once in the static block and only read afterwards, so all servant
	 * instances share it. A new operation needs a put here and a case with the same index; a name
	 * missing from the table is rejected with BAD_OPERATION.
	 */
	private static final Hashtable opsHash = new Hashtable();

	static {
		// The indices are only labels that pair a wire name with a switch case, and their order
		// follows neither the interface nor the alphabet. Renumbering one entry without its case
		// sends that operation into another branch with a different argument layout.
		opsHash.put("deleteCommandBox", new java.lang.Integer(0));
		opsHash.put("setVariableName", new java.lang.Integer(1));
		opsHash.put("addNewControlCommandBoxAtEnd", new java.lang.Integer(2));
		opsHash.put("addNewForLoopCommandBoxAtEnd", new java.lang.Integer(3));
		opsHash.put("removeForLoopLine", new java.lang.Integer(4));
		opsHash.put("getStepSize", new java.lang.Integer(5));
		opsHash.put("getValues", new java.lang.Integer(6));
		opsHash.put("addNewAtomicCommandBox", new java.lang.Integer(7));
		opsHash.put("getStartValue", new java.lang.Integer(8));
		opsHash.put("setStartValue", new java.lang.Integer(9));
		opsHash.put("getCommandListIterator", new java.lang.Integer(10));
		opsHash.put("getVariableName", new java.lang.Integer(11));
		opsHash.put("addNewForLoopCommandBox", new java.lang.Integer(12));
		opsHash.put("addForLoopLine", new java.lang.Integer(13));
		opsHash.put("setType", new java.lang.Integer(14));
		opsHash.put("getEndValue", new java.lang.Integer(15));
		opsHash.put("addNewAtomicCommandBoxAtEnd", new java.lang.Integer(16));
		opsHash.put("getType", new java.lang.Integer(17));
		opsHash.put("setValues", new java.lang.Integer(18));
		opsHash.put("moveCommandBoxToEnd", new java.lang.Integer(19));
		opsHash.put("addNewGenericCommandBoxAtEnd", new java.lang.Integer(20));
		opsHash.put("addNewScanCommandBoxAtEnd", new java.lang.Integer(21));
		opsHash.put("setStepSize", new java.lang.Integer(22));
		opsHash.put("getNumberOfLines", new java.lang.Integer(23));
		opsHash.put("addNewScanCommandBox", new java.lang.Integer(24));
		opsHash.put("moveCommandBox", new java.lang.Integer(25));
		opsHash.put("getCurrentValue", new java.lang.Integer(26));
		opsHash.put("addNewControlCommandBox", new java.lang.Integer(27));
		opsHash.put("setEndValue", new java.lang.Integer(28));
		opsHash.put("addNewGenericCommandBox", new java.lang.Integer(29));
	}
	/**
	 * Single repository ID returned by _all_interfaces. The POA machinery uses it to identify
	 * which IDL interface this servant implements.
	 */
	private String[] ids = {"IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/ForLoopCommandBoxAccessor:1.0"};

	/**
	 * Takes the reference from _this_object and narrows it through the helper, so callers get a
	 * ForLoopCommandBoxAccessor instead of a plain CORBA Object.
	 */
	public ForLoopCommandBoxAccessor _this() {
		return ForLoopCommandBoxAccessorHelper.narrow(_this_object());
	}

	/**
	 * Works like _this(), but passes the given ORB to _this_object, so the reference is obtained
	 * through that ORB.
	 */
	public ForLoopCommandBoxAccessor _this(org.omg.CORBA.ORB orb) {
		return ForLoopCommandBoxAccessorHelper.narrow(_this_object(orb));
	}

	/**
	 * Called by the ORB for every request on this servant. It returns the reply stream, which
	 * holds either the normal result or a marshalled user exception.
	 */
	public org.omg.CORBA.portable.OutputStream _invoke(String method, org.omg.CORBA.portable.InputStream _input, org.omg.CORBA.portable.ResponseHandler handler) {
		org.omg.CORBA.portable.OutputStream out = null;
		// Worked example: the name "getStepSize" gives Integer 5, and case 5 then reads two ints
		// and writes one double. The lookup is case-sensitive and must match the wire name
		// exactly.
		java.lang.Integer opsIndex = (java.lang.Integer)opsHash.get(method);
		// An unknown name such as "foo" raises BAD_OPERATION with the message "foo not found"
		// before any argument is read.
		if (opsIndex == null) {
			throw new org.omg.CORBA.BAD_OPERATION(method + " not found");
		}

		// Every case reads its arguments in exactly the order the client writes them. Reading one
		// field out of order, or with a different width or sign, shifts every field after it.
		switch (opsIndex.intValue()) {
			case 0: {
				try {
					// IDL unsigned longs land in Java int, so an id above 2147483647 shows up here
					// as a negative number.
					int id = _input.read_ulong();
					int errCode = _input.read_ulong();

					// The normal reply is created before the operation runs, so a return value can
					// be written into it. If the operation throws a declared exception, out is
					// reassigned to an exception reply and the normal reply is discarded.
					out = handler.createReply();
					// This operation returns nothing, so the reply holds only its header.
					deleteCommandBox(id, errCode);
				} catch (BadCommandBoxTypeException btbte) {
					// Only the user exceptions declared for each operation become exception
					// replies. Any other runtime exception leaves _invoke uncaught.
					out = handler.createExceptionReply();
					BadCommandBoxTypeExceptionHelper.write(out, btbte);
				} catch (CommandBoxNotFoundException nfe) {
					out = handler.createExceptionReply();
					CommandBoxNotFoundExceptionHelper.write(out, nfe);
				}
				break;
			}
			case 1: {
				try {
					int id = _input.read_ulong();
					// The line index is read as a signed long, while the id is read as an unsigned
					// long; both fit in a Java int.
					int atLine = _input.read_long();
					String variableName = _input.read_string();

					out = handler.createReply();
					// Arguments are passed in the same order they were read: id, line, then the
					// name.
					setVariableName(id, atLine, variableName);
				} catch (BadCommandBoxTypeException btbte) {
					out = handler.createExceptionReply();
					BadCommandBoxTypeExceptionHelper.write(out, btbte);
				} catch (CommandBoxNotFoundException nfe) {
					out = handler.createExceptionReply();
					CommandBoxNotFoundExceptionHelper.write(out, nfe);
				}
				break;
			}
			case 2: {
				try {
					int id = _input.read_ulong();
					// This second argument is read with read_long, so its encoding must match a
					// signed long on the client side.
					int errCode = _input.read_long();

					out = handler.createReply();
					// The new box's identifier is returned as an unsigned long, the same encoding
					// the id arguments use.
					out.write_ulong(addNewControlCommandBoxAtEnd(id, errCode));
				} catch (BadCommandBoxTypeException btbte) {
					out = handler.createExceptionReply();
					BadCommandBoxTypeExceptionHelper.write(out, btbte);
				} catch (CommandBoxNotFoundException nfe) {
					out = handler.createExceptionReply();
					CommandBoxNotFoundExceptionHelper.write(out, nfe);
				}
				break;
			}
			case 3: {
				try {
					int id = _input.read_ulong();
					// The loop type arrives here as a plain string, whereas setType and getType
					// use the ForLoopType helper.
					String type = _input.read_string();

					out = handler.createReply();
					out.write_ulong(addNewForLoopCommandBoxAtEnd(id, type));
				} catch (BadCommandBoxTypeException btbte) {
					out = handler.createExceptionReply();
					BadCommandBoxTypeExceptionHelper.write(out, btbte);
				} catch (CommandBoxNotFoundException nfe) {
					out = handler.createExceptionReply();
					CommandBoxNotFoundExceptionHelper.write(out, nfe);
				}
				break;
			}
			case 4: {
				try {
					int id = _input.read_ulong();
					// Only the box id and the line index are read; the operation returns nothing.
					int atLine = _input.read_long();

					out = handler.createReply();
					removeForLoopLine(id, atLine);
				} catch (BadCommandBoxTypeException btbte) {
					out = handler.createExceptionReply();
					BadCommandBoxTypeExceptionHelper.write(out, btbte);
				} catch (CommandBoxNotFoundException nfe) {
					out = handler.createExceptionReply();
					CommandBoxNotFoundExceptionHelper.write(out, nfe);
				}
				break;
			}
			case 5: {
				try {
					int id = _input.read_ulong();
					int atLine = _input.read_long();

					out = handler.createReply();
					// The step size goes back as an IDL double, which maps directly to a Java
					// double.
					out.write_double(getStepSize(id, atLine));
				} catch (BadCommandBoxTypeException btbte) {
					out = handler.createExceptionReply();
					BadCommandBoxTypeExceptionHelper.write(out, btbte);
				} catch (CommandBoxNotFoundException nfe) {
					out = handler.createExceptionReply();
					CommandBoxNotFoundExceptionHelper.write(out, nfe);
				}
				break;
			}
			case 6: {
				try {
					int id = _input.read_ulong();
					int atLine = _input.read_long();

					out = handler.createReply();
					// The values come back as a single string, the same form that setValues
					// accepts.
					out.write_string(getValues(id, atLine));
				} catch (BadCommandBoxTypeException btbte) {
					out = handler.createExceptionReply();
					BadCommandBoxTypeExceptionHelper.write(out, btbte);
				} catch (CommandBoxNotFoundException nfe) {
					out = handler.createExceptionReply();
					CommandBoxNotFoundExceptionHelper.write(out, nfe);
				}
				break;
			}
			case 7: {
				try {
					int id = _input.read_ulong();
					// Unlike the other line arguments, this one is read as an unsigned long. It is
					// followed by a boolean, another unsigned long and a final boolean, in that
					// order.
					int atLine = _input.read_ulong();
					boolean swtch = _input.read_boolean();
					int to = _input.read_ulong();
					boolean isNumber = _input.read_boolean();

					out = handler.createReply();
					// Five arguments are unmarshalled here, more than in any other case, and the
					// new box's id is written back as an unsigned long.
					out.write_ulong(addNewAtomicCommandBox(id, atLine, swtch, to, isNumber));
				} catch (BadCommandBoxTypeException btbte) {
					out = handler.createExceptionReply();
					BadCommandBoxTypeExceptionHelper.write(out, btbte);
				} catch (CommandBoxNotFoundException nfe) {
					out = handler.createExceptionReply();
					CommandBoxNotFoundExceptionHelper.write(out, nfe);
				} catch (NoSuchCommandException nsce) {
					// Only the two atomic-box additions, cases 7 and 16, can report
					// NoSuchCommandException.
					out = handler.createExceptionReply();
					NoSuchCommandExceptionHelper.write(out, nsce);
				}
				break;
			}
			case 8: {
				try {
					int id = _input.read_ulong();
					int atLine = _input.read_long();

					out = handler.createReply();
					out.write_double(getStartValue(id, atLine));
				} catch (BadCommandBoxTypeException btbte) {
					out = handler.createExceptionReply();
					BadCommandBoxTypeExceptionHelper.write(out, btbte);
				} catch (CommandBoxNotFoundException nfe) {
					out = handler.createExceptionReply();
					CommandBoxNotFoundExceptionHelper.write(out, nfe);
				}
				break;
			}
			case 9: {
				try {
					int id = _input.read_ulong();
					int atLine = _input.read_long();
					// The new start value is read last, after the id and the line index.
					double startValue = _input.read_double();

					out = handler.createReply();
					setStartValue(id, atLine, startValue);
				} catch (BadCommandBoxTypeException btbte) {
					out = handler.createExceptionReply();
					BadCommandBoxTypeExceptionHelper.write(out, btbte);
				} catch (CommandBoxNotFoundException nfe) {
					out = handler.createExceptionReply();
					CommandBoxNotFoundExceptionHelper.write(out, nfe);
				}
				break;
			}
			case 10: {
				try {
					int id = _input.read_ulong();

					out = handler.createReply();
					// The result is marshalled through ListIteratorHelper instead of a primitive
					// write, because it is an IDL type of its own.
					ListIteratorHelper.write(out, getCommandListIterator(id));
				} catch (BadCommandBoxTypeException btbte) {
					out = handler.createExceptionReply();
					BadCommandBoxTypeExceptionHelper.write(out, btbte);
				} catch (CommandBoxNotFoundException nfe) {
					out = handler.createExceptionReply();
					CommandBoxNotFoundExceptionHelper.write(out, nfe);
				} catch (CommandListCreationException cce) {
					// Case 10 is the only operation that can report CommandListCreationException.
					out = handler.createExceptionReply();
					CommandListCreationExceptionHelper.write(out, cce);
				}
				break;
			}
			case 11: {
				try {
					int id = _input.read_ulong();
					int atLine = _input.read_long();

					out = handler.createReply();
					out.write_string(getVariableName(id, atLine));
				} catch (BadCommandBoxTypeException btbte) {
					out = handler.createExceptionReply();
					BadCommandBoxTypeExceptionHelper.write(out, btbte);
				} catch (CommandBoxNotFoundException nfe) {
					out = handler.createExceptionReply();
					CommandBoxNotFoundExceptionHelper.write(out, nfe);
				}
				break;
			}
			case 12: {
				try {
					int id = _input.read_ulong();
					// A string sits between the id and the unsigned code, and a boolean comes
					// last. The client must write them in that order.
					String variableName = _input.read_string();
					int errCode = _input.read_ulong();
					boolean isNumericType = _input.read_boolean();

					out = handler.createReply();
					out.write_ulong(addNewForLoopCommandBox(id, variableName, errCode, isNumericType));
				} catch (BadCommandBoxTypeException btbte) {
					out = handler.createExceptionReply();
					BadCommandBoxTypeExceptionHelper.write(out, btbte);
				} catch (CommandBoxNotFoundException nfe) {
					out = handler.createExceptionReply();
					CommandBoxNotFoundExceptionHelper.write(out, nfe);
				}
				break;
			}
			case 13: {
				try {
					int id = _input.read_ulong();
					int atLine = _input.read_long();

					out = handler.createReply();
					// The operation's boolean outcome is written back as-is.
					out.write_boolean(addForLoopLine(id, atLine));
				} catch (BadCommandBoxTypeException btbte) {
					out = handler.createExceptionReply();
					BadCommandBoxTypeExceptionHelper.write(out, btbte);
				} catch (CommandBoxNotFoundException nfe) {
					out = handler.createExceptionReply();
					CommandBoxNotFoundExceptionHelper.write(out, nfe);
				}
				break;
			}
			case 14: {
				try {
					int id = _input.read_ulong();
					int atLine = _input.read_long();
					// The loop type is unmarshalled by its own helper, after the two ints.
					fr.telnezo.ics.nomadserver.core.commandzone.ForLoopCommandBoxAccessorPackage.ForLoopType type = ForLoopTypeHelper.read(_input);

					out = handler.createReply();
					// Reads id, line and type in that order and passes them straight through;
					// there is no return value.
					setType(id, atLine, type);
				} catch (BadCommandBoxTypeException btbte) {
					out = handler.createExceptionReply();
					BadCommandBoxTypeExceptionHelper.write(out, btbte);
				} catch (CommandBoxNotFoundException nfe) {
					out = handler.createExceptionReply();
					CommandBoxNotFoundExceptionHelper.write(out, nfe);
				}
				break;
			}
			case 15: {
				try {
					int id = _input.read_ulong();
					int atLine = _input.read_long();

					out = handler.createReply();
					// The end value is returned as a double, like the start, step and current
					// values.
					out.write_double(getEndValue(id, atLine));
				} catch (BadCommandBoxTypeException btbte) {
					out = handler.createExceptionReply();
					BadCommandBoxTypeExceptionHelper.write(out, btbte);
				} catch (CommandBoxNotFoundException nfe) {
					out = handler.createExceptionReply();
					CommandBoxNotFoundExceptionHelper.write(out, nfe);
				}
				break;
			}
			case 16: {
				try {
					int id = _input.read_ulong();
					int errCode = _input.read_ulong();
					boolean isNumber = _input.read_boolean();

					out = handler.createReply();
					// Unlike the positional add in case 7, this end-of-list variant reads only an
					// id, an unsigned code and a boolean.
					out.write_ulong(addNewAtomicCommandBoxAtEnd(id, errCode, isNumber));
				} catch (BadCommandBoxTypeException btbte) {
					out = handler.createExceptionReply();
					BadCommandBoxTypeExceptionHelper.write(out, btbte);
				} catch (CommandBoxNotFoundException nfe) {
					out = handler.createExceptionReply();
					CommandBoxNotFoundExceptionHelper.write(out, nfe);
				} catch (NoSuchCommandException nsce) {
					out = handler.createExceptionReply();
					NoSuchCommandExceptionHelper.write(out, nsce);
				}
				break;
			}
			case 17: {
				try {
					int id = _input.read_ulong();
					int atLine = _input.read_long();

					out = handler.createReply();
					// The operation's result goes back through ForLoopTypeHelper, which mirrors
					// how case 14 reads it.
					ForLoopTypeHelper.write(out, getType(id, atLine));
				} catch (BadCommandBoxTypeException btbte) {
					out = handler.createExceptionReply();
					BadCommandBoxTypeExceptionHelper.write(out, btbte);
				} catch (CommandBoxNotFoundException nfe) {
					out = handler.createExceptionReply();
					CommandBoxNotFoundExceptionHelper.write(out, nfe);
				}
				break;
			}
			case 18: {
				try {
					int id = _input.read_ulong();
					int atLine = _input.read_long();
					String value = _input.read_string();

					out = handler.createReply();
					setValues(id, atLine, value);
				} catch (ValuesSyntaxErrorException see) {
					// setValues in case 18 is the only operation that can report
					// ValuesSyntaxErrorException.
					out = handler.createExceptionReply();
					ValuesSyntaxErrorExceptionHelper.write(out, see);
				} catch (BadCommandBoxTypeException btbte) {
					out = handler.createExceptionReply();
					BadCommandBoxTypeExceptionHelper.write(out, btbte);
				} catch (CommandBoxNotFoundException nfe) {
					out = handler.createExceptionReply();
					CommandBoxNotFoundExceptionHelper.write(out, nfe);
				}
				break;
			}
			case 19: {
				try {
					int id = _input.read_ulong();
					// Both arguments are unsigned longs, and the operation returns nothing.
					int to = _input.read_ulong();

					out = handler.createReply();
					moveCommandBoxToEnd(id, to);
				} catch (BadCommandBoxTypeException btbte) {
					out = handler.createExceptionReply();
					BadCommandBoxTypeExceptionHelper.write(out, btbte);
				} catch (CommandBoxNotFoundException nfe) {
					out = handler.createExceptionReply();
					CommandBoxNotFoundExceptionHelper.write(out, nfe);
				}
				break;
			}
			case 20: {
				try {
					int id = _input.read_ulong();
					// This argument is read as a signed long, unlike the boolean of the same name
					// in case 7.
					int swtch = _input.read_long();

					out = handler.createReply();
					out.write_ulong(addNewGenericCommandBoxAtEnd(id, swtch));
				} catch (BadCommandBoxTypeException btbte) {
					out = handler.createExceptionReply();
					BadCommandBoxTypeExceptionHelper.write(out, btbte);
				} catch (CommandBoxNotFoundException nfe) {
					out = handler.createExceptionReply();
					CommandBoxNotFoundExceptionHelper.write(out, nfe);
				}
				break;
			}
			case 21: {
				try {
					int id = _input.read_ulong();
					// The command type arrives as a string, and the new box's id is returned as an
					// unsigned long.
					String typeOfCommand = _input.read_string();

					out = handler.createReply();
					out.write_ulong(addNewScanCommandBoxAtEnd(id, typeOfCommand));
				} catch (BadCommandBoxTypeException btbte) {
					out = handler.createExceptionReply();
					BadCommandBoxTypeExceptionHelper.write(out, btbte);
				} catch (CommandBoxNotFoundException nfe) {
					out = handler.createExceptionReply();
					CommandBoxNotFoundExceptionHelper.write(out, nfe);
				}
				break;
			}
			case 22: {
				try {
					int id = _input.read_ulong();
					int atLine = _input.read_long();
					// The step size is read as a double after the id and the line index.
					double step = _input.read_double();

					out = handler.createReply();
					setStepSize(id, atLine, step);
				} catch (BadCommandBoxTypeException btbte) {
					out = handler.createExceptionReply();
					BadCommandBoxTypeExceptionHelper.write(out, btbte);
				} catch (CommandBoxNotFoundException nfe) {
					out = handler.createExceptionReply();
					CommandBoxNotFoundExceptionHelper.write(out, nfe);
				}
				break;
			}
			case 23: {
				try {
					int id = _input.read_ulong();

					out = handler.createReply();
					// The line count is written as a signed long, not as the unsigned encoding
					// used for ids.
					out.write_long(getNumberOfLines(id));
				} catch (BadCommandBoxTypeException btbte) {
					out = handler.createExceptionReply();
					BadCommandBoxTypeExceptionHelper.write(out, btbte);
				} catch (CommandBoxNotFoundException nfe) {
					out = handler.createExceptionReply();
					CommandBoxNotFoundExceptionHelper.write(out, nfe);
				}
				break;
			}
			case 24: {
				try {
					int id = _input.read_ulong();
					String typeOfCommand = _input.read_string();
					int errCode = _input.read_ulong();
					boolean isNumber = _input.read_boolean();

					out = handler.createReply();
					out.write_ulong(addNewScanCommandBox(id, typeOfCommand, errCode, isNumber));
				} catch (BadCommandBoxTypeException btbte) {
					out = handler.createExceptionReply();
					BadCommandBoxTypeExceptionHelper.write(out, btbte);
				} catch (CommandBoxNotFoundException nfe) {
					out = handler.createExceptionReply();
					CommandBoxNotFoundExceptionHelper.write(out, nfe);
				}
				break;
			}
			case 25: {
				try {
					// Reads four values in order: three unsigned longs, then a boolean.
					int fromId = _input.read_ulong();
					int atIndex = _input.read_ulong();
					int arryFromLen = _input.read_ulong();
					boolean isCommand = _input.read_boolean();

					out = handler.createReply();
					moveCommandBox(fromId, atIndex, arryFromLen, isCommand);
				} catch (BadCommandBoxTypeException btbte) {
					out = handler.createExceptionReply();
					BadCommandBoxTypeExceptionHelper.write(out, btbte);
				} catch (CommandBoxNotFoundException nfe) {
					out = handler.createExceptionReply();
					CommandBoxNotFoundExceptionHelper.write(out, nfe);
				}
				break;
			}
			case 26: {
				try {
					int id = _input.read_ulong();
					int atLine = _input.read_long();

					out = handler.createReply();
					// Returns a double just like getStartValue, even though it reports the current
					// value instead.
					out.write_double(getCurrentValue(id, atLine));
				} catch (BadCommandBoxTypeException btbte) {
					out = handler.createExceptionReply();
					BadCommandBoxTypeExceptionHelper.write(out, btbte);
				} catch (CommandBoxNotFoundException nfe) {
					out = handler.createExceptionReply();
					CommandBoxNotFoundExceptionHelper.write(out, nfe);
				}
				break;
			}
			case 27: {
				try {
					int id = _input.read_ulong();
					// The line index is signed while the code that follows is unsigned; a boolean
					// ends the argument list.
					int atLine = _input.read_long();
					int errCode = _input.read_ulong();
					boolean isNumber = _input.read_boolean();

					out = handler.createReply();
					out.write_ulong(addNewControlCommandBox(id, atLine, errCode, isNumber));
				} catch (BadCommandBoxTypeException btbte) {
					out = handler.createExceptionReply();
					BadCommandBoxTypeExceptionHelper.write(out, btbte);
				} catch (CommandBoxNotFoundException nfe) {
					out = handler.createExceptionReply();
					CommandBoxNotFoundExceptionHelper.write(out, nfe);
				}
				break;
			}
			case 28: {
				try {
					int id = _input.read_ulong();
					int atLine = _input.read_long();
					// The end value is read as a double after the id and the line index.
					double endValue = _input.read_double();

					out = handler.createReply();
					setEndValue(id, atLine, endValue);
				} catch (BadCommandBoxTypeException btbte) {
					out = handler.createExceptionReply();
					BadCommandBoxTypeExceptionHelper.write(out, btbte);
				} catch (CommandBoxNotFoundException nfe) {
					out = handler.createExceptionReply();
					CommandBoxNotFoundExceptionHelper.write(out, nfe);
				}
				break;
			}
			case 29: {
				try {
					int id = _input.read_ulong();
					int atLine = _input.read_long();
					int errCode = _input.read_ulong();
					// The argument list matches case 27: signed line, unsigned code, then a
					// boolean.
					boolean isOk = _input.read_boolean();

					out = handler.createReply();
					out.write_ulong(addNewGenericCommandBox(id, atLine, errCode, isOk));
				} catch (BadCommandBoxTypeException btbte) {
					out = handler.createExceptionReply();
					BadCommandBoxTypeExceptionHelper.write(out, btbte);
				} catch (CommandBoxNotFoundException nfe) {
					out = handler.createExceptionReply();
					CommandBoxNotFoundExceptionHelper.write(out, nfe);
				}
				break;
			}
		}

		// When control gets here, out always refers to a reply, because every case sets it, either
		// before the call or in a catch.
		return out;
	}

	/**
	 * Returns the same ids array whatever POA and object id are passed, so every object this
	 * servant serves reports the one interface.
	 */
	public String[] _all_interfaces(POA poa, byte[] objectId)
	{
		return ids;
	}
}
