package fr.telnezo.ics.client.view.spy;

import fr.telnezo.ics.client.control.spy.SpyFamily;
import fr.telnezo.ics.client.control.spy.SpyLine;
import fr.telnezo.ics.client.view.pluginpeer.spy.ControllerSpyPluginPeer;
import fr.telnezo.ics.client.view.spy.listener.ICloseableSpy;

import java.util.logging.Logger;

public abstract class SpyLinePeer implements ICloseableSpy {

    /**
     * The logger is named after SpyFamily, so messages appear under that logger's name.
     */
    protected static final Logger LOGGER = Logger.getLogger(SpyFamily.class.getName());
    protected SpyFamily spyFamily;
    protected SpyLine spyLine;

    protected boolean isDisconnected = false;

    /**
     * Must be assigned by a subclass before onDriverDisconnected, resetDisconnectedStatus or
     * onSpyDisabled are called. Otherwise those calls throw NullPointerException.
     */
    protected ControllerSpyPluginPeer controllerSpyPluginPeer;
    
    public SpyLinePeer(SpyFamily spyFamily, SpyLine spyLine){
        this.spyFamily = spyFamily;
        this.spyLine = spyLine;
    }
    
    public ControllerSpyPluginPeer getPeerForControllerSpyPlugin() {
        return controllerSpyPluginPeer;
    }
    
    /**
     * Deletes the spy line.
     */
    public void delete() {
        spyLine.delete();
    }

    /**
     * Constructs the name of the spy to be displayed in the contextual menu. <br>
     * For the first spy of a family with more than one view key, the text of the spy family is used.
     * Otherwise, returns the spy title.
     * @return the String to be displayed
     */
    @Override
    public String getCloseMenuItemText() {
        // A first line whose family has more than one view key stands for the whole family in the
        // menu.
        if (spyFamily.isFirstSpyLine() && !spyLine.getSpyData().getMoreThanOneViewKey().isEmpty()) {
            return spyFamily.getSpyFamilyPeer().getCloseMenuItemText();
        }
        else {
            return spyLine.getSpyTitle();
        }
    }
    
    /**
     * Creates and adds a spy title to the spy.
     * @param newTitle the spy title
     */
    public abstract void addTitle(String newTitle);
    
    /**
     * Removes a spy title to the spy.
     */
    public abstract void removeTitle();

    public void onDriverDisconnected(boolean newStatus) {
        controllerSpyPluginPeer.onDriverDisconnected(newStatus);
    }
    
    public void resetDisconnectedStatus() {
        controllerSpyPluginPeer.resetDisconnectedStatus();
    }
    
    public abstract void refresh();

    public boolean isDisconnected() {
        return isDisconnected;
    }
    
    /**
     * This flag is separate from onDriverDisconnected, which only forwards to the plugin peer and
     * does not change it.
     */
    public void setDisconnectedStatus(boolean newStatus) {
        this.isDisconnected = newStatus;
    }

    public abstract void init();

    public abstract void initAfterPlugin();

    public void onSpyDisabled(boolean newStatus) {
        controllerSpyPluginPeer.onSpyDisabled(newStatus);
        // Packs after the plugin view has changed so the layout is recomputed.
        pack();
    }

    public abstract void pack();
}
