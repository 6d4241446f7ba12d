package fr.telnezo.ics.client.control.plugin.command;

/**
 * A command plugin that takes the proposal chosen in the proposal popup.
 */
public interface IProposalChangeControllerCommandPlugin
{
	void onSelectProposal(String selectedProposalId, String selectedProposalCode);
}
