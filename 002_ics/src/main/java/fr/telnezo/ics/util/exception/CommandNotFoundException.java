/*
 * Records a configuration error for a command that could not be found, tied to a controller by
 * name or, when the name is null, by type. Each constructor passes a message read from
 * ConfigManager up to ConfigurationException, stores the command and controller names, and only
 * then registers the object with ConfigManager. The empty addToConfigManager override stops the
 * base constructor from registering it while commandName is still null. equals and hashCode group
 * duplicates by command name, plugin type and controller.
 */
package fr.telnezo.ics.util.exception;

import fr.telnezo.ics.util.ConfigManager;

public class CommandNotFoundException extends ConfigurationException {

    /**
     * Read once when the class is initialized, so ConfigManager must be usable before the first
     * instance is built, and every instance shares this text.
     */
    private static final String DEFAULT_MESSAGE = ConfigManager.getInstance().getString("commandNotFoundExceptionMessage");
    
    private String controllerName;
    private String commandName;

    public CommandNotFoundException(String commandName,
                                    String controllerType,
                                    String controllerName,
                                    String className,
                                    String methodName) {
        // A null dynamic prefix is passed because this class replaces format with its own text
        // built from the command name.
        super(DEFAULT_MESSAGE, controllerType, null, className, methodName);
        this.commandName = commandName;
        this.controllerName = controllerName;
        ConfigManager.getInstance().addConfigurationException(this);
    }

    public CommandNotFoundException(String commandName,
                                    String controllerType,
                                    String controllerName,
                                    String className,
                                    String methodName,
                                    ConfigurationException.PluginType pluginType) {
        // Same as the other constructor, but it sets the plugin type instead of keeping the
        // default GENERAL.
        super(DEFAULT_MESSAGE, controllerType, null, className, methodName, pluginType);
        this.commandName = commandName;
        this.controllerName = controllerName;
        ConfigManager.getInstance().addConfigurationException(this);
    }
    
    /**
     * Get the controller name.
     *
     * @returns the name of the controller
     */
    public String getControllerName() {
        return controllerName;
    }

    /**
     * Set the controller name.
     *
     * @param controllerName the name of the controller
     */
    public void setControllerName(String controllerName) {
        this.controllerName = controllerName;
    }
    
    public String getCommandName() {
        return commandName;
    }

    public void setCommandName(String commandName) {
        this.commandName = commandName;
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if ( !(o instanceof CommandNotFoundException) ) {
            return false;
        }
        CommandNotFoundException anotherCmdNotFoundException = (CommandNotFoundException)o;
        // Command name and plugin type must match. The controller name is then compared if this
        // side has one; otherwise the controller types are compared. commandName must be non-null
        // on this side, and so must controllerType when the name is null.
        if (this.commandName.equals(anotherCmdNotFoundException.getCommandName()) &&
            this.getPluginType() == anotherCmdNotFoundException.getPluginType()) {
            if (this.controllerName != null) {
                return this.controllerName.equals(anotherCmdNotFoundException.getControllerName());
            } else {
                return this.controllerType.equals(anotherCmdNotFoundException.getControllerType());
            }
        }
        return false;
    }

    public int hashCode() {
        // Uses only the two parts that equals always compares, so equal objects hash alike even
        // when equals falls back to the type. For example, command open with plugin COMMAND hashes
        // the string openCOMMAND.
        return ( "" + getCommandName() + getPluginType() ).hashCode();
    }

    public String toString() {
        // The layout is the message, then the command name with no space between them, then the
        // optional name and type parts, a newline, and class..method with the plugin type in
        // brackets.
        return "" + getMessage() + commandName +
               (controllerName == null ? "" : " (controller name: " + controllerName + ")") +
               (controllerType == null ? "" : " (controller type: " + controllerType + ")") + "\n" +
               getClassName() + ".." + getMethodName() + " (" + getPluginType() + ")";
    }

    public String format() {
        return "" + getMessage() + " " + commandName;
    }

    /**
     * Kept empty because both constructors register the instance after its fields are set.
     */
    protected void addToConfigManager() {
        // nothing to do
    }

}
