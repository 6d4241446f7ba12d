/*
 * Backs the setup screen for alarms, warnings and watchdogs. It keeps a local, editable copy of
 * the conditions loaded from ConditionManager and records each edit as created, changed, deleted
 * or renamed flags. Those flags are pushed to the server through ConditionManagerAccessor only
 * when changes are applied, and the maps go back to ConditionManager only after a full success.
 * Conditions sit in one id-keyed map per kind, and every name-based method resolves names through
 * the shared idsByName/namesById index. The view peer, set in init, supplies edited values and
 * receives errors, resets and expression checks; type codes 0, 1 and 2 select alarm, warning and
 * watchdog throughout.
 */
package fr.telnezo.ics.client.control.plugin.setup;

import fr.telnezo.ics.bridge.listeners.ServerConditionChangeListener;
import fr.telnezo.ics.client.control.condition.Alarm;
import fr.telnezo.ics.client.control.condition.Condition;
import fr.telnezo.ics.client.control.condition.ConditionManager;
import fr.telnezo.ics.client.control.condition.InformingCondition;
import fr.telnezo.ics.client.control.condition.Warning;
import fr.telnezo.ics.client.control.condition.WatchDog;
import fr.telnezo.ics.client.view.pluginpeer.setup.IConditionsControllerSetupPluginPeer;
import fr.telnezo.ics.client.view.util.dialog.ConditionsActionPropertySelectorDialog;
import fr.telnezo.ics.client.view.util.dialog.DialogManager;
import fr.telnezo.ics.client.view.util.dialog.NomadControllerPropertyNameEntryDialog;
import fr.telnezo.ics.client.view.util.dialog.NomadControllerPropertyNameEntryListener;
import fr.telnezo.ics.nscclient.condition.ConditionManagerAccessor;
import fr.telnezo.ics.nscclient.notification.DataNotificationClient;
import fr.telnezo.ics.util.ConfigManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class ConditionsControllerSetupPlugin extends ClientControllerSetupPlugin
	implements ServerConditionChangeListener, NomadControllerPropertyNameEntryListener
{
	/**
	 * Action keywords for the action selector. onOk treats NO_ACTION as a bare property reference,
	 * SET_ACTION as a property assignment with a value, and any other action as applying to the
	 * whole controller.
	 */
	public static final String NO_ACTION = "-";
	public static final String START_ACTION = "START";
	public static final String STOP_ACTION = "STOP";
	public static final String SET_ACTION = "SET";
	
	/**
	 * Field indices stored in wrongConditionField so the view can point at the input that failed
	 * validation or apply.
	 */
	public static final int EXPRESSION_FIELD = 0;
	public static final int MAIL_FIELD = 1;
	public static final int SMS_FIELD = 2;
	public static final int ACTIVATION_DELAY_FIELD = 3;
	public static final int ACTION_FIELD = 4;
	public static final int MESSAGE_FIELD = 5;
	public static final int NAME_LIST = 0;
	public static final int MAIL_LIST = 1;
	public static final int SMS_LIST = 2;

	/**
	 * Listener ids; onOk and onCancel use the two selector ids to tell the expression dialog from
	 * the action dialog.
	 */
	public static final int APPLY_ID = 0;
	public static final int CANCEL_ID = 1;
	public static final int EXPRESSION_SELECTOR_ID = 2;
	public static final int ACTION_SELECTOR_ID = 3;

	/**
	 * Created by the peer in openPropertySelector and openActionSelector. onOk and onCancel close
	 * whichever one the listener id names, so each must be opened before its callback arrives.
	 */
	private NomadControllerPropertyNameEntryDialog propertySelectorDialog;
	private ConditionsActionPropertySelectorDialog actionSelectorDialog;
		
	/**
	 * Two-way name index over all three kinds together. Ids are kept distinct across kinds because
	 * getNextConditionId takes the maximum over every entry.
	 */
	private HashMap<String, Integer> idsByName;
	private HashMap<Integer, String> namesById;
	/**
	 * One map per kind, keyed by condition id. These working copies are edited here and handed
	 * back to ConditionManager after a successful apply.
	 */
	private HashMap<Integer, Alarm> alarms;
	private HashMap<Integer, Warning> warnings;
	private HashMap<Integer, WatchDog> watchDogs;
	
	/**
	 * Set in init. Every method that reads field values from the view or reports to it needs init
	 * to have run first.
	 */
	private IConditionsControllerSetupPluginPeer conditionsPluginPeer;
	/**
	 * Condition and field index of the last validation or apply failure. They are kept until the
	 * next failure overwrites them.
	 */
	private Condition wrongCondition;
	private int wrongConditionField;
	
	/**
	 * Message key chosen by containsCondition for the kind that already uses a name.
	 */
	private String messageKey;

	/**
	 * Construct a new ConditionsControllerSetupPlugin
	 */
	public ConditionsControllerSetupPlugin()
	{
		super();

		// The maps must exist before initConditions fills them.
		this.idsByName = new HashMap<String, Integer>();
		this.namesById = new HashMap<Integer, String>();
		this.alarms = new HashMap<Integer, Alarm>();
		this.warnings = new HashMap<Integer, Warning>();
		this.watchDogs = new HashMap<Integer, WatchDog>();

		this.initConditions();

		// Registered here and removed in removeListeners; from this point conditionStateChanged
		// may be called.
		DataNotificationClient.getInstance().addConditionChangeListener(this);
	}

	private void initConditions()
	{
		// Reloads the manager's conditions first, so the copies below reflect its current state.
		ConditionManager.getInstance().initConditions();

		// putAll adds to whatever the maps already hold, so a reload must clear them first, as
		// cancelChanges does.
		this.alarms.putAll(ConditionManager.getInstance().getAlarms());
		this.warnings.putAll(ConditionManager.getInstance().getWarnings());
		this.watchDogs.putAll(ConditionManager.getInstance().getWatchDogs());

		// build maps for id <=> String name
		for (Iterator<Map.Entry<Integer, Alarm>> ita = this.alarms.entrySet().iterator(); ita.hasNext();)
		{
			Map.Entry<Integer, Alarm> entry = ita.next();
			// If two conditions share a name, the one iterated last keeps the name in idsByName,
			// while namesById keeps an entry for both ids.
			this.idsByName.put(entry.getValue().getName(), entry.getKey());
			this.namesById.put(entry.getKey(), entry.getValue().getName());
		}

		for (Iterator<Map.Entry<Integer, Warning>> itw = this.warnings.entrySet().iterator(); itw.hasNext();)
		{
			Map.Entry<Integer, Warning> entry = itw.next();
			this.idsByName.put(entry.getValue().getName(), entry.getKey());
			this.namesById.put(entry.getKey(), entry.getValue().getName());
		}

		for (Iterator<Map.Entry<Integer, WatchDog>> itwd = this.watchDogs.entrySet().iterator(); itwd.hasNext();)
		{
			Map.Entry<Integer, WatchDog> entry = itwd.next();
			this.idsByName.put(entry.getValue().getName(), entry.getKey());
			this.namesById.put(entry.getKey(), entry.getValue().getName());
		}
	}

	@Override
	public void init()
	{
		// Stored before super.init(), so the field is already set while the base initialisation
		// runs.
		this.conditionsPluginPeer = (IConditionsControllerSetupPluginPeer)getControllerPluginPeer();

		super.init();
	}

	public Set<String> getConditions(int conditionType)
	{
		// A TreeSet returns the names sorted and without duplicates. A type other than 0, 1 or 2
		// yields an empty set.
		TreeSet<String> conditions = new TreeSet<String>();
		switch (conditionType)
		{
			case 0:
				for (Iterator<Map.Entry<Integer, Alarm>> it = this.alarms.entrySet().iterator(); it.hasNext();)
				{
					Map.Entry<Integer, Alarm> entry = it.next();
					// Conditions flagged deleted stay in the map until apply, so they are filtered
					// out here.
					if (!entry.getValue().hasBeenDeleted())
					{
						conditions.add(entry.getValue().getName());
					}
				}
				break;
			case 1:
				for (Iterator<Map.Entry<Integer, Warning>> it = this.warnings.entrySet().iterator(); it.hasNext();)
				{
					Map.Entry<Integer, Warning> entry = it.next();
					if (!entry.getValue().hasBeenDeleted())
					{
						conditions.add(entry.getValue().getName());
					}
				}
				break;
			case 2:
				for (Iterator<Map.Entry<Integer, WatchDog>> it = this.watchDogs.entrySet().iterator(); it.hasNext();)
				{
					Map.Entry<Integer, WatchDog> entry = it.next();
					if (!entry.getValue().hasBeenDeleted())
					{
						conditions.add(entry.getValue().getName());
					}
				}
				break;
		}
		return conditions;
	}

	public boolean containsCondition(String conditionName)
	{
		Condition condition = null;

		// Unknown names map to -1, which skips the lookup and returns false.
		Integer id = this.getConditionId(conditionName);

		if (id.intValue() != -1)
		{
			if (this.alarms.containsKey(id))
			{
				condition = this.alarms.get(id);
				// The key is recorded as soon as the id is found in a map, even when the condition
				// turns out to be deleted and false is returned.
				this.messageKey = "conditionsAlarmAlreadyExistMessage";
			}
			else if (this.warnings.containsKey(id))
			{
				condition = this.warnings.get(id);
				this.messageKey = "conditionsWarningAlreadyExistMessage";
			}
			else if (this.watchDogs.containsKey(id))
			{
				condition = this.watchDogs.get(id);
				this.messageKey = "conditionsWatchdogAlreadyExistMessage";
			}

			if (condition != null)
			{
				// A deleted but not yet applied condition counts as absent, so its name can be
				// reused. The create methods then revive it.
				return !condition.hasBeenDeleted();
			}
		}

		return false;
	}

	public Condition getCondition(String conditionName)
	{
		// Kinds are tried in the order alarm, warning, watchdog. An unknown name looks up id -1.
		int id = this.getConditionId(conditionName);

		if (this.alarms.containsKey(id))
		{
			return this.alarms.get(id);
		}

		if (this.warnings.containsKey(id))
		{
			return this.warnings.get(id);
		}

		if (this.watchDogs.containsKey(id))
		{
			return this.watchDogs.get(id);
		}

		return null;
	}

	public void createCondition(int type, String conditionName)
	{
		// Types outside 0 to 2 are ignored.
		switch (type)
		{
			case 0:
				this.createAlarm(conditionName);
				break;
			case 1:
				this.createWarning(conditionName);
				break;
			case 2:
				this.createWatchDog(conditionName);
				break;
		}
	}

	private void createAlarm(String alarmName)
	{
		Alarm alarm = null;
		int id = this.getConditionId(alarmName);

		// A new alarm is built when the name is unknown or its id is not among the alarms, for
		// instance when the name belongs to a warning. The new id is one above the highest known
		// id, e.g. 8 when ids 3 and 7 exist.
		if (!this.alreadyExists(alarmName) || this.alarms == null || this.alarms.isEmpty() || !this.alarms.containsKey(id))
		{
			alarm = new Alarm(this.getNextConditionId());
			alarm.setName(alarmName);
			alarm.setCreated(true);

			this.alarms.put(alarm.getId(), alarm);
			this.idsByName.put(alarmName, alarm.getId());
			this.namesById.put(alarm.getId(), alarmName);
		}
		else if (this.alarms.get(id).hasBeenDeleted())
		{
			alarm = this.alarms.get(id);
			alarm.setDeleted(false);
			alarm.setChanged(true);
		}

		// Both paths reset every editable field, so a revived alarm starts blank like a new one.
		// Real values arrive later through editAlarm and the mail/SMS methods.
		alarm.setOn(true);
		alarm.setExpression("");
		alarm.setMessage("");
		alarm.setActivationDelay(0);
		alarm.setMailingList(new ArrayList<String>());
		alarm.setSmsList(new ArrayList<String>());
		alarm.setStopCommandZone(false);
	}

	private void editAlarm(String alarmName)
	{
		// Values come from the peer's current fields. Mail and SMS lists are not read here; they
		// change only through the add/remove methods. An unknown name is silently ignored.
		Alarm alarm = this.alarms.get(this.getConditionId(alarmName));
		if (alarm != null)
		{
			alarm.setOn(this.conditionsPluginPeer.isOn());
			alarm.setExpression(this.conditionsPluginPeer.getExpression());
			alarm.setMessage(this.conditionsPluginPeer.getMessage());
			alarm.setActivationDelay(this.conditionsPluginPeer.getActivationDelay());
			alarm.setStopCommandZone(this.conditionsPluginPeer.stopCommandZone());

			// The changed flag makes applyChangesToAlarms send an edit followed by the on state.
			alarm.setChanged(true);
		}
	}

	private void createWarning(String warningName)
	{
		Warning warning = null;
		int warningId = this.getConditionId(warningName);

		// Same choice as createAlarm. Warnings carry no activation delay or command zone setting,
		// so only the shared fields are reset.
		if (!this.alreadyExists(warningName) || this.warnings == null || this.warnings.isEmpty() || !this.warnings.containsKey(warningId))
		{
			warning = new Warning(this.getNextConditionId());
			warning.setName(warningName);
			warning.setCreated(true);

			this.warnings.put(warning.getId(), warning);
			this.idsByName.put(warningName, warning.getId());
			this.namesById.put(warning.getId(), warningName);
		}
		else if (this.warnings.get(warningId).hasBeenDeleted())
		{
			warning = this.warnings.get(warningId);
			warning.setDeleted(false);
			warning.setChanged(true);
		}

		warning.setOn(true);
		warning.setExpression("");
		warning.setMessage("");

		warning.setMailingList(new ArrayList<String>());
		warning.setSmsList(new ArrayList<String>());
	}

	private void editWarning(String warningName)
	{
		Warning warning = this.warnings.get(this.getConditionId(warningName));
		if (warning != null)
		{
			warning.setOn(this.conditionsPluginPeer.isOn());
			warning.setExpression(this.conditionsPluginPeer.getExpression());
			warning.setMessage(this.conditionsPluginPeer.getMessage());

			warning.setChanged(true);
		}
	}

	private void createWatchDog(String watchDogName)
	{
		WatchDog watchDog = null;
		int watchDogId = this.getConditionId(watchDogName);

		// Same choice as createAlarm. A watchdog has an action instead of a message and recipient
		// lists.
		if (!this.alreadyExists(watchDogName) || this.watchDogs == null || this.watchDogs.isEmpty() || !this.watchDogs.containsKey(watchDogId))
		{
			watchDog = new WatchDog(this.getNextConditionId());
			watchDog.setName(watchDogName);
			watchDog.setCreated(true);

			this.watchDogs.put(watchDog.getId(), watchDog);
			this.idsByName.put(watchDogName, watchDog.getId());
			this.namesById.put(watchDog.getId(), watchDogName);
		}
		else if (this.watchDogs.get(watchDogId).hasBeenDeleted())
		{
			watchDog = this.watchDogs.get(watchDogId);
			watchDog.setDeleted(false);
			watchDog.setChanged(true);
		}

		watchDog.setOn(true);
		watchDog.setExpression("");
		watchDog.setAction("");
	}

	private void editWatchDog(String watchDogName)
	{
		WatchDog watchDog = this.watchDogs.get(this.getConditionId(watchDogName));
		if (watchDog != null)
		{
			watchDog.setOn(this.conditionsPluginPeer.isOn());
			watchDog.setExpression(this.conditionsPluginPeer.getExpression());
			// The action text may include what onOk appended from the action selector.
			watchDog.setAction(this.conditionsPluginPeer.getAction());

			watchDog.setChanged(true);
		}
	}

	public void deleteCondition(int type, String itemName)
	{
		// The condition is only flagged here. Removal, both locally and on the server, happens in
		// applyChanges; until then cancelChanges can restore it.
		Condition condition = this.getCondition(itemName);
		condition.setDeleted(true);
	}

	public void modifyCondition(int type, String conditionName)
	{
		switch (type)
		{
			case 0:
				this.editAlarm(conditionName);
				break;
			case 1:
				this.editWarning(conditionName);
				break;
			case 2:
				this.editWatchDog(conditionName);
				break;
		}
	}

	public void renameCondition(int type, String previousName, String newName)
	{
		// The typed rename runs first because it resolves the condition through previousName, and
		// the index update below removes that name.
		switch (type)
		{
			case 0:
				this.renameAlarm(previousName, newName);
				break;
			case 1:
				this.renameWarning(previousName, newName);
				break;
			case 2:
				this.renameWatchDog(previousName, newName);
				break;
		}
		
		// The id keeps its value; only the name entries in both directions are replaced.
		int id = this.idsByName.get(previousName);
		this.idsByName.remove(previousName);
		this.namesById.remove(id);
		this.idsByName.put(newName, id);
		this.namesById.put(id, newName);
	}

	private void renameWatchDog(String previousName, String newName)
	{
		WatchDog watchDog = this.watchDogs.get(this.getConditionId(previousName));
		watchDog.setName(newName);
		// The renamed flag makes apply send renameCondition even when nothing else changed.
		watchDog.setRenamed(true);
	}

	private void renameWarning(String previousName, String newName)
	{
		Warning warning = this.warnings.get(this.getConditionId(previousName));
		warning.setName(newName);
		warning.setRenamed(true);
	}

	private void renameAlarm(String previousName, String newName)
	{
		Alarm alarm = this.alarms.get(this.getConditionId(previousName));
		alarm.setName(newName);
		alarm.setRenamed(true);
	}

	public void setConditionOn(int type, String itemName)
	{
		// The on state is read from the peer, not from a parameter. The changed flag makes apply
		// send it to the server.
		switch (type)
		{
			case 0:
				Alarm alarm = this.alarms.get(this.getConditionId(itemName));
				alarm.setOn(this.conditionsPluginPeer.isOn());
				alarm.setChanged(true);
				break;
			case 1:
				Warning warning = this.warnings.get(this.getConditionId(itemName));
				warning.setOn(this.conditionsPluginPeer.isOn());
				warning.setChanged(true);
				break;
			case 2:
				WatchDog watchDog = this.watchDogs.get(this.getConditionId(itemName));
				watchDog.setOn(this.conditionsPluginPeer.isOn());
				watchDog.setChanged(true);
				break;
		}
	}

	public void addMailToCondition(int type, String conditionName, String mail)
	{
		// Only alarms and warnings carry recipient lists; other types fall through without effect.
		switch (type)
		{
			case 0:
				Alarm alarm = this.alarms.get(this.getConditionId(conditionName));
				// A missing list is created on first use.
				if (alarm.getMailingList() == null)
				{
					alarm.setMailingList(new ArrayList<String>());
				}
				alarm.getMailingList().add(mail);
				alarm.setChanged(true);
				break;
			case 1:
				Warning warning = this.warnings.get(this.getConditionId(conditionName));
				if (warning.getMailingList() == null)
				{
					warning.setMailingList(new ArrayList<String>());
				}
				warning.getMailingList().add(mail);
				warning.setChanged(true);
				break;
		}
	}

	public void removeMailFromCondition(int type, String conditionName, String mail)
	{
		switch (type)
		{
			case 0:
				Alarm alarm = this.alarms.get(this.getConditionId(conditionName));
				// changed is set whenever a list exists, even if the address was not in it. remove
				// drops only the first equal entry.
				if (alarm.getMailingList() != null)
				{
					alarm.getMailingList().remove(mail);
					alarm.setChanged(true);
				}
				break;
			case 1:
				Warning warning = this.warnings.get(this.getConditionId(conditionName));
				if (warning.getMailingList() != null)
				{
					warning.getMailingList().remove(mail);
					warning.setChanged(true);
				}
				break;
		}
	}

	public void addSMSToCondition(int type, String conditionName, String sms)
	{
		switch (type)
		{
			case 0:
				Alarm alarm = this.alarms.get(this.getConditionId(conditionName));
				if (alarm.getSmsList() == null)
				{
					alarm.setSmsList(new ArrayList<String>());
				}
				alarm.getSmsList().add(sms);
				alarm.setChanged(true);
				break;
			case 1:
				Warning warning = this.warnings.get(this.getConditionId(conditionName));
				if (warning.getSmsList() == null)
				{
					warning.setSmsList(new ArrayList<String>());
				}
				warning.getSmsList().add(sms);
				warning.setChanged(true);
				break;
		}
	}

	public void removeSMSFromCondition(int type, String conditionName, String sms)
	{
		switch (type)
		{
			case 0:
				Alarm alarm = this.alarms.get(this.getConditionId(conditionName));
				if (alarm.getSmsList() != null)
				{
					alarm.getSmsList().remove(sms);
					alarm.setChanged(true);
				}
				break;
			case 1:
				Warning warning = this.warnings.get(this.getConditionId(conditionName));
				if (warning.getSmsList() != null)
				{
					warning.getSmsList().remove(sms);
					warning.setChanged(true);
				}
				break;
		}
	}

	public boolean applyChanges()
	{
		// The three kinds are applied in order, and the first failure stops the rest. Kinds
		// already applied have been pushed to the server by then, and nothing here undoes that.
		boolean goOn = true;
		
		if (goOn)
		{
			goOn = this.applyChangesToAlarms();

			if (goOn)
			{
				goOn = this.applyChangesToWarnings();

				if (goOn)
				{
					goOn = this.applyChangesToWatchDogs();

					if (goOn)
					{
						// restore the status to 'NO_CHANGE' for each added, deleted or changed condition
						for (Iterator<Alarm> it = this.alarms.values().iterator(); it.hasNext();)
						{
							Alarm alarm = it.next();
							alarm.setCreated(false);
							alarm.setChanged(false);
							alarm.setDeleted(false);
							alarm.setRenamed(false);
						}

						for (Iterator<Warning> it = this.warnings.values().iterator(); it.hasNext();)
						{
							Warning warning = it.next();
							warning.setCreated(false);
							warning.setChanged(false);
							warning.setDeleted(false);
							warning.setRenamed(false);
						}

						for (Iterator<WatchDog> it = this.watchDogs.values().iterator(); it.hasNext();)
						{
							WatchDog watchDog = it.next();
							watchDog.setCreated(false);
							watchDog.setChanged(false);
							watchDog.setDeleted(false);
							watchDog.setRenamed(false);
						}

						// Only after all three kinds succeed are the local maps handed to
						// ConditionManager; after a failure they are not.
						ConditionManager.getInstance().setAlarms(this.alarms);
						ConditionManager.getInstance().setWarnings(this.warnings);
						ConditionManager.getInstance().setWatchdogs(this.watchDogs);
						
						return goOn;
					}
				}
			}
		}
		
		return goOn;
	}

	private boolean applyChangesToAlarms()
	{
		Alarm alarm = null;
		ArrayList<Integer> alarmsToDelete = null;
		
		try
		{
			// First pass over deleted alarms. One still flagged created never reached the server,
			// so it is only dropped locally; any other is switched off and then removed on the
			// server.
			for (Iterator<Alarm> itA = this.alarms.values().iterator(); itA.hasNext();)
			{
				alarm = itA.next();
				if (alarm.hasBeenDeleted())
				{
					if (!alarm.hasBeenCreated())
					{
						ConditionManagerAccessor.getInstance("real").setConditionOn(alarm.getId(), false);
						// this alarm has to be removed from server
						ConditionManagerAccessor.getInstance("real").removeCondition(alarm.getId());
					}
					if (alarmsToDelete == null)
					{
						alarmsToDelete = new ArrayList<Integer>();
					}
					// Ids are collected and removed after the loop, because removing from the map
					// while iterating its values would break the iterator.
					alarmsToDelete.add(alarm.getId());
				}
			}

			if (alarmsToDelete != null)
			{
				// delete all alarms which have to be removed
				for (Iterator<Integer> it = alarmsToDelete.iterator(); it.hasNext();)
				{
					int id = it.next();
					// The int autoboxes to Integer, so this removes by key.
					this.alarms.remove(id);
				}
			}

			for (Iterator<Alarm> it = this.alarms.values().iterator(); it.hasNext();)
			{
				alarm = it.next();
				// Second pass: each remaining alarm is validated before it is pushed. The first
				// invalid one is reported to the peer and ends the pass, leaving later alarms
				// unsent while the deletions above are already done.
				if (!this.conditionOkOnClientSide(alarm))
				{
					this.conditionsPluginPeer.onError(alarm, this.wrongConditionField);
					return false;
				}

				if (alarm.hasBeenCreated())
				{
					// this alarm has to be created on server
					ConditionManagerAccessor.getInstance("real").addAlarm(alarm.getName(),
					        alarm.getExpression(), alarm.getMessage(), alarm.getActivationDelay(), alarm.isStopCommandZone(),
					        alarm.isOn(), alarm.getMailsAsCSVString(), alarm.getSMSAsCSVString());
					alarm.setCreated(false);
					// continue skips the rename step, since the alarm was just added under its
					// current name.
					continue;
				}
				else if (alarm.hasChanged())
				{
					// this alarm has to be modified on server
					ConditionManagerAccessor.getInstance("real").editAlarm(alarm.getId(), alarm.getExpression(),
					        alarm.getMessage(), alarm.getActivationDelay(), alarm.isStopCommandZone(), alarm.getMailsAsCSVString(),
					        alarm.getSMSAsCSVString());
					// editAlarm carries no on state, so the on state is sent separately.
					ConditionManagerAccessor.getInstance("real").setConditionOn(alarm.getId(), alarm.isOn());
					alarm.setChanged(false);
					
				}

				// Renaming is pushed even when the alarm has not otherwise changed. After the
				// rename, a condition that is on is switched on again.
				if (alarm.hasBeenRenamed())
				{
					ConditionManagerAccessor.getInstance("real").renameCondition(alarm.getId(), alarm.getName());
					if (alarm.isOn())
					{
						ConditionManagerAccessor.getInstance("real").setConditionOn(alarm.getId(), true);
					}
					alarm.setRenamed(false);
				}

			}
			return true;
		}
		catch(ConditionManagerAccessor.UnremovableConditionException e)
		{
			// alarm still holds the condition that was being processed when the call failed, which
			// may be one from the deletion pass.
			String message = ConfigManager.getInstance().getString("conditionsUnremovableConditionMessage") + " " + alarm.getName();
			DialogManager.getInstance().nomadMessageDialog(message, "conditionsApplyMessage");

			this.wrongConditionField = ConditionsControllerSetupPlugin.EXPRESSION_FIELD;
			this.wrongCondition = alarm;
			return false;
		}
		catch(ConditionManagerAccessor.ConditionExistsException e)
		{
			String message = ConfigManager.getInstance().getString("conditionsAlarmAlreadyExistMessage") + " " + alarm.getName();
			DialogManager.getInstance().nomadMessageDialog(message, "conditionsApplyMessage");

			this.wrongConditionField = ConditionsControllerSetupPlugin.EXPRESSION_FIELD;
			this.wrongCondition = alarm;
			return false;
		}
		catch(ConditionManagerAccessor.InvalidExpressionException e)
		{
			String message = ConfigManager.getInstance().getString("conditionsInvalidExpressionMessage") + " " + alarm.getExpression();
			DialogManager.getInstance().nomadMessageDialog(message, "conditionsApplyMessage");
			
			this.wrongConditionField = ConditionsControllerSetupPlugin.EXPRESSION_FIELD;
			this.wrongCondition = alarm;
			return false;
		}
		catch(ConditionManagerAccessor.NoSuchConditionException e)
		{
			String message = ConfigManager.getInstance().getString("conditionsAlarmNotFoundMessage") + " " + alarm.getName();
			DialogManager.getInstance().nomadMessageDialog(message, "conditionsApplyMessage");
			
			this.wrongConditionField = ConditionsControllerSetupPlugin.EXPRESSION_FIELD;
			this.wrongCondition = alarm;
			return false;
		}
		catch(ConditionManagerAccessor.UnrenamableConditionException e)
		{
			// This branch and the next leave wrongConditionField at its previous value.
			String message = ConfigManager.getInstance().getString("conditionsConditionNotRenamableMessage") + " " + alarm.getName();
			DialogManager.getInstance().nomadMessageDialog(message, "conditionsApplyMessage");
			
			this.wrongCondition = alarm;
			return false;
		}
		catch(ConditionManagerAccessor.NotAllowedException e)
		{
			String message = ConfigManager.getInstance().getString("conditionsNotAllowedMessage") + " " + alarm.getName();
			DialogManager.getInstance().nomadMessageDialog(message, "conditionsApplyMessage");
			
			this.wrongCondition = alarm;
			return false;
		}
	}

	private boolean applyChangesToWarnings()
	{
		Warning warning = null;
		ArrayList<Integer> warningsToDelete = null;
		
		try
		{
			// Same two passes as applyChangesToAlarms. Warnings are added and edited without
			// activation delay or command zone.
			for (Iterator<Warning> itW = this.warnings.values().iterator(); itW.hasNext();)
			{
				warning = itW.next();
				if (warning.hasBeenDeleted())
				{
					if (!warning.hasBeenCreated())
					{
						ConditionManagerAccessor.getInstance("real").setConditionOn(warning.getId(), false);
						// this warning has to be removed from server
						ConditionManagerAccessor.getInstance("real").removeCondition(warning.getId());
					}
					if (warningsToDelete == null)
					{
						warningsToDelete = new ArrayList<Integer>();
					}
					warningsToDelete.add(warning.getId());
				}
			}

			if (warningsToDelete != null)
			{
				// delete all warnings which have to be removed
				for (Iterator<Integer> it = warningsToDelete.iterator(); it.hasNext();)
				{
					int id = it.next();
					this.warnings.remove(id);
				}
			}

			for (Iterator<Warning> it = this.warnings.values().iterator(); it.hasNext();)
			{
				warning = it.next();
				if (!this.conditionOkOnClientSide(warning))
				{
					this.conditionsPluginPeer.onError(warning, this.wrongConditionField);
					return false;
				}

				if (warning.hasBeenCreated())
				{
					// this warning has to be created on server
					ConditionManagerAccessor.getInstance("real").addWarning(warning.getName(),
					        warning.getExpression(), warning.getMessage(), warning.isOn(), warning.getMailsAsCSVString(),
					        warning.getSMSAsCSVString());
					warning.setCreated(false);
					continue;
				}
				else if (warning.hasChanged())
				{
					// this warning has to be modified on server
					ConditionManagerAccessor.getInstance("real").editWarning(warning.getId(),
					        warning.getExpression(), warning.getMessage(), warning.getMailsAsCSVString(), warning.getSMSAsCSVString());
					ConditionManagerAccessor.getInstance("real").setConditionOn(warning.getId(), warning.isOn());
					warning.setChanged(false);

				}

				if (warning.hasBeenRenamed())
				{
					ConditionManagerAccessor.getInstance("real").renameCondition(warning.getId(), warning.getName());
					if (warning.isOn())
					{
						ConditionManagerAccessor.getInstance("real").setConditionOn(warning.getId(), true);
					}
					warning.setRenamed(false);
				}
			}
			return true;
		}
		catch(ConditionManagerAccessor.UnremovableConditionException e)
		{
			String message = ConfigManager.getInstance().getString("conditionsUnremovableConditionMessage") + " " + warning.getName();
			DialogManager.getInstance().nomadMessageDialog(message, "conditionsApplyMessage");

			this.wrongConditionField = ConditionsControllerSetupPlugin.EXPRESSION_FIELD;
			this.wrongCondition = warning;
			return false;
		}
		catch(ConditionManagerAccessor.ConditionExistsException e)
		{
			String message = ConfigManager.getInstance().getString("conditionsWarningAlreadyExistMessage") + " " + warning.getName();
			DialogManager.getInstance().nomadMessageDialog(message, "conditionsApplyMessage");

			this.wrongConditionField = ConditionsControllerSetupPlugin.EXPRESSION_FIELD;
			this.wrongCondition = warning;
			return false;
		}
		catch(ConditionManagerAccessor.InvalidExpressionException e)
		{
			String message = ConfigManager.getInstance().getString("conditionsInvalidExpressionMessage") + " " + warning.getExpression();
			DialogManager.getInstance().nomadMessageDialog(message, "conditionsApplyMessage");
			
			this.wrongConditionField = ConditionsControllerSetupPlugin.EXPRESSION_FIELD;
			this.wrongCondition = warning;
			return false;
		}
		catch(ConditionManagerAccessor.NoSuchConditionException e)
		{
			String message = ConfigManager.getInstance().getString("conditionsWarningNotFoundMessage") + " " + warning.getName();
			DialogManager.getInstance().nomadMessageDialog(message, "conditionsApplyMessage");
			
			this.wrongConditionField = ConditionsControllerSetupPlugin.EXPRESSION_FIELD;
			this.wrongCondition = warning;
			return false;
		}
		catch(ConditionManagerAccessor.UnrenamableConditionException e)
		{
			String message = ConfigManager.getInstance().getString("conditionsConditionNotRenamableMessage") + " " + warning.getName();
			DialogManager.getInstance().nomadMessageDialog(message, "conditionsApplyMessage");
			
			this.wrongCondition = warning;
			return false;
		}
		catch(ConditionManagerAccessor.NotAllowedException e)
		{
			String message = ConfigManager.getInstance().getString("conditionsNotAllowedMessage") + " " + warning.getName();
			DialogManager.getInstance().nomadMessageDialog(message, "conditionsApplyMessage");
			
			this.wrongCondition = warning;
			return false;
		}
	}

	private boolean applyChangesToWatchDogs()
	{
		WatchDog watchDog = null;
		ArrayList<Integer> watchdogsToDelete = null;
		
		try
		{
			// Same two passes as for alarms. Watchdogs are sent with expression, on state and
			// action only, with no message or recipients.
			for (Iterator<WatchDog> itW = this.watchDogs.values().iterator(); itW.hasNext();)
			{
				watchDog = itW.next();
				if (watchDog.hasBeenDeleted())
				{
					if (!watchDog.hasBeenCreated())
					{
						ConditionManagerAccessor.getInstance("real").setConditionOn(watchDog.getId(), false);
						// this watchdog has to be removed from server
						ConditionManagerAccessor.getInstance("real").removeCondition(watchDog.getId());
					}
					if (watchdogsToDelete == null)
					{
						watchdogsToDelete = new ArrayList<Integer>();
					}
					watchdogsToDelete.add(watchDog.getId());
				}
			}

			if (watchdogsToDelete != null)
			{
				// delete all watchdogs which have to be removed
				for (Iterator<Integer> it = watchdogsToDelete.iterator(); it.hasNext();)
				{
					int id = it.next();
					this.watchDogs.remove(id);
				}
			}

			for (Iterator<WatchDog> it = this.watchDogs.values().iterator(); it.hasNext();)
			{
				watchDog = it.next();
				if (!this.conditionOkOnClientSide(watchDog))
				{
					this.conditionsPluginPeer.onError(watchDog, this.wrongConditionField);
					return false;
				}

				// A new watchdog is added under its current name, so continue skips the rename
				// step. As for alarms and warnings, a rename here is pushed even when the watchdog
				// has not otherwise changed.
				if (watchDog.hasBeenCreated())
				{
					// this watchdog has to be created on server
					ConditionManagerAccessor.getInstance("real").addWatchdog(watchDog.getName(),
					        watchDog.getExpression(), watchDog.isOn(), watchDog.getAction());
					watchDog.setCreated(false);
					continue;
				}
				else if (watchDog.hasChanged())
				{
					// this watchdog has to be modified on server
					ConditionManagerAccessor.getInstance("real").editWatchdog(watchDog.getId(),
					        watchDog.getExpression(), watchDog.getAction());
					ConditionManagerAccessor.getInstance("real").setConditionOn(watchDog.getId(), watchDog.isOn());
					watchDog.setChanged(false);
				}
				
				if (watchDog.hasBeenRenamed())
				{
					ConditionManagerAccessor.getInstance("real").renameCondition(watchDog.getId(), watchDog.getName());
					if (watchDog.isOn())
					{
						ConditionManagerAccessor.getInstance("real").setConditionOn(watchDog.getId(), true);
					}
					watchDog.setRenamed(false);
				}
			}
			return true;
		}
		catch(ConditionManagerAccessor.UnremovableConditionException e)
		{
			String message = ConfigManager.getInstance().getString("conditionsUnremovableConditionMessage") + " " + watchDog.getName();
			DialogManager.getInstance().nomadMessageDialog(message, "conditionsApplyMessage");

			this.wrongConditionField = ConditionsControllerSetupPlugin.EXPRESSION_FIELD;
			this.wrongCondition = watchDog;
			return false;
		}
		catch(ConditionManagerAccessor.ConditionExistsException e)
		{
			String message = ConfigManager.getInstance().getString("conditionsWatchdogAlreadyExistMessage") + " " + watchDog.getName();
			DialogManager.getInstance().nomadMessageDialog(message, "conditionsApplyMessage");

			this.wrongConditionField = ConditionsControllerSetupPlugin.EXPRESSION_FIELD;
			this.wrongCondition = watchDog;
			return false;
		}
		catch(ConditionManagerAccessor.InvalidExpressionException e)
		{
			String message = ConfigManager.getInstance().getString("conditionsInvalidExpressionMessage") + " " + watchDog.getExpression();
			DialogManager.getInstance().nomadMessageDialog(message, "conditionsApplyMessage");
			
			this.wrongConditionField = ConditionsControllerSetupPlugin.EXPRESSION_FIELD;
			this.wrongCondition = watchDog;
			return false;
		}
		catch(ConditionManagerAccessor.NoSuchConditionException e)
		{
			String message = ConfigManager.getInstance().getString("conditionsWatchdogNotFoundMessage") + " " + watchDog.getName();
			DialogManager.getInstance().nomadMessageDialog(message, "conditionsApplyMessage");
			
			this.wrongConditionField = ConditionsControllerSetupPlugin.EXPRESSION_FIELD;
			this.wrongCondition = watchDog;
			return false;
		}
		catch(ConditionManagerAccessor.UnrenamableConditionException e)
		{
			String message = ConfigManager.getInstance().getString("conditionsConditionNotRenamableMessage") + " " + watchDog.getName();
			DialogManager.getInstance().nomadMessageDialog(message, "conditionsApplyMessage");
			
			this.wrongCondition = watchDog;
			return false;
		}
		catch(ConditionManagerAccessor.NotAllowedException e)
		{
			String message = ConfigManager.getInstance().getString("conditionsNotAllowedMessage") + " " + watchDog.getName();
			DialogManager.getInstance().nomadMessageDialog(message, "conditionsApplyMessage");
			
			this.wrongCondition = watchDog;
			return false;
		}
	}

	public void cancelChanges()
	{
		// Clearing first matters because initConditions only adds entries. Without it, local
		// entries for deleted or renamed conditions would survive the reload.
		this.alarms.clear();
		this.warnings.clear();
		this.watchDogs.clear();
		this.idsByName.clear();
		this.namesById.clear();
		
		this.initConditions();
		
		// The view resets itself to the reloaded state.
		this.conditionsPluginPeer.onReset();
	}

	private boolean conditionOkOnClientSide(Condition condition)
	{
		// Rules are checked in order and stop at the first failure: non-blank expression, at least
		// one mail or SMS for alarms and warnings, non-negative alarm delay, and non-blank
		// watchdog action. Command zone termination warnings are exempt from the first two.
		if ((condition.getExpression() == null) || (condition.getExpression().trim().length() == 0))
		{
			if (!condition.isWarning() || !((Warning)condition).isCommandZoneTerminationWarning())
			{
				// an expression is mandatory, except for command zone termination warnings
				DialogManager.getInstance().nomadMessageDialog("conditionsMandatoryExpressionMessage", condition.getTypeAsString() + ": " + condition.getName());
				this.wrongConditionField = ConditionsControllerSetupPlugin.EXPRESSION_FIELD;
				this.wrongCondition = condition;
				return false;
			}
		}

		if (condition.isAlarm() || condition.isWarning())
		{
			// Command zone termination warnings need no recipients.
			if (!condition.isWarning() || !((Warning)condition).isCommandZoneTerminationWarning())
			{
				// there should be at least one mail or sms for each condition
				InformingCondition iCondition = (InformingCondition)condition;
				// A condition passes with mails only, SMS only, or both. It fails only when both
				// lists are null or empty.
				if ((iCondition.getMailingList() == null || iCondition.getMailingList().isEmpty())
				        && (iCondition.getSmsList() == null || iCondition.getSmsList().isEmpty()))
				{
					DialogManager.getInstance().nomadMessageDialog("conditionsAtLeastOneMailOrOnePhoneMessage", condition.getTypeAsString() + ": " + condition.getName());
					if (iCondition.getMailingList() != null && !iCondition.getMailingList().isEmpty())
					{
						this.wrongConditionField = ConditionsControllerSetupPlugin.SMS_FIELD;
					}
					else
					{
						this.wrongConditionField = ConditionsControllerSetupPlugin.MAIL_FIELD;
					}
					this.wrongCondition = condition;
					return false;
				}
			}

			if (condition.isAlarm())
			{
				// activation delay should be positive
				Alarm alarm = (Alarm)condition;
				// Zero is accepted; e.g. -1 fails and points the view at the delay field.
				if (alarm.getActivationDelay() < 0)
				{
					DialogManager.getInstance().nomadMessageDialog("conditionsActivationDelayPositiveMessage", condition.getTypeAsString() + ": " + condition.getName());
					this.wrongConditionField = ConditionsControllerSetupPlugin.ACTIVATION_DELAY_FIELD;
					this.wrongCondition = condition;
					return false;
				}
			}
		}

		// Watchdogs skip the recipient and delay checks above and are checked only for an action.
		if (condition.isWatchDog())
		{
			// an action is mandatory for watchdogs
			if (((WatchDog)condition).getAction() == null || ((WatchDog)condition).getAction().trim().length() == 0)
			{
				DialogManager.getInstance().nomadMessageDialog("conditionsMandatoryActionMessage", condition.getTypeAsString() + ": " + condition.getName());
				this.wrongConditionField = ConditionsControllerSetupPlugin.ACTION_FIELD;
				this.wrongCondition = condition;
				return false;
			}
		}

		return true;
	}

	/**
	 * Only the created, changed, deleted and renamed flags are checked here.
	 */
	private boolean somethingHasChanged()
	{
		// Returns on the first flagged condition of any kind. On/off updates from the server via
		// conditionStateChanged set no flag, so they do not count.
		for (Iterator<Alarm> it = this.alarms.values().iterator(); it.hasNext();)
		{
			Alarm alarm = it.next();
			if (alarm.hasBeenCreated() || alarm.hasChanged() || alarm.hasBeenDeleted() || alarm.hasBeenRenamed())
			{
				return true;
			}
		}

		for (Iterator<Warning> it = this.warnings.values().iterator(); it.hasNext();)
		{
			Warning warning = it.next();
			if (warning.hasBeenCreated() || warning.hasChanged() || warning.hasBeenDeleted() || warning.hasBeenRenamed())
			{
				return true;
			}
		}

		for (Iterator<WatchDog> it = this.watchDogs.values().iterator(); it.hasNext();)
		{
			WatchDog watchDog = it.next();
			if (watchDog.hasBeenCreated() || watchDog.hasChanged() || watchDog.hasBeenDeleted() || watchDog.hasBeenRenamed())
			{
				return true;
			}
		}

		return false;
	}

	@Override
	public boolean okForHiding()
	{
		if (this.somethingHasChanged())
		{
			// Yes applies the pending edits; no discards them all by reloading.
			if (DialogManager.getInstance().nomadYesNoMessageDialog("conditionsValidateApplyChangesMessage", "conditionsApplyMessage"))
			{
				boolean ok = this.applyChanges();
				
				// A failed apply keeps the screen open and shows the failing condition and field.
				if (!ok)
				{
					this.conditionsPluginPeer.onError(this.wrongCondition, this.wrongConditionField);
					return false;
				}
			}
			else
			{
				this.cancelChanges();
			}
		}
		// With no pending edits the screen may always close.
		return true;
    }

	@Override
	public void removeListeners()
	{
		super.removeListeners();
		
		// Undoes the registration made in the constructor.
		DataNotificationClient.getInstance().removeConditionChangeListener(this);
	}

	@Override
	public void conditionStateChanged(int conditionId, boolean on, ServerConditionChangeListener.ClientConditionState state)
	{
		// An id not in the index yields a null name. equals(null) is then false, and
		// getCondition(null) looks up -1.
		String conditionName = this.getConditionName(conditionId);
		
		// Only the condition currently shown in the view is refreshed there.
		if (this.conditionsPluginPeer.getName().equals(conditionName))
		{
			this.conditionsPluginPeer.conditionStateChanged(conditionName, on);
		}
		
		Condition condition = this.getCondition(conditionName);
		if (condition != null)
		{
			if (condition.isAlarm())
			{
				// The kind comes from the name lookup, but the object is fetched again by the
				// notified id. If that id is not in the same kind's map, the result is null and
				// nothing is updated.
				condition = this.alarms.get(conditionId);
			}
			else if (this.getCondition(conditionName).isWarning())
			{
				condition = this.warnings.get(conditionId);
			}
			else if (this.getCondition(conditionName).isWatchDog())
			{
				condition = this.watchDogs.get(conditionId);
			}
			if (condition != null)
			{
				// setOn without the changed flag mirrors the server state without marking a
				// pending edit.
				condition.setOn(on);
			}
		}
	}

	@Override
	public boolean conditionOkForProperty(String controllerName, String aliasPropertyName)
	{
		// modifying the value of these properties should never cause any trouble
		return true;
	}

	@Override
	public void conditionActionsStateChanged(int conditionId, ServerConditionChangeListener.ClientConditionState state)
	{
		// does nothing
	}

	
	public String getMessageKey()
	{
		return this.messageKey;
	}
	
	public void setMessageKey(String messageKey)
	{
		this.messageKey = messageKey;
	}

	@Override
	public void onOk(int listenerId)
	{
		String controllerName = null;
		String propertyName = null;
		
		switch(listenerId)
		{
		case EXPRESSION_SELECTOR_ID:
			controllerName = this.propertySelectorDialog.getControllerName();
			propertyName = this.propertySelectorDialog.getPropertyName();
			this.propertySelectorDialog.close();;
			// Appends "controller.property", e.g. "c1.p" for controller c1 and property p. The
			// selector id is passed as the field id.
			this.conditionsPluginPeer.appendToField(listenerId, controllerName + "." + propertyName);
			break;
		case ACTION_SELECTOR_ID:
			controllerName = this.actionSelectorDialog.getControllerName();
			String actionName = this.actionSelectorDialog.getActionName();
			// Examples for controller c1, property p, value 5: "-" appends "c1.p", SET appends
			// "SET c1.p 5", and START or STOP append "START c1" or "STOP c1". Any other action
			// also takes this last form.
			if (actionName.equals(NO_ACTION))
			{
				propertyName = this.actionSelectorDialog.getPropertyName();
				this.conditionsPluginPeer.appendToField(listenerId, controllerName + "." + propertyName);
			}
			else if (actionName.equals(SET_ACTION))
			{
				propertyName = this.actionSelectorDialog.getPropertyName();
				String propertyValue = this.actionSelectorDialog.getPropertyValue();
				this.conditionsPluginPeer.appendToField(listenerId, actionName + " " + controllerName + "." + propertyName + " " + propertyValue);
			}
			else
			{
				this.conditionsPluginPeer.appendToField(listenerId, actionName + " " + controllerName);
			}
			// Focus returns to the action field before the dialog closes.
			this.conditionsPluginPeer.forceFocus(ACTION_SELECTOR_ID);
			this.actionSelectorDialog.close();;
			break;
		}
	}

	@Override
	public void onCancel(int listenerId)
	{
		switch(listenerId)
		{
		case EXPRESSION_SELECTOR_ID:
			// Closes the dialog without touching any field.
			this.propertySelectorDialog.close();;
			break;
		case ACTION_SELECTOR_ID:
			this.actionSelectorDialog.close();;
			break;
		}
	}

	public void openPropertySelector(int listenerId)
	{
		// The peer builds the dialog for this listener id. It is kept so onOk and onCancel can
		// read and close it.
		this.propertySelectorDialog = this.conditionsPluginPeer.getPropertySelectorDialog(listenerId);
		this.propertySelectorDialog.open();
	}

	public void openActionSelector(int listenerId)
	{
		this.actionSelectorDialog = this.conditionsPluginPeer.getActionSelectorDialog(listenerId);
		this.actionSelectorDialog.open();
	}
	
	public Condition getWrongCondition()
	{
		return this.wrongCondition;
	}
	
	public int getWrongConditionField()
	{
		return this.wrongConditionField;
	}
	
	public void verifyCondition(String expression)
	{
		try
		{
			// The server checks the expression, and only an invalid-expression failure reaches the
			// view, carrying the server's message. Any other exception leaves the view with no
			// callback at all.
			ConditionManagerAccessor.getInstance("real").verifyExpression(expression);
			this.conditionsPluginPeer.onValidExpression();
		}
		catch(ConditionManagerAccessor.InvalidExpressionException e)
		{
			this.conditionsPluginPeer.onInvalidExpression(e.getMessage());
		}
		catch(Exception e)
		{
			// do nothing
		}
	}

	public int getConditionId(String conditionName)
	{
		if (this.idsByName.containsKey(conditionName))
		{
			// Unboxes the stored id; -1 marks a name not in the index.
			return this.idsByName.get(conditionName);
		}
		return -1;
	}

	public String getConditionName(int conditionId)
	{
		// Returns null for an unknown id.
		return this.namesById.get(conditionId);
	}

	public boolean alreadyExists(String conditionName)
	{
		// Names of deleted conditions still count, because the index changes only through create,
		// rename and the rebuild in cancelChanges.
		return this.idsByName.keySet().contains(conditionName);
	}

	public int getNextConditionId()
	{
		// Starting at -1 makes the first id 0 when the index is empty. Otherwise the result is the
		// highest id plus one, e.g. ids 3 and 7 give 8, and ids still in the index after deletion
		// keep counting.
		int maxId = -1;
		for (Iterator<Integer> it = this.idsByName.values().iterator(); it.hasNext();)
		{
			int id = it.next();
			if (id > maxId)
			{
				maxId = id;
			}
		}
		return maxId + 1;
	}
}
