/*
 * Lets a scan container box peer create the command zone peer for its scan.
 */
package fr.telnezo.ics.client.view.command.content;

import fr.telnezo.ics.client.view.command.ScanCommandZonePeer;

public interface IScanContainerCommandBoxPeer {
	ScanCommandZonePeer createScanCommandZonePeer();
}
