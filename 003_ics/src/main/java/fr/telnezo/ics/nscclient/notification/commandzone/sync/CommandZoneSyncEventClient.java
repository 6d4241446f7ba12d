/*
 * Queues command-zone sync events posted from any thread and delivers them later, in arrival
 * order, to registered listeners each time readAndDispatch is called. One shared instance holds
 * the pending-event queue and two listener registries: per-command-box listeners grouped by the
 * box ID each one reports, and zone-wide listeners that see every structural change. eventOccurred
 * only enqueues. readAndDispatch drains a snapshot of the queue and, by each event's runtime type,
 * calls a private notify method that unpacks the event's fields into the matching listener
 * callback, or hands file creation and deletion to CommandZoneFileSync. Each collection is guarded
 * by locking on the collection itself.
 */
package fr.telnezo.ics.nscclient.notification.commandzone.sync;

import fr.telnezo.ics.bridge.ResourceManager;
import fr.telnezo.ics.bridge.command.ICommandBoxSyncEventListener;
import fr.telnezo.ics.bridge.command.ICommandZoneSyncEventListener;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class CommandZoneSyncEventClient {
	/**
	 * Created on the first getInstance call and never replaced afterwards.
	 */
	private static CommandZoneSyncEventClient instance = null;

	/**
	 * Producer side of the queue: filled by eventOccurred, emptied by readAndDispatch, always
	 * accessed while holding this list's own monitor.
	 */
	private List<ICommandZoneSyncEvent> pendingChanges = new LinkedList<ICommandZoneSyncEvent>();
	/**
	 * Box ID to the listeners for that box. An entry is created only just before a listener is
	 * added and is removed once its set becomes empty. So a present key always maps to a non-empty
	 * set.
	 */
	private Map<Integer, HashSet<ICommandBoxSyncEventListener>> commandBoxListeners = new HashMap<Integer, HashSet<ICommandBoxSyncEventListener>>();
	/**
	 * Zone-wide listeners. Being a set, registering the same listener twice (by equals/hashCode)
	 * still delivers each event to it once.
	 */
	private HashSet<ICommandZoneSyncEventListener> commandZoneListeners = new HashSet<ICommandZoneSyncEventListener>();

	/**
	 * Private so the only instance is the one handed out by getInstance.
	 */
	private CommandZoneSyncEventClient() {
		
	}

	/**
	 * Synchronized on the class so two threads calling this for the first time cannot each build
	 * their own instance.
	 */
	public static synchronized CommandZoneSyncEventClient getInstance() {
		if (instance == null) {
			instance = new CommandZoneSyncEventClient();
		}
		return instance;
	}

	/**
	 * The listener is filed under whatever getCommandBoxID returns now. That value must stay the
	 * same until removeCommandBoxListener is called, or removal looks in a different bucket and
	 * the listener stays registered. Example: two listeners reporting box 7 share one set under
	 * key 7.
	 */
	public void addCommandBoxListener(ICommandBoxSyncEventListener listener) {
		synchronized (commandBoxListeners) {
			// Creates the bucket on first use so the add below never meets a missing key.
			if (!commandBoxListeners.containsKey(listener
					.getCommandBoxID())) {
				commandBoxListeners.put(listener.getCommandBoxID(),
						new HashSet<ICommandBoxSyncEventListener>());
			}
			commandBoxListeners.get(listener.getCommandBoxID()).add(
					listener);
		}
	}

	/**
	 * Looks the listener up by its current box ID; a listener that was never registered, or whose
	 * bucket is gone, is ignored.
	 */
	public void removeCommandBoxListener(
			ICommandBoxSyncEventListener listener) {
		synchronized (commandBoxListeners) {
			if (commandBoxListeners.containsKey(listener
					.getCommandBoxID())) {
				HashSet<ICommandBoxSyncEventListener> listeners = commandBoxListeners
						.get(listener.getCommandBoxID());

				// Extra null guard; the containsKey check above already implies a stored set,
				// since null sets are never put.
				if (listeners != null) {
					listeners.remove(listener);

					// Dropping the emptied bucket keeps the invariant that a present key has
					// listeners. Without it, the map would keep a key for every box ever listened
					// to.
					if (listeners.isEmpty()) {
						commandBoxListeners.remove(listener.getCommandBoxID());
					}
				}
			}
		}
	}

	/**
	 * Registration may happen from any thread; the lock matches the one held while zone events are
	 * delivered.
	 */
	public void addCommandZoneListener(ICommandZoneSyncEventListener listener) {
		synchronized (commandZoneListeners) {
			commandZoneListeners.add(listener);
		}
	}

	/**
	 * Removing a listener that is not registered has no effect.
	 */
	public void removeCommandZoneListener(ICommandZoneSyncEventListener listener) {
		synchronized (commandZoneListeners) {
			commandZoneListeners.remove(listener);
		}
	}

	/**
	 * Shape shared by every box-level notify method below. The lock on commandBoxListeners is held
	 * for the whole loop, so other threads adding or removing box listeners wait until delivery
	 * ends. A callback must not change the listeners of the box being notified, because that set
	 * is being iterated. An event for a box with no listeners is dropped without notice.
	 */
	private void notifyCommandBoxToggleParallel(CommandBoxToggleParallel event) {
		synchronized (commandBoxListeners) {
			if (commandBoxListeners.containsKey(event
					.getCommandBoxId())) {
				HashSet<ICommandBoxSyncEventListener> listeners = commandBoxListeners
						.get(event.getCommandBoxId());

				// HashSet gives no ordering, so the listeners of one box are called in no fixed
				// order.
				for (ICommandBoxSyncEventListener listener : listeners) {
					listener.onToggleParallel();
				}
			}
		}
	}

	private void notifyCommandBoxToggleBackground(
			CommandBoxToggleBackground event) {
		synchronized (commandBoxListeners) {
			if (commandBoxListeners.containsKey(event
					.getCommandBoxId())) {
				HashSet<ICommandBoxSyncEventListener> listeners = commandBoxListeners
						.get(event.getCommandBoxId());

				for (ICommandBoxSyncEventListener listener : listeners) {
					listener.onToggleBackground();
				}
			}
		}
	}

	private void notifySetControllerName(SetControllerName event) {
		synchronized (commandBoxListeners) {
			if (commandBoxListeners.containsKey(event
					.getCommandBoxId())) {
				HashSet<ICommandBoxSyncEventListener> listeners = commandBoxListeners
						.get(event.getCommandBoxId());

				for (ICommandBoxSyncEventListener listener : listeners) {
					// Only the event's value is passed on; the box ID served just to pick the
					// listeners.
					listener.onSetControllerName(event.getValue());
				}
			}
		}
	}

	private void notifySetExpression(SetExpression event) {
		synchronized (commandBoxListeners) {
			if (commandBoxListeners.containsKey(event
					.getCommandBoxId())) {
				HashSet<ICommandBoxSyncEventListener> listeners = commandBoxListeners
						.get(event.getCommandBoxId());

				for (ICommandBoxSyncEventListener listener : listeners) {
					listener.onSetExpression(event.getValue());
				}
			}
		}
	}

	private void notifySetForLoopType(SetForLoopType event) {
		synchronized (commandBoxListeners) {
			if (commandBoxListeners.containsKey(event
					.getCommandBoxId())) {
				HashSet<ICommandBoxSyncEventListener> listeners = commandBoxListeners
						.get(event.getCommandBoxId());

				for (ICommandBoxSyncEventListener listener : listeners) {
					// Argument order differs between callbacks: here the loop type comes before
					// the line index, while the values, variable-name, start, end and step-size
					// callbacks take the line index first.
					listener.onSetForLoopType(event.getForLoopType(),
							event.getLineIndex());
				}
			}
		}
	}

	private void notifySetForLoopStepType(SetForLoopStepType event) {
		synchronized (commandBoxListeners) {
			if (commandBoxListeners.containsKey(event
					.getCommandBoxId())) {
				HashSet<ICommandBoxSyncEventListener> listeners = commandBoxListeners
						.get(event.getCommandBoxId());

				for (ICommandBoxSyncEventListener listener : listeners) {
					// Same order as the loop-type case: step type first, then line index.
					listener.onSetForLoopStepType(
							event.getForLoopStepType(), event.getLineIndex());
				}
			}
		}
	}

	private void notifySetForLoopValues(SetForLoopValues event) {
		synchronized (commandBoxListeners) {
			if (commandBoxListeners.containsKey(event
					.getCommandBoxId())) {
				HashSet<ICommandBoxSyncEventListener> listeners = commandBoxListeners
						.get(event.getCommandBoxId());

				for (ICommandBoxSyncEventListener listener : listeners) {
					// Line index first, then the value for that line of the for-loop box.
					listener.onSetForLoopValues(event.getLineIndex(),
							event.getValue());
				}
			}
		}
	}

	private void notifySetForLoopVariableName(SetForLoopVariableName event) {
		synchronized (commandBoxListeners) {
			if (commandBoxListeners.containsKey(event
					.getCommandBoxId())) {
				HashSet<ICommandBoxSyncEventListener> listeners = commandBoxListeners
						.get(event.getCommandBoxId());

				for (ICommandBoxSyncEventListener listener : listeners) {
					listener.onSetForLoopVariableName(event.getLineIndex(),
							event.getValue());
				}
			}
		}
	}

	private void notifySetPropertyName(SetPropertyName event) {
		synchronized (commandBoxListeners) {
			if (commandBoxListeners.containsKey(event
					.getCommandBoxId())) {
				HashSet<ICommandBoxSyncEventListener> listeners = commandBoxListeners
						.get(event.getCommandBoxId());

				for (ICommandBoxSyncEventListener listener : listeners) {
					listener.onSetPropertyName(event.getValue());
				}
			}
		}
	}

	private void notifySetSettingsFileName(SetSettingsFileName event) {
		synchronized (commandBoxListeners) {
			if (commandBoxListeners.containsKey(event
					.getCommandBoxId())) {
				HashSet<ICommandBoxSyncEventListener> listeners = commandBoxListeners
						.get(event.getCommandBoxId());

				for (ICommandBoxSyncEventListener listener : listeners) {
					// Reads getFileName rather than getValue, unlike the other single-value
					// setters.
					listener.onSetSettingsFileName(event.getFileName());
				}
			}
		}
	}

	private void notifySetValue(SetValue event) {
		synchronized (commandBoxListeners) {
			if (commandBoxListeners.containsKey(event
					.getCommandBoxId())) {
				HashSet<ICommandBoxSyncEventListener> listeners = commandBoxListeners
						.get(event.getCommandBoxId());

				for (ICommandBoxSyncEventListener listener : listeners) {
					listener.onSetValue(event.getValue());
				}
			}
		}
	}

	private void notifySetForLoopStartValue(SetForLoopStartValue event) {
		synchronized (commandBoxListeners) {
			if (commandBoxListeners.containsKey(event
					.getCommandBoxId())) {
				HashSet<ICommandBoxSyncEventListener> listeners = commandBoxListeners
						.get(event.getCommandBoxId());

				for (ICommandBoxSyncEventListener listener : listeners) {
					listener.onSetForLoopStartValue(event.getLineIndex(),
							event.getValue());
				}
			}
		}
	}

	private void notifySetForLoopEndValue(SetForLoopEndValue event) {
		synchronized (commandBoxListeners) {
			if (commandBoxListeners.containsKey(event
					.getCommandBoxId())) {
				HashSet<ICommandBoxSyncEventListener> listeners = commandBoxListeners
						.get(event.getCommandBoxId());

				for (ICommandBoxSyncEventListener listener : listeners) {
					listener.onSetForLoopEndValue(event.getLineIndex(),
							event.getValue());
				}
			}
		}
	}

	private void notifySetForLoopStepSize(SetForLoopStepSize event) {
		synchronized (commandBoxListeners) {
			if (commandBoxListeners.containsKey(event
					.getCommandBoxId())) {
				HashSet<ICommandBoxSyncEventListener> listeners = commandBoxListeners
						.get(event.getCommandBoxId());

				for (ICommandBoxSyncEventListener listener : listeners) {
					listener.onSetForLoopStepSize(event.getLineIndex(),
							event.getValue());
				}
			}
		}
	}

	private void notifyAddForLoopLine(AddForLoopLine event) {
		synchronized (commandBoxListeners) {
			if (commandBoxListeners.containsKey(event
					.getCommandBoxId())) {
				HashSet<ICommandBoxSyncEventListener> listeners = commandBoxListeners
						.get(event.getCommandBoxId());

				for (ICommandBoxSyncEventListener listener : listeners) {
					// Only the line index travels; the listener decides what the new line holds.
					listener.onAddForLoopLine(event.getLineIndex());
				}
			}
		}
	}

	private void notifyRemoveForLoopLine(RemoveForLoopLine event) {
		synchronized (commandBoxListeners) {
			if (commandBoxListeners.containsKey(event
					.getCommandBoxId())) {
				HashSet<ICommandBoxSyncEventListener> listeners = commandBoxListeners
						.get(event.getCommandBoxId());

				for (ICommandBoxSyncEventListener listener : listeners) {
					// Receives just the index of the line to drop from the for-loop box.
					listener.onRemoveForLoopLine(event.getLineIndex());
				}
			}
		}
	}

	/**
	 * Zone-level events go to every zone listener whatever box they concern. The event's own box
	 * ID is passed along as an argument rather than used to select listeners, and the callbacks
	 * run under the commandZoneListeners lock.
	 */
	private void notifyAddNewAtomicCommandBox(AddNewAtomicCommandBox event) {
		synchronized (commandZoneListeners) {
			for (ICommandZoneSyncEventListener listener : commandZoneListeners) {
				// This insert variant carries a reference box (getCommandBoxIdToMove) and isAbove
				// to place the new box relative to it. The matching AtEnd variant below omits
				// both.
				listener.onAddNewAtomicCommandBox(event.getType(),
						event.getCommandBoxId(), event.getControllerName(),
						event.isSettings(), event.getCommandBoxIdToMove(),
						event.isAbove(), event.getNewCommandBoxId());
			}
		}
	}

	private void notifyAddNewAtomicCommandBoxAtEnd(
			AddNewAtomicCommandBoxAtEnd event) {
		synchronized (commandZoneListeners) {
			for (ICommandZoneSyncEventListener listener : commandZoneListeners) {
				// Same fields as the positioned insert minus the reference box and isAbove, since
				// the box goes to the end.
				listener.onAddNewAtomicCommandBoxAtEnd(event.getType(),
						event.getCommandBoxId(), event.getControllerName(),
						event.isSettings(), event.getNewCommandBoxId());
			}
		}
	}

	private void notifyAddNewControlCommandBox(AddNewControlCommandBox event) {
		synchronized (commandZoneListeners) {
			for (ICommandZoneSyncEventListener listener : commandZoneListeners) {
				// Control boxes carry a box type in place of the atomic variant's controller name
				// and settings flag.
				listener.onAddNewControlCommandBox(event.getType(),
						event.getCommandBoxId(), event.getBoxType(),
						event.getCommandBoxIdToMove(), event.isAbove(),
						event.getNewCommandBoxId());
			}
		}
	}

	private void notifyAddNewControlCommandBoxAtEnd(
			AddNewControlCommandBoxAtEnd event) {
		synchronized (commandZoneListeners) {
			for (ICommandZoneSyncEventListener listener : commandZoneListeners) {
				listener.onAddNewControlCommandBoxAtEnd(event.getType(),
						event.getCommandBoxId(), event.getBoxType(),
						event.getNewCommandBoxId());
			}
		}
	}

	private void notifyAddNewForLoopCommandBox(AddNewForLoopCommandBox event) {
		synchronized (commandZoneListeners) {
			for (ICommandZoneSyncEventListener listener : commandZoneListeners) {
				// For-loop boxes are created with their loop variable name.
				listener.onAddNewForLoopCommandBox(event.getType(),
						event.getCommandBoxId(), event.getVariableName(),
						event.getCommandBoxIdToMove(), event.isAbove(),
						event.getNewCommandBoxId());
			}
		}
	}

	private void notifyAddNewForLoopCommandBoxAtEnd(
			AddNewForLoopCommandBoxAtEnd event) {
		synchronized (commandZoneListeners) {
			for (ICommandZoneSyncEventListener listener : commandZoneListeners) {
				listener.onAddNewForLoopCommandBoxAtEnd(event.getType(),
						event.getCommandBoxId(), event.getVariableName(),
						event.getNewCommandBoxId());
			}
		}
	}

	private void notifyAddNewGenericCommandBox(AddNewGenericCommandBox event) {
		synchronized (commandZoneListeners) {
			for (ICommandZoneSyncEventListener listener : commandZoneListeners) {
				// Same fields as the control-box insert, routed to the generic-box callback.
				listener.onAddNewGenericCommandBox(event.getType(),
						event.getCommandBoxId(), event.getBoxType(),
						event.getCommandBoxIdToMove(), event.isAbove(),
						event.getNewCommandBoxId());
			}
		}
	}

	private void notifyAddNewGenericCommandBoxAtEnd(
			AddNewGenericCommandBoxAtEnd event) {
		synchronized (commandZoneListeners) {
			for (ICommandZoneSyncEventListener listener : commandZoneListeners) {
				listener.onAddNewGenericCommandBoxAtEnd(event.getType(),
						event.getCommandBoxId(), event.getBoxType(),
						event.getNewCommandBoxId());
			}
		}
	}

	private void notifyAddNewScanCommandBox(AddNewScanCommandBox event) {
		synchronized (commandZoneListeners) {
			for (ICommandZoneSyncEventListener listener : commandZoneListeners) {
				// Scan boxes carry the scan name, followed by the same placement fields as the
				// other positioned inserts.
				listener.onAddNewScanCommandBox(event.getType(),
						event.getCommandBoxId(), event.getScanName(),
						event.getCommandBoxIdToMove(), event.isAbove(),
						event.getNewCommandBoxId());
			}
		}
	}

	private void notifyAddNewScanCommandBoxAtEnd(AddNewScanCommandBoxAtEnd event) {
		synchronized (commandZoneListeners) {
			for (ICommandZoneSyncEventListener listener : commandZoneListeners) {
				listener.onAddNewScanCommandBoxAtEnd(event.getType(),
						event.getCommandBoxId(), event.getScanName(),
						event.getNewCommandBoxId());
			}
		}
	}

	private void notifyDeleteCommandBox(DeleteCommandBox event) {
		synchronized (commandZoneListeners) {
			for (ICommandZoneSyncEventListener listener : commandZoneListeners) {
				// Passes both the event's box ID and the ID of the box to delete, leaving the
				// listener to relate the two.
				listener.onDeleteCommandBox(event.getType(),
						event.getCommandBoxId(), event.getCommandBoxIdToDelete());
			}
		}
	}

	private void notifyMoveCommandBox(MoveCommandBox event) {
		synchronized (commandZoneListeners) {
			for (ICommandZoneSyncEventListener listener : commandZoneListeners) {
				// The box to move is placed above or below the box to shift, as chosen by isAbove.
				listener.onMoveCommandBox(event.getType(),
						event.getCommandBoxId(), event.getCommandBoxIdToMove(),
						event.getCommandBoxIdToShift(), event.isAbove());
			}
		}
	}

	private void notifyMoveCommandBoxToEnd(MoveCommandBoxToEnd event) {
		synchronized (commandZoneListeners) {
			for (ICommandZoneSyncEventListener listener : commandZoneListeners) {
				// No reference box is needed; the moved box goes to the end.
				listener.onMoveCommandBoxToEnd(event.getType(),
						event.getCommandBoxId(), event.getCommandBoxIdToMove());
			}
		}
	}

	/**
	 * Meant to be called repeatedly from the thread that should run listener callbacks; every
	 * callback triggered here runs on the caller's thread.
	 */
	public void readAndDispatch() {
		List<ICommandZoneSyncEvent> changes;
		// The queue is copied and cleared under its lock, then dispatched without holding it.
		// Producers are not blocked by slow listeners. An event posted during dispatch waits for
		// the next call rather than joining this batch.
		synchronized (pendingChanges) {
			changes = new LinkedList<ICommandZoneSyncEvent>(pendingChanges);
			pendingChanges.clear();
		}

		Iterator<ICommandZoneSyncEvent> c = changes.iterator();
		// Events are delivered in the order eventOccurred received them.
		while (c.hasNext()) {
			ICommandZoneSyncEvent event = c.next();
			// Dispatch picks the first matching type in this chain. An event matching none of
			// these types is dropped without notice.
			if (event instanceof CommandBoxToggleParallel) {
				notifyCommandBoxToggleParallel((CommandBoxToggleParallel)event);
			} else if (event instanceof CommandBoxToggleBackground) {
				notifyCommandBoxToggleBackground((CommandBoxToggleBackground)event);
			} else if (event instanceof SetControllerName) {
				notifySetControllerName((SetControllerName)event);
			} else if (event instanceof SetExpression) {
				notifySetExpression((SetExpression)event);
			} else if (event instanceof SetForLoopType) {
				notifySetForLoopType((SetForLoopType)event);
			} else if (event instanceof SetForLoopStepType) {
				notifySetForLoopStepType((SetForLoopStepType)event);
			} else if (event instanceof SetForLoopValues) {
				notifySetForLoopValues((SetForLoopValues)event);
			} else if (event instanceof SetForLoopVariableName) {
				notifySetForLoopVariableName((SetForLoopVariableName)event);
			} else if (event instanceof SetPropertyName) {
				notifySetPropertyName((SetPropertyName)event);
			} else if (event instanceof SetSettingsFileName) {
				notifySetSettingsFileName((SetSettingsFileName)event);
			} else if (event instanceof SetValue) {
				notifySetValue((SetValue)event);
			} else if (event instanceof SetForLoopStartValue) {
				notifySetForLoopStartValue((SetForLoopStartValue)event);
			} else if (event instanceof SetForLoopEndValue) {
				notifySetForLoopEndValue((SetForLoopEndValue)event);
			} else if (event instanceof SetForLoopStepSize) {
				notifySetForLoopStepSize((SetForLoopStepSize)event);
			} else if (event instanceof AddForLoopLine) {
				notifyAddForLoopLine((AddForLoopLine)event);
			} else if (event instanceof RemoveForLoopLine) {
				notifyRemoveForLoopLine((RemoveForLoopLine)event);
			} else if (event instanceof AddNewAtomicCommandBox) {
				notifyAddNewAtomicCommandBox((AddNewAtomicCommandBox)event);
			} else if (event instanceof AddNewAtomicCommandBoxAtEnd) {
				notifyAddNewAtomicCommandBoxAtEnd((AddNewAtomicCommandBoxAtEnd)event);
			} else if (event instanceof AddNewControlCommandBox) {
				notifyAddNewControlCommandBox((AddNewControlCommandBox)event);
			} else if (event instanceof AddNewControlCommandBoxAtEnd) {
				notifyAddNewControlCommandBoxAtEnd((AddNewControlCommandBoxAtEnd)event);
			} else if (event instanceof AddNewForLoopCommandBox) {
				notifyAddNewForLoopCommandBox((AddNewForLoopCommandBox)event);
			} else if (event instanceof AddNewForLoopCommandBoxAtEnd) {
				notifyAddNewForLoopCommandBoxAtEnd((AddNewForLoopCommandBoxAtEnd)event);
			} else if (event instanceof AddNewGenericCommandBox) {
				notifyAddNewGenericCommandBox((AddNewGenericCommandBox)event);
			} else if (event instanceof AddNewGenericCommandBoxAtEnd) {
				notifyAddNewGenericCommandBoxAtEnd((AddNewGenericCommandBoxAtEnd)event);
			} else if (event instanceof AddNewScanCommandBox) {
				notifyAddNewScanCommandBox((AddNewScanCommandBox)event);
			} else if (event instanceof AddNewScanCommandBoxAtEnd) {
				notifyAddNewScanCommandBoxAtEnd((AddNewScanCommandBoxAtEnd)event);
			} else if (event instanceof DeleteCommandBox) {
				notifyDeleteCommandBox((DeleteCommandBox)event);
			} else if (event instanceof MoveCommandBox) {
				notifyMoveCommandBox((MoveCommandBox)event);
			} else if (event instanceof MoveCommandBoxToEnd) {
				notifyMoveCommandBoxToEnd((MoveCommandBoxToEnd)event);
			}  else if (event instanceof NewFile) {
				NewFile newFileEvent = (NewFile)event;

				// Only the four file types below are forwarded; any other type falls through the
				// switch and is ignored.
				switch (newFileEvent.getFileType()) {
				case ResourceManager.SCRIPT_FILE:
					CommandZoneFileSync.getInstance().notifyNewScanListeners(newFileEvent.getFileName());
					break;
				case ResourceManager.SETTINGS_FILE:
					CommandZoneFileSync.getInstance().notifyNewSettingsFileListeners(newFileEvent.getFileName());
					break;
				case ResourceManager.PAL_FILE:
					CommandZoneFileSync.getInstance().notifyNewPALListeners(newFileEvent.getFileName());
					break;
				case ResourceManager.XBU_FILE:
					CommandZoneFileSync.getInstance().notifyNewXBUListeners(newFileEvent.getFileName());
					break;
				}
			}  else if (event instanceof DeleteFile) {
				// Deletion is forwarded to the scan listeners whatever the file's type, since no
				// type is checked here.
				DeleteFile deleteFileEvent = (DeleteFile)event;
				CommandZoneFileSync.getInstance().notifyDeleteScanListeners(deleteFileEvent.getFileName());
			} 
		}
	}

	/**
	 * Forgets every per-box listener, so box-level events are dropped until listeners register
	 * again. Zone listeners and queued events are kept.
	 */
	public void clear() {
		synchronized (commandBoxListeners) {
			commandBoxListeners.clear();
		}
	}
	
	/**
	 * Safe to call from any thread in the sense that it only appends under the queue lock. Nothing
	 * is delivered until the next readAndDispatch call.
	 */
	public void eventOccurred(ICommandZoneSyncEvent event) {
		synchronized (pendingChanges) {
			pendingChanges.add(event);
		}
	}
}
