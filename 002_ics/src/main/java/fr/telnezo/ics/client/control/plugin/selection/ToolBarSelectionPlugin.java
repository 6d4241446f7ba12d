package fr.telnezo.ics.client.control.plugin.selection;

import fr.telnezo.ics.client.control.MainWindow;
import fr.telnezo.ics.client.control.plugin.selection.button.ButtonSelectionPlugin;
import fr.telnezo.ics.client.control.plugin.selection.button.ButtonSelectionPluginActivatedState;
import fr.telnezo.ics.client.control.plugin.selection.button.ButtonSelectionPluginActiveState;
import fr.telnezo.ics.client.control.plugin.selection.button.HardwareButtonSelectionPlugin;
import fr.telnezo.ics.client.view.pluginpeer.selection.ToolBarSelectionPluginPeer;

import java.util.LinkedHashSet;

/**
 * Class that manage all the toolbar tabs and the button selection plugin (command controller setting hardware tabs). 
 */
public class ToolBarSelectionPlugin {

    private ToolBarSelectionPluginPeer toolBarSelectionPluginPeer;
    /**
     * A LinkedHashSet keeps insertion order, so the tabs stay in the order hardware, settings,
     * command.
     */
    private LinkedHashSet buttons;
    private ButtonSelectionPlugin selectedButton;
    private HardwareButtonSelectionPlugin hardwareSelectionButton;


    public ToolBarSelectionPlugin() {
        buttons = new LinkedHashSet();

        // A button and its selection plugin refer to each other, so both links are set for each
        // button.
        hardwareSelectionButton = new HardwareButtonSelectionPlugin(this, "hardwareSelectionLabel");
        hardwareSelectionButton.setSelectionPlugin(MainWindow.getInstance().getHardwareSelectionPlugin());
        MainWindow.getInstance().getHardwareSelectionPlugin().setButtonSelectionPlugin(hardwareSelectionButton);
        // The hardware and settings buttons start in the active (unselected) state. Only the
        // command button starts activated.
        hardwareSelectionButton.setState(new ButtonSelectionPluginActiveState(hardwareSelectionButton, false)); // it is not selection
        buttons.add(hardwareSelectionButton);

        ButtonSelectionPlugin settingsSelectionButton;

        /* settings button */
        settingsSelectionButton = new ButtonSelectionPlugin(this, "settingsSelectionLabel");
        settingsSelectionButton.setSelectionPlugin(MainWindow.getInstance().getSettingsSelectionPlugin());
        MainWindow.getInstance().getSettingsSelectionPlugin().setButtonSelectionPlugin(settingsSelectionButton);
        settingsSelectionButton.setState(new ButtonSelectionPluginActiveState(settingsSelectionButton, false)); // it is not selection
        buttons.add(settingsSelectionButton);

        /* command button */
        ButtonSelectionPlugin commandSelectionButton = new ButtonSelectionPlugin(this, "executionSelectionLabel");
        commandSelectionButton.setSelectionPlugin(MainWindow.getInstance().getCommandsSelectionPlugin());
        MainWindow.getInstance().getCommandsSelectionPlugin().setButtonSelectionPlugin(commandSelectionButton);
        commandSelectionButton.setState(new ButtonSelectionPluginActivatedState(commandSelectionButton, false));
        buttons.add(commandSelectionButton);
        // The command button is the initial selection, matching its activated state.
        setSelectedButton(commandSelectionButton);
    }

    /**
     * set a tool bar selection plugin peer 
     * @param toolBarSelectionPluginPeer an object (tab) which is related to this class.
     */
    public void setToolBarSelectionPluginPeer(ToolBarSelectionPluginPeer toolBarSelectionPluginPeer) {
        this.toolBarSelectionPluginPeer = toolBarSelectionPluginPeer;
    }	

    /**
     * Get the list of eligible/visible tab (button) in the tool bar 
     * @return a linked hash set of tabs (selection plugin buttons). 
     * Currently there is three Button: 
     * hardwareSelectionLabel, settingsSelectionLabel and executionSelectionLabel 
     */
    public LinkedHashSet getButtons() {
        return buttons;
    }


    public void setSelectedButton(ButtonSelectionPlugin buttonSelectionPlugin) {
        selectedButton = buttonSelectionPlugin;		
    }

    public ButtonSelectionPlugin getSelectedButton() {
        return selectedButton;
    }


    /**
     * The corner methods need setToolBarSelectionPluginPeer to have been called first; before that
     * the peer is null.
     */
    public void setLeftCornerActivated() {
        toolBarSelectionPluginPeer.setLeftCornerActivated();
    }


    public void setLeftCornerActive() {
        toolBarSelectionPluginPeer.setLeftCornerActive();
    }


    public void setRightCornerActivated() {
        toolBarSelectionPluginPeer.setRightCornerActivated();
    }


    public void setRightCornerActive() {
        toolBarSelectionPluginPeer.setRightCornerActive();
    }

    /**
     * true marks the hardware tab as having at least one disconnected item.
     */
    public void setHardwareState(boolean atLeastOneDisconnected) {
        hardwareSelectionButton.setDisconnected(atLeastOneDisconnected);
    }
}
