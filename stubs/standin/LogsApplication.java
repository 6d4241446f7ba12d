// Stand-in for the log viewer "nlogs" that the client starts to show the logs of a proposal: it records the arguments it is started with and runs until it is killed;
// it shows nothing.
package standin;

import fr.telnezo.ics.cameo.base.This;

public class LogsApplication {
    public static final String NAME = "nlogs";

    public static void main(String[] args) throws InterruptedException {
        This.init(NAME, System.getProperty(This.ENDPOINT_PROPERTY));
        This.setRunning();
        System.out.println(NAME + " stand-in started with " + String.join(" ", args));
        Thread.currentThread().join();
    }
}
