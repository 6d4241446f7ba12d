/*
 * Runs the permanent spy holder, which cannot be closed. It shows a count-repeater spy, a proposal
 * spy, and, when present, condition spies, variable spies and a command-line spy. It listens for
 * server condition changes, client variable changes and server variable value and state changes.
 * The conditions and variables families are removed when their source runs out and rebuilt when
 * new data arrives, and the holder closes itself once nothing is left. Its screen position is
 * saved to preferences and read back both at start-up and when the command-line spy is shown.
 */
package fr.telnezo.ics.client.control.spy;

import fr.telnezo.ics.bridge.events.ServerVariableStateChangeEvent;
import fr.telnezo.ics.bridge.events.ServerVariableValueChangeEvent;
import fr.telnezo.ics.bridge.listeners.ServerConditionChangeListener;
import fr.telnezo.ics.bridge.listeners.ServerVariableValueChangeListener;
import fr.telnezo.ics.client.control.MainWindow;
import fr.telnezo.ics.client.control.condition.ConditionManager;
import fr.telnezo.ics.client.control.plugin.selection.SelectionTreeData;
import fr.telnezo.ics.client.control.plugin.spy.ConditionsControllerSpyPlugin;
import fr.telnezo.ics.client.control.plugin.spy.ControllerSpyPlugin;
import fr.telnezo.ics.client.control.plugin.spy.VariablesControllerSpyPlugin;
import fr.telnezo.ics.client.control.variable.ClientVariableChangeListener;
import fr.telnezo.ics.client.control.variable.ConstantsAndVariables;
import fr.telnezo.ics.client.view.factory.WidgetFactory;
import fr.telnezo.ics.client.view.spy.SpyHolderPeer;
import fr.telnezo.ics.nscclient.notification.DataNotificationClient;
import fr.telnezo.ics.util.ConfigManager;

public class UncloseableSpyHolder extends SpyHolder implements ServerConditionChangeListener, ClientVariableChangeListener, 
ServerVariableValueChangeListener
{
	/**
	 * Updated on demand by updateProposalSpy(); it is set by initContent(), so that method must
	 * run first.
	 */
	private SpyLine proposalSpyLine;        
	private SpyLine conditionsSpyLine;
	private SpyLine variablesSpyLine;
	private SpyFamily conditionsSpyFamily;
	private SpyFamily variablesSpyFamily;
	private SpyFamily commandLineSpyFamily;
	private static String COMMANDLINE_SPY = "CommandLineSpy";
	public static String COMMANDLINE = "commandline";
	public static String COUNTREPEATER = "CountRepeater";
	/**
	 * Lets hideCommandLineSpy() do nothing unless showCommandLineSpy() has built the family.
	 */
	private boolean commandLineSpyFamilyVisible = false;


	public UncloseableSpyHolder(SpyHolderPeer spyHolderPeer)
	{
		// The false flag marks the holder as not closable, so SpyManager keeps it out of its
		// holder list.
		super(spyHolderPeer,false);
	}
	
	/**
	 * initializes the content of the instance.
	 */
	public void initContent()
	{
		//initialization of the countRepeater, proposal, conditions and variables spies
		SelectionTreeData selectionTreeData =
			MainWindow.getInstance().getCommandsSelectionPlugin().getSelectionTreeData(COUNTREPEATER);
		//may be in the settings
		if (selectionTreeData == null)
		{
			// The count-repeater entry is looked up in the commands plugin first, then in the
			// settings plugin; if neither has it, no count-repeater spy is made.
			selectionTreeData = 
				MainWindow.getInstance().getSettingsSelectionPlugin().getSelectionTreeData(COUNTREPEATER);
		}
		//may not be available
		if (selectionTreeData != null)
		{
			SpyData spyData = new SpyData(selectionTreeData, "");
			SpyFamily spyFamily = createSpyFamily(spyData.getSpyFamilyId(),spyData.getSpyFamilyImage());
			// The family is titled with the line id instead of the family id.
			spyFamily.changeTitleOfSpyFamily(spyData.getSpyLineId());
			spyFamily.addSpecificSpyLine(spyData, COUNTREPEATER);
		}

		SpyData proposalSpyData = new SpyData(SpyLine.PROPOSAL,SpyLine.PROPOSAL);
		SpyFamily spyFamily = createProposalSpyFamily();
		proposalSpyLine = spyFamily.addSpecificSpyLine(proposalSpyData, SpyLine.PROPOSAL);
		
		ConditionManager.getInstance();
		// The listener is registered even when no condition is on at start, so a later condition
		// change can create the conditions family.
		DataNotificationClient.getInstance().addConditionChangeListener(this);
		if (ConditionManager.getInstance().atLeastOneConditionIsOnAtStart())
		{
			initConditionsSpy();
		}
		
		// The variables family is always built first, so noMoreVariables() has a family to delete
		// when there are no variables.
		initVariablesSpy();
		if (ConstantsAndVariables.getInstance().getVariables().isEmpty())
		{
			noMoreVariables();
		}

		int xForUncloseableSpy = 0;
		int yForUncloseableSpy = 0;
		try
		{
			// A missing or non-numeric preference throws, and the holder then falls back to
			// position 0,0.
			xForUncloseableSpy = Integer.valueOf(ConfigManager.getInstance().getPreferenceValue("X_UNCLOSEABLE_SPY"));
			yForUncloseableSpy = Integer.valueOf(ConfigManager.getInstance().getPreferenceValue("Y_UNCLOSEABLE_SPY"));
		}
		catch (Exception e)
		{
			//if not defined
			xForUncloseableSpy = 0;
			yForUncloseableSpy = 0;
		}
		setLocation(xForUncloseableSpy,yForUncloseableSpy);

		show();
	}
	

	public void updateProposalSpy()
	{
		proposalSpyLine.update();
	}
	
	private void initConditionsSpy()
	{
		SpyData conditionsSpyData = new SpyData(SpyLine.CONDITION,SpyLine.CONDITION);
		// The family id is read from configuration under the given key; that id is also the title
		// and the key in spyFamilies.
		conditionsSpyFamily = createSpecificSpyFamily("conditionsTreeItem","conditions");
		conditionsSpyLine = conditionsSpyFamily.addSpecificSpyLine(conditionsSpyData, SpyLine.CONDITION);
	}
	
	void initVariablesSpy()
	{
		SpyData variablesSpyData = new SpyData(SpyLine.VARIABLE,SpyLine.VARIABLE);
		variablesSpyFamily = createSpecificSpyFamily("variablesTreeItem", "variable");
		variablesSpyLine = variablesSpyFamily.addSpecificSpyLine(variablesSpyData, SpyLine.VARIABLE);
		// This attachment is kept by noMoreVariables(), which lets onAddVariable() rebuild the
		// family after the last variable is gone.
		ConstantsAndVariables.getInstance().attach(this);
		DataNotificationClient.getInstance().addVariableValueChangeListener(this);
	}

	private SpyFamily createSpecificSpyFamily(String idKey, String imageKey)
	{
		String familyId = ConfigManager.getInstance().getString(idKey);
		SpyFamily spyFamily = new SpyFamily(this,familyId,imageKey);
		spyFamily.changeTitleOfSpyFamily(familyId);
		spyFamilies.put(familyId,spyFamily);
		spyHolderPeer.deleteEmptyComposite();
		return spyFamily;
	}

	public void noMoreConditions()
	{
		// Expects the conditions family to exist; the line is cleared so that
		// conditionActionsStateChanged() ignores events from then on.
		conditionsSpyFamily.getSpyFamilyPeer().delete();
		conditionsSpyFamily = null;
		conditionsSpyLine = null;
		// Closes the holder only when this was the last content left.
		if (isEmpty())
		{
			close();
		}
	}

	private void noMoreVariables()
	{
		// Only the server value listener is removed; client variable notifications keep arriving.
		DataNotificationClient.getInstance().removeVariableValueChangeListener(this);
		variablesSpyFamily.getSpyFamilyPeer().delete();
		variablesSpyFamily = null;
		variablesSpyLine = null;
		if (isEmpty())
		{
			close();
		}
	}

	@Override
	public void conditionActionsStateChanged(int conditionId, ClientConditionState state)
	{
		// Action changes that arrive while there is no conditions family are dropped instead of
		// creating one.
		if (conditionsSpyLine == null)
		{
			return;
		}
		ControllerSpyPlugin controllerSpyPlugin = conditionsSpyLine.getControllerSpyPlugin();
		((ConditionsControllerSpyPlugin)controllerSpyPlugin).conditionActionsStateChanged(conditionId,state);
	}

	@Override
	public void conditionStateChanged(int conditionId, boolean on, ClientConditionState state)
	{
		// The first state change after the family was removed, or was never created, rebuilds it.
		// The refresh() then displays it before the event is forwarded.
		if (conditionsSpyFamily == null)
		{
			SpyData conditionsSpyData = new SpyData(SpyLine.CONDITION,SpyLine.CONDITION);
			conditionsSpyFamily = createSpecificSpyFamily("conditionsTreeItem","conditions");
			conditionsSpyLine = conditionsSpyFamily.addSpecificSpyLine(conditionsSpyData, SpyLine.CONDITION);
			refresh();
		}
		ControllerSpyPlugin controllerSpyPlugin = conditionsSpyLine.getControllerSpyPlugin();
		((ConditionsControllerSpyPlugin)controllerSpyPlugin).conditionStateChanged(conditionId,on,state);
	}

	public void showCommandLineSpy()
	{
		//temporarily switch the widget mode
		int previousMode = WidgetFactory.CURRENT_MODE;
		// The global widget mode is switched only while the command-line widgets are built, and
		// restored at the end.
		WidgetFactory.CURRENT_MODE = 3;
		if (commandLineSpyFamily == null)
		{
			SelectionTreeData commandLineSelectionTreeData = MainWindow.getInstance().getCommandsSelectionPlugin().createSelectionTreeData(COMMANDLINE_SPY);
			//update the controller type required by the spy mechanism
			commandLineSelectionTreeData.setControllerType(COMMANDLINE);
			SpyData spyData = new SpyData(commandLineSelectionTreeData, "");
			commandLineSpyFamily = createSpyFamily(spyData.getSpyFamilyId(),spyData.getSpyFamilyImage());
			commandLineSpyFamily.addSpecificSpyLine(spyData, COMMANDLINE);
			commandLineSpyFamily.changeTitleOfSpyFamily(COMMANDLINE_SPY);
		}
		if (commandLineSpyFamily != null)
		{
			commandLineSpyFamilyVisible = true;
			
			int xForCommandLineSpy = 0;
			int yForCommandLineSpy = 0;
			try
			{
				// Reads the same position keys as initContent(), so the holder reopens where
				// savePreferences() last stored it.
				xForCommandLineSpy = Integer.valueOf(ConfigManager.getInstance().getPreferenceValue("X_UNCLOSEABLE_SPY"));
				yForCommandLineSpy = Integer.valueOf(ConfigManager.getInstance().getPreferenceValue("Y_UNCLOSEABLE_SPY"));
			}
			catch (Exception e)
			{
				//if not defined
				xForCommandLineSpy = 0;
				yForCommandLineSpy = 0;
			}
			refresh();
			setLocation(xForCommandLineSpy,yForCommandLineSpy);
			show();
		}
		//set back to previous mode
		WidgetFactory.CURRENT_MODE = previousMode;
	}


	public void hideCommandLineSpy()
	{
		if (commandLineSpyFamilyVisible)
		{
			// The family is deleted and its field set to null, so the next showCommandLineSpy()
			// builds it again from scratch.
			commandLineSpyFamily.delete();
			commandLineSpyFamily = null;
			commandLineSpyFamilyVisible = false;
		}

	}
	
	public void savePreferences()
	{
		//the location of the spy holder
		ConfigManager.getInstance().savePreference("X_UNCLOSEABLE_SPY",String.valueOf(getSpyHolderPeer().getX()));
		// Stores the current peer position under the keys that initContent() and
		// showCommandLineSpy() read.
		ConfigManager.getInstance().savePreference("Y_UNCLOSEABLE_SPY",String.valueOf(getSpyHolderPeer().getY()));
	}	
	
	@Override
	public void onAddVariable(String variableName)
	{
		// A new variable after the family was removed rebuilds it and registers the listeners
		// again; the refresh() displays it. An existing family just forwards the event.
		if (variablesSpyFamily == null)
		{
			initVariablesSpy();
			refresh();
		}
		else
		{
			((VariablesControllerSpyPlugin)variablesSpyLine.getControllerSpyPlugin()).onAddVariable(variableName); 
		}
	}	
	
	@Override
	public void onDeleteVariable(String variableName)
	{
		// Checks the list after the deletion, so removing the last variable removes the whole
		// family instead of one entry.
		if (ConstantsAndVariables.getInstance().getVariables().isEmpty())
		{
			noMoreVariables();
		}
		else
		{
			((VariablesControllerSpyPlugin)variablesSpyLine.getControllerSpyPlugin()).onDeleteVariable(variableName); 
		}
	}	
	
	/**
	 * Forwards to the variables plugin, so it relies on the variables line existing when the event
	 * arrives.
	 */
	@Override
	public void onChangeVariable(String variableName)
	{
		((VariablesControllerSpyPlugin)variablesSpyLine.getControllerSpyPlugin()).onChangeVariable(variableName); 
	}	
	
	/**
	 * noMoreVariables() removes this listener, so value events are expected only while the
	 * variables line exists.
	 */
	@Override
	public void variableValueChanged(ServerVariableValueChangeEvent variableValueChangeEvent)
	{
		((VariablesControllerSpyPlugin)variablesSpyLine.getControllerSpyPlugin()).onVariableValueChanged(variableValueChangeEvent);
	}
	
	@Override
	public void variableStateChanged(ServerVariableStateChangeEvent variableStateChangeEvent)
	{
		((VariablesControllerSpyPlugin)variablesSpyLine.getControllerSpyPlugin()).onVariableStateChanged(variableStateChangeEvent);
	}
}
