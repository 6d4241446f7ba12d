/*
 * Receives a float array pushed in pieces over CORBA. setNumberOfElements allocates the
 * destination, and each appendBuffer copies a chunk at the current write position and advances it.
 * getData then returns the assembled array. activate must run first so that
 * getCorbaTransferService yields a reference to pass to a copier, and deactivate withdraws the
 * servant from the shared ORB's POA.
 */
package fr.telnezo.ics.nscclient.dataprovider.arraytranserservice;

import fr.telnezo.ics.nomadserver.common.Float32ArrayTransferService;
import fr.telnezo.ics.nomadserver.common.Float32ArrayTransferServiceHelper;
import fr.telnezo.ics.nomadserver.common.Float32ArrayTransferServicePOA;
import fr.telnezo.ics.nscclient.corbabase.CorbaORB;

import java.util.logging.Level;
import java.util.logging.Logger;

public class Float32ArrayTransferServiceImpl extends Float32ArrayTransferServicePOA {

    private static final Logger LOGGER = Logger.getLogger(Float32ArrayTransferServiceImpl.class.getName());
    private float[] data;
    /**
     * Next free slot in data. It only grows, so the appended sizes must add up to at most the
     * allocated length, or the copy throws ArrayIndexOutOfBoundsException.
     */
    private int position = 0;
    private org.omg.CORBA.Object corbaObject;
    private Float32ArrayTransferService arrayTransferService;

    @Override
    public void setNumberOfElements(int numberOfElements) {
        data = new float[numberOfElements];
    }

    @Override
    public void appendBuffer(int size, float[] buffer) {
        for (int i = 0; i < size; i++) {
            data[position + i] = buffer[i];
        }
        // After chunks of 256, 256 and 88 into a 600-element array, position ends at 600.
        position += size;
    }

    public float[] getData() {
        return data;
    }

    public Float32ArrayTransferService getCorbaTransferService() {
        return arrayTransferService;
    }

    public void activate() {
        try {
            corbaObject = CorbaORB.getInstance().getPOA().servant_to_reference(this);
        } catch (Exception e) {
            LOGGER.log(Level.SEVERE, "Problem activating corba object", e);
        }
        arrayTransferService = Float32ArrayTransferServiceHelper.narrow(corbaObject);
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
