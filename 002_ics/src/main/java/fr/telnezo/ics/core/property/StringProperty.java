/*
 * Property holding text: values are read from and written to the data accessor, or for command-box
 * properties the expression is fetched and checked through the command zone. Any string is
 * accepted and treated as a constant, and formatting is applied on display and removed before
 * storing.
 */
package fr.telnezo.ics.core.property;

import fr.telnezo.ics.core.expression.ExpressionResult;
import fr.telnezo.ics.core.expression.GetExpressionResult;
import fr.telnezo.ics.nscclient.command.CommandZoneAccessor;
import fr.telnezo.ics.nscclient.dataprovider.DataAccessor;
import fr.telnezo.ics.util.ConfigManager;

public class StringProperty extends Property {
    
    public StringProperty(int containerId, int id, boolean isCommandBox) {
        super(containerId, id, isCommandBox);
    }
    
    @Override
    public boolean isConstant(String value) {
        // Every string counts as a constant; the argument is ignored.
        return true;
    }

    @Override
    public GetExpressionResult getServerExpression() {

        // A command box returns the command zone's stored expression unformatted. Otherwise the
        // database value is formatted for display. Both are labelled as valid constants.
        try {
            if (isCommandBox) {
                CommandZoneAccessor.GetPropertyExpressionResult result = CommandZoneAccessor.getInstance(serverId).getPropertyExpression(containerId, id);
                return new GetExpressionResult(result.getExpression(), ExpressionResult.ExpressionStatus.VALID_CONSTANT);
            } else {
                return new GetExpressionResult(propertyFormat.formatForDisplay(DataAccessor.getInstance(serverId).getStringValue(containerId, id)), ExpressionResult.ExpressionStatus.VALID_CONSTANT);
            }
        } catch (Exception e) {
            // On any exception it reports to stderr and sets the global configuration-error flag.
            // It then returns an empty INVALID_CONSTANT result with error code NO_ERROR.
            System.err.println("Exception while getting value for property " + this.getName());
            ConfigManager.CONFIGURATION_ERROR = true;
            
            return new GetExpressionResult("", ExpressionResult.ExpressionStatus.INVALID_CONSTANT, ExpressionResult.ExpressionError.NO_ERROR, "Exception while getting value");
        }
    }

    /**
     * Only a command box asks the server, and only INVALID_EXPRESSION counts as failure; every
     * other status maps to VALID_EXPRESSION. Outside a command box no check runs.
     */
    public ExpressionResult checkServerValue(String value) {
        
        if (isCommandBox) {
            CommandZoneAccessor.ExpressionResult result = CommandZoneAccessor.getInstance(serverId).checkPropertyExpression(containerId, id, value);
            
            if (result.getStatus() == CommandZoneAccessor.ExpressionStatus.INVALID_EXPRESSION) {
                return new ExpressionResult(ExpressionResult.ExpressionStatus.INVALID_EXPRESSION, ExpressionResult.convertExpressionError(result.getError()), result.getMessage());
            } else {
                return new ExpressionResult(ExpressionResult.ExpressionStatus.VALID_EXPRESSION);
            }
        } else {
            return new ExpressionResult(ExpressionResult.ExpressionStatus.VALID_CONSTANT);
        }
    }
    
    @Override
    public void setPVerifyListener() {
        
    }
    
    @Override
    public boolean propertyAcceptsValue(String value, boolean isFinalValue) {
        // Accepts every input, whether partial while typing or final.
        return true;
    }
    
    @Override
    public boolean isNumeric() {
        return false;
    }
    
    @Override
    public boolean isString() {
        return true;
    }
    
    @Override
    public String getType() {
        return "string";
    }
    
    @Override
    protected String getPropertyValueFromDatabase() {
        // Returns the raw stored string, without the display formatting getServerExpression
        // applies.
        return DataAccessor.getInstance(serverId).getStringValue(containerId, id);
    }

    @Override
    protected boolean setPropertyValueInDatabase(String value) {
        // Unformats first to undo the display formatting, and returns the accessor's success
        // result.
        return DataAccessor.getInstance(serverId).setStringValue(containerId, id, propertyFormat.unformat(value));
    }

}
