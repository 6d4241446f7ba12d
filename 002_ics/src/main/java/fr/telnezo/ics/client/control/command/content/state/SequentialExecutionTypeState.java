/*
 * Sequential execution type that can be switched to background or to parallel; each toggle sets a
 * fresh state on the phase state. It writes nothing when saved, sends progress straight to the
 * command box, ignores start and finish, and separates command text with newlines.
 */
package fr.telnezo.ics.client.control.command.content.state;

import fr.telnezo.ics.client.control.command.content.CommandBox;
import fr.telnezo.ics.client.view.factory.ImageFactory;

import java.io.BufferedWriter;
import java.io.IOException;

/**
 * Concrete implementation of the {@code ExecutionTypeState}.
 * This state stands for a sequential execution of the {@code Command} which is
 * backgroundable and parallelisable.
 * @see ExecutionTypeState
 * @see NoBackgroundExecutionTypeState
 * @see NoBackgroundParallelExecutionTypeState
 * @see BackgroundExecutionTypeState
 * @see ParallelExecutionTypeState
 */
public class SequentialExecutionTypeState extends ExecutionTypeState {

	@Override
	public void toggleBackground(ExecutionPhaseState executionPhaseState) {
		executionPhaseState.setExecutionTypeState(new BackgroundExecutionTypeState());
	}

	@Override
	public void toggleParallel(ExecutionPhaseState executionPhaseState) {
		executionPhaseState.setExecutionTypeState(new ParallelExecutionTypeState());
	}

	/**
	 * No tag is written here, unlike the parallel states, which write a self-closing parallel
	 * element; the string form likewise returns empty.
	 */
	@Override
	public void save(BufferedWriter scanWriter) throws IOException {
		// do nothing
	}

	@Override
	public String save() {
		return "";
	}

	@Override
	public String getBackgroundImageKey() {
		return ImageFactory.BACKGROUND_INACTIVE;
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
		return ImageFactory.BACKGROUND_IDLE;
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
	 * With no parallel group to track, progress goes directly to the box.
	 */
	@Override
	public void onProgressEvent(CommandBox commandBox, int progress) {
		commandBox.setProgress(progress);
	}

	@Override
	public void commandStarted(CommandBox commandBox) {
		// do nothing
	}

	@Override
	public void commandFinished(CommandBox commandBox) {
		// do nothing
	}

	@Override
	public String getTextSeparator() {
		return "\n";
	}

	/**
	 * Both flags are true here, unlike the non-backgroundable variant, which reports only
	 * parallelisable.
	 */
	@Override
	public boolean isParallelisable() {
		return true;
	}

	@Override
	public boolean isBackgroundable() {
		return true;
	}
}
