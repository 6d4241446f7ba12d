package view.statusPanel;

import java.awt.Frame;

import javax.swing.JDialog;

/**
 * The detached inspector window; the main frame fills it with the status panel.
 */
public class StatusDialog extends JDialog {
	private static final long serialVersionUID = -4920364711325839017L;

	public StatusDialog(Frame owner, String title) {
		super(owner, title, false);
		setDefaultCloseOperation(JDialog.HIDE_ON_CLOSE);
		setResizable(true);
	}
}
