/*
 * Extends the new_scan_spy command peer with a second helper, which receives the end of
 * initialisation, listener removal and selector confirmations. The helper is created in
 * initErrorMessageLabel, so that call must come before endInit, removeListeners or onSelectorOk,
 * which otherwise dereference a null field.
 */
package fr.telnezo.ics.client.view.pluginpeer.command.swt;

import fr.telnezo.ics.client.view.pluginpeer.IPSelectorContainer;
import fr.telnezo.ics.client.view.pluginpeer.common.swt.SWTNewScanControllerCommonPluginPeer;

/**
 * Controller specific plugin peer for new_scan controller
 */
public class SWTNewScanControllerCommandPluginPeer extends
		SWTNewScanSpyControllerCommandPluginPeer implements IPSelectorContainer {

	
	/** Object allowing the interaction between the Model (server) and the Peer (Client) */
	protected SWTNewScanControllerCommonPluginPeer commonPluginPeer;
	
	
	/**
	 * Constructor
	 */
	public SWTNewScanControllerCommandPluginPeer() {
		super();
	}

	
	/**
	 * {@inheritDoc}
	 */
	public void endInit(){
		// Only the helper's endInit runs here, not the parent's.
		this.commonPluginPeer.endInit();	
	}

	
	/**
	 * {@inheritDoc}
	 */
	public void removeListeners(){
		// Parent listeners are removed before the helper's.
		super.removeListeners();
		this.commonPluginPeer.removeListeners();
	}
	

	/**
	 * {@inheritDoc}
	 */
	public void initErrorMessageLabel(){
    	// The null check creates the helper once, and later calls reuse it.
    	if(this.commonPluginPeer == null){
    		this.commonPluginPeer = new SWTNewScanControllerCommonPluginPeer(this.getControllerPlugin());
    	}
    	this.commonPluginPeer.initErrorMessageLabel();
	}

	
	/**
	 * {@inheritDoc}
	 */
	public void onSelectorOk(String selectorType, String selectedValue, int index) {
		this.commonPluginPeer.onSelectorOk(selectorType, selectedValue, index);
	}


}
