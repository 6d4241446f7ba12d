/*
 * Parallel execution type of a command box that can be backgrounded. It writes the same parallel
 * tag as the non-backgroundable parallel state and sends progress to the captured parallel command
 * group in the same way, but shows inactive background icons that can be switched on. Both toggles
 * leave this state: background goes to a new background state and parallel goes to the sequential
 * state. Each toggle creates a fresh instance, so a captured group is not carried over.
 */
package fr.telnezo.ics.client.control.command.content.state;

import fr.telnezo.ics.client.control.command.content.CommandBox;
import fr.telnezo.ics.client.control.command.content.ParallelCommandGroup;
import fr.telnezo.ics.client.control.parser.ScanParser;
import fr.telnezo.ics.client.view.factory.ImageFactory;
import fr.telnezo.ics.util.GenericParser;

import java.io.BufferedWriter;
import java.io.IOException;

/**
 * Concrete implementation of the {@code ExecutionTypeState}.
 * This state stands for a parallel execution of the {@code Command} which is
 * backgroundable.
 * @see ExecutionTypeState
 * @see NoBackgroundExecutionTypeState
 * @see SequentialExecutionTypeState
 * @see BackgroundExecutionTypeState
 * @see NoBackgroundParallelExecutionTypeState
 */
public class ParallelExecutionTypeState extends ExecutionTypeState {

	private ParallelCommandGroup parallelCommandGroup;
	
	/**
	 * Switching background on replaces this whole state with a new background state, set through
	 * the phase state.
	 */
	@Override
	public void toggleBackground(ExecutionPhaseState executionPhaseState) {
		executionPhaseState.setExecutionTypeState(new BackgroundExecutionTypeState());
	}

	@Override
	public void toggleParallel(ExecutionPhaseState executionPhaseState) {
		executionPhaseState.setExecutionTypeState(new SequentialExecutionTypeState());
	}

	@Override
	public void save(BufferedWriter scanWriter) throws IOException {
		scanWriter.write(ScanParser.getIndentation());
		scanWriter.write("<parallel/>");
		scanWriter.write(GenericParser.LINE_SEPARATOR);
	}

	@Override
	public String save() {
		// Must stay identical to the text written by the writer-based save above.
		return ScanParser.getIndentation() +
							"<" + "parallel" + "/>" + GenericParser.LINE_SEPARATOR;
	}

	@Override
	public String getBackgroundImageKey() {
		return ImageFactory.BACKGROUND_INACTIVE;
	}

	@Override
	public String getParallelImageKey() {
		return ImageFactory.PARALLEL_ACTIVE;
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
		return ImageFactory.PARALLEL_ACTIVE_HIGHLIGHT;
	}

	@Override
	public String getParallelIdleImageKey() {
		return ImageFactory.PARALLEL_ACTIVE_IDLE;
	}

	@Override
	public void onProgressEvent(CommandBox commandBox, int progress) {
		if (parallelCommandGroup != null) {
			parallelCommandGroup.setProgress(progress);
		} else {
			commandBox.setProgress(progress);
		}
	}

	@Override
	public void commandStarted(CommandBox commandBox) {
		// Called from the running phase constructor. It reads the group once, so a later change of
		// the box's group is not seen until the next start.
		parallelCommandGroup = commandBox.getParallelCommandGroup();
	}

	@Override
	public void commandFinished(CommandBox commandBox) {
		if (parallelCommandGroup != null) {
			parallelCommandGroup.commandTerminated();
		}
	}

	@Override
	public String getTextSeparator() {
		return "; ";
	}

	@Override
	public boolean isParallelisable() {
		// Already parallel, so it reports not parallelisable while isParallel reports true.
		return false;
	}

	@Override
	public boolean isBackgroundable() {
		return true;
	}

	@Override
	public boolean isParallel() {
		return true;
	}
}
