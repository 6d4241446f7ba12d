/*
 * Shows a message with a single OK button that only closes the dialog. OK is the default button,
 * so Enter closes it too.
 */
package fr.telnezo.ics.client.view.util.dialog.swt;

import fr.telnezo.ics.client.view.util.dialog.NomadMessageDialog;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Shell;

public class SWTNomadMessageDialog extends SWTNomadDialog 
       implements NomadMessageDialog {
        
    public SWTNomadMessageDialog(Shell parentShell) {
        super(parentShell);
    }
    
    public void init() {
        super.init();
        
        // "Ok" button
        Button okButton = this.createButton("okButtonLabel");
        // Closing is all OK does; the dialog returns no result.
        okButton.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) {
                close();
            }
        });
        shell.setDefaultButton(okButton);
    }
    
}
