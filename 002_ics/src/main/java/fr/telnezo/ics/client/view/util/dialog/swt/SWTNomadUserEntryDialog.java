/*
 * Base for dialogs with up to three buttons picked by the bit mask buttonConfig, so 5 gives left
 * and right and 7 gives all three. init creates the chosen buttons with empty text and wires each
 * to onButton1Click, onButton2Click or onButton3Click, which do nothing until a subclass overrides
 * them. The setButtonText methods look the key up through ConfigManager and skip a button that was
 * not created, so text shows only when they are called after init.
 */
package fr.telnezo.ics.client.view.util.dialog.swt;

import fr.telnezo.ics.client.view.util.dialog.NomadUserEntryDialog;
import fr.telnezo.ics.util.ConfigManager;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Shell;

public abstract class SWTNomadUserEntryDialog extends SWTNomadDialog 
       implements NomadUserEntryDialog {
    
    // bit 1: left button, bit 2: middle button, bit 4: right button
    private int buttonConfig;
    
    // Buttons
    protected Button leftButton;
    /**
     * Each button stays null when its bit is clear, and all three are null before init.
     */
    protected Button middleButton;
    protected Button rightButton;

    // Construction, initialization
    public SWTNomadUserEntryDialog(Shell parentShell, int buttonConfig) {
        super(parentShell);
        this.buttonConfig = buttonConfig;
    }
    
    @Override
    public void init() {
        super.init();

        // Buttons are created in the order left, middle, right.
        if((buttonConfig & 1) != 0) {
            leftButton = createButton("");
            leftButton.addSelectionListener(new SelectionAdapter() {
                public void widgetSelected(SelectionEvent e) {
                    onButton1Click();
                }
            });
        }
        if((buttonConfig & 2) != 0) {
            middleButton = createButton("");
            middleButton.addSelectionListener(new SelectionAdapter() {
                public void widgetSelected(SelectionEvent e) {
                    onButton2Click();
                }
            });
        }
        if((buttonConfig & 4) != 0) {
            rightButton = createButton("");
            rightButton.addSelectionListener(new SelectionAdapter() {
                public void widgetSelected(SelectionEvent e) {
                    onButton3Click();
                }
            });
        }
    }
    
    // Control
    public void setButtonText1(String buttonText) {
        if(leftButton != null) {
            leftButton.setText(ConfigManager.getInstance().getString(buttonText));
        }
    }
    
    public void setButtonText2(String buttonText) {
        if(middleButton != null) {
            middleButton.setText(ConfigManager.getInstance().getString(buttonText));
        }
    }
    
    public void setButtonText3(String buttonText) {
        if(rightButton != null) {
            rightButton.setText(ConfigManager.getInstance().getString(buttonText));
        }
    }

    // Events management
    public void onButton1Click() {}
    
    public void onButton2Click() {}
    
    public void onButton3Click() {}
    

}
