/*
 * Starts the ploty2 plotting application and talks to it. init creates the image directories under
 * HOME, replaces any running ploty2 with a fresh one, opens a request channel for plot commands
 * and a subscriber whose thread queues the names of changed spy plots. restorePlots, closePlots
 * and plot each send a request and block until ploty replies. The subscriber thread only fills
 * pendingChanges; readAndDispatch later drains that queue on its caller's thread and calls
 * reloadImage on listeners whose image key matches a queued name. unsubscribe stops the subscriber
 * thread and, for remote clients, kills ploty2.
 */
package fr.telnezo.ics.nscclient.ploty;

import fr.telnezo.ics.bridge.events.TokenEvent;
import fr.telnezo.ics.cameo.base.App;
import fr.telnezo.ics.cameo.base.ConnectionTimeout;
import fr.telnezo.ics.cameo.base.InitException;
import fr.telnezo.ics.cameo.base.Server;
import fr.telnezo.ics.cameo.coms.Requester;
import fr.telnezo.ics.cameo.coms.Subscriber;
import fr.telnezo.ics.core.property.Property;
import fr.telnezo.ics.nscclient.serverconnection.ServerInstance;
import fr.telnezo.ics.nscclient.sessionmanagement.SessionManager;
import fr.telnezo.ics.ploty.DataPlotMessages;
import fr.telnezo.ics.ploty.DataPlotMessages.ClientInfo;
import fr.telnezo.ics.ploty.DataPlotMessages.Message;
import fr.telnezo.ics.ploty.DataPlotMessages.PlotPropertyDataMessage;
import fr.telnezo.ics.ploty.DataPlotMessages.SpyMultiPlotMessage;
import fr.telnezo.ics.util.ConfigManager;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class PlotyInstance {
	
	/**
	 * Created by the first getInstance call and returned by every later call.
	 */
	private static PlotyInstance instance = null;
	private Server                server;
	/**
	 * Request/reply channel to ploty's plot_requester; it is null until init gets past starting
	 * ploty2.
	 */
	private Requester             plotRequester;
	private Subscriber            spySubcriber;
	/**
	 * Runs the receive loop; it ends only when receiveTwoParts returns null.
	 */
	private Thread				  subscriberThread;
	/**
	 * Set to true only after every step of init succeeds; restorePlots and plot send nothing while
	 * it is false.
	 */
	private boolean 	          initOk = false;
	/**
	 * Written by the subscriber thread and drained by readAndDispatch, so every access locks this
	 * set. The LinkedHashSet keeps arrival order and holds each notification once.
	 */
	private Set<PlotyNotification>  pendingChanges = new LinkedHashSet<PlotyNotification>();
	/**
	 * Guarded by its own monitor because listeners may be added or removed while dispatch runs.
	 */
	private Set<SpyPlotChangeListener> spyPlotChangeListeners = new LinkedHashSet<SpyPlotChangeListener>();
	
	
	/**
	 * Application name used to look up, start and kill the ploty process on the server.
	 */
	private static final String PLOTY_NAME                         = "ploty2";
	/**
	 * Appended to the HOME environment variable to build the directories init creates.
	 */
	private static final String SPY_PLOT_DIRECTORY                 = "/offscreenImages/spy/";
	private static final String MULTIPLOT_PLOT_DIRECTORY           = "/offscreenImages/multiplot/";
	
	 public static PlotyInstance getInstance() {
	       if ( instance == null ) {
	    	   instance = new PlotyInstance();
	         }
	       return instance;
	   }
	
	 /**
	  * Returns false if ploty2 times out while starting or its plot_requester cannot be
	  * initialised. In that second case ploty2 is killed and the server connection terminated
	  * before returning.
	  */
	 public boolean init() {
		 
		// Create the critical directories if it is necessary
		
		 try {
			    // if sub entries required, createDirectories() is better than createDirectory()
			    Files.createDirectories(Paths.get(System.getenv("HOME")+SPY_PLOT_DIRECTORY));  
			    // createDirectories also creates missing parents and does nothing for a directory
			    // that already exists. An IOException is only printed, so init carries on without
			    // the directories.
			    Files.createDirectories(Paths.get(System.getenv("HOME")+MULTIPLOT_PLOT_DIRECTORY));
			}
			catch (IOException e) {
			    e.printStackTrace();
			} 
		 
		 String serverEndpoint = ConfigManager.getInstance().getServerEndpoint();
		 server = Server.create(serverEndpoint);
		 server.init();
		 
		 // First kill all old instance (if it is necessary)
		 
		 App ploty = null;
		 // Any ploty2 still running is killed and waited for, so exactly the one started below
		 // serves this client.
		 List<App.Info> info = server.getApplicationInfos(PLOTY_NAME);
		 if (!info.isEmpty()) {
			 server.killAllAndWaitFor(PLOTY_NAME); 
		 }
		 
		try {
			 // ploty2 gets the Nomad server endpoint as its only argument.
			 String[] arg={ServerInstance.getInstance().getNomadServerEndpoint()};
			 ploty = server.start(PLOTY_NAME, arg);
		} catch (ConnectionTimeout e) {
			System.err.println("Timeout while starting "+PLOTY_NAME);
			return false;
		}
		try {
			plotRequester = Requester.create(ploty, "plot_requester");
			plotRequester.init();
		} catch (InitException e) {
			System.err.println("Problem to connect to the ploty plot_requester responder");
			server.killAllAndWaitFor(PLOTY_NAME);
			server.terminate();
			return false;
		}
		// Unlike the requester, the subscriber gets no try/catch here.
		spySubcriber = Subscriber.create(ploty, "spy_publisher");
		spySubcriber.init();
		subscriberThread = new Thread(new Runnable() {
            @Override
            public void run(){
            	while(true){
            		// Only the first part is read. It is parsed as a SpyMultiPlotMessage, and a
            		// SpyChange message queues its name.
            		byte[][] data = spySubcriber.receiveTwoParts();           
            		// A null receive is the thread's only way out of the loop.
            		if (data==null) return;
            		try {
						if (SpyMultiPlotMessage.parseFrom(data[0]).getType()== SpyMultiPlotMessage.Type.SpyChange){
							notifySpyPlotChanged(SpyMultiPlotMessage.parseFrom(data[0]).getName());
						}
					} catch (IOException e) {
						// A message that cannot be parsed is logged and skipped, and the loop
						// keeps receiving.
						System.err.println("Cannot parse notification data change message");
					}
            		
            	}
            }
		});
		subscriberThread.start();		
		
		this.initOk = true;
		return this.initOk;  
	 }
	 
	 /**
	  * cancel comes before join because the thread exits only when receiveTwoParts returns null.
	  * Once join returns, no thread is using the subscriber, so terminate can follow.
	  */
	 public void unsubscribe () {
		 System.out.println("Unsubscribing spy plot change...");  
		 spySubcriber.cancel();
		 try {
			subscriberThread.join();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		 spySubcriber.terminate();
		 // ploty2 is killed only when the configured clientType contains "remote"; for other
		 // client types it keeps running.
		 if(ConfigManager.getInstance().getString("clientType").contains("remote")) {
			 server.killAllAndWaitFor(PLOTY_NAME);
		 }
		 System.out.println("Unsubscribed from the spy plot change");
		 
	 }
	 
	 
	 /**
	  * Sends a RestorePlots header plus a ClientInfo describing this client and its token state,
	  * then blocks until ploty replies.
	  */
	 public void restorePlots(TokenEvent.RemoteControlServerState remoteaccess, boolean tokenfree, boolean tokenownebyme)
	 {
		if (!this.initOk) return;
		Message messageFirst = DataPlotMessages.Message.newBuilder().setType(Message.Type.RestorePlots).build();
		
		int remotecontrolstate = 0;
    	// Remote control state is sent as a number: DISABLED gives 1, ENABLED gives 2, and any
    	// other value, null included, leaves 0.
    	if(remoteaccess==TokenEvent.RemoteControlServerState.DISABLED) remotecontrolstate = 1;
    	else if(remoteaccess==TokenEvent.RemoteControlServerState.ENABLED) remotecontrolstate = 2;
		
		ClientInfo messageSecond = ClientInfo.newBuilder().setClientType(ConfigManager.getInstance().getClientType()).setClientId(SessionManager.getInstance("real").getClientId()).
    						            setRemoteControlState(remotecontrolstate).setTokenfree(tokenfree).setTokenownbyme(tokenownebyme).build();
		 // Send restore plot message
    	 plotRequester.sendTwoParts(messageFirst.toByteArray(), messageSecond.toByteArray());
    	 // The reply must be read before the requester can carry the next request.
    	 byte[] response = plotRequester.receive();
	 }
	 
	 public void closePlots()
	 {
		 // Guarded by plotRequester rather than initOk, so it still sends when init started ploty2
		 // but failed later.
		 if(plotRequester!=null) {
			 Message message = Message.newBuilder().setType(Message.Type.ClosePlots).build();		 	 
			 // Send the close plots message
			 plotRequester.send(message.toByteArray());
			 byte[] response = plotRequester.receive();
		 }
		 
	 }
	 
	 /**
	  * Sends one PlotPropertyData request built from the arguments and waits for ploty's reply.
	  * Most arguments are property names that ploty resolves itself; the lists are copied in order
	  * into the matching repeated fields. Each string and list handed to the builder must be
	  * non-null, since generated protobuf setters and addAll reject null. Only the three Property
	  * arguments may be null.
	  */
	 public void plot(String controllerName, String plotkey, List<String> key, List<String> legend_key, List<String> color, List<String> datax_prop_name, List<String> datay_prop_name, List<String> dataz_prop_name, List<Boolean> errorBars, 
			 		  String windowTitle, String plotTitle, String xAxisTitle, String yAxisTitle, Property titleProperty, Property xAxisTitleProperty, Property yAxisTitleProperty, 
			 		  List<Integer> plotNumber, List<String> dataState_prop_name, List<String> xSlice_prop_name, List<String> ySlice_prop_name, List<String> zSlice_prop_name, List<String> wSlice_prop_name,
			 		  List<String> maxXSlice_prop_name, List<String> maxYSlice_prop_name, List<String> maxZSlice_prop_name, List<String> maxWSlice_prop_name, List<String> xPhysicalSize_prop_name,  
			 		  List<String> yPhysicalSize_prop_name, List<String> optimizationResultFound_prop_name, List<String> optimizationResultValue_prop_name, List<String> optimizationColor,  
			 		  List<String> optimizationFitFound_prop_name, List<String> optimizationFitArray_prop_name, List<String> optimizationFitColor, String use_grid_prop_name, String use_log_prop_name,
			 		  String color_map_prop_name, String min_color_limit_prop_name, String max_color_limit_prop_name, List<String> nbRois_prop_name, List<String> roiX0_parentPropName, 
			 		  List<String> roiY0_parentPropName, List<String> roiX1_parentPropName, List<String> roiY1_parentPropName, List<String> roiSum_parentPropName,  
			 		  String roiSelectedPlot_prop_name, String roiSelectedRoi_prop_name, String roiSelectedX0_prop_name, String roiSelectedY0_prop_name,  
			 		  String roiSelectedX1_prop_name, String roiSelectedY1_prop_name, String roiCommandAdd_prop_name, String roiCommandValidate_prop_name,
			 		  String roiCommandRaz_prop_name, String countActivated_prop_name, TokenEvent.RemoteControlServerState remoteaccess, boolean tokenfree, boolean tokenownebyme,
			 		  boolean use_rgb, boolean multiple_y_axis, String use_multiplot2d_prop_name, List<String> multiPlot2DPosition_prop_name, List<String> plot_name_prop_name) {
		 
		 
		// The state is mapped before the initOk check; an uninitialised instance still returns
		// without sending anything.
		int remotecontrolstate = 0;
		if(remoteaccess==TokenEvent.RemoteControlServerState.DISABLED) remotecontrolstate = 1;
		else if(remoteaccess==TokenEvent.RemoteControlServerState.ENABLED) remotecontrolstate = 2;
		 
		if (!this.initOk) return;
		
		// A null Property is sent as an empty name.
		String title_prop_name = "";
		if(titleProperty!=null) title_prop_name = titleProperty.getName();
		
		String xaxistitle_prop_name = "";	
		if(xAxisTitleProperty!=null) xaxistitle_prop_name = xAxisTitleProperty.getName();
		
		String yaxistitle_prop_name = "";
		if(yAxisTitleProperty!=null) yaxistitle_prop_name = yAxisTitleProperty.getName();
		
		// Building the message. It has 2 parts:
		//            part 1: header
		//            part 2: the PlotPropertyDataMessage
		Message messageFirst = DataPlotMessages.Message.newBuilder().setType(Message.Type.PlotPropertyData).build();		
		// Client identity and token state travel inside the data message, unlike restorePlots,
		// which sends them as a separate second part.
		ClientInfo clientinfo = ClientInfo.newBuilder().setClientType(ConfigManager.getInstance().getClientType()).setClientId(SessionManager.getInstance("real").getClientId()).
				            						setRemoteControlState(remotecontrolstate).setTokenfree(tokenfree).setTokenownbyme(tokenownebyme).build();
		PlotPropertyDataMessage messageSecond = PlotPropertyDataMessage.newBuilder().setControllerName(controllerName).setPlotkey(plotkey).addAllKeys(key).addAllLegendKeys(legend_key).addAllColors(color).
				                               	            addAllDataxPropName(datax_prop_name).addAllDatayPropName(datay_prop_name).addAllDatazPropName(dataz_prop_name).addAllPlottypePropName(dataState_prop_name).addAllXPropName(xSlice_prop_name).addAllYPropName(ySlice_prop_name).addAllChannelPropName(zSlice_prop_name).
				                                                        addAllSlicePropName(wSlice_prop_name).addAllMaxXPropName(maxXSlice_prop_name).addAllMaxYPropName(maxYSlice_prop_name).addAllMaxChannelPropName(maxZSlice_prop_name).addAllMaxSlicePropName(maxWSlice_prop_name).
				                                                        addAllXphysicalSizePropName(xPhysicalSize_prop_name).addAllYphysicalSizePropName(yPhysicalSize_prop_name).addAllErrorBars(errorBars).addAllOptimizationResultFoundPropName(optimizationResultFound_prop_name).
				                                                        addAllOptimizationResultXPropName(optimizationResultValue_prop_name).addAllOptimizationResultColor(optimizationColor).addAllOptimizationFitFoundPropName(optimizationFitFound_prop_name).
				                                                        addAllOptimizationFitYPropName(optimizationFitArray_prop_name).addAllOptimizationFitColor(optimizationFitColor).setUseGridPropName(use_grid_prop_name).setUseLogPropName(use_log_prop_name).setColorMapPropName(color_map_prop_name).
				                                                        setMinColorLimitPropName(min_color_limit_prop_name).setMaxColorLimitPropName(max_color_limit_prop_name).setWindowTitle(windowTitle).setPlotTitle(plotTitle).setXaxisTitle(xAxisTitle).
				                                                        setYaxisTitle(yAxisTitle).setTitlePropName(title_prop_name).setXaxisTitlePropName(xaxistitle_prop_name).setYaxisTitlePropName(yaxistitle_prop_name).addAllNbRoisPropName(nbRois_prop_name).
				                                                        addAllX0ParentPropName(roiX0_parentPropName).addAllY0ParentPropName(roiY0_parentPropName).addAllX1ParentPropName(roiX1_parentPropName).addAllY1ParentPropName(roiY1_parentPropName).addAllSumParentPropName(roiSum_parentPropName).
				                                                        addAllPlotnumber(plotNumber).setSelectedPlotPropName(roiSelectedPlot_prop_name).setSelectedRoiPropName(roiSelectedRoi_prop_name).setSelectedX0PropName(roiSelectedX0_prop_name).
				                                                        setSelectedY0PropName(roiSelectedY0_prop_name).setSelectedX1PropName(roiSelectedX1_prop_name).setSelectedY1PropName(roiSelectedY1_prop_name).
				                                                        setCommandRoiAddPropName(roiCommandAdd_prop_name).setCommandRoiValidatePropName(roiCommandValidate_prop_name).setCommandRoiRazPropName(roiCommandRaz_prop_name).
				                                                        setCountActivatedPropName(countActivated_prop_name).setClientinfo(clientinfo).setUseRgb(use_rgb).setMultipleYAxis(multiple_y_axis).setUseMultiplot2DName(use_multiplot2d_prop_name).addAllMultiplot2DPositionPropName(multiPlot2DPosition_prop_name).addAllPlotNamePropName(plot_name_prop_name).build();
									
		// Send the 2 parts of the message
		plotRequester.sendTwoParts(messageFirst.toByteArray(), messageSecond.toByteArray());
		// Blocks until ploty answers, so calls to plot are serialised with the other requests on
		// this channel.
		byte[] response = plotRequester.receive();	
	}
	
	/**
	 * Called only with the pendingChanges lock held. Duplicate suppression relies on how
	 * PlotyNotification defines equality, so repeated changes to one plot before the next
	 * readAndDispatch are queued once.
	 */
	private void updatePendingChanges(PlotyNotification change) {
		if (!pendingChanges.contains(change)) pendingChanges.add(change);
	}

	/**
	 * Runs on the subscriber thread. It only queues the name; listeners are called later by
	 * readAndDispatch.
	 */
	private void notifySpyPlotChanged (String name) {
		synchronized (pendingChanges) {  
			PlotyNotification change = new PlotyNotification(name);
			updatePendingChanges(change);			
		}
	}
	
	/**
	 * A listener already in the set is not added a second time.
	 */
	public void addSpyPlotChangeListener (SpyPlotChangeListener listener) {
		synchronized (spyPlotChangeListeners) { 
			if (!spyPlotChangeListeners.contains(listener))
				spyPlotChangeListeners.add(listener);
		}
	}
	
	public void removeSpyPlotChangeListener (SpyPlotChangeListener listener) {
		synchronized (spyPlotChangeListeners) { 
			if (spyPlotChangeListeners.contains(listener))
				spyPlotChangeListeners.remove(listener);
		}		
	}
	
	/**
	 * Calls reloadImage on each listener whose image key has the same characters as name. The
	 * calls run while the listener lock is held.
	 */
	private void notifySpyPlotChangeListeners(String name) {
		synchronized (spyPlotChangeListeners) { 			
			// Iterating outside the lock could overlap with add or remove from another thread and
			// break the iteration.
			Iterator<SpyPlotChangeListener> it = spyPlotChangeListeners.iterator(); // Must be in the synchronized block
			while (it.hasNext())
			{
				SpyPlotChangeListener listener = it.next();
				if (listener.getImageKey().contentEquals(name)) 
					listener.reloadImage();
			}		
		}
	}
	
	/**
	 * Call it regularly from the thread that should run reloadImage. The queue is copied and
	 * cleared under its lock, so the subscriber thread is blocked only for the copy. Changes
	 * queued while listeners run are dispatched on the next call.
	 */
	public void readAndDispatch() {
		Set<PlotyNotification> changes;
		synchronized (pendingChanges) {  
			changes = new LinkedHashSet<PlotyNotification>(pendingChanges);
			pendingChanges.clear();
		}
		Iterator<PlotyNotification> c = changes.iterator();
		while (c.hasNext()) {
			PlotyNotification data = c.next();
			// For example, a pending notification named "spy1" reloads every listener whose
			// getImageKey() is "spy1" and no other.
			notifySpyPlotChangeListeners(data.getName());
		}		
	}
		
}
