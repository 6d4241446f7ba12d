package fr.telnezo.ics.client.control.command.content.state;

import fr.telnezo.ics.client.control.command.content.CommandBox;
import fr.telnezo.ics.client.view.factory.ImageFactory;

import java.io.BufferedWriter;
import java.io.IOException;

/**
 * Concrete implementation of the {@code ExecutionTypeState}.
 * This state stands for a sequential execution of the {@code Command} which is not
 * backgroundable but is parallelisable.
 * @see ExecutionTypeState
 * @see NoBackgroundParallelExecutionTypeState
 * @see SequentialExecutionTypeState
 * @see fr.telnezo.ics.client.control.command.content.state.BackgroundExecutionTypeState
 * @see ParallelExecutionTypeState
 */
public class NoBackgroundExecutionTypeState extends ExecutionTypeState {

	/**
	 * This state is never backgroundable, so the background toggle is ignored rather than
	 * switching state.
	 */
	@Override
	public void toggleBackground(ExecutionPhaseState executionPhaseState) {
		// do nothing
	}

	@Override
	public void toggleParallel(ExecutionPhaseState executionPhaseState) {
		// The parallel variant that is reached here also refuses background, and toggling parallel
		// there comes back to this state.
		executionPhaseState.setExecutionTypeState(new NoBackgroundParallelExecutionTypeState());
	}

	@Override
	public String getBackgroundImageKey() {
		// All three background keys give the empty image because no background control applies.
		return ImageFactory.COMMAND_EMPTY;
	}

	@Override
	public String getBackgroundMouseOverImageKey() {
		return ImageFactory.COMMAND_EMPTY;
	}

	@Override
	public String getBackgroundIdleImageKey() {
		return ImageFactory.COMMAND_EMPTY;
	}

	@Override
	public String getParallelImageKey() {
		return ImageFactory.PARALLEL_INACTIVE;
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
	 * Sequential execution writes nothing. Only the parallel states emit a <parallel/> tag.
	 */
	@Override
	public void save(BufferedWriter scanWriter) throws IOException {
		// do nothing
	}

	@Override
	public String save() {
		// This must match the writer form above, which is why it returns an empty string.
		return "";
	}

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
		// Sequential commands are separated by a newline, whereas the parallel states use "; ".
		return "\n";
	}

	@Override
	public boolean isParallelisable() {
		return true;
	}

	@Override
	public boolean isBackgroundable() {
		return false;
	}
}
