package fr.telnezo.ics.client.control.plugin.setup;

public class HplcSampleSetupPlugin extends NewSimpleSettingsControllerSetupPlugin
{
    
    // //////////////////////////////////////////////////////////////////////////
    /**
     * Initializes the plugin and, in edition state, notifies the peer
     * of the state change
     *
     */
    
    @Override
    public void init() {
        // Base init runs first. The peer is told of a state change only in edition state.
        super.init();
        if (isInEditionState()) {
            getSettingsControllerSetupPluginPeer().onStateChange();
        }
    }
    
}
