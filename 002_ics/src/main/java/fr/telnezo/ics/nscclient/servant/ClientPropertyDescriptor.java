package fr.telnezo.ics.nscclient.servant;

/**
 * The class <code>ClientPropertyDescriptor</code> allows the manipulation of a property on the client side.
 */
public class ClientPropertyDescriptor {

	/**
	 * All fields are set once in the constructor and have no setters, so a descriptor never
	 * changes after it is built.
	 */
	private int id;
	private String name, type;
	/**
	 * The two list ids are stored as given and are not checked against the type, even for
	 * non-enumerated properties.
	 */
	private int enumeratedValuesId, enumeratedLabelsId;

	/**
	 * Constructor.
	 * @param id of the property
	 * @param name of the property
	 * @param type of the property
	 * @param enumeratedValuesId of the property : id of the list of values (only for enumerated types)
	 * @param enumeratedLabelsId of the property : id of the list of labels (only for enumerated types)
	 */
	public ClientPropertyDescriptor(int id, String name, String type, int enumeratedValuesId, int enumeratedLabelsId) {
		
		this.id = id;
		this.name = name;
		this.type = type;
		this.enumeratedValuesId = enumeratedValuesId;
		this.enumeratedLabelsId = enumeratedLabelsId;

	}

	/**
	 * @return ID of the property
	 */
	public int getId() {
		return id;
	}

	/**
	 * @return name of the property
	 */
	public String getName() {
		return name;
	}

	/**
	 * @return type of the property in string format
	 */
	public String getType() {
		return type;
	}

	/**
	 * For enumerated types only
	 * @return ID of the list of enumerated values
	 */
	public int getEnumeratedValuesId() {
		return enumeratedValuesId;
	}

	/**
	 * For enumerated types only
	 * @return ID of the list of enumerated labels
	 */
	public int getEnumeratedLabelsId() {
		return enumeratedLabelsId;
	}
}
