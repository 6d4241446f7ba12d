/*
 * Server-side base for an ArrayCopier servant: the ORB hands each incoming request to _invoke,
 * which looks the operation name up, unmarshals the argument and calls the subclass's fillArray.
 */
package fr.telnezo.ics.nomadserver.common;

/**
 *	Generated from IDL interface "ArrayCopier"
 */

public abstract class ArrayCopierPOA
	extends org.omg.PortableServer.Servant
	implements org.omg.CORBA.portable.InvokeHandler, ArrayCopierOperations
{
	/**
	 * Maps each operation name to its switch case in _invoke; fillArray is case 0.
	 */
	private static final java.util.Hashtable m_opsHash = new java.util.Hashtable();
	static {
		m_opsHash.put ( "fillArray", java.lang.Integer.valueOf(0));
	}
	private String[] ids = {"IDL:ill.fr/fr/telnezo/ics/nomadserver/common/ArrayCopier:1.0"};

	public ArrayCopier _this() {
		return ArrayCopierHelper.narrow(_this_object());
	}

	public ArrayCopier _this(org.omg.CORBA.ORB orb) {
		return ArrayCopierHelper.narrow(_this_object(orb));
	}

	public org.omg.CORBA.portable.OutputStream _invoke (String method, org.omg.CORBA.portable.InputStream _input, org.omg.CORBA.portable.ResponseHandler handler)
	       throws org.omg.CORBA.SystemException
	{
		org.omg.CORBA.portable.OutputStream out = null;
		java.lang.Integer opsIndex = (java.lang.Integer)m_opsHash.get ( method );
		if ( null == opsIndex ) {
			// Any name not in the table is rejected before anything is read from the input.
			throw new org.omg.CORBA.BAD_OPERATION(method + " not found");
		}
		switch ( opsIndex.intValue() ) {

			case 0: // fillArray
				{
					// read in paramaters
					BaseArrayTransferService _par_arrayTransferService;
					// The argument is read before the reply buffer is created and the upcall made;
					// fillArray returns nothing, so the reply carries no values.
					_par_arrayTransferService = BaseArrayTransferServiceHelper.read(_input);
					// create a return buffer
					out = handler.createReply();
					// do the method upcall
					this.fillArray(_par_arrayTransferService);
				}
				break;
		}

	return out;
	}

        public String[] _all_interfaces(org.omg.PortableServer.POA poa, byte[] objectId)
        {
            return ids;
        }

} // class ArrayCopierPOA
