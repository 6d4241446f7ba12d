package fr.telnezo.ics.client.control.spy;

import fr.telnezo.ics.client.control.plugin.PluginManager;
import fr.telnezo.ics.client.control.plugin.spy.AutomaticSpyPlugin;
import fr.telnezo.ics.client.control.plugin.spy.ConditionsControllerSpyPlugin;
import fr.telnezo.ics.client.control.plugin.spy.ControllerSpyPlugin;
import fr.telnezo.ics.client.control.plugin.spy.ProposalControllerSpyPlugin;
import fr.telnezo.ics.client.control.plugin.spy.VariablesControllerSpyPlugin;
import fr.telnezo.ics.client.view.pluginpeer.spy.ControllerSpyPluginPeer;
import fr.telnezo.ics.client.view.spy.SpyLinePeer;
import fr.telnezo.ics.client.view.spy.swt.SWTSpyLinePeer;

import java.io.BufferedWriter;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

/**
 * This class represents a line in the swt representation. When a controller is
 * dropped, a spy line is created with defined data { link {@link SpyData} } (
 * controller type, spy type, spy key...). This class stores a reference to the
 * controller Plugin ( new instance), saving statistique concerning the
 * controller plugin will be done in the instance of the controller Plugin. A
 * spy line has a swt spy line peer , used to display gui elements.
 * 
 */
public class SpyLine {
	// Spy Types
	public static String CONDITION = "condition";

	/**
	 * init matches types against these values with equals, so they must hold the exact text that
	 * SpyData.getSpyLineType returns.
	 */
	public static String VARIABLE = "variable";

	public static String PROPOSAL = "proposal";

	public static String AUTOMATIC = "automatic";

	public static String PARSED = "parsed";

	/**
	 * reference to the plugin controller associated with the spy line.
	 */
	private ControllerSpyPlugin controllerSpyPlugin;

	/**
	 * reference to the peer used to display the swt gui.
	 */
	private ControllerSpyPluginPeer controllerSpyPluginPeer;

	/**
	 * reference to the empty spy Line.
	 */
	private SpyLinePeer spyLinePeer;

	/**
	 * Reference to the SpyFamily
	 */
	private SpyFamily spyFamily;

	/**
	 * Reference to the data used to create the spyLine (drag and drop...)
	 */
	private SpyData spyData;

	/**
	 * Constructor to create a SpyLine and the plugin associated with its type.
	 * 
	 * @param spyFamily
	 *            reference to the parent spy family to which the spy line is
	 *            added.
	 * @param spyData
	 *            used to create this spyline, user drag.
	 */
	public SpyLine(SpyFamily spyFamily, SpyData spyData) {
		// The peer takes the family as an argument because the field is not set yet. The data must
		// be assigned before init, which reads spyData.
		spyLinePeer = new SWTSpyLinePeer(spyFamily, this);
		this.spyFamily = spyFamily;
		this.spyData = spyData;
		init(spyData.getSpyLineType());
	}

	/**
	 * Method called to create the controller plugin and peer
	 * 
	 * @param type:
	 *            type of the spy line to create
	 */
	public void init(String type) {
		// A null type throws here. An unrecognised type leaves the plugin null, and all of the
		// setup below is skipped.
		if (type.equals(SpyLine.CONDITION)) {
			controllerSpyPlugin = new ConditionsControllerSpyPlugin();
		} else if (type.equals(VARIABLE)) {
			controllerSpyPlugin = new VariablesControllerSpyPlugin();
		} else if (type.equals(PROPOSAL)) {
			controllerSpyPlugin = new ProposalControllerSpyPlugin();
		} else if (type.equals(AUTOMATIC)) {
			controllerSpyPlugin = new AutomaticSpyPlugin();
		} else if (type.equals(PARSED)) {
			// create spy line with the plugin specific to the controller
			try {
				// The plugin class is chosen by controller name and view key and needs a public
				// no-argument constructor. Any reflection failure is ignored and falls back to the
				// generic plugin below.
				controllerSpyPlugin = (ControllerSpyPlugin) PluginManager
						.getInstance()
						.getSpyPluginClass(spyData.getControllerName(),
								spyData.getMoreThanOneViewKey())
						.getDeclaredConstructor().newInstance();
			} catch (InstantiationException e) {
			} catch (IllegalAccessException e) {
			} catch (InvocationTargetException e) {
			} catch (NoSuchMethodException e) {
			} catch (SecurityException e) {
			}
			if (controllerSpyPlugin == null) {
				controllerSpyPlugin = new ControllerSpyPlugin();
			}
		}
		// The order matters: the plugin gets its line and data first. The peer's init then creates
		// the plugin peer, and the two are linked both ways. Only then does the plugin's init run,
		// followed by the peer's post-plugin setup.
		if (controllerSpyPlugin != null) {
			controllerSpyPlugin.setSpyLine(this);
			controllerSpyPlugin.setPluginData(spyData);
			spyLinePeer.init();
			controllerSpyPluginPeer = spyLinePeer.getPeerForControllerSpyPlugin();
			controllerSpyPlugin.setControllerPluginPeer(controllerSpyPluginPeer);
			// specific init for the peer
			controllerSpyPluginPeer.setControllerPlugin(controllerSpyPlugin);
			controllerSpyPlugin.init();
			spyLinePeer.initAfterPlugin();
		}
	}

	/**
	 * Method used to add a title to the spy line.
	 * 
	 * @param title
	 *            to add
	 */
	public void addTitle(String title) {
		this.spyLinePeer.addTitle(title);
	}

	/**
	 * Method called when an event : disconnect or connect from a host is
	 * received. Color of the label will be changed.
	 */
	public void onDriverDisconnected(boolean disconnected) {
		spyLinePeer.setDisconnectedStatus(disconnected);
		// The line peer always records the status. Only the first line of a family passes the
		// change to the family; the other lines update their own display.
		if (spyFamily.isFirstSpyLine()) {
			spyFamily.onDriverDisconnected(disconnected);
		} else {
			spyLinePeer.onDriverDisconnected(disconnected);
		}
	}

	/**
	 * Method used to determine if the select tree data to is disconnect from
	 * host or not. A red label will be displayed if it is disconnected.
	 * @return
	 */
	public boolean isDisconnected(){
		return spyLinePeer.isDisconnected();
	}
	/**
	 * Method to get the type of the spy line
	 * 
	 * @return
	 */
	public String getType() {
		return spyData.getSpyLineType();
	}

	/**
	 * Method used to get the spyKey ( the key used to store the spy in the spy
	 * family map)
	 * 
	 * @return
	 */
	public String getSpyKey() {
		return spyData.getSpyLineId();
	}

	/**
	 * Method used to get the spy title
	 * 
	 * @return
	 */
	public String getSpyTitle() {
		return spyData.getSpyLineTitle();
	}

	/**
	 * Method used to get the specialKey
	 * 
	 * @return
	 */
	public String getMoreThanOneViewKey() {
		return spyData.getMoreThanOneViewKey();
	}

	/**
	 * Method used to get the controller type associated with the spy line.
	 * 
	 * @return controller type
	 */
	public String getControllerType() {
		// The controller type is the family id, which is also the key under which the holder
		// stores the family.
		return spyData.getSpyFamilyId();
	}

	/**
	 * Method used to get the controllerName associated with the spy line.
	 * 
	 * @return controller name
	 */
	public String getControllerName() {
		return spyData.getControllerName();
	}

	/**
	 * return the given empty line.
	 * 
	 * @return emptyLinePeer
	 */
	public SpyLinePeer getSpyLinePeer() {
		return spyLinePeer;
	}

	/**
	 * Method used to get the data used to create the spyLine
	 * 
	 * @return
	 */
	public SpyData getSpyData() {
		return spyData;
	}

	/**
	 * Method used to get the reference to the ControllerSpyPlugin associated
	 * with the given line.
	 * 
	 * @return controllerPlugin controllerSpyPlugin created
	 */
	public ControllerSpyPlugin getControllerSpyPlugin() {
		return controllerSpyPlugin;
	}

	/**
	 * Method used to get the spyFamily to which this spy line belongs.
	 * 
	 * @return spyFamilty of the spy Line
	 */
	public SpyFamily getSpyFamily() {
		return spyFamily;
	}

	/**
	 * Method used to update the content of the plugin peer.
	 */
	public void update() {
		this.controllerSpyPluginPeer.updateContent();
	}

	/**
	 * Method used to remove title of the spy line
	 */
	public void removeTitle() {
		spyLinePeer.removeTitle();
	}

	/**
	 * Method used to remove all listeners of the spyLine and plugin
	 */
	public void removeListeners() {
		controllerSpyPlugin.removeListeners();
	}

	/**
	 * Method used to delete the spy line from its spy family
	 */
	public void delete() {
		// Listeners are removed before the family drops this line, so no event reaches a line that
		// is being deleted.
		this.removeListeners();
		this.spyFamily.deleteSpyLine(this);
	}

	/**
	 * Delete this spy line from gui, used when deleting plugin. spy line is not
	 * removed from the map of the spy family. It will not show on the display.
	 */
	public void remove() {
		// Unlike delete, the line stays in its family's map; only its display and listeners go.
		this.removeListeners();
		spyLinePeer.delete();
	}

	/**
	 * Method for refresh spy holder
	 */
	public void refreshSpyHolder() {
		this.spyFamily.getSpyHolder().refresh();
	}

	/**
	 * Method used to write xml code for this spy Line in a file. This method is
	 * called from the spyManager ( when we create a spy...)
	 * 
	 * @param out
	 *            : file writer to write in the file
	 */
	protected void toXML(BufferedWriter out) throws IOException {
		// The specialKey attribute is written only when the view key is non-empty, and the key
		// must not be null. With an empty key and a controller named c, the result is <line
		// selectionKey="c">.
		if (spyData.getMoreThanOneViewKey().isEmpty()) {
			out.write("\t\t\t<line selectionKey=\"" + spyData.getControllerName() + "\">");
		} else {
			out.write("\t\t\t<line selectionKey=\"" + spyData.getControllerName() + "\" " + "specialKey" + "=\""
					+ spyData.getMoreThanOneViewKey() + "\">");
		}
		out.write(System.getProperty("line.separator"));
		// A line has no child elements, so its closing tag follows on the next line.
		out.write("\t\t\t</line>");
		out.write(System.getProperty("line.separator"));
	}
}
