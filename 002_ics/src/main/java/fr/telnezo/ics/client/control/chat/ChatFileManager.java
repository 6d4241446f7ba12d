/*
 * Stores chat history per proposal, one text line per message, in a local chat directory, and
 * keeps attached files in a subfolder per proposal. addChat appends a line of prefixed fields
 * joined by "|" and also sends the message through the "real" session; getChat reads the file back
 * and turns each line into a ChatEvent or AttachedFileChatEvent. All calls except getChat take the
 * proposal id from ExperimentData. The first getInstance call fills the static file filter arrays
 * and creates the chat directory.
 */
package fr.telnezo.ics.client.control.chat;

import fr.telnezo.ics.bridge.ResourceManager;
import fr.telnezo.ics.bridge.events.AttachedFileChatEvent;
import fr.telnezo.ics.bridge.events.ChatEvent;
import fr.telnezo.ics.client.control.experiment.ExperimentData;
import fr.telnezo.ics.nscclient.servant.ResourceNotFoundException;
import fr.telnezo.ics.nscclient.sessionmanagement.SessionManager;
import fr.telnezo.ics.util.ConfigManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ChatFileManager {

	public static final String ALL = ".*";
	public static final String TXT = ".txt";
	public static final String PNG = ".png";
	public static final String JPG = ".jpg";
	public static final String PDF = ".pdf";

	/**
	 * EXTENSIONS and NAMES are parallel arrays, so index i of one labels index i of the other,
	 * e.g. "*.jpg" with "JPG files"; both stay null until getInstance first runs.
	 */
	public static String[] EXTENSIONS;
	public static String[] NAMES;

	private static final Logger LOGGER = Logger.getLogger(ChatFileManager.class.getName());

	private static final String CHAT_DELIMITER = "|";
	private static final String MESSAGE_PREFIX = "message:";
	private static final String SENDER_PREFIX = "sender:";
	private static final String TIMESTAMP_PREFIX = "timestamp:";
	private static final String FILE_PREFIX = "file:";

	private static final DateTimeFormatter formatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

	private static ChatFileManager instance = null;

	private ChatFileManager() {
		EXTENSIONS = new String[] { "*.*", "*" + JPG, "*" + PDF, "*" + PNG, "*" + TXT };
		NAMES = new String[] { "All files", "JPG files", "PDF files", "PNG files", "Text Files" };

	}

	public static ChatFileManager getInstance() {
		if (instance == null) {
			instance = new ChatFileManager();
			ResourceManager.getInstance().createDirectory(ConfigManager.getInstance().getLocalFilesDirectory(), ".nomadChats");
		}
		return instance;
	}

	public List<ChatEvent> getChat(long proposNo) {
		String filePath = getFilePath(proposNo);
		try {
			String chatContent = ResourceManager.getInstance().getFileContent(filePath);
			// A missing file is caught below, and an empty file falls through; both give null
			// rather than an empty list.
			if (chatContent != null && !chatContent.isEmpty()) {
				BufferedReader reader = new BufferedReader(new StringReader(chatContent));
				try {
					List<ChatEvent> messages = new ArrayList<ChatEvent>();
					String line;
					while ((line = reader.readLine()) != null) {
						try {
							if (!line.isEmpty()) {
								// Fields come in a fixed order (message, sender, timestamp,
								// optional file); replace removes every occurrence of a prefix,
								// not only the leading one.
								StringTokenizer tokenizer = new StringTokenizer(line, CHAT_DELIMITER);
								String message = tokenizer.nextToken();
								message = message.replace(MESSAGE_PREFIX, "");
								String sender = tokenizer.nextToken();
								sender = sender.replace(SENDER_PREFIX, "");
								String timestampString = tokenizer.nextToken();
								timestampString = timestampString.replace(TIMESTAMP_PREFIX, "");
								LocalDateTime timestamp = LocalDateTime.parse(timestampString, formatter);
								ChatEvent event = null;
								// A fourth token marks an attachment; that event is built from
								// sender, message and file name only.
								if (tokenizer.hasMoreTokens()) {
									String file = tokenizer.nextToken();
									file = file.replace(FILE_PREFIX, "");
									event = new AttachedFileChatEvent(sender, message, file);
								} else {
									event = new ChatEvent(sender, message, timestamp);
								}
								messages.add(event);
							}
						} catch (NoSuchElementException e) {
							System.err.println("Malformed message in chat file: " + line);
						}
					}
					return messages;
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		} catch (ResourceNotFoundException e) {
			e.printStackTrace();
		}
		return null;
	}

	public boolean uploadFile(String absoluteFileName) {
		// Creates the proposal's attachment folder, named by the proposal id, before saving into
		// it.
		ResourceManager.getInstance().createDirectory(getDirectoryPath(), String.valueOf(ExperimentData.getInstance().getProposalId()));
		try {
			// Keeps the part after the last separator; with no separator, lastIndexOf gives -1 and
			// the whole string is kept.
			String fileName = absoluteFileName.substring(absoluteFileName.lastIndexOf(ConfigManager.FILE_SEPARATOR) + 1);
			int dotIndex = fileName.lastIndexOf(".");
			// "notes.txt" gives ".txt"; a name with no dot gives "" and is saved as binary, as is
			// ".TXT" because the comparison is case-sensitive.
			String fileExtension = dotIndex >= 0 ? fileName.substring(dotIndex) : "";
			if (fileExtension.equals(ChatFileManager.TXT)) {
				// Bytes are decoded with the platform default charset before being saved as text.
				String content = new String(Files.readAllBytes(Paths.get(absoluteFileName)));
				ResourceManager.getInstance().saveFile(getAttachedFilePath(ExperimentData.getInstance().getProposalId()) + fileName,
						content, 7, true);
			} else {
				byte[] bytes = Files.readAllBytes(Paths.get(absoluteFileName));
				ResourceManager.getInstance().saveBinaryFile(getAttachedFilePath(ExperimentData.getInstance().getProposalId()) + fileName,
						bytes, 7, true);
			}
		} catch (IOException e) {
			LOGGER.log(Level.SEVERE, "IO exception while reading " + absoluteFileName);
			e.printStackTrace();
			return false;
		}
		return true;
	}
	
	public byte[] getBinaryFileContent(String fileName) {
		try {
			return ResourceManager.getInstance().getBinaryFileContent(getAttachedFilePath(ExperimentData.getInstance().getProposalId())
					+ fileName);
		} catch (ResourceNotFoundException e) {
			LOGGER.logp(Level.SEVERE, getClass().getName(), "getBinaryFileContent", "File not found " + fileName);
			e.printStackTrace();
		}
		return null;
	}

	public void addChat(ChatEvent event) {
		String filePath = getFilePath(ExperimentData.getInstance().getProposalId());
		String message = event.getMessage();
		// Only the message is cleaned before storing and sending, so "a|b" becomes "a b" and
		// cannot split into extra fields when read back.
		message = message.replace(CHAT_DELIMITER, " ");
		String chatLine = MESSAGE_PREFIX + message + CHAT_DELIMITER + SENDER_PREFIX + event.getSender() + CHAT_DELIMITER
				+ TIMESTAMP_PREFIX + formatter.format(event.getTimestamp());
		String fileName = "";
		if (event.hasAttachment()) {
			// hasAttachment implies this cast holds; only the short file name is stored and sent.
			fileName = ((AttachedFileChatEvent) event).getShortFileName();
			chatLine += CHAT_DELIMITER + FILE_PREFIX + fileName;
		}
		ResourceManager.getInstance().appendToFile(filePath, chatLine);
		// fileName stays "" for messages without an attachment.
		SessionManager.getInstance("real").sendChatMessage(event.getSender(), message, fileName);
	}

	private String getFilePath(long proposNo) {
		// With "/" as separator, proposal 42 gives ".nomad/.nomadChats/chat42.xml"; the content is
		// plain delimited lines, not XML.
		return getDirectoryPath() + "chat" + proposNo + ".xml";
	}

	public String getAttachedFilePath(long proposNo) {
		// Ends with a separator so callers append a bare file name, e.g. ".nomad/.nomadChats/42/"
		// for proposal 42.
		return getDirectoryPath() + proposNo + ConfigManager.FILE_SEPARATOR;
	}

	private String getDirectoryPath() {
		return ".nomad" + ConfigManager.FILE_SEPARATOR + ".nomadChats" + ConfigManager.FILE_SEPARATOR;
	}

	public String getTextFileContent(String fileName) {
		String absoluteFileName = getAttachedFilePath(ExperimentData.getInstance().getProposalId()) + fileName;
		try {
			return ResourceManager.getInstance().getFileContent(absoluteFileName);
		} catch (ResourceNotFoundException e) {
			LOGGER.logp(Level.SEVERE, getClass().getName(), "init", "File not found " + absoluteFileName);
			e.printStackTrace();
		}
		// A missing file gives "" here, whereas getBinaryFileContent gives null.
		return "";
	}
}
