/*
 * Fills a combo widget on a command view with the sample identifiers returned by the command
 * sample selector plugin. initSampleIdCombo must bind the combo before endInit runs, since endInit
 * dereferences it directly.
 */
package fr.telnezo.ics.client.view.pluginpeer.command.swt;

import fr.telnezo.ics.client.control.MainWindow;
import fr.telnezo.ics.client.control.plugin.command.SampleSelectorControllerCommandPlugin;
import fr.telnezo.ics.client.view.pluginpeer.command.ControllerCommandPluginPeer;
import fr.telnezo.ics.client.view.widget.swt.SWTPCombo;
import fr.telnezo.ics.util.exception.ParticularWidgetNotFoundException;

public class SWTSampleSelectorControllerCommandPluginPeer extends ControllerCommandPluginPeer {
	
	private SWTPCombo samplesCombo;
	private SampleSelectorControllerCommandPlugin sampleSelectorControllerCommandPlugin;
	
	public void initSampleIdCombo()
	{
		try
		{
			samplesCombo = (SWTPCombo) getParticularWidget("sampleIdCombo");
		} 
		catch (ParticularWidgetNotFoundException e)
		{
			MainWindow.getInstance().onParticularWidgetNotFoundException(e);
			setConfigurationOk(false);
		}
	}
	
	public void endInit() 
	{
		super.endInit();
		sampleSelectorControllerCommandPlugin = (SampleSelectorControllerCommandPlugin) getControllerPlugin();
		String samples[] = sampleSelectorControllerCommandPlugin.getSamples();
		// A null result leaves the combo's current items in place.
		if(samples != null)
			samplesCombo.getCombo().setItems(samples);
		// Runs the combo's own change handler on its bound property once the new items are set.
		samplesCombo.propertyChanged(samplesCombo.getProperty());
	}				
}
