package fr.telnezo.ics.client.control.plugin.setup;

import fr.telnezo.ics.bridge.ControllerManager;
import fr.telnezo.ics.bridge.listeners.ServerConfigurationChangeListener;
import fr.telnezo.ics.client.control.MainWindow;
import fr.telnezo.ics.client.control.admin.AdministratorLogListener;
import fr.telnezo.ics.client.control.admin.AdministratorLogin;
import fr.telnezo.ics.client.control.plugin.selection.SelectionTreeData;
import fr.telnezo.ics.client.control.token.TokenManager;
import fr.telnezo.ics.client.view.pluginpeer.selection.swt.SWTSelectionTree;
import fr.telnezo.ics.client.view.pluginpeer.setup.IDetectorSettingsControllerSetupPluginPeer;
import fr.telnezo.ics.core.command.Command;
import fr.telnezo.ics.core.property.IPropertyChangeListener;
import fr.telnezo.ics.core.property.Property;
import fr.telnezo.ics.nscclient.notification.DataNotificationClient;
import fr.telnezo.ics.util.ConfigManager;
import fr.telnezo.ics.util.exception.CommandNotFoundException;
import fr.telnezo.ics.util.exception.ControllerNotFoundException;
import fr.telnezo.ics.util.exception.PropertyNotFoundException;

import org.eclipse.swt.widgets.TreeItem;

/**
 * Plugin to dynamically change static properties of the DetectorSettingsController
 */
public class DetectorSettingsControllerSetupPlugin extends ControllerSetupPlugin implements IPropertyChangeListener, ServerConfigurationChangeListener, AdministratorLogListener {
	
	public static final String DEFAULT_ROLE="detector_settings1";
	
	/**
	 * Every property name and command lookup in this class starts with this value followed by a
	 * dot.
	 */
	protected String role=DEFAULT_ROLE;
	
	private IDetectorSettingsControllerSetupPluginPeer detectorSettingsControllerPluginPeer;
	
	/**
	 * This is looked up once in init and reused by the add and remove part commands. It is null if
	 * the lookup failed.
	 */
	private Property selectedDetectorProperty;
	
	public DetectorSettingsControllerSetupPlugin()
	{
	}

	public String getRole() {
		// This returns the constant, not the role field, so it does not follow a reassigned role.
		return DEFAULT_ROLE;
	}
	
	@Override
	public void init()
	{
		super.init();
		// This must follow super.init(), which provides the peer. The peer has to implement
		// IDetectorSettingsControllerSetupPluginPeer, or this cast throws ClassCastException.
		detectorSettingsControllerPluginPeer=(IDetectorSettingsControllerSetupPluginPeer)getControllerPluginPeer();
		// This has to be resolved before the part commands can set the selected detector.
		setSelectedDetectorProperty();
		// The configuration and login listeners registered here are removed again in hide().
		ControllerManager.getInstance().addConfigurationChangeListener(this);	
		AdministratorLogin.getInstance().addAdministratorLogListener(this);
	}
	
	@Override
	public void hide()
	{
		try
		{
			// The listeners are removed in the reverse order of their registration in init. After
			// this point, login and configuration events no longer reach this plugin.
			AdministratorLogin.getInstance().removeAdministratorLogListener(this);
			DataNotificationClient.getInstance().removeConfigurationChangeListener(this);
			
			Property nbDetectorsProperty = getNbDetectorsProperty();			
			// The server value is parsed again on every pass, so the bound is whatever the server
			// reports at hide time. If it reports "3", listeners are removed for positions 0, 1
			// and 2. If the count differs from when the listeners were added, the positions do not
			// match. A non-integer value throws NumberFormatException, which the catch below does
			// not handle.
			for (int i=0; i<(new Integer(nbDetectorsProperty.getServerValue())).intValue(); i++)
			{
				removeDetectorListeners(i);
			}
		}
		catch(PropertyNotFoundException ex)
		{
			MainWindow.getInstance().onPropertyNotFoundException(ex);
		}
		// This runs even when a property lookup failed, because the catch only reports the error
		// and does not rethrow it.
		super.hide();
	}
	
	private void setSelectedDetectorProperty()
	{
		if (selectedDetectorProperty==null)
		{
			try 
			{
				// The lookup happens only once, because of the null check above. The name is the
				// role, a dot, then the configured key, for example "detector_settings1.<key>". If
				// the lookup fails, the error is reported and the field stays null for the life of
				// the plugin.
				selectedDetectorProperty=getProperty(role + "." + ConfigManager.getInstance().getString("DETECTOR_SETTINGS.SELECTEDDETECTOR"));
			} 
			catch (PropertyNotFoundException ex) 
			{
				MainWindow.getInstance().onPropertyNotFoundException(ex);
			}
		}
	}
	
	/**
	 * Return the property containing the given detector name
	 */
	public Property getDetectorNameProperty(int detectorPosition) throws PropertyNotFoundException
	{
		// Per-detector properties are named role.key.position. For example, position 2 gives
		// "detector_settings1.<key>.2".
		return getDynamicProperty(role + "." + ConfigManager.getInstance().getString("DETECTOR_SETTINGS.DETECTOR_NAME") + "." + detectorPosition);
	}
	
	/**
	 * Return the property containing the number of configurations for the DetectorSettingsController
	 */
	public Property getNbConfigurationsProperty() throws PropertyNotFoundException
	{
		// This is a static property, so it has no position suffix and uses getProperty rather than
		// getDynamicProperty.
		return getProperty(role + "." + ConfigManager.getInstance().getString("DETECTOR_SETTINGS.NBCONFIGURATIONS"));
	}
	
	/**
	 * Return the property containing the configuration
	 */
	public Property getConfigurationsProperty(int detectorPosition, int configPosition) throws PropertyNotFoundException
	{
		// Two-level properties add a second index, as in role.key.detector.config. For example,
		// detector 1 and config 0 give "detector_settings1.<key>.1.0".
		return getDynamicProperty(role + "." + ConfigManager.getInstance().getString("DETECTOR_SETTINGS.CONFIGURATIONS") + "." + detectorPosition + "." + configPosition);
	}
	
	/**
	 * Return the property containing the configurations prefixes for the DetectorSettingsController
	 */
	public Property getConfigurationsPrefixProperty(int detectorPosition, int configPosition) throws PropertyNotFoundException
	{
		return getDynamicProperty(role + "." + ConfigManager.getInstance().getString("DETECTOR_SETTINGS.CONFIGURATIONSPREFIX") + "." + detectorPosition + "." + configPosition);
	}
	
	/**
	 * Return the property containing the number of acquisition cards for the DetectorSettingsController
	 */
	public Property getNbAcqCardsProperty() throws PropertyNotFoundException
	{
		return getProperty(role + "." + ConfigManager.getInstance().getString("DETECTOR_SETTINGS.NBCARDS"));
	}
	
	/**
	 * Return the property containing the number of detectors for the DetectorSettingsController
	 */
	public Property getNbDetectorsProperty() throws PropertyNotFoundException
	{
		return getProperty(role + "." + ConfigManager.getInstance().getString("DETECTOR_SETTINGS.NBDETECTORS"));
	}

	/**
	 * Return the property containing the number of detector parts for the given detector
	 */
	public Property getNbDetectorPartsProperty(int detectorPosition) throws PropertyNotFoundException
	{
		return getDynamicProperty(role + "." + ConfigManager.getInstance().getString("DETECTOR_SETTINGS.NBDETECTORPARTS") + "." + detectorPosition);
	}
	
	/**
	 * Return the property containing the detector type for the given detector
	 */
	public Property getDetectorTypeProperty(int detectorPosition) throws PropertyNotFoundException
	{
		return getDynamicProperty(role + "." + ConfigManager.getInstance().getString("DETECTOR_SETTINGS.DETECTORTYPE") + "." + detectorPosition);
	}
	
	/**
	 * Return the property containing the detector model for the given detector
	 */
	public Property getDetectorModelProperty(int detectorPosition) throws PropertyNotFoundException
	{
		return getDynamicProperty(role + "." + ConfigManager.getInstance().getString("DETECTOR_SETTINGS.DETECTORMODEL") + "." + detectorPosition);
	}
	
	/**
	 * Return the property containing the detector unit for the given detector
	 */
	public Property getDetectorUnitProperty(int detectorPosition) throws PropertyNotFoundException
	{
		return getDynamicProperty(role + "." + ConfigManager.getInstance().getString("DETECTOR_SETTINGS.DETECTORUNIT") + "." + detectorPosition);
	}
	
	/**
	 * Return the property containing the image to use for the given detector
	 */
	public Property getLogImageProperty(int detectorPosition) throws PropertyNotFoundException
	{
		return getDynamicProperty(role + "." + ConfigManager.getInstance().getString("DETECTOR_SETTINGS.LOGIMAGE") + "." + detectorPosition);
	}
	
	/**
	 * Return the property containing the detector location
	 */
	public Property getLocationProperty(int detectorPosition) throws PropertyNotFoundException
	{
		return getDynamicProperty(role + "." + ConfigManager.getInstance().getString("DETECTOR_SETTINGS.LOCATION") + "." + detectorPosition);
	}
	
	/**
	 * Return the property containing the DIM1 type for the given detector
	 */
	public Property getDim1TypeProperty(int detectorPosition) throws PropertyNotFoundException
	{
		return getDynamicProperty(role + "." + ConfigManager.getInstance().getString("DETECTOR_SETTINGS.DIM1TYPE") + "." + detectorPosition);
	}
	
	/**
	 * Return the property containing the DIM2 type for the given detector
	 */
	public Property getDim2TypeProperty(int detectorPosition) throws PropertyNotFoundException
	{
		return getDynamicProperty(role + "." + ConfigManager.getInstance().getString("DETECTOR_SETTINGS.DIM2TYPE") + "." + detectorPosition);
	}

	/**
	 * Return the property containing the DIM3 type for the given detector
	 */
	public Property getDim3TypeProperty(int detectorPosition) throws PropertyNotFoundException
	{
		return getDynamicProperty(role + "." + ConfigManager.getInstance().getString("DETECTOR_SETTINGS.DIM3TYPE") + "." + detectorPosition);
	}
	
	/**
	 * Return the property containing the swap status for the given detector
	 */
	public Property getSwapProperty(int detectorPosition) throws PropertyNotFoundException
	{
		return getDynamicProperty(role + "." + ConfigManager.getInstance().getString("DETECTOR_SETTINGS.SWAP") + "." + detectorPosition);
	}
	
	/**
	 * Return the property containing the DIM1 for the given detector
	 */
	public Property getDim1Property(int detectorPosition) throws PropertyNotFoundException
	{
		return getDynamicProperty(role + "." + ConfigManager.getInstance().getString("DETECTOR_SETTINGS.DIM1") + "." + detectorPosition);
	}
	
	/**
	 * Return the property containing the DIM2 for the given detector
	 */
	public Property getDim2Property(int detectorPosition) throws PropertyNotFoundException
	{
		return getDynamicProperty(role + "." + ConfigManager.getInstance().getString("DETECTOR_SETTINGS.DIM2") + "." + detectorPosition);
	}
	
	/**
	 * Return the property containing the DIM3 for the given detector
	 */
	public Property getDim3Property(int detectorPosition) throws PropertyNotFoundException
	{
		return getDynamicProperty(role + "." + ConfigManager.getInstance().getString("DETECTOR_SETTINGS.DIM3") + "." + detectorPosition);
	}
	
	/**
	 * Return the property containing the MirrorDIM1 for the given detector
	 */
	public Property getMirrorDim1Property(int detectorPosition) throws PropertyNotFoundException
	{
		return getDynamicProperty(role + "." + ConfigManager.getInstance().getString("DETECTOR_SETTINGS.MIRRORDIM1") + "." + detectorPosition);
	}
	
	/**
	 * Return the property containing the MirrorDIM2 for the given detector
	 */
	public Property getMirrorDim2Property(int detectorPosition) throws PropertyNotFoundException
	{
		return getDynamicProperty(role + "." + ConfigManager.getInstance().getString("DETECTOR_SETTINGS.MIRRORDIM2") + "." + detectorPosition);
	}
	
	/**
	 * Return the property containing the MirrorDIM3 for the given detector
	 */
	public Property getMirrorDim3Property(int detectorPosition) throws PropertyNotFoundException
	{
		return getDynamicProperty(role + "." + ConfigManager.getInstance().getString("DETECTOR_SETTINGS.MIRRORDIM3") + "." + detectorPosition);
	}
	
	/**
	 * Return the property containing the Dim1 pixel size for the given detector
	 */
	public Property getDim1PixelSizeProperty(int detectorPosition) throws PropertyNotFoundException
	{
		return getDynamicProperty(role + "." + ConfigManager.getInstance().getString("DETECTOR_SETTINGS.DIM1PIXELSIZE") + "." + detectorPosition);
	}
	
	/**
	 * Return the property containing the Dim2 pixel size for the given detector
	 */
	public Property getDim2PixelSizeProperty(int detectorPosition) throws PropertyNotFoundException
	{
		return getDynamicProperty(role + "." + ConfigManager.getInstance().getString("DETECTOR_SETTINGS.DIM2PIXELSIZE") + "." + detectorPosition);
	}
	
	/**
	 * Return the property containing the Dim3 pixel size for the given detector
	 */
	public Property getDim3PixelSizeProperty(int detectorPosition) throws PropertyNotFoundException
	{
		return getDynamicProperty(role + "." + ConfigManager.getInstance().getString("DETECTOR_SETTINGS.DIM3PIXELSIZE") + "." + detectorPosition);
	}

	/**
	 * Return the property containing the calibration status for the given detector
	 */
	public Property getUseCalibrationProperty(int detectorPosition) throws PropertyNotFoundException
	{
		// This key is looked up without the DETECTOR_SETTINGS. prefix that the other getters use.
		// The same applies to calibrationType and calibrationFile below.
		return getDynamicProperty(role + "." + ConfigManager.getInstance().getString("useCalibration") + "." + detectorPosition);
	}
	
	/**
	 * Return the property containing the calibration type for the given detector
	 */
	public Property getCalibrationTypeProperty(int detectorPosition) throws PropertyNotFoundException
	{
		return getDynamicProperty(role + "." + ConfigManager.getInstance().getString("calibrationType") + "." + detectorPosition);
	}
	
	/**
	 * Return the property containing the calibration file for the given detector
	 */
	public Property getCalibrationFileProperty(int detectorPosition) throws PropertyNotFoundException
	{
		return getDynamicProperty(role + "." + ConfigManager.getInstance().getString("calibrationFile") + "." + detectorPosition);
	}

	/**
	 * Return the property containing the DIM1PART for the given detector
	 */
	public Property getDim1PartProperty(int detectorPosition, int partPosition) throws PropertyNotFoundException
	{
		// Part properties use the same two-index form, with the detector position first and the
		// part position second.
		return getDynamicProperty(role + "." + ConfigManager.getInstance().getString("DETECTOR_SETTINGS.DIM1PART") + "." + detectorPosition + "." + partPosition);
	}

	/**
	 * Return the property containing the DIM2PART for the given detector
	 */
	public Property getDim2PartProperty(int detectorPosition, int partPosition) throws PropertyNotFoundException
	{
		return getDynamicProperty(role + "." + ConfigManager.getInstance().getString("DETECTOR_SETTINGS.DIM2PART") + "." + detectorPosition + "." + partPosition);
	}

	/**
	 * Return the property containing the DIM3PART for the given detector
	 */
	public Property getDim3PartProperty(int detectorPosition, int partPosition) throws PropertyNotFoundException
	{
		return getDynamicProperty(role + "." + ConfigManager.getInstance().getString("DETECTOR_SETTINGS.DIM3PART") + "." + detectorPosition + "." + partPosition);
	}
	
	/**
	 * Return the property containing the REBIN1PART for the given detector
	 */
	public Property getRebin1PartProperty(int detectorPosition, int partPosition) throws PropertyNotFoundException
	{
		return getDynamicProperty(role + "." + ConfigManager.getInstance().getString("DETECTOR_SETTINGS.REBIN1PART") + "." + detectorPosition + "." + partPosition);
	}

	/**
	 * Return the property containing the REBIN2PART for the given detector
	 */
	public Property getRebin2PartProperty(int detectorPosition, int partPosition) throws PropertyNotFoundException
	{
		return getDynamicProperty(role + "." + ConfigManager.getInstance().getString("DETECTOR_SETTINGS.REBIN2PART") + "." + detectorPosition + "." + partPosition);
	}

	/**
	 * Return the property containing the REBIN3PART for the given detector
	 */
	public Property getRebin3PartProperty(int detectorPosition, int partPosition) throws PropertyNotFoundException
	{
		return getDynamicProperty(role + "." + ConfigManager.getInstance().getString("DETECTOR_SETTINGS.REBIN3PART") + "." + detectorPosition + "." + partPosition);
	}
	
	/**
	 * Return the property containing the CARDNUMBERPART for the given detector
	 */
	public Property getCardNumberPartProperty(int detectorPosition, int partPosition) throws PropertyNotFoundException
	{
		return getDynamicProperty(role + "." + ConfigManager.getInstance().getString("DETECTOR_SETTINGS.CARDNUMBERPART") + "." + detectorPosition + "." + partPosition);
	}
	
	/**
	 * Return the property containing the INDEXPART for the given detector
	 */
	public Property getIndexPartProperty(int detectorPosition, int partPosition) throws PropertyNotFoundException
	{
		return getDynamicProperty(role + "." + ConfigManager.getInstance().getString("DETECTOR_SETTINGS.INDEXPART") + "." + detectorPosition + "." + partPosition);
	}
	
	/**
	 * Return the property containing the number of mpda childs for the given detector
	 */
	public Property getNbMpdaChildsProperty(int detectorPosition) throws PropertyNotFoundException
	{
		return getDynamicProperty(role + "." + ConfigManager.getInstance().getString("DETECTOR_SETTINGS.NBMPDACHILDS") + "." + detectorPosition);
	}
	
	/**
	 * Return the property containing the child indices of a mpda for the given detector
	 */
	public Property getMpdaChildIndiceProperty(int detectorPosition, int mpdaChildPosition) throws PropertyNotFoundException
	{
		// Each mpda child is addressed by the detector position, then the child position.
		return getDynamicProperty(role + "." + ConfigManager.getInstance().getString("DETECTOR_SETTINGS.MPDACHILDINDICE") + "." + detectorPosition + "." + mpdaChildPosition);
	}

	/**
	 * Return the property containing the name of a mpda child for the given detector
	 */
	public Property getMpdaChildNameProperty(int detectorPosition, int mpdaChildPosition) throws PropertyNotFoundException
	{
		return getDynamicProperty(role + "." + ConfigManager.getInstance().getString("DETECTOR_SETTINGS.MPDACHILDNAME") + "." + detectorPosition + "." + mpdaChildPosition);
	}
	
	/**
	 * Return the property containing the mpda child type for the given detector
	 */
	public Property getMpdaChildTypeProperty(int detectorPosition, int mpdaChildPosition) throws PropertyNotFoundException
	{
		return getDynamicProperty(role + "." + ConfigManager.getInstance().getString("DETECTOR_SETTINGS.MPDACHILDTYPE") + "." + detectorPosition + "." + mpdaChildPosition);
	}
	
	/**
	 * Return the property containing the mpda child displayed dim1 for the given detector
	 */
	public Property getMpdaChildDisplayDim1Property(int detectorPosition, int mpdaChildPosition) throws PropertyNotFoundException
	{
		return getDynamicProperty(role + "." + ConfigManager.getInstance().getString("DETECTOR_SETTINGS.MPDACHILDDISPLAYDIM1") + "." + detectorPosition + "." + mpdaChildPosition);
	}
	
	/**
	 * Return the property containing the mpda child displayed dim2 for the given detector
	 */
	public Property getMpdaChildDisplayDim2Property(int detectorPosition, int mpdaChildPosition) throws PropertyNotFoundException
	{
		return getDynamicProperty(role + "." + ConfigManager.getInstance().getString("DETECTOR_SETTINGS.MPDACHILDDISPLAYDIM2") + "." + detectorPosition + "." + mpdaChildPosition);
	}

	/**
	 * Return the property containing the mpda child displayed dim3 for the given detector
	 */
	public Property getMpdaChildDisplayDim3Property(int detectorPosition, int mpdaChildPosition) throws PropertyNotFoundException
	{
		return getDynamicProperty(role + "." + ConfigManager.getInstance().getString("DETECTOR_SETTINGS.MPDACHILDDISPLAYDIM3") + "." + detectorPosition + "." + mpdaChildPosition);
	}
	
	/**
	 * Return the property containing the mpda child software redim1 for the given detector
	 */
	public Property getMpdaChildSoftwareReDim1Property(int detectorPosition, int mpdaChildPosition) throws PropertyNotFoundException
	{
		return getDynamicProperty(role + "." + ConfigManager.getInstance().getString("DETECTOR_SETTINGS.MPDACHILDSOFTWAREREDIM1") + "." + detectorPosition + "." + mpdaChildPosition);
	}

	/**
	 * Return the property containing the mpda child software redim2 for the given detector
	 */
	public Property getMpdaChildSoftwareReDim2Property(int detectorPosition, int mpdaChildPosition) throws PropertyNotFoundException
	{
		return getDynamicProperty(role + "." + ConfigManager.getInstance().getString("DETECTOR_SETTINGS.MPDACHILDSOFTWAREREDIM2") + "." + detectorPosition + "." + mpdaChildPosition);
	}
	
	/**
	 * Return the property containing the mpda child software redim3 for the given detector
	 */
	public Property getMpdaChildSoftwareReDim3Property(int detectorPosition, int mpdaChildPosition) throws PropertyNotFoundException
	{
		return getDynamicProperty(role + "." + ConfigManager.getInstance().getString("DETECTOR_SETTINGS.MPDACHILDSOFTWAREREDIM3") + "." + detectorPosition + "." + mpdaChildPosition);
	}
	
	/**
	 * Return the property containing the mpda child mode for the given detector
	 */
	public Property getMpdaChildModeProperty(int detectorPosition, int mpdaChildPosition) throws PropertyNotFoundException
	{
		return getDynamicProperty(role + "." + ConfigManager.getInstance().getString("DETECTOR_SETTINGS.MPDACHILDMODE") + "." + detectorPosition + "." + mpdaChildPosition);
	}
	
	/**
	 * Return the property containing the mpda child status for the given detector
	 */
	public Property getMpdaChildStatusProperty(int detectorPosition, int mpdaChildPosition) throws PropertyNotFoundException
	{
		return getDynamicProperty(role + "." + ConfigManager.getInstance().getString("DETECTOR_SETTINGS.MPDACHILDSTATUS") + "." + detectorPosition + "." + mpdaChildPosition);
	}
	
	/**
	 * Return the property containing the mpda child useCalibration for the given detector
	 */
	public Property getMpdaChildUseCalibrationProperty(int detectorPosition, int mpdaChildPosition) throws PropertyNotFoundException
	{
		return getDynamicProperty(role + "." + ConfigManager.getInstance().getString("DETECTOR_SETTINGS.MPDACHILDUSECALIBRATION") + "." + detectorPosition + "." + mpdaChildPosition);
	}
	
	/**
	 * Return the property containing the mpda child calibration file for the given detector
	 */
	public Property getMpdaChildCalibrationFileProperty(int detectorPosition, int mpdaChildPosition) throws PropertyNotFoundException
	{
		return getDynamicProperty(role + "." + ConfigManager.getInstance().getString("DETECTOR_SETTINGS.MPDACHILDCALIBRATIONFILE") + "." + detectorPosition + "." + mpdaChildPosition);
	}

	/**
	 * Return the property containing the name of the acquisition card
	 */
	public Property getAcqCardNameProperty(int cardPosition) throws PropertyNotFoundException
	{
		// Acquisition card properties are indexed by card position, not by detector position.
		return getDynamicProperty(role + "." + ConfigManager.getInstance().getString("DETECTOR_SETTINGS.ACQCARDNAME") + "." + cardPosition);
	}
	
	/**
	 * Return the property containing the nb index of the acquisition card
	 */
	public Property getAcqCardNbIndexProperty(int cardPosition) throws PropertyNotFoundException
	{
		return getDynamicProperty(role + "." + ConfigManager.getInstance().getString("DETECTOR_SETTINGS.ACQNBINDEX") + "." + cardPosition);
	}
	
	/**
	 * Return the property containing the indexMissing of the given card
	 */
	public Property getAcqIndexMissingProperty(int cardPosition) throws PropertyNotFoundException
	{
		return getDynamicProperty(role + "." + ConfigManager.getInstance().getString("DETECTOR_SETTINGS.ACQINDEXMISSING") + "." + cardPosition);
	}
	
	/**
	 * Return the property containing the index of a card
	 */
	public Property getAcqCardIndexProperty(int cardPosition, int indexPosition) throws PropertyNotFoundException
	{
		return getDynamicProperty(role + "." + ConfigManager.getInstance().getString("DETECTOR_SETTINGS.ACQINDEX") + "." + cardPosition + "." + indexPosition);
	}
	
	/**
	 * Return the property containing the detector name for a card
	 */
	public Property getAcqDetectorNameProperty(int cardPosition, int detectorPosition) throws PropertyNotFoundException
	{
		// Here the card position comes first and the detector position second, which is the
		// reverse of the part and mpda getters.
		return getDynamicProperty(role + "." + ConfigManager.getInstance().getString("DETECTOR_SETTINGS.ACQDETECTORNAME") + "." + cardPosition + "." + detectorPosition);
	}
	
	/**
	 * Return the property containing the detector active status for a card
	 */
	public Property getAcqDetectorActiveProperty(int cardPosition, int detectorPosition) throws PropertyNotFoundException
	{
		return getDynamicProperty(role + "." + ConfigManager.getInstance().getString("DETECTOR_SETTINGS.ACQDETECTORACTIVE") + "." + cardPosition + "." + detectorPosition);
	}
	
	/**
	 * Return the property containing the acquisition status for a card for a detector
	 */
	public Property getAcqStatusProperty(int cardPosition, int detectorPosition) throws PropertyNotFoundException
	{
		return getDynamicProperty(role + "." + ConfigManager.getInstance().getString("DETECTOR_SETTINGS.ACQSTATUS") + "." + cardPosition + "." + detectorPosition);
	}

	/**
	 * Execute the ADD_DET command on the detector settings controller
	 */
	public void executeAddDetCommand()
	{
		Command cmd;
		try 
		{
			// A missing controller or command is reported to the main window and not rethrown. The
			// caller gets no sign that nothing was executed.
			cmd = super.getCommand(role, ConfigManager.getInstance().getString("DETECTOR_SETTINGS.ADD_DET_COMMAND"));
			cmd.execute();
		} 
		catch (ControllerNotFoundException ex)
		{
			MainWindow.getInstance().onControllerNotFoundException(ex);
		}
		catch (CommandNotFoundException ex)
		{
			MainWindow.getInstance().onCommandNotFoundException(ex);
		}
	}
	
	/**
	 * Execute the REMOVE_DET command on the detector settings controller
	 */
	public void executeRemoveDetCommand(int detectorPosition)
	{
		Command cmd;
		try 
		{
			cmd = super.getCommand(role, ConfigManager.getInstance().getString("DETECTOR_SETTINGS.REMOVE_DET_COMMAND"));
			cmd.execute();
			// The listeners for this position are dropped only after the command was found and
			// executed. If the lookup fails, they stay attached.
			removeDetectorListeners(detectorPosition);
		} 
		catch (ControllerNotFoundException ex)
		{
			MainWindow.getInstance().onControllerNotFoundException(ex);
		}
		catch (CommandNotFoundException ex)
		{
			MainWindow.getInstance().onCommandNotFoundException(ex);
		}
	}
	
	/**
	 * Execute the ADD_PART command on the detector settings controller
	 */
	public void executeAddPartCommand(String value)
	{
		if (selectedDetectorProperty!=null)
		{
			// The selected detector value is written before the command is fetched, so it is in
			// place when the command runs. It stays written even if the command lookup then fails.
			// When the property could not be found in init, the command still runs without it.
			selectedDetectorProperty.setValue(value);
		}
		Command cmd;
		try 
		{
			cmd = super.getCommand(role, ConfigManager.getInstance().getString("DETECTOR_SETTINGS.ADD_PART_COMMAND"));
			cmd.execute();
		} 
		catch (ControllerNotFoundException ex)
		{
			MainWindow.getInstance().onControllerNotFoundException(ex);
		}
		catch (CommandNotFoundException ex)
		{
			MainWindow.getInstance().onCommandNotFoundException(ex);
		}
	}
	
	/**
	 * Execute the REMOVE_PART command on the detector settings controller
	 */
	public void executeRemovePartCommand(String value)
	{
		if (selectedDetectorProperty!=null)
		{
			// This has the same ordering as for ADD_PART. The value is set first and is not undone
			// if the command cannot be found.
			selectedDetectorProperty.setValue(value);
		}
		Command cmd;
		try 
		{
			cmd = super.getCommand(role, ConfigManager.getInstance().getString("DETECTOR_SETTINGS.REMOVE_PART_COMMAND"));
			cmd.execute();
		} 
		catch (ControllerNotFoundException ex)
		{
			MainWindow.getInstance().onControllerNotFoundException(ex);
		}
		catch (CommandNotFoundException ex)
		{
			MainWindow.getInstance().onCommandNotFoundException(ex);
		}
	}
	
	/**
	 * This plugin listens for detector name and detector parts change
	 */
	public void addDetectorListeners(int index)
	{
		// Listeners are attached per detector position. Each position added here should be removed
		// again through removeDetectorListeners, either from hide or after REMOVE_DET.
		try
		{
			Property nameProperty=getDetectorNameProperty(index);
			nameProperty.addPropertyChangeListener(this);
			Property detectorPartsProperty=getNbDetectorPartsProperty(index);
			// A null parts property is skipped, and in that case only the name listener is added.
			if (detectorPartsProperty!=null)
			{
				detectorPartsProperty.addPropertyChangeListener(this);
			}
		}
		catch (PropertyNotFoundException ex)
		{
			MainWindow.getInstance().onPropertyNotFoundException(ex);
		}
	}
	
	/**
	 * This plugin won't listen anymore for detector name and parts change
	 */
	public void removeDetectorListeners(int index)
	{
		try
		{
			Property nameProperty=getDetectorNameProperty(index);
			nameProperty.removePropertyChangeListener(this);
			Property detectorPartsProperty=getNbDetectorPartsProperty(index);
			if (detectorPartsProperty!=null)
			{
				// This mirrors addDetectorListeners, so a detector position that never had a parts
				// property only loses its name listener.
				detectorPartsProperty.removePropertyChangeListener(this);
			}
		}
		catch (PropertyNotFoundException ex)
		{
			MainWindow.getInstance().onPropertyNotFoundException(ex);
		}
	}
	
	@Override
	public void propertyChanged(Property source) 
	{
		// The parts count is tested before the detector name because both are matched by prefix. A
		// parts change rebuilds the whole plugin and keeps the current detector. A name change
		// only updates that one label in the peer.
		if (source.getName().startsWith(ConfigManager.getInstance().getString("DETECTOR_SETTINGS.NBDETECTORPARTS")))
		{
			refreshPlugin(true);
		}
		else if (source.getName().startsWith(ConfigManager.getInstance().getString("DETECTOR_SETTINGS.DETECTOR_NAME")))
		{
			// The index is parsed from everything after the first dot in the property name, so a
			// name like "<key>.4" gives 4. This only works while the key part has no dot. Anything
			// that is not a plain integer after that dot throws NumberFormatException, which is
			// not caught here.
			int index = (new Integer(source.getName().substring(source.getName().indexOf(".")+1))).intValue();
			detectorSettingsControllerPluginPeer.refreshDetectorName(index,source.getServerValue());
		}		
	}

	@Override
	public void configurationChanged(int servantID, ClientConfigurationState state) {
		if (state==ClientConfigurationState.TREE)
		{
			// A controller was added or removed: the current detector may be gone, so the refresh
			// does not store it.
			refreshPlugin(false);
		}
		else if (state==ClientConfigurationState.PROPERTY)
		{
			// A property change is treated like an addition, so the current detector is kept.
			refreshPlugin(true);
		}		
	}
	
	/**
	 * Also deactivate the detector settings plugin widgets if no administrator
	 * is logged
	 */
	@Override
	public void setWidgetsEnable(boolean enable)
	{
		// The widgets are enabled only when the caller asks for it and an administrator is logged
		// in. With no administrator, this always disables them.
		boolean localEnable=enable && AdministratorLogin.getInstance().administratorIsLogged();
		super.setWidgetsEnable(localEnable);
	}

	@Override
	/**
	 * When an administrator is logged out, the plugin's widgets must be disabled 
	 */
	public void onAdministratorLogout() {
		// This calls the parent directly and skips the administrator check above, so logout always
		// disables the widgets.
		super.setWidgetsEnable(false);
	}

	@Override
	/**
	 * When an administrator is logged in, the plugin's widgets must be enabled 
	 */
	public void onAdministratorLogin() {
		// This goes through the override, so the widgets are enabled only when this client owns
		// the token and the administrator check passes.
		setWidgetsEnable(TokenManager.getInstance().tokenIsOwnedByMe());
	}
	
	/**
	 * Refresh the plugin when something has changed (configuration or properties)
	 */
	public void refreshPlugin(boolean storeCurrentDetector) {
		if (storeCurrentDetector)
		{
			// The current detector is handed to the main window before the tree node is
			// re-selected, so it is available while that selection is replayed. It is cleared
			// right after so that a later refresh does not pick up a stale value.
			MainWindow.getInstance().setLastSelectedDetector(detectorSettingsControllerPluginPeer.getCurrentSelectedDetector());
		}
		// This requires the current selection plugin to use an SWTSelectionTree and to have a
		// current tree item. If either is missing, the cast or the getData call fails at runtime.
		SWTSelectionTree tree=(SWTSelectionTree)MainWindow.getInstance().getCurrentSelectionPlugin().getSelectionPluginPeer().getSelectionTree();
		TreeItem treeItem = tree.getCurrentTreeItem();
		// Re-selecting the node that is already selected, with its own stored data, is what makes
		// the display refresh.
		MainWindow.getInstance().getCurrentSelectionPlugin().onNodeSelection((SelectionTreeData)treeItem.getData("SELECTION_TREE_DATA"));
		MainWindow.getInstance().resetLastSelectedDetector();
	}
}
