// Stand-in for the "servant_manager" responder of the instrument-control server: the
// configuration of the drivers and controllers, and the resource files.
package standin;

import com.google.protobuf.ByteString;

import fr.telnezo.ics.nomadserver.common.Common;
import fr.telnezo.ics.nomadserver.configuration.ServantDataConfiguration;
import fr.telnezo.ics.nomadserver.notification.NotificationMessage;
import fr.telnezo.ics.nomadserver.servantmanager.ServantManagerRequest;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A resource file of type T named F is the file T/F in the resource folder of the application.
 */
public class ServantManagerService extends Service {
    private final NsApplication application;
    private final Instrument instrument;

    public ServantManagerService(NsApplication application) {
        super("servant_manager");
        this.application = application;
        this.instrument = application.getInstrument();
    }

    protected byte[] handle(byte[][] request) throws Exception {
        ServantManagerRequest.Message.Type type = ServantManagerRequest.Message.parseFrom(request[0]).getType();
        switch (type) {
            case GetWholeConfiguration: {
                ServantDataConfiguration.ServantData.Builder data = ServantDataConfiguration.ServantData.newBuilder();
                for (Instrument.Servant servant : instrument.getServants()) {
                    if (servant.driver) data.addDrivers(describe(servant));
                    else data.addControllers(describe(servant));
                }
                return data.build().toByteArray();
            }
            case GetWholeConfigurationUpdate: {
                ServantDataConfiguration.ServantDataUpdate.Builder data = ServantDataConfiguration.ServantDataUpdate.newBuilder();
                for (Instrument.Servant servant : instrument.getServants()) {
                    ServantDataConfiguration.ServantInfo info = ServantDataConfiguration.ServantInfo.newBuilder().setID(servant.id)
                            .setFamily(servant.family).setVisible(servant.visible).setEnabled(servant.enabled).build();
                    if (servant.driver) data.addDrivers(info);
                    else data.addControllers(info);
                }
                return data.build().toByteArray();
            }
            case GetControllerConfiguration: {
                Instrument.Servant servant = servant(request);
                return servant == null ? new byte[0] : describe(servant).toByteArray();
            }
            case GetServantSpyProperties: {
                ServantDataConfiguration.ServantSpyProperties.Builder spies = ServantDataConfiguration.ServantSpyProperties.newBuilder();
                Instrument.Servant servant = servant(request);
                if (servant != null) {
                    for (String[] spy : servant.spies) {
                        spies.addProperties(ServantDataConfiguration.SpyPropertyDescriptor.newBuilder().setAlias(spy[0])
                                .setActualID(propertyId(servant, spy, 1)).setSetpointID(propertyId(servant, spy, 2))
                                .setOffsetID(propertyId(servant, spy, 3)).setUnitID(propertyId(servant, spy, 4)).build());
                    }
                    for (String name : new String[] {"commandStatus", "driverDisconnected"}) {
                        Instrument.Property property = instrument.findProperty(servant, name);
                        if (property != null) {
                            spies.addProperties(ServantDataConfiguration.SpyPropertyDescriptor.newBuilder().setAlias(name).setActualID(property.id).build());
                        }
                    }
                }
                return spies.build().toByteArray();
            }
            case GetServantDynamicProperties: {
                ServantDataConfiguration.ServantDynamicProperties.Builder dynamics = ServantDataConfiguration.ServantDynamicProperties.newBuilder();
                Instrument.Servant servant = servant(request);
                if (servant != null) {
                    for (Instrument.Property property : servant.properties) {
                        if (property.childIds != null) dynamics.addProperties(describe(property));
                    }
                }
                return dynamics.build().toByteArray();
            }
            case CloneController: {
                Instrument.Servant servant = servant(request);
                if (servant == null || servant.driver) return Common.Int32Response.newBuilder().setError(Common.Error.Type.NO_SUCH_SERVANT).build().toByteArray();
                Instrument.Servant copy = instrument.cloneController(servant.id);
                application.log(NotificationMessage.Log.Level.INFO, "Controller " + copy.name + " cloned from " + servant.name);
                return Common.Int32Response.newBuilder().setValue(copy.id).build().toByteArray();
            }
            case RemoveController: {
                ServantManagerRequest.ModifyServantRequest modify = ServantManagerRequest.ModifyServantRequest.parseFrom(request[1]);
                if (!instrument.removeController(modify.getServantID())) return error(Common.Error.Type.NO_SUCH_SERVANT);
                return ok();
            }
            case GetPropertiesForGeneric: {
                StringBuilder text = new StringBuilder();
                for (Instrument.Servant servant : instrument.getServants()) {
                    if (servant.driver || servant.properties.isEmpty()) continue;
                    text.append(servant.name);
                    for (Instrument.Property property : servant.properties) {
                        text.append(',').append(property.name).append(',').append(property.id);
                    }
                    text.append('\n');
                }
                return string(text.toString());
            }
            case PauseSpies: {
                ServantManagerRequest.PauseSpiesRequest pause = ServantManagerRequest.PauseSpiesRequest.parseFrom(request[1]);
                application.log(NotificationMessage.Log.Level.DEBUG, "Spies of client " + pause.getClientID() + (pause.getIsPaused() ? " paused" : " resumed"));
                return ok();
            }
            case ReconnectDriver: {
                ServantManagerRequest.ModifyServantRequest modify = ServantManagerRequest.ModifyServantRequest.parseFrom(request[1]);
                Instrument.Servant servant = instrument.getServant(modify.getServantID());
                if (servant == null || !servant.driver) return error(Common.Error.Type.NO_SUCH_SERVANT);
                application.log(NotificationMessage.Log.Level.INFO, "Driver " + servant.name + " reconnected");
                return ok();
            }
            case GetResourceFilesByExtension: {
                String extension = ServantManagerRequest.GetResourceFilesByExtensionRequest.parseFrom(request[1]).getExtension();
                List<String> names = new ArrayList<String>();
                listFiles(application.getResources(), "", extension, names);
                return Common.StringArrayResponse.newBuilder().addAllValue(names).build().toByteArray();
            }
            case ReadBinaryResourceFile: {
                File file = resource(request);
                if (!file.isFile()) return Common.BinaryResponse.newBuilder().setError(Common.Error.Type.NO_SUCH_PROPERTY).build().toByteArray();
                return Common.BinaryResponse.newBuilder().setValue(ByteString.copyFrom(Files.readAllBytes(file.toPath()))).build().toByteArray();
            }
            case ReadResourceFile: {
                File file = resource(request);
                if (!file.isFile()) return Common.StringResponse.newBuilder().setError(Common.Error.Type.NO_SUCH_PROPERTY).build().toByteArray();
                return string(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
            }
            case WriteResourceFile: {
                ServantManagerRequest.ReadResourceRequest write = ServantManagerRequest.ReadResourceRequest.parseFrom(request[1]);
                File file = resource(request);
                file.getParentFile().mkdirs();
                Files.write(file.toPath(), write.getContent().getBytes(StandardCharsets.UTF_8));
                return ok();
            }
            case GetResourceFileLastTime: {
                File file = resource(request);
                if (!file.exists()) return Common.Int32Response.newBuilder().setError(Common.Error.Type.NO_SUCH_PROPERTY).build().toByteArray();
                return Common.Int32Response.newBuilder().setValue((int) (file.lastModified() / 1000)).build().toByteArray();
            }
            case GetServantPropertiesValue: {
                ServantDataConfiguration.ServantPropertiesValue.Builder values = ServantDataConfiguration.ServantPropertiesValue.newBuilder();
                Instrument.Servant servant = servant(request);
                if (servant != null) {
                    for (Instrument.Property property : servant.properties) {
                        values.addProperties(ServantDataConfiguration.PropertyValue.newBuilder().setName(property.name)
                                .setValue(instrument.getValue(property.id)).build());
                    }
                }
                return values.build().toByteArray();
            }
            case GetServantCommandsState: {
                ServantDataConfiguration.ServantCommandsState.Builder states = ServantDataConfiguration.ServantCommandsState.newBuilder();
                Instrument.Servant servant = servant(request);
                if (servant != null) {
                    for (Instrument.Command command : servant.commands) {
                        states.addCommands(ServantDataConfiguration.CommandStateValue.newBuilder().setName(command.name)
                                .setValue(command.state.getNumber()).build());
                    }
                }
                return states.build().toByteArray();
            }
            case GetFamilyImageKeys:
                return map(instrument.getFamilyImageKeys());
            case GetControllerIconKeys:
                return map(instrument.getIconKeys());
            case UserLog: {
                ServantManagerRequest.UserLogRequest log = ServantManagerRequest.UserLogRequest.parseFrom(request[1]);
                application.log(NotificationMessage.Log.Level.INFO, log.getUserName() + ": " + log.getMessage());
                return ok();
            }
            case GetControllerTypesInheritingType: {
                String superType = ServantManagerRequest.GetControllerTypesInheritingTypeRequest.parseFrom(request[1]).getType();
                List<String> types = new ArrayList<String>();
                for (Instrument.Servant servant : instrument.getServants()) {
                    if (!servant.driver && superType.equals(servant.superType) && !types.contains(servant.type)) types.add(servant.type);
                }
                return Common.StringArrayResponse.newBuilder().addAllValue(types).build().toByteArray();
            }
            case HasRunningCommands: {
                boolean running = false;
                for (Instrument.Command command : instrument.getCommands()) {
                    running |= command.state != Common.CommandStateType.Type.INACTIVE;
                }
                return Common.BooleanResponse.newBuilder().setValue(running).build().toByteArray();
            }
            default:
                throw new IllegalArgumentException("unknown request " + type);
        }
    }

    private Instrument.Servant servant(byte[][] request) throws IOException {
        return instrument.getServant(ServantManagerRequest.ServantRequest.parseFrom(request[1]).getServantID());
    }

    private File resource(byte[][] request) throws IOException {
        ServantManagerRequest.ReadResourceRequest read = ServantManagerRequest.ReadResourceRequest.parseFrom(request[1]);
        return new File(new File(application.getResources(), read.getType()), read.getFileName());
    }

    private static void listFiles(File folder, String prefix, String extension, List<String> names) {
        File[] files = folder.listFiles();
        if (files == null) return;
        for (File file : files) {
            if (file.isDirectory()) listFiles(file, prefix + file.getName() + File.separator, extension, names);
            else if (file.getName().endsWith(extension)) names.add(prefix + file.getName());
        }
    }

    /**
     * The id of the property of servant named spy[index], 0 when there is none.
     */
    private int propertyId(Instrument.Servant servant, String[] spy, int index) {
        if (index >= spy.length) return 0;
        Instrument.Property property = instrument.findProperty(servant, spy[index]);
        return property == null ? 0 : property.id;
    }

    private ServantDataConfiguration.ServantDescriptor describe(Instrument.Servant servant) {
        ServantDataConfiguration.ServantDescriptor.Builder descriptor = ServantDataConfiguration.ServantDescriptor.newBuilder()
                .setID(servant.id).setName(servant.name).setClientType(servant.type).setFamily(servant.family)
                .setSubfamily(servant.subfamily).setCommand(!servant.commands.isEmpty()).setVisible(servant.visible)
                .setEnabled(servant.enabled).setRoot(true).setChannel(servant.channel)
                .setMode(ServantDataConfiguration.ServantDescriptor.Mode.valueOf(servant.mode));
        for (Map.Entry<String, List<String>> role : servant.children.entrySet()) {
            ServantDataConfiguration.ChildDescriptor.Builder child = ServantDataConfiguration.ChildDescriptor.newBuilder().setName(role.getKey());
            for (String name : role.getValue()) {
                child.addChildArray(ServantDataConfiguration.ChildDescriptor.Child.newBuilder().setName(name).build());
            }
            descriptor.addChildren(child.build());
        }
        for (Instrument.Property property : servant.properties) {
            descriptor.addProperties(describe(property));
        }
        for (Instrument.Command command : servant.commands) {
            descriptor.addCommands(ServantDataConfiguration.CommandDescriptor.newBuilder().setID(command.id).setName(command.name).build());
        }
        return descriptor.build();
    }

    private static ServantDataConfiguration.PropertyDescriptor describe(Instrument.Property property) {
        ServantDataConfiguration.PropertyDescriptor.Builder descriptor = ServantDataConfiguration.PropertyDescriptor.newBuilder()
                .addIDArray(property.id).setName(property.name).setType(property.type).setDynamic(property.childIds != null);
        if (property.childIds != null) descriptor.addAllIDArray(property.childIds);
        if (property.enumeratedValues != null) descriptor.setEnumeratedValuesID(Instrument.dynamicProperty(property.servant, property.enumeratedValues).id);
        if (property.enumeratedLabels != null) descriptor.setEnumeratedLabelsID(Instrument.dynamicProperty(property.servant, property.enumeratedLabels).id);
        return descriptor.build();
    }

    private static byte[] map(Map<String, String> values) {
        Common.StringMapResponse.Builder response = Common.StringMapResponse.newBuilder();
        for (Map.Entry<String, String> value : values.entrySet()) {
            response.addMap(Common.StringAndKey.newBuilder().setKey(value.getKey()).setValue(value.getValue()).build());
        }
        return response.build().toByteArray();
    }
}
