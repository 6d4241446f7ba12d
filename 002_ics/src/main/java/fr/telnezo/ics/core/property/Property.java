/*
 * Represents one server-side property, either a command box property addressed by container id and
 * property id through CommandZoneAccessor, or a database property whose reads and writes go to
 * subclass hooks. Value reads, writes, apply and undo are passed to an UndoState, which starts as
 * an AutoApplyState built on this property and can be replaced. Validation joins the format's or
 * subclass's acceptance test with an optional list of conditions, and a failing condition reports
 * itself to the error listeners. Server notifications come from CommandZoneEventClient for command
 * boxes and from DataNotificationClient otherwise, and each matching notification is passed on to
 * the registered change listeners. Registration with these clients happens in the constructor and
 * is redone in setServerId.
 */
package fr.telnezo.ics.core.property;

import fr.telnezo.ics.bridge.StatusBarMessageSender;
import fr.telnezo.ics.bridge.events.ServerPropertyChangeEvent;
import fr.telnezo.ics.bridge.listeners.ServerPropertyChangeListener;
import fr.telnezo.ics.client.control.token.TokenManager;
import fr.telnezo.ics.core.expression.ExpressionResult;
import fr.telnezo.ics.core.expression.GetExpressionResult;
import fr.telnezo.ics.core.property.condition.IPropertyCondition;
import fr.telnezo.ics.core.property.event.LockEvent;
import fr.telnezo.ics.core.property.event.PropertyVerifyListener;
import fr.telnezo.ics.core.property.format.NoFormat;
import fr.telnezo.ics.core.property.format.PropertyFormat;
import fr.telnezo.ics.core.property.undo.AutoApplyState;
import fr.telnezo.ics.core.property.undo.UndoState;
import fr.telnezo.ics.nscclient.command.CommandZoneAccessor;
import fr.telnezo.ics.nscclient.dataprovider.PropertyDatabase;
import fr.telnezo.ics.nscclient.dataprovider.ServantDatabase;
import fr.telnezo.ics.nscclient.notification.DataNotificationClient;
import fr.telnezo.ics.nscclient.notification.commandzone.CommandZoneEventClient;
import fr.telnezo.ics.nscclient.notification.commandzone.ICommandBoxPropertyEventListener;
import fr.telnezo.ics.util.ConfigManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public abstract class Property
    implements ServerPropertyChangeListener, ICommandBoxPropertyEventListener{
  /**
   * "real" is the default server; any other value that parses as an integer becomes databaseId in
   * setServerId.
   */
  protected String serverId = "real";
  /**
   * Stays 0 until setServerId receives a numeric id; getDatabaseID returns it to the notification
   * clients.
   */
  private int databaseId = 0;
  protected int id;
  protected int containerId;
  protected boolean isCommandBox;
  protected PropertyFormat propertyFormat;
  private UndoState undoState;
  protected List<IPropertyCondition> conditions;
  /**
   * A HashSet, so listeners are called in no fixed order; every access is synchronized on the set
   * itself.
   */
  private Set<IPropertyChangeListener> propertyChangeListeners;
  private List<IPropertyErrorListener> propertyErrorListeners;
  /**
   * Created by the first addLockListener and set back to null when the last listener is removed,
   * so every user checks it for null.
   */
  private List<ILockChangedListener> lockListeners;
  protected PropertyVerifyListener pVerifyListener;

  private boolean isLocked = false;
  private boolean isLockable = false;
  private boolean isArray = false;
  private boolean isCheckable = true;
  /**
   * maxLength and viewMaxLength both start at getDefaultMaxLength(), 15 unless a subclass
   * overrides it.
   */
  private int maxLength;
  private int viewMaxLength;
  private boolean maxLengthOnlyForTextFieldSize = false;
  private String errorMessage;
  private String errorTitle;
  /**
   * When false, setServerId does not register a non-command-box property with
   * DataNotificationClient again.
   */
  private boolean listenToServer = true;
  protected boolean showSettingPropertyMessage = true;

  private String name;
  
  public Property(int containerId, int id, boolean isCommandBox) {
    this.id = id;
    this.containerId = containerId;
    this.isCommandBox = isCommandBox;
    // The name comes from PropertyDatabase by id, so id must already be known to that database.
    this.name = PropertyDatabase.getInstance().getPropertyName(id);
    maxLength = getDefaultMaxLength();
    viewMaxLength = getDefaultMaxLength();
    propertyChangeListeners =
        new HashSet<IPropertyChangeListener>(1);
    propertyErrorListeners = new ArrayList<IPropertyErrorListener>(2);

    // setPVerifyListener is an abstract hook run from this constructor, so it runs before any
    // subclass field initializers, and propertyFormat is still null while it runs because it is
    // assigned just after.
    undoState = new AutoApplyState(this);

    setPVerifyListener();

    propertyFormat = new NoFormat();

    // The property registers with exactly one notification source, chosen by the command-box flag
    // at construction time.
    if (isCommandBox == true) {
      CommandZoneEventClient.getInstance().addCommandBoxPropertyListener(this);
    } else {
      DataNotificationClient.getInstance().addPropertyChangeListener(this);
    }
  }

  /**
   * The listener is removed, the id changed, then the listener added again. For a non-command-box
   * property both steps are skipped when listenToServer is false. Example: "3" sets databaseId to
   * 3, while "real" or "abc" leave databaseId as it was. serverId must not be null, since equals
   * is called on it.
   */
  public void setServerId(String serverId) {
    if (isCommandBox) {
      CommandZoneEventClient.getInstance().removeCommandBoxPropertyListener(this);
    } else {
      if(listenToServer)
        DataNotificationClient.getInstance().removePropertyChangeListener(this);
    }
    this.serverId = serverId;
    if(!serverId.equals("real")) {
      try {
        this.databaseId = Integer.parseInt(serverId);
      } catch(NumberFormatException e) {
        // non-numeric server ids keep the previous database id
      }
    }
    if (isCommandBox) {
      CommandZoneEventClient.getInstance().addCommandBoxPropertyListener(this);
    } else {
      if(listenToServer)
        DataNotificationClient.getInstance().addPropertyChangeListener(this);
    }
  }

  /**
   * Only the flag changes; the registration made in the constructor stays with the notification
   * client chosen then.
   */
  public void setCommandBox(boolean value) {
    this.isCommandBox = value;
  }

  @Override
  public int getDatabaseID() {
    return databaseId;
  }

  public PropertyVerifyListener getPVerifyListener() {
    return pVerifyListener;
  }

  public boolean hasVerifyListener() {
    if(pVerifyListener ==null)
      return false;
    else
      return true;
  }

  /**
   * Returns ok with an empty message when isCheckable is false. Otherwise a raw value the format
   * or subclass rejects gives false with a generic message. Conditions are still tested, and the
   * first failing one replaces that message with its own and fires error and change events.
   * Example: with one condition failing on "-1", the result is (false, condition message), and
   * errorMessage and errorTitle are stored on the property.
   */
  protected final CheckConditionResult isOk(String value) {
    boolean isOk = true;
    String errorMessage = "";
    if (isCheckable) {
      if (acceptsValue(value, true) == false) {
        isOk = false;
        // This local shadows the field, so the generic message is returned but not stored where
        // getErrorMessage can read it.
        errorMessage = "Invalid value for property " + this.getName() + ": " + value + "!";
      }
      if (conditions != null) {
        // stop at the first failing condition
        for (Iterator<IPropertyCondition> iter = conditions.iterator(); iter.hasNext(); ) {
          IPropertyCondition condition = iter.next();
          // Conditions see the value after format(), while acceptsValue above saw it unchanged.
          if (condition.isOk(getPropertyFormat().format(value)) == false) {
            setErrorMessageAndTitle(condition.getErrorMessage(this.getName()), "invalidValueTitle");
            // Error listeners are notified first and change listeners second, both before the
            // result is returned to the caller.
            sendPropertyErrorEvent();
            sendPropertyChangedEvent();
            errorMessage = getErrorMessage();
            isOk = false;
            break;
          }
        }
      }
    } 
    return new CheckConditionResult (isOk, errorMessage);
  }

  private void setErrorMessageAndTitle(String message, String title) {
    this.errorMessage = message;
    this.errorTitle = title;
  }

  public String getErrorMessage() {
    return errorMessage;
  }

  public String getErrorTitle() {
    return errorTitle;
  }

  public String getName() {
    return name;
  }

  /**
   * Package-private, so conditions are attached from this package only; the list is created on
   * first use, which is why getConditions can return null.
   */
  void addCondition(IPropertyCondition condition) {
    if (conditions == null) {
      conditions = new ArrayList<IPropertyCondition>(2);
    }
    conditions.add(condition);
  }

  /**
   * Asks the server to check value without setting it, for a command box expression or a static
   * property. Only INVALID_EXPRESSION counts as a failure, and constant picks which invalid status
   * is reported. Every other status gives VALID_EXPRESSION, even when constant is true.
   */
  public ExpressionResult checkServerValue(boolean constant, String value) {
    CommandZoneAccessor.ExpressionResult result = null;
    if (isCommandBox) {
      result = CommandZoneAccessor.getInstance(serverId).
          checkPropertyExpression(containerId, id, value);
    }
    else {
      result = CommandZoneAccessor.getInstance(serverId).
          checkStaticPropertyExpression(id, value);
    }
    if (result.getStatus() == CommandZoneAccessor.ExpressionStatus.INVALID_EXPRESSION) {
      if (constant) {
        return new ExpressionResult(ExpressionResult.ExpressionStatus.INVALID_CONSTANT,
                                   ExpressionResult.convertExpressionError(result.getError()),
                                   result.getMessage());
      } else {
        return new ExpressionResult(ExpressionResult.ExpressionStatus.INVALID_EXPRESSION,
                                   ExpressionResult.convertExpressionError(result.getError()),
                                   result.getMessage());
      }
    }
    return new ExpressionResult(ExpressionResult.ExpressionStatus.VALID_EXPRESSION);
  }

  /**
   * Only constants are checked here: the display text is unformatted to server form and passed to
   * isOk, which may fire error and change events. Expressions are always reported VALID_EXPRESSION
   * and left to checkServerValue.
   */
  public ExpressionResult checkClientValue(boolean constant, String value) {
    if (constant) {
      String serverValue = propertyFormat.unformat(value);
      CheckConditionResult conditionResult = isOk(serverValue);
      if (!conditionResult.isOk()) {
        return new ExpressionResult(ExpressionResult.ExpressionStatus.INVALID_CONSTANT,
                                    ExpressionResult.ExpressionError.NO_ERROR,
                                    conditionResult.getErrorMessage());
      } else {
        return new ExpressionResult(ExpressionResult.ExpressionStatus.VALID_CONSTANT);
      }
    }
    else {
      return new ExpressionResult(ExpressionResult.ExpressionStatus.VALID_EXPRESSION);
    }
  }

  /**
   * Any exception yields an empty string and sets the global ConfigManager.CONFIGURATION_ERROR
   * flag rather than reaching the caller.
   */
  public String getServerValue() {
    try {
      if (this.isCommandBox) {
        return propertyFormat.formatForDisplay(
            CommandZoneAccessor.getInstance(serverId).getStringValue(containerId, id));
      } else {
        return propertyFormat.formatForDisplay(getPropertyValueFromDatabase());
      }
    } catch (Exception e) {
      System.err.println("Exception while getting value for property " + getName());
      ConfigManager.CONFIGURATION_ERROR = true;
      return "";
    }
  }

  /**
   * Command boxes report VALID_EXPRESSION or INVALID_EXPRESSION, and the database path reports the
   * constant statuses. Only NumberFormatException is caught, so other exceptions reach the caller.
   * The status bar message is sent only on success. Only the client that holds the token changes
   * a box on the server: a watching client's box, which gives itself its defaults as it is built,
   * sends nothing and keeps the values the server holds.
   */
  public ExpressionResult setServerValue(String value) {
    try {
      if (isCommandBox && !TokenManager.getInstance().tokenIsOwnedByMe()) {
        return new ExpressionResult(ExpressionResult.ExpressionStatus.VALID_EXPRESSION);
      }
      if (isCommandBox) {
        CommandZoneAccessor.ExpressionResult result =
            CommandZoneAccessor.getInstance(serverId).setPropertyExpression(
            containerId, id, value);
        if (result.getStatus() == CommandZoneAccessor.ExpressionStatus.INVALID_EXPRESSION) {
          return new ExpressionResult(ExpressionResult.ExpressionStatus.INVALID_EXPRESSION,
                                     ExpressionResult.convertExpressionError(result.getError()),
                                     result.getMessage());
        }
        else {
          showSettingPropertyMessage(value);
          return new ExpressionResult(ExpressionResult.ExpressionStatus.VALID_EXPRESSION);
        }
      } else {
        // The database path relies on the subclass hook's boolean, and a false result becomes
        // INVALID_CONSTANT with a fixed message.
        boolean ok = setPropertyValueInDatabase(value);
        if (ok) {
          showSettingPropertyMessage(value);
          return new ExpressionResult(ExpressionResult.ExpressionStatus.VALID_CONSTANT);
        } else {
          return new ExpressionResult(ExpressionResult.ExpressionStatus.INVALID_CONSTANT,
                                      ExpressionResult.ExpressionError.NO_ERROR,
                                      "GET MESSAGE FROM SERVER");
        }
      }
    } catch (NumberFormatException nfe) {
      System.err.println("Number format exception while setting property "
                         + getName() + " to " + value);
      ConfigManager.CONFIGURATION_ERROR = true;
      return new ExpressionResult(ExpressionResult.ExpressionStatus.INVALID_CONSTANT,
                                  ExpressionResult.ExpressionError.NO_ERROR,
                                  "Number format exception");
    }
  }

  /**
   * For a command box the constant test comes before the status test, so a constant is returned
   * formatted as VALID_CONSTANT whatever status the server gave. Other expressions are returned
   * without formatting. The database path always reports VALID_CONSTANT, and any exception yields
   * an empty INVALID_CONSTANT result and sets the configuration error flag.
   */
  public GetExpressionResult getServerExpression() {
    try {
      if (this.isCommandBox) {
        CommandZoneAccessor.GetPropertyExpressionResult result =
            CommandZoneAccessor.getInstance(serverId).getPropertyExpression(containerId, id);
        if (isConstant(result.getExpression())) {
          return new GetExpressionResult(propertyFormat.formatForDisplay(result.getExpression()),
                                         ExpressionResult.ExpressionStatus.VALID_CONSTANT);
        }
        if (result.getStatus() == CommandZoneAccessor.ExpressionStatus.INVALID_EXPRESSION) {
          return new GetExpressionResult(result.getExpression(),
                                         ExpressionResult.ExpressionStatus.INVALID_EXPRESSION);
        }
        else {
          return new GetExpressionResult(result.getExpression(),
                                         ExpressionResult.ExpressionStatus.VALID_EXPRESSION);
        }
      } else {
        return new GetExpressionResult(propertyFormat.formatForDisplay(getPropertyValueFromDatabase()),
                                       ExpressionResult.ExpressionStatus.VALID_CONSTANT);
      }
    } catch (Exception e) {
      System.err.println("Exception while getting value for property " + getName());
      ConfigManager.CONFIGURATION_ERROR = true;
      return new GetExpressionResult("",
                                     ExpressionResult.ExpressionStatus.INVALID_CONSTANT,
                                     ExpressionResult.ExpressionError.NO_ERROR,
                                     "Exception while getting value");
    }
  }

  /**
   * Subclasses supply the database read and write used when isCommandBox is false, and isConstant
   * decides how getServerExpression labels a command box expression.
   */
  protected abstract String getPropertyValueFromDatabase();
  protected abstract boolean setPropertyValueInDatabase(String value);
  public abstract boolean isConstant(String value);

  /**
   * getValue, getExpression and setValue go through whichever UndoState is current, so their
   * behaviour changes with setUndoable, setAutoApply or setUndoState.
   */
  public String getValue() {
    return undoState.getValue();
  }

  public GetExpressionResult getExpression() {
    return undoState.getExpression();
  }

  public boolean setValue(String value) {
    return undoState.setValue(value);
  }

  @Override
  public void commandBoxPropertyChanged(int commandBoxId, int propertyId) {
    // Both ids must match because the same property id can appear in more than one command box.
    if (propertyId == this.id && commandBoxId == containerId) {
      sendPropertyChangedEvent();
    }
  }

  @Override
  public void propertyChanged(ServerPropertyChangeEvent event) {
    // Only the property id is compared; the container id plays no part for static properties.
    if (event.getId() == this.id) {
      sendPropertyChangedEvent();
    }
  }

  public void sendPropertyChangedEvent() {
    // The set stays locked while listeners run. A listener that adds or removes change listeners
    // on this property inside its callback changes the set during iteration, and the iterator then
    // throws ConcurrentModificationException.
    synchronized (propertyChangeListeners) {
      for (Iterator<IPropertyChangeListener> listenerIterator =
           propertyChangeListeners.iterator();
           listenerIterator.hasNext();) {
        IPropertyChangeListener propertyChangeListener =
            listenerIterator.next();

        // A debug line is printed through DataNotificationClient for each listener called, keyed
        // by this property's id.
        DataNotificationClient.getInstance().printDebug(this.id, "3. (property/sendPropertyChangedEvent) plot data is changing ! ("+this.id+")");
        propertyChangeListener.propertyChanged(this);
      }
    }
  }

  public void addPropertyChangeListener(IPropertyChangeListener listener) {
    synchronized (propertyChangeListeners) {
      if (!propertyChangeListeners.contains(listener))
        propertyChangeListeners.add(listener);
    }
  }

  public void removePropertyChangeListener(IPropertyChangeListener listener) {
    synchronized (propertyChangeListeners) {
      if (propertyChangeListeners.contains(listener))
        propertyChangeListeners.remove(listener);
    }
  }

  public void sendPropertyErrorEvent() {
    synchronized (propertyErrorListeners) {
      for (Iterator<IPropertyErrorListener> listenerIterator =
           propertyErrorListeners.iterator();
           listenerIterator.hasNext();) {
        IPropertyErrorListener propertyErrorListener =
            listenerIterator.next();
        // Only error listeners that report themselves visible receive cannotSetValue; hidden ones
        // are skipped silently.
        if (propertyErrorListener.isVisible()) {
          propertyErrorListener.cannotSetValue(this);
        }
      }
    }
  }

  public void addPropertyErrorListener(IPropertyErrorListener listener) {
    synchronized (propertyErrorListeners) {
      if (!propertyErrorListeners.contains(listener))
        propertyErrorListeners.add(listener);
    }
  }

  public void removePropertyErrorListener(IPropertyErrorListener listener) {
    synchronized (propertyErrorListeners) {
      if (propertyErrorListeners.contains(listener))
        propertyErrorListeners.remove(listener);
    }
  }

  /**
   * The list is created on first use here and dropped again in removeLockListener when it becomes
   * empty.
   */
  public void addLockListener(ILockChangedListener lockListener) {
    if (lockListeners == null) {
      lockListeners = new ArrayList<ILockChangedListener>(2);
    }
    synchronized (lockListeners) {
      if (!lockListeners.contains(lockListener))
        lockListeners.add(lockListener);
    }
  }

  public void removeLockListener(ILockChangedListener lockListener) {
    if (lockListeners != null) {
      synchronized (lockListeners) {
        if (lockListeners.contains(lockListener))
          lockListeners.remove(lockListener);
        if (lockListeners.isEmpty()) {
          lockListeners = null;
        }
      }
    }
  }

  public void sendLockChangedEvent() {
    if (lockListeners != null) {
      synchronized (lockListeners) {
        for (Iterator<ILockChangedListener> listenerIterator =
             lockListeners.iterator();
             listenerIterator.hasNext(); ) {
          // A fresh LockEvent carrying the current isLocked value is built for each listener.
          listenerIterator.next().lockChanged(new LockEvent(this, isLocked));
        }
      }
    }
  }

  /**
   * apply and undo are passed to the current undo state; what they send to the server depends on
   * that state.
   */
  public void apply() {
    undoState.apply();
  }

  public void undo() {
    undoState.undo();
  }

  public boolean isUndoable() {
    return undoState.isUndoable();
  }

  /**
   * Builds a one-line debug description; it calls getValue, so it goes through the undo state like
   * any other read.
   */
  @Override
  public String toString() {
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
    s.append(this.hashCode());
    s.append(" ");
    s.append("serverId=" + serverId);
    s.append(" ");
    s.append("undoState=" + undoState);
    return s.toString();
  }

  public boolean isArray() {
    return isArray;
  }

  protected void setArray(boolean isArray) {
    this.isArray = isArray;
  }

  public void setLockable(boolean lockable) {
    this.isLockable = lockable;
  }

  public void setLocked(boolean locked) {
    // Lock listeners hear only real changes; setting the same value twice fires no event.
    if (isLocked != locked) {
      isLocked = locked;
      sendLockChangedEvent();
    }
  }

  public boolean isLockable() {
    return isLockable;
  }

  public boolean isLocked() {
    return isLocked;
  }

  public int getMaxLength() {
    return maxLength;
  }

  public int getViewMaxLength() {
    return viewMaxLength;
  }

  public boolean maxLengthOnlyForTextFieldSize() {
    return maxLengthOnlyForTextFieldSize;
  }

  public void setMaxLengthOnlyForTextFieldSize(boolean value) {
    maxLengthOnlyForTextFieldSize = value;
  }

  public void setMaxLength(int maxlength) {
    this.maxLength = maxlength;
  }

  public void setViewMaxLength(int viewMaxLength) {
    this.viewMaxLength = viewMaxLength;
  }

  /**
   * When the format verifies values it alone decides, and isFinalValue is ignored. Otherwise the
   * subclass decides, and isOk always passes true for isFinalValue.
   */
  public final boolean acceptsValue(String value, boolean isFinalValue) {
    if (propertyFormat.verifiesValue()) {
      return propertyFormat.acceptsValue(value);
    } else {
      return propertyAcceptsValue(value, isFinalValue);
    }
  }

  public abstract boolean propertyAcceptsValue(String value, boolean isFinalValue);

  /**
   * Sent after a successful write from setServerValue, unless turned off with
   * setShowSettingPropertyMessage.
   */
  protected void showSettingPropertyMessage(String value) {
    if (showSettingPropertyMessage)
      StatusBarMessageSender.getInstance().sendSettingPropertyMessage(this.getName(), value);
  }

  /**
   * The factory makes the copy, and then listenToServer(false) detaches it from
   * DataNotificationClient. A command box clone keeps its CommandZoneEventClient registration
   * either way.
   */
  public Property clone(boolean listenToServer) {
    Property property = PropertyFactory.getInstance().cloneProperty(this);
    property.listenToServer(listenToServer);
    return property;
  }

  private void listenToServer(boolean listenToServer) {
    this.listenToServer = listenToServer;
    if(!listenToServer)
      DataNotificationClient.getInstance().removePropertyChangeListener(this);
  }

  /**
   * A string property standing for this one (same container, id and command-box flag), so that a
   * command box can hold an expression instead of a value. With limitPropertySize the clone keeps
   * this property's maximum length.
   */
  public Property cloneAsString(boolean limitPropertySize) {
    Property clone = PropertyFactory.getInstance().createProperty(containerId, id, "string", isCommandBox);
    // Without limitPropertySize the clone keeps the default maximum length of the string property
    // the factory creates.
    if (limitPropertySize) {
      clone.setMaxLength(getMaxLength());
    }
    return clone;
  }

  public void setPropertyFormat(PropertyFormat propertyFormat) {
    this.propertyFormat = propertyFormat;
  }

  public PropertyFormat getPropertyFormat() {
    return propertyFormat;
  }

  public void setUndoable() {
    undoState.setUndoable();
  }

  public void setAutoApply() {
    undoState.setAutoApply();
  }

  public boolean isCheckable() {
    return isCheckable;
  }

  public void setCheckable(boolean isCheckable) {
    this.isCheckable = isCheckable;
  }

  /**
   * Replaces the state outright; the AutoApplyState made in the constructor or any earlier state
   * is simply dropped.
   */
  public void setUndoState(UndoState state) {
    this.undoState = state;
  }


  public abstract String getType();
  /**
   * The type tests default to false, and each subclass overrides the one matching its type.
   */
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
  public abstract boolean isNumeric();
  public abstract void setPVerifyListener();

  @Override
  public int getPropertyID() {
    return this.id;
  }

  public int getContainerID() {
    return this.containerId;
  }

  /**
   * Returns containerId, the same value as getContainerID, to satisfy the command box listener
   * interface.
   */
  @Override
  public int getCommandBoxID() {
    return this.containerId;
  }

  public List<IPropertyCondition> getConditions() {
    return conditions;
  }

  public void setConditions(ArrayList<IPropertyCondition> conditions) {
    // The list is copied, so later changes to the caller's list do not reach this property, and a
    // null argument throws.
    this.conditions = new ArrayList<IPropertyCondition>(conditions);
  }

  public String getControllerName() {
    int servantId = PropertyDatabase.getInstance().getServantIdForProperty(id);
    return getServantName(servantId);
  }

  public String getControllerNameForDynamic() {
    int servantId = PropertyDatabase.getInstance().getServantIdForDynamicProperty(id);
    return getServantName(servantId);
  }

  public String getControllerNameForDynamicOrNot() {
  	int servantId = PropertyDatabase.getInstance().getServantIdForProperty(id);
  	// -1 from the static lookup means the id is not a static property, so the dynamic lookup is
  	// tried next.
  	if(servantId == -1) servantId = PropertyDatabase.getInstance().getServantIdForDynamicProperty(id);
  	return getServantName(servantId);
  }
  
  private String getServantName(int servantId) {
    // A servant is named as a controller when ServantDatabase says it is one, and as a driver
    // otherwise.
    if (ServantDatabase.getInstance().isController(servantId)) {
      return ServantDatabase.getInstance().getControllerName(servantId);
    }
    else {
      return ServantDatabase.getInstance().getDriverName(servantId);
    }

  }

  public void removeFromPropertyNotification(){
      // Only the data notification registration is removed; a command box stays registered with
      // CommandZoneEventClient.
      DataNotificationClient.getInstance().removePropertyChangeListener(this);
  }

  public boolean isCommandBox() {
    return isCommandBox;
  }
  
  public boolean acceptsNegativeValue() {
    return true;
  }

  public void setShowSettingPropertyMessage(boolean showSettingPropertyMessage) {
    this.showSettingPropertyMessage = showSettingPropertyMessage;
  }

  protected int getDefaultMaxLength() {
    // 15 characters, used for both maxLength and viewMaxLength unless a subclass overrides this
    // method.
    return 15;
  }

  public UndoState getUndoState() {
    return undoState;
  }
  
  @Override
  public boolean equals(Object obj) {
    if (obj == null) {
      return false;
    }
    if (getClass() != obj.getClass()) {
      return false;
    }
    final Property other = (Property) obj;
    if (this.id == other.getPropertyID()) {
      return true;
    }
    return false;
  }

  /**
   * Returned by isOk; the message is empty when ok is true. As an inner class, each instance is
   * tied to the Property that built it.
   */
  public class CheckConditionResult {
    private boolean ok;
    private String errorMessage;
    
    public CheckConditionResult(boolean ok, String errorMessage) {
      this.ok = ok;
      this.errorMessage = errorMessage;
    }

    public boolean isOk() {
      return ok;
    }

    public String getErrorMessage() {
      return errorMessage;
    }
  }
}
