package fr.telnezo.ics.util.exception;

/**
 * Thrown to leave the client from anywhere in its code; the main method catches it and exits the
 * process with its code.
 */
public class ExitException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    private int exitCode;

    public ExitException(int exitCode) {
        super("exit " + exitCode);
        this.exitCode = exitCode;
    }

    public int getExitCode() {
        return exitCode;
    }
}
