/*
 * Keeps the client's current token state and turns server token events into state changes and
 * window refreshes. The lazily created singleton starts in the owned-by-other state and registers
 * itself with DataNotificationClient. Each event compares the owner client id with this client's
 * session id and calls the matching setter on the current state, which comes back through
 * setTokenState. initialiseToken polls for a sync until the first event arrives, and serverId
 * selects the SessionManager that both paths use.
 */
package fr.telnezo.ics.client.control.token;

import fr.telnezo.ics.bridge.events.TokenEvent;
import fr.telnezo.ics.bridge.listeners.TokenEventListener;
import fr.telnezo.ics.client.control.MainWindow;
import fr.telnezo.ics.client.control.plot.PlotyManager;
import fr.telnezo.ics.client.control.remote.RemoteControlManager;
import fr.telnezo.ics.client.view.MainWindowPeer;
import fr.telnezo.ics.common.Nomad;
import fr.telnezo.ics.nscclient.notification.DataNotificationClient;
import fr.telnezo.ics.nscclient.sessionmanagement.SessionManager;
import fr.telnezo.ics.util.ConfigManager;

import java.io.BufferedWriter;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;

public class TokenManager implements TokenEventListener {

    private static TokenManager instance = null;
    private TokenState tokenState;
    /**
     * Set false at creation and true at the start of every event; the polling thread in
     * initialiseToken and tokenStateIsKnown read it.
     */
    private AtomicBoolean firstTokenEventReceived = new AtomicBoolean();
    public static final String MAIN = "main";
    public static final String TABLET = "tablet";

    /**
     * Opened by getInstance only while debug is true; log writes nothing otherwise.
     */
    private static BufferedWriter writer = null;
    private static boolean debug = false;

    /**
     * Stored lower-cased by setOwner; cleared on free and disabled events, set to the event user
     * on owned events.
     */
    protected String owner = null;
    /** The server whose token the client takes: "real", or the simulation server of a console */
    private String serverId = "real";

    private TokenManager() { }

    /**
     * The first call sets the initial state through setTokenState, which calls MainWindow, so
     * MainWindow must be reachable by then.
     */
    public static TokenManager getInstance() {
        if (instance == null) {
            instance = new TokenManager();
            instance.firstTokenEventReceived.set(false);
            instance.setTokenState(new OwnedByOtherTokenState());
            DataNotificationClient.getInstance().addTokenChangeListener(instance);
            if (debug) {
                try {
                    String fileName = ConfigManager.getInstance().getString("logsDirectory") + ConfigManager.FILE_SEPARATOR + "token_" + Nomad.getDateAndTime() + ".log";
                    writer = Nomad.initFile(fileName);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return instance;
    }

    public void onTokenClick() {
        getInstance().log("OnTokenClick 1 " + tokenState);
        tokenState.onTokenClick();
    }

    public TokenState getTokenState() {
        return tokenState;
    }

    /**
     * Every transition ends here, so the window is told after each replacement.
     */
    public void setTokenState(TokenState tokenState) {
        this.tokenState = tokenState;
        MainWindow.getInstance().onTokenStateChange();
    }

    public String getTokenImageKey() {
        return tokenState.getTokenImageKey();
    }

    public String getTokenToolTip() {
        return tokenState.getTokenToolTip();
    }

    @Override
    public void onTokenChangeEvent(TokenEvent event) {
        log("1. EVENT " + event.getState() + " " + event.getOwnerClientID()
              + " user " + event.getUser()
              + " at " + event.getOwnerEndpoint()
              + " REMOTE CONTROL " + event.getRemoteControlState());

        String chatMessage = "";
        firstTokenEventReceived.set(true);
        // Becomes false only for a remote client whose remote state just changed to disabled; it
        // stays true when disabled was already known.
        boolean getTokenStateMessage = true;

        // If there has been a change in the remote control mode
        boolean remoteStateChanged = event.getRemoteControlState() != RemoteControlManager.getInstance().getRemoteControlState();
        if (remoteStateChanged) {
            RemoteControlManager.getInstance().onServerRemoteStateChange();
            // If this workstation is a remote client and the remote control mode is disabled, display the adapted message
            if (ConfigManager.getInstance().isRemoteClient()) {
                if (RemoteControlManager.getInstance().isDisabled()) {
                    chatMessage = ConfigManager.getInstance().getString("remoteControlIsDisabled");
                    MainWindowPeer.getInstance().setTitle(chatMessage);
                    getTokenStateMessage = false;
                } else {
                    getTokenStateMessage = true;
                }
            }
        }

        boolean tokenStateChanged = true;
        boolean ownedByMe = false;

        // Ownership is decided by the owner client id alone, for whichever server serverId names.
        if (SessionManager.getInstance(serverId).getClientId() == event.getOwnerClientID()) {
            ownedByMe = true;
        }

        log("   TOKEN STATE IS : " + tokenState);

        // Checked on every event, not only on a remote state change, so a disabled remote client
        // stays disabled whatever the event state. Since getTokenStateMessage is false only when
        // this holds, the branches below always see it true.
        if (RemoteControlManager.getInstance().isDisabled() && ConfigManager.getInstance().isRemoteClient()) {
            tokenStateChanged = !tokenState.isDisabled();
            setOwner(null);
            tokenState.setDisabled();
        } else if (getTokenStateMessage && event.getState() == TokenEvent.TokenServerState.FREE) {
            // A free event naming this client as owner keeps the current state, and
            // tokenStateChanged stays true, so the refresh below still runs.
            if (ownedByMe) {
                chatMessage = ConfigManager.getInstance().getString("tokenIsOwnedByMe");
            } else {
                tokenStateChanged = !tokenState.isFree();
                // We update the owner
                setOwner(null);
                tokenState.setFree();
                chatMessage = ConfigManager.getInstance().getString("tokenIsFreeMessage");
            }
        } else if (getTokenStateMessage && event.getState() == TokenEvent.TokenServerState.OWNED) {
            if (ownedByMe) {
                tokenStateChanged = !tokenState.isOwnedByMe();
                // We update the owner
                setOwner(event.getUser());
                tokenState.setOwnedByMe();
                chatMessage = ConfigManager.getInstance().getString("tokenIsOwnedByMe");
            } else {
                tokenStateChanged = !tokenState.isOwnedByOther();
                // We update the owner
                setOwner(event.getUser());
                tokenState.setOwnedByOther();
                chatMessage = event.getUser() + " " + ConfigManager.getInstance().getString("tokenIsOwnedByOtherMessage");
            }
        }

        // An event state other than FREE or OWNED falls through with the state unchanged,
        // tokenStateChanged still true and chatMessage empty.
        log("   AFTER BIG IF : " + tokenState + " tokenStateChanged " + tokenStateChanged);

        // The refresh is skipped only when getTokenStateMessage is false and the state was already
        // disabled, and always in the console client, which has no window to refresh.
        if (!Nomad.isLite() && (tokenStateChanged || getTokenStateMessage)) {
            MainWindowPeer.getInstance().manageMenuItemsEnability();
            log("3. CALLING getCommandBar().onTokenChangeEvent() " + getInstance().tokenIsOwnedByMe());
            MainWindowPeer.getInstance().getCommandBar().onTokenChangeEvent();
            MainWindow.getInstance().getHardwareSelectionPlugin().onTokenChangeEvent(event);
            MainWindow.getInstance().getSettingsSelectionPlugin().onTokenChangeEvent(event);
            MainWindow.getInstance().getCommandsSelectionPlugin().onTokenChangeEvent(event);
            // A remote client gets the title only while remote control is enabled, which keeps the
            // disabled message set above; other workstations always get chatMessage, which may be
            // empty.
            if (ConfigManager.getInstance().isRemoteClient()) {
                if (RemoteControlManager.getInstance().isEnabled()) {
                    MainWindowPeer.getInstance().setTitle(chatMessage);
                }
            } else {
                MainWindowPeer.getInstance().setTitle(chatMessage);
            }
        }
    }

    public boolean tokenIsOwnedByMe() {
        return tokenState.isOwnedByMe();
    }

    /**
     * Locks on the current state object while asking it; the other queries read tokenState without
     * a lock.
     */
    public boolean tokenIsOwnedByOther() {
        synchronized (tokenState) {
            return tokenState.isOwnedByOther();
        }
    }

    public boolean tokenIsFree() {
        return tokenState.isFree();
    }

    /**
     * True once the first token event has been dispatched: the start-up waits for it.
     */
    public boolean tokenStateIsKnown() {
        return firstTokenEventReceived.get();
    }

    /**
     * The thread calls requestSync every 100 ms until the first event arrives, and an interrupt
     * only prints and keeps looping; requestToken is sent at once on the caller's thread without
     * waiting for that event.
     */
    public void initialiseToken() {
        new Thread(new Runnable() {
            public void run() {
                while (!firstTokenEventReceived.get()) {
                    SessionManager.getInstance(serverId).requestSync();
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();

        SessionManager.getInstance(serverId).requestToken();

        // We restore the plots.
        if (ConfigManager.getInstance().getPlotyVersion() == 2) {
            PlotyManager.getInstance().restorePlots();
        }
    }

    public void log(String message) {
        if (debug && writer != null) {
            String logMessage = Nomad.getDateAndTime() + "   " + message;
            try {
                Nomad.printToFile(writer, logMessage);
                writer.flush();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Changes the SessionManager key for later events and for initialiseToken; a running poll
     * thread reads the field on each loop, so it follows the new id too.
     */
    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getOwner() {
        return owner;
    }

    /**
     * Lower-cases a non-null name, e.g. "ABC" becomes "abc"; null clears the owner.
     */
    public void setOwner(String owner) {
        if (owner != null) this.owner = owner.toLowerCase();
        else this.owner = null;
    }
}
