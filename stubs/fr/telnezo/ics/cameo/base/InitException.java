// Stand-in for the messaging layer's InitException (outside code that can't be had).
package fr.telnezo.ics.cameo.base;

/**
 * Thrown when a requester or subscriber cannot reach its responder or publisher.
 */
public class InitException extends RuntimeException {
    public InitException(String message) {
        super(message);
    }
}
