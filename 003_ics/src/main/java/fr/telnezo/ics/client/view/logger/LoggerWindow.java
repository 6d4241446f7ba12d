/*
 * Base class for a modal log-entry window: a subclass builds the widgets and supplies the user
 * name and message, while this class checks them and writes them to a controller. A subclass calls
 * init before showing the window, as the SWT open does. init finds a controller of the configured
 * maintenance type and looks up its name and message properties, which logMessage later needs.
 * Clicks on the OK and Cancel canvases arrive through onCanvasClick, which either validates, logs
 * and closes, or reports an error and moves focus.
 */
package fr.telnezo.ics.client.view.logger;

import fr.telnezo.ics.bridge.Controller;
import fr.telnezo.ics.bridge.ControllerManager;
import fr.telnezo.ics.client.control.MainWindow;
import fr.telnezo.ics.client.view.MainWindowPeer;
import fr.telnezo.ics.client.view.util.dialog.DialogManager;
import fr.telnezo.ics.client.view.util.listener.ICanvasClickListener;
import fr.telnezo.ics.core.command.CommandManager;
import fr.telnezo.ics.core.property.Property;
import fr.telnezo.ics.core.property.PropertyManager;
import fr.telnezo.ics.util.ConfigManager;
import fr.telnezo.ics.util.exception.CommandNotFoundException;
import fr.telnezo.ics.util.exception.ConfigurationException;
import fr.telnezo.ics.util.exception.ControllerNotFoundException;
import fr.telnezo.ics.util.exception.PropertyNotFoundException;

import java.util.Set;

public abstract class LoggerWindow implements ICanvasClickListener {
	/**
	 * The button ids are handed to the canvases as strings and parsed back in onCanvasClick. USER
	 * and MESSAGE are field ids for setFocus and onFocus, so both pairs use the values 0 and 1 but
	 * serve separate purposes.
	 */
	protected static final int OK_ID = 0;
	protected static final int CANCEL_ID = 1;
	protected static final int USER = 0;
	protected static final int MESSAGE = 1;

	/**
	 * OTHER_USER is the list entry that switches to typing a name by hand. EMPTY_USER is the
	 * placeholder that ok treats as no name.
	 */
	protected static final String OTHER_USER = ConfigManager.getInstance().getString("otherUser");
	protected static final String EMPTY_USER = ConfigManager.getInstance().getString("selectUser");

	private static final String controllerType = ConfigManager.getInstance().getString("MAINTENANCE_CONTROLLER");
	private static final String namePropertyName = ConfigManager.getInstance().getString("MAINTENANCE_NAME_PROPERTY");
	private static final String messagePropertyName = ConfigManager.getInstance().getString("MAINTENANCE_MESSAGE_PROPERTY");

	/**
	 * The placeholder comes first, so a combo left on index 0 yields no valid name. Fixed names
	 * follow, and the entry for typing another name comes last.
	 */
	private static final String[] members = {
		EMPTY_USER,
		"ABEL Nora",
		"BASTIDE Louis",
		"CORMIER Elsa",
		"DANTEC Ines",
		"FAVIER Hugo",
		"GARNIER Lucie",
		"HAMON Simon",
		"JOUBERT Claire",
		"LACOMBE Denis",
		"MOREAU Adele",
		"NOYER Bruno",
		"PERRIN Chloe",
		"QUINTARD Agathe",
		"RAVEL Pierre",
		"SAUNIER Marthe",
		"TESSIER Olivier",
		"VALLET Irene",
		"WEBER Camille",
		OTHER_USER
	};

	/**
	 * Set by ok when validation fails: a configuration key for the error text and the id of the
	 * field to refocus; onCanvasClick reads both.
	 */
	private String errorMessage;
	private int fieldToFocusOn;
	private Controller controller;
	private Property nameProperty;
	private Property messageProperty;

	/**
	 * Returns false after showing a configuration error dialog when no controller of that type
	 * exists or a controller or property lookup throws. With several matching controllers, the
	 * first in the set's iteration order is used.
	 */
	public boolean init() {
		Set<String> controllers = ControllerManager.getInstance().getControllersOfType(controllerType, false);
		if (controllers != null && !controllers.isEmpty()) {
			try {
				controller = ControllerManager.getInstance().getController((String) controllers.toArray()[0]);
				nameProperty = PropertyManager.getInstance().getProperty(controller, namePropertyName, ConfigurationException.PluginType.GENERAL);
				messageProperty = PropertyManager.getInstance().getProperty(controller, messagePropertyName, ConfigurationException.PluginType.GENERAL);
			} catch (PropertyNotFoundException e) {
				MainWindow.getInstance().onPropertyNotFoundException(e);
				DialogManager.getInstance().nomadMessageDialog("maintenancePropertiesNotFoundMessage", "configurationError");
				return false;
			} catch (ControllerNotFoundException e) {
				MainWindow.getInstance().onControllerNotFoundException(e);
				DialogManager.getInstance().nomadMessageDialog("maintenancePropertiesNotFoundMessage", "configurationError");
				return false;
			}
			return true;
		} else {
			DialogManager.getInstance().nomadMessageDialog("maintenanceControllerNotPresentMessage", "configurationError");
			return false;
		} 
	}

	/**
	 * Returns the shared static array itself, not a copy.
	 */
	protected String[] getSCIMembers() {
		return members;		
	}
	
	public abstract void open();

	protected abstract void dispose();
	
	protected abstract String getUserName();
	
	protected abstract String getMessage();
	
	protected abstract void onFocus(int fieldId);
	
	protected abstract void setFocus(int fieldId);
	
	/**
	 * Integer.valueOf throws NumberFormatException for a non-numeric id, and numbers other than
	 * the two button ids do nothing. OK logs and closes only when ok passes; otherwise it shows
	 * the text for the key that ok stored and refocuses that field.
	 */
	public void onCanvasClick(String listenerId) {
		int id = Integer.valueOf(listenerId);
		switch (id) {
			case OK_ID:
				if (ok()) {
					logMessage(getUserName(), getMessage());
					close();
				} else {
					DialogManager.getInstance().nomadMessageDialog(ConfigManager.getInstance().getString(errorMessage), ConfigManager.getInstance().getString("loggerErrorTitleMessage"));
					setFocus(fieldToFocusOn);
				}
				break;
				
			case CANCEL_ID:
				// Cancel asks for confirmation only when both the name and the message are
				// non-blank, and answering no keeps the window open. For example, a chosen name
				// with an empty message closes at once.
				boolean close = true;
				if (getUserName() != null && getUserName().trim().length() > 0 &&
						getMessage() != null && getMessage().trim().length() > 0) {
					if (!DialogManager.getInstance().nomadYesNoMessageDialog(ConfigManager.getInstance().getString("loggerSureYouWantToCancelLogMessage"), ConfigManager.getInstance().getString("loggerErrorTitleMessage"))) {
						close = false;
					}
				}
				if (close) {
					close();
				}
				break;
				
			default:
				break;
		}
	}
	
	/**
	 * The name is checked before the message, so when both are missing only the name error is
	 * reported. Blank means empty after trim, and a name equal to the placeholder also counts as
	 * empty.
	 */
	private boolean ok() {
		boolean goOn = true;
		String userName = getUserName();
		if (userName == null || userName.trim().length() == 0 || userName.equals(EMPTY_USER)) {
			errorMessage = "loggerUserNameRequiredMessage";
			fieldToFocusOn = USER;
			return false;
		}
		String message = getMessage();
		if (message == null || message.trim().length() == 0) {
			errorMessage = "loggerMessageRequiredMessage";
			fieldToFocusOn = MESSAGE;
			return false;
		}
		return true;
	}
	
	/**
	 * The wait cursor is shown while the subclass disposes its widgets and the main window peer is
	 * notified, then the default cursor is restored.
	 */
	public void close() {
		MainWindowPeer.getInstance().setCursorToWait();
		dispose();
		MainWindowPeer.getInstance().onLoggerWindowClose();
		MainWindowPeer.getInstance().setCursorToDefault();
	}
	
	/**
	 * The message is flattened before it is stored: newlines, double quotes and tabs become spaces
	 * and each backslash becomes a slash, because the pattern is a regex for one backslash. For
	 * example, say "hi"\x becomes say  hi /x. The controller's configured start command then runs,
	 * and a missing command goes to the main window's handler instead of being thrown.
	 */
	private void logMessage(String user, String message) {
		nameProperty.setValue(user);
		message = message.replaceAll("\n", " ");
		message = message.replaceAll("\"", " ");
		message = message.replaceAll("\\\\", "/");
		message = message.replaceAll("\t", " ");
		messageProperty.setValue(message);
		try {
			CommandManager.getInstance().getCommand(controller, ConfigManager.getInstance().getString("commandStart"), true,
					ConfigurationException.PluginType.GENERAL).execute();
		} catch (CommandNotFoundException e) {
			MainWindow.getInstance().onCommandNotFoundException(e);
		}
	}
	
	/**
	 * setFocus posts this to the display thread; as an inner class it calls onFocus on the window
	 * that created it.
	 */
	public class FocusRunnable implements Runnable {
		private int fieldId;
		
		public FocusRunnable(int fieldId) {
			this.fieldId = fieldId;
		}
		
		@Override
		public void run() {
			onFocus(fieldId);
		}		
	}
}
