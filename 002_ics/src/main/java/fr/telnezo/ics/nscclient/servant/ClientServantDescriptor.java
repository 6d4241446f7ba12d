package fr.telnezo.ics.nscclient.servant;

/**
 * A class on the client side which allows to manipulate the properties of a servant.
 * 
 */
public class ClientServantDescriptor {

	private int id;
	private String name;
	private String type;
	private String family;
	private String subfamily;
	/**
	 * These five flags have package access, so classes in this package can read and write them
	 * directly without the setters.
	 */
	boolean isCommand;
	boolean isVisible;
	boolean isEnabled;
	boolean isFavourite;
	boolean isRoot;


	/**
	 * Constructor.
	 *
	 * @param ID of the servant
	 * @param name of the servant
	 * @param type of the servant
	 * @param family of the servant
	 * @param subfamily of the servant
	 * @param isCommand
	 * @param isVisible (if the servant have to be displayed in a device control pop-up)
	 * @param isEnabled (if the servant is enabled)
	 * @param isFavourite (if the servant have to be displayed in a device control favourite view)
	 * @param isRoot
	 */
	public ClientServantDescriptor(int ID, String name, String type, String family, String subfamily, boolean isCommand, boolean isVisible, boolean isEnabled, boolean isFavourite, boolean isRoot) {
		// Only visibility, enabled state and family can change later through setters; id, name,
		// type, subfamily, isCommand, isFavourite and isRoot keep these values.
		this.id = ID;
		this.name = name;
		this.type = type;
		this.family = family;
		this.subfamily = subfamily;
		this.isCommand = isCommand;
		this.isVisible = isVisible;
		this.isEnabled = isEnabled;
		this.isFavourite = isFavourite;
		this.isRoot = isRoot;
	}

	/**
	 * @return ID of the servant.
	 */
	public int getId() {
		return id;
	}

	/**
	 * @return name of the servant.
	 */
	public String getName() {
		return name;
	}
	
	/**
	 * @return type of the servant.
	 */
	public String getType() {
		return type;
	}
	
	/**
	 * @return true if the servant has to be displayed in a device control pop-up.
	 */
	public boolean isVisible() {
		return isVisible;
	}
	
	/**
	 * @return true if the servant is enabled.
	 */
	public boolean isEnabled() {
		return isEnabled;
	}

	/**
	 * @return true if the servant have to be displayed in a device control favourite view.
	 */
	public boolean isFavourite() {
		return isFavourite;
	}
	
	/**
	 * @return family of the servant.
	 */
	public String getFamily() {
		return family;
	}
	
	/**
	 * @return subfamily of the servant.
	 */
	public String getSubfamily() {
		return subfamily;
	}
	
	/**
	 * @return true if the servant has commands to execute.
	 */
	public boolean isCommand() {
		return isCommand;
	}
	
	/**
	 * Update the servant descriptor with a new visibility value.
	 * @param isVisible
	 */
	public void setVisible(boolean isVisible) {
		this.isVisible = isVisible;
	}

	/**
	 * Update the servant descriptor with a new ability value.
	 * @param isEnabled
	 */
	public void setEnabled(boolean isEnabled) {
		this.isEnabled = isEnabled;
	}
	
	/**
	 * Update the servant descriptor with a new family value.
	 * @param family
	 */
	public void setFamily(String family) {
		// The subfamily is left as it was, even if it no longer fits the new family.
		this.family = family;
	}
	
	/**
	 * @return true if the servant is the root servant (first one in the tree structure)
	 */
	public boolean isRoot() {
		return isRoot;
	}

	@Override
	public String toString() {
		// The id and the isCommand and isRoot flags are not printed, so two servants with the same
		// type, name and flags print alike.
		return "ClientServantDescriptor " + type + " " + name + " : enabled = " + isEnabled + " visible = " + isVisible + " favourite = " + isFavourite + " family = " + family + " subfamily = " + subfamily;
	}
}
