package fr.telnezo.ics.client.control.command.commandline.error;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the errors found in the last command lines parsed; the launch pad does not start while
 * there are some.
 */
public class ErrorManager {

    private static ErrorManager instance = null;

    private final List<ErrorDescriptor> errors = new ArrayList<ErrorDescriptor>();

    private ErrorManager() {
    }

    public static synchronized ErrorManager getInstance() {
        if (instance == null) {
            instance = new ErrorManager();
        }
        return instance;
    }

    public synchronized void addError(ErrorDescriptor errorDescriptor) {
        errors.add(errorDescriptor);
    }

    public synchronized void clearErrors() {
        errors.clear();
    }

    public synchronized boolean containsErrors() {
        return !errors.isEmpty();
    }
}
