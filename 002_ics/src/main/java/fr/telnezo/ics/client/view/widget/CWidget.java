package fr.telnezo.ics.client.view.widget;

import fr.telnezo.ics.core.command.CommandAction;
import fr.telnezo.ics.core.command.ICommandListener;

/**
 * <p><b>File:</b> CWidget.java</p>
 * <p><b>Description:</b> base class of the widgets changing their behaviour depending
 * on the evolution of a command (started, terminated) or the progression of this command 
 * (% of completion of the task) </p>  
 */
public abstract class CWidget extends NomadWidget implements ICommandListener {
    /**
     * the command object linked to the widget, and allowing to update in the widget (the button)
     * in a generic way
     */
    protected CommandAction commandAction;
    
    /**
     * initializes the state of the widget, enabled or disabled depending on the current 
     * state of the command 
     */
    protected abstract void init();
    
    /**
     * constructor to define all the attributes
     * 
     * @param parent the container the widget belongs to
     * @param commandAction the command linked to the button
     */
    public CWidget(PContainer parent, CommandAction commandAction) {
        super(parent);
        this.commandAction = commandAction;
        
        // A null command is accepted; the widget then gets no command events until
        // setCommandAction assigns one.
        if (this.commandAction != null) {
            this.commandAction.addCommandListener(this);
        }
    }

    /**
     * accessor to the command linked to the widget
     * 
     * @return the command linked to the widget
     */
    public CommandAction getCommand() {
        return commandAction;
    }

    /**
     * mutator to assign a command to a widget, allowing to enable/disable it depending
     * on the evolution of its progression
     * 
     * @param newCommandAction the new linked command
     */
    public void setCommandAction(CommandAction newCommandAction) {
        // The same command is not registered a second time. init runs whenever a command is linked,
        // so passing the current command resynchronises the widget.
        if (commandAction != newCommandAction) {
            if (commandAction != null) {
                commandAction.removeCommandListener(this);
            }
            commandAction = newCommandAction;
            if (commandAction != null) {
                commandAction.addCommandListener(this);
            }
        }
        if (commandAction != null) {
            init();
        }
    }
    
    /**
     * disconnects the widget from the linked command
     */
    public void removeListener() {
        // Only unregisters the listener; commandAction still refers to the command afterwards.
        if (commandAction != null) {
            commandAction.removeCommandListener(this);
        } 
    }
}
