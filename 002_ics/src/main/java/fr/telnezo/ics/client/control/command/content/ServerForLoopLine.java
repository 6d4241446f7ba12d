package fr.telnezo.ics.client.control.command.content;

import fr.telnezo.ics.bridge.command.ForLoopCommandWrapper;
import fr.telnezo.ics.client.view.command.content.ForLoopLinePeer;

/**
 * A line of a for-loop box of the server launch pad: what the user sets is also set on the
 * loop of the server, at the index of the line.
 */
public class ServerForLoopLine extends ForLoopLine {

	private final ForLoopCommandBox forLoopCommandBox;

	public ServerForLoopLine(ForLoopCommandBox forLoopCommandBox, ForLoopLinePeer forLoopLinePeer) {
		super(forLoopLinePeer, forLoopCommandBox);
		this.forLoopCommandBox = forLoopCommandBox;
	}

	/**
	 * @return the loop of the server, or null while the box is not a server box
	 */
	private ForLoopCommandWrapper getWrapper() {
		if (forLoopCommandBox instanceof ServerForLoopCommandBox) {
			return ((ServerForLoopCommandBox) forLoopCommandBox).getServerForLoopCommand();
		}
		return null;
	}

	private int getIndex() {
		return forLoopCommandBox.getIndexOf(this);
	}

	/**
	 * The value the loop of the server has reached on this line.
	 */
	@Override
	public double getCurrentValue() {
		if (getWrapper() != null && getIndex() >= 0) {
			return getWrapper().getCurrentValue(getIndex());
		}
		return super.getCurrentValue();
	}

	@Override
	public void setVariableName(String variableName) {
		super.setVariableName(variableName);
		if (getWrapper() != null && getIndex() >= 0) {
			getWrapper().setVariableName(getIndex(), variableName);
		}
	}

	@Override
	public void setForLoopLineType(int forLoopLineType) {
		super.setForLoopLineType(forLoopLineType);
		if (getWrapper() != null && getIndex() >= 0) {
			getWrapper().setForLoopType(getIndex(), forLoopLineType == TYPE_VALUES ? ForLoopCommandWrapper.LoopType.VALUES : ForLoopCommandWrapper.LoopType.RANGE);
		}
	}

	@Override
	public void setFromValue(double fromValue) {
		super.setFromValue(fromValue);
		if (getWrapper() != null && getIndex() >= 0) {
			getWrapper().setStartValue(getIndex(), fromValue);
		}
	}

	@Override
	public void setToValue(double toValue) {
		super.setToValue(toValue);
		if (getWrapper() != null && getIndex() >= 0) {
			getWrapper().setEndValue(getIndex(), toValue);
		}
	}

	@Override
	public void setStepValue(double stepValue) {
		super.setStepValue(stepValue);
		if (getWrapper() != null && getIndex() >= 0) {
			getWrapper().setStepSize(getIndex(), getStepValue());
		}
	}

	@Override
	public void setNbPointsValue(int nbPointsValue) {
		super.setNbPointsValue(nbPointsValue);
		if (getWrapper() != null && getIndex() >= 0) {
			getWrapper().setStepSize(getIndex(), getStepValue());
		}
	}

	@Override
	public void setValues(String valuesAsString) {
		super.setValues(valuesAsString);
		if (getWrapper() != null && getIndex() >= 0) {
			getWrapper().setValues(getIndex(), valuesAsString);
		}
	}
}
