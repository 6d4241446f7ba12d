package standin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import fr.telnezo.ics.bridge.LoginManager;
import fr.telnezo.ics.bridge.events.ServerPropertyChangeEvent;
import fr.telnezo.ics.bridge.listeners.ServerPropertyChangeListener;
import fr.telnezo.ics.cameo.base.Registry;
import fr.telnezo.ics.nscclient.command.ServerAtomicCommandBox;
import fr.telnezo.ics.nscclient.command.ServerCommandZone;
import fr.telnezo.ics.nscclient.dataprovider.CommandDatabase;
import fr.telnezo.ics.nscclient.dataprovider.DataAccessor;
import fr.telnezo.ics.nscclient.dataprovider.PropertyDatabase;
import fr.telnezo.ics.nscclient.dataprovider.ServantDatabase;
import fr.telnezo.ics.nscclient.notification.DataNotificationClient;
import fr.telnezo.ics.nscclient.serverconnection.ServerInstance;
import fr.telnezo.ics.nscclient.sessionmanagement.SessionManager;
import fr.telnezo.ics.util.ConfigManager;

import java.io.File;
import java.nio.file.Files;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import fr.telnezo.ics.client.control.RunningClient;

/**
 * The client's own connection classes against the server stand-in, over loopback sockets.
 */
public class ServerStandInTest {
    private static Registry registry;
    private static NsApplication ns;

    @BeforeClass
    public static void startStandIn() throws Exception {
        String endpoint = RunningClient.freeEndpoint();
        System.setProperty("serverEndpoint", endpoint);
        registry = StandInServer.start(endpoint);
        File resources = Files.createTempDirectory("standin").toFile();
        ns = new NsApplication(NsApplication.readInstrument(), resources);
        ns.start(endpoint);
        ConfigManager.initInstance();
    }

    @AfterClass
    public static void stopStandIn() throws Exception {
        System.clearProperty("serverEndpoint");
        ns.stop();
        registry.terminate();
    }

    @Test
    public void loginLoadsTheConfigurationAndASetValueIsNotified() throws Exception {
        ServerInstance.getInstance().init();
        assertTrue(LoginManager.getInstance().makeConnection());
        LoginManager.getInstance().login("tester", false, "real");
        assertTrue(SessionManager.getInstance("real").getClientId() > 0);

        // the configuration was read through the servant manager during the login
        int axis = ServantDatabase.getInstance().getServantId("axis");
        final int property = PropertyDatabase.getInstance().getPropertyIdForServant(axis, "wanted_position");
        final double[] notified = {Double.NaN};
        DataNotificationClient.getInstance().addPropertyChangeListener(new ServerPropertyChangeListener() {
            public void propertyChanged(ServerPropertyChangeEvent event) {
                notified[0] = DataAccessor.getInstance("real").getFloat64Value(0, property);
            }

            public int getDatabaseID() {
                return 0;
            }

            public int getPropertyID() {
                return property;
            }
        });

        DataAccessor.getInstance("real").setFloat64Value(0, property, 12.5);
        for (int i = 0; i < 100 && Double.isNaN(notified[0]); i++) {
            Thread.sleep(50);
            DataNotificationClient.getInstance().readAndDispatch();
        }
        assertEquals(12.5, notified[0], 0);
        LoginManager.getInstance().logout();
    }

    @Test
    public void theRealCommandZoneRunsABoxToTheEnd() throws Exception {
        ServerInstance.getInstance().init();
        assertTrue(LoginManager.getInstance().makeConnection());
        LoginManager.getInstance().login("tester", false, "real");

        // the client uses zone 0 of "real" without creating it
        ServerCommandZone zone = new ServerCommandZone("real", 0);
        int start = CommandDatabase.getInstance().getCommandId(ServantDatabase.getInstance().getServantId("axis"), "start");
        ServerAtomicCommandBox box = zone.addNewAtomicCommandBoxAtEnd(start, false);
        assertEquals(1, zone.getContent().size());
        assertTrue(zone.execute(0));
        for (int i = 0; i < 100 && !box.isFinished(); i++) {
            Thread.sleep(50);
        }
        assertTrue(box.isFinished());
        assertFalse(zone.isRunning());
        assertEquals(100, zone.getProgression(), 0);
        LoginManager.getInstance().logout();
    }
}
