/*
 * Lets the user pick a directory: a read-only text shows the choice, and a push button opens the
 * system directory dialog. The dialog starts at the last choice, and a cancelled dialog leaves
 * selectedDir and the text unchanged. enable and disable act only on the button. onMagnify
 * enlarges both controls, or unregisters from the magnifier once the composite is disposed.
 */
package fr.telnezo.ics.client.view.widget.swt;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.DirectoryDialog;
import org.eclipse.swt.widgets.Text;

import fr.telnezo.ics.client.view.factory.swt.SWTWidgetFactory;
import fr.telnezo.ics.client.view.magnifier.swt.SWTMagnifier;
import fr.telnezo.ics.client.view.widget.DirSelector;
import fr.telnezo.ics.client.view.widget.PContainer;

/**
 * SWT directory selector: the chosen directory and a button that opens the system directory
 * dialog.
 */
public class SWTDirSelector extends DirSelector {

    private Composite composite;
    private Text dirText;
    private Button browseButton;

    public SWTDirSelector(PContainer parent) {
        super(parent);
        composite = SWTWidgetFactory.getInstance().createComposite(((SWTPContainer) parent).getComposite(), SWT.NONE);
        // Two columns, so the text and the button share one row.
        composite.setLayout(SWTWidgetFactory.getInstance().getNoMarginsGridLayout(2));
        composite.setLayoutData(SWTWidgetFactory.getInstance().getHorizontalGridData());
        dirText = SWTWidgetFactory.getInstance().createText(composite, "", 0, false);
        // The text is read-only: here it changes only through the dialog.
        dirText.setEditable(false);
        dirText.setLayoutData(SWTWidgetFactory.getInstance().getHorizontalGridData());
        browseButton = SWTWidgetFactory.getInstance().createPushButton(composite, "...");
        browseButton.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent e) {
                DirectoryDialog dialog = new DirectoryDialog(composite.getShell());
                // With no choice yet, the filter path is left unset.
                if (selectedDir != null) {
                    dialog.setFilterPath(selectedDir);
                }
                String dir = dialog.open();
                // open returns null when the dialog is cancelled.
                if (dir != null) {
                    selectedDir = dir;
                    dirText.setText(dir);
                }
            }
        });
    }

    public void enable() {
        browseButton.setEnabled(true);
    }

    public void disable() {
        browseButton.setEnabled(false);
    }

    public void dispose() {
        super.dispose();
        composite.dispose();
    }

    public void onMagnify() {
        // A disposed composite can no longer be magnified, so the selector removes its own
        // listener.
        if (composite.isDisposed()) {
            SWTMagnifier.getInstance().removeWidgetMagnifyListener(this);
        } else {
            SWTMagnifier.getInstance().magnifyControl(dirText);
            SWTMagnifier.getInstance().magnifyControl(browseButton);
        }
    }
}
