/*
 * Builds an SWT editor for the conditions held by a ConditionsControllerSetupPlugin and passes
 * every user action on to that plugin. init builds the widgets once, and showType then fills the
 * name list for one type. A pick in that list comes back through onItemSelection, and
 * showCondition copies that condition into the fields under the filling flag. Field listeners
 * report later edits through onFieldChange, and the getters let the plugin read the values back.
 * currentType and currentName are sent with every plugin call, and setFieldsEnabled uses
 * currentType to decide which fields a type may edit.
 */
package fr.telnezo.ics.client.view.pluginpeer.setup.swt;

import fr.telnezo.ics.client.control.condition.Alarm;
import fr.telnezo.ics.client.control.condition.Condition;
import fr.telnezo.ics.client.control.condition.InformingCondition;
import fr.telnezo.ics.client.control.condition.WatchDog;
import fr.telnezo.ics.client.control.plugin.setup.ConditionsControllerSetupPlugin;
import fr.telnezo.ics.client.view.factory.FontFactory;
import fr.telnezo.ics.client.view.factory.ImageFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTColorFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTFontFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTWidgetFactory;
import fr.telnezo.ics.client.view.pluginpeer.setup.IConditionsControllerSetupPluginPeer;
import fr.telnezo.ics.client.view.util.dialog.ConditionsActionPropertySelectorDialog;
import fr.telnezo.ics.client.view.util.dialog.DialogManager;
import fr.telnezo.ics.client.view.util.dialog.NomadControllerPropertyNameEntryDialog;
import fr.telnezo.ics.client.view.util.dialog.swt.SWTNomadControllerPropertyNameEntryDialog;
import fr.telnezo.ics.client.view.util.listener.ICanvasClickListener;
import fr.telnezo.ics.client.view.util.listener.swt.SWTAsyncExecCanvas;
import fr.telnezo.ics.client.view.widget.IModifiableListContainer;
import fr.telnezo.ics.client.view.widget.ModifiableList;
import fr.telnezo.ics.client.view.widget.swt.SWTModifiableList;
import fr.telnezo.ics.client.view.widget.swt.SWTPContainer;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Text;

/**
 * The conditions panel: a choice of the condition type (alarm, warning, watchdog), the list of
 * the conditions of that type, and the fields of the one selected. Every change goes to the plugin
 * at once; apply sends them all to the server, reset drops them.
 */
public final class SWTConditionsControllerSetupPluginPeer extends SWTControllerSetupPluginPeer
		implements IConditionsControllerSetupPluginPeer, IModifiableListContainer, ICanvasClickListener
{
	/**
	 * Config keys rather than text. Their order fixes the combo index used as currentType, so
	 * index 0, 1 and 2 must stay in step with the type tests in onError and setFieldsEnabled.
	 */
	private static final String[] TYPE_LABELS = {"conditionsAlarmLabel", "conditionsWarningLabel", "conditionsWatchdogLabel"};

	/**
	 * Set once in init. Every creation, edit, deletion, apply and reset goes through this plugin.
	 */
	private ConditionsControllerSetupPlugin conditionsPlugin;

	/** 0 alarms, 1 warnings, 2 watchdogs, as the types of the plugin */
	private int currentType = 0;

	/** The condition shown, "" when none */
	private String currentName = "";

	/** True while the fields are filled from a condition: their changes are not edits then */
	private boolean filling = false;

	private Combo typeCombo;
	/**
	 * Holds the names of the conditions of currentType. mails and sms belong to the condition
	 * shown and are only filled for alarms and warnings.
	 */
	private ModifiableList names;
	private ModifiableList mails;
	private ModifiableList sms;
	private Group fieldsGroup;
	private Button onButton;
	private StyledText expressionText;
	private Text messageText;
	private Text activationDelayText;
	private Button stopCommandZoneButton;
	private Text actionText;
	/**
	 * The ids "0" to "3" given to these canvases at construction are the values onCanvasClick
	 * switches on.
	 */
	private SWTAsyncExecCanvas propertyCanvas;
	private SWTAsyncExecCanvas verifyCanvas;
	private SWTAsyncExecCanvas applyCanvas;
	private SWTAsyncExecCanvas cancelCanvas;

	/**
	 * The plugin is fetched first because initContent ends with showType, which reads conditions
	 * from it. The containers must also exist before initContent asks for the content container.
	 */
	public void init()
	{
		conditionsPlugin = (ConditionsControllerSetupPlugin) getControllerPlugin();

		createMainContainer();
		createTitleContainer();
		createContentContainer();
		initContent();
	}

	private void initContent()
	{
		// Two columns: the list group on the left and the fields group on the right. The apply and
		// reset row below spans both.
		Composite contentComposite = ((SWTPContainer) getContentContainer()).getComposite();
		contentComposite.setLayout(SWTWidgetFactory.getInstance().getGridLayout(2));
		GridData gridData = SWTWidgetFactory.getInstance().getGridData();
		gridData.verticalAlignment = SWT.BEGINNING;
		contentComposite.setLayoutData(gridData);

		Group listGroup = SWTWidgetFactory.getInstance().createGroup(contentComposite, SWT.NONE, "conditionsListTitle");
		gridData = SWTWidgetFactory.getInstance().getLeftLabelGridData();
		gridData.verticalAlignment = SWT.BEGINNING;
		listGroup.setLayoutData(gridData);

		typeCombo = SWTWidgetFactory.getInstance().createCombo(listGroup);
		for (String label : TYPE_LABELS)
		{
			typeCombo.add(label(label));
		}
		typeCombo.select(currentType);
		typeCombo.addSelectionListener(new SelectionAdapter()
		{
			public void widgetSelected(SelectionEvent e)
			{
				// Switching type reloads the name list for the new index. An empty list also
				// blanks and disables the fields.
				showType(typeCombo.getSelectionIndex());
			}
		});
		// NAME_LIST is the id every IModifiableListContainer callback below switches on, to tell
		// this list from the mail and SMS lists.
		names = new SWTModifiableList(this, "conditionsNameLabel", "", 30, ConditionsControllerSetupPlugin.NAME_LIST, listGroup, true, -1);
		names.setNumberOfVisibleLines(10);

		// Three columns: a label, its field, and, on the expression row only, the column of small
		// buttons.
		fieldsGroup = SWTWidgetFactory.getInstance().createGroup(contentComposite, SWT.NONE, "", 3);
		gridData = SWTWidgetFactory.getInstance().getGridData();
		gridData.verticalAlignment = SWT.BEGINNING;
		fieldsGroup.setLayoutData(gridData);

		onButton = SWTWidgetFactory.getInstance().createCheck(fieldsGroup, "conditionsOnLabel");
		onButton.setLayoutData(span(3));
		onButton.addSelectionListener(new SelectionAdapter()
		{
			public void widgetSelected(SelectionEvent e)
			{
				// Uses the same guard as onFieldChange. Nothing is reported while fields are being
				// filled or while no condition is shown (currentName is "").
				if (!filling && currentName.length() > 0)
				{
					conditionsPlugin.setConditionOn(currentType, currentName);
				}
			}
		});

		SWTWidgetFactory.getInstance().createLabel(fieldsGroup, "conditionsExpressionLabel");
		expressionText = SWTWidgetFactory.getInstance().createStyledText(fieldsGroup, SWT.BORDER | SWT.WRAP | SWT.MULTI, "STANDARD");
		expressionText.setFont(SWTFontFactory.getStandardFont(FontFactory.commandLineFontDataHeight));
		expressionText.setBackground(SWTColorFactory.getTextBackgroundColor());
		gridData = SWTWidgetFactory.getInstance().getHorizontalGridData();
		// Three text lines high; for example, a line height of 15 px gives a hint of 45 px.
		gridData.heightHint = 3 * expressionText.getLineHeight();
		expressionText.setLayoutData(gridData);
		expressionText.addModifyListener(fieldChangeListener);
		// Fills the third column beside the expression with the property selector and verify
		// buttons, stacked in one column.
		Composite buttonsComposite = SWTWidgetFactory.getInstance().createComposite(fieldsGroup, SWT.NONE);
		buttonsComposite.setLayout(SWTWidgetFactory.getInstance().getNoMarginsGridLayout(1));
		propertyCanvas = new SWTAsyncExecCanvas(this, "0", buttonsComposite, SWT.NO_BACKGROUND, ImageFactory.PROPERTY, ImageFactory.PROPERTY_MOUSE_OVER, 20, "propertySelectorMessage");
		propertyCanvas.setDisabledImage(ImageFactory.PROPERTY_DISABLED);
		verifyCanvas = new SWTAsyncExecCanvas(this, "1", buttonsComposite, SWT.NO_BACKGROUND, ImageFactory.APPLY_BUTTON, ImageFactory.APPLY_MOUSE_OVER_BUTTON, 20, "conditionsVerifyMessage");

		messageText = createField("conditionsMessageLabel");
		activationDelayText = createField("conditionsActivationDelayLabel");
		// A Button has no modify event, so the stop command zone check box reports through
		// onFieldChange with its own selection listener.
		stopCommandZoneButton = SWTWidgetFactory.getInstance().createCheck(fieldsGroup, "conditionsStopCommandZoneLabel");
		stopCommandZoneButton.setLayoutData(span(3));
		stopCommandZoneButton.addSelectionListener(new SelectionAdapter()
		{
			public void widgetSelected(SelectionEvent e)
			{
				onFieldChange();
			}
		});
		actionText = createField("conditionsActionLabel");

		Composite listsComposite = SWTWidgetFactory.getInstance().createComposite(fieldsGroup, SWT.NONE);
		listsComposite.setLayout(SWTWidgetFactory.getInstance().getNoMarginsGridLayout(2));
		listsComposite.setLayoutData(span(3));
		// The MAIL_LIST and SMS_LIST ids route creations and deletions in these lists to the
		// plugin, for the condition named by currentName.
		mails = new SWTModifiableList(this, "conditionsMailLabel", label("conditionsMailLabel"), 60, ConditionsControllerSetupPlugin.MAIL_LIST, listsComposite, false, -1);
		sms = new SWTModifiableList(this, "conditionsSmsLabel", label("conditionsSmsLabel"), 30, ConditionsControllerSetupPlugin.SMS_LIST, listsComposite, false, -1);

		Composite composite = SWTWidgetFactory.getInstance().createComposite(contentComposite, SWT.NONE);
		composite.setLayout(SWTWidgetFactory.getInstance().getInsideGridLayout(2));
		gridData = SWTWidgetFactory.getInstance().getHorizontalGridData();
		// Spans both columns and aligns at END, so apply and reset sit at the right below both
		// groups.
		gridData.horizontalSpan = 2;
		gridData.horizontalAlignment = GridData.END;
		composite.setLayoutData(gridData);
		applyCanvas = new SWTAsyncExecCanvas(this, "2", composite, SWT.NONE, ImageFactory.APPLY_BUTTON, ImageFactory.APPLY_MOUSE_OVER_BUTTON, 25, "conditionsApplyMessage");
		cancelCanvas = new SWTAsyncExecCanvas(this, "3", composite, SWT.NONE, ImageFactory.CANCEL_BUTTON, ImageFactory.CANCEL_MOUSE_OVER_BUTTON, 25, "conditionsResetMessage");

		// Shows the type selected in the combo. If it has no conditions, the fields start blank
		// and disabled.
		showType(currentType);
	}

	/**
	 * Adds a label and a bordered Text spanning the other two of the group's three columns, so
	 * each field fills one row. Typing in it reaches onFieldChange.
	 */
	private Text createField(String labelKey)
	{
		SWTWidgetFactory.getInstance().createLabel(fieldsGroup, labelKey);
		Text text = SWTWidgetFactory.getInstance().createText(fieldsGroup, SWT.BORDER);
		text.setLayoutData(span(2));
		text.addModifyListener(fieldChangeListener);
		return text;
	}

	private static GridData span(int columns)
	{
		GridData gridData = SWTWidgetFactory.getInstance().getHorizontalGridData();
		gridData.horizontalSpan = columns;
		return gridData;
	}

	/**
	 * Resolves a config key to its text, for places that need the text itself rather than a key,
	 * such as combo items and list titles.
	 */
	private static String label(String key)
	{
		return fr.telnezo.ics.util.ConfigManager.getInstance().getString(key);
	}

	/**
	 * Shared by the expression and every createField text. A field initializer runs before init,
	 * so the listener already exists when initContent attaches it.
	 */
	private ModifyListener fieldChangeListener = new ModifyListener()
	{
		public void modifyText(ModifyEvent e)
		{
			onFieldChange();
		}
	};

	/**
	 * An edit of a field is an edit of the condition shown.
	 */
	private void onFieldChange()
	{
		// A blank currentName means no condition is shown, so there is nothing to mark as
		// modified.
		if (!filling && currentName.length() > 0)
		{
			conditionsPlugin.modifyCondition(currentType, currentName);
		}
	}

	/**
	 * Lists the conditions of a type and shows the first.
	 */
	private void showType(int type)
	{
		currentType = type;
		typeCombo.select(type);
		// The list is cleared before refilling, so names of the previous type do not remain.
		names.clearList();
		names.fillList(conditionsPlugin.getConditions(type));
		if (names.isEmpty())
		{
			showCondition("");
		}
	}

	/**
	 * Fills the fields with a condition, only those its type has.
	 */
	private void showCondition(String name)
	{
		// null is turned into "", so the length() checks elsewhere never meet null.
		currentName = name == null ? "" : name;
		Condition condition = conditionsPlugin.getCondition(currentName);
		// Raised before any setText so the modify and selection guards ignore these writes. It is
		// lowered again before setFieldsEnabled.
		filling = true;
		// The group title is the type string and the name, or blank when no condition matches.
		fieldsGroup.setText(condition == null ? "" : condition.getTypeAsString() + " " + currentName);
		onButton.setSelection(condition != null && condition.isOn());
		expressionText.setText(condition == null || condition.getExpression() == null ? "" : condition.getExpression());
		// informing is true only for alarms and warnings. Each cast below is reached only after
		// its matching isAlarm, isWarning or isWatchDog test. A field the type lacks is set to ""
		// or false, so values of the condition shown before do not linger.
		boolean informing = condition != null && (condition.isAlarm() || condition.isWarning());
		messageText.setText(informing && ((InformingCondition) condition).getMessage() != null ? ((InformingCondition) condition).getMessage() : "");
		activationDelayText.setText(condition != null && condition.isAlarm() ? String.valueOf(((Alarm) condition).getActivationDelay()) : "");
		stopCommandZoneButton.setSelection(condition != null && condition.isAlarm() && ((Alarm) condition).isStopCommandZone());
		actionText.setText(condition != null && condition.isWatchDog() && ((WatchDog) condition).getAction() != null ? ((WatchDog) condition).getAction() : "");
		// Both lists are cleared for every condition. They are refilled only for alarms and
		// warnings, and only when the list is not null.
		mails.clearList();
		sms.clearList();
		if (informing)
		{
			if (((InformingCondition) condition).getMailingList() != null)
			{
				mails.fillList(((InformingCondition) condition).getMailingList());
			}
			if (((InformingCondition) condition).getSmsList() != null)
			{
				sms.fillList(((InformingCondition) condition).getSmsList());
			}
		}
		filling = false;
		// condition != null means that "" or an unknown name leaves every field disabled.
		setFieldsEnabled(ConditionsControllerSetupPlugin.NAME_LIST, condition != null);
	}

	public String getName()
	{
		return currentName;
	}

	public boolean isOn()
	{
		return onButton.getSelection();
	}

	public String getExpression()
	{
		// Trimmed, so "  a > 1 " gives "a > 1". The verify button sends this value.
		return expressionText.getText().trim();
	}

	public String[] getSms()
	{
		return sms.getItems();
	}

	public String[] getMails()
	{
		return mails.getItems();
	}

	public String getMessage()
	{
		return messageText.getText();
	}

	public String getAction()
	{
		return actionText.getText();
	}

	/**
	 * A delay that is not a number is taken as negative, which the plugin refuses.
	 */
	public int getActivationDelay()
	{
		try
		{
			// " 15 " gives 15, while "" or "1.5" throws and gives -1.
			return Integer.parseInt(activationDelayText.getText().trim());
		}
		catch (NumberFormatException e)
		{
			return -1;
		}
	}

	public boolean stopCommandZone()
	{
		return stopCommandZoneButton.getSelection();
	}

	/**
	 * The changes were dropped: the conditions are shown again as the plugin has them.
	 */
	public void onReset()
	{
		// Kept because showType can reset currentName to "" when the type has no conditions left.
		String name = currentName;
		showType(currentType);
		if (conditionsPlugin.containsCondition(name))
		{
			names.selectItem(name);
		}
	}

	/**
	 * Shows the condition that could not be applied, with the focus in the wrong field.
	 */
	public void onError(Condition condition, int parseErrorCode)
	{
		if (condition == null)
		{
			return;
		}
		// Maps the kind of the condition to the combo index: alarm 0, warning 1, anything else 2.
		showType(condition.isAlarm() ? 0 : (condition.isWarning() ? 1 : 2));
		names.selectItem(condition.getName());
		// A code that matches none of the cases in forceFocus leaves the focus where it was.
		forceFocus(parseErrorCode);
	}

	public void conditionStateChanged(String conditionName, boolean state)
	{
		// Only the check box changes, whatever conditionName is. The filling flag keeps this from
		// being sent back as setConditionOn.
		filling = true;
		onButton.setSelection(state);
		filling = false;
	}

	public NomadControllerPropertyNameEntryDialog getPropertySelectorDialog(int tokenNb)
	{
		// The dialog gets the shell of this panel and the plugin, and passes tokenNb on unchanged.
		SWTNomadControllerPropertyNameEntryDialog dialog = new SWTNomadControllerPropertyNameEntryDialog(getMainComposite().getShell(), conditionsPlugin, tokenNb, true, true);
		dialog.init();
		return dialog;
	}

	public void appendToField(int tokenNb, String toBeAppended)
	{
		// Expression tokens get a trailing space so the next token stays separate, and the caret
		// moves to the end for further typing. Any other id appends to the action text with no
		// space.
		if (tokenNb == ConditionsControllerSetupPlugin.EXPRESSION_SELECTOR_ID)
		{
			expressionText.append(toBeAppended + " ");
			expressionText.setCaretOffset(expressionText.getText().length());
			expressionText.setFocus();
		}
		else
		{
			actionText.append(toBeAppended);
		}
	}

	/**
	 * This panel has no action selector: the action of a watchdog is typed.
	 */
	public ConditionsActionPropertySelectorDialog getActionSelectorDialog(int tokenNb)
	{
		return null;
	}

	public void onValidExpression()
	{
		// Only the colour changes back. onInvalidExpression sets the error colour and also opens a
		// message dialog.
		expressionText.setForeground(SWTColorFactory.getTextForegroundColor());
	}

	public void onInvalidExpression(String message)
	{
		expressionText.setForeground(SWTColorFactory.getCommandLineErrorColor());
		DialogManager.getInstance().nomadMessageDialog(label("conditionsInvalidExpressionMessage") + " " + message, "conditionsApplyMessage");
	}

	public void forceFocus(int focus)
	{
		switch (focus)
		{
			case ConditionsControllerSetupPlugin.EXPRESSION_FIELD:
				expressionText.setFocus();
				break;
			case ConditionsControllerSetupPlugin.MAIL_FIELD:
				mails.setFocus();
				break;
			case ConditionsControllerSetupPlugin.SMS_FIELD:
				sms.setFocus();
				break;
			case ConditionsControllerSetupPlugin.ACTIVATION_DELAY_FIELD:
				activationDelayText.setFocus();
				break;
			case ConditionsControllerSetupPlugin.ACTION_FIELD:
				actionText.setFocus();
				break;
			case ConditionsControllerSetupPlugin.MESSAGE_FIELD:
				messageText.setFocus();
				break;
		}
	}

	/**
	 * "0" property selector, "1" check of the expression, "2" apply, "3" reset.
	 */
	public void onCanvasClick(String listenerId)
	{
		// An id outside 0 to 3 does nothing. An id that is not a number throws
		// NumberFormatException.
		switch (Integer.valueOf(listenerId))
		{
			case 0:
				conditionsPlugin.openPropertySelector(ConditionsControllerSetupPlugin.EXPRESSION_SELECTOR_ID);
				break;
			case 1:
				conditionsPlugin.verifyCondition(getExpression());
				break;
			case 2:
				// The panel is reloaded from the plugin only when the apply succeeds. On failure
				// the edited fields stay as they are.
				if (conditionsPlugin.applyChanges())
				{
					onReset();
				}
				break;
			case 3:
				conditionsPlugin.cancelChanges();
				break;
		}
	}

	public void onItemSelection(int listId, String item)
	{
		if (listId == ConditionsControllerSetupPlugin.NAME_LIST)
		{
			showCondition(item);
		}
	}

	public boolean okForCreation(int listId, String item)
	{
		// A duplicate name is refused with the plugin's message, so two conditions never share a
		// name in the list.
		if (listId == ConditionsControllerSetupPlugin.NAME_LIST && conditionsPlugin.containsCondition(item))
		{
			DialogManager.getInstance().nomadMessageDialog(conditionsPlugin.getMessageKey(), "conditionsApplyMessage");
			return false;
		}
		return true;
	}

	public void onItemCreation(int listId, String item)
	{
		switch (listId)
		{
			case ConditionsControllerSetupPlugin.NAME_LIST:
				// The condition is created before showCondition so getCondition can find it and
				// enable the fields.
				conditionsPlugin.createCondition(currentType, item);
				showCondition(item);
				break;
			case ConditionsControllerSetupPlugin.MAIL_LIST:
				// Added to the condition of currentType named by currentName, which is the one
				// shown.
				conditionsPlugin.addMailToCondition(currentType, currentName, item);
				break;
			case ConditionsControllerSetupPlugin.SMS_LIST:
				conditionsPlugin.addSMSToCondition(currentType, currentName, item);
				break;
		}
	}

	public boolean onItemDeletion(int listId, String item)
	{
		switch (listId)
		{
			case ConditionsControllerSetupPlugin.NAME_LIST:
				conditionsPlugin.deleteCondition(currentType, item);
				break;
			case ConditionsControllerSetupPlugin.MAIL_LIST:
				conditionsPlugin.removeMailFromCondition(currentType, currentName, item);
				break;
			case ConditionsControllerSetupPlugin.SMS_LIST:
				conditionsPlugin.removeSMSFromCondition(currentType, currentName, item);
				break;
		}
		// Always true, so the list drops the item whatever the plugin did with the deletion.
		return true;
	}

	public void onItemModification(int listId, String oldItem, String newItem)
	{
		if (listId == ConditionsControllerSetupPlugin.NAME_LIST)
		{
			// currentName takes the new name so later edits reach the renamed condition.
			// onFieldChange then marks it as modified.
			conditionsPlugin.renameCondition(currentType, oldItem, newItem);
			currentName = newItem;
			onFieldChange();
		}
	}

	/**
	 * A new name is shown at once; the selection of another lists nothing more.
	 */
	public void onListContentChange(int listId)
	{
		if (listId == ConditionsControllerSetupPlugin.NAME_LIST)
		{
			showCondition(names.isEmpty() ? "" : names.getSelectedItem());
		}
	}

	/**
	 * Only the fields the type of the condition shown has are enabled.
	 */
	public void setFieldsEnabled(int listId, boolean enabled)
	{
		if (listId != ConditionsControllerSetupPlugin.NAME_LIST)
		{
			return;
		}
		// Fields are on only when the panel is enabled and a condition is shown. For example, a
		// watchdog (type 2) gets on, expression, property selector and action, while an alarm
		// (type 0) gets all but action.
		boolean on = enabled && currentName.length() > 0;
		onButton.setEnabled(on);
		expressionText.setEnabled(on);
		propertyCanvas.setEnabled(on);
		messageText.setEnabled(on && currentType != 2);
		activationDelayText.setEnabled(on && currentType == 0);
		stopCommandZoneButton.setEnabled(on && currentType == 0);
		actionText.setEnabled(on && currentType == 2);
		mails.setWidgetsEnabled(on && currentType != 2);
		sms.setWidgetsEnabled(on && currentType != 2);
	}

	public void beforeAdd()
	{
	}

	public void beforeModify()
	{
	}

	public boolean hasItsOwnCreateDialog()
	{
		return false;
	}

	public boolean okForDeletion(int listId, String item)
	{
		return true;
	}

	public boolean okForModification(int listId, String item)
	{
		// Only condition names can be edited in place. Mails and SMS numbers can only be added or
		// deleted.
		return listId == ConditionsControllerSetupPlugin.NAME_LIST;
	}

	/**
	 * Panel-wide switch for the combo, the name list and the three canvases. The fields go through
	 * setFieldsEnabled, so enabling reapplies the per-type rules instead of turning every field
	 * on.
	 */
	public void setWidgetsEnable(boolean enable)
	{
		super.setWidgetsEnable(enable);
		typeCombo.setEnabled(enable);
		names.setWidgetsEnabled(enable);
		applyCanvas.setEnabled(enable);
		cancelCanvas.setEnabled(enable);
		verifyCanvas.setEnabled(enable);
		setFieldsEnabled(ConditionsControllerSetupPlugin.NAME_LIST, enable);
	}
}
