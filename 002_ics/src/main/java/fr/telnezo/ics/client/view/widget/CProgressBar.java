package fr.telnezo.ics.client.view.widget;

import fr.telnezo.ics.core.command.CommandAction;

/**
 * <p><b>File:</b> CProgressBar.java</p>
 * <p><b>Description:</b> a progress bar is a common widget showing the progression of a task or 
 * the command percentage, using the progress method. </p>  
 */
public abstract class CProgressBar extends CWidget {
    
    /**
     * constructor to define all the attributes
     * 
     * @param parent the container the progress bar belongs to
     * @param commandAction the command linked to the progress bar
     */
    public CProgressBar(PContainer parent, CommandAction commandAction) {
        super(parent, commandAction);
    }
    
    /**
     * accessor to update the progression of the bar (percentage value)
     * 
     * @param progress the percentage value
     */
    protected abstract void setProgress(int progress);
    
    /**
     * initializes the state of the progress bar, enabled or disabled
     */
    protected void init() {
        // The bar is enabled only while the command runs. progressChanged still forwards values
        // while it is disabled.
        if (commandAction.isStarted()) {
            enable();
        } else {
            disable();
        }
    }
    
    /* (non-Javadoc)
     * @see fr.telnezo.ics.core.command.ICommandListener#commandStarted(fr.telnezo.ics.core.command.CommandAction)
     */
    public void commandStarted(CommandAction commandAction) {
        enable();
    }
    
    /* (non-Javadoc)
     * @see fr.telnezo.ics.core.command.ICommandListener#commandTerminated(fr.telnezo.ics.core.command.CommandAction)
     */
    @Override
    public void commandTerminated(CommandAction commandAction) {
        disable();
    }
    
    /* (non-Javadoc)
     * @see fr.telnezo.ics.core.command.ICommandListener#progressChanged(fr.telnezo.ics.core.command.CommandAction)
     */
    @Override
    public void progressChanged(CommandAction commandAction) {
        // The command's progress is passed on unchanged as a percentage. Nothing here limits it to
        // 0 to 100.
        setProgress(commandAction.getProgress());
    }
}
