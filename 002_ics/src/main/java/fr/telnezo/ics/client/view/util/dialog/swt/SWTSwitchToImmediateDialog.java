/*
 * Warns before switching to immediate execution and offers launch, clear and cancel, going by
 * their label keys. Each button records 0, 1 or 2 in the static buttonClicked and closes; -1 means
 * no button was pressed since the last init. The base dialog's text entry area is hidden, and
 * getEnteredValue returns null.
 */
package fr.telnezo.ics.client.view.util.dialog.swt;

import fr.telnezo.ics.client.view.factory.ImageFactory;
import fr.telnezo.ics.client.view.util.dialog.NomadUserEntryDialog;
import fr.telnezo.ics.client.view.util.dialog.SwitchToImmediateExecution;
import fr.telnezo.ics.util.ConfigManager;

import org.eclipse.swt.widgets.Shell;

public class SWTSwitchToImmediateDialog extends SWTNomadUserEntryDialog
                               implements NomadUserEntryDialog, 
                                          SwitchToImmediateExecution {
    
    /**
     * Static, so the value is shared by all instances and kept after a dialog closes. It is reset
     * to -1 each time a dialog is initialised.
     */
    private static int buttonClicked = -1;
    
    public SWTSwitchToImmediateDialog(Shell parentShell) {
        // left, middle and right buttons
        super(parentShell, 7);
    }
    
    public void init() {
        super.init();
        buttonClicked = -1;
        
        setIconImageKey(ImageFactory.WARNING);
        
        // Hide the internal stuff of SWTNomadUserEntryDialog
        textEntryComposite.setVisible(false);
        // exclude=true also takes the hidden area's space out of the grid layout.
        textEntryGridData.exclude = true;
        
        setMessage(ConfigManager.getInstance().getString("switchToImmediateExecutionMessage"));
        setTitle(ConfigManager.getInstance().getString("switchToImmediateExecutionTitle"));
        setButtonText1("switchToImmediateExecutionLaunchButton");
        setButtonText2("switchToImmediateExecutionClearButton");
        setButtonText3("switchToImmediateExecutionCancelButton");
    }
    
    /**
     * These skip the base null check; the mask 7 makes super.init create all three buttons, so
     * they exist once init has begun.
     */
    public void setButtonText1(String buttonText) {
        leftButton.setText(ConfigManager.getInstance().getString(buttonText));
    }
    
    public void setButtonText2(String buttonText) {
        middleButton.setText(ConfigManager.getInstance().getString(buttonText));
    }
    
    public void setButtonText3(String buttonText) {
        rightButton.setText(ConfigManager.getInstance().getString(buttonText));
    }

    public void onButton1Click() {
        // Codes follow button position: 0 left, 1 middle, 2 right.
        buttonClicked = 0;
        close();
    }
    
    public void onButton2Click() {
        buttonClicked = 1;
        close();
    }
    
    public void onButton3Click() {
        buttonClicked = 2;
        close();
    }
    
    public int getButtonClicked() {
        return buttonClicked;
    }

    public String getEnteredValue() {
        return null;
    }
        
}
