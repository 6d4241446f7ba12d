/*
 * Declares the argument-free queries a property descriptor answers beyond those it inherits from
 * ListItemOperations. They cover name and type strings, an int array of IDs and four boolean
 * flags. PropertyDescriptorPOA dispatches remote requests to these methods, and
 * PropertyDescriptorPOATie forwards them to a delegate that implements this interface.
 */
package fr.telnezo.ics.nomadserver.dataprovider;

public interface PropertyDescriptorOperations extends fr.telnezo.ics.nomadserver.common.ListItemOperations
{
	// IDL:ill.fr/fr/telnezo/ics/nomadserver/dataprovider/PropertyDescriptor/getName:1.0
    public java.lang.String getName () ;

	// IDL:ill.fr/fr/telnezo/ics/nomadserver/dataprovider/PropertyDescriptor/getType:1.0
    public java.lang.String getType () ;

	// IDL:ill.fr/fr/telnezo/ics/nomadserver/dataprovider/PropertyDescriptor/getIDArray:1.0
    public int[] getIDArray () ;

	// IDL:ill.fr/fr/telnezo/ics/nomadserver/dataprovider/PropertyDescriptor/isDynamic:1.0
    public boolean isDynamic () ;

	// IDL:ill.fr/fr/telnezo/ics/nomadserver/dataprovider/PropertyDescriptor/isReference:1.0
    public boolean isReference () ;

	// IDL:ill.fr/fr/telnezo/ics/nomadserver/dataprovider/PropertyDescriptor/isVirtual:1.0
    public boolean isVirtual () ;

	// IDL:ill.fr/fr/telnezo/ics/nomadserver/dataprovider/PropertyDescriptor/isUndefined:1.0
    public boolean isUndefined () ;

} // interface PropertyDescriptorOperations
