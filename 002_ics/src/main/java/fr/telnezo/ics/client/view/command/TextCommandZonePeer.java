/*
 * Abstract text-mode counterpart of the command zone that delegates nearly everything to a
 * CommandLineShell. The subclass must assign that shell in createCommandEditor, which init calls,
 * before any other method is used. Editing, clipboard and file loading forward to the shell. show
 * re-runs the token check with a null event, so the editor's enabled state matches the current
 * tab. The shell is disabled only on a server tab whose token this client does not own, and
 * enabled in every other case.
 */
package fr.telnezo.ics.client.view.command;

import fr.telnezo.ics.bridge.events.TokenEvent;
import fr.telnezo.ics.client.control.command.CommandWindow;
import fr.telnezo.ics.client.control.command.TextCommandZone;
import fr.telnezo.ics.client.control.token.TokenManager;
import fr.telnezo.ics.client.view.command.commandline.CommandLineShell;

public abstract class TextCommandZonePeer {

    protected TextCommandZone textCommandZone;
    protected CommandLineShell commandLineShell;

    public void setTextCommandZone(TextCommandZone TextCommandZone) {
        this.textCommandZone = TextCommandZone;
    }

    public void init(String system) {
        createCommandEditor(system);
    }

    public void initParse() {
        commandLineShell.initParse();
    }

    public void delete() {
        commandLineShell.delete();
    }

    public final void eraseContent() {
        // Listening is switched off around the erase so that clearing is not handled as a user
        // modification, then switched back on.
        commandLineShell.setListenToModifications(false);
        commandLineShell.eraseContent();
        commandLineShell.setListenToModifications(true);
    }

    public final void loadCommandFile(String xbuFile, String system) {
        commandLineShell.loadCommandFile(xbuFile, system);
    }

    public final void show() {
        commandLineShell.show();
        // The event argument is never read, so null is enough to re-evaluate enabling.
        onTokenChangeEvent(null);
    }

    public void hide() {
    }

    public boolean isEmpty() {
        if (commandLineShell.getCharCount() == 0) return true;
        return false;
    }

    public void startSwitch() {
        // getText(n-1, n-1) yields the last character. For "abc", the count is 3, getText(2,2)
        // gives "c", and a newline is appended. The isEmpty test keeps the index from becoming -1.
        if (!isEmpty()
                && !commandLineShell.getText(
                commandLineShell.getCharCount() - 1, commandLineShell.getCharCount() - 1).equals(
                "\n"))
            commandLineShell.append("\n");
    }

    public String getContent() {
        return commandLineShell.getText(0, commandLineShell.getCharCount() - 1);
    }

    public void onCtrlC() {
        commandLineShell.onCtrlC();
        commandLineShell.updateCommandLineButtonsState();
    }

    public void onCtrlX() {
        commandLineShell.onCtrlX();
    }

    public void onCtrlV() {
        commandLineShell.onCtrlV();
    }

    protected abstract void createCommandEditor(String system);

    public abstract void setFocus();

    public abstract void setVisible(boolean visible);

    public void pause() {
        commandLineShell.pause();
        // pause forces (true, true) and restart forces (false, true), so the two differ only in
        // the first flag.
        commandLineShell.forceCommandLineButtonsState(true, true);
    }

    public void restart() {
        commandLineShell.forceCommandLineButtonsState(false, true);
    }

    public CommandLineShell getCommandLineShell() {
        return commandLineShell;
    }

    public void insert(String string) {
        commandLineShell.insert(string);
    }

    public void onTokenChangeEvent(TokenEvent event) {
        boolean isServerTab = CommandWindow.getInstance()
                .getCurrentCommandWorkspace().isServerTab();
        // Enabled on any local tab, and on a server tab only while this client owns the token.
        if (isServerTab && !TokenManager.getInstance().tokenIsOwnedByMe())
            commandLineShell.disable();
        else
            commandLineShell.enable();
    }

}
