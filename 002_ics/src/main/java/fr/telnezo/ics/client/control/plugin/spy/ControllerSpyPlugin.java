/*
 * Base of the spy plugins. It holds the SpyData that gives the controller name, family and view
 * key, and the SpyLine showing the plugin. The title and controller type come from the SpyData and
 * are null until setPluginData has been called; getViewFileName needs it set.
 */
package fr.telnezo.ics.client.control.plugin.spy;

import fr.telnezo.ics.client.control.MainWindow;
import fr.telnezo.ics.client.control.plugin.ControllerPlugin;
import fr.telnezo.ics.client.control.plugin.PluginManager;
import fr.telnezo.ics.client.control.plugin.selection.SelectionPlugin;
import fr.telnezo.ics.client.control.spy.SpyData;
import fr.telnezo.ics.client.control.spy.SpyLine;
import fr.telnezo.ics.client.view.pluginpeer.spy.ControllerSpyPluginPeer;
import fr.telnezo.ics.util.exception.ConfigurationException;

/**
 * The plugin of a line of a spy: the values of a controller, shown from the spy view of its type.
 */
public class ControllerSpyPlugin extends ControllerPlugin {

	/**
	 * Set through setPluginData before the title, type or view file is asked for.
	 */
	protected SpyData spyData;

	/**
	 * Null until the line is attached; layout and the line refreshes then do nothing.
	 */
	protected SpyLine spyLine;

	public void setPluginData(SpyData spyData) {
		this.spyData = spyData;
	}

	public SpyData getSpyData() {
		return spyData;
	}

	public void setSpyLine(SpyLine spyLine) {
		this.spyLine = spyLine;
	}

	public SpyLine getSpyLine() {
		return spyLine;
	}

	public void setControllerPluginPeer(ControllerSpyPluginPeer controllerSpyPluginPeer) {
		// Narrows the peer to a spy peer; the parent stores it.
		super.setControllerPluginPeer(controllerSpyPluginPeer);
	}

	@Override
	public String getPluginTitle() {
		return spyData == null ? null : spyData.getControllerName();
	}

	@Override
	public String getControllerType() {
		return spyData == null ? null : spyData.getSpyFamilyId();
	}

	@Override
	public String getViewFileName() {
		// Unlike the title and type, this dereferences spyData directly, so it needs setPluginData
		// first.
		return PluginManager.getInstance().getSpyViewFile(getPluginTitle(), spyData.getMoreThanOneViewKey());
	}

	@Override
	protected SelectionPlugin getSelectionPlugin() {
		// Spy plugins share the settings selection plugin of the main window.
		return MainWindow.getInstance().getSettingsSelectionPlugin();
	}

	@Override
	protected void setPluginType() {
		setPluginType(ConfigurationException.PluginType.SPY);
	}

	/**
	 * The line changed its size: the spy holder lays out again.
	 */
	public void layout() {
		// Without a line there is no holder to lay out.
		if (spyLine != null) {
			spyLine.refreshSpyHolder();
		}
	}
}
