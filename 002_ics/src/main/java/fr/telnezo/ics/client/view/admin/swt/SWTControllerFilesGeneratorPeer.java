/*
 * Builds a dialog where the administrator picks a kind (driver or controller), a type of that
 * kind, a target directory, and whether a command view file is wanted. The type list is refilled
 * whenever the kind changes. It comes from DriverManager for drivers and ControllerManager for
 * controllers, sorted. OK reads every widget, closes the dialog and calls the inherited generate,
 * whose message lists the written files. Cancel only closes.
 */
package fr.telnezo.ics.client.view.admin.swt;

import java.util.Set;
import java.util.TreeSet;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.DirectoryDialog;
import org.eclipse.swt.widgets.Text;

import fr.telnezo.ics.bridge.ControllerManager;
import fr.telnezo.ics.bridge.DriverManager;
import fr.telnezo.ics.client.view.admin.ControllerFilesGeneratorPeer;
import fr.telnezo.ics.client.view.factory.swt.SWTWidgetFactory;
import fr.telnezo.ics.client.view.swt.SWTMainWindowPeer;
import fr.telnezo.ics.client.view.util.dialog.NomadUserEntryDialog;
import fr.telnezo.ics.client.view.util.dialog.swt.SWTNomadUserEntryDialog;
import fr.telnezo.ics.util.ConfigManager;

/**
 * SWT controller files generator: the kind (driver or controller), the type, the directory and
 * whether a command view is wanted.
 */
public class SWTControllerFilesGeneratorPeer extends ControllerFilesGeneratorPeer {

    /**
     * init must come first, because it creates the combos, field and check that onButton1Click
     * reads.
     */
    public void open() {
        GeneratorDialog dialog = new GeneratorDialog();
        dialog.init();
        dialog.open();
    }

    private class GeneratorDialog extends SWTNomadUserEntryDialog {

        private Combo kindCombo;
        private Combo typeCombo;
        private Text directoryText;
        private Button commandCheck;

        GeneratorDialog() {
            super(SWTMainWindowPeer.getSWTInstance().getShell(),
                    NomadUserEntryDialog.LEFT_BUTTON | NomadUserEntryDialog.RIGHT_BUTTON);
        }

        public void init() {
            super.init();
            setTitle(ConfigManager.getInstance().getString("generateControllerFilesTitle"));
            setMessage(ConfigManager.getInstance().getString("generateControllerFilesMessage"));
            textEntryComposite.setVisible(true);
            textEntryGridData.exclude = false;
            // A grid of three columns, filled in the order the widgets are created below.
            textEntryComposite.setLayout(SWTWidgetFactory.getInstance().getGridLayout(3));
            kindCombo = SWTWidgetFactory.getInstance().createCombo(textEntryComposite);
            kindCombo.setItems(new String[] { ConfigManager.getInstance().getString("driverLabel"),
                    ConfigManager.getInstance().getString("controllerLabel") });
            // Index 1 is the controller entry, so the dialog opens on controllers. The index is
            // later passed as the kind to generate, where 0 means driver and 1 means controller.
            kindCombo.select(1);
            typeCombo = SWTWidgetFactory.getInstance().createCombo(textEntryComposite);
            typeCombo.setLayoutData(SWTWidgetFactory.getInstance().getHorizontalGridData());
            commandCheck = SWTWidgetFactory.getInstance().createCheck(textEntryComposite, "commandViewLabel");
            // The directory field starts at ConfigManager.CONTROLLERS_DIRECTORY and can be edited
            // by hand or set with the browse button.
            directoryText = SWTWidgetFactory.getInstance().createText(textEntryComposite, ConfigManager.CONTROLLERS_DIRECTORY, 0, false);
            directoryText.setLayoutData(SWTWidgetFactory.getInstance().getGridData(2));
            Button browseButton = SWTWidgetFactory.getInstance().createPushButton(textEntryComposite, "...");
            browseButton.addSelectionListener(new SelectionAdapter() {
                public void widgetSelected(SelectionEvent e) {
                    DirectoryDialog directoryDialog = new DirectoryDialog(shell);
                    directoryDialog.setFilterPath(directoryText.getText());
                    String directory = directoryDialog.open();
                    // DirectoryDialog.open returns null when the user cancels, and the current
                    // path is kept then.
                    if (directory != null) {
                        directoryText.setText(directory);
                    }
                }
            });
            // Changing the kind swaps the type list, since drivers and controllers have separate
            // types.
            kindCombo.addSelectionListener(new SelectionAdapter() {
                public void widgetSelected(SelectionEvent e) {
                    fillTypes();
                }
            });
            // Fills the types for the preselected controller kind.
            fillTypes();
            setButtonText1("okButtonLabel");
            setButtonText3("cancelButtonLabel");
        }

        private void fillTypes() {
            // Copying the set into a TreeSet sorts the types in string order. For example, {"b",
            // "a"} becomes ["a", "b"].
            Set<String> types = kindCombo.getSelectionIndex() == 0 ? DriverManager.getInstance().getDriverTypes()
                    : ControllerManager.getInstance().getControllerTypes();
            typeCombo.setItems(new TreeSet<String>(types).toArray(new String[0]));
            // With no types, nothing is selected and the selection index stays -1.
            if (typeCombo.getItemCount() > 0) {
                typeCombo.select(0);
            }
        }

        public void onButton1Click() {
            // Without a selected type, OK does nothing and the dialog stays open.
            if (typeCombo.getSelectionIndex() >= 0) {
                int kind = kindCombo.getSelectionIndex();
                String type = typeCombo.getText();
                String directory = directoryText.getText();
                boolean commandFile = commandCheck.getSelection();
                // Every value is read from the widgets before the dialog closes, then generation
                // runs with them.
                close();
                generate(kind, type, directory, commandFile);
            }
        }

        public void onButton3Click() {
            close();
        }

        /**
         * The entered value is the chosen type.
         */
        public String getEnteredValue() {
            return typeCombo.getText();
        }
    }
}
