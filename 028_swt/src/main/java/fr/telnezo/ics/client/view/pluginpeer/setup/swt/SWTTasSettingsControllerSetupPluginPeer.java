/*
 * Shows the numbers of the first controller role's "Bmatrix" array property as right-aligned
 * labels in a three-column summary group, and redraws them whenever that property changes.
 * initGroupForSummary must run first: it sets the group and property fields that the change
 * handler and hide rely on. Drawing only happens while the configuration is marked as good. hide
 * stops listening for changes.
 */
package fr.telnezo.ics.client.view.pluginpeer.setup.swt;

import fr.telnezo.ics.client.control.MainWindow;
import fr.telnezo.ics.client.view.factory.swt.SWTWidgetFactory;
import fr.telnezo.ics.client.view.widget.swt.SWTPGroup;
import fr.telnezo.ics.core.property.ArrayProperty;
import fr.telnezo.ics.core.property.IPropertyChangeListener;
import fr.telnezo.ics.core.property.Property;
import fr.telnezo.ics.core.property.array.Array;
import fr.telnezo.ics.util.exception.ParticularWidgetNotFoundException;
import fr.telnezo.ics.util.exception.PropertyNotFoundException;

import java.text.DecimalFormat;
import java.util.Iterator;
import java.util.Map;

import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;

public class SWTTasSettingsControllerSetupPluginPeer extends SWTControllerSetupPluginPeer implements IPropertyChangeListener{
	private ArrayProperty bMatrixProperty;
	
	private Group group;
	
	public void initGroupForSummary() {
		try {
			SWTPGroup swtPGroup = (SWTPGroup)getParticularWidget("groupForSummary");	
			
			this.group = (Group)swtPGroup.getComposite();
			// Three columns mean the labels wrap every third value, so a nine-value array shows as
			// three rows of three.
			group.setLayout(SWTWidgetFactory.getInstance().getGridLayout(3));
			
			Map roles = getControllerPlugin().getControllers();
			
			Iterator it = roles.entrySet().iterator();
			
			// Only the first controller role is used
			Map.Entry entry = (Map.Entry)it.next();
			
			String role = (String)entry.getKey();
							
			bMatrixProperty = (ArrayProperty)getControllerPlugin().getProperty(role+"."+"Bmatrix");	
			Array tableArray = bMatrixProperty.getArray();
			
			if (tableArray != null)
				displayMatrix(group, tableArray);
			
			bMatrixProperty.addPropertyChangeListener(this);
			
		} catch (PropertyNotFoundException e) {
			MainWindow.getInstance().onPropertyNotFoundException(e);
		} catch (ParticularWidgetNotFoundException e) {
			MainWindow.getInstance().onParticularWidgetNotFoundException(e);
			// Clearing the flag makes displayMatrix draw nothing from then on; a missing property
			// does not clear it.
			setConfigurationOk(false);
		}	
	}

	private void displayMatrix(Group group, Array tableData) {
		if (configurationOk()) {
			DecimalFormat df;
			// Always three decimals with at least one integer digit, so 2.5 shows as "2.500".
			String pattern ="#0.000";
			df = new DecimalFormat(pattern);
			for (int i = 0; i < tableData.getSize(); i ++) {
				String value = df.format(tableData.getDouble(i));
				
				Label label = SWTWidgetFactory.getInstance().createLabel(group, value +"");
				GridData gridData = SWTWidgetFactory.getInstance().getGridData();
				gridData.horizontalAlignment =  GridData.END;
				label.setLayoutData(gridData);				
			}			
		}
	}

	private void clearPreviousMatrix() {
		for (Control control : group.getChildren()) {
			control.dispose();
		}
	}

	public void propertyChanged(Property property) {
		// Stays null if initGroupForSummary failed before the property was looked up.
		if (bMatrixProperty != null) {
			Array tableArray = bMatrixProperty.getArray();		
			if (tableArray != null) {
				// Every child of the group is disposed, not only the labels drawn earlier.
				clearPreviousMatrix();
				displayMatrix(group, tableArray);
				// Needed so the new labels are laid out again.
				layout();
			}
		}		
	}
	
	public void hide() {
		super.hide();
		if (bMatrixProperty != null)
			bMatrixProperty.removePropertyChangeListener(this);
	}
}
