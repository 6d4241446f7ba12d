/*
 * Builds an SWT panel of parameter groups for a data-parameters setup plugin and keeps its widgets
 * tied to the plugin's properties. initDataParamsComposite must run first: it finds the parent
 * composite and the group sizes, then builds each group. Each group gets a hide checkbox, an
 * optional offset row, and a three-column grid of name, value and unit widgets, all registered in
 * the shared linked-widget map under role-prefixed keys. Leaving a value field copies its position
 * and text into the plugin's selection properties. The offset "Set" button rewrites a whole
 * group's values as an arithmetic series, and the controls set drives magnification until hide
 * discards it.
 */
package fr.telnezo.ics.client.view.pluginpeer.setup.swt;

import fr.telnezo.ics.client.control.MainWindow;
import fr.telnezo.ics.client.control.parser.descriptor.widget.WidgetDescriptor;
import fr.telnezo.ics.client.control.plugin.setup.DataParamsControllerSetupPlugin;
import fr.telnezo.ics.client.view.factory.FontFactory;
import fr.telnezo.ics.client.view.factory.PWidgetFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTPWidgetFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTWidgetFactory;
import fr.telnezo.ics.client.view.magnifier.swt.SWTMagnifier;
import fr.telnezo.ics.client.view.widget.NomadWidget;
import fr.telnezo.ics.client.view.widget.PContainer;
import fr.telnezo.ics.client.view.widget.PLabel;
import fr.telnezo.ics.client.view.widget.PText;
import fr.telnezo.ics.client.view.widget.swt.SWTPContainer;
import fr.telnezo.ics.client.view.widget.swt.SWTPText;
import fr.telnezo.ics.client.view.widget.swt.SWTPushButton;
import fr.telnezo.ics.core.property.Property;
import fr.telnezo.ics.core.property.array.Array;
import fr.telnezo.ics.util.ConfigManager;
import fr.telnezo.ics.util.exception.ParticularWidgetNotFoundException;
import fr.telnezo.ics.util.exception.PropertyNotFoundException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Listener;

public class SWTDataParamsControllerSetupPluginPeer extends
		SWTControllerSetupPluginPeer {
	/**
	 * Grid that receives every hide checkbox and group; set by initDataParamsComposite and read by
	 * createGroup, createCheck and the selection listener's relayout.
	 */
	private Composite parentComposite;
	/**
	 * Row count per group, read with getInt(index); when null, groups get no rows and
	 * updateProperties returns at once.
	 */
	private Array groupSize;
	/**
	 * SWT controls built here that onMagnify enlarges; hide empties it and then sets it to null.
	 */
	private HashSet<Control> controls = new HashSet<Control>();
	
	/**
	 * If the container is missing, the error is reported, configuration is marked not ok and no
	 * group is built; with zero groups the panel stays empty.
	 */
	public void initDataParamsComposite(){
		try {
			PContainer parentContainer = (PContainer) getParticularWidget("dataParamsComposite");
			parentComposite = ((SWTPContainer)parentContainer).getComposite();
			parentComposite.setLayout(SWTWidgetFactory.getInstance().getGridLayout());
			int nGroups = ((DataParamsControllerSetupPlugin) getControllerPlugin()).getNGroups();
			groupSize = ((DataParamsControllerSetupPlugin) getControllerPlugin()).getGroupSizeArray();
			for(int i=0; i<nGroups; i++){
				createGroup(i);
			}
		} catch (ParticularWidgetNotFoundException e) {
			MainWindow.getInstance().onParticularWidgetNotFoundException(e);
			setConfigurationOk(false);
		}
	}
	
	/**
	 * Does nothing unless configuration is ok, and creates the shared linked map and widget list
	 * on first use. The checkbox is created before its group, so it precedes the group in
	 * parentComposite's children.
	 */
	private void createGroup(int index){
		if(configurationOk()){
			if(getLinkedWidgets() == null)
				setLinkedWidgets(new HashMap<String, List<NomadWidget>>());
			if(getAllWidgets() == null)
				setAllWidgets(new ArrayList<NomadWidget>());
			// A missing title property is reported and the group is still built, with an empty
			// title.
			String title = "";
			try {
				title = ((DataParamsControllerSetupPlugin) getControllerPlugin()).getGroupValue(index);
			} catch (PropertyNotFoundException e) {
				MainWindow.getInstance().onPropertyNotFoundException(e);
			}
			Button check = createCheck();
	  		Group mainGroup = SWTWidgetFactory.getInstance().createGroup(parentComposite, SWT.NONE, title);
			GridData mainGroupGridData = SWTWidgetFactory.getInstance().getNoGrabGridData();
			mainGroupGridData.horizontalAlignment = SWT.BEGINNING;
			mainGroup.setLayoutData(mainGroupGridData);
			controls.add(mainGroup);
			
			// Created inside mainGroup before groupComposite, so the offset row comes ahead of the
			// value rows.
			createOffsetElements(mainGroup, index);
			
			Composite groupComposite = SWTWidgetFactory.getInstance().createComposite(mainGroup, SWT.NONE);
			GridData gridData = SWTWidgetFactory.getInstance().getNoGrabGridData();
			gridData.horizontalAlignment = SWT.BEGINNING;
			groupComposite.setLayoutData(gridData);
			controls.add(groupComposite);
			
			// The listener's constructor reads the group's layout data and title, so this must
			// follow their setup above.
			initCheck(check, mainGroup);
			groupComposite.setLayout(SWTWidgetFactory.getInstance().getGridLayout(3));
			PContainer groupContainer = new SWTPContainer(groupComposite);
			List linkedToGroup = new ArrayList<NomadWidget>();
			// Raw list, so the SWT composite itself is stored under a key whose lists are declared
			// for NomadWidget.
			linkedToGroup.add(groupComposite);
			// Keys join role, kind and indexes: with role "data_params1" and index 2 this is
			// "data_params1.group.2", and row 0's name is "data_params1.name.2.0".
			getLinkedWidgets().put(getRole()+"."+"group."+index, linkedToGroup);	
			if(groupSize != null){
				// Each row adds name, value and unit in turn to fill one line of the three-column
				// grid; a missing property skips only that cell and the others are still created.
				for(int i=0; i<groupSize.getInt(index); i++){
					// Label : name
					try{
						Property nameProperty = ((DataParamsControllerSetupPlugin) getControllerPlugin()).getNameProperty(index, i);
						WidgetDescriptor widgetDescriptor = new WidgetDescriptor("label");
						widgetDescriptor.setPrefix("");
						widgetDescriptor.setSuffix("");
						PLabel nameLabel = PWidgetFactory.getInstance().createPLabel(groupContainer, nameProperty, widgetDescriptor, this);
						List<NomadWidget> linkedToName = new ArrayList<NomadWidget>();
						linkedToName.add(nameLabel);
						getLinkedWidgets().put(getRole()+"."+"name."+index+"."+i, linkedToName);
						getAllWidgets().add(nameLabel);
					} catch(PropertyNotFoundException pnfe){
						MainWindow.getInstance().onPropertyNotFoundException(pnfe);
					}
					
					try{
					
					// PText : value
					Property valueProperty = ((DataParamsControllerSetupPlugin) getControllerPlugin()).getValueProperty(index, i);
					WidgetDescriptor widgetDescriptor = new WidgetDescriptor("text");
					widgetDescriptor.setFontSize(FontFactory.getStandardFontDataHeight());
					widgetDescriptor.setInTableComposite(false);
					// Passes null where the labels pass this peer; the focus listener below
					// handles edits instead.
					final PText valueText = PWidgetFactory.getInstance().createPText(groupContainer, valueProperty, widgetDescriptor, null);
					List<NomadWidget> linkedToValue = new ArrayList<NomadWidget>();
					linkedToValue.add(valueText);
					getAllWidgets().add(valueText);
					getLinkedWidgets().put(getRole()+"."+"value."+index+"."+i, linkedToValue);
					
					// add a listener to the PText value
					final int valueIndex = i;
					((SWTPText) valueText).getText().addListener(SWT.FocusOut, new Listener(){
						@Override
						public void handleEvent(Event event) {
							// On focus loss the group index, row index and text are written in
							// that order; for group 1, row 3 and text "2.5" the properties get
							// "1", "3" and "2.5".
							String propertyValue = valueText.getValue();
							((DataParamsControllerSetupPlugin) getControllerPlugin()).selectedGroupIndexProperty.setValue(String.valueOf(index));
							((DataParamsControllerSetupPlugin) getControllerPlugin()).selectedValueIndexProperty.setValue(String.valueOf(valueIndex));	
							((DataParamsControllerSetupPlugin) getControllerPlugin()).selectedValueProperty.setValue(propertyValue);
						}
					});
					
					} catch(PropertyNotFoundException pnfe){
						MainWindow.getInstance().onPropertyNotFoundException(pnfe);
					}
					
					// PLabel : Unit
					try{
						Property unitProperty = ((DataParamsControllerSetupPlugin) getControllerPlugin()).getUnitProperty(index, i);
						WidgetDescriptor widgetDescriptor = new WidgetDescriptor("label");
						widgetDescriptor.setPrefix("");
						widgetDescriptor.setSuffix("");
						PLabel unitLabel = PWidgetFactory.getInstance().createPLabel(groupContainer, unitProperty, widgetDescriptor, this);
						List<NomadWidget> linkedToUnit = new ArrayList<NomadWidget>();
						linkedToUnit.add(unitLabel);
						getAllWidgets().add(unitLabel);
						getLinkedWidgets().put(getRole()+"."+"unit."+index+"."+i, linkedToUnit);
					} catch(PropertyNotFoundException pnfe){
						MainWindow.getInstance().onPropertyNotFoundException(pnfe);
					}
	  			}
			}
		}
	}
	
	/**
	 * Create elements to manage the offset
	 */
	private void createOffsetElements(Group mainGroup, int index) {
		try{
			// Boolean.valueOf is true only for "true", ignoring case; any other string, or null,
			// leaves the group without an offset row.
			String useOffsetString = ((DataParamsControllerSetupPlugin) getControllerPlugin()).getUseOffsetValue(index);
			Boolean useOffset = Boolean.valueOf(useOffsetString);
			if(useOffset){
				Composite offsetComposite = SWTWidgetFactory.getInstance().createComposite(mainGroup, SWT.NONE);
				GridData offsetGridData = SWTWidgetFactory.getInstance().getNoGrabGridData();
				offsetGridData.horizontalAlignment = SWT.BEGINNING;
				offsetComposite.setLayoutData(offsetGridData);
				// Five columns hold the two prefixed text fields and the button.
				offsetComposite.setLayout(SWTWidgetFactory.getInstance().getGridLayout(5));
				controls.add(offsetComposite);
				
				PContainer offsetGroupContainer = new SWTPContainer(offsetComposite);
				// Final so the button listener can read these properties when it is pressed.
				final Property initialValueStringProperty = ((DataParamsControllerSetupPlugin) getControllerPlugin()).getInitialValueProperty(index);
				final Property offsetValueStringProperty = ((DataParamsControllerSetupPlugin) getControllerPlugin()).getOffsetValueProperty(index);
							
				// PText : initial value
				WidgetDescriptor widgetDescriptor = new WidgetDescriptor("text");
				widgetDescriptor.setFontSize(FontFactory.getStandardFontDataHeight());
				widgetDescriptor.setInTableComposite(false);
				widgetDescriptor.setPrefix("Initial value");
				final PText initialValueText = PWidgetFactory.getInstance().createPText(offsetGroupContainer, initialValueStringProperty, widgetDescriptor, null);
				List<NomadWidget> linkedToValue = new ArrayList<NomadWidget>();
				linkedToValue.add(initialValueText);
				getAllWidgets().add(initialValueText);
				getLinkedWidgets().put(getRole()+"."+"initial_value"+"."+index, linkedToValue);
				
				// PText offset value
				WidgetDescriptor widgetDescriptor2 = new WidgetDescriptor("text");
				widgetDescriptor2.setFontSize(FontFactory.getStandardFontDataHeight());
				widgetDescriptor2.setInTableComposite(false);
				widgetDescriptor2.setPrefix("Offset");
				final PText offsetValueText = PWidgetFactory.getInstance().createPText(offsetGroupContainer, offsetValueStringProperty, widgetDescriptor2, null);
				List<NomadWidget> linkedToValue2 = new ArrayList<NomadWidget>();
				linkedToValue2.add(offsetValueText);
				getAllWidgets().add(offsetValueText);
				getLinkedWidgets().put(getRole()+"."+"offset_value"+"."+index, linkedToValue2);
				
				// Set offset button
				SWTPushButton button = (SWTPushButton) SWTPWidgetFactory.getInstance().createPushButton(offsetGroupContainer, "Set", 6);		
				// Added only to the widget list, with no linked-widget key.
				getAllWidgets().add(button);
				// Fires on mouse press and reads the properties, not the text widgets. A null value
				// throws out of the listener; a non-numeric one is ignored. No property changes.
				button.getButton().addMouseListener(new MouseAdapter(){
					@Override
					public void mouseDown(MouseEvent e) {
						float initialValue;
						float offsetValue;
						try {
							initialValue = Float.valueOf(initialValueStringProperty.getValue());
							offsetValue = Float.valueOf(offsetValueStringProperty.getValue());
						} catch (NumberFormatException nfe) {
							return;
						}
						updateProperties(initialValue, offsetValue, index);
					}
				});
			}
		} catch(PropertyNotFoundException pnfe){
			MainWindow.getInstance().onPropertyNotFoundException(pnfe);
		}
	}
	
	/**
	 * Sets row i of the group to initialValue + offsetValue*i. With initial 10, offset 0.5 and
	 * group size 3, the values become "10.0", "10.5" and "11.0". A missing property ends the loop
	 * with a stack trace, and rows already set keep their new values.
	 */
	private void updateProperties(float initialValue, float offsetValue, int index) {
		if(groupSize == null)
			return;
		try {
			for(int i=0 ; i< groupSize.getInt(index); i++){
				float propertyValue = initialValue + offsetValue*i;
				Property property = ((DataParamsControllerSetupPlugin) getControllerPlugin()).getValueProperty(index, i);
				property.setValue(String.valueOf(propertyValue));
			}
		} catch (PropertyNotFoundException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns null when configuration is not ok; createGroup calls it only after the same check,
	 * so it gets a checkbox there.
	 */
	private Button createCheck() {
		if(configurationOk()){
	  		Button check = 
	  			SWTWidgetFactory.getInstance().createCheck(parentComposite, "");
	  		GridData gridData = SWTWidgetFactory.getInstance().getNoGrabGridData();
			gridData.horizontalAlignment = SWT.BEGINNING;
			check.setLayoutData(gridData);
			controls.add(check);
			return check;
		}
		return null;
	}

	/**
	 * Skipped when configuration is not ok, leaving the checkbox without a listener.
	 */
	private void initCheck(Button check, Group group) {
		if(configurationOk()){
			check.addSelectionListener(new GroupSelectionListener(check, group));
		}
	}
	
	/**
	 * Hides or shows one group when its checkbox changes, and uses the GridData exclude flag so a
	 * hidden group also gives up its space.
	 */
	private class GroupSelectionListener extends SelectionAdapter{
		private Button check;
		private Group group;
		/**
		 * The configured text gets the group title appended in the constructor; for a group titled
		 * "Gains" the checkbox reads the configured text, a space, then "Gains".
		 */
		private String hideGroupLabel = ConfigManager.getInstance().getString("data_params.hideGroupLabel");
		private GridData groupGridData;
		
		public GroupSelectionListener(Button check, Group group){
			this.check = check;
			this.group = group;
			// The same GridData object created in createGroup, so setting exclude here changes the
			// live layout data.
			groupGridData = (GridData) group.getLayoutData();
			hideGroupLabel = hideGroupLabel + " " + group.getText(); 
			check.setText(hideGroupLabel);
		}
		
		public void widgetSelected(SelectionEvent event) {
			if (check.getSelection()) {
				group.setVisible(false);
				groupGridData.exclude = true;
			} else {
				group.setVisible(true);
				groupGridData.exclude = false;
			}
			// The parent must be laid out again for the exclude change to move the other controls.
			parentComposite.layout();
		}

	}

	/**
	 * Drops the tracked controls before the superclass hide.
	 */
	@Override
	public void hide() {
		if(controls != null){
			controls.clear();
		}
		controls = null;
		super.hide();
	}
	
	/**
	 * Enlarges each tracked control, then lets the superclass magnify its own widgets.
	 */
	@Override
	public void onMagnify() {
		Iterator<Control> it = controls.iterator();
		while(it.hasNext()){
			Control control = it.next();
			SWTMagnifier.getInstance().magnifyControl(control);
		}
		super.onMagnify();
	}

	/**
	 * Prefix for every linked-widget key made here; subclasses override it to register the same
	 * layout under another role.
	 */
	protected String getRole() {
		return "data_params1";
	}

}
