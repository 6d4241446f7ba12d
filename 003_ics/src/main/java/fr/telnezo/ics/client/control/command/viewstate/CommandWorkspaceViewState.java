package fr.telnezo.ics.client.control.command.viewstate;

/**
 * The view a command workspace shows: its boxes (graphical view) or its command line editor
 * (text view). The server keeps the view of the launch pad as its number.
 */
public enum CommandWorkspaceViewState {

    GRAPHICAL(0), TEXT(1);

    private final int state;

    CommandWorkspaceViewState(int state) {
        this.state = state;
    }

    public int getStateAsInt() {
        return state;
    }

    public boolean isTextMode() {
        return this == TEXT;
    }

    /**
     * @return the other view
     */
    public CommandWorkspaceViewState switchState() {
        return this == TEXT ? GRAPHICAL : TEXT;
    }
}
