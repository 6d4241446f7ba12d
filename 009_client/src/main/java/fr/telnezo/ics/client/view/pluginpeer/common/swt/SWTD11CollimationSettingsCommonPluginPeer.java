/*
 * Binds a collimation combo to four diaphragm combos: choosing a collimation row writes that row's
 * four values from CollimationConfigurations into dia2 to dia5 and copies each into the combo's
 * property. The initXCombo calls look up each widget by name through the owning controller peer.
 * Any failed lookup is reported to MainWindow and clears configurationOk, which turns
 * initDiaphragms and initDiaphragmsAtStart into no-ops. The selection listener and
 * initDiaphragmsAtStart are the two ways into initDiaphragms.
 */
package fr.telnezo.ics.client.view.pluginpeer.common.swt;

import fr.telnezo.ics.client.control.MainWindow;
import fr.telnezo.ics.client.control.plugin.setup.CollimationConfigurations;
import fr.telnezo.ics.client.view.pluginpeer.ControllerPluginPeer;
import fr.telnezo.ics.client.view.widget.swt.SWTPCombo;
import fr.telnezo.ics.util.exception.ParticularWidgetNotFoundException;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

public class SWTD11CollimationSettingsCommonPluginPeer
{
	private SWTPCombo collimationCombo, dia2Combo, dia3Combo, dia4Combo, dia5Combo;

	private ControllerPluginPeer controllerPluginPeer;
	/**
	 * Starts true and is never set back once a lookup fails, so one missing combo stops all
	 * diaphragm updates for this helper.
	 */
	private boolean configurationOk = true;

	public SWTD11CollimationSettingsCommonPluginPeer(ControllerPluginPeer aControllerPluginPeer)
	{
		controllerPluginPeer = aControllerPluginPeer;
	}

	public void initCollimationCombo()
	{
		try {
            collimationCombo = (SWTPCombo) controllerPluginPeer.getParticularWidget("collimationCombo");
            // initDiaphragms dereferences dia2Combo to dia5Combo, so initDia2Combo to
            // initDia5Combo must have run before the first selection fires this listener.
            collimationCombo.getCombo().addSelectionListener(new SelectionAdapter() {
                public void widgetSelected(SelectionEvent event) {
                    initDiaphragms(collimationCombo.getCombo().getSelectionIndex());
                }
            });
        } catch (ParticularWidgetNotFoundException e) {
            MainWindow.getInstance().onParticularWidgetNotFoundException(e);
            configurationOk = false;
        }


    }

	public void initDia2Combo() {
        try {
            dia2Combo = (SWTPCombo) controllerPluginPeer.getParticularWidget("dia2Combo");
        } catch (ParticularWidgetNotFoundException e) {
            MainWindow.getInstance().onParticularWidgetNotFoundException(e);
            configurationOk = false;
        }
    }

	public void initDia3Combo() {
        try {
            dia3Combo = (SWTPCombo) controllerPluginPeer.getParticularWidget("dia3Combo");
        } catch (ParticularWidgetNotFoundException e) {
            MainWindow.getInstance().onParticularWidgetNotFoundException(e);
            configurationOk = false;
        }
    }

	public void initDia4Combo() {
        try {
            dia4Combo = (SWTPCombo) controllerPluginPeer.getParticularWidget("dia4Combo");
        } catch (ParticularWidgetNotFoundException e) {
            MainWindow.getInstance().onParticularWidgetNotFoundException(e);
            configurationOk = false;
        }
    }

	public void initDia5Combo() {
        try {
            dia5Combo = (SWTPCombo) controllerPluginPeer.getParticularWidget("dia5Combo");
        } catch (ParticularWidgetNotFoundException e) {
            MainWindow.getInstance().onParticularWidgetNotFoundException(e);
            configurationOk = false;
        }
	}

	public void initDiaphragms(int index) {
		if (configurationOk) {
			// -1 is the SWT selection index when nothing is selected; returning here keeps it out
			// of the table lookup.
			if (index == -1) {
				return;
			}
			// Column 0 feeds dia2, 1 dia3, 2 dia4 and 3 dia5; for example, index 3 gives 7, 7, 2
			// and 2.
			dia2Combo.setValue(String.valueOf(CollimationConfigurations
					.getValue(index, 0)));
			// Each combo's value is pushed to its property right after it is set, before the next
			// combo is touched.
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
		if (configurationOk) {
			String comboValue = combo.getValue();
			// Skips the write when the combo has no value or the property already holds the same
			// string, so unchanged values are not set again.
			if (comboValue != null && !combo.getProperty().getValue().equals(comboValue)) {
				combo.getProperty().setValue(comboValue);
			}
		}
	}

	public void initDiaphragmsAtStart() {
		if (configurationOk) {
			// Applies the current selection once at start-up so the diaphragms match it before any
			// user change.
			initDiaphragms(collimationCombo.getCombo().getSelectionIndex());
		}
	}

}
