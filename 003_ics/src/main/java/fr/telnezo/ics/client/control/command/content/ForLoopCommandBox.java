package fr.telnezo.ics.client.control.command.content;

import fr.telnezo.ics.client.control.command.AbstractCommandZone;
import fr.telnezo.ics.client.control.command.CommandWindow;
import fr.telnezo.ics.client.control.command.ModifiableCommandZone;
import fr.telnezo.ics.client.control.command.ServerCommandZone;
import fr.telnezo.ics.client.control.command.clipboard.SourceCommandBoxInfo;
import fr.telnezo.ics.client.control.command.clipboard.SourceForLoopCommandBoxInfo;
import fr.telnezo.ics.client.control.command.clipboard.SourceForLoopLineInfo;
import fr.telnezo.ics.client.control.command.content.state.ConstructionModifiablePhaseState;
import fr.telnezo.ics.client.control.command.content.state.ForLoopState;
import fr.telnezo.ics.client.control.command.content.state.MaximisedState;
import fr.telnezo.ics.client.control.command.content.state.NoBackgroundExecutionTypeState;
import fr.telnezo.ics.client.control.command.content.state.UnselectedState;
import fr.telnezo.ics.client.control.parser.ScanParser;
import fr.telnezo.ics.client.control.parser.descriptor.command.ForLoopDescriptor;
import fr.telnezo.ics.client.control.parser.descriptor.command.ForLoopRangeDescriptor;
import fr.telnezo.ics.client.control.plugin.selection.GenericSelectionTreeData;
import fr.telnezo.ics.client.control.plugin.selection.SelectionTreeData;
import fr.telnezo.ics.client.view.MainWindowPeer;
import fr.telnezo.ics.client.view.command.CommandZonePeer;
import fr.telnezo.ics.client.view.command.content.CommandBoxPeer;
import fr.telnezo.ics.client.view.command.content.ForLoopLinePeer;
import fr.telnezo.ics.client.view.command.content.IForLoopCommandBoxPeer;
import fr.telnezo.ics.client.view.util.dialog.DialogManager;
import fr.telnezo.ics.util.GenericParser;

import java.io.BufferedWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * This class represents in a <code>CommandZone</code> a ForLoop containing
 * a <code>ForLoopCommandZone</code>.
 */
public class ForLoopCommandBox extends ContainerCommandBox {

	/**
	 * The maximum number of lines of a ForLoopCommandBox
	 */
	public static final int NB_RANGES_MAX = 5;

	/**
	 * The peer of this command box
	 */
	protected IForLoopCommandBoxPeer forLoopCommandBoxPeer;

	/**
	 * The command zone for the (container) text area of the command box
	 */
	protected ForLoopCommandZone forLoopCommandZone;

	/**
	 * The list of the "for loop" lines of the ForLoopCommandBox
	 */
	protected ArrayList<ForLoopLine> forLoopLines;

	/**
	 * Tells if newly created lines are initialized with default values.
	 */
	protected boolean lineCreated;

	/**
	 * The set of variables names all different inside the CommandBox.
	 */
	protected Set<String> variableNames;

	/**
	 * Constructor of the class
	 * @param commandZone the command zone containing this box
	 * @param commandBoxPeer the peer of this box
	 * @param selectionTreeData the selection data of this box
	 */
	public ForLoopCommandBox(AbstractCommandZone commandZone, CommandBoxPeer commandBoxPeer,
			SelectionTreeData selectionTreeData) {
		super(commandZone, commandBoxPeer, selectionTreeData);
		forLoopLines = new ArrayList<ForLoopLine>();
		lineCreated = true;
		this.forLoopCommandBoxPeer = (IForLoopCommandBoxPeer) commandBoxPeer;
		variableNames = new HashSet<String>();
	}

	/**
	 * Initialization
	 * @param initProperties if true, the properties are initialized
	 * (this means that this command is new, and that the properties are not
	 * coming from a file); if false, the properties have already been correctly
	 * initialized
	 */
	@Override
	public void init(boolean initProperties) {
		// One line exists once init has run, so the box opens sized for one range.
		minMaxState = new MaximisedState(1);
		typeState = new ForLoopState();
		selectionState = new UnselectedState();

		if (executionPhaseState == null)
			setExecutionPhaseState(new ConstructionModifiablePhaseState(this, new NoBackgroundExecutionTypeState()));
		commandBoxPeer.setCursorToWait();
		commandBoxPeer.init();

		// A line is created by default
		createForLoopLine(0);

		// Creation of the command zone containing the task
		commandBoxPeer.setVisible(false);
		// The peer stays hidden while the inner zone is built and is shown again afterwards.
		CommandZonePeer forLoopCommandZonePeer = forLoopCommandBoxPeer.createForLoopCommandZonePeer();
		this.forLoopCommandZone = getForLoopCommandZone(commandZone, forLoopCommandZonePeer);
		commandBoxPeer.setVisible(true);
		commandBoxPeer.setCursorToDefault();
	}

	@Override
	public void initForClientSynchronisation() {
		// Refreshing is suspended while the box is being built
		MainWindowPeer.setRefresh(false);
		minMaxState = new MaximisedState(1);
		typeState = new ForLoopState();
		selectionState = new UnselectedState();

		if (executionPhaseState == null)
			setExecutionPhaseState(new ConstructionModifiablePhaseState(this, new NoBackgroundExecutionTypeState()));
		commandBoxPeer.setCursorToWait();
		commandBoxPeer.init();

		// Creation of the command zone containing the task
		commandBoxPeer.setVisible(false);
		CommandZonePeer forLoopCommandZonePeer = forLoopCommandBoxPeer.createForLoopCommandZonePeer();
		this.forLoopCommandZone = getForLoopCommandZone(commandZone, forLoopCommandZonePeer);
		commandBoxPeer.setVisible(true);
		commandBoxPeer.setCursorToDefault();
		MainWindowPeer.setRefresh(true);
	}

	/**
	 * Creates a new for loop line
	 * @param index the index to be inserted at
	 */
	public ForLoopLine createForLoopLine(int index) {
		return createForLoopLine(index, false);
	}

	/**
	 * Creates a new for loop line
	 */
	protected final ForLoopLine createForLoopLine(int index, boolean forClientSynchronization) {

		// The line is already created
		if (forLoopLines.size() > index && forLoopLines.get(index) != null)
			return forLoopLines.get(index);

		if (forLoopLines.size() < NB_RANGES_MAX) {

			// Creation of the line peer
			ForLoopLinePeer forLoopLinePeer = 
				((IForLoopCommandBoxPeer)commandBoxPeer).createForLoopLinePeer();

			// Creation of the line
			ForLoopLine forLoopLine = null;
			if (forClientSynchronization)
				 forLoopLine = new ServerForLoopLine(this, forLoopLinePeer);
			else forLoopLine = getNewForLoopLine(this, forLoopLinePeer, index);
			// The line is always appended at the end. The index only serves the early return above
			// and is passed to getNewForLoopLine.
			forLoopLines.add(forLoopLine);
			// Initialisation of the line: range type (0) with a step value (1)
			if (lineCreated && !forClientSynchronization) {
				forLoopLine.setForLoopLineType(ForLoopLine.TYPE_RANGE);
				forLoopLine.setForLoopStepType(ForLoopLine.INCREMENT_STEP);

				String variableName = getNewVariableName();
				forLoopLine.setVariableName(variableName);
				variableNames.add(variableName);
			}
			// Double linking
			forLoopLinePeer.setForLoopLine(forLoopLine);

			// Initialisation of the line peer
			((IForLoopCommandBoxPeer)commandBoxPeer).initForLoopLinePeer(forLoopLinePeer);

			// Computation of the height of the command
			setMinMaxState(new MaximisedState(getNbRanges()));
			commandBoxPeer.computeBoxHeight();
			((IForLoopCommandBoxPeer)commandBoxPeer).refreshCurrentStepLabel();

			return forLoopLine;
		} else {
			DialogManager.getInstance().nomadMessageDialog("forLoopMaximumNumberOfRangesReachedMessage", "");
			// Callers get null once NB_RANGES_MAX lines exist, after the user has been shown the
			// message.
			return null;
		}
	}

	private String getNewVariableName() {

		// Relies on the new line having already been appended, so getNbRanges() is at least 1 and
		// names the slot of that line.
		String variableName = ForLoopLine.VARIABLES_NAMES[getNbRanges()-1];

		// In a scan zone, the default variable name is kept as is
		if (commandZone.isScanCommandZone())
			return variableName;

		// Otherwise, search for the first default variable name not already defined
		// in scope, then fall back to "$i0", "$i1", ...
		int i = 0;
		int j = 0;
		// Tries the default names in order, then "$i0", "$i1" and so on. The loop always ends
		// because the fallback names never run out.
		while (variableAlreadyDefinedInScope(variableName)) {
			if (i < ForLoopLine.VARIABLES_NAMES.length) {
				variableName = ForLoopLine.VARIABLES_NAMES[i];
				i++;
			} else {
				variableName = "$i".concat(String.valueOf(j));
				j++;
			}
		}
		return variableName;
	}

	protected ForLoopLine getNewForLoopLine(ForLoopCommandBox forLoopCommandBox, 
			ForLoopLinePeer forLoopLinePeer, int index) {
		return new ForLoopLine(forLoopLinePeer, forLoopCommandBox);
	}

	/**
	 * Removes a for loop line
	 * @param forLoopLine the for loop line to be removed
	 * @param refreshMinMaxState boolean to know if the min max state should be recomputed
	 * @param forClientSynchronisation true if it is a client synchronization removal
	 */
	public void removeForLoopLine(ForLoopLine forLoopLine, boolean refreshMinMaxState, 
			boolean forClientSynchronisation) {

		// On synchronisation removal the name is left in variableNames.
		if (! forClientSynchronisation)
			variableNames.remove(forLoopLine.getVariableName());

		forLoopLines.remove(forLoopLine);
		if (refreshMinMaxState) {
			// Sized from the list after the removal.
			setMinMaxState(new MaximisedState(forLoopLines.size()));
			commandBoxPeer.computeBoxHeight();
			((IForLoopCommandBoxPeer)commandBoxPeer).refreshCurrentStepLabel();
		}
		refreshZone();
	}

	/************************************************************************
	 *                                       					            *
	 *									GUI									*
	 *                                             						    *
	 ************************************************************************/

	/**
	 * Gets the command zone for the (container) text area of the command box
	 */
	protected ForLoopCommandZone getForLoopCommandZone(AbstractCommandZone commandZone,
			CommandZonePeer forLoopCommandZonePeer) {
		ForLoopCommandZone forLoopCommandZone = 
			new ForLoopCommandZone(this, commandZone, forLoopCommandZonePeer);
		forLoopCommandZone.init();
		// Registers the inner zone in the workspace of the currently selected tab. onDeletion
		// removes it again.
		CommandWindow.getInstance().getSelectedTab().getCommandWorkspace().addCommandZone(forLoopCommandZone);
		return forLoopCommandZone;
	}

	/************************************************************************
	 *                                       					            *
	 *								COMMAND BOX STATE						*
	 *                                             						    *
	 ************************************************************************/

	/**
	 * Sets the state of the command to "unselected"
	 */
	@Override
	public void setUnselected() {
		super.setUnselected();
		forLoopCommandZone.unselectCurrentlySelected();
	}

	/************************************************************************
	 *                                       					            *
	 *							DELETION OF THE COMMAND						*
	 *                                             						    *
	 ************************************************************************/

	/**
	 * Removes the listeners of the command
	 */
	@Override
	public void removeListeners() {}

	/**
	 * Deletes the current command box
	 * Called from the CommandZone class
	 */
	@Override
	public void deleteCommandBox() {
		onDeletion(false);
	}

	/**
	 * Deletes the current command box from the command list
	 * @param forClientSynchronization boolean indicating if it is a client synchronization deletion
	 */
	@Override
	protected final void onDeletion(boolean forClientSynchronization) {

		// Empties the set of variable names of this box.
		variableNames.removeAll(variableNames);
		commandBoxPeer.decreaseCurrentNumberOfBoxes();
		commandBoxPeer.delete();
		// The inner zone is deleted before it is unregistered from the command window. It was
		// registered in getForLoopCommandZone.
		forLoopCommandZone.delete();
		typeState = null;
		executionPhaseState = null;
		if (forClientSynchronization)
				commandZone.deleteCommandBoxForSynchronization(this);
		else 	commandZone.delete(this);
		CommandWindow.getInstance().removeCommandZone(forLoopCommandZone);
		isDeleted = true;
	}

	/************************************************************************
	 *                                       					            *
	 *								SERVER SIDE								*
	 *                                             						    *
	 ************************************************************************/

	/**
	 * Tells if the box contains some content
	 * @return true if the box contains some content, else false
	 */
	@Override
	public boolean hasContent() {
		// A for loop box is always considered to have content, even when empty.
		return true;
	}

	/**
	 * Gets the text area of the command
	 */
	public ForLoopCommandZone getForLoopCommandZone() {
		return forLoopCommandZone;
	}

	/**
	 * Gets the content of the box: this method is called from the CommandZone
	 * class
	 * @return the new copied box
	 */
	@Override
	public CommandBox copyContents(ModifiableCommandZone targetCommandZone) {

		// New ForLoop box
		ForLoopCommandBox targetForLoopCommandBox = (ForLoopCommandBox)targetCommandZone.addNewForLoopCommandBox(selectionTreeData);

		// Retrieves the contents of the command zone of the for loop box
		forLoopCommandZone.copyContents(targetForLoopCommandBox.getForLoopCommandZone());

		return targetForLoopCommandBox;
	}

	/**
	 * Saves the command zone with its content
	 * @param scanWriter the writer to be used
	 * @throws IOException exception while writing in the file
	 */
	@Override
	@Deprecated
	public void save(BufferedWriter scanWriter) throws IOException {
		scanWriter.write(ScanParser.getIndentation()); 
		scanWriter.write("<for>".concat(
				GenericParser.LINE_SEPARATOR));
		scanWriter.write(ScanParser.getIndentation());
		Iterator<ForLoopLine> it = forLoopLines.iterator();
		ForLoopLine forLoopLine = null;
		String formattedValues = "";
		while (it.hasNext()) {
			forLoopLine = it.next();
			formattedValues = forLoopLine.getValues();
			// Only values loops have their values formatted. Range loops write from, to and step
			// instead.
			if (forLoopLine.isValuesForLoop())
				formattedValues = forLoopLine.formatValues(forLoopLine.getValues());
			scanWriter.write(ScanParser.getIndentation());
			scanWriter.write("<range variable=\""
					+ forLoopLine.getVariableName()+"\" ");
			if (forLoopLine.isRangeForLoop()) {
				scanWriter.write("from=\""
						+ forLoopLine.getFromValue()+"\" "
						+ "to=\""
						+ forLoopLine.getToValue()+"\" "
						+ "step=\""
						+ forLoopLine.getStepValue()+"\"/>");
			} else if (forLoopLine.isValuesForLoop())
				scanWriter.write("values" +
						"=\"" + formattedValues + "\"/>");
			scanWriter.write(GenericParser.LINE_SEPARATOR);
		}
		// The indentation goes one level deeper only for the execution state and the nested
		// content. The decrement must match the increment, or the boxes that follow are written at
		// the wrong depth.
		ScanParser.incrementIndentation();
		executionPhaseState.save(scanWriter);
		forLoopCommandZone.saveContent(scanWriter);
		ScanParser.decrementIndentation();
		scanWriter.write(ScanParser.getIndentation());
		scanWriter.write("</for>");
		scanWriter.write(GenericParser.LINE_SEPARATOR);
	}

	/**
	 * Saves the command zone with its content
	 */
	@Override
	public StringBuffer save() {

		StringBuffer buffer = new StringBuffer();
		buffer.append(ScanParser.getIndentation()); 
		buffer.append("<for>".concat(
				GenericParser.LINE_SEPARATOR));

		buffer.append(ScanParser.getIndentation());
		Iterator<ForLoopLine> it = forLoopLines.iterator();
		ForLoopLine forLoopLine = null;
		String formattedValues = "";
		while (it.hasNext()) {
			forLoopLine = it.next();
			formattedValues = forLoopLine.getValues();
			if (forLoopLine.isValuesForLoop())
				formattedValues = forLoopLine.formatValues(forLoopLine.getValues());
			buffer.append(ScanParser.getIndentation());
			buffer.append("<range variable=\""
					+ forLoopLine.getVariableName()+"\" ");
			if (forLoopLine.isRangeForLoop()) {
				buffer.append("from=\""
						+ forLoopLine.getFromValue()+"\" "
						+ "to=\""
						+ forLoopLine.getToValue()+"\" "
						+ "step=\""
						+ forLoopLine.getStepValue()+"\"/>");
			} else if (forLoopLine.isValuesForLoop())
				buffer.append("values" +
						"=\"" + formattedValues + "\"/>");
			buffer.append(GenericParser.LINE_SEPARATOR);
		}
		// Same indentation rule as the writer version: one level deeper for nested content,
		// restored before the closing tag.
		ScanParser.incrementIndentation();
		buffer.append(executionPhaseState.save());
		buffer.append(forLoopCommandZone.getContent());
		ScanParser.decrementIndentation();
		buffer.append(ScanParser.getIndentation());
		buffer.append("</for>");
		buffer.append(GenericParser.LINE_SEPARATOR);
		return buffer;
	}

	/**
	 * Fills the for loop lines and the for loop command zone contents from a
	 * ForLoopDescriptor
	 */
	public void loadContents(CommandBox parent, ForLoopDescriptor descriptor,
			boolean mainScanIsEditable) {
		// Estimated time computation is off for the whole bulk load and is turned back on only
		// after the nested content is filled.
		commandZone.setComputeEstimatedTimeState(false);

		// Creates for loop lines and refresh for loop properties
		Set<ForLoopRangeDescriptor> rangeDescriptors = descriptor.getRangeDescriptors();
		// Ranges come from a Set, so line i follows the set's iteration order. Line 0 reuses the
		// line created by init.
		Iterator<ForLoopRangeDescriptor> it = rangeDescriptors.iterator();
		int i = 0;
		while (it.hasNext()) {
			ForLoopRangeDescriptor rangeDescriptor = it.next();
			ForLoopLine forLoopLine = createForLoopLine(i);
			i++;
			forLoopLine.initFromRangeDescriptor(rangeDescriptor);
		}
		refreshForLoopProperties();

		// Fills the content of the command box
		forLoopCommandZone.loadScanOrForLoopContent(parent, descriptor, mainScanIsEditable);
		commandZone.setComputeEstimatedTimeState(true);
	}

	/**
	 * Refreshes the for loop properties shown by the peer
	 */
	public void refreshForLoopProperties() {
		((IForLoopCommandBoxPeer)commandBoxPeer).refreshForLoopProperties();
	}

	/**
	 * Copies the values from another <code>CommandBox</code>
	 * "copy" action
	 * @param sourceCommandBox the other for loop command box from which
	 * the properties will be retrieved
	 */
	@Override
	public void copyValuesFrom(CommandBox sourceCommandBox) {

		// The target box is expected to already hold line 0 from init and the same nested boxes,
		// in the same order, as the source. itTarget.next() throws NoSuchElementException if it
		// has fewer.
		ForLoopCommandBox sourceForLoopCommandBox = (ForLoopCommandBox)sourceCommandBox;

		// Creates for loop lines and copies their values
		Iterator<ForLoopLine> it = sourceForLoopCommandBox.getForLoopLines().iterator();
		int i = 0;
		while (it.hasNext()) {
			ForLoopLine sourceForLoopLine = it.next();
			createLineFrom(sourceForLoopLine, i);
			i++;
		}
		((IForLoopCommandBoxPeer)commandBoxPeer).refreshForLoopProperties();

		// Creates the content recursively
		Iterator<CommandBox>
		itSource = sourceForLoopCommandBox.getForLoopCommandZone().getCommandBoxes().iterator();
		Iterator<CommandBox>
		itTarget = getForLoopCommandZone().getCommandBoxes().iterator();
		CommandBox source = null;
		CommandBox target = null;
		while (itSource.hasNext()) {
			source = itSource.next();
			target = itTarget.next();
			target.copyValuesFrom(source);
		}
		// Parallel takes precedence over background; at most one of the two is toggled.
		if (sourceCommandBox.isParallel())
			toggleParallel();
		else
			if (sourceCommandBox.isBackground())
				toggleBackground();
	}

	/**
	 * Copies the values from a <code>SourceCommandBoxInfo</code>
	 * @param sourceCommandBoxInfo the command box info for which
	 * this box must copy data
	 */
	@Override
	public void copyValuesFrom(SourceCommandBoxInfo sourceCommandBoxInfo) {

		SourceForLoopCommandBoxInfo sourceForLoopCommandBoxInfo = (SourceForLoopCommandBoxInfo)sourceCommandBoxInfo;

		// Creates for loop lines and copies their values
		Iterator<SourceForLoopLineInfo> it = sourceForLoopCommandBoxInfo.getLinesIterator();
		int i = 0;
		while (it.hasNext()) {
			SourceForLoopLineInfo sourceForLoopLine = it.next();
			createLineFrom(sourceForLoopLine, i);
			i++;
		}
		((IForLoopCommandBoxPeer)commandBoxPeer).refreshForLoopProperties();

		// Creates the content recursively
		Iterator<SourceCommandBoxInfo>
		itSource = sourceForLoopCommandBoxInfo.getContentIterator();
		SourceCommandBoxInfo source = null;
		// Inside a scan the nested boxes already exist and only receive values. Elsewhere each
		// source is dropped as a new box of its own kind.
		if (isInAScan()) {
			Iterator<CommandBox>
			itTarget = forLoopCommandZone.getCommandBoxes().iterator();
			CommandBox target = null;

			while (itSource.hasNext()) {
				source = itSource.next();
				target = itTarget.next();
				target.copyValuesFrom(source);
			}
		} else {
			CommandBox pastedCommandBox = null;
			while (itSource.hasNext()) {
				source = itSource.next();
				if (source.getSelectionTreeData().isScan())
					forLoopCommandZone.setDropNewScan();
				else if (source.getSelectionTreeData().isForLoop())
					forLoopCommandZone.setDropNewForLoop();
				else if (source.getSelectionTreeData().isIf())
					forLoopCommandZone.setDropNewIf();
				else if (source.getSelectionTreeData().isBreakIf())
					forLoopCommandZone.setDropNewBreakIf();
				else if (source.getSelectionTreeData().isGeneric())
					forLoopCommandZone.setDropNewGenericCommandBox(
							((GenericSelectionTreeData)source.
									getSelectionTreeData()).getBoxType());
				else
					forLoopCommandZone.setDropNewCommand();
				// The drop type set just above decides what kind of box dropCommandBox creates. If
				// it returns null, no values are copied, but onDrop is still called.
				pastedCommandBox = forLoopCommandZone.dropCommandBox(source.getSelectionTreeData());
				if (pastedCommandBox != null)
					pastedCommandBox.copyValuesFrom(source);
				CommandWindow.getInstance().getSelectedTab().onDrop(
						forLoopCommandZone, false, pastedCommandBox);
			}
		}
		if (sourceCommandBoxInfo.isParallel())
			toggleParallel();
		else
			if (sourceCommandBoxInfo.isBackground())
				toggleBackground();
	}

	/**
	 * Creates a line from its values (duplication)
	 * @param sourceForLoopLine the source line from which this line
	 * will be initialized
	 * @param index the index to insert the new line at
	 */
	private void createLineFrom(ForLoopLine sourceForLoopLine, int index) {
		commandZone.setComputeEstimatedTimeState(false);
		ForLoopLine forLoopLine = createForLoopLine(index);

		// Line type: 0 = range, 1 = values; step type: 1 = step value, 2 = number of points
		forLoopLine.setForLoopLineType(
				sourceForLoopLine.getForLoopLineType());
		// Line type 0 is a range and 1 is a list of values. Step type 1 is a step value and 2 is a
		// number of points. Every path turns estimated time computation back on before returning.
		switch (sourceForLoopLine.getForLoopLineType()) {
		case ForLoopLine.TYPE_RANGE:
			forLoopLine.setFromValue(
					sourceForLoopLine.getFromValue());
			forLoopLine.setToValue(
					sourceForLoopLine.getToValue());
			forLoopLine.setForLoopStepType(
					sourceForLoopLine.getForLoopStepType());
			switch (sourceForLoopLine.getForLoopStepType()) {
			case ForLoopLine.INCREMENT_STEP:
				forLoopLine.setStepValue(
						sourceForLoopLine.getStepValue());
				commandZone.setComputeEstimatedTimeState(true);
				return;
			case ForLoopLine.INCREMENT_NB_POINTS:
				forLoopLine.setNbPointsValue(
						sourceForLoopLine.getNbPointsValue());
				commandZone.setComputeEstimatedTimeState(true);
				return;
			default: commandZone.setComputeEstimatedTimeState(true);
			return;
			}
		// No break here: this case falls through to default, which turns estimated time
		// computation back on.
		case ForLoopLine.TYPE_VALUES:
			forLoopLine.setValues(
					sourceForLoopLine.getValues());
		default: commandZone.setComputeEstimatedTimeState(true);
		return;
		}
	}

	/**
	 * Creates a line from its values (duplication)
	 * @param sourceForLoopLineInfo the source line info from which this line
	 * will be initialized
	 * @param index the index to insert the new line at
	 */
	private void createLineFrom(SourceForLoopLineInfo sourceForLoopLineInfo, int index) {
		// Unlike the ForLoopLine overload, this one also copies the variable name.
		commandZone.setComputeEstimatedTimeState(false);
		ForLoopLine forLoopLine = createForLoopLine(index);

		// Sets the variable name
		forLoopLine.setVariableName(
				sourceForLoopLineInfo.getVariableName());

		// Line type: 0 = range, 1 = values; step type: 1 = step value, 2 = number of points
		forLoopLine.setForLoopLineType(
				sourceForLoopLineInfo.getForLoopLineType());
		switch (sourceForLoopLineInfo.getForLoopLineType()) {
		case ForLoopLine.TYPE_RANGE:
			forLoopLine.setFromValue(
					sourceForLoopLineInfo.getFromValue());
			forLoopLine.setToValue(
					sourceForLoopLineInfo.getToValue());
			forLoopLine.setForLoopStepType(
					sourceForLoopLineInfo.getForLoopStepType());
			switch (sourceForLoopLineInfo.getForLoopStepType()) {
			case ForLoopLine.INCREMENT_STEP:
				forLoopLine.setStepValue(
						sourceForLoopLineInfo.getStepValue());
				commandZone.setComputeEstimatedTimeState(true);
				return;
			case ForLoopLine.INCREMENT_NB_POINTS:
				forLoopLine.setNbPointsValue(
						sourceForLoopLineInfo.getNbPointsValue());
				commandZone.setComputeEstimatedTimeState(true);
				return;
			default: commandZone.setComputeEstimatedTimeState(true);
			return;
			}
		// Falls through to default so that estimated time computation is turned back on.
		case ForLoopLine.TYPE_VALUES:
			forLoopLine.setValues(
					sourceForLoopLineInfo.getValues());
		default: commandZone.setComputeEstimatedTimeState(true);
		return;
		}
	}

	/**
	 * Gets the total number of <code>CommandBox</code> in this
	 * <code>CommandBox</code>, recursively counting the number
	 * of commands in all the contents.
	 */
	@Override
	public int getTotalNumberOfCommandBoxes() {
		// Counts this box plus all nested boxes. For example, a loop holding two simple commands
		// gives 3.
		return 1 +
		forLoopCommandZone.getTotalNumberOfCommandBoxes();
	}

	public int getNbRanges() {
		return forLoopLines.size();
	}

	/**
	 * Gets a for loop line
	 * @param i the index of the line to be returned
	 */
	public ForLoopLine getForLoopLine(int i) {
		return forLoopLines.get(i);
	}

	/**
	 * Returns the for loop lines of this for loop.
	 * @return The for loop lines
	 */
	public List<ForLoopLine> getForLoopLines() {
		return forLoopLines;
	}

	/**
	 * Gets the current value
	 */
	public String getCurrentValues() {
		String currentValues = "";
		Iterator<ForLoopLine> it = forLoopLines.iterator(); 
		ForLoopLine forLoopLine = null;
		while (it.hasNext()) {
			forLoopLine = it.next();
			// Gives for example "$i0=2 / $i1=5", with no separator after the last line.
			currentValues = currentValues.concat(forLoopLine.getVariableName()+"=");
			currentValues = currentValues.concat(String.valueOf(forLoopLine.getCurrentValue()));
			if (it.hasNext())
				currentValues = currentValues.concat(" / ");
		}
		return currentValues;
	}

	/**
	 * Gets the index of a for loop line
	 * @param forLoopLine the for loop line which index is to be found
	 * @return the index of the for loop line if found, else returns -1
	 */
	protected int getIndexOf(ForLoopLine forLoopLine) {
		// Compares by identity, so an equal but distinct line is not found.
		for (int i = 0; i < forLoopLines.size(); i++)
			if (forLoopLines.get(i) == forLoopLine)
				return i;
		return -1;
	}

	@Override
	public boolean forLoopCommandsValid() {

		String messageKey ="";
		String extraMessage = "";
		ForLoopLine forLoopLine;
		boolean ok = true;

		// The set is rebuilt from the current lines, so after this call it holds exactly the names
		// of these lines.
		variableNames.clear();

		// We check that there are no name collisions between variables in this command box
		// and that all lines have the same number of points
		Iterator<ForLoopLine> it = forLoopLines.iterator();
		// -1 means no line has been seen yet. The first line fixes the number of points that every
		// other line must match.
		int numberOfPoints = -1;
		while (it.hasNext()) {
			forLoopLine = it.next();
			if (variableNames.contains(forLoopLine.getVariableName())) {
				messageKey = "forLoopVariableNameAlreadyDeclared";
				extraMessage = forLoopLine.getVariableName();
				ok = false;
			} else
				variableNames.add(forLoopLine.getVariableName());
			int forLoopLinePoints = forLoopLine.getNbPointsValue();
			if (numberOfPoints == -1)
				numberOfPoints = forLoopLinePoints;
			else {
				if (forLoopLinePoints != numberOfPoints) {
					messageKey = "forLoopIncoherentNumberOfSteps";
					// For example, a first line of 3 points and a second line of 5 gives "5 != 3".
					// When several errors occur, only the last one is shown.
					extraMessage = String.valueOf(forLoopLinePoints)+" != "+numberOfPoints;
					ok = false;
				}
			}
		}		

		// If no collision intra-command box, we check that there are no name collision
		// with parent command boxes
		if (ok && isInAForLoop()) {
			List<String> parentVariableNames = commandZone.getVariableNamesInScope();
			List<String> intersection = new ArrayList<String>(variableNames);
			intersection.retainAll(parentVariableNames);
			if (! intersection.isEmpty()) {
				messageKey = "forLoopVariableNameAlreadyDeclaredInScope";
				extraMessage = intersection.toString();
				ok = false;
			}
		}

		// Nested commands are checked only when this box itself is valid.
		if (ok)
			return forLoopCommandZone.forLoopCommandsValid();
		else {
			DialogManager.getInstance().nomadMessageDialog(messageKey, extraMessage, "");
			return false;
		}
	}

	/**
	 * Checks if a variable name is already defined in this box or in any of the parent scopes
	 * @return whether or not the variable name is already defined in scope
	 */
	private boolean variableAlreadyDefinedInScope(String variableName) {
		// Names come from the enclosing zone, not from this box's own zone.
		List<String> parentVariableNames = getCommandZone().getVariableNamesInScope();
		if (variableNames.contains(variableName) || 
				parentVariableNames.contains(variableName))
			return true;
		return false;
	}

	/**
	 * Sets the state of the command box to "running"
	 */
	@Override
	public void setRunningPhase() {
		super.setRunningPhase();
		// Line editing is disabled in the running and finished phases. Both construction phases,
		// even the unmodifiable one, enable it.
		forLoopCommandBoxPeer.allowModifications(false);
	}

	/**
	 * Sets the state of the command box to "finished"
	 */
	@Override
	public void setFinishedPhase() {
		super.setFinishedPhase();
		forLoopCommandBoxPeer.allowModifications(false);
	}

	/**
	 * Sets the state of the command box to "construction unmodifiable"
	 */
	@Override
	public void setConstructionUnmodifiablePhase(CommandBox parent) {
		super.setConstructionUnmodifiablePhase(parent);
		forLoopCommandBoxPeer.allowModifications(true);
	}

	/**
	 * Sets the state of the command box to "construction modifiable"
	 */
	@Override
	public void setConstructionModifiablePhase() {
		super.setConstructionModifiablePhase();
		forLoopCommandBoxPeer.allowModifications(true);
	}

	public List<String> getVariableNamesInScope() {
		// Parent names come first, then this box's names. Being a list, it may contain duplicates.
		List<String> variablesFromScope = new ArrayList<String>(
				commandZone.getVariableNamesInScope());
		variablesFromScope.addAll(variableNames);
		return variablesFromScope;
	}

	/**
	 * Returns the variable names, rebuilding them from the lines if the set is empty.
	 * @return The variable names
	 */
	public Set<String> getVariableNames() {
		// Rebuilt lazily from the lines when the set is empty, for instance after onDeletion or
		// after lines were created for synchronisation.
		if (variableNames.isEmpty()) {
			for (int i = 0; i < forLoopLines.size(); i++)
				variableNames.add(forLoopLines.get(i).getVariableName());
		}
		return variableNames;
	}

	@Override
	public boolean hasScanNameConflict(String scanName) {
		return forLoopCommandZone.hasScanNameConflict(scanName);
	}

	@Override
	public boolean hasUnknownPart() {
		return getForLoopCommandZone().atLeastOneUnknownCommandBoxInCommandZone();
	}

	@Override
	public String getUnknownPartMessageKey() {
		return "impossibleForLoopCopyBecauseUnknownCommandsMessage";
	}

	/**
	 * Indicates if the command box needs toolbar containers, such as the for loop command box.
	 * @return true if it needs toolbar containers
	 */
	@Override
	public boolean needsToolBarContainers() {
		return true;
	}

	@Override
	public boolean needsToolBarParentContainer() {
		return true;
	}

	/**
	 * Rescales the for loop and its components
	 */
	public void rescale() {
		// Each nested peer is rescaled first, then the zone is refreshed once.
		for (int i = 0; i < forLoopCommandZone.getCommandBoxes().size(); i++) {
			CommandBox commandBox = forLoopCommandZone.getCommandBoxes().get(i);
			commandBox.getCommandBoxPeer().rescale();
		}
		forLoopCommandZone.refreshZone();
	}

	@Override
	public boolean isBackgroundable() {
		return false;
	}

	@Override
	public void print(String prefix) {
		System.out.println(prefix+"For Loop");
		forLoopCommandZone.printDebug(prefix+"\t");
	}

	public void removeVariableName(String variableName) {
		variableNames.remove(variableName);
	}

	public void addVariableName(String variableName) {
		variableNames.add(variableName);
	}

	@Override
	public void deleteCommandBoxInGUI() {

		// Deletes the nested commands, recursively
		List<CommandBox> nestedCommandBoxes = 
			Collections.list(forLoopCommandZone.getCommandBoxes().elements());
		for (CommandBox commandBox: nestedCommandBoxes)
			commandBox.deleteCommandBoxInGUI();

		// Deletes the current command box
		isDeleted = true;
		commandBoxPeer.decreaseCurrentNumberOfBoxes();
		removeListeners();

		// Deletes the controller if present
		if (this.controllerCommandPlugin != null) {
			controllerCommandPlugin.removePlotReferences();
			controllerCommandPlugin.hide();
		}

		// Removes the box from its zone, depending on the zone type
		if (isInAScan())
			((ServerScanCommandZone)commandZone).deleteCommandBoxInGUI(this);
		else if (isInAForLoop())
			((ServerForLoopCommandZone)commandZone).deleteCommandBoxInGUI(this);
		else if (commandZone.isIfCommandZone())
			((ServerIfCommandZone)commandZone).deleteCommandBoxInGUI(this);
		else
			((ServerCommandZone)commandZone).deleteCommandBoxInGUI(this);
		typeState = null;
		executionPhaseState = null;
	}
}
