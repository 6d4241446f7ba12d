package fr.telnezo.ics.util.exception;

import fr.telnezo.ics.util.ConfigManager;

/**
 * ParticularWidgetNotFoundException indicates a problem in the configuration 
 * due to a not found particular widget. It displays specific information like the controller name,
 * the type and the widget key.
 */
public class ParticularWidgetNotFoundException extends ConfigurationException {

    /**
     * Read once at class load from ConfigManager.
     */
    private static final String DEFAULT_MESSAGE = ConfigManager.getInstance().getString("particularWidgetNotFoundExceptionMessage");
    
    private String controllerName;
    private String widgetKey;

    /**
     * Construct a ParticularWidgetNotFoundException with specific information to display:
     * <ul>
     *  <li>the controller name.</li>
     *  <li>the controller type.</li>
     *  <li>the widget key.</li>
     * </ul>
     */
    public ParticularWidgetNotFoundException(String widgetKey, String controllerType, String controllerName, String className, String methodName) {
        // The super constructor's addToConfigManager call does nothing here. Registration happens
        // after widgetKey and controllerName are assigned.
        super(DEFAULT_MESSAGE, controllerType, null, className, methodName);
        this.widgetKey = widgetKey;
        this.controllerName = controllerName;
        ConfigManager.getInstance().addConfigurationException(this);
    }

    /**
     * Get the controller name.
     * @return the controller name.
     */
    public String getControllerName() {
        return controllerName;
    }

    /**
     * Set the controller name.
     * @param controllerName the controller name.
     */
    public void setControllerName(String controllerName) {
        this.controllerName = controllerName;
    }
    
    /**
     * Get the widget key
     * @return the widget key.
     */
    public String getWidgetKey() {
        return widgetKey;
    }
    
    /**
     * Test if two ParticularWidgetNotFoundException are equals.
     * <p>First the widget key and the plugin type, then the controller name,
     * or the controller type if the controller name is null.</p>
     */
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if ( !(o instanceof ParticularWidgetNotFoundException) ) {
            return false;
        }
        ParticularWidgetNotFoundException anotherParticularWidgetNotFoundException = (ParticularWidgetNotFoundException)o;
        // widgetKey must not be null. When this controllerName is null, controllerType must not be
        // null.
        if (this.widgetKey.equals(anotherParticularWidgetNotFoundException.getWidgetKey()) &&
            this.getPluginType() == anotherParticularWidgetNotFoundException.getPluginType()) {
            if (this.controllerName != null) {
                return this.controllerName.equals(anotherParticularWidgetNotFoundException.getControllerName());
            } else {
                return this.controllerType.equals(anotherParticularWidgetNotFoundException.getControllerType());
            }
        }
        return false;
    }

    public int hashCode() {
        // Combines widget key and plugin type, the parts that equals always compares (equals may
        // use the controller name on one side and the type on the other). A null part contributes
        // the text "null".
        return ( "" + getWidgetKey() + getPluginType() ).hashCode();
    }

    /** Registration is done in the constructor. */
    protected void addToConfigManager() {
    }
    
    public String toString() {
        return "" + getMessage() + widgetKey +
               (controllerName == null ? "" : " (controller name: " + controllerName + ")") + 
               (controllerType == null ? "" : " (controller type: " + controllerType + ")") + "\n" +
               getClassName() + ".." + getMethodName() + " (" + getPluginType() + ")";
    }

    /**
     * Widget key only, without controller details or origin.
     */
    public String format() {
        return "" + getMessage() + " " + widgetKey;
    }

}
