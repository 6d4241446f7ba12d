package fr.telnezo.ics.client.control.command.content;

import java.util.List;

import fr.telnezo.ics.bridge.command.CommandZoneIteratorWrapper;
import fr.telnezo.ics.client.control.command.AbstractCommandZone;
import fr.telnezo.ics.client.control.command.ModifiableCommandZone;
import fr.telnezo.ics.client.control.plugin.selection.SelectionTreeData;
import fr.telnezo.ics.client.view.command.CommandZonePeer;
import fr.telnezo.ics.client.view.command.content.CommandBoxPeer;

/**
 * The inside of a for-loop box: a zone where boxes are dropped, run once per step of the loop.
 */
public class ForLoopCommandZone extends ModifiableCommandZone {

	protected ForLoopCommandBox forLoopCommandBox;

	/** The zone holding the for-loop box */
	protected AbstractCommandZone parentCommandZone;

	public ForLoopCommandZone(ForLoopCommandBox forLoopCommandBox, AbstractCommandZone parentCommandZone, CommandZonePeer commandZonePeer) {
		super(commandZonePeer);
		this.forLoopCommandBox = forLoopCommandBox;
		this.parentCommandZone = parentCommandZone;
	}

	public ForLoopCommandBox getForLoopCommandBox() {
		return forLoopCommandBox;
	}

	public AbstractCommandZone getParentCommandZone() {
		return parentCommandZone;
	}

	@Override
	public boolean isForLoopCommandZone() {
		return true;
	}

	@Override
	public boolean isServerCommandZone() {
		return parentCommandZone.isServerCommandZone();
	}

	@Override
	public List<String> getVariableNamesInScope() {
		return forLoopCommandBox.getVariableNamesInScope();
	}

	@Override
	public void refreshZone() {
		super.refreshZone();
		parentCommandZone.refreshZone();
	}

	@Override
	public void setComputeEstimatedTimeState(boolean compute) {
		parentCommandZone.setComputeEstimatedTimeState(compute);
	}

	@Override
	public void addToResetList(CommandBox commandBox, boolean isModifiable) {
		parentCommandZone.addToResetList(commandBox, isModifiable);
	}

	@Override
	public void removeFromResetList(CommandBox commandBox) {
		parentCommandZone.removeFromResetList(commandBox);
	}

	/**
	 * Copies the boxes of this zone into the zone of another for-loop box.
	 */
	public void copyContents(ForLoopCommandZone targetCommandZone) {
		CommandBox.copyAll(commandBoxes, targetCommandZone);
	}

	/**
	 * A break-if box may be dropped only in a for-loop: it is added at the place of the ghost.
	 */
	@Override
	public BreakIfCommandBox addNewBreakIfCommandBox(SelectionTreeData selectionTreeData, String expressionValue) {
		setComputeEstimatedTimeState(false);
		CommandBoxPeer newCommandBoxPeer = commandZonePeer.replaceGhostWithBreakIfCommandBoxPeer();
		BreakIfCommandBox newCommandBox;
		int indexToInsert;
		if (ghost != null && !ghost.isAtEnd()) {
			newCommandBox = getNewBreakIfCommandBox(newCommandBoxPeer, selectionTreeData, ghost.getEnteredCommandBox(), ghost.isAbove());
			indexToInsert = commandBoxes.indexOf(ghost.getEnteredCommandBox());
			if (!ghost.isAbove()) {
				indexToInsert++;
			}
		} else {
			newCommandBox = getNewBreakIfCommandBox(newCommandBoxPeer, selectionTreeData);
			indexToInsert = commandBoxes.size();
		}
		if (newCommandBox != null) {
			commandBoxes.add(indexToInsert, newCommandBox);
			newCommandBox.init(true);
			newCommandBox.endInit();
			// once init made the expression field of the peer
			newCommandBox.setExpressionValue(expressionValue);
			newCommandBox.refreshExpression();
			setCurrentCommandBox(newCommandBox);
			updateGhostEnteredCommandBox(newCommandBox);
		} else {
			commandZonePeer.delete(newCommandBoxPeer);
		}
		setComputeEstimatedTimeState(true);
		return newCommandBox;
	}

	@Override
	public void setInParent(ServerAtomicCommandBox serverAtomicCommandBox) {
	}

	@Override
	protected void setConstructionState(CommandBox commandBox) {
		if (forLoopCommandBox.inConstruction() && forLoopCommandBox.isModifiable()) {
			commandBox.setConstructionModifiablePhase();
		} else {
			commandBox.setConstructionUnmodifiablePhase(forLoopCommandBox);
		}
	}

	@Override
	protected void onInitialisationFinished() {
	}

	@Override
	protected CommandZoneIteratorWrapper getCommandZoneIterator() {
		return null;
	}
}
