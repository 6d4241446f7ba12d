package fr.telnezo.ics.client.view.pluginpeer.command.swt;

import fr.telnezo.ics.client.control.MainWindow;
import fr.telnezo.ics.client.control.experiment.ExperimentData;
import fr.telnezo.ics.client.control.plugin.command.CountRepeaterControllerCommandPlugin;
import fr.telnezo.ics.client.view.pluginpeer.command.ControllerCommandPluginPeer;
import fr.telnezo.ics.client.view.pluginpeer.setup.ICountRepeaterPluginPeer;
import fr.telnezo.ics.client.view.widget.swt.SWTPCombo;
import fr.telnezo.ics.util.ConfigManager;
import fr.telnezo.ics.util.exception.ParticularWidgetNotFoundException;

import java.util.List;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * SWT command peer of the count repeater: a chooser of the count repeater files of the current
 * proposal, whose selection is passed to the plugin.
 */
public class SWTCountRepeaterControllerCommandPluginPeer extends ControllerCommandPluginPeer implements ICountRepeaterPluginPeer
{
	private CountRepeaterControllerCommandPlugin countRepeaterPlugin;

	private SWTPCombo fileCombo;

	public void init()
	{
		countRepeaterPlugin = (CountRepeaterControllerCommandPlugin) getControllerPlugin();
		super.init();
	}

	public void initFileCombo()
	{
		try
		{
			fileCombo = (SWTPCombo) getParticularWidget("fileCombo");
			fileCombo.getCombo().addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e)
				{
					countRepeaterPlugin.onFileChange(fileCombo.getCombo().getText());
				}
			});
			refreshFileCombo();
		}
		catch (ParticularWidgetNotFoundException e)
		{
			MainWindow.getInstance().onParticularWidgetNotFoundException(e);
			setConfigurationOk(false);
		}
	}

	/**
	 * Lists the files of the current directory in the file chooser, keeping the chosen file.
	 */
	private void refreshFileCombo()
	{
		if (fileCombo != null)
		{
			String current = fileCombo.getCombo().getText();
			String[] files = countRepeaterPlugin.getPalAsXMLFiles(getCurrentDirectory(1));
			if (files != null)
			{
				fileCombo.getCombo().setItems(files);
			}
			else
			{
				List<String> palFiles = countRepeaterPlugin.getPalFiles();
				fileCombo.getCombo().setItems(palFiles.toArray(new String[palFiles.size()]));
			}
			fileCombo.getCombo().setText(current);
		}
	}

	/**
	 * The directory of the current proposal (the internal use one or the experiment number), as
	 * CountRepeaterControllerCommandPlugin.createDirectoriesForProposal names it.
	 */
	public String getCurrentDirectory(int index)
	{
		if (ExperimentData.getInstance().internalUseProposalSelected())
		{
			return ConfigManager.getInstance().getString("internalUseLabel");
		}
		return ExperimentData.getInstance().getExperimentNumber();
	}

	public void setToolTip(String toolTip)
	{
		if (fileCombo != null)
		{
			fileCombo.getCombo().setToolTipText(toolTip);
		}
	}
}
