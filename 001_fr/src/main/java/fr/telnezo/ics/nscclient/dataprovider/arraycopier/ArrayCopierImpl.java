/*
 * Base servant for objects that push a local array into a remote transfer service. activate
 * registers the instance with the shared ORB's POA and keeps a narrowed ArrayCopier reference,
 * which getCorbaArrayCopier hands out. deactivate removes the servant again. Subclasses supply
 * fillArray and share the chunk limit.
 */
package fr.telnezo.ics.nscclient.dataprovider.arraycopier;

import fr.telnezo.ics.nomadserver.common.ArrayCopier;
import fr.telnezo.ics.nomadserver.common.ArrayCopierHelper;
import fr.telnezo.ics.nomadserver.common.ArrayCopierPOA;
import fr.telnezo.ics.nscclient.corbabase.CorbaORB;
import fr.telnezo.ics.nscclient.dataprovider.arraytranserservice.Float32ArrayTransferServiceImpl;

import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class ArrayCopierImpl extends ArrayCopierPOA {

    private static final Logger LOGGER = Logger.getLogger(Float32ArrayTransferServiceImpl.class.getName());
    /**
     * Upper bound, in bytes, on a single appendBuffer chunk; each subclass divides it by its
     * element size.
     */
    protected final static int MAX_TRANSFER_SIZE_BYTES = 1024;
    private org.omg.CORBA.Object corbaObject;
    private ArrayCopier arrayCopier;

    public ArrayCopierImpl() {
    }


    public void activate() {
        try {
            // If this throws, the method returns early and arrayCopier stays null, so
            // getCorbaArrayCopier then returns null.
            corbaObject = CorbaORB.getInstance().getPOA().servant_to_reference(this);
        } catch (Exception e) {
            LOGGER.log(Level.SEVERE, "Problem activating corba object", e);
            return;
        }
        arrayCopier = ArrayCopierHelper.narrow(corbaObject);
    }

    public void deactivate() {
        try {
            byte[] id = CorbaORB.getInstance().getPOA().reference_to_id(corbaObject);
            CorbaORB.getInstance().getPOA().deactivate_object(id);
        } catch (Exception e) {
            LOGGER.log(Level.SEVERE, "Problem deactivating corba object");
        }
    }

    public ArrayCopier getCorbaArrayCopier() {
        return arrayCopier;
    }
}
