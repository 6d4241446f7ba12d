package fr.telnezo.ics.nomadserver.common;

/**
 * <pre>
 * interface ListItem
 * {
 * };
 * </pre>
 */
public interface ListItemOperations
{
} // interface ListItemOperations
