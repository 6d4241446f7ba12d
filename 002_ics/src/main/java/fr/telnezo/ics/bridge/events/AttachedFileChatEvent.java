/*
 * Chat message that carries a file name. It always reports an attachment and derives the bare name
 * and the extension from the stored path.
 */
package fr.telnezo.ics.bridge.events;

import fr.telnezo.ics.util.ConfigManager;

import java.time.LocalDateTime;

public class AttachedFileChatEvent extends ChatEvent {
	
	private String fileName;

	public AttachedFileChatEvent(String sender, String message, String fileName) {
		super(sender, message);
		this.fileName = fileName;
	}

	public AttachedFileChatEvent(String sender, String message, String fileName, LocalDateTime timeStamp) {
		super(sender, message, timeStamp);
		this.fileName = fileName;
	}

	@Override
	public boolean hasAttachment() {
		return true;
	}

	public String getShortFileName() {
		return fileName.substring(fileName.lastIndexOf(ConfigManager.FILE_SEPARATOR) + 1);
	}

	public String getFileExtension() {
		// The extension keeps its leading dot, e.g. report.tar.gz gives .gz. A name without a dot
		// makes lastIndexOf return -1, and substring then throws.
		return fileName.substring(fileName.lastIndexOf("."));
	}
	
}
