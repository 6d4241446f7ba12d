/*
 * Abstract log viewer that holds the basic filter state (date and time, numor or experiment),
 * checks values the user enters, pushes them to a LogList, reapplies any advanced filter and saves
 * the shown logs to a text file. Subclasses build the widgets and supply the log list, tool bar,
 * filter window, calendar and save dialog through the abstract hooks, which this class calls from
 * init, the filter handlers and the click dispatcher. Each basic field keeps a current and a
 * previous value, so a rejected entry can be rolled back. init must run before open: it creates
 * the formatters, log list and filter window, and sets the save directory. open loads today's logs
 * and registers the log list for live events; close unregisters it and either disposes everything
 * or ends the process in standalone mode.
 */
package fr.telnezo.ics.client.view.log;

import fr.telnezo.ics.bridge.LogEventSender;
import fr.telnezo.ics.client.control.MainWindow;
import fr.telnezo.ics.client.control.log.LogDate;
import fr.telnezo.ics.client.control.log.LogReader;
import fr.telnezo.ics.client.control.log.LogTime;
import fr.telnezo.ics.client.control.log.filter.AdvancedLogFilter;
import fr.telnezo.ics.client.control.log.filter.ControllerFilter;
import fr.telnezo.ics.client.control.log.filter.FamilyFilter;
import fr.telnezo.ics.client.view.MainWindowPeer;
import fr.telnezo.ics.client.view.factory.ImageFactory;
import fr.telnezo.ics.client.view.factory.WidgetFactory;
import fr.telnezo.ics.client.view.log.viewer.list.FilterWindow;
import fr.telnezo.ics.client.view.log.viewer.list.LogList;
import fr.telnezo.ics.client.view.util.dialog.DialogManager;
import fr.telnezo.ics.client.view.util.dialog.NomadFileNameEntryDialog;
import fr.telnezo.ics.client.view.util.dialog.NomadFileNameEntryListener;
import fr.telnezo.ics.client.view.util.listener.ICanvasClickListener;
import fr.telnezo.ics.common.Nomad;
import fr.telnezo.ics.util.ConfigManager;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * This class lets the user view the system logs.
 */
public abstract class LogWindow
    implements ICanvasClickListener, NomadFileNameEntryListener
{
    protected static final int MESSAGE_ZONE_HEIGHT = 36;

    public static final int CALENDAR_IMAGE_HEIGHT = 20;

    // current filter types
    public static final int FILTER_DATETIME = 0;
    /**
     * These values are stored in currentFilterType and are also indexes into filterItems, whose
     * labels follow the same order: 0 date and time, 1 numor, 2 experiment.
     */
    public static final int FILTER_NUMOR = 1;
    public static final int FILTER_EXPERIMENT = 2;

    // filter fields
    protected static final int DATE_FIELD = 0;
    /**
     * Field ids tell onFilterValueChange(String, int) which current and previous pair to update;
     * DATE_FIELD and TIME_FIELD both belong to the single FILTER_DATETIME type.
     */
    protected static final int TIME_FIELD = 1;
    protected static final int NUMOR_FIELD = 2;
    protected static final int EXPERIMENT_FIELD = 3;


    // listener ids
    protected final static int TEMPERATURE_ID = 0;
    /**
     * onCanvasClick parses its string id with Integer.valueOf and switches on these values, so a
     * non-numeric id throws NumberFormatException and an unknown number does nothing.
     */
    protected final static int FILTERS_ID = 1;
    protected final static int CALENDAR_ID = 2;
    protected final static int NOW_ID = 3;
    protected final static int AXIS_ID = 4;
    protected final static int CHOPPER_ID = 5;
    protected final static int COUNT_ID = 6;
    protected final static int EXPERIMENT_ID = 7;
    protected final static int SHOWALL_ID = 8;
    protected final static int SAVE_TEXT_ID = 9;

    /** Logs can be saved in text format */
    private final static int TXT_FORMAT = 0;

    /**
     * Created by the subclass in initFilterWindow; close releases it only when it is visible.
     */
    protected FilterWindow filterWindow;

    /**
     * Read through refreshNecessary(); showLogsForNow clears it while the log is reloaded under an
     * advanced filter and sets it again just before that filter is reapplied.
     */
    private boolean refreshNecessary = true;

    /** Displayable filter types */
    protected String[] filterItems = { ConfigManager.getInstance().getString(
        "logWindowDateTimeLabel"),
        ConfigManager.getInstance().getString("logWindowNumorLabel"),
        ConfigManager.getInstance().getString("logWindowExperimentLabel") };

    /** Current filter type */
    protected int currentFilterType = FILTER_DATETIME;


    /* True when the date has changed */
    private boolean dateHasChanged = false;

    /** Current date filter value */
    protected String currentDateFilterValue = "";

    /** Previous date filter value */
    protected String previousDateFilterValue = "";

    /** Current time filter value */
    protected String currentTimeFilterValue = "";

    /** Previous time filter value */
    protected String previousTimeFilterValue = "";

    /** Current Numor filter value */
    protected String currentNumorFilterValue = "";

    /** Previous Numor filter value */
    protected String previousNumorFilterValue = "";

    /** Current experiment filter value */
    protected String currentExperimentFilterValue = "";

    /** Previous experiment filter value */
    protected String previousExperimentFilterValue = "";


    /**
     * Both are created in init and used here only to format the current moment as "dd/MM/yyyy" and
     * "HH:mm", so setTodayDateAndTime and restoreFilterValue need init to have run.
     */
    private SimpleDateFormat dateFormatter;
    private SimpleDateFormat timeFormatter;

    // Components to save logs

    /** For showing the directory and asking a valid filename */
    private NomadFileNameEntryDialog nameEntryDialog;

    /**
     * True when user clicks OK on the save dialog and the name is valid, or
     * when the file already exists and the user agrees to overwrite it. False
     * otherwise and when "Cancel" is pressed
     */
    private boolean saveOk = false;

    /** Name entered if the user uses popup to save */
    private String currentFileName;

    /**
     * Set at the end of init as the client files directory plus "savedLogs"; saveExtension is set
     * by saveLogs before the dialog opens, because onSave needs it to check for an existing file.
     */
    private String userLogsDirectory;
    private String saveExtension;

    protected Runnable refreshTimer;


    /* Variables to show the current month on the calendar */
    protected int calendarDay = -1, calendarMonth, calendarYear;

    /**
     * Assigned by the subclass in initLogList and set to null by close outside standalone mode, so
     * nothing that reaches it may run after close.
     */
    protected LogList logList;


    /**
     * Constructor
     */
    public LogWindow()
    {
    }


    /**
     * Must be called before open.
     */
    public void init()
    {
        // The global widget mode is switched to 6 while this window's widgets are built, then put
        // back at the end so widgets created elsewhere keep their own mode.
        final int previousMode = WidgetFactory.CURRENT_MODE;
        WidgetFactory.CURRENT_MODE = 6;

        // creating formatters
        dateFormatter = new SimpleDateFormat("dd/MM/yyyy");
        dateFormatter.setLenient(false);
        timeFormatter = new SimpleDateFormat("HH:mm");
        timeFormatter.setLenient(false);

        // adding log list and tool bar
        initLogList();
        // The log list is created first; the tool bar follows, then the abstract type hook runs
        // once for the default FILTER_DATETIME type.
        initToolBar();

        onFilterTypeChange();


        // creating filter window
        initFilterWindow();

        // path of the directory to save logs
        userLogsDirectory = ConfigManager.NOMAD_CLIENT_FILES
            + ConfigManager.FILE_SEPARATOR + "savedLogs";
        // Puts back the widget mode saved at the start of init.
        WidgetFactory.CURRENT_MODE = previousMode;
    }


    /**
     * Must be called after init
     */
    public void open()
    {
        MainWindow.getInstance().log("LogWindow", "open",
            "Opening log window");
        // Today's logs are loaded before the list is registered with the "real" event sender, so
        // live entries arrive on top of a loaded list; close removes the same registration.
        showLogsForNow(true);

        LogEventSender.getInstance("real").addLogXMLListener(logList);
    }

    /**
     * Shows the logs for the current date
     */
    public void showLogsForNow(boolean initialise)
    {
        MainWindow.getInstance().log("LogWindow", "showLogsForNow",
            "Showing log for now");
        // With initialise true, the date and time are reset to now (both current and previous) and
        // the scroll flag is cleared, so the list follows new entries again.
        if(initialise)
        {
            setTodayDateAndTime();

            logList.userHasScrolled(false);
        }

        // Without an advanced filter the flag is left as it is and no reapplication is needed.
        if(logList.getCurrentAdvancedFilter() != null)
        {
            // this prevents refreshing the list too many times while updating
            // log
            refreshNecessary = false;
        }
        // This private overload already reapplies the advanced filter when updateLog reports a
        // change; the reapplication below also covers an update that changed nothing.
        onFilterValueChange();

        // reapplying advanced filter
        if(logList.getCurrentAdvancedFilter() != null)
        {
            refreshNecessary = true;
            logList.applyCurrentAdvancedFilter();
        }

    }

    /**
     * Acts only when the index differs from the current type, then calls the abstract hook; the
     * log itself is not reloaded here.
     */
    protected void onFilterTypeChange(int filterIndex)
    {
        if(filterIndex != currentFilterType)
        {
            currentFilterType = filterIndex;
            onFilterTypeChange();
        }
    }

    /**
     * Shows a window with all widgets needed to filter logs
     */
    protected void onFiltersButtonClick()
    {
        final int previousMode = WidgetFactory.CURRENT_MODE;
        WidgetFactory.CURRENT_MODE = 6;
        // initContent is called with widget mode 6 before every open, so the filter window's
        // content is rebuilt each time.
        filterWindow.initContent();
        WidgetFactory.CURRENT_MODE = previousMode;

        filterWindow.open();
    }

    /**
     * Validates a user-entered value for one field and, when it differs from the stored one, saves
     * the old value as previous, stores and shows the new one, then either moves the selection
     * (time) or reloads the log (other fields). A rejected value rolls the fields back with
     * restoreFilterValue; the wait cursor covers the whole step.
     */
    protected final void onFilterValueChange(String filterValue, int field)
    {
        setCursorToWait();

        String currentFilterValue = "";

        // Picks the stored value of the edited field for comparison; an unknown field compares
        // against an empty value and, since formatFilterValue then returns null, ends in
        // restoreFilterValue.
        switch(field)
        {
            case (DATE_FIELD):
                // Any date entry leaves "now" mode before validation, even when the value is
                // rejected or unchanged; restoreFilterValue turns it back on when the restored
                // date is today.
                logList.setNowIsWanted(false);
                currentFilterValue = currentDateFilterValue;
            break;
            case (TIME_FIELD):
                currentFilterValue = currentTimeFilterValue;
            break;
            case (NUMOR_FIELD):
                currentFilterValue = currentNumorFilterValue;
            break;
            case (EXPERIMENT_FIELD):
                currentFilterValue = currentExperimentFilterValue;
            break;
            default:
            break;
        }

        String formattedFilterValue = formatFilterValue(filterValue, field);

        // null means formatFilterValue rejected the entry and has already shown the error dialog.
        if(formattedFilterValue != null)
        {
            // filter value has really changed
            if(! formattedFilterValue.trim().equals(currentFilterValue))
            {
                // The old value is kept as previous before being overwritten, so
                // restoreFilterValue can go back exactly one step.
                switch(field)
                {
                    case (DATE_FIELD):
                        previousDateFilterValue = currentDateFilterValue;
                        setCurrentDate(formattedFilterValue);
                    break;
                    case (TIME_FIELD):
                        previousTimeFilterValue = currentTimeFilterValue;
                        currentTimeFilterValue = formattedFilterValue;
                    break;
                    case (NUMOR_FIELD):
                        previousNumorFilterValue = currentNumorFilterValue;
                        currentNumorFilterValue = formattedFilterValue;
                    break;
                    case (EXPERIMENT_FIELD):
                        previousExperimentFilterValue = currentExperimentFilterValue;
                        currentExperimentFilterValue = formattedFilterValue;
                    break;
                    default:
                    break;
                }
                // Redisplays the formatted form, so the text box shows the normalised value rather
                // than what was typed.
                setFilterValueOnScreen(formattedFilterValue, field);

                // do not refresh if time has changed
                if(field == TIME_FIELD)
                {
                    // A time change only moves the selection within the already loaded day; the
                    // date-time pair is not sent to updateLog here.
                    logList.selectEntryByTime();
                }
                else
                {
                    onFilterValueChange();
                }
            }
        }
        else
        // the entered filter was not allowed
        {
            // Puts the previous date and time back into the widgets and fields.
            restoreFilterValue();
        }
        setCursorToDefault();
    }

    /**
     * Date and time values go through Nomad.formatDate and Nomad.formatTime, where null marks a
     * rejected value and shows the dialog for the matching message key; numor and experiment
     * values pass through unchanged, with no validation.
     */
    private String formatFilterValue(String filterValue, int field)
    {
        String formattedFilterValue = null;

        String messageKey = "";

        switch(field)
        {
            case (DATE_FIELD):
                formattedFilterValue = Nomad.formatDate(filterValue);
                messageKey = "dateNotValidMessage";
            break;
            case (TIME_FIELD):
                formattedFilterValue = Nomad.formatTime(filterValue);
                messageKey = "timeNotValidMessage";
            break;
            case (NUMOR_FIELD):
                formattedFilterValue = filterValue;
            break;
            case (EXPERIMENT_FIELD):
                formattedFilterValue = filterValue;
            break;
            default:
            break;
        }

        if(formattedFilterValue == null)
        {
            displayMessageDialog(messageKey, "");
        }

        return formattedFilterValue;

    }


    /*
     * Restores the previous valid date Sets date filter text box from the
     * previous date value
     */
    public void restoreFilterValue()
    {
        // Works on the current filter type, not on the field that failed, so in date-time mode a
        // bad time also resets the date, and the other way round; numor and experiment have
        // nothing to restore here.
        switch(currentFilterType)
        {
            case (FILTER_DATETIME):
                setDateTextValue(previousDateFilterValue);
                setCurrentDate(previousDateFilterValue);
                // The previous date is compared with today's date in "dd/MM/yyyy" form, which
                // matches the format setTodayDateAndTime stores.
                if(previousDateFilterValue.equals(dateFormatter.format(new Date())))
                {
                    logList.setNowIsWanted(true);
                }
                setTimeTextValue(previousTimeFilterValue);
                currentTimeFilterValue = previousTimeFilterValue;

            break;
            case (FILTER_NUMOR):
            break;
            case (FILTER_EXPERIMENT):
            break;
        }
    }

    /**
     * Only date and time have text widgets to update in this class; the other fields are ignored.
     */
    private void setFilterValueOnScreen(String formattedFilterValue, int field)
    {
        switch(field)
        {
            case (DATE_FIELD):
                setDateTextValue(formattedFilterValue);
            break;
            case (TIME_FIELD):
                setTimeTextValue(formattedFilterValue);
            break;
            case (NUMOR_FIELD):
            break;
            case (EXPERIMENT_FIELD):
            break;
            default:
            break;
        }
    }

    /**
     * Updates the log list with the current filter values and reapplies the
     * advanced filter when the log has been updated.
     */
    private final void onFilterValueChange()
    {

        // For FILTER_DATETIME the array is {date, time}; for numor or experiment it has one
        // element, for example {"1234"} when the numor filter holds "1234".
        String[] filterValues;

        // sets the filterValue to the currentDate and currentTime
        if(currentFilterType == FILTER_DATETIME)
        {
            filterValues = new String[2];
            filterValues[0] = currentDateFilterValue;
            filterValues[1] = currentTimeFilterValue;
        }
        else
        {
            filterValues = new String[1];

            if(currentFilterType == FILTER_NUMOR)
            {
                filterValues[0] = currentNumorFilterValue;
            }
            else
            {
                if(currentFilterType == FILTER_EXPERIMENT)
                {
                    filterValues[0] = currentExperimentFilterValue;
                }
            }
        }

        // clear the second message
        setMessage2("");

        // updateLog reports whether the list now holds new values; only then are the advanced
        // filter and the message line refreshed.
        final boolean logUpdated = logList.updateLog(currentFilterType,
            filterValues);

        // if log has really been updated (with new values)
        if(logUpdated)
        {
            // apply current advanced filter
            if(logList.getCurrentAdvancedFilter() != null)
            {
                // The flag is set before applying, so the advanced filter sees that a full refresh
                // is needed.
                refreshNecessary = true;
                logList.applyCurrentAdvancedFilter();
            }
            updateMessage();
        }
    }

    /**
     * Called when log window is closing
     */
    public void close()
    {
        // Unregistering comes first, so no live event reaches the list while it is being cleared
        // and disposed.
        LogEventSender.getInstance("real").removeLogXMLListener(logList);
        if(! Nomad.isStandalone())
        {
            // The main window's cursor shows the wait state while this window is torn down.
            MainWindowPeer.getInstance().setCursorToWait();

            logList.clearLogs();
            logList.dispose();
            logList = null;

            // dispose of filter window if it has been instanciated
            if(filterWindow != null && filterWindow.isVisible())
            {
                // A hidden filter window is neither closed nor released here.
                filterWindow.close();
                filterWindow = null;
            }

            // close log window
            dispose();
            // The main window is told only after this window's dispose has run.
            MainWindowPeer.getInstance().onLogWindowClose();
            MainWindowPeer.getInstance().setCursorToDefault();

        }
        else
        {
            // exit application
            System.exit(0);
        }
    }

    /*
     * Applies an advanced filter
     */
    public void applyAdvancedFilter(AdvancedLogFilter logFilter)
    {
        // Applies the given advanced filter to the log list.
        logList.applyAdvancedFilter(logFilter);
    }

    /**
     * Called when a canvas is clicked, listenerId is one of the listener ids
     */
    @Override
    public void onCanvasClick(String listenerId)
    {

        // The id string is the decimal form of one of the listener id constants.
        final int id = Integer.valueOf(listenerId).intValue();
        switch(id)
        {
            case (TEMPERATURE_ID):
                // The sample environment button builds a family filter whose family name comes
                // from configuration and whose controllers are those FilterWindow lists for that
                // family.
                final AdvancedLogFilter sampleFilter = new FamilyFilter();
                ((FamilyFilter) sampleFilter).setFamily(ConfigManager.getInstance().getString(
                    "SAMPLE_ENVIRONMENT_FAMILY"));
                ((FamilyFilter) sampleFilter).setControllers(FilterWindow.getControllersOfFamily(((FamilyFilter) sampleFilter).getFamily()));
                logList.applyAdvancedFilter(sampleFilter);
            break;
            case (FILTERS_ID):
                onFiltersButtonClick();
            break;
            case (CALENDAR_ID):
                openCalendar();
            break;
            case (NOW_ID):
                // "Now" is forced on and the scroll flag cleared before the reload, which also
                // resets the date and time to the current moment.
                setCursorToWait();
                logList.setNowIsWanted(true);
                logList.userHasScrolled(false);

                showLogsForNow(true);
                setCursorToDefault();
            break;
            case (AXIS_ID):
                // The axis, chopper, count and experiment buttons each apply a controller filter
                // whose controller type is read from configuration under its own key.
                final AdvancedLogFilter axisFilter = new ControllerFilter();
                ((ControllerFilter) axisFilter).setControllerType(ConfigManager.getInstance().getString(
                    "AXIS_CONTROLLER"));
                logList.applyAdvancedFilter(axisFilter);
            break;
            case (CHOPPER_ID):
                final AdvancedLogFilter chopperFilter = new ControllerFilter();
                ((ControllerFilter) chopperFilter).setControllerType(ConfigManager.getInstance().getString(
                    "CHOPPER_CONTROLLER"));
                logList.applyAdvancedFilter(chopperFilter);
            break;
            case (COUNT_ID):
                final AdvancedLogFilter countFilter = new ControllerFilter();
                ((ControllerFilter) countFilter).setControllerType(ConfigManager.getInstance().getString(
                    "COUNT_CONTROLLER"));
                logList.applyAdvancedFilter(countFilter);
            break;
            case (EXPERIMENT_ID):
                final AdvancedLogFilter experimentFilter = new ControllerFilter();
                ((ControllerFilter) experimentFilter).setControllerType(ConfigManager.getInstance().getString(
                    "EXPERIMENTDATA_CONTROLLER"));
                logList.applyAdvancedFilter(experimentFilter);
            break;
            case (SHOWALL_ID):
                // Removes any advanced filter and shows all entries.
                logList.resetAdvancedFilter();
            break;
            case (SAVE_TEXT_ID):
                saveLogs(TXT_FORMAT, ".txt");
            break;
        }
    }

    /**
     * Asks for a file name in the user logs directory, then saves in the given format when the
     * dialog accepted the name. saveOk is read right after open() returns and holds whatever
     * onSave or onCancel last set.
     */
    private void saveLogs(int format, String extension)
    {
        // getting filename
        saveExtension = extension;
        nameEntryDialog = getSaveDialog();
        nameEntryDialog.setSubMessage(ConfigManager.getInstance().getString(
            "logWindowSaveDialogMessage")
            + " " + userLogsDirectory);
        nameEntryDialog.open();
        // saving log if user has clicked "OK" and user name was valid

        if(saveOk)
        {
            setCursorToWait();
            // Only the text format is handled; any other format value saves nothing.
            switch(format)
            {
                case (TXT_FORMAT):
                    saveLogsAsAscii();
                break;
                default:
                break;
            }
        }
        setCursorToDefault();
    }

    private void saveLogsAsAscii()
    {
        // The target path is directory, separator, entered name and extension, for example
        // ".../savedLogs/run1.txt" for the name "run1".
        logList.saveLogsAsAscii(userLogsDirectory
            + ConfigManager.FILE_SEPARATOR + currentFileName + saveExtension);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String[] getDirectories()
    {
        // The dialog listener hooks take no part in validation here; verifyEntry accepts every
        // name, and the real check is the non-empty test in onSave.
        return null;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean verifyUserEntry()
    {
        return false;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean verifyEntry(final String userName)
    {
        return true;
    }

    /**
     * A new LogDate is built from the current date string on each call.
     */
    public LogDate getDate()
    {
        return new LogDate(currentDateFilterValue);
    }

    /**
     * A new LogTime is built from the current time string on each call.
     */
    public LogTime getTime()
    {
        return new LogTime(currentTimeFilterValue);
    }

    /**
     * Only the date-time type produces text: the "from" label, the reader's starting date, the
     * "to" label and its ending date, separated by spaces; numor and experiment give an empty
     * string.
     */
    public String getBasicFilterInformation()
    {
        switch(currentFilterType)
        {
            case FILTER_DATETIME:
                return ConfigManager.getInstance().getString(
                    "logMessageLogsFromPrefix")
                    + " "
                    + LogReader.getInstance().getStartingDate()
                    + " "
                    + ConfigManager.getInstance().getString("logMessageToPrefix")
                    + " " + LogReader.getInstance().getEndingDate();
            case FILTER_NUMOR:
                return "";
            case FILTER_EXPERIMENT:
                return "";
            default:
                return "";
        }
    }

    /**
     * When user clicks ok in the saveFileDialog
     */
    @Override
    public void onSave()
    {
        // An empty name shows an error and leaves the dialog open with saveOk false; a non-empty
        // name first creates the logs directory if needed, then checks for an existing file with
        // the same name and extension.
        final String name = nameEntryDialog.getEnteredValue();
        boolean exists;
        if(name.length() > 0) // name is valid, check if file already exists
        {
            // check if directory already exists
            if(! new File(userLogsDirectory).exists()) // create it
            {
                new File(userLogsDirectory).mkdir();
            }
            exists = new File(userLogsDirectory
                + ConfigManager.FILE_SEPARATOR + name + saveExtension).exists();

            if(exists)
            {
                // For an existing file the yes/no answer decides saveOk, so answering no keeps the
                // dialog open.
                saveOk = DialogManager.getInstance().nomadYesNoMessageDialog(
                    "fileNameAlreadyExistsMessage", "");
            }
            else
            {
                saveOk = true;
            }
        }
        else
        {
            displayMessageDialog("saveDialogWrongNameMessage",
                "saveDialogWrongNameTitle");
            saveOk = false;
        }

        if(saveOk)
        {
            // The name and dialog are kept only when saving goes ahead; saveLogsAsAscii then
            // builds the path from this name.
            currentFileName = nameEntryDialog.getEnteredValue();
            nameEntryDialog.close();
        }
    }

    /**
     * When user clicks cancel in the saveFileDialog
     */
    @Override
    public void onCancel()
    {
        // Cancelling clears saveOk, so saveLogs skips writing.
        saveOk = false;
        nameEntryDialog.close();
    }

    /**
     * Returns true if every log must be refreshed
     *
     * @return boolean
     */
    public boolean refreshNecessary()
    {
        // Read from outside to decide whether every log entry must be refreshed.
        return refreshNecessary;
    }


    /**
     * Sets the current date filter value
     *
     * @param date
     */
    private void setCurrentDate(final String date)
    {
        currentDateFilterValue = date;
    }


    /*
     * Updates the log message
     */
    public void updateMessage()
    {
        // The same text is written to the main window's log and to the message line: basic filter
        // text, a space, then the advanced filter text.
        MainWindow.getInstance().log("LogWindow", "updateMessage",
            getBasicFilterInformation() + " "
                + logList.getAdvancedFilterInformation());
        setMessage(getBasicFilterInformation() + " "
            + logList.getAdvancedFilterInformation());
    }

    /*
     * Returns true when date has changed
     */
    public boolean dateHasChanged()
    {
        return dateHasChanged;
    }

    protected String getStatusImageKey()
    {
        // Shows the plugged image only while the list displays the current moment, otherwise the
        // unplugged one.
        String statusImageKey = ImageFactory.UNPLUGGED;
        if(logList.nowDisplayed())
        {
            statusImageKey = ImageFactory.PLUGGED;
        }
        return statusImageKey;
    }

    /**
     * Current and previous values are both set to now, so a later restoreFilterValue falls back to
     * the current moment.
     */
    public void setTodayDateAndTime()
    {
        // by default "today" must be used for the date
        setCurrentDate(dateFormatter.format(new Date()));
        setDateTextValue(currentDateFilterValue);
        currentTimeFilterValue = timeFormatter.format(new Date());
        setTimeTextValue(currentTimeFilterValue);

        previousDateFilterValue = currentDateFilterValue;
        previousTimeFilterValue = currentTimeFilterValue;
    }

    /**
     * Opened by the calendar button through onCanvasClick.
     */
    protected abstract void openCalendar();

    /**
     * Called by init after initLogList.
     */
    protected abstract void initToolBar();

    /**
     * Called once by init and again whenever onFilterTypeChange(int) sees a new type index.
     */
    protected abstract void onFilterTypeChange();

    protected abstract void updateDate(String date);

    /**
     * Must assign logList, which open, the filter handlers and close all use.
     */
    protected abstract void initLogList();

    /**
     * Must assign filterWindow, which onFiltersButtonClick opens.
     */
    protected abstract void initFilterWindow();

    public abstract void setMessage(String message);

    public abstract void setMessage2(String message);

    protected abstract void setDateTextValue(String value);

    protected abstract void setTimeTextValue(String value);

    public abstract void setCursorToWait();

    public abstract void setCursorToDefault();

    /**
     * Called on every save, and the dialog it returns is kept in nameEntryDialog for onSave and
     * onCancel.
     */
    protected abstract NomadFileNameEntryDialog getSaveDialog();

    public abstract void setFocus();

    /**
     * Receives configuration keys for the message and title, as in onSave's wrong-name case.
     */
    public abstract void displayMessageDialog(String messageKey, String title);

    public abstract void updateStatusImage();

    /**
     * Called by close to release this window's widgets.
     */
    public abstract void dispose();
}
