/*
 * Operations every command-box descriptor offers beyond the list-item ones: its numeric id and its
 * type.
 */
package fr.telnezo.ics.nomadserver.core.commandzone;

public interface CommandBoxDescriptorOperations  extends fr.telnezo.ics.nomadserver.common.ListItemOperations
{
	int getCommandBoxID ();
	fr.telnezo.ics.nomadserver.core.commandzone.CommandBoxDescriptorPackage.CommandBoxType getType ();
} // interface CommandBoxDescriptorOperations
