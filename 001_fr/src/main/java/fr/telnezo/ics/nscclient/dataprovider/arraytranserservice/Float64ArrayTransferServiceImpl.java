/*
 * Receives a double array pushed in pieces over CORBA. setNumberOfElements allocates the
 * destination, and each appendBuffer copies a chunk at the current write position and advances it.
 * getData then returns the result. activate must run first so that getCorbaTransferService yields
 * a reference to pass to a copier, and deactivate withdraws the servant from the shared ORB's POA.
 */
package fr.telnezo.ics.nscclient.dataprovider.arraytranserservice;

import fr.telnezo.ics.nomadserver.common.Float64ArrayTransferService;
import fr.telnezo.ics.nomadserver.common.Float64ArrayTransferServiceHelper;
import fr.telnezo.ics.nomadserver.common.Float64ArrayTransferServicePOA;
import fr.telnezo.ics.nscclient.corbabase.CorbaORB;

import java.util.logging.Level;
import java.util.logging.Logger;

public class Float64ArrayTransferServiceImpl extends Float64ArrayTransferServicePOA {

    private static final Logger LOGGER = Logger.getLogger(Float64ArrayTransferServiceImpl.class.getName());
    private double[] data;
    /**
     * Next free slot in data. It only grows and is not reset by setNumberOfElements, so the
     * appended sizes must fit the allocated length, or an ArrayIndexOutOfBoundsException follows.
     */
    private int position = 0;
    private org.omg.CORBA.Object corbaObject;
    private Float64ArrayTransferService arrayTransferService;

    @Override
    public void setNumberOfElements(int numberOfElements) {
        data = new double[numberOfElements];
    }

    @Override
    public void appendBuffer(int size, double[] buffer) {
        for (int i = 0; i < size; i++) {
            data[position + i] = buffer[i];
        }
        // After chunks of 128, 128 and 44 into a 300-element array, position ends at 300.
        position += size;
    }

    public double[] getData() {
        return data;
    }

    public Float64ArrayTransferService getCorbaTransferService() {
        return arrayTransferService;
    }

    public void activate() {
        try {
            corbaObject = CorbaORB.getInstance().getPOA().servant_to_reference(this);
        } catch (Exception e) {
            LOGGER.log(Level.SEVERE, "Problem activating corba object", e);
        }
        arrayTransferService = Float64ArrayTransferServiceHelper.narrow(corbaObject);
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
