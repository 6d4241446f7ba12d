/*
 * Shows a sample-table controller's setup panel in SWT, binding a positions-count text field and
 * the position and environment combos by key. Editing the count and leaving the field asks the
 * plugin to refresh its display. Choosing a position switches the plugin to name-wanted mode and
 * sends it the chosen index. The refresh methods are guarded by the configuration-ok flag rather
 * than null checks, so any earlier failed lookup turns every refresh into a no-op.
 * `setWantedModeLayout` does nothing in this peer.
 */
package fr.telnezo.ics.client.view.pluginpeer.setup.swt;

import fr.telnezo.ics.client.control.MainWindow;
import fr.telnezo.ics.client.control.plugin.setup.D2BSampleTableControllerSetupPlugin;
import fr.telnezo.ics.client.view.pluginpeer.common.ID2BSampleTablePluginPeer;
import fr.telnezo.ics.client.view.widget.swt.SWTPCombo;
import fr.telnezo.ics.client.view.widget.swt.SWTPText;
import fr.telnezo.ics.util.exception.ParticularWidgetNotFoundException;

import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

public class SWTD2BSampleTableControllerSetupPluginPeer
    extends SWTControllerSetupPluginPeer
    implements ID2BSampleTablePluginPeer
{

    private D2BSampleTableControllerSetupPlugin controllerPlugin;

    private SWTPText nPositionsText;
    private SWTPCombo wantedPositionCombo;
    private SWTPCombo wantedEnvironmentCombo;

    public void init()
    {
        // The plugin is cast and stored before the parent init, so it is set for any of this
        // class's methods that run during it.
        controllerPlugin = (D2BSampleTableControllerSetupPlugin)getControllerPlugin();
        super.init();
    }

    public void initNPositionsKey()
    {
        try
        {
            nPositionsText = (SWTPText)getParticularWidget("nPositionsKey");
            nPositionsText.getText().addFocusListener(
                new FocusAdapter() {
                    public void focusLost(FocusEvent evt)
                    {
                        // `asyncExec` queues the refresh on the SWT display thread, so it runs
                        // only after the focus-lost handling has returned.
                        nPositionsText.getText().getDisplay().asyncExec(new Runnable(){
                            public void run(){
                                //TODO: vérifier qu'on n'enleve pas les positions auxquelles la sampleTable init connait.
                                controllerPlugin.refreshDisplay();
                            }});
                        
                    }
                });
        }
        catch (ParticularWidgetNotFoundException e) {
            MainWindow.getInstance().onParticularWidgetNotFoundException(e);
            setConfigurationOk(false);
        }
    }

    /**
     * Runs on each user selection in the position combo. The index passed on is the combo's
     * selection index, which is -1 when nothing is selected.
     */
    private class WantedPositionListener extends SelectionAdapter
    {
        public void widgetSelected(SelectionEvent e)
        {
            controllerPlugin.setNameWantedMode();
            controllerPlugin.setCurrentPositionIndex(wantedPositionCombo.getCombo().getSelectionIndex());
        }
    }
  
    public void initWantedPositionKey()
    {
        try
        {
            wantedPositionCombo = (SWTPCombo)getParticularWidget("wantedPositionKey");
            // The listener is attached before the first fill, and the fill below then uses `init`
            // true, so the plugin's position name decides the first selection.
            wantedPositionCombo.getCombo().addSelectionListener(new WantedPositionListener());
            refreshPositionsCombo(true);
        }
        catch (ParticularWidgetNotFoundException e) {
            MainWindow.getInstance().onParticularWidgetNotFoundException(e);
            setConfigurationOk(false);
        }
    }
  
    public void initWantedEnvironmentKey()
    {
        try
        {
            wantedEnvironmentCombo = (SWTPCombo)getParticularWidget("wantedEnvironmentKey");
            refreshEnvironmentsCombo(true);
        }
        catch (ParticularWidgetNotFoundException e) {
            MainWindow.getInstance().onParticularWidgetNotFoundException(e);
            setConfigurationOk(false);
        }
    }
  
    /**
     * The plugin's index wins unless this is an init pass or the index is -1, in which case the
     * combo is set by the plugin's position name. For example, with `init` false and index 2, the
     * third item is selected. With index -1, the name is used, and a null name leaves the
     * selection as `setItems` left it.
     */
    public void refreshPositionsCombo(boolean init)
    {
        if(configurationOk())
        {
            String[] positionNames = controllerPlugin.getPositionNames();
            if(positionNames != null)
            {
                wantedPositionCombo.getCombo().setItems(positionNames);
            }
            
            int currentIndex = controllerPlugin.getCurrentPositionIndex();
            if(init || (currentIndex == -1))
            {
                String currentPositionName = controllerPlugin.getCurrentPositionName();
                if(currentPositionName != null)
                {
                    wantedPositionCombo.setValue(currentPositionName);
                }
            }
            else
            {
                wantedPositionCombo.getCombo().select(currentIndex);
            }
            // Lays out again because the new items can change the combo's preferred size.
            layout();
        }
    }
  
    public void refreshEnvironmentsCombo(boolean init)
    {
        if(configurationOk())
        {
            String[] environmentNames = controllerPlugin.getSampleEnvironmentNames();
            if(environmentNames != null)
            {
                wantedEnvironmentCombo.getCombo().setItems(environmentNames);
            }
            // Unlike the command peer, the plugin's current environment is applied on every
            // refresh whatever `init` is, and a null name leaves the combo unselected.
            String currentControllerName = controllerPlugin.getCurrentSampleEnvironmentName();
            if(currentControllerName != null)
            {
                wantedEnvironmentCombo.setValue(currentControllerName);
            }
            layout();
        }
    }

    public void setWantedModeLayout() { }
}
