package fr.telnezo.ics.client.control.command.content.state;

import java.io.BufferedWriter;
import java.io.IOException;

import fr.telnezo.ics.client.control.command.content.CommandBox;

/**
 * How a command box runs beside the others: in sequence, in parallel with the next one, or in
 * background. Held by the execution phase state of the box.
 */
public abstract class ExecutionTypeState {

	public abstract void toggleBackground(ExecutionPhaseState executionPhaseState);

	public abstract void toggleParallel(ExecutionPhaseState executionPhaseState);

	/**
	 * Writes the execution type of the box in its scan file.
	 */
	public abstract void save(BufferedWriter scanWriter) throws IOException;

	public abstract String save();

	public abstract String getBackgroundImageKey();

	public abstract String getParallelImageKey();

	public abstract String getBackgroundMouseOverImageKey();

	public abstract String getBackgroundIdleImageKey();

	public abstract String getParallelMouseOverImageKey();

	public abstract String getParallelIdleImageKey();

	public abstract void onProgressEvent(CommandBox commandBox, int progress);

	public abstract void commandStarted(CommandBox commandBox);

	public abstract void commandFinished(CommandBox commandBox);

	/**
	 * @return the separator written after the command in text mode
	 */
	public abstract String getTextSeparator();

	public abstract boolean isParallelisable();

	public abstract boolean isBackgroundable();

	public boolean isParallel() {
		return false;
	}

	public boolean isBackground() {
		return false;
	}
}
