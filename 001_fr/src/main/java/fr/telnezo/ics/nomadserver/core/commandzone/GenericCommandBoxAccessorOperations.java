/*
 * Operations of the GenericCommandBoxAccessor interface, as implemented by servants and called
 * through stubs. Every method takes a commandBoxID and gets or sets the controller name, property
 * name or value of that box, or reads its box type. Each may throw BadCommandBoxTypeException or
 * CommandBoxNotFoundException from GenericCommandBoxAccessorPackage.
 */
package fr.telnezo.ics.nomadserver.core.commandzone;

import fr.telnezo.ics.nomadserver.core.commandzone.GenericCommandBoxAccessorPackage.BadCommandBoxTypeException;
import fr.telnezo.ics.nomadserver.core.commandzone.GenericCommandBoxAccessorPackage.CommandBoxNotFoundException;

public interface GenericCommandBoxAccessorOperations
{
	void setControllerName(int commandBoxID, String controllerName) throws BadCommandBoxTypeException,CommandBoxNotFoundException;

	void setPropertyName(int commandBoxID, String propertyName) throws BadCommandBoxTypeException,CommandBoxNotFoundException;

	void setValue(int commandBoxID, String value) throws BadCommandBoxTypeException,CommandBoxNotFoundException;

	String getControllerName(int commandBoxID) throws BadCommandBoxTypeException,CommandBoxNotFoundException;

	String getPropertyName(int commandBoxID) throws BadCommandBoxTypeException,CommandBoxNotFoundException;

	String getValue(int commandBoxID) throws BadCommandBoxTypeException,CommandBoxNotFoundException;

	int getBoxType(int commandBoxID) throws BadCommandBoxTypeException,CommandBoxNotFoundException;

} // interface GenericCommandBoxAccessorOperations
