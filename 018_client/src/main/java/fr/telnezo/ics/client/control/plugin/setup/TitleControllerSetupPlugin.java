/*
 * Setup plugin that passes on the sample ids held by the SampleDescription singleton.
 */
package fr.telnezo.ics.client.control.plugin.setup;

import fr.telnezo.ics.client.control.experiment.SampleDescription;

public class TitleControllerSetupPlugin extends ControllerSetupPlugin 
{
	
	public TitleControllerSetupPlugin()
	{
	}
	
    public String[] getSamplesIds()
    {
        return SampleDescription.getInstance().getSamplesIds();
    }
}
