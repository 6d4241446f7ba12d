package fr.telnezo.ics.client.control.log.filter;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the entries of the controllers of one family.
 */
public class FamilyFilter extends AdvancedLogFilter {

    private String family;

    private List<String> controllers = new ArrayList<String>();

    public void setFamily(String family) {
        this.family = family;
    }

    public String getFamily() {
        return family;
    }

    /**
     * @param controllers the names of the controllers of the family
     */
    public void setControllers(List<String> controllers) {
        this.controllers = controllers;
    }

    protected boolean acceptController(String type, String name) {
        return controllers != null && controllers.contains(name);
    }

    public String getInformation() {
        return family;
    }
}
