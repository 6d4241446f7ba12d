package fr.telnezo.ics.client.view.command.commandline;

import java.util.List;

import fr.telnezo.ics.bridge.events.ServerLogEvent;
import fr.telnezo.ics.client.control.command.commandline.CommandLine;
import fr.telnezo.ics.client.control.command.commandline.Token;
import fr.telnezo.ics.client.control.command.commandline.error.ErrorDescriptor;
import fr.telnezo.ics.client.view.command.commandline.state.CommandLineDirectExecutionState;
import fr.telnezo.ics.client.view.command.commandline.state.CommandLineEditionState;
import fr.telnezo.ics.client.view.command.commandline.state.CommandLineState;
import fr.telnezo.ics.client.view.magnifier.IMagnifyListener;

/**
 * The command line of a server: a text where the user types commands, with the messages of the
 * server in between. In direct execution each line runs when typed; in edition the text is a
 * script. The subclasses give the text (a styled text, or the console).
 */
public abstract class CommandLineShell implements IMagnifyListener {

    /**
     * Levels of the messages shown.
     */
    public enum DisplayLevel {
        INFO, WARNING, ERROR
    }

    private final String serverId;
    private CommandLineState state;
    private boolean listenToModifications = true;
    private boolean simulationMode = false;

    public CommandLineShell(String serverId) {
        this.serverId = serverId;
    }

    public String getServerId() {
        return serverId;
    }

    // States

    public void setState(CommandLineState state) {
        this.state = state;
        updatePromptLabel();
    }

    protected CommandLineState getState() {
        return state;
    }

    /**
     * Each line runs when typed.
     */
    public void setDirectExecutionState() {
        if (state == null) {
            setState(new CommandLineDirectExecutionState(this));
        } else {
            state.setDirectExecutionState();
        }
    }

    /**
     * The text is a script, run as a whole.
     */
    public void setEditionState() {
        if (state == null) {
            setState(new CommandLineEditionState(this));
        } else {
            state.setEditionState();
        }
    }

    public void setSynchronised(boolean synchronised) {
        if (state != null) {
            state.setSynchronised(synchronised);
        }
    }

    /**
     * The prompt follows the synchronisation with the server.
     */
    public void synchronisePrompt() {
        updatePromptLabel();
    }

    protected String getPromptLabel() {
        return state == null ? "" : state.getPromptLabel();
    }

    /**
     * Stops following the server.
     */
    public void delete() {
        if (state != null) {
            state.delete();
        }
    }

    public void loadCommandFile(String fileName, String extension) {
        state.loadCommandFile(fileName, extension);
    }

    /**
     * Checks the whole text against the grammar, without running it.
     */
    public void initParse() {
        clearErrors();
        if (getCharCount() > 0) {
            CommandLine.getInstance(serverId).parse(this, getText(0, getCharCount() - 1), 0, false);
        }
    }

    public void eraseContent() {
        setText("");
        updatePromptLabel();
    }

    public void show() {
        setFocus();
    }

    /**
     * The commands are paused: the text takes no more typing.
     */
    public void pause() {
        disable();
    }

    public void setListenToModifications(boolean listenToModifications) {
        this.listenToModifications = listenToModifications;
    }

    protected boolean listensToModifications() {
        return listenToModifications;
    }

    /**
     * The text runs on a simulation server.
     */
    public void setSimulationMode(boolean simulationMode) {
        this.simulationMode = simulationMode;
        updatePromptLabel();
    }

    protected boolean isSimulationMode() {
        return simulationMode;
    }

    /**
     * The command lines run from this shell's server, oldest first.
     */
    public List<String> getCommandsHistory() {
        return CommandLine.getInstance(serverId).getHistory();
    }

    /**
     * The line of the caret.
     */
    public int getCurrentLineNumber() {
        return getLineAtOffset(getCaretOffset());
    }

    /**
     * The position of the caret in its line.
     */
    public int getPositionInLine() {
        return getCaretOffset() - getOffsetAtLine(getCurrentLineNumber());
    }

    public abstract void init();

    public abstract void display(DisplayLevel level, String information, boolean newLine);

    public abstract void displayLog(ServerLogEvent event);

    public abstract void clearErrors();

    public abstract void displayErrorForCommandEditor(ErrorDescriptor errorDescriptor);

    public abstract void colorize(String text, int line, int charPosition, int length, String tokenType);

    public abstract void colorize(Token token);

    public abstract void debugError(String string);

    public abstract void output(String message);

    public abstract int getCaretOffset();

    public abstract void setCaretOffset(int offset);

    public abstract int getCharCount();

    public abstract int getLineCount();

    public abstract int getLineAtOffset(int offset);

    public abstract int getOffsetAtLine(int line);

    public abstract int getIndexOfTopVisibleLine();

    public abstract int getIndexOfBottomVisibleLine();

    public abstract String getText(int start, int end);

    protected abstract String getText();

    protected abstract void setText(String text);

    public abstract void append(String string);

    public abstract void insert(String string);

    public abstract void replaceTextRange(int rangeStart, int length, String replacementText);

    public abstract void resetToEnd();

    protected abstract void scrollToEnd();

    public abstract int getSelectionCount();

    protected abstract void setSelection(int start, int end);

    protected abstract int getSelectionStartingOffset();

    protected abstract int getSelectionEndingOffset();

    /**
     * @return whether the key may change the text
     */
    public abstract boolean onVerifyKey(char character, int keyCode, int stateMask);

    public abstract void setFocus();

    public abstract void enable();

    public abstract void disable();

    public abstract void updateIconComposite();

    protected abstract void updatePromptLabel();

    public abstract void onCtrlC();

    public abstract void onCtrlX();

    public abstract void onCtrlV();

    public abstract void updateCommandLineButtonsState();

    public abstract void forceCommandLineButtonsState(boolean pause, boolean stop);
}
