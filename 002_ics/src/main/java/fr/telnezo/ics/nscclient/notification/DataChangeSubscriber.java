/*
 * Subscribes to one server's "data_change_publisher" and turns each two-part message into a call
 * on the DataNotificationClient singleton. getInstance keeps one subscriber per server id in a
 * static map. init looks up the server's application instance, creates the subscriber and starts a
 * thread that reads messages until a receive returns null. The first part of each message gives
 * its type, which picks the parser for the second part and the notify method. unsubscribe cancels,
 * joins that thread and then terminates the subscriber, so init must have succeeded first.
 */
package fr.telnezo.ics.nscclient.notification;

import fr.telnezo.ics.cameo.Application;
import fr.telnezo.ics.nomadserver.common.Common;
import fr.telnezo.ics.nomadserver.notification.NotificationMessage;
import fr.telnezo.ics.nscclient.dataprovider.DataAccessor;
import fr.telnezo.ics.nscclient.serverconnection.ServerInstance;
import fr.telnezo.ics.nscclient.sessionmanagement.SessionManager;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class DataChangeSubscriber {
    /**
     * Set by init; stays null if the server lookup fails.
     */
    private Application.Subscriber subscriber;
    /**
     * Runs the receive loop; unsubscribe waits for it with join.
     */
    private Thread subscriberThread;
    /**
     * Static registry keyed by server id. Entries are created on demand and never removed here.
     */
    private static Map<String, DataChangeSubscriber> instances = new HashMap<>();
    private String serverId;

    private DataChangeSubscriber(String serverId) {
        this.serverId = serverId;
    }

    /**
     * Returns the stored subscriber for this id, or creates and stores one. Repeated calls with
     * the same id return the same object, and a null id is accepted as a HashMap key.
     */
    public static DataChangeSubscriber getInstance(String serverId) {
        if (!instances.containsKey(serverId)) {
            DataChangeSubscriber instance = new DataChangeSubscriber(serverId);
            instances.put(serverId, instance);
        }
        return instances.get(serverId);
    }

    /**
     * Returns the live map rather than a copy, so callers see later additions and can change the
     * registry.
     */
    public static Map<String, DataChangeSubscriber> getInstances() {
        return instances;
    }

    /**
     * The server id must map to a connected application instance; otherwise init logs and returns
     * without creating the subscriber or the thread. Each call makes a new subscriber and thread
     * and overwrites both fields.
     */
    public void init() {
        Application.Instance nomad = ServerInstance.getInstance().getApplicationInstance(serverId);
        if(nomad == null) {
            System.err.println("Problem to connect to the nomad server "+serverId);
            return;
        }

        final String dataChangePublisherName = "data_change_publisher";
        System.out.println("Trying to connect data change subscriber to " + dataChangePublisherName);
        subscriber = Application.Subscriber.create(nomad, dataChangePublisherName);
        System.out.println("Connected data change subscriber " + subscriber);

        subscriberThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // A null result from receiveTwoParts is the only way this loop ends normally.
                while (true) {
                    byte[][] data = subscriber.receiveTwoParts();
                    if (data == null)
                        return;
                    try {
                        // data[0] is a header Message whose type chooses how data[1] is parsed.
                        // The header is parsed again for each branch tested.
                        if (NotificationMessage.Message.parseFrom(data[0]).getType() == NotificationMessage.Message.Type.PropertyChanged) {
                            notifyPropertyChanged(NotificationMessage.PropertyChanged.parseFrom(new ByteArrayInputStream(data[1])));
                        } else if (NotificationMessage.Message.parseFrom(data[0]).getType() == NotificationMessage.Message.Type.CommandStateChanged) {
                            notifyCommandStateChanged(NotificationMessage.CommandStateChanged.parseFrom(new ByteArrayInputStream(data[1])));
                        } else if (NotificationMessage.Message.parseFrom(data[0]).getType() == NotificationMessage.Message.Type.CommandProgressionChanged) {
                            notifyCommandProgressionChanged(NotificationMessage.CommandProgressionChanged.parseFrom(new ByteArrayInputStream(data[1])));
                        } else if (NotificationMessage.Message.parseFrom(data[0]).getType() == NotificationMessage.Message.Type.ConfigurationChanged) {
                            notifyConfigurationChanged(NotificationMessage.ConfigurationChanged.parseFrom(new ByteArrayInputStream(data[1])));
                        } else if (NotificationMessage.Message.parseFrom(data[0]).getType() == NotificationMessage.Message.Type.ConditionStateChanged) {
                            notifyConditionStateChanged(NotificationMessage.ConditionStateChanged.parseFrom(new ByteArrayInputStream(data[1])));
                        } else if (NotificationMessage.Message.parseFrom(data[0]).getType() == NotificationMessage.Message.Type.ConditionActionsStateChanged) {
                            notifyConditionActionsStateChanged(NotificationMessage.ConditionActionsStateChanged.parseFrom(new ByteArrayInputStream(data[1])));
                        } else if (NotificationMessage.Message.parseFrom(data[0]).getType() == NotificationMessage.Message.Type.UserVariableValueChanged) {
                            notifyUserVariableValueChanged(NotificationMessage.UserVariableValueChanged.parseFrom(new ByteArrayInputStream(data[1])));
                        } else if (NotificationMessage.Message.parseFrom(data[0]).getType() == NotificationMessage.Message.Type.UserVariableStateChanged) {
                            notifyUserVariableStateChanged(NotificationMessage.UserVariableStateChanged.parseFrom(new ByteArrayInputStream(data[1])));
                        } else if (NotificationMessage.Message.parseFrom(data[0]).getType() == NotificationMessage.Message.Type.TokenState) {
                            notifyTokenStateChanged(NotificationMessage.TokenState.parseFrom(new ByteArrayInputStream(data[1])));
                        } else if (NotificationMessage.Message.parseFrom(data[0]).getType() == NotificationMessage.Message.Type.Chat) {
                            notifyChatMessage(NotificationMessage.ChatMessage.parseFrom(new ByteArrayInputStream(data[1])));
                        } else if (NotificationMessage.Message.parseFrom(data[0]).getType() == NotificationMessage.Message.Type.ConnectedUsersChanged) {
                            // ConnectedUsersChanged carries no payload, so data[1] is not read.
                            notifyConnectedUsers();
                        } else if (NotificationMessage.Message.parseFrom(data[0]).getType() == NotificationMessage.Message.Type.NewFileCreated) {
                            notifyNewFileCreated(NotificationMessage.NewFileCreated.parseFrom(new ByteArrayInputStream(data[1])));
                        } else {
                            // Unknown types are logged and skipped, so the thread keeps running.
                            System.out.println("Unable to process " + NotificationMessage.Message.parseFrom(data[0]).getType());
                        }
                    } catch(IOException ex) {
                        // A parse failure drops only this message; the loop goes on with the next
                        // one.
                        System.err.println("Cannot parse notification data change message");
                    }
                }
            }
        });
        subscriberThread.start();
    }

    /**
     * Uses subscriber and subscriberThread directly, so init must have created them first.
     */
    public void unsubscribe() {
        System.out.println("Unsubscribing data change...");

        // Cancel comes before join because join waits for the loop, which ends only once
        // receiveTwoParts returns null. Terminate comes after join, so the subscriber is released
        // only when the loop no longer reads from it.
        subscriber.cancel();
        try {
            subscriberThread.join();
        } catch (InterruptedException e) {
            // An interrupted wait is only printed; terminate still runs.
            e.printStackTrace();
        }
        subscriber.terminate();
        System.out.println("Unsubscribed from the data change");
    }

    private void notifyPropertyChanged(NotificationMessage.PropertyChanged message) {
        DataNotificationClient.getInstance().propertyChanged(message.getDatabaseID(), message.getPropertyID());
    }

    /**
     * Maps the server command state to the client enum. Any value not tested below keeps INACTIVE;
     * for example, PAUSING becomes ClientCommandState.PAUSING.
     */
    private void notifyCommandStateChanged(NotificationMessage.CommandStateChanged message) {
        DataAccessor.ClientCommandState clientState = DataAccessor.ClientCommandState.INACTIVE;
        Common.CommandStateType.Type state = message.getState();
        if(state == Common.CommandStateType.Type.ACTIVE)
            clientState = DataAccessor.ClientCommandState.ACTIVE;
        else if(state == Common.CommandStateType.Type.PAUSED)
            clientState = DataAccessor.ClientCommandState.PAUSED;
        else if(state == Common.CommandStateType.Type.PAUSING)
            clientState = DataAccessor.ClientCommandState.PAUSING;
        else if(state == Common.CommandStateType.Type.STOPPING)
            clientState = DataAccessor.ClientCommandState.STOPPING;
        else if(state == Common.CommandStateType.Type.RESTARTING)
            clientState = DataAccessor.ClientCommandState.RESTARTING;
        else if(state == Common.CommandStateType.Type.PENDING)
            clientState = DataAccessor.ClientCommandState.PENDING;
        else if(state == Common.CommandStateType.Type.STARTING)
            clientState = DataAccessor.ClientCommandState.STARTING;
        // Database and command ids are forwarded unchanged, next to the converted state.
        DataNotificationClient.getInstance().commandStateChanged(message.getDatabaseID(), message.getCommandID(), clientState);
    }

    private void notifyCommandProgressionChanged(NotificationMessage.CommandProgressionChanged message) {
        DataNotificationClient.getInstance().commandProgressionChanged(message.getDatabaseID(), message.getCommandID(), message.getProgression());
    }

    private void notifyConfigurationChanged(NotificationMessage.ConfigurationChanged message) {
        // TREE is the default, so a value outside the four tested becomes TREE; for example,
        // PROPERTY maps to ClientConfigurationState.PROPERTY.
        DataAccessor.ClientConfigurationState clientEnable = DataAccessor.ClientConfigurationState.TREE;
        Common.ConfigurationStateType.Type enable = message.getEnable();
        if(enable == Common.ConfigurationStateType.Type.ENABLED)
            clientEnable = DataAccessor.ClientConfigurationState.ENABLED;
        else if(enable == Common.ConfigurationStateType.Type.DISABLED)
            clientEnable = DataAccessor.ClientConfigurationState.DISABLED;
        else if(enable == Common.ConfigurationStateType.Type.TREE)
            clientEnable = DataAccessor.ClientConfigurationState.TREE;
        else if(enable == Common.ConfigurationStateType.Type.PROPERTY)
            clientEnable = DataAccessor.ClientConfigurationState.PROPERTY;

        DataNotificationClient.getInstance().configurationChanged(message.getDatabaseID(), message.getServantID(), clientEnable);
    }

    private void notifyConditionStateChanged(NotificationMessage.ConditionStateChanged message){
        // Values other than the three tested map to INACTIVE, and the on flag is passed through
        // unchanged.
        DataAccessor.ClientConditionState clientState = DataAccessor.ClientConditionState.INACTIVE;
        Common.ConditionStateType.Type state = message.getState();
        if(state == Common.ConditionStateType.Type.CONDITION_ACTIVE)
            clientState = DataAccessor.ClientConditionState.ACTIVE;
        else if(state == Common.ConditionStateType.Type.CONDITION_INACTIVE)
            clientState = DataAccessor.ClientConditionState.INACTIVE;
        else if(state == Common.ConditionStateType.Type.CONDITION_ON_ACTIVATION_DELAY)
            clientState = DataAccessor.ClientConditionState.ON_ACTIVATION_DELAY;

        DataNotificationClient.getInstance().conditionStateChanged(message.getConditionID(), message.getOn(), clientState);
    }

    private void notifyConditionActionsStateChanged(NotificationMessage.ConditionActionsStateChanged message){
        // Same mapping as notifyConditionStateChanged, but without an on flag to forward.
        DataAccessor.ClientConditionState clientState = DataAccessor.ClientConditionState.INACTIVE;
        Common.ConditionStateType.Type state = message.getState();
        if(state == Common.ConditionStateType.Type.CONDITION_ACTIVE)
            clientState = DataAccessor.ClientConditionState.ACTIVE;
        else if(state == Common.ConditionStateType.Type.CONDITION_INACTIVE)
            clientState = DataAccessor.ClientConditionState.INACTIVE;
        else if(state == Common.ConditionStateType.Type.CONDITION_ON_ACTIVATION_DELAY)
            clientState = DataAccessor.ClientConditionState.ON_ACTIVATION_DELAY;

        DataNotificationClient.getInstance().conditionActionsStateChanged(message.getConditionID(), clientState);
    }

    private void notifyUserVariableValueChanged(NotificationMessage.UserVariableValueChanged message){
        // The variable name and value go through with no conversion, and the same holds for the
        // state below.
        DataNotificationClient.getInstance().variableValueChanged(message.getVariableName(), message.getValue());
    }

    private void notifyUserVariableStateChanged(NotificationMessage.UserVariableStateChanged message){
        DataNotificationClient.getInstance().variableStateChanged(message.getVariableName(), message.getState());
    }

    private void notifyTokenStateChanged(NotificationMessage.TokenState message) {
        // Both results start at their defaults, DISABLED and FREE. A value outside
        // DISABLED/ENABLED or FREE/OWNED falls back to those defaults, while the owner id,
        // endpoint and user pass through.
        DataAccessor.ClientRemoteControlState remoteControlState = DataAccessor.ClientRemoteControlState.DISABLED;
        if(message.getRemoteControlState() == NotificationMessage.TokenState.RemoteControlState.DISABLED) {
            remoteControlState = DataAccessor.ClientRemoteControlState.DISABLED;
        } else if(message.getRemoteControlState() == NotificationMessage.TokenState.RemoteControlState.ENABLED) {
            remoteControlState = DataAccessor.ClientRemoteControlState.ENABLED;
        }

        DataAccessor.ClientTokenState state = DataAccessor.ClientTokenState.FREE;
        if(message.getState() == NotificationMessage.TokenState.State.FREE) {
            state = DataAccessor.ClientTokenState.FREE;
        } else if(message.getState() == NotificationMessage.TokenState.State.OWNED) {
            state = DataAccessor.ClientTokenState.OWNED;
        }
        DataNotificationClient.getInstance().tokenStateChanged(remoteControlState, state, message.getOwnerClientID(), message.getOwnerEndpoint(), message.getUser());
    }

    private void notifyChatMessage(NotificationMessage.ChatMessage message) {
        // Skips any message whose client ID equals the id of the session manager obtained with
        // "real", so this client's own chat messages are not delivered back to it. For example,
        // with own id 12, a message from client 12 is dropped.
        if(SessionManager.getInstance("real").getClientId() != message.getClientID())
            DataNotificationClient.getInstance().chatMessage(message.getDate(), message.getSender(), message.getMessage(), message.getFileName());
    }

    private void notifyConnectedUsers() {
        // There is no payload to convert, so only the signal is forwarded.
        DataNotificationClient.getInstance().notifyConnectedUsersChanged();
    }

    private void notifyNewFileCreated(NotificationMessage.NewFileCreated message) {
        // Converts the file kind to an int code: script 0, settings 1, PAL 2, XBU 3, attached 7.
        // Any other kind keeps the starting 0, the same code as a script.
        int type = 0;
        switch(message.getType()) {
            case SCRIPT_FILE:
                type = 0;
                break;
            case SETTINGS_FILE:
                type = 1;
                break;
            case PAL_FILE:
                type = 2;
                break;
            case XBU_FILE:
                type = 3;
                break;
            case ATTACHED_FILE:
                type = 7;
                break;
        }
        DataNotificationClient.getInstance().notifyNewFileCreated(type, message.getFileName());
    }
}
