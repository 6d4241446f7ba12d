package fr.telnezo.ics.client.view.pluginpeer.command.swt;

import fr.telnezo.ics.client.control.MainWindow;
import fr.telnezo.ics.client.control.experiment.ExperimentData;
import fr.telnezo.ics.client.control.plugin.command.CountRepeaterControllerCommandPlugin;
import fr.telnezo.ics.client.view.pluginpeer.command.ControllerCommandPluginPeer;
import fr.telnezo.ics.client.view.pluginpeer.setup.ICountRepeaterPluginPeer;
import fr.telnezo.ics.client.view.widget.swt.SWTPCombo;
import fr.telnezo.ics.client.view.widget.swt.SWTSimpleCombo;
import fr.telnezo.ics.util.ConfigManager;
import fr.telnezo.ics.util.exception.ParticularWidgetNotFoundException;

import java.util.List;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * SWT command peer of the count repeater: a directory chooser (Shared or the current proposal)
 * and a chooser of the count repeater file, whose selection is passed to the plugin.
 */
public class SWTCountRepeaterControllerCommandPluginPeer extends ControllerCommandPluginPeer implements ICountRepeaterPluginPeer
{
	public static final String SHARED_DIRECTORY = "Shared";

	private CountRepeaterControllerCommandPlugin countRepeaterPlugin;

	private SWTSimpleCombo directoryCombo;
	private SWTPCombo fileCombo;

	public void init()
	{
		countRepeaterPlugin = (CountRepeaterControllerCommandPlugin) getControllerPlugin();
		super.init();
	}

	public void initDirectoryCombo()
	{
		try
		{
			directoryCombo = (SWTSimpleCombo) getParticularWidget("directoryCombo");
			String proposal = ExperimentData.getInstance().internalUseProposalSelected()
					? ConfigManager.getInstance().getString("internalUseLabel")
					: ExperimentData.getInstance().getExperimentNumber();
			directoryCombo.getCombo().setItems(new String[] {SHARED_DIRECTORY, proposal});
			directoryCombo.getCombo().select(0);
			directoryCombo.getCombo().addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent e)
				{
					refreshFileCombo();
				}
			});
		}
		catch (ParticularWidgetNotFoundException e)
		{
			MainWindow.getInstance().onParticularWidgetNotFoundException(e);
			setConfigurationOk(false);
		}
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
	 * The directory chosen in the view; Shared when there is no chooser.
	 */
	public String getCurrentDirectory(int index)
	{
		if (directoryCombo == null || directoryCombo.getCombo().getText().trim().equals(""))
		{
			return SHARED_DIRECTORY;
		}
		return directoryCombo.getCombo().getText();
	}

	public void setToolTip(String toolTip)
	{
		if (fileCombo != null)
		{
			fileCombo.getCombo().setToolTipText(toolTip);
		}
	}
}
