package fr.telnezo.ics.client.view.admin;

import java.util.Set;

import fr.telnezo.ics.client.control.admin.ControllerFilesGenerator;
import fr.telnezo.ics.client.view.util.dialog.DialogManager;

/**
 * Lets the administrator generate the descriptor files of a driver or controller type.
 */
public abstract class ControllerFilesGeneratorPeer {

    /**
     * Opens the window.
     */
    public abstract void open();

    /**
     * Generates the files and tells the user which were written.
     * @param type 0 for a driver, 1 for a controller
     */
    protected void generate(int type, String servantType, String directory, boolean commandFile) {
        Set<String> files = ControllerFilesGenerator.getInstance().generateFiles(type, servantType, directory, commandFile);
        StringBuilder fileList = new StringBuilder();
        for (String file : files) {
            fileList.append(file).append("\n");
        }
        DialogManager.getInstance().nomadMessageDialog("generatedControllerFilesMessage", "generateControllerFilesTitle", fileList.toString());
    }
}
