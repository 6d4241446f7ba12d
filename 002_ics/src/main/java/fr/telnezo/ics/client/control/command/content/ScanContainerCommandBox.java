/*
 * A box that runs a saved scan and shows the scan's boxes in an inner ScanCommandZone. init sets
 * the box's states and builds that zone through the peer. Running boxes, box counts, name
 * conflicts and unknown commands are then answered by the inner zone, so init must run before any
 * of them. Saving writes only the scan name and the execution type. Deleting removes the inner
 * boxes before the box itself.
 */
package fr.telnezo.ics.client.control.command.content;

import java.util.Set;

import fr.telnezo.ics.client.control.command.AbstractCommandZone;
import fr.telnezo.ics.client.control.command.ModifiableCommandZone;
import fr.telnezo.ics.client.control.command.content.state.ConstructionModifiablePhaseState;
import fr.telnezo.ics.client.control.command.content.state.MinimisedState;
import fr.telnezo.ics.client.control.command.content.state.NoBackgroundExecutionTypeState;
import fr.telnezo.ics.client.control.command.content.state.ScanState;
import fr.telnezo.ics.client.control.command.content.state.UnselectedState;
import fr.telnezo.ics.client.control.parser.ScanParser;
import fr.telnezo.ics.client.view.command.ScanCommandZonePeer;
import fr.telnezo.ics.client.view.command.content.CommandBoxPeer;
import fr.telnezo.ics.client.view.command.content.IScanContainerCommandBoxPeer;
import fr.telnezo.ics.client.control.plugin.selection.SelectionTreeData;
import fr.telnezo.ics.common.HTMLCoder;
import fr.telnezo.ics.util.GenericParser;

/**
 * A box running a scan file of the user: it shows the boxes of the scan in a zone of its own.
 * The scan is saved by its name.
 */
public class ScanContainerCommandBox extends ContainerCommandBox {

	protected IScanContainerCommandBoxPeer scanContainerCommandBoxPeer;

	protected ScanCommandZone scanCommandZone;

	public ScanContainerCommandBox(AbstractCommandZone commandZone, CommandBoxPeer commandBoxPeer, SelectionTreeData selectionTreeData) {
		super(commandZone, commandBoxPeer, selectionTreeData);
		// The peer must implement IScanContainerCommandBoxPeer, or this cast throws
		// ClassCastException.
		scanContainerCommandBoxPeer = (IScanContainerCommandBoxPeer) commandBoxPeer;
	}

	@Override
	public void init(boolean initProperties) {
		// The execution phase is set only when none exists yet, so a phase given before init is
		// kept. Each call to init builds a new inner zone and replaces the previous one.
		minMaxState = new MinimisedState(0);
		typeState = new ScanState();
		selectionState = new UnselectedState();
		if (executionPhaseState == null) {
			setExecutionPhaseState(new ConstructionModifiablePhaseState(this, new NoBackgroundExecutionTypeState()));
		}
		commandBoxPeer.init();
		ScanCommandZonePeer scanCommandZonePeer = scanContainerCommandBoxPeer.createScanCommandZonePeer();
		scanCommandZone = getNewScanCommandZone(commandZone, scanCommandZonePeer);
	}

	/**
	 * init does not read initProperties here, so passing false changes nothing in this class.
	 */
	@Override
	public void initForClientSynchronisation() {
		init(false);
	}

	/**
	 * The outer commandZone is passed so that the scan zone can forward refreshes to the zone
	 * holding this box.
	 */
	protected ScanCommandZone getNewScanCommandZone(AbstractCommandZone commandZone, ScanCommandZonePeer scanCommandZonePeer) {
		return new ScanCommandZone(this, commandZone, scanCommandZonePeer);
	}

	public ScanCommandZone getScanCommandZone() {
		return scanCommandZone;
	}

	public String getScanName() {
		return getName();
	}

	/**
	 * The set comes from the inner zone, so it lists the running boxes of the scan.
	 */
	@Override
	public Set<CommandBox> getRunningCommandBox() {
		return scanCommandZone.getRunningCommandBoxes();
	}

	@Override
	public int getTotalNumberOfCommandBoxes() {
		// The scan box counts itself plus every inner box. For example, a scan holding 3 boxes
		// gives 4.
		return 1 + scanCommandZone.getTotalNumberOfCommandBoxes();
	}

	/**
	 * There is a conflict if the name matches this scan or any scan nested inside it.
	 */
	@Override
	public boolean hasScanNameConflict(String scanName) {
		return scanName.equals(getName()) || scanCommandZone.hasScanNameConflict(scanName);
	}

	@Override
	public boolean hasUnknownPart() {
		return scanCommandZone.atLeastOneUnknownCommandBoxInCommandZone();
	}

	@Override
	public String getUnknownPartMessageKey() {
		return "impossibleScanCopyBecauseUnknownCommandsMessage";
	}

	@Override
	public boolean isBackgroundable() {
		return false;
	}

	/**
	 * Only the selection data is handed over, and the target zone builds the new scan box from it.
	 */
	@Override
	public CommandBox copyContents(ModifiableCommandZone targetCommandZone) {
		return targetCommandZone.addNewScanContainerCommandBox(selectionTreeData);
	}

	/**
	 * Indentation is raised around the execution-type line so that it nests one level inside the
	 * scan tag. It is lowered again before the closing tag so that tag lines up with the opening
	 * one. HTMLCoder encodes the name, and String.valueOf writes a null name as "null".
	 */
	@Override
	public StringBuffer save() {
		StringBuffer buffer = new StringBuffer();
		buffer.append(ScanParser.getIndentation());
		buffer.append("<scan name=\"" + HTMLCoder.encode(String.valueOf(getName())) + "\">");
		buffer.append(GenericParser.LINE_SEPARATOR);
		ScanParser.incrementIndentation();
		buffer.append(executionPhaseState.save());
		ScanParser.decrementIndentation();
		buffer.append(ScanParser.getIndentation());
		buffer.append("</scan>");
		buffer.append(GenericParser.LINE_SEPARATOR);
		return buffer;
	}

	@Override
	protected void onDeletion(boolean forClientSynchronization) {
		// The inner boxes are deleted before the base class deletes this box.
		scanCommandZone.delete();
		super.onDeletion(forClientSynchronization);
	}

	/**
	 * The boxes of the scan follow the magnifying of the display.
	 */
	public void rescale() {
		// Every inner peer is rescaled first, and the zone is then refreshed once for all of them.
		for (CommandBox commandBox : scanCommandZone.getCommandBoxes()) {
			commandBox.getCommandBoxPeer().rescale();
		}
		scanCommandZone.refreshZone();
	}

	@Override
	public void print(String prefix) {
		System.out.println(prefix + "Scan " + getName());
		scanCommandZone.printDebug(prefix + "\t");
	}
}
