/*
 * Zone peer for if contents that keeps ArtificialCommandZonePeer's behaviour unchanged.
 */
package fr.telnezo.ics.client.view.command.artificial;

public class ArtificialIfCommandZonePeer extends ArtificialCommandZonePeer {
}
