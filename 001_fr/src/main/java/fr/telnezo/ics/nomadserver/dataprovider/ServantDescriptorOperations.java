/*
 * Declares eleven argument-free queries a servant descriptor answers beyond those inherited from
 * ListItemOperations. There are four strings (name, type, family and client type), an int ID and
 * six boolean flags. ServantDescriptorPOA maps each query to a dispatch case, and
 * ServantDescriptorPOATie forwards each one to a delegate.
 */
package fr.telnezo.ics.nomadserver.dataprovider;

/**
 * ServantDescriptorPOA sends getID's result as an IDL unsigned long, so the Java int travels as
 * its raw 32 bits.
 */
public interface ServantDescriptorOperations extends fr.telnezo.ics.nomadserver.common.ListItemOperations
{
	// IDL:ill.fr/fr/telnezo/ics/nomadserver/dataprovider/ServantDescriptor/isFavourite:1.0
    public boolean isFavourite () ;

	// IDL:ill.fr/fr/telnezo/ics/nomadserver/dataprovider/ServantDescriptor/isCommand:1.0
    public boolean isCommand () ;

	// IDL:ill.fr/fr/telnezo/ics/nomadserver/dataprovider/ServantDescriptor/isVisible:1.0
    public boolean isVisible () ;

	// IDL:ill.fr/fr/telnezo/ics/nomadserver/dataprovider/ServantDescriptor/getClientType:1.0
    public java.lang.String getClientType () ;

	// IDL:ill.fr/fr/telnezo/ics/nomadserver/dataprovider/ServantDescriptor/isRoot:1.0
    public boolean isRoot () ;

	// IDL:ill.fr/fr/telnezo/ics/nomadserver/dataprovider/ServantDescriptor/getFamily:1.0
    public java.lang.String getFamily () ;

	// IDL:ill.fr/fr/telnezo/ics/nomadserver/dataprovider/ServantDescriptor/getType:1.0
    public java.lang.String getType () ;

	// IDL:ill.fr/fr/telnezo/ics/nomadserver/dataprovider/ServantDescriptor/getName:1.0
    public java.lang.String getName () ;

	// IDL:ill.fr/fr/telnezo/ics/nomadserver/dataprovider/ServantDescriptor/getID:1.0
    public int getID () ;

	// IDL:ill.fr/fr/telnezo/ics/nomadserver/dataprovider/ServantDescriptor/isGenerated:1.0
    public boolean isGenerated () ;

	// IDL:ill.fr/fr/telnezo/ics/nomadserver/dataprovider/ServantDescriptor/isEnabled:1.0
    public boolean isEnabled () ;

} // interface ServantDescriptorOperations
