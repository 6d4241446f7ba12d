package fr.telnezo.ics.client.view.error;

import fr.telnezo.ics.bridge.ErrorManager;
import fr.telnezo.ics.bridge.events.ServerErrorEvent;
import fr.telnezo.ics.bridge.listeners.ServerErrorListener;
import fr.telnezo.ics.client.view.error.swt.SWTServerErrorTable;
import fr.telnezo.ics.client.view.util.listener.ICanvasClickListener;

/**
 * The window of the errors a simulation server reports while it runs a command zone. Button "0"
 * clears the table, button "1" closes the window.
 */
public abstract class SimulationResultsWindow implements ServerErrorListener, ICanvasClickListener {

    protected SWTServerErrorTable serverErrorTable;
    protected String serverId;

    /**
     * Follows the errors of the simulation server.
     */
    public void setServerId(String serverId) {
        if (this.serverId != null) {
            ErrorManager.getInstance(this.serverId).removeServerErrorListener(this);
        }
        this.serverId = serverId;
        if (serverId != null) {
            ErrorManager.getInstance(serverId).addServerErrorListener(this);
        }
        updateTitle();
    }

    public void serverError(ServerErrorEvent serverErrorEvent) {
        updateTable(serverErrorEvent);
    }

    /**
     * Adds the error to the table.
     */
    protected void updateTable(ServerErrorEvent event) {
        serverErrorTable.addError(event);
    }

    public void onCanvasClick(String id) {
        if (id.equals("0")) {
            serverErrorTable.clear();
        } else if (id.equals("1")) {
            close();
        }
    }

    public abstract void open();

    public abstract void close();

    public abstract void updateEstimatedTime();

    protected abstract void updateTitle();
}
