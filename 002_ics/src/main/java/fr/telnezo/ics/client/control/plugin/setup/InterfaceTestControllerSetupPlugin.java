/*
 * Test setup plugin whose command1 hooks only print to standard output; the start hook returns
 * true.
 */
package fr.telnezo.ics.client.control.plugin.setup;

public class InterfaceTestControllerSetupPlugin extends ControllerSetupPlugin {

    public boolean executeCommand1Command() {
        System.out.println("On command1 start");
        return true;
    }

    public void onCommand1Terminated() {
        System.out.println("On command1 end");
    }
}
