/*
 * Builds a vertical, non-floatable toolbar with a zoom slider and ×2/÷2 buttons. Every control
 * reports to the shared ReciprocalSpaceController, which registers the bar and receives the
 * slider's change events and the buttons' action commands.
 */
package view.visualisationPanel.reciprocalSpacePanel;

import controller.TASController;
import controller.gui.ReciprocalSpaceController;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JToolBar;

public class ReciprocalSpaceControlBar extends JToolBar implements
		IReciprocalSpaceConsts {

	private static final long serialVersionUID = 768323331372264337L;

	JSlider zoom;
	JButton x2, div2;
	ReciprocalSpaceController rsc;
	
	public ReciprocalSpaceControlBar() {
		super(JToolBar.VERTICAL);
		this.setBorder(BorderFactory.createEtchedBorder());
		this.setFloatable(false);
		this.setRollover(true);
		rsc = TASController.getInstance().getReciprocalSpaceController();
		// Registration happens before the slider and buttons exist, so the controller receives the
		// bar while it is still empty.
		rsc.registerControl(this);
		// The starting value 56 must lie between ZOOM_MIN and ZOOM_MAX, or JSlider throws
		// IllegalArgumentException.
		zoom = new JSlider(JSlider.VERTICAL, ZOOM_MIN, ZOOM_MAX,
				56);
		zoom.setMajorTickSpacing(100);
		zoom.setMinorTickSpacing(50);
		zoom.setPaintTicks(true);
		zoom.addChangeListener(rsc);
		add(zoom);
		addSeparator();
		
		JPanel control = new JPanel();
		int box_axis;
		// Places the two buttons side by side on macOS and stacks them elsewhere.
		if (System.getProperty("os.name").startsWith("Mac OS X")) {
			box_axis = BoxLayout.X_AXIS;
		} else {
			box_axis = BoxLayout.Y_AXIS;
		}
		control.setLayout(new BoxLayout(control, box_axis));
		
		x2 = new JButton("×2");
		// The controller tells the buttons apart by these command strings, not by their labels.
		x2.setActionCommand("*2");
		x2.addActionListener(rsc);
		control.add(x2);
		
		div2 = new JButton("÷2");
		div2.setActionCommand("/2");
		div2.addActionListener(rsc);
		control.add(div2);
		
		add(control);

	}
	
	public JSlider getZoomBar() {
		return zoom;
	}

}
