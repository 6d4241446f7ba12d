package fr.telnezo.ics.client.view.command.content;

import fr.telnezo.ics.bridge.events.TokenEvent;
import fr.telnezo.ics.client.control.MainWindow;
import fr.telnezo.ics.client.control.command.CommandWindow;
import fr.telnezo.ics.client.control.command.content.CommandBox;
import fr.telnezo.ics.client.control.plugin.PluginManager;
import fr.telnezo.ics.client.control.plugin.command.ControllerCommandPlugin;
import fr.telnezo.ics.client.view.MainWindowPeer;
import fr.telnezo.ics.client.view.command.listener.dnd.CommandBoxDropTargetListener;
import fr.telnezo.ics.client.view.factory.ImageFactory;
import fr.telnezo.ics.client.view.pluginpeer.command.ControllerCommandPluginPeer;
import fr.telnezo.ics.client.view.util.dialog.DialogManager;
import fr.telnezo.ics.client.view.widget.ExcludableComposite;
import fr.telnezo.ics.client.view.widget.PContainer;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * An abstract class for all the command box peers. It contains
 * the common fields and functions you can find in these peers. 
 */
public abstract class CommandBoxPeer {
	public static final int MAX_COMMAND_BOX = 800; //the maximum number of command boxes
	/**
	 * This count is shared by all peers. It changes only through
	 * increase/decreaseCurrentNumberOfBoxes, which also push the new value to the CommandWindow.
	 */
	protected static int currentNumberOfCommandBoxes = 0; //the current number of command boxes

	/**
	 * Each size is 35 more than the previous one: 83, 118, 153.
	 */
	public static final int CONTAINER_COMMAND_BOX_SIZE_1 = 83;
	public static final int CONTAINER_COMMAND_BOX_SIZE_2 = 118;
	public static final int CONTAINER_COMMAND_BOX_SIZE_3 = 153;

	protected static final Logger LOGGER = Logger.getLogger(CommandBoxPeer.class.getName());
	
	protected final static String NO_IMAGE = ImageFactory.COMMAND_EMPTY;
	
	protected CommandBox commandBox;
	/**
	 * This is set only by the one-argument constructor; the no-argument constructor leaves it
	 * false.
	 */
	protected boolean showProgression;
	
	//The current coordinates of the mouse
	protected int currentMouseX = 0;
	protected int currentMouseY = 0;

	//The drop target listener
	private CommandBoxDropTargetListener dropTarget;
	
	//This part contains all the containers that are visible at each
	//execution phase state
	protected ArrayList<ExcludableComposite> constructionContainers;
	protected ArrayList<ExcludableComposite> runningContainers;
	protected ArrayList<ExcludableComposite> pausedContainers;
	protected ArrayList<ExcludableComposite> finishedContainers;	

	public CommandBoxPeer() {
	}
	
	public CommandBoxPeer(boolean showProgression) {
		this.showProgression = showProgression;
	}
	
	/**
	 * Associates a command box to a command box peer.
	 * @param commandBox a command box
	 */
	public void setCommandBox(CommandBox commandBox) {
		// This must run before init(), which reads image keys from commandBox and hands it to the
		// drop target listener.
		this.commandBox = commandBox;
		
		//If there are some settings plugins associated to the current command plugin,
		//a shortcut to the settings plugin is automatically added
		if(MainWindow.getInstance().getSettingsSelectionPlugin().hasSettingsPluginFor(commandBox.getName())) {
			addShortcutToSettingsPlugin();
		}
	}
	
	/**
	 * Initializes all the useful fields.
	 */
	public void init() {
		// The get*Image calls only load images into subclass state. The drop target is created
		// last, so getDropTargetContainer() must already return a built container.
		getCommandBoxImage();
		getMinMaxImage();
	    getControllerImage();
		getBackgroundImage();
		getParallelImage();
		getStopImage();
		getDeleteImage();
		getExecutionImage();
		
		if(isDraggable()) {
			defineDragSource();	
		}
		dropTarget = new CommandBoxDropTargetListener(commandBox, getDropTargetContainer());
	}
	
	/**
	 * Safe to call twice: the listener is deactivated once and then cleared, so a second call does
	 * nothing.
	 */
	public void delete() {
		if(dropTarget != null) {
			dropTarget.deactivate();
			dropTarget = null;
		}
	}
	
	/**
	 * Called when the mouse is over the stop image.
	 */
	public void onMouseEnterStopImage() {
		//The image is left unchanged once the command box is terminated
		if(!commandBox.getExecutionPhaseState().isTerminated()) {
			getStopMouseOverImage();
			redrawStopImage();
		}
	}
	
	/**
	 * Called when the mouse is leaving the stop image.
	 */
	public void onMouseLeaveStopImage() {
		//The image is left unchanged once the command box is terminated
		if(!commandBox.getExecutionPhaseState().isTerminated()) {
			getStopImage();
			redrawStopImage();
		}
	}
	
	/**
	 * Called when the mouse is entering the delete image.
	 */
	public void onMouseEnterDeleteImage() {
		// The hover image changes only outside the running and terminated states. This handler
		// also tolerates a null execution phase state.
		if(commandBox.getExecutionPhaseState() != null && !commandBox.getExecutionPhaseState().isRunning() && !commandBox.getExecutionPhaseState().isTerminated()) {
			getDeleteMouseOverImage();
			redrawDeleteImage();
		}
	}
	
	/**
	 * Called when the mouse is leaving the delete image.
	 */
	public void onMouseLeaveDeleteImage() {
		if(!commandBox.getExecutionPhaseState().isRunning() && !commandBox.getExecutionPhaseState().isTerminated()) {
			getDeleteImage();
			redrawDeleteImage();
		}
	}
	
	/**
	 * Called when the mouse is entering the parallel image.
	 */
	public void onMouseEnterParallelImage() {
		// The parallel and background hover handlers below follow the same rule: no change while
		// running or terminated.
		if(!commandBox.getExecutionPhaseState().isRunning() && !commandBox.getExecutionPhaseState().isTerminated()) {
			getParallelMouseOverImage();
			redrawParallelImage();
		}
	}
	
	/**
	 * Called when the mouse is leaving the parallel image.
	 */
	public void onMouseLeaveParallelImage() {
		if(!commandBox.getExecutionPhaseState().isRunning() && !commandBox.getExecutionPhaseState().isTerminated()) {
			getParallelImage();
			redrawParallelImage();
		}
	}
	
	/**
	 * Called when the mouse is entering the background image.
	 */
	public void onMouseEnterBackgroundImage() {
		if(!commandBox.getExecutionPhaseState().isRunning() && !commandBox.getExecutionPhaseState().isTerminated()) {
			getBackgroundMouseOverImage();
			redrawBackgroundImage();
		}
	}
	
	/**
	 * Called when the mouse is leaving the background image.
	 */
	public void onMouseLeaveBackgroundImage() {
		if(!commandBox.getExecutionPhaseState().isRunning() && !commandBox.getExecutionPhaseState().isTerminated()) {
			getBackgroundImage();
			redrawBackgroundImage();
		}
	}
	
	protected final int getGlobalState() {
		return commandBox.getGlobalState();
	}
	
	protected String getMinMaxImageKey() {
		return commandBox.getMinMaxImageKey();
	}

	protected String getControllerImageKey() {
		return commandBox.getImageKey();
	}
	
	protected String getExecutionImageKey() {
		return commandBox.getExecutionImageKey();
	}
	
	protected String getBackgroundImageKey() {
		return commandBox.getBackgroundImageKey();
	}
	
	protected String getParallelImageKey() {
		return commandBox.getParallelImageKey();
	}
	protected String getDeleteImageKey() {
		return commandBox.getDeleteImageKey();
	}
	protected String getStopImageKey() {
		return commandBox.getStopImageKey();
	}
	protected String getStopMouseOverImageKey() {
		return commandBox.getStopMouseOverImageKey();
	}
	protected String getDeleteMouseOverImageKey() {
		return commandBox.getDeleteMouseOverImageKey();
	}
	protected String getParallelMouseOverImageKey() {
		return commandBox.getParallelMouseOverImageKey();
	}
	protected String getBackgroundMouseOverImageKey() {
		return commandBox.getBackgroundMouseOverImageKey();
	}
	
	protected boolean showProgression() {
		return showProgression;
	}
	
	protected boolean isDraggable() {
		return commandBox.isDraggable();
	}
	
	protected boolean isDeletable() {
		return commandBox.isDeletable();
	}
	
	/**
	 * Refresh the image displaying in the command box.
	 */
	public final void refreshCommandBoxImage() {
		// The image is reloaded before the redraw, because the redraw paints whatever image was
		// loaded last.
		getCommandBoxImage();
		redrawCommandBoxImage();
	}
	
	/**
	 * Refresh the Min/Max image displaying in the command box. 
	 */
	public void refreshMinMaxImage() {
		getMinMaxImage();
		redrawMinMaxImage();
	}
	
	public void setConstruction() {
		refreshCommandBar();
	}
	
	public void setRunning() {
		refreshCommandBar();
	}

	public void setPaused() {
		refreshCommandBar();
	}
	
	/**
	 * Unlike the other phase setters, this one is final, so subclasses cannot add behaviour on
	 * finish.
	 */
	public final void setFinished() {
		refreshCommandBar();
	}
	
	/**
	 * All four phase setters end here, so every toolbar image is reloaded and redrawn on each
	 * phase change.
	 */
	public final void refreshCommandBar() {
		refreshExecutionImage();
		refreshBackgroundImage();
		refreshParallelImage();
		refreshStopImage();
		refreshDeleteImage();
	}
	
	protected void refreshExecutionImage() {
		getExecutionImage();
		redrawExecutionImage();
	}
	
	public void refreshBackgroundImage() {
		getBackgroundImage();
		redrawBackgroundImage();
	}
	
	public void refreshParallelImage() {
		getParallelImage();
		redrawParallelImage();
	}
	
	protected void refreshStopImage() {
		getStopImage();
		redrawStopImage();
	}
	
	protected void refreshDeleteImage() {
		getDeleteImage();
		redrawDeleteImage();
	}
	
	protected int getBottomMarginOffset() {
		return commandBox.getBottomMarginOffset();
	}
	
	protected int getProgress() {
		return commandBox.getProgress();
	}
	
	
	/**
	 * Gets a new peer instance for the ControllerCommandPlugin of the command box.
	 * @param plugin the ControllerCommandPlugin of the controller command box.
	 * @return a new peer object for the ControllerCommandPlugin.
	 */
	public ControllerCommandPluginPeer getPeerForControllerCommandPlugin(ControllerCommandPlugin plugin) {

		ControllerCommandPluginPeer peer = null;
		try {
			// The peer class is looked up by the box name and built through its no-argument
			// constructor. On any caught failure the method returns null, so callers must handle
			// null.
			peer = (ControllerCommandPluginPeer) PluginManager.getInstance().getCommandPluginPeerClass(commandBox.getName()).getDeclaredConstructor().newInstance();
			// The new peer is wired to this box's containers before it is returned.
			setContainers(peer);
		} catch (InstantiationException ie) {
			LOGGER.logp(Level.WARNING, getClass().getName(), "getPeerForControllerCommandPlugin", "InstantiationException: "+ie.getMessage());
		} catch (IllegalAccessException iae) {
			LOGGER.logp(Level.WARNING, getClass().getName(), "getPeerForControllerCommandPlugin", "IllegalAccessException: "+iae.getMessage());
		} catch (NullPointerException npe) {
			// A missing peer class surfaces as a NullPointerException. It is the only failure
			// shown in a dialog as well as logged; the others are only logged.
			DialogManager.getInstance().nomadMessageDialog("getPeerForControllerCommandPlugin", "PluginPeer class is null for "+commandBox.getName(), "");	
			LOGGER.logp(Level.SEVERE, getClass().getName(), "getPeerForControllerCommandPlugin", "PluginPeer class is null for "+commandBox.getName());
		} catch (InvocationTargetException ite) {
			LOGGER.logp(Level.WARNING, getClass().getName(), "getPeerForControllerCommandPlugin", "InvocationTargetException: "+ite.getMessage());
		} catch (NoSuchMethodException nsme) {
			LOGGER.logp(Level.WARNING, getClass().getName(), "getPeerForControllerCommandPlugin", "NoSuchMethodException: "+nsme.getMessage());
		} catch (SecurityException se) {
			LOGGER.logp(Level.WARNING, getClass().getName(), "getPeerForControllerCommandPlugin", "SecurityException: "+se.getMessage());
		}
		
		return peer;
	}
	
	public void setCursorToWait() {
		MainWindowPeer.getInstance().setCursorToWait();
	}
	
	public void setCursorToDefault() {
		MainWindowPeer.getInstance().setCursorToDefault();
	}
	
	
	//All the abstract functions. They must be implemented in the toolkit specific subclass. 
	
	protected abstract void getCommandBoxImage();

	/**
	 * The get*Image methods return nothing. Each loads the image for the current key into subclass
	 * state, and the matching redraw* method paints it.
	 */
	protected abstract void getMinMaxImage();

	protected abstract void getControllerImage();

	protected abstract void getExecutionImage();

	protected abstract void getBackgroundImage();

	protected abstract void getParallelImage();

	protected abstract void getStopImage();

	protected abstract void getDeleteImage();

	protected abstract void getStopMouseOverImage();

	protected abstract void getDeleteMouseOverImage();

	protected abstract void getParallelMouseOverImage();

	protected abstract void getBackgroundMouseOverImage();

	protected abstract void createCommandContentContainer();

	protected abstract void redrawCommandBoxImage();

	protected abstract void redrawMinMaxImage();

	protected abstract void redrawExecutionImage();
	
	protected abstract void redrawBackgroundImage();
	
	protected abstract void redrawParallelImage();
	
	protected abstract void redrawStopImage();
	
	protected abstract void redrawDeleteImage();
	
	protected abstract void defineDragSource();
	
	protected abstract void setContainers(ControllerCommandPluginPeer peer);
	
	public abstract void setMinimised(boolean minimised);
	
	protected abstract void manageProgressionVisibility();
	
	public abstract void hideMinimisedInfo();
	
	public abstract void showMinimisedConstructionInfo();
	
	public abstract void showMinimisedRunningInfo();
	
	public abstract void showMinimisedFinishedInfo();
	
	public abstract void refreshProgressBar();
	
	protected abstract void setProgressBarActive();
	
	protected abstract void setProgressBarInactive();
	
	public abstract int getBoxHeight();
	
	public abstract void setVisible(boolean visible);
	
	public abstract void scrollTo();
	
	public abstract boolean onTopHalf(int mouseX, int mouseY);
	
	public abstract void refreshContent();
	
	public abstract void refreshContentLight();
	
	protected abstract PContainer getDropTargetContainer();
	
	public abstract int getAbsolutePositionY();
	
	public abstract void computeBoxHeight();
	
	public abstract void triggerFocusLostIfNecessary();
	
	public abstract void triggerFocusGainedIfNecessary();
	
	public abstract void createCommandToolBarContainer();
	
	public abstract void rescale();
	
	public abstract void manageConfigurationErrorMessage(String errorMessage);
	
	public abstract void setFocus();
	
	protected abstract void addShortcutToSettingsPlugin();
	
	/**
	 * Function called when a switch in the execution phase is done
	 */
	public void onExecutionPhaseStateChange() {
		//We hide every container
		hideComposites(constructionContainers);
		hideComposites(runningContainers);
		hideComposites(pausedContainers);
		hideComposites(finishedContainers);
		
		//We show only the necessary containers
		if(commandBox.getExecutionPhaseState().inConstruction()) {
			showComposites(constructionContainers);		
		}
		else if(commandBox.getExecutionPhaseState().isRunning()) {
			// Focus-lost fires before the running containers appear and focus-gained after they
			// appear.
			triggerFocusLostIfNecessary();
			showComposites(runningContainers);
			triggerFocusGainedIfNecessary();
		}
		else if(commandBox.getExecutionPhaseState().isPaused()) {
			showComposites(pausedContainers);
		}
		else if(commandBox.getExecutionPhaseState().isTerminated()) {
			showComposites(finishedContainers);		
		}
	}
	
	/**
	 * Hides all the container in an array.
	 * @param exComposites an array of container
	 */
	private void hideComposites(ArrayList<ExcludableComposite> exComposites) {
		// A null list means that phase has no containers; it is skipped.
		if(exComposites != null) {
			for(ExcludableComposite exComposite : exComposites) {
    			exComposite.hide();
    		}
		}
	}

	/**
	 * Shows all the container in an array
	 * @param exContainers an array of container
	 */

	private void showComposites(ArrayList<ExcludableComposite> exContainers) {
		if(exContainers != null) {
			for(ExcludableComposite exComposite : exContainers) {
    			exComposite.show();
    		}
		}
		// This runs even for a null list, so content is refreshed on every phase change.
		refreshContent();	
	}
	
	/**
	 * Token events are ignored by default; subclasses override this to react to them.
	 */
	public void onTokenChangeEvent(TokenEvent event) {}

	/**
	 * Creates the construction container array if it does not exist yet.
	 * @param composite a container
	 */
	public void addConstructionContainer(PContainer composite) {
		// The list is created lazily. While it is null, this phase is skipped on state changes.
		if(constructionContainers == null) {
			constructionContainers = new ArrayList<ExcludableComposite>();
		}
	}
	
	/**
	 * Creates the running container array if it does not exist yet.
	 * @param composite a container
	 */
	public void addRunningContainer(PContainer composite) {
		if(runningContainers == null) {
			runningContainers = new ArrayList<ExcludableComposite>();
		}

	}
	
	/**
	 * Creates the paused container array if it does not exist yet.
	 * @param composite a container
	 */
	public void addPausedContainer(PContainer composite) {
		if(pausedContainers == null) {
			pausedContainers = new ArrayList<ExcludableComposite>();
		}

	}

	/**
	 * Creates the finished container array if it does not exist yet.
	 * @param composite a container
	 */
	public void addFinishedContainer(PContainer composite) {
		if(finishedContainers == null) {
			finishedContainers = new ArrayList<ExcludableComposite>();
		}
	}	
	
	/**
	 * Gets the current number of command boxes.
	 * @return the current number of command boxes
	 */
	public static int getCurrentNumberOfCommandBoxes() {
		return currentNumberOfCommandBoxes;
	}
	
	/**
	 * MAX_COMMAND_BOX is not consulted here. The count and the CommandWindow display are updated
	 * together.
	 */
	protected void increaseCurrentNumberOfBoxes() {
		currentNumberOfCommandBoxes++;
		CommandWindow.getInstance().refreshNbBoxes(currentNumberOfCommandBoxes);
	}
	
	/**
	 * There is no lower bound: calling this more often than the increase drives the count below
	 * zero.
	 */
	public void decreaseCurrentNumberOfBoxes() {
		currentNumberOfCommandBoxes--;
		CommandWindow.getInstance().refreshNbBoxes(currentNumberOfCommandBoxes);
	}
}
