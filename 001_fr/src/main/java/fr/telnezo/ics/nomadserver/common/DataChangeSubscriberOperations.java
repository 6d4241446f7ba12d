/*
 * Declares the callbacks a data change subscriber must handle. Each identifies what changed by
 * integer ids and, where relevant, a state value; getID is the only method that returns a result.
 */
package fr.telnezo.ics.nomadserver.common;

import fr.telnezo.ics.nomadserver.common.DataChangeSubscriberPackage.CommandState;
import fr.telnezo.ics.nomadserver.common.DataChangeSubscriberPackage.ConditionState;
import fr.telnezo.ics.nomadserver.common.DataChangeSubscriberPackage.EnableState;

/**
 *	Generated from IDL interface "DataChangeSubscriber"
 */



public interface DataChangeSubscriberOperations {

	public void propertyChanged(int databaseID, int propertyID);

	public void commandStateChanged(int databaseID, int servantID, int commandID, CommandState state);

	public void commandInterruptChanged(int databaseID, int servantID, int commandID, boolean value);

	/**
	 * Unlike the other command callbacks, this one carries no servantID, and the progression is a
	 * double.
	 */
	public void commandProgressionChanged(int databaseID, int commandID, double progression);

	public void configurationChanged(int databaseID, int servantID, EnableState enable);

	public void conditionStateChanged(int conditionId, boolean on, ConditionState state);

	public void conditionActionsStateChanged(int conditionId, ConditionState state);

	public void setID(int subscriberID);

	public int getID();
} // interface DataChangeSubscriberOperations
