/*
 * SWT view for the setup plugin that lists preset names in the wantedPresetKey combo and records
 * each user selection back into the plugin as an index. Refills come from initWantedPresetKey with
 * init true and from the plugin's presets_changed handling with init false. Both go through
 * refreshPresetsCombo, which does nothing while configurationOk() is false.
 */
package fr.telnezo.ics.client.view.pluginpeer.setup.swt;

import fr.telnezo.ics.client.control.MainWindow;
import fr.telnezo.ics.client.control.plugin.setup.DielectricsRemoteWindetaControllerSetupPlugin;
import fr.telnezo.ics.client.view.pluginpeer.common.IDielectricsRemoteWindetaPluginPeer;
import fr.telnezo.ics.client.view.widget.swt.SWTPCombo;
import fr.telnezo.ics.util.exception.ParticularWidgetNotFoundException;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

public class SWTDielectricsRemoteWindetaControllerSetupPluginPeer extends SWTControllerSetupPluginPeer implements IDielectricsRemoteWindetaPluginPeer {
	
	private DielectricsRemoteWindetaControllerSetupPlugin controllerPlugin;

	private SWTPCombo wantedPresetCombo;	

	public SWTDielectricsRemoteWindetaControllerSetupPluginPeer() {
	}

	public void init() {
		controllerPlugin = (DielectricsRemoteWindetaControllerSetupPlugin)getControllerPlugin();
		super.init();
	}
	
	public void initWantedPresetKey() {
		try {
			wantedPresetCombo = (SWTPCombo)getParticularWidget("wantedPresetKey");
			wantedPresetCombo.getCombo().addSelectionListener(new WantedPositionListener());
			refreshPresetsCombo(true);
		} catch (ParticularWidgetNotFoundException e) {
			MainWindow.getInstance().onParticularWidgetNotFoundException(e);
			setConfigurationOk(false);
		}
	}
	
	public void refreshPresetsCombo(boolean init) {
		if ( configurationOk() ) {
			String[] presetNames	= controllerPlugin.getPresetsNames();
			if ( presetNames != null )
				wantedPresetCombo.getCombo().setItems(presetNames);
			int currentIndex = controllerPlugin.getCurrentPresetIndex();
			// On the first fill, or before the user has picked anything, the server's current
			// preset name decides the selection. After a pick, say index 2, that index is selected
			// again in the refilled list.
			if (init || currentIndex == -1) {
				String currentPresetName = controllerPlugin.getCurrentPresetName();
				if ( currentPresetName != null )
					wantedPresetCombo.setValue(currentPresetName);
			}
			else {
				wantedPresetCombo.getCombo().select(currentIndex);
			}
			layout();	
		}
	}	
	
	private class WantedPositionListener extends SelectionAdapter {
		public WantedPositionListener() {
		}
		public void widgetSelected(SelectionEvent event) {
			// getSelectionIndex gives -1 when nothing is selected, which makes the next refresh
			// fall back to the preset name.
			controllerPlugin.setCurrentPresetIndex(wantedPresetCombo.getCombo().getSelectionIndex());
		}
	}	
}
