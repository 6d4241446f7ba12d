package fr.telnezo.ics.client.control.command.content;

import java.util.List;

import fr.telnezo.ics.bridge.command.CommandZoneIteratorWrapper;
import fr.telnezo.ics.client.control.command.AbstractCommandZone;
import fr.telnezo.ics.client.control.command.ModifiableCommandZone;
import fr.telnezo.ics.client.view.command.CommandZonePeer;

/**
 * The inside of an if box.
 */
public class IfCommandZone extends ModifiableCommandZone {

	protected IfCommandBox ifCommandBox;

	protected AbstractCommandZone parentCommandZone;

	public IfCommandZone(IfCommandBox ifCommandBox, AbstractCommandZone parentCommandZone, CommandZonePeer commandZonePeer) {
		super(commandZonePeer);
		this.ifCommandBox = ifCommandBox;
		this.parentCommandZone = parentCommandZone;
	}

	public IfCommandBox getIfCommandBox() {
		return ifCommandBox;
	}

	@Override
	public boolean isIfCommandZone() {
		return true;
	}

	@Override
	public boolean isForLoopCommandZone() {
		return parentCommandZone.isForLoopCommandZone();
	}

	@Override
	public boolean isServerCommandZone() {
		return parentCommandZone.isServerCommandZone();
	}

	@Override
	public List<String> getVariableNamesInScope() {
		return parentCommandZone.getVariableNamesInScope();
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

	@Override
	public void setInParent(ServerAtomicCommandBox serverAtomicCommandBox) {
	}

	@Override
	protected void setConstructionState(CommandBox commandBox) {
		if (ifCommandBox.inConstruction() && ifCommandBox.isModifiable()) {
			commandBox.setConstructionModifiablePhase();
		} else {
			commandBox.setConstructionUnmodifiablePhase(ifCommandBox);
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
