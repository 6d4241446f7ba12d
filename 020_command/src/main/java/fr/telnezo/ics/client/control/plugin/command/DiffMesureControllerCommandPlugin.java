/*
 * Keeps the end-index property of a measurement command in step with the chosen file. endInit must
 * run first, since it registers the listener on the file-name property. Each later file-name
 * change reads the measurement type's server value, and only for an "hklfile_mes" type it sets the
 * end index to the count of lines in the file.
 */
package fr.telnezo.ics.client.control.plugin.command;

import fr.telnezo.ics.bridge.ResourceManager;
import fr.telnezo.ics.client.control.MainWindow;
import fr.telnezo.ics.core.property.IPropertyChangeListener;
import fr.telnezo.ics.core.property.Property;
import fr.telnezo.ics.nscclient.servant.ResourceNotFoundException;
import fr.telnezo.ics.util.exception.PropertyNotFoundException;

import java.util.StringTokenizer;

public class DiffMesureControllerCommandPlugin extends ControllerCommandPlugin implements IPropertyChangeListener {

    /**
     * Property names are suffixes; each lookup prefixes them with the role derived from the
     * command box name and a dot.
     */
    private static final String FILENAME_PROPERTY_NAME = "filename";
    private static final String INDEX_END_PROPERTY_NAME = "indexEnd";
    private static final String MES_TYPE_PROPERTY_NAME = "mesType";

    /**
     * Registers for changes of the file name property.
     */
    @Override
    public void endInit() {
        super.endInit();
        try {
            Property property = getProperty(getRoleForProperty(getCommandBox()
                    .getName()) + "." + FILENAME_PROPERTY_NAME);
            // If the file-name property is missing, no listener is registered, so the end index is
            // never refreshed automatically.
            property.addPropertyChangeListener(this);
        } catch (PropertyNotFoundException e)
        {
            MainWindow.getInstance().onPropertyNotFoundException(e);
        }
    }

    /**
     * A property has changed.
     *
     * @param property changed
     */
    public void propertyChanged(Property property) {
        // Only file-name changes trigger a refresh; other properties are ignored.
        if(property.getName().equals(FILENAME_PROPERTY_NAME)){
            String fileName = property.getValue();
            refreshEndIndex(fileName);
        }
    }

    /**
     * For hkl file measurements, sets the end index to the number of lines of the file.
     *
     * @param fileName absolute path of the file
     */
    private void refreshEndIndex(String fileName) {

        try {
            // Uses the server value of the type, not a locally edited one.
            String mestype = getProperty(getRoleForProperty(getCommandBox().getName()) + "." + MES_TYPE_PROPERTY_NAME).getServerValue();
            if(mestype.contains("hklfile_mes")) {
                Property property = getProperty(getRoleForProperty(getCommandBox().getName()) + "." + INDEX_END_PROPERTY_NAME);
                String fileContent = ResourceManager.getInstance().getFileContentAbsolutePath(fileName);
                // When no content is returned, indexEnd keeps its previous value.
                if (fileContent != null) {
                    // StringTokenizer skips empty tokens, so blank lines are not counted:
                    // "a\n\nb\n" gives 2.
                    StringTokenizer tokenizer = new StringTokenizer(fileContent, "\n");
                    if (tokenizer != null) {
                        Integer noOfLines = tokenizer.countTokens();
                        property.setValue(noOfLines.toString());
                    }
                }
            }
        } catch (ResourceNotFoundException e){
            // A missing file leaves indexEnd unchanged.
            e.printStackTrace();
        }  catch (PropertyNotFoundException e)
        {
            MainWindow.getInstance().onPropertyNotFoundException(e);
        }
    }
}
