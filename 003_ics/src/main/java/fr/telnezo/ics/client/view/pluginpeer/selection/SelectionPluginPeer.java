package fr.telnezo.ics.client.view.pluginpeer.selection;

import fr.telnezo.ics.client.control.command.content.CommandBox;
import fr.telnezo.ics.client.control.plugin.PluginManager;
import fr.telnezo.ics.client.control.plugin.selection.SelectionPlugin;
import fr.telnezo.ics.client.view.MainWindowPeer;
import fr.telnezo.ics.client.view.magnifier.IMagnifyListener;
import fr.telnezo.ics.client.view.magnifier.Magnifier;
import fr.telnezo.ics.client.view.pluginpeer.ControllerPluginPeer;
import fr.telnezo.ics.client.view.pluginpeer.PluginPeer;
import fr.telnezo.ics.client.view.pluginpeer.setup.ControllerSetupPluginPeer;

import java.lang.reflect.InvocationTargetException;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * This the base class of all selection plugin peers.
 */
public abstract class SelectionPluginPeer extends PluginPeer implements IMagnifyListener
{
	/**
	 * Logger for this class
	 */
	protected static final Logger LOGGER = Logger.getLogger(SelectionPluginPeer.class.getName());

	/**
	 * The selection tree
	 */
	protected SelectionTree selectionTree;

	/**
	 * The peer of the current controller for loaded scan if the selection plugin is a HardwareSelectionPlugin or a SettingsSelectionPlugin.
	 */
	protected ControllerPluginPeer currentControllerPluginPeer;

	/**
	 * Constructor
	 */
	public SelectionPluginPeer()
	{
		// this peer has to be warned of magnifying changes
		Magnifier.getInstance().addContainerMagnifyListener(this);
	}

	/**
	 * Set the selection tree
	 *
	 * @param selectionTree the selection tree
	 */
	public void setSelectionTree(final SelectionTree selectionTree)
	{
		// Most methods below forward to this tree, so it must be set before they are called or
		// they throw NullPointerException.
		this.selectionTree = selectionTree;
	}

	/**
	 * Initialize the peer
	 */
	public abstract void init();

	/**
	 * Display the plugin
	 */
	public void show()
	{
		// Registers this peer as the main window's current selection peer.
		MainWindowPeer.getInstance().setCurrentSelectionPluginPeer(this);
	}

	/**
	 * Set the peer of the current controller whose loaded scan is spied. Useful only when the selection plugin is a HardwareSelectionPlugin or a SettingsSelectionPlugin.
	 *
	 * @param controllerPluginPeer the peer of the current controller whose loaded scan is spied
	 */
	public void setCurrentControllerPluginPeer(final ControllerPluginPeer controllerPluginPeer)
	{
		// May stay null, but refreshScroller dereferences it for hardware and settings selection
		// plugins.
		currentControllerPluginPeer = controllerPluginPeer;
	}

	/**
	 * Create a peer for a controller/spy mode combobox selection
	 *
	 * @param controllerLabel the label of the selected controller
	 * @return the peer
	 */
	public final ControllerPluginPeer getPeerForControllerPlugin(final String controllerLabel)
	{
		try
		{
			// Looks up the peer class registered for this controller label and builds it through
			// its no-argument constructor.
			final Class<?> pluginPeerClass = PluginManager.getInstance().getSettingsPluginPeerClass(controllerLabel);
			// A registered class that is not a ControllerPluginPeer throws ClassCastException
			// here, which is not caught below.
			return (ControllerPluginPeer) pluginPeerClass.getDeclaredConstructor().newInstance();
		}
		catch (InstantiationException e)
		{
			// Each reflection failure is only logged as a warning, and the caller then receives
			// null.
			LOGGER.logp(Level.WARNING, getClass().getName(), "getPeerForControllerPlugin", "InstantiationException: " + e.getMessage());
		}
		catch (IllegalAccessException e)
		{
			LOGGER.logp(Level.WARNING, getClass().getName(), "getPeerForControllerPlugin", "IllegalAccessException: " + e.getMessage());
		}
		catch (InvocationTargetException e)
		{
			LOGGER.logp(Level.WARNING, getClass().getName(), "getPeerForControllerPlugin", "InvocationTargetException: " + e.getMessage());
		}
		catch (NoSuchMethodException e)
		{
			LOGGER.logp(Level.WARNING, getClass().getName(), "getPeerForControllerPlugin", "NoSuchMethodException: " + e.getMessage());
		}
		catch (SecurityException e)
		{
			LOGGER.logp(Level.WARNING, getClass().getName(), "getPeerForControllerPlugin", "SecurityException: " + e.getMessage());
		}
		// Null means no peer could be created, so callers must check for it.
		return null;
	}

	/**
	 * Implemented by each selection peer to load its scans.
	 */
	public abstract void loadScans();

	/**
	 * Select the corresponding node in the selection tree
	 *
	 * @param textRef the text corresponding to the selected node
	 */
	public void selectNode(final String textRef)
	{
		selectionTree.selectNode(textRef);
	}

	/**
	 * This method allows to delete a scan inside the selection tree without asking anything to the user.
	 *
	 * @param textRef the text corresponding to the scan to remove
	 */
	public void deleteScan(final String textRef)
	{
		selectionTree.deleteScan(textRef);
	}

	/**
	 * Remove the corresponding PAL or XBU computed scan.
	 *
	 * @param textRef the name of the scan to remove
	 */
	public void deletePALorXBU(final String textRef)
	{
		selectionTree.deletePALorXBU(textRef);
	}

	/**
	 * Make or not the FOR_LOOP node visible
	 *
	 * @param visible true to make the node visible
	 */
	public void forLoopNodeVisible(final boolean visible)
	{
	}

	/**
	 * Remove all children from the nodes of the selection tree
	 */
	public void clearTree()
	{
		selectionTree.clear();
	}

	/**
	 * Rebuild the selection tree
	 */
	public void buildTree()
	{
		selectionTree.buildTree();
	}

	/**
	 * Create the FOR loop node
	 */
	public abstract void createForLoopNode();

	/**
	 * Create the IF node
	 */
	public abstract void createIfNode();

	/**
	 * Create the BREAK IF node
	 */
	public abstract void createBreakIfNode();

	/**
	 * Create the FIX node
	 */
	public abstract void createFixNode();

	/**
	 * Create the CLEAR node
	 */
	public abstract void createClearNode();

	/**
	 * Create the SET_ZERO node
	 */
	public abstract void createSetZeroNode();

	/**
	 * Create the SET node
	 */
	public abstract void createSetNode();

	/**
	 * Create the favourites node
	 */
	public abstract void createFavouritesNode();

	/**
	 * Create the node for the clipboard
	 */
	public abstract void createClipboardNode();

	/**
	 * Call the savePreviousSelectedNodeText method of the selection tree
	 */
	public void savePreviousSelectedNode()
	{
		// Pairs with selectCurrentNode: this stores the current node text so it can be selected
		// again later.
		selectionTree.savePreviousSelectedNodeText();
	}

	/**
	 * Call the selectPreviousSelectedNode method of the selection tree
	 */
	public void selectCurrentNode()
	{
		// Does nothing if no node text was saved before.
		selectionTree.selectPreviousSelectedNode();
	}

	/**
	 * Save the content of the clipboard into a file
	 */
	public abstract void saveClipboardContent();

	/**
	 * Restore the content of the clipboard from a file
	 */
	public abstract void restoreClipboardContent();

	/**
	 * Show the user xbu files if they are not already in the selection tree or not already associated to a favourites selection tree node
	 */
	public abstract void showXBUFiles();

	/**
	 * Hide the user xbu files in the selection tree
	 */
	public abstract void hideXBUFiles();

	/**
	 * Show the user pal files if they are not already in the selection tree or not already associated to a favourites selection tree node
	 */
	public abstract void showPALFiles();

	/**
	 * Hide the user pal files in the selection tree
	 */
	public abstract void hidePALFiles();

	/**
	 * Hide user scans in the hierarchical user view
	 */
	public abstract void hideUserScans();

	/**
	 * @return the SelectionTree
	 */
	public SelectionTree getSelectionTree()
	{
		return selectionTree;
	}

	/**
	 * Create the sample environment node
	 */
	public void createSampleEnvironmentNode()
	{
	}

	/**
	 * Create the parameter survey node
	 */
	public void createParameterSurveyNode()
	{
	}

	/**
	 * Create the conditions node
	 */
	public void createConditionsNode()
	{
	}

	/**
	 * Create the variables node
	 */
	public void createVariablesNode()
	{
	}

	/**
	 * Notify the start of a command
	 *
	 * @param command the name of the command
	 */
	public void commandStarted(final String command)
	{
		selectionTree.commandStarted(command);
	}

	/**
	 * Notify the end of a command
	 *
	 * @param command the name of the command
	 */
	public void commandTerminated(final String command)
	{
		selectionTree.commandTerminated(command);
	}

	/**
	 * Force the scroller to be drawn at the right position immediately
	 */
	public void refreshScroller()
	{
		// Only hardware and settings selection plugins have a controller peer. It must be set by
		// then and be a ControllerSetupPluginPeer, or the cast fails.
		if (((SelectionPlugin) getPlugin()).isHardwareSelectionPlugin() || ((SelectionPlugin) getPlugin()).isSettingsSelectionPlugin())
		{
			// The scroller is refreshed first and the layout is recomputed afterwards.
			currentControllerPluginPeer.refreshScroller();
			((ControllerSetupPluginPeer) currentControllerPluginPeer).layout();
		}
	}

	/**
	 * Add a CommandBox to the clipboard. Useful to restore a scan copied from the current Pad.
	 *
	 * @param commandBox CommandBox to add
	 */
	public void addToClipboard(final CommandBox commandBox)
	{
	}

	/**
	 * Indicate if the node corresponding to the given key exists in the tree
	 *
	 * @param key the key coding the position in the tree
	 * @return true if the node exists
	 */
	public boolean nodeExists(final String key)
	{
		return selectionTree.nodeExists(key);
	}

	/**
	 * To do if one or more drivers used in the settings or hardware plugins are disconnected.
	 *
	 * @param controller the controller that failed
	 * @param disconnected true if the controller has failed
	 */
	public void onDisconnection(final String controller, final boolean disconnected)
	{
	}

	/**
	 * Change the scroller fonts when the magnifier default factor evolves.
	 */
	public void onMagnify()
	{
		// Reached through the magnifier, because the constructor registered this peer as a
		// listener.
		selectionTree.onMagnify();
	}

	/**
	 * Delete the content of the proposal scripts tree item, content searched corresponding to the experiment number
	 *
	 * @param experimentNumber the experiment number
	 */
	public void deleteProposalScriptsTreeItem(final String experimentNumber)
	{
		// The base SelectionTree does nothing here, so only subclasses that override it remove
		// anything.
		selectionTree.deleteProposalScriptsTreeItem(experimentNumber);
	}
}
