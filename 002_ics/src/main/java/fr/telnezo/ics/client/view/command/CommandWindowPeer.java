/*
 * Abstract view side of the command window, kept as a lazily created singleton. The first
 * getInstance call fills the shared static instance from the SWT subclass, and later calls return
 * that same object. init builds the four containers in a fixed order through abstract hooks that
 * subclasses implement. Showing, file loading, pasting and keyboard navigation are also left to
 * subclasses. The class itself only remembers which text widget last reported focus.
 */
package fr.telnezo.ics.client.view.command;

import fr.telnezo.ics.client.view.command.navigation.NavigationBarPeer;
import fr.telnezo.ics.client.view.command.swt.SWTCommandWindowPeer;
import fr.telnezo.ics.client.view.widget.PContainer;
import fr.telnezo.ics.client.view.widget.PText;

public abstract class CommandWindowPeer {

	protected static CommandWindowPeer instance = null;

	protected static final int MULTICLIENT_WIDTH = 34;

	protected PContainer mainContainer;

	protected PContainer navigationContainer;

	protected PContainer constructionContainerParent;

	protected PContainer constructionContainer;

	protected PContainer multiClientContainer;

	/**
	 * Stays null until setPTextFocusOwner is first called.
	 */
	private PText pTextFocusOwner;

	protected CommandWindowPeer() {
	}

	public static CommandWindowPeer getInstance() {
		if (instance == null) {
			// Only reached while instance is still null, so the SWT factory decides which object
			// every later caller shares.
			instance = SWTCommandWindowPeer.getSWTInstance();
		}
		return instance;
	}

	public void init() {
		createMainContainer();

		createNavigationContainer();

		createConstructionContainerParent();

		// The construction parent is created before the construction container, so an
		// implementation can place the latter inside the former.
		createConstructionContainer();
	}

	/**
	 * Keep the instance of the PText containing the focus
	 */
	public void setPTextFocusOwner(PText pTextFocusOwner) {
		this.pTextFocusOwner = pTextFocusOwner;
	}

	/**
	 *  Get the instance of the PText containing the focus
	 */
	public PText getPTextFocusOwner() {
		return pTextFocusOwner;
	}

	protected abstract void createMainContainer();

	protected abstract void createConstructionContainerParent();

	protected abstract void createConstructionContainer();

	protected abstract void createNavigationContainer();

	public abstract NavigationBarPeer createNavigationBarPeer();

	public abstract void show();

	public abstract CommandWorkspacePeer createNewCommandWorkspacePeer(int id);

	public abstract void show(CommandWorkspacePeer commandWorkspacePeer);

	public abstract void loadCommandFile();

	public abstract void pasteClipboard();

	public abstract void triggerFocusLost();

	public abstract void onArrow(boolean up, int commandZoneProgress);

	public abstract void onHomeEnd(int commandZoneProgress);
}
