/*
 * Holds one chat message with its sender and timestamp. It formats the timestamp for display and
 * decides whether the local session sent the message. Subclasses override hasAttachment to mark
 * messages that carry a file.
 */
package fr.telnezo.ics.bridge.events;

import fr.telnezo.ics.nscclient.sessionmanagement.SessionManager;
import fr.telnezo.ics.util.ConfigManager;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

public class ChatEvent {
	
	private LocalDateTime timeStamp;
	private String sender;
	private String message;
	private String formattedSender;
 
	public ChatEvent(String sender, String message) {
		this.sender = sender;
		this.message = message;
		timeStamp = LocalDateTime.now();
	}

	public ChatEvent(String sender, String message, LocalDateTime timeStamp) {
		this.sender = sender;
		this.message = message;
		this.timeStamp = timeStamp;
	}

	public String getSender() {
		return sender;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
	
	/**
	 * A message from today shows only the time, as HH:mm. Older messages add the day and the
	 * abbreviated month, as dd MMM, HH:mm, with the month name taken from the default locale.
	 */
	public String getFormattedDate() {
		LocalDate today = LocalDate.now();
		LocalDate timeStampDay = this.timeStamp.toLocalDate();
		if (timeStampDay.equals(today)) {
			DateTimeFormatter formatter = DateTimeFormatter.ofPattern("HH:mm");
			return timeStamp.format(formatter);
		}
		DateTimeFormatter formatter = DateTimeFormatter.ofPattern("dd MMM, HH:mm");
		return timeStamp.format(formatter);
	}

	public LocalDateTime getTimestamp() {
		return timeStamp;
	}

	/**
	 * When this is the main client, compares the sender with the instrument name of the real
	 * session; otherwise compares it with that session's user name. A null sender throws here.
	 */
	public boolean comesFromMe() {
		if (ConfigManager.getInstance().isMainClient())
			return sender.equals(SessionManager.getInstance("real").getInstrumentName());
		else
			return sender.equals(SessionManager.getInstance("real").getUserName());
	}

	public boolean hasAttachment() {
		return false;
	}

}
