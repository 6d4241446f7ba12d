package fr.telnezo.ics.client.view.factory.swt;

import org.eclipse.swt.graphics.Image;

import fr.telnezo.ics.client.view.factory.CommandImageFactory;

/**
 * The command box image names of the SWT client: those of CommandImageFactory, read from the
 * images folder by SWTImageFactory.
 */
public class SWTCommandImageFactory extends CommandImageFactory {

    /**
     * The image of a command box in the given global state (CommandBox.getGlobalState()). A state
     * with no image of its own takes DEFAULT_COMMAND_BOX.
     */
    public static Image getCommandBoxImage(int globalState) {
        String fileName = null;
        if (imageFileNames != null) {
            fileName = (String) imageFileNames.get(globalState);
        }
        if (fileName == null) {
            fileName = DEFAULT_COMMAND_BOX;
        }
        return SWTImageFactory.getImage(fileName);
    }
}
