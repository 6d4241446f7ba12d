/*
 * Holds an error found in a command line, with the span it covers: a line, a start position and a
 * length. It also renders these as a message for the user.
 */
package fr.telnezo.ics.client.control.command.commandline.error;

/**
 * An error found in a command line: its message and where it is.
 */
public class ErrorDescriptor {

    private final String message;
    private final int line;
    private final int charPosition;
    /**
     * This length is kept apart from the message, so it gives the span of the faulty text and not
     * the size of the message.
     */
    private final int length;

    public ErrorDescriptor(String message, int line, int charPosition, int length) {
        this.message = message;
        this.line = line;
        this.charPosition = charPosition;
        this.length = length;
    }

    public String getMessage() {
        return message;
    }

    public int getLine() {
        return line;
    }

    public int getCharPosition() {
        return charPosition;
    }

    public int getLength() {
        return length;
    }

    @Override
    public String toString() {
        return "line " + (line + 1) + ", position " + (charPosition + 1) + ": " + message;
    }
}
