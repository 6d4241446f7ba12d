/*
 * Shows the connected user's current proposal as a link next to a down-arrow label, in a
 * two-column strip built inside the given parent. Clicking either widget opens a login popup
 * placed at the strip's bottom-right corner. The proposal popup is opened at the caller's
 * coordinates. Each popup replaces the inherited popup field, and setFocus assumes the current
 * popup is an SWTLoginPopup. The peer registers with the magnifier so its fonts follow the zoom
 * level, and it unregisters itself once the link has been disposed.
 */
package fr.telnezo.ics.client.view.login.swt;

import fr.telnezo.ics.client.control.experiment.ExperimentData;
import fr.telnezo.ics.client.control.login.UserConnection;
import fr.telnezo.ics.client.view.MainWindowPeer;
import fr.telnezo.ics.client.view.factory.FontFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTColorFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTPWidgetFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTWidgetFactory;
import fr.telnezo.ics.client.view.login.AuthenticationPeer;
import fr.telnezo.ics.client.view.login.popup.swt.SWTLoginPopup;
import fr.telnezo.ics.client.view.login.popup.swt.SWTProposalPopup;
import fr.telnezo.ics.client.view.magnifier.Magnifier;
import fr.telnezo.ics.client.view.magnifier.swt.SWTMagnifier;
import fr.telnezo.ics.client.view.util.listener.swt.SWTMouseTracker;
import fr.telnezo.ics.client.view.widget.swt.SWTSimpleLabel;
import fr.telnezo.ics.util.ConfigManager;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Link;

/**
 * User handler between the login control and the view.
 * Displays the selected proposal of the connected user.
 */
public class SWTAuthenticationPeer extends AuthenticationPeer {
	
	private Composite mainComposite;
	
	// Link displaying the current proposal
	private Link currentProposalLink;
	
	/**
	 * Class constructor.
	 * 
	 * @param parentComposite a SWT Composite
	 */
	public SWTAuthenticationPeer(Composite parentComposite) {
		
		// Two columns so the link and the arrow label sit side by side; the strip itself spans two
		// columns of the parent's grid and fills it horizontally.
		mainComposite = SWTWidgetFactory.getInstance().createComposite(parentComposite, SWT.NONE);
		GridLayout gridLayout = SWTWidgetFactory.getInstance().getNoMarginsGridLayout(2);
		gridLayout.horizontalSpacing = 4;
		mainComposite.setLayout(gridLayout);
		GridData gridData = SWTWidgetFactory.getInstance().getHorizontalGridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.horizontalSpan = 2;
		mainComposite.setLayoutData(gridData);
		
		// Must run after mainComposite exists, because init wraps it and creates the child widgets
		// inside it.
		init();
		
		// Registered as a widget listener; onMagnify removes it again when it finds the link
		// disposed.
		Magnifier.getInstance().addWidgetMagnifyListener(this);
	}

	/**
	 * Creates the controls displaying the current proposal.
	 */
	private void init() {
		
		// mainContainer wraps the same composite, so the arrow label created through it lands in
		// the same grid row as the link.
		mainContainer = ((SWTPWidgetFactory) SWTPWidgetFactory.getInstance()).convertToPContainer(mainComposite);
		
		// Set the proposal number 
		currentProposalLink = SWTWidgetFactory.getInstance().createLink(mainComposite, SWT.NONE);
		// The link is created before the arrow label, so it takes the first grid column,
		// right-aligned against the arrow.
		GridData gridData = SWTWidgetFactory.getInstance().getHorizontalGridData();
		gridData.horizontalAlignment = GridData.END;
		currentProposalLink.setLayoutData(gridData);
		// Sets the initial text and relays out the strip.
		setCurrentProposal();
		
		arrowLabel = SWTPWidgetFactory.getInstance().createSimpleLabel(mainContainer, "\u2193", FontFactory.getStantardFontDataHeight(), "STANDARD", 1, 1);
		((SWTSimpleLabel) arrowLabel).getLabel().setLayoutData(SWTWidgetFactory.getInstance().getDefaultPWidgetCompositeGridData());
		((SWTSimpleLabel) arrowLabel).setForeground(SWTColorFactory.getLinkForegroundColor());
		
		// Add the listeners on the hyperlinks
		currentProposalLink.addSelectionListener(new SelectionAdapter() {
			// Both the link and the arrow open the same login popup, never bypassing proposal
			// selection.
			@Override
			public void widgetSelected(SelectionEvent event) {
				onLinkClick(event.x, event.y, false);
			}
		});
		
		((SWTSimpleLabel) arrowLabel).getLabel().addMouseListener(new MouseAdapter() {
			@Override
			public void mouseDown(MouseEvent event) {
				onLinkClick(event.x, event.y, false);
			}
		});
		
		((SWTSimpleLabel) arrowLabel).getLabel().addMouseTrackListener(new SWTMouseTracker());
		
		// Without investigations mode or in remote client, no possibility of changing investigations 
		if (UserConnection.getInstance().getInvestigationsMode() == -1 ||
			ConfigManager.getInstance().isRemoteClient()) {
			// With investigations mode -1, onMagnify also leaves the arrow label unmagnified.
			currentProposalLink.setEnabled(false);
			((SWTSimpleLabel) arrowLabel).getLabel().setEnabled(false);
		}
	}

	/* (non-Javadoc)
	 * @see fr.telnezo.ics.client.view.login.AuthenticationPeer#onLinkClick(int, int, boolean)
	 */
	@Override
	public void onLinkClick(int x, int y, boolean bypassProposalSelection) {
			
		popup = new SWTLoginPopup(this, false, bypassProposalSelection);	
		openPopupAt(x, y);
	}
	
	/* (non-Javadoc)
	 * @see fr.telnezo.ics.client.view.login.AuthenticationPeer#openPopupAt(int, int)
	 */
	@Override
	protected void openPopupAt(int x, int y) {
		
		// Maps the widget-relative click point to display coordinates, because a null target means
		// the display. Example: a click at (5,3) in a 200x20 composite whose origin is at (100,40)
		// on screen gives (105,43), and the popup opens at (305,63).
		Point pt = mainComposite.getDisplay().map(mainComposite, null, x, y);
		
		// Open at the bottom right corner of the main composite
		popup.open(pt.x + mainComposite.getBounds().width, pt.y + mainComposite.getBounds().height);
	}
	
	/* (non-Javadoc)
	 * @see fr.telnezo.ics.client.view.login.AuthenticationPeer#setCurrentProposal()
	 */
	@Override
	public void setCurrentProposal() {
		// The internal-use label takes priority; otherwise the experiment number is appended to
		// the empty string to turn it into text.
		String currentProposal = "";
		if (ExperimentData.getInstance().internalUseProposalSelected())
			currentProposal = ConfigManager.getInstance().getString("internalUseLabel");
		else
			currentProposal += ExperimentData.getInstance().getExperimentNumber();
		SWTWidgetFactory.getInstance().setLinkText(currentProposalLink, currentProposal);
		// The text width may change, so the strip and all its descendants are laid out again.
		mainComposite.layout(true, true);
	}

	/* (non-Javadoc)
	 * @see fr.telnezo.ics.client.view.login.AuthenticationPeer#setFocus(int)
	 */
	@Override
	protected void setFocus(int fieldId) {
		((SWTLoginPopup) popup).setFocus(fieldId);
	}

	/* (non-Javadoc)
	 * @see fr.telnezo.ics.client.view.login.AuthenticationPeer#openProposalPopup(int, int)
	 */
	@Override
	public void openProposalPopup(int x, int y) {
		// Unlike openPopupAt, the coordinates are passed to the popup without any mapping.
		popup = new SWTProposalPopup(this);	
		popup.open(x, y);
	}

	public Composite getMainComposite() {
		return mainComposite;
	}
	
	@Override
	public void onMagnify() {
		
		// remove from listener list if disposed
		if (currentProposalLink.isDisposed()) { 
			// Removing itself during notification works because Magnifier iterates over a copy of
			// the widget listener set.
			Magnifier.getInstance().removeWidgetMagnifyListener(this);
		}
		else {
			// Rescales the link's font to the standard size and gives it fresh END-aligned layout
			// data so its new size is recomputed.
			SWTMagnifier.getInstance().magnifyControl(currentProposalLink);
			GridData gridData = SWTWidgetFactory.getInstance().getHorizontalGridData();
			gridData.horizontalAlignment = GridData.END;
			currentProposalLink.setLayoutData(gridData); 
			
			if (UserConnection.getInstance().getInvestigationsMode() != -1)
				arrowLabel.onMagnify();
			
			// refresh() is false while Magnifier notifies all listeners, so the parent layout is
			// skipped then and left to the single global layout that follows.
			if (MainWindowPeer.refresh())
				mainComposite.getParent().layout(true, true);
		}
	}
}
