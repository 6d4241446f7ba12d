/*
 * SWT view for the command plugin that fills the wantedPresetKey combo with preset names read from
 * the servant and keeps the user's choice across refreshes. The combo is looked up in
 * initWantedPresetKey and first filled in endInit. Later refills arrive through
 * IDielectricsRemoteWindetaPluginPeer when the plugin sees presets_changed.
 */
package fr.telnezo.ics.client.view.pluginpeer.command.swt;

import fr.telnezo.ics.client.control.MainWindow;
import fr.telnezo.ics.client.control.plugin.command.DielectricsRemoteWindetaControllerCommandPlugin;
import fr.telnezo.ics.client.view.pluginpeer.command.ControllerCommandPluginPeer;
import fr.telnezo.ics.client.view.pluginpeer.common.IDielectricsRemoteWindetaPluginPeer;
import fr.telnezo.ics.client.view.widget.swt.SWTPCombo;
import fr.telnezo.ics.util.exception.ParticularWidgetNotFoundException;

import java.util.List;

public class SWTDielectricsRemoteWindetaControllerCommandPluginPeer extends ControllerCommandPluginPeer implements IDielectricsRemoteWindetaPluginPeer {

	private DielectricsRemoteWindetaControllerCommandPlugin controllerCommandPlugin;

	private SWTPCombo wantedPresetCombo;	

	public SWTDielectricsRemoteWindetaControllerCommandPluginPeer() {
	}

	public void init() {
		// Stored before the base init runs, because endInit and every later refresh read presets
		// through it.
		this.controllerCommandPlugin = (DielectricsRemoteWindetaControllerCommandPlugin)getControllerPlugin();
		super.init();
	}
	
	public void endInit() {
		super.endInit();
		refreshPresetsCombo(true);
	}

	public void initWantedPresetKey() {
		try {
			wantedPresetCombo = (SWTPCombo)getParticularWidget("wantedPresetKey");
		} catch (ParticularWidgetNotFoundException e) {
			MainWindow.getInstance().onParticularWidgetNotFoundException(e);
			setConfigurationOk(false);
		}
	}
	
	public void refreshPresetsCombo(boolean init) {
		// Nothing to refresh when the combo was not found.
		if (wantedPresetCombo == null) {
			return;
		}
		// The selected text is saved before setItems replaces the items, because SWT's setItems
		// drops the current selection.
		int currentIndex = wantedPresetCombo.getCombo().getSelectionIndex();
		String currentPositionName = "";
		if (currentIndex != -1) {
			currentPositionName = wantedPresetCombo.getCombo().getItem(currentIndex);
		}
		List<String> positionNames = controllerCommandPlugin.getPresetNames();
		if ( positionNames != null && wantedPresetCombo != null ) {
			String[] positionNameArray = new String[positionNames.size()];
			positionNameArray = positionNames.toArray(positionNameArray);
			wantedPresetCombo.getCombo().setItems(positionNameArray);
		}
		
		// At every update of the data, the list of presets is deleted : we have to select
		// one again.
		{
			// Re-select position only if still existing.
			boolean found = false;
			// Reselection is by name, not by index. With "B" selected and a new list A, C, B, B is
			// selected again at its new place; if B is gone, the combo is left with no selection.
			if (positionNames != null) {
				for (String e: positionNames) {
					if (e.equals(currentPositionName)) {
						found = true;
					}
				}
			}
			if (found){
				wantedPresetCombo.setValue(currentPositionName);
			}
		}
	}
}
