package tests;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.nio.file.Files;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.SwingUtilities;

import org.junit.Assert;

import view.MainFrame;
import vtiu.vTIU;

/**
 * The planner started once in a test JVM as the README starts it, its user files (~/.vtiu) in a
 * temporary home, and look-ups of the components of its windows.
 */
final class RunningPlanner {

	private RunningPlanner() {
	}

	static void start(String... args) throws Exception {
		System.setProperty("user.home", Files.createTempDirectory("vtiu").toString());
		vTIU.main(args);
		// main builds the frame in an event queued before this one
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
			}
		});
	}

	/**
	 * The first component of the type under the container (menus included) whose action command (a
	 * label's text) is the given one (any when null), or null.
	 */
	static <T extends Component> T find(Container container, Class<T> type, String command) {
		Component[] children = container instanceof JMenu ? ((JMenu) container).getMenuComponents() : container.getComponents();
		for (Component c : children) {
			if (type.isInstance(c) && (command == null || command.equals(c instanceof JLabel ? ((JLabel) c).getText() : ((AbstractButton) c).getActionCommand()))) {
				return type.cast(c);
			}
			T found = c instanceof Container ? find((Container) c, type, command) : null;
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/**
	 * Clicks the button or menu item of the main frame with the action command later on the event
	 * thread, so that a modal dialog it opens doesn't hold the test.
	 */
	static void clickLater(String command) {
		final AbstractButton button = find(MainFrame.getInstance().getJMenuBar(), AbstractButton.class, command);
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				(button != null ? button : find(MainFrame.getInstance(), AbstractButton.class, command)).doClick();
			}
		});
	}

	/**
	 * The first component of the type (and action command) in a showing window other than the main
	 * frame, waited for (10 s at most).
	 */
	static <T extends Component> T waitForDialogWith(Class<T> type, String command) throws InterruptedException {
		for (int i = 0; i < 500; i++) {
			for (Window w : Window.getWindows()) {
				T found = w != MainFrame.getInstance() && w.isShowing() ? find(w, type, command) : null;
				if (found != null) {
					return found;
				}
			}
			Thread.sleep(20);
		}
		Assert.fail("no dialog with a " + type.getSimpleName());
		return null;
	}
}
