package fr.telnezo.ics.client.control.plugin.settingstate;

import java.util.HashMap;
import java.util.Map;

/**
 * Remembers, for each controller type, the state its settings panel was left in.
 */
public class SettingsStateManager {

    public enum State { EDITION, EXECUTION }

    private static SettingsStateManager instance = null;

    private final Map<String, State> lastStates = new HashMap<String, State>();

    private SettingsStateManager() {
    }

    public static synchronized SettingsStateManager getInstance() {
        if (instance == null) {
            instance = new SettingsStateManager();
        }
        return instance;
    }

    /**
     * @return the state of the panel of a controller type, or null if it was never left
     */
    public State getLastState(String controllerType) {
        return lastStates.get(controllerType);
    }

    public void saveLastState(String controllerType, State state) {
        lastStates.put(controllerType, state);
    }
}
