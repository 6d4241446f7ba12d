/*
 * Break-if box peer that takes all of ArtificialCommandBoxPeer's no-op behaviour unchanged.
 */
package fr.telnezo.ics.client.view.command.artificial;

public class ArtificialBreakIfCommandBoxPeer extends ArtificialCommandBoxPeer {
}
