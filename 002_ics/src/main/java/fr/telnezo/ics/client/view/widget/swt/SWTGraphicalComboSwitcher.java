/*
 * Builds the SWT form of a graphical switcher: a two-column composite holding a label with the
 * prefix text and a combo of values. Each value is shown by its ConfigManager text, and combo
 * selections go to an SWTGraphicalComboSelectionListener that is given both the combo and this
 * switcher. createGraphicalSwitcher must run before addSwitchValue, init, enable, disable or
 * setValue, since those methods use the combo it creates. Once the composite is disposed,
 * onMagnify removes the switcher from the Magnifier.
 */
package fr.telnezo.ics.client.view.widget.swt;

import fr.telnezo.ics.client.control.parser.descriptor.widget.WidgetDescriptor;
import fr.telnezo.ics.client.view.factory.FontFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTWidgetFactory;
import fr.telnezo.ics.client.view.magnifier.Magnifier;
import fr.telnezo.ics.client.view.pluginpeer.ControllerPluginPeer;
import fr.telnezo.ics.client.view.widget.GraphicalSwitcher;
import fr.telnezo.ics.client.view.widget.PContainer;
import fr.telnezo.ics.client.view.widget.events.swt.SWTGraphicalComboSelectionListener;
import fr.telnezo.ics.util.ConfigManager;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

public class SWTGraphicalComboSwitcher extends GraphicalSwitcher {

	/** Main composite. */
	private Composite comboComposite;
	
	/** SWT combo for labels. */
	private Combo combo;
	
	/**
	 * Constructor.
	 * @param parent the parent container
	 * @param controllerPluginPeer the controller plugin peer
	 * @param widgetDescriptor the widget descriptor
	 */
	public SWTGraphicalComboSwitcher(PContainer parent,
			ControllerPluginPeer controllerPluginPeer,
			WidgetDescriptor widgetDescriptor) {
		super(parent, widgetDescriptor, controllerPluginPeer);
	}

	/**
	 * Create the SWTCombo graphical switcher.
	 */
	public void createGraphicalSwitcher() {
		// The parent must be an SWTPContainer, otherwise the cast throws ClassCastException.
		comboComposite = SWTWidgetFactory.getInstance().createComposite(((SWTPContainer) parent).getComposite(), SWT.NONE);
		GridData gridData = SWTWidgetFactory.getInstance().getGridData();
		// Keeps the block at its natural height, pinned to the top of its cell instead of
		// stretching vertically.
		gridData.grabExcessVerticalSpace = false;
		gridData.verticalAlignment = SWT.BEGINNING;
		comboComposite.setLayoutData(gridData);
		// Two columns: the prefix label on the left, the combo on the right.
		comboComposite.setLayout(SWTWidgetFactory.getInstance().getGridLayout(2));
		
		Label label = SWTWidgetFactory.getInstance().createLabel(comboComposite, prefix);
		label.setLayoutData(SWTWidgetFactory.getInstance().getLabelGridData());
		
		combo = SWTWidgetFactory.getInstance().createCombo(comboComposite, FontFactory.standardFontDataHeight, "STANDARD");
		gridData = SWTWidgetFactory.getInstance().getGridData();
		gridData.grabExcessVerticalSpace = false;
		gridData.verticalAlignment = SWT.BEGINNING;
		combo.setLayoutData(gridData);
		
		combo.addSelectionListener(new SWTGraphicalComboSelectionListener(combo, this));
	}
	
	/**
	 * Add switch value.
	 * @param value the value to add
	 */
	public void addSwitchValue(String value) {
		// Only the translated text is stored, so each later lookup by item text uses that label
		// rather than the key.
		combo.add(ConfigManager.getInstance().getString(value));
	}
	
	/**
	 * Initialize.
	 */
	public void init() {
		// At least one value must be added before init, because getItem(0) throws on an empty
		// combo.
		combo.select(0);	
		// getValuesAndLabels is looked up with the displayed label of the first item, so the
		// container that matches the initial selection is shown.
		switchContainer(getValuesAndLabels().get(combo.getItem(0)));
	}
	
	/**
	 * Check the enable status.
	 */
	public void enable() {
		// A locked switcher stays disabled even when enable is called.
		combo.setEnabled(!isLocked);
	}
	
	/**
	 * Disable the combo.
	 */
	public void disable() {
		combo.setEnabled(false);
	}

	public void setValue(String value) {
		// Translates the value the same way addSwitchValue does, so the text matches an existing
		// item.
		combo.setText(ConfigManager.getInstance().getString(value));
	}
	
	public void dispose() {
		super.dispose();
		// Disposing the composite also disposes its child label and combo.
		comboComposite.dispose();
	}
	
	/**
	 * Check the magnifier.
	 */
	public void onMagnify() {
		// While the composite is still alive, the listener stays registered and nothing happens.
		if (comboComposite.isDisposed()) {
			Magnifier.getInstance().removeWidgetMagnifyListener(this);
		}
	}
	
}
