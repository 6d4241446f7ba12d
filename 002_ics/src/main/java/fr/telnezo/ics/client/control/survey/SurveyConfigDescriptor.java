package fr.telnezo.ics.client.control.survey;

/**
 * A property the server surveys, as the survey configuration names it.
 */
public class SurveyConfigDescriptor {

	private final String servantName;
	private final String propertyName;

	public SurveyConfigDescriptor(String servantName, String propertyName) {
		this.servantName = servantName;
		this.propertyName = propertyName;
	}

	public String getServantName() {
		return servantName;
	}

	public String getPropertyName() {
		return propertyName;
	}
}
