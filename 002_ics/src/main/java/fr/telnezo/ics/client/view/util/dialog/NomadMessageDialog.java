package fr.telnezo.ics.client.view.util.dialog;

/**
 * Interface used to implement dialogs displaying a simple message (with an "OK" button).
 */
public interface NomadMessageDialog extends NomadDialog {

}
