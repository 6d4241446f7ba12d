package fr.telnezo.ics.client.view.util.swt;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.swt.widgets.Dialog;

/**
 * Follows the system dialogs (file, colour) the client opens: each is reported when it is done
 * with.
 */
public class SWTWidgetResourceManager {

    private static final Logger LOGGER = Logger.getLogger(SWTWidgetResourceManager.class.getName());

    private static SWTWidgetResourceManager instance = null;

    private int nbDialogsDone = 0;

    private SWTWidgetResourceManager() {
    }

    public static SWTWidgetResourceManager getSWTInstance() {
        if (instance == null) {
            instance = new SWTWidgetResourceManager();
        }
        return instance;
    }

    /**
     * The dialog has been closed: its native resources went with it.
     */
    public void onDeletion(Dialog dialog) {
        nbDialogsDone++;
        LOGGER.log(Level.FINE, dialog.getClass().getSimpleName() + " closed, " + nbDialogsDone + " system dialogs done");
    }
}
