/*
 * Lists what an if box peer offers: creating the zone peer for the branch, editing and refreshing
 * the condition expression, and marking it invalid with a message. It also covers restoring the
 * previous value of one input and syncing the expression.
 */
package fr.telnezo.ics.client.view.command.content;

import fr.telnezo.ics.client.view.command.CommandZonePeer;
import fr.telnezo.ics.client.view.command.listener.IfPropertyInputListener;

public interface IIfCommandBoxPeer {
	CommandZonePeer createIfCommandZonePeer();
	
	public abstract void allowModifications(boolean allowModifications);
	
	public abstract void refreshExpression();
	
	/**
	 * The InputType picks which input field gets its previous value back.
	 */
	public abstract void restorePreviousValue(IfPropertyInputListener.InputType inputType);
	
	public abstract void appendPropertyToExpression(String symbol);
	
	public abstract void setInvalidExpression(boolean invalidExpression, String message);
	
	public abstract void refreshCommandToolBarContent(String commandBarContent);
	
	public abstract void refresh();
	
	public abstract void synchroniseExpressionValue(String expression);
}
