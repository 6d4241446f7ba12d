/*
 * Starts the client in a test, standalone configuration, registers every draggable command found
 * in the commands selection tree as a command box, then hands control to the main window peer.
 * main sets flags on the MainWindow singleton, initialises it, then calls run on this class's
 * singleton, with termination placed in a finally block. Each tree helper loops over the top-level
 * SWT items and recurses depth-first into children, reading the SelectionTreeData stored on each
 * item under the "SELECTION_TREE_DATA" key. parseAllViewFiles separately scans the controller
 * subdirectories and writes each command view file name to a text file, together with whatever its
 * parser writes.
 */
package fr.telnezo.ics.client.test;

import fr.telnezo.ics.cameo.base.This;
import fr.telnezo.ics.client.control.MainWindow;
import fr.telnezo.ics.client.control.command.CommandWindow;
import fr.telnezo.ics.client.control.parser.ControllerCommandViewParser;
import fr.telnezo.ics.client.control.parser.ControllerViewParser;
import fr.telnezo.ics.client.control.plugin.ControllerPlugin;
import fr.telnezo.ics.client.control.plugin.selection.SelectionPlugin;
import fr.telnezo.ics.client.control.plugin.selection.SelectionTreeData;
import fr.telnezo.ics.client.control.spy.SpyManager;
import fr.telnezo.ics.client.view.MainWindowPeer;
import fr.telnezo.ics.client.view.factory.swt.SWTWidgetFactory;
import fr.telnezo.ics.client.view.pluginpeer.selection.swt.SWTCommandsSelectionTree;
import fr.telnezo.ics.client.view.pluginpeer.selection.swt.SWTSelectionPluginPeer;
import fr.telnezo.ics.client.view.pluginpeer.selection.swt.SWTSelectionTree;
import fr.telnezo.ics.client.view.swt.SWTMainWindowPeer;
import fr.telnezo.ics.util.ConfigManager;
import fr.telnezo.ics.util.FileHelper;
import fr.telnezo.ics.util.exception.ExitException;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Iterator;
import java.util.Set;

import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;

/**
 * TestClientConfiguration is the Eclipse.swt test client application.
 */

public class TestClientConfiguration {

  /**
   * Stays null until the first getInstance call creates it.
   */
  private static TestClientConfiguration instance = null;

  private static final boolean verbose = false;

  /**
   * private Constructor
   */
  private TestClientConfiguration() {
  }

  /**
   * Get the instance of the singleton
   * 
   * @return the singleton.
   */
  public static TestClientConfiguration getInstance() {
    // Lazy creation: the first call builds the object and every later call returns that same
    // object.
    if (instance == null)
      instance = new TestClientConfiguration();
    return instance;
  }

  /**
   * Main method
   * 
   * @param args
   *          command line parameters
   */
  public static void main(String[] args) {
    // Stays 0 unless an ExitException supplies another code.
    int exitCode = 0;
    try {
      // Both flags are set before init(), so they are already in place while initialisation runs.
      MainWindow.getInstance().setTestConfig(true);
      MainWindow.getInstance().setStandalone(true);
      MainWindow.getInstance().init();
      getInstance().run();
    } catch (ExitException e) {
      // Only ExitException is caught; any other exception propagates after the finally block, so
      // System.exit below is not reached in that case.
      exitCode = e.getExitCode();
    } finally {
      // Runs on every path out of the try block, whether it completes normally or throws.
      This.terminate();
      System.out.println("Terminated Cameo application");
    }
    System.exit(exitCode);
  }

  /**
   * Initialises all command boxes, then runs the main window.
   */
  public void run() {
    // prevent refresh of the window
    MainWindowPeer.setRefresh(false);

    // Refresh was switched off just above, so the command boxes are added without redrawing, and
    // the zone is refreshed once afterwards.
    System.out.println("===========================");
    System.out.println("Initialising command boxes:");
    System.out.println("===========================");
    // initialise all command boxes in launch pad
    initialiseAllCommandBoxes(true);
    System.out.println("End.");
    System.out.println();
    // allow refresh of the window
    MainWindowPeer.setRefresh(true);

    // refresh
    CommandWindow.getInstance().getCurrentCommandZone().refreshZone(true);
    // These factory counters are read after initialisation, so they show how many widgets building
    // the boxes created.
    System.out.println("Number of composites = " + SWTWidgetFactory.NB_COMPOSITES);
    System.out.println("Number of groups     = " + SWTWidgetFactory.NB_GROUPS);

    // The shell is laid out again, with both flags true, only after run() returns; the cast
    // assumes the peer singleton is the SWT implementation.
    MainWindowPeer.getInstance().run();
    ((SWTMainWindowPeer) (SWTMainWindowPeer.getInstance())).getShell().layout(
        true, true);
  }

  /**
   * initialise command boxes
   * 
   * @param inLaunchPad
   *          in launch pad
   */
  private void initialiseAllCommandBoxes(boolean inLaunchPad) {
    // run always passes true, so the boxes go into the existing workspace instead of a new editor.
    if (!inLaunchPad) {
      CommandWindow.getInstance().newEditor();
    }
    // A workspace in text mode has its view switched before any box is added.
    if (CommandWindow.getInstance().getCurrentCommandWorkspace()
        .isInTextMode()) {
      CommandWindow.getInstance().switchView();
    }
    SelectionPlugin selectionPlugin = (SelectionPlugin) MainWindow
        .getInstance().getCommandsSelectionPlugin();
    // The casts assume the SWT peer classes; another peer implementation would throw
    // ClassCastException.
    Tree tree = ((SWTSelectionTree) ((SWTSelectionPluginPeer) selectionPlugin
        .getSelectionPluginPeer()).getSelectionTree()).getTree();
    MainWindow.getInstance().setCurrentSelectionPlugin(selectionPlugin);
    // Only top-level items are visited here; initialiseCommandBox recurses into their children.
    for (int i = 0; i < tree.getItemCount(); i++) {
      TreeItem treeItem = tree.getItem(i);
      initialiseCommandBox(treeItem);
    }
  }

  /**
   * initialise spies
   */
  @SuppressWarnings("unused")
  private void initialiseAllSpies() {
    // Same traversal as initialiseAllCommandBoxes, but each item's spy keys are registered instead
    // of command boxes.
    SelectionPlugin selectionPlugin = (SelectionPlugin) MainWindow
        .getInstance().getCommandsSelectionPlugin();
    Tree tree = ((SWTSelectionTree) ((SWTSelectionPluginPeer) selectionPlugin
        .getSelectionPluginPeer()).getSelectionTree()).getTree();
    MainWindow.getInstance().setCurrentSelectionPlugin(selectionPlugin);
    for (int i = 0; i < tree.getItemCount(); i++) {
      TreeItem treeItem = tree.getItem(i);
      initialiseSpy(treeItem);
    }
  }

  /**
   * initialise plugins
   * 
   * @param selectionPlugin
   *          selection plugin whose tree is traversed
   */
  private void initialiseAllPlugins(SelectionPlugin selectionPlugin) {
    // Unlike the other walkers, the plugin to traverse is a parameter, and the text of each
    // top-level item is printed.
    Tree tree = ((SWTSelectionTree) ((SWTSelectionPluginPeer) selectionPlugin
        .getSelectionPluginPeer()).getSelectionTree()).getTree();
    MainWindow.getInstance().setCurrentSelectionPlugin(selectionPlugin);
    for (int i = 0; i < tree.getItemCount(); i++) {
      TreeItem treeItem = tree.getItem(i);
      System.out.println(treeItem.getText());
      initialisePlugin(treeItem);
    }
  }

  /**
   * initialise a plugin in the tree
   * 
   * @param treeItem
   *          tree
   */
  private void initialisePlugin(TreeItem treeItem) {
    // Items without attached data give null and are only descended into.
    SelectionTreeData selectionTreeData = (SelectionTreeData) treeItem
        .getData("SELECTION_TREE_DATA");
    if (selectionTreeData != null) {
      // Items whose text equals either configured name are skipped themselves, yet their children
      // are still visited by the loop below.
      if (!selectionTreeData.getText().equals(ConfigManager.getInstance().getString("parameterSurveyTreeItem"))
          && !selectionTreeData.getText().equals(ConfigManager
              .getInstance().getString("conditionsTreeItem"))) {
        // The item's text is turned into a key; a plugin is created only when none exists yet for
        // that key and the item names a plugin class.
        ControllerPlugin plugin = MainWindow.getInstance()
            .getCurrentSelectionPlugin().getPlugin(
                MainWindow.getInstance().getCurrentSelectionPlugin()
                    .getPluginKey(selectionTreeData.getText()));
        if (plugin == null) {
          Class pluginClass = selectionTreeData.getPluginClass();
          if (pluginClass != null) {
            plugin = MainWindow.getInstance().getCurrentSelectionPlugin()
                .initPlugin(selectionTreeData);
            // Newly created plugins are detached from listeners and hidden, so they are loaded but
            // not shown.
            plugin.removeListeners();
            plugin.hide();
          }
        }
      }
    }
    // Recursion happens whether or not the current item was skipped.
    for (int i = 0; i < treeItem.getItemCount(); i++) {
      TreeItem treeItem1 = treeItem.getItem(i);
      initialisePlugin(treeItem1);
    }
  }

  /**
   * initialise a command box in the tree
   * 
   * @param treeItem
   *          tree
   */
  private void initialiseCommandBox(TreeItem treeItem) {
    SWTCommandsSelectionTree tree = (SWTCommandsSelectionTree) ((SWTSelectionPluginPeer) MainWindow
        .getInstance().getCommandsSelectionPlugin().getSelectionPluginPeer())
        .getSelectionTree();
    // A null item ends this branch, children included.
    if (treeItem != null) {
      SelectionTreeData selectionTreeData = (SelectionTreeData) treeItem
          .getData("SELECTION_TREE_DATA");
      // Only draggable items with a plugin class become command boxes; non-draggable items are
      // still descended into.
      if (selectionTreeData != null && selectionTreeData.isDraggable()) {
        if (selectionTreeData.getPluginClass() != null) {
          tree.addToCommandList(selectionTreeData);
        }
      }
      for (int i = 0; i < treeItem.getItemCount(); i++) {
        TreeItem treeItem1 = treeItem.getItem(i);
        initialiseCommandBox(treeItem1);
      }
    }
  }

  /**
   * initialise a spy plugin in the tree
   * 
   * @param treeItem
   *          tree
   */
  private void initialiseSpy(TreeItem treeItem) {
    SWTCommandsSelectionTree tree = (SWTCommandsSelectionTree) ((SWTSelectionPluginPeer) MainWindow
        .getInstance().getCommandsSelectionPlugin().getSelectionPluginPeer())
        .getSelectionTree();
    if (treeItem != null) {
      SelectionTreeData selectionTreeData = (SelectionTreeData) treeItem
          .getData("SELECTION_TREE_DATA");
      if (selectionTreeData != null && selectionTreeData.isDraggable()) {
        // Each spy key is passed to the spy manager in its own call, one call per key.
        if (selectionTreeData.hasSpyPlugin()) {
          Set<String> spyKeys = selectionTreeData.getSpyKeys();
          for (Iterator<String> it = spyKeys.iterator(); it.hasNext();) {
            String key = it.next();
            SpyManager.getInstance().addToASpyHolder(selectionTreeData, key);
          }
        }
      }
      for (int i = 0; i < treeItem.getItemCount(); i++) {
        TreeItem treeItem1 = treeItem.getItem(i);
        initialiseSpy(treeItem1);
      }
    }
  }

  /**
   * Parse all view files
   */
  public void parseAllViewFiles() {
    // Kept null until opened, so the finally block closes only a writer that was actually created.
    BufferedWriter writer = null;
    try {
      // FileWriter on a File truncates it, so each call overwrites the previous listing.
      writer = new BufferedWriter(new FileWriter(
          new File("/home/user/switchablesCommand.txt")));
      // Parse only command views
      Set subDirectories = FileHelper
          .getSubDirectories(ConfigManager.CONTROLLERS_DIRECTORY);
      // With no subdirectories, nothing is parsed but the output file is still created empty.
      if (subDirectories != null && !subDirectories.isEmpty()) {
        for (Iterator it = subDirectories.iterator(); it.hasNext();) {
          String directoryName = (String) it.next();
          // Get the command view files
          String[] viewNames = FileHelper
              .getFilesListByExtension(
                  ConfigManager.CONTROLLERS_DIRECTORY + directoryName
                      + ConfigManager.FILE_SEPARATOR,
                  "CommandView.xml", true, true);
          // The listing is already filtered by extension; the endsWith check below repeats that
          // filter.
          if (viewNames.length != 0) {
            ControllerViewParser viewParser;
            for (int i = 0; i < viewNames.length; i++) {
              if (viewNames[i].endsWith("CommandView.xml")) {
                // A new parser for each file shares the one writer, and the file name is written
                // first so the parser's output follows it.
                viewParser = new ControllerCommandViewParser();
                writer.write(viewNames[i] + "\n");
                viewParser.setWriter(writer);
                viewParser.parseXmlFile(viewNames[i]);
              }
            }
          }
        }
      }
    } catch (IOException e) {
      // An IOException stops all remaining directories, leaving whatever was already written in
      // the file.
      e.printStackTrace();
    } finally {
      if (writer != null) {
        try {
          // Closing flushes the buffered text to the file.
          writer.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }
  }

}
