package fr.telnezo.ics.client.view.pluginpeer.selection.button.swt;

import fr.telnezo.ics.client.view.MainWindowPeer;
import fr.telnezo.ics.client.view.factory.swt.SWTColorFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTFontFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTWidgetFactory;
import fr.telnezo.ics.client.view.magnifier.swt.SWTMagnifier;
import fr.telnezo.ics.client.view.pluginpeer.selection.button.ButtonSelectionPluginPeer;
import fr.telnezo.ics.client.view.util.listener.swt.SWTMouseTracker;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

public class SWTButtonSelectionPluginPeer extends ButtonSelectionPluginPeer {
	private Composite mainComposite;
	private Label label;
	
	/**
	 * Needs the plugin to be set first, because the title and both colors are read from it here.
	 */
	public void init(Composite parentComposite) {
		mainComposite = SWTWidgetFactory.getInstance().createComposite(parentComposite, SWT.NONE);
		mainComposite.setLayoutData(SWTWidgetFactory.getInstance().getGridData());
		mainComposite.setLayout(SWTWidgetFactory.getInstance().getNoMarginsGridLayout(1));
		
		// on cree une listener qui va, lors d'un clic sur ce composite, appeler 
		// la methode onClick du buttonSelectionPlugin, pour qu'il reagisse a ce clic
		MouseListener mouseListener = new MouseAdapter() {
			// Reacts on press, not on release, so the click counts even if the mouse leaves before
			// the button is released.
			public void mouseDown(MouseEvent event) {
				buttonSelectionPlugin.onClick();
			}
		};

		label = SWTWidgetFactory.getInstance().createLabel(mainComposite, buttonSelectionPlugin.getTitle(), 
				LABEL_FONT_SIZE, "STANDARD");
		GridData gridData = SWTWidgetFactory.getInstance().getCenterGridData();
		gridData.grabExcessHorizontalSpace = true;
		label.setLayoutData(gridData);
		
		// les listeners sur le composite et son label qui definissent le comportement 
		// lors d'un deplacement de la souris sur ces elements
		// SWTExtendedMouseTracker sera l'objet unique qui sera place sur le composite et le label
		// ajoute du gras lors d'un passage de souris
		mainComposite.addMouseListener(mouseListener);
		// One tracker is shared by the composite and the label, so hovering either of them toggles
		// the same label's font.
		SWTExtendedMouseTracker mouseTracker = new SWTExtendedMouseTracker(label);
		mainComposite.addMouseTrackListener(mouseTracker);

		// The label sits over the composite and gets its own mouse events, so without these
		// listeners a click or hover on the text would be lost.
		label.addMouseListener(mouseListener);
		label.addMouseTrackListener(mouseTracker);

		// Paints the first colors. It must come after the label is created, since both widgets are
		// colored.
		onStateChange();
	}

	public void onStateChange() {
		String backgroundColorName = buttonSelectionPlugin.getBackgroundColor();
		String foregroundColorName = buttonSelectionPlugin.getForegroundColor();
		
		Color backgroundColor = null;
		// "disabledcolor" reuses the unselected tab color. Any other name leaves the color null,
		// which SWT takes as the widget's default.
		if (backgroundColorName.equals("selectedcolor"))
			backgroundColor = SWTColorFactory.getSelectedTabColor();
		else if (backgroundColorName.equals("unselectedcolor"))
			backgroundColor = SWTColorFactory.getDeselectedTabColor();
		else if (backgroundColorName.equals("disabledcolor"))
			backgroundColor = SWTColorFactory.getDeselectedTabColor();
		
		Color foregroundColor = null;
		// Any other name leaves the text at the default foreground.
		if (foregroundColorName.equals("connectedcolor"))
			foregroundColor = SWTColorFactory.getTextForegroundColor();
		else if (foregroundColorName.equals("disconnectedcolor"))
			foregroundColor = SWTColorFactory.getCommandLineErrorColor();
		
		mainComposite.setBackground(backgroundColor);
		label.setBackground(backgroundColor);
		label.setForeground(foregroundColor);
	}
	
	public void onMagnify() {
		SWTMagnifier.getInstance().magnifyControl(label, LABEL_FONT_SIZE);
		
		// on force le redimensionnement sur le composite pour assurer 
		// l'adaptation des labels au nouveau rapport de grossissement
		if (MainWindowPeer.refresh())
			mainComposite.layout(true, true);
	}
	
	private class SWTExtendedMouseTracker extends SWTMouseTracker {
		private Label label;
		
		public SWTExtendedMouseTracker(Label label) {
			this.label = label;
		}
		
		public void mouseEnter(MouseEvent mouseEvent) {
			super.mouseEnter(mouseEvent);

			// on passe le bouton en gras lors du passage de la souris
			int currentFontSize = label.getFont().getFontData()[0].getHeight(); // utile avec le magnifier
			label.setFont(SWTFontFactory.getStandardBoldFont(currentFontSize));
			// Bold text is wider, so the layout is redone to resize the label and keep it
			// centered.
			mainComposite.layout(true, true);
		}
		
		public void mouseExit(MouseEvent mouseEvent) {
			super.mouseExit(mouseEvent);

			// on repasse le bouton en normal lors de la sortie de la souris
			int currentFontSize = label.getFont().getFontData()[0].getHeight(); // utile avec le magnifier
			label.setFont(SWTFontFactory.getStandardFont(currentFontSize));
			mainComposite.layout(true, true);
		}
	}
}
