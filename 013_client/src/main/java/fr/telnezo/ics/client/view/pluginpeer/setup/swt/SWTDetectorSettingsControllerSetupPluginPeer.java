/*
 * Builds and drives the SWT settings screen for a set of detectors: a toolbar row with one
 * clickable button per detector plus add and remove icons, and a stacked area holding one page per
 * detector, of which only the selected page is shown. Each page binds check boxes, combos, texts
 * and labels to the per-detector properties of the controller plugin: configurations, type and
 * calibration fields, a three-dimension table and a table of parts. initCardsGroup and
 * initDetectorSummaryGroup fill further groups looked up by a name ending in the given index.
 * Widgets are created through the shared factories from a few reused WidgetDescriptor objects
 * whose prefix, suffix and font style are changed just before each creation. Toolbar clicks reach
 * onDetectorSelection, which recolours the buttons and swaps the StackLayout's top control, while
 * icon clicks reach onCanvasClick and become plugin commands.
 */
package fr.telnezo.ics.client.view.pluginpeer.setup.swt;

import fr.telnezo.ics.client.control.MainWindow;
import fr.telnezo.ics.client.control.admin.AdministratorLogin;
import fr.telnezo.ics.client.control.parser.descriptor.widget.WidgetDescriptor;
import fr.telnezo.ics.client.control.plugin.setup.DetectorSettingsControllerSetupPlugin;
import fr.telnezo.ics.client.control.token.TokenManager;
import fr.telnezo.ics.client.view.MainWindowPeer;
import fr.telnezo.ics.client.view.factory.FontFactory;
import fr.telnezo.ics.client.view.factory.ImageFactory;
import fr.telnezo.ics.client.view.factory.PWidgetFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTColorFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTFontFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTPWidgetFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTWidgetFactory;
import fr.telnezo.ics.client.view.pluginpeer.setup.IDetectorSettingsControllerSetupPluginPeer;
import fr.telnezo.ics.client.view.swt.SWTMainWindowPeer;
import fr.telnezo.ics.client.view.util.listener.ICanvasClickListener;
import fr.telnezo.ics.client.view.util.listener.swt.SWTAsyncExecCanvas;
import fr.telnezo.ics.client.view.widget.PCheck;
import fr.telnezo.ics.client.view.widget.PCombo;
import fr.telnezo.ics.client.view.widget.PContainer;
import fr.telnezo.ics.client.view.widget.PLabel;
import fr.telnezo.ics.client.view.widget.PText;
import fr.telnezo.ics.client.view.widget.swt.SWTPContainer;
import fr.telnezo.ics.client.view.widget.swt.SWTPGroup;
import fr.telnezo.ics.client.view.widget.swt.SWTPLabel;
import fr.telnezo.ics.client.view.widget.swt.SWTPText;
import fr.telnezo.ics.client.view.widget.swt.SWTSimpleLabel;
import fr.telnezo.ics.core.property.Property;
import fr.telnezo.ics.util.ConfigManager;
import fr.telnezo.ics.util.exception.ParticularWidgetNotFoundException;
import fr.telnezo.ics.util.exception.PropertyNotFoundException;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Set;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StackLayout;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

/**
 * IDetectorSettingsControllerSetupPluginPeer implemented using SWT GUI lib
 */
public class SWTDetectorSettingsControllerSetupPluginPeer extends SWTControllerSetupPluginPeer implements IDetectorSettingsControllerSetupPluginPeer, ICanvasClickListener {

	/**
	 * The plugin this peer displays, cast once in init. Every property getter and command in this
	 * class goes through it, so it must be set before any build method runs.
	 */
	private DetectorSettingsControllerSetupPlugin controllerPlugin;
		
	/**
	 * Listener ids given to the icon canvases and matched in onCanvasClick. A canvas built with
	 * one of these ids sends its click to the matching case there.
	 */
	private final static String DELETE_ID = "DELETE";
	private final static String NEW_ID = "NEW";
	private final static String DELETE_PART_ID = "DELETE_PART";
	private final static String NEW_PART_ID = "NEW_PART";
	
	/**
	 * Layout of detectorsComposite. onDetectorSelection swaps its topControl, so only the selected
	 * detector page is visible; before the first selection no page is shown.
	 */
	private StackLayout stackLayout;
	/**
	 * Maps keyed by detector index, from 0 to nbDetectors-1: each detector's page, its bordered
	 * inner composite, its toolbar button, its name label and its parts group. All five are
	 * recreated in initTopComposite, so initTopComposite must run before initDetectorsComposite
	 * writes pages into them.
	 */
	private LinkedHashMap<Integer, Composite> detectorComposites;
	private LinkedHashMap<Integer, Composite> adaptableComposites;
	private LinkedHashMap<Integer, Composite> detectorButtons;
	private LinkedHashMap<Integer, SWTPLabel> detectorLabels;
	private LinkedHashMap<Integer, SWTPGroup> detectorParts;
	/**
	 * Index of the detector whose page is shown, or -1 before any selection. onCanvasClick also
	 * uses it as the target detector of part commands.
	 */
	private int currentSelectedDetector = -1;
	/**
	 * Named container found in the layout and the SWT composite inside it. The composite holds the
	 * stacked detector pages and is relaid out after each selection.
	 */
	private PContainer detectorsContainer;
	private Composite detectorsComposite;
	
	/**
	 * One descriptor per widget kind, reused for every widget of that kind. Their prefix, suffix
	 * and font style are changed in place before creations, so a setting stays in force for later
	 * widgets until something changes it again.
	 */
	private WidgetDescriptor widgetPComboDescriptor;
	private WidgetDescriptor widgetPLabelDescriptor;
	private WidgetDescriptor widgetCheckDescriptor;
	private WidgetDescriptor widgetTextDescriptor;
	private WidgetDescriptor widgetSimpleLabelDescriptor;
	
	/**
	 * Detector count parsed by setNbDetectors. It stays 0 if never parsed, which leaves the
	 * toolbar and the stack empty and skips the fallback selection in init.
	 */
	private int nbDetectors;
	/**
	 * Part count of the detector being built, overwritten by each addPartsGroup call. addPartLine
	 * reads it to spot the last line, so it only holds the right value while that detector's loop
	 * is running.
	 */
	private Integer nbParts;
	
	private Composite toolBarComposite;
	/**
	 * Ensures the add and remove detector canvases are created only on the first initTopComposite
	 * call, even though the maps and the toolbar are rebuilt on each call.
	 */
	private boolean firstTime = true;
	/**
	 * Add and remove detector canvases, created once and later switched on or off by
	 * setWidgetsEnable.
	 */
	private SWTAsyncExecCanvas newCanvas;
	private SWTAsyncExecCanvas deleteCanvas;
	
	/**
	 * Every add-part and delete-part canvas created in addPartLine, collected so setWidgetsEnable
	 * can switch them together.
	 */
	private Set<SWTAsyncExecCanvas> detectorPartsCanvases;
	
	/**
	 * Inits fields of the plugin peer.
	 * Inits the collections that contains the different composites or widgets.
	 * Inits widgetDescriptors
	 * Force the selected detector to be loaded (to do that, call onDetectorSelection(..))
	 */
	@Override
	public void init() {
		// Must come first: setNbDetectors and each later build step read their properties through
		// controllerPlugin.
		this.controllerPlugin = (DetectorSettingsControllerSetupPlugin)this.getControllerPlugin();
		//widgetDescriptors are all the same, so we don't have to create new ones
		//before each addition in their respective collection
		this.widgetPComboDescriptor = new WidgetDescriptor("property_combo");
		// Combos use the standard font, are centred vertically, are placed in table mode and have
		// no suffix. Their prefix is set right before each combo in initDetector.
		this.widgetPComboDescriptor.setFontSize(FontFactory.getStandardFontDataHeight());
		this.widgetPComboDescriptor.setInTableComposite(true);
		this.widgetPComboDescriptor.setVerticalAlignment(WidgetDescriptor.CENTER);	
		this.widgetPComboDescriptor.setSuffix("");
		// The label descriptor starts with an empty prefix and centred alignment.
		// createDetectorPart and initDetectorSummaryGroup switch its font style temporarily.
		this.widgetPLabelDescriptor = new WidgetDescriptor("label");
		this.widgetPLabelDescriptor.setFontSize(FontFactory.getStandardFontDataHeight());
		this.widgetPLabelDescriptor.setInTableComposite(true);
		this.widgetPLabelDescriptor.setHorizontalAlignment(WidgetDescriptor.CENTER);
		this.widgetPLabelDescriptor.setPrefix("");
		this.widgetPLabelDescriptor.setVerticalAlignment(WidgetDescriptor.CENTER);
		// The check descriptor starts with an empty prefix and suffix and left alignment.
		// initDetector changes its prefix per check.
		this.widgetCheckDescriptor = new WidgetDescriptor("check");
		this.widgetCheckDescriptor.setFontSize(FontFactory.getStandardFontDataHeight());
		this.widgetCheckDescriptor.setInTableComposite(true);
		this.widgetCheckDescriptor.setPrefix("");
		this.widgetCheckDescriptor.setSuffix("");
		this.widgetCheckDescriptor.setHorizontalAlignment(WidgetDescriptor.LEFT);
		this.widgetTextDescriptor = new WidgetDescriptor("text");
		this.widgetTextDescriptor.setFontSize(FontFactory.getStandardFontDataHeight());
		this.widgetTextDescriptor.setInTableComposite(true);
		this.widgetSimpleLabelDescriptor = new WidgetDescriptor("simple_label");		
		// nbDetectors is needed by the toolbar and page loops, and detectorPartsCanvases by
		// addPartLine, so both are ready before super.init().
		this.setNbDetectors();
		this.detectorPartsCanvases = new HashSet<SWTAsyncExecCanvas>();
		
		super.init();
		
		// Picks the detector to show: the one MainWindow remembers if any, otherwise the last
		// index. For example, with 3 detectors and nothing remembered, index 2 is shown. With no
		// detectors and nothing remembered, currentSelectedDetector stays -1. onDetectorSelection
		// reads the button, label and page maps and stackLayout, so the chosen index must already
		// have been built.
		if (MainWindow.getInstance().getLastSelectedDetector() != -1) {
			this.onDetectorSelection(MainWindow.getInstance().getLastSelectedDetector()); //if the controller is already opened, get his already set selection
		} else if (this.nbDetectors > 0) {
			this.onDetectorSelection(this.nbDetectors - 1);
		}
	}
	
	/**
	 * Sets nb detectors value
	 */
	private void setNbDetectors() {
		// Integer.valueOf parses the server value as a decimal int. On a non-numeric value the
		// stack trace is printed and nbDetectors keeps its previous value, which is 0 on the first
		// call. A missing property is reported to MainWindow instead.
		try {
			this.nbDetectors = Integer.valueOf(this.controllerPlugin.getNbDetectorsProperty().getServerValue()).intValue();
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (PropertyNotFoundException e) {
			MainWindow.getInstance().onPropertyNotFoundException(e);
		}
	}
	
	/**
	 * Inits the toolbar composite with one button per detector
	 */
	public void initTopComposite() {
		try {
			// topComposite is given two columns: the detector toolbar, and on the first run the
			// add and remove composite beside it. A missing widget jumps to the handler below, so
			// nothing here is built.
			PContainer container = (PContainer)this.getParticularWidget("topComposite");
			Composite topComposite = ((SWTPContainer)container).getComposite();
			topComposite.setLayoutData(SWTWidgetFactory.getInstance().getNoGrabGridData());
			topComposite.setLayout(SWTWidgetFactory.getInstance().getNoMarginsGridLayout(2));
			topComposite.setBackground(SWTColorFactory.getLightGrayColor());
			// The parent gets a single-column layout so that topComposite takes a row of its own.
			topComposite.getParent().setLayout(SWTWidgetFactory.getInstance().getNoMarginsGridLayout(1));
						
			// Fresh maps on each call, so entries from an earlier build are dropped.
			// initDetectorsComposite and addPartsGroup write into and read from
			// detectorComposites, adaptableComposites and detectorParts created here.
			this.detectorComposites = new LinkedHashMap<Integer, Composite>();
			this.adaptableComposites = new LinkedHashMap<Integer, Composite>();
			this.detectorButtons = new LinkedHashMap<Integer, Composite>();
			this.detectorLabels = new LinkedHashMap<Integer, SWTPLabel>();
			this.detectorParts = new LinkedHashMap<Integer, SWTPGroup>();
			
			this.toolBarComposite = SWTWidgetFactory.getInstance().createComposite(topComposite, SWT.NONE);
	        GridData gridData = SWTWidgetFactory.getInstance().getGridData();
	        // A fixed height hint of 50 pixels for the toolbar row.
	        gridData.heightHint = 50;
			this.toolBarComposite.setLayoutData(gridData);
			// One equal-width column per detector puts all detector buttons on a single row. For
			// example, 4 detectors give four columns, each a quarter of the toolbar width.
			GridLayout toolBarGridLayout = SWTWidgetFactory.getInstance().getNoMarginsGridLayout(this.nbDetectors);
			toolBarGridLayout.makeColumnsEqualWidth = true;
			this.toolBarComposite.setLayout(toolBarGridLayout);		       		
	        // Buttons are created in index order, filling detectorButtons and detectorLabels for
	        // indexes 0 to nbDetectors-1.
	        for (int i = 0 ; i < this.nbDetectors ; i++) {
	        	this.createDetectorPart(i);
	        }    
	        
	        // The white composite and both canvases are created only once and kept in newCanvas
	        // and deleteCanvas. Later calls reuse them, and setWidgetsEnable relies on them
	        // existing.
	        if(this.firstTime) {
	        	Composite whiteComposite = SWTWidgetFactory.getInstance().createComposite(topComposite, SWT.NONE);
	        	whiteComposite.setLayout(SWTWidgetFactory.getInstance().getGridLayout(2));
	        	whiteComposite.setLayoutData(SWTWidgetFactory.getInstance().getGridData());
	        	whiteComposite.setBackground(SWTColorFactory.getBackgroundColor());
				// Both canvases report clicks to this peer's onCanvasClick, carrying NEW_ID or
				// DELETE_ID. The EMPTY image is the one shown while a canvas is disabled.
				this.newCanvas = new SWTAsyncExecCanvas(this, NEW_ID, whiteComposite, SWT.NONE, ImageFactory.NEW, ImageFactory.NEW, 25, "detector_settings.addDetMessage");
				this.newCanvas.setDisabledImage(ImageFactory.EMPTY);
				this.deleteCanvas = new SWTAsyncExecCanvas(this, DELETE_ID, whiteComposite, SWT.NONE, ImageFactory.REMOVE, ImageFactory.REMOVE, 25, "detector_settings.removeDetMessage");
				this.deleteCanvas.setDisabledImage(ImageFactory.EMPTY);
				this.firstTime = false;
	        }       
		}catch(ParticularWidgetNotFoundException e) {
			// A missing topComposite is reported and the configuration is marked not OK. The
			// toolbar maps and canvases are then left unbuilt.
			MainWindow.getInstance().onParticularWidgetNotFoundException(e);
			this.setConfigurationOk(false); //update error message
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
	}

/**
 * Creates the toolbar button (composite and name label) of a detector
 * @param index : index of the detector
 */
	private void createDetectorPart(int index) {
    	try {
			// A bordered light-gray composite in the next toolbar column acts as the detector's
			// button.
			Composite composite = SWTWidgetFactory.getInstance().createComposite(this.toolBarComposite, SWT.BORDER);
			composite.setLayout(SWTWidgetFactory.getInstance().getInsideGridLayout(1));
			composite.setLayoutData(SWTWidgetFactory.getInstance().getVerticalGridData());
	        composite.setBackground(SWTColorFactory.getLightGrayColor());        
			PContainer container = ((SWTPWidgetFactory)PWidgetFactory.getInstance()).convertToPContainer(composite);
			// The shared label descriptor is set to BOLD only for this name label and reset to
			// STANDARD right after. Labels built from it later, such as dimension values and
			// summary labels, are therefore not bold.
			this.widgetPLabelDescriptor.setFontStyle("BOLD");
			this.widgetPLabelDescriptor.setVerticalAlignment(WidgetDescriptor.CENTER);
			// The label is bound to the detector's name property, with this peer passed as the
			// last argument. refreshDetectorName later updates its value through detectorLabels.
			SWTPLabel pLabel = (SWTPLabel)SWTPWidgetFactory.getSWTInstance().createPLabel(container, this.controllerPlugin.getDetectorNameProperty(index), this.widgetPLabelDescriptor, this);      
			this.addWidgetInCollections(pLabel, this.widgetPLabelDescriptor); 
			this.widgetPLabelDescriptor.setFontStyle("STANDARD");
			GridData gridData = SWTWidgetFactory.getInstance().getCenterGridData();
			pLabel.getComposite().setLayoutData(gridData);
			// Dark gray text matches the unselected state. onDetectorSelection switches it to the
			// background colour when the detector is selected.
			pLabel.getPropertyLabel().setForeground(SWTColorFactory.getDarkGrayColor());
			// Listeners go on both the composite and its label because SWT delivers a mouse event
			// to the control under the pointer, not to its parent. Without the second listener,
			// clicks on the label text would not select the detector. Each listener carries its
			// own copy of the index.
			composite.addMouseListener(new DetectorMouseListener(index));
			pLabel.getPropertyLabel().addMouseListener(new DetectorMouseListener(index));
			composite.addMouseTrackListener(SWTWidgetFactory.getInstance().getMouseTracker());
			pLabel.getPropertyLabel().addMouseTrackListener(SWTWidgetFactory.getInstance().getMouseTracker());
			// Stored by index so onDetectorSelection can recolour this button and its label.
			this.detectorButtons.put(index, composite);
			this.detectorLabels.put(index, pLabel);
		} catch (PropertyNotFoundException e) {
			// If the name property is missing, nothing is stored for this index, so later
			// selecting that index finds no entry in the maps.
			MainWindow.getInstance().onPropertyNotFoundException(e);
		}
	}
	
	/**
	 * Initializes the detector composite that will have all the content added by the different init(...) methods.
	 */
	public void initDetectorsComposite() {
		try {
			// The stacked area is a named container from the layout. Its SWT composite becomes the
			// parent of every detector page.
			this.detectorsContainer = (PContainer)this.getParticularWidget("detectorsComposite");
			this.detectorsComposite = ((SWTPContainer)this.detectorsContainer).getComposite();
			// The parent gets a single-column layout so that the stacked area takes the full row
			// below the toolbar.
			this.detectorsComposite.getParent().setLayout(SWTWidgetFactory.getInstance().getNoMarginsGridLayout(1));      
			// A StackLayout shows only its topControl, so at most one detector page is visible at
			// a time.
			this.stackLayout = SWTWidgetFactory.getInstance().getStackLayout();		
			this.detectorsComposite.setLayout(this.stackLayout);		
			this.detectorsComposite.setLayoutData(SWTWidgetFactory.getInstance().getGridData());
			
			// Builds each page and then asks the plugin to attach its listeners for that index.
			// Pages are built in the same index order as the toolbar buttons, so the keys of both
			// maps match.
			for (int i = 0 ; i < this.nbDetectors ; i++) {
				this.initDetector(i);			
				this.controllerPlugin.addDetectorListeners(i);
			}       
			// A single global layout runs once all pages exist, rather than one layout per page.
			SWTMainWindowPeer.getInstance().globalLayout();
		}catch(ParticularWidgetNotFoundException e) {
			MainWindow.getInstance().onParticularWidgetNotFoundException(e);
			this.setConfigurationOk(false); //update error message
		}		
	}
	
	/**
	 * Adds all the different groups inside a detector
	 * @param index : index of the detector
	 */
	private void initDetector(int index) {
		try {
			// The detector's page, a child of the stacked area, is registered so
			// onDetectorSelection can make it the top control.
			Composite detectorComposite = SWTWidgetFactory.getInstance().createComposite(this.detectorsComposite, SWT.NONE);
			detectorComposite.setLayout(SWTWidgetFactory.getInstance().getNoMarginsGridLayout(1));
			this.detectorComposites.put(index, detectorComposite);
						
			// Bordered inner composite that holds, top to bottom, the configuration row, the
			// detector row, the dimensions group and the parts group added by addPartsGroup.
			Composite adaptableComposite = SWTWidgetFactory.getInstance().createComposite(detectorComposite, SWT.BORDER);
			adaptableComposite.setLayout(SWTWidgetFactory.getInstance().getMasterGridLayout(1));
			adaptableComposite.setLayoutData(SWTWidgetFactory.getInstance().getNoGrabGridData());
			this.adaptableComposites.put(index, adaptableComposite);
			
			// One column per configuration plus one for the heading label puts everything on one
			// row. For example, 3 configurations give 4 columns: the bold label, then three
			// checks. A non-numeric count throws NumberFormatException, which this method does not
			// catch.
			int nbConfigurationsValue = Integer.valueOf(this.controllerPlugin.getNbConfigurationsProperty().getServerValue()).intValue();		
			Composite composite1 = SWTWidgetFactory.getInstance().createComposite(adaptableComposite, SWT.NONE);
			composite1.setLayout(SWTWidgetFactory.getInstance().getInsideGridLayout(nbConfigurationsValue+1));
			composite1.setLayoutData(SWTWidgetFactory.getInstance().getGridData());
			PContainer container = ((SWTPWidgetFactory)PWidgetFactory.getInstance()).convertToPContainer(composite1);
			// The heading text is read from ConfigManager by key. It is registered with the
			// simple-label descriptor like the other plain labels.
			SWTSimpleLabel simpleLabel = (SWTSimpleLabel)SWTPWidgetFactory.getSWTInstance().createSimpleLabel(container, ConfigManager.getInstance().getString("detector_settings.configurationPrefix"), FontFactory.getStandardFontDataHeight(), "BOLD", 1, SWT.NONE);
			this.addWidgetInCollections(simpleLabel, this.widgetSimpleLabelDescriptor);
			simpleLabel.setLayoutData(SWTWidgetFactory.getInstance().getGridData());		
			for(int i = 0 ; i < nbConfigurationsValue ; i++) {
				Property configurations = this.controllerPlugin.getConfigurationsProperty(index, i);
				// Each check's prefix is the server value of that configuration's prefix property,
				// written onto the shared check descriptor just before the check is created.
				this.widgetCheckDescriptor.setPrefix(this.controllerPlugin.getConfigurationsPrefixProperty(index, i).getServerValue());
				PCheck configurationsCheck = PWidgetFactory.getInstance().createPCheck(((SWTPWidgetFactory)PWidgetFactory.getInstance()).convertToPContainer(composite1), configurations, this.widgetCheckDescriptor);
				this.addWidgetInCollections(configurationsCheck, this.widgetCheckDescriptor);
				// The check writes "true" or "false" into its property. Every check in this class
				// uses the same pair.
				configurationsCheck.setCheckedValue("true");
				configurationsCheck.setUncheckedValue("false");		
			}
			
			// An eight-column row for the eight widgets that follow: four combos (type, location,
			// model, unit), two checks (log image, use calibration), the calibration type combo
			// and the calibration file text.
			Composite composite2 = SWTWidgetFactory.getInstance().createComposite(adaptableComposite, SWT.NONE);
			composite2.setLayout(SWTWidgetFactory.getInstance().getInsideGridLayout(8));
			composite2.setLayoutData(SWTWidgetFactory.getInstance().getGridData());
			container = ((SWTPWidgetFactory)PWidgetFactory.getInstance()).convertToPContainer(composite2);		
			Property detectorType = this.controllerPlugin.getDetectorTypeProperty(index);
			this.widgetPComboDescriptor.setPrefix("detector_settings.detectorTypePrefix");
			// Property combos receive the plugin and its role in addition to the property. The
			// prefix key is set on the shared combo descriptor just before each one.
			PCombo detectorTypeCombo = PWidgetFactory.getInstance().createPPropertyCombo(container, this.controllerPlugin, this.controllerPlugin.getRole(), detectorType, this.widgetPComboDescriptor);
			this.addWidgetInCollections(detectorTypeCombo, this.widgetPComboDescriptor);		
			Property location = this.controllerPlugin.getLocationProperty(index);
			this.widgetPComboDescriptor.setPrefix("detector_settings.locationPrefix");
			PCombo locationCombo = PWidgetFactory.getInstance().createPPropertyCombo(container, this.controllerPlugin, this.controllerPlugin.getRole(), location, this.widgetPComboDescriptor);
			this.addWidgetInCollections(locationCombo, this.widgetPComboDescriptor);		
			Property detectorModel = this.controllerPlugin.getDetectorModelProperty(index);
			this.widgetPComboDescriptor.setPrefix("detector_settings.detectorModelPrefix");
			PCombo detectorModelCombo = PWidgetFactory.getInstance().createPPropertyCombo(container, this.controllerPlugin, this.controllerPlugin.getRole(), detectorModel, this.widgetPComboDescriptor);
			this.addWidgetInCollections(detectorModelCombo, this.widgetPComboDescriptor);		
			Property detectorUnit = this.controllerPlugin.getDetectorUnitProperty(index);
			this.widgetPComboDescriptor.setPrefix("detector_settings.detectorUnitPrefix");
			PCombo detectorUnitCombo = PWidgetFactory.getInstance().createPPropertyCombo(container, this.controllerPlugin, this.controllerPlugin.getRole(), detectorUnit, this.widgetPComboDescriptor);
			this.addWidgetInCollections(detectorUnitCombo, this.widgetPComboDescriptor);		
			Property logImage = this.controllerPlugin.getLogImageProperty(index);
			// The prefix set here for the log image check is replaced right after for the
			// use-calibration check, since both share one descriptor.
			this.widgetCheckDescriptor.setPrefix("detector_settings.logImagePrefix");
			PCheck logImageCheck = PWidgetFactory.getInstance().createPCheck(((SWTPWidgetFactory)PWidgetFactory.getInstance()).convertToPContainer(composite2), logImage, this.widgetCheckDescriptor);
			this.addWidgetInCollections(logImageCheck, this.widgetCheckDescriptor);
			logImageCheck.setCheckedValue("true");
			logImageCheck.setUncheckedValue("false");
			Property useCalibration = this.controllerPlugin.getUseCalibrationProperty(index);
			this.widgetCheckDescriptor.setPrefix("detector_settings.useCalibrationPrefix");
			PCheck useCalibrationCheck = PWidgetFactory.getInstance().createPCheck(((SWTPWidgetFactory)PWidgetFactory.getInstance()).convertToPContainer(composite2), useCalibration, this.widgetCheckDescriptor);
			this.addWidgetInCollections(useCalibrationCheck, this.widgetCheckDescriptor);
			useCalibrationCheck.setCheckedValue("true");
			useCalibrationCheck.setUncheckedValue("false");		
			Property calibrationType = this.controllerPlugin.getCalibrationTypeProperty(index);
			this.widgetPComboDescriptor.setPrefix("detector_settings.calibrationTypePrefix");
			PCombo calibrationTypeCombo = PWidgetFactory.getInstance().createPPropertyCombo(container, this.controllerPlugin, this.controllerPlugin.getRole(), calibrationType, this.widgetPComboDescriptor);
			this.addWidgetInCollections(calibrationTypeCombo, this.widgetPComboDescriptor);		
			Property calibrationFile = this.controllerPlugin.getCalibrationFileProperty(index);
			// The calibration file text gets an empty prefix on the shared text descriptor. It has
			// no listener, shown by the null last argument.
			this.widgetTextDescriptor.setPrefix("");
			PText calibrationFileText = PWidgetFactory.getInstance().createPText(container, calibrationFile, this.widgetTextDescriptor, null);
			this.addWidgetInCollections(calibrationFileText, this.widgetTextDescriptor);		
			
			PContainer adaptableContainer = ((SWTPWidgetFactory)PWidgetFactory.getInstance()).convertToPContainer(adaptableComposite);
			// The dimensions group goes into the bordered composite below the two rows, titled
			// from ConfigManager and set in the bold command-line font.
			SWTPGroup group2 = (SWTPGroup)SWTPWidgetFactory.getInstance().createPGroup(adaptableContainer, SWT.NONE, ConfigManager.getInstance().getString("detector_settings.dimensionsPrefix"));
			group2.getGroup().setFont(SWTFontFactory.getStandardBoldFont(FontFactory.commandLineFontDataHeight));
			// A five-column grid that forms a table: a header row of five labels, then one row per
			// dimension with a name label, type combo, value label, mirror check and pixel-size
			// text.
			group2.getGroup().setLayout(SWTWidgetFactory.getInstance().getGridLayout(5));
			group2.getGroup().setLayoutData(SWTWidgetFactory.getInstance().getGridData());		
			container = ((SWTPWidgetFactory)PWidgetFactory.getInstance()).convertToPContainer(group2.getGroup());
			// The swap check sits in its own inner composite, added to the group before any header
			// label, so it appears above the table.
			Composite composite = SWTWidgetFactory.getInstance().createComposite(group2.getGroup(), SWT.NONE);
			composite.setLayout(SWTWidgetFactory.getInstance().getInsideGridLayout(1));
			composite.setLayoutData(SWTWidgetFactory.getInstance().getGridData(5));
			Property swap = this.controllerPlugin.getSwapProperty(index);
			this.widgetCheckDescriptor.setPrefix("detector_settings.swapPrefix");
			PCheck swapCheck = PWidgetFactory.getInstance().createPCheck(((SWTPWidgetFactory)PWidgetFactory.getInstance()).convertToPContainer(composite), swap, this.widgetCheckDescriptor);
			this.addWidgetInCollections(swapCheck, this.widgetCheckDescriptor);
			swapCheck.setCheckedValue("true");
			swapCheck.setUncheckedValue("false");
		
			// An empty label fills the corner cell above the dimension names, so the four headers
			// line up over the four value columns.
			simpleLabel = (SWTSimpleLabel)SWTPWidgetFactory.getSWTInstance().createSimpleLabel(container, "");
			this.addWidgetInCollections(simpleLabel, this.widgetSimpleLabelDescriptor);
			simpleLabel.setLayoutData(SWTWidgetFactory.getInstance().getGridData());
			simpleLabel = (SWTSimpleLabel)SWTPWidgetFactory.getSWTInstance().createSimpleLabel(container, ConfigManager.getInstance().getString("detector_settings.detectorTypePrefix"), FontFactory.getStandardFontDataHeight(), "BOLD", 1, SWT.NONE);
			this.addWidgetInCollections(simpleLabel, this.widgetSimpleLabelDescriptor);
			simpleLabel.setLayoutData(SWTWidgetFactory.getInstance().getGridData());
			simpleLabel = (SWTSimpleLabel)SWTPWidgetFactory.getSWTInstance().createSimpleLabel(container, ConfigManager.getInstance().getString("detector_settings.detectorSizePrefix"), FontFactory.getStandardFontDataHeight(), "BOLD", 1, SWT.NONE);
			this.addWidgetInCollections(simpleLabel, this.widgetSimpleLabelDescriptor);
			simpleLabel.setLayoutData(SWTWidgetFactory.getInstance().getGridData());
			simpleLabel = (SWTSimpleLabel)SWTPWidgetFactory.getSWTInstance().createSimpleLabel(container, ConfigManager.getInstance().getString("detector_settings.detectorMirrorPrefix"), FontFactory.getStandardFontDataHeight(), "BOLD", 1, SWT.NONE);
			this.addWidgetInCollections(simpleLabel, this.widgetSimpleLabelDescriptor);
			simpleLabel.setLayoutData(SWTWidgetFactory.getInstance().getGridData());
			simpleLabel = (SWTSimpleLabel)SWTPWidgetFactory.getSWTInstance().createSimpleLabel(container, ConfigManager.getInstance().getString("detector_settings.detectorPixelSizePrefix"), FontFactory.getStandardFontDataHeight(), "BOLD", 1, SWT.NONE);
			this.addWidgetInCollections(simpleLabel, this.widgetSimpleLabelDescriptor);
			simpleLabel.setLayoutData(SWTWidgetFactory.getInstance().getGridData());
			// The first dimension row starts here. Its name label is centred with the center grid
			// data, as are the dim2 and dim3 row names.
			simpleLabel = (SWTSimpleLabel)SWTPWidgetFactory.getSWTInstance().createSimpleLabel(container, ConfigManager.getInstance().getString("detector_settings.dim1Prefix"), FontFactory.getStandardFontDataHeight(), "BOLD", 1, SWT.NONE);
			this.addWidgetInCollections(simpleLabel, this.widgetSimpleLabelDescriptor);
			simpleLabel.setLayoutData(SWTWidgetFactory.getInstance().getCenterGridData());
			Property dim1Type = this.controllerPlugin.getDim1TypeProperty(index);
			// Empty combo prefix. It is not changed again, so the dim2 and dim3 type combos also
			// get no prefix.
			this.widgetPComboDescriptor.setPrefix("");
			PCombo dim1TypeCombo = PWidgetFactory.getInstance().createPPropertyCombo(container, this.controllerPlugin, this.controllerPlugin.getRole(), dim1Type, this.widgetPComboDescriptor);
			this.addWidgetInCollections(dim1TypeCombo, this.widgetPComboDescriptor);
			Property dim1 = this.controllerPlugin.getDim1Property(index);
			// The value label is read-only and has no listener, unlike the toolbar name label that
			// is bound to this peer.
			PLabel dim1Label = PWidgetFactory.getInstance().createPLabel(container, dim1, this.widgetPLabelDescriptor, null);
			this.addWidgetInCollections(dim1Label, this.widgetPLabelDescriptor);
			Property flipDim1 = this.controllerPlugin.getMirrorDim1Property(index);
			this.widgetCheckDescriptor.setSuffix("");
			PCheck flipDim1Check = PWidgetFactory.getInstance().createPCheck(container, flipDim1, this.widgetCheckDescriptor);
			this.addWidgetInCollections(flipDim1Check, this.widgetCheckDescriptor);
			// Mirror checks store "true" or "false" like every other check here.
			flipDim1Check.setCheckedValue("true");
			flipDim1Check.setUncheckedValue("false");
			Property dim1PixelSize = this.controllerPlugin.getDim1PixelSizeProperty(index);
			this.widgetTextDescriptor.setPrefix("");
			PText dim1PixelSizeText = PWidgetFactory.getInstance().createPText(container, dim1PixelSize, this.widgetTextDescriptor, null);
			this.addWidgetInCollections(dim1PixelSizeText, this.widgetTextDescriptor);
			
			// The second dimension row has the same five cells in the same order, so it lines up
			// under the headers.
			simpleLabel = (SWTSimpleLabel)SWTPWidgetFactory.getSWTInstance().createSimpleLabel(container, ConfigManager.getInstance().getString("detector_settings.dim2Prefix"), FontFactory.getStandardFontDataHeight(), "BOLD", 1, SWT.NONE);
			simpleLabel.setLayoutData(SWTWidgetFactory.getInstance().getCenterGridData());
			this.addWidgetInCollections(simpleLabel, this.widgetSimpleLabelDescriptor);
			Property dim2Type = this.controllerPlugin.getDim2TypeProperty(index);
			PCombo dim2TypeCombo = PWidgetFactory.getInstance().createPPropertyCombo(container, this.controllerPlugin, this.controllerPlugin.getRole(), dim2Type, this.widgetPComboDescriptor);
			this.addWidgetInCollections(dim2TypeCombo, this.widgetPComboDescriptor);
			Property dim2 = this.controllerPlugin.getDim2Property(index);
			PLabel dim2Label = PWidgetFactory.getInstance().createPLabel(container, dim2, this.widgetPLabelDescriptor, null);
			this.addWidgetInCollections(dim2Label, this.widgetPLabelDescriptor);
			Property flipDim2 = this.controllerPlugin.getMirrorDim2Property(index);
			this.widgetCheckDescriptor.setSuffix("");
			PCheck flipDim2Check = PWidgetFactory.getInstance().createPCheck(container, flipDim2, this.widgetCheckDescriptor);
			this.addWidgetInCollections(flipDim2Check, this.widgetCheckDescriptor);
			flipDim2Check.setCheckedValue("true");
			flipDim2Check.setUncheckedValue("false");
			Property dim2PixelSize = this.controllerPlugin.getDim2PixelSizeProperty(index);
			this.widgetTextDescriptor.setPrefix("");
			PText dim2PixelSizeText = PWidgetFactory.getInstance().createPText(container, dim2PixelSize, this.widgetTextDescriptor, null);
			this.addWidgetInCollections(dim2PixelSizeText, this.widgetTextDescriptor);
		
			// The third dimension row has the same five cells. After it, the group holds 1 header
			// row and 3 dimension rows of five cells each.
			simpleLabel = (SWTSimpleLabel)SWTPWidgetFactory.getSWTInstance().createSimpleLabel(container, ConfigManager.getInstance().getString("detector_settings.dim3Prefix"), FontFactory.getStandardFontDataHeight(), "BOLD", 1, SWT.NONE);
			simpleLabel.setLayoutData(SWTWidgetFactory.getInstance().getCenterGridData());
			this.addWidgetInCollections(simpleLabel, this.widgetSimpleLabelDescriptor);		
			
			Property dim3Type = this.controllerPlugin.getDim3TypeProperty(index);
			PCombo dim3TypeCombo = PWidgetFactory.getInstance().createPPropertyCombo(container, this.controllerPlugin, this.controllerPlugin.getRole(), dim3Type, this.widgetPComboDescriptor);
			this.addWidgetInCollections(dim3TypeCombo, this.widgetPComboDescriptor);
			Property dim3 = this.controllerPlugin.getDim3Property(index);
			PLabel dim3Label = PWidgetFactory.getInstance().createPLabel(container, dim3, this.widgetPLabelDescriptor, null);
			this.addWidgetInCollections(dim3Label, this.widgetPLabelDescriptor);
			Property flipDim3 = this.controllerPlugin.getMirrorDim3Property(index);
			this.widgetCheckDescriptor.setSuffix("");
			PCheck flipDim3Check = PWidgetFactory.getInstance().createPCheck(container, flipDim3, this.widgetCheckDescriptor);
			this.addWidgetInCollections(flipDim3Check, this.widgetCheckDescriptor);
			flipDim3Check.setCheckedValue("true");
			flipDim3Check.setUncheckedValue("false");
			Property dim3PixelSize = this.controllerPlugin.getDim3PixelSizeProperty(index);
			this.widgetTextDescriptor.setPrefix("");
			PText dim3PixelSizeText = PWidgetFactory.getInstance().createPText(container, dim3PixelSize, this.widgetTextDescriptor, null);
			this.addWidgetInCollections(dim3PixelSizeText, this.widgetTextDescriptor);
			
			// The parts group is added last, so it appears below the dimensions table.
			// addPartsGroup finds its parent through adaptableComposites, which was filled above
			// for this index.
			this.addPartsGroup(index);
			
		} catch (PropertyNotFoundException pnfe) {
			// A missing property stops building the page at that point. Widgets already created
			// stay, and the page remains in detectorComposites.
			MainWindow.getInstance().onPropertyNotFoundException(pnfe);
		}
	}
	
	/**
	 * Builds one detector's parts table inside its bordered composite: a header row, then one line
	 * per part.
	 */
	public void addPartsGroup(int index) {		
		try{		
			// Stores the count in the shared nbParts field that addPartLine reads. A non-numeric
			// value jumps straight to the NumberFormatException handler before the group is
			// created.
			this.nbParts = Integer.valueOf(this.controllerPlugin.getNbDetectorPartsProperty(index).getServerValue());		
			PContainer adaptableContainer = ((SWTPWidgetFactory)PWidgetFactory.getInstance()).convertToPContainer(this.adaptableComposites.get(index));
			// The group title is passed as the key string itself, and so are the header label
			// texts below.
			SWTPGroup group = (SWTPGroup)SWTPWidgetFactory.getInstance().createPGroup(adaptableContainer, SWT.NONE,"detector_settings.partGroup");
			group.getGroup().setFont(SWTFontFactory.getStandardBoldFont(FontFactory.commandLineFontDataHeight));	
			// Kept by index in detectorParts.
			this.detectorParts.put(index, group);
			// Ten columns: eight part fields plus two trailing cells per line for the icons or
			// blanks.
			group.getGroup().setLayout(SWTWidgetFactory.getInstance().getGridLayout(10));
			group.getGroup().setLayoutData(SWTWidgetFactory.getInstance().getGridData());			
			SWTPContainer container = (SWTPContainer)((SWTPWidgetFactory)PWidgetFactory.getInstance()).convertToPContainer(group.getGroup());		
			SWTSimpleLabel simpleLabel = (SWTSimpleLabel)SWTPWidgetFactory.getSWTInstance().createSimpleLabel(container,"detector_settings.cardNumberPartPrefix", FontFactory.getStandardFontDataHeight(), "BOLD", 1, SWT.NONE);
			this.addWidgetInCollections(simpleLabel, this.widgetSimpleLabelDescriptor);
			simpleLabel.setLayoutData(SWTWidgetFactory.getInstance().getGridData());
			simpleLabel = (SWTSimpleLabel)SWTPWidgetFactory.getSWTInstance().createSimpleLabel(container,"detector_settings.indexPartPrefix", FontFactory.getStandardFontDataHeight(), "BOLD", 1, SWT.NONE);
			this.addWidgetInCollections(simpleLabel, this.widgetSimpleLabelDescriptor);
			simpleLabel.setLayoutData(SWTWidgetFactory.getInstance().getGridData());
			simpleLabel = (SWTSimpleLabel)SWTPWidgetFactory.getSWTInstance().createSimpleLabel(container,"detector_settings.dim1PartPrefix", FontFactory.getStandardFontDataHeight(), "BOLD", 1, SWT.NONE);
			this.addWidgetInCollections(simpleLabel, this.widgetSimpleLabelDescriptor);
			simpleLabel.setLayoutData(SWTWidgetFactory.getInstance().getGridData());
			simpleLabel = (SWTSimpleLabel)SWTPWidgetFactory.getSWTInstance().createSimpleLabel(container,"detector_settings.rebin1PartPrefix", FontFactory.getStandardFontDataHeight(), "BOLD", 1, SWT.NONE);
			this.addWidgetInCollections(simpleLabel, this.widgetSimpleLabelDescriptor);
			simpleLabel.setLayoutData(SWTWidgetFactory.getInstance().getGridData());
			simpleLabel = (SWTSimpleLabel)SWTPWidgetFactory.getSWTInstance().createSimpleLabel(container,"detector_settings.dim2PartPrefix", FontFactory.getStandardFontDataHeight(), "BOLD", 1, SWT.NONE);
			this.addWidgetInCollections(simpleLabel, this.widgetSimpleLabelDescriptor);
			simpleLabel.setLayoutData(SWTWidgetFactory.getInstance().getGridData());
			simpleLabel = (SWTSimpleLabel)SWTPWidgetFactory.getSWTInstance().createSimpleLabel(container,"detector_settings.rebin2PartPrefix", FontFactory.getStandardFontDataHeight(), "BOLD", 1, SWT.NONE);
			this.addWidgetInCollections(simpleLabel, this.widgetSimpleLabelDescriptor);
			simpleLabel.setLayoutData(SWTWidgetFactory.getInstance().getGridData());
			simpleLabel = (SWTSimpleLabel)SWTPWidgetFactory.getSWTInstance().createSimpleLabel(container,"detector_settings.dim3PartPrefix", FontFactory.getStandardFontDataHeight(), "BOLD", 1, SWT.NONE);
			this.addWidgetInCollections(simpleLabel, this.widgetSimpleLabelDescriptor);
			simpleLabel.setLayoutData(SWTWidgetFactory.getInstance().getGridData());
			// The last header spans three columns, so the header row also fills ten cells: seven
			// single labels plus a three-cell span.
			simpleLabel = (SWTSimpleLabel)SWTPWidgetFactory.getSWTInstance().createSimpleLabel(container,"detector_settings.rebin3PartPrefix", FontFactory.getStandardFontDataHeight(), "BOLD", 1, SWT.NONE);
			this.addWidgetInCollections(simpleLabel, this.widgetSimpleLabelDescriptor);
			GridData gridData = SWTWidgetFactory.getInstance().getGridData();
			gridData.horizontalSpan = 3;
			simpleLabel.setLayoutData(gridData);	
			// One line per part. For example, nbParts 3 gives lines for parts 0, 1 and 2, and only
			// part 2 gets the trailing icons. A NumberFormatException thrown inside addPartLine
			// also lands in the handler below and stops the remaining lines.
			for(int i = 0; i < this.nbParts.intValue(); i++)
				this.addPartLine(container, index, i);	
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (PropertyNotFoundException pnfe) {
			MainWindow.getInstance().onPropertyNotFoundException(pnfe);
		}
	}

	/**
	 * Adds the widgets of one detector part; the last line also gets the remove/add part buttons.
	 * @param container : container of the parts group
	 * @param index1 : index of the detector
	 * @param index2 : index of the part
	 */
	private void addPartLine(SWTPContainer container, int index1, int index2) {
		try {
			WidgetDescriptor widgetCheckDescriptor = new WidgetDescriptor("check");
			widgetCheckDescriptor.setFontSize(FontFactory.getStandardFontDataHeight());
			widgetCheckDescriptor.setInTableComposite(true);
			widgetCheckDescriptor.setPrefix("");
			widgetCheckDescriptor.setSuffix("");
			widgetCheckDescriptor.setHorizontalAlignment(WidgetDescriptor.CENTER);
			// A fresh text descriptor for this line is used for all eight text fields. The shared
			// field descriptors are left untouched.
			WidgetDescriptor widgetTextDescriptor = new WidgetDescriptor("text");
			widgetTextDescriptor.setFontSize(FontFactory.getStandardFontDataHeight());
			widgetTextDescriptor.setInTableComposite(true);
			// Eight text fields follow, in header order: card number, index, then a dimension and
			// rebin pair for each of dims 1 to 3.
			Property cardnumberpart = this.controllerPlugin.getCardNumberPartProperty(index1, index2);
			SWTPText cardnumberpartText = (SWTPText)PWidgetFactory.getInstance().createPText(container, cardnumberpart, widgetTextDescriptor, null);
			this.addWidgetInCollections(cardnumberpartText, widgetTextDescriptor);
			Property indexpart = this.controllerPlugin.getIndexPartProperty(index1, index2);
			SWTPText indexpartText = (SWTPText)PWidgetFactory.getInstance().createPText(container, indexpart, widgetTextDescriptor, null);
			this.addWidgetInCollections(indexpartText, widgetTextDescriptor);
			Property dim1part = this.controllerPlugin.getDim1PartProperty(index1, index2);
			PText dim1Text = PWidgetFactory.getInstance().createPText(container, dim1part, widgetTextDescriptor, null);
			this.addWidgetInCollections(dim1Text, widgetTextDescriptor);
			Property rebin1 = this.controllerPlugin.getRebin1PartProperty(index1, index2);
			widgetTextDescriptor.setPrefix("");
			PText rebin1Text = PWidgetFactory.getInstance().createPText(container, rebin1, widgetTextDescriptor, null);
			this.addWidgetInCollections(rebin1Text, widgetTextDescriptor);	
			Property dim2part = this.controllerPlugin.getDim2PartProperty(index1, index2);
			SWTPText dim2Text = (SWTPText)PWidgetFactory.getInstance().createPText(container, dim2part, widgetTextDescriptor, null);
			this.addWidgetInCollections(dim2Text, widgetTextDescriptor);
			Property rebin2 = this.controllerPlugin.getRebin2PartProperty(index1, index2);
			widgetTextDescriptor.setPrefix("");
			PText rebin2Text = PWidgetFactory.getInstance().createPText(container, rebin2, widgetTextDescriptor, null);
			this.addWidgetInCollections(rebin2Text, widgetTextDescriptor);
			Property dim3part = this.controllerPlugin.getDim3PartProperty(index1, index2);
			SWTPText dim3Text = (SWTPText)PWidgetFactory.getInstance().createPText(container, dim3part, widgetTextDescriptor, null);
			this.addWidgetInCollections(dim3Text, widgetTextDescriptor);
			Property rebin3 = this.controllerPlugin.getRebin3PartProperty(index1, index2);
			widgetTextDescriptor.setPrefix("");
			PText rebin3Text = PWidgetFactory.getInstance().createPText(container, rebin3, widgetTextDescriptor, null);
			this.addWidgetInCollections(rebin3Text, widgetTextDescriptor);
			// Only the last part line gets two separate trailing cells. Earlier lines get a single
			// blank spanning both cells, in the else branch below.
			if(index2 == this.nbParts.intValue()-1) {
				// The delete-part icon is offered only when the detector has more than one part,
				// so a single part never shows one. Otherwise a blank label keeps the column
				// filled.
				if(this.nbParts.intValue() > 1) {
					SWTAsyncExecCanvas deleteDetectorPartCanvas = new SWTAsyncExecCanvas(this, DELETE_PART_ID, container.getComposite(), SWT.NONE, ImageFactory.REMOVE, ImageFactory.REMOVE, 25, "detector_settings.deletePartMessage");
					deleteDetectorPartCanvas.setDisabledImage(ImageFactory.EMPTY);
					// Enabled at creation only if this client owns the token and an administrator
					// is logged in. It is registered in detectorPartsCanvases so setWidgetsEnable
					// can change it later.
					deleteDetectorPartCanvas.setEnabled(TokenManager.getInstance().tokenIsOwnedByMe() && AdministratorLogin.getInstance().administratorIsLogged());
					this.detectorPartsCanvases.add(deleteDetectorPartCanvas);
				} else {
					SWTSimpleLabel simpleLabel = (SWTSimpleLabel)(SWTPWidgetFactory.getSWTInstance().createSimpleLabel(container, ""));
					simpleLabel.setLayoutData(SWTWidgetFactory.getInstance().getGridData());
				}
				// The add-part icon is offered only when the acq card count is above 1. For
				// example, a count of "1" gives a blank cell instead. A non-numeric count throws
				// NumberFormatException, which is handled in addPartsGroup.
				Property nbCards=this.controllerPlugin.getNbAcqCardsProperty();
				if(Integer.valueOf(nbCards.getServerValue()).intValue() > 1) {
					SWTAsyncExecCanvas addDetectorPartCanvas = new SWTAsyncExecCanvas(this, NEW_PART_ID, container.getComposite(), SWT.NONE, ImageFactory.NEW, ImageFactory.NEW, 25, "detector_settings.addPartMessage");
					addDetectorPartCanvas.setDisabledImage(ImageFactory.EMPTY);
					addDetectorPartCanvas.setEnabled(false);
					addDetectorPartCanvas.setEnabled(TokenManager.getInstance().tokenIsOwnedByMe() && AdministratorLogin.getInstance().administratorIsLogged());
					this.detectorPartsCanvases.add(addDetectorPartCanvas);
				} else {
					SWTSimpleLabel simpleLabel = (SWTSimpleLabel)(SWTPWidgetFactory.getSWTInstance().createSimpleLabel(container, ""));
					simpleLabel.setLayoutData(SWTWidgetFactory.getInstance().getGridData());
				}
			} else {
				// A blank spanning two columns keeps a non-last line at ten cells: eight texts
				// plus a two-cell span.
				SWTSimpleLabel simpleLabel = (SWTSimpleLabel)(SWTPWidgetFactory.getSWTInstance().createSimpleLabel(container, ""));
				GridData gridData=SWTWidgetFactory.getInstance().getGridData();
				gridData.horizontalSpan=2;
				simpleLabel.setLayoutData(gridData);
			}
		} catch (PropertyNotFoundException pnfe) {
			// A missing part property stops this line. addPartsGroup's loop still goes on to the
			// next part.
			MainWindow.getInstance().onPropertyNotFoundException(pnfe);
		}
	}
	
	/**
	 * Inits the MPDA child group.
	 * @param strindex : index of the MPDA
	 */
	public void initCardsGroup(String strindex) {
		try {
			// The string index selects both the container, named "cardsGroup." plus the string,
			// and the plugin's property set. For example, "2" looks up "cardsGroup.2". A
			// non-numeric string fails here and is caught below before anything is built.
			int index = Integer.parseInt(strindex);
			PContainer cardscontainer = (PContainer)getParticularWidget("cardsGroup."+strindex);
			Composite cardscomposite = ((SWTPContainer)cardscontainer).getComposite();
			GridData cardsgrid=SWTWidgetFactory.getInstance().getGridData();
			cardscomposite.setLayoutData(cardsgrid);
			// Thirteen columns: a header row of 13 bold labels, then each child row with 11 value
			// labels, one check and one text.
			cardscomposite.setLayout(SWTWidgetFactory.getInstance().getGridLayout(13));
			// Dark gray background. Every label in the group uses the background colour as its
			// foreground so it stays readable.
			cardscomposite.setBackground(SWTColorFactory.getDarkGrayColor());
			SWTSimpleLabel labelindice = (SWTSimpleLabel) PWidgetFactory.getInstance().createSimpleLabel(cardscontainer, "detector_settings.mpdaChildIndicePrefix", FontFactory.getStandardFontDataHeight(), "BOLD");			
			labelindice.getLabel().setLayoutData(SWTWidgetFactory.getInstance().getNoGrabGridData());
			labelindice.getLabel().setForeground(SWTColorFactory.getBackgroundColor());
			this.addWidgetInCollections(labelindice, this.widgetSimpleLabelDescriptor);			
			SWTSimpleLabel labeltype = (SWTSimpleLabel) PWidgetFactory.getInstance().createSimpleLabel(cardscontainer, "detector_settings.mpdaChildTypePrefix", FontFactory.getStandardFontDataHeight(), "BOLD");
			labeltype.getLabel().setForeground(SWTColorFactory.getBackgroundColor());
			labeltype.getLabel().setLayoutData(SWTWidgetFactory.getInstance().getNoGrabGridData());
			this.addWidgetInCollections(labeltype, this.widgetSimpleLabelDescriptor);
			SWTSimpleLabel labelname = (SWTSimpleLabel) PWidgetFactory.getInstance().createSimpleLabel(cardscontainer, "detector_settings.mpdaChildNamePrefix", FontFactory.getStandardFontDataHeight(), "BOLD");
			labelname.getLabel().setForeground(SWTColorFactory.getBackgroundColor());
			labelname.getLabel().setLayoutData(SWTWidgetFactory.getInstance().getNoGrabGridData());
			this.addWidgetInCollections(labelname, this.widgetSimpleLabelDescriptor);
			SWTSimpleLabel labelmpdaChilddim1 = (SWTSimpleLabel) PWidgetFactory.getInstance().createSimpleLabel(cardscontainer, "detector_settings.dim1Prefix", FontFactory.getStandardFontDataHeight(), "BOLD");
			labelmpdaChilddim1.getLabel().setForeground(SWTColorFactory.getBackgroundColor());
			labelmpdaChilddim1.getLabel().setLayoutData(SWTWidgetFactory.getInstance().getNoGrabGridData());
			this.addWidgetInCollections(labelmpdaChilddim1, this.widgetSimpleLabelDescriptor);
			SWTSimpleLabel labelmpdaChilddim2 = (SWTSimpleLabel) PWidgetFactory.getInstance().createSimpleLabel(cardscontainer, "detector_settings.dim2Prefix", FontFactory.getStandardFontDataHeight(), "BOLD");
			labelmpdaChilddim2.getLabel().setForeground(SWTColorFactory.getBackgroundColor());
			labelmpdaChilddim2.getLabel().setLayoutData(SWTWidgetFactory.getInstance().getNoGrabGridData());
			this.addWidgetInCollections(labelmpdaChilddim2, this.widgetSimpleLabelDescriptor);
			SWTSimpleLabel labelmpdaChilddim3 = (SWTSimpleLabel) PWidgetFactory.getInstance().createSimpleLabel(cardscontainer, "detector_settings.dim3Prefix", FontFactory.getStandardFontDataHeight(), "BOLD");
			labelmpdaChilddim3.getLabel().setForeground(SWTColorFactory.getBackgroundColor());
			labelmpdaChilddim3.getLabel().setLayoutData(SWTWidgetFactory.getInstance().getNoGrabGridData());
			this.addWidgetInCollections(labelmpdaChilddim3, this.widgetSimpleLabelDescriptor);
			SWTSimpleLabel labelmpdaChildmode = (SWTSimpleLabel) PWidgetFactory.getInstance().createSimpleLabel(cardscontainer, "detector_settings.mpdaChildModePrefix", FontFactory.getStandardFontDataHeight(), "BOLD");
			labelmpdaChildmode.getLabel().setForeground(SWTColorFactory.getBackgroundColor());
			labelmpdaChildmode.getLabel().setLayoutData(SWTWidgetFactory.getInstance().getNoGrabGridData());
			this.addWidgetInCollections(labelmpdaChildmode, this.widgetSimpleLabelDescriptor);
			SWTSimpleLabel labelmpdaChildstatus = (SWTSimpleLabel) PWidgetFactory.getInstance().createSimpleLabel(cardscontainer, "detector_settings.mpdaChildStatusPrefix", FontFactory.getStandardFontDataHeight(), "BOLD");
			labelmpdaChildstatus.getLabel().setForeground(SWTColorFactory.getBackgroundColor());
			labelmpdaChildstatus.getLabel().setLayoutData(SWTWidgetFactory.getInstance().getNoGrabGridData());
			this.addWidgetInCollections(labelmpdaChildstatus, this.widgetSimpleLabelDescriptor);
			SWTSimpleLabel labelmpdaChildSoftwareRedim1 = (SWTSimpleLabel) PWidgetFactory.getInstance().createSimpleLabel(cardscontainer, "detector_settings.softwareRedim1Prefix", FontFactory.getStandardFontDataHeight(), "BOLD");
			labelmpdaChildSoftwareRedim1.getLabel().setForeground(SWTColorFactory.getBackgroundColor());
			labelmpdaChildSoftwareRedim1.getLabel().setLayoutData(SWTWidgetFactory.getInstance().getNoGrabGridData());
			this.addWidgetInCollections(labelmpdaChildSoftwareRedim1, this.widgetSimpleLabelDescriptor);
			SWTSimpleLabel labelmpdaChildSoftwareRedim2 = (SWTSimpleLabel) PWidgetFactory.getInstance().createSimpleLabel(cardscontainer, "detector_settings.softwareRedim2Prefix", FontFactory.getStandardFontDataHeight(), "BOLD");
			labelmpdaChildSoftwareRedim2.getLabel().setForeground(SWTColorFactory.getBackgroundColor());
			labelmpdaChildSoftwareRedim2.getLabel().setLayoutData(SWTWidgetFactory.getInstance().getNoGrabGridData());
			this.addWidgetInCollections(labelmpdaChildSoftwareRedim2, this.widgetSimpleLabelDescriptor);
			SWTSimpleLabel labelmpdaChildSoftwareRedim3 = (SWTSimpleLabel) PWidgetFactory.getInstance().createSimpleLabel(cardscontainer, "detector_settings.softwareRedim3Prefix", FontFactory.getStandardFontDataHeight(), "BOLD");
			labelmpdaChildSoftwareRedim3.getLabel().setForeground(SWTColorFactory.getBackgroundColor());
			labelmpdaChildSoftwareRedim3.getLabel().setLayoutData(SWTWidgetFactory.getInstance().getNoGrabGridData());			
			this.addWidgetInCollections(labelmpdaChildSoftwareRedim3, this.widgetSimpleLabelDescriptor);
			SWTSimpleLabel labelmpdaChildusecalibration = (SWTSimpleLabel) PWidgetFactory.getInstance().createSimpleLabel(cardscontainer, "detector_settings.mpdaChildUseCalibrationPrefix", FontFactory.getStandardFontDataHeight(), "BOLD");
			labelmpdaChildusecalibration.getLabel().setForeground(SWTColorFactory.getBackgroundColor());
			labelmpdaChildusecalibration.getLabel().setLayoutData(SWTWidgetFactory.getInstance().getNoGrabGridData());
			this.addWidgetInCollections(labelmpdaChildusecalibration, this.widgetSimpleLabelDescriptor);
			SWTSimpleLabel labelmpdaChildcalibrationFile = (SWTSimpleLabel) PWidgetFactory.getInstance().createSimpleLabel(cardscontainer, "detector_settings.mpdaChildCalibrationFilePrefix", FontFactory.getStandardFontDataHeight(), "BOLD");
			labelmpdaChildcalibrationFile.getLabel().setForeground(SWTColorFactory.getBackgroundColor());
			labelmpdaChildcalibrationFile.getLabel().setLayoutData(SWTWidgetFactory.getInstance().getNoGrabGridData());
			this.addWidgetInCollections(labelmpdaChildcalibrationFile, this.widgetSimpleLabelDescriptor);			
			
			// The loop bound re-reads and parses the child count on every iteration. A non-numeric
			// count ends in the NumberFormatException handler, leaving any rows already built in
			// place.
			for (int j=0; j<Integer.parseInt(this.controllerPlugin.getNbMpdaChildsProperty(index).getServerValue()); j++) {
				// A new label descriptor with an empty prefix is made for each row. The row's
				// labels are still registered with the simple-label descriptor.
				WidgetDescriptor widgetPLabelDescriptor = new WidgetDescriptor("label");
				widgetPLabelDescriptor.setFontSize(FontFactory.getStandardFontDataHeight());
				widgetPLabelDescriptor.setInTableComposite(true);			
				widgetPLabelDescriptor.setPrefix("");
				Property indice = this.controllerPlugin.getMpdaChildIndiceProperty(index, j);
				SWTPLabel indiceLabel = (SWTPLabel) PWidgetFactory.getInstance().createPLabel(cardscontainer, indice, widgetPLabelDescriptor, null);
				indiceLabel.getPropertyLabel().setForeground(SWTColorFactory.getBackgroundColor());
		        indiceLabel.getPropertyLabel().setLayoutData(SWTWidgetFactory.getInstance().getHorizontalGridData());
				this.addWidgetInCollections(indiceLabel, this.widgetSimpleLabelDescriptor);
				Property type = this.controllerPlugin.getMpdaChildTypeProperty(index, j);
				SWTPLabel typeLabel = (SWTPLabel) PWidgetFactory.getInstance().createPLabel(cardscontainer, type, widgetPLabelDescriptor, null);
				typeLabel.getPropertyLabel().setForeground(SWTColorFactory.getBackgroundColor());
				typeLabel.getPropertyLabel().setLayoutData(SWTWidgetFactory.getInstance().getHorizontalGridData());
				this.addWidgetInCollections(typeLabel, this.widgetSimpleLabelDescriptor);
				Property name = this.controllerPlugin.getMpdaChildNameProperty(index, j);
				SWTPLabel nameLabel = (SWTPLabel) PWidgetFactory.getInstance().createPLabel(cardscontainer, name, widgetPLabelDescriptor, null);
				nameLabel.getPropertyLabel().setForeground(SWTColorFactory.getBackgroundColor());
				nameLabel.getPropertyLabel().setLayoutData(SWTWidgetFactory.getInstance().getHorizontalGridData());
				this.addWidgetInCollections(nameLabel, this.widgetSimpleLabelDescriptor);
				Property mpdaChilddim1 = this.controllerPlugin.getMpdaChildDisplayDim1Property(index, j);
				SWTPLabel mpdaChilddim1Label = (SWTPLabel) PWidgetFactory.getInstance().createPLabel(cardscontainer, mpdaChilddim1, widgetPLabelDescriptor, null);
				mpdaChilddim1Label.getPropertyLabel().setForeground(SWTColorFactory.getBackgroundColor());
				mpdaChilddim1Label.getPropertyLabel().setLayoutData(SWTWidgetFactory.getInstance().getHorizontalGridData());
				this.addWidgetInCollections(mpdaChilddim1Label, this.widgetSimpleLabelDescriptor);
				Property mpdaChilddim2 = this.controllerPlugin.getMpdaChildDisplayDim2Property(index, j);
				SWTPLabel mpdaChilddim2Label = (SWTPLabel) PWidgetFactory.getInstance().createPLabel(cardscontainer, mpdaChilddim2, widgetPLabelDescriptor, null);
				mpdaChilddim2Label.getPropertyLabel().setForeground(SWTColorFactory.getBackgroundColor());
				mpdaChilddim2Label.getPropertyLabel().setLayoutData(SWTWidgetFactory.getInstance().getHorizontalGridData());
				this.addWidgetInCollections(mpdaChilddim2Label, this.widgetSimpleLabelDescriptor);
				Property mpdaChilddim3 = this.controllerPlugin.getMpdaChildDisplayDim3Property(index, j);
				SWTPLabel mpdaChilddim3Label = (SWTPLabel) PWidgetFactory.getInstance().createPLabel(cardscontainer, mpdaChilddim3, widgetPLabelDescriptor, null);
				mpdaChilddim3Label.getPropertyLabel().setForeground(SWTColorFactory.getBackgroundColor());
				mpdaChilddim3Label.getPropertyLabel().setLayoutData(SWTWidgetFactory.getInstance().getHorizontalGridData());
				this.addWidgetInCollections(mpdaChilddim3Label, this.widgetSimpleLabelDescriptor);
				Property mpdaChildmode = this.controllerPlugin.getMpdaChildModeProperty(index, j);
				SWTPLabel mpdaChildmodeLabel = (SWTPLabel) PWidgetFactory.getInstance().createPLabel(cardscontainer, mpdaChildmode, widgetPLabelDescriptor, null);
				mpdaChildmodeLabel.getPropertyLabel().setForeground(SWTColorFactory.getBackgroundColor());
				mpdaChildmodeLabel.getPropertyLabel().setLayoutData(SWTWidgetFactory.getInstance().getHorizontalGridData());
				this.addWidgetInCollections(mpdaChildmodeLabel, this.widgetSimpleLabelDescriptor);
				Property mpdaChildstatus = this.controllerPlugin.getMpdaChildStatusProperty(index, j);
				SWTPLabel mpdaChildstatusLabel = (SWTPLabel) PWidgetFactory.getInstance().createPLabel(cardscontainer, mpdaChildstatus, widgetPLabelDescriptor, null);
				mpdaChildstatusLabel.getPropertyLabel().setForeground(SWTColorFactory.getBackgroundColor());
				mpdaChildstatusLabel.getPropertyLabel().setLayoutData(SWTWidgetFactory.getInstance().getHorizontalGridData());
				this.addWidgetInCollections(mpdaChildstatusLabel, this.widgetSimpleLabelDescriptor);
				Property mpdaChildSoftwareRedim1 = this.controllerPlugin.getMpdaChildSoftwareReDim1Property(index, j);
				SWTPLabel mpdaChildSoftwareRedim1Label = (SWTPLabel) PWidgetFactory.getInstance().createPLabel(cardscontainer, mpdaChildSoftwareRedim1, widgetPLabelDescriptor, null);
				mpdaChildSoftwareRedim1Label.getPropertyLabel().setForeground(SWTColorFactory.getBackgroundColor());
				mpdaChildSoftwareRedim1Label.getPropertyLabel().setLayoutData(SWTWidgetFactory.getInstance().getHorizontalGridData());
				this.addWidgetInCollections(mpdaChildSoftwareRedim1Label, this.widgetSimpleLabelDescriptor);
				Property mpdaChildSoftwareRedim2 = this.controllerPlugin.getMpdaChildSoftwareReDim2Property(index, j);
				SWTPLabel mpdaChildSoftwareRedim2Label = (SWTPLabel) PWidgetFactory.getInstance().createPLabel(cardscontainer, mpdaChildSoftwareRedim2, widgetPLabelDescriptor, null);
				mpdaChildSoftwareRedim2Label.getPropertyLabel().setForeground(SWTColorFactory.getBackgroundColor());
				mpdaChildSoftwareRedim2Label.getPropertyLabel().setLayoutData(SWTWidgetFactory.getInstance().getHorizontalGridData());
				this.addWidgetInCollections(mpdaChildSoftwareRedim2Label, this.widgetSimpleLabelDescriptor);
				Property mpdaChildSoftwareRedim3 = this.controllerPlugin.getMpdaChildSoftwareReDim3Property(index, j);
				SWTPLabel mpdaChildSoftwareRedim3Label = (SWTPLabel) PWidgetFactory.getInstance().createPLabel(cardscontainer, mpdaChildSoftwareRedim3, widgetPLabelDescriptor, null);
				mpdaChildSoftwareRedim3Label.getPropertyLabel().setForeground(SWTColorFactory.getBackgroundColor());
				mpdaChildSoftwareRedim3Label.getPropertyLabel().setLayoutData(SWTWidgetFactory.getInstance().getHorizontalGridData());
				this.addWidgetInCollections(mpdaChildSoftwareRedim3Label, this.widgetSimpleLabelDescriptor);
				Property mpdaChildusecalibration = this.controllerPlugin.getMpdaChildUseCalibrationProperty(index, j);
				// The shared check and text descriptors get an empty prefix before each row's
				// use-calibration check and calibration file text.
				this.widgetCheckDescriptor.setPrefix("");
				PCheck mpdaChildusecalibrationCheck = PWidgetFactory.getInstance().createPCheck(cardscontainer, mpdaChildusecalibration, this.widgetCheckDescriptor);
				mpdaChildusecalibrationCheck.setCheckedValue("true");
				mpdaChildusecalibrationCheck.setUncheckedValue("false");
				this.addWidgetInCollections(mpdaChildusecalibrationCheck, this.widgetCheckDescriptor);
				Property mpdaChildcalibrationfile = this.controllerPlugin.getMpdaChildCalibrationFileProperty(index, j);
				this.widgetTextDescriptor.setPrefix("");
				PText mpdaChildcalibrationfileText = PWidgetFactory.getInstance().createPText(cardscontainer, mpdaChildcalibrationfile, this.widgetTextDescriptor, null);
				this.addWidgetInCollections(mpdaChildcalibrationfileText, this.widgetTextDescriptor);					
			}
		}catch(ParticularWidgetNotFoundException e) {
			MainWindow.getInstance().onParticularWidgetNotFoundException(e);
			this.setConfigurationOk(false); //update error message
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (PropertyNotFoundException e) {
			MainWindow.getInstance().onPropertyNotFoundException(e);
		}		
	}
	
	/**
	 * Inits the acq card summary group.
	 * @param strindex : index of the acq. card
	 */
	@Override
	public void initDetectorSummaryGroup(String strindex) {
		try {
			// Same lookup pattern as initCardsGroup: the group is named "detectorSummaryGroup."
			// plus the string, so "0" looks up "detectorSummaryGroup.0". A non-numeric string is
			// caught below.
			int index = Integer.parseInt(strindex);
			PContainer cardsSummaryContainer = (PContainer)getParticularWidget("detectorSummaryGroup."+strindex);
			Composite cardsSummaryComposite = ((SWTPContainer)cardsSummaryContainer).getComposite();
			GridData cardsgrid=SWTWidgetFactory.getInstance().getHorizontalGridData();
			cardsSummaryComposite.setLayoutData(cardsgrid);
			cardsSummaryComposite.setLayout(SWTWidgetFactory.getInstance().getGridLayout());
			cardsSummaryComposite.setBackground(SWTColorFactory.getIfBackgroundColor());
			// The shared label descriptor is BOLD only for the card name label and back to
			// STANDARD right after, so the rows and the missing-index label below are not bold.
			this.widgetPLabelDescriptor.setFontStyle("BOLD");
			Property acqcardname = this.controllerPlugin.getAcqCardNameProperty(index);
			SWTPLabel cardnameLabel = (SWTPLabel) PWidgetFactory.getInstance().createPLabel(cardsSummaryContainer, acqcardname, this.widgetPLabelDescriptor, null);
			cardnameLabel.getPropertyLabel().setLayoutData(SWTWidgetFactory.getInstance().getHorizontalGridData());
			this.addWidgetInCollections(cardnameLabel, this.widgetSimpleLabelDescriptor);
			this.widgetPLabelDescriptor.setFontStyle("STANDARD");
			Composite composite2 = SWTWidgetFactory.getInstance().createComposite(cardsSummaryComposite, SWT.NONE);
			// Four columns that match the header row (index, detector name, an unlabelled column,
			// status). Each row j adds four labels in that order.
			composite2.setLayout(SWTWidgetFactory.getInstance().getInsideGridLayout(4));
			composite2.setLayoutData(SWTWidgetFactory.getInstance().getGridData());
			PContainer container = ((SWTPWidgetFactory)PWidgetFactory.getInstance()).convertToPContainer(composite2);			
	    	SWTSimpleLabel labelindex = (SWTSimpleLabel) PWidgetFactory.getInstance().createSimpleLabel(container, "detector_settings.acqIndexPrefix", FontFactory.getStandardFontDataHeight(), "BOLD");
	    	labelindex.getLabel().setLayoutData(SWTWidgetFactory.getInstance().getNoGrabGridData());
	    	this.addWidgetInCollections(labelindex, this.widgetSimpleLabelDescriptor);	    	
	    	SWTSimpleLabel labeldetectorname = (SWTSimpleLabel) PWidgetFactory.getInstance().createSimpleLabel(container, "detector_settings.acqDetectorNamePrefix", FontFactory.getStandardFontDataHeight(), "BOLD");
	    	labeldetectorname.getLabel().setLayoutData(SWTWidgetFactory.getInstance().getNoGrabGridData());
	    	this.addWidgetInCollections(labeldetectorname, this.widgetSimpleLabelDescriptor);	    	
	    	SWTSimpleLabel labeldetectoractive = (SWTSimpleLabel) PWidgetFactory.getInstance().createSimpleLabel(container, "", FontFactory.getStandardFontDataHeight(), "BOLD");
	    	labeldetectoractive.getLabel().setLayoutData(SWTWidgetFactory.getInstance().getNoGrabGridData());
	    	this.addWidgetInCollections(labeldetectoractive, this.widgetSimpleLabelDescriptor);	    	
	    	SWTSimpleLabel labelstatus = (SWTSimpleLabel) PWidgetFactory.getInstance().createSimpleLabel(container, "detector_settings.acqStatusPrefix", FontFactory.getStandardFontDataHeight(), "BOLD");
	    	labelstatus.getLabel().setLayoutData(SWTWidgetFactory.getInstance().getNoGrabGridData());
	    	this.addWidgetInCollections(labelstatus, this.widgetSimpleLabelDescriptor);	    	
			// The loop bound is re-parsed on each iteration, as in initCardsGroup.
			for (int j=0; j<Integer.parseInt(this.controllerPlugin.getAcqCardNbIndexProperty(index).getServerValue()); j++) {
				WidgetDescriptor widgetPLabelDescriptor = new WidgetDescriptor("label");
				widgetPLabelDescriptor.setFontSize(FontFactory.getStandardFontDataHeight());
				widgetPLabelDescriptor.setInTableComposite(true);
				widgetPLabelDescriptor.setPrefix("");
				Property acqcardindex = this.controllerPlugin.getAcqCardIndexProperty(index, j);
				SWTPLabel acqcardindexLabel = (SWTPLabel) PWidgetFactory.getInstance().createPLabel(container, acqcardindex, widgetPLabelDescriptor, null);
		        acqcardindexLabel.getPropertyLabel().setLayoutData(SWTWidgetFactory.getInstance().getHorizontalGridData());
				this.addWidgetInCollections(acqcardindexLabel, this.widgetSimpleLabelDescriptor);
				Property acqdetectorname = this.controllerPlugin.getAcqDetectorNameProperty(index, j);
				SWTPLabel acqdetectornameLabel = (SWTPLabel) PWidgetFactory.getInstance().createPLabel(container, acqdetectorname, widgetPLabelDescriptor, null);
		        acqdetectornameLabel.getPropertyLabel().setLayoutData(SWTWidgetFactory.getInstance().getHorizontalGridData());
				this.addWidgetInCollections(acqdetectornameLabel, this.widgetSimpleLabelDescriptor);
				Property acqdetectoractive = this.controllerPlugin.getAcqDetectorActiveProperty(index, j);
				SWTPLabel acqdetectoractiveLabel = (SWTPLabel) PWidgetFactory.getInstance().createPLabel(container, acqdetectoractive, widgetPLabelDescriptor, null);
				acqdetectoractiveLabel.getPropertyLabel().setLayoutData(SWTWidgetFactory.getInstance().getHorizontalGridData());
				this.addWidgetInCollections(acqdetectoractiveLabel, this.widgetSimpleLabelDescriptor);				
				Property acqstatus = this.controllerPlugin.getAcqStatusProperty(index, j);
				SWTPLabel acqstatusLabel = (SWTPLabel) PWidgetFactory.getInstance().createPLabel(container, acqstatus, widgetPLabelDescriptor, null);
				// Status values are drawn in the error colour.
				acqstatusLabel.getPropertyLabel().setForeground(SWTColorFactory.getErrorColor());
		        acqstatusLabel.getPropertyLabel().setLayoutData(SWTWidgetFactory.getInstance().getHorizontalGridData());
				this.addWidgetInCollections(acqstatusLabel, this.widgetSimpleLabelDescriptor);				
			}
			// Placed in the outer summary container below the table, not in the four-column grid.
			// It also uses the error colour.
			Property acqIndexMissing = this.controllerPlugin.getAcqIndexMissingProperty(index);
			SWTPLabel acqIndexMissingLabel = (SWTPLabel) PWidgetFactory.getInstance().createPLabel(cardsSummaryContainer, acqIndexMissing, this.widgetPLabelDescriptor, null);
			acqIndexMissingLabel.getPropertyLabel().setForeground(SWTColorFactory.getErrorColor());
	        acqIndexMissingLabel.getPropertyLabel().setLayoutData(SWTWidgetFactory.getInstance().getHorizontalGridData());
			this.addWidgetInCollections(acqIndexMissingLabel, this.widgetSimpleLabelDescriptor);
		} catch(ParticularWidgetNotFoundException e) {
			MainWindow.getInstance().onParticularWidgetNotFoundException(e);
			this.setConfigurationOk(false); //update error message
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (PropertyNotFoundException e) {
			MainWindow.getInstance().onPropertyNotFoundException(e);
		}		
	}	

	/**
	 * Implementation of MouseAdapter.
	 * Allows the detection of left click on all widgets that is displayed in the toolBar (detector composite and name label)
	 */
	private class DetectorMouseListener extends MouseAdapter {
		/**
		 * Detector index captured when the listener is attached in createDetectorPart.
		 */
		private int index;
		
		public DetectorMouseListener(int index) {
			super();
			this.index = index;
		}
		
		/**
		 * MouseAdapter.mouseDown runs for any mouse button, and event.button is not checked, so
		 * any press on the button or its label selects that detector.
		 */
		public void mouseDown(MouseEvent event) {
			SWTDetectorSettingsControllerSetupPluginPeer.this.onDetectorSelection(this.index);
		}
		
	}
	
	/**
	 * Modifies the background colors of the selected and unselected detector buttons and shows the selected detector.
	 * @param index : index of the detector
	 */
	private void onDetectorSelection(int index) {
		// The previous button gets its unselected colours back first. A value of -1 means nothing
		// was selected yet, so there is nothing to restore.
		if (this.currentSelectedDetector != -1) {
			this.detectorButtons.get(this.currentSelectedDetector).setBackground(SWTColorFactory.getLightGrayColor());
			this.detectorLabels.get(this.currentSelectedDetector).getPropertyLabel().setForeground(SWTColorFactory.getDarkGrayColor());
		}
		this.currentSelectedDetector = index;
		// The index must have entries in detectorButtons, detectorLabels and detectorComposites. A
		// missing entry makes get return null and the call throws NullPointerException.
		this.detectorButtons.get(index).setBackground(SWTColorFactory.getNomadColor());
		this.detectorLabels.get(index).getPropertyLabel().setForeground(SWTColorFactory.getBackgroundColor());
		// Setting topControl alone does not change the screen; the layout() call on the stacked
		// area applies it.
		this.stackLayout.topControl = (Control)(this.detectorComposites.get(this.currentSelectedDetector));
		this.detectorsComposite.layout();
	}
	
	/**
	 * To be called when a clickable canvas is clicked
	 * @param listenerId : the listenerId of the canvas
	 */
	public void onCanvasClick(String listenerId) {
		// The wait cursor covers the plugin command and is reset after the switch.
		MainWindowPeer.getInstance().setCursorToWait();
		// A switch on a String compares the ids with equals. An id matching no case does nothing
		// apart from the cursor changes.
		switch(listenerId) {
			case NEW_PART_ID:
				// Part commands take the selected detector index as a string, so index 1 becomes
				// "1".
				this.controllerPlugin.executeAddPartCommand(currentSelectedDetector+"");
				break;
			case NEW_ID:
				// Selects the index the new detector will get before asking the plugin to add it.
				// For example, with 3 detectors at indexes 0 to 2, the new one is 3.
				this.currentSelectedDetector=this.nbDetectors;
				this.controllerPlugin.executeAddDetCommand();
				break;
			case DELETE_ID:
				// Only the last detector can be removed, at index nbDetectors-1. For example, with
				// 3 detectors, index 2 is removed.
				this.controllerPlugin.executeRemoveDetCommand(nbDetectors-1);
				break;
			case DELETE_PART_ID:
				this.controllerPlugin.executeRemovePartCommand(currentSelectedDetector+"");
				break;
		}
		MainWindowPeer.getInstance().setCursorToDefault();
	}
	
	/**
	 * Sets the given value as text to the label corresponding to the given index
	 * @param index : index of the detector
	 * @param value : new name of the detector
	 */
	@Override
	public void refreshDetectorName(int index, String value) {
		// The index must exist in detectorLabels, or get returns null and the call throws
		// NullPointerException.
		this.detectorLabels.get(index).setValue(value);
	}		
	
	@Override
	public void setWidgetsEnable(boolean enable) {
		// Nothing is enabled unless an administrator is logged in. For example, enable true with
		// no administrator becomes false for every widget and canvas.
		enable = enable && AdministratorLogin.getInstance().administratorIsLogged();
		super.setWidgetsEnable(enable);
		// detectorPartsCanvases is null until init has run, hence the check. newCanvas and
		// deleteCanvas are used directly, so initTopComposite must have run at least once.
		if (this.detectorPartsCanvases != null) {
			for (SWTAsyncExecCanvas canvas : this.detectorPartsCanvases) {
				canvas.setEnabled(enable);
			}
		}
		// The detector canvases follow the same flag as the other widgets. Unlike the creation
		// step in addPartLine, token ownership is not checked again here.
		this.deleteCanvas.setEnabled(enable);
		this.newCanvas.setEnabled(enable);
	}
	
	@Override
	public int getCurrentSelectedDetector() {
		// Returns -1 until a detector has been selected.
		return this.currentSelectedDetector;
	}

}
