/*
 * Static conversions for ControlCommandBoxAccessor references. They put references into and take
 * them out of Any values and streams, build the interface TypeCode, and narrow plain CORBA objects
 * to the typed interface. A reference that is not already typed is wrapped in a
 * _ControlCommandBoxAccessorStub that shares its delegate.
 */
package fr.telnezo.ics.nomadserver.core.commandzone;

public final class ControlCommandBoxAccessorHelper
{
	public static void insert(org.omg.CORBA.Any any, ControlCommandBoxAccessor s)
	{
		any.insert_Object(s);
	}
	public static ControlCommandBoxAccessor extract(org.omg.CORBA.Any any)
	{
		return narrow(any.extract_Object());
	}
	/**
	 * Builds a new interface TypeCode on each call from the default ORB, using the same repository
	 * ID that id() returns.
	 */
	public static org.omg.CORBA.TypeCode type()
	{
		return org.omg.CORBA.ORB.init().create_interface_tc("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/ControlCommandBoxAccessor:1.0", "ControlCommandBoxAccessor");	}
		public static String id()
		{
			return "IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/ControlCommandBoxAccessor:1.0";
		}
		public static ControlCommandBoxAccessor read(org.omg.CORBA.portable.InputStream in)
		{
			// Reads the reference, asking for _ControlCommandBoxAccessorStub as the stub class,
			// then narrows it.
			return narrow(in.read_Object(_ControlCommandBoxAccessorStub.class));
		}
		public static void write(org.omg.CORBA.portable.OutputStream _out, ControlCommandBoxAccessor s)
		{
			_out.write_Object(s);
		}
		/**
		 * Null yields null, and an already typed object is returned as is. Otherwise the _is_a
		 * check decides between a new stub and BAD_PARAM.
		 */
		public static ControlCommandBoxAccessor narrow(org.omg.CORBA.Object obj)
		{
			if (obj == null)
				return null;
			else if (obj instanceof ControlCommandBoxAccessor)
				return (ControlCommandBoxAccessor)obj;
			else
				if (obj._is_a("IDL:ill.fr/fr/telnezo/ics/nomadserver/core/commandzone/ControlCommandBoxAccessor:1.0"))
				{
					_ControlCommandBoxAccessorStub stub = new _ControlCommandBoxAccessorStub();
					stub._set_delegate(((org.omg.CORBA.portable.ObjectImpl) obj)._get_delegate());
					return stub;
				}
				else
					throw new org.omg.CORBA.BAD_PARAM("Narrow failed");
		}
		/**
		 * Skips the _is_a check, so any non-null reference that is not already typed is wrapped in
		 * a stub without its type being confirmed.
		 */
		public static ControlCommandBoxAccessor unchecked_narrow(org.omg.CORBA.Object obj)
		{
			if (obj == null)
				return null;
			else if (obj instanceof ControlCommandBoxAccessor)
				return (ControlCommandBoxAccessor)obj;
			else
			{
				_ControlCommandBoxAccessorStub stub = new _ControlCommandBoxAccessorStub();
				stub._set_delegate(((org.omg.CORBA.portable.ObjectImpl) obj)._get_delegate());
				return stub;
			}
			
		}
	} // class ControlCommandBoxAccessorHelper
