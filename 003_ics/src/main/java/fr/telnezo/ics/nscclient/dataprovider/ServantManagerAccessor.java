/*
 * Client-side proxy for one server's servant manager. Every request follows the same pattern: it
 * sends a two-part message (a Message type header, then a protobuf request body) over the
 * requester created by init, then blocks on receive and parses a typed protobuf reply. Loading the
 * configuration turns each driver and controller descriptor into a local Servant object and a list
 * of child groups. It also registers entries in ServantDatabase, PropertyDatabase and
 * CommandDatabase. There is one accessor per server id, so init must succeed before any request
 * method runs. Each public method that sends a request is synchronized, which keeps each send
 * paired with its receive when threads share an instance. A reply that cannot be parsed is logged
 * and turned into null, 0, false, an empty string or an exception, depending on the method.
 */
package fr.telnezo.ics.nscclient.dataprovider;

import com.google.protobuf.InvalidProtocolBufferException;

import fr.telnezo.ics.cameo.base.App;
import fr.telnezo.ics.cameo.base.InitException;
import fr.telnezo.ics.cameo.coms.Requester;
import fr.telnezo.ics.core.property.PropertyManager;
import fr.telnezo.ics.nomadserver.common.Common;
import fr.telnezo.ics.nomadserver.common.Common.BinaryResponse;
import fr.telnezo.ics.nomadserver.common.Common.BooleanResponse;
import fr.telnezo.ics.nomadserver.common.Common.Error.Type;
import fr.telnezo.ics.nomadserver.common.Common.Int32Response;
import fr.telnezo.ics.nomadserver.common.Common.StringAndKey;
import fr.telnezo.ics.nomadserver.common.Common.StringArrayResponse;
import fr.telnezo.ics.nomadserver.common.Common.StringMapResponse;
import fr.telnezo.ics.nomadserver.common.Common.StringResponse;
import fr.telnezo.ics.nomadserver.configuration.ServantDataConfiguration;
import fr.telnezo.ics.nomadserver.configuration.ServantDataConfiguration.ChildDescriptor;
import fr.telnezo.ics.nomadserver.configuration.ServantDataConfiguration.ChildDescriptor.Child;
import fr.telnezo.ics.nomadserver.configuration.ServantDataConfiguration.CommandDescriptor;
import fr.telnezo.ics.nomadserver.configuration.ServantDataConfiguration.CommandStateValue;
import fr.telnezo.ics.nomadserver.configuration.ServantDataConfiguration.PropertyDescriptor;
import fr.telnezo.ics.nomadserver.configuration.ServantDataConfiguration.PropertyValue;
import fr.telnezo.ics.nomadserver.configuration.ServantDataConfiguration.ServantCommandsState;
import fr.telnezo.ics.nomadserver.configuration.ServantDataConfiguration.ServantData;
import fr.telnezo.ics.nomadserver.configuration.ServantDataConfiguration.ServantDataUpdate;
import fr.telnezo.ics.nomadserver.configuration.ServantDataConfiguration.ServantDescriptor;
import fr.telnezo.ics.nomadserver.configuration.ServantDataConfiguration.ServantDescriptor.Mode;
import fr.telnezo.ics.nomadserver.configuration.ServantDataConfiguration.ServantDynamicProperties;
import fr.telnezo.ics.nomadserver.configuration.ServantDataConfiguration.ServantInfo;
import fr.telnezo.ics.nomadserver.configuration.ServantDataConfiguration.ServantPropertiesValue;
import fr.telnezo.ics.nomadserver.configuration.ServantDataConfiguration.ServantSpyProperties;
import fr.telnezo.ics.nomadserver.servantmanager.ServantManagerRequest;
import fr.telnezo.ics.nomadserver.servantmanager.ServantManagerRequest.EmptyRequest;
import fr.telnezo.ics.nomadserver.servantmanager.ServantManagerRequest.GetControllerTypesInheritingTypeRequest;
import fr.telnezo.ics.nomadserver.servantmanager.ServantManagerRequest.GetResourceFilesByExtensionRequest;
import fr.telnezo.ics.nomadserver.servantmanager.ServantManagerRequest.GetWholeConfigurationRequest;
import fr.telnezo.ics.nomadserver.servantmanager.ServantManagerRequest.Message;
import fr.telnezo.ics.nomadserver.servantmanager.ServantManagerRequest.ModifyServantRequest;
import fr.telnezo.ics.nomadserver.servantmanager.ServantManagerRequest.PauseSpiesRequest;
import fr.telnezo.ics.nomadserver.servantmanager.ServantManagerRequest.ReadResourceRequest;
import fr.telnezo.ics.nomadserver.servantmanager.ServantManagerRequest.ServantRequest;
import fr.telnezo.ics.nomadserver.servantmanager.ServantManagerRequest.UserLogRequest;
import fr.telnezo.ics.nscclient.notification.commandzone.ClientDisconnectedPublisher;
import fr.telnezo.ics.nscclient.servant.ClientCommandDescriptor;
import fr.telnezo.ics.nscclient.servant.ClientServantDescriptor;
import fr.telnezo.ics.nscclient.servant.ConfigurationManager;
import fr.telnezo.ics.nscclient.servant.ControllerServant;
import fr.telnezo.ics.nscclient.servant.DriverServant;
import fr.telnezo.ics.nscclient.servant.DynamicPropertyDescriptor;
import fr.telnezo.ics.nscclient.servant.ResourceNotFoundException;
import fr.telnezo.ics.nscclient.servant.Servant;
import fr.telnezo.ics.nscclient.servant.SpyPropertyDescriptor;
import fr.telnezo.ics.nscclient.servant.StandardPropertyDescriptor;
import fr.telnezo.ics.nscclient.serverconnection.ServerInstance;
import fr.telnezo.ics.nscclient.sessionmanagement.SessionManager;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.TreeMap;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Instances are obtained only through getInstance, and all server traffic goes through the single
 * requester field, so the maps below describe what this client last loaded from that one server.
 */
public class ServantManagerAccessor {

	/**
	 * One child group of a servant: the group name, which getControllerNameWithRole matches as a
	 * role, and the names of the servants in that group, in the order the server sent them.
	 */
	private static class ChildServants {

		String name;
		List<String> childNames = new LinkedList<>();
	}
	/**
	 * Thrown when a configuration reply cannot be parsed. It is an inner, non-static class, so it
	 * is created from instance methods of this accessor.
	 */
	public class LoadConfigurationFailure extends Exception {
	}
	private static final Logger LOGGER = Logger.getLogger(ServantManagerAccessor.class.getName());
	/**
	 * Database id sent with configuration, property and spy requests and given to every servant
	 * created here; it stays 0 in this class.
	 */
	private static int DATABASE_ID = 0;
	private static final String PARAMETERIZABLE_SCAN_1D = "parameterizable_scan_1d";
	private String serverId;
	/**
	 * Cached client id; null means it has not been fetched yet, and getClientID fills it on first
	 * use.
	 */
	private Integer clientId;
	/**
	 * Null before a successful init and after reset; every request method dereferences it.
	 */
	private Requester servantManagerRequester; // to communicate with the servant manager
	/**
	 * Registry of accessors keyed by server id, filled lazily by getInstance.
	 */
	private static Map<String, ServantManagerAccessor> instances = new HashMap<>();
	/**
	 * Local Servant objects keyed by servant id; createDriver and createController add entries,
	 * and removeController(ClientServantDescriptor) deletes them.
	 */
	private Map<Integer, Servant> servants = new HashMap<>();
	/**
	 * For each servant id, its child groups in server order; initAllMaps replaces the whole list
	 * each time a servant is (re)loaded.
	 */
	private Map<Integer, List<ChildServants>> childServantNames = new HashMap<>();

	/**
	 * Private so that getInstance is the only way to obtain an accessor.
	 */
	private ServantManagerAccessor(String serverId) {
		this.serverId = serverId;
	}

	/**
	 * Creates the accessor on the first call for a server id and returns the same object on every
	 * later call with that id.
	 */
	public static ServantManagerAccessor getInstance(String serverId) {
		if (!instances.containsKey(serverId)) {
			ServantManagerAccessor instance = new ServantManagerAccessor(serverId);
			instances.put(serverId, instance);		
		}
		return instances.get(serverId);
	}

	/**
	 * Looks up the application instance for this server, drops any previous requester, then
	 * creates a new one. If the application is missing or requester creation fails, it returns
	 * after printing a message, leaving the requester null.
	 */
	public synchronized void init() {
		App nomad = ServerInstance.getInstance().getApplicationInstance(serverId);
		if (nomad == null) {
			System.err.println("Problem to connect to the nomad server " + serverId);				
			return;
		}
		System.out.println("Trying to create servant manager requester");
		// The old requester is terminated before a new one is assigned, so a repeated init
		// replaces the connection rather than leaving the previous one open.
		reset();
		try {
			// Requests are addressed to the responder registered under this name on the server
			// application.
			servantManagerRequester = ServerAccessor.createRequester(nomad, "servant_manager");
		} catch (InitException e) {
			System.err.println("Problem to connect to the servant manager responder");
			return;
		}
		System.out.println("Created requester "+servantManagerRequester);

	}

	/**
	 * Terminates the requester created by init, if there is one.
	 */
	public synchronized void reset() {
		if (servantManagerRequester != null)
			servantManagerRequester.terminate();
		servantManagerRequester = null;
	}

	/**
	 * Fetches the client id from SessionManager only once; later calls reuse the cached value, so
	 * a client id change in the session is not seen here.
	 */
	private int getClientID() {
		if (clientId == null) {
			clientId = SessionManager.getInstance(serverId).getClientId();
		}
		return clientId;
	}

	/**
	 * Logs one message per known error type. Only CLIENT_DISCONNECTED also notifies the
	 * disconnection listeners, and any other error type is neither logged nor reported.
	 */
	private void logError(String methodName, Type error, int id) {
		if (error == Type.NO_SUCH_SERVANT) {
			LOGGER.logp(Level.SEVERE, getClass().getName(), methodName, "UnknownServant with ID " + id);
		} else if (error == Type.TOKEN_NOT_OWNED) {
			LOGGER.logp(Level.SEVERE, getClass().getName(), methodName, "Token not owned when processing ID " + id);
		} else if (error == Type.CLIENT_DISCONNECTED) {
			LOGGER.logp(Level.SEVERE, getClass().getName(), methodName, "client disconnected");
			ClientDisconnectedPublisher.getInstance().notifyClientDisconnectedListeners();
		}
	}

	/**
	 * Requests the full driver and controller configuration for the given database; a reply that
	 * fails to parse becomes LoadConfigurationFailure instead of a null result.
	 */
	private ServantData getWholeConfiguration(int databaseID) throws LoadConfigurationFailure {
		ServantManagerRequest.Message type = ServantManagerRequest.Message.newBuilder().setType(Message.Type.GetWholeConfiguration).build();
		ServantManagerRequest.GetWholeConfigurationRequest request = GetWholeConfigurationRequest.newBuilder().setDatabaseID(databaseID).build();
		// The first part tells the server which request follows; the second part is the request
		// body. The next receive returns the raw reply bytes, which the matching protobuf type
		// parses.
		servantManagerRequester.sendTwoParts(type.toByteArray(), request.toByteArray());
		try {
			ServantData response = ServantDataConfiguration.ServantData.parseFrom(servantManagerRequester.receive());
			return response;
		} catch (InvalidProtocolBufferException e) {
			throw new LoadConfigurationFailure();
		}
	}

	/**
	 * Same exchange as getWholeConfiguration, but the reply carries only per-servant info used to
	 * refresh existing descriptors.
	 */
	private ServantDataUpdate getWholeConfigurationUpdate(int databaseID) throws LoadConfigurationFailure {
		ServantManagerRequest.Message type = ServantManagerRequest.Message.newBuilder().setType(Message.Type.GetWholeConfigurationUpdate).build();
		ServantManagerRequest.GetWholeConfigurationRequest request = GetWholeConfigurationRequest.newBuilder().setDatabaseID(databaseID).build();
		servantManagerRequester.sendTwoParts(type.toByteArray(), request.toByteArray());
		try {
			ServantDataUpdate response = ServantDataConfiguration.ServantDataUpdate.parseFrom(servantManagerRequester.receive());
			return response;
		} catch (InvalidProtocolBufferException e) {
			throw new LoadConfigurationFailure();
		}
	}

	/**
	 * Fetches one servant's descriptor, used after cloning and when refreshing standard
	 * properties; a parse failure is logged, then rethrown as LoadConfigurationFailure.
	 */
	private ServantDescriptor getControllerConfiguration(int databaseID, int servantID) throws LoadConfigurationFailure {
		ServantManagerRequest.Message type = ServantManagerRequest.Message.newBuilder().setType(Message.Type.GetControllerConfiguration).build();
		ServantManagerRequest.ServantRequest request = ServantRequest.newBuilder().setDatabaseID(databaseID).setServantID(servantID).build();
		servantManagerRequester.sendTwoParts(type.toByteArray(), request.toByteArray());
		try {
			ServantDescriptor response = ServantDataConfiguration.ServantDescriptor.parseFrom(servantManagerRequester.receive());
			return response;
		} catch (InvalidProtocolBufferException e) {
			LOGGER.logp(Level.WARNING, getClass().getName(), "getControllerConfiguration", "error in parsing response");
			throw new LoadConfigurationFailure();
		}		
	}

	/**
	 * Returns null when the reply cannot be parsed; addSpyProperties treats null as nothing to
	 * add.
	 */
	private ServantSpyProperties getServantSpyProperties(int databaseID, int servantID) {
		ServantManagerRequest.Message type = ServantManagerRequest.Message.newBuilder().setType(Message.Type.GetServantSpyProperties).build();
		ServantManagerRequest.ServantRequest request = ServantRequest.newBuilder().setDatabaseID(databaseID).setServantID(servantID).build();
		servantManagerRequester.sendTwoParts(type.toByteArray(), request.toByteArray());
		try {
			ServantSpyProperties response = ServantDataConfiguration.ServantSpyProperties.parseFrom(servantManagerRequester.receive());
			return response;
		} catch (InvalidProtocolBufferException e) {
			LOGGER.logp(Level.WARNING, getClass().getName(), "getServantSpyProperties", "error in parsing response");
			return null;
		}		
	}

	/**
	 * Returns null when the reply cannot be parsed; updateDynamicProperties then stops after it
	 * has already cleared the old dynamic properties.
	 */
	private ServantDynamicProperties getServantDynamicProperties(int databaseID, int servantID) {
		ServantManagerRequest.Message type = ServantManagerRequest.Message.newBuilder().setType(Message.Type.GetServantDynamicProperties).build();
		ServantManagerRequest.ServantRequest request = ServantRequest.newBuilder().setDatabaseID(databaseID).setServantID(servantID).build();
		servantManagerRequester.sendTwoParts(type.toByteArray(), request.toByteArray());
		try {
			ServantDynamicProperties response = ServantDataConfiguration.ServantDynamicProperties.parseFrom(servantManagerRequester.receive());
			return response;
		} catch (InvalidProtocolBufferException e) {
			LOGGER.logp(Level.WARNING, getClass().getName(), "getServantDynamicProperties", "error in parsing response");
			return null;
		}		
	}


	/**
	 * Asks the server to clone a controller and returns the new servant id. Both an error reply,
	 * which goes through logError, and a parse failure return 0, which the public overload treats
	 * as failure.
	 */
	private int cloneController(int servantID) {
		ServantManagerRequest.Message type = ServantManagerRequest.Message.newBuilder().setType(Message.Type.CloneController).build();
		// The clone request uses database 0 and a plain ServantRequest without a client id, unlike
		// removeController, which sends a ModifyServantRequest carrying the client id.
		ServantManagerRequest.ServantRequest request = ServantRequest.newBuilder().setDatabaseID(0).setServantID(servantID).build();
		servantManagerRequester.sendTwoParts(type.toByteArray(), request.toByteArray());
		try {
			Int32Response response = Common.Int32Response.parseFrom(servantManagerRequester.receive());
			if (response.hasError()) {
				logError("cloneController", response.getError(), servantID);
				return 0;
			} else {
				return response.getValue();
			}
		} catch (InvalidProtocolBufferException e) {
			LOGGER.logp(Level.WARNING, getClass().getName(), "cloneController", "error in parsing response for property with ID " + servantID);
		}
		return 0; 
	}

	/**
	 * Returns true only when the server replies without an error; error replies are passed to
	 * logError and parse failures are logged, and both return false.
	 */
	private boolean removeController(int servantID) {
		ServantManagerRequest.Message type = ServantManagerRequest.Message.newBuilder().setType(Message.Type.RemoveController).build();
		ServantManagerRequest.ModifyServantRequest request = ModifyServantRequest.newBuilder().setClientID(getClientID()).setDatabaseID(0).setServantID(servantID).build();
		servantManagerRequester.sendTwoParts(type.toByteArray(), request.toByteArray());
		try {
			BooleanResponse response = Common.BooleanResponse.parseFrom(servantManagerRequester.receive());
			if (!response.hasError()) {
				return true;
			} else {
				logError("removeController", response.getError(), servantID);
			}
		} catch (InvalidProtocolBufferException e) {
			LOGGER.logp(Level.WARNING, getClass().getName(), "removeController", "error in parsing response for property with ID " + servantID);
		}
		return false; 
	}

	/**
	 * Returns the raw text that getPropertiesForGeneric splits into lines and fields; a parse
	 * failure yields an empty string, which produces an empty map.
	 */
	private String getPropertiesForGenericRequest() {
		ServantManagerRequest.Message type = ServantManagerRequest.Message.newBuilder().setType(Message.Type.GetPropertiesForGeneric).build();
		ServantManagerRequest.EmptyRequest request = EmptyRequest.newBuilder().build();
		servantManagerRequester.sendTwoParts(type.toByteArray(), request.toByteArray());
		try {
			StringResponse response = Common.StringResponse.parseFrom(servantManagerRequester.receive());			
			return response.getValue();
		} catch (InvalidProtocolBufferException e) {
			LOGGER.logp(Level.WARNING, getClass().getName(), "getPropertiesForGeneric", "error in parsing response");
		}		
		return "";
	}

	/**
	 * Fetches the full configuration and builds all local maps from it: drivers first, then
	 * controllers.
	 */
	public synchronized void loadWholeConfiguration() throws LoadConfigurationFailure {
		ServantData servantData = getWholeConfiguration(DATABASE_ID);
		initAllMaps(servantData);
	}

	/**
	 * Refreshes only the family, visible and enabled flags of servants already known to
	 * ServantDatabase; servants new to the server are not created by this call.
	 */
	public synchronized void updateWholeConfiguration() throws LoadConfigurationFailure {
		ServantDataUpdate servantDataUpdate = getWholeConfigurationUpdate(DATABASE_ID);
		updateAllMaps(servantDataUpdate.getDriversList(), true);
		updateAllMaps(servantDataUpdate.getControllersList(), false);
	}

	/**
	 * Builds every servant in the list, then prints the controller list; a full load calls this
	 * once for drivers and once for controllers, so the display runs twice.
	 */
	private void initAllMaps(List<ServantDescriptor> servants, boolean drivers) {
		for (Iterator<ServantDescriptor> s = servants.iterator(); s.hasNext();) {
			ServantDescriptor pbServant = s.next();
			initAllMaps(pbServant, drivers);
		}
		ServantDatabase.getInstance().displayControllers();
	}

	private void initAllMaps(ServantData servantData) {
		initAllMaps(servantData.getDriversList(), true);
		initAllMaps(servantData.getControllersList(), false);
	}

	/**
	 * Builds one servant from its protobuf descriptor. It registers the descriptor, creates the
	 * driver or controller object, then records child groups, property descriptors and command
	 * descriptors under the servant id. For a controller in the main client, it also fetches spy
	 * properties with an extra request. It returns the created servant, which cloneController
	 * casts to ControllerServant.
	 */
	private Servant initAllMaps(ServantDescriptor pbServant, boolean driver) {
		Servant servant = null;
		ClientServantDescriptor descriptor = new ClientServantDescriptor(
				pbServant.getID(), 
				pbServant.getName(),
				pbServant.getClientType(),
				pbServant.getFamily(),
				pbServant.getSubfamily(),
				pbServant.getCommand(), 
				pbServant.getVisible(), 
				pbServant.getEnabled(), 
				false, 
				pbServant.getRoot());
		// The driver flag decides which database list receives the descriptor and whether the
		// channel and mode are read from the protobuf.
		if (driver) {
			ServantDatabase.getInstance().addDriver(descriptor);
			Mode pbMode = pbServant.getMode();
			// REAL is both the default and the result for any protobuf mode other than REAL,
			// PERFECT or SIMULATED.
			DriverServant.Mode mode = DriverServant.Mode.REAL;
			if (pbMode == Mode.REAL) {
				mode = DriverServant.Mode.REAL;
			}
			else if (pbMode == Mode.PERFECT) {
				mode = DriverServant.Mode.PERFECT;
			}
			else if (pbMode == Mode.SIMULATED) {
				mode = DriverServant.Mode.SIMULATED;
			}			
			servant = createDriver(descriptor, pbServant.getChannel(), mode);
		}
		else {
			ServantDatabase.getInstance().addController(descriptor);
			servant = createController(descriptor);
		}
		// Each ChildDescriptor becomes one ChildServants group. For example, group "motor" with
		// children [m1, m2] is stored as name "motor" and childNames [m1, m2].
		LinkedList<ChildServants> childNames = new LinkedList<>();
		List<ChildDescriptor> pbChildren = pbServant.getChildrenList();
		for (Iterator<ChildDescriptor> cd = pbChildren.iterator(); cd.hasNext();) {
			ChildDescriptor pbChild1 = cd.next();
			ChildServants childServants = new ChildServants();
			childServants.name = pbChild1.getName();
			for (Iterator<Child> ccd = pbChild1.getChildArrayList().iterator(); ccd.hasNext();) {
				Child pbChild2 = ccd.next();
				childServants.childNames.add(pbChild2.getName());
			}
			childNames.add(childServants);
		}
		// Stores the groups under the servant id, replacing any groups recorded for that id by an
		// earlier load.
		childServantNames.put(descriptor.getId(), childNames);
		for (Iterator<PropertyDescriptor> p = pbServant.getPropertiesList().iterator(); p.hasNext();) {
			PropertyDescriptor pbProperty = p.next();
			// The ID array must hold at least one value: the first is the property id, and the
			// rest are extra ids. For example, [12, 40, 41] gives propertyId 12 and ids [40, 41];
			// only dynamic descriptors receive the extra ids.
			List<Integer> pbIds = pbProperty.getIDArrayList();
			Iterator<Integer> i = pbIds.iterator();
			int propertyId = i.next();
			List<Integer> ids = new LinkedList<>();
			while (i.hasNext()) {
				ids.add(i.next());
			}
			// When the descriptor has no enumerated-values or enumerated-labels id, 0 is passed in
			// its place.
			int enumeratedValuesId = 0;
			int enumeratedLabelsId = 0;
			if (pbProperty.hasEnumeratedValuesID()) {
				enumeratedValuesId = pbProperty.getEnumeratedValuesID();
			}
			if (pbProperty.hasEnumeratedLabelsID()) {
				enumeratedLabelsId = pbProperty.getEnumeratedLabelsID();
			}
			// The dynamic flag sends the property to the dynamic or the standard descriptor list;
			// standard descriptors drop the extra ids.
			if (pbProperty.getDynamic()) {
				PropertyDatabase.getInstance().addDynamicPropertyDescriptor(
						descriptor.getId(), 
						new DynamicPropertyDescriptor(propertyId, ids, pbProperty.getName(), pbProperty.getType(), 
								enumeratedValuesId, enumeratedLabelsId));					
			}
			else {
				PropertyDatabase.getInstance().addStandardPropertyDescriptor(
						descriptor.getId(), 
						new StandardPropertyDescriptor(propertyId, pbProperty.getName(), pbProperty.getType(), 
								enumeratedValuesId, enumeratedLabelsId));					
			}
		}
		for (Iterator<CommandDescriptor> d = pbServant.getCommandsList().iterator(); d.hasNext();) {
			CommandDescriptor pbCommand = d.next();
			CommandDatabase.getInstance().addCommandDescriptor(
					descriptor.getId(), 
					new ClientCommandDescriptor(
							pbCommand.getID(),
							pbCommand.getName()));
		}
		// Spy properties are fetched only for controllers, and only when this client is the main
		// client; this is one extra request per controller during a full load.
		if (ConfigurationManager.getInstance().isMainClient() && !driver) {
			addSpyProperties(servant.getId());
		}
		return servant;
	}

	/**
	 * For each servant info, it looks up the existing descriptor by id and overwrites three of its
	 * fields; ids with no known descriptor are skipped without a message.
	 */
	private void updateAllMaps(List<ServantInfo> servants, boolean drivers) {
		ClientServantDescriptor descriptor;
		for (Iterator<ServantInfo> s = servants.iterator(); s.hasNext();) {
			ServantInfo pbServant = s.next();
			descriptor = ServantDatabase.getInstance().getServantDescriptorWithId(pbServant.getID());
			if (descriptor != null) {
				descriptor.setFamily(pbServant.getFamily());
				descriptor.setVisible(pbServant.getVisible());
				descriptor.setEnabled(pbServant.getEnabled());
			}
		}
		
	}

	/**
	 * Creates the driver object, applies channel and mode, and stores it in the servants map,
	 * replacing any servant already stored under the same id.
	 */
	private DriverServant createDriver(
			ClientServantDescriptor descriptor,
			int channel,
			DriverServant.Mode mode) {

		DriverServant driver = new DriverServant(DATABASE_ID, descriptor.getId(), descriptor);
		driver.setChannel(channel);
		driver.setMode(mode);
		servants.put(descriptor.getId(), driver);

		return driver;
	}

	/**
	 * Creates the controller object and stores it in the servants map, replacing any servant
	 * already stored under the same id.
	 */
	private ControllerServant createController(
			ClientServantDescriptor descriptor) {

		ControllerServant controller = new ControllerServant(DATABASE_ID, descriptor.getId(), descriptor);

		servants.put(descriptor.getId(), controller);

		return controller;
	}

	/**
	 * Requests the spy properties of one servant and adds one SpyPropertyDescriptor per entry,
	 * built from the actual, setpoint, offset and unit ids plus the alias; a null reply adds
	 * nothing.
	 */
	public synchronized void addSpyProperties(int servantID) {
		ServantSpyProperties servantSpyProperties = getServantSpyProperties(DATABASE_ID, servantID);
		if (servantSpyProperties == null) {
			return;
		}
		for (Iterator<ServantDataConfiguration.SpyPropertyDescriptor> p = servantSpyProperties.getPropertiesList().iterator(); p.hasNext();) {
			ServantDataConfiguration.SpyPropertyDescriptor pbProperty = p.next();
			SpyPropertyDescriptor descriptor = new SpyPropertyDescriptor(
					pbProperty.getActualID(), 
					pbProperty.getSetpointID(), 
					pbProperty.getOffsetID(), 
					pbProperty.getUnitID(), 
					pbProperty.getAlias());
			PropertyDatabase.getInstance().addSpyPropertyDescriptor(servantID, descriptor);
		}


	}	

	/**
	 * Looks only in the local map filled by the configuration loads; returns null for an id that
	 * was never loaded or was removed.
	 */
	public Servant getServant(int servantId) {
		if (servants.containsKey(servantId)) {
			return servants.get(servantId);
		}
		return null;
	}


	/**
	 * Looks up the servant stored under the descriptor's id and returns it as a controller; when
	 * none is stored, it prints a message and returns null.
	 */
	public ControllerServant getController(ClientServantDescriptor descriptor) {
		ControllerServant controller; 
		controller = (ControllerServant) servants.get(descriptor.getId());
		if (controller != null) {
			return controller;
		}

		System.err.println("cannot find a controller for servant with id " + descriptor.getId());

		return null;
	}

	/**
	 * Same lookup as getController, but returns a driver; it prints a message and returns null
	 * when no servant has that id.
	 */
	public DriverServant getDriver(ClientServantDescriptor descriptor) {
		DriverServant driver; 
		driver = (DriverServant) servants.get(descriptor.getId());
		if (driver != null) {
			return driver;
		}

		System.err.println("cannot find a driver for servant with id " + descriptor.getId());

		return null;
	}

	/**
	 * Concatenates the child names of every group in stored order. For example, groups motor:[m1,
	 * m2] and sensor:[s1] give [m1, m2, s1]. The id must be one loaded by initAllMaps.
	 */
	public List<String> getChildServants(int id) {
		List<String> fullList = new LinkedList<>();
		List<ChildServants> childServantsList = childServantNames.get(id);
		for (ChildServants c : childServantsList) {
			fullList.addAll(c.childNames);
		}
		return fullList;
	}

	/**
	 * Returns the first child of the first group whose name equals the role. For example, role
	 * "sensor" with groups motor:[m1] and sensor:[s1, s2] gives "s1"; if no group matches, it
	 * returns "?". The id must be one loaded by initAllMaps.
	 */
	public String getControllerNameWithRole(int servantID, String role) {
		List<ChildServants> childServants = childServantNames.get(servantID);
		for (ChildServants s : childServants) {
			if (s.name.equals(role)) {
				return s.childNames.get(0);
			}
		}
		return "?";
	}
	/**
	 * Clones the controller on the server, fetches the new servant's descriptor, and runs
	 * initAllMaps on it so the clone is registered locally like any loaded controller. Any
	 * exception along the way gives null.
	 */
	public synchronized ControllerServant cloneController(ClientServantDescriptor descriptor) {
		ControllerServant controller = null;
		try {
			// The private overload returns 0 when the server reports an error or the reply cannot
			// be parsed. In that case no servant is created and null is returned.
			int servantId = cloneController(descriptor.getId());
			if (servantId == 0) {
				return null;
			}
			// The new id from the server is used here, so the descriptor fetched describes the
			// clone rather than the source controller.
			ServantDescriptor pbServant = getControllerConfiguration(DATABASE_ID, servantId);
			controller = (ControllerServant) initAllMaps(pbServant, false);
		} catch (Exception e) {
			return null;
		}
		return controller;
	}

	/**
	 * Fetches the servant's current descriptor and re-adds only its non-dynamic properties as
	 * standard descriptors. A configuration failure prints its stack trace and adds nothing.
	 */
	public synchronized void updateStandardPropertiesDescriptor(int servantID) {
		try {
			ServantDescriptor pbServant = getControllerConfiguration(DATABASE_ID, servantID);
			for (Iterator<PropertyDescriptor> p = pbServant.getPropertiesList().iterator(); p.hasNext();) {
				PropertyDescriptor pbProperty = p.next();
				List<Integer> pbIds = pbProperty.getIDArrayList();
				Iterator<Integer> i = pbIds.iterator();
				// Same ID-array split as initAllMaps: the first entry is the property id. The
				// remaining ids are collected but not used for standard descriptors.
				int propertyId = i.next();
				List<Integer> ids = new LinkedList<>();
				while (i.hasNext()) {
					ids.add(i.next());
				}
				int enumeratedValuesId = 0;
				int enumeratedLabelsId = 0;
				if (pbProperty.hasEnumeratedValuesID()) {
					enumeratedValuesId = pbProperty.getEnumeratedValuesID();
				}
				if (pbProperty.hasEnumeratedLabelsID()) {
					enumeratedLabelsId = pbProperty.getEnumeratedLabelsID();
				}
				if (!pbProperty.getDynamic()) {
					PropertyDatabase.getInstance().addStandardPropertyDescriptor(
							servantID, 
							new StandardPropertyDescriptor(propertyId, pbProperty.getName(), pbProperty.getType(), 
									enumeratedValuesId, enumeratedLabelsId));					
				}
			}
		} catch (LoadConfigurationFailure e) {
			e.printStackTrace();
		}
	}

	/**
	 * Removes the servant's dynamic property descriptors and dynamic properties first, then loads
	 * the new set from the server. If the reply cannot be parsed, the servant is left with no
	 * dynamic properties.
	 */
	public synchronized void updateDynamicProperties(int servantID) {	
		PropertyDatabase.getInstance().removeDynamicPropertyDescriptors(servantID);
		PropertyManager.getInstance().removeDynamicProperties(servantID);
		ServantDynamicProperties servantDynamicProperties = getServantDynamicProperties(DATABASE_ID, servantID);
		if (servantDynamicProperties == null) {
			return;
		}
		for (Iterator<PropertyDescriptor> p = servantDynamicProperties.getPropertiesList().iterator(); p.hasNext();) {
			PropertyDescriptor pbProperty = p.next();
			List<Integer> pbIds = pbProperty.getIDArrayList();
			Iterator<Integer> i = pbIds.iterator();
			int propertyId = i.next();
			List<Integer> ids = new LinkedList<>();
			while (i.hasNext()) {
				ids.add(i.next());
			}
			int enumeratedValuesId = 0;
			int enumeratedLabelsId = 0;
			if (pbProperty.hasEnumeratedValuesID()) {
				enumeratedValuesId = pbProperty.getEnumeratedValuesID();
			}
			if (pbProperty.hasEnumeratedLabelsID()) {
				enumeratedLabelsId = pbProperty.getEnumeratedLabelsID();
			}
			// Every property in this reply is expected to be dynamic; a non-dynamic entry only
			// prints a message and is not added.
			if (pbProperty.getDynamic()) {
				PropertyDatabase.getInstance().addDynamicPropertyDescriptor(servantID, 
						new DynamicPropertyDescriptor(propertyId, ids, pbProperty.getName(), pbProperty.getType(), 
								enumeratedValuesId, enumeratedLabelsId));					
			}
			else {
				System.err.println("properties should be dynamic in updateDynamicProperties");					
			}
		}
	}

	/**
	 * The server's answer is not checked: the local entries are removed even when the server
	 * reports an error.
	 */
	public synchronized void removeController(ClientServantDescriptor descriptor) {
		// removes the controller in the server
		removeController(descriptor.getId());
		// removes the servant in the local database
		servants.remove(descriptor.getId());
		// remove controller and all its properties
		ServantDatabase.getInstance().removeController(descriptor);
	}

	/**
	 * Sends the pause or resume flag together with the client id. An error reply goes through
	 * logError with id 0, because no servant is involved.
	 */
	public synchronized void pauseSpies(boolean isPaused) {
		ServantManagerRequest.Message type = ServantManagerRequest.Message.newBuilder().setType(Message.Type.PauseSpies).build();
		ServantManagerRequest.PauseSpiesRequest request = PauseSpiesRequest.newBuilder().setClientID(getClientID()).setIsPaused(isPaused).build();
		servantManagerRequester.sendTwoParts(type.toByteArray(), request.toByteArray());
		try {
			BooleanResponse response = Common.BooleanResponse.parseFrom(servantManagerRequester.receive());
			if (response.hasError()) {
				logError("pauseSpies", response.getError(), 0);
			}
		} catch (InvalidProtocolBufferException e) {
			LOGGER.logp(Level.WARNING, getClass().getName(), "pauseSpies", "error in parsing response");
		}		
	}

	/** 
	 * Returns the property of the controllers for the generic panel.
	 * The map with have as keys the alias of the controller, and as 
	 * values another map which contains the name of the properties and its
	 * corresponding ID.
	 */
	public synchronized TreeMap<String, LinkedHashMap<String, String>> getPropertiesForGeneric() {

		// TreeMap keeps the controller names sorted, while each inner LinkedHashMap keeps
		// properties in the order the server listed them.
		TreeMap<String, LinkedHashMap<String, String>> list = new TreeMap<>();

		// The data has the following format
		// Controller name, 
		// "Name1", "ID1"
		// "Name2", "ID2"
		String buf = getPropertiesForGenericRequest();

		// We store the data in a list of maps
		StringTokenizer tokgen = new StringTokenizer(buf, "\n");
		while (tokgen.hasMoreTokens()) {
			StringTokenizer tokcont = new StringTokenizer(tokgen.nextToken(), ",");
			// The first field of each line is the controller name, and the remaining fields are
			// read in name and ID pairs.
			String controllerName = tokcont.nextToken();
			LinkedHashMap<String, String> map = new LinkedHashMap<>();
			while (tokcont.hasMoreTokens()) {
				// Both tokens of a pair are taken in one step, so each line must have an even
				// number of fields after the controller name.
				map.put(tokcont.nextToken(), tokcont.nextToken());
			}
			// A controller name that appears on two lines keeps only the map from the later line.
			list.put(controllerName, map);
		}
		return list;
	}

	/**
	 * Asks the server to reconnect the driver on behalf of this client. An error reply goes
	 * through logError, and a parse failure is logged and printed; nothing is returned to the
	 * caller.
	 */
	public synchronized void reconnectDriver(int databaseID, int servantID) {
		ServantManagerRequest.Message type = ServantManagerRequest.Message.newBuilder().setType(Message.Type.ReconnectDriver).build();
		ServantManagerRequest.ModifyServantRequest request = ModifyServantRequest.newBuilder().setClientID(getClientID()).setDatabaseID(databaseID).setServantID(servantID).build();
		servantManagerRequester.sendTwoParts(type.toByteArray(), request.toByteArray());
		try {
			BooleanResponse response = Common.BooleanResponse.parseFrom(servantManagerRequester.receive());
			if (response.hasError()) {
				logError("ReconnectDriver", response.getError(), servantID);
			}
		} catch (InvalidProtocolBufferException e) {
			LOGGER.logp(Level.WARNING, getClass().getName(), "reconnectDriver", "error in parsing response for property with ID " + servantID);
			System.err.println("Unable to reconnect driver "+servantID);
		}
	}

	/**
	 * Copies the repeated string field into an array of the same length. An empty reply gives an
	 * empty array, and a parse failure gives null.
	 */
	public synchronized String[] getResourceFilesByExtension(String extension) {
		ServantManagerRequest.Message type = ServantManagerRequest.Message.newBuilder().setType(Message.Type.GetResourceFilesByExtension).build();
		ServantManagerRequest.GetResourceFilesByExtensionRequest request = GetResourceFilesByExtensionRequest.newBuilder().setExtension(extension).build();
		servantManagerRequester.sendTwoParts(type.toByteArray(), request.toByteArray());		
		try {
			StringArrayResponse response = Common.StringArrayResponse.parseFrom(servantManagerRequester.receive());
			int size = response.getValueCount();
			String[] result = new String[size];
			for (int i = 0; i < size; i++) {
				result[i] = response.getValue(i);
			}
			return result;
		} catch (InvalidProtocolBufferException e) {
			LOGGER.logp(Level.WARNING, getClass().getName(), "getResourceFilesByExtension", "error in parsing response");
		}		
		return null;
	}

	/**
	 * Both an error reply and a parse failure end in ResourceNotFoundException. The throw inside
	 * the try is not caught there, because the catch only handles InvalidProtocolBufferException.
	 */
	public synchronized byte[] readBinaryResourceFile(String resourceType, String fileName) throws ResourceNotFoundException {
		ServantManagerRequest.Message type = ServantManagerRequest.Message.newBuilder().setType(Message.Type.ReadBinaryResourceFile).build();
		ServantManagerRequest.ReadResourceRequest request = ReadResourceRequest.newBuilder().setType(resourceType).setFileName(fileName).build();
		servantManagerRequester.sendTwoParts(type.toByteArray(), request.toByteArray());
		try {
			BinaryResponse response = Common.BinaryResponse.parseFrom(servantManagerRequester.receive());
			if (response.hasError()) {
				throw new ResourceNotFoundException(fileName);
			} else {
				// Converts the protobuf ByteString into a plain byte array for the caller.
				return response.getValue().toByteArray();
			}
		} catch (InvalidProtocolBufferException e) {
			LOGGER.logp(Level.WARNING, getClass().getName(), "readBinaryResourceFile", "error in parsing response");
		}
		throw new ResourceNotFoundException(fileName);
	}

	/**
	 * Same exchange as readBinaryResourceFile, but the reply is parsed as a string. An error reply
	 * or a parse failure throws ResourceNotFoundException.
	 */
	public synchronized String readResourceFile(String resourceType, String fileName) throws ResourceNotFoundException {
		ServantManagerRequest.Message type = ServantManagerRequest.Message.newBuilder().setType(Message.Type.ReadResourceFile).build();
		ServantManagerRequest.ReadResourceRequest request = ReadResourceRequest.newBuilder().setType(resourceType).setFileName(fileName).build();
		servantManagerRequester.sendTwoParts(type.toByteArray(), request.toByteArray());
		try {
			StringResponse response = Common.StringResponse.parseFrom(servantManagerRequester.receive());
			if (response.hasError()) {
				throw new ResourceNotFoundException(fileName);
			} else {
				return response.getValue();
			}
		} catch (InvalidProtocolBufferException e) {
			LOGGER.logp(Level.WARNING, getClass().getName(), "readBinaryResourceFile", "error in parsing response");
		}
		throw new ResourceNotFoundException(fileName);
	}

	/**
	 * Reuses the read request message with its content field set. Failures are only logged, so the
	 * caller cannot tell whether the file was written.
	 */
	public synchronized void writeResourceFile(String resourceType, String fileName, String content) {
		ServantManagerRequest.Message type = ServantManagerRequest.Message.newBuilder().setType(Message.Type.WriteResourceFile).build();
		ServantManagerRequest.ReadResourceRequest request = ReadResourceRequest.newBuilder().setType(resourceType).setFileName(fileName).setContent(content).build();
		servantManagerRequester.sendTwoParts(type.toByteArray(), request.toByteArray());
		try {
			BooleanResponse response = Common.BooleanResponse.parseFrom(servantManagerRequester.receive());
			if (response.hasError()) {
				LOGGER.logp(Level.SEVERE, getClass().getName(), "writeResourceFile", "error in writing resource file " + fileName);
			}
		} catch (InvalidProtocolBufferException e) {
			LOGGER.logp(Level.WARNING, getClass().getName(), "writeResourceFile", "error in parsing response");
		}		
	}

	/**
	 * Returns the server's 32-bit value for the file's last time. An error reply or a parse
	 * failure throws ResourceNotFoundException.
	 */
	public synchronized int getResourceFileLastTime(String resourceType, String fileName) throws ResourceNotFoundException {
		ServantManagerRequest.Message type = ServantManagerRequest.Message.newBuilder().setType(Message.Type.GetResourceFileLastTime).build();
		ServantManagerRequest.ReadResourceRequest request = ReadResourceRequest.newBuilder().setType(resourceType).setFileName(fileName).build();
		servantManagerRequester.sendTwoParts(type.toByteArray(), request.toByteArray());
		try {
			Int32Response response = Common.Int32Response.parseFrom(servantManagerRequester.receive());
			if (response.hasError()) {
				throw new ResourceNotFoundException(fileName);
			} else {
				return response.getValue();
			}
		} catch (InvalidProtocolBufferException e) {
			LOGGER.logp(Level.WARNING, getClass().getName(), "getResourceFileInfo", "error in parsing response");
		}
		throw new ResourceNotFoundException(fileName);
	}

	/**
	 * Builds a map from property name to value as sent by the server; if a name repeats, the later
	 * value wins. It returns null when the reply cannot be parsed.
	 */
	public synchronized HashMap<String, String> getServantPropertiesValue(int databaseID, int servantID) {
		ServantManagerRequest.Message type = ServantManagerRequest.Message.newBuilder().setType(Message.Type.GetServantPropertiesValue).build();
		ServantManagerRequest.ServantRequest request = ServantRequest.newBuilder().setDatabaseID(databaseID).setServantID(servantID).build();
		servantManagerRequester.sendTwoParts(type.toByteArray(), request.toByteArray());
		try {
			ServantPropertiesValue response = ServantDataConfiguration.ServantPropertiesValue.parseFrom(servantManagerRequester.receive());				
			HashMap<String, String> properties = new HashMap<String, String>();
			for (Iterator<PropertyValue> p = response.getPropertiesList().iterator(); p.hasNext();) {
				PropertyValue prop = p.next();				
				properties.put(prop.getName(), prop.getValue());
			}			
			return properties; 
		} catch (InvalidProtocolBufferException e) {
			LOGGER.logp(Level.WARNING, getClass().getName(), "getServantPropertiesValue", "error in parsing response");
		}
		return null;
	}

	/**
	 * Builds a map from command name to its integer state; if a name repeats, the later value
	 * wins. It returns null when the reply cannot be parsed.
	 */
	public synchronized HashMap<String, Integer> getServantCommandStates(int databaseID, int servantID) {
		ServantManagerRequest.Message type = ServantManagerRequest.Message.newBuilder().setType(Message.Type.GetServantCommandsState).build();
		ServantManagerRequest.ServantRequest request = ServantRequest.newBuilder().setDatabaseID(databaseID).setServantID(servantID).build();
		servantManagerRequester.sendTwoParts(type.toByteArray(), request.toByteArray());
		try {
			ServantCommandsState response = ServantDataConfiguration.ServantCommandsState.parseFrom(servantManagerRequester.receive());				
			HashMap<String, Integer> commands = new HashMap<String, Integer>();
			for (Iterator<CommandStateValue> p = response.getCommandsList().iterator(); p.hasNext();) {
				CommandStateValue command = p.next();				
				commands.put(command.getName(), command.getValue());
			}
			return commands; 
		} catch (InvalidProtocolBufferException e) {
			LOGGER.logp(Level.WARNING, getClass().getName(), "getServantCommandStates", "error in parsing response");
		}
		return null;
	}


	/**
	 * Turns the server's key and value pairs into a HashMap; it returns null when the reply cannot
	 * be parsed.
	 */
	public synchronized HashMap<String, String> getFamilyImageKeys() {
		ServantManagerRequest.Message type = ServantManagerRequest.Message.newBuilder().setType(Message.Type.GetFamilyImageKeys).build();
		ServantManagerRequest.EmptyRequest request = EmptyRequest.newBuilder().build();
		servantManagerRequester.sendTwoParts(type.toByteArray(), request.toByteArray());
		try {
			StringMapResponse response = Common.StringMapResponse.parseFrom(servantManagerRequester.receive());				
			HashMap<String, String> values = new HashMap<String, String>();
			for (Iterator<StringAndKey> p = response.getMapList().iterator(); p.hasNext();) {
				StringAndKey avalue = p.next();				
				values.put(avalue.getKey(), avalue.getValue());
			}			
			return values; 
		} catch (InvalidProtocolBufferException e) {
			LOGGER.logp(Level.WARNING, getClass().getName(), "getFamilyImageKeys", "error in parsing response");
		}
		return null;
	}

	/**
	 * Same key and value conversion as getFamilyImageKeys, for the controller icon request.
	 */
	public synchronized HashMap<String, String> getControllerIconKeys() {
		ServantManagerRequest.Message type = ServantManagerRequest.Message.newBuilder().setType(Message.Type.GetControllerIconKeys).build();
		ServantManagerRequest.EmptyRequest request = EmptyRequest.newBuilder().build();
		servantManagerRequester.sendTwoParts(type.toByteArray(), request.toByteArray());
		try {
			StringMapResponse response = Common.StringMapResponse.parseFrom(servantManagerRequester.receive());				
			HashMap<String, String> values = new HashMap<String, String>();
			for (Iterator<StringAndKey> p = response.getMapList().iterator(); p.hasNext();) {
				StringAndKey avalue = p.next();				
				values.put(avalue.getKey(), avalue.getValue());
			}			
			return values; 
		} catch (InvalidProtocolBufferException e) {
			LOGGER.logp(Level.WARNING, getClass().getName(), "getControllerIconKeys", "error in parsing response");
		}
		return null;
	}

	/**
	 * The reply is received and parsed only to complete the exchange; its content is ignored, and
	 * only a parse failure is logged.
	 */
	public synchronized void logUserMessage(String userName, String message) {
		Message type = ServantManagerRequest.Message.newBuilder().setType(Message.Type.UserLog).build();
		UserLogRequest request = UserLogRequest.newBuilder().setUserName(userName).setMessage(message).build();
		servantManagerRequester.sendTwoParts(type.toByteArray(), request.toByteArray());
		try {
			Common.BooleanResponse.parseFrom(servantManagerRequester.receive());
		} catch (InvalidProtocolBufferException e) {
			LOGGER.logp(Level.WARNING, getClass().getName(), "logUserMessage", "error in parsing response");
		}		
	}

	/**
	 * Collects the returned type names into a set, so duplicates appear once; it returns null when
	 * the reply cannot be parsed.
	 */
	public synchronized Set<String> getControllerTypesInheritingType(int databaseID, String controllerType) {
		Message type = ServantManagerRequest.Message.newBuilder().setType(Message.Type.GetControllerTypesInheritingType).build();
		GetControllerTypesInheritingTypeRequest request = GetControllerTypesInheritingTypeRequest.newBuilder().setDatabaseID(databaseID).setType(controllerType).build();
		servantManagerRequester.sendTwoParts(type.toByteArray(), request.toByteArray());
		try {			
			StringArrayResponse response = Common.StringArrayResponse.parseFrom(servantManagerRequester.receive());
			HashSet<String> result = new HashSet<String>();
			for (Iterator<String> t = response.getValueList().iterator(); t.hasNext();) {
				result.add(t.next());				
			}			
			return result;
		} catch (InvalidProtocolBufferException e) {
			LOGGER.logp(Level.WARNING, getClass().getName(), "getControllerTypesInheritingType", "error in parsing response");
		}		
		return null;
	}

	/**
	 * A parse failure returns false, which the caller cannot tell apart from a server answer of no
	 * running commands.
	 */
	public synchronized boolean hasRunningCommands() {
		ServantManagerRequest.Message type = ServantManagerRequest.Message.newBuilder().setType(Message.Type.HasRunningCommands).build();
		ServantManagerRequest.EmptyRequest request = EmptyRequest.newBuilder().build();
		servantManagerRequester.sendTwoParts(type.toByteArray(), request.toByteArray());
		try {
			BooleanResponse response = Common.BooleanResponse.parseFrom(servantManagerRequester.receive());				
			return response.getValue();
		} catch (InvalidProtocolBufferException e) {
			LOGGER.logp(Level.WARNING, getClass().getName(), "hasRunningCommands", "error in parsing response");
		}
		return false;
	}

}
