/*
 * The background execution type of a box. Toggling background goes back to sequential, and
 * toggling parallel switches straight to parallel. Each toggle puts a new type state on the phase
 * it is given. The type is saved as a background tag at the current scan indentation. Progress
 * goes straight to the box, and starting or finishing needs no extra step.
 */
package fr.telnezo.ics.client.control.command.content.state;

import java.io.BufferedWriter;
import java.io.IOException;

import fr.telnezo.ics.client.control.command.content.CommandBox;
import fr.telnezo.ics.client.control.parser.ScanParser;
import fr.telnezo.ics.client.view.factory.ImageFactory;
import fr.telnezo.ics.util.GenericParser;

/**
 * The command box runs in background: the next box starts without waiting for it.
 */
public class BackgroundExecutionTypeState extends ExecutionTypeState {

	@Override
	public void toggleBackground(ExecutionPhaseState executionPhaseState) {
		// Turning background off leaves the box sequential.
		executionPhaseState.setExecutionTypeState(new SequentialExecutionTypeState());
	}

	@Override
	public void toggleParallel(ExecutionPhaseState executionPhaseState) {
		// The box moves straight from background to parallel without passing through sequential.
		executionPhaseState.setExecutionTypeState(new ParallelExecutionTypeState());
	}

	@Override
	public void save(BufferedWriter scanWriter) throws IOException {
		// Both save methods write the same text.
		scanWriter.write(save());
	}

	@Override
	public String save() {
		return ScanParser.getIndentation() + "<background/>" + GenericParser.LINE_SEPARATOR;
	}

	@Override
	public String getBackgroundImageKey() {
		// The background image shows as active, the same key as the idle one.
		return ImageFactory.BACKGROUND_ACTIVE_IDLE;
	}

	@Override
	public String getParallelImageKey() {
		return ImageFactory.PARALLEL_INACTIVE;
	}

	@Override
	public String getBackgroundMouseOverImageKey() {
		return ImageFactory.BACKGROUND_INACTIVE_HIGHLIGHT;
	}

	@Override
	public String getBackgroundIdleImageKey() {
		return ImageFactory.BACKGROUND_ACTIVE_IDLE;
	}

	@Override
	public String getParallelMouseOverImageKey() {
		return ImageFactory.PARALLEL_INACTIVE_HIGHLIGHT;
	}

	@Override
	public String getParallelIdleImageKey() {
		return ImageFactory.PARALLEL_IDLE;
	}

	/**
	 * Progress is set on this box alone, with no group involved.
	 */
	@Override
	public void onProgressEvent(CommandBox commandBox, int progress) {
		commandBox.setProgress(progress);
	}

	@Override
	public void commandStarted(CommandBox commandBox) {
	}

	@Override
	public void commandFinished(CommandBox commandBox) {
	}

	@Override
	public String getTextSeparator() {
		// This separator follows the command when commands are joined as text.
		return " &\n";
	}

	/**
	 * A background box may still be made parallel or background.
	 */
	@Override
	public boolean isParallelisable() {
		return true;
	}

	@Override
	public boolean isBackgroundable() {
		return true;
	}

	@Override
	public boolean isBackground() {
		return true;
	}
}
