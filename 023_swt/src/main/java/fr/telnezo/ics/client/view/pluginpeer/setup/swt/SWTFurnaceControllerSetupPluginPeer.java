/*
 * Fills two SWT groups of a furnace controller setup view with read-only grids of PID table
 * values. Each init method looks up its group widget and an array property, then hands both to
 * displayTable. A missing widget is reported and marks the configuration as not OK, while a
 * missing property is only reported.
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

public class SWTFurnaceControllerSetupPluginPeer extends SWTControllerSetupPluginPeer{

	// Actions
	
	public void initGroupForP1PidsTable() {
		try {
			// The casts to SWTPGroup and then Group expect the named widget to be a group; any
			// other widget type throws ClassCastException, which is not caught here.
			SWTPGroup swtPGroup = (SWTPGroup) getParticularWidget("groupForP1PidsTable");
			Group p1Group = (Group) swtPGroup.getComposite();
			ArrayProperty p1TableProperty = (ArrayProperty) getControllerPlugin()
					.getProperty("furnace1.p1_table");
			Array p1TableArray = p1TableProperty.getArray();
			// A null array leaves the group empty and raises no error.
			if (p1TableArray != null)  {
					displayTable(p1Group, p1TableArray);
			}
		} catch (PropertyNotFoundException e) {
			MainWindow.getInstance().onPropertyNotFoundException(e);
		} catch (ParticularWidgetNotFoundException e) {
			MainWindow.getInstance().onParticularWidgetNotFoundException(e);
			setConfigurationOk(false);
		}
	}
	
	public void initGroupForP2PidsTable() {
		try {
			SWTPGroup swtPGroup = (SWTPGroup) getParticularWidget("groupForP2PidsTable");
			Group p2Group = (Group) swtPGroup.getComposite();
			ArrayProperty p2TableProperty = (ArrayProperty) getControllerPlugin()
					.getProperty("furnace1.p2_table");
			// The null check mirrors the P1 method, so a table without data draws nothing.
			Array p2TableArray = p2TableProperty.getArray();
			if (p2TableArray != null) {
					displayTable(p2Group, p2TableArray);
			}
		} catch (PropertyNotFoundException e) {
			MainWindow.getInstance().onPropertyNotFoundException(e);
		} catch (ParticularWidgetNotFoundException e) {
			MainWindow.getInstance().onParticularWidgetNotFoundException(e);
			setConfigurationOk(false);
		}
	}
	
	
	/**
	 * Lays out a five-column grid: the five header labels fill the first row, and the values then
	 * flow left to right. Value i lands in row i/5 + 2 and column i%5 + 1, so 12 values give a
	 * header row, two full rows and a row of two.
	 */
	private void displayTable(Group group, Array tableData) {
		group.setLayout(SWTWidgetFactory.getInstance().getGridLayout(5));
		Label temperatureMaxLabel = SWTWidgetFactory.getInstance().createLabel(group, "furnace.temperatureMaxHeader");
		temperatureMaxLabel.setLayoutData(SWTWidgetFactory.getInstance().getGridData());
		Label powerMaxLabel = SWTWidgetFactory.getInstance().createLabel(group, "furnace.powerMaxHeader");
		powerMaxLabel.setLayoutData(SWTWidgetFactory.getInstance().getGridData());
		Label proportionalLabel = SWTWidgetFactory.getInstance().createLabel(group, "furnace.proportionalHeader");
		proportionalLabel.setLayoutData(SWTWidgetFactory.getInstance().getGridData());
		Label integralLabel = SWTWidgetFactory.getInstance().createLabel(group, "furnace.integralHeader");
		integralLabel.setLayoutData(SWTWidgetFactory.getInstance().getGridData());
		Label derivateLabel = SWTWidgetFactory.getInstance().createLabel(group, "furnace.derivateHeader");
		derivateLabel.setLayoutData(SWTWidgetFactory.getInstance().getGridData());

		for (int i = 0; i < tableData.getSize(); i++) {
			// The text comes from Java's double-to-string conversion, so 250 shows as "250.0".
			Label label = SWTWidgetFactory.getInstance().createLabel(group, "" + tableData.getDouble(i));
			GridData gridData = SWTWidgetFactory.getInstance().getGridData();
			// END alignment right-aligns each value in its cell, so the numbers in a column line
			// up.
			gridData.horizontalAlignment = GridData.END;
			label.setLayoutData(gridData);
		}
	}
	
}
