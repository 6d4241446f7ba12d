/*
 * Puts an upload button into a named container widget of the setup view and passes the file the
 * user picks to the plugin's upload method. init stores the plugin cast to its concrete type, and
 * initInitScript ties the "initScript" container to the init-file type. Choosing a file hands the
 * plugin its path, its bare name and the button's display, which the plugin uses to post status
 * updates.
 */
package fr.telnezo.ics.client.view.pluginpeer.setup.swt;

import fr.telnezo.ics.client.control.MainWindow;
import fr.telnezo.ics.client.control.plugin.setup.GpCAMControllerSetupPlugin;
import fr.telnezo.ics.client.view.factory.swt.SWTWidgetFactory;
import fr.telnezo.ics.client.view.swt.SWTMainWindowPeer;
import fr.telnezo.ics.client.view.widget.swt.SWTPContainer;
import fr.telnezo.ics.util.exception.ParticularWidgetNotFoundException;

import java.nio.file.Path;
import java.nio.file.Paths;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.FileDialog;

public class SWTGpCAMControllerSetupPluginPeer extends SWTControllerSetupPluginPeer {

    private GpCAMControllerSetupPlugin controllerPlugin;

    @Override
    public void init() {
        // The typed plugin reference is stored before the base initialization runs, so it is
        // already set if that initialization leads to the upload code.
        controllerPlugin = (GpCAMControllerSetupPlugin) getControllerPlugin();
        super.init();
    }

    private void initFile(String particularWidgetName, final String type) {
        try {
            // The named widget must be an SWTPContainer; if no widget has that name, the catch
            // below reports it and marks the configuration as not ok.
            Composite composite = ((SWTPContainer)getParticularWidget(particularWidgetName)).getComposite();
            composite.setLayout(SWTWidgetFactory.getInstance().getGridLayout());
            final Button button = SWTWidgetFactory.getInstance().createPushButton(composite, "Upload a file");
            button.addSelectionListener(new SelectionListener() {
                @Override
                public void widgetSelected(SelectionEvent selectionEvent) {
                    FileDialog dialog = new FileDialog(((SWTMainWindowPeer)SWTMainWindowPeer
                            .getInstance()).getShell(), SWT.OPEN | SWT.ON_TOP);
                    // The dialog starts in the directory named by the HOME environment variable.
                    dialog.setFilterPath(System.getenv("HOME"));

                    String fileName = dialog.open();
                    // open returns null when the dialog is cancelled, and then nothing is
                    // uploaded.
                    if (fileName != null) {
                        Path filePath = Paths.get(fileName);
                        // The full path is used to read the file, and only its last segment is
                        // stored as the name, so "/home/u/scan.py" is recorded as "scan.py".
                        controllerPlugin.uploadFile(type, filePath, filePath.getFileName().toString(), button.getDisplay());
                    }
                }

                @Override
                public void widgetDefaultSelected(SelectionEvent selectionEvent) {
                    // Default selection only relabels the button to "File" and starts no upload.
                    button.setText("File");
                }
            });
        } catch (ParticularWidgetNotFoundException e) {
            MainWindow.getInstance().onParticularWidgetNotFoundException(e);
            setConfigurationOk(false);
        }
    }

    public void initInitScript() {
        initFile("initScript", GpCAMControllerSetupPlugin.INIT_FILE);
    }

}
