/*
 * Wraps one atomic box of a server's command zone. It forwards each query about the box's command
 * id, settings flag and settings file name to the command zone accessor, using the box-id request
 * built by ServerCommandBox.
 */
package fr.telnezo.ics.nscclient.command;

import fr.telnezo.ics.nomadserver.accessors.CommandZoneAccessorRequests.CommandZoneAccessorMessage;

/**
 * A box that runs one command of a controller (or loads a settings file).
 */
public class ServerAtomicCommandBox extends ServerCommandBox {

    public ServerAtomicCommandBox ( String serverId, int commandBoxId ) {
        super(serverId, commandBoxId);
    }

    public int getCommandID () {
        return accessor().requestInt(CommandZoneAccessorMessage.Type.GetCommandID, boxRequest());
    }

    public boolean isSettings () {
        return accessor().requestBoolean(CommandZoneAccessorMessage.Type.IsSettings, boxRequest());
    }

    /**
     * The boolean reply is ignored, so a rejected file name is not reported.
     */
    public void setSettingsFileName ( String settingsFileName ) {
        accessor().requestBoolean(CommandZoneAccessorMessage.Type.SetSettingsFileName, boxRequest().setStringValue(settingsFileName));
    }

    /**
     * Empty when the box has no settings file.
     */
    public String getSettingsFileName () {
        String name = accessor().requestString(CommandZoneAccessorMessage.Type.GetSettingsFileName, boxRequest());
        return name == null ? "" : name;
    }

    /**
     * An atomic box has no children, so its tree holds just itself.
     */
    @Override
    public int getNumberOfCommandBoxes () {
        return 1;
    }
}
