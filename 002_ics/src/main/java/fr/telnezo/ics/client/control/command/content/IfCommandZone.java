/*
 * The inside of an if box, which has no loop or variable scope of its own: it reports itself as an
 * if zone and, for loop membership and the variable names in scope, answers as its parent zone
 * does.
 */
package fr.telnezo.ics.client.control.command.content;

import java.util.List;

import fr.telnezo.ics.client.control.command.AbstractCommandZone;
import fr.telnezo.ics.client.view.command.CommandZonePeer;

/**
 * The inside of an if box.
 */
public class IfCommandZone extends ContainerCommandZone {

	protected IfCommandBox ifCommandBox;

	public IfCommandZone(IfCommandBox ifCommandBox, AbstractCommandZone parentCommandZone, CommandZonePeer commandZonePeer) {
		super(ifCommandBox, parentCommandZone, commandZonePeer);
		this.ifCommandBox = ifCommandBox;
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
		// An if zone inside a for-loop zone counts as a for-loop zone, at any depth of nesting.
		return parentCommandZone.isForLoopCommandZone();
	}

	@Override
	public List<String> getVariableNamesInScope() {
		// Variables come from the enclosing zones, since an if box declares none.
		return parentCommandZone.getVariableNamesInScope();
	}
}
