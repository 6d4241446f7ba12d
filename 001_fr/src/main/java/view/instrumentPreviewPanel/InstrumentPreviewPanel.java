package view.instrumentPreviewPanel;

import constants.GUIConstants;

import controller.TASController;
import controller.gui.InstrumentPreviewController;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JPanel;

/**
 * Panel for the 2D view of the instrument
 * @see InstrumentPreviewCanvasPanel
 * @see InstrumentPreviewSlidersPanel
 */
public class InstrumentPreviewPanel extends JPanel{
	/**
	 * Generated serial UID
	 */
	private static final long serialVersionUID = 5837090876998717873L;
	
	/**
	 * Panel to put the 2D view
	 */
	InstrumentPreviewCanvasPanel ipcp;
	
	/**
	 * Panel for sliders and text fields to change the instrument geometry values
	 */
	InstrumentPreviewSlidersPanel ipsp;
	
	/**
	 * Constructor
	 */
	public InstrumentPreviewPanel() {
		super();
		
		// GUI creation
		String title_border = GUIConstants.INSTRUMENT_PREVIEW_PANE;
		this.setBorder(BorderFactory.createTitledBorder(title_border));
		
	    // Vertical layout
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		
		// Add the preview pane
		ipcp = new InstrumentPreviewCanvasPanel();
		// The controller must know the canvas before it receives the canvas's mouse, motion and
		// wheel events.
		InstrumentPreviewController ipc = TASController.getInstance().getInstrumentPreviewController();
		ipc.registerCanvasPanel(ipcp);
		ipcp.addMouseListener(ipc);
		ipcp.addMouseMotionListener(ipc);
		ipcp.addMouseWheelListener(ipc);
		add(ipcp);
		
		// Add the sliders panel
		ipsp = new InstrumentPreviewSlidersPanel();
		add(ipsp);
	}

	/**
	 * Returns the canvas created in the constructor; it is set for the panel's whole lifetime.
	 */
	public InstrumentPreviewCanvasPanel getInstrumentPreviewCanvasPane() {
		return ipcp;
	}
}
