/*
 * Receives a char array pushed in pieces over CORBA. setNumberOfElements allocates the
 * destination, and each appendBuffer copies a chunk at the current write position and advances it.
 * getData then returns the result. activate must run first so that getCorbaTransferService yields
 * a reference to pass to a copier, and deactivate withdraws the servant from the shared ORB's POA.
 */
package fr.telnezo.ics.nscclient.dataprovider.arraytranserservice;

import fr.telnezo.ics.nomadserver.common.Int8ArrayTransferService;
import fr.telnezo.ics.nomadserver.common.Int8ArrayTransferServiceHelper;
import fr.telnezo.ics.nomadserver.common.Int8ArrayTransferServicePOA;
import fr.telnezo.ics.nscclient.corbabase.CorbaORB;

import java.util.logging.Level;
import java.util.logging.Logger;

public class Int8ArrayTransferServiceImpl extends Int8ArrayTransferServicePOA {

    private static final Logger LOGGER = Logger.getLogger(Int8ArrayTransferServiceImpl.class.getName());
    private char[] data;
    /**
     * Write offset into data. It only grows, so the appended sizes must add up to at most the
     * allocated length.
     */
    private int position = 0;
    private org.omg.CORBA.Object corbaObject;
    private Int8ArrayTransferService arrayTransferService;

    @Override
    public void setNumberOfElements(int numberOfElements) {
        data = new char[numberOfElements];
    }

    @Override
    public void appendBuffer(int size, char[] buffer) {
        for (int i = 0; i < size; i++) {
            data[position + i] = buffer[i];
        }
        // Chunks of 1024, 1024 and 452 into a 2500-element array leave position at 2500.
        position += size;
    }

    public char[] getData() {
        return data;
    }

    public Int8ArrayTransferService getCorbaTransferService() {
        return arrayTransferService;
    }

    public void activate() {
        try {
            corbaObject = CorbaORB.getInstance().getPOA().servant_to_reference(this);
        } catch (Exception e) {
            LOGGER.log(Level.SEVERE, "Problem activating corba object", e);
            // Returning here leaves arrayTransferService null, so getCorbaTransferService then
            // returns null.
            return;
        }
        arrayTransferService = Int8ArrayTransferServiceHelper.narrow(corbaObject);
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
