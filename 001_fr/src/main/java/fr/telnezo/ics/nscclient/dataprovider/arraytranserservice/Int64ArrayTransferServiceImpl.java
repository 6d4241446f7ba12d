/*
 * Receives a long array pushed in pieces over CORBA. setNumberOfElements allocates the
 * destination, and each appendBuffer copies a chunk at the current write position and advances it.
 * getData then returns the result. activate must run first so that getCorbaTransferService yields
 * a reference to pass to a copier, and deactivate withdraws the servant from the shared ORB's POA.
 */
package fr.telnezo.ics.nscclient.dataprovider.arraytranserservice;

import fr.telnezo.ics.nomadserver.common.Int64ArrayTransferService;
import fr.telnezo.ics.nomadserver.common.Int64ArrayTransferServiceHelper;
import fr.telnezo.ics.nomadserver.common.Int64ArrayTransferServicePOA;
import fr.telnezo.ics.nscclient.corbabase.CorbaORB;

import java.util.logging.Level;
import java.util.logging.Logger;

public class Int64ArrayTransferServiceImpl extends Int64ArrayTransferServicePOA {

    private static final Logger LOGGER = Logger.getLogger(Int64ArrayTransferServiceImpl.class.getName());
    private long[] data;
    /**
     * Write offset into data. It only increases, so the appended sizes must total at most the
     * allocated length, or an ArrayIndexOutOfBoundsException follows.
     */
    private int position = 0;
    private org.omg.CORBA.Object corbaObject;
    private Int64ArrayTransferService arrayTransferService;

    @Override
    public void setNumberOfElements(int numberOfElements) {
        data = new long[numberOfElements];
    }

    @Override
    public void appendBuffer(int size, long[] buffer) {
        for (int i = 0; i < size; i++) {
            data[position + i] = buffer[i];
        }
        // Chunks of 128 and 1 into a 129-element array leave position at 129.
        position += size;
    }

    public long[] getData() {
        return data;
    }

    public Int64ArrayTransferService getCorbaTransferService() {
        return arrayTransferService;
    }

    public void activate() {
        try {
            corbaObject = CorbaORB.getInstance().getPOA().servant_to_reference(this);
        } catch (Exception e) {
            LOGGER.log(Level.SEVERE, "Problem activating corba object", e);
        }
        arrayTransferService = Int64ArrayTransferServiceHelper.narrow(corbaObject);
    }

    public void deactivate() {
        try {
            byte[] id = CorbaORB.getInstance().getPOA().reference_to_id(corbaObject);
            CorbaORB.getInstance().getPOA().deactivate_object(id);
        } catch (Exception e) {
            LOGGER.log(Level.SEVERE, "Problem deactivating corba object");
        }
    }
}
