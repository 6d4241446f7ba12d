// Stand-in for the messaging layer's StartException (outside code that can't be had).
package fr.telnezo.ics.cameo.base;

/**
 * Thrown when an application cannot be started.
 */
public class StartException extends RuntimeException {
    public StartException(String message) {
        super(message);
    }
}
