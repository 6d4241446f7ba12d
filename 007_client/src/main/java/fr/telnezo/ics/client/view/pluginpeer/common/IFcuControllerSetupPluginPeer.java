package fr.telnezo.ics.client.view.pluginpeer.common;

/**
 * 
 * Interface for FCU controller set up pane plugin peer.
 * 
 */

public interface IFcuControllerSetupPluginPeer {

    /**
     * Refreshes plugin display.
     */
    void refreshDisplay();

}
