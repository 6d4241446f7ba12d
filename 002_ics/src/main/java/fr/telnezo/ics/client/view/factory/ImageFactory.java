/*
 * Holds the client's image keys as public static String fields, each one the file name of an image
 * under image_path, and turns names coming from outside into such keys. getImageKeyByVariableName
 * finds a field by its exact Java name through reflection, so the field names themselves are what
 * callers look up. getImageKeyForController and getImageKeyForFile build on that lookup, falling
 * back to a derived file name or to DEFAULT_FILE_ICON. The fields are not final, so a lookup
 * returns whatever value a field holds when it is called. The class only deals in key strings and
 * loads no image.
 */
package fr.telnezo.ics.client.view.factory;

import java.util.logging.Level;
import java.util.logging.Logger;

import fr.telnezo.ics.util.ConfigManager;

/**
 * Image keys of the client. Each key is the name of an image file of the folder image_path
 * (ConfigManager.NOMAD_CLIENT_FILES + "/images/"). Keys given by name in the descriptor files are
 * found with getImageKeyByVariableName.
 */
public class ImageFactory {

    /**
     * Used only when a field exists but cannot be read.
     */
    protected final static Logger LOGGER = Logger.getLogger(ImageFactory.class.getName());

    /**
     * Folder of the image files, ending with a separator.
     */
    public static String image_path = ConfigManager.NOMAD_CLIENT_FILES + "/images/";

    /**
     * The values follow one naming rule: the field name in camel case plus ".png". For example,
     * ADD_ITEM_DISABLED holds addItemDisabled.png. Several pictures come in state sets such as
     * plain, _DISABLED and _ON.
     */
    public static String ADD_ITEM = "addItem.png";
    public static String ADD_ITEM_DISABLED = "addItemDisabled.png";
    public static String ADD_ITEM_ON = "addItemOn.png";
    public static String ADD_TO_PLOT = "addToPlot.png";
    public static String ADD_TO_PLOT_MOUSE_OVER = "addToPlotMouseOver.png";
    /**
     * Here the state word sits before BUTTON (APPLY_MOUSE_OVER_BUTTON), while in
     * ADD_TO_PLOT_MOUSE_OVER it comes last. A state key therefore cannot be built by appending one
     * suffix to a base name.
     */
    public static String APPLY_BUTTON = "applyButton.png";
    public static String APPLY_MOUSE_OVER_BUTTON = "applyMouseOverButton.png";
    public static String ASTERISK_SYMBOL_IMAGE = "asteriskSymbolImage.png";
    /**
     * Backgrounds in several states; PARALLEL_* and STOP_INACTIVE* below use the same IDLE,
     * INACTIVE and HIGHLIGHT words.
     */
    public static String BACKGROUND_ACTIVE_IDLE = "backgroundActiveIdle.png";
    public static String BACKGROUND_IDLE = "backgroundIdle.png";
    public static String BACKGROUND_INACTIVE = "backgroundInactive.png";
    public static String BACKGROUND_INACTIVE_HIGHLIGHT = "backgroundInactiveHighlight.png";
    public static String CANCEL = "cancel.png";
    public static String CANCEL_BUTTON = "cancelButton.png";
    public static String CANCEL_MOUSE_OVER_BUTTON = "cancelMouseOverButton.png";
    public static String CHAT_CLOSE = "chatClose.png";
    public static String CHAT_HEADER = "chatHeader.png";
    public static String CHAT_NO_MESSAGE = "chatNoMessage.png";
    public static String CIRCLE_SYMBOL_IMAGE = "circleSymbolImage.png";
    public static String CLEAR = "clear.png";
    public static String CLOSE_PLOT_TAB = "closePlotTab.png";
    public static String CLOSE_SIMULATION_TAB_BUTTON = "closeSimulationTabButton.png";
    public static String CLOSE_TAB_BUTTON = "closeTabButton.png";
    public static String COMMAND_EMPTY = "commandEmpty.png";
    public static String COMMAND_PAUSED = "commandPaused.png";
    public static String COMMAND_RUNNING = "commandRunning.png";
    public static String CONSTANT = "constant.png";
    public static String CONSTANT_DISABLED = "constantDisabled.png";
    public static String CONSTANT_MOUSE_OVER = "constantMouseOver.png";
    public static String CONTINUE = "continue.png";
    public static String CROSS_SYMBOL_IMAGE = "crossSymbolImage.png";
    /**
     * A controller type named "DEFAULT" resolves to this field through getImageKeyForController,
     * which gives default.png.
     */
    public static String DEFAULT = "default.png";
    /**
     * The fallback of getImageKeyForFile. Its name also ends in _FILE_ICON, so
     * getImageKeyForFile("default") finds it through the constant lookup too.
     */
    public static String DEFAULT_FILE_ICON = "defaultFileIcon.png";
    public static String DELETE_IDLE = "deleteIdle.png";
    public static String DELETE_ITEM = "deleteItem.png";
    public static String DELETE_ITEM_DISABLED = "deleteItemDisabled.png";
    public static String DELETE_ITEM_ON = "deleteItemOn.png";
    public static String EMPTY = "empty.png";
    public static String FOLDER = "folder.png";
    public static String INFO = "info.png";
    public static String INSTRUMENT_CAMERAS = "instrumentCameras.png";
    public static String LEFT_CORNER = "leftCorner.png";
    public static String LEFT_CORNER_ACTIVATED = "leftCornerActivated.png";
    public static String LEFT_TO_RIGHT_ARROW = "leftToRightArrow.png";
    public static String LOCKED = "locked.png";
    public static String MAIN_DESELECTED_TAB = "mainDeselectedTab.png";
    public static String MAIN_SELECTED_TAB = "mainSelectedTab.png";
    /**
     * MAXIMISED_INDICATOR, MINIMISED_INDICATOR and MINMAX_EMPTY are separate keys, each a file of
     * its own.
     */
    public static String MAXIMISED_INDICATOR = "maximisedIndicator.png";
    public static String MAXI_TAB_INDEX_IMAGE = "maxiTabIndexImage.png";
    public static String MINIMISED_INDICATOR = "minimisedIndicator.png";
    public static String MINI_TAB_INDEX_IMAGE = "miniTabIndexImage.png";
    public static String MINMAX_EMPTY = "minmaxEmpty.png";
    public static String MODIFY_BUTTON = "modifyButton.png";
    public static String MODIFY_ITEM = "modifyItem.png";
    public static String MODIFY_ITEM_DISABLED = "modifyItemDisabled.png";
    public static String MODIFY_ITEM_ON = "modifyItemOn.png";
    public static String MODIFY_MOUSE_OVER_BUTTON = "modifyMouseOverButton.png";
    public static String NB_POINTS_FOR_LOOP = "nbPointsForLoop.png";
    public static String NEW = "new.png";
    public static String NEW_BUTTON = "newButton.png";
    public static String NEW_CHAT = "newChat.png";
    public static String NEW_CHAT_STATIC = "newChatStatic.png";
    public static String NEW_CONFIG_BUTTON = "newConfigButton.png";
    public static String NEW_CONFIG_MOUSE_OVER_BUTTON = "newConfigMouseOverButton.png";
    public static String NEW_MOUSE_OVER_BUTTON = "newMouseOverButton.png";
    public static String NOMADLOGS_IMAGE = "nomadlogsImage.png";
    public static String NOMAD_ICON_BIG = "nomadIconBig.png";
    public static String NOMAD_ICON_SMALL = "nomadIconSmall.png";
    public static String PAPER_CLIP = "paperClip.png";
    /**
     * Six keys for one picture, combining ACTIVE, INACTIVE or IDLE with the extra words HIGHLIGHT
     * and IDLE.
     */
    public static String PARALLEL_ACTIVE = "parallelActive.png";
    public static String PARALLEL_ACTIVE_HIGHLIGHT = "parallelActiveHighlight.png";
    public static String PARALLEL_ACTIVE_IDLE = "parallelActiveIdle.png";
    public static String PARALLEL_IDLE = "parallelIdle.png";
    public static String PARALLEL_INACTIVE = "parallelInactive.png";
    public static String PARALLEL_INACTIVE_HIGHLIGHT = "parallelInactiveHighlight.png";
    public static String PAUSE = "pause.png";
    public static String PAUSE_DISABLED = "pauseDisabled.png";
    public static String PLOT_ICON = "plotIcon.png";
    public static String PLUGGED = "plugged.png";
    public static String PROPERTY = "property.png";
    public static String PROPERTY_DISABLED = "propertyDisabled.png";
    public static String PROPERTY_MOUSE_OVER = "propertyMouseOver.png";
    public static String QUESTION = "question.png";
    public static String RANGE_FOR_LOOP = "rangeForLoop.png";
    public static String REMOVE = "remove.png";
    public static String REMOVE_FROM_PLOT = "removeFromPlot.png";
    public static String REMOVE_FROM_PLOT_MOUSE_OVER = "removeFromPlotMouseOver.png";
    public static String RIGHT_CORNER = "rightCorner.png";
    public static String RIGHT_CORNER_ACTIVATED = "rightCornerActivated.png";
    public static String ROOT = "root.png";
    public static String RUNNING_STATUS = "runningStatus.png";
    public static String SAVE = "save.png";
    public static String SAVE_AS_BUTTON = "saveAsButton.png";
    public static String SAVE_AS_MOUSE_OVER_BUTTON = "saveAsMouseOverButton.png";
    public static String SAVE_BUTTON = "saveButton.png";
    public static String SAVE_MOUSE_OVER_BUTTON = "saveMouseOverButton.png";
    public static String SCAN_BOTTOM_CORNER = "scanBottomCorner.png";
    public static String SCAN_LINE = "scanLine.png";
    public static String SPY_EMPTY = "spyEmpty.png";
    public static String SPY_FOOTER = "spyFooter.png";
    public static String SPY_SEPARATOR = "spySeparator.png";
    public static String SQUARE_SYMBOL_IMAGE = "squareSymbolImage.png";
    /**
     * START and STOP each have plain, ACTIVATED and DISABLED keys, and STOP has two INACTIVE keys
     * as well.
     */
    public static String START = "start.png";
    public static String START_ACTIVATED = "startActivated.png";
    public static String START_DISABLED = "startDisabled.png";
    public static String STEP_FOR_LOOP = "stepForLoop.png";
    public static String STOP = "stop.png";
    public static String STOP_ACTIVATED = "stopActivated.png";
    public static String STOP_DISABLED = "stopDisabled.png";
    public static String STOP_INACTIVE = "stopInactive.png";
    public static String STOP_INACTIVE_HIGHLIGHT = "stopInactiveHighlight.png";
    public static String TAB_INDEX_IMAGE = "tabIndexImage.png";
    /**
     * Four token states, one file each.
     */
    public static String TOKEN_DISABLED = "tokenDisabled.png";
    public static String TOKEN_FREE = "tokenFree.png";
    public static String TOKEN_OWNED_BY_ME = "tokenOwnedByMe.png";
    public static String TOKEN_OWNED_BY_OTHER = "tokenOwnedByOther.png";
    public static String TO_SETTINGS_EXECUTION = "toSettingsExecution.png";
    public static String UNLOCKED = "unlocked.png";
    public static String UNPLUGGED = "unplugged.png";
    /**
     * getField is case-sensitive, so getImageKeyForController("up") does not find this field. It
     * still gives up.png through the lower-case fallback, the same value.
     */
    public static String UP = "up.png";
    public static String USERS_CLOSE = "usersClose.png";
    public static String USERS_HEADER = "usersHeader.png";
    public static String USERS_IMAGE = "usersImage.png";
    public static String VALUES_FOR_LOOP = "valuesForLoop.png";
    public static String VARIABLE = "variable.png";
    public static String VARIABLE_DISABLED = "variableDisabled.png";
    public static String VARIABLE_MOUSE_OVER = "variableMouseOver.png";
    public static String VIDEO_IMAGE = "videoImage.png";
    public static String WARNING = "warning.png";
    public static String WATCHDOG = "watchdog.png";

    /**
     * Suffix of the keys of the file icons, after the upper-case file extension (PDF_FILE_ICON...).
     */
    private static final String FILE_ICON_SUFFIX = "_FILE_ICON";

    /**
     * Protected and empty, since every member is static; only subclasses and the package can
     * create an instance.
     */
    protected ImageFactory() {
    }

    /**
     * The image key held by the constant of the given name.
     * @return the key, or null when no constant has that name
     */
    public static String getImageKeyByVariableName(String variableName) {
        // Returns null for a null name before any reflection is attempted.
        if (variableName == null) {
            return null;
        }
        try {
            // getField sees only public fields, so any public field qualifies, image_path
            // included, while the protected LOGGER is not found and gives null. get(null) reads
            // the field statically, and toString turns the value into the key.
            Object value = ImageFactory.class.getField(variableName).get(null);
            return value == null ? null : value.toString();
        } catch (NoSuchFieldException e) {
            // An unknown name is an ordinary outcome and returns null without logging.
            return null;
        } catch (IllegalAccessException e) {
            // A field that exists but cannot be read is logged at WARNING; the caller still gets
            // null, as for an unknown name.
            LOGGER.log(Level.WARNING, "Unable to read image key " + variableName);
            return null;
        }
    }

    /**
     * The image key of a controller type: the constant of that name when there is one, the name
     * itself when it is already an image key (a file name, as PluginManager.getImageKey gives),
     * else the file named after the type in lower case.
     */
    public static String getImageKeyForController(String controllerType) {
        // controllerType must not be null: the lookup returns null for it, and the indexOf below
        // would then throw.
        String key = getImageKeyByVariableName(controllerType);
        if (key == null) {
            // The lookup is tried first, then the name as given when it contains a dot, then the
            // name in lower case plus ".png". Examples: "PLOT_ICON" gives plotIcon.png from the
            // field, "custom.gif" is kept because it has a dot, and "Motor" gives motor.png.
            key = controllerType.indexOf('.') < 0 ? controllerType.toLowerCase() + ".png" : controllerType;
        }
        return key;
    }

    /**
     * The icon key of a file from its extension (the constant EXT_FILE_ICON), or DEFAULT_FILE_ICON.
     */
    public static String getImageKeyForFile(String extension) {
        String key = null;
        if (extension != null) {
            // The extension is expected without its dot. "pdf" is looked up as PDF_FILE_ICON,
            // while ".pdf" becomes ".PDF_FILE_ICON", which no Java field can be named, so it falls
            // back.
            key = getImageKeyByVariableName(extension.toUpperCase() + FILE_ICON_SUFFIX);
        }
        if (key == null) {
            // Used for a null extension and for any extension without a matching constant.
            key = DEFAULT_FILE_ICON;
        }
        return key;
    }
}
