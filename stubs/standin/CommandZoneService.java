// Stand-in for the "command_zone_accessor" responder of the instrument-control server: the
// command zones and their boxes (atomic, generic, scan, for-loop, if, break), their execution, the
// checks of expressions, and the files of the command zone.
package standin;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLite;

import fr.telnezo.ics.cameo.coms.Publisher;
import fr.telnezo.ics.nomadserver.accessors.CommandZoneAccessorRequests;
import fr.telnezo.ics.nomadserver.accessors.CommandZoneAccessorRequests.CommandZoneAccessorMessage;
import fr.telnezo.ics.nomadserver.accessors.CommandZoneAccessorRequests.CommandZoneAccessorRequest;
import fr.telnezo.ics.nomadserver.accessors.CommandZoneAccessorRequests.ExpressionResponse;
import fr.telnezo.ics.nomadserver.accessors.CommandZoneEvents;
import fr.telnezo.ics.nomadserver.accessors.CommandZoneEvents.CommandZoneEventMessage;
import fr.telnezo.ics.nomadserver.commandzone.CommandZoneRequests;
import fr.telnezo.ics.nomadserver.common.Common;
import fr.telnezo.ics.nomadserver.notification.NotificationMessage;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Each change a client makes is republished on the publisher command_zone_publisher as a Sync
 * event ([CommandZoneEventMessage{Sync}, CommandZoneSync{type, content, response}] in the
 * messages of commandzone.proto) so that the other clients rebuild it; the execution of the zones
 * and boxes is published there too, as the other CommandZoneEvents. A zone
 * runs its boxes one after the other on a thread of its own: an atomic box sets the values given
 * to its properties, then runs its command to the end; a generic box sets a property; a for-loop
 * box runs its boxes once a value of its lines; an if box runs the boxes of the branch its
 * expression chooses; a break box ends the loop (or zone) it is in when its expression is true.
 * A pause holds the boxes running, and their commands, until the zone is restarted or stopped.
 * File paths are taken inside the resource folder of the application.
 */
public class CommandZoneService extends Service {
    /** execution states of a box, as the client numbers them */
    private static final int CONSTRUCTION = 0;
    private static final int RUNNING = 1;
    private static final int PAUSED = 2;
    private static final int FINISHED = 3;

    /** control box types, as the client numbers them */
    private static final int IF_BOX = 0;
    private static final int BREAK_BOX = 1;

    /** the generic box type that sets a property, as the client numbers it */
    private static final int SET_BOX = 4;

    private static class Line {
        String variableName = "";
        int type;
        int stepType;
        double start;
        double end;
        double step = 1;
        String values = "";
        double current;
    }

    private static class Box {
        int id;
        CommandZoneAccessorRequests.CommandBox.Kind kind;
        int boxType;
        List<Box> content = new ArrayList<Box>();
        List<Box> elseContent = new ArrayList<Box>();
        int commandId;
        int databaseId;
        boolean settings;
        String settingsFileName = "";
        boolean background;
        boolean parallel;
        boolean modifiable = true;
        Map<Integer, String> values = new LinkedHashMap<Integer, String>();
        String expression = "";
        String controllerName = "";
        String propertyName = "";
        String genericValue = "";
        String scanName = "";
        List<Line> lines = new ArrayList<Line>();
        volatile int state = CONSTRUCTION;
        volatile double progression;
        volatile Instrument.Command running;
    }

    private static class Zone {
        int id;
        List<Box> content = new ArrayList<Box>();
        volatile boolean running;
        volatile boolean paused;
        volatile boolean stopRequested;
        volatile boolean stopAtEnd;
        volatile double progression;
        boolean computeEstimatedTime;
        double estimatedTime;
    }

    /** thrown by a break box whose expression is true */
    private static class BreakException extends Exception {
    }

    private final NsApplication application;
    private final Instrument instrument;
    private final Publisher publisher;
    private final Map<Integer, Zone> zones = new HashMap<Integer, Zone>();
    private final Map<Integer, Box> boxes = new HashMap<Integer, Box>();
    private int nextId = 1;

    public CommandZoneService(NsApplication application, Publisher publisher) {
        super("command_zone_accessor");
        this.application = application;
        this.instrument = application.getInstrument();
        this.publisher = publisher;
        // zone 0 is the real command zone, the one every client uses; a simulation server's is the
        // zone of its database id
        Zone real = new Zone();
        real.id = application.getDatabaseId();
        zones.put(real.id, real);
    }

    protected synchronized byte[] handle(byte[][] request) throws Exception {
        byte[] reply = answer(request);
        // the estimated times of the zones that ask for them follow the changes
        for (Zone zone : zones.values()) {
            double estimatedTime = duration(zone.content);
            if (zone.computeEstimatedTime && estimatedTime != zone.estimatedTime) {
                zone.estimatedTime = estimatedTime;
                event(CommandZoneEventMessage.Type.CommandZoneEstimatedTimeChanged, CommandZoneEvents.CommandZoneEvent.newBuilder().setZoneID(zone.id).setValue(estimatedTime));
            }
        }
        return reply;
    }

    private byte[] answer(byte[][] request) throws Exception {
        CommandZoneAccessorMessage.Type type = CommandZoneAccessorMessage.parseFrom(request[0]).getType();
        CommandZoneAccessorRequest r = CommandZoneAccessorRequest.parseFrom(request[1]);
        Box box = boxes.get(r.getCommandBoxID());
        switch (type) {
            case Create: {
                Zone zone = new Zone();
                zone.id = nextId++;
                zones.put(zone.id, zone);
                return integer(zone.id);
            }
            case GetContent: {
                List<Box> content = container(r);
                if (content == null) return CommandZoneAccessorRequests.CommandBoxListResponse.newBuilder().setError(Common.Error.Type.NO_SUCH_PROPERTY).build().toByteArray();
                CommandZoneAccessorRequests.CommandBoxListResponse.Builder list = CommandZoneAccessorRequests.CommandBoxListResponse.newBuilder();
                for (Box b : content) {
                    list.addBoxes(CommandZoneAccessorRequests.CommandBox.newBuilder().setId(b.id).setKind(b.kind).build());
                }
                return list.build().toByteArray();
            }
            case AddNewAtomicCommandBox:
            case AddNewAtomicCommandBoxAtEnd:
            case AddNewScanCommandBox:
            case AddNewScanCommandBoxAtEnd:
            case AddNewForLoopCommandBox:
            case AddNewForLoopCommandBoxAtEnd:
            case AddNewGenericCommandBox:
            case AddNewGenericCommandBoxAtEnd:
            case AddNewControlCommandBox:
            case AddNewControlCommandBoxAtEnd:
                return add(type, r);
            case MoveCommandBox:
            case MoveCommandBoxToEnd:
            case DeleteCommandBox: {
                List<Box> content = container(r);
                if (content == null || box == null || !content.remove(box)) return error();
                if (type == CommandZoneAccessorMessage.Type.MoveCommandBox) {
                    int index = content.indexOf(boxes.get(r.getOtherCommandBoxID()));
                    if (index < 0) index = content.size();
                    else if (!r.getBefore()) index++;
                    content.add(index, box);
                    sync(CommandZoneRequests.Message.Type.MoveCommandBox, CommandZoneRequests.MoveCommandBoxRequest.newBuilder().setClientID(r.getClientID())
                            .setType(r.getContainerType()).setContainerID(r.getContainerID()).setCommandBoxIDToMove(box.id)
                            .setCommandBoxIDToShift(r.getOtherCommandBoxID()).setAbove(r.getBefore()).build(), null);
                } else if (type == CommandZoneAccessorMessage.Type.MoveCommandBoxToEnd) {
                    content.add(box);
                    sync(CommandZoneRequests.Message.Type.MoveCommandBoxToEnd, CommandZoneRequests.MoveCommandBoxToEndRequest.newBuilder().setClientID(r.getClientID())
                            .setType(r.getContainerType()).setContainerID(r.getContainerID()).setCommandBoxIDToMove(box.id).build(), null);
                } else {
                    List<Integer> deleted = new ArrayList<Integer>();
                    forget(box, deleted);
                    event(CommandZoneEventMessage.Type.CommandBoxesDeleted, CommandZoneEvents.CommandZoneEvent.newBuilder().addAllCommandBoxIDs(deleted));
                    sync(CommandZoneRequests.Message.Type.DeleteCommandBox, CommandZoneRequests.DeleteCommandBoxRequest.newBuilder().setClientID(r.getClientID())
                            .setType(r.getContainerType()).setContainerID(r.getContainerID()).setCommandBoxIDToDelete(box.id).build(), null);
                }
                return ok(true);
            }
            case Reset: {
                Zone zone = zones.get(r.getContainerID());
                if (zone == null || zone.running) return error();
                zone.progression = 0;
                reset(zone.content);
                zoneEvent(CommandZoneEventMessage.Type.CommandZoneReset, zone);
                return ok(true);
            }
            case Execute: {
                Zone zone = zones.get(r.getContainerID());
                if (zone == null || zone.running) return error();
                execute(zone);
                return ok(true);
            }
            case Stop:
            case StopAtEnd: {
                Zone zone = zones.get(r.getContainerID());
                if (zone == null) return error();
                if (type == CommandZoneAccessorMessage.Type.Stop) {
                    zone.stopRequested = true;
                    zone.paused = false;
                    stopCommands(zone.content);
                } else {
                    zone.stopAtEnd = true;
                }
                return ok(true);
            }
            case Pause:
            case Restart: {
                Zone zone = zones.get(r.getContainerID());
                if (zone == null) return error();
                boolean wasPaused = zone.paused;
                zone.paused = type == CommandZoneAccessorMessage.Type.Pause && zone.running;
                if (zone.paused != wasPaused) {
                    // the boxes running (and their commands) go paused, or run again
                    pause(zone.content, zone.paused);
                    zoneEvent(zone.paused ? CommandZoneEventMessage.Type.CommandZonePaused : CommandZoneEventMessage.Type.CommandZoneStarted, zone);
                }
                return ok(true);
            }
            case IsRunning: {
                Zone zone = zones.get(r.getContainerID());
                return zone == null ? error() : ok(zone.running);
            }
            case IsPaused: {
                Zone zone = zones.get(r.getContainerID());
                return zone == null ? error() : ok(zone.paused);
            }
            case GetProgression: {
                Zone zone = zones.get(r.getContainerID());
                return zone == null ? doubleError() : real(zone.progression);
            }
            case GetConflictingCommands:
            case CommandConflicts: {
                Zone zone = zones.get(r.getContainerID());
                if (zone == null) return error();
                List<String> conflicts = new ArrayList<String>();
                conflicts(zone.content, conflicts);
                if (type == CommandZoneAccessorMessage.Type.CommandConflicts) return ok(!conflicts.isEmpty());
                return string(String.join(",", conflicts));
            }
            case SetComputeEstimatedTimeState: {
                Zone zone = zones.get(r.getContainerID());
                if (zone == null) return error();
                zone.computeEstimatedTime = r.getBooleanValue();
                zone.estimatedTime = -1;
                return ok(true);
            }
            case GetEstimatedTime: {
                Zone zone = zones.get(r.getContainerID());
                return zone == null ? doubleError() : real(duration(zone.content));
            }
            case GetFileContent:
            case GetFileContentAbsolutePath: {
                // a file of this machine named by its whole path (as a file chooser gives it) is read as it is
                File file = new File(r.getPath()).isFile() ? new File(r.getPath()) : file(r.getPath());
                if (!file.isFile()) return stringError();
                return string(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            }
            case GetBinaryFileContent: {
                File file = file(r.getPath());
                if (!file.isFile()) return Common.BinaryResponse.newBuilder().setError(Common.Error.Type.NO_SUCH_PROPERTY).build().toByteArray();
                return Common.BinaryResponse.newBuilder().setValue(ByteString.copyFrom(Files.readAllBytes(file.toPath()))).build().toByteArray();
            }
            case GetTree:
                return string(tree(file(r.getPath()), r.getPath(), r.getStringValue(), r.getBooleanValue()).toJSONString());
            case SaveFile:
            case SaveBinaryFile: {
                File file = file(r.getPath());
                file.getParentFile().mkdirs();
                Files.write(file.toPath(), type == CommandZoneAccessorMessage.Type.SaveFile ? r.getStringValue().getBytes(StandardCharsets.UTF_8) : r.getBinaryValue().toByteArray());
                newFile(r.getPath(), r.getIntValue());
                sync(CommandZoneRequests.Message.Type.SaveFile, CommandZoneRequests.SaveFileRequest.newBuilder().setClientID(r.getClientID())
                        .setFileName(r.getPath()).setFileType(r.getIntValue()).build(), null);
                return ok(true);
            }
            case DeleteFile: {
                if (!file(r.getPath()).delete()) return ok(false);
                sync(CommandZoneRequests.Message.Type.DeleteFile, CommandZoneRequests.DeleteFileRequest.newBuilder().setClientID(r.getClientID())
                        .setFileName(r.getPath()).build(), null);
                return ok(true);
            }
            case CreateDirectory:
                return ok(new File(file(r.getPath()), r.getStringValue()).mkdirs());
            case FileExists:
                return ok(file(r.getPath()).exists());
            case AppendToFile: {
                File file = file(r.getPath());
                file.getParentFile().mkdirs();
                // the content goes in as a line: the chat file is read back line by line
                Files.write(file.toPath(), (r.getStringValue() + "\n").getBytes(StandardCharsets.UTF_8), StandardOpenOption.CREATE, StandardOpenOption.APPEND);
                return ok(true);
            }
            case CheckExpression:
                return expression(check(r.getStringValue(), box), r.getStringValue());
            case CheckStaticExpression:
                return expression(check(r.getStringValue(), null), r.getStringValue());
            case CheckPropertyExpression:
                return expression(checkProperty(r.getPropertyID(), r.getStringValue(), box), r.getStringValue());
            case CheckStaticPropertyExpression:
                return expression(checkProperty(r.getPropertyID(), r.getStringValue(), null), r.getStringValue());
            default:
                break;
        }
        // the requests on one box
        if (box == null) {
            return error();
        }
        Line line = box.lines.isEmpty() ? null : box.lines.get(Math.max(0, Math.min(r.getLineIndex(), box.lines.size() - 1)));
        switch (type) {
            case ToggleBackground:
                box.background = !box.background;
                sync(CommandZoneRequests.Message.Type.ToggleBackground, CommandZoneRequests.CommandBoxRequest.newBuilder().setClientID(r.getClientID()).setCommandBoxID(box.id).build(), null);
                return ok(true);
            case ToggleParallel:
                box.parallel = !box.parallel;
                sync(CommandZoneRequests.Message.Type.ToggleParallel, CommandZoneRequests.CommandBoxRequest.newBuilder().setClientID(r.getClientID()).setCommandBoxID(box.id).build(), null);
                return ok(true);
            case IsBackground:
                return ok(box.background);
            case IsParallel:
                return ok(box.parallel);
            case GetExecutionState:
                return integer(box.state);
            case SetModifiable:
                box.modifiable = r.getBooleanValue();
                return ok(true);
            case IsModifiable:
                return ok(box.modifiable);
            case StopCommandBox: {
                Instrument.Command command = box.running;
                if (command != null) application.getDataAccessorService().stop(command);
                return ok(true);
            }
            case GetCommandBoxProgression:
                return real(box.progression);
            case GetCommandID:
                return integer(box.commandId);
            case IsSettings:
                return ok(box.settings);
            case GetDatabaseID:
                return integer(box.databaseId);
            case SetSettingsFileName:
                box.settingsFileName = r.getStringValue();
                sync(CommandZoneRequests.Message.Type.SetSettingsFileName, CommandZoneRequests.SetSettingsFileNameRequest.newBuilder().setClientID(r.getClientID())
                        .setCommandBoxID(box.id).setFilename(box.settingsFileName).build(), null);
                return ok(true);
            case GetSettingsFileName:
                return string(box.settingsFileName);
            case GetValue:
            case GetStringValue:
                return string(value(box, r.getPropertyID()));
            case SetValue: {
                Instrument.Property property = instrument.getProperty(r.getPropertyID());
                if (property == null) return error();
                String value;
                if (property.type.equals("int32")) value = r.getStringValue().isEmpty() ? Integer.toString(r.getIntValue()) : r.getStringValue();
                else if (property.type.equals("float64")) value = Double.toString(r.getDoubleValue());
                else if (property.type.equals("boolean")) value = Boolean.toString(r.getBooleanValue());
                else value = r.getStringValue();
                box.values.put(property.id, value);
                event(CommandZoneEventMessage.Type.CommandBoxPropertyChanged, CommandZoneEvents.CommandZoneEvent.newBuilder().setCommandBoxID(box.id).setPropertyID(property.id));
                return ok(true);
            }
            case SetExpression: {
                String error = check(r.getStringValue(), box);
                if (error == null) box.expression = r.getStringValue();
                if (error == null) boxEvent(CommandZoneEventMessage.Type.CommandBoxExpressionChanged, box);
                if (error == null) sync(CommandZoneRequests.Message.Type.SetExpression, CommandZoneRequests.ExpressionRequest.newBuilder().setClientID(r.getClientID())
                        .setCommandBoxID(box.id).setExpression(box.expression).build(), null);
                return expression(error, r.getStringValue());
            }
            case GetExpression:
                return string(box.expression);
            case GetBoxType:
                return integer(box.boxType);
            case SetVariableName:
            case SetValues: {
                if (line == null) return error();
                if (type == CommandZoneAccessorMessage.Type.SetVariableName) line.variableName = r.getStringValue();
                else line.values = r.getStringValue();
                sync(type == CommandZoneAccessorMessage.Type.SetVariableName ? CommandZoneRequests.Message.Type.SetVariableName : CommandZoneRequests.Message.Type.SetValues,
                        CommandZoneRequests.SetForLoopStringValueRequest.newBuilder().setClientID(r.getClientID()).setCommandBoxID(box.id)
                                .setLineIndex(r.getLineIndex()).setValue(r.getStringValue()).build(), null);
                return ok(true);
            }
            case GetVariableName:
                return line == null ? stringError() : string(line.variableName);
            case GetValues:
                return line == null ? stringError() : string(line.values);
            case SetStartValue:
            case SetEndValue:
            case SetStepSize: {
                if (line == null) return error();
                CommandZoneRequests.Message.Type syncType;
                if (type == CommandZoneAccessorMessage.Type.SetStartValue) {
                    line.start = r.getDoubleValue();
                    syncType = CommandZoneRequests.Message.Type.SetStartValue;
                } else if (type == CommandZoneAccessorMessage.Type.SetEndValue) {
                    line.end = r.getDoubleValue();
                    syncType = CommandZoneRequests.Message.Type.SetEndValue;
                } else {
                    line.step = r.getDoubleValue();
                    syncType = CommandZoneRequests.Message.Type.SetStepSize;
                }
                sync(syncType, CommandZoneRequests.SetForLoopValueRequest.newBuilder().setClientID(r.getClientID()).setCommandBoxID(box.id)
                        .setLineIndex(r.getLineIndex()).setValue(r.getDoubleValue()).build(), null);
                return ok(true);
            }
            case GetStartValue:
                return line == null ? doubleError() : real(line.start);
            case GetEndValue:
                return line == null ? doubleError() : real(line.end);
            case GetStepSize:
                return line == null ? doubleError() : real(line.step);
            case GetCurrentValue:
                return line == null ? doubleError() : real(line.current);
            case SetForLoopType:
                if (line == null) return error();
                line.type = r.getIntValue();
                sync(CommandZoneRequests.Message.Type.SetType, CommandZoneRequests.SetForLoopTypeRequest.newBuilder().setClientID(r.getClientID()).setCommandBoxID(box.id)
                        .setLineIndex(r.getLineIndex()).setType(line.type == CommandZoneRequests.ForLoopType.Type.FOR_VALUES_VALUE ? CommandZoneRequests.ForLoopType.Type.FOR_VALUES : CommandZoneRequests.ForLoopType.Type.FOR_RANGE).build(), null);
                return ok(true);
            case GetForLoopType:
                return line == null ? integerError() : integer(line.type);
            case SetForLoopStepType:
                if (line == null) return error();
                line.stepType = r.getIntValue();
                sync(CommandZoneRequests.Message.Type.SetStepType, CommandZoneRequests.SetForLoopStepTypeRequest.newBuilder().setClientID(r.getClientID()).setCommandBoxID(box.id)
                        .setLineIndex(r.getLineIndex()).setType(line.stepType == CommandZoneRequests.ForLoopStepType.Type.NB_POINTS_VALUE ? CommandZoneRequests.ForLoopStepType.Type.NB_POINTS : CommandZoneRequests.ForLoopStepType.Type.DELTA).build(), null);
                return ok(true);
            case GetForLoopStepType:
                return line == null ? integerError() : integer(line.stepType);
            case AddForLoopLine:
            case RemoveForLoopLine: {
                if (box.kind != CommandZoneAccessorRequests.CommandBox.Kind.FORLOOP) return error();
                int index = r.getLineIndex();
                if (type == CommandZoneAccessorMessage.Type.AddForLoopLine) {
                    if (index < 0 || index > box.lines.size()) return error();
                    box.lines.add(index, new Line());
                } else {
                    if (index < 0 || index >= box.lines.size()) return error();
                    box.lines.remove(index);
                }
                sync(type == CommandZoneAccessorMessage.Type.AddForLoopLine ? CommandZoneRequests.Message.Type.AddForLoopLine : CommandZoneRequests.Message.Type.RemoveForLoopLine,
                        CommandZoneRequests.GetForLoopValueRequest.newBuilder().setClientID(r.getClientID()).setCommandBoxID(box.id).setLineIndex(index).build(), null);
                return ok(true);
            }
            case GetNumberOfLines:
                return integer(box.lines.size());
            case SetControllerName:
            case SetPropertyName:
            case SetGenericValue: {
                CommandZoneRequests.Message.Type syncType;
                if (type == CommandZoneAccessorMessage.Type.SetControllerName) {
                    box.controllerName = r.getStringValue();
                    syncType = CommandZoneRequests.Message.Type.SetControllerName;
                } else if (type == CommandZoneAccessorMessage.Type.SetPropertyName) {
                    box.propertyName = r.getStringValue();
                    syncType = CommandZoneRequests.Message.Type.SetPropertyName;
                } else {
                    box.genericValue = r.getStringValue();
                    syncType = CommandZoneRequests.Message.Type.SetValue;
                }
                sync(syncType, CommandZoneRequests.SetStringRequest.newBuilder().setClientID(r.getClientID()).setCommandBoxID(box.id).setValue(r.getStringValue()).build(), null);
                return ok(true);
            }
            case GetControllerName:
                return string(box.controllerName);
            case GetPropertyName:
                return string(box.propertyName);
            case GetGenericValue:
                return string(box.genericValue);
            case GetScanName:
                return string(box.scanName);
            case GetPropertyExpression: {
                String value = value(box, r.getPropertyID());
                return expression(checkProperty(r.getPropertyID(), value, box), value);
            }
            case SetPropertyExpression: {
                String error = checkProperty(r.getPropertyID(), r.getStringValue(), box);
                if (error == null) {
                    box.values.put(r.getPropertyID(), r.getStringValue());
                    event(CommandZoneEventMessage.Type.CommandBoxPropertyChanged, CommandZoneEvents.CommandZoneEvent.newBuilder().setCommandBoxID(box.id).setPropertyID(r.getPropertyID()));
                }
                return expression(error, r.getStringValue());
            }
            default:
                throw new IllegalArgumentException("unknown request " + type);
        }
    }

    private byte[] add(CommandZoneAccessorMessage.Type type, CommandZoneAccessorRequest r) {
        List<Box> content = container(r);
        if (content == null) return integerError();
        Box box = new Box();
        box.id = nextId++;
        box.databaseId = application.getDatabaseId();
        String name = type.name();
        boolean atEnd = name.endsWith("AtEnd");
        MessageLite sync;
        CommandZoneRequests.Message.Type syncType = CommandZoneRequests.Message.Type.valueOf(name);
        if (name.startsWith("AddNewAtomic")) {
            Instrument.Command command = instrument.getCommand(r.getIntValue());
            if (command == null) return Common.Int32Response.newBuilder().setError(Common.Error.Type.NO_SUCH_SERVANT).build().toByteArray();
            box.kind = CommandZoneAccessorRequests.CommandBox.Kind.ATOMIC;
            box.commandId = command.id;
            box.settings = r.getBooleanValue();
            sync = atEnd ? CommandZoneRequests.AddNewAtomicCommandBoxAtEndRequest.newBuilder().setClientID(r.getClientID()).setType(r.getContainerType())
                    .setContainerID(r.getContainerID()).setControllerName(command.servant.name).setIsSettings(box.settings).build()
                    : CommandZoneRequests.AddNewAtomicCommandBoxRequest.newBuilder().setClientID(r.getClientID()).setType(r.getContainerType())
                    .setContainerID(r.getContainerID()).setControllerName(command.servant.name).setIsSettings(box.settings)
                    .setCommandBoxIDToMove(r.getOtherCommandBoxID()).setAbove(r.getBefore()).build();
        } else if (name.startsWith("AddNewScan")) {
            box.kind = CommandZoneAccessorRequests.CommandBox.Kind.SCAN;
            box.scanName = r.getStringValue();
            sync = atEnd ? CommandZoneRequests.AddNewScanCommandBoxAtEndRequest.newBuilder().setClientID(r.getClientID()).setType(r.getContainerType())
                    .setContainerID(r.getContainerID()).setScanName(box.scanName).build()
                    : CommandZoneRequests.AddNewScanCommandBoxRequest.newBuilder().setClientID(r.getClientID()).setType(r.getContainerType())
                    .setContainerID(r.getContainerID()).setScanName(box.scanName).setCommandBoxIDToMove(r.getOtherCommandBoxID()).setAbove(r.getBefore()).build();
        } else if (name.startsWith("AddNewForLoop")) {
            // the box comes with no line: the client adds its lines (AddForLoopLine)
            box.kind = CommandZoneAccessorRequests.CommandBox.Kind.FORLOOP;
            sync = atEnd ? CommandZoneRequests.AddNewForLoopCommandBoxAtEndRequest.newBuilder().setClientID(r.getClientID()).setType(r.getContainerType())
                    .setContainerID(r.getContainerID()).setVariableName(r.getStringValue()).build()
                    : CommandZoneRequests.AddNewForLoopCommandBoxRequest.newBuilder().setClientID(r.getClientID()).setType(r.getContainerType())
                    .setContainerID(r.getContainerID()).setVariableName(r.getStringValue()).setCommandBoxIDToMove(r.getOtherCommandBoxID()).setAbove(r.getBefore()).build();
        } else if (name.startsWith("AddNewGeneric")) {
            box.kind = CommandZoneAccessorRequests.CommandBox.Kind.GENERIC;
            box.boxType = r.getIntValue();
            sync = atEnd ? CommandZoneRequests.AddNewGenericCommandBoxAtEndRequest.newBuilder().setClientID(r.getClientID()).setType(r.getContainerType())
                    .setContainerID(r.getContainerID()).setBoxType(box.boxType).build()
                    : CommandZoneRequests.AddNewGenericCommandBoxRequest.newBuilder().setClientID(r.getClientID()).setType(r.getContainerType())
                    .setContainerID(r.getContainerID()).setBoxType(box.boxType).setCommandBoxIDToMove(r.getOtherCommandBoxID()).setAbove(r.getBefore()).build();
        } else {
            box.boxType = r.getIntValue();
            box.kind = box.boxType == BREAK_BOX ? CommandZoneAccessorRequests.CommandBox.Kind.BREAK_IF : CommandZoneAccessorRequests.CommandBox.Kind.IF;
            sync = atEnd ? CommandZoneRequests.AddNewControlCommandBoxAtEndRequest.newBuilder().setClientID(r.getClientID()).setType(r.getContainerType())
                    .setContainerID(r.getContainerID()).setBoxType(box.boxType).build()
                    : CommandZoneRequests.AddNewControlCommandBoxRequest.newBuilder().setClientID(r.getClientID()).setType(r.getContainerType())
                    .setContainerID(r.getContainerID()).setBoxType(box.boxType).setCommandBoxIDToMove(r.getOtherCommandBoxID()).setAbove(r.getBefore()).build();
        }
        int index = atEnd ? -1 : content.indexOf(boxes.get(r.getOtherCommandBoxID()));
        if (index < 0) index = content.size();
        else if (!r.getBefore()) index++;
        content.add(index, box);
        boxes.put(box.id, box);
        Common.Int32Response response = Common.Int32Response.newBuilder().setValue(box.id).build();
        sync(syncType, sync, response);
        return response.toByteArray();
    }

    /**
     * The list of boxes a request names by its container type and id, or null.
     */
    private List<Box> container(CommandZoneAccessorRequest r) {
        if (r.getContainerType() == CommandZoneRequests.Container.Type.CommandZone) {
            Zone zone = zones.get(r.getContainerID());
            return zone == null ? null : zone.content;
        }
        Box box = boxes.get(r.getContainerID());
        if (box == null) return null;
        return r.getContainerType() == CommandZoneRequests.Container.Type.IfElseCommmandBox ? box.elseContent : box.content;
    }

    private void forget(Box box, List<Integer> deleted) {
        boxes.remove(box.id);
        deleted.add(box.id);
        for (Box child : box.content) forget(child, deleted);
        for (Box child : box.elseContent) forget(child, deleted);
    }

    private void sync(CommandZoneRequests.Message.Type type, MessageLite content, MessageLite response) {
        CommandZoneEventMessage header = CommandZoneEventMessage.newBuilder().setType(CommandZoneEventMessage.Type.Sync).build();
        NotificationMessage.CommandZoneSync body = NotificationMessage.CommandZoneSync.newBuilder()
                .setSerializedType(CommandZoneRequests.Message.newBuilder().setType(type).build().toByteString())
                .setSerializedContent(content.toByteString())
                .setSerializedResponse(response == null ? ByteString.EMPTY : response.toByteString()).build();
        publisher.sendTwoParts(header.toByteArray(), body.toByteArray());
    }

    private void event(CommandZoneEventMessage.Type type, CommandZoneEvents.CommandZoneEvent.Builder event) {
        publisher.sendTwoParts(CommandZoneEventMessage.newBuilder().setType(type).build().toByteArray(), event.build().toByteArray());
    }

    private void zoneEvent(CommandZoneEventMessage.Type type, Zone zone) {
        event(type, CommandZoneEvents.CommandZoneEvent.newBuilder().setZoneID(zone.id));
    }

    private void boxEvent(CommandZoneEventMessage.Type type, Box box) {
        event(type, CommandZoneEvents.CommandZoneEvent.newBuilder().setCommandBoxID(box.id));
    }

    private void newFile(String fileName, int fileType) {
        NotificationMessage.NewFileCreated.Type type;
        switch (fileType) {
            case 0: type = NotificationMessage.NewFileCreated.Type.SCRIPT_FILE; break;
            case 1: type = NotificationMessage.NewFileCreated.Type.SETTINGS_FILE; break;
            case 2: type = NotificationMessage.NewFileCreated.Type.PAL_FILE; break;
            case 3: type = NotificationMessage.NewFileCreated.Type.XBU_FILE; break;
            case 7: type = NotificationMessage.NewFileCreated.Type.ATTACHED_FILE; break;
            default: return;
        }
        application.publish(NotificationMessage.Message.Type.NewFileCreated, NotificationMessage.NewFileCreated.newBuilder().setType(type).setFileName(fileName).build());
    }

    private File file(String path) {
        return new File(application.getResources(), path.startsWith("/") ? path.substring(1) : path);
    }

    /**
     * {"name": path, "children": [...]} for a directory, {"name": path} for a file, {} when the
     * path does not exist. With filterOnChildren only the files ending with filter are listed.
     */
    @SuppressWarnings("unchecked")
    private static JSONObject tree(File file, String path, String filter, boolean filterOnChildren) {
        JSONObject node = new JSONObject();
        if (!file.exists()) return node;
        node.put("name", path);
        File[] files = file.listFiles();
        if (files != null) {
            JSONArray children = new JSONArray();
            for (File child : files) {
                if (child.isFile() && filterOnChildren && !child.getName().endsWith(filter)) continue;
                children.add(tree(child, path + "/" + child.getName(), filter, filterOnChildren));
            }
            node.put("children", children);
        }
        return node;
    }

    private String value(Box box, int propertyId) {
        String value = box.values.get(propertyId);
        if (value != null) return value;
        Instrument.Property property = instrument.getProperty(propertyId);
        return property == null ? "" : instrument.getValue(propertyId);
    }

    /**
     * The value of a name in the expressions of box: the current value of a for-loop line around
     * it, else a variable or property.
     */
    private Double name(String name, Box box) {
        for (Box loop : loopsAround(box)) {
            for (Line line : loop.lines) {
                if (line.variableName.equals(name)) return line.current;
            }
        }
        return application.value(name);
    }

    private Expression.Names names(final Box box) {
        return new Expression.Names() {
            public Double value(String name) {
                return name(name, box);
            }
        };
    }

    private synchronized List<Box> loopsAround(Box box) {
        List<Box> loops = new ArrayList<Box>();
        if (box == null) return loops;
        for (Box candidate : boxes.values()) {
            if (candidate.kind == CommandZoneAccessorRequests.CommandBox.Kind.FORLOOP && contains(candidate, box)) loops.add(candidate);
        }
        return loops;
    }

    private static boolean contains(Box container, Box box) {
        for (Box child : container.content) {
            if (child == box || contains(child, box)) return true;
        }
        for (Box child : container.elseContent) {
            if (child == box || contains(child, box)) return true;
        }
        return false;
    }

    /**
     * null when the expression is valid in the place of box, else why it is not.
     */
    private String check(String expression, Box box) {
        try {
            Expression.evaluate(expression, names(box));
            return null;
        } catch (Expression.InvalidExpressionException e) {
            return e.getMessage();
        }
    }

    /**
     * A value for a property: any text for a string property, else a valid expression.
     */
    private String checkProperty(int propertyId, String value, Box box) {
        Instrument.Property property = instrument.getProperty(propertyId);
        if (property == null) return "no property " + propertyId;
        if (property.type.equals("string") || property.type.endsWith("array")) return null;
        if (property.type.equals("boolean") && (value.trim().equalsIgnoreCase("true") || value.trim().equalsIgnoreCase("false"))) return null;
        return check(value, box);
    }

    private static byte[] expression(String error, String expression) {
        ExpressionResponse.Builder response = ExpressionResponse.newBuilder().setExpression(expression);
        if (error == null) {
            response.setStatus(ExpressionResponse.Status.VALID_EXPRESSION).setErrorKind(ExpressionResponse.ErrorKind.NO_ERROR);
        } else {
            response.setStatus(ExpressionResponse.Status.INVALID_EXPRESSION).setMessage(error)
                    .setErrorKind(error.startsWith("undefined variable") ? ExpressionResponse.ErrorKind.UNDEFINED_VARIABLE_ERROR : ExpressionResponse.ErrorKind.PARSER_ERROR);
        }
        return response.build().toByteArray();
    }

    private void reset(List<Box> content) {
        for (Box box : content) {
            box.state = CONSTRUCTION;
            box.progression = 0;
            boxEvent(CommandZoneEventMessage.Type.CommandBoxReset, box);
            reset(box.content);
            reset(box.elseContent);
        }
    }

    private void pause(List<Box> content, boolean paused) {
        for (Box box : content) {
            if (box.state == (paused ? RUNNING : PAUSED)) {
                box.state = paused ? PAUSED : RUNNING;
                Instrument.Command command = box.running;
                if (command != null) application.getDataAccessorService().pause(command, paused);
                boxEvent(paused ? CommandZoneEventMessage.Type.CommandBoxPaused : CommandZoneEventMessage.Type.CommandBoxStarted, box);
            }
            pause(box.content, paused);
            pause(box.elseContent, paused);
        }
    }

    private void stopCommands(List<Box> content) {
        for (Box box : content) {
            Instrument.Command command = box.running;
            if (command != null) application.getDataAccessorService().stop(command);
            stopCommands(box.content);
            stopCommands(box.elseContent);
        }
    }

    private void conflicts(List<Box> content, List<String> conflicts) {
        for (Box box : content) {
            if (box.kind == CommandZoneAccessorRequests.CommandBox.Kind.ATOMIC) {
                Instrument.Command command = instrument.getCommand(box.commandId);
                if (command != null && command.state != Common.CommandStateType.Type.INACTIVE && box.running != command) {
                    conflicts.add(command.servant.name + "." + command.name);
                }
            }
            conflicts(box.content, conflicts);
            conflicts(box.elseContent, conflicts);
        }
    }

    /**
     * Seconds the boxes take to run, loops counted with their number of values.
     */
    private double duration(List<Box> content) {
        double seconds = 0;
        for (Box box : content) {
            if (box.kind == CommandZoneAccessorRequests.CommandBox.Kind.ATOMIC) {
                Instrument.Command command = instrument.getCommand(box.commandId);
                if (command != null) seconds += command.seconds;
            } else if (box.kind == CommandZoneAccessorRequests.CommandBox.Kind.FORLOOP) {
                seconds += (box.lines.isEmpty() ? 0 : values(box.lines.get(0)).size()) * duration(box.content);
            } else {
                seconds += Math.max(duration(box.content), duration(box.elseContent));
            }
        }
        return seconds;
    }

    /**
     * The values a for-loop line takes: a list, or a range by step (DELTA) or number of points.
     */
    private static List<Double> values(Line line) {
        List<Double> values = new ArrayList<Double>();
        if (line.type == CommandZoneRequests.ForLoopType.Type.FOR_VALUES_VALUE) {
            for (String value : line.values.split("[,;\\s]+")) {
                try {
                    if (!value.isEmpty()) values.add(Double.parseDouble(value));
                } catch (NumberFormatException e) {
                    // not a number: left out
                }
            }
        } else if (line.stepType == CommandZoneRequests.ForLoopStepType.Type.NB_POINTS_VALUE) {
            int points = (int) line.step;
            for (int i = 0; i < points; i++) {
                values.add(points == 1 ? line.start : line.start + i * (line.end - line.start) / (points - 1));
            }
        } else if (line.step != 0 && (line.end - line.start) / line.step >= 0) {
            for (int i = 0; i <= (int) Math.floor((line.end - line.start) / line.step + 1e-9); i++) {
                values.add(line.start + i * line.step);
            }
        }
        return values;
    }

    private void execute(final Zone zone) {
        zone.running = true;
        zone.paused = false;
        zone.stopRequested = false;
        zone.stopAtEnd = false;
        zone.progression = 0;
        reset(zone.content);
        zoneEvent(CommandZoneEventMessage.Type.CommandZoneStarted, zone);
        new Thread(new Runnable() {
            public void run() {
                try {
                    List<Box> content;
                    synchronized (CommandZoneService.this) {
                        content = new ArrayList<Box>(zone.content);
                    }
                    for (int i = 0; i < content.size() && !zone.stopRequested && !zone.stopAtEnd; i++) {
                        runBox(zone, content.get(i));
                        if (zone.stopRequested) break;
                        zone.progression = 100.0 * (i + 1) / content.size();
                        event(CommandZoneEventMessage.Type.CommandZoneProgressionChanged, CommandZoneEvents.CommandZoneEvent.newBuilder().setZoneID(zone.id).setValue(zone.progression));
                    }
                } catch (BreakException e) {
                    // a break outside any loop ends the zone
                } finally {
                    zone.running = false;
                    zone.paused = false;
                    zoneEvent(CommandZoneEventMessage.Type.CommandZoneTerminated, zone);
                    application.log(NotificationMessage.Log.Level.INFO, "Command zone " + zone.id + (zone.stopRequested ? " stopped" : " terminated"));
                }
            }
        }, "command zone " + zone.id).start();
    }

    private void runAll(Zone zone, List<Box> content) throws BreakException {
        List<Box> copy;
        synchronized (this) {
            copy = new ArrayList<Box>(content);
        }
        for (Box box : copy) {
            if (zone.stopRequested) return;
            runBox(zone, box);
        }
    }

    private void runBox(Zone zone, Box box) throws BreakException {
        while (zone.paused && !zone.stopRequested) {
            if (box.state != PAUSED) boxEvent(CommandZoneEventMessage.Type.CommandBoxPaused, box);
            box.state = PAUSED;
            sleep(100);
        }
        if (zone.stopRequested) return;
        box.state = RUNNING;
        boxEvent(CommandZoneEventMessage.Type.CommandBoxStarted, box);
        try {
            switch (box.kind) {
                case ATOMIC: {
                    Map<Integer, String> values;
                    synchronized (this) {
                        values = new LinkedHashMap<Integer, String>(box.values);
                    }
                    for (Map.Entry<Integer, String> value : values.entrySet()) {
                        set(value.getKey(), value.getValue(), box, zone);
                    }
                    Instrument.Command command = instrument.getCommand(box.commandId);
                    if (command == null) break;
                    box.running = command;
                    application.getDataAccessorService().execute(command);
                    while (command.state != Common.CommandStateType.Type.INACTIVE) {
                        if (box.progression != command.progression) {
                            box.progression = command.progression;
                            event(CommandZoneEventMessage.Type.CommandBoxProgressionChanged, CommandZoneEvents.CommandZoneEvent.newBuilder().setCommandBoxID(box.id).setValue(box.progression));
                        }
                        sleep(50);
                    }
                    box.running = null;
                    break;
                }
                case GENERIC: {
                    Instrument.Property property = instrument.findProperty(box.controllerName + "." + box.propertyName);
                    if (property != null) set(property.id, box.genericValue, box, zone);
                    else if (box.boxType == SET_BOX) error(zone, box, "no property " + box.controllerName + "." + box.propertyName);
                    break;
                }
                case FORLOOP: {
                    List<List<Double>> lineValues = new ArrayList<List<Double>>();
                    for (Line line : box.lines) lineValues.add(values(line));
                    int count = lineValues.isEmpty() ? 0 : lineValues.get(0).size();
                    try {
                        for (int i = 0; i < count && !zone.stopRequested; i++) {
                            for (int l = 0; l < box.lines.size(); l++) {
                                if (i < lineValues.get(l).size()) {
                                    box.lines.get(l).current = lineValues.get(l).get(i);
                                    event(CommandZoneEventMessage.Type.ForLoopCurrentValueChanged, CommandZoneEvents.CommandZoneEvent.newBuilder()
                                            .setCommandBoxID(box.id).setLineIndex(l).setValue(box.lines.get(l).current));
                                }
                            }
                            runAll(zone, box.content);
                            box.progression = 100.0 * (i + 1) / count;
                        }
                    } catch (BreakException e) {
                        // the loop ends here
                    }
                    break;
                }
                case IF:
                    runAll(zone, evaluate(box.expression, box, zone) ? box.content : box.elseContent);
                    break;
                case BREAK_IF:
                    if (evaluate(box.expression, box, zone)) throw new BreakException();
                    break;
                default:
                    runAll(zone, box.content);
            }
        } finally {
            // a stopped box keeps the progression where it stopped
            if (!zone.stopRequested) box.progression = 100;
            box.state = FINISHED;
            boxEvent(CommandZoneEventMessage.Type.CommandBoxTerminated, box);
        }
    }

    private boolean evaluate(String expression, Box box, Zone zone) {
        boolean value;
        try {
            value = Expression.evaluate(expression, names(box)) != 0;
        } catch (Expression.InvalidExpressionException e) {
            error(zone, box, e.getMessage());
            value = false;
        }
        event(CommandZoneEventMessage.Type.CommandBoxExpressionValueChanged, CommandZoneEvents.CommandZoneEvent.newBuilder().setCommandBoxID(box.id).setBooleanValue(value));
        return value;
    }

    private void error(Zone zone, Box box, String message) {
        application.log(NotificationMessage.Log.Level.WARNING, "Box " + box.id + ": " + message);
        event(CommandZoneEventMessage.Type.CommandZoneErrorOccurred, CommandZoneEvents.CommandZoneEvent.newBuilder().setZoneID(zone.id).setCommandBoxID(box.id).setMessage(message));
    }

    /**
     * Gives a property the value of a box: a number property takes the value of the expression.
     */
    private void set(int propertyId, String value, Box box, Zone zone) {
        Instrument.Property property = instrument.getProperty(propertyId);
        if (property == null) return;
        if (property.type.equals("int32") || property.type.equals("float64")) {
            try {
                double number = Expression.evaluate(value, names(box));
                value = property.type.equals("int32") ? Long.toString(Math.round(number)) : Double.toString(number);
            } catch (Expression.InvalidExpressionException e) {
                error(zone, box, e.getMessage());
                return;
            }
        }
        instrument.setValue(propertyId, value);
        application.propertyChanged(propertyId);
    }

    private static void sleep(long milliseconds) {
        try {
            Thread.sleep(milliseconds);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private static byte[] error() {
        return error(Common.Error.Type.NO_SUCH_PROPERTY);
    }

    private static byte[] integer(int value) {
        return Common.Int32Response.newBuilder().setValue(value).build().toByteArray();
    }

    private static byte[] integerError() {
        return Common.Int32Response.newBuilder().setError(Common.Error.Type.NO_SUCH_PROPERTY).build().toByteArray();
    }

    private static byte[] real(double value) {
        return Common.Float64Response.newBuilder().setValue(value).build().toByteArray();
    }

    private static byte[] doubleError() {
        return Common.Float64Response.newBuilder().setError(Common.Error.Type.NO_SUCH_PROPERTY).build().toByteArray();
    }

    private static byte[] stringError() {
        return Common.StringResponse.newBuilder().setError(Common.Error.Type.NO_SUCH_PROPERTY).build().toByteArray();
    }
}
