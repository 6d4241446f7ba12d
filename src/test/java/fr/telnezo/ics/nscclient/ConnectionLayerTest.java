/*
 * Exercises the client's data layer against a server started in this JVM through StandInServer and
 * NsApplication. The class setup publishes the endpoint as the serverEndpoint system property,
 * starts both servers, initialises ConfigManager and ServerInstance, then connects and logs in. It
 * keeps the registry and application in static fields for all tests, and tears everything down in
 * reverse order. The tests write a property and read it back, wait for its change notification,
 * run a command until it ends, write and read a resource file, and check that an undoable property
 * reaches the server only on apply.
 */
package fr.telnezo.ics.nscclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import fr.telnezo.ics.bridge.Controller;
import fr.telnezo.ics.bridge.ControllerManager;
import fr.telnezo.ics.bridge.LoginManager;
import fr.telnezo.ics.cameo.base.Registry;
import fr.telnezo.ics.core.command.Command;
import fr.telnezo.ics.core.command.CommandManager;
import fr.telnezo.ics.core.property.IPropertyChangeListener;
import fr.telnezo.ics.core.property.Property;
import fr.telnezo.ics.core.property.PropertyFactory;
import fr.telnezo.ics.nscclient.dataprovider.DataAccessor;
import fr.telnezo.ics.nscclient.dataprovider.PropertyDatabase;
import fr.telnezo.ics.nscclient.dataprovider.ServantManagerAccessor;
import fr.telnezo.ics.nscclient.dataprovider.ServantDatabase;
import fr.telnezo.ics.nscclient.notification.DataNotificationClient;
import fr.telnezo.ics.nscclient.serverconnection.ServerInstance;
import fr.telnezo.ics.util.ConfigManager;

import java.io.File;
import java.nio.file.Files;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import standin.NsApplication;
import standin.StandInServer;
import fr.telnezo.ics.client.control.RunningClient;

/**
 * A login, a property written, read back and its change notified, and a command started, through
 * the client's property and command classes and its accessors, against the server stand-in.
 */
public class ConnectionLayerTest {
    /**
     * Static, because one server and one login serve every test in the class.
     */
    private static Registry registry;
    private static NsApplication ns;

    @BeforeClass
    public static void startStandIn() throws Exception {
        String endpoint = RunningClient.freeEndpoint();
        // The endpoint is set as a system property before any client singleton is initialised, and
        // it is cleared in stopStandIn.
        System.setProperty("serverEndpoint", endpoint);
        registry = StandInServer.start(endpoint);
        File resources = Files.createTempDirectory("standin").toFile();
        // The application gets the instrument read by readInstrument and a fresh temporary
        // resources directory.
        ns = new NsApplication(NsApplication.readInstrument(), resources);
        ns.start(endpoint);
        ConfigManager.initInstance();
        ServerInstance.getInstance().init();
        // The connection must succeed before login is called.
        assertTrue(LoginManager.getInstance().makeConnection());
        LoginManager.getInstance().login("tester", false, "real");
    }

    @AfterClass
    public static void stopStandIn() throws Exception {
        // Teardown runs in the reverse order of setup: the property is cleared, the session logs
        // out, then the application and registry stop.
        System.clearProperty("serverEndpoint");
        LoginManager.getInstance().logout();
        ns.stop();
        registry.terminate();
    }

    @Test
    public void aPropertyIsWrittenReadBackAndNotifiedThroughTheServer() throws Exception {
        // Property ids are looked up in two steps: first the servant id by name, then the property
        // id within that servant.
        int axis = ServantDatabase.getInstance().getServantId("axis");
        int id = PropertyDatabase.getInstance().getPropertyIdForServant(axis, "wanted_position");
        // The same 0 passed here is given to DataAccessor below when the server value is read
        // directly.
        Property wantedPosition = PropertyFactory.getInstance().createProperty(0, id, "float64", false);
        final Property[] changed = {null};
        wantedPosition.addPropertyChangeListener(new IPropertyChangeListener() {
            public void propertyChanged(Property property) {
                changed[0] = property;
            }
        });

        // setValue returns true when the write is accepted.
        assertTrue(wantedPosition.setValue("3.25"));
        // Reading through DataAccessor bypasses the Property object, so this checks the value held
        // by the server.
        assertEquals(3.25, DataAccessor.getInstance("real").getFloat64Value(0, id), 0);
        assertEquals("3.25", wantedPosition.getValue());
        // the server's change notification reaches the property's listener
        for (int i = 0; i < 100 && changed[0] == null; i++) {
            Thread.sleep(50);
            DataNotificationClient.getInstance().readAndDispatch();
        }
        // The listener must receive the very property object that was written.
        assertSame(wantedPosition, changed[0]);
    }

    @Test
    public void aStartedCommandRunsAndEnds() throws Exception {
        Controller axis = ControllerManager.getInstance().getController("axis");
        Command start = CommandManager.getInstance().getCommand(axis, "start");

        start.execute();
        // The command is ACTIVE as soon as execute returns.
        assertEquals(DataAccessor.ClientCommandState.ACTIVE, start.getCommandState());
        // This waits up to 100 times 50 ms for the command to end.
        for (int i = 0; i < 100 && start.getCommandState() != DataAccessor.ClientCommandState.INACTIVE; i++) {
            Thread.sleep(50);
        }
        assertEquals(DataAccessor.ClientCommandState.INACTIVE, start.getCommandState());
    }

    @Test
    public void aWrittenResourceFileKeepsItsContent() throws Exception {
        // A resource file is written for the axis servant and read back through the same accessor.
        ServantManagerAccessor.getInstance("real").writeResourceFile("axis", "notes.txt", "first line");
        assertEquals("first line", ServantManagerAccessor.getInstance("real").readResourceFile("axis", "notes.txt"));
    }

    @Test
    public void anUndoableValueReachesTheServerOnlyWhenApplied() throws Exception {
        int axis = ServantDatabase.getInstance().getServantId("axis");
        int id = PropertyDatabase.getInstance().getPropertyIdForServant(axis, "offset");
        Property offset = PropertyFactory.getInstance().createProperty(0, id, "float64", false);
        // Once the property is undoable, setValue keeps the value locally until apply.
        offset.setUndoable();

        offset.setValue("1.5");
        // The server still holds 0 after setValue, so the new value has not been sent.
        assertEquals(0, DataAccessor.getInstance("real").getFloat64Value(0, id), 0);
        offset.undo();
        // After undo, apply sends nothing, so the server stays at 0.
        offset.apply();
        assertEquals(0, DataAccessor.getInstance("real").getFloat64Value(0, id), 0);
        offset.setValue("1.5");
        // Only a value that is set and then applied reaches the server, here 1.5.
        offset.apply();
        assertEquals(1.5, DataAccessor.getInstance("real").getFloat64Value(0, id), 0);
    }
}
