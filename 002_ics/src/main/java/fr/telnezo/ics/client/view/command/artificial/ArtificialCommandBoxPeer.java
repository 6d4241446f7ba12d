/*
 * Acts as a command box view that draws nothing. Every drawing, cursor, scrolling, focus and
 * progress hook has an empty body. Every query returns a fixed neutral value: 0 for heights and
 * positions, false for onTopHalf and null for the drop target container. The only state it keeps
 * is the CommandBox passed to setCommandBox, which is stored in the inherited commandBox field.
 * Plugin peers requested through getPeerForControllerCommandPlugin are new
 * ArtificialControllerCommandPluginPeer instances, so the box's plugins get a view that does
 * nothing as well. The peers for each box kind extend this class and add empty bodies for their
 * own interfaces.
 */
package fr.telnezo.ics.client.view.command.artificial;

import fr.telnezo.ics.client.control.command.content.CommandBox;
import fr.telnezo.ics.client.control.plugin.command.ControllerCommandPlugin;
import fr.telnezo.ics.client.view.command.content.CommandBoxPeer;
import fr.telnezo.ics.client.view.pluginpeer.command.ControllerCommandPluginPeer;
import fr.telnezo.ics.client.view.widget.PContainer;

public class ArtificialCommandBoxPeer extends CommandBoxPeer {
    public void init() {

    }

    @Override
    public ControllerCommandPluginPeer getPeerForControllerCommandPlugin(ControllerCommandPlugin controllerCommandPlugin) {
        return new ArtificialControllerCommandPluginPeer();
    }

    public void setCursorToWait(){

    }

    public void setCursorToDefault(){

    }

    public void decreaseCurrentNumberOfBoxes(){

    }

    public void computeBoxHeight(){

    }

    protected void createCommandContentContainer() {

    }

    protected void defineDragSource() {

    }

    /**
     * Returns 0 here and from getBoxHeight, so any layout or comparison built on these values sees
     * a box with zero position and zero height.
     */
    public int getAbsolutePositionY() {
        return 0;
    }

    protected void getCheckExpressionImage() {

    }

    protected void getBackgroundImage() {

    }

    protected void getBackgroundMouseOverImage() {

    }

    public int getBoxHeight() {
        return 0;
    }

    protected void getCommandBoxImage() {

    }

    protected void getControllerImage() {

    }

    protected void getDeleteImage() {

    }

    protected void getDeleteMouseOverImage() {

    }

    /**
     * Returns null, so this box offers no container to register as a drop target.
     */
    protected PContainer getDropTargetContainer() {
        return null;
    }

    protected void getExecutionImage() {

    }

    protected void getMinMaxImage() {

    }

    protected void getParallelImage() {

    }

    protected void getParallelMouseOverImage() {

    }

    protected void getStopImage() {

    }

    protected void getStopMouseOverImage() {

    }

    public void hideMinimisedInfo() {

    }

    protected void manageProgressionVisibility() {

    }

    /**
     * Gives false whatever mouse position and half height are passed in.
     */
    public boolean onTopHalf(int absoluteMouseYPosition, int halfBoxHeight) {
        return false;
    }

    protected void redrawBackgroundImage() {

    }

    protected void redrawCommandBoxImage() {

    }

    protected void redrawDeleteImage() {

    }

    protected void redrawExecutionImage() {

    }

    protected void redrawMinMaxImage() {

    }

    protected void redrawParallelImage() {

    }

    protected void redrawStopImage() {

    }

    public void refreshContent() {

    }

    public void refreshProgressBar() {

    }

    public void scrollTo() {

    }

    protected void setContainers(ControllerCommandPluginPeer controllerCommandPluginPeer) {

    }

    public void setMinimised(boolean minimised) {

    }

    protected void setProgressBarActive() {

    }

    protected void setProgressBarInactive() {

    }

    public void setVisible(boolean visible) {

    }

    public void showMinimisedConstructionInfo() {

    }

    public void showMinimisedFinishedInfo() {

    }

    public void showMinimisedRunningInfo() {

    }

    public void refreshContentLight() {

    }

    @Override
    public void triggerFocusLostIfNecessary() {

    }

    @Override
    public void createCommandToolBarContainer() {

    }

    @Override
    public void rescale() {

    }

    @Override
    public void manageConfigurationErrorMessage(String fileName) {

    }

    @Override
    public void setFocus() {

    }

    protected void addShortcutToSettingsPlugin() {

    }

    /**
     * Keeps the box only: the console client has no settings tree to offer a shortcut to.
     */
    @Override
    public void setCommandBox(CommandBox commandBox) {
        this.commandBox = commandBox;
    }

    @Override
    public void triggerFocusGainedIfNecessary() {

    }
}
