package fr.telnezo.ics.client.view.util.listener;

/**
 * Told when a count repeater has written a new file.
 */
public interface INewCountRepeaterFileListener {

    public void newFile(String fileName);
}
