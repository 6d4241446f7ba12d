/*
 * Keeps the survey log's list of controller/property pairs as numbered dynamic properties
 * "survey_log1.controller.i" and "survey_log1.actual_property.i". The line count is held as a
 * decimal string in "survey_log1.n_properties" and capped by "max_n_properties". init reads both,
 * then removes lines whose property is empty. A line is added when openPropertySelector asks the
 * view peer for a dialog and onOk then resolves the alias, rejects duplicates and appends the
 * pair. popLine removes a line by shifting later ones down. onOk and onCancel use the dialog that
 * openPropertySelector stored, so they must only follow an opened selector.
 */
package fr.telnezo.ics.client.control.plugin.setup;

import fr.telnezo.ics.client.control.plugin.ScannableProperties;
import fr.telnezo.ics.client.view.pluginpeer.setup.ISurveylogControllerSetupPluginPeer;
import fr.telnezo.ics.client.view.util.dialog.DialogManager;
import fr.telnezo.ics.client.view.util.dialog.NomadControllerPropertyNameEntryDialog;
import fr.telnezo.ics.client.view.util.dialog.NomadControllerPropertyNameEntryListener;
import fr.telnezo.ics.common.Nomad;
import fr.telnezo.ics.core.property.Property;
import fr.telnezo.ics.util.exception.PropertyNotFoundException;

public class SurveyLogControllerSetupPlugin extends ControllerSetupPlugin implements NomadControllerPropertyNameEntryListener{
	private NomadControllerPropertyNameEntryDialog propertySelectorDialog;
	private ISurveylogControllerSetupPluginPeer controllerPluginPeer;
	
	public Property nPropertiesProperty;
	
	/**
	 * Upper limit on the line count, read in init; openPropertySelector and addLine compare the
	 * parsed count against it.
	 */
	private int NB_RANGES_MAX;
	private static final String ROLE = "survey_log1";
	
	public void init(){
		super.init();
		try {
			NB_RANGES_MAX = Integer.valueOf(getProperty(ROLE + ".max_n_properties").getValue());
			nPropertiesProperty = getProperty(ROLE + ".n_properties");
		} catch (PropertyNotFoundException e) {
			e.printStackTrace();
		}
		// Runs after the count is loaded so lines saved with an empty property are dropped before
		// use.
		updateNbLines();
	}
	
	public void openPropertySelector(String index){
		// With a count of 5 and a limit of 5, the limit message is shown and no dialog opens.
		if(Integer.valueOf(nPropertiesProperty.getValue()) >= NB_RANGES_MAX){
			// Maximum number of properties atteint.
			DialogManager.getInstance().nomadMessageDialog("parameterizableScan1DMaximumNumberOfRangesReachedMessage", "");
		} else {
			controllerPluginPeer = (ISurveylogControllerSetupPluginPeer)getControllerPluginPeer();
			propertySelectorDialog = controllerPluginPeer.getPropertySelectorDialog(index);
			propertySelectorDialog.open();
		}
	}
	
	public Property getControllerProperty(int index) throws PropertyNotFoundException{
		return getDynamicProperty(ROLE + ".controller." + String.valueOf(index));
	}
	
	public Property getPropertyProperty(int index) throws PropertyNotFoundException{
		return getDynamicProperty(ROLE + ".actual_property." + String.valueOf(index));
	}
	
	/**
	 * Returns the count from before the increment, which is the index of the new slot: a count of
	 * 2 becomes 3 and 2 is returned. At the limit the count is left unchanged, but the old count
	 * is still returned.
	 */
	private int addLine(){
		int int_nProperties = Integer.valueOf(nPropertiesProperty.getValue());
		
		if(int_nProperties < NB_RANGES_MAX){
			nPropertiesProperty.setValue(new StringBuilder(String.valueOf(int_nProperties + 1)).toString());
		}
		return int_nProperties;
	}
	
	public boolean conditionOkForProperty(String controllerName, String propertyName) {
		return true;
	}

	@Override
	public void onCancel(int listenerId) {
		propertySelectorDialog.close();
	}

	public void onOk(int index){
		
		String controllerName = propertySelectorDialog.getControllerName();
		String propertyNameAlias = propertySelectorDialog.getPropertyName();
		
		String propertyName = null;
		try{
			// The alias is first looked up as a scannable property for the controller's type; any
			// exception counts as not found.
			propertyName = ScannableProperties.getInstance().getActualPropertyName(Nomad.getControllerType(controllerName), propertyNameAlias);
		} catch(Exception e){
			propertyName = null;
		}
		if(propertyName == null){
			try{
				// Fallback used only when the first lookup gave nothing: the alias is read as a
				// set point of that controller.
				propertyName = Nomad.getSetPointFromAlias(controllerName, propertyNameAlias);
			} catch(Exception e){
				e.printStackTrace();
				propertyName = null;
			}
		}
		// An unresolved alias is treated as an empty property name and is not added
		if(propertyName == null){
			propertyName = "";
		}
		
		boolean isDuplicate = false;
		
		// A pair is a duplicate only if both the controller and the resolved property name match
		// an existing line; a line whose lookup throws is skipped.
		for(int i = 0 ; i < Integer.valueOf(nPropertiesProperty.getValue()) ; i++){
			try{
				if(getControllerProperty(i).getValue().contentEquals(controllerName) && getPropertyProperty(i).getValue().contentEquals(propertyName)){
					isDuplicate = true;
					break;
				}
			} catch(PropertyNotFoundException e){
				e.printStackTrace();
			}
		}
		
		if(!(propertyName.contentEquals(""))){
			if(isDuplicate){
				DialogManager.getInstance().nomadMessageDialog("surveyLogDuplicateProperty", "");
			} else {
				int new_index = addLine();
				try {
					getControllerProperty(new_index).setValue(controllerName);
					getPropertyProperty(new_index).setValue(propertyName);
				} 
				catch (PropertyNotFoundException e) {
					e.printStackTrace();
				}
				nPropertiesProperty.setValue(nPropertiesProperty.getValue());
			}
		}
		
		// Reached on every outcome (empty name, duplicate or added), so the dialog always closes.
		propertySelectorDialog.close();
	}
	
	private void updateNbLines(){
		for(int i = 0 ; i < Integer.valueOf(nPropertiesProperty.getValue()) ; i++){
			try {
				// After popLine the count drops and the next line moves into slot i, so i--
				// rechecks the same index. With lines [a, "", ""], index 1 is checked twice and
				// the count ends at 1.
				if(getPropertyProperty(i).getValue().contentEquals("")){
					popLine(i);
					i--;
				}
			} catch (PropertyNotFoundException e) {
				e.printStackTrace();
			}
		}
	}
	public void popLine(int index){
		int int_nProperties = Integer.valueOf(nPropertiesProperty.getValue());
		
		// Each later line is copied one slot down over the removed one. With a count of 4, popping
		// 1 copies 2→1 and 3→2 and the count becomes 3; the old last slot keeps its values but
		// lies past the count.
		for(int i = index ; i < int_nProperties-1; i++){
			try {
				String controllerName = getControllerProperty(i+1).getValue();
				String propertyName = getPropertyProperty(i+1).getValue();
				
				getControllerProperty(i).setValue(controllerName);
				getPropertyProperty(i).setValue(propertyName);
			} catch (PropertyNotFoundException e) {
				e.printStackTrace();
			}
		}
		nPropertiesProperty.setValue(String.valueOf(int_nProperties-1));
	}
	
}
