// Stand-in for the "data_accessor" responder of the instrument-control server: reads and writes
// property values and runs the commands of the controllers.
package standin;

import fr.telnezo.ics.nomadserver.accessors.DataAccessorRequests;
import fr.telnezo.ics.nomadserver.common.Common;
import fr.telnezo.ics.nomadserver.notification.NotificationMessage;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Values are kept as text (arrays comma-separated) and converted to the type asked for. A value
 * set is published as PropertyChanged. An executed command goes ACTIVE, publishes its progression
 * in ten steps over its duration (held while it is PAUSED), and ends INACTIVE, earlier when it is
 * stopped. The start of a counter (type count) counts at each step; a command of a kinetic
 * settings controller does its work (KineticSettings) when it has run to its end.
 */
public class DataAccessorService extends Service {
    private static final int STEPS = 10;
    /** Counts a second of the monitor and of the detector of a counter */
    private static final double MONITOR_RATE = 1000;
    private static final double DETECTOR_RATE = 120;

    private final NsApplication application;
    private final Instrument instrument;

    public DataAccessorService(NsApplication application) {
        super("data_accessor");
        this.application = application;
        this.instrument = application.getInstrument();
    }

    protected byte[] handle(byte[][] request) throws Exception {
        DataAccessorRequests.DataAccessorMessage.Type type = DataAccessorRequests.DataAccessorMessage.parseFrom(request[0]).getType();
        switch (type) {
            case GetValue:
            case GetArray: {
                DataAccessorRequests.PropertyRequest get = DataAccessorRequests.PropertyRequest.parseFrom(request[1]);
                Instrument.Property property = instrument.getProperty(get.getPropertyID());
                if (property == null) {
                    return DataAccessorRequests.ValueResponse.newBuilder().setError(Common.Error.Type.NO_SUCH_PROPERTY).build().toByteArray();
                }
                DataAccessorRequests.ValueType.Type valueType = get.getValue().getType();
                String text = instrument.getValue(property.id);
                return DataAccessorRequests.ValueResponse.newBuilder()
                        .setValue(type == DataAccessorRequests.DataAccessorMessage.Type.GetValue ? value(valueType, text) : array(valueType, text))
                        .build().toByteArray();
            }
            case SetValue:
            case SetArray: {
                DataAccessorRequests.PropertyRequest set = DataAccessorRequests.PropertyRequest.parseFrom(request[1]);
                Instrument.Property property = instrument.getProperty(set.getPropertyID());
                if (property == null) return error(Common.Error.Type.NO_SUCH_PROPERTY);
                instrument.setValue(property.id, type == DataAccessorRequests.DataAccessorMessage.Type.SetValue ? text(set.getValue()) : arrayText(set.getValue()));
                application.propertyChanged(property.id);
                return ok();
            }
            case GetCommandState: {
                Instrument.Command command = instrument.getCommand(DataAccessorRequests.CommandRequest.parseFrom(request[1]).getCommandID());
                if (command == null) {
                    return DataAccessorRequests.CommandStateResponse.newBuilder().setError(Common.Error.Type.NO_SUCH_PROPERTY).build().toByteArray();
                }
                return DataAccessorRequests.CommandStateResponse.newBuilder().setState(command.state).build().toByteArray();
            }
            case Execute: {
                Instrument.Command command = instrument.getCommand(DataAccessorRequests.CommandRequest.parseFrom(request[1]).getCommandID());
                if (command == null) return error(Common.Error.Type.NO_SUCH_PROPERTY);
                execute(command);
                return ok();
            }
            case Stop: {
                Instrument.Command command = instrument.getCommand(DataAccessorRequests.CommandRequest.parseFrom(request[1]).getCommandID());
                if (command == null) return error(Common.Error.Type.NO_SUCH_PROPERTY);
                stop(command);
                return ok();
            }
            case GetWholeScannableProperties:
                return string(scannableProperties());
            case GetWholeDynamicProperties:
                return string(dynamicProperties());
            default:
                throw new IllegalArgumentException("unknown request " + type);
        }
    }

    /**
     * Runs the command on a thread of its own, unless it is already running.
     */
    public void execute(final Instrument.Command command) {
        synchronized (command) {
            if (command.state != Common.CommandStateType.Type.INACTIVE) return;
            command.stopRequested = false;
            command.progression = 0;
            setState(command, Common.CommandStateType.Type.ACTIVE);
        }
        application.log(NotificationMessage.Log.Level.INFO, "Command " + command.servant.name + "." + command.name + " started");
        new Thread(new Runnable() {
            public void run() {
                for (int step = 1; step <= STEPS && !command.stopRequested; step++) {
                    try {
                        Thread.sleep((long) (command.seconds * 1000 / STEPS));
                        // a paused command holds here until it is restarted or stopped
                        while (command.state == Common.CommandStateType.Type.PAUSED && !command.stopRequested) {
                            Thread.sleep(50);
                        }
                    } catch (InterruptedException e) {
                        break;
                    }
                    command.progression = 100.0 * step / STEPS;
                    if (command.servant.type.equals("count") && command.name.equals("start")) count(command.servant, step);
                    application.publish(NotificationMessage.Message.Type.CommandProgressionChanged, NotificationMessage.CommandProgressionChanged.newBuilder()
                            .setDatabaseID(application.getDatabaseId()).setCommandID(command.id).setProgression(command.progression).build());
                }
                if (!command.stopRequested && command.name.equals("start")) reachSetpoints(command.servant);
                if (!command.stopRequested && command.servant.type.equals("kineticsettings")) KineticSettings.execute(application, command);
                synchronized (command) {
                    setState(command, Common.CommandStateType.Type.INACTIVE);
                }
                application.log(NotificationMessage.Log.Level.INFO, "Command " + command.servant.name + "." + command.name
                        + (command.stopRequested ? " stopped" : " terminated"));
            }
        }, "command " + command.id).start();
    }

    /**
     * A start that ran to its end leaves each scannable property of the servant (a spy line NAME
     * ACTUAL SETPOINT ...) at its set point.
     */
    private void reachSetpoints(Instrument.Servant servant) {
        for (String[] spy : servant.spies) {
            Instrument.Property actual = spy.length > 2 ? instrument.findProperty(servant, spy[1]) : null;
            Instrument.Property setpoint = spy.length > 2 ? instrument.findProperty(servant, spy[2]) : null;
            if (actual != null && setpoint != null && !actual.value.equals(setpoint.value)) {
                actual.value = setpoint.value;
                application.propertyChanged(actual.id);
            }
        }
    }

    /**
     * A counter that has run step tenths of its count: its time is that part of its preset, its
     * monitor and detector have counted at their rates (per second) over that time.
     */
    private void count(Instrument.Servant counter, int step) {
        double time = number(instrument.getValue(instrument.findProperty(counter, "preset").id)) * step / STEPS;
        set(instrument.findProperty(counter, "time"), String.valueOf(time));
        set(instrument.findProperty(counter, "monitor"), String.valueOf(Math.round(MONITOR_RATE * time)));
        set(instrument.findProperty(counter, "detector"), String.valueOf(Math.round(DETECTOR_RATE * time)));
    }

    private void set(Instrument.Property property, String value) {
        instrument.setValue(property.id, value);
        application.propertyChanged(property.id);
    }

    public void stop(Instrument.Command command) {
        synchronized (command) {
            if (command.state != Common.CommandStateType.Type.ACTIVE && command.state != Common.CommandStateType.Type.PAUSED) return;
            command.stopRequested = true;
            setState(command, Common.CommandStateType.Type.STOPPING);
        }
    }

    /**
     * Pauses a running command (paused true) or runs a paused one again.
     */
    public void pause(Instrument.Command command, boolean paused) {
        synchronized (command) {
            if (command.state == (paused ? Common.CommandStateType.Type.ACTIVE : Common.CommandStateType.Type.PAUSED)) {
                setState(command, paused ? Common.CommandStateType.Type.PAUSED : Common.CommandStateType.Type.ACTIVE);
            }
        }
    }

    private void setState(Instrument.Command command, Common.CommandStateType.Type state) {
        command.state = state;
        application.publish(NotificationMessage.Message.Type.CommandStateChanged, NotificationMessage.CommandStateChanged.newBuilder()
                .setDatabaseID(application.getDatabaseId()).setCommandID(command.id).setState(state).build());
    }

    private static boolean isInteger(DataAccessorRequests.ValueType.Type type) {
        return type == DataAccessorRequests.ValueType.Type.INT8 || type == DataAccessorRequests.ValueType.Type.INT16
                || type == DataAccessorRequests.ValueType.Type.INT32 || type == DataAccessorRequests.ValueType.Type.INT64;
    }

    private static boolean isFloat(DataAccessorRequests.ValueType.Type type) {
        return type == DataAccessorRequests.ValueType.Type.FLOAT32 || type == DataAccessorRequests.ValueType.Type.FLOAT64;
    }

    /**
     * A number written as text; a text that is no number reads as 0.
     */
    private static double number(String text) {
        try {
            return Double.parseDouble(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static DataAccessorRequests.Value value(DataAccessorRequests.ValueType.Type type, String text) {
        DataAccessorRequests.Value.Builder value = DataAccessorRequests.Value.newBuilder().setType(type);
        if (isInteger(type)) value.setIntValue((long) number(text));
        else if (isFloat(type)) value.setFloatValue(number(text));
        else if (type == DataAccessorRequests.ValueType.Type.BOOLEAN) value.setBooleanValue(Boolean.parseBoolean(text.trim()));
        else value.setStringValue(text);
        return value.build();
    }

    private static DataAccessorRequests.Value array(DataAccessorRequests.ValueType.Type type, String text) {
        DataAccessorRequests.Value.Builder value = DataAccessorRequests.Value.newBuilder().setType(type);
        for (String element : text.split(",")) {
            if (element.trim().isEmpty()) continue;
            if (isFloat(type)) value.addFloatArray(number(element));
            else value.addIntArray((long) number(element));
        }
        return value.build();
    }

    private static String text(DataAccessorRequests.Value value) {
        DataAccessorRequests.ValueType.Type type = value.getType();
        if (isInteger(type)) return Long.toString(value.getIntValue());
        if (isFloat(type)) return Double.toString(value.getFloatValue());
        if (type == DataAccessorRequests.ValueType.Type.BOOLEAN) return Boolean.toString(value.getBooleanValue());
        return value.getStringValue();
    }

    private static String arrayText(DataAccessorRequests.Value value) {
        List<String> elements = new ArrayList<String>();
        if (isFloat(value.getType())) {
            for (double element : value.getFloatArrayList()) elements.add(Double.toString(element));
        } else {
            for (long element : value.getIntArrayList()) elements.add(Long.toString(element));
        }
        return String.join(",", elements);
    }

    /**
     * One property_info a controller type and spied quantity; scannable when it has a setpoint.
     */
    private String scannableProperties() {
        StringBuilder xml = new StringBuilder("<properties>\n");
        Set<String> done = new LinkedHashSet<String>();
        for (Instrument.Servant servant : instrument.getServants()) {
            for (String[] spy : servant.spies) {
                if (!done.add(servant.type + "." + spy[0])) continue;
                xml.append(propertyInfo(servant.type, spy[0], spy.length > 2, false, spy[1], spy.length > 2 ? spy[2] : "", spy.length > 3 ? spy[3] : ""));
            }
        }
        return xml.append("</properties>\n").toString();
    }

    /**
     * One property_info a controller type and numeric dynamic property, scannable through itself.
     */
    private String dynamicProperties() {
        StringBuilder xml = new StringBuilder("<properties>\n");
        Set<String> done = new LinkedHashSet<String>();
        for (Instrument.Servant servant : instrument.getServants()) {
            for (Instrument.Property property : servant.properties) {
                boolean numeric = property.type.equals("int32") || property.type.equals("float64");
                if (property.childIds == null || !numeric || !done.add(servant.type + "." + property.name)) continue;
                xml.append(propertyInfo(servant.type, property.name, true, true, property.name, property.name, ""));
            }
        }
        return xml.append("</properties>\n").toString();
    }

    private static String propertyInfo(String type, String alias, boolean scannable, boolean dynamic, String actual, String setpoint, String offset) {
        return "  <property_info controller_type=\"" + type + "\" alias=\"" + alias + "\" scannable=\"" + scannable + "\" dynamic=\"" + dynamic + "\">\n"
                + "    <actual_property name=\"" + actual + "\"/>\n"
                + "    <setpoint_property name=\"" + setpoint + "\"/>\n"
                + "    <offset_property name=\"" + offset + "\"/>\n"
                + "  </property_info>\n";
    }
}
