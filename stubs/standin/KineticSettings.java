// Stand-in for the kinetic settings controller of the instrument-control server: its commands
// writeparams, load and loadConcat write its kinetic parameters to a file and read them back.
package standin;

import fr.telnezo.ics.nomadserver.notification.NotificationMessage;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * The kinetic parameters are nb_slices and, for each slice i below it, durations.i and
 * repetitions.i. A file holds one line a slice, "DURATION REPETITIONS". writeparams writes them to
 * output_file in output_fileDirectory, load reads that file back, loadConcat reads those of file1 ..
 * file4 that are named (each in its fileNDirectory) one after the other. A directory is a folder of
 * the resource folder. The slices beyond the children of durations are left out.
 */
public class KineticSettings {

    private final NsApplication application;
    private final Instrument instrument;
    private final Instrument.Servant servant;

    private KineticSettings(NsApplication application, Instrument.Servant servant) {
        this.application = application;
        this.instrument = application.getInstrument();
        this.servant = servant;
    }

    /**
     * Does the work of a command of a kinetic settings controller (other commands do nothing).
     */
    public static void execute(NsApplication application, Instrument.Command command) {
        KineticSettings kinetic = new KineticSettings(application, command.servant);
        try {
            if (command.name.equals("writeparams")) {
                kinetic.write();
            } else if (command.name.equals("load")) {
                kinetic.set(kinetic.read(kinetic.file("output_file")));
            } else if (command.name.equals("loadConcat")) {
                List<String> lines = new ArrayList<String>();
                for (int i = 1; i <= 4; i++) {
                    if (!kinetic.value("file" + i).trim().isEmpty()) {
                        lines.addAll(kinetic.read(kinetic.file("file" + i)));
                    }
                }
                kinetic.set(lines);
            }
        } catch (IOException e) {
            application.log(NotificationMessage.Log.Level.ERROR, "Command " + command.servant.name + "." + command.name + ": " + e);
        }
    }

    private String value(String name) {
        return instrument.getValue(instrument.findProperty(servant, name).id);
    }

    /**
     * The file named by the property NAME in the folder of the property NAMEDirectory.
     */
    private File file(String name) {
        String directory = value(name + "Directory");
        return new File(new File(application.getResources(), directory.startsWith("/") ? directory.substring(1) : directory), value(name));
    }

    private Instrument.Property child(String name, int index) {
        return instrument.getProperty(Instrument.dynamicProperty(servant, name).childIds.get(index));
    }

    private void write() throws IOException {
        File file = file("output_file");
        StringBuilder text = new StringBuilder();
        int slices = (int) Double.parseDouble(value("nb_slices"));
        for (int i = 0; i < slices; i++) {
            text.append(child("durations", i).value).append(' ').append(child("repetitions", i).value).append('\n');
        }
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.toString().getBytes(StandardCharsets.UTF_8));
        application.log(NotificationMessage.Log.Level.INFO, "Kinetic parameters written to " + file);
    }

    private List<String> read(File file) throws IOException {
        List<String> lines = new ArrayList<String>();
        for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
            if (!line.trim().isEmpty()) {
                lines.add(line.trim());
            }
        }
        return lines;
    }

    /**
     * The parameters become those of the lines, and each value set is published.
     */
    private void set(List<String> lines) {
        int slices = Math.min(lines.size(), Instrument.dynamicProperty(servant, "durations").childIds.size());
        for (int i = 0; i < slices; i++) {
            String[] words = lines.get(i).split("\\s+");
            set(child("durations", i), words[0]);
            set(child("repetitions", i), words.length > 1 ? words[1] : "1");
        }
        set(instrument.findProperty(servant, "nb_slices"), String.valueOf(slices));
    }

    private void set(Instrument.Property property, String value) {
        instrument.setValue(property.id, value);
        application.propertyChanged(property.id);
    }
}
