package fr.telnezo.ics.client.view.util.dialog;

public interface SwitchToImmediateExecution {
	
	/**
	 * If LAUNCH or CLEAR were clicked, SMC IS ABOUT to quit the SMC Edit perspective.
	 * In both cases, SMC IS GOING to run the given script in "normal" mode. 
	 */
	public static final int LAUNCH_CLICKED = 0;
	
	/**
	 * If LAUNCH or CLEAR were clicked, SMC IS ABOUT to quit the SMC Edit perspective.
	 * In both cases, SMC IS GOING to run the given script in "normal" mode. 
	 */
	public static final int CLEAR_CLICKED = 1;
	
	/**
	 * If CANCEL was clicked, SMC is NOT ABOUT to quit the SMC Edit perspective and
	 * the user can continue working on its script.
	 */
	public static final int CANCEL_CLICKED = 2;

	/**
	 * Compare the result with the three constants above. Only CANCEL_CLICKED keeps the user in the
	 * edit perspective.
	 */
	public abstract int getButtonClicked();

}
