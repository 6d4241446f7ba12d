/*
 * Parallel execution type of a command box that cannot be backgrounded. It saves as a self-closing
 * parallel tag, shows the active parallel icons and empty background icons, and sends progress and
 * completion to the box's parallel command group once one has been captured. commandStarted must
 * run before progress events for that routing to apply. Until then, or when the box has no group,
 * progress goes to the box itself. toggleParallel is its only transition and leads back to the
 * non-parallel, non-backgroundable state.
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
 * This state stands for a parallel execution of the {@code Command} which is not
 * backgroundable.
 * @see ExecutionTypeState
 * @see NoBackgroundExecutionTypeState
 * @see SequentialExecutionTypeState
 * @see BackgroundExecutionTypeState
 * @see ParallelExecutionTypeState
 */
public class NoBackgroundParallelExecutionTypeState extends ExecutionTypeState {

	/**
	 * Captured from the box in commandStarted. It stays null on a fresh instance, so a state
	 * created by a toggle starts by sending progress to the box.
	 */
	private ParallelCommandGroup parallelCommandGroup;
	
	/**
	 * Background cannot be switched on for this type, so the call leaves the execution type
	 * unchanged.
	 */
	@Override
	public void toggleBackground(ExecutionPhaseState executionPhaseState) {
		// do nothing
	}

	@Override
	public void toggleParallel(ExecutionPhaseState executionPhaseState) {
		executionPhaseState.setExecutionTypeState(new NoBackgroundExecutionTypeState());
	}

	/**
	 * Writes the same text that save() returns; an IOException from the writer propagates to the
	 * caller.
	 */
	@Override
	public void save(BufferedWriter scanWriter) throws IOException {
		scanWriter.write(ScanParser.getIndentation());
		scanWriter.write("<parallel/>");
		scanWriter.write(GenericParser.LINE_SEPARATOR);
	}

	@Override
	public String save() {
		return ScanParser.getIndentation() +
							"<" + "parallel" + "/>" + GenericParser.LINE_SEPARATOR;
	}

	@Override
	public String getBackgroundImageKey() {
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
		return ImageFactory.PARALLEL_ACTIVE;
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
		parallelCommandGroup = commandBox.getParallelCommandGroup();
	}

	@Override
	public void commandFinished(CommandBox commandBox) {
		// Without a captured group there is nothing to notify, so finishing passes silently.
		if (parallelCommandGroup != null) {
			parallelCommandGroup.commandTerminated();
		}
	}

	@Override
	public String getTextSeparator() {
		// Parallel members are joined with a semicolon on one line, where the sequential states
		// use a newline.
		return "; ";
	}

	@Override
	public boolean isParallelisable() {
		return false;
	}

	@Override
	public boolean isBackgroundable() {
		return false;
	}

	@Override
	public boolean isParallel() {
		return true;
	}
}
