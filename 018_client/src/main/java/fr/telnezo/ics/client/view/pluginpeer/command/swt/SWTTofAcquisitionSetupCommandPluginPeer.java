package fr.telnezo.ics.client.view.pluginpeer.command.swt;

import fr.telnezo.ics.client.view.pluginpeer.command.ControllerCommandPluginPeer;
import fr.telnezo.ics.client.view.pluginpeer.common.swt.SWTTofAcquisitionSetupCommonPluginPeer;

/**
 * Command-panel peer that shares the copy-values control with the setup peer through a common
 * peer.
 */
public class SWTTofAcquisitionSetupCommandPluginPeer extends ControllerCommandPluginPeer {

    /** Peer managing the common controls. */
    private SWTTofAcquisitionSetupCommonPluginPeer commonPluginPeer;

    /**
     * Finalize initialization at the end of the parsing process.
     * 
     * @see fr.telnezo.ics.client.view.pluginpeer.command.ControllerCommandPluginPeer#processParsedResults()
     */
    @Override
    public void processParsedResults() {
        super.processParsedResults();
        // The common peer exists only after parsing, so initCopyValuesButton must not run before
        // this.
        this.commonPluginPeer = new SWTTofAcquisitionSetupCommonPluginPeer(this);
    }

    /**
     * Initialize the action button on user click to copy values from the setup to the command.
     * 
     * @see fr.telnezo.ics.client.view.pluginpeer.common.swt.SWTTofAcquisitionSetupCommonPluginPeer#initCopyValuesButton()
     */
    public void initCopyValuesButton() {
        this.commonPluginPeer.initCopyValuesButton();
    }

}
