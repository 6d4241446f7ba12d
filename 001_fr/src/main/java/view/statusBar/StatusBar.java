/*
 * Sets up a status strip: a horizontal box-layout panel with a lowered bevel border. The
 * constructor creates a StatusBarController that receives this panel.
 */
package view.statusBar;

import controller.gui.StatusBarController;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.border.Border;

public class StatusBar extends JPanel {
	
	
	/**
	 * Controller built in the constructor and handed this panel.
	 */
	StatusBarController sbc;
	
	private static final long serialVersionUID = 8774278918317456794L;

	public StatusBar() {
		
		Border loweredbevel = BorderFactory.createLoweredBevelBorder();
		
		setBorder(loweredbevel);
		// BoxLayout on the X axis lays out added components left to right.
		setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
		
		sbc=new StatusBarController(this);
		
	}
	
	public void setStatus(String aStatus){
		
	}
	
	public void clearStatus(){
		
	}
}
