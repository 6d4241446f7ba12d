package fr.telnezo.ics.core.property;

import fr.telnezo.ics.bridge.StatusBarMessageSender;
import fr.telnezo.ics.bridge.events.ServerPropertyChangeEvent;
import fr.telnezo.ics.bridge.listeners.ServerPropertyChangeListener;
import fr.telnezo.ics.core.property.condition.IPropertyCondition;
import fr.telnezo.ics.core.property.event.LockEvent;
import fr.telnezo.ics.core.property.event.PropertyVerifyListener;
import fr.telnezo.ics.core.property.format.NoFormat;
import fr.telnezo.ics.core.property.format.PropertyFormat;
import fr.telnezo.ics.core.property.undo.AutoApplyState;
import fr.telnezo.ics.core.property.undo.UndoPropertyListener;
import fr.telnezo.ics.core.property.undo.UndoState;
import fr.telnezo.ics.nscclient.dataprovider.PropertyDatabase;
import fr.telnezo.ics.nscclient.dataprovider.ServantDatabase;
import fr.telnezo.ics.nscclient.notification.DataNotificationClient;
import fr.telnezo.ics.nscclient.notification.commandzone.CommandZoneEventClient;
import fr.telnezo.ics.nscclient.notification.commandzone.ICommandBoxPropertyEventListener;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Classe mère de toutes les propriétés. Attention cette classe ne prend pas en
 * compte la notion de propriété calculée Une propriété peut avoir une valeur au
 * pluriel (un tableau de chaines correspond à une propriété)
 */
public abstract class Property implements ServerPropertyChangeListener, ICommandBoxPropertyEventListener {

	protected String serverId = "real";

	private int databaseId = 0;

	protected int id;

	protected int containerId;

	protected boolean isCommandBox;

	protected PropertyFormat propertyFormat;

	private UndoState undoState;

	protected List conditions; // List of IPropertyCondition

	private Set<IPropertyChangeListener> propertyChangeListeners;

	private List propertyErrorListeners; // IPropertyErrorListener

	private List undoListeners; // undoPropertyListener

	private List lockListeners; // ILockChangedListener

	protected PropertyVerifyListener pVerifyListener;

	private boolean isLocked = false;

	private boolean isLockable = false;

	private boolean isArray = false;

	private boolean isCheckable = true;

	/**
	 * Default width used when no maximum length has been set.
	 */
	private int maxLength = 15;

	private boolean maxLengthOnlyForTextFieldSize = false;

	private String errorMessage;

	private String errorTitle;

	private boolean listenToServer = true;

	/**
	 * crée un propriété
	 * 
	 * @param container_id
	 *            numéro du conteneur de la propriété
	 * @param item_id
	 *            numéro de la propriété
	 * @param is_command_box
	 *            true si la propriété appartient à une command box
	 */
	public Property(int container_id, int item_id, boolean is_command_box) {
		// Registers with the command-zone client for command-box properties and with the data
		// notification client otherwise, so server changes reach propertyChanged or
		// commandBoxPropertyChanged from construction on.
		this.id = item_id;
		this.containerId = container_id;
		this.isCommandBox = is_command_box;
		this.propertyChangeListeners = new HashSet<IPropertyChangeListener>(1);
		this.propertyErrorListeners = new ArrayList(2);
		undoState = new AutoApplyState(this);
		// setPVerifyListener is abstract and runs before the subclass constructor body, so
		// overrides see subclass fields at their defaults; propertyFormat is still null here
		// because it is set on the next line.
		setPVerifyListener();
		propertyFormat = new NoFormat();
		if (is_command_box) {
			CommandZoneEventClient.getInstance().addCommandBoxPropertyListener(this);
		} else {
			DataNotificationClient.getInstance().addPropertyChangeListener(this);
		}
	}

	/**
	 * to use a property on the dynamic server
	 * 
	 * @param serverId
	 */
	public void setServerId(String serverId) {
		// Unregister before changing serverId and register again afterwards, in that order; a
		// clone made with listenToServer false is not re-added to the data notification client.
		if (isCommandBox) {
			CommandZoneEventClient.getInstance().removeCommandBoxPropertyListener(this);
		} else if (listenToServer) {
			DataNotificationClient.getInstance().removePropertyChangeListener(this);
		}
		this.serverId = serverId;
		// Calls equals on serverId, so it must not be null. databaseId changes only for a numeric
		// id, for example "42" gives 42; "real" or an unparsable id leaves the previous databaseId
		// in place.
		if (!serverId.equals("real")) {
			try {
				databaseId = Integer.parseInt(serverId);
			} catch (NumberFormatException nfe) {
			}
		}
		if (isCommandBox) {
			CommandZoneEventClient.getInstance().addCommandBoxPropertyListener(this);
		} else if (listenToServer) {
			DataNotificationClient.getInstance().addPropertyChangeListener(this);
		}
	}

	/**
	 *
	 * @return l'id assigne a une propriete dans la base de donnees statique.
	 * Cet id est non null si la propriete provient d'un serveur dynamique
	 */
	public int getDatabaseID() {
		// Stays 0 until setServerId receives a numeric id.
		return databaseId;
	}

	/**
	 * Le listener peut donc soit empêcher l'affectation de la valeur.
	 * 
	 * @return le pVerifyListener associé
	 */
	public PropertyVerifyListener getPVerifyListener() {
		return pVerifyListener;
	}

	/**
	 * Indique si un listener est associé à cette propriété
	 */
	public boolean hasVerifyListener() {
		if (pVerifyListener == null) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Verifies if a value is valid and sends an error event if a condition
	 * rejects it.
	 * 
	 * @param value
	 *            value to verify
	 * @return true if the value is valid for the property
	 */
	protected boolean isOk(String value) {
		// Always true when isCheckable is false.
		boolean isOk = true;
		if (isCheckable) {
			// A format or type rejection only marks the value as invalid: no error message is set
			// and no event is sent, and the conditions are still checked.
			if (!acceptsValue(value, true)) {
				isOk = false;
			}
			if (conditions != null) {
				Iterator iter = conditions.iterator();
				while (iter.hasNext()) {
					IPropertyCondition condition = (IPropertyCondition) iter.next();
					// The first failing condition wins. It stores its message for getErrorMessage,
					// notifies error listeners, then change listeners so views can show the
					// current value again, and stops.
					if (!condition.isOk(value)) {
						setErrorMessageAndTitle(condition.getErrorMessage(getName()), "invalidValueTitle");
						sendPropertyErrorEvent();
						sendPropertyChangedEvent();
						return false;
					}
				}
			}
		}
		return isOk;
	}

	// i put message and title of condition not accepted in the property
	// so that the caller can be notified of the proper problem
	private void setErrorMessageAndTitle(String message, String title) {
		errorMessage = message;
		errorTitle = title;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public String getErrorTitle() {
		return errorTitle;
	}

	/**
	 * @return le nom de la propriété
	 */
	public String getName() {
		return PropertyDatabase.getInstance().getPropertyName(id);
	}

	void addCondition(IPropertyCondition condition) {
		if (conditions == null) {
			conditions = new ArrayList(2);
		}
		conditions.add(condition);
	}

	public abstract String getServerValue();

	public abstract boolean setServerValue(String newValue);

	/**
	 * @return la valeur de la propriété Si la propriété a plusieurs valeurs
	 *         l'application ne peut pas afficher une formule correcte. Elle
	 *         doit utiliser le property engine
	 */
	public String getValue() {
		return undoState.getValue();
	}

	/**
	 * @param newValue
	 *            affecte au serveur la nouvelle valeur de la propriété
	 * @return la valeur a bien été affectée
	 */
	public boolean setValue(String newValue) {
		return undoState.setValue(newValue);
	}

	/**
	 * one property modification has been received from the server
	 */
	public void commandBoxPropertyChanged(int cb_id, int prop_id) {
		// Both the command box and the property id must match.
		if (prop_id == id && cb_id == containerId) {
			sendPropertyChangedEvent();
		}
	}

	/**
	 * one property modification has been received from the server
	 */
	public void propertyChanged(ServerPropertyChangeEvent evt) {
		// Only the property id is compared; containerId is not used for server events.
		if (evt.getId() == id) {
			sendPropertyChangedEvent();
		}
	}

	/**
	 * send a <code>PropertyChangedEvent</code> to all components observing this
	 * property
	 */
	public void sendPropertyChangedEvent() {
		// Listeners are called while the set is locked and iterated. A listener that adds or
		// removes a change listener on this property from inside propertyChanged changes the set
		// during iteration, and the iterator then throws ConcurrentModificationException.
		synchronized (propertyChangeListeners) {
			
			Iterator<IPropertyChangeListener> listenerIterator = propertyChangeListeners.iterator();
			while (listenerIterator.hasNext()) {
				IPropertyChangeListener propertyChangeListener = listenerIterator.next();
				DataNotificationClient.getInstance().printDebug(id,
						"3. (property/sendPropertyChangedEvent) plot data is changing ! (" + id + ")");
				propertyChangeListener.propertyChanged(this);
			}
		}
	}

	/**
	 * add a property change listener to the notify list.
	 */
	public void addPropertyChangeListener(IPropertyChangeListener listener) {
		synchronized (propertyChangeListeners) {
			if (!propertyChangeListeners.contains(listener)) {
				// The set ignores duplicates anyway. Notification order follows HashSet order, not
				// registration order.
				propertyChangeListeners.add(listener);
			}
		}
	}

	/**
	 * removes a property change listener to the notify list
	 */
	public void removePropertyChangeListener(IPropertyChangeListener listener) {
		synchronized (propertyChangeListeners) {
			if (propertyChangeListeners.contains(listener)) {
				propertyChangeListeners.remove(listener);
			}
		}
	}

	/**
	 * send a <code>PropertyErrorEvent</code> to all components observing this
	 * property
	 */
	public void sendPropertyErrorEvent() {
		synchronized (propertyErrorListeners) {
			Iterator listenerIterator = propertyErrorListeners.iterator();
			while (listenerIterator.hasNext()) {
				IPropertyErrorListener propertyErrorListener = (IPropertyErrorListener) listenerIterator.next();
				propertyErrorListener.cannotSetValue(this);
			}
		}
	}

	/**
	 * add a property error listener to the notify list.
	 */
	public void addPropertyErrorListener(IPropertyErrorListener listener) {
		synchronized (propertyErrorListeners) {
			if (!propertyErrorListeners.contains(listener)) {
				propertyErrorListeners.add(listener);
			}
		}
	}

	/**
	 * removes a property error listener to the notify list
	 */
	public void removePropertyErrorListener(IPropertyErrorListener listener) {
		synchronized (propertyErrorListeners) {
			if (propertyErrorListeners.contains(listener)) {
				propertyErrorListeners.remove(listener);
			}
		}
	}

	/**
	 * add an undo property listener to the notify list. Only called by
	 * propertyModel
	 */
	public void addUndoListener(UndoPropertyListener undoListener) {
		// Created on first add and set back to null once the last listener is removed, so null
		// means no undo listener.
		if (undoListeners == null) {
			undoListeners = new ArrayList(2);
		}
		synchronized (undoListeners) {
			if (!undoListeners.contains(undoListener)) {
				undoListeners.add(undoListener);
			}
		}
	}

	/**
	 * removes an undo property listener to the notify list. Only called by
	 * propertyModel
	 */
	public void removeUndoListener(UndoPropertyListener undoListener) {
		if (undoListeners != null) {
			synchronized (undoListeners) {
				if (undoListeners.contains(undoListener)) {
					undoListeners.remove(undoListener);
				}
				if (undoListeners.isEmpty()) {
					undoListeners = null;
				}
			}
		}
	}

	/**
	 * send an <code>UndoModificationEvent</code> to all components observing
	 * this property
	 */
	public void sendUndoableModificationEvent() {
		if (undoListeners != null) {
			synchronized (undoListeners) {
				Iterator listenerIterator = undoListeners.iterator();
				while (listenerIterator.hasNext()) {
					UndoPropertyListener undoListener = (UndoPropertyListener) listenerIterator.next();
					undoListener.undoableModification(this);
				}
			}
		}
	}

	/**
	 * add a lock listener to the notify list. Only called by
	 * propertyModel
	 */
	public void addLockListener(ILockChangedListener lockListener) {
		// Same lazy create and drop-when-empty rule as the undo listeners.
		if (lockListeners == null) {
			lockListeners = new ArrayList(2);
		}
		synchronized (lockListeners) {
			if (!lockListeners.contains(lockListener)) {
				lockListeners.add(lockListener);
			}
		}
	}

	/**
	 * removes an lock listener to the notify list. Only called by
	 * propertyModel
	 */
	public void removeLockListener(ILockChangedListener lockListener) {
		if (lockListeners != null) {
			synchronized (lockListeners) {
				if (lockListeners.contains(lockListener)) {
					lockListeners.remove(lockListener);
				}
				if (lockListeners.isEmpty()) {
					lockListeners = null;
				}
			}
		}
	}

	/**
	 * send an <code>LockChangedEvent</code> to all components observing
	 * this property
	 */
	public void sendLockChangedEvent() {
		if (lockListeners != null) {
			synchronized (lockListeners) {
				Iterator listenerIterator = lockListeners.iterator();
				while (listenerIterator.hasNext()) {
					ILockChangedListener lockListener = (ILockChangedListener) listenerIterator.next();
					// Each listener gets its own event carrying the lock state at send time.
					lockListener.lockChanged(new LockEvent(this, isLocked));
				}
			}
		}
	}

	/**
	 * applies the previous value to the server and modify the undoable state
	 */
	public void apply() {
		undoState.apply();
	}

	/**
	 * Make the last modification not active * Sends an property error message
	 * when an error occurs
	 */
	public void undo() {
		undoState.undo();
	}

	/**
	 * @return if the undo operation is possible
	 */
	public boolean isUndoable() {
		return undoState.isUndoable();
	}

	/**
	 * Renvoie une version String correcte de cette propriété.
	 */
	@Override
	public String toString() {
		// Calls getName and getValue, so it reads the property database and the undo state.
		StringBuffer s = new StringBuffer("[Property] -> ");
		s.append("name='");
		s.append(getName());
		s.append("' ");
		s.append("value='");
		s.append(getValue());
		s.append("' ");
		s.append("type_class='");
		s.append(getClass().getName());
		s.append("' ");
		s.append("format_class='");
		s.append(propertyFormat.getClass().getName());
		s.append("' ");
		s.append(hashCode());
		s.append(" ");
		s.append("serverId=" + serverId);
		return s.toString();
	}

	public boolean isArray() {
		return isArray;
	}

	protected void setArray(boolean arr) {
		isArray = arr;
	}

	/**
	 * Make a property lockable. Only useful for parameter.
	 * 
	 * @Param boolean lockable true is the property is to be lockable
	 */
	public void setLockable(boolean lockable) {
		isLockable = lockable;
	}

	/**
	 * Set the property locked, if it is lockable. This locked state can be used
	 * by classes connected to the property. tese classes are not obliged to
	 * recognize parameter lock.
	 * 
	 * @param boolean locked true is the property is to be disabled in its boxes
	 */
	public void setLocked(boolean locked) {
		// Fires only on an actual change. isLockable is not consulted here.
		if (isLocked != locked) {
			isLocked = locked;
			sendLockChangedEvent();
		}
	}

	/**
	 * Say if a property can be locked or not.
	 * 
	 * @return boolean true if the property can be locked, false if it cannot.
	 */
	public boolean isLockable() {
		return isLockable;
	}

	/**
	 * Say if a property is locked.
	 * 
	 * @return boolean true if the parameter is locked.
	 */
	public boolean isLocked() {
		return isLocked;
	}

	/**
	 * Donne la longueur maximale de la valeur de cette propriete. La longueur
	 * maximale peut servir a presenter largeur de champ saisie d'une fenetre...
	 * 
	 * @return longueur maximale de la valeur de la propriete
	 */
	public int getMaxLength() {
		return maxLength;
	}

	public boolean maxLengthOnlyForTextFieldSize() {
		return maxLengthOnlyForTextFieldSize;
	}

	public void setMaxLengthOnlyForTextFieldSize(boolean b) {
		maxLengthOnlyForTextFieldSize = b;
	}

	/**
	 * Set the maximum length for a property. Useful for text field considerate
	 * size.
	 * 
	 * @param maxlength
	 */
	public void setMaxLength(int maxlength) {
		maxLength = maxlength;
	}

	/**
	 * 
	 * @param value
	 * @param isFinalValue
	 * @return
	 *         <li>true if the given value is a valid string value for this
	 *         property
	 *         <li>false if not
	 */
	public final boolean acceptsValue(String value, boolean isFinalValue) {
		// When the format verifies values, the subclass check is skipped entirely, and
		// isFinalValue is then ignored.
		if (propertyFormat.verifiesValue()) {
			return propertyFormat.acceptsValue(value);
		} else {
			return propertyAcceptsValue(value, isFinalValue);
		}
	}

	public abstract boolean propertyAcceptsValue(String value, boolean isFinalValue);

	/**
	 * display "Setting ... with ..." in the status bar
	 * 
	 * @param value
	 */
	protected void showSettingPropertyMessage(String value) {
		StatusBarMessageSender.getInstance().sendSettingPropertyMessage(getName(), value);
	}

	/**
	 * 
	 * @return a clone of the property with a real server value. return by
	 *         default a clone without property listeners or undo listeners. if
	 *         listener_has_to_be_informed is true, the cloned property will
	 *         signal its modifications
	 */
	public Property clone(boolean listener_has_to_be_informed) {
		// Only the data notification registration is dropped when the flag is false; a command-box
		// clone keeps its command-zone registration. The flag also decides whether setServerId
		// registers the clone again.
		Property result = PropertyFactory.getInstance().cloneProperty(this);
		result.listenToServer(listener_has_to_be_informed);
		return result;
	}

	private void listenToServer(boolean listen) {
		this.listenToServer = listen;
		if (!listenToServer) {
			DataNotificationClient.getInstance().removePropertyChangeListener(this);
		}
	}

	public Property cloneAsString(boolean limitPropertySize) {
		// Command-box properties use the plain string clone; all others use the editor variant.
		if (isCommandBox) {
			return PropertyFactory.getInstance().clonePropertyAsString(this);
		} else {
			return PropertyFactory.getInstance().clonePropertyAsStringForEditor(this);
		}
	}

	public Property cloneDynamic(boolean listen) {
		Property result = PropertyFactory.getInstance().cloneProperty(this);
		result.listenToServer(listen);
		return result;
	}

	/**
	 * Associate a formater tha set the formatted value of a property.
	 * 
	 * @param propertyFormat
	 */
	public void setPropertyFormat(PropertyFormat propertyFormat) {
		this.propertyFormat = propertyFormat;
	}

	/**
	 * 
	 * @return the associated formater. Return a NoFormat object if no Format
	 *         has ever been put
	 */
	public PropertyFormat getPropertyFormat() {
		return propertyFormat;
	}

	/**
	 * make the property undoable. The server does not received the value that
	 * has been receive unless the apply() method is called. Might be used for
	 * reload buttons.
	 */
	public void setUndoable() {
		undoState.setUndoable();
	}

	/**
	 * permet d'utiliser implicitement les méthodes reset et apply une fois que
	 * la valeur a été positionnée (comportement par défaut)
	 */
	public void setAutoApply() {
		undoState.setAutoApply();
	}

	/**
	 * 
	 * @return true if the property is composed of numeric elements. For an
	 *         array, the method return true only if all elements are numric.
	 */
	public abstract boolean isNumeric();

	/**
	 * 
	 * @return boolean if the verifications are done before sending the values
	 *         to the server
	 */
	public boolean isCheckable() {
		return isCheckable;
	}

	public void setCheckable(boolean b) {
		isCheckable = b;
	}

	/**
	 * Replaces the auto-apply state created by the constructor; getValue, setValue, apply and undo
	 * all go through this object.
	 */
	public void setUndoState(UndoState undoState) {
		this.undoState = undoState;
	}

	public boolean isString() {
		return false;
	}

	public boolean isDouble() {
		return false;
	}

	public boolean isLong() {
		return false;
	}

	public boolean isBoolean() {
		return false;
	}

	public int getPropertyID() {
		return id;
	}

	public int getContainerID() {
		return containerId;
	}

	@Override
	public int getCommandBoxID() {
		// A command-box property keeps its command box id in containerId.
		return containerId;
	}

	/**
	 * This is the internal list, and it is null until a condition has been added.
	 */
	public List getConditions() {
		return conditions;
	}

	public void setConditions(ArrayList condits) {
		// Copies into a new list, so later changes to the caller's list do not affect this
		// property; a null argument throws from addAll.
		conditions = new ArrayList();
		conditions.addAll(condits);
	}

	public String getControllerName() {
		return ServantDatabase.getInstance().getControllerName(
				PropertyDatabase.getInstance().getServantIdForProperty(id));
	}

	public String getControllerNameForDynamic() {
		return ServantDatabase.getInstance().getControllerName(
				PropertyDatabase.getInstance().getServantIdForDynamicProperty(id));
	}

	public abstract String getType();

	public abstract void setPVerifyListener();

	/**
	 * supprime définitivement la notification des modifications de la propriété
	 * par le serveur de données
	 */
	public void removeFromPropertyNotification() {
		// listenToServer stays true, so a later setServerId on a non-command-box property
		// registers it again.
		DataNotificationClient.getInstance().removePropertyChangeListener(this);
	}

	public boolean isCommandBox() {
		return isCommandBox;
	}

	/**
	 * 
	 * @return true if a value can be < 0 for this property
	 */
	public boolean acceptsNegativeValue() {
		return true;
	}

}
