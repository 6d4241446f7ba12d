// Stand-in for the "condition_manager" responder of the instrument-control server: alarms,
// warnings, watchdogs and the command-zone termination warning, whose state follows their
// expression.
package standin;

import fr.telnezo.ics.nomadserver.common.Common;
import fr.telnezo.ics.nomadserver.condition.ConditionManagerRequest;
import fr.telnezo.ics.nomadserver.notification.NotificationMessage;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A condition that is on is ACTIVE while its expression is true, INACTIVE otherwise; each change
 * is published.
 */
public class ConditionService extends Service {
    private static final String ALARM = "alarm";
    private static final String WARNING = "warning";
    private static final String WATCHDOG = "watchdog";
    private static final String TERMINATION = "command_zone_termination";

    private static class Condition {
        int id;
        String kind;
        String name;
        String expression = "";
        String message = "";
        int activationDelay;
        boolean stopCommandZone;
        boolean on;
        String mailRecipients = "";
        String smsNumber = "";
        String actions = "";
        Common.ConditionStateType.Type state = Common.ConditionStateType.Type.CONDITION_INACTIVE;
    }

    private final NsApplication application;
    private final Map<Integer, Condition> conditions = new LinkedHashMap<Integer, Condition>();
    /** The client gets no id back when it adds a condition: it counts on one past the largest it knows, from 0 */
    private int nextId = 0;

    public ConditionService(NsApplication application) {
        super("condition_manager");
        this.application = application;
    }

    protected synchronized byte[] handle(byte[][] request) throws Exception {
        ConditionManagerRequest.Message.Type type = ConditionManagerRequest.Message.parseFrom(request[0]).getType();
        switch (type) {
            case VerifyExpression:
                return check(ConditionManagerRequest.VerifyExpressionRequest.parseFrom(request[1]).getExpression());
            case AddAlarm: {
                ConditionManagerRequest.AddAlarmRequest add = ConditionManagerRequest.AddAlarmRequest.parseFrom(request[1]);
                byte[] error = checkNew(add.getClientID(), add.getName(), add.getExpression());
                if (error != null) return error;
                Condition condition = create(ALARM, add.getName(), add.getExpression(), add.getOn());
                condition.message = add.getMessage();
                condition.activationDelay = add.getActivationDelay();
                condition.stopCommandZone = add.getStopCommandZone();
                condition.mailRecipients = add.getMailRecipients();
                condition.smsNumber = add.getSmsNumber();
                return evaluated(condition);
            }
            case AddWarning: {
                ConditionManagerRequest.AddWarningRequest add = ConditionManagerRequest.AddWarningRequest.parseFrom(request[1]);
                byte[] error = checkNew(add.getClientID(), add.getName(), add.getExpression());
                if (error != null) return error;
                Condition condition = create(WARNING, add.getName(), add.getExpression(), add.getOn());
                condition.message = add.getMessage();
                condition.mailRecipients = add.getMailRecipients();
                condition.smsNumber = add.getSmsNumber();
                return evaluated(condition);
            }
            case AddWatchdog: {
                ConditionManagerRequest.AddWatchdogRequest add = ConditionManagerRequest.AddWatchdogRequest.parseFrom(request[1]);
                byte[] error = checkNew(add.getClientID(), add.getName(), add.getExpression());
                if (error != null) return error;
                Condition condition = create(WATCHDOG, add.getName(), add.getExpression(), add.getOn());
                condition.actions = add.getActions();
                return evaluated(condition);
            }
            case RemoveCondition: {
                Condition condition = conditions.get(ConditionManagerRequest.RemoveConditionRequest.parseFrom(request[1]).getConditionId());
                if (condition == null) return response(Common.Error.Type.NO_SUCH_CONDITION, "");
                if (condition.kind.equals(TERMINATION)) return response(Common.Error.Type.UNREMOVABLE_CONDITION, condition.name);
                conditions.remove(condition.id);
                return response(null, "");
            }
            case SetConditionOn: {
                ConditionManagerRequest.SetConditionOnRequest set = ConditionManagerRequest.SetConditionOnRequest.parseFrom(request[1]);
                Condition condition = conditions.get(set.getConditionId());
                if (condition == null) return response(Common.Error.Type.NO_SUCH_CONDITION, "");
                condition.on = set.getValue();
                return evaluated(condition);
            }
            case RenameCondition: {
                ConditionManagerRequest.RenameConditionRequest rename = ConditionManagerRequest.RenameConditionRequest.parseFrom(request[1]);
                Condition condition = conditions.get(rename.getConditionId());
                if (condition == null) return response(Common.Error.Type.NO_SUCH_CONDITION, "");
                if (condition.kind.equals(TERMINATION)) return response(Common.Error.Type.UNRENAMABLE_CONDITION, condition.name);
                if (find(rename.getNewName()) != null) return response(Common.Error.Type.CONDITION_EXISTS, rename.getNewName());
                condition.name = rename.getNewName();
                return response(null, "");
            }
            case EditAlarm: {
                ConditionManagerRequest.EditAlarmRequest edit = ConditionManagerRequest.EditAlarmRequest.parseFrom(request[1]);
                Condition condition = conditions.get(edit.getConditionId());
                if (condition == null || !condition.kind.equals(ALARM)) return response(Common.Error.Type.NO_SUCH_CONDITION, "");
                byte[] error = invalid(edit.getExpression());
                if (error != null) return error;
                condition.expression = edit.getExpression();
                condition.message = edit.getMessage();
                condition.activationDelay = edit.getActivationDelay();
                condition.stopCommandZone = edit.getStopCommandZone();
                condition.mailRecipients = edit.getMailRecipients();
                condition.smsNumber = edit.getSmsNumber();
                return evaluated(condition);
            }
            case EditWarning: {
                ConditionManagerRequest.EditWarningRequest edit = ConditionManagerRequest.EditWarningRequest.parseFrom(request[1]);
                Condition condition = conditions.get(edit.getConditionId());
                if (condition == null || !condition.kind.equals(WARNING)) return response(Common.Error.Type.NO_SUCH_CONDITION, "");
                byte[] error = invalid(edit.getExpression());
                if (error != null) return error;
                condition.expression = edit.getExpression();
                condition.message = edit.getMessage();
                condition.mailRecipients = edit.getMailRecipients();
                condition.smsNumber = edit.getSmsNumber();
                return evaluated(condition);
            }
            case EditWatchdog: {
                ConditionManagerRequest.EditWatchdogRequest edit = ConditionManagerRequest.EditWatchdogRequest.parseFrom(request[1]);
                Condition condition = conditions.get(edit.getConditionId());
                if (condition == null || !condition.kind.equals(WATCHDOG)) return response(Common.Error.Type.NO_SUCH_CONDITION, "");
                byte[] error = invalid(edit.getExpression());
                if (error != null) return error;
                condition.expression = edit.getExpression();
                condition.actions = edit.getActions();
                return evaluated(condition);
            }
            case EditCommandZoneTermination: {
                ConditionManagerRequest.EditCommandZoneTerminationRequest edit = ConditionManagerRequest.EditCommandZoneTerminationRequest.parseFrom(request[1]);
                Condition condition = null;
                for (Condition c : conditions.values()) {
                    if (c.kind.equals(TERMINATION)) condition = c;
                }
                if (condition == null) condition = create(TERMINATION, "command zone termination", "", true);
                condition.message = edit.getMessage();
                condition.mailRecipients = edit.getMailRecipients();
                condition.smsNumber = edit.getSmsNumber();
                return response(null, "");
            }
            case GetConditionState: {
                Condition condition = conditions.get(ConditionManagerRequest.GetConditionStateRequest.parseFrom(request[1]).getConditionId());
                if (condition == null) return Common.ConditionStateResponse.newBuilder().setError(Common.Error.Type.NO_SUCH_CONDITION).build().toByteArray();
                return Common.ConditionStateResponse.newBuilder().setValue(condition.state).build().toByteArray();
            }
            case GetConditionsXMLContent:
                return string(xml());
            default:
                throw new IllegalArgumentException("unknown request " + type);
        }
    }

    /**
     * Evaluates every condition again, after a value has changed.
     */
    public synchronized void evaluateAll() {
        for (Condition condition : conditions.values()) {
            evaluate(condition);
        }
    }

    private void evaluate(Condition condition) {
        if (condition.kind.equals(TERMINATION)) return;
        Common.ConditionStateType.Type state = Common.ConditionStateType.Type.CONDITION_INACTIVE;
        try {
            if (condition.on && Expression.evaluate(condition.expression, application) != 0) {
                state = Common.ConditionStateType.Type.CONDITION_ACTIVE;
            }
        } catch (Expression.InvalidExpressionException e) {
            // a name of the expression has gone: the condition cannot be true
        }
        if (state != condition.state) {
            condition.state = state;
            application.publish(NotificationMessage.Message.Type.ConditionStateChanged, NotificationMessage.ConditionStateChanged.newBuilder()
                    .setConditionID(condition.id).setOn(condition.on).setState(state).build());
            if (state == Common.ConditionStateType.Type.CONDITION_ACTIVE && !condition.message.isEmpty()) {
                application.log(condition.kind.equals(ALARM) ? NotificationMessage.Log.Level.ERROR : NotificationMessage.Log.Level.WARNING, condition.message);
            }
        }
    }

    private byte[] evaluated(Condition condition) {
        evaluate(condition);
        return response(null, "");
    }

    private Condition create(String kind, String name, String expression, boolean on) {
        Condition condition = new Condition();
        condition.id = nextId++;
        condition.kind = kind;
        condition.name = name;
        condition.expression = expression;
        condition.on = on;
        conditions.put(condition.id, condition);
        return condition;
    }

    private Condition find(String name) {
        for (Condition condition : conditions.values()) {
            if (condition.name.equals(name)) return condition;
        }
        return null;
    }

    /**
     * The error response when a new condition cannot be added, by a client without the token or
     * under a name in use or with an invalid expression, else null.
     */
    private byte[] checkNew(int clientId, String name, String expression) {
        if (clientId != application.getSessionService().getTokenOwner()) return response(Common.Error.Type.TOKEN_NOT_OWNED, "");
        if (find(name) != null) return response(Common.Error.Type.CONDITION_EXISTS, name);
        return invalid(expression);
    }

    /**
     * The error response when expression is invalid, else null.
     */
    private byte[] invalid(String expression) {
        try {
            Expression.evaluate(expression, application);
            return null;
        } catch (Expression.InvalidExpressionException e) {
            return response(Common.Error.Type.INVALID_EXPRESSION, e.getMessage());
        }
    }

    private byte[] check(String expression) {
        byte[] error = invalid(expression);
        return error != null ? error : response(null, "");
    }

    private String xml() {
        StringBuilder xml = new StringBuilder("<conditions>\n");
        for (Condition c : conditions.values()) {
            xml.append("  <").append(c.kind).append(" id=\"").append(c.id).append("\" name=\"").append(escape(c.name))
                    .append("\" on=\"").append(c.on).append('"');
            if (c.kind.equals(ALARM)) {
                xml.append(" activation_delay=\"").append(c.activationDelay).append("\" stop_command_zone=\"").append(c.stopCommandZone).append('"');
            }
            xml.append(">\n");
            if (!c.kind.equals(TERMINATION)) xml.append("    <expression value=\"").append(escape(c.expression)).append("\"/>\n");
            if (c.kind.equals(WATCHDOG)) {
                xml.append("    <actions content=\"").append(escape(c.actions)).append("\"/>\n");
            } else {
                xml.append("    <message value=\"").append(escape(c.message)).append("\"/>\n");
                xml.append("    <mail recipient=\"").append(escape(c.mailRecipients)).append("\"/>\n");
                xml.append("    <sms number=\"").append(escape(c.smsNumber)).append("\"/>\n");
            }
            xml.append("  </").append(c.kind).append(">\n");
        }
        return xml.append("</conditions>\n").toString();
    }

    static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static byte[] response(Common.Error.Type error, String message) {
        Common.ConditionResponse.Builder response = Common.ConditionResponse.newBuilder().setMessage(message);
        if (error != null) response.setError(error);
        return response.build().toByteArray();
    }
}
