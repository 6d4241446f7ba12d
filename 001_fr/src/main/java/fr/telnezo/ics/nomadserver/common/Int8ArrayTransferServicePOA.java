/*
 * Receives requests for the Int8 array transfer interface and turns them into calls on abstract
 * operations that a subclass or tie provides. _invoke looks up the operation name in a static
 * table, reads the arguments from the request stream in order, creates the reply and then calls
 * the operation. Unknown names are rejected with BAD_OPERATION. _all_interfaces reports this
 * interface and its base interface as the supported repository ids.
 */
package fr.telnezo.ics.nomadserver.common;

public abstract class Int8ArrayTransferServicePOA extends org.omg.PortableServer.Servant
    implements org.omg.CORBA.portable.InvokeHandler, Int8ArrayTransferServiceOperations
{
    /**
     * Maps each operation name to its case number in _invoke, so the two must be changed together.
     */
    private static final java.util.Hashtable m_opsHash = new java.util.Hashtable();
    static {
    m_opsHash.put ( "appendBuffer", new Integer(0));
    m_opsHash.put ( "setNumberOfElements", new Integer(1));
    }
    /**
     * The interface's own id comes first, followed by the base interface id.
     */
    private String[] ids = {"IDL:ill.fr/fr/telnezo/ics/nomadserver/common/Int8ArrayTransferService:1.0", "IDL:ill.fr/fr/telnezo/ics/nomadserver/common/BaseArrayTransferService:1.0"};
    public Int8ArrayTransferService _this()
    {
        return Int8ArrayTransferServiceHelper.narrow(_this_object());
    }
    public Int8ArrayTransferService _this(org.omg.CORBA.ORB orb)
    {
        return Int8ArrayTransferServiceHelper.narrow(_this_object(orb));
    }
    public org.omg.CORBA.portable.OutputStream _invoke(String method, org.omg.CORBA.portable.InputStream _input, org.omg.CORBA.portable.ResponseHandler handler)
        throws org.omg.CORBA.SystemException
    {
        org.omg.CORBA.portable.OutputStream _out = null;
        // Dispatch on the operation name
        java.lang.Integer opsIndex = (java.lang.Integer) m_opsHash.get ( method );
        if ( null == opsIndex )
            throw new org.omg.CORBA.BAD_OPERATION(method + " not found");

        switch ( opsIndex.intValue() )
        {
        case 0: // appendBuffer
            {
                // Arguments are read in declaration order, size then buffer. Any other order would
                // misread the request.
                int size = _input.read_long();
                char[] buffer = fr.telnezo.ics.nomadserver.common.Int8SequenceHelper.read(_input);
                // The reply is created before the call, and nothing is written to it because the
                // operation returns nothing.
                _out = handler.createReply();
                appendBuffer(size, buffer);
                break;
            }

        case 1: // setNumberOfElements
            {
                int numberOfElements = _input.read_long();
                _out = handler.createReply();
                setNumberOfElements(numberOfElements);
                break;
            }

        }
        // Returns the empty reply stream.
        return _out;
    }
    public String[] _all_interfaces(org.omg.PortableServer.POA poa, byte[] obj_id)
    {
        return ids;
    }
}
