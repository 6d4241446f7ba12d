/*
 * Builds the header of a spy family whose title is not fixed text but a property value read from a
 * controller of the matching spy type. initHeader lays out an image canvas beside a text container
 * and binds a property label to the property that getTitleProperty picks. That label is later used
 * by removeListeners, getCloseMenuItemText and initAfterAddingContent, so initHeader must run
 * before them. The title and status callbacks are left empty, so the header's colours and image
 * never change.
 */
package fr.telnezo.ics.client.view.spy.swt;

import fr.telnezo.ics.bridge.ControllerManager;
import fr.telnezo.ics.client.control.parser.descriptor.widget.WidgetDescriptor;
import fr.telnezo.ics.client.control.spy.SpyData;
import fr.telnezo.ics.client.control.spy.SpyFamily;
import fr.telnezo.ics.client.view.factory.swt.SWTImageFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTPWidgetFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTWidgetFactory;
import fr.telnezo.ics.client.view.util.swt.SWTImageUtils;
import fr.telnezo.ics.client.view.widget.PLabel;
import fr.telnezo.ics.core.property.Property;
import fr.telnezo.ics.core.property.PropertyManager;
import fr.telnezo.ics.nscclient.dataprovider.ServantDatabase;

import java.util.Iterator;
import java.util.Set;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;

public class SWTSpecialSpyFamilyPeer extends SWTSpyFamilyPeer {

	/**
	 * Property names looked up on the chosen controller's servant: scan spies read the first,
	 * acquisition spies the second.
	 */
	private static String SCANSPY_PROPERTY = "scan_controller_name";
	private static String ACQUISITIONSPY_PROPERTY = "count_controller_name";
	
	private PLabel titlePLabel;
	
	/**
	 * The class constructor
	 */
	public SWTSpecialSpyFamilyPeer(SpyFamily spyFamily) {
		super(spyFamily);
	}
	
	@Override
	public void initHeader() {
		// create the title composite and set the right layout to it
		titleComposite = SWTWidgetFactory.getInstance().createComposite(spyFamilyComposite, SWT.NONE);
		
		GridLayout gridLayout = SWTWidgetFactory.getInstance().getNoMarginsGridLayout(2);
		titleComposite.setLayout(gridLayout);
		titleComposite.setLayoutData(SWTWidgetFactory.getInstance().getGridData());
		
		// get the image
		String imageName = spyFamily.getImageName();
		// Unlike the parent, no grayscale copy is built, so the canvas always paints this one
		// image.
		final Image titleImage = SWTImageFactory.getControllerImage(imageName);

		// add the title image in a canvas
		Canvas canvas = SWTWidgetFactory.getInstance().createCanvas(titleComposite, SWT.NONE, false);
		canvas.addPaintListener(new PaintListener() {
			@Override
			public void paintControl(PaintEvent event) {
				SWTImageUtils.drawResizedImage(event.gc, titleImage, TITLE_IMAGE_WIDTH, TITLE_IMAGE_WIDTH);
			}
		});	
		canvas.setLayoutData(SWTWidgetFactory.getInstance().getImageGridData(TITLE_IMAGE_WIDTH, TITLE_IMAGE_WIDTH, false));
		
		// create the composite that will contain the title
		Composite textComposite = SWTWidgetFactory.getInstance().createComposite(titleComposite, SWT.NONE);
		textComposite.setLayout(SWTWidgetFactory.getInstance().getNoMarginsGridLayout(1));
		textComposite.setLayoutData(SWTWidgetFactory.getInstance().getCenterGridData());
		
		// create a container to store the label
		titleContainer = ((SWTPWidgetFactory) SWTPWidgetFactory.getInstance()).convertToPContainer(textComposite);

		// Empty prefix and suffix make the label show only the property value, in bold 14-point
		// text.
		WidgetDescriptor widgetDescriptor = new WidgetDescriptor("");
		widgetDescriptor.setFontSize(14);
		widgetDescriptor.setFontStyle("BOLD");
		widgetDescriptor.setHorizontalSpan(1);
		widgetDescriptor.setHorizontalAlignment(0);
		widgetDescriptor.setPrefix("");
		widgetDescriptor.setSuffix("");
		// The property may be null when no controller of the family's type exists or the family id
		// matches neither spy type; it is passed on as it stands.
		titlePLabel = SWTPWidgetFactory.getInstance().createPLabel(titleContainer, getTitleProperty(), widgetDescriptor, null);
	}
	
	private Property getTitleProperty() {
		Property titleProperty = null;
		// Both branches differ only in the spy type queried and the property name read.
		if (spyFamily.getSpyFamilyId().equals(SpyData.ACQUISITION_SPY)) {
			Set<String> controllerOfScanSpyType = ControllerManager.getInstance().getControllersOfType(SpyData.ACQUISITION_SPY, false);
			if (!controllerOfScanSpyType.isEmpty()) {
				String controllerName = "";
				// The loop keeps only the last element it visits, so with several controllers the
				// choice follows the set's iteration order: for a set iterating "a" then "b", "b"
				// is used.
				for (Iterator iterator = controllerOfScanSpyType.iterator(); iterator.hasNext();) {
					controllerName = (String) iterator.next();
				}
				// The controller name is turned into a servant id because properties are looked up
				// per servant.
				int servantId = ServantDatabase.getInstance().getServantId(controllerName);
				titleProperty = PropertyManager.getInstance().getProperty(servantId, ACQUISITIONSPY_PROPERTY);
				return titleProperty;
			}
		} else if (spyFamily.getSpyFamilyId().equals(SpyData.SCAN_SPY)) {
			Set<String> controllerOfScanSpyType = ControllerManager.getInstance().getControllersOfType(SpyData.SCAN_SPY, false);
			if (!controllerOfScanSpyType.isEmpty()) {
				String controllerName = "";
				for (Iterator iterator = controllerOfScanSpyType.iterator(); iterator.hasNext();) {
					controllerName = (String) iterator.next();
				}
				int servantId = ServantDatabase.getInstance().getServantId(controllerName);
				titleProperty = PropertyManager.getInstance().getProperty(servantId, SCANSPY_PROPERTY);				
				return titleProperty;
			}	
		}
		return titleProperty;
	}
	/**
	 * This method is overriden for the specific usecase of a spy title that depends on an external parameter
	 * @param newTitle
	 */
	@Override
	public void changeTitle(String newTitle) {
		//don't do anything for these kind of titles
	}
	
	/**
	 * The title colour stays as is when the driver disconnects.
	 */
	@Override
	public void onDriverDisconnected(boolean disconnected) {
		// does nothing for now 
	}
	
	public void hideDisconnectedStatus() {
		// does nothing for now 
	}
	@Override
	public void onSpyDisabled(boolean greyed) {
	}
	@Override
	public void resetStatus() {
	}
	
	/**
	 * Only the composite is freed here, since this class creates no grayscale image of its own.
	 */
	@Override
	public void dispose() {		
		spyFamilyComposite.dispose();
	}
	
	@Override
	public void removeListeners() {
		// The property label's listener is removed before the parent removes its own.
		titlePLabel.removeListener();
		super.removeListeners();
	}

	@Override
	public String getCloseMenuItemText() {
		// The close menu shows the property's current value rather than a fixed title.
		return titlePLabel.getValue();
	}

	@Override
	public void initAfterAddingContent() {
		super.initAfterAddingContent();
		// The listener exists only when the parent created it, which happens only for families
		// that can be closed; its label is set from the property value.
		if (rightClickListener != null) {
			rightClickListener.changeLabelText(titlePLabel.getValue());
		}
	}
}
