/*
 * Command-side plugin peer that hands collimation and diaphragm combo setup to a shared helper.
 * The helper is created in processParsedResults, so that call must come before any initXCombo or
 * init call, which all dereference it.
 */
package fr.telnezo.ics.client.view.pluginpeer.command.swt;

import fr.telnezo.ics.client.view.pluginpeer.command.ControllerCommandPluginPeer;
import fr.telnezo.ics.client.view.pluginpeer.common.swt.SWTD11CollimationSettingsCommonPluginPeer;

public class SWTD11CollimationSettingControllerCommandPluginPeer extends ControllerCommandPluginPeer {
	private SWTD11CollimationSettingsCommonPluginPeer commonPluginPeer;
	
	public void processParsedResults() {
		super.processParsedResults();
		commonPluginPeer = new SWTD11CollimationSettingsCommonPluginPeer(this);
	}	
	
	public void initCollimationCombo() {
		commonPluginPeer.initCollimationCombo();
	}

	public void initDia2Combo() {
		commonPluginPeer.initDia2Combo();
	}

	public void initDia3Combo() {
		commonPluginPeer.initDia3Combo();
	}

	public void initDia4Combo() {
		commonPluginPeer.initDia4Combo();
	}

	public void initDia5Combo() {
		commonPluginPeer.initDia5Combo();
	}

	public void init() {
		super.init();
		// Runs after the parent's init, so diaphragms are synced to the collimation combo's
		// current selection.
		commonPluginPeer.initDiaphragmsAtStart();
	}	
}
