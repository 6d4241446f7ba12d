/*
 * Fills a setup group with a rate table read from the controller plugin's array property. It adds
 * two header labels, then one right-aligned label per array value, all in one grid. A missing
 * property or widget is reported to the main window instead of being thrown.
 */
package fr.telnezo.ics.client.view.pluginpeer.setup.swt;

import fr.telnezo.ics.client.control.MainWindow;
import fr.telnezo.ics.client.view.factory.swt.SWTWidgetFactory;
import fr.telnezo.ics.client.view.widget.swt.SWTPGroup;
import fr.telnezo.ics.core.property.ArrayProperty;
import fr.telnezo.ics.core.property.array.Array;
import fr.telnezo.ics.util.exception.ParticularWidgetNotFoundException;
import fr.telnezo.ics.util.exception.PropertyNotFoundException;

import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;

/**
 * Class customized for the setup of a magnetic field controller.
 */
public class SWTMagneticFieldControllerSetupPluginPeer extends SWTControllerSetupPluginPeer {
	/**
	 * Fills the group of key groupForRateTable with the rate table (current and rate columns).
	 */
	public void initGroupForRateTable() {
		try {
			String rateTablePropertyName= "magnetic_field1.rate_table";
			String rateTableCurrentHeaderName = "magnetic_field.currentHeader";
			String rateTableRateHeaderName = "magnetic_field.rateHeader";
			SWTPGroup swtPGroup= (SWTPGroup) getParticularWidget("groupForRateTable");
			Group rateGroup = (Group)swtPGroup.getComposite();
			// The grid gets 2 columns, so the headers form the first row and the values fill the
			// cells after them in order.
			rateGroup.setLayout(SWTWidgetFactory.getInstance().getGridLayout(2));
			ArrayProperty rateTableProperty= (ArrayProperty) getControllerPlugin().getProperty(rateTablePropertyName);
			Array rateTableArray = rateTableProperty.getArray();
			// With no array, the group keeps only its layout and shows no labels.
			if (rateTableArray != null) {
				Label currentLabel = SWTWidgetFactory.getInstance().createLabel(rateGroup, rateTableCurrentHeaderName);
				currentLabel.setLayoutData(SWTWidgetFactory.getInstance().getGridData());
				Label rateLabel = SWTWidgetFactory.getInstance().createLabel(rateGroup, rateTableRateHeaderName);
				rateLabel.setLayoutData(SWTWidgetFactory.getInstance().getGridData());
				for (int i=0; i<rateTableArray.getSize(); i++) {
					// Concatenating with "" turns the double into text, so 0.5 shows as "0.5".
					Label label = SWTWidgetFactory.getInstance().createLabel(rateGroup, rateTableArray.getDouble(i) + "");
					GridData gridData = SWTWidgetFactory.getInstance().getGridData();
					gridData.horizontalAlignment = GridData.END;
					label.setLayoutData(gridData);
				}
			}
		} catch (PropertyNotFoundException e) {
			// Only a missing widget marks the configuration as not OK; a missing property is just
			// reported.
			MainWindow.getInstance().onPropertyNotFoundException(e);
		} catch (ParticularWidgetNotFoundException e) {
			MainWindow.getInstance().onParticularWidgetNotFoundException(e);
			setConfigurationOk(false);
		}
	}
}
