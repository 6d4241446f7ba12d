/*
 * Serves remote requests that read and write typed values of command boxes and their properties,
 * as well as a few per-box values such as identifiers and a settings file name. The ORB hands each
 * request to _invoke along with its operation name. A static name-to-index table picks a case in a
 * switch. That case reads the arguments from the input stream in a fixed order, creates a reply,
 * calls the matching abstract operation that a concrete subclass must supply, and writes the
 * result into the reply. Declared user exceptions are caught and marshalled into an exception
 * reply instead, while any other failure leaves _invoke and goes back to the ORB. The _this
 * methods return typed references narrowed through the helper, and _all_interfaces reports the
 * single repository ID held in ids.
 */
package fr.telnezo.ics.nomadserver.core.commandzone;


/** Objet oérant une abstraction totale de l'accès aux propriétés d'une commande
*/
public abstract class AtomicCommandBoxAccessorPOA extends org.omg.PortableServer.Servant
 implements org.omg.CORBA.portable.InvokeHandler, fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorOperations
{


  // constructor
  public AtomicCommandBoxAccessorPOA() {}
  /**
   * Translates the operation name that the ORB passes to _invoke into the integer the switch
   * dispatches on. It is static, so one table is shared by every servant instance of every
   * subclass, and no shown code changes it after the static block fills it. Keys are exact,
   * case-sensitive strings, so any name not stored here, including a correct name with different
   * capitalisation, ends in BAD_OPERATION.
   */
  private static final java.util.Hashtable m_opsHash = new java.util.Hashtable ();

  /**
   * Runs once when the class is initialised, so the table is complete before any request can reach
   * _invoke. The 21 indexes 0 to 20 each correspond to exactly one case label in _invoke. Adding
   * an operation therefore means adding both an entry here and a case with the same number, and
   * reusing a number would send two different names into the same decoding code.
   */
  static
  {
    // For example, a request named "getInt8Value" looks up 0 and is handled by case 0, which reads
    // two ulong arguments and replies with a char.
    m_opsHash.put ("getInt8Value", new java.lang.Integer (0));
    m_opsHash.put ("getInt64Value", new java.lang.Integer (1));
    m_opsHash.put ("getInt16Value", new java.lang.Integer (2));
    // A request named "setInt64Value" maps to 3, so its case reads a long long third argument
    // after the two ulongs.
    m_opsHash.put ("setInt64Value", new java.lang.Integer (3));
    m_opsHash.put ("setStringValue", new java.lang.Integer (4));
    // The one-argument operations in this table (indexes 5, 7, 9, 14 and 16) have cases that read
    // a single ulong and can raise only the two box-related exceptions.
    m_opsHash.put ("getSettingsFileName", new java.lang.Integer (5));
    m_opsHash.put ("getBooleanValue", new java.lang.Integer (6));
    m_opsHash.put ("isSettings", new java.lang.Integer (7));
    m_opsHash.put ("setFloat64Value", new java.lang.Integer (8));
    m_opsHash.put ("getCommandID", new java.lang.Integer (9));
    m_opsHash.put ("getFloat32Value", new java.lang.Integer (10));
    m_opsHash.put ("getInt32Value", new java.lang.Integer (11));
    m_opsHash.put ("getStringValue", new java.lang.Integer (12));
    m_opsHash.put ("setInt32Value", new java.lang.Integer (13));
    // Index 14 is the only operation here whose case writes no result value into the normal reply.
    m_opsHash.put ("setSettingsFileName", new java.lang.Integer (14));
    m_opsHash.put ("setBooleanValue", new java.lang.Integer (15));
    m_opsHash.put ("getDatabaseID", new java.lang.Integer (16));
    m_opsHash.put ("setInt16Value", new java.lang.Integer (17));
    m_opsHash.put ("setInt8Value", new java.lang.Integer (18));
    m_opsHash.put ("setFloat32Value", new java.lang.Integer (19));
    // This is the highest index, so valid values run from 0 to 20 with no gaps, which is why the
    // switch needs no default label.
    m_opsHash.put ("getFloat64Value", new java.lang.Integer (20));
  }
  /**
   * Holds the one repository ID this servant declares. _all_interfaces returns this array object
   * itself, so any caller that changes its contents also changes what later calls to
   * _all_interfaces report for this instance.
   */
  private String[] ids = {"IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/AtomicCommandBoxAccessor:1.0"};
  /**
   * Turns the generic object reference for this servant, obtained from _this_object(), into the
   * typed AtomicCommandBoxAccessor interface by passing it through
   * AtomicCommandBoxAccessorHelper.narrow.
   */
  public AtomicCommandBoxAccessor _this()
  {
    return AtomicCommandBoxAccessorHelper.narrow(_this_object());
  }
  /**
   * Same as the no-argument form, but passes the given ORB to _this_object so the reference is
   * obtained in the context of that ORB before it is narrowed to the typed interface.
   */
  public AtomicCommandBoxAccessor _this(org.omg.CORBA.ORB orb)
  {
    return AtomicCommandBoxAccessorHelper.narrow(_this_object(orb));
  }  
  /**
   * Called by the ORB once per incoming request. method is the operation name, _input is
   * positioned at the first marshalled argument, and handler creates the reply streams. The method
   * returns whichever stream it last assigned, holding either a normal result or a marshalled user
   * exception. An unknown name raises BAD_OPERATION, and a system or runtime exception raised
   * while reading arguments or running an operation is not caught here, so it propagates to the
   * ORB instead of becoming an exception reply.
   */
  public org.omg.CORBA.portable.OutputStream _invoke (String method, 
                                org.omg.CORBA.portable.InputStream _input,
                                org.omg.CORBA.portable.ResponseHandler handler)
                                throws org.omg.CORBA.SystemException
  {
    // Every case assigns a stream to this variable before its break. Each catch block also
    // reassigns it, so whichever reply was created last is the one returned at the end.
    org.omg.CORBA.portable.OutputStream _out = null;
    // opération getInt8Value
    java.lang.Integer opsIndex = (java.lang.Integer)m_opsHash.get (method);
    // The lookup just above returns null for any name that is missing from the table, such as an
    // operation belonging to another interface.
    if (null == opsIndex)
    {
      // BAD_OPERATION is a CORBA system exception, so it is thrown to the ORB rather than written
      // into a reply by this method. Its message carries the received operation name.
      throw new org.omg.CORBA.BAD_OPERATION (method + " not found");
    }
    // The index selects the decoding code for one operation. Within each case, the order of the
    // read calls must match the order in which the client marshalled the arguments, or every value
    // after the first mismatch would be misread.
    switch (opsIndex.intValue ())
    {
        // Case 0 shows the pattern that every two-argument getter follows: read both ulongs,
        // create the normal reply, call the subclass operation, and write the typed result into
        // the reply.
        case 0: 
        {
          try
          {
            // CORBA ulong maps to a Java int, so an identifier above 2147483647 arrives negative.
            // For example, 4294967295 on the wire becomes -1 here and is passed to the operation
            // unchanged.
            int _arg0 = _input.read_ulong ();
            // The second ulong is read right after the first and is passed as the second argument
            // of every two-argument operation in this switch.
            int _arg1 = _input.read_ulong ();
            char _result = (char)0;
                        // The normal reply is created before the operation runs. If the operation
                        // throws a declared exception, the catch block replaces _out with an
                        // exception reply, so a result value is written only when the call returns
                        // normally.
                        _out = handler.createReply ();
            // this resolves to the concrete subclass's implementation, because the class is
            // abstract and only declares these operations through
            // AtomicCommandBoxAccessorOperations.
            _result = this.getInt8Value (_arg0, _arg1);
                        // The 8-bit value travels as an IDL char and is the only data written into
                        // the reply body.
                        _out.write_char (_result);
          }
          
          catch (fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.BadPropertyTypeException _ex  )
          {
                        // createExceptionReply starts a reply marked as carrying a user exception.
                        // The helper then marshals the caught exception into it so that the client
                        // side can rebuild and throw the same exception type.
                        _out = handler.createExceptionReply ();
                        fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.BadPropertyTypeExceptionHelper.write (_out, _ex );
          }
    
          catch (fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.BadCommandBoxTypeException _ex  )
          {
                        _out = handler.createExceptionReply ();
                        fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.BadCommandBoxTypeExceptionHelper.write (_out, _ex );
          }
    
          catch (fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.NullPropertyReferenceException _ex  )
          {
                        _out = handler.createExceptionReply ();
                        fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.NullPropertyReferenceExceptionHelper.write (_out, _ex );
          }
    
          catch (fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.CommandBoxNotFoundException _ex  )
          {
                        _out = handler.createExceptionReply ();
                        fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.CommandBoxNotFoundExceptionHelper.write (_out, _ex );
          }
    
          catch (fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.NoSuchPropertyException _ex  )
          {
                        _out = handler.createExceptionReply ();
                        fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.NoSuchPropertyExceptionHelper.write (_out, _ex );
          }
        }
        // Each break stops control from falling into the next case, which would try to read a
        // different argument list from a stream that has already been consumed.
        break;
        // opération getInt64Value
        case 1: 
        {
          try
          {
            // Arguments are read before any reply exists, so a failure while reading them leaves
            // _invoke as an uncaught exception and no reply stream is ever created.
            int _arg0 = _input.read_ulong ();
            int _arg1 = _input.read_ulong ();
            long _result = (long)0;
                        _out = handler.createReply ();
            // The 64-bit getter returns a Java long, which covers the full IDL long long range.
            _result = this.getInt64Value (_arg0, _arg1);
                        // write_longlong puts all 64 bits on the wire, so values such as
                        // Long.MIN_VALUE reach the client intact.
                        _out.write_longlong (_result);
          }
          
          catch (fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.BadPropertyTypeException _ex  )
          {
                        _out = handler.createExceptionReply ();
                        fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.BadPropertyTypeExceptionHelper.write (_out, _ex );
          }
    
          catch (fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.BadCommandBoxTypeException _ex  )
          {
                        _out = handler.createExceptionReply ();
                        fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.BadCommandBoxTypeExceptionHelper.write (_out, _ex );
          }
    
          catch (fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.NullPropertyReferenceException _ex  )
          {
                        _out = handler.createExceptionReply ();
                        fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.NullPropertyReferenceExceptionHelper.write (_out, _ex );
          }
    
          catch (fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.CommandBoxNotFoundException _ex  )
          {
                        _out = handler.createExceptionReply ();
                        fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.CommandBoxNotFoundExceptionHelper.write (_out, _ex );
          }
    
          catch (fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.NoSuchPropertyException _ex  )
          {
                        _out = handler.createExceptionReply ();
                        fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.NoSuchPropertyExceptionHelper.write (_out, _ex );
          }
        }
        break;
        // opération getInt16Value
        case 2: 
        {
          try
          {
            // The two ulongs are decoded exactly as in the other two-argument getters.
            int _arg0 = _input.read_ulong ();
            int _arg1 = _input.read_ulong ();
            short _result = (short)0;
                        _out = handler.createReply ();
            // The 16-bit getter returns a Java short, so the client receives values in the range
            // -32768 to 32767.
            _result = this.getInt16Value (_arg0, _arg1);
                        // write_short marshals an IDL short, which matches the Java short type
                        // with no conversion.
                        _out.write_short (_result);
          }
          
          catch (fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.BadPropertyTypeException _ex  )
          {
                        _out = handler.createExceptionReply ();
                        fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.BadPropertyTypeExceptionHelper.write (_out, _ex );
          }
    
          catch (fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.BadCommandBoxTypeException _ex  )
          {
                        _out = handler.createExceptionReply ();
                        fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.BadCommandBoxTypeExceptionHelper.write (_out, _ex );
          }
    
          catch (fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.NullPropertyReferenceException _ex  )
          {
                        _out = handler.createExceptionReply ();
                        fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.NullPropertyReferenceExceptionHelper.write (_out, _ex );
          }
    
          catch (fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.CommandBoxNotFoundException _ex  )
          {
                        _out = handler.createExceptionReply ();
                        fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.CommandBoxNotFoundExceptionHelper.write (_out, _ex );
          }
    
          catch (fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.NoSuchPropertyException _ex  )
          {
                        _out = handler.createExceptionReply ();
                        fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.NoSuchPropertyExceptionHelper.write (_out, _ex );
          }
        }
        break;
        // opération setInt64Value
        case 3: 
        {
          try
          {
            // The setters read their two ulong identifiers first and the new value last, which
            // matches the parameter order of the operation called below.
            int _arg0 = _input.read_ulong ();
            int _arg1 = _input.read_ulong ();
            // The new value is read as an IDL long long, giving the operation a full signed 64-bit
            // Java long.
            long _arg2 = _input.read_longlong ();
            boolean _result = false;
                        _out = handler.createReply ();
            // Every typed setter returns a boolean, and the case sends it back to the client as
            // the entire reply body.
            _result = this.setInt64Value (_arg0, _arg1, _arg2);
                        _out.write_boolean (_result);
          }
          
          catch (fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.BadPropertyTypeException _ex  )
          {
                        _out = handler.createExceptionReply ();
                        fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.BadPropertyTypeExceptionHelper.write (_out, _ex );
          }
    
          catch (fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.BadCommandBoxTypeException _ex  )
          {
                        _out = handler.createExceptionReply ();
                        fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.BadCommandBoxTypeExceptionHelper.write (_out, _ex );
          }
    
          catch (fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.NullPropertyReferenceException _ex  )
          {
                        _out = handler.createExceptionReply ();
                        fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.NullPropertyReferenceExceptionHelper.write (_out, _ex );
          }
    
          catch (fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.PropertyExpressionSyntaxErrorException _ex  )
          {
                        // Only the setter cases declare PropertyExpressionSyntaxErrorException in
                        // addition to the getters' five exceptions. Getters never catch it here,
                        // so a getter cannot report this exception through an exception reply.
                        _out = handler.createExceptionReply ();
                        fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.PropertyExpressionSyntaxErrorExceptionHelper.write (_out, _ex );
          }
    
          catch (fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.CommandBoxNotFoundException _ex  )
          {
                        _out = handler.createExceptionReply ();
                        fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.CommandBoxNotFoundExceptionHelper.write (_out, _ex );
          }
    
          catch (fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.NoSuchPropertyException _ex  )
          {
                        _out = handler.createExceptionReply ();
                        fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.NoSuchPropertyExceptionHelper.write (_out, _ex );
          }
        }
        break;
        // opération setStringValue
        case 4: 
        {
          try
          {
            int _arg0 = _input.read_ulong ();
            int _arg1 = _input.read_ulong ();
            // read_string returns the decoded Java String, and it is passed to the operation as-is
            // after the two identifiers.
            String _arg2 = _input.read_string ();
            boolean _result = false;
                        _out = handler.createReply ();
            // Like the other setters, the string setter reports its boolean result through the
            // normal reply only when no declared exception is raised.
            _result = this.setStringValue (_arg0, _arg1, _arg2);
                        _out.write_boolean (_result);
          }
          
          catch (fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.BadPropertyTypeException _ex  )
          {
                        _out = handler.createExceptionReply ();
                        fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.BadPropertyTypeExceptionHelper.write (_out, _ex );
          }
    
          catch (fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.BadCommandBoxTypeException _ex  )
          {
                        _out = handler.createExceptionReply ();
                        fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.BadCommandBoxTypeExceptionHelper.write (_out, _ex );
          }
    
          catch (fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.NullPropertyReferenceException _ex  )
          {
                        _out = handler.createExceptionReply ();
                        fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.NullPropertyReferenceExceptionHelper.write (_out, _ex );
          }
    
          catch (fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.PropertyExpressionSyntaxErrorException _ex  )
          {
                        _out = handler.createExceptionReply ();
                        fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.PropertyExpressionSyntaxErrorExceptionHelper.write (_out, _ex );
          }
    
          catch (fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.CommandBoxNotFoundException _ex  )
          {
                        _out = handler.createExceptionReply ();
                        fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.CommandBoxNotFoundExceptionHelper.write (_out, _ex );
          }
    
          catch (fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.NoSuchPropertyException _ex  )
          {
                        _out = handler.createExceptionReply ();
                        fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.NoSuchPropertyExceptionHelper.write (_out, _ex );
          }
        }
        break;
        // opération getSettingsFileName
        case 5: 
        {
          try
          {
            // getSettingsFileName takes a single ulong, so nothing else is read from the stream
            // for this operation.
            int _arg0 = _input.read_ulong ();
            String _result = null;
                        _out = handler.createReply ();
            _result = this.getSettingsFileName (_arg0);
                        // write_string marshals the String the operation returned as the whole
                        // reply body.
                        _out.write_string (_result);
          }
          
          catch (fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.BadCommandBoxTypeException _ex  )
          {
                        // The single-argument operations declare only BadCommandBoxTypeException
                        // and CommandBoxNotFoundException, so any property-related exception is
                        // not caught in these cases.
                        _out = handler.createExceptionReply ();
                        fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.BadCommandBoxTypeExceptionHelper.write (_out, _ex );
          }
    
          catch (fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.CommandBoxNotFoundException _ex  )
          {
                        _out = handler.createExceptionReply ();
                        fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.CommandBoxNotFoundExceptionHelper.write (_out, _ex );
          }
        }
        break;
        // opération getBooleanValue
        case 6: 
        {
          try
          {
            // The boolean getter reads the same two-identifier argument list as the numeric
            // getters.
            int _arg0 = _input.read_ulong ();
            int _arg1 = _input.read_ulong ();
            boolean _result = false;
                        _out = handler.createReply ();
            _result = this.getBooleanValue (_arg0, _arg1);
                        // write_boolean sends the value as an IDL boolean in the reply.
                        _out.write_boolean (_result);
          }
          
          catch (fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.BadPropertyTypeException _ex  )
          {
                        _out = handler.createExceptionReply ();
                        fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.BadPropertyTypeExceptionHelper.write (_out, _ex );
          }
    
          catch (fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.BadCommandBoxTypeException _ex  )
          {
                        _out = handler.createExceptionReply ();
                        fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.BadCommandBoxTypeExceptionHelper.write (_out, _ex );
          }
    
          catch (fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.NullPropertyReferenceException _ex  )
          {
                        _out = handler.createExceptionReply ();
                        fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.NullPropertyReferenceExceptionHelper.write (_out, _ex );
          }
    
          catch (fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.CommandBoxNotFoundException _ex  )
          {
                        _out = handler.createExceptionReply ();
                        fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.CommandBoxNotFoundExceptionHelper.write (_out, _ex );
          }
    
          catch (fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.NoSuchPropertyException _ex  )
          {
                        _out = handler.createExceptionReply ();
                        fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.NoSuchPropertyExceptionHelper.write (_out, _ex );
          }
        }
        break;
        // opération isSettings
        case 7: 
        {
          try
          {
            // isSettings reads only one ulong, like the other per-box queries.
            int _arg0 = _input.read_ulong ();
            boolean _result = false;
                        _out = handler.createReply ();
            _result = this.isSettings (_arg0);
                        // The boolean returned by isSettings is sent back as the only data in the
                        // reply.
                        _out.write_boolean (_result);
          }
          
          catch (fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.BadCommandBoxTypeException _ex  )
          {
                        _out = handler.createExceptionReply ();
                        fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.BadCommandBoxTypeExceptionHelper.write (_out, _ex );
          }
    
          catch (fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.CommandBoxNotFoundException _ex  )
          {
                        _out = handler.createExceptionReply ();
                        fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.CommandBoxNotFoundExceptionHelper.write (_out, _ex );
          }
        }
        break;
        // opération setFloat64Value
        case 8: 
        {
          try
          {
            int _arg0 = _input.read_ulong ();
            int _arg1 = _input.read_ulong ();
            // The new value for the 64-bit floating setter is decoded as an IDL double, which maps
            // directly to a Java double.
            double _arg2 = _input.read_double ();
            boolean _result = false;
                        _out = handler.createReply ();
            // The boolean result follows the same success path as the other setters, while
            // declared failures go to the exception replies below.
            _result = this.setFloat64Value (_arg0, _arg1, _arg2);
                        _out.write_boolean (_result);
          }
          
          catch (fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.BadPropertyTypeException _ex  )
          {
                        _out = handler.createExceptionReply ();
                        fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.BadPropertyTypeExceptionHelper.write (_out, _ex );
          }
    
          catch (fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.BadCommandBoxTypeException _ex  )
          {
                        _out = handler.createExceptionReply ();
                        fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.BadCommandBoxTypeExceptionHelper.write (_out, _ex );
          }
    
          catch (fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.NullPropertyReferenceException _ex  )
          {
                        _out = handler.createExceptionReply ();
                        fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.NullPropertyReferenceExceptionHelper.write (_out, _ex );
          }
    
          catch (fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.PropertyExpressionSyntaxErrorException _ex  )
          {
                        _out = handler.createExceptionReply ();
                        fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.PropertyExpressionSyntaxErrorExceptionHelper.write (_out, _ex );
          }
    
          catch (fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.CommandBoxNotFoundException _ex  )
          {
                        _out = handler.createExceptionReply ();
                        fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.CommandBoxNotFoundExceptionHelper.write (_out, _ex );
          }
    
          catch (fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.NoSuchPropertyException _ex  )
          {
                        _out = handler.createExceptionReply ();
                        fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.NoSuchPropertyExceptionHelper.write (_out, _ex );
          }
        }
        break;
        // opération getCommandID
        case 9: 
        {
          try
          {
            // getCommandID takes one ulong and returns a Java int that is sent back as a ulong.
            int _arg0 = _input.read_ulong ();
            int _result = (int)0;
                        _out = handler.createReply ();
            _result = this.getCommandID (_arg0);
                        // Because the result is written as an unsigned long, a negative Java int
                        // from the operation reaches the client as a large unsigned value. For
                        // example, -1 arrives as 4294967295.
                        _out.write_ulong (_result);
          }
          
          catch (fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.BadCommandBoxTypeException _ex  )
          {
                        _out = handler.createExceptionReply ();
                        fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.BadCommandBoxTypeExceptionHelper.write (_out, _ex );
          }
    
          catch (fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.CommandBoxNotFoundException _ex  )
          {
                        _out = handler.createExceptionReply ();
                        fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.CommandBoxNotFoundExceptionHelper.write (_out, _ex );
          }
        }
        break;
        // opération getFloat32Value
        case 10: 
        {
          try
          {
            // The 32-bit floating getter uses the same two-identifier argument list as the other
            // getters.
            int _arg0 = _input.read_ulong ();
            int _arg1 = _input.read_ulong ();
            float _result = (float)0;
                        _out = handler.createReply ();
            _result = this.getFloat32Value (_arg0, _arg1);
                        // write_float marshals an IDL float, which keeps Java float precision with
                        // no widening.
                        _out.write_float (_result);
          }
          
          catch (fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.BadPropertyTypeException _ex  )
          {
                        _out = handler.createExceptionReply ();
                        fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.BadPropertyTypeExceptionHelper.write (_out, _ex );
          }
    
          catch (fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.BadCommandBoxTypeException _ex  )
          {
                        _out = handler.createExceptionReply ();
                        fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.BadCommandBoxTypeExceptionHelper.write (_out, _ex );
          }
    
          catch (fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.NullPropertyReferenceException _ex  )
          {
                        _out = handler.createExceptionReply ();
                        fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.NullPropertyReferenceExceptionHelper.write (_out, _ex );
          }
    
          catch (fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.CommandBoxNotFoundException _ex  )
          {
                        _out = handler.createExceptionReply ();
                        fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.CommandBoxNotFoundExceptionHelper.write (_out, _ex );
          }
    
          catch (fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.NoSuchPropertyException _ex  )
          {
                        _out = handler.createExceptionReply ();
                        fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.NoSuchPropertyExceptionHelper.write (_out, _ex );
          }
        }
        break;
        // opération getInt32Value
        case 11: 
        {
          try
          {
            // The argument decoding is identical to the other two-argument getters.
            int _arg0 = _input.read_ulong ();
            int _arg1 = _input.read_ulong ();
            int _result = (int)0;
                        _out = handler.createReply ();
            _result = this.getInt32Value (_arg0, _arg1);
                        // The 32-bit getter's result is written with write_long because an IDL
                        // long is 32 bits. It is therefore signed on the wire, unlike the ulong
                        // identifiers and unlike getCommandID's result.
                        _out.write_long (_result);
          }
          
          catch (fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.BadPropertyTypeException _ex  )
          {
                        _out = handler.createExceptionReply ();
                        fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.BadPropertyTypeExceptionHelper.write (_out, _ex );
          }
    
          catch (fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.BadCommandBoxTypeException _ex  )
          {
                        _out = handler.createExceptionReply ();
                        fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.BadCommandBoxTypeExceptionHelper.write (_out, _ex );
          }
    
          catch (fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.NullPropertyReferenceException _ex  )
          {
                        _out = handler.createExceptionReply ();
                        fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.NullPropertyReferenceExceptionHelper.write (_out, _ex );
          }
    
          catch (fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.CommandBoxNotFoundException _ex  )
          {
                        _out = handler.createExceptionReply ();
                        fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.CommandBoxNotFoundExceptionHelper.write (_out, _ex );
          }
    
          catch (fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.NoSuchPropertyException _ex  )
          {
                        _out = handler.createExceptionReply ();
                        fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.NoSuchPropertyExceptionHelper.write (_out, _ex );
          }
        }
        break;
        // opération getStringValue
        case 12: 
        {
          try
          {
            int _arg0 = _input.read_ulong ();
            int _arg1 = _input.read_ulong ();
            String _result = null;
                        _out = handler.createReply ();
            _result = this.getStringValue (_arg0, _arg1);
                        // write_string marshals the returned String as the reply body.
                        _out.write_string (_result);
          }
          
          catch (fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.BadPropertyTypeException _ex  )
          {
                        _out = handler.createExceptionReply ();
                        fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.BadPropertyTypeExceptionHelper.write (_out, _ex );
          }
    
          catch (fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.BadCommandBoxTypeException _ex  )
          {
                        _out = handler.createExceptionReply ();
                        fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.BadCommandBoxTypeExceptionHelper.write (_out, _ex );
          }
    
          catch (fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.NullPropertyReferenceException _ex  )
          {
                        _out = handler.createExceptionReply ();
                        fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.NullPropertyReferenceExceptionHelper.write (_out, _ex );
          }
    
          catch (fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.CommandBoxNotFoundException _ex  )
          {
                        _out = handler.createExceptionReply ();
                        fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.CommandBoxNotFoundExceptionHelper.write (_out, _ex );
          }
    
          catch (fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.NoSuchPropertyException _ex  )
          {
                        _out = handler.createExceptionReply ();
                        fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.NoSuchPropertyExceptionHelper.write (_out, _ex );
          }
        }
        break;
        // opération setInt32Value
        case 13: 
        {
          try
          {
            // The identifiers are read with read_ulong, while the value below uses read_long, so
            // only the value is treated as a signed 32-bit number.
            int _arg0 = _input.read_ulong ();
            int _arg1 = _input.read_ulong ();
            // read_long decodes a signed 32-bit IDL long. For example, a client sending -5 gives
            // the operation -5, whereas the same bits read as a ulong would have been 4294967291.
            int _arg2 = _input.read_long ();
            boolean _result = false;
                        _out = handler.createReply ();
            _result = this.setInt32Value (_arg0, _arg1, _arg2);
                        _out.write_boolean (_result);
          }
          
          catch (fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.BadPropertyTypeException _ex  )
          {
                        _out = handler.createExceptionReply ();
                        fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.BadPropertyTypeExceptionHelper.write (_out, _ex );
          }
    
          catch (fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.BadCommandBoxTypeException _ex  )
          {
                        _out = handler.createExceptionReply ();
                        fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.BadCommandBoxTypeExceptionHelper.write (_out, _ex );
          }
    
          catch (fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.NullPropertyReferenceException _ex  )
          {
                        _out = handler.createExceptionReply ();
                        fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.NullPropertyReferenceExceptionHelper.write (_out, _ex );
          }
    
          catch (fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.PropertyExpressionSyntaxErrorException _ex  )
          {
                        _out = handler.createExceptionReply ();
                        fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.PropertyExpressionSyntaxErrorExceptionHelper.write (_out, _ex );
          }
    
          catch (fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.CommandBoxNotFoundException _ex  )
          {
                        _out = handler.createExceptionReply ();
                        fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.CommandBoxNotFoundExceptionHelper.write (_out, _ex );
          }
    
          catch (fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.NoSuchPropertyException _ex  )
          {
                        _out = handler.createExceptionReply ();
                        fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.NoSuchPropertyExceptionHelper.write (_out, _ex );
          }
        }
        break;
        // opération setSettingsFileName
        case 14: 
        {
          try
          {
            // setSettingsFileName reads one ulong and then the file name string, in that order.
            int _arg0 = _input.read_ulong ();
            String _arg1 = _input.read_string ();
                        // On success this reply receives no body data, because the operation
                        // returns void. The empty normal reply is itself the client's confirmation
                        // that no declared exception occurred.
                        _out = handler.createReply ();
            this.setSettingsFileName (_arg0, _arg1);
          }
          
          catch (fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.BadCommandBoxTypeException _ex  )
          {
                        // A declared failure replaces the empty reply with an exception reply,
                        // just as in the value-returning cases.
                        _out = handler.createExceptionReply ();
                        fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.BadCommandBoxTypeExceptionHelper.write (_out, _ex );
          }
    
          catch (fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.CommandBoxNotFoundException _ex  )
          {
                        _out = handler.createExceptionReply ();
                        fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.CommandBoxNotFoundExceptionHelper.write (_out, _ex );
          }
        }
        break;
        // opération setBooleanValue
        case 15: 
        {
          try
          {
            int _arg0 = _input.read_ulong ();
            int _arg1 = _input.read_ulong ();
            // read_boolean decodes the new IDL boolean value after the two identifiers.
            boolean _arg2 = _input.read_boolean ();
            boolean _result = false;
                        _out = handler.createReply ();
            // The setter's own boolean result is separate from the boolean value it was given, and
            // only that result is written into the reply.
            _result = this.setBooleanValue (_arg0, _arg1, _arg2);
                        _out.write_boolean (_result);
          }
          
          catch (fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.BadPropertyTypeException _ex  )
          {
                        _out = handler.createExceptionReply ();
                        fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.BadPropertyTypeExceptionHelper.write (_out, _ex );
          }
    
          catch (fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.BadCommandBoxTypeException _ex  )
          {
                        _out = handler.createExceptionReply ();
                        fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.BadCommandBoxTypeExceptionHelper.write (_out, _ex );
          }
    
          catch (fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.NullPropertyReferenceException _ex  )
          {
                        _out = handler.createExceptionReply ();
                        fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.NullPropertyReferenceExceptionHelper.write (_out, _ex );
          }
    
          catch (fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.PropertyExpressionSyntaxErrorException _ex  )
          {
                        _out = handler.createExceptionReply ();
                        fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.PropertyExpressionSyntaxErrorExceptionHelper.write (_out, _ex );
          }
    
          catch (fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.CommandBoxNotFoundException _ex  )
          {
                        _out = handler.createExceptionReply ();
                        fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.CommandBoxNotFoundExceptionHelper.write (_out, _ex );
          }
    
          catch (fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.NoSuchPropertyException _ex  )
          {
                        _out = handler.createExceptionReply ();
                        fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.NoSuchPropertyExceptionHelper.write (_out, _ex );
          }
        }
        break;
        // opération getDatabaseID
        case 16: 
        {
          try
          {
            // getDatabaseID follows the same shape as getCommandID: one ulong in and one ulong
            // out.
            int _arg0 = _input.read_ulong ();
            int _result = (int)0;
                        _out = handler.createReply ();
            _result = this.getDatabaseID (_arg0);
                        // The Java int result is sent as an IDL ulong, so negative values appear
                        // unsigned to the client.
                        _out.write_ulong (_result);
          }
          
          catch (fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.BadCommandBoxTypeException _ex  )
          {
                        _out = handler.createExceptionReply ();
                        fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.BadCommandBoxTypeExceptionHelper.write (_out, _ex );
          }
    
          catch (fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.CommandBoxNotFoundException _ex  )
          {
                        _out = handler.createExceptionReply ();
                        fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.CommandBoxNotFoundExceptionHelper.write (_out, _ex );
          }
        }
        break;
        // opération setInt16Value
        case 17: 
        {
          try
          {
            int _arg0 = _input.read_ulong ();
            int _arg1 = _input.read_ulong ();
            // read_short decodes the new 16-bit value as a Java short before the operation is
            // called.
            short _arg2 = _input.read_short ();
            boolean _result = false;
                        _out = handler.createReply ();
            // The 16-bit setter receives its identifiers and value in the same order they were
            // read.
            _result = this.setInt16Value (_arg0, _arg1, _arg2);
                        _out.write_boolean (_result);
          }
          
          catch (fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.BadPropertyTypeException _ex  )
          {
                        _out = handler.createExceptionReply ();
                        fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.BadPropertyTypeExceptionHelper.write (_out, _ex );
          }
    
          catch (fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.BadCommandBoxTypeException _ex  )
          {
                        _out = handler.createExceptionReply ();
                        fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.BadCommandBoxTypeExceptionHelper.write (_out, _ex );
          }
    
          catch (fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.NullPropertyReferenceException _ex  )
          {
                        _out = handler.createExceptionReply ();
                        fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.NullPropertyReferenceExceptionHelper.write (_out, _ex );
          }
    
          catch (fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.PropertyExpressionSyntaxErrorException _ex  )
          {
                        _out = handler.createExceptionReply ();
                        fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.PropertyExpressionSyntaxErrorExceptionHelper.write (_out, _ex );
          }
    
          catch (fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.CommandBoxNotFoundException _ex  )
          {
                        _out = handler.createExceptionReply ();
                        fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.CommandBoxNotFoundExceptionHelper.write (_out, _ex );
          }
    
          catch (fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.NoSuchPropertyException _ex  )
          {
                        _out = handler.createExceptionReply ();
                        fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.NoSuchPropertyExceptionHelper.write (_out, _ex );
          }
        }
        break;
        // opération setInt8Value
        case 18: 
        {
          try
          {
            int _arg0 = _input.read_ulong ();
            int _arg1 = _input.read_ulong ();
            // The 8-bit value is read as an IDL char into a Java char, mirroring case 0, which
            // writes the 8-bit getter's result with write_char.
            char _arg2 = _input.read_char ();
            boolean _result = false;
                        _out = handler.createReply ();
            // The same boolean-result and exception handling applies to this setter as to the
            // others.
            _result = this.setInt8Value (_arg0, _arg1, _arg2);
                        _out.write_boolean (_result);
          }
          
          catch (fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.BadPropertyTypeException _ex  )
          {
                        _out = handler.createExceptionReply ();
                        fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.BadPropertyTypeExceptionHelper.write (_out, _ex );
          }
    
          catch (fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.BadCommandBoxTypeException _ex  )
          {
                        _out = handler.createExceptionReply ();
                        fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.BadCommandBoxTypeExceptionHelper.write (_out, _ex );
          }
    
          catch (fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.NullPropertyReferenceException _ex  )
          {
                        _out = handler.createExceptionReply ();
                        fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.NullPropertyReferenceExceptionHelper.write (_out, _ex );
          }
    
          catch (fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.PropertyExpressionSyntaxErrorException _ex  )
          {
                        _out = handler.createExceptionReply ();
                        fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.PropertyExpressionSyntaxErrorExceptionHelper.write (_out, _ex );
          }
    
          catch (fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.CommandBoxNotFoundException _ex  )
          {
                        _out = handler.createExceptionReply ();
                        fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.CommandBoxNotFoundExceptionHelper.write (_out, _ex );
          }
    
          catch (fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.NoSuchPropertyException _ex  )
          {
                        _out = handler.createExceptionReply ();
                        fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.NoSuchPropertyExceptionHelper.write (_out, _ex );
          }
        }
        break;
        // opération setFloat32Value
        case 19: 
        {
          try
          {
            int _arg0 = _input.read_ulong ();
            int _arg1 = _input.read_ulong ();
            // read_float decodes the new value as a 32-bit IDL float.
            float _arg2 = _input.read_float ();
            boolean _result = false;
                        _out = handler.createReply ();
            // The boolean result of the 32-bit floating setter is written back only if the call
            // completes without a declared exception.
            _result = this.setFloat32Value (_arg0, _arg1, _arg2);
                        _out.write_boolean (_result);
          }
          
          catch (fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.BadPropertyTypeException _ex  )
          {
                        _out = handler.createExceptionReply ();
                        fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.BadPropertyTypeExceptionHelper.write (_out, _ex );
          }
    
          catch (fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.BadCommandBoxTypeException _ex  )
          {
                        _out = handler.createExceptionReply ();
                        fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.BadCommandBoxTypeExceptionHelper.write (_out, _ex );
          }
    
          catch (fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.NullPropertyReferenceException _ex  )
          {
                        _out = handler.createExceptionReply ();
                        fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.NullPropertyReferenceExceptionHelper.write (_out, _ex );
          }
    
          catch (fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.PropertyExpressionSyntaxErrorException _ex  )
          {
                        _out = handler.createExceptionReply ();
                        fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.PropertyExpressionSyntaxErrorExceptionHelper.write (_out, _ex );
          }
    
          catch (fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.CommandBoxNotFoundException _ex  )
          {
                        _out = handler.createExceptionReply ();
                        fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.CommandBoxNotFoundExceptionHelper.write (_out, _ex );
          }
    
          catch (fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.NoSuchPropertyException _ex  )
          {
                        _out = handler.createExceptionReply ();
                        fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.NoSuchPropertyExceptionHelper.write (_out, _ex );
          }
        }
        break;
        // opération getFloat64Value
        case 20: 
        {
          try
          {
            // The last case decodes its two identifiers in the same way as every other
            // two-argument getter.
            int _arg0 = _input.read_ulong ();
            int _arg1 = _input.read_ulong ();
            double _result = (double)0;
                        _out = handler.createReply ();
            _result = this.getFloat64Value (_arg0, _arg1);
                        // write_double sends the 64-bit floating result as the entire reply body.
                        _out.write_double (_result);
          }
          
          catch (fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.BadPropertyTypeException _ex  )
          {
                        _out = handler.createExceptionReply ();
                        fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.BadPropertyTypeExceptionHelper.write (_out, _ex );
          }
    
          catch (fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.BadCommandBoxTypeException _ex  )
          {
                        _out = handler.createExceptionReply ();
                        fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.BadCommandBoxTypeExceptionHelper.write (_out, _ex );
          }
    
          catch (fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.NullPropertyReferenceException _ex  )
          {
                        _out = handler.createExceptionReply ();
                        fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.NullPropertyReferenceExceptionHelper.write (_out, _ex );
          }
    
          catch (fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.CommandBoxNotFoundException _ex  )
          {
                        _out = handler.createExceptionReply ();
                        fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.CommandBoxNotFoundExceptionHelper.write (_out, _ex );
          }
    
          catch (fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.NoSuchPropertyException _ex  )
          {
                        _out = handler.createExceptionReply ();
                        fr.telnezo.ics.nomadserver.core.commandzone.AtomicCommandBoxAccessorPackage.NoSuchPropertyExceptionHelper.write (_out, _ex );
          }
        }
        break;
      }
    // The returned stream is the normal reply or the exception reply created by the case that ran.
    // A thrown exception means this line is never reached.
    return _out;
  } // _invoke
  // Type-specific CORBA::Object operations
  public String[] _all_interfaces (org.omg.PortableServer.POA poa, byte[] objectId)
  {
    // The returned array has one element, and this servant reports it regardless of the POA or
    // object ID passed in.
    return ids;
  }
} // class AtomicCommandBoxAccessorPOA
