package fr.telnezo.ics.client.control.plugin.command;

/**
 * Controller specific plugin for new_scan controller
 * The role of the controller monitored by this controller plugin
 * is new_scan1
 */
public class NewScanControllerCommandPlugin extends
		NewScanSpyControllerCommandPlugin { 

	
	/** The role of the controller the plugin monitors */
	private String role = "new_scan1";


	/**
	 * Constructor
	 */
	public NewScanControllerCommandPlugin() {
		// Only the parent's construction runs here; the role suffix is applied later, in
		// initialiseInheritance.
		super();
	}

	
	/**
	 * Method initialising the controller name or role in the parent class
	 * @param type the name of the controller or the role.
	 */
	protected void initialiseInheritance(String type){
		// The parent receives the bare type, while this class keeps its own role derived from it.
		super.initialiseInheritance(type);
		// The role is the type with "1" appended, so type "new_scan" gives role "new_scan1".
		this.role = type + "1";
	}

	/**
	 * {@inheritDoc}
	 */
	public String getRole(){
		// Returns "new_scan1" until initialiseInheritance has run, then the derived role.
		return this.role;
	}
	

}
