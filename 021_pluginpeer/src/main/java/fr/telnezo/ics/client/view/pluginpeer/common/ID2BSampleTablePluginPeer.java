/*
 * Combo refresh and wanted-mode layout operations shared by the command and setup sample-table
 * peers.
 */
package fr.telnezo.ics.client.view.pluginpeer.common;

public interface ID2BSampleTablePluginPeer
{
    void refreshPositionsCombo(boolean init);
    void refreshEnvironmentsCombo(boolean init);
    void setWantedModeLayout();
}
