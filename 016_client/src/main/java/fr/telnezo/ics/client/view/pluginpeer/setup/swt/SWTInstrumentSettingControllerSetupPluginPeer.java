/*
 * Builds SWT groups for an instrument-setting plugin: each row has a name label, an enable
 * checkbox when the group allows it, and a visibility checkbox. initInstrumentSettingComposite
 * resolves the parent composite and creates each group, registering widgets under fixed
 * "instrument_setting1" keys. initialiseSettingsSpecificWidgets adds an Apply canvas whose clicks
 * come back through onCanvasClick and call the plugin's apply. onMagnify enlarges that canvas and
 * each group.
 */
package fr.telnezo.ics.client.view.pluginpeer.setup.swt;

import fr.telnezo.ics.client.control.MainWindow;
import fr.telnezo.ics.client.control.parser.descriptor.widget.WidgetDescriptor;
import fr.telnezo.ics.client.control.plugin.setup.InstrumentSettingControllerSetupPlugin;
import fr.telnezo.ics.client.view.factory.ImageFactory;
import fr.telnezo.ics.client.view.factory.PWidgetFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTWidgetFactory;
import fr.telnezo.ics.client.view.magnifier.swt.SWTMagnifier;
import fr.telnezo.ics.client.view.util.listener.ICanvasClickListener;
import fr.telnezo.ics.client.view.util.listener.swt.SWTAsyncExecCanvas;
import fr.telnezo.ics.client.view.widget.NomadWidget;
import fr.telnezo.ics.client.view.widget.PCheck;
import fr.telnezo.ics.client.view.widget.PContainer;
import fr.telnezo.ics.client.view.widget.PLabel;
import fr.telnezo.ics.client.view.widget.swt.SWTPContainer;
import fr.telnezo.ics.core.property.array.Array;
import fr.telnezo.ics.util.exception.ParticularWidgetNotFoundException;
import fr.telnezo.ics.util.exception.PropertyNotFoundException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;

public class SWTInstrumentSettingControllerSetupPluginPeer extends
		SWTControllerSetupPluginPeer implements ICanvasClickListener {
	/**
	 * Passed to the canvas as its listener id string and parsed back in onCanvasClick.
	 */
	private static final int APPLY_ID = 200;
	private Composite parentComposite;
	private Array groupSize;
	/**
	 * Groups built so far, kept only so onMagnify can enlarge them.
	 */
	private Set<Group> groups;
	private SWTAsyncExecCanvas applyCanvas;
	
	public SWTInstrumentSettingControllerSetupPluginPeer(){
		groups = new HashSet<Group>();
	}
	
	/**
	 * A missing container is reported and marks configuration not ok, so no group is created.
	 */
	public void initInstrumentSettingComposite(){
		try {
			PContainer parentContainer = (PContainer) getParticularWidget("instrumentSettingComposite");
			parentComposite = ((SWTPContainer)parentContainer).getComposite();
			parentComposite.setLayout(SWTWidgetFactory.getInstance().getGridLayout());
			parentComposite.setLayoutData(SWTWidgetFactory.getInstance().getHorizontalGridData());
			
			int nGroups = ((InstrumentSettingControllerSetupPlugin) getControllerPlugin()).getNGroups();
			groupSize = ((InstrumentSettingControllerSetupPlugin) getControllerPlugin()).getGroupSizeArray();
			for(int i=0 ; i<nGroups ; i++){
				createGroup(i);
			}
		} catch (ParticularWidgetNotFoundException e) {
			MainWindow.getInstance().onParticularWidgetNotFoundException(e);
			setConfigurationOk(false);
		}
	}
	
	/**
	 * Creates applyCanvas, which onMagnify uses without a null check, so this must run before
	 * magnification.
	 */
	protected void initialiseSettingsSpecificWidgets(){
		super.initialiseSettingsSpecificWidgets();
		
		Composite composite = ((SWTPContainer)getSettingsButtonsContainer()).getComposite();
		applyCanvas = new SWTAsyncExecCanvas(this, String.valueOf(APPLY_ID), composite, SWT.NONE, ImageFactory.APPLY_BUTTON, ImageFactory.APPLY_MOUSE_OVER_BUTTON, 25, "instrumentSettingsPluginSaveButtonToolTip");
	}

	private void createGroup(int index){
		if(configurationOk()){
			if(getLinkedWidgets() == null)
				setLinkedWidgets(new HashMap<String, List<NomadWidget>>());
			if(getAllWidgets() == null)
				setAllWidgets(new ArrayList<NomadWidget>());
			String title = "";
			try {
				title = ((InstrumentSettingControllerSetupPlugin) getControllerPlugin()).getGroupValue(index);
			} catch (PropertyNotFoundException pnfe) {
				MainWindow.getInstance().onPropertyNotFoundException(pnfe);
			}
			// Stays false if the property is missing or its value is not "true" in any case.
			Boolean canEnable = false;
			try {
				String canEnableString = ((InstrumentSettingControllerSetupPlugin) getControllerPlugin()).getCanEnableValue(index);
				canEnable = Boolean.valueOf(canEnableString);
			} catch (PropertyNotFoundException pnfe) {
				MainWindow.getInstance().onPropertyNotFoundException(pnfe);
			}
	  		Group group = SWTWidgetFactory.getInstance().createGroup(parentComposite, SWT.NONE, title);
	  		group.setLayoutData(SWTWidgetFactory.getInstance().getDefaultPWidgetCompositeGridData());  
	  		GridLayout gridLayout;
	  		// Column count matches widgets per row: name, enable and visible when enabling is
	  		// allowed, otherwise name and visible.
	  		if(canEnable)
	  			gridLayout = SWTWidgetFactory.getInstance().getGridLayout(3);
	  		else
	  			gridLayout = SWTWidgetFactory.getInstance().getGridLayout(2);
			group.setLayout(gridLayout);
			
			groups.add(group);
			
			PContainer groupContainer = new SWTPContainer(group);
			List linkedToGroup = new ArrayList<NomadWidget>();
			linkedToGroup.add(group);
			// Keys use a fixed prefix, e.g. "instrument_setting1.visible.0.4" for group 0, row 4.
			getLinkedWidgets().put("instrument_setting1.group."+index, linkedToGroup);	
			// The same two strings are given to every check widget descriptor in this group.
			String[] checkBoxValues = new String[2];
			checkBoxValues[0] = "true";
			checkBoxValues[1] = "false";
			// groupSize is used here without a null check, unlike in the data-parameters peer.
			for(int i=0; i<groupSize.getInt(index); i++){
				try {
					WidgetDescriptor widgetDescriptor = new WidgetDescriptor("label");
					widgetDescriptor.setPrefix("");
					widgetDescriptor.setSuffix("");
					PLabel nameLabel = PWidgetFactory.getInstance().createPLabel(groupContainer, ((InstrumentSettingControllerSetupPlugin) getControllerPlugin()).getNameProperty(index, i), widgetDescriptor, this);
					List linkedToName = new ArrayList<NomadWidget>();
					linkedToName.add(nameLabel);
					getLinkedWidgets().put("instrument_setting1.name."+index+"."+i, linkedToName);
					getAllWidgets().add(nameLabel);
				} catch (PropertyNotFoundException pnfe) {
					MainWindow.getInstance().onPropertyNotFoundException(pnfe);
				}
				if(canEnable){
					try {
						WidgetDescriptor widgetDescriptor = new WidgetDescriptor("check");
						widgetDescriptor.setPrefix("instrument_setting.enablePrefix");
						widgetDescriptor.setSuffix("");
						widgetDescriptor.setCheckBoxValues(checkBoxValues);
						PCheck enableCheck = PWidgetFactory.getInstance().createPCheck(groupContainer, ((InstrumentSettingControllerSetupPlugin) getControllerPlugin()).getEnableProperty(index, i), widgetDescriptor);
						List linkedToEnable = new ArrayList<NomadWidget>();
						linkedToEnable.add(enableCheck);
						getLinkedWidgets().put("instrument_setting1.enable."+index+"."+i, linkedToEnable);
						getAllWidgets().add(enableCheck);
					} catch (PropertyNotFoundException pnfe) {
						MainWindow.getInstance().onPropertyNotFoundException(pnfe);
					}
				}
				try {
					WidgetDescriptor widgetDescriptor = new WidgetDescriptor("check");
					widgetDescriptor.setPrefix("instrument_setting.visiblePrefix");
					widgetDescriptor.setSuffix("");
					widgetDescriptor.setCheckBoxValues(checkBoxValues);
					PCheck visibleCheck = PWidgetFactory.getInstance().createPCheck(groupContainer, ((InstrumentSettingControllerSetupPlugin) getControllerPlugin()).getVisibleProperty(index, i), widgetDescriptor);
					List linkedToVisible = new ArrayList<NomadWidget>();
					linkedToVisible.add(visibleCheck);
					getLinkedWidgets().put("instrument_setting1.visible."+index+"."+i, linkedToVisible);
					getAllWidgets().add(visibleCheck);
				} catch (PropertyNotFoundException pnfe) {
					MainWindow.getInstance().onPropertyNotFoundException(pnfe);
				}
			}
		}
	}

	/**
	 * Integer.valueOf throws on a non-numeric id, and ids other than APPLY_ID are ignored.
	 */
	public void onCanvasClick(String listenerId) {
		int id = Integer.valueOf(listenerId);
		switch(id){
		case APPLY_ID:
			((InstrumentSettingControllerSetupPlugin) getControllerPlugin()).apply();
			break;
		}
	}
	
	/**
	 * Enlarges the Apply canvas and each group, then the superclass widgets.
	 */
	public void onMagnify() {
		applyCanvas.onMagnify();
		if(groups != null){
			Iterator<Group> it = groups.iterator();
			while(it.hasNext()){
				Group group = it.next();
				SWTMagnifier.getInstance().magnifyControl(group);		
			}
		}
		super.onMagnify();
	}

}
