/*
 * Builds and manages the application's single main window: a menu bar, a validation panel holding
 * split panes with the reciprocal-space and energy views, an instrument preview, and a lower
 * container whose content depends on the usage mode. configureGUI empties that lower container,
 * fills it with the panel for the new mode, moves the status panel between the inspector dialog
 * and the main window, and changes which view observes the shared spectrometer model. The lower
 * container can be moved into a separate non-modal dialog and back, with a named placeholder
 * marking where it came from. The frame also takes dropped files and sends one of them to the file
 * manager for import. On macOS it passes its quit, about and open-file methods to an adapter by
 * reflection.
 */
package view;

import constants.GUICommands;
import constants.GUIConstants;

import controller.io.TASFileManager;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

import model.ISpectrometerModel;
import model.MBSpectrometerModel;
import model.instruments.Instrument;

import selvivio.ConnectToNomadDialog;

import org.netbeans.validation.api.ui.swing.ValidationPanel;

import prefs.UISettings;

import utils.BareBonesBrowserLaunch;

import view.dataViewerPanel.DataViewerPanel;
import view.instrumentPreviewPanel.InstrumentPreviewPanel;
import view.instrumentsListDialog.InstrumentParametersDialog;
import view.instrumentsListDialog.InstrumentsListDialog;
import view.menuBar.VTIUMenuBar;
import view.parameterPanel.experimentPanel.ExperimentPanel;
import view.parameterPanel.experimentPanel.IMPS_ExperimentPanel;
import view.parameterPanel.experimentPanel.UFO_ExperimentPanel;
import view.samplesListDialog.SampleDialog;
import view.samplesListDialog.SamplesListDialog;
import view.statusPanel.StatusDialog;
import view.statusPanel.StatusPanel;
import view.visualisationPanel.reciprocalSpacePanel.ReciprocalSpaceEnergyPanel;
import view.visualisationPanel.reciprocalSpacePanel.ReciprocalSpacePanel;

import vtiu.vTIU;

/**
 * La classe {@code MainFrame} représente la fenêtre principale de l'application constituée des éléments suivants
 * <ul>
 * <li> la {@link VTIUMenuBar barre des menus}
 * <li> le {@link ReciprocalSpacePanel panneau de représentation de l'espace réciproque}
 * <li> le {@link InstrumentPreviewPanel panneau de prévisualisation de l'instrument}
 * <li> le panneau de définition des paramètres expérimentaux
 * </ul>
 * Variantes
 * <ul>
 * <li> le {@link ReciprocalSpaceEnergyPanel panneau de représentation dans l'espace des énergies}
 * <li> le {@link DataViewerPanel panneau de visualisation des données expérimentales}
 * </ul>
 * 
 * Suivant le mode d'utilisation les éléments ou variantes ci-dessus peuvent être visibles ou non.
 * 
 * Cette classe est un singleton.
 */

public class MainFrame extends JFrame implements DropTargetListener {
    /**
     * Usage modes that configureGUI switches between; each mode decides what the lower container
     * shows, which view observes the model and which menus are enabled.
     */
    public static enum ModeUIEnum {
        TAS_SIMULATION, IMPS_SIMULATION, UFO_SIMULATION, DATA_VIEWER, CONNECTED_TO_NOMAD
    };

    private static final long serialVersionUID = 3064919425507354662L;

    /**
     * Created eagerly when the class initialises, so the constructor runs before getInstance can
     * return anything; code reached from the constructor must not call getInstance, because
     * instance is still null at that point.
     */
    private static MainFrame instance = new MainFrame();

    /**
     * current_ui_mode :adaptation des interfaces aux différents modes d'utilisation
     */
    private ModeUIEnum current_ui_mode = ModeUIEnum.TAS_SIMULATION;

    /**
     * Content pane of the frame; its border is also used as the drag-and-drop highlight.
     */
    ValidationPanel vpnl; // ensemble des panels principaux

    /**
     * Colour of the border drawn while a drag is over the frame, taken from the look and feel's
     * table selection colour.
     */
    Color dndColor = UIManager.getColor("Table.selectionBackground");

    /**
     * Vertical split with the upper views on top and ep_container below; configureGUI and the
     * detach/attach methods change what sits in its lower half.
     */
    JSplitPane mainSplitPane;
    JSplitPane upperLeftPane;

    ReciprocalSpacePanel rp;
    ReciprocalSpaceEnergyPanel rsep;
    JPopupMenu rsep_popup;
    JMenuItem rsep_autoscale_menuItem;

    // Expérience

    JPanel ep_container;
    /**
     * Context menu on ep_container whose single item switches between detaching and attaching; its
     * text and command are swapped by the detach and attach methods.
     */
    JPopupMenu ep_popup;
    JMenuItem ep_detach_attach_menuItem;

    ExperimentPanel ep;
    IMPS_ExperimentPanel iep;
    UFO_ExperimentPanel uep;
    DataViewerPanel dvp;

    /**
     * Shown inside a scroll pane, either in the inspector dialog (simulation and data-viewer
     * modes) or directly in ep_container (connected mode), depending on configureGUI.
     */
    StatusPanel sp; // composite

    InstrumentPreviewPanel ipp;

    VTIUMenuBar mb;
    SamplesListDialog sld;
    SampleDialog sd;
    InstrumentsListDialog ild;
    InstrumentParametersDialog ipd;

    ConnectToNomadDialog cnd;

    StatusDialog inspector_frame;

    /**
     * Non-null only while the parameter container is detached; attachParameterPanel resets it to
     * null.
     */
    JDialog separateDialog;
    Boolean ep_is_separated = false;
    /**
     * Last position and size of the separate dialog, updated by its component listener and kept
     * after re-attaching so the next detach reopens it in the same place.
     */
    Point separateLocation = null;
    Dimension separateSize = null;

    private MainFrame() {
	super(vTIU.app_name + " " + vTIU.app_version);
	// The window listener added at the end of the constructor runs before this default close
	// action ends the JVM, so settings are saved and the model disconnected first.
	setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
	BufferedImage image = null;
	try {
	    image = ImageIO.read(getClass().getResource("/media/vtas32x32.png"));
	} catch (IOException e) {
	    // On a read failure image stays null and setIconImage(null) leaves the platform's default
	    // icon.
	    e.printStackTrace();
	}

	this.setIconImage(image);

	// ////////////////////////
	// panneau des menus //
	// ////////////////////////
	mb = new VTIUMenuBar();
	this.setJMenuBar(mb);

	// //////////////////////
	// panel de validation
	// //////////////////////
	vpnl = new ValidationPanel();
	this.setContentPane(vpnl);

	// ///////////////////////////////////////
	// composite expérimental - PREVIEW //
	// ///////////////////////////////////////

	JPanel rightPanel = new JPanel();
	rightPanel.setLayout(new BoxLayout(rightPanel, BoxLayout.Y_AXIS));

	// instrument preview panel
	ipp = new InstrumentPreviewPanel();
	rightPanel.add(ipp);
	rightPanel.setMinimumSize(new Dimension(180, 250));

	// ///////////////////////////////////////
	// composite expérimental
	// ///////////////////////////////////////

	// panneau global composé des panneaux de l'expérience
	JPanel leftPanel = new JPanel();
	leftPanel.setLayout(new BoxLayout(leftPanel, BoxLayout.Y_AXIS));

	// Reciprocal space panel
	this.rp = new ReciprocalSpacePanel();
	this.rsep = rp.getReciprocalSpaceEnergyPanel();

	// Reciprocal-space view above the energy view, with continuous layout; the zero minimum sizes
	// set next let the divider collapse either side completely.
	upperLeftPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, true, this.rp, this.rsep);
	Dimension minimumSize = new Dimension(0, 0);
	this.rp.setMinimumSize(minimumSize);
	this.rp.getReciprocalSpaceEnergyPanel().setMinimumSize(minimumSize);
	// A resize weight of 0.5 shares extra height equally between the two views.
	upperLeftPane.setResizeWeight(0.5);

	this.rsep_popup = new JPopupMenu();
	// The check box starts from the energy panel's current autoscale state, and the energy panel
	// itself handles the "sg_autoscale" command.
	rsep_autoscale_menuItem = new JCheckBoxMenuItem(GUIConstants.SG_AUTOSCALE, this.rsep.isAuto_scale());
	rsep_autoscale_menuItem.setActionCommand("sg_autoscale");
	rsep_autoscale_menuItem.addActionListener(this.rsep);
	this.rsep_popup.add(rsep_autoscale_menuItem);

	this.rsep.addMouseListener(new MouseAdapter() {
	    // Popup triggers come on press on some platforms and on release on others, so both events
	    // are checked.
	    public void mousePressed(MouseEvent e) {
		maybeShowPopup(e);
	    }

	    public void mouseReleased(MouseEvent e) {
		maybeShowPopup(e);
	    }

	    private void maybeShowPopup(MouseEvent e) {
		Rectangle gb = rsep.getGraphBounds();
		// Clicks inside the plotted graph area are left alone and show no menu; only clicks
		// outside it can open the autoscale popup.
		if (gb.contains(e.getX(), e.getY()))
		    ;
		else {
		    if (e.isPopupTrigger()) {
			rsep_popup.show(e.getComponent(), e.getX(), e.getY());
		    }
		}
	    }
	});

	leftPanel.add(this.upperLeftPane);
	leftPanel.setMinimumSize(new Dimension(180, 250));

	// state panel
	this.sp = new StatusPanel(this.getMb().getMbc());

	// Split panel
	JSplitPane upperPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, leftPanel, rightPanel);
	upperPane.setContinuousLayout(true);
	upperPane.setResizeWeight(0.5);
	// Extra width is split equally between the left views and the instrument preview, and the
	// one-touch arrows can fold either side away.
	upperPane.setOneTouchExpandable(true);

	this.ep_container = new JPanel();

	ep_popup = new JPopupMenu();
	ep_detach_attach_menuItem = new JMenuItem(GUIConstants.DISPLAY_IN_SEPARATE);
	ep_detach_attach_menuItem.setActionCommand(GUICommands.DETACH_VIEW);
	// The menu bar's controller handles the detach command, so the context menu and the menu bar
	// item behave the same way.
	ep_detach_attach_menuItem.addActionListener(this.getMb().getMbc());
	ep_popup.add(ep_detach_attach_menuItem);

	this.ep_container.addMouseListener(new MouseAdapter() {
	    public void mousePressed(MouseEvent e) {
		maybeShowPopup(e);
	    }

	    public void mouseReleased(MouseEvent e) {
		maybeShowPopup(e);
	    }

	    private void maybeShowPopup(MouseEvent e) {

		if (e.isPopupTrigger()) {
		    ep_popup.show(e.getComponent(), e.getX(), e.getY());
		}
	    }
	});

	// 3 possible instrument experiment panels
	uep = new UFO_ExperimentPanel();
	uep.setVisible(false);
	iep = new IMPS_ExperimentPanel();
	iep.setVisible(false);
	this.ep = new ExperimentPanel();
	this.current_ui_mode = ModeUIEnum.TAS_SIMULATION;
	this.ep_container.add(this.ep);

	this.dvp = new DataViewerPanel();
	this.dvp.setVisible(false);

	this.mainSplitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, upperPane, this.ep_container);
	// A resize weight of 1.0 gives all extra height to the upper views, so the parameter container
	// keeps its preferred height when the window grows.
	mainSplitPane.setResizeWeight(1.0);
	mainSplitPane.setContinuousLayout(true);
	vpnl.setInnerComponent(this.mainSplitPane);

	this.setResizable(true);
	this.pack();

	this.ipp.getInstrumentPreviewCanvasPane().setScale(0.0, null);

	// Inspector window
	inspector_frame = new StatusDialog(this, GUIConstants.INSPECTOR_VIEW_TITLE);
	// Client property read by the macOS look and feel to draw the inspector as a small-titled
	// window.
	inspector_frame.getRootPane().putClientProperty("Window.style", "small");

	/*
	 * Drag-and-drop
	 */

	new DropTarget(this, this);

	/*
	 * registers mac os X handler
	 */
	this.registerForMacOSXEvents();

	this.addWindowListener(new WindowAdapter() {
	    public void windowClosing(WindowEvent ev) {
		UISettings.getInstance().saveUserSettings();
		MBSpectrometerModel.getInstance().disconnect_from_nomad();

	    }

	});

	ild = null;
	ipd = null;
	sld = null;
	sd = null;

    } // constructeur

    public static MainFrame getInstance() {
	return instance;
    }

    public VTIUMenuBar getMb() {
	return mb;
    }

    public ValidationPanel getValidationPanel() {
	return this.vpnl;
    }

    public InstrumentPreviewPanel getInstrumentPreviewPanel() {
	return ipp;
    }

    public ReciprocalSpacePanel getReciprocalSpacePanel() {
	return rp;
    }

    public ReciprocalSpaceEnergyPanel getReciprocalSpaceEnergyPanel() {
	return rp.getReciprocalSpaceEnergyPanel();
    }

    public JSplitPane getUpperLeftPane() {
	return upperLeftPane;
    }

    public StatusPanel getStatusPanel() {
	return sp;
    }

    public StatusDialog getInspectorDialog() {
	return inspector_frame;
    }

    /**
     * The dialog getters below create their dialog on first request and return the same instance
     * afterwards.
     */
    public InstrumentsListDialog getInstrumentsListDialog() {
	if (ild == null)
	    ild = new InstrumentsListDialog();
	return ild;
    }

    public InstrumentParametersDialog getInstrumentParametersDialog() {
	if (ipd == null)
	    ipd = new InstrumentParametersDialog();
	return ipd;
    }

    public ConnectToNomadDialog getConnectToNomadDialog() {
	if (cnd == null)
	    cnd = new ConnectToNomadDialog();
	return cnd;
    }

    public ExperimentPanel getExperimentPanel() {
	return ep;
    }

    public IMPS_ExperimentPanel getIMPSExperimentPanel() {
	return iep;
    }

    public UFO_ExperimentPanel getUFOExperimentPanel() {
	return uep;
    }

    public DataViewerPanel getDataViewerPanel() {
	return dvp;
    }

    public SamplesListDialog getSamplesListDialog() {
	if (sld == null)
	    sld = new SamplesListDialog();
	return sld;
    }

    public SampleDialog getSampleDialog() {
	if (sd == null)
	    sd = new SampleDialog();
	return sd;
    }

    /**
     * configureGUI : adapte les éléments visibles au mode d'utilisation
     * 
     * @param oldMode       mode d'utilisation courant, dont les éléments sont retirés
     * @param newMode       nouveau mode d'utilisation, dont les éléments sont installés
     * @param newInstrument instrument selon lequel le panneau d'expérience est configuré
     */

    public void configureGUI(ModeUIEnum oldMode, ModeUIEnum newMode,Instrument newInstrument) {
	// Every enum constant is listed, so this guard only rejects a null newMode, which is logged
	// and ignored before anything is changed; oldMode, by contrast, must not be null because the
	// switch below dereferences it.
	if (newMode != ModeUIEnum.TAS_SIMULATION && newMode != ModeUIEnum.IMPS_SIMULATION && newMode != ModeUIEnum.UFO_SIMULATION && newMode != ModeUIEnum.DATA_VIEWER && newMode != ModeUIEnum.CONNECTED_TO_NOMAD) {
	    System.out.println("Unexected GUI mode in MainFrame.configureGUI() [" + newMode + "]");
	    return;
	}

	ISpectrometerModel model = MBSpectrometerModel.getInstance();

	// clean settings
	if (getReciprocalSpaceEnergyPanel().isVisible()) {
	    getReciprocalSpacePanel().hideEnergyPanel();
	    getMb().setEnergyMenuText(GUIConstants.SHOW_ENERGY_MENU);
	}
	getReciprocalSpacePanel().hideEnergySliderPanel();

	// unloads
	switch (oldMode) {
	case TAS_SIMULATION:
	    model.deleteObserver(this.ep.getExperimentController());
	    this.ep_container.removeAll();
	    this.ep.setVisible(false);

	    inspector_frame.getContentPane().removeAll();
	    break;
	case IMPS_SIMULATION:
	    model.deleteObserver(this.iep.getIMPSExperimentController());
	    this.ep_container.removeAll();
	    this.iep.setVisible(false);

	    inspector_frame.getContentPane().removeAll();

	    break;

	case UFO_SIMULATION:
	    model.deleteObserver(this.uep.getUFOExperimentController());
	    this.ep_container.removeAll();
	    this.uep.setVisible(false);

	    inspector_frame.getContentPane().removeAll();

	    break;

	case DATA_VIEWER:
	    model.deleteObserver(this.dvp);
	    this.ep_container.removeAll();
	    this.dvp.setVisible(false);

	    inspector_frame.getContentPane().removeAll();

	    break;
	// In connected mode the status panel lived in ep_container, which removeAll clears; the
	// inspector dialog was not filled in that mode, so it is not cleared here.
	case CONNECTED_TO_NOMAD:
	    model.deleteObserver(this.sp.getStatusCanvasPanel());
	    this.ep_container.removeAll();
	    this.ep.setVisible(false);
	    break;
	default:
	    System.out.println("Unexected current GUI mode in MainFrame.configureGUI()");
	    break;
	}

	// Menu flags go back to a default state first, so each new mode below only has to disable what
	// it does not support.
	mb.setEnableEnergyMenu(false);
	mb.setEnableOpenMenu(true);
	mb.setEnableInspectorMenu(true);
	mb.setEnableConnectMenu(true);
	mb.setEnableSettingsMenus(true);
	mb.setEnableImportMenu(true);
	// install new
	switch (newMode) {
	case TAS_SIMULATION:
	    this.ep.setVisible(true);
	    this.ep.configure(newMode);
	    ep_container.setLayout(new FlowLayout());
	    ep_container.add(this.ep);
	    model.addObserver(this.ep.getExperimentController());
	    mb.setEnableEnergyMenu(true);
	    // newInstrument is dereferenced only in the TAS, IMPS and UFO branches, so it must be
	    // non-null for those modes and may be null for the others.
	    this.ep.configureAccordingFlatCone(newInstrument.hasFlatCone());

	    // A new scroll pane is built on every switch; wrapping sp moves it under the new viewport,
	    // because a Swing component has only one parent.
	    inspector_frame.getContentPane().add(new JScrollPane(sp));
	    inspector_frame.pack();

	    break;
	case IMPS_SIMULATION:
	    this.iep.setVisible(true);
	    ep_container.add(this.iep);
	    ep_container.setLayout(new FlowLayout());
	    model.addObserver(this.iep.getIMPSExperimentController());
	    this.iep.configureAccordingMode(newInstrument.getIMPS().getCurrent_multiplexed_mode());
	    getReciprocalSpacePanel().showEnergySliderPanel();

	    inspector_frame.getContentPane().add(new JScrollPane(sp));
	    inspector_frame.pack();
	    break;

	case UFO_SIMULATION:
	    this.uep.setVisible(true);
	    ep_container.setLayout(new FlowLayout());
	    ep_container.add(this.uep);

	    // Entering UFO mode fixes ki while releasing kf, q and energy transfer before the UFO
	    // controller starts observing the model.
	    model.setLock_ki(true);
	    model.setLock_kf(false);
	    model.setLock_q(false);
	    model.setLock_de(false);

	    model.addObserver(this.uep.getUFOExperimentController());

	    this.uep.configureAccordingMode(newInstrument.getUFO().getCurrent_focused_mode());

	    inspector_frame.getContentPane().add(new JScrollPane(sp));
	    inspector_frame.pack();
	    break;
	case DATA_VIEWER:
	    this.dvp.setVisible(true);
	    ep_container.setLayout(new BorderLayout());
	    ep_container.add(this.dvp, BorderLayout.CENTER);
	    model.addObserver(this.dvp);
	    mb.setEnableSettingsMenus(false);
	    mb.setEnableConnectMenu(false);
	    mb.setEnableOpenMenu(false);

	    inspector_frame.getContentPane().add(new JScrollPane(sp));
	    inspector_frame.pack();
	    break;
	case CONNECTED_TO_NOMAD:
	    // Here the status panel fills the main window's lower container instead of the inspector,
	    // and the inspector menu is disabled to match.
	    ep_container.add(new JScrollPane(sp));
	    model.addObserver(this.sp.getStatusCanvasPanel());
	    mb.setEnableSettingsMenus(false);
	    mb.setEnableInspectorMenu(false);
	    mb.setEnableOpenMenu(false);
	    mb.setEnableImportMenu(false);
	    break;
	default:
	    break;
	}
	this.current_ui_mode = newMode;

	// While detached, ep_container is the separate dialog's content, so that dialog is packed to
	// fit the new panel as well as the frame.
	if (this.ep_is_separated && separateDialog != null) {
	    separateDialog.pack();
	}

	this.pack();
	this.repaint();
    }

    /**
     * This static method tests whether the operatin system is "Mac OS
     * X"
     * 
     * @return <strong>true</strong> if the OS is Mac OS X,
     *         <strong>false</strong> otherwise
     */
    public static boolean isMacOSX() {
	// Tests only the prefix of the os.name system property.
	return System.getProperty("os.name").startsWith("Mac OS X");
    }// end isMacOSX()

    /**
     * This static method tests whether the operatin system is "Mac OS
     * X" version 10.5 or superior
     * 
     * @return <strong>true</strong> if the OS is Mac OS X 10.5 or superior,
     *         <strong>false</strong> otherwise
     */
    public static boolean isMacOSXLeopardOrSuperior() {
	if (!isMacOSX())
	    return false;

	// For example "10.6.8" splits into ["10","6","8"], minor 6 is at least 5, so the result is
	// true; "10.4" gives false, and a major part other than "10", a missing minor part or a
	// non-numeric minor part also gives false.
	String osVersion = System.getProperty("os.version");
	String[] fragments = osVersion.split("\\.");
	if (!fragments[0].equals("10"))
	    return false;
	if(fragments.length<2)
	    return false;
	try {
	    int minorVers = Integer.parseInt(fragments[1]);
	    if (minorVers < 5)
		return false;

	    return true;
	} catch (NumberFormatException e) {
	    return false;
	}
    }// end isMacOSXLeopardOrSuperior()

    /**
     * Picks the window bounds for detaching: the remembered dialog bounds if there are any,
     * otherwise the on-screen bounds of the panel grown by the dialog insets, so the dialog's
     * content area starts where the panel was.
     */
    public void detachParameterPanel() {

	JComponent component = ep_container;
	Container parent = component.getParent();
	// If the container sits inside a scroll pane, the viewport's parent, the scroll pane itself,
	// is what gets moved.
	if (parent instanceof JViewport) {
	    component = (JComponent) parent.getParent();
	    parent = component.getParent();
	}
	// parent component can be JSplitPane or any other component

	// calculate new window position and size
	if (this.separateLocation != null && this.separateSize != null)
	    detachParameterPanel(separateLocation.x, separateLocation.y, separateSize.width, separateSize.height);
	else
	    {
		Point componentLocation = new Point();
		Dimension componentSize = component.getSize();
		// Converts the panel's origin (0,0) to screen coordinates to get its absolute position.
		SwingUtilities.convertPointToScreen(componentLocation, component);

		Insets insets = new JDialog().getInsets();
		detachParameterPanel(componentLocation.x - insets.left, componentLocation.y - insets.top, componentSize.width + insets.left + insets.right, componentSize.height + insets.top + insets.bottom);
	    }

    }

    /**
     * Replaces the parameter container in the main window with a placeholder and shows the
     * container as the content of a new non-modal dialog at the given bounds, then switches both
     * detach/attach menu items to the attach command.
     */
    private void detachParameterPanel(int x, int y, int width, int height) {

	JComponent component = ep_container;
	Container parent = component.getParent();
	if (parent instanceof JViewport) {
	    component = (JComponent) parent.getParent();
	    parent = component.getParent();
	}

	// placeholder left in the main window, found again by name when attaching
	JLabel dummyLabel = new JLabel();
	// A zero maximum size lets the placeholder take no space in layouts that respect maximum
	// sizes.
	dummyLabel.setMaximumSize(new Dimension());
	// The placeholder is named after the IMPS panel's class name; attachParameterPanel searches
	// the frame for this exact name, so the two must stay the same.
	dummyLabel.setName(iep.getClass().getName());
	dummyLabel.setBorder(component.getBorder());

	// parent component can be JSplitPane or any other component

	if (parent instanceof JSplitPane) {
	    JSplitPane splitPane = (JSplitPane) parent;
	    // Hiding the divider and pushing it to the edge on the placeholder's side gives all of the
	    // split to the other component.
	    splitPane.setDividerSize(0);
	    if (splitPane.getLeftComponent() == component) {
		splitPane.setLeftComponent(dummyLabel);
		splitPane.setDividerLocation(0d);
	    }
	    else {
		splitPane.setRightComponent(dummyLabel);
		splitPane.setDividerLocation(1d);
	    }
	}
	else {
	    // Outside a split pane the placeholder takes the component's exact index, so reattaching
	    // can put the component back at the same position.
	    int componentIndex = parent.getComponentZOrder(component);
	    parent.remove(componentIndex);
	    parent.add(dummyLabel, componentIndex);
	}
	JFrame defaultFrame = this;
	separateDialog = new JDialog(defaultFrame, defaultFrame.getTitle(), false /* non modal */, component.getGraphicsConfiguration());
	separateDialog.setResizable(true);
	// update the title on changes
	defaultFrame.addPropertyChangeListener("title", new PropertyChangeListener() {

	    // The listener reads the separateDialog field when the event fires, so it updates
	    // whichever dialog is current at that moment.
	    public void propertyChange(PropertyChangeEvent ev) {
		separateDialog.setTitle((String) ev.getNewValue());
	    }

	});

	separateDialog.setContentPane(component);
	// Closing the dialog does not dispose it directly; the window listener reattaches the panel,
	// and attachParameterPanel then disposes the dialog.
	separateDialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
	separateDialog.addWindowListener(new WindowAdapter() {
	    /**
	     * Invoked when the user attempts to close the window from the window's system
	     * menu, if the window did not specify any action.
	     * 
	     * @param ev
	     */
	    public void windowClosing(WindowEvent ev) {
		attachParameterPanel();
	    }

	});
	separateDialog.addComponentListener(new ComponentAdapter() {
	    public void componentResized(ComponentEvent ev) {
		// These updates feed separateSize and separateLocation, which the public
		// detachParameterPanel reuses next time.
		separateSize = separateDialog.getSize();
	    }

	    public void componentMoved(ComponentEvent ev) {
		separateLocation = separateDialog.getLocation();
	    }
	});
	separateDialog.setBounds(x, y, width, height);
	separateDialog.setVisible(true);
	ep_is_separated = true;
	ep_detach_attach_menuItem.setText(GUIConstants.DISPLAY_IN_MAIN);
	ep_detach_attach_menuItem.setActionCommand(GUICommands.ATTACH_VIEW);
	mb.get_detach_attach_menuItem().setText(GUIConstants.DISPLAY_EP_IN_MAIN);
	mb.get_detach_attach_menuItem().setActionCommand(GUICommands.ATTACH_VIEW);
    }

    /**
     * Does nothing when no placeholder is found, for example when the panel is not detached.
     * Otherwise it puts the container back where the placeholder is, disposes the dialog and
     * restores the detach commands.
     */
    public void attachParameterPanel() {

	JComponent dummyComponent = (JComponent) findChild(this, iep.getClass().getName());

	if (dummyComponent == null)
	    return;
	JComponent component = ep_container;

	// The ancestor window must be read before the container is re-parented: at this point it is
	// the separate dialog, and afterwards it would be the main frame, which would then be
	// disposed.
	Window window = SwingUtilities.getWindowAncestor(component);
	/* attach me */

	component.setBorder(dummyComponent.getBorder());
	
	Container parent = dummyComponent.getParent();
	if (parent instanceof JSplitPane) {
	    JSplitPane splitPane = (JSplitPane) parent;
	    // Restores the look-and-feel divider width hidden during detach and centres the divider.
	    splitPane.setDividerSize(UIManager.getInt("SplitPane.dividerSize"));
	    splitPane.setDividerLocation(0.5d);
	    if (splitPane.getLeftComponent() == dummyComponent)
		splitPane.setLeftComponent(component);
	    else
		splitPane.setRightComponent(component);
	}
	else {
	    int componentIndex = parent.getComponentZOrder(dummyComponent);
	    parent.remove(componentIndex);
	    parent.add(component, componentIndex);
	}

	window.dispose();
	ep_is_separated = false;
	separateDialog = null;

	ep_detach_attach_menuItem.setText(GUIConstants.DISPLAY_IN_SEPARATE);
	ep_detach_attach_menuItem.setActionCommand(GUICommands.DETACH_VIEW);
	mb.get_detach_attach_menuItem().setText(GUIConstants.DISPLAY_EP_IN_SEPARATE);
	mb.get_detach_attach_menuItem().setActionCommand(GUICommands.DETACH_VIEW);

    }

    /**
     * Depth-first, pre-order search through the component tree; returns the first component whose
     * name equals childName, or null if none matches. A null child name never matches, because
     * equals is called on childName.
     */
    private Component findChild(Container parent, String childName) {
	for (int i = 0; i < parent.getComponentCount(); i++) {
	    Component child = parent.getComponent(i);
	    if (childName.equals(child.getName()))
		return child;
	    if (child instanceof Container) {
		child = findChild((Container) child, childName);
		if (child != null)
		    return child;
	    }
	}
	return null;
    }// end findChild(...)

    // DropTarget listener
    public void dragEnter(DropTargetDragEvent dtde) {
	// A border around the content pane signals an active drag; dragExit and drop remove it.
	vpnl.setBorder(BorderFactory.createLineBorder(dndColor));
    }

    public void dragExit(DropTargetEvent dte) {
	vpnl.setBorder(null);
    }

    public void dragOver(DropTargetDragEvent dtde) {
    }

    public void drop(DropTargetDropEvent dtde) {
	vpnl.setBorder(null);
	try {
	    Transferable tr = dtde.getTransferable();
	    DataFlavor[] flavors = tr.getTransferDataFlavors();
	    // Falls back to the event's current flavors when the transferable reports none; if both
	    // are empty, flavors[0] below throws ArrayIndexOutOfBoundsException, which is caught and
	    // reported.
	    flavors = flavors.length == 0 ? dtde.getCurrentDataFlavors() : flavors;
	    DataFlavor flavor = DataFlavor.selectBestTextFlavor(flavors);
	    flavor = flavor == null ? flavors[0] : flavor;
	    // A URI-list flavor read through a Reader is checked first; otherwise the standard Java
	    // file-list flavor is checked, and any other best flavor is rejected.
	    DataFlavor Linux = new DataFlavor("text/uri-list;class=java.io.Reader");
	    DataFlavor Windows = DataFlavor.javaFileListFlavor;
	    if (flavor.equals(Linux)) {
		// accept copy or move drops...
		dtde.acceptDrop(DnDConstants.ACTION_COPY_OR_MOVE);
		// On linux
		BufferedReader read = new BufferedReader(flavor.getReaderForText(tr));
		String fileName = URLDecoder.decode(read.readLine().substring(7).replace("+", "%2B"), "UTF-8");

		// Remove localhost
		if (fileName.startsWith("localhost")) {
		    fileName = fileName.substring(9);
		}

		read.close();

		dtde.dropComplete(true);
		File dataFile = new File(fileName);
		TASFileManager.getInstance().importVelteRioFile(dataFile);

	    }

	    else if (flavor.equals(Windows)) {
		// Mac or Windows
		// accept copy or move drops...
		dtde.acceptDrop(DnDConstants.ACTION_COPY_OR_MOVE);

		// The drop is completed before the import runs, and files are imported only when exactly
		// one was dropped; with several files nothing is imported.
		List<File> list = (List<File>) tr.getTransferData(flavor);
		dtde.dropComplete(true);
		if (list.size() == 1) {

		    try {

			File dataFile = new File(list.get(0).toString());
			TASFileManager.getInstance().importVelteRioFile(dataFile);

		    }

		    catch (Exception e1) {
			e1.printStackTrace();
		    }

		}
	    } else {
		System.err.println("DnD Error");
		dtde.rejectDrop();
	    }
	} catch (ArrayIndexOutOfBoundsException e) {
	    System.err.println("DnD not initalized properly, please try again.");
	} catch (IOException e) {
	    System.err.println(e.getMessage());
	} catch (UnsupportedFlavorException e) {
	    System.err.println(e.getMessage());
	} catch (ClassNotFoundException e) {
	    System.err.println(e.getMessage());
	}
    }

    public void dropActionChanged(DropTargetDragEvent dtde) {
	System.out.println("MainFrame:dropActionChanged");
    }

    /*
     * MacOSX specific stuff
     */

    /**
     * MainFrame:registerForMacOSXEvents
     */
    public void registerForMacOSXEvents() {
	// The three handler methods are looked up by name and parameter types, so renaming quit, about
	// or loadTasFile makes getDeclaredMethod throw, and registration fails with a printed error.
	if (vTIU.MAC_OS_X) {
	    try {
		// Register the OSXAdapter delegates for the quit, about and
		// open file application events
		OSXAdapter.setQuitHandler(this, getClass().getDeclaredMethod("quit", (Class[]) null));
		OSXAdapter.setAboutHandler(this, getClass().getDeclaredMethod("about", (Class[]) null));
		OSXAdapter.setFileHandler(this, getClass().getDeclaredMethod("loadTasFile", new Class[] { String.class }));
	    } catch (Exception e) {
		System.err.println("Error while loading the OSXAdapter:");
		e.printStackTrace();
	    }
	}// end if (vTIU.MAC_OS_X)
    }// end registerForMacOSXEvents()

    /*
     * Generic ApplicationListener methods
     */
    public boolean quit() {
	// Always returns true, allowing the quit request.
	return true;
    }

    /*
     * General info dialog; fed to the OSXAdapter as the method to run when about is selected
     */
    public void about() {
	URL ill_logo = MainFrame.class.getResource("/media/ILL-web-80x70.png");
	// The format placeholders take their values by position: %1$s is the application name, %2$s
	// its version and %3$s the running Java version.
	String message = String.format("<html>" + "<font face=\"sanssherif\">" + "<center>" + "<font size=\"+2\"><b>%1$s</b></font> <sup>&reg;</sup><br>" + "<b>Version %2$s</b><br>" + "<font size=\"-1\">Version Java %3$s</font>" + "<p>Rendez-vous sur<br>" + "<a href=\"https://www.neutron-lab.example/vtas\">" + "http://www.neutron-lab.example</a><br>" + "pour mettre &agrave; jour ce logiciel ou faire des suggestions.</p>"
	+ "<p><font size=\"-2\">&copy; Copyrights 2008-2018 Neutron Lab &lt;<a href=\"mailto:contact@neutron-lab.example\">contact@neutron-lab.example</a>></font>", vTIU.app_name, vTIU.app_version, System.getProperty("java.version"));

	JEditorPane messagePane = new JEditorPane("text/html", message);
	messagePane.setOpaque(false);

	messagePane.setEditable(false);
	messagePane.addHyperlinkListener(new HyperlinkListener() {
	    public void hyperlinkUpdate(HyperlinkEvent ev) {
		// Only activated links, that is clicks, open the browser; hover events are ignored, and
		// any failure while launching is printed.
		if (ev.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
		    try {
			BareBonesBrowserLaunch.openURL(ev.getURL().toString());
		    } catch (Throwable t) {
			t.printStackTrace();
		    }
		}

	    }

	});

	// The logo is optional; if the resource is missing, the dialog shows the standard information
	// icon instead.
	if (ill_logo != null) {
	    ImageIcon img = new ImageIcon(ill_logo, GUIConstants.ILL);
	    JOptionPane.showMessageDialog(getInstance(), messagePane, vTIU.app_name, JOptionPane.INFORMATION_MESSAGE, img);
	}
	else
	    JOptionPane.showMessageDialog(getInstance(), messagePane, vTIU.app_name, JOptionPane.INFORMATION_MESSAGE);

    }

    /*
     * QuartzFileHandler
     */

    // methods called by Mac OS X when registered
    public void loadTasFile(String path) {
	// The model's file name is set before the file is opened, and errors from opening are only
	// printed, so the name stays set even if opening fails.
	MBSpectrometerModel.getInstance().setFileName(path);
	try {
	    TASFileManager.getInstance().openFile(path);
	} catch (Exception e) {
	    e.printStackTrace();
	}
    }

}// end MainFrame
