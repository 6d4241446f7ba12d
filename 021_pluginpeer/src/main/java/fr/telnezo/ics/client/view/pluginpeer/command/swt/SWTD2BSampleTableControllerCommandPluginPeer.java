/*
 * Shows a sample-table controller's command panel in SWT. Widgets found by key fill three fields:
 * one container and two combos. The position and environment combos are then filled from the
 * controller plugin. `init` casts and stores the plugin before the parent init runs, and shows the
 * position-name container. `endInit` fills the position combo once the parent has finished. Both
 * refresh methods remember the choice shown before they replace the items, and select it again
 * only if it is still in the new list.
 */
package fr.telnezo.ics.client.view.pluginpeer.command.swt;

import fr.telnezo.ics.client.control.MainWindow;
import fr.telnezo.ics.client.control.plugin.command.D2BSampleTableControllerCommandPlugin;
import fr.telnezo.ics.client.view.pluginpeer.common.ID2BSampleTablePluginPeer;
import fr.telnezo.ics.client.view.widget.swt.SWTPCombo;
import fr.telnezo.ics.client.view.widget.swt.SWTPContainer;
import fr.telnezo.ics.util.exception.ParticularWidgetNotFoundException;

import java.util.ArrayList;
import java.util.List;

public class SWTD2BSampleTableControllerCommandPluginPeer
    extends SWTSettingsControllerCommandPluginPeer
    implements ID2BSampleTablePluginPeer
{

    /**
     * Set in `init` before `super.init`, so it is already present for any of this class's methods
     * that run during the parent's init.
     */
    private D2BSampleTableControllerCommandPlugin controllerCommandPlugin;

    /**
     * Each widget field stays null when its key lookup fails, and the refresh and layout methods
     * return early on that null.
     */
    private SWTPContainer positionNameComposite;
    private SWTPCombo wantedPositionCombo;
    private SWTPCombo wantedEnvironmentCombo;

    public void init()
    {
        controllerCommandPlugin = (D2BSampleTableControllerCommandPlugin)getControllerPlugin();
        super.init();

        setWantedModeLayout();
    }

    public void endInit()
    {
        super.endInit();

        refreshPositionsCombo(true);
    }

    /**
     * Shows the position-name container, then lays out its parent and grandparent so that the
     * enclosing layouts make room for it.
     */
    public void setWantedModeLayout()
    {
        if(positionNameComposite != null)
        {
            positionNameComposite.getComposite().setVisible(true);
            positionNameComposite.getComposite().getParent().layout();
            positionNameComposite.getComposite().getParent().getParent().layout();
        }
    }

    /**
     * Each `init...Key` method binds one widget. On a failed lookup it reports to `MainWindow`,
     * clears the configuration-ok flag and leaves the field null.
     */
    public void initPositionNameCompositeKey()
    {
        try
        {
            positionNameComposite = (SWTPContainer)getParticularWidget("positionNameCompositeKey");
        }
        catch (ParticularWidgetNotFoundException e) {
            MainWindow.getInstance().onParticularWidgetNotFoundException(e);
            setConfigurationOk(false);
        }
    }

    public void initWantedPositionKey()
    {
        try
        {
            wantedPositionCombo = (SWTPCombo)getParticularWidget("wantedPositionKey");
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
        }
        catch (ParticularWidgetNotFoundException e) {
            MainWindow.getInstance().onParticularWidgetNotFoundException(e);
            setConfigurationOk(false);
        }
    }
  
    /**
     * Rebuilds the position list and keeps the user's choice when it survives. With "B" selected,
     * new names [A, B, C] select "B" again, while [A, C] leave nothing selected. The `init` flag
     * plays no part here.
     */
    public void refreshPositionsCombo(boolean init)
    {
        if(wantedPositionCombo == null)
        {
            return;
        }
        // The selected text is read before `setItems` replaces the items, because replacing them
        // drops the current selection.
        int currentIndex = wantedPositionCombo.getCombo().getSelectionIndex();
        String currentPositionName = "";
        if(currentIndex != -1)
        {
            currentPositionName = wantedPositionCombo.getCombo().getItem(currentIndex);
        }
        
        List<String> positionNames = controllerCommandPlugin.getPositionNames();
        // A null list from the plugin leaves the old items in place, and the loop below then runs
        // over an empty list, so nothing is reselected.
        if(positionNames != null)
        {
            if(wantedPositionCombo != null)
            {
                String array[] = new String[positionNames.size()]; 
                array = positionNames.toArray(array);
                wantedPositionCombo.getCombo().setItems(array);
            }
        }
        //TODO: utiliser le problemStatus
        boolean found = false;
        for(String p: (positionNames != null) ? positionNames : new ArrayList<String>())
        {
            if(p.equals(currentPositionName))
            {
                found = true;
            }
        }        
        if(found == true)
        {
            wantedPositionCombo.setValue(currentPositionName);
        }
    }
  
    /**
     * Unlike positions, the environment combo always ends with a value set, falling back to "none"
     * when the name is unknown. With items [X, Y], Y chosen and `init` false, Y stays. With `init`
     * true and the plugin naming Z, "none" is set.
     */
    public void refreshEnvironmentsCombo(boolean init)
    {
        if(wantedEnvironmentCombo == null)
        {
            return;
        }
        int currentIndex = wantedEnvironmentCombo.getCombo().getSelectionIndex();
        String currentControllerName = "none";
        if(currentIndex != -1)
        {
            currentControllerName = wantedEnvironmentCombo.getCombo().getItem(currentIndex);
        }
        
        String[] environmentNames = controllerCommandPlugin.getSampleEnvironmentNames();
        if(environmentNames != null)
        {
            if(wantedEnvironmentCombo != null)
            {
                 wantedEnvironmentCombo.getCombo().setItems(environmentNames);
            }
        }
        // On init, the plugin's current environment replaces whatever the user had selected.
        if(init) currentControllerName = controllerCommandPlugin.getCurrentSampleEnvironmentName();
        //TODO: utiliser le problemStatus
        boolean found = false;
        for(String n: (environmentNames != null) ? environmentNames : new String[0])
        {
            if(n.equals(currentControllerName))
            {
                found = true;
            }
        }        
        if(found == false)
        {
            currentControllerName = "none";
        }
        if(wantedEnvironmentCombo != null)
        {
             wantedEnvironmentCombo.setValue(currentControllerName);
        }
    }
}
