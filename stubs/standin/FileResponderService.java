// Stand-in for the "gpcam-file-responder" responder of the instrument-control server, to which
// the gpCAM controller plugin uploads its files.
package standin;

import fr.telnezo.ics.nomadserver.notification.NotificationMessage;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * A request is [file type in UTF-8, file content]; the content is kept as gpcam/TYPE in the
 * resource folder, and the reply echoes the type.
 */
public class FileResponderService extends Service {
    private final NsApplication application;

    public FileResponderService(NsApplication application) {
        super("gpcam-file-responder");
        this.application = application;
    }

    protected byte[] handle(byte[][] request) throws Exception {
        String type = new String(request[0], StandardCharsets.UTF_8);
        File file = new File(new File(application.getResources(), "gpcam"), type);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), request[1]);
        application.log(NotificationMessage.Log.Level.INFO, "Received gpCAM file " + type + " (" + request[1].length + " bytes)");
        return request[0];
    }
}
