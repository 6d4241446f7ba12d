package fr.telnezo.ics.client.view.util.dialog;

/**
 * typeOfDialog tells the listener which caller's dialog answered, because one dialog type serves
 * several places. conditionOkForProperty validates the pair of entered names.
 */
public interface NomadControllerPropertyNameEntryListener {
	
	/**
	 * This method is called when the user clicks the "ok" button.
	 * The int parameter is the widget that has been handled.
	 * The classes that implement this method cannot known widgets identifiers (XXXConstants),
	 * and will use best the NomadControllerPropertyNameEntryDialog's strings, that is the controller
	 * and property names that the user entered.
	 * This is only used here (and not with NomadFileNameEntryDialog) because this dialog might be
	 * used several times from different places. 
	 */
	public void onOk(int typeOfDialog);
	
	/**
	 * Do nothing (the dialog is not closed).
	 */
	public void onCancel(int typeOfDialog);
	
	/**
	 * This method is called to check that the two entered Strings respect all conditions or not.
	 * @param contName
	 * @param propName
	 * @return
	 */
	public boolean conditionOkForProperty(String contName, String propName);

}
