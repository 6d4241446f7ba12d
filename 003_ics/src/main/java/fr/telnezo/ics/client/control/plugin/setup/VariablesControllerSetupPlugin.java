package fr.telnezo.ics.client.control.plugin.setup;

import fr.telnezo.ics.client.control.variable.ConstantsAndVariables;
import fr.telnezo.ics.client.control.variable.UserVariable;
import fr.telnezo.ics.client.view.pluginpeer.setup.IVariablesControllerSetupPluginPeer;
import fr.telnezo.ics.nscclient.variable.VariableManagerAccessor;
import fr.telnezo.ics.util.ConfigManager;

/**
 * Plugin controller for user variables
 */
public class VariablesControllerSetupPlugin extends ClientControllerSetupPlugin {

    /** Variable was modified */
    public static final int VARIABLE_MODIFIED = 0;
    /** Variable was added */
    public static final int VARIABLE_ADDED = 1;
    /** Variable was deleted */
    public static final int VARIABLE_DELETED = -1;
    
    /** Variable successfully created */
    public static final int VARIABLE_CREATION_OK = 0;
    /** Variable successfully deleted */
    public static final int VARIABLE_DELETION_OK = 1;
    /** Variable already exists error */
    public static final int ALREADY_EXIST_EXCEPTION = 101;
    /** Variable name required error */
    public static final int NAME_REQUIRED_EXCEPTION = 102;
    /** Variable expression required error */
    public static final int EXPRESSION_REQUIRED_EXCEPTION = 103;
    /** Variable update succeeded message */
    public static final int VARIABLE_UPDATE_OK = 104;
    /** Invalid expression value exception */
    public static final int INVALID_EXPRESSION_EXCEPTION = 105;
    /** Forbidden name usage error */
    public static final int FORBIDDEN_NAME_EXCEPTION = 106;
    /** No such variable error */
    public static final int NO_SUCH_VARIABLE_EXCEPTION = 107;
    /** Unremovable variable error */
    public static final int UNREMOVABLE_VARIABLE_EXCEPTION = 108;
    /** Disabled variable warning */
    public static final int DISABLED_VARIABLE_WARNING = 109;

    //-- Constants for properties dispatching --

    /** Index identifying the modified property */
    public static final int PROPERTY_ID = 0;
    /** Index identifying the variable name */
    public static final int VARIABLE_ID = 1;
    /** Index identifying the apply change button */
    public static final int APPLY_ID = 2;
    /** Index identifying the cancel change button */
    public static final int CANCEL_ID = 3;
    /** Index identifying the constant */
    public static final int CONSTANT_ID = 4;

    /**
     * Kept under its variables-specific interface.
     */
    private IVariablesControllerSetupPluginPeer variablesPluginPeer;

    /**
     * Keeps the variables peer, then initializes the plugin
     */
    @Override
    public void init() {
        // Cast before super.init() runs; the peer must implement
        // IVariablesControllerSetupPluginPeer or this throws ClassCastException.
        variablesPluginPeer = (IVariablesControllerSetupPluginPeer)getControllerPluginPeer();
        super.init();
    }

    //-- Methods called by the controller peer --

    /**
     * Creates a new variable
     * @param name the variable name
     * @param value the variable expression
     * @return a result code indicating either a success (<code>VARIABLE_CREATION_OK</code>) or a failure
     */
    public VariableModificationResult addVariable (String name, String value) {
        // name and value must be non-null; empty values are rejected before any lookup or remote
        // call.
        if (name.length() == 0)
            // forbidding empty variable name
            return new VariableModificationResult(NAME_REQUIRED_EXCEPTION, ConfigManager.getInstance().getString("variableNameRequiredMessage"));
        if (value.length() == 0)
            // forbidding empty variable expression
            return new VariableModificationResult(EXPRESSION_REQUIRED_EXCEPTION, ConfigManager.getInstance().getString("variableExpressionRequiredMessage"));

        UserVariable nomadVariable = new UserVariable(name);
        nomadVariable.setExpression(value);

        // Existing variables are checked before constants, so a name present in both reports
        // ALREADY_EXIST_EXCEPTION.
        if (ConstantsAndVariables.getInstance().getVariables().containsKey(nomadVariable.getName())) {
            // the variable exists in the list
            return new VariableModificationResult(ALREADY_EXIST_EXCEPTION, ConfigManager.getInstance().getString("variableAlreadyExistsMessage"));
        }
        else if (ConstantsAndVariables.getInstance().getConstants().containsKey(nomadVariable.getName())) {
            // the variable name is forbidden
            return new VariableModificationResult(FORBIDDEN_NAME_EXCEPTION, ConfigManager.getInstance().getString("forbiddenNameMessage") + nomadVariable.getName() + " " + ConfigManager.getInstance().getString("forbiddenNameMessageSuffix"));
        }
        else { 
            // add the new variable through the real variable manager, then reload the local variables
            try {
                // The real variable manager is updated first; the local table is reloaded and
                // listeners told only if that call succeeds.
                VariableManagerAccessor.getInstance("real").addVariable(name, value);
                ConstantsAndVariables.getInstance().initVariables();
                ConstantsAndVariables.getInstance().notifyListeners(VariablesControllerSetupPlugin.VARIABLE_ADDED, name);
            }
            catch (VariableManagerAccessor.DisabledVariableWarning e) {
                // A disabled-variable warning returns its own code and skips the local reload and
                // the notification.
                return new VariableModificationResult(DISABLED_VARIABLE_WARNING, e.getMessage());
            }
            catch (VariableManagerAccessor.VariableExistsException e) {
                return new VariableModificationResult(ALREADY_EXIST_EXCEPTION, e.getMessage());
            }
            catch (VariableManagerAccessor.NoSuchVariableException e) {
                return new VariableModificationResult(NO_SUCH_VARIABLE_EXCEPTION, e.getMessage());
            }
            catch (VariableManagerAccessor.InvalidExpressionException e) {
               return new VariableModificationResult(INVALID_EXPRESSION_EXCEPTION, e.getMessage());
            }
            catch (VariableManagerAccessor.UnremovableVariableException e) {
                return new VariableModificationResult(UNREMOVABLE_VARIABLE_EXCEPTION, e.getMessage());
            }
            catch (VariableManagerAccessor.NotAllowedException e) {
                return new VariableModificationResult(INVALID_EXPRESSION_EXCEPTION, ConfigManager.getInstance().getString("variableNotAllowedMessage"));
            }

            // Success carries an empty message.
            return new VariableModificationResult(VARIABLE_CREATION_OK, "");
        }
    }

    /**
     * Delete a variable
     * @param name the variable name
     * @return a result code indicating either a success (<code>VARIABLE_DELETION_OK</code>) or a failure
     */
    public VariableModificationResult deleteVariable (String name) {
        try {
            // Remote removal comes first; local removal and the VARIABLE_DELETED notification
            // follow only if it does not throw.
            VariableManagerAccessor.getInstance("real").removeVariable(name);
            ConstantsAndVariables.getInstance().removeVariable(name);
            ConstantsAndVariables.getInstance().notifyListeners(VariablesControllerSetupPlugin.VARIABLE_DELETED, name);
        }
        catch (VariableManagerAccessor.NoSuchVariableException e) {
            return new VariableModificationResult(NO_SUCH_VARIABLE_EXCEPTION, e.getMessage());
        }
        catch (VariableManagerAccessor.UnremovableVariableException e) {
            return new VariableModificationResult(UNREMOVABLE_VARIABLE_EXCEPTION, e.getMessage());
        }
        catch (VariableManagerAccessor.NotAllowedException e) {
            return new VariableModificationResult(UNREMOVABLE_VARIABLE_EXCEPTION, ConfigManager.getInstance().getString("variableNotAllowedMessage"));
        }
        catch (Throwable t) {
            t.printStackTrace();
            // Any other failure leaves the variable in place: the caller keeps it and shows why.
            return new VariableModificationResult(UNREMOVABLE_VARIABLE_EXCEPTION, String.valueOf(t.getMessage()));
        }
        return new VariableModificationResult(VARIABLE_DELETION_OK, "");
    }

    /**
     * Modify a variable
     * @param name the variable name
     * @param value the new variable expression
     * @return a result code indicating either a success (<code>VARIABLE_UPDATE_OK</code>) or a failure
     */
    public VariableModificationResult updateVariable (String name, String value) {
        // Stays null unless an invalid expression or a disabled-variable warning is recorded
        // below.
        VariableModificationResult result = null;
        if (value.length() == 0)
            // forbidding empty variable expression
            return new VariableModificationResult(EXPRESSION_REQUIRED_EXCEPTION, ConfigManager.getInstance().getString("variableExpressionRequiredMessage"));

        // update the variable through the real variable manager
        try {
            // Unlike addVariable, the invalid-expression and disabled-variable outcomes fall
            // through, so the local table is still updated and listeners still notified.
            VariableManagerAccessor.getInstance("real").editVariable(name, value);
        }
        catch (VariableManagerAccessor.InvalidExpressionException e) {
            result = new VariableModificationResult(INVALID_EXPRESSION_EXCEPTION, e.getMessage());
        }
        catch (VariableManagerAccessor.DisabledVariableWarning e) {
            result = new VariableModificationResult(DISABLED_VARIABLE_WARNING, e.getMessage());
        }
        catch (VariableManagerAccessor.NoSuchVariableException e) {
            // Missing or unremovable variables return at once, leaving the local table and
            // listeners untouched.
            return new VariableModificationResult(NO_SUCH_VARIABLE_EXCEPTION, e.getMessage());
        }
        catch (VariableManagerAccessor.UnremovableVariableException e) {
            return new VariableModificationResult(UNREMOVABLE_VARIABLE_EXCEPTION, e.getMessage());
        }
        catch (VariableManagerAccessor.NotAllowedException e) {
            return new VariableModificationResult(INVALID_EXPRESSION_EXCEPTION, ConfigManager.getInstance().getString("variableNotAllowedMessage"));
        }
        catch (Throwable t) {
            t.printStackTrace();
            // Any other failure leaves the variable unchanged: the caller shows why and the
            // expression stays in edit.
            return new VariableModificationResult(INVALID_EXPRESSION_EXCEPTION, String.valueOf(t.getMessage()));
        }
        
        // update the local variable table
        UserVariable nomadVariable = new UserVariable(name);
        nomadVariable.setExpression(value);
        // A fresh UserVariable holding the new expression is stored under the same name.
        ConstantsAndVariables.getInstance().addVariable(name, nomadVariable);
        ConstantsAndVariables.getInstance().notifyListeners(VariablesControllerSetupPlugin.VARIABLE_MODIFIED, name);

        // return the result
        if (result == null)
            result = new VariableModificationResult(VARIABLE_UPDATE_OK, "");
        // Returns the recorded invalid-expression or disabled-variable code, otherwise
        // VARIABLE_UPDATE_OK.
        return result;
    }

    /**
     * Get the variable expression
     * @param variable the variable name
     */
    public String getExpression(String variable) {
        // Reads from the local table only; no call goes to the variable manager.
        return ConstantsAndVariables.getInstance().getVariableExpressionValue(variable);
    }

     //-- Inner classes --

    public class VariableModificationResult {

        /** The ID of the query result */
        private int resultCode;
        /** Some additional information */
        private String resultMessage;

        /**
         * Pairs one of the result codes above with a message; success codes use an empty message.
         */
        public VariableModificationResult(int resultCode,
                                          String resultMessage) {
            this.resultCode = resultCode;
            this.resultMessage = resultMessage;      
        }

        public int getResultCode() {
            return resultCode;
        }

        public String getResultMessage() {
            return resultMessage;
        }
    }
}
