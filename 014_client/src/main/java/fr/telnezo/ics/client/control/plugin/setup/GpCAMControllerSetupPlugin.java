/*
 * Uploads a user-chosen file to a remote file responder and reports progress through two
 * server-side properties. init resolves the file-name and file-status properties under the role
 * prefix and creates a requester bound to the "real" application instance. uploadFile then sets
 * the name and the "Uploading" status, and reads and sends the file on a background thread. It
 * posts the final status back on the SWT display thread. init must run before uploadFile, because
 * uploadFile uses both properties and the requester.
 */
package fr.telnezo.ics.client.control.plugin.setup;

import fr.telnezo.ics.cameo.base.App;
import fr.telnezo.ics.cameo.coms.Requester;

import fr.telnezo.ics.client.control.MainWindow;
import fr.telnezo.ics.core.property.Property;
import fr.telnezo.ics.nscclient.serverconnection.ServerInstance;
import fr.telnezo.ics.util.exception.PropertyNotFoundException;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Path;

import org.eclipse.swt.widgets.Display;

public class GpCAMControllerSetupPlugin extends ControllerSetupPlugin {

    public static final String ROLE = "gpcamcom_slave1";
    private static final String INIT_FILE_NAME_PROPERTY = "init_file_name";
    private static final String INIT_FILE_STATUS_PROPERTY = "init_file_status";

    public static final String INIT_FILE = "init_file";
    public static final String GPCAM_FILE_RESPONDER = "gpcam-file-responder";

    private Property initFileName;
    Property initFileStatus;

    private Requester fileRequester;

    @Override
    public void init() {
        super.init();

        try {
            // Keys are built as role, dot, name, giving for example
            // "gpcamcom_slave1.init_file_name".
            initFileName = getProperty(ROLE + "." + INIT_FILE_NAME_PROPERTY);
            initFileStatus = getProperty(ROLE + "." + INIT_FILE_STATUS_PROPERTY);
        } catch (PropertyNotFoundException e) {
            // The lookup failure is reported, and init still goes on to create the requester.
            MainWindow.getInstance().onPropertyNotFoundException(e);
        }

        App nomad = ServerInstance.getInstance().getApplicationInstance("real");
        fileRequester = Requester.create(nomad, GPCAM_FILE_RESPONDER);
        // The single requester is created and initialized once here and is reused by every upload.
        fileRequester.init();
    }

    public void uploadFile(final String type, final Path filePath, final String fileName, final Display display) {
        initFileName.setServerValue(fileName);
        initFileStatus.setServerValue("Uploading");

        Thread thread = new Thread(() -> {
            System.out.println("Reading the file");
            try {
                byte[] typeBytes = type.getBytes(Charset.forName("UTF-8"));
                byte[] fileBytes = Files.readAllBytes(filePath);

                System.out.println("Sending the file");
                // Locking the shared requester keeps each upload's send and its reply together, so
                // two uploads started close together cannot interleave requests and replies.
                synchronized (fileRequester) {
                    fileRequester.sendTwoParts(typeBytes, fileBytes);
                    // This blocks the worker thread until the responder answers; the reply's
                    // content is not examined.
                    fileRequester.receive();
                }

                // The status property is changed through asyncExec so the update runs on the UI
                // thread rather than on this worker thread.
                display.asyncExec(new Runnable() {
                    @Override
                    public void run() {
                        initFileStatus.setServerValue("Uploaded");
                    }
                });
            } catch (IOException e) {
                // An IOException, for example from an unreadable file, leaves the status "Error"
                // instead of "Uploaded".
                display.asyncExec(new Runnable() {
                    @Override
                    public void run() {
                        initFileStatus.setServerValue("Error");
                    }
                });
            }
        });
        thread.start();
    }

}
