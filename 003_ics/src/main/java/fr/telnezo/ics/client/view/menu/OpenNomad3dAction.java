/*
 * Opens the 3D view for the current instrument by adding ExperimentData's instrument name to a
 * base URL chosen by Nomad.isProd(). When MainWindow reports visa, the URL is only copied to the
 * clipboard. Otherwise Chromium is launched, and if launching fails a dialog is shown and the URL
 * is copied instead.
 */
package fr.telnezo.ics.client.view.menu;

import fr.telnezo.ics.client.control.MainWindow;
import fr.telnezo.ics.client.control.experiment.ExperimentData;
import fr.telnezo.ics.client.view.util.dialog.DialogManager;
import fr.telnezo.ics.common.Nomad;

import java.io.IOException;

public class OpenNomad3dAction implements IMenuAction
{
	// prod
	private static final String URL_PROD = "nomad3d-host.example:4000?instrument=";

	// dev
	private static final String URL_DEV = "http://localhost:4000?instrument=";


	public void execute(boolean checked, int x, int y)
	{
		String url = URL_DEV;
		if (Nomad.isProd())
			url = URL_PROD;

		// open by external process
		if (MainWindow.getInstance().visa())
		{
			// visa
			url = url.replaceFirst("https", "visa");
		
			// write the url in the clipboard
			Nomad.writeToClipboard(url + ExperimentData.getInstance().getInstrumentNameFor3d());
		}
		else
		{
	        try
	        {
				// exec(String) splits the command at whitespace, so the instrument name is added
				// right after instrument= as part of the same argument.
				Runtime.getRuntime().exec("/usr/bin/chromium -new-window " + url +ExperimentData.getInstance().getInstrumentNameFor3d());
			}
	        catch (IOException e)
	        {
				DialogManager.getInstance().nomadMessageDialog("errorWhileOpeningNomad3dURLMessage", "nomad3dToolTip");
				e.printStackTrace();
				
				// write the url in the clipboard
				Nomad.writeToClipboard(url + ExperimentData.getInstance().getInstrumentNameFor3d());
			}
		}
	}
}
