package fr.telnezo.ics.client.control.command.content;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Boxes of a zone that run together: a box marked parallel runs with the box that follows it.
 * The boxes of a group report their progress to the group, which shows it on each of them, and
 * the group knows when all of them have ended.
 */
public class ParallelCommandGroup {

	/** The group of each first box, so that the boxes of one group share it */
	private static final Map<CommandBox, WeakReference<ParallelCommandGroup>> GROUPS = new WeakHashMap<CommandBox, WeakReference<ParallelCommandGroup>>();

	private final List<CommandBox> commandBoxes;
	private int terminatedCommands = 0;

	private ParallelCommandGroup(List<CommandBox> commandBoxes) {
		this.commandBoxes = commandBoxes;
	}

	/**
	 * @param commandBoxes the boxes of the group, in order
	 * @return the group of these boxes, shared by all of them
	 */
	static synchronized ParallelCommandGroup getGroup(List<CommandBox> commandBoxes) {
		WeakReference<ParallelCommandGroup> groupReference = GROUPS.get(commandBoxes.get(0));
		ParallelCommandGroup group = groupReference == null ? null : groupReference.get();
		if (group == null || !group.commandBoxes.equals(commandBoxes) || group.allTerminated()) {
			group = new ParallelCommandGroup(commandBoxes);
			GROUPS.put(commandBoxes.get(0), new WeakReference<ParallelCommandGroup>(group));
		}
		return group;
	}

	public List<CommandBox> getCommandBoxes() {
		return commandBoxes;
	}

	public void setProgress(int progress) {
		for (CommandBox commandBox : commandBoxes) {
			if (!commandBox.isDeleted()) {
				commandBox.setProgress(progress);
			}
		}
	}

	public synchronized void commandTerminated() {
		terminatedCommands++;
		if (allTerminated()) {
			setProgress(100);
		}
	}

	public synchronized boolean allTerminated() {
		return terminatedCommands >= commandBoxes.size();
	}
}
