package fr.telnezo.ics.client.view.widget;

import fr.telnezo.ics.client.control.plugin.ControllerPlugin;
import fr.telnezo.ics.core.command.CommandAction;

/**
 * <p><b>File:</b> CButton.java</p>
 * <p><b>Description:</b> a command button is a button linked to a command
 * which start/stop it when the button is clicked and reversely, updates the button
 * according to the progression of the command  (start, stop) </p>  
 */
public abstract class CButton extends CWidget {
    /**
     * indicates if the button click has started the linked command
     */
    private boolean isPushedIn = false;
    
    /**
     * the value of the button in the abort state
     */
    protected String startText = "";

    /**
     * the value of the button in the pushed state
     */
    protected String stopText = "";
    
    /**
     * the button key, built by uppercasing the first letter of the widget name, allowing
     * to access the button text from the resource bundle in a generic way
     */
    protected String buttonKey;
    
    /* (non-Javadoc)
     * @see fr.telnezo.ics.client.view.widget.CWidget#init()
     */
    @Override
    protected void init() {
        // Also runs from setCommandAction, so the button matches a command that is already running
        // instead of always starting unpushed.
        if (commandAction.isStarted()) {
            setRunningState();
        } else {
            setTerminatedState();
        }
    }
    
    /**
     * the controller plugin hosting this command button
     */
    private ControllerPlugin controllerPlugin;
    
    /**
     * constructor to define all the attributes
     * 
     * @param controllerPlugin the controller plugin hosting this command button
     * @param parent the container the button belongs to
     * @param commandAction the command linked to the button
     * @param buttonKey the button key, built by uppercasing the first letter of the button name, allowing
     * to access the button graphic attributes from the resource bundle in a generic way
     * @param startText the value of the button in the abort state
     * @param stopText the value of the button in the pushed state
     */
    public CButton(ControllerPlugin controllerPlugin,
            PContainer parent, CommandAction commandAction, String buttonKey,
            String startText, String stopText) {
        // The superclass registers this button as a listener of the command when the command is
        // not null.
        super(parent, commandAction);
        this.controllerPlugin = controllerPlugin;
        // A null or empty key leaves buttonKey null. Otherwise only the first letter is
        // uppercased, so "start" becomes "Start".
        if (buttonKey != null && buttonKey.length() >= 1) {
            this.buttonKey = buttonKey.substring(0, 1).toUpperCase() + buttonKey.substring(1);
        }
        this.startText = startText;
        this.stopText = stopText;
    }
    
    /**
     * updates the button to the pushed state
     */
    private void setRunningState() {
        // The flag read by isActive follows the command state, not mouse clicks. It is set before
        // the display calls.
        isPushedIn = true;
        setButtonPressed();
        setButtonText(stopText);
    }
    
    /**
     * updates the button to the unpushed state
     */
    private void setTerminatedState() {
        // Mirror of setRunningState: the flag is cleared, the button is drawn unpushed and it
        // shows the start text.
        isPushedIn = false;
        setButtonDepressed();
        setButtonText(startText);
    }
    
    /**
     * displays the button as a pushed one, so the user can verify that he has effectively
     * pushed the button
     */
    protected abstract void setButtonPressed();
    
    /**
     * displays the button as a unpushed one
     */
    protected abstract void setButtonDepressed();
    
    /**
     * sets the text of the button
     * 
     * @param text the text displayed by the button
     */
    protected abstract void setButtonText(String text);
    
    /**
     * checks if the button has just been pushed or if it has stopped the command
     * 
     * @return true if the button has just been pushed
     */
    public boolean isActive() {
        // True from commandStarted, or from init on a started command, until commandTerminated.
        return isPushedIn;
    }
    
    /* (non-Javadoc)
     * @see fr.telnezo.ics.core.command.ICommandListener#commandStarted(fr.telnezo.ics.core.command.CommandAction)
     */
    public void commandStarted(CommandAction commandAction) {
        // Any start of the linked command pushes the button in, whether or not this button started
        // it.
        setRunningState();
    }
    
    /* (non-Javadoc)
     * @see fr.telnezo.ics.core.command.ICommandListener#commandTerminated(fr.telnezo.ics.core.command.CommandAction)
     */
    public void commandTerminated(CommandAction commandAction) {
        // Any termination releases the button and restores the start text.
        setTerminatedState();
    }

    /* (non-Javadoc)
     * @see fr.telnezo.ics.core.command.ICommandListener#progressChanged(fr.telnezo.ics.core.command.CommandAction)
     */
    @Override
    public void progressChanged(CommandAction commandAction) {
        //not interested in progression for a button
    }
    
    /**
     * accessor to the button key
     * 
     * @return the button key
     */
    public String getButtonKey() {
        return buttonKey;
    }
    
    /**
     * accessor to the controller plugin hosting this command button
     *  
     * @return the controller plugin hosting this command button
     */
    public ControllerPlugin getControllerPlugin() {
        return controllerPlugin;
    }
}
