/*
 * Callback handed image data described as an XML string.
 */
package fr.telnezo.ics.bridge.listeners;

public interface ServerLogImageDataReadyListener {

	public void updateImageData(String xmlDescription);

}
