/*
 * Acts as a command zone view that shows nothing. When the zone asks for a box peer in place of a
 * ghost, each replaceGhostWith method returns a new artificial peer of the matching kind, so those
 * boxes carry no widgets either. Only two calls reach the real main window: progress updates and
 * command bar button refreshes go to MainWindowPeer's shared instance, unless Nomad.isLite() is
 * true. Every other method is empty or returns a neutral value: null for the containers and the
 * ghost peer, 0 for coordinates and heights, false for the position and scroll tests, and true for
 * verifyCanCreateCommandBoxes.
 */
package fr.telnezo.ics.client.view.command.artificial;

import fr.telnezo.ics.client.control.command.content.CommandBox;
import fr.telnezo.ics.client.view.MainWindowPeer;
import fr.telnezo.ics.client.view.command.CommandZonePeer;
import fr.telnezo.ics.client.view.command.content.CommandBoxPeer;
import fr.telnezo.ics.client.view.command.ghost.GhostPeer;
import fr.telnezo.ics.client.view.widget.PContainer;
import fr.telnezo.ics.common.Nomad;

public class ArtificialCommandZonePeer extends CommandZonePeer {
    @Override
    public void init() {

    }

    @Override
    public CommandBoxPeer replaceGhostWithCommandBoxPeer(boolean isSettings) {
        // isSettings true gives the settings box peer; any other request gets a plain
        // ArtificialCommandBoxPeer.
        if (isSettings) return new ArtificialSettingsCommandBoxPeer();
        else return new ArtificialCommandBoxPeer();

    }

    @Override
    public CommandBoxPeer replaceGhostWithForLoopCommandBoxPeer() {
        return new ArtificialForLoopCommandBoxPeer();
    }

    @Override
    public CommandBoxPeer replaceGhostWithIfCommandBoxPeer() {
        return new ArtificialIfCommandBoxPeer();
    }

    @Override
    public CommandBoxPeer replaceGhostWithBreakIfCommandBoxPeer() {
        return new ArtificialBreakIfCommandBoxPeer();
    }

    @Override
    public CommandBoxPeer replaceGhostWithGenericCommandBoxPeer() {
        return new ArtificialGenericCommandBoxPeer();
    }

    @Override
    public CommandBoxPeer replaceGhostWithScanContainerCommandBoxPeer() {
        return new ArtificialScanContainerCommandBoxPeer();
    }

    public void setCursorToWait(){

    }

    public void setCursorToDefault(){

    }

    public void setCommandZoneProgress(int progress){
        // When Nomad.isLite() is true the progress value is dropped; otherwise it is passed to the
        // main window unchanged.
        if (!Nomad.isLite()) MainWindowPeer.getInstance().setCommandZoneProgress(progress);
    }

    public void reset() {

    }

    /**
     * No ghost peer is created, so callers receive null.
     */
    public GhostPeer createGhostPeer(){
        return null;
    }

    public void delete(){

    }

    protected PContainer getBottomScrollerDropTargetContainer() {
        return null;
    }

    protected PContainer getMainDropTargetContainer() {
        return null;
    }

    public int getScrollBottomVisibleCoordinate() {
        return 0;
    }

    public int getScrollTopVisibleCoordinate() {
        return 0;
    }

    public int getScrolledZoneHeight() {
        return 0;
    }

    protected PContainer getTopScrollerDropTargetContainer() {
        return null;
    }

    /**
     * Reports false, so no position is treated as lying inside the zone.
     */
    public boolean inCommandZone(){
        return false;
    }

    /**
     * Both scroll edge checks return false for any box passed in.
     */
    public boolean isAtScrollBottom(CommandBox commandBoxToMove) {
        return false;
    }

    public boolean isAtScrollTop(CommandBox commandBoxToMove) {
        return false;
    }

    public void moveCommandBoxPeer(CommandBox commandBoxToMove, CommandBox commandBoxToShift, boolean insertBefore) {

    }

    public void moveCommandBoxPeerToTheEnd(CommandBox commandBoxToMove){

    }

    public void moveGhostPeerOverCommandBox(CommandBox command, boolean whichHalfBox){

    }

    public void moveGhostPeerToTheEnd() {

    }

    public void refreshZone(){

    }

    public void refreshZone(boolean useGhost) {

    }

    public void scrollDown(){

    }

    public void scrollTo(int whichHalfBox) {

    }

    public void scrollUp(){

    }

    public void setLayoutDeferred(boolean layoutDeferred) {

    }

    public void setUnmodifiable() {

    }

    public void setVisible(boolean visible){

    }

    public boolean verticalScrollBarVisible(){
        return false;
    }

    @Override
    public void refreshCommandBarButtons() {
        // This follows the same lite-mode rule as setCommandZoneProgress: the refresh is skipped
        // when Nomad.isLite() is true.
        if (!Nomad.isLite()) MainWindowPeer.getInstance().refreshCommandBarButtons();
    }

    @Override
    public boolean verifyCanCreateCommandBoxes(int i) {
        return true;
    }

    @Override
    public void refreshZoneForGhost() {

    }

    @Override
    public void rescale() {

    }

    @Override
    public void refreshForProgressBarChange() {

    }

    @Override
    public void commandZoneToPNG() {

    }

    @Override
    public void print(String title) {

    }

    @Override
    public void onArrow(int direction) {

    }

    @Override
    public void onHomeEnd(int code) {

    }

    @Override
    public void scrollToEnd() {

    }
}
