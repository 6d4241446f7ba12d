// Stand-in for the "session" responder of the instrument-control server: logins, the token and
// remote-control state, chat and the list of connected users.
package standin;

import fr.telnezo.ics.cameo.base.App;
import fr.telnezo.ics.cameo.base.Server;
import fr.telnezo.ics.cameo.base.This;
import fr.telnezo.ics.nomadserver.common.Common;
import fr.telnezo.ics.nomadserver.notification.NotificationMessage;
import fr.telnezo.ics.nomadserver.session.SessionRequests;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;

public class SessionService extends Service {
    private final NsApplication application;
    private final Map<Integer, SessionRequests.ConnectedUser> users = new ConcurrentSkipListMap<Integer, SessionRequests.ConnectedUser>();
    private int nextClientId = 1;
    private boolean remoteControlEnabled = false;
    /** 0 while the token is free */
    private volatile int tokenOwner = 0;
    private String tokenUser = "";

    public SessionService(NsApplication application) {
        super("session");
        this.application = application;
    }

    protected byte[] handle(byte[][] request) throws Exception {
        SessionRequests.Message.Type type = SessionRequests.Message.parseFrom(request[0]).getType();
        switch (type) {
            case Login: {
                SessionRequests.LoginRequest login = SessionRequests.LoginRequest.parseFrom(request[1]);
                int clientId = nextClientId++;
                // a client that gives no user name (the main client) is listed by its type
                String user = login.getUser().isEmpty() ? login.getClientType() : login.getUser();
                users.put(clientId, SessionRequests.ConnectedUser.newBuilder().setClientID(clientId).setUser(user)
                        .setClientType(login.getClientType()).setEndpoint("").build());
                application.log(NotificationMessage.Log.Level.INFO, "Client " + clientId + " (" + login.getClientType() + ") logged in");
                application.publish(NotificationMessage.Message.Type.ConnectedUsersChanged);
                dropWhenEnded(clientId);
                return Common.Int32Response.newBuilder().setValue(clientId).build().toByteArray();
            }
            case LoginRefused: {
                SessionRequests.LoginRefusedRequest refused = SessionRequests.LoginRefusedRequest.parseFrom(request[1]);
                application.log(NotificationMessage.Log.Level.WARNING, "Login refused for " + refused.getUser() + ": " + refused.getReason());
                return ok();
            }
            case EnableRemoteControl:
            case DisableRemoteControl: {
                SessionRequests.RemoteControlRequest remote = SessionRequests.RemoteControlRequest.parseFrom(request[1]);
                if (!users.containsKey(remote.getClientID())) return error(Common.Error.Type.CLIENT_DISCONNECTED);
                remoteControlEnabled = type == SessionRequests.Message.Type.EnableRemoteControl;
                publishTokenState();
                return ok();
            }
            case GetToken: {
                SessionRequests.GetTokenRequest get = SessionRequests.GetTokenRequest.parseFrom(request[1]);
                if (!users.containsKey(get.getClientID())) return error(Common.Error.Type.CLIENT_DISCONNECTED);
                tokenOwner = get.getClientID();
                tokenUser = get.getUser();
                publishTokenState();
                return ok();
            }
            case ReleaseToken: {
                SessionRequests.ReleaseTokenRequest release = SessionRequests.ReleaseTokenRequest.parseFrom(request[1]);
                if (release.getClientID() != tokenOwner) return error(Common.Error.Type.TOKEN_NOT_OWNED);
                tokenOwner = 0;
                tokenUser = "";
                publishTokenState();
                return ok();
            }
            case Sync:
                publishTokenState();
                return ok();
            case Chat: {
                SessionRequests.ChatMessage chat = SessionRequests.ChatMessage.parseFrom(request[1]);
                application.publish(NotificationMessage.Message.Type.Chat, NotificationMessage.ChatMessage.newBuilder()
                        .setClientID(chat.getClientID()).setDate(System.currentTimeMillis()).setSender(chat.getSender())
                        .setMessage(chat.getMessage()).setFileName(chat.getFileName()).build());
                return ok();
            }
            case CrashMail: {
                SessionRequests.CrashMailRequest mail = SessionRequests.CrashMailRequest.parseFrom(request[1]);
                application.log(NotificationMessage.Log.Level.ERROR, "Crash report of a client:\n" + mail.getContent());
                return ok();
            }
            case ConnectedUsers:
                return SessionRequests.ConnectedUsersResponse.newBuilder().addAllUsers(users.values()).build().toByteArray();
            default:
                throw new IllegalArgumentException("unknown request " + type);
        }
    }

    /**
     * The client id of the token's owner, 0 while the token is free.
     */
    public int getTokenOwner() {
        return tokenOwner;
    }

    /**
     * The client that logs in is the newest client application of the registry ("nomadgui"): it
     * leaves the users when that application ends (it logs out and terminates as it quits).
     */
    private void dropWhenEnded(final int clientId) {
        List<App> clients = Server.create(This.getApp().getEndpoint()).connectAll("nomadgui");
        if (clients.isEmpty()) return;
        final App client = clients.get(clients.size() - 1);
        Thread watch = new Thread() {
            public void run() {
                client.waitFor();
                users.remove(clientId);
                application.log(NotificationMessage.Log.Level.INFO, "Client " + clientId + " logged out");
                application.publish(NotificationMessage.Message.Type.ConnectedUsersChanged);
            }
        };
        watch.setDaemon(true);
        watch.start();
    }

    private void publishTokenState() {
        application.publish(NotificationMessage.Message.Type.TokenState, NotificationMessage.TokenState.newBuilder()
                .setRemoteControlState(remoteControlEnabled ? NotificationMessage.TokenState.RemoteControlState.ENABLED
                        : NotificationMessage.TokenState.RemoteControlState.DISABLED)
                .setState(tokenOwner == 0 ? NotificationMessage.TokenState.State.FREE : NotificationMessage.TokenState.State.OWNED)
                .setOwnerClientID(tokenOwner).setOwnerEndpoint("").setUser(tokenUser).build());
    }
}
