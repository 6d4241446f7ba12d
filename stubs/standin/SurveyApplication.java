// Stand-in for the parameter-survey viewer "nsurvey" that the client starts: it records the arguments it is started with and runs until it is killed;
// it shows nothing.
package standin;

import fr.telnezo.ics.cameo.base.This;

public class SurveyApplication {
    public static final String NAME = "nsurvey";

    public static void main(String[] args) throws InterruptedException {
        This.init(NAME, System.getProperty(This.ENDPOINT_PROPERTY));
        This.setRunning();
        System.out.println(NAME + " stand-in started with " + String.join(" ", args));
        Thread.currentThread().join();
    }
}
