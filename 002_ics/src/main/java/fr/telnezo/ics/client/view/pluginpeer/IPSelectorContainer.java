/*
 * Receives the command, controller type and tab index that a selector confirms.
 */
package fr.telnezo.ics.client.view.pluginpeer;

public interface IPSelectorContainer {

  public void onSelectorOk(String command, String controllerType, int whichTab);
}
