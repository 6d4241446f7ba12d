/*
 * Builds the spy line's widgets by choosing one of three SWT templates from how many spied
 * property parts the automatic spy plugin has, then passes every title, disconnection and
 * disabling call straight to that template. init must run before any of the forwarding methods,
 * since they all use the template it creates.
 */
package fr.telnezo.ics.client.view.pluginpeer.spy.swt;

import fr.telnezo.ics.client.control.plugin.spy.AutomaticSpyPlugin;
import fr.telnezo.ics.client.view.factory.WidgetFactory;
import fr.telnezo.ics.client.view.pluginpeer.spy.SpyTemplate;

/**
 * SWT peer of an automatic spy line: the frame is the template of its number of spied
 * properties, and the title, disconnection and disabling are shown by the template.
 */
public class SWTAutomaticSpyPluginPeer extends SWTControllerSpyPluginPeer {

    private SpyTemplate spyTemplate;

    public void init() {
        AutomaticSpyPlugin spyPlugin = (AutomaticSpyPlugin) getControllerPlugin();
        int nbProperties = spyPlugin.getSpyPropertiesParts().size();
        // Zero parts picks the text-only template, exactly one picks the single-property template,
        // and two or more, say five, pick the multi-property one.
        if (nbProperties == 0) {
            spyTemplate = new SWTSpyTemplateOnlyText();
        } else if (nbProperties == 1) {
            spyTemplate = new SWTSpyTemplateOneProperty();
        } else {
            spyTemplate = new SWTSpyTemplateMoreThanOneProperty();
        }
        // The factory's static mode is changed only while the template builds its widgets and is
        // put back afterwards, so widgets built elsewhere keep the earlier mode.
        int previousMode = WidgetFactory.CURRENT_MODE;
        WidgetFactory.CURRENT_MODE = 3;
        spyTemplate.init(spyPlugin, getMainContainer());
        WidgetFactory.CURRENT_MODE = previousMode;
    }

    public void updateContent() {
        layout();
    }

    public void addTitle(String title) {
        spyTemplate.addTitle(title);
    }

    public void removeTitle() {
        spyTemplate.removeTitle();
    }

    public void onDriverDisconnected(boolean disconnected) {
        spyTemplate.onDriverDisconnected(disconnected);
    }

    public void resetDisconnectedStatus() {
        spyTemplate.resetDisconnectedStatus();
    }

    public void onSpyDisabled(boolean disabled) {
        spyTemplate.onSpyDisabled(disabled);
    }
}
