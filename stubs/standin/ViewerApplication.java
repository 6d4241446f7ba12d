// Stand-in for the viewers that the client starts, the log viewer "nlogs" (the logs of a proposal) and
// the parameter-survey viewer "nsurvey": it records the arguments it is started with and runs until it is
// killed; it shows nothing.
package standin;

import fr.telnezo.ics.cameo.base.This;

public class ViewerApplication {
    public static final String LOGS_NAME = "nlogs";
    public static final String SURVEY_NAME = "nsurvey";

    /**
     * Arguments: the name of the viewer (LOGS_NAME or SURVEY_NAME), then those it is started with.
     */
    public static void main(String[] args) throws InterruptedException {
        This.init(args[0], System.getProperty(This.ENDPOINT_PROPERTY));
        This.setRunning();
        System.out.println("Stand-in started: " + String.join(" ", args));
        Thread.currentThread().join();
    }
}
