package fr.telnezo.ics.client.control.command.content;

import fr.telnezo.ics.client.control.command.AbstractCommandZone;
import fr.telnezo.ics.client.control.command.clipboard.SourceCommandBoxInfo;
import fr.telnezo.ics.client.control.command.content.state.AtomicState;
import fr.telnezo.ics.client.control.command.content.state.ConstructionModifiablePhaseState;
import fr.telnezo.ics.client.control.command.content.state.MinimisedState;
import fr.telnezo.ics.client.control.command.content.state.NoBackgroundExecutionTypeState;
import fr.telnezo.ics.client.control.command.content.state.UnselectedState;
import fr.telnezo.ics.client.control.parser.descriptor.command.SetPointDescriptor;
import fr.telnezo.ics.client.view.command.content.CommandBoxPeer;
import fr.telnezo.ics.client.view.factory.ImageFactory;
import fr.telnezo.ics.util.GenericParser;

import java.io.BufferedWriter;
import java.io.IOException;
import java.util.List;

/**
 * Unknown command box. The unknown command box is used when an unknown
 * command occurs at command zone loading time.
 */
public class UnknownCommandBox extends CommandBox {

	/** Name of the unknown command */
	private String name;

	/**
	 * Constructor
	 * 
	 * @param commandZone the command zone associated to this unknown box
	 * @param commandBoxPeer the peer of this unknown box
	 * @param aName the name to give to this unknown box
	 */
	public UnknownCommandBox(AbstractCommandZone commandZone,
			CommandBoxPeer commandBoxPeer, String aName) {
		// No role is passed to the parent, and getRole always returns "Unknown".
		super(commandZone, commandBoxPeer, null);
		this.name = aName;
	}

	/**
	 * Initialises the command box
	 * 
	 * @param initProperties unused here
	 */
	@Override
	public void init(boolean initProperties) {
		// Always minimised, atomic and unselected. An execution phase state that is already set is
		// kept rather than replaced.
		minMaxState = new MinimisedState(0);
		typeState = new AtomicState();
		selectionState = new UnselectedState();
		if (executionPhaseState == null) {
			setExecutionPhaseState(new ConstructionModifiablePhaseState(this,
					new NoBackgroundExecutionTypeState()));
		}
		// The peer is initialised first, then forced to minimised, which toggleMinMax never
		// undoes.
		commandBoxPeer.init();
		// always minimised at startup
		commandBoxPeer.setMinimised(true);
	}

	@Override
	public void endInit() {
	}

	/**
	 * Returns Unknown
	 * 
	 * @return Unknown
	 */
	@Override
	public String getRole() {
		return "Unknown";
	}

	/**
	 * Returns the name, or Unknown if there is none
	 * 
	 * @return the name or Unknown
	 */
	@Override
	public String getName() {
		// A null name falls back to "Unknown" for display and saving.
		if (name == null) {
			return "Unknown";
		} else {
			return this.name;
		}
	}

	/**
	 * Gets image key.
	 * 
	 * @return image key
	 */
	@Override
	public String getImageKey() {
		return ImageFactory.COMMAND_EMPTY;
	}

	/**
	 * Is draggable. cannot be moved.
	 * 
	 * @return true if draggable, false otherwise
	 */
	@Override
	public boolean isDraggable() {
		// once it appears on the screen, it cannot move
		return false;
	}

	/**
	 * Gets image key for the button.
	 * 
	 * @return image key
	 */
	@Override
	public String getMinMaxImageKey() {
		return ImageFactory.MINMAX_EMPTY;
	}

	/**
	 * Gets image key for the button.
	 * 
	 * @return image key
	 */
	@Override
	public String getExecutionImageKey() {
		// Unlike the other image keys, which are empty, the execution image uses the "alarm" key.
		return "alarm";
	}

	/** Toggles the state of the command box */
	@Override
	public void toggleMinMax() {
		// can not switch from minimised to maximized
	}

	/** Toggles the state of the command box */
	@Override
	public void toggleBackground() {
	}

	/** Toggles the state of the command box */
	@Override
	public void toggleParallel() {
	}

	@Override
	public String getBackgroundImageKey() {
		return ImageFactory.COMMAND_EMPTY;
	}

	@Override
	public String getParallelImageKey() {
		return ImageFactory.COMMAND_EMPTY;
	}

	/**
	 * Gets image key for the button.
	 * 
	 * @return image key
	 */
	@Override
	public String getStopImageKey() {
		return ImageFactory.COMMAND_EMPTY;
	}

	/**
	 * Gets image key for the button.
	 * 
	 * @return image key
	 */
	@Override
	public String getStopMouseOverImageKey() {
		return ImageFactory.COMMAND_EMPTY;
	}

	/**
	 * Gets image key for the button.
	 * 
	 * @return image key
	 */
	@Override
	public String getBackgroundMouseOverImageKey() {
		return ImageFactory.COMMAND_EMPTY;
	}

	/**
	 * Gets image key for the button.
	 * 
	 * @return image key
	 */
	@Override
	public String getParallelMouseOverImageKey() {
		return ImageFactory.COMMAND_EMPTY;
	}

	@Override
	public void showMinimisedInfo() {
	}

	/**
	 * Saves the unknown box in xml format
	 */
	@Override
	@Deprecated
	public void save(BufferedWriter scanWriter) throws IOException {
		scanWriter.write("\t<command>");
		scanWriter.write(GenericParser.LINE_SEPARATOR);
		// Only the controller name and the execution phase state are written, so the unknown
		// command's other content is not kept.
		scanWriter
				.write("\t\t<controllerName value=\"" + this.getName() + "\"/>");
		scanWriter.write(GenericParser.LINE_SEPARATOR);
		// Must not be called after onDeletion, which clears executionPhaseState.
		executionPhaseState.save(scanWriter);
		scanWriter.write("\t</command>");
		scanWriter.write(GenericParser.LINE_SEPARATOR);
	}
	
	/**
	 * Saves the unknown box in xml format
	 */
	@Override
	public StringBuffer save() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("\t<command>");
		buffer.append(GenericParser.LINE_SEPARATOR);
		buffer.append("\t\t<controllerName value=\"" + this.getName() + "\"/>");
		buffer.append(GenericParser.LINE_SEPARATOR);
		// Same output as the writer-based save, built in a buffer.
		buffer.append(executionPhaseState.save());
		buffer.append("\t</command>");
		buffer.append(GenericParser.LINE_SEPARATOR);
		
		return buffer;
	}

	/** Removes all the listeners defined on the controller properties */
	@Override
	public void removeListeners() {
	}

	/**
	 * Deletes.
	 * 
	 * @param forClientSynchronization is client synchronization
	 */
	@Override
	protected void onDeletion(boolean forClientSynchronization) {
		// The states are cleared before the box leaves the zone, and isDeleted is set last.
		commandBoxPeer.decreaseCurrentNumberOfBoxes();
		typeState = null;
		executionPhaseState = null;
		// Synchronisation deletions go through the zone's synchronisation path instead of the
		// normal delete.
		if (forClientSynchronization) {
			commandZone.deleteCommandBoxForSynchronization(this);
		} else {
			commandZone.delete(this);
		}
		this.isDeleted = true;
	}

	/** {@inheritDoc} */
	@Override
	public void copyValuesFrom(CommandBox sourceCommandBox) {
	}

	/** {@inheritDoc} */
	@Override
	public void copyValuesFrom(
			SourceCommandBoxInfo sourceCommandBoxInfo) {
	}

	@Override
	public boolean hasUnknownPart() {
		// Always reports an unknown part, so copies containing this box are refused with the
		// message key below.
		return true;
	}

	@Override
	public String getUnknownPartMessageKey() {
		return "impossibleCopyBecauseUnknownCommandsMessage";
	}

	/** {@inheritDoc} */
	@Override
	public boolean isBackgroundable() {
		return false;
	}

	/** {@inheritDoc} */
	@Override
	public List<SetPointDescriptor> getSetPoints() {
		// Returns null rather than an empty list, so callers must check for null.
		return null;
	}

    /** {@inheritDoc} **/
    @Override
    public void setPropertyValue(String role, String propertyName, String value, boolean checkValue) {
        // Just do nothing
    }
    
    /** {@inheritDoc} **/
    @Override
    public void setDynamicPropertyValue(String role, String propertyName, String value, boolean checkValue) {
        // Just do nothing
    }

    /** {@inheritDoc} **/
    @Override    
    protected void saveSetPoints(BufferedWriter scanWriter) throws IOException {
        // No setpoints
    }

	@Override
	public String getControllerType(String role) {
		// No controller type is known for any role.
		return null;
	}
}
