/*
 * Keeps the log entries whose controller type equals the type set, ignoring the controller name.
 * Until a type is set, no entry passes, and getInformation returns null.
 */
package fr.telnezo.ics.client.control.log.filter;

/**
 * Keeps the entries of the controllers of one type.
 */
public class ControllerFilter extends AdvancedLogFilter {

    private String controllerType;

    public void setControllerType(String controllerType) {
        this.controllerType = controllerType;
    }

    public String getControllerType() {
        return controllerType;
    }

    protected boolean acceptController(String type, String name) {
        return controllerType != null && controllerType.equals(type);
    }

    public String getInformation() {
        return controllerType;
    }
}
