/*
 * Writes a selected proposal's id and code into the "proposal_id" and "proposal_code" properties
 * of this command box's role. Both properties are looked up before either one is written, so a
 * missing property means neither value changes, and the failure goes to the main window.
 */
package fr.telnezo.ics.client.control.plugin.command;

import fr.telnezo.ics.client.control.MainWindow;
import fr.telnezo.ics.client.control.command.CommandWindow;
import fr.telnezo.ics.core.property.Property;
import fr.telnezo.ics.util.exception.PropertyNotFoundException;

public class ProposalChangeControllerCommandPlugin extends ControllerCommandPlugin implements IProposalChangeControllerCommandPlugin 
{
	public void onSelectProposal(String selectedProposalId, String selectedProposalCode) 
	{
		try 
		{
			Property property = getProperty(getRoleForProperty(getCommandBox().getName()) + "." + "proposal_id");
			Property property2 = getProperty(getRoleForProperty(getCommandBox().getName()) + "." + "proposal_code");
			// Auto-apply is switched on for both properties only when the current workspace is a
			// server tab or a simulation. It happens before the values are written, and in other
			// workspaces the values are set without it.
			if(CommandWindow.getInstance().getCurrentCommandWorkspace().isServerTab() || CommandWindow.getInstance().getCurrentCommandWorkspace().isSimulation())
			{
				property.setAutoApply();
				property2.setAutoApply();
			}
			property.setValue(selectedProposalId);
			property2.setValue(selectedProposalCode);
		}
		catch (PropertyNotFoundException e) 
		{
			MainWindow.getInstance().onPropertyNotFoundException(e);
		}
	}
}
