package fr.telnezo.ics.client.control.plugin.spy;

/**
 * The spy of the proposal the instrument runs.
 */
public class ProposalControllerSpyPlugin extends ControllerSpyPlugin {

	@Override
	public void init() {
		setPluginType();
		initPeer();
	}
}
