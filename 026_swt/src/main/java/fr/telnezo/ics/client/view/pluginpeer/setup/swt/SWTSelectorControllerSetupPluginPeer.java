/*
 * Builds a two-column SWT grid of labels that shows a selector's forbidden speed ranges, read from
 * an array property, inside a named group widget. Each label it creates goes into a shared set,
 * which onMagnify walks and hide empties, so labels are only magnified after
 * initGroupForForbiddenSpeedsTable has filled the set.
 */
package fr.telnezo.ics.client.view.pluginpeer.setup.swt;

import fr.telnezo.ics.client.control.MainWindow;
import fr.telnezo.ics.client.view.factory.FontFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTWidgetFactory;
import fr.telnezo.ics.client.view.magnifier.swt.SWTMagnifier;
import fr.telnezo.ics.client.view.widget.swt.SWTPGroup;
import fr.telnezo.ics.core.property.ArrayProperty;
import fr.telnezo.ics.core.property.array.Array;
import fr.telnezo.ics.util.exception.ParticularWidgetNotFoundException;
import fr.telnezo.ics.util.exception.PropertyNotFoundException;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;

public class SWTSelectorControllerSetupPluginPeer extends SWTControllerSetupPluginPeer {

	/**
	 * Holds both header labels and every value label that displayTable adds to the set.
	 */
	private Set<Label> labels = new HashSet<Label>();
	public void initGroupForForbiddenSpeedsTable() {
		try {
			// retrieve particular widget
			SWTPGroup swtPGroup = (SWTPGroup)getParticularWidget("groupForForbiddenSpeedsTable");
			Group speedsGroup = (Group)swtPGroup.getComposite();
			// retrieve corresponding property
			ArrayProperty speedsTableProperty = (ArrayProperty)getControllerPlugin().getProperty("selector1.forbidden_speed_ranges");
			// retrieve array
			Array speedsTableArray = speedsTableProperty.getArray();
			// A null array leaves the group empty without reporting anything.
			if (speedsTableArray != null) {
				// display table
				displayTable(speedsGroup, speedsTableArray);
			} 
		} catch (PropertyNotFoundException e) {
			MainWindow.getInstance().onPropertyNotFoundException(e);
		} catch (ParticularWidgetNotFoundException e) {
			MainWindow.getInstance().onParticularWidgetNotFoundException(e);
			// Only a missing widget marks the configuration as not ok; a missing property is just
			// reported.
			setConfigurationOk(false);
		}
	}	
	private void displayTable(Group group, Array tableData) {
		// create a grid layout
		group.setLayout(SWTWidgetFactory.getInstance().getGridLayout(2));
		// first line=headers
		// label, standard font size, BOLD
		Label speedMinLabel = SWTWidgetFactory.getInstance().createLabel(group, "selector.minSpeedRangeHeader", FontFactory.getStandardFontDataHeight(), "BOLD");
		// center grid data
		speedMinLabel.setLayoutData(SWTWidgetFactory.getInstance().getCenterGridData());
		Label speedMaxLabel = SWTWidgetFactory.getInstance().createLabel(group, "selector.maxSpeedRangeHeader", FontFactory.getStandardFontDataHeight(), "BOLD");
		speedMaxLabel.setLayoutData(SWTWidgetFactory.getInstance().getCenterGridData());
		labels.add(speedMinLabel);
		labels.add(speedMaxLabel);
		
		
		// Values fill the two columns row by row in array order, so even indices fall under the
		// min header and odd ones under max; for example, [10, 20, 30, 40] gives rows 10|20 and
		// 30|40, and an odd size leaves the last row half filled.
		for (int i = 0; i < tableData.getSize(); i++) {
			
			// Concatenating with the empty string turns the int into its decimal text.
			Label label = SWTWidgetFactory.getInstance().createLabel(group, "" + tableData.getInt(i));
            // align right	
			GridData gridData = SWTWidgetFactory.getInstance().getGridData();
			gridData.horizontalAlignment = GridData.END;
			label.setLayoutData(gridData); 
			labels.add(label);
		}
	}
	@Override
	public void hide() {
		// The labels are forgotten on hide; the set stays for the labels of a later display.
		if (labels != null) {
		    labels.clear();
		}
		super.hide();
	}
	@Override
	public void onMagnify() {
		Iterator<Label> it = labels.iterator();
		while (it.hasNext()) {
			// After hide has cleared the set, no labels are magnified here.
			SWTMagnifier.getInstance().magnifyControl(it.next());
		}
		super.onMagnify();
	}
	
}
