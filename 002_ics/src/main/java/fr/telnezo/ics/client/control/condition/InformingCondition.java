package fr.telnezo.ics.client.control.condition;

import java.util.ArrayList;

import fr.telnezo.ics.client.control.parser.ConditionsParser;

/**
 * A condition that tells people when it is met: a message, sent by mail and SMS.
 */
public abstract class InformingCondition extends Condition {

	private String message = "";
	private ArrayList<String> mailingList = new ArrayList<String>();
	private ArrayList<String> smsList = new ArrayList<String>();

	public InformingCondition(int id) {
		super(id);
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public ArrayList<String> getMailingList() {
		return mailingList;
	}

	public void setMailingList(ArrayList<String> mailingList) {
		this.mailingList = mailingList;
	}

	/**
	 * Adds a recipient read from the conditions of the server.
	 */
	public void setMailingList(String recipient) {
		if (recipient != null && !recipient.equals("")) {
			mailingList.add(recipient);
		}
	}

	public ArrayList<String> getSmsList() {
		return smsList;
	}

	public void setSmsList(ArrayList<String> smsList) {
		this.smsList = smsList;
	}

	/**
	 * Adds a phone number read from the conditions of the server.
	 */
	public void setSmsList(String number) {
		if (number != null && !number.equals("")) {
			smsList.add(number);
		}
	}

	public String getMailsAsCSVString() {
		return String.join(ConditionsParser.MAIL_SEPARATOR, mailingList);
	}

	public String getSMSAsCSVString() {
		return String.join(ConditionsParser.MAIL_SEPARATOR, smsList);
	}
}
