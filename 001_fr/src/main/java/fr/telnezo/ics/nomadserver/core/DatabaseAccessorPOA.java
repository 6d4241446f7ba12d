/*
 * Dispatches incoming CORBA requests for the DatabaseAccessor interface to the abstract operations
 * that a concrete subclass implements. The ORB hands each request to _invoke as an operation name
 * plus an argument stream. The name is turned into a case number through a static table that is
 * filled once when the class loads. That case unmarshals the arguments in a fixed order, calls the
 * operation, and marshals either its result or a declared user exception into the reply stream.
 * The two _this methods turn the servant into a typed object reference, and _all_interfaces
 * reports the repository id it implements.
 */
package fr.telnezo.ics.nomadserver.core;

/**
 * The class is abstract because the operation bodies come from DatabaseAccessorOperations; a
 * concrete subclass supplies them and inherits the request dispatch below unchanged.
 */
public abstract class DatabaseAccessorPOA extends org.omg.PortableServer.Servant
 implements org.omg.CORBA.portable.InvokeHandler, fr.telnezo.ics.nomadserver.core.DatabaseAccessorOperations
{


  /**
   * Maps each operation name, exactly as it arrives in a request, to the case number used by the
   * switch in _invoke. The numbers 0 to 37 must match the case labels one for one, so adding or
   * renaming an operation means changing both places. The table is static, filled once at class
   * load and afterwards only read through get; java.util.Hashtable synchronizes its own methods,
   * so concurrent requests can look names up at the same time.
   */
  private static final java.util.Hashtable m_opsHash = new java.util.Hashtable();
  /**
   * Insertion order carries no meaning; only the name-to-number pairs matter. A name left out here
   * is rejected by _invoke even if the subclass implements the method.
   */
  static
  {
    // Lookup is by exact, case-sensitive String equality. For example, a request named
    // getBooleanValue yields 0 and runs case 0, while getbooleanvalue finds no entry and fails.
    m_opsHash.put ( "getBooleanValue", new java.lang.Integer(0));
    m_opsHash.put ( "setInt32Value", new java.lang.Integer(1));
    m_opsHash.put ( "getInt32Value", new java.lang.Integer(2));
    m_opsHash.put ( "setBooleanValue", new java.lang.Integer(3));
    m_opsHash.put ( "getCommandDurationMs", new java.lang.Integer(4));
    m_opsHash.put ( "setInt64Array", new java.lang.Integer(5));
    m_opsHash.put ( "getCommandProgression", new java.lang.Integer(6));
    m_opsHash.put ( "setInt16Value", new java.lang.Integer(7));
    m_opsHash.put ( "getInt8Value", new java.lang.Integer(8));
    m_opsHash.put ( "getInt8Array", new java.lang.Integer(9));
    m_opsHash.put ( "getInt64Value", new java.lang.Integer(10));
    m_opsHash.put ( "getCommandPreRunCalculatedDurationMs", new java.lang.Integer(11));
    m_opsHash.put ( "setInt32Array", new java.lang.Integer(12));
    m_opsHash.put ( "setFloat64Array", new java.lang.Integer(13));
    m_opsHash.put ( "stop", new java.lang.Integer(14));
    m_opsHash.put ( "setInt16Array", new java.lang.Integer(15));
    m_opsHash.put ( "getArraySize", new java.lang.Integer(16));
    m_opsHash.put ( "setFloat32Array", new java.lang.Integer(17));
    m_opsHash.put ( "isCommandInterrupted", new java.lang.Integer(18));
    m_opsHash.put ( "setInt8Array", new java.lang.Integer(19));
    m_opsHash.put ( "getInt32Array", new java.lang.Integer(20));
    m_opsHash.put ( "setInt64Value", new java.lang.Integer(21));
    m_opsHash.put ( "execute", new java.lang.Integer(22));
    m_opsHash.put ( "getFloat32Value", new java.lang.Integer(23));
    m_opsHash.put ( "getInt16Value", new java.lang.Integer(24));
    m_opsHash.put ( "getCommandElapsedTimeMs", new java.lang.Integer(25));
    m_opsHash.put ( "getStringValue", new java.lang.Integer(26));
    m_opsHash.put ( "getInt16Array", new java.lang.Integer(27));
    m_opsHash.put ( "getFloat64Value", new java.lang.Integer(28));
    m_opsHash.put ( "getFloat64Array", new java.lang.Integer(29));
    m_opsHash.put ( "getCommandRemainingTimeMs", new java.lang.Integer(30));
    m_opsHash.put ( "getCommandState", new java.lang.Integer(31));
    m_opsHash.put ( "setFloat64Value", new java.lang.Integer(32));
    m_opsHash.put ( "setStringValue", new java.lang.Integer(33));
    m_opsHash.put ( "setFloat32Value", new java.lang.Integer(34));
    m_opsHash.put ( "setInt8Value", new java.lang.Integer(35));
    m_opsHash.put ( "getFloat32Array", new java.lang.Integer(36));
    m_opsHash.put ( "getInt64Array", new java.lang.Integer(37));
  }
  /**
   * Repository id list handed back by _all_interfaces. It holds a single entry, which stands as
   * the servant's most derived and only interface. It is an instance field, so each servant
   * carries its own array.
   */
  private String[] ids = {"IDL:ill.fr/fr/telnezo/ics/nomadserver/core/DatabaseAccessor:1.0"};
  /**
   * Returns a typed reference to the object this servant incarnates by narrowing the generic
   * reference from Servant._this_object through DatabaseAccessorHelper. The no-argument form
   * relies on the servant already being tied to an ORB, for instance while it is serving a
   * request.
   */
  public DatabaseAccessor _this() 
  {
    return DatabaseAccessorHelper.narrow(_this_object());
  }
  /**
   * Same narrowing as the no-argument form, but it first ties the servant to the given ORB through
   * Servant._this_object(orb), so it also works on a servant that has no ORB yet.
   */
  public DatabaseAccessor _this(org.omg.CORBA.ORB orb) 
  {
    return DatabaseAccessorHelper.narrow(_this_object(orb));
  }
  /**
   * Called by the ORB once per request. It returns the reply stream: either a normal reply holding
   * the marshalled return value (empty for operations without one) or an exception reply holding
   * one declared user exception. Unknown names raise BAD_OPERATION. Exceptions that a case does
   * not catch leave this method and are left to the ORB.
   */
  public org.omg.CORBA.portable.OutputStream _invoke(String method, org.omg.CORBA.portable.InputStream _input, org.omg.CORBA.portable.ResponseHandler handler)
    throws org.omg.CORBA.SystemException
  {
    // Every case in the switch assigns this before its break, and every number in the table has a
    // case, so a request that reaches the switch never returns null.
    org.omg.CORBA.portable.OutputStream _out = null;
    // The cast is needed because the raw Hashtable stores plain Objects; every value put into it
    // is an Integer.
    java.lang.Integer opsIndex = (java.lang.Integer)m_opsHash.get ( method );
    // An unknown name, such as a misspelt operation or one the client knows but this table lacks,
    // ends here as a BAD_OPERATION system exception. Its message is the name followed by " not
    // found".
    if ( null == opsIndex )
      throw new org.omg.CORBA.BAD_OPERATION(method + " not found");
    switch ( opsIndex.intValue() )
    {
       // Case numbers are the ones assigned in the static table, and the trailing comment names
       // the operation. The same pattern follows in each case: read arguments, create the reply,
       // call the operation, write the result.
       case 0: // getBooleanValue
       {
         try {
           // Arguments must be read in the order the client wrote them, path first and then
           // propIndex; reading them out of order would misread the bytes. read_ulong returns an
           // unsigned 32-bit value in a signed Java int, so a wire value of 4294967295 arrives as
           // -1, and any value above 2147483647 is negative here.
           int path = _input.read_ulong();
           int propIndex = _input.read_ulong();
           // The normal reply is created before the call so the result can be written straight
           // into it. If the call throws, a catch block replaces _out with an exception reply, and
           // the normal reply is never returned.
           _out = handler.createReply();
           _out.write_boolean(getBooleanValue(path, propIndex));
         } catch (fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.BadPropertyTypeException _ex){
           _out = handler.createExceptionReply();
           fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.BadPropertyTypeExceptionHelper.write(_out,_ex);
         } catch(fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.NullPropertyReferenceException _ex){
           _out = handler.createExceptionReply();
           fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.NullPropertyReferenceExceptionHelper.write(_out,_ex);
         } catch(fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.NoSuchPropertyException _ex){
           _out = handler.createExceptionReply();
           fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.NoSuchPropertyExceptionHelper.write(_out,_ex);
         }
         // Without this break, control would fall into the next case and try to read that
         // operation's arguments from a stream that has already been consumed.
         break;
       }
       case 1: // setInt32Value
       {
         try {
           int path = _input.read_ulong();
           int propIndex = _input.read_ulong();
           // The value is read as a signed CORBA long, which maps exactly onto a Java int, unlike
           // path and propIndex, which are unsigned on the wire.
           int value = _input.read_long();
           _out = handler.createReply();
           // The setter's boolean result is the entire body of the reply; what true or false means
           // is decided by the subclass.
           _out.write_boolean(setInt32Value(path, propIndex, value));
         } catch (fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.BadPropertyTypeException _ex){
           _out = handler.createExceptionReply();
           fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.BadPropertyTypeExceptionHelper.write(_out,_ex);
         } catch(fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.NullPropertyReferenceException _ex){
           _out = handler.createExceptionReply();
           fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.NullPropertyReferenceExceptionHelper.write(_out,_ex);
         } catch(fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.NoSuchPropertyException _ex){
           _out = handler.createExceptionReply();
           fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.NoSuchPropertyExceptionHelper.write(_out,_ex);
         }
         break;
       }
       case 2: // getInt32Value
       {
         try {
           int path = _input.read_ulong();
           int propIndex = _input.read_ulong();
           _out = handler.createReply();
           // write_long is the CORBA call for a 32-bit integer; it mirrors the read_long used by
           // setInt32Value.
           _out.write_long(getInt32Value(path, propIndex));
         } catch (fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.BadPropertyTypeException _ex){
           _out = handler.createExceptionReply();
           fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.BadPropertyTypeExceptionHelper.write(_out,_ex);
         } catch(fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.NullPropertyReferenceException _ex){
           _out = handler.createExceptionReply();
           fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.NullPropertyReferenceExceptionHelper.write(_out,_ex);
         } catch(fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.NoSuchPropertyException _ex){
           _out = handler.createExceptionReply();
           fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.NoSuchPropertyExceptionHelper.write(_out,_ex);
         }
         break;
       }
       case 3: // setBooleanValue
       {
         try {
           int path = _input.read_ulong();
           int propIndex = _input.read_ulong();
           // read_boolean takes one CORBA boolean, placed after the two indexes just as the client
           // marshalled it.
           boolean value = _input.read_boolean();
           _out = handler.createReply();
           _out.write_boolean(setBooleanValue(path, propIndex, value));
         } catch (fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.BadPropertyTypeException _ex){
           _out = handler.createExceptionReply();
           fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.BadPropertyTypeExceptionHelper.write(_out,_ex);
         } catch(fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.NullPropertyReferenceException _ex){
           _out = handler.createExceptionReply();
           fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.NullPropertyReferenceExceptionHelper.write(_out,_ex);
         } catch(fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.NoSuchPropertyException _ex){
           _out = handler.createExceptionReply();
           fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.NoSuchPropertyExceptionHelper.write(_out,_ex);
         }
         break;
       }
       case 4: // getCommandDurationMs
       {
         try {
           int path = _input.read_ulong();
           int propIndex = _input.read_ulong();
           _out = handler.createReply();
           // Command operations take the same two index arguments as property operations but
           // declare only NoSuchCommandException, so that is the only user exception this case can
           // send back. The duration travels as a CORBA double, so a fractional figure such as
           // 12.5 ms arrives intact.
           _out.write_double(getCommandDurationMs(path, propIndex));
         } catch(fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.NoSuchCommandException _ex){
           _out = handler.createExceptionReply();
           fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.NoSuchCommandExceptionHelper.write(_out,_ex);
         }
         break;
       }
       case 5: // setInt64Array
       {
           // Array writes carry no element values in the request itself. The third argument is an
           // ArrayCopier object reference, read from the stream with its Helper and passed to
           // setInt64Array as is.
           int path = _input.read_ulong();
           int propIndex = _input.read_ulong();
           fr.telnezo.ics.nomadserver.common.ArrayCopier copier = fr.telnezo.ics.nomadserver.common.ArrayCopierHelper.read(_input);
         // The reply is created before the call and nothing is written to it, so the client
         // receives an empty normal reply once the method returns. No catch surrounds this case,
         // so any exception raised while reading or calling leaves _invoke for the ORB to handle.
         _out = handler.createReply();
         setInt64Array(path, propIndex, copier);
         break;
       }
       case 6: // getCommandProgression
       {
         try {
           int path = _input.read_ulong();
           int propIndex = _input.read_ulong();
           _out = handler.createReply();
           // Progression is sent back as a double; its scale is whatever getCommandProgression
           // returns.
           _out.write_double(getCommandProgression(path, propIndex));
         } catch(fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.NoSuchCommandException _ex){
           _out = handler.createExceptionReply();
           fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.NoSuchCommandExceptionHelper.write(_out,_ex);
         }
         break;
       }
       case 7: // setInt16Value
       {
                  try {
           int path = _input.read_ulong();
           int propIndex = _input.read_ulong();
           // read_short yields a 16-bit Java short, which matches the parameter of the Int16
           // setter.
           short value = _input.read_short();
          _out = handler.createReply();
          _out.write_boolean(setInt16Value(path, propIndex , value));
        } catch (fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.BadPropertyTypeException _ex){
          _out = handler.createExceptionReply();
          fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.BadPropertyTypeExceptionHelper.write(_out,_ex);
        } catch(fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.NullPropertyReferenceException _ex){
          _out = handler.createExceptionReply();
          fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.NullPropertyReferenceExceptionHelper.write(_out,_ex);
        } catch(fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.NoSuchPropertyException _ex){
          _out = handler.createExceptionReply();
          fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.NoSuchPropertyExceptionHelper.write(_out,_ex);
        }
         break;
       }
       case 8: // getInt8Value
       {
         try {
           int path = _input.read_ulong();
           int propIndex = _input.read_ulong();
           _out = handler.createReply();
           // An 8-bit value travels as a CORBA char and appears in Java as a char. That is why
           // getInt8Value returns a char rather than a byte, and why setInt8Value further down
           // reads one with read_char.
           _out.write_char(getInt8Value(path, propIndex));
         } catch (fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.BadPropertyTypeException _ex){
           _out = handler.createExceptionReply();
           fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.BadPropertyTypeExceptionHelper.write(_out,_ex);
         } catch(fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.NullPropertyReferenceException _ex){
           _out = handler.createExceptionReply();
           fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.NullPropertyReferenceExceptionHelper.write(_out,_ex);
         } catch(fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.NoSuchPropertyException _ex){
           _out = handler.createExceptionReply();
           fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.NoSuchPropertyExceptionHelper.write(_out,_ex);
         }
         break;
       }
       case 9: // getInt8Array
       {
           int path = _input.read_ulong();
           int propIndex = _input.read_ulong();
           // Array reads run the other way from the ArrayCopier writes. The client passes an
           // Int8ArrayTransferService reference, and the reply itself carries no array data, only
           // an empty normal reply after getInt8Array returns.
           fr.telnezo.ics.nomadserver.common.Int8ArrayTransferService service = fr.telnezo.ics.nomadserver.common.Int8ArrayTransferServiceHelper.read(_input);
         _out = handler.createReply();
         getInt8Array(path, propIndex, service);
         break;
       }
       case 10: // getInt64Value
       {
         try {
           int path = _input.read_ulong();
           int propIndex = _input.read_ulong();
           _out = handler.createReply();
           // write_longlong carries the full 64-bit Java long and matches the read_longlong used
           // by setInt64Value.
           _out.write_longlong(getInt64Value(path, propIndex));
         } catch (fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.BadPropertyTypeException _ex){
           _out = handler.createExceptionReply();
           fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.BadPropertyTypeExceptionHelper.write(_out,_ex);
         } catch(fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.NullPropertyReferenceException _ex){
           _out = handler.createExceptionReply();
           fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.NullPropertyReferenceExceptionHelper.write(_out,_ex);
         } catch(fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.NoSuchPropertyException _ex){
           _out = handler.createExceptionReply();
           fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.NoSuchPropertyExceptionHelper.write(_out,_ex);
         }
         break;
       }
       case 11: // getCommandPreRunCalculatedDurationMs
       {
         try {
           int path = _input.read_ulong();
           int propIndex = _input.read_ulong();
           _out = handler.createReply();
           // Like the other command timing queries, the figure is written as a double, and only
           // NoSuchCommandException is turned into an exception reply.
           _out.write_double(getCommandPreRunCalculatedDurationMs(path, propIndex));
         } catch(fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.NoSuchCommandException _ex){
           _out = handler.createExceptionReply();
           fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.NoSuchCommandExceptionHelper.write(_out,_ex);
         }
         break;
       }
       case 12: // setInt32Array
       {
           int path = _input.read_ulong();
           int propIndex = _input.read_ulong();
           fr.telnezo.ics.nomadserver.common.ArrayCopier copier = fr.telnezo.ics.nomadserver.common.ArrayCopierHelper.read(_input);
         _out = handler.createReply();
         // Same empty-reply pattern as the other ArrayCopier cases; only the method called
         // differs.
         setInt32Array(path, propIndex, copier);
         break;
       }
       case 13: // setFloat64Array
       {
           int path = _input.read_ulong();
           int propIndex = _input.read_ulong();
           fr.telnezo.ics.nomadserver.common.ArrayCopier copier = fr.telnezo.ics.nomadserver.common.ArrayCopierHelper.read(_input);
         _out = handler.createReply();
         setFloat64Array(path, propIndex, copier);
         break;
       }
       case 14: // stop
       {
         try {
           int path = _input.read_ulong();
           int propIndex = _input.read_ulong();
           _out = handler.createReply();
           // stop returns nothing, so after it completes, the reply created just before it stays
           // empty. If it throws NoSuchCommandException, that empty reply is dropped in favour of
           // the exception reply.
           stop(path, propIndex);
         } catch(fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.NoSuchCommandException _ex){
           _out = handler.createExceptionReply();
           fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.NoSuchCommandExceptionHelper.write(_out,_ex);
         }
         break;
       }
       case 15: // setInt16Array
       {
           int path = _input.read_ulong();
           int propIndex = _input.read_ulong();
           fr.telnezo.ics.nomadserver.common.ArrayCopier copier = fr.telnezo.ics.nomadserver.common.ArrayCopierHelper.read(_input);
         _out = handler.createReply();
         setInt16Array(path, propIndex, copier);
         break;
       }
       case 16: // getArraySize
       {
         try {
           int path = _input.read_ulong();
           int propIndex = _input.read_ulong();
           _out = handler.createReply();
           // The size is written as a signed 32-bit CORBA long. getArraySize declares the same
           // three property exceptions as the scalar getters, so its failures reach the client in
           // the same three forms.
           _out.write_long(getArraySize(path, propIndex));
         } catch (fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.BadPropertyTypeException _ex){
           _out = handler.createExceptionReply();
           fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.BadPropertyTypeExceptionHelper.write(_out,_ex);
         } catch(fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.NullPropertyReferenceException _ex){
           _out = handler.createExceptionReply();
           fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.NullPropertyReferenceExceptionHelper.write(_out,_ex);
         } catch(fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.NoSuchPropertyException _ex){
           _out = handler.createExceptionReply();
           fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.NoSuchPropertyExceptionHelper.write(_out,_ex);
         }
         break;
       }
       case 17: // setFloat32Array
       {
           int path = _input.read_ulong();
           int propIndex = _input.read_ulong();
           fr.telnezo.ics.nomadserver.common.ArrayCopier copier = fr.telnezo.ics.nomadserver.common.ArrayCopierHelper.read(_input);
         _out = handler.createReply();
         setFloat32Array(path, propIndex, copier);
         break;
       }
       case 18: // isCommandInterrupted
       {
         try {
           int path = _input.read_ulong();
           int propIndex = _input.read_ulong();
           _out = handler.createReply();
           // The interruption flag is a single boolean in the reply, and only
           // NoSuchCommandException is caught.
           _out.write_boolean(isCommandInterrupted(path, propIndex));
         } catch(fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.NoSuchCommandException _ex){
           _out = handler.createExceptionReply();
           fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.NoSuchCommandExceptionHelper.write(_out,_ex);
         }
         break;
       }
       case 19: // setInt8Array
       {
           int path = _input.read_ulong();
           int propIndex = _input.read_ulong();
           fr.telnezo.ics.nomadserver.common.ArrayCopier copier = fr.telnezo.ics.nomadserver.common.ArrayCopierHelper.read(_input);
         _out = handler.createReply();
         setInt8Array(path, propIndex, copier);
         break;
       }
       case 20: // getInt32Array
       {
           int path = _input.read_ulong();
           int propIndex = _input.read_ulong();
           // The transfer service reference is read with the Helper that matches its element type,
           // here Int32ArrayTransferServiceHelper, before being passed on.
           fr.telnezo.ics.nomadserver.common.Int32ArrayTransferService service = fr.telnezo.ics.nomadserver.common.Int32ArrayTransferServiceHelper.read(_input);
         _out = handler.createReply();
         getInt32Array(path, propIndex, service);
         break;
       }
       case 21: // setInt64Value
       {
                  try {
           int path = _input.read_ulong();
           int propIndex = _input.read_ulong();
           // read_longlong reads the signed 64-bit value into a Java long without any narrowing.
           long value = _input.read_longlong();
          _out = handler.createReply();
          _out.write_boolean(setInt64Value(path, propIndex , value));
        } catch (fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.BadPropertyTypeException _ex){
          _out = handler.createExceptionReply();
          fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.BadPropertyTypeExceptionHelper.write(_out,_ex);
        } catch(fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.NullPropertyReferenceException _ex){
          _out = handler.createExceptionReply();
          fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.NullPropertyReferenceExceptionHelper.write(_out,_ex);
        } catch(fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.NoSuchPropertyException _ex){
          _out = handler.createExceptionReply();
          fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.NoSuchPropertyExceptionHelper.write(_out,_ex);
        }
         break;
       }
       case 22: // execute
       {
         try {
           int path = _input.read_ulong();
           int propIndex = _input.read_ulong();
           _out = handler.createReply();
           // execute runs synchronously within this request. The reply is handed to the ORB only
           // after the method returns, so however long it takes, the request stays open that long.
           execute(path, propIndex);
         } catch(fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.NoSuchCommandException _ex){
           _out = handler.createExceptionReply();
           fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.NoSuchCommandExceptionHelper.write(_out,_ex);
         }
         break;
       }
       case 23: // getFloat32Value
       {
         try {
           int path = _input.read_ulong();
           int propIndex = _input.read_ulong();
           _out = handler.createReply();
           // write_float sends a 32-bit IEEE float, the wire form of the Float32 type in both
           // directions.
           _out.write_float(getFloat32Value(path, propIndex));
         } catch (fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.BadPropertyTypeException _ex){
           _out = handler.createExceptionReply();
           fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.BadPropertyTypeExceptionHelper.write(_out,_ex);
         } catch(fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.NullPropertyReferenceException _ex){
           _out = handler.createExceptionReply();
           fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.NullPropertyReferenceExceptionHelper.write(_out,_ex);
         } catch(fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.NoSuchPropertyException _ex){
           _out = handler.createExceptionReply();
           fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.NoSuchPropertyExceptionHelper.write(_out,_ex);
         }
         break;
       }
       case 24: // getInt16Value
       {
         try {
           int path = _input.read_ulong();
           int propIndex = _input.read_ulong();
           _out = handler.createReply();
           // write_short sends the signed 16-bit result, mirroring read_short in setInt16Value.
           _out.write_short(getInt16Value(path, propIndex));
         } catch (fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.BadPropertyTypeException _ex){
           _out = handler.createExceptionReply();
           fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.BadPropertyTypeExceptionHelper.write(_out,_ex);
         } catch(fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.NullPropertyReferenceException _ex){
           _out = handler.createExceptionReply();
           fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.NullPropertyReferenceExceptionHelper.write(_out,_ex);
         } catch(fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.NoSuchPropertyException _ex){
           _out = handler.createExceptionReply();
           fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.NoSuchPropertyExceptionHelper.write(_out,_ex);
         }
         break;
       }
       case 25: // getCommandElapsedTimeMs
       {
         try {
           int path = _input.read_ulong();
           int propIndex = _input.read_ulong();
           _out = handler.createReply();
           _out.write_double(getCommandElapsedTimeMs(path, propIndex));
         } catch(fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.NoSuchCommandException _ex){
           _out = handler.createExceptionReply();
           fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.NoSuchCommandExceptionHelper.write(_out,_ex);
         }
         break;
       }
       case 26: // getStringValue
       {
         try {
           int path = _input.read_ulong();
           int propIndex = _input.read_ulong();
           _out = handler.createReply();
           // The result goes out with write_string as an unbounded CORBA string.
           _out.write_string(getStringValue(path, propIndex));
         } catch (fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.BadPropertyTypeException _ex){
           _out = handler.createExceptionReply();
           fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.BadPropertyTypeExceptionHelper.write(_out,_ex);
         } catch(fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.NullPropertyReferenceException _ex){
           _out = handler.createExceptionReply();
           fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.NullPropertyReferenceExceptionHelper.write(_out,_ex);
         } catch(fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.NoSuchPropertyException _ex){
           _out = handler.createExceptionReply();
           fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.NoSuchPropertyExceptionHelper.write(_out,_ex);
         }
         break;
       }
       case 27: // getInt16Array
       {
           int path = _input.read_ulong();
           int propIndex = _input.read_ulong();
           fr.telnezo.ics.nomadserver.common.Int16ArrayTransferService service = fr.telnezo.ics.nomadserver.common.Int16ArrayTransferServiceHelper.read(_input);
         _out = handler.createReply();
         // Like the other array reads, this case leaves the reply empty; no catch surrounds it, so
         // exceptions propagate to the ORB.
         getInt16Array(path, propIndex, service);
         break;
       }
       case 28: // getFloat64Value
       {
         try {
           int path = _input.read_ulong();
           int propIndex = _input.read_ulong();
           _out = handler.createReply();
           _out.write_double(getFloat64Value(path, propIndex));
         } catch (fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.BadPropertyTypeException _ex){
           _out = handler.createExceptionReply();
           fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.BadPropertyTypeExceptionHelper.write(_out,_ex);
         } catch(fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.NullPropertyReferenceException _ex){
           _out = handler.createExceptionReply();
           fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.NullPropertyReferenceExceptionHelper.write(_out,_ex);
         } catch(fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.NoSuchPropertyException _ex){
           _out = handler.createExceptionReply();
           fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.NoSuchPropertyExceptionHelper.write(_out,_ex);
         }
         break;
       }
       case 29: // getFloat64Array
       {
           int path = _input.read_ulong();
           int propIndex = _input.read_ulong();
           fr.telnezo.ics.nomadserver.common.Float64ArrayTransferService service = fr.telnezo.ics.nomadserver.common.Float64ArrayTransferServiceHelper.read(_input);
         _out = handler.createReply();
         getFloat64Array(path, propIndex, service);
         break;
       }
       case 30: // getCommandRemainingTimeMs
       {
         try {
           int path = _input.read_ulong();
           int propIndex = _input.read_ulong();
           _out = handler.createReply();
           // The remaining time is a double, just like the elapsed time and the duration queries
           // above.
           _out.write_double(getCommandRemainingTimeMs(path, propIndex));
         } catch(fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.NoSuchCommandException _ex){
           _out = handler.createExceptionReply();
           fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.NoSuchCommandExceptionHelper.write(_out,_ex);
         }
         break;
       }
       case 31: // getCommandState
       {
         try {
           int path = _input.read_ulong();
           int propIndex = _input.read_ulong();
           _out = handler.createReply();
           // The state is an IDL enum, so it is written through CommandStateHelper rather than
           // with a primitive write call. Because getCommandState is called inside the argument
           // list, nothing reaches the normal reply if it throws.
           fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.CommandStateHelper.write(_out, getCommandState(path, propIndex));
         } catch(fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.NoSuchCommandException _ex){
           _out = handler.createExceptionReply();
           fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.NoSuchCommandExceptionHelper.write(_out,_ex);
         }
         break;
       }
       case 32: // setFloat64Value
       {
                  try {
           int path = _input.read_ulong();
           int propIndex = _input.read_ulong();
           // read_double reads a 64-bit IEEE value, matching the Float64 getter's write_double.
           double value = _input.read_double();
          _out = handler.createReply();
          _out.write_boolean(setFloat64Value(path, propIndex , value));
        } catch (fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.BadPropertyTypeException _ex){
          _out = handler.createExceptionReply();
          fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.BadPropertyTypeExceptionHelper.write(_out,_ex);
        } catch(fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.NullPropertyReferenceException _ex){
          _out = handler.createExceptionReply();
          fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.NullPropertyReferenceExceptionHelper.write(_out,_ex);
        } catch(fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.NoSuchPropertyException _ex){
          _out = handler.createExceptionReply();
          fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.NoSuchPropertyExceptionHelper.write(_out,_ex);
        }
         break;
       }
       case 33: // setStringValue
       {
                  try {
           int path = _input.read_ulong();
           int propIndex = _input.read_ulong();
           // read_string returns the client's string, which setStringValue then receives together
           // with the two indexes.
           String value = _input.read_string();
          _out = handler.createReply();
          _out.write_boolean(setStringValue(path, propIndex , value));
        } catch (fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.BadPropertyTypeException _ex){
          _out = handler.createExceptionReply();
          fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.BadPropertyTypeExceptionHelper.write(_out,_ex);
        } catch(fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.NullPropertyReferenceException _ex){
          _out = handler.createExceptionReply();
          fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.NullPropertyReferenceExceptionHelper.write(_out,_ex);
        } catch(fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.NoSuchPropertyException _ex){
          _out = handler.createExceptionReply();
          fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.NoSuchPropertyExceptionHelper.write(_out,_ex);
        }
         break;
       }
       case 34: // setFloat32Value
       {
                  try {
           int path = _input.read_ulong();
           int propIndex = _input.read_ulong();
           // read_float reads the 32-bit value that matches getFloat32Value's write_float.
           float value = _input.read_float();
          _out = handler.createReply();
          _out.write_boolean(setFloat32Value(path, propIndex , value));
        } catch (fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.BadPropertyTypeException _ex){
          _out = handler.createExceptionReply();
          fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.BadPropertyTypeExceptionHelper.write(_out,_ex);
        } catch(fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.NullPropertyReferenceException _ex){
          _out = handler.createExceptionReply();
          fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.NullPropertyReferenceExceptionHelper.write(_out,_ex);
        } catch(fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.NoSuchPropertyException _ex){
          _out = handler.createExceptionReply();
          fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.NoSuchPropertyExceptionHelper.write(_out,_ex);
        }
         break;
       }
       case 35: // setInt8Value
       {
                  try {
           int path = _input.read_ulong();
           int propIndex = _input.read_ulong();
           // One CORBA char holds the 8-bit value, the same wire form that getInt8Value writes.
           char value = _input.read_char();
          _out = handler.createReply();
          _out.write_boolean(setInt8Value(path, propIndex , value));
        } catch (fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.BadPropertyTypeException _ex){
          _out = handler.createExceptionReply();
          fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.BadPropertyTypeExceptionHelper.write(_out,_ex);
        } catch(fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.NullPropertyReferenceException _ex){
          _out = handler.createExceptionReply();
          fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.NullPropertyReferenceExceptionHelper.write(_out,_ex);
        } catch(fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.NoSuchPropertyException _ex){
          _out = handler.createExceptionReply();
          fr.telnezo.ics.nomadserver.core.DatabaseAccessorPackage.NoSuchPropertyExceptionHelper.write(_out,_ex);
        }
         break;
       }
       case 36: // getFloat32Array
       {
           int path = _input.read_ulong();
           int propIndex = _input.read_ulong();
           fr.telnezo.ics.nomadserver.common.Float32ArrayTransferService service = fr.telnezo.ics.nomadserver.common.Float32ArrayTransferServiceHelper.read(_input);
         _out = handler.createReply();
         // As in the other array reads, the reference from the stream is the only payload, and the
         // reply stays empty.
         getFloat32Array(path, propIndex, service);
         break;
       }
       case 37: // getInt64Array
       {
           int path = _input.read_ulong();
           int propIndex = _input.read_ulong();
           fr.telnezo.ics.nomadserver.common.Int64ArrayTransferService service = fr.telnezo.ics.nomadserver.common.Int64ArrayTransferServiceHelper.read(_input);
         _out = handler.createReply();
         getInt64Array(path, propIndex, service);
         break;
       }
    }
    // Returned to the ORB, which sends it to the client. It holds the result for value operations,
    // is empty for array and command actions, and is the exception reply after a caught user
    // exception.
    return _out;
  }

  /**
   * Ignores both the POA and the object id and returns the same ids field every time, so every
   * object this servant incarnates reports the same single interface.
   */
  public String[] _all_interfaces(org.omg.PortableServer.POA poa, byte[] objectId)
  {
    return ids;
  }

}
