// Stand-in for the "variable_manager" responder of the instrument-control server: the user
// variables, whose values are expressions over properties and other variables.
package standin;

import fr.telnezo.ics.nomadserver.common.Common;
import fr.telnezo.ics.nomadserver.notification.NotificationMessage;
import fr.telnezo.ics.nomadserver.variable.VariableManagerRequest;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * A variable is enabled while its expression can be evaluated.
 */
public class VariableService extends Service {
    private final NsApplication application;
    /** name to expression */
    private final Map<String, String> variables = new LinkedHashMap<String, String>();
    private final Set<String> resolving = new HashSet<String>();

    public VariableService(NsApplication application) {
        super("variable_manager");
        this.application = application;
    }

    /**
     * The value of a variable, null when there is no such variable or it cannot be evaluated.
     */
    public synchronized Double value(String name) {
        String expression = variables.get(name);
        // a variable met again while it is being evaluated depends on itself
        if (expression == null || !resolving.add(name)) return null;
        try {
            return Expression.evaluate(expression, application);
        } catch (Expression.InvalidExpressionException e) {
            return null;
        } finally {
            resolving.remove(name);
        }
    }

    protected synchronized byte[] handle(byte[][] request) throws Exception {
        VariableManagerRequest.Message.Type type = VariableManagerRequest.Message.parseFrom(request[0]).getType();
        switch (type) {
            case VerifyExpression: {
                VariableManagerRequest.VerifyExpressionRequest verify = VariableManagerRequest.VerifyExpressionRequest.parseFrom(request[1]);
                return check(verify.getName(), verify.getExpression());
            }
            case AddVariable: {
                VariableManagerRequest.AddVariableRequest add = VariableManagerRequest.AddVariableRequest.parseFrom(request[1]);
                if (variables.containsKey(add.getName())) return response(Common.Error.Type.VARIABLE_EXISTS, add.getName());
                byte[] error = check(add.getName(), add.getExpression());
                if (error.length > 0) return error;
                variables.put(add.getName(), add.getExpression());
                changed(add.getName());
                return response(null, "");
            }
            case EditVariable: {
                VariableManagerRequest.EditVariableRequest edit = VariableManagerRequest.EditVariableRequest.parseFrom(request[1]);
                if (!variables.containsKey(edit.getName())) return response(Common.Error.Type.NO_SUCH_VARIABLE, edit.getName());
                byte[] error = check(edit.getName(), edit.getExpression());
                if (error.length > 0) return error;
                variables.put(edit.getName(), edit.getExpression());
                changed(edit.getName());
                return response(null, "");
            }
            case RemoveVariable: {
                VariableManagerRequest.RemoveVariableRequest remove = VariableManagerRequest.RemoveVariableRequest.parseFrom(request[1]);
                if (!variables.containsKey(remove.getName())) return response(Common.Error.Type.NO_SUCH_VARIABLE, remove.getName());
                List<String> users = users(remove.getName());
                if (!users.isEmpty()) return response(Common.Error.Type.UNREMOVABLE_VARIABLE, "used by " + String.join(", ", users));
                variables.remove(remove.getName());
                return response(null, "");
            }
            case GetVariableValue: {
                String name = VariableManagerRequest.GetVariableValueRequest.parseFrom(request[1]).getName();
                if (!variables.containsKey(name)) return Common.Float64Response.newBuilder().setError(Common.Error.Type.NO_SUCH_VARIABLE).build().toByteArray();
                Double value = value(name);
                if (value == null) return Common.Float64Response.newBuilder().setError(Common.Error.Type.DISABLED_VARIABLE).build().toByteArray();
                return Common.Float64Response.newBuilder().setValue(value).build().toByteArray();
            }
            case GetUsableVariableList: {
                String name = VariableManagerRequest.GetUsableVariableListRequest.parseFrom(request[1]).getName();
                Common.VariableListResponse.Builder list = Common.VariableListResponse.newBuilder();
                for (String other : variables.keySet()) {
                    if (!other.equals(name) && !dependsOn(other, name, new HashSet<String>())) list.addName(other);
                }
                return list.build().toByteArray();
            }
            case GetVariablesXMLContent: {
                StringBuilder xml = new StringBuilder("<variables>\n");
                for (Map.Entry<String, String> variable : variables.entrySet()) {
                    xml.append("  <variable name=\"").append(ConditionService.escape(variable.getKey())).append("\" enabled=\"")
                            .append(value(variable.getKey()) != null).append("\">\n    <expression value=\"")
                            .append(ConditionService.escape(variable.getValue())).append("\"/>\n  </variable>\n");
                }
                return string(xml.append("</variables>\n").toString());
            }
            default:
                throw new IllegalArgumentException("unknown request " + type);
        }
    }

    /**
     * An empty array when expression is a valid value for the variable name, else the error
     * response.
     */
    private byte[] check(String name, String expression) {
        try {
            if (Expression.names(expression).contains(name)) return response(Common.Error.Type.INVALID_EXPRESSION, name + " cannot use itself");
            Expression.evaluate(expression, application);
            return new byte[0];
        } catch (Expression.InvalidExpressionException e) {
            return response(Common.Error.Type.INVALID_EXPRESSION, e.getMessage());
        }
    }

    /**
     * Whether the expression of variable, or of a variable it uses, names other.
     */
    private boolean dependsOn(String variable, String other, Set<String> seen) {
        if (!seen.add(variable) || !variables.containsKey(variable)) return false;
        try {
            for (String name : Expression.names(variables.get(variable))) {
                if (name.equals(other) || dependsOn(name, other, seen)) return true;
            }
        } catch (Expression.InvalidExpressionException e) {
            return false;
        }
        return false;
    }

    private List<String> users(String name) {
        List<String> users = new ArrayList<String>();
        for (String other : variables.keySet()) {
            if (!other.equals(name) && dependsOn(other, name, new HashSet<String>())) users.add(other);
        }
        return users;
    }

    private void changed(String name) {
        Double value = value(name);
        application.publish(NotificationMessage.Message.Type.UserVariableStateChanged, NotificationMessage.UserVariableStateChanged.newBuilder()
                .setVariableName(name).setState(value != null ? Common.ConfigurationStateType.Type.ENABLED : Common.ConfigurationStateType.Type.DISABLED).build());
        if (value != null) {
            application.publish(NotificationMessage.Message.Type.UserVariableValueChanged,
                    NotificationMessage.UserVariableValueChanged.newBuilder().setVariableName(name).setValue(value).build());
        }
    }

    private static byte[] response(Common.Error.Type error, String message) {
        Common.VariableResponse.Builder response = Common.VariableResponse.newBuilder().setMessage(message);
        if (error != null) response.setError(error);
        return response.build().toByteArray();
    }
}
