/*
 * Holds the application's colour palette as fixed RGB triples and hands out one shared factory
 * instance backed by the SWT implementation. Each entry is an int array of red, green and blue
 * components, each between 0 and 255. Public entries can be read from anywhere, protected ones
 * only by subclasses and by classes in this package. getInstance creates the instance on its first
 * call and returns the same one afterwards, and getBackgroundRGBAsIntArray picks a background
 * triple from the current widget mode.
 */
package fr.telnezo.ics.client.view.factory;

import fr.telnezo.ics.client.view.factory.swt.SWTColorFactory;

public abstract class ColorFactory {
	/**
	 * The arrays are final references, but their elements can still be written, so any code that
	 * changes an entry changes that colour for every user of this class.
	 */
	public static final int[] background = { 255, 255, 255 };
	public static final int[] textForeground = { 0, 0, 0};
	protected static final int[] textBackground = { 255, 255, 255 };
	public static final int[] nomad = { 31, 150, 192};
	public static final int[] simulationBackground = { 238, 224, 229};
	protected static final int[] selectionToolBarActive = { 208, 208, 206};
	protected static final int[] selectionToolBarActivated = {0, 153, 204};
	public static final int[] footerBackground = {242, 242, 242};
	protected static final int[] navigationBarBackground = {242, 242, 242};
	protected static final int[] nomadProgressBar = {251, 130, 41};
	protected static final int[] separatorForeground = {192, 192, 192};
	protected static final int[] borderForeground = {152, 155, 152};
	protected static final int[] gtk3DisableBackground = {214, 214, 214};
	protected static final int[] tabButtonText = {255, 255, 255};
	protected static final int[] simulationTab = { 141, 113, 167};
	protected static final int[] deselectedSimulationTab = { 196, 177, 211};
	protected static final int[] selectedTab = {0, 153, 204};
	protected static final int[] deselectedTab = {208, 208, 206};
	protected static final int[] mainSelectedTab = {140, 154, 156};
	protected static final int[] commandBoxTitle = { 146, 155, 157};
	protected static final int[] commandBoxProgressBarActive = { 36, 91, 173};
	protected static final int[] commandBoxProgressBarInactive = { 255, 255, 255};
	protected static final int[] spyBackground = { 90, 93, 115};
	protected static final int[] spyTextForeground = { 255, 255, 255};
	protected static final int[] spyProgressBarStandard = { 229, 230, 230};
	protected static final int[] spyProgressBarAlarm = { 255, 0, 0};
	protected static final int[] spyDisconnectedStatus = { 255, 55, 22};
	public static final int[] loggerBackground = { 0, 65, 79};
	public static final int[] gold = { 255, 217, 15 };
	public static final int[] chatOwn = { 176, 242, 182 };
	public static final int[] chatHeader = { 64, 64, 64};
	public static final int[] usersHeader = { 128, 128, 128};
	public static final int[] usersBackground = { 72, 72, 72};
	
	public static final int[] startupBackground = {0, 108, 151};
	
	/**
	 * Null until the first getInstance call; being protected, it can also be assigned by
	 * subclasses and by classes in this package.
	 */
	protected static ColorFactory instance = null;
	
	protected static final int[] commandLineDefault = { 0, 0, 0 };
	protected static final int[] commandLineKeyword = { 127, 0, 85 };
	protected static final int[] commandLineCommand = { 103, 162, 160 };
	protected static final int[] commandLineMessage = { 127, 127, 127 };
	protected static final int[] commandLineValue = { 0, 0, 255 };
	protected static final int[] commandLineError = { 255, 0, 0 };
	protected static final int[] commandLineWarning = { 255, 100, 0 };
	protected static final int[] commandLineInfo = { 42, 42, 42 };
	protected static final int[] commandLineResultsBackground = { 240, 240, 208 };
	protected static final int[] warning  = { 244, 241, 15};
	protected static final int[] locked  = { 60, 246, 11};
	protected static final int[] fixed  = { 150, 150, 150};
	protected static final int[] plotBackground  = { 238, 238, 236};
	public static final int[] plotForeground = { 116, 116, 116};
	protected static final int[] plotSelected  = { 220, 220, 220 };
	protected static final int[] forLoopTitleBackground = { 103, 103, 153};
	protected static final int[] ifBackground = { 130, 196, 108};
	protected static final int[] breakIfBackground = { 223, 109, 20};
	protected static final int[] popupLineBorder = {0, 0, 0};
	protected static final int[] futureLogForeground = { 85, 85, 85};
	protected static final int[] lightGray = { 211, 211, 211};
	protected static final int[] darkGray = { 127, 127, 127};
	protected static final int[] mediumGray = { 153, 153, 153};
	protected static final int[] focusedTextBackground = { 255, 255, 153};
	protected static final int[] ghostActiveBackground = { 16, 145, 98};
	protected static final int[] linkForeground = { 0, 51, 153};
	public static final int[] loginBackground = { 127, 127, 127};
	public static final int[] evenLinesBackground = { 199, 199, 199};
	public static final int[] administrationBackground = { 251, 130, 41};
	public static final int[] expression = { 191, 191, 191};
	protected static final int[] disabledVariableForeground = { 251, 130, 41};
	protected static final int[] tabIndexBackground = { 146, 155, 157};
	
	/**
	 * Only subclasses and classes in this package can construct a factory; other code gets the
	 * shared one through getInstance.
	 */
	protected ColorFactory() {
		
	}
	
	public static ColorFactory getInstance() {
		if (instance == null) {
			// The instance comes from SWTColorFactory rather than from a constructor call here,
			// and whatever that method returns is cached; if it returned null, every later call
			// would ask it again.
			instance = SWTColorFactory.getSWTInstance();
		}
		
		return instance;
	}
	
	/**
	 * Returns the shared palette array itself, not a copy, so callers must read it without
	 * changing its elements.
	 */
	public static int[] getBackgroundRGBAsIntArray() {
		// Mode 3 gives the spy background and mode 2 the command box title colour; any other mode,
		// including 0 or an unknown value, falls back to the white default background.
		if (WidgetFactory.CURRENT_MODE == 3) {
			return ColorFactory.spyBackground;
		}
		else if (WidgetFactory.CURRENT_MODE == 2) {
			return ColorFactory.commandBoxTitle;
		}
		
		return ColorFactory.background;
	}
}
