/*
 * Builds a save dialog in which the user types a file name, may pick an extension from a combo and
 * a parent directory from a second combo, and reports Save or Cancel to a
 * NomadFileNameEntryListener. The listener vets every edit of the name and supplies the directory
 * lists. The extension set, item length and directory flags shape the widgets only when set before
 * init. After Save, the caller reads the name, extension and directory through the getters.
 */
package fr.telnezo.ics.client.view.util.dialog.swt;

import fr.telnezo.ics.client.view.factory.swt.SWTWidgetFactory;
import fr.telnezo.ics.client.view.util.dialog.NomadFileNameEntryDialog;
import fr.telnezo.ics.client.view.util.dialog.NomadFileNameEntryListener;
import fr.telnezo.ics.util.ConfigManager;

import java.util.Iterator;
import java.util.Set;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.ShellAdapter;
import org.eclipse.swt.events.ShellEvent;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

public class SWTNomadFileNameEntryDialog extends SWTNomadUserEntryDialog
       implements NomadFileNameEntryDialog {

    private Text entryText;
    /**
     * Receives onSave and onCancel, vets each edit of the name through verifyEntry and supplies
     * the folder arrays for the directory combo.
     */
    private NomadFileNameEntryListener control;
    /**
     * Read only in init; null or empty leaves out the extension combo, so extensionCombo then
     * stays null.
     */
    private Set<String> extensions;
    private Combo extensionCombo;
    /**
     * Handed to createText in init, so a later change does not reach the text already built.
     */
    private int maxItemLength = 20;
    /**
     * When true the directory combo is editable and filled from getItemsForDirectoryCreation; it
     * wins over allowDirectoryChoice when both are set.
     */
    private boolean allowDirectoryCreation = false;
    // choice among the existing directories of the listener, without creation
    private boolean allowDirectoryChoice = false;
    private Combo directoryCombo;
    
    public SWTNomadFileNameEntryDialog(Shell parentShell, NomadFileNameEntryListener control) {
        // left and right buttons
        super(parentShell, 5);
        this.control = control;
    }
    
    public void setMaxItemLength(int maxItemLength) {
        this.maxItemLength = maxItemLength;
    }
    
    public void setExtensions(Set<String> extensions) {
        this.extensions = extensions;
    }
    
    /**
     * Reads the extension combo, which exists only when a non-empty extension set was given before
     * init.
     */
    public String getExtension() {
        return extensionCombo.getText();
    }
    
    /**
     * Builds every widget; the focus, text and getter methods below use what it creates, so they
     * come after it.
     */
    public void init() {
        super.init();
        // Shows the base dialog's text entry area, which SWTSwitchToImmediateDialog hides;
        // exclude=false makes the grid layout give it space again.
        textEntryComposite.setVisible(true);
        textEntryGridData.exclude = false;
        
        if((extensions != null) && (!extensions.isEmpty())) {
            // room for the file name text and the extension combo
            textEntryComposite.setLayout(SWTWidgetFactory.getInstance().getInsideGridLayout(3));
        }
        
        entryText = SWTWidgetFactory.getInstance().createText(textEntryComposite, "", maxItemLength, false);
        GridData gridData = SWTWidgetFactory.getInstance().getSizedGridData(entryText, 20, false);
        gridData.grabExcessVerticalSpace = true;
        entryText.setLayoutData(gridData);
        // a text the listener does not accept as a name can't be typed
        entryText.addVerifyListener(new VerifyListener() {
            // Rebuilds the text as it would be after the edit and lets the listener accept or
            // refuse it whole: "abc" with "x" typed at 1 (start=end=1) is checked as "axbc",
            // deleting "b" (start=1, end=2, text "") as "ac"; doit=false drops the edit.
            public void verifyText(VerifyEvent e) {
                String text = entryText.getText();
                e.doit = control.verifyEntry(text.substring(0, e.start) + e.text + text.substring(e.end));
            }
        });
        
        if((extensions != null) && (!extensions.isEmpty())) {
            // Items follow the Set's iteration order, and the first becomes the default text.
            extensionCombo = SWTWidgetFactory.getInstance().createCombo(textEntryComposite);
            Iterator<String> it = extensions.iterator();
            while(it.hasNext()) {
                extensionCombo.add(it.next());
            }
            extensionCombo.setText(extensionCombo.getItem(0));
            // With a single extension the combo is disabled, so that extension is fixed.
            if(extensions.size() == 1) {
                extensionCombo.setEnabled(false);
            }
        }
        // allowDirectoryCreation or allowDirectoryChoice must be true before init for the directory
        // combo to exist.
        if(allowDirectoryCreation || allowDirectoryChoice) {
            Composite composite = SWTWidgetFactory.getInstance().createComposite(messageComposite, SWT.NONE);
            composite.setLayoutData(SWTWidgetFactory.getInstance().getGridData(3));
            composite.setLayout(SWTWidgetFactory.getInstance().getGridLayout(2));
            // create a labeled parent directory combo
            Label label = SWTWidgetFactory.getInstance().createLabel(composite, ConfigManager.getInstance().getString("parentDirectoryLabel"));
            label.setLayoutData(SWTWidgetFactory.getInstance().getRightLabelGridData());
            // Editable when creation is allowed, so a new folder name can be typed; otherwise the
            // factory's default combo for choosing among the listener's directories.
            directoryCombo = allowDirectoryCreation ? SWTWidgetFactory.getInstance().createReadWriteCombo(composite)
                    : SWTWidgetFactory.getInstance().createCombo(composite);
            String[] folders = allowDirectoryCreation ? control.getItemsForDirectoryCreation() : control.getDirectories();
            directoryCombo.setItems(folders);
            // The listener's array must hold at least one entry, since its first one becomes the
            // initial text.
            directoryCombo.setText(folders[0]);
            directoryCombo.addSelectionListener(new SelectionAdapter() {
                public void widgetSelected(SelectionEvent e) {
                    // After a pick the whole combo text, from 0 to its length, is selected, so
                    // typing replaces it.
                    directoryCombo.setSelection(new Point(0, directoryCombo.getText().length()));
                }
            });
        }
        setButtonText1("saveButtonLabel");
        setButtonText3("cancelButtonLabel");
        setTitle("saveDialogTitle");
        setMessage("saveDialogMessage");
        setIconImageKey(null);
        
        // Enter triggers Save, since leftButton is created for bit 1 of the mask 5.
        shell.setDefaultButton(leftButton);
        // Escape or the close box cancels, as the cancel button does (close(), on a save, sends no shellClosed)
        shell.addShellListener(new ShellAdapter() {
            public void shellClosed(ShellEvent e) {
                onButton3Click();
            }
        });
    }
    
    /**
     * Adds nothing; every widget of this dialog is built in init.
     */
    protected void addExtraWidgets() {}

    public void onButton1Click() {
        control.onSave();
    }
    
    public void onButton3Click() {
        control.onCancel();
    }

    /**
     * Returns the typed name alone; extension and folder come from getExtension and
     * getParentDirectory.
     */
    public String getEnteredValue() {
        return entryText.getText();
    }

    public void setTextFocus() {
        entryText.setFocus();
    }
    
    public void setDirectoryFocus() {
        directoryCombo.setFocus();
    }
    
    public void setTextValue(String text) {
        entryText.setText(text);
    }

    public void setAllowDirectoryCreation(boolean allowDirectoryCreation) {
        this.allowDirectoryCreation = allowDirectoryCreation;
    }   

    /**
     * Call before init, as setAllowDirectoryCreation.
     */
    public void setAllowDirectoryChoice(boolean allowDirectoryChoice) {
        this.allowDirectoryChoice = allowDirectoryChoice;
    }

    /**
     * Returns null whenever directory creation and choice are disabled.
     */
    public String getParentDirectory() {
        if(allowDirectoryCreation || allowDirectoryChoice) {
            return directoryCombo.getText();
        } else {
            return null;
        }
    }

}
