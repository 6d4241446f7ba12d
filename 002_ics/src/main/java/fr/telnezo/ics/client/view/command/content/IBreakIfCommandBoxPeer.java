/*
 * Lists what a break-if box peer offers: refreshing and appending to its condition expression,
 * marking it invalid with a message, locking edits and syncing a new expression.
 */
package fr.telnezo.ics.client.view.command.content;

public interface IBreakIfCommandBoxPeer {
	public abstract void refreshExpression();
	
	public abstract void appendPropertyToExpression(String symbol);
	
	public abstract void setInvalidExpression(boolean invalidExpression, String message);
	
	public abstract void refreshCommandToolBarContent(String commandBarContent);
	
	public abstract void allowModifications(boolean allowModification);
	
	public abstract void synchroniseExpressionValue(String expression);
}
