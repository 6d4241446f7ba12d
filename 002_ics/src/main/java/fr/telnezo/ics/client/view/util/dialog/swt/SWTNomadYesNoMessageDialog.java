/*
 * Asks a yes/no question with a question icon; each button stores its answer in yes and closes the
 * dialog, and userSaysYes reads it afterwards. No is both default button and focused, so Enter
 * answers no.
 */
package fr.telnezo.ics.client.view.util.dialog.swt;

import fr.telnezo.ics.client.view.factory.ImageFactory;
import fr.telnezo.ics.client.view.util.dialog.NomadYesNoMessageDialog;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Shell;

public class SWTNomadYesNoMessageDialog extends SWTNomadDialog implements NomadYesNoMessageDialog {

    /**
     * Starts false and is set only by the two buttons, so closing a fresh dialog another way reads
     * as no.
     */
    private boolean yes = false;
    
    public SWTNomadYesNoMessageDialog(Shell parentShell) {
        super(parentShell);
    }
    
    public void init() {
        super.init();

        setIconImageKey(ImageFactory.QUESTION);
        
        Button yesButton = createButton("yesButtonLabel");
        yesButton.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) {
                yes = true;
                close();
            }
        });
        Button noButton = createButton("noButtonLabel");
        noButton.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) {
                yes = false;
                close();
            }
        });
        shell.setDefaultButton(noButton);
        
        noButton.setFocus();
    }
    
    public boolean userSaysYes() {
        return yes;
    }
    
}
