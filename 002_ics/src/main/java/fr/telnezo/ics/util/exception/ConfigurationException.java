/*
 * Base checked exception for configuration errors. It carries a controller type, a plugin
 * category, the class and method that raised it, and an optional dynamic property prefix. Each
 * constructor ends by calling addToConfigManager, which by default adds the new exception to
 * ConfigManager. The not-found subclasses override that hook with an empty body and register from
 * their own constructors once their own fields are set.
 */
package fr.telnezo.ics.util.exception;

import fr.telnezo.ics.util.ConfigManager;

public class ConfigurationException extends Exception {
    
    public enum PluginType { SETUP, COMMAND, SPY, GENERAL }

    /**
     * Stays GENERAL with the five-argument constructor; only the six-argument constructor or
     * setPluginType changes it.
     */
    private PluginType pluginType = PluginType.GENERAL;

    protected String controllerType;

    /**
     * Dynamic property name that has also to be displayed in the error dialog.
     */
    private String dynamicPropertyNamePrefix;

    private String className;
    
    private String methodName;

    /**
     * Every new instance starts with true, and only setFirst changes it.
     */
    private boolean first = true;
    
    public ConfigurationException(String message,
                                  String controllerType,
                                  String dynamicPropertyNamePrefix,
                                  String className,
                                  String methodName) {
        // dynamicPropertyNamePrefix is stored for display in format().
        super(message);
        this.controllerType = controllerType;
        this.dynamicPropertyNamePrefix = dynamicPropertyNamePrefix;
        this.className = className;
        this.methodName = methodName;
        // Called last so that this class's fields are set before registration. A subclass override
        // runs at this point, before the subclass's own fields are assigned.
        addToConfigManager();
    }

    public ConfigurationException(String message,
                                  String controllerType,
                                  String dynamicPropertyNamePrefix,
                                  String className,
                                  String methodName,
                                 ConfigurationException.PluginType pluginType) {
        super(message);
        this.controllerType = controllerType;
        this.className = className;
        this.methodName = methodName;
        this.pluginType = pluginType;
        this.dynamicPropertyNamePrefix = dynamicPropertyNamePrefix;
        addToConfigManager();
    }

    public String getControllerType() {
        return controllerType;
    }

    public void setControllerType(String controllerType) {
        this.controllerType = controllerType;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if ( !(o instanceof ConfigurationException) ) {
            return false;
        }
        ConfigurationException anotherConfigurationException = (ConfigurationException)o;
        // Equality needs the same controller type, plugin type and message. controllerType must be
        // non-null on this side. The subclasses replace this with their own rules.
        if (this.controllerType.equals(anotherConfigurationException.getControllerType()) &&
            this.getPluginType() == anotherConfigurationException.getPluginType()) {
            return this.getMessage().equals(anotherConfigurationException.getMessage());
        }
        return false;
    }

    private String getDynamicPropertyNamePrefix() {
        return dynamicPropertyNamePrefix;
    }

    public int hashCode() {
        // Built from the same three parts as equals, joined as text, so a null part becomes the
        // word null. For example, message M, type T and plugin SETUP hash the string MTSETUP.
        return ( "" + getMessage() + getControllerType() + getPluginType() ).hashCode();
    }

    public String toString() {
        return "" + getMessage() +
                    " (controller type: " + controllerType + ")";
    }

    public String getClassName() {
        return className;
    }

    public String getMethodName() {
        return methodName;
    }

    public void setFirst(boolean first) {
        this.first = first;
    }

    public boolean isFirst() {
        return first;
    }

    public String format() {
        // Appends the prefix after a space only when it is not null. For example, message Missing
        // with prefix speed gives Missing speed, while a null prefix leaves the message as it is.
        return "" + getMessage() +
               (dynamicPropertyNamePrefix == null ? "" : " " + dynamicPropertyNamePrefix);
    }

    protected void addToConfigManager() {
        ConfigManager.getInstance().addConfigurationException(this);
    }

    public void setPluginType(PluginType pluginType) {
        this.pluginType = pluginType;
    }

    public PluginType getPluginType() {
        return pluginType;
    }

    /**
     * Returns the toString text, so a subclass that overrides toString changes this text too.
     */
    public String getTableMessage() {
        return toString();
    }


}
