/*
 * Implements the command line as an SWT StyledText under a bold prompt label. init must run first,
 * because it builds the widgets the other methods use. onVerifyKey keeps typing in direct
 * execution to the line after the last message. It runs that line through CommandLine.parse on
 * Return and walks the server's history on the up and down arrows. In edition, every change parses
 * the whole text again. Server messages are appended in a colour for each level while modification
 * listening is off, so they neither trigger a parse nor mark the tab modified.
 */
package fr.telnezo.ics.client.view.command.commandline.swt;

import fr.telnezo.ics.bridge.events.ServerLogEvent;
import fr.telnezo.ics.client.control.command.CommandWindow;
import fr.telnezo.ics.client.control.command.commandline.CommandLine;
import fr.telnezo.ics.client.control.command.commandline.Token;
import fr.telnezo.ics.client.control.command.commandline.error.ErrorDescriptor;
import fr.telnezo.ics.client.view.MainWindowPeer;
import fr.telnezo.ics.client.view.command.commandline.CommandLineShell;
import fr.telnezo.ics.client.view.factory.FontFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTColorFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTFontFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTWidgetFactory;
import fr.telnezo.ics.client.view.magnifier.Magnifier;

import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyleRange;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.custom.VerifyKeyListener;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

/**
 * SWT command line: a prompt label above a styled text. In direct execution the line typed after
 * the last message runs on Return, and the arrows up and down bring back the lines run
 * before; in edition the text is a script checked as it is typed.
 */
public class SWTCommandLineShell extends CommandLineShell {

	/**
	 * Used only by debugError, at FINE level.
	 */
	private static final Logger LOGGER = Logger.getLogger(SWTCommandLineShell.class.getName());

	private final Composite parent;
	private Composite mainComposite;
	private Label promptLabel;
	private StyledText styledText;
	/** The line of the history the arrows brought back; the size of the history for a new line */
	private int historyIndex = -1;

	/**
	 * Only keeps the parent; the widgets come from init. Until then, methods that use styledText
	 * without a check, such as getCaretOffset, would throw.
	 */
	public SWTCommandLineShell(Composite parent, String serverId) {
		super(serverId);
		this.parent = parent;
	}

	@Override
	public void init() {
		mainComposite = SWTWidgetFactory.getInstance().createComposite(parent, SWT.NONE);
		mainComposite.setLayout(SWTWidgetFactory.getInstance().getNoMarginsGridLayout(1));
		mainComposite.setLayoutData(SWTWidgetFactory.getInstance().getGridData());

		promptLabel = SWTWidgetFactory.getInstance().createLabel(mainComposite, "", FontFactory.standardFontDataHeight, FontFactory.BOLD_STYLE);
		promptLabel.setLayoutData(SWTWidgetFactory.getInstance().getHorizontalGridData());

		styledText = SWTWidgetFactory.getInstance().createStyledText(mainComposite, SWT.MULTI | SWT.V_SCROLL | SWT.H_SCROLL | SWT.BORDER, FontFactory.FIXED_FONT_STYLE);
		styledText.setLayoutData(SWTWidgetFactory.getInstance().getGridData());
		// The font height is scaled by the Magnifier; onMagnify applies the same scaling again
		// later.
		styledText.setFont(SWTFontFactory.getCommandLineFont(Magnifier.getScaledValue(FontFactory.commandLineFontDataHeight)));
		styledText.addVerifyKeyListener(new VerifyKeyListener() {
			public void verifyKey(VerifyEvent event) {
				// Setting doit to false cancels the key before the widget handles it.
				event.doit = onVerifyKey(event.character, event.keyCode, event.stateMask);
			}
		});
		styledText.addModifyListener(new ModifyListener() {
			public void modifyText(ModifyEvent event) {
				onModify();
			}
		});
		// Removed again in delete.
		Magnifier.getInstance().addWidgetMagnifyListener(this);
		// A state set before init could not update the prompt, since promptLabel was still null
		// then, so the prompt is shown here.
		updatePromptLabel();
	}

	/**
	 * An edited script is checked, and its tab marked modified, as it is typed.
	 */
	private void onModify() {
		// Acts only in edition, where isCommandLine is false. display switches listening off, so
		// its appended messages do not get here.
		if (listensToModifications() && getState() != null && !getState().isCommandLine()) {
			initParse();
			if (CommandWindow.getInstance().getSelectedTab() != null) {
				CommandWindow.getInstance().getSelectedTab().setFileModified(true);
			}
		}
	}

	/******** KEYS *********************/

	@Override
	public boolean onVerifyKey(char character, int keyCode, int stateMask) {
		// In edition, every key reaches the widget unchanged.
		if (getState() == null || !getState().isCommandLine()) {
			return true;
		}
		// in direct execution, only the line after the last message is typed in
		int commandStart = getState().getCurrentCommandStartingIndex(getCaretOffset());
		// Ctrl+Home is left to the state before the per-key switch.
		if ((stateMask & SWT.CTRL) != 0 && keyCode == SWT.HOME) {
			return getState().onCtrlHome();
		}
		switch (keyCode) {
		case SWT.CR:
		case SWT.KEYPAD_CR:
			// Returns false so the widget adds no newline of its own; runCurrentCommand appends
			// it.
			runCurrentCommand();
			return false;
		case SWT.BS:
			// Refuses Backspace when the caret is at or before the start of the typed line, so
			// earlier output is not erased. For example, commandStart 40 and caret 40 give false.
			return getCaretOffset() > commandStart && getState().onBackspace();
		case SWT.ARROW_LEFT:
			return getState().onArrowLeft();
		case SWT.ARROW_UP:
		case SWT.ARROW_DOWN:
			// the arrows bring back the lines run before, in place of the line typed
			recallHistory(keyCode == SWT.ARROW_UP ? -1 : 1);
			// The history line is put in first; the state then decides whether the widget also
			// handles the arrow.
			return getState().onArrowOrPageDownOrUp();
		case SWT.PAGE_UP:
		case SWT.PAGE_DOWN:
			return getState().onArrowOrPageDownOrUp();
		default:
			break;
		}
		// A character typed with the caret inside earlier output first moves the caret to the end,
		// where the key is then applied.
		if (character != 0 && getCaretOffset() < commandStart) {
			resetToEnd();
		}
		return true;
	}

	/**
	 * Puts an earlier (step -1) or later (step 1) line of the history in place of the line typed;
	 * after the last one comes an empty line.
	 */
	private void recallHistory(int step) {
		List<String> history = getCommandsHistory();
		// A reset index (-1), or one beyond a history that has shrunk, starts from the end: the
		// slot of the new line.
		if (historyIndex < 0 || historyIndex > history.size()) {
			historyIndex = history.size();
		}
		// With 3 lines in the history and the index reset: up gives 2, the newest line. Down from
		// 3 gives 4, past the end, so nothing changes. Up from 0 gives -1, so nothing changes.
		int index = historyIndex + step;
		if (index < 0 || index > history.size()) {
			return;
		}
		historyIndex = index;
		int start = getState().getCurrentCommandStartingIndex(getCaretOffset());
		// Replaces everything from the start of the typed line to the end of the text.
		replaceTextRange(start, getCharCount() - start, index < history.size() ? history.get(index) : "");
		resetToEnd();
	}

	/**
	 * Runs the line typed after the last message.
	 */
	private void runCurrentCommand() {
		// Resets the index, so the next up arrow starts from the newest line again.
		historyIndex = -1;
		int start = getState().getCurrentCommandStartingIndex(getCaretOffset());
		int end = getState().getCurrentCommandEndingIndex(getCaretOffset());
		// The end offset is inclusive; an empty line gives end < start and so an empty command.
		String command = end >= start ? getText(start, end) : "";
		// Read before the newline is appended, so the command keeps the line number it was typed
		// on.
		int firstLine = getState().getStartingLineNumber();
		append("\n");
		resetToEnd();
		// Blank lines only add a newline and are not parsed.
		if (command.trim().length() > 0) {
			CommandLine.getInstance(getServerId()).parse(this, command + "\n", firstLine, true);
		}
		// After the parse, and any output it displayed, the next command starts on the caret's
		// line.
		getState().updateStartingLineNumber(getCurrentLineNumber());
	}

	/******** MESSAGES *********************/

	private Color getColor(DisplayLevel level) {
		switch (level) {
		case WARNING:
			return SWTColorFactory.getCommandLineWarningColor();
		case ERROR:
			return SWTColorFactory.getCommandLineErrorColor();
		default:
			return SWTColorFactory.getTextForegroundColor();
		}
	}

	@Override
	public void display(DisplayLevel level, String information, boolean newLine) {
		if (styledText == null || styledText.isDisposed()) {
			return;
		}
		// Without this, appending in edition would parse the text again and mark the tab modified.
		setListenToModifications(false);
		// Each message starts on a fresh line.
		if (getCharCount() > 0 && !styledText.getText(getCharCount() - 1, getCharCount() - 1).equals("\n")) {
			styledText.append("\n");
		}
		int start = getCharCount();
		String text = newLine ? information + "\n" : information;
		styledText.append(text);
		// Colours the message only, not its trailing newline. For example, after text "abc" a "\n"
		// is added, so "ok" is styled at offsets 4 and 5, and its newline lands at 6.
		StyleRange styleRange = new StyleRange(start, information.length(), getColor(level), null);
		styledText.setStyleRange(styleRange);
		setListenToModifications(true);
		resetToEnd();
		// In direct execution, the next typed line starts after the message.
		if (getState() != null && getState().isCommandLine()) {
			getState().updateStartingLineNumber(getCurrentLineNumber());
		}
	}

	@Override
	public void displayLog(ServerLogEvent event) {
		// Any other level, or null, shows nothing.
		if (event.getLevel() == ServerLogEvent.LogLevel.INFO) {
			display(DisplayLevel.INFO, event.getMessage(), true);
		} else if (event.getLevel() == ServerLogEvent.LogLevel.WARNING) {
			display(DisplayLevel.WARNING, event.getMessage(), true);
		} else if (event.getLevel() == ServerLogEvent.LogLevel.ERROR) {
			display(DisplayLevel.ERROR, event.getMessage(), true);
		}
	}

	@Override
	public void clearErrors() {
		// In direct execution, the colours of earlier messages stay.
		if (styledText != null && !styledText.isDisposed() && getState() != null && !getState().isCommandLine()) {
			// in edition the whole text is checked again: its marks go
			styledText.setStyleRange(null);
		}
	}

	@Override
	public void displayErrorForCommandEditor(ErrorDescriptor errorDescriptor) {
		if (getState() != null && getState().isCommandLine()) {
			return;
		}
		// Turns line and column into an absolute offset. For example, a line starting at 30 with
		// position 4 and length 5 covers 34 to 38, and is marked only if 39 ≤ the char count. A
		// range that would not fit is skipped, because setStyleRange rejects ranges outside the
		// text.
		int start = getOffsetAtLine(errorDescriptor.getLine()) + errorDescriptor.getCharPosition();
		if (start >= 0 && start + errorDescriptor.getLength() <= getCharCount()) {
			StyleRange styleRange = new StyleRange(start, errorDescriptor.getLength(), SWTColorFactory.getCommandLineErrorColor(), null);
			styleRange.underline = true;
			styledText.setStyleRange(styleRange);
		}
	}

	@Override
	public void colorize(String text, int line, int charPosition, int length, String tokenType) {
		// getOffsetAtLine rejects lines out of range, so those are dropped before it is called.
		if (line < 0 || line >= getLineCount()) {
			return;
		}
		int start = getOffsetAtLine(line) + charPosition;
		if (start < 0 || start + length > getCharCount()) {
			return;
		}
		Color color = SWTColorFactory.getTextForegroundColor();
		int fontStyle = SWT.NORMAL;
		// Commands are bold in the Nomad colour and errors take the error colour; every other
		// token keeps the default.
		if (Token.COMMAND.equals(tokenType)) {
			color = SWTColorFactory.getNomadColor();
			fontStyle = SWT.BOLD;
		} else if (Token.ERROR.equals(tokenType)) {
			color = SWTColorFactory.getCommandLineErrorColor();
		}
		StyleRange styleRange = new StyleRange(start, length, color, null, fontStyle);
		styledText.setStyleRange(styleRange);
	}

	@Override
	public void colorize(Token token) {
		colorize(token.getText(), token.getLine(), token.getCharPosition(), token.getLength(), token.getTokenType());
	}

	@Override
	public void debugError(String string) {
		LOGGER.log(Level.FINE, string);
	}

	@Override
	public void output(String message) {
		display(DisplayLevel.INFO, message, true);
	}

	/******** TEXT *********************/

	@Override
	public int getCaretOffset() {
		return styledText.getCaretOffset();
	}

	@Override
	public void setCaretOffset(int offset) {
		styledText.setCaretOffset(offset);
	}

	@Override
	public int getCharCount() {
		return styledText.getCharCount();
	}

	@Override
	public int getLineCount() {
		return styledText.getLineCount();
	}

	@Override
	public int getLineAtOffset(int offset) {
		return styledText.getLineAtOffset(offset);
	}

	@Override
	public int getOffsetAtLine(int line) {
		return styledText.getOffsetAtLine(line);
	}

	@Override
	public int getIndexOfTopVisibleLine() {
		return styledText.getTopIndex();
	}

	@Override
	public int getIndexOfBottomVisibleLine() {
		// Top index plus the number of whole lines that fit. For example, a height of 200 with a
		// line height of 16 gives top + 12. A zero line height would divide by zero, so it counts
		// as no lines.
		int lineHeight = styledText.getLineHeight();
		return styledText.getTopIndex() + (lineHeight > 0 ? styledText.getClientArea().height / lineHeight : 0);
	}

	@Override
	public String getText(int start, int end) {
		return styledText.getText(start, end);
	}

	@Override
	protected String getText() {
		return styledText.getText();
	}

	@Override
	protected void setText(String text) {
		styledText.setText(text);
	}

	@Override
	public void append(String string) {
		styledText.append(string);
	}

	@Override
	public void insert(String string) {
		styledText.insert(string);
		// Moves the caret forward by the string's length; for example, caret 10 with "abc" gives
		// 13.
		setCaretOffset(getCaretOffset() + string.length());
	}

	@Override
	public void replaceTextRange(int rangeStart, int length, String replacementText) {
		styledText.replaceTextRange(rangeStart, length, replacementText);
	}

	@Override
	public void resetToEnd() {
		setCaretOffset(getCharCount());
		scrollToEnd();
	}

	@Override
	protected void scrollToEnd() {
		// Makes the last line the top one, which brings the end of the text into view.
		styledText.setTopIndex(Math.max(0, getLineCount() - 1));
	}

	@Override
	public int getSelectionCount() {
		return styledText.getSelectionCount();
	}

	@Override
	protected void setSelection(int start, int end) {
		styledText.setSelection(start, end);
	}

	@Override
	protected int getSelectionStartingOffset() {
		// The selection is a Point with x as the start offset and y as the end offset.
		return styledText.getSelection().x;
	}

	@Override
	protected int getSelectionEndingOffset() {
		return styledText.getSelection().y;
	}

	/******** STATE OF THE WIDGET *********************/

	@Override
	public void setFocus() {
		if (styledText != null && !styledText.isDisposed()) {
			styledText.setFocus();
		}
	}

	@Override
	public void enable() {
		styledText.setEditable(true);
	}

	@Override
	public void disable() {
		styledText.setEditable(false);
	}

	@Override
	public void updateIconComposite() {
		mainComposite.layout(true, true);
	}

	@Override
	protected void updatePromptLabel() {
		if (promptLabel != null && !promptLabel.isDisposed()) {
			String prompt = getPromptLabel();
			promptLabel.setText(isSimulationMode() ? prompt + " (simulation)" : prompt);
			// The label's width changes with the text, so the parent is laid out again.
			promptLabel.getParent().layout();
		}
	}

	@Override
	public void onCtrlC() {
		styledText.copy();
	}

	@Override
	public void onCtrlX() {
		// In direct execution, Ctrl+X only copies, so text already shown is not cut.
		if (getState() == null || !getState().isCommandLine()) {
			styledText.cut();
		} else {
			styledText.copy();
		}
	}

	@Override
	public void onCtrlV() {
		// Pasting with the caret inside earlier output first moves the caret to the end, so the
		// text joins the typed line.
		if (getState() != null && getState().isCommandLine() && getCaretOffset() < getState().getCurrentCommandStartingIndex(getCaretOffset())) {
			resetToEnd();
		}
		styledText.paste();
	}

	@Override
	public void updateCommandLineButtonsState() {
		MainWindowPeer.getInstance().getCommandBar().updateCommandLineButtonsState();
	}

	/**
	 * The buttons of the command bar take the state of the commands run from the line.
	 */
	@Override
	public void forceCommandLineButtonsState(boolean pause, boolean stop) {
		MainWindowPeer.getInstance().getCommandBar().forceCommandLineButtonsState(pause, stop);
	}

	@Override
	public void onMagnify() {
		// Fetches the font again at the magnifier's new scale.
		styledText.setFont(SWTFontFactory.getCommandLineFont(Magnifier.getScaledValue(FontFactory.commandLineFontDataHeight)));
	}

	@Override
	public void delete() {
		// The state stops following the server first. Disposing the composite also disposes the
		// label and the text, after which display and setFocus return early.
		super.delete();
		Magnifier.getInstance().removeWidgetMagnifyListener(this);
		if (!mainComposite.isDisposed()) {
			mainComposite.dispose();
		}
	}
}
