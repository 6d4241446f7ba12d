/*
 * Lists what a for-loop box peer offers: creating its command zone peer and line peers, refreshing
 * loop properties, step and point values, the current step label, and edit locking.
 * onRemoveForLoopLine is called when a loop line is removed.
 */
package fr.telnezo.ics.client.view.command.content;

import fr.telnezo.ics.client.control.command.content.ForLoopLine;
import fr.telnezo.ics.client.view.command.CommandZonePeer;

public interface IForLoopCommandBoxPeer {	
	CommandZonePeer createForLoopCommandZonePeer();
	
	public abstract void refreshForLoopProperties();
	
	public abstract void refreshForLoopProperty(int position);
	
	public abstract void refreshNbPointsValue(int position, int nbPointsValue);
	
	public abstract void refreshStepValue(int position, double stepValue);
	
	public abstract ForLoopLinePeer createForLoopLinePeer();
	
	public abstract void initForLoopLinePeer(ForLoopLinePeer peer);
	
	public abstract void refreshCurrentStepLabel();
	
	public abstract void allowModifications(boolean allowModifications);
	
	void onRemoveForLoopLine(ForLoopLine forLoopLine);
}
