package fr.telnezo.ics.client.view.command.content.swt;

import fr.telnezo.ics.client.view.command.ScanCommandZonePeer;
import fr.telnezo.ics.client.view.command.content.CommandBoxPeer;
import fr.telnezo.ics.client.view.widget.PContainer;

/**
 * Makes the SWT peers of the boxes of a scan, in the container of the scan box. The boxes of a
 * scan show no progression of their own.
 */
public class SWTScanCommandZonePeer extends ScanCommandZonePeer {

	public SWTScanCommandZonePeer(PContainer parentContainer) {
		super(parentContainer);
	}

	@Override
	public CommandBoxPeer createNewCommandBoxPeer() {
		return new SWTCommandBoxPeer(parentContainer, false);
	}

	@Override
	public CommandBoxPeer createNewScanContainerCommandBoxPeer() {
		return new SWTScanContainerCommandBoxPeer(parentContainer, false);
	}

	@Override
	public CommandBoxPeer createNewIfCommandBoxPeer() {
		return new SWTIfCommandBoxPeer(parentContainer, false);
	}

	@Override
	public CommandBoxPeer createNewBreakIfCommandBoxPeer() {
		return new SWTBreakIfCommandBoxPeer(parentContainer, false);
	}

	@Override
	public CommandBoxPeer createNewForLoopCommandBoxPeer() {
		return new SWTForLoopCommandBoxPeer(parentContainer, false);
	}

	@Override
	public CommandBoxPeer createNewSettingsCommandBoxPeer() {
		return new SWTSettingsCommandBoxPeer(parentContainer, false);
	}

	@Override
	public CommandBoxPeer createNewGenericCommandBoxPeer() {
		return new SWTGenericCommandBoxPeer(parentContainer, false);
	}
}
