// Stand-in for the mail application "nomadmail" that the mail tool starts: instead of sending the
// mail it records it in a file of the stand-in's resource folder, then ends.
package standin;

import fr.telnezo.ics.cameo.base.This;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Arguments: subject, content, sender, recipients. The mail is kept as mail/mail-TIME.txt.
 */
public class MailApplication {
    public static final String NAME = "nomadmail";

    public static void main(String[] args) throws IOException {
        This.init(NAME, System.getProperty(This.ENDPOINT_PROPERTY));
        This.setRunning();
        try {
            File folder = new File(NsApplication.resourceFolder(), "mail");
            folder.mkdirs();
            File mail = new File(folder, "mail-" + System.currentTimeMillis() + ".txt");
            String text = "Subject: " + args[0] + "\nFrom: " + args[2] + "\nTo: " + args[3] + "\n\n" + args[1] + "\n";
            Files.write(mail.toPath(), text.getBytes(StandardCharsets.UTF_8));
            System.out.println(NAME + " stand-in recorded " + mail);
        } finally {
            This.terminate();
        }
    }
}
