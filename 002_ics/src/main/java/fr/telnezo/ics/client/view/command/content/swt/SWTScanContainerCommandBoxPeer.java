/*
 * Supplies the scan-specific pieces of an SWT container command box: the scan line and
 * bottom-corner image keys, a scan command zone peer built over the inherited commands composite,
 * and a rescale hook that forwards to the scan command box.
 */
package fr.telnezo.ics.client.view.command.content.swt;

import fr.telnezo.ics.client.control.command.content.ScanContainerCommandBox;
import fr.telnezo.ics.client.view.command.ScanCommandZonePeer;
import fr.telnezo.ics.client.view.command.content.IScanContainerCommandBoxPeer;
import fr.telnezo.ics.client.view.factory.ImageFactory;
import fr.telnezo.ics.client.view.factory.PWidgetFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTPWidgetFactory;
import fr.telnezo.ics.client.view.widget.PContainer;

public class SWTScanContainerCommandBoxPeer extends SWTContainerCommandBoxPeer implements
		IScanContainerCommandBoxPeer {

	public SWTScanContainerCommandBoxPeer(PContainer parentContainer,
			boolean showProgression) {
		super(parentContainer, showProgression);
	}
	
	public ScanCommandZonePeer createScanCommandZonePeer() {
		// Wraps the inherited SWT commands composite in a PContainer through the factory
		// singleton, which the cast requires to be an SWTPWidgetFactory.
		return new SWTScanCommandZonePeer(((SWTPWidgetFactory)PWidgetFactory.getInstance()).convertToPContainer(commandsComposite));
	}

	@Override
	public String getLineImageKey() {
		return ImageFactory.SCAN_LINE;
	}

	@Override
	public String getBottomCornerImageKey() {
		return ImageFactory.SCAN_BOTTOM_CORNER;
	}
	
	/**
	 * The cast requires commandBox to be a ScanContainerCommandBox, or a ClassCastException is
	 * thrown.
	 */
	@Override
	protected void rescaleMasterCommandBox() {
		((ScanContainerCommandBox)commandBox).rescale();
	}

}
