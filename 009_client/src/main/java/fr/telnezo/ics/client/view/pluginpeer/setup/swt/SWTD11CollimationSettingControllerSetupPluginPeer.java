/*
 * Setup-side plugin peer that forwards each combo initialiser to a shared collimation helper built
 * in processParsedResults. That call must come first, since every other method dereferences the
 * helper. init runs the parent's init before syncing the diaphragms to the collimation combo's
 * current selection.
 */
package fr.telnezo.ics.client.view.pluginpeer.setup.swt;

import fr.telnezo.ics.client.view.pluginpeer.common.swt.SWTD11CollimationSettingsCommonPluginPeer;

public class SWTD11CollimationSettingControllerSetupPluginPeer extends SWTControllerSetupPluginPeer {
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
		commonPluginPeer.initDiaphragmsAtStart();
	}	
}
