/*
 * Shows a table of sample rows on a setup view, highlights the row whose labels show the current
 * sample id, and keeps a combo of sample ids in step with the experiment's proposal. The
 * init...Label methods build labelsById, one label list per row index. init subscribes to the
 * sample-id and proposal-id properties, and hide unsubscribes. A sample-id change moves the
 * highlight through deselectCurrentSample and setSelectedSample, while a proposal-id change
 * reloads the combo from the setup plugin. endInit must run after initSampleIdCombo and before any
 * proposal change, since it sets the plugin field that the reload uses.
 */
package fr.telnezo.ics.client.view.pluginpeer.setup.swt;

import fr.telnezo.ics.bridge.Controller;
import fr.telnezo.ics.client.control.MainWindow;
import fr.telnezo.ics.client.control.experiment.ExperimentData;
import fr.telnezo.ics.client.control.plugin.setup.SampleSelectorControllerSetupPlugin;
import fr.telnezo.ics.client.view.factory.swt.SWTColorFactory;
import fr.telnezo.ics.client.view.widget.PLabel;
import fr.telnezo.ics.client.view.widget.swt.SWTPCombo;
import fr.telnezo.ics.client.view.widget.swt.SWTPLabel;
import fr.telnezo.ics.core.property.IPropertyChangeListener;
import fr.telnezo.ics.core.property.Property;
import fr.telnezo.ics.core.property.PropertyManager;
import fr.telnezo.ics.util.ConfigManager;
import fr.telnezo.ics.util.exception.ControllerNotFoundException;
import fr.telnezo.ics.util.exception.ParticularWidgetNotFoundException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.TreeSet;

public class SWTSampleSelectorControllerSetupPluginPeer extends SWTControllerSetupPluginPeer implements
		IPropertyChangeListener
{
	private static final String ROLE_SAMPLE_SELECTOR = "sample_selector1";
	
	private Property sampleIdProperty;
	private Property proposalIdProperty;
	
	/**
	 * Maps a row index to every label bound in that row. Created lazily by initMapFor, so it stays
	 * null until the first label init.
	 */
	private HashMap<Integer, ArrayList<SWTPLabel>> labelsById;
	
	/**
	 * Row currently drawn in the highlight color, or -1 when no row is.
	 */
	private int currentSelectedIndex = -1;
	
	private SWTPCombo samplesCombo;
	
	private SampleSelectorControllerSetupPlugin sampleSelectorControllerSetupPlugin;

	public void init()
	{
		super.init();
		Controller controller = null;
		try 
		{
			// If the role lookup throws, neither listener is registered, because the proposal
			// subscription sits in the same try block.
			controller = getControllerPlugin().getControllerWithRole(ROLE_SAMPLE_SELECTOR);
			sampleIdProperty = PropertyManager.getInstance().getProperty(controller, ConfigManager.getInstance().getString("SAMPLE_SELECTOR.SAMPLE_ID"));
			if(sampleIdProperty!=null)
				sampleIdProperty.addPropertyChangeListener(this);
			// An initial highlight is drawn only when rows were built before init; otherwise it
			// waits for the first sample-id change.
			if(sampleIdProperty!=null && labelsById!=null && labelsById.size()>0)
				setSelectedSample(sampleIdProperty.getServerValue());
			proposalIdProperty = ExperimentData.getInstance().getProposalIdProperty();
			if(proposalIdProperty!=null)
				proposalIdProperty.addPropertyChangeListener(this);
		} 
		catch (ControllerNotFoundException e) 
		{
			MainWindow.getInstance().onControllerNotFoundException(e);		
		}
	}
	
	public void hide()
	{
		// Unsubscribing keeps a hidden view from reacting to property changes; init subscribes
		// again.
		if(sampleIdProperty!=null)
			sampleIdProperty.removePropertyChangeListener(this);
		if(proposalIdProperty!=null)
			proposalIdProperty.removePropertyChangeListener(this);
		super.hide();		
	}
	
	public void deleteWidgetsLinkedWith(int index, String roleAndPropertyName) {
		super.deleteWidgetsLinkedWith(index, roleAndPropertyName);
		// Dropping the row as well keeps deselect and select from recoloring deleted labels.
		if(labelsById.containsKey(index))
			labelsById.remove(index);
	}
	
	/**
	 * Must run before addLabel, which appends to the list for id without creating it.
	 */
	private void initMapFor(int id)
	{
		if(labelsById == null)
			labelsById = new HashMap<Integer, ArrayList<SWTPLabel>>();
		if(!labelsById.containsKey(id))
			labelsById.put(id, new ArrayList<SWTPLabel>());
	}
	
	private void addLabel(int id, PLabel label)
	{
		// Cast to the SWT label type, whose foreground and inner label are used for highlighting.
		labelsById.get(id).add((SWTPLabel) label);
	}
		
	public void initSampleidLabel(int index)
	{
		// The row entry is created before the lookup, so a missing widget still leaves an empty
		// row in the map. Widget names follow "<kind>Label.<index>"; for example, index 2 gives
		// "sampleidLabel.2".
		initMapFor(index);
		try 
		{
			addLabel(index, (PLabel) getParticularWidget("sampleidLabel."+index));
		}
		catch (ParticularWidgetNotFoundException e) 
		{
			MainWindow.getInstance().onParticularWidgetNotFoundException(e);
			// A missing widget marks the configuration as not OK, but each label method runs on
			// its own, so the row's other labels still load.
			setConfigurationOk(false);
		}
	}
	
	public void initChemicalFormulaLabel(int index)
	{
		initMapFor(index);
		try 
		{
			addLabel(index, (PLabel) getParticularWidget("chemicalFormulaLabel."+index));
		}
		catch (ParticularWidgetNotFoundException e) 
		{
			MainWindow.getInstance().onParticularWidgetNotFoundException(e);
			setConfigurationOk(false);
		}
	}
	
	public void initMassLabel(int index)
	{
		initMapFor(index);
		try 
		{
			addLabel(index, (PLabel) getParticularWidget("massLabel."+index));
		}
		catch (ParticularWidgetNotFoundException e) 
		{
			MainWindow.getInstance().onParticularWidgetNotFoundException(e);
			setConfigurationOk(false);
		}
	}
	
	public void initSizeLabel(int index)
	{
		initMapFor(index);
		try 
		{
			addLabel(index, (PLabel) getParticularWidget("sizeLabel."+index));
		}
		catch (ParticularWidgetNotFoundException e) 
		{
			MainWindow.getInstance().onParticularWidgetNotFoundException(e);
			setConfigurationOk(false);
		}
	}
	
	public void initSurfaceAreaLabel(int index)
	{
		initMapFor(index);
		try 
		{
			addLabel(index, (PLabel) getParticularWidget("surfaceAreaLabel."+index));
		}
		catch (ParticularWidgetNotFoundException e) 
		{
			MainWindow.getInstance().onParticularWidgetNotFoundException(e);
			setConfigurationOk(false);
		}
	}
	
	public void initSpaceLabel(int index)
	{
		initMapFor(index);
		try 
		{
			addLabel(index, (PLabel) getParticularWidget("spaceLabel."+index));
		}
		catch (ParticularWidgetNotFoundException e) 
		{
			MainWindow.getInstance().onParticularWidgetNotFoundException(e);
			setConfigurationOk(false);
		}
	}
	
	public void initTemperatureLabel(int index)
	{
		initMapFor(index);
		try 
		{
			addLabel(index, (PLabel) getParticularWidget("temperatureLabel."+index));
		}
		catch (ParticularWidgetNotFoundException e) 
		{
			MainWindow.getInstance().onParticularWidgetNotFoundException(e);
			setConfigurationOk(false);
		}
	}
		
	public void initALabel(int index)
	{
		initMapFor(index);
		try 
		{
			addLabel(index, (PLabel) getParticularWidget("aLabel."+index));
		}
		catch (ParticularWidgetNotFoundException e) 
		{
			MainWindow.getInstance().onParticularWidgetNotFoundException(e);
			setConfigurationOk(false);
		}
	}
	
	public void initBLabel(int index)
	{
		initMapFor(index);
		try 
		{
			addLabel(index, (PLabel) getParticularWidget("bLabel."+index));
		}
		catch (ParticularWidgetNotFoundException e) 
		{
			MainWindow.getInstance().onParticularWidgetNotFoundException(e);
			setConfigurationOk(false);
		}
	}
	
	public void initCLabel(int index)
	{
		initMapFor(index);
		try 
		{
			addLabel(index, (PLabel) getParticularWidget("cLabel."+index));
		}
		catch (ParticularWidgetNotFoundException e) 
		{
			MainWindow.getInstance().onParticularWidgetNotFoundException(e);
			setConfigurationOk(false);
		}
	}
	
	public void initAlphaLabel(int index)
	{
		initMapFor(index);
		try 
		{
			addLabel(index, (PLabel) getParticularWidget("alphaLabel."+index));
		}
		catch (ParticularWidgetNotFoundException e) 
		{
			MainWindow.getInstance().onParticularWidgetNotFoundException(e);
			setConfigurationOk(false);
		}
	}
	
	public void initBetaLabel(int index)
	{
		initMapFor(index);
		try 
		{
			addLabel(index, (PLabel) getParticularWidget("betaLabel."+index));
		}
		catch (ParticularWidgetNotFoundException e) 
		{
			MainWindow.getInstance().onParticularWidgetNotFoundException(e);
			setConfigurationOk(false);
		}
	}
	
	public void initGammaLabel(int index)
	{
		initMapFor(index);
		try 
		{
			addLabel(index, (PLabel) getParticularWidget("gammaLabel."+index));
		}
		catch (ParticularWidgetNotFoundException e) 
		{
			MainWindow.getInstance().onParticularWidgetNotFoundException(e);
			setConfigurationOk(false);
		}
	}
	
	private void deselectCurrentSample()
	{
		// The containsKey check covers a row removed by deleteWidgetsLinkedWith after it was
		// highlighted.
		if(currentSelectedIndex!=-1 && labelsById.containsKey(currentSelectedIndex))
		{
			Iterator<SWTPLabel> it = labelsById.get(currentSelectedIndex).iterator();
			while(it.hasNext())
			{
				SWTPLabel label = it.next();
				label.setForeground(SWTColorFactory.getTextForegroundColor());
			}
		}
		// Reset even when nothing was colored, so a later failed match leaves no row selected.
		currentSelectedIndex = -1;
	}
	
	/**
	 * Rows are scanned in ascending key order, so gaps in the keys are allowed. The first row
	 * with a label whose text equals sampleId is taken.
	 */
	private void setSelectedSample(String sampleId)
	{
		boolean quitFor = false;
		// The TreeSet copy supplies the ascending order. For example, keys {5, 0, 2} are visited
		// as 0, 2, 5, and if rows 2 and 5 both match, row 2 wins.
		for(Integer i : new TreeSet<Integer>(labelsById.keySet()))
		{
			Iterator<SWTPLabel> it = labelsById.get(i).iterator();
			while(it.hasNext())
			{
				SWTPLabel pLabel = it.next();
				// Every label of the row is compared, not only its sample id label, so a match on
				// any column selects the row.
				if(pLabel.getPropertyLabel().getText().equals(sampleId))
				{
					currentSelectedIndex = i;
					quitFor = true;
					break;
				}
			}
			if(quitFor)
				break;
		}
		// With no match, currentSelectedIndex keeps its earlier value; propertyChanged resets it
		// to -1 first, so then no row is colored.
		if(currentSelectedIndex != -1)
		{
			Iterator<SWTPLabel> it = labelsById.get(currentSelectedIndex).iterator();
			while(it.hasNext())
			{
				SWTPLabel label = it.next();
				label.setForeground(SWTColorFactory.getNomadColor());
			}
		}
	}
	
	public void propertyChanged(Property property) {
			
		if(property.getName().equals(ConfigManager.getInstance().getString("SAMPLE_SELECTOR.SAMPLE_ID")))			
		{
			// The old highlight is always cleared, so an empty value leaves no row selected.
			deselectCurrentSample();
			if(labelsById != null && property.getValue().length() > 0 )
				setSelectedSample(property.getValue());
		}
		else if(property.getName().equals(ConfigManager.getInstance().getString("EXPERIMENTDATA_PROPOSAL_ID_PROPERTY")))
		{		
			// Relies on endInit having assigned the plugin and the combo. The combo is cleared
			// even when the lookup returns null.
			String samples[] = sampleSelectorControllerSetupPlugin.getSamples();			
			samplesCombo.clear();
			if(samples != null)
				samplesCombo.getCombo().setItems(samples);
		}
	}
	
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
		// The cast expects this peer's controller plugin to be the setup sample selector plugin.
		sampleSelectorControllerSetupPlugin = (SampleSelectorControllerSetupPlugin) getControllerPlugin();
		String samples[] = sampleSelectorControllerSetupPlugin.getSamples();
		if(samples != null)
			samplesCombo.getCombo().setItems(samples);
		// The combo's handler runs on its bound property once the items are in place, as in the
		// command view.
		samplesCombo.propertyChanged(samplesCombo.getProperty());
	}				
}
