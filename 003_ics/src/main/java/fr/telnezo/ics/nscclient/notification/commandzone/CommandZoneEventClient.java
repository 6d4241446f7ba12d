/*
 * Keeps four listener registries, each locked on its own collection, and one queue of pending
 * events locked on itself. readAndDispatch empties the queue under its lock, then calls dispatch
 * for each event outside it. dispatch picks listeners by event type: box events through the map
 * keyed by box id, zone events by comparing each zone listener's zone id, for-loop events by each
 * listener's box id, and property events go to every property listener. Each event takes a fresh
 * snapshot of the listeners it needs.
 */
package fr.telnezo.ics.nscclient.notification.commandzone;

import fr.telnezo.ics.bridge.command.ICommandBoxEventListener;
import fr.telnezo.ics.bridge.command.ICommandZoneEventListener;
import fr.telnezo.ics.bridge.command.IForLoopEventListener;
import fr.telnezo.ics.nomadserver.accessors.CommandZoneEvents.CommandZoneEvent;
import fr.telnezo.ics.nomadserver.accessors.CommandZoneEvents.CommandZoneEventMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Passes the command zone events published by the server (see ServerCommandZoneEventManager) to
 * the command zone, command box, for-loop and command box property listeners. Events are queued
 * by eventOccurred on the subscriber thread and dispatched by readAndDispatch on the thread that
 * calls it. Box listeners only see the events of their box, zone listeners those of their zone.
 */
public class CommandZoneEventClient {

	/**
	 * Created lazily under the class lock in getInstance.
	 */
	private static CommandZoneEventClient instance;

	/**
	 * Removal looks the listener up by the id it reports at that moment, so it must report the
	 * same id as when it was added.
	 */
	private Map<Integer, Set<ICommandBoxEventListener>> commandBoxListeners = new HashMap<Integer, Set<ICommandBoxEventListener>>();
	/**
	 * LinkedHashSet calls zone listeners in the order they were added and ignores a listener added
	 * twice.
	 */
	private Set<ICommandZoneEventListener> commandZoneListeners = new LinkedHashSet<ICommandZoneEventListener>();
	private Set<IForLoopEventListener> forLoopListeners = new LinkedHashSet<IForLoopEventListener>();
	/**
	 * These listeners get every property event, whatever their own getCommandBoxID returns; they
	 * must filter by the box id passed to them.
	 */
	private Set<ICommandBoxPropertyEventListener> commandBoxPropertyListeners = new LinkedHashSet<ICommandBoxPropertyEventListener>();

	/**
	 * Pairs the message type with its event so dispatch can choose the listeners later.
	 */
	private static class PendingEvent {
		CommandZoneEventMessage.Type type;
		CommandZoneEvent event;

		PendingEvent(CommandZoneEventMessage.Type type, CommandZoneEvent event) {
			this.type = type;
			this.event = event;
		}
	}

	/**
	 * Locked separately from the listener sets, so queuing never waits for a dispatch in progress.
	 */
	private List<PendingEvent> pendingEvents = new ArrayList<PendingEvent>();

	private CommandZoneEventClient() {
	}

	public static synchronized CommandZoneEventClient getInstance() {
		if (instance == null)
			instance = new CommandZoneEventClient();
		return instance;
	}

	public void addCommandBoxListener(ICommandBoxEventListener listener) {
		synchronized (commandBoxListeners) {
			Set<ICommandBoxEventListener> listeners = commandBoxListeners.get(listener.getCommandBoxID());
			if (listeners == null) {
				// HashSet: the order in which the listeners of one box are called is not defined.
				listeners = new HashSet<ICommandBoxEventListener>();
				commandBoxListeners.put(listener.getCommandBoxID(), listeners);
			}
			listeners.add(listener);
		}
	}

	public void removeCommandBoxListener(ICommandBoxEventListener listener) {
		synchronized (commandBoxListeners) {
			Set<ICommandBoxEventListener> listeners = commandBoxListeners.get(listener.getCommandBoxID());
			if (listeners != null) {
				listeners.remove(listener);
				// Empty sets are dropped so the map only keeps ids that still have listeners.
				if (listeners.isEmpty())
					commandBoxListeners.remove(listener.getCommandBoxID());
			}
		}
	}

	public void addCommandZoneListener(ICommandZoneEventListener listener) {
		synchronized (commandZoneListeners) {
			commandZoneListeners.add(listener);
		}
	}

	public void removeCommandZoneListener(ICommandZoneEventListener listener) {
		synchronized (commandZoneListeners) {
			commandZoneListeners.remove(listener);
		}
	}

	public void addForLoopListener(IForLoopEventListener listener) {
		synchronized (forLoopListeners) {
			forLoopListeners.add(listener);
		}
	}

	public void removeForLoopListener(IForLoopEventListener listener) {
		synchronized (forLoopListeners) {
			forLoopListeners.remove(listener);
		}
	}

	public void addCommandBoxPropertyListener(ICommandBoxPropertyEventListener listener) {
		synchronized (commandBoxPropertyListeners) {
			commandBoxPropertyListeners.add(listener);
		}
	}

	public void removeCommandBoxPropertyListener(ICommandBoxPropertyEventListener listener) {
		synchronized (commandBoxPropertyListeners) {
			commandBoxPropertyListeners.remove(listener);
		}
	}

	/**
	 * Only queues the event; it may be called from any thread.
	 */
	public void eventOccurred(CommandZoneEventMessage.Type type, CommandZoneEvent event) {
		synchronized (pendingEvents) {
			pendingEvents.add(new PendingEvent(type, event));
		}
	}

	/**
	 * Dispatches the queued events, in the order they arrived, to copies of the listener sets (so a
	 * listener may add or remove listeners).
	 */
	public void readAndDispatch() {
		List<PendingEvent> events;
		synchronized (pendingEvents) {
			// Nothing queued: no copy is made.
			if (pendingEvents.isEmpty())
				return;
			// Copy then clear under the lock: events queued while this call dispatches wait for
			// the next call, and listeners run without holding the queue lock.
			events = new ArrayList<PendingEvent>(pendingEvents);
			pendingEvents.clear();
		}
		for (PendingEvent pending : events) {
			dispatch(pending.type, pending.event);
		}
	}

	/**
	 * Returns a copy, or an empty set when the box has no listener, so the calling loop simply
	 * runs zero times.
	 */
	private Set<ICommandBoxEventListener> boxListeners(int commandBoxId) {
		synchronized (commandBoxListeners) {
			Set<ICommandBoxEventListener> listeners = commandBoxListeners.get(commandBoxId);
			return listeners == null ? new HashSet<ICommandBoxEventListener>() : new HashSet<ICommandBoxEventListener>(listeners);
		}
	}

	/**
	 * Scans every zone listener; the result keeps their registration order.
	 */
	private Set<ICommandZoneEventListener> zoneListeners(int zoneId) {
		Set<ICommandZoneEventListener> listeners = new LinkedHashSet<ICommandZoneEventListener>();
		synchronized (commandZoneListeners) {
			for (ICommandZoneEventListener listener : commandZoneListeners) {
				if (listener.getCommandZoneID() == zoneId)
					listeners.add(listener);
			}
		}
		return listeners;
	}

	private void dispatch(CommandZoneEventMessage.Type type, CommandZoneEvent event) {
		switch (type) {
		case CommandBoxStarted:
			for (ICommandBoxEventListener listener : boxListeners(event.getCommandBoxID()))
				listener.commandStarted();
			break;
		case CommandBoxPaused:
			for (ICommandBoxEventListener listener : boxListeners(event.getCommandBoxID()))
				listener.commandPaused();
			break;
		case CommandBoxTerminated:
			for (ICommandBoxEventListener listener : boxListeners(event.getCommandBoxID()))
				listener.commandTerminated();
			break;
		case CommandBoxProgressionChanged:
			for (ICommandBoxEventListener listener : boxListeners(event.getCommandBoxID()))
				listener.progressChanged(event.getValue());
			break;
		case CommandBoxReset:
			for (ICommandBoxEventListener listener : boxListeners(event.getCommandBoxID()))
				listener.onReset();
			break;
		case CommandBoxExpressionChanged:
			for (ICommandBoxEventListener listener : boxListeners(event.getCommandBoxID()))
				listener.onExpressionChanged();
			break;
		case CommandBoxExpressionValueChanged:
			for (ICommandBoxEventListener listener : boxListeners(event.getCommandBoxID()))
				listener.onExpressionValueChanged(event.getBooleanValue());
			break;
		// The whole property set is copied under its lock, then every listener gets the box id and
		// the property id.
		case CommandBoxPropertyChanged: {
			Set<ICommandBoxPropertyEventListener> listeners;
			synchronized (commandBoxPropertyListeners) {
				listeners = new LinkedHashSet<ICommandBoxPropertyEventListener>(commandBoxPropertyListeners);
			}
			for (ICommandBoxPropertyEventListener listener : listeners)
				listener.commandBoxPropertyChanged(event.getCommandBoxID(), event.getPropertyID());
			break;
		}
		// Every for-loop listener is checked; only those whose loop box id equals the event's box
		// id get the value and the line index.
		case ForLoopCurrentValueChanged: {
			Set<IForLoopEventListener> listeners;
			synchronized (forLoopListeners) {
				listeners = new LinkedHashSet<IForLoopEventListener>(forLoopListeners);
			}
			for (IForLoopEventListener listener : listeners) {
				if (listener.getForLoopCommandBoxID() == event.getCommandBoxID())
					listener.currentValueChanged(event.getValue(), event.getLineIndex());
			}
			break;
		}
		case CommandZoneStarted:
			for (ICommandZoneEventListener listener : zoneListeners(event.getZoneID()))
				listener.commandZoneStarted();
			break;
		case CommandZonePaused:
			for (ICommandZoneEventListener listener : zoneListeners(event.getZoneID()))
				listener.commandZonePaused();
			break;
		case CommandZoneTerminated:
			for (ICommandZoneEventListener listener : zoneListeners(event.getZoneID()))
				listener.commandZoneTerminated();
			break;
		case CommandZoneProgressionChanged:
			for (ICommandZoneEventListener listener : zoneListeners(event.getZoneID()))
				listener.progressChanged(event.getValue());
			break;
		case CommandZoneEstimatedTimeChanged:
			for (ICommandZoneEventListener listener : zoneListeners(event.getZoneID()))
				listener.estimatedTimeChanged(event.getValue());
			break;
		case CommandZoneReset:
			for (ICommandZoneEventListener listener : zoneListeners(event.getZoneID()))
				listener.onReset();
			break;
		case CommandZoneErrorOccurred:
			for (ICommandZoneEventListener listener : zoneListeners(event.getZoneID()))
				listener.errorOccurred(event.getMessage());
			break;
		// Each listener gets its own modifiable copy of the deleted box ids.
		case CommandBoxesDeleted:
			for (ICommandZoneEventListener listener : zoneListeners(event.getZoneID()))
				listener.onCommandBoxesDeleted(new ArrayList<Integer>(event.getCommandBoxIDsList()));
			break;
		// Any other type, Sync included, is ignored here.
		default:
			break;
		}
	}
}
