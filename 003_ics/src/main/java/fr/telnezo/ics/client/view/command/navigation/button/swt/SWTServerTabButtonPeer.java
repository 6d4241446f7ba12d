package fr.telnezo.ics.client.view.command.navigation.button.swt;

import org.eclipse.swt.widgets.Composite;

/**
 * SWT tab of the server launch pad. It is always there: it has no close image and no popup menu
 * (it is not renamed, duplicated or deleted).
 */
public class SWTServerTabButtonPeer extends SWTTabButtonPeer {

	public SWTServerTabButtonPeer(Composite parent) {
		super(parent);
	}

	@Override
	protected void initPopupMenu() {
	}

	@Override
	protected void addCloseImage() {
	}

	@Override
	protected void activateClose() {
	}

	@Override
	public void delete() {
		canvas.dispose();
	}
}
