/*
 * Process-wide registry that fans out server file events to listeners grouped by kind: new scans,
 * deleted scans, new settings files, new PAL files and new XBU files. Registration and the copying
 * of a set happen under the instance lock, while the listener callbacks run outside it, so a slow
 * listener does not block registration. Each notify method copies its set before iterating, so a
 * listener added during a notification is first called on the next one. Only settings file
 * listeners can be removed.
 */
package fr.telnezo.ics.nscclient.notification.commandzone.sync;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Tells the parts of the client that list server files (scans, settings, PAL and XBU files) that
 * a file was created or deleted, by this client or another one. Listeners are called on the
 * thread that notifies, in the order they were added.
 */
public class CommandZoneFileSync
{
    /**
     * Created lazily by getInstance; the private constructor keeps other code from making a second
     * instance.
     */
    private static CommandZoneFileSync instance;

    /**
     * LinkedHashSet keeps insertion order, which gives the callback order, and ignores a listener
     * added twice, so that listener is called once per notification.
     */
    private Set<INewScanListener> newScanListeners = new LinkedHashSet<INewScanListener>();
    private Set<IDeleteScanListener> deleteScanListeners = new LinkedHashSet<IDeleteScanListener>();
    private Set<INewSettingsFileListener> newSettingsFileListeners = new LinkedHashSet<INewSettingsFileListener>();
    private Set<INewPALListener> newPALListeners = new LinkedHashSet<INewPALListener>();
    private Set<INewXBUListener> newXBUListeners = new LinkedHashSet<INewXBUListener>();

    private CommandZoneFileSync()
    {
    }

    public static synchronized CommandZoneFileSync getInstance()
    {
        // The null check and the assignment both run under the class lock because getInstance is
        // static synchronized, so concurrent first calls still create a single instance.
        if (instance == null)
            instance = new CommandZoneFileSync();
        return instance;
    }

    public synchronized void addNewScanListener(INewScanListener listener)
    {
        newScanListeners.add(listener);
    }

    public synchronized void addDeleteScanListener(IDeleteScanListener listener)
    {
        deleteScanListeners.add(listener);
    }

    public synchronized void addNewSettingsFileListener(INewSettingsFileListener listener)
    {
        newSettingsFileListeners.add(listener);
    }

    public synchronized void removeNewSettingsFileListener(INewSettingsFileListener listener)
    {
        // Removing a listener that was never added leaves the set unchanged.
        newSettingsFileListeners.remove(listener);
    }

    public synchronized void addNewPALListener(INewPALListener listener)
    {
        newPALListeners.add(listener);
    }

    public synchronized void addNewXBUListener(INewXBUListener listener)
    {
        newXBUListeners.add(listener);
    }

    /**
     * Listeners are called on a copy of the set, so a listener may add or remove listeners.
     */
    public void notifyNewScanListeners(String fileName)
    {
        Set<INewScanListener> listeners;
        // The copy is taken under the same lock as add and remove, so it sees a consistent set;
        // the loop below then runs without holding the lock.
        synchronized (this) {
            listeners = new LinkedHashSet<INewScanListener>(newScanListeners);
        }
        // An exception thrown by a listener ends the loop, so the listeners after it are not
        // called for this file name.
        for (INewScanListener listener : listeners)
            listener.newScan(fileName);
    }

    public void notifyDeleteScanListeners(String fileName)
    {
        Set<IDeleteScanListener> listeners;
        synchronized (this) {
            // Same copy-under-lock, call-outside-lock order as for new scans.
            listeners = new LinkedHashSet<IDeleteScanListener>(deleteScanListeners);
        }
        for (IDeleteScanListener listener : listeners)
            listener.scanDeleted(fileName);
    }

    public void notifyNewSettingsFileListeners(String fileName)
    {
        Set<INewSettingsFileListener> listeners;
        synchronized (this) {
            listeners = new LinkedHashSet<INewSettingsFileListener>(newSettingsFileListeners);
        }
        for (INewSettingsFileListener listener : listeners)
            listener.newFile(fileName);
    }

    public void notifyNewPALListeners(String fileName)
    {
        Set<INewPALListener> listeners;
        synchronized (this) {
            listeners = new LinkedHashSet<INewPALListener>(newPALListeners);
        }
        for (INewPALListener listener : listeners)
            listener.newPAL(fileName);
    }

    public void notifyNewXBUListeners(String fileName)
    {
        Set<INewXBUListener> listeners;
        synchronized (this) {
            listeners = new LinkedHashSet<INewXBUListener>(newXBUListeners);
        }
        for (INewXBUListener listener : listeners)
            listener.newXBU(fileName);
    }
}
