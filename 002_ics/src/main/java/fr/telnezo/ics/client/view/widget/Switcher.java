package fr.telnezo.ics.client.view.widget;

import fr.telnezo.ics.client.control.parser.descriptor.widget.WidgetDescriptor;
import fr.telnezo.ics.client.view.pluginpeer.ControllerPluginPeer;
import fr.telnezo.ics.client.view.util.SwitcherUtilities;
import fr.telnezo.ics.common.Nomad;
import fr.telnezo.ics.core.property.Property;
import fr.telnezo.ics.core.property.format.DecimalFormat;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.logging.Logger;

/**
 * Represents a notion of 'Switcher', which is mainly used as a container of widgets
 * instead of a particular widget. The Switcher will display different containers according
 * to a switchValue, associated with it.
 */
public abstract class Switcher extends PWidget{
	
	protected static final Logger LOGGER = Logger.getLogger(Switcher.class.getName());
	
	/* Prefix */
	protected String prefix;
	
	/* Contains the object to switch on, ie the panels */
	protected Map<String, Set<PContainer>> switchables;
	
	/* Contains the current switch key */
	protected String currentSwitchValue;
	
	/* The widget's unique Id */
	protected String switcherKey;

	/* Specific interactions between client & specific clients code */
	protected ControllerPluginPeer controllerPluginPeer;
	
	/** 
	 * Constants for showing and hiding switchable
	 */
	public final static String HIDE_SWITCHABLE = "hide";
	
	/* Contains the list of currently displayed containers */
	private Set<PContainer> currentContainers;
	
	/* Indicates wether the Switcher instance is ready to be revealed */
	protected boolean initialisationPhase;
	
	/**
	 * Cleared by deleteDisposedContainer and resetCurrentValue so the next switchContainer call is
	 * not skipped as a repeat.
	 */
	private String previousValue = "";
	

	protected Switcher(PContainer parentComposite, Property property, ControllerPluginPeer controllerPluginPeer, WidgetDescriptor widgetDescriptor) {
		super(parentComposite, property, widgetDescriptor);
		switchables = new HashMap<>();
		currentContainers = new HashSet<>();
		currentSwitchValue = null;
		prefix = widgetDescriptor.getPrefix();
		switcherKey = widgetDescriptor.getSwitcherKey();
		this.controllerPluginPeer = controllerPluginPeer;
	}
	
	/**
	 * Pushes a particular panel on the top of the switcher
	 * @param switchKey the switch key of the panel to switch on
	 */
	public void switchContainer(String switchKey){
		// A repeated key does nothing: no switch, no layout and no afterSwitchContainer callback.
		if (!switchKey.equals(previousValue)){
			// currentSwitchValue keeps the key as passed in, before numeric formatting.
			currentSwitchValue = switchKey;
			// numeric keys are looked up in their decimal format
			if (Nomad.isNumeric(switchKey)) {
				// The map lookup and previousValue use the DecimalFormat form of a numeric key.
				switchKey = new DecimalFormat().format(switchKey);
			}
	
			// An unregistered key yields null, which is passed to performSwitch and becomes
			// currentContainers.
			Set<PContainer> newContainers = switchables.get(switchKey);
	
			SwitcherUtilities.getInstance().performSwitch(currentContainers, newContainers, initialisationPhase);
	
			currentContainers = newContainers;
			// During initialisation the containers are switched but not laid out.
			if (!initialisationPhase && newContainers != null) {
				for (PContainer pContainer : newContainers) {
					pContainer.layout();
				}
			}
			previousValue = switchKey;
			// Called after every real switch, including one to an unregistered key.
			controllerPluginPeer.afterSwitchContainer(property);
		}
		
	}
	
	/** 
	 * Registers a PContainer to the particular switch key passed a parameter
	 * @param container the container to register
	 * @param switchKey the switch key of the container
	 */
	public void addSwitchableContainer(PContainer container, String switchKey){
		
		// Every registered container gets switchable layout data before it is stored.
		SwitcherUtilities.getInstance().setSwitchableLayoutData(container, true);
		 
		Set<PContainer> containers;
		if (!switchables.containsKey(switchKey)) {
			containers = new HashSet<>();
			switchables.put(switchKey, containers);
			if (switchables.keySet().size() == 1) {
				currentContainers = containers;
			}
		}
		else {
			containers = switchables.get(switchKey);
		}
		containers.add(container);
	}

	/**
	 * The live map is returned, so changes made by callers affect this switcher.
	 */
	public Map<String, Set<PContainer>> getSwitchables() {
		return switchables;
	}

	public String getCurrentSwitchValue() {
		return currentSwitchValue;
	}

	public String getSwitcherKey() {
		return switcherKey;
	}
	
	public void deleteDisposedContainer(PContainer disposedContainer){
		// The container is removed from every key's set; keys whose set becomes empty stay in the
		// map.
		Map<String, Set<PContainer>> copy = new HashMap<String, Set<PContainer>>(switchables);
		Iterator<Map.Entry<String, Set<PContainer>>> it = copy.entrySet().iterator();
		while(it.hasNext()){
			Map.Entry<String, Set<PContainer>> entry =  it.next();
			if(entry.getValue().contains(disposedContainer)){
				switchables.get(entry.getKey()).remove(disposedContainer);
			}
		}
		//The disposed container is part of the containers that were displayed, so remove it
		if((currentContainers != null) && (currentContainers.contains(disposedContainer))){
			currentContainers.remove(disposedContainer);
		}
		// Cleared so the next switchContainer repeats the switch even with the same key.
		previousValue = "";
	}
	
	/**
	 * This method is intended to be called when a switcher is already in background, and then switched to foreground 
	 */
	public void setSwitcherInShowMode(boolean show){
		// Sets initialisationPhase, so passing true suppresses layout in switchContainer.
		initialisationPhase = show;
	}

	/**
	 * The switcher contains a current switch value even if it is currently in background (ie invisible) 
	 * when a switcher is to be switched on in background, resets this previousValue avoids the switcher
	 * to exit switchContainer immediately
	 */
	public String resetCurrentValue(){
		// Returns the last switched key and clears it, so the next switchContainer with that key
		// runs again.
		String previousPreviousValue = previousValue;
		previousValue = ""; 
		return previousPreviousValue;
	}
	
	/**
	 * Initialises the presentation of this switcher
	 */
	public abstract void init();
	
	/* (non-Javadoc)
	 * @see fr.telnezo.ics.client.view.widget.PWidget#setValue(java.lang.String)
	 */
	public abstract void setValue(final String value);
	
	/* (non-Javadoc)
	 * @see fr.telnezo.ics.client.view.widget.PWidget#isGraphical()
	 */
	public abstract boolean isGraphical();
	
	
}
