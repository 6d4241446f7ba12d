/*
 * Receives data-change notifications from a nomad server and passes them to the shared
 * DataNotificationClient, with one subscriber object per server id. getInstance lazily creates and
 * caches an object for each id. init connects a Subscriber to the server's "data_change_publisher"
 * and starts a background thread that reads two-part messages: the first part gives the type and
 * the second is decoded as that type's body, then the converted values go to a notify method.
 * unsubscribe cancels the subscriber, waits for that thread and then terminates the subscriber, so
 * it has to run after init has succeeded.
 */
package fr.telnezo.ics.nscclient.notification;

import fr.telnezo.ics.bridge.ResourceManager;
import fr.telnezo.ics.cameo.base.App;
import fr.telnezo.ics.cameo.coms.Subscriber;
import fr.telnezo.ics.nomadserver.common.Common;
import fr.telnezo.ics.nomadserver.notification.NotificationMessage;
import fr.telnezo.ics.nscclient.dataprovider.DataAccessor;
import fr.telnezo.ics.nscclient.serverconnection.ServerInstance;
import fr.telnezo.ics.nscclient.sessionmanagement.SessionManager;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Each instance owns its own subscriber and reader thread, while the static map shares all
 * instances among every caller across servers.
 */
public class DataChangeSubscriber
{
    /**
     * Created and initialised in init, then read by the reader thread and by unsubscribe; it stays
     * null if init returned early.
     */
    private Subscriber subscriber;
    /**
     * Reader thread started at the end of init; unsubscribe joins it before terminating the
     * subscriber.
     */
    private Thread     subscriberThread;
    /**
     * Registry keyed by server id: a plain HashMap with no locking, filled only through
     * getInstance.
     */
    private static Map<String, DataChangeSubscriber> instances = new HashMap<>();

    /**
     * Id used in init to look up the server's App through ServerInstance.
     */
    private String serverId;

    /**
     * Private so that instances come only from getInstance, which keeps one per server id.
     */
    private DataChangeSubscriber(String serverId)
    {
        this.serverId = serverId;
    }

    /**
     * Returns the cached instance for serverId, creating and storing it on the first request, so
     * later calls with the same id get the same object; a null id is stored like any other key,
     * since HashMap allows it.
     */
    public static DataChangeSubscriber getInstance(String serverId)
    {
        if ( ! instances.containsKey(serverId))
        {
            DataChangeSubscriber instance = new DataChangeSubscriber(serverId);
            instances.put(serverId, instance);
        }
        return instances.get(serverId);
    }

    /**
     * Returns the registry map itself, not a copy, so changes made through it alter what
     * getInstance sees.
     */
    public static Map<String, DataChangeSubscriber> getInstances()
    {
        return instances;
    }

    /**
     * Connects to the server named by serverId and starts the reader thread; if no App is found it
     * only logs and returns, leaving subscriber and subscriberThread null. Calling it twice on one
     * instance replaces both fields with new ones.
     */
    public void init()
    {
        App nomad = ServerInstance.getInstance().getApplicationInstance(serverId);
        if (nomad == null)
        {
            System.err.println("Problem to connect to the nomad server " + serverId);
            return;
        }
        String dataChangePublisherName = "data_change_publisher";
        System.out.println("Trying to connect data change subscriber to " + dataChangePublisherName);
        // The subscriber is bound to the App found above and to a fixed publisher name, and init
        // is called on it before the thread starts, so the first receive uses a set-up subscriber.
        subscriber = Subscriber.create(nomad, dataChangePublisherName);
        subscriber.init();
        System.out.println("Connected data change subscriber " + subscriber);
        subscriberThread = new Thread(new Runnable()
        {
            public void run()
            {

                // The loop's only exit is receiveTwoParts returning null; the join in unsubscribe
                // waits for exactly that.
                while (true)
                {
                    // Part 0 is the header whose type selects the branch; part 1 is the body,
                    // decoded as that type's message.
                    byte[][] data = subscriber.receiveTwoParts();
                    if (data == null) return;
                    try
                    {
                        // Each branch parses the header again and compares its type; the first
                        // match decodes the body with the matching message class and calls the
                        // matching notify method. ConnectedUsersChanged ignores the body, and an
                        // unmatched type is only logged. Example: a header of type Chat decodes
                        // part 1 as ChatMessage and goes to notifyChatMessage.
                        if (NotificationMessage.Message.parseFrom(data[0]).getType()
                                == NotificationMessage.Message.Type.PropertyChanged)
                            notifyPropertyChanged(NotificationMessage.PropertyChanged.parseFrom(new ByteArrayInputStream(data[1])));

                        else if (NotificationMessage.Message.parseFrom(data[0]).getType()
                                == NotificationMessage.Message.Type.CommandStateChanged)
                            notifyCommandStateChanged(NotificationMessage.CommandStateChanged.parseFrom(new ByteArrayInputStream(data[1])));

                         else if (NotificationMessage.Message.parseFrom(data[0]).getType()
                                == NotificationMessage.Message.Type.CommandProgressionChanged)
                            notifyCommandProgressionChanged(NotificationMessage.CommandProgressionChanged.parseFrom(new ByteArrayInputStream(data[1])));

                         else if (NotificationMessage.Message.parseFrom(data[0]).getType()
                                == NotificationMessage.Message.Type.ConfigurationChanged)
                             notifyConfigurationChanged(NotificationMessage.ConfigurationChanged.parseFrom(new ByteArrayInputStream(data[1])));

                         else if (NotificationMessage.Message.parseFrom(data[0]).getType()
                                == NotificationMessage.Message.Type.ConditionStateChanged)
                             notifyConditionStateChanged(NotificationMessage.ConditionStateChanged.parseFrom(new ByteArrayInputStream(data[1])));

                         else if (NotificationMessage.Message.parseFrom(data[0]).getType()
                                == NotificationMessage.Message.Type.ConditionActionsStateChanged)
                            notifyConditionActionsStateChanged(NotificationMessage.ConditionActionsStateChanged.parseFrom(new ByteArrayInputStream(data[1])));

                         else if (NotificationMessage.Message.parseFrom(data[0]).getType()
                                == NotificationMessage.Message.Type.UserVariableValueChanged)
                            notifyUserVariableValueChanged(NotificationMessage.UserVariableValueChanged.parseFrom(new ByteArrayInputStream(data[1])));

                         else if (NotificationMessage.Message.parseFrom(data[0]).getType()
                                == NotificationMessage.Message.Type.UserVariableStateChanged)
                            notifyUserVariableStateChanged(NotificationMessage.UserVariableStateChanged.parseFrom(new ByteArrayInputStream(data[1])));

                         else if (NotificationMessage.Message.parseFrom(data[0]).getType()
                                == NotificationMessage.Message.Type.TokenState)
                            notifyTokenStateChanged(NotificationMessage.TokenState.parseFrom(new ByteArrayInputStream(data[1])));

                         else if (NotificationMessage.Message.parseFrom(data[0]).getType()
                                == NotificationMessage.Message.Type.Chat)
                            notifyChatMessage(NotificationMessage.ChatMessage.parseFrom(new ByteArrayInputStream(data[1])));

                         else if (NotificationMessage.Message.parseFrom(data[0]).getType()
                                  == NotificationMessage.Message.Type.ConnectedUsersChanged)
                               notifyConnectedUsers();

                         else if (NotificationMessage.Message.parseFrom(data[0]).getType()
                                  == NotificationMessage.Message.Type.NewFileCreated)
                               notifyNewFileCreated(NotificationMessage.NewFileCreated.parseFrom(new ByteArrayInputStream(data[1])));

                        else
                             System.out.println("Unable to process " + NotificationMessage.Message.parseFrom(data[0]).getType());

                    } catch (IOException e)
                    {
                        // Protobuf parse errors are IOExceptions, so a header or body that fails
                        // to parse is logged and dropped; the loop then goes on with the next
                        // message instead of ending the thread.
                        System.err.println("Cannot parse notification data change message");
                    }
                }

            }});
        subscriberThread.start();
    }

    /**
     * Order matters: cancel comes first, then join waits for the reader thread to end, and
     * terminate runs only after that so the subscriber is not torn down while the thread may still
     * use it.
     */
    public void unsubscribe()
    {
        System.out.println("Unsubscribing data change...");
        subscriber.cancel();
        try
        {
            // If this wait is interrupted, the stack trace is printed and terminate still runs,
            // even though the thread may not have ended.
            subscriberThread.join();
        } catch (InterruptedException e)
        {
            e.printStackTrace();
        }
        subscriber.terminate();

        System.out.println("Unsubscribed from the data change");
    }

    /**
     * Forwards the database and property ids unchanged.
     */
    private void notifyPropertyChanged(NotificationMessage.PropertyChanged message)
    {
        DataNotificationClient.getInstance().propertyChanged(message.getDatabaseID(), message.getPropertyID());
    }

    /**
     * Maps the server command state onto the client enum; INACTIVE is the starting value, so any
     * state not listed below also arrives as INACTIVE. Example: PAUSING becomes
     * ClientCommandState.PAUSING.
     */
    private void notifyCommandStateChanged(NotificationMessage.CommandStateChanged message)
    {
        DataAccessor.ClientCommandState clientState = DataAccessor.ClientCommandState.INACTIVE;
        Common.CommandStateType.Type state = message.getState();
        if (state == Common.CommandStateType.Type.ACTIVE)                clientState = DataAccessor.ClientCommandState.ACTIVE;
        else if (state == Common.CommandStateType.Type.PAUSED)           clientState = DataAccessor.ClientCommandState.PAUSED;
        else if (state == Common.CommandStateType.Type.PAUSING)          clientState = DataAccessor.ClientCommandState.PAUSING;
        else if (state == Common.CommandStateType.Type.STOPPING)         clientState = DataAccessor.ClientCommandState.STOPPING;
        else if (state == Common.CommandStateType.Type.RESTARTING)       clientState = DataAccessor.ClientCommandState.RESTARTING;
        else if (state == Common.CommandStateType.Type.PENDING)          clientState = DataAccessor.ClientCommandState.PENDING;
        else if (state == Common.CommandStateType.Type.STARTING)         clientState = DataAccessor.ClientCommandState.STARTING;
        DataNotificationClient.getInstance().commandStateChanged(message.getDatabaseID(), message.getCommandID(), clientState);

    }

    /**
     * Passes the progression value through as received, with no scaling or range check.
     */
    private void notifyCommandProgressionChanged(NotificationMessage.CommandProgressionChanged message)
    {
        DataNotificationClient.getInstance().commandProgressionChanged(message.getDatabaseID(), message.getCommandID(), message.getProgression());
    }

    /**
     * Follows the same mapping pattern as the command state, but an unlisted value falls back to
     * TREE; the servant id is forwarded as the target.
     */
    private void notifyConfigurationChanged(NotificationMessage.ConfigurationChanged message)
    {
        DataAccessor.ClientConfigurationState clientEnable = DataAccessor.ClientConfigurationState.TREE;
        Common.ConfigurationStateType.Type enable = message.getEnable();
        if (enable == Common.ConfigurationStateType.Type.ENABLED)       clientEnable = DataAccessor.ClientConfigurationState.ENABLED;
        else if (enable == Common.ConfigurationStateType.Type.DISABLED) clientEnable = DataAccessor.ClientConfigurationState.DISABLED;
        else if (enable == Common.ConfigurationStateType.Type.TREE)     clientEnable = DataAccessor.ClientConfigurationState.TREE;
        else if (enable == Common.ConfigurationStateType.Type.PROPERTY) clientEnable = DataAccessor.ClientConfigurationState.PROPERTY;
        DataNotificationClient.getInstance().configurationChanged(message.getDatabaseID(), message.getServantID(), clientEnable);
    }

    /**
     * Converts the condition state, defaulting to INACTIVE for unlisted values, and forwards the
     * message's on flag alongside the condition id.
     */
    private void notifyConditionStateChanged(NotificationMessage.ConditionStateChanged message)
    {
        DataAccessor.ClientConditionState clientState = DataAccessor.ClientConditionState.INACTIVE;
        Common.ConditionStateType.Type state = message.getState();
        if (state == Common.ConditionStateType.Type.CONDITION_ACTIVE)               clientState = DataAccessor.ClientConditionState.ACTIVE;
        else if (state == Common.ConditionStateType.Type.CONDITION_INACTIVE)        clientState = DataAccessor.ClientConditionState.INACTIVE;
        else if (state == Common.ConditionStateType.Type.CONDITION_ON_ACTIVATION_DELAY) clientState = DataAccessor.ClientConditionState.ON_ACTIVATION_DELAY;
        DataNotificationClient.getInstance().conditionStateChanged(message.getConditionID(), message.getOn(), clientState);
    }

    /**
     * Uses the same state mapping as notifyConditionStateChanged, but the client call takes only
     * the condition id and the state, with no on flag.
     */
    private void notifyConditionActionsStateChanged(NotificationMessage.ConditionActionsStateChanged message)
    {
        DataAccessor.ClientConditionState clientState = DataAccessor.ClientConditionState.INACTIVE;
        Common.ConditionStateType.Type state = message.getState();
        if (state == Common.ConditionStateType.Type.CONDITION_ACTIVE)               clientState = DataAccessor.ClientConditionState.ACTIVE;
        else if (state == Common.ConditionStateType.Type.CONDITION_INACTIVE)        clientState = DataAccessor.ClientConditionState.INACTIVE;
        else if (state == Common.ConditionStateType.Type.CONDITION_ON_ACTIVATION_DELAY) clientState = DataAccessor.ClientConditionState.ON_ACTIVATION_DELAY;
        DataNotificationClient.getInstance().conditionActionsStateChanged(message.getConditionID(), clientState);
    }

    /**
     * Forwards the variable name and value unchanged.
     */
    private void notifyUserVariableValueChanged(NotificationMessage.UserVariableValueChanged message)
    {
        DataNotificationClient.getInstance().variableValueChanged(message.getVariableName(), message.getValue());
    }

    /**
     * The state is passed on as it arrives, with no mapping step here, unlike the other state
     * notifications.
     */
    private void notifyUserVariableStateChanged(NotificationMessage.UserVariableStateChanged message)
    {
        DataNotificationClient.getInstance().variableStateChanged(message.getVariableName(), message.getState());
    }

    /**
     * Maps two independent enums: the remote control state defaults to DISABLED and the token
     * state defaults to FREE when the server sends a value not listed; owner ids, endpoint and
     * user pass through unchanged.
     */
    private  void notifyTokenStateChanged(NotificationMessage.TokenState message)
    {
        DataAccessor.ClientRemoteControlState remoteControlState = DataAccessor.ClientRemoteControlState.DISABLED;
        if ( message.getRemoteControlState() == NotificationMessage.TokenState.RemoteControlState.DISABLED)     remoteControlState = DataAccessor.ClientRemoteControlState.DISABLED;
        else if ( message.getRemoteControlState() == NotificationMessage.TokenState.RemoteControlState.ENABLED) remoteControlState = DataAccessor.ClientRemoteControlState.ENABLED;

        DataAccessor.ClientTokenState state = DataAccessor.ClientTokenState.FREE;
        if (message.getState() == NotificationMessage.TokenState.State.FREE)       state= DataAccessor.ClientTokenState.FREE;
        else if (message.getState() == NotificationMessage.TokenState.State.OWNED) state= DataAccessor.ClientTokenState.OWNED;

        DataNotificationClient.getInstance().tokenStateChanged( remoteControlState,
                                                                state,
                                                                message.getOwnerClientID(),
                                                                message.getOwnerEndpoint(),
                                                                message.getUser());
    }

    /**
     * The local client id comes from the session stored under "real", and date, sender, text and
     * file name are forwarded only when the sender's id differs from it.
     */
    private void notifyChatMessage(NotificationMessage.ChatMessage message)
    {
        // When sending a message we get a notification from server so we need to test if we send a message we do not process it
        if (SessionManager.getInstance("real").getClientId() != message.getClientID())
            DataNotificationClient.getInstance().chatMessage(  message.getDate(),
                                                               message.getSender(),
                                                               message.getMessage(),
                                                               message.getFileName());
    }

    /**
     * No body is decoded for this type, so only the fact that the connected users changed is
     * passed on.
     */
    private void notifyConnectedUsers()
    {
        DataNotificationClient.getInstance().notifyConnectedUsersChanged();
    }

    /**
     * Translates the file type enum into ResourceManager's int constants; type stays 0 for any
     * value not in the switch, and the file name is forwarded in every case.
     */
    private void notifyNewFileCreated( NotificationMessage.NewFileCreated message)
    {
        int type = 0;
        switch (message.getType())
        {
            case SCRIPT_FILE: type = ResourceManager.SCRIPT_FILE; break;
            case SETTINGS_FILE: type = ResourceManager.SETTINGS_FILE; break;
            case PAL_FILE: type = ResourceManager.PAL_FILE; break;
            case XBU_FILE: type = ResourceManager.XBU_FILE; break;
            case ATTACHED_FILE: type = ResourceManager.ATTACHED_FILE; break;
            default: break;
        }
        DataNotificationClient.getInstance().notifyNewFileCreated( type,  message.getFileName());
    }
}
