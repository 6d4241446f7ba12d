/*
 * A checked exception that stores the name of the missing file.
 */
package fr.telnezo.ics.nscclient.servant;

public class ResourceNotFoundException extends Exception {

	private String fileName;
	
	public ResourceNotFoundException(String fileName) {
		this.fileName = fileName;
	}
}
