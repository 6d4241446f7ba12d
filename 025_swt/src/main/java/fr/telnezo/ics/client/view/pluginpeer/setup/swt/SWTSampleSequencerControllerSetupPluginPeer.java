/*
 * Wires the copy buttons of a sample sequencer setup form. Each init method finds a button image
 * by a name built from a row index, gives its canvas a tooltip and attaches a CopyValueListener
 * bound to one property and that row. On mouse down the listener reads that row's property under
 * role sample_sequencer1 and writes it into every later row below the plugin's N property. Sample
 * positions are the exception: they are written as a rising sequence that restarts at 1 past the
 * maximum slot value. Lookup failures are reported to the main window, and a missing widget also
 * marks the configuration as not ok.
 */
package fr.telnezo.ics.client.view.pluginpeer.setup.swt;

import fr.telnezo.ics.client.control.MainWindow;
import fr.telnezo.ics.client.control.plugin.setup.SampleSequencerControllerSetupPlugin;
import fr.telnezo.ics.client.view.widget.swt.SWTPText;
import fr.telnezo.ics.client.view.widget.swt.SWTSimpleImage;
import fr.telnezo.ics.core.property.Property;
import fr.telnezo.ics.util.exception.ParticularWidgetNotFoundException;
import fr.telnezo.ics.util.exception.PropertyNotFoundException;

import java.util.logging.Level;

import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Text;

//
// Brief Description about SWTSampleSequencerControllerSetupPluginPeer:
//
// The SWT peer of the Setup Plugin for the Sample Sequencer
//

public class SWTSampleSequencerControllerSetupPluginPeer
                                                        extends
                                                        SWTNewSettingsControllerSetupPluginPeer {

    /**
     * Looks up copyPositionButton.<index>; the index string must parse as an integer, since it
     * becomes the listener's source row. This button alone gets the increment tooltip, because its
     * listener numbers the later rows upward instead of copying one value.
     */
    public void initCopyPositionButton(String index) {
        try {
            SWTSimpleImage simpleImage = (SWTSimpleImage) getParticularWidget("copyPositionButton."
                                                                               + index);
            Canvas canvas = simpleImage.getCanvas();
            canvas.setToolTipText(SampleSequencerControllerSetupPlugin.INCREMENTTOOLTIP);
            canvas.addMouseListener(new CopyValueListener(canvas,
                                                          "wanted_sample_position",
                                                          Integer.valueOf(index)));
        } catch (ParticularWidgetNotFoundException e) {
            // A missing widget is reported to the main window and the setup is flagged as not
            // configured; this row then gets no listener.
            MainWindow.getInstance().onParticularWidgetNotFoundException(e);
            setConfigurationOk(false);
        }
    }

    /**
     * Same pattern as the position button, but the listener copies wanted_acquisition_time to the
     * later rows as one formatted string.
     */
    public void initCopyTimeButton(String index) {
        try {
            SWTSimpleImage simpleImage = (SWTSimpleImage) getParticularWidget("copyTimeButton."
                                                                              + index);
            Canvas canvas = simpleImage.getCanvas();
            canvas.setToolTipText(SampleSequencerControllerSetupPlugin.TOOLTIP);
            canvas.addMouseListener(new CopyValueListener(canvas,
                                                          "wanted_acquisition_time",
                                                          Integer.valueOf(index)));
        } catch (ParticularWidgetNotFoundException e) {
            MainWindow.getInstance().onParticularWidgetNotFoundException(e);
            setConfigurationOk(false);
        }
    }

    /**
     * The acquisition title is copied verbatim, through the property's format, to each later row.
     */
    public void initCopyTitleButton(String index) {
        try {
            SWTSimpleImage simpleImage = (SWTSimpleImage) getParticularWidget("copyTitleButton."
                                                                              + index);
            Canvas canvas = simpleImage.getCanvas();
            canvas.setToolTipText(SampleSequencerControllerSetupPlugin.TOOLTIP);
            canvas.addMouseListener(new CopyValueListener(canvas,
                                                          "wanted_acquisition_title",
                                                          Integer.valueOf(index)));
        } catch (ParticularWidgetNotFoundException e) {
            MainWindow.getInstance().onParticularWidgetNotFoundException(e);
            setConfigurationOk(false);
        }
    }

    /**
     * Transmission is copied like the title: the same formatted value goes to every later row.
     */
    public void initCopyTransmissionButton(String index) {
        try {
            SWTSimpleImage simpleImage = (SWTSimpleImage) getParticularWidget("copyTransmissionButton."
                                                                              + index);
            Canvas canvas = simpleImage.getCanvas();
            canvas.setToolTipText(SampleSequencerControllerSetupPlugin.TOOLTIP);
            canvas.addMouseListener(new CopyValueListener(canvas,
                                                          "transmission",
                                                          Integer.valueOf(index)));
        } catch (ParticularWidgetNotFoundException e) {
            MainWindow.getInstance().onParticularWidgetNotFoundException(e);
            setConfigurationOk(false);
        }
    }

    /**
     * Thickness, like transmission and title, is copied as one formatted string to each later row.
     */
    public void initCopyThicknessButton(String index) {
        try {
            SWTSimpleImage simpleImage = (SWTSimpleImage) getParticularWidget("copyThicknessButton."
                                                                              + index);
            Canvas canvas = simpleImage.getCanvas();
            canvas.setToolTipText(SampleSequencerControllerSetupPlugin.TOOLTIP);
            canvas.addMouseListener(new CopyValueListener(canvas, "thickness", Integer.valueOf(index)));
        } catch (ParticularWidgetNotFoundException e) {
            MainWindow.getInstance().onParticularWidgetNotFoundException(e);
            setConfigurationOk(false);
        }
    }

    /**
     * Widens the title text field of the given row to 250 pixels; the cast assumes the text was
     * laid out with GridData, and the hint applies at the next layout of its parent.
     */
    public void initTitle(int index) {
        try {
            SWTPText swtpText = (SWTPText) getParticularWidget("title." + index);
            Text title = swtpText.getText();
            GridData gridData = (GridData) title.getLayoutData();
            gridData.widthHint = 250;
        } catch (ParticularWidgetNotFoundException e) {
            MainWindow.getInstance().onParticularWidgetNotFoundException(e);
            setConfigurationOk(false);
        }
    }

    /**
     * An inner class used to handle events generated by the copy button
     * widgets.
     */
    private class CopyValueListener
                                    extends
                                    MouseAdapter {

        /**
         * Canvas of the button, which takes keyboard focus on each click.
         */
        private Canvas  canvas;
        /**
         * Property name placed between the role and the row number in the dynamic property key,
         * e.g. thickness in sample_sequencer1.thickness.2.
         */
        private String propertyName;
        /**
         * Row whose value is the source; only rows after it are written.
         */
        private int     fromIndex;

        public CopyValueListener(Canvas canvas, String propertyName, int fromIndex) {
            this.canvas = canvas;
            this.fromIndex = fromIndex;
            this.propertyName = propertyName;
        }

        /**
         * This is the method called by mouse down events.
         * 
         * @param event
         *            The MouseEvent describing the user action in Eclipse
         *            terms.
         */
        public void mouseDown(MouseEvent event) {
            // Moves keyboard focus onto the button canvas before any value is read.
            canvas.forceFocus();
            try {
                // Source value, e.g. key sample_sequencer1.wanted_sample_position.2 for fromIndex
                // 2; if it or any later row is missing, the catch below ends the copy and rows
                // already written keep their new values.
                Property property = getControllerPlugin().getDynamicProperty("sample_sequencer1." + this.propertyName
                                                                             + "." + fromIndex);
                // copy counts the rows handled so far, index is the restarted position once the
                // maximum is passed, and slotValue is the position written.
                int copy = 0;
                int index = 0;
                int slotValue = 0;
                Property nProperty = ((SampleSequencerControllerSetupPlugin) getControllerPlugin()).getNProperty();
                // Without an N property nothing is copied; the loop also does nothing when
                // fromIndex + 1 is not below N.
                if (nProperty != null) {
                    for (int i = fromIndex + 1; i < Integer.parseInt(nProperty.getValue()); i++) {
                        Property nextProperty = getControllerPlugin().getDynamicProperty("sample_sequencer1." + this.propertyName
                                                                                         + "." + i);
                        if (this.propertyName.equals("wanted_sample_position")) {
                            copy++;
                            // Positions rise by one per row from the source; once past the maximum
                            // they restart at 1 and wrap to 1 again after reaching it. Example
                            // with source 7, maximum 8, fromIndex 0 and N 5: rows 1 to 4 receive
                            // 8, 1, 2, 3.
                            if (Integer.valueOf(property.getValue()) + copy > Integer.parseInt(((SampleSequencerControllerSetupPlugin) getControllerPlugin()).getMaxSlotValue())) {
                                index = index >= Integer.parseInt(((SampleSequencerControllerSetupPlugin) getControllerPlugin()).getMaxSlotValue()) ? 1 : index + 1;
                                slotValue = index;
                            } else {
                                slotValue = Integer.valueOf(property.getValue()) + copy;
                            }
                            nextProperty.setValue(slotValue + "");
                        } else {
                            // Other properties get the source value passed through the source's
                            // own format, the same string for each later row.
                            String value = property.getPropertyFormat()
                                                   .format(property.getValue());
                            nextProperty.setValue(value);
                        }
                    }
                }
            } catch (PropertyNotFoundException e) {
                // Reported to the main window and logged with the property name and source row.
                MainWindow.getInstance().onPropertyNotFoundException(e);
                getLogger().logp(Level.WARNING,
                                 getClass().getName(),
                                 "mouseDown",
                                 "Role sample_sequencer1 and property " + propertyName
                                                                + "." + fromIndex
                                                                + " not found");
            }
        }
    }
}
