/*
 * Walks a set of server command boxes once and wraps each one in the client wrapper that fits its
 * runtime type. The iterator is made in the constructor and cannot be restarted, and boxes come
 * out in the set's own iteration order. Each next call builds a new wrapper, so listeners added to
 * one returned wrapper are not on any other wrapper for the same box.
 */
package fr.telnezo.ics.bridge.command;

import fr.telnezo.ics.nscclient.command.ServerAtomicCommandBox;
import fr.telnezo.ics.nscclient.command.ServerCommandBox;
import fr.telnezo.ics.nscclient.command.ServerControlCommandBox;
import fr.telnezo.ics.nscclient.command.ServerForLoopCommandBox;
import fr.telnezo.ics.nscclient.command.ServerGenericCommandBox;
import fr.telnezo.ics.nscclient.command.ServerScanCommandBox;

import java.util.Iterator;
import java.util.Set;

/**
 *
 *
 * CommandZoneIterator.hasNext() && CommandZoneIterator.next() returns
 *  one CommandWrapper for each element of the command zone
 *
 * CommandWrapper object returned by the next method can be cast to :
 *  - ScanCommandWrapper if this command is Scan Command Box
 *  - AtomicCommandWrapper if this command is Atomic Command Box
 *
 *
 */
public class CommandZoneIteratorWrapper {

    private Set<ServerCommandBox> commandBoxes;
    private Iterator<ServerCommandBox> commandBoxesIterator;

    public CommandZoneIteratorWrapper(Set<ServerCommandBox> commandBoxes) {
        this.commandBoxes = commandBoxes;
        // Taken once here, so the pass is fixed to the set given at construction; a new pass needs
        // a new wrapper.
        commandBoxesIterator = commandBoxes.iterator();
    }

    public boolean hasNext() {
        return commandBoxesIterator.hasNext();
    }

    public IServerCommand next() {
        // When the set is exhausted this throws NoSuchElementException from the underlying
        // iterator, so call hasNext first.
        ServerCommandBox serverCommandBox = commandBoxesIterator.next();
        // The type checks run in this order, and a box that passes more than one check gets the
        // wrapper of the first that matches.
        if (serverCommandBox instanceof ServerAtomicCommandBox) {
            return new AtomicCommandWrapper((ServerAtomicCommandBox)serverCommandBox);
        } else if (serverCommandBox instanceof ServerScanCommandBox) {
            return new ScanCommandWrapper((ServerScanCommandBox)serverCommandBox);
        } else if (serverCommandBox instanceof ServerForLoopCommandBox) {
            return new ForLoopCommandWrapper((ServerForLoopCommandBox)serverCommandBox);
        } else if (serverCommandBox instanceof ServerControlCommandBox) {
            return new ControlCommandWrapper((ServerControlCommandBox)serverCommandBox);
        } else if (serverCommandBox instanceof ServerGenericCommandBox) {
            return new GenericCommandWrapper((ServerGenericCommandBox)serverCommandBox);
        } else {
            // A box of any other type still uses up an element but yields null, so callers must
            // skip null results.
            return null;
        }
    }

    /**
     * Empty; calling it changes nothing, and the iterator keeps working afterwards.
     */
    public void release() {

    }

}
