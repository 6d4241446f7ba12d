package fr.telnezo.ics.client.control.plugin.spy;

import fr.telnezo.ics.client.control.MainWindow;
import fr.telnezo.ics.client.control.experiment.ExperimentData;
import fr.telnezo.ics.core.property.IPropertyChangeListener;
import fr.telnezo.ics.core.property.Property;

/**
 * The spy of the proposal the instrument runs. It follows the proposal the server holds, whichever
 * client changes it.
 */
public class ProposalControllerSpyPlugin extends ControllerSpyPlugin implements IPropertyChangeListener {

	private Property proposalIdProperty;

	@Override
	public void init() {
		setPluginType();
		initPeer();
		proposalIdProperty = ExperimentData.getInstance().getProposalIdProperty();
		if (proposalIdProperty != null) {
			proposalIdProperty.addPropertyChangeListener(this);
		}
	}

	/**
	 * The server's proposal changed: the main window shows it (its spy, proposal link and chat),
	 * as for a proposal chosen in this client.
	 */
	public void propertyChanged(Property property) {
		MainWindow.getInstance().onProposalChange(ExperimentData.getInstance().getProposalId());
	}

	@Override
	public void removeListeners() {
		super.removeListeners();
		if (proposalIdProperty != null) {
			proposalIdProperty.removePropertyChangeListener(this);
		}
	}
}
