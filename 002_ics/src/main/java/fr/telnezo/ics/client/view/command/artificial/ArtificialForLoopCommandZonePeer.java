/*
 * Zone peer for for-loop contents that keeps ArtificialCommandZonePeer's behaviour unchanged.
 */
package fr.telnezo.ics.client.view.command.artificial;

public class ArtificialForLoopCommandZonePeer extends ArtificialCommandZonePeer {
}
