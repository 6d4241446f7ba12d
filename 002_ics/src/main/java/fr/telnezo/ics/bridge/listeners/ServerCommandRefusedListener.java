/*
 * Marker interface with no methods; an implementer has nothing to provide.
 */
package fr.telnezo.ics.bridge.listeners;

public interface ServerCommandRefusedListener {
	
}
