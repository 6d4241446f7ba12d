package fr.telnezo.ics.client.view.pluginpeer.setup.swt;

import fr.telnezo.ics.client.view.pluginpeer.common.swt.SWTTofAcquisitionSetupCommonPluginPeer;

/**
 * Plugin peer for the setup panel of the TofAcquisitionSetup plugin.
 * */
public class SWTTofAcquisitionSetupSetupPluginPeer extends SWTControllerSetupPluginPeer {

    /** Peer managing the common controls. */
    private SWTTofAcquisitionSetupCommonPluginPeer commonPluginPeer;

    /**
     * Finalize initialization at the end of the parsing process.
     */
    @Override
    public void processParsedResults() {
        // The common peer exists only after parsing, so initCopyValuesButton must not run before
        // this.
        super.processParsedResults();
        // Creates the common peer.
        this.commonPluginPeer = new SWTTofAcquisitionSetupCommonPluginPeer(this);
    }

    /**
     * Initialize the listener of the button which copy the values of the setup file in the command file.
     * 
     * @see fr.telnezo.ics.client.view.pluginpeer.common.swt.SWTTofAcquisitionSetupCommonPluginPeer#initCopyValuesButton()
     */
    public void initCopyValuesButton() {
        // Delegates to the common peer, which dispatches copying to the setup plugin.
        this.commonPluginPeer.initCopyValuesButton();
    }

}
