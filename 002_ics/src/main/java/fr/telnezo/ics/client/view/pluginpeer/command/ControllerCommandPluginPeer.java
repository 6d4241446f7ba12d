/*
 * Builds the view of a command plugin inside its command box by reusing the generic controller
 * peer and redirecting its containers. The main container and the three tool bar header containers
 * are passed in through setters and must be set before init(), because init() and
 * createMainContainer() read them. init() parses the view and fills each header from the parser's
 * minimised construction, running and finished descriptors, then sizes the box from the
 * descriptor's line count. The parent's title, footer, scroller and layout hooks are left empty.
 * Later, phase-dependent containers are registered with the box peer, token events reset widget
 * editability, and dynamic property changes grow the box.
 */
package fr.telnezo.ics.client.view.pluginpeer.command;

import fr.telnezo.ics.bridge.events.TokenEvent;
import fr.telnezo.ics.client.control.command.content.CommandBox;
import fr.telnezo.ics.client.control.command.content.state.MaximisedState;
import fr.telnezo.ics.client.control.command.content.state.MinimisedState;
import fr.telnezo.ics.client.control.parser.ControllerCommandViewParser;
import fr.telnezo.ics.client.control.parser.ControllerViewParser;
import fr.telnezo.ics.client.control.parser.ParserManager;
import fr.telnezo.ics.client.control.parser.descriptor.widget.CompositeDescriptor;
import fr.telnezo.ics.client.control.plugin.PluginManager;
import fr.telnezo.ics.client.control.plugin.command.ControllerCommandPlugin;
import fr.telnezo.ics.client.view.factory.FontFactory;
import fr.telnezo.ics.client.view.factory.WidgetFactory;
import fr.telnezo.ics.client.view.pluginpeer.ControllerPluginPeer;
import fr.telnezo.ics.client.view.widget.NomadWidget;
import fr.telnezo.ics.client.view.widget.PContainer;
import fr.telnezo.ics.core.property.Property;

import java.util.Iterator;
import java.util.Set;

public class ControllerCommandPluginPeer extends ControllerPluginPeer {

  /**
   * Phase names matched against the set passed to addPhaseDependentContainer; each one selects a
   * container list of the command box peer.
   */
  private static final String PHASE_CONSTRUCTION = "construction";

  private static final String PHASE_RUNNING = "running";

  private static final String PHASE_PAUSED = "paused";

  private static final String PHASE_FINISHED = "finished";

  /**
   * Kept so that createMainContainer gives the parent the container that was passed in instead of
   * building a new one.
   */
  private PContainer boxMainContainer;

  /**
   * Header containers given by the tool bar setters; init fills each from its minimised descriptor
   * when the box needs tool bar containers.
   */
  private PContainer boxHeaderConstructionContainer;

  private PContainer boxHeaderRunningContainer;

  private PContainer boxHeaderFinishedContainer;

  /**
   * Minimised descriptors read from the parser in init; when one is null, its header container is
   * left empty.
   */
  private CompositeDescriptor constructionDescriptor;

  private CompositeDescriptor runningDescriptor;

  private CompositeDescriptor finishedDescriptor;

  /**
   * Fetched at the start of init; almost every later method calls it, so they must not run before
   * init.
   */
  protected CommandBox commandBox;

  @Override
  public void init() {
    commandBox = ((ControllerCommandPlugin) getControllerPlugin()).getCommandBox();
    // The global widget mode is saved so that it is restored at the end of both the parser and the
    // no-parser path. Mode 4 is in effect while the parent builds the main content.
    final int previousMode = WidgetFactory.CURRENT_MODE;
    WidgetFactory.CURRENT_MODE = 4;

    super.init();

    // With no parser, only the parent's init runs; headers, line count and error handling are
    // skipped.
    if (getParser() != null) {
      if (commandBox.needsToolBarContainers()) {
        final String superType = PluginManager.getInstance().getSuperType(
            getControllerPlugin().getControllerType());

        // Header font mode and widget mode 2 apply only while the headers are built; afterwards
        // they are set to false and 0, not to earlier values.
        FontFactory.getGenericInstance().setCommandHeaderMode(true);

        WidgetFactory.CURRENT_MODE = 2;

        constructionDescriptor =
            ((ControllerCommandViewParser) getParser()).getMinimisedConstructionDescriptor();

        if (constructionDescriptor != null) {
          // For an inherited plugin the role named after the super type is rewritten for this
          // type: with super type S and type T, role S1 becomes T1. The same applies to all three
          // descriptors.
          if (getControllerPlugin().inherit()) {
            changeRoleInCompositeDescriptor(constructionDescriptor, superType + "1",
                getControllerPlugin().getControllerType() + "1");
          }

          createCompositeWidgets(boxHeaderConstructionContainer, constructionDescriptor);
        }

        runningDescriptor =
            ((ControllerCommandViewParser) getParser()).getMinimisedRunningDescriptor();

        if (runningDescriptor != null) {
          if (getControllerPlugin().inherit()) {
            changeRoleInCompositeDescriptor(runningDescriptor, superType + "1",
                getControllerPlugin().getControllerType() + "1");
          }

          createCompositeWidgets(boxHeaderRunningContainer, runningDescriptor);
        }

        finishedDescriptor =
            ((ControllerCommandViewParser) getParser()).getMinimisedFinishedDescriptor();

        if (finishedDescriptor != null) {
          if (getControllerPlugin().inherit()) {
            changeRoleInCompositeDescriptor(finishedDescriptor, superType + "1",
                getControllerPlugin().getControllerType() + "1");
          }

          createCompositeWidgets(boxHeaderFinishedContainer, finishedDescriptor);
        }

        WidgetFactory.CURRENT_MODE = 0;

        FontFactory.getGenericInstance().setCommandHeaderMode(false);
      }

      // Box height in lines is the descriptor's count plus getExtraNumberOfLines(); for example 3
      // plus 1 gives 4.
      commandBox.setNumberOfLines(getParser().getMainCompositeDescriptor().getCommandBoxNbLines()
          + getExtraNumberOfLines());

      manageConfigurationErrorMessage();
    }
    // Undoes the mode changes made above, including the 0 set after the headers.
    WidgetFactory.CURRENT_MODE = previousMode;
  }

  @Override
  public void afterSwitchContainer(Property container) {
    // Rebuilds the box content after its property container is switched.
    commandBox.refreshContent();
  }

  @Override
  public void setMainContainer(PContainer container) {
    super.setMainContainer(container);

    boxMainContainer = container;
  }

  public void setToolBarConstructionContainer(PContainer container) {
    boxHeaderConstructionContainer = container;
  }

  public void setToolBarRunningContainer(PContainer container) {
    boxHeaderRunningContainer = container;
  }

  public void setToolBarFinishedContainer(PContainer container) {
    boxHeaderFinishedContainer = container;
  }

  @Override
  protected void createContentContainer() {
    // Content goes straight into the main container; no separate content area exists for command
    // peers.
    setContentContainer(getMainContainer());
  }

  /**
   * The parent's scroller, layout, title and footer hooks are left empty for command peers.
   */
  @Override
  public void refreshScroller() {
  // don't do anything.
  }

  @Override
  public void layout() {
  // don't do anything.
  }

  @Override
  protected void updateTitle() {
  // don't do anything. Not used for command types.
  }

  @Override
  protected void createFooter() {
  // don't do anything. Not used for command types.
  }

  @Override
  protected void createTitleContainer() {
  // don't do anything. Not used for command types.
  }

  @Override
  protected void createMainContainer() {
    setMainContainer(boxMainContainer);
  }

  @Override
  protected void createTitleWidgets() {
  // don't do anything. Not used for command types.
  }

  /**
   * Both parse methods use the command parser, which is why init can cast getParser() to
   * ControllerCommandViewParser.
   */
  @Override
  protected ControllerViewParser parseViewFile(String controllerType, boolean isInherited) {
    return ParserManager.getInstance().getControllerCommandViewParser(controllerType, isInherited);
  }

  @Override
  protected ControllerViewParser parseViewContent(String controllerType, String totalContent,
      boolean isInherited) {
    return ParserManager.getInstance().getControllerCommandViewContent(controllerType, totalContent,
        isInherited);
  }

  /**
   * Applies the box's current allowModifications() value to every widget. Does nothing if no
   * widgets were created; token events also trigger it.
   */
  public void onExecutionPhaseStateChanged() {
    if (getAllWidgets() != null) {
      for (NomadWidget nomadWidget : getAllWidgets()) {
        nomadWidget.allowModifications(commandBox.allowModifications());
      }
    }
  }

  @Override
  protected boolean isCommandPlugin() {
    return true;
  }

  public void loadSetPoint(final String deviceRole, final String propertyName,
      final String setPoint) {
  // nothing to do.

  }

  /**
   * A container listed for several phases is added to each matching list; unknown names are
   * ignored and an empty set adds nothing.
   */
  @Override
  protected void addPhaseDependentContainer(final Set<String> phases, final PContainer container) {
    if (phases.contains(PHASE_CONSTRUCTION)) {
      commandBox.getCommandBoxPeer().addConstructionContainer(container);
    }

    if (phases.contains(PHASE_RUNNING)) {
      commandBox.getCommandBoxPeer().addRunningContainer(container);
    }

    if (phases.contains(PHASE_PAUSED)) {
      commandBox.getCommandBoxPeer().addPausedContainer(container);
    }

    if (phases.contains(PHASE_FINISHED)) {
      commandBox.getCommandBoxPeer().addFinishedContainer(container);
    }
  }

  @Override
  public void onDynamicPropertyNumberChange(final int numOfSuperLines) {
    super.onDynamicPropertyNumberChange(numOfSuperLines);

    // Grows the box by numOfSuperLines; for example 5 lines plus 2 gives 7.
    final int newNumberOfLines = commandBox.getNumberOfLines() + numOfSuperLines;

    // Read before the state is replaced, so that a minimised box gets a maximised state with the
    // new count and then returns to minimised.
    final boolean isMinimised = commandBox.isMinimised();

    commandBox.setMinMaxState(new MaximisedState(newNumberOfLines));

    if (isMinimised) {
      commandBox.setMinMaxState(new MinimisedState(newNumberOfLines));
    }

    // Height is recomputed and the zone refreshed before the new line count is stored.
    commandBox.getCommandBoxPeer().computeBoxHeight();
    commandBox.refreshZone();

    commandBox.setNumberOfLines(newNumberOfLines);
  }

  @Override
  protected void manageConfigurationErrorMessage(final String errorMessage) {
    // Configuration errors are shown by the command box rather than by the parent view.
    commandBox.manageConfigurationErrorMessage(errorMessage);
  }

  /**
   * Final, so every subclass reacts to token changes only by refreshing editability.
   */
  public final void onTokenChangeEvent(final TokenEvent tokenEvent) {
    onExecutionPhaseStateChanged();
  }
}
