package fr.telnezo.ics.nscclient.servant;

/**
 * A command of a servant as the server describes it: its id and its name.
 */
public class ClientCommandDescriptor {

	private int id;
	private String name;

	public ClientCommandDescriptor(int id, String name) {
		this.id = id;
		this.name = name;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
