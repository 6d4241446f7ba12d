// Stand-in for the messaging layer's ConnectionTimeout (outside code that can't be had).
package fr.telnezo.ics.cameo.base;

/**
 * Thrown when no answer from the application registry in time.
 */
public class ConnectionTimeout extends RuntimeException {
    public ConnectionTimeout(String message) {
        super(message);
    }
}
