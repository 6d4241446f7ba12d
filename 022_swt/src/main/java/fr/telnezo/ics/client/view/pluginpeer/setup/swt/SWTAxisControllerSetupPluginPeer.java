/*
 * Keeps an axis controller's unit combo in sync with its property: show looks up the combo and
 * listens to its property, and any non-blank unit not yet offered is added, selected and saved to
 * the configuration, while hide stops listening.
 */
package fr.telnezo.ics.client.view.pluginpeer.setup.swt;

import fr.telnezo.ics.client.control.MainWindow;
import fr.telnezo.ics.client.view.widget.swt.SWTPCombo;
import fr.telnezo.ics.core.property.IPropertyChangeListener;
import fr.telnezo.ics.core.property.Property;
import fr.telnezo.ics.util.ConfigManager;
import fr.telnezo.ics.util.exception.ParticularWidgetNotFoundException;

public class SWTAxisControllerSetupPluginPeer extends
		SWTControllerSetupPluginPeer implements IPropertyChangeListener{

	private SWTPCombo unitCombo;

	private Property unitProperty;

	public SWTAxisControllerSetupPluginPeer() {
		super();
	}

	public void init() {
		super.init();

		if (unitProperty != null) {
			// Runs only after an earlier show has bound the property.
			unitCombo.setValue(unitProperty.getValue());
		}
	}

	public void show() {
		super.show();
		initUnitComboKey();
	}


	public void initUnitComboKey()	{
		try {
			if (unitCombo != null) {
				// On a repeated show the listener is detached first, so it is not registered
				// twice.
				unitProperty.removePropertyChangeListener(this);
			} else {
				unitCombo = (SWTPCombo)getParticularWidget("unitComboKey");
			}
			unitProperty = unitCombo.getProperty();
			unitProperty.addPropertyChangeListener(this);
			addProperty(unitProperty.getValue());
		} catch (ParticularWidgetNotFoundException e) {
			MainWindow.getInstance().onParticularWidgetNotFoundException(e);
			// Marking the configuration not ok makes addProperty and hide skip their work.
			setConfigurationOk(false);
		}
	}

	public void propertyChanged(Property property) {
		addProperty(property.getValue());
	}


	// Adds a unit that is not yet offered by the combo and stores it in the configuration
	private void addProperty(String unitValue) {
		if (configurationOk()) {
			if (!unitValue.trim().equals("")) {
				if (!unitCombo.containsValue(unitValue)) {
					unitCombo.addSelection(unitValue, unitValue);
					unitCombo.setValue(unitValue);
					
					// The unit is stored with itself as both key and value.
					ConfigManager.getInstance().setProperty(unitValue, unitValue);
				}
			}
		}
	}

	public void hide() {
		super.hide();

		if (configurationOk()) {
			unitProperty.removePropertyChangeListener(this);
		}
	}
}
