package fr.telnezo.ics.client.control.spy;

import fr.telnezo.ics.bridge.ControllerManager;
import fr.telnezo.ics.client.control.plugin.PluginManager;
import fr.telnezo.ics.client.control.plugin.selection.SelectionTreeData;
import fr.telnezo.ics.util.ConfigManager;

/**
 * What a line of a spy shows: the controller (or the special spy: conditions, variables,
 * proposal), the view of its spy plugin, and the family (the controller type) the line goes in.
 */
public class SpyData {

	/** The controller types of the acquisition spy and of the scan spy */
	public static final String ACQUISITION_SPY = ConfigManager.getInstance().getString("ACQUISITIONSPY_CONTROLLER");
	public static final String SCAN_SPY = ConfigManager.getInstance().getString("SCANSPY_CONTROLLER");

	private final String controllerName;
	private final String moreThanOneViewKey;
	private final String spyFamilyId;
	private String spyFamilyImage;
	private final String spyLineType;

	/**
	 * The spy of a controller of the selection tree.
	 * @param viewKey the view of its spy plugin, empty for the default one
	 */
	public SpyData(SelectionTreeData selectionTreeData, String viewKey) {
		this.controllerName = selectionTreeData.getText();
		this.moreThanOneViewKey = viewKey == null ? "" : viewKey;
		String type = selectionTreeData.getControllerType();
		if (type == null && ControllerManager.getInstance() != null) {
			type = ControllerManager.getInstance().getType(controllerName);
		}
		this.spyFamilyId = type == null ? controllerName : type;
		this.spyFamilyImage = selectionTreeData.getImageKey();
		this.spyLineType = PluginManager.getInstance().hasSpyPlugin(controllerName) ? SpyLine.PARSED : SpyLine.AUTOMATIC;
	}

	/**
	 * The spy of a controller known by its name only (read from the spies file).
	 */
	public SpyData(String controllerName) {
		this.controllerName = controllerName;
		this.moreThanOneViewKey = "";
		String type = ControllerManager.getInstance() == null ? null : ControllerManager.getInstance().getType(controllerName);
		this.spyFamilyId = type == null ? controllerName : type;
		this.spyFamilyImage = PluginManager.getInstance().getImageKey(controllerName);
		this.spyLineType = PluginManager.getInstance().hasSpyPlugin(controllerName) ? SpyLine.PARSED : SpyLine.AUTOMATIC;
	}

	/**
	 * A special spy: conditions, variables, proposal.
	 * @param id the id of the spy, which is also its family
	 * @param spyLineType the type of its line
	 */
	public SpyData(String id, String spyLineType) {
		this.controllerName = id;
		this.moreThanOneViewKey = "";
		this.spyFamilyId = id;
		this.spyFamilyImage = id;
		this.spyLineType = spyLineType;
	}

	public String getControllerName() {
		return controllerName;
	}

	public String getMoreThanOneViewKey() {
		return moreThanOneViewKey;
	}

	public String getSpyFamilyId() {
		return spyFamilyId;
	}

	public String getSpyFamilyImage() {
		return spyFamilyImage;
	}

	public void setFamilyImageName(String spyFamilyImage) {
		this.spyFamilyImage = spyFamilyImage;
	}

	public String getSpyLineId() {
		return controllerName;
	}

	public String getSpyLineTitle() {
		if (moreThanOneViewKey.isEmpty()) {
			return controllerName;
		}
		return controllerName + " " + moreThanOneViewKey;
	}

	public String getSpyLineType() {
		return spyLineType;
	}
}
