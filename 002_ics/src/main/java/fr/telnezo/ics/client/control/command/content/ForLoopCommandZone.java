package fr.telnezo.ics.client.control.command.content;

import java.util.List;

import fr.telnezo.ics.client.control.command.AbstractCommandZone;
import fr.telnezo.ics.client.control.plugin.selection.SelectionTreeData;
import fr.telnezo.ics.client.view.command.CommandZonePeer;
import fr.telnezo.ics.client.view.command.content.CommandBoxPeer;

/**
 * The inside of a for-loop box: a zone where boxes are dropped, run once per step of the loop.
 */
public class ForLoopCommandZone extends ContainerCommandZone {

	protected ForLoopCommandBox forLoopCommandBox;

	public ForLoopCommandZone(ForLoopCommandBox forLoopCommandBox, AbstractCommandZone parentCommandZone, CommandZonePeer commandZonePeer) {
		super(forLoopCommandBox, parentCommandZone, commandZonePeer);
		this.forLoopCommandBox = forLoopCommandBox;
	}

	public ForLoopCommandBox getForLoopCommandBox() {
		return forLoopCommandBox;
	}

	@Override
	public boolean isForLoopCommandZone() {
		return true;
	}

	@Override
	public List<String> getVariableNamesInScope() {
		return forLoopCommandBox.getVariableNamesInScope();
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
}
