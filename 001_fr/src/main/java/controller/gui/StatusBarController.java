/*
 * Registers as the model's message observer at construction and copies the model's current message
 * into the status bar on every notification.
 */
package controller.gui;

import java.util.Observable;
import java.util.Observer;

import model.ISpectrometerModel;
import model.MBSpectrometerModel;

import view.statusBar.StatusBar;

public class StatusBarController implements Observer {

	/**
	 * The present code uses the Observer-Observable pattern.
	 */
	private final StatusBar sb;
	private final ISpectrometerModel mod;
	
	public StatusBarController(StatusBar sb){
		
		this.sb = sb;
		this.mod = MBSpectrometerModel.getInstance();
		
		mod.addMessageObserver(this);
	}
	
	@Override
	public void update(Observable o, Object arg) {
		// The notification argument is ignored; the message is read back from the model.
		sb.setStatus(mod.getMessage());
	}
	
}
