package utils.ui.swing;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * An icon button without border or background that shows its border while the mouse is over it.
 */
public class RolloverButton extends JButton {
	private static final long serialVersionUID = 3466297163315462170L;

	public RolloverButton(Icon icon) {
		super(icon);
		setRolloverEnabled(true);
		setBorderPainted(false);
		setContentAreaFilled(false);
		setFocusPainted(false);
		getModel().addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				setBorderPainted(getModel().isRollover() && isEnabled());
			}
		});
	}
}
