package utils.datatypes;

import java.util.Observable;

/**
 * A string whose observers are told of each change (the status-bar message).
 */
@SuppressWarnings("deprecation")
public class StringObservable extends Observable {
    private String string = "";

    public String getString() {
        return string;
    }

    public void setString(String string) {
        this.string = string;
        setChanged();
        notifyObservers(string);
    }
}
