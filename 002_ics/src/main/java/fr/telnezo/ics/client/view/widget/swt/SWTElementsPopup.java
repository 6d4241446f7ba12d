/*
 * Shows a borderless, on-top popup shell listing the entries of the elements map, one row of three
 * labels (key, separator, value) per entry. init must run before show: it builds the shell under
 * the parent container's shell, fills a three-column grid and wires the listeners. Clicking any
 * label of a row passes that row's key to the opener's insert and closes the shell, and hovering a
 * row recolours its three labels together. show packs the shell, places it at the centre of the
 * parent composite and moves the pointer into it. The menu also closes when the pointer leaves the
 * shell, or through hide.
 */
package fr.telnezo.ics.client.view.widget.swt;

import fr.telnezo.ics.client.view.factory.FontFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTColorFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTWidgetFactory;
import fr.telnezo.ics.client.view.swt.SWTMainWindowPeer;
import fr.telnezo.ics.client.view.widget.ElementsPopup;
import fr.telnezo.ics.client.view.widget.PContainer;
import fr.telnezo.ics.client.view.widget.events.IElementsPopupOpener;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseTrackAdapter;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;

public class SWTElementsPopup extends ElementsPopup {

	private Shell menuShell;
	private Composite parentComposite;
	private ScrolledComposite scroller;
		
	public SWTElementsPopup(IElementsPopupOpener opener, Map<String, String> elements, PContainer parent) {
		super(opener, elements, parent);
	}
	
	@Override
	public void init() {
				
		// Get parent composite
		this.parentComposite = ((SWTPContainer)parent).getComposite();
				
		// Create a shell that is the popup menu itself
		this.menuShell = SWTWidgetFactory.getInstance().createShell(parentComposite.getShell(), SWT.NO_TRIM | SWT.ON_TOP);
		this.menuShell.setBackground(SWTColorFactory.getNomadColor());
		// Create layout of the shell
		GridLayout gridLayout = SWTWidgetFactory.getInstance().getGridLayout();
		// The 2-pixel margins leave a strip of the shell's own background visible around the main
		// composite, which has a different background, so the strip frames the menu.
		gridLayout.marginWidth = 2;
		gridLayout.marginHeight = 2;
		this.menuShell.setLayout(gridLayout);
		
		// Create a composite into shell
		Composite mainComposite = SWTWidgetFactory.getInstance().createComposite(this.menuShell, SWT.NONE);
		mainComposite.setLayoutData(SWTWidgetFactory.getInstance().getGridData());
		// Create layout of the composite
		gridLayout = SWTWidgetFactory.getInstance().getMasterGridLayout(3);
		// With no horizontal spacing, the three labels of a row touch, so the hover colours read
		// as one continuous band.
		gridLayout.horizontalSpacing = 0;
		mainComposite.setLayout(gridLayout);
		// Set default background color
		mainComposite.setBackground(SWTColorFactory.getBackgroundColor());
			
		// Create and bind mouse listener in order to close popup menu when mouse exits menu shell
		MouseTrackAdapter mouseTrackAdapter = new MouseTrackAdapter() {
			@Override
			public void mouseExit(MouseEvent e) {
				// The shell may already be disposed by a click or hide when a late exit event
				// arrives.
				if (!menuShell.isDisposed()) {
					Rectangle theShell = menuShell.getBounds();
					// Event coordinates are relative to the shell, while a shell's bounds are in
					// display coordinates, so the point is mapped first. Moving onto a child label
					// also fires an exit, but its mapped point stays inside the bounds, so the
					// menu stays open. For a shell at (100,200), an exit at local (-1,10) maps to
					// (99,210), which lies outside, so the menu closes.
					Point mappedMouseLocation = menuShell.getDisplay().map(menuShell, null, e.x, e.y);
					if (!theShell.contains(mappedMouseLocation)) {
						menuShell.close();
					}
				}
			}
		};
		menuShell.addMouseTrackListener(mouseTrackAdapter);
		
		// For each map entry
		Set<Entry<String, String>> implementedElements = elements.entrySet();
		Iterator<Entry<String,String>> iterator = implementedElements.iterator();
		// Rows appear in the map's own iteration order.
		while (iterator.hasNext()) {
			Entry<String, String> disordered = iterator.next();
			
			Label textLabel = SWTWidgetFactory.getInstance().createLabel(mainComposite, disordered.getKey(), FontFactory.commandLineFontDataHeight, "STANDARD");
			textLabel.setLayoutData(SWTWidgetFactory.getInstance().getHorizontalGridData());
			
			// A blank or whitespace-only value leaves the middle label empty. The row still gets
			// three cells, which keeps the grid columns aligned.
			String equal = "";
			if (disordered.getValue().trim().length() > 0) {
				equal = " = ";
			}
			
			Label equalLabel = SWTWidgetFactory.getInstance().createLabel(mainComposite, equal, FontFactory.commandLineFontDataHeight, "STANDARD");
			equalLabel.setLayoutData(SWTWidgetFactory.getInstance().getHorizontalGridData());
			
			Label valueLabel = SWTWidgetFactory.getInstance().createLabel(mainComposite, disordered.getValue(), FontFactory.commandLineFontDataHeight, "STANDARD");
			valueLabel.setLayoutData(SWTWidgetFactory.getInstance().getHorizontalGridData());
			
			//  Create and bind listener on mouse click event
			ItemClickListener listener = new ItemClickListener(disordered.getKey());
			textLabel.addListener(SWT.MouseDown, listener);
			equalLabel.addListener(SWT.MouseDown, listener);
			valueLabel.addListener(SWT.MouseDown, listener);

			// Create listener to simulate buttons hightlighting
			SWTItemTrackListener trackListener = new SWTItemTrackListener();
			trackListener.addControl(textLabel);
			trackListener.addControl(equalLabel);
			trackListener.addControl(valueLabel);
			textLabel.addMouseTrackListener(trackListener);
			equalLabel.addMouseTrackListener(trackListener);
			valueLabel.addMouseTrackListener(trackListener);
		}

	}
	
	/**
	 * Entering any registered control paints every registered control in the highlight colours,
	 * and leaving any of them restores all of them. Moving between two labels of one row fires an
	 * exit and then an enter, so the row ends up highlighted.
	 */
	private class SWTItemTrackListener extends MouseTrackAdapter {
		
		private Set<Control> controls = new HashSet<Control>();
		
		public SWTItemTrackListener() {
		}
		
		public void addControl(Control control) {
			controls.add(control);
		}
		
		@Override
		public void mouseEnter(MouseEvent e) {
			for (Control control: controls) {
				control.setForeground(SWTColorFactory.getTabButtonTextColor());
				control.setBackground(SWTColorFactory.getNomadColor());
			}
		}
		
		@Override
		public void mouseExit(MouseEvent e) {
			for (Control control: controls) {
				control.setForeground(SWTColorFactory.getTextForegroundColor());
				control.setBackground(SWTColorFactory.getBackgroundColor());
			}
		}
		
	}

	@Override
	public void show() {
	
		// Size of screen
		int screenHeight = menuShell.getDisplay().getBounds().height;
		Point offset = menuShell.getDisplay().map(this.parentComposite, null, this.menuShell.getBounds().x, this.menuShell.getBounds().y);
		int availableHeight = (int) ((screenHeight - offset.y) * 0.9);
		
		// Update size of the popup menu
		menuShell.pack();
		
		// Get mapped coordinates
		Point menuPosition = null;
		// The centre of the parent composite is computed in its parent's coordinates and mapped
		// into the coordinate system of the main window shell's parent. For example, a composite
		// at (40,10) sized 100x20 gives (90,20) before mapping.
		menuPosition = menuShell.getDisplay().map(this.parentComposite.getParent(), 
				SWTMainWindowPeer.getSWTInstance().getShell().getParent(), 
				parentComposite.getLocation().x + parentComposite.getBounds().width / 2,
				parentComposite.getLocation().y + parentComposite.getBounds().height / 2);
		
		// Then, put it in right place
		menuShell.setLocation(menuPosition.x, menuPosition.y);
		// Now, show it
		menuShell.setVisible(true);
		
		// And move the mouse to open popup menu
		menuShell.getDisplay().setCursorLocation(menuShell.getBounds().x + 25, menuShell.getBounds().y + 25);
	}

	@Override
	protected void hide() {
		menuShell.close();
	}
	
	private class ItemClickListener implements Listener {

		private String constant;
		
		public ItemClickListener(String constant) {
			this.constant = constant;
		}
		
		@Override
		public void handleEvent(Event event) {
			// The key is inserted before the shell closes. The disposal check skips the close when
			// the shell is already gone.
			opener.insert(constant);
			if (!menuShell.isDisposed()) {
				menuShell.close();
			}
		}
		
	}

}
