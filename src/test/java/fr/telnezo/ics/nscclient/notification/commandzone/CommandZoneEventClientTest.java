/*
 * Feeds command zone events into the shared CommandZoneEventClient and checks how they reach
 * registered ICommandBoxEventListener instances. Box records each callback as a string, keyed by
 * the id it reports as its command box ID. Events passed to eventOccurred are only delivered on
 * readAndDispatch, and only to the box with the matching ID. Each test removes its listeners at
 * the end, because the client is a singleton shared across tests.
 */
package fr.telnezo.ics.nscclient.notification.commandzone;

import static org.junit.Assert.assertEquals;

import fr.telnezo.ics.bridge.command.ForLoopCommandWrapper;
import fr.telnezo.ics.bridge.command.ICommandBoxEventListener;
import fr.telnezo.ics.bridge.events.ServerForLoopChangeEvent;
import fr.telnezo.ics.bridge.listeners.ServerForLoopChangeListener;
import fr.telnezo.ics.nomadserver.accessors.CommandZoneEvents.CommandZoneEvent;
import fr.telnezo.ics.nomadserver.accessors.CommandZoneEvents.CommandZoneEventMessage;
import fr.telnezo.ics.nscclient.command.ServerForLoopCommandBox;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class CommandZoneEventClientTest {

    /**
     * Each callback appends a readable entry to calls, so the tests can check which events
     * arrived, in what order and with what value.
     */
    private static class Box implements ICommandBoxEventListener {
        final int id;
        final List<String> calls = new ArrayList<String>();

        Box(int id) {
            this.id = id;
        }

        public void commandStarted() {
            calls.add("started");
        }

        public void commandPaused() {
            calls.add("paused");
        }

        public void commandTerminated() {
            calls.add("terminated");
        }

        public void progressChanged(double progress) {
            calls.add("progress " + progress);
        }

        /**
         * The database ID is fixed at 0; the tests route events only by command box ID.
         */
        public int getDatabaseID() {
            return 0;
        }

        public int getCommandBoxID() {
            return id;
        }

        public void onReset() {
            calls.add("reset");
        }

        /**
         * The expression callbacks record nothing, so they never count in calls.
         */
        public void onExpressionChanged() {
        }

        public void onExpressionValueChanged(boolean isTrue) {
        }
    }

    @Test
    public void aBoxEventReachesOnlyItsBoxAndOnlyWhenDispatched() {
        Box first = new Box(31);
        Box second = new Box(32);
        CommandZoneEventClient client = CommandZoneEventClient.getInstance();
        // Two boxes are registered so the test can show an event reaches only the box whose ID it
        // carries.
        client.addCommandBoxListener(first);
        client.addCommandBoxListener(second);

        // The event targets box 32 with a progression value of 40.
        client.eventOccurred(CommandZoneEventMessage.Type.CommandBoxProgressionChanged,
                CommandZoneEvent.newBuilder().setCommandBoxID(32).setValue(40).build());
        // Nothing is delivered yet: eventOccurred only queues the event.
        assertEquals(0, second.calls.size());
        client.readAndDispatch();

        assertEquals(0, first.calls.size());
        assertEquals(1, second.calls.size());
        // The int value 40 arrives as a double, so the entry reads progress 40.0.
        assertEquals("progress 40.0", second.calls.get(0));
        // Listeners are removed so they do not stay on the singleton client for later tests.
        client.removeCommandBoxListener(first);
        client.removeCommandBoxListener(second);
    }

    @Test
    public void aLoopValueForABoxThatLetGoOfItsListenerStopsNoOtherEvent() {
        ServerForLoopChangeListener view = new ServerForLoopChangeListener() {
            public void currentValueChanged(ServerForLoopChangeEvent event) {
            }

            public int getPropertyID() {
                return 0;
            }
        };
        // The loop wrapper refers to command box 33; its view listener is added and removed at
        // once, so no loop view is listening when the event arrives.
        ForLoopCommandWrapper loop = new ForLoopCommandWrapper(new ServerForLoopCommandBox("real", 33));
        loop.addServerPropertyChangeListener(view);
        loop.removeServerPropertyChangeListener(view);
        Box box = new Box(33);
        CommandZoneEventClient client = CommandZoneEventClient.getInstance();
        client.addCommandBoxListener(box);

        // A loop value event and a progression event are queued for box 33 in that order.
        client.eventOccurred(CommandZoneEventMessage.Type.ForLoopCurrentValueChanged,
                CommandZoneEvent.newBuilder().setCommandBoxID(33).setValue(2).build());
        client.eventOccurred(CommandZoneEventMessage.Type.CommandBoxProgressionChanged,
                CommandZoneEvent.newBuilder().setCommandBoxID(33).setValue(50).build());
        client.readAndDispatch();

        // Box has no loop value callback, so the one entry must be the progression event delivered
        // after the loop value event.
        assertEquals(1, box.calls.size());
        client.removeCommandBoxListener(box);
    }
}
