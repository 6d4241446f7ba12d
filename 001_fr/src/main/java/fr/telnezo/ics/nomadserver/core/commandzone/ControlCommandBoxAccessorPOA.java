/*
 * Server-side CORBA skeleton that turns incoming requests for the command-box accessor interface
 * into Java calls. The ORB hands _invoke an operation name, an input stream and a response
 * handler. The name is looked up in the static opsHash table to get a dispatch index, and the
 * matching switch case reads that operation's arguments in order. It then opens a reply, calls the
 * operation method and marshals the result. Declared user exceptions are caught and written into
 * an exception reply through their Helper classes, and an unknown name raises BAD_OPERATION. The
 * _this methods and _all_interfaces give the ORB the object reference and the single repository id
 * this servant supports.
 */
package fr.telnezo.ics.nomadserver.core.commandzone;

import fr.telnezo.ics.nomadserver.common.ListIteratorHelper;
import fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.BadCommandBoxTypeExceptionHelper;
import fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.CommandBoxForbiddenExceptionHelper;
import fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.CommandBoxNotFoundExceptionHelper;
import fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.CommandListCreationExceptionHelper;
import fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.InvalidExpressionExceptionHelper;
import fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.NoSuchCommandExceptionHelper;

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
 * Concrete servants extend this abstract class and supply the operation bodies that _invoke calls
 * but this class does not define. This class only decodes arguments and encodes results and
 * exceptions, so behaviour changes belong in the subclass.
 */
public abstract class ControlCommandBoxAccessorPOA extends Servant
	implements InvokeHandler, ControlCommandBoxAccessorOperations {

	// Operation name to dispatch index
	private static final Hashtable opsHash = new Hashtable();
	static {
		// The indices are arbitrary, but each one must equal a case label in _invoke. Adding an
		// operation therefore means adding both a table entry and a case. The keys are matched
		// against the request's operation name with String.equals, so names are exact and
		// case-sensitive.
		opsHash.put("addNewGenericCommandBox", new Integer(0));
		opsHash.put("addNewControlCommandBox", new Integer(1));
		opsHash.put("addNewAtomicCommandBox", new Integer(2));
		opsHash.put("deleteCommandBox", new Integer(3));
		opsHash.put("moveCommandBoxToEnd", new Integer(4));
		opsHash.put("addNewForLoopCommandBox", new Integer(5));
		opsHash.put("getExpression", new Integer(6));
		opsHash.put("addNewAtomicCommandBoxAtEnd", new Integer(7));
		opsHash.put("addNewForLoopCommandBoxAtEnd", new Integer(8));
		opsHash.put("addNewScanCommandBoxAtEnd", new Integer(9));
		opsHash.put("verifyExpression", new Integer(10));
		opsHash.put("moveCommandBox", new Integer(11));
		opsHash.put("addNewScanCommandBox", new Integer(12));
		opsHash.put("addNewGenericCommandBoxAtEnd", new Integer(13));
		opsHash.put("getCommandListIterator", new Integer(14));
		opsHash.put("setExpression", new Integer(15));
		opsHash.put("addNewControlCommandBoxAtEnd", new Integer(16));
		opsHash.put("getBoxType", new Integer(17));
	}
	/**
	 * The single repository id returned by _all_interfaces. It must match the id clients use for
	 * this interface, or type checks on the object reference fail.
	 */
	private String[] ids = { "IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/ControlCommandBoxAccessor:1.0"};

	// Services
	public ControlCommandBoxAccessor _this() {
		// Narrows the reference produced by _this_object() to the typed interface. Without an ORB
		// argument, the servant must already be tied to a POA or be serving a request for this to
		// yield a reference.
		return ControlCommandBoxAccessorHelper.narrow(_this_object()); }
	/**
	 * Variant that passes an ORB, letting _this_object(orb) obtain a reference through that ORB
	 * even when the servant is not yet active.
	 */
	public ControlCommandBoxAccessor _this(ORB orb) {
	return ControlCommandBoxAccessorHelper.narrow(_this_object(orb)); }

	/**
	 * Entry point the ORB calls for every request on this servant. The return value is the stream
	 * holding either the normal or the exception reply.
	 */
	public OutputStream _invoke(String method, InputStream input, ResponseHandler handler) throws SystemException {
	    OutputStream out = null;
	    Integer opsIndex = (Integer)opsHash.get(method);
	    // A name missing from opsHash ends the request with a CORBA system exception. No reply
	    // stream is created and no operation method is reached.
	    if(opsIndex == null) throw new BAD_OPERATION(method + " not found");
	    switch(opsIndex.intValue()) {
	    // Arguments are read in the exact order and CORBA type the client wrote them. Swapping two
	    // reads, or reading long where ulong was sent, desynchronises the rest of the stream. This
	    // case reads boolean, ulong, signed long, ulong, boolean.
	    case 0: {
	    	try {
		        boolean arg0 = input.read_boolean();
		        // A CORBA ulong maps to a Java int, so values above 2147483647 arrive negative.
		        // For example, 4294967295 is read as -1, and the operation method receives that
		        // signed value.
		        int arg1 = input.read_ulong();
		        int arg2 = input.read_long();
		        int arg3 = input.read_ulong();
		        boolean arg4 = input.read_boolean();
		        // The normal reply is opened before the call. If the operation throws a declared
		        // exception, the catch reassigns out to an exception reply, so what the method
		        // returns is never written.
		        out = handler.createReply();
		        out.write_ulong(addNewGenericCommandBox(arg0, arg1, arg2, arg3, arg4));
		    } catch(fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.CommandBoxNotFoundException ex1) {
		        // Only the exception types listed for this operation are caught. Any other
		        // exception thrown by the operation method, including runtime exceptions,
		        // propagates out of _invoke unchanged.
		        out = handler.createExceptionReply();
		        CommandBoxNotFoundExceptionHelper.write(out, ex1);
		    } catch(fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.BadCommandBoxTypeException ex2) {
		        out = handler.createExceptionReply();
		        BadCommandBoxTypeExceptionHelper.write(out, ex2);
		    }
	    }
	    break;
	    // Same five-argument wire layout as case 0. This operation can also fail with
	    // CommandBoxForbiddenException, so that type gets its own catch ahead of the other two.
	    case 1: {
	    	try {
		        boolean arg0 = input.read_boolean();
		        int arg1 = input.read_ulong();
		        int arg2 = input.read_long();
		        int arg3 = input.read_ulong();
		        boolean arg4 = input.read_boolean();
		        out = handler.createReply();
		        out.write_ulong(addNewControlCommandBox(arg0, arg1, arg2, arg3, arg4));
		    } catch(fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.CommandBoxForbiddenException ex1) {
		        out = handler.createExceptionReply();
		        CommandBoxForbiddenExceptionHelper.write(out, ex1);
		    } catch(fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.CommandBoxNotFoundException ex2) {
		        out = handler.createExceptionReply();
		        CommandBoxNotFoundExceptionHelper.write(out, ex2);
		    } catch(fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.BadCommandBoxTypeException ex3) {
		        out = handler.createExceptionReply();
		        BadCommandBoxTypeExceptionHelper.write(out, ex3);
		    }
	    }
	    break;
	    // Six arguments here: boolean, ulong, ulong, boolean, ulong, boolean. This is the only add
	    // operation that can report NoSuchCommandException besides its at-end form in case 7.
	    case 2: {
	    	try {
		        boolean arg0 = input.read_boolean();
		        int arg1 = input.read_ulong();
		        int arg2 = input.read_ulong();
		        boolean arg3 = input.read_boolean();
		        int arg4 = input.read_ulong();
		        boolean arg5 = input.read_boolean();
		        out = handler.createReply();
		        out.write_ulong(addNewAtomicCommandBox(arg0, arg1, arg2, arg3, arg4, arg5));
		    } catch(fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.CommandBoxNotFoundException ex1) {
		        out = handler.createExceptionReply();
		        CommandBoxNotFoundExceptionHelper.write(out, ex1);
		    } catch(fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.NoSuchCommandException ex2) {
		        out = handler.createExceptionReply();
		        NoSuchCommandExceptionHelper.write(out, ex2);
		    } catch(fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.BadCommandBoxTypeException ex3) {
		        out = handler.createExceptionReply();
		        BadCommandBoxTypeExceptionHelper.write(out, ex3);
		    }
	    }
	    break;
	    // For void operations the reply is created but nothing is written to it. A successful call
	    // returns a reply with an empty body, which the client takes as completion.
	    case 3: {
	    	try {
		        boolean arg0 = input.read_boolean();
		        int arg1 = input.read_ulong();
		        int arg2 = input.read_ulong();
		        out = handler.createReply();
		        // Any exception thrown here replaces the already-created normal reply with an
		        // exception reply in the catches below.
		        deleteCommandBox(arg0, arg1, arg2);
		    } catch(fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.CommandBoxNotFoundException ex1) {
		        out = handler.createExceptionReply();
		        CommandBoxNotFoundExceptionHelper.write(out, ex1);
		    } catch(fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.BadCommandBoxTypeException ex2) {
		        out = handler.createExceptionReply();
		        BadCommandBoxTypeExceptionHelper.write(out, ex2);
		    }
	    }
	    break;
	    // Takes the same three arguments as deleteCommandBox but can also answer with
	    // CommandBoxForbiddenException.
	    case 4: {
	    	try {
		        boolean arg0 = input.read_boolean();
		        int arg1 = input.read_ulong();
		        int arg2 = input.read_ulong();
		        out = handler.createReply();
		        moveCommandBoxToEnd(arg0, arg1, arg2);
		    } catch(fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.CommandBoxForbiddenException ex1) {
		        out = handler.createExceptionReply();
		        CommandBoxForbiddenExceptionHelper.write(out, ex1);
		    } catch(fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.CommandBoxNotFoundException ex2) {
		        out = handler.createExceptionReply();
		        CommandBoxNotFoundExceptionHelper.write(out, ex2);
		    } catch(fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.BadCommandBoxTypeException ex3) {
		        out = handler.createExceptionReply();
		        BadCommandBoxTypeExceptionHelper.write(out, ex3);
		    }
	    }
	    break;
	    // The third argument is a CORBA string, read with read_string rather than as a number. Its
	    // position between the two ulongs must be kept.
	    case 5: {
	    	try {
		        boolean arg0 = input.read_boolean();
		        int arg1 = input.read_ulong();
		        String arg2 = input.read_string();
		        int arg3 = input.read_ulong();
		        boolean arg4 = input.read_boolean();
		        out = handler.createReply();
		        out.write_ulong(addNewForLoopCommandBox(arg0, arg1, arg2, arg3, arg4));
		    } catch(fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.CommandBoxNotFoundException ex1) {
		        out = handler.createExceptionReply();
		        CommandBoxNotFoundExceptionHelper.write(out, ex1);
		    } catch(fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.BadCommandBoxTypeException ex2) {
		        out = handler.createExceptionReply();
		        BadCommandBoxTypeExceptionHelper.write(out, ex2);
		    }
	    }
	    break;
	    // Reads only a ulong identifier and sends the returned String back with write_string. The
	    // first argument's boolean, used by most add and move operations, is absent here.
	    case 6: {
	    	try {
		        int arg0 = input.read_ulong();
		        out = handler.createReply();
		        out.write_string(getExpression(arg0));
		    } catch(fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.CommandBoxNotFoundException ex1) {
		        out = handler.createExceptionReply();
		        CommandBoxNotFoundExceptionHelper.write(out, ex1);
		    } catch(fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.BadCommandBoxTypeException ex2) {
		        out = handler.createExceptionReply();
		        BadCommandBoxTypeExceptionHelper.write(out, ex2);
		    }
	    }
	    break;
	    // The at-end form of the atomic add reads four arguments, dropping the trailing ulong and
	    // boolean that case 2 reads. It keeps the same three exception types.
	    case 7: {
	    	try {
		        boolean arg0 = input.read_boolean();
		        int arg1 = input.read_ulong();
		        int arg2 = input.read_ulong();
		        boolean arg3 = input.read_boolean();
		        out = handler.createReply();
		        out.write_ulong(addNewAtomicCommandBoxAtEnd(arg0, arg1, arg2, arg3));
		    } catch(fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.CommandBoxNotFoundException ex1) {
		        out = handler.createExceptionReply();
		        CommandBoxNotFoundExceptionHelper.write(out, ex1);
		    } catch(fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.NoSuchCommandException ex2) {
		        out = handler.createExceptionReply();
		        NoSuchCommandExceptionHelper.write(out, ex2);
		    } catch(fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.BadCommandBoxTypeException ex3) {
		        out = handler.createExceptionReply();
		        BadCommandBoxTypeExceptionHelper.write(out, ex3);
		    }
	    }
	    break;
	    // The at-end forms of the for-loop and scan adds read only boolean, ulong and string, and
	    // reply with a ulong.
	    case 8: {
	    	try {
		        boolean arg0 = input.read_boolean();
		        int arg1 = input.read_ulong();
		        String arg2 = input.read_string();
		        out = handler.createReply();
		        out.write_ulong(addNewForLoopCommandBoxAtEnd(arg0, arg1, arg2));
		    } catch(fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.CommandBoxNotFoundException ex1) {
		        out = handler.createExceptionReply();
		        CommandBoxNotFoundExceptionHelper.write(out, ex1);
		    } catch(fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.BadCommandBoxTypeException ex2) {
		        out = handler.createExceptionReply();
		        BadCommandBoxTypeExceptionHelper.write(out, ex2);
		    }
	    }
	    break;
	    case 9: {
	    	try {
		        boolean arg0 = input.read_boolean();
		        int arg1 = input.read_ulong();
		        String arg2 = input.read_string();
		        out = handler.createReply();
		        out.write_ulong(addNewScanCommandBoxAtEnd(arg0, arg1, arg2));
		    } catch(fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.CommandBoxNotFoundException ex1) {
		        out = handler.createExceptionReply();
		        CommandBoxNotFoundExceptionHelper.write(out, ex1);
		    } catch(fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.BadCommandBoxTypeException ex2) {
		        out = handler.createExceptionReply();
		        BadCommandBoxTypeExceptionHelper.write(out, ex2);
		    }
	    }
	    break;
	    // This operation takes only a string and has a single declared failure. A valid expression
	    // yields an empty normal reply, and an invalid one yields an InvalidExpressionException
	    // reply.
	    case 10: {
	    	try {
		        String arg0 = input.read_string();
		        out = handler.createReply();
		        verifyExpression(arg0);
		    } catch(fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.InvalidExpressionException ex1) {
		        out = handler.createExceptionReply();
		        InvalidExpressionExceptionHelper.write(out, ex1);
		    }
	    }
	    break;
	    // Five arguments, boolean, three ulongs and a boolean, with no result written. Success is
	    // signalled only by the absence of an exception reply.
	    case 11: {
	    	try {
		        boolean arg0 = input.read_boolean();
		        int arg1 = input.read_ulong();
		        int arg2 = input.read_ulong();
		        int arg3 = input.read_ulong();
		        boolean arg4 = input.read_boolean();
		        out = handler.createReply();
		        moveCommandBox(arg0, arg1, arg2, arg3, arg4);
		    } catch(fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.CommandBoxForbiddenException ex1) {
		        out = handler.createExceptionReply();
		        CommandBoxForbiddenExceptionHelper.write(out, ex1);
		    } catch(fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.CommandBoxNotFoundException ex2) {
		        out = handler.createExceptionReply();
		        CommandBoxNotFoundExceptionHelper.write(out, ex2);
		    } catch(fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.BadCommandBoxTypeException ex3) {
		        out = handler.createExceptionReply();
		        BadCommandBoxTypeExceptionHelper.write(out, ex3);
		    }
	    }
	    break;
	    // Same wire layout as the for-loop add in case 5: boolean, ulong, string, ulong, boolean.
	    case 12: {
	    	try {
		        boolean arg0 = input.read_boolean();
		        int arg1 = input.read_ulong();
		        String arg2 = input.read_string();
		        int arg3 = input.read_ulong();
		        boolean arg4 = input.read_boolean();
		        out = handler.createReply();
		        out.write_ulong(addNewScanCommandBox(arg0, arg1, arg2, arg3, arg4));
		    } catch(fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.CommandBoxNotFoundException ex1) {
		        out = handler.createExceptionReply();
		        CommandBoxNotFoundExceptionHelper.write(out, ex1);
		    } catch(fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.BadCommandBoxTypeException ex2) {
		        out = handler.createExceptionReply();
		        BadCommandBoxTypeExceptionHelper.write(out, ex2);
		    }
	    }
	    break;
	    // The third argument is read as a signed long, like the generic add in case 0, so negative
	    // values pass through unchanged.
	    case 13: {
	    	try {
		        boolean arg0 = input.read_boolean();
		        int arg1 = input.read_ulong();
		        int arg2 = input.read_long();
		        out = handler.createReply();
		        out.write_ulong(addNewGenericCommandBoxAtEnd(arg0, arg1, arg2));
		    } catch(fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.CommandBoxNotFoundException ex1) {
		        out = handler.createExceptionReply();
		        CommandBoxNotFoundExceptionHelper.write(out, ex1);
		    } catch(fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.BadCommandBoxTypeException ex2) {
		        out = handler.createExceptionReply();
		        BadCommandBoxTypeExceptionHelper.write(out, ex2);
		    }
	    }
	    break;
	    // The result is an object reference, not a number, so ListIteratorHelper marshals it. This
	    // is the only operation that can report CommandListCreationException.
	    case 14: {
	    	try {
		        boolean arg0 = input.read_boolean();
		        int arg1 = input.read_ulong();
		        out = handler.createReply();
		        ListIteratorHelper.write(out, getCommandListIterator(arg0, arg1));
		    } catch(fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.CommandBoxNotFoundException ex1) {
		        out = handler.createExceptionReply();
		        CommandBoxNotFoundExceptionHelper.write(out, ex1);
		    } catch(fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.CommandListCreationException ex2) {
		        out = handler.createExceptionReply();
		        CommandListCreationExceptionHelper.write(out, ex2);
		    } catch(fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.BadCommandBoxTypeException ex3) {
		        out = handler.createExceptionReply();
		        BadCommandBoxTypeExceptionHelper.write(out, ex3);
		    }
	    }
	    break;
	    // The identifier is read before the expression string. This case combines the box lookup
	    // failure, the box type failure and the expression validation failure in one set of
	    // catches.
	    case 15: {
	    	try {
		        int arg0 = input.read_ulong();
		        String arg1 = input.read_string();
		        out = handler.createReply();
		        setExpression(arg0, arg1);
		    } catch(fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.CommandBoxNotFoundException ex1) {
		        out = handler.createExceptionReply();
		        CommandBoxNotFoundExceptionHelper.write(out, ex1);
		    } catch(fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.InvalidExpressionException ex2) {
		        out = handler.createExceptionReply();
		        InvalidExpressionExceptionHelper.write(out, ex2);
		    } catch(fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.BadCommandBoxTypeException ex3) {
		        out = handler.createExceptionReply();
		        BadCommandBoxTypeExceptionHelper.write(out, ex3);
		    }
	    }
	    break;
	    // At-end counterpart of case 1, with three arguments. It keeps the same three exception
	    // types, including CommandBoxForbiddenException.
	    case 16: {
	    	try {
		        boolean arg0 = input.read_boolean();
		        int arg1 = input.read_ulong();
		        int arg2 = input.read_long();
		        out = handler.createReply();
		        out.write_ulong(addNewControlCommandBoxAtEnd(arg0, arg1, arg2));
		    } catch(fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.CommandBoxForbiddenException ex1) {
		        out = handler.createExceptionReply();
		        CommandBoxForbiddenExceptionHelper.write(out, ex1);
		    } catch(fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.CommandBoxNotFoundException ex2) {
		        out = handler.createExceptionReply();
		        CommandBoxNotFoundExceptionHelper.write(out, ex2);
		    } catch(fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.BadCommandBoxTypeException ex3) {
		        out = handler.createExceptionReply();
		        BadCommandBoxTypeExceptionHelper.write(out, ex3);
		    }
	    }
	    break;
	    // Returns the box type for a ulong identifier.
	    case 17: {
	    	try {
		        int arg0 = input.read_ulong();
		        out = handler.createReply();
		        // The result goes out with write_long, a signed CORBA long. Every other numeric
		        // result in this class is sent with write_ulong.
		        out.write_long(getBoxType(arg0));
		    } catch(fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.CommandBoxNotFoundException ex1) {
		        out = handler.createExceptionReply();
		        CommandBoxNotFoundExceptionHelper.write(out, ex1);
		    } catch(fr.telnezo.ics.nomadserver.core.commandzone.ControlCommandBoxAccessorPackage.BadCommandBoxTypeException ex2) {
		        out = handler.createExceptionReply();
		        BadCommandBoxTypeExceptionHelper.write(out, ex2);
		    }
	    }
	    break;
	    
	    }
	    // Every case assigns out, in its try block or in a catch, before reaching this return. The
	    // only way out of the method without a stream is a thrown exception.
	    return out;
	}

	/**
	 * Both parameters are ignored, so every object this servant incarnates reports the same single
	 * interface id.
	 */
	public String[] _all_interfaces(POA poa, byte[] obj_id) { return ids; }

	
}
