/*
 * Lets a plugin expose the shared scan-spy helper it delegates to.
 */
package fr.telnezo.ics.client.control.plugin.common;

public interface IScanSpyPlugin
{

    public ScanSpyControllerCommonPlugin getScanSpyPluginImpl();
}
