/*
 * Fixed pairing of a file name with an integer file type, handed to
 * NewFileCreatedListener.newFileCreated.
 */
package fr.telnezo.ics.bridge.events;

public class NewFile {
	
	private int fileType;
	private String fileName;

	public NewFile(String fileName, int fileType) {
		this.fileType = fileType;
		this.fileName = fileName;
	}

	public int getFileType() {
		return fileType;
	}

	public String getFileName() {
		return fileName;
	}

}
