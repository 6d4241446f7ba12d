// Stand-in for the messaging layer's application states (outside code that can't be had).
package fr.telnezo.ics.cameo.base;

/**
 * Application states. Each state is one bit, so a set of states fits in an int.
 */
public class State {
    public static final int UNKNOWN = 0;
    public static final int STARTING = 1;
    public static final int RUNNING = 2;
    public static final int STOPPING = 4;
    public static final int KILLING = 8;
    public static final int ERROR = 32;
    public static final int SUCCESS = 64;
    public static final int STOPPED = 128;
    public static final int KILLED = 256;

    /**
     * The states after which an application does not come back.
     */
    public static final int TERMINAL = ERROR | SUCCESS | STOPPED | KILLED;

    public static String toString(int state) {
        switch (state) {
            case STARTING: return "STARTING";
            case RUNNING: return "RUNNING";
            case STOPPING: return "STOPPING";
            case KILLING: return "KILLING";
            case ERROR: return "ERROR";
            case SUCCESS: return "SUCCESS";
            case STOPPED: return "STOPPED";
            case KILLED: return "KILLED";
            default: return "UNKNOWN";
        }
    }
}
