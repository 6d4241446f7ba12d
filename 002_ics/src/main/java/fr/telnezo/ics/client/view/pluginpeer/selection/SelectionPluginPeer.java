/*
 * Base view peer for a selection plugin. It wraps a SelectionTree, to which most tree operations
 * are forwarded, and tracks the controller peer currently shown. Each instance registers with the
 * Magnifier when it is built, and magnify events are passed on to the tree. Subclasses supply init
 * and the node-creation, file-visibility and clipboard operations, while the optional hooks do
 * nothing by default. setSelectionTree must be called before any forwarding method, since those
 * methods use the tree without a null check.
 */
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

public abstract class SelectionPluginPeer extends PluginPeer implements IMagnifyListener {

  protected static final Logger LOGGER = Logger.getLogger(SelectionPluginPeer.class.getName());

  /**
   * Null until setSelectionTree is called; the forwarding methods and onMagnify would then throw
   * NullPointerException.
   */
  protected SelectionTree selectionTree;

  /**
   * Set by setCurrentControllerPluginPeer. refreshScroller uses it and casts it to
   * ControllerSetupPluginPeer.
   */
  protected ControllerPluginPeer currentControllerPluginPeer;

  public SelectionPluginPeer() {
    // Because registration happens here, onMagnify can arrive before a tree is set.
    Magnifier.getInstance().addContainerMagnifyListener(this);
  }

  public abstract void init();

  public void setSelectionTree(final SelectionTree selectionTree) {
    this.selectionTree = selectionTree;
  }

  public void show() {
    // Makes this peer the main window's current selection peer.
    MainWindowPeer.getInstance().setCurrentSelectionPluginPeer(this);
  }

  public abstract void loadScans();

  public abstract void createForLoopNode();

  public abstract void createIfNode();

  public abstract void createBreakIfNode();

  public abstract void createFixNode();

  public abstract void createClearNode();

  public abstract void createSetZeroNode();

  public abstract void createSetNode();

  public abstract void createFavouritesNode();

  public abstract void createClipboardNode();

  /**
   * Optional nodes do nothing by default; subclasses override only the ones they offer.
   */
  public void createSampleEnvironmentNode() {}

  public void createParameterSurveyNode() {}

  public void createConditionsNode() {}

  public void createVariablesNode() {}

  public void setCurrentControllerPluginPeer(final ControllerPluginPeer controllerPluginPeer) {
    currentControllerPluginPeer = controllerPluginPeer;
  }

  /**
   * Creates a fresh settings peer for the type by reflection, through its no-argument constructor.
   * Each call returns a new instance. Every reflective failure is logged as a warning and gives
   * null, so callers must check the result.
   */
  public final ControllerPluginPeer getPeerForControllerPlugin(final String controllerType) {
    try {
      return (ControllerPluginPeer) PluginManager.getInstance().getSettingsPluginPeerClass(controllerType)
          .getDeclaredConstructor().newInstance();
    } catch (final InstantiationException e) {
      LOGGER.logp(Level.WARNING, getClass().getName(), "getPeerForControllerPlugin",
          "InstantiationException: " + e.getMessage());
    } catch (final IllegalAccessException e) {
      LOGGER.logp(Level.WARNING, getClass().getName(), "getPeerForControllerPlugin",
          "IllegalAccessException: " + e.getMessage());
    } catch (final InvocationTargetException e) {
      LOGGER.logp(Level.WARNING, getClass().getName(), "getPeerForControllerPlugin",
          "InvocationTargetException: " + e.getMessage());
    } catch (final NoSuchMethodException e) {
      LOGGER.logp(Level.WARNING, getClass().getName(), "getPeerForControllerPlugin",
          "NoSuchMethodException: " + e.getMessage());
    } catch (final SecurityException e) {
      LOGGER.logp(Level.WARNING, getClass().getName(), "getPeerForControllerPlugin",
          "SecurityException: " + e.getMessage());
    }

    return null;
  }

  public void selectNode(final String nodeName) {
    selectionTree.selectNode(nodeName);
  }

  public void deleteScan(final String scanType) {
    selectionTree.deleteScan(scanType);
  }

  public void deletePALorXBU(final String palType) {
    selectionTree.deletePALorXBU(palType);
  }

  public void forLoopNodeVisible(final boolean visible) {
  // nothing to do
  }

  public abstract void showXBUFiles();

  public abstract void hideXBUFiles();

  public abstract void showPALFiles();

  public abstract void hidePALFiles();

  public abstract void hideUserScans();

  public void clearTree() {
    selectionTree.clear();
  }

  public void buildTree() {
    selectionTree.buildTree();
  }

  public void selectCurrentNode() {
    selectionTree.selectPreviousSelectedNode();
  }

  public void savePreviousSelectedNode() {
    selectionTree.savePreviousSelectedNodeText();
  }

  public SelectionTree getSelectionTree() {
    return selectionTree;
  }

  public void commandStarted(final String command) {
    selectionTree.commandStarted(command);
  }

  public void commandTerminated(final String command) {
    selectionTree.commandTerminated(command);
  }

  /**
   * Only hardware or settings selection plugins refresh. For them, the current controller peer
   * must be non-null and a ControllerSetupPluginPeer, or the call throws.
   */
  public void refreshScroller() {
    if (((SelectionPlugin) getPlugin()).isHardwareSelectionPlugin()
        || ((SelectionPlugin) getPlugin()).isSettingsSelectionPlugin()) {
      currentControllerPluginPeer.refreshScroller();
      ((ControllerSetupPluginPeer) currentControllerPluginPeer).layout();
    }
  }

  public void addToClipboard(final CommandBox commandBox) {
  // nothing to do.
  }

  public boolean nodeExists(final String nodeName) {
    return selectionTree.nodeExists(nodeName);
  }

  public void onDisconnection(final String nodeName, final boolean disconnected) {
  // nothing to do.
  }

  public abstract void saveClipboardContent();

  public abstract void restoreClipboardContent();

  @Override
  public void onMagnify() {
    selectionTree.onMagnify();
  }
}
