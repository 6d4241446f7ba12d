/*
 * Setup peer on the new-settings base that ties a collimation combo to four diaphragm combos
 * itself, without the shared helper. Selecting a collimation item looks up that row of
 * CollimationConfigurations, writes its four values into dia2 to dia5 in order, and copies each
 * into the combo's property. Widgets are looked up by name through the inherited
 * getParticularWidget. A failed lookup is reported to MainWindow and sets the inherited
 * configuration flag to false, after which initDiaphragms does nothing.
 */
package fr.telnezo.ics.client.view.pluginpeer.setup.swt;

import fr.telnezo.ics.client.control.MainWindow;
import fr.telnezo.ics.client.control.plugin.setup.CollimationConfigurations;
import fr.telnezo.ics.client.view.widget.swt.SWTPCombo;
import fr.telnezo.ics.util.exception.ParticularWidgetNotFoundException;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

public class SWTD11SettingControllerSetupPluginPeer extends
        SWTNewSettingsControllerSetupPluginPeer {
    /**
     * The diaphragm combos stay null until their initDia call succeeds; initDiaphragms
     * dereferences all four, so each must be looked up before the collimation combo is first
     * selected.
     */
    SWTPCombo dia2Combo;

    SWTPCombo dia3Combo;

    SWTPCombo dia4Combo;

    SWTPCombo dia5Combo;

    public void initCollimationCombo() {
        try {
            // Kept as a final local rather than a field; the listener captures it to read the
            // selection index when the event fires.
            final SWTPCombo pCombo = (SWTPCombo) getParticularWidget("collimationCombo");
            pCombo.getCombo().addSelectionListener(new SelectionAdapter() {
                public void widgetSelected(SelectionEvent event) {
                    initDiaphragms(pCombo.getCombo().getSelectionIndex());
                }
            });
        } catch (ParticularWidgetNotFoundException e) {
            // Clearing the inherited flag makes later selections leave the diaphragms alone.
            MainWindow.getInstance().onParticularWidgetNotFoundException(e);
            setConfigurationOk(false);
        }
    }

    public void initDia2Combo() {
        try {
            dia2Combo = (SWTPCombo) getParticularWidget("dia2Combo");
        } catch (ParticularWidgetNotFoundException e) {
            MainWindow.getInstance().onParticularWidgetNotFoundException(e);
            setConfigurationOk(false);
        }
    }

    public void initDia3Combo() {
        try {
            dia3Combo = (SWTPCombo) getParticularWidget("dia3Combo");
        } catch (ParticularWidgetNotFoundException e) {
            MainWindow.getInstance().onParticularWidgetNotFoundException(e);
            setConfigurationOk(false);
        }
    }

    public void initDia4Combo() {
        try {
            dia4Combo = (SWTPCombo) getParticularWidget("dia4Combo");
        } catch (ParticularWidgetNotFoundException e) {
            MainWindow.getInstance().onParticularWidgetNotFoundException(e);
            setConfigurationOk(false);
        }
    }

    public void initDia5Combo() {
        try {
            dia5Combo = (SWTPCombo) getParticularWidget("dia5Combo");
        } catch (ParticularWidgetNotFoundException e) {
            MainWindow.getInstance().onParticularWidgetNotFoundException(e);
            setConfigurationOk(false);
        }
    }

    /**
     * index must be 0 to 13; -1, which the combo reports when nothing is selected, is ignored.
     * Columns 0 to 3 map to dia2 to dia5. For example, index 8 sets all four to 7.
     */
    private void initDiaphragms(int index) {
        if (configurationOk()) {
            if (index == -1) {
                return;
            }
            // Each combo is set and pushed before the next is touched; for example, index 5 gives
            // 7 for dia2, dia3 and dia4, and 2 for dia5.
            dia2Combo.setValue(String.valueOf(CollimationConfigurations
                    .getValue(index, 0)));
            onDiaphragmComboChange(dia2Combo);
            dia3Combo.setValue(String.valueOf(CollimationConfigurations
                    .getValue(index, 1)));
            onDiaphragmComboChange(dia3Combo);
            dia4Combo.setValue(String.valueOf(CollimationConfigurations
                    .getValue(index, 2)));
            onDiaphragmComboChange(dia4Combo);
            dia5Combo.setValue(String.valueOf(CollimationConfigurations
                    .getValue(index, 3)));
            onDiaphragmComboChange(dia5Combo);
        }
    }

    private void onDiaphragmComboChange(SWTPCombo combo) {
        // Called only from initDiaphragms, after its flag check; copies the combo's string into
        // the property only when it is non-null and differs, so an unchanged value is not written
        // again.
        String comboValue = combo.getValue();
        if (comboValue != null
                && !combo.getProperty().getValue().equals(comboValue)) {
            combo.getProperty().setValue(comboValue);
        }
    }
}
