package fr.telnezo.ics.nscclient.corbabase;

import java.util.Properties;

import org.omg.CORBA.ORB;
import org.omg.CORBA.ORBPackage.InvalidName;
import org.omg.CORBA.Policy;
import org.omg.CORBA.SystemException;
import org.omg.PortableServer.LifespanPolicyValue;
import org.omg.PortableServer.POA;
import org.omg.PortableServer.POAHelper;
import org.omg.PortableServer.POAManagerPackage.AdapterInactive;

public class CorbaORB {
   public class CORBAInvalidNameException extends Exception {};
   public class CORBAException extends Exception {};
   
   // The instance of this class
   private static CorbaORB instance = null;
   private ORB orb;
   private POA rootPOA;

   private CorbaORB() {
   }

   public void init(Properties jacorbProperties) {
      try {
         // ORB.init expects command-line style arguments. A single empty argument leaves the
         // configuration to jacorbProperties.
         String args[] = {""};
         orb = ORB.init(args, jacorbProperties);

         // Initialize the root POA
         org.omg.CORBA.Object obj = resolve("RootPOA");
         rootPOA = POAHelper.narrow(obj);

         // Activate the root POA
         rootPOA.the_POAManager().activate();

         // Create a persistent lifespan policy
         Policy[] policies = new Policy[1];
         policies[0] = rootPOA.create_lifespan_policy(LifespanPolicyValue.PERSISTENT);
      } catch (SystemException e) {
         // Failures are reported to the caller as an unchecked exception.
         throw new IllegalStateException("SystemException: Unable to initialise ORB", e);
      } catch (CORBAInvalidNameException e) {
         throw new IllegalStateException("CORBAInvalidNameException: Unable to find Root POA", e);
      } catch (CORBAException e) {
         throw new IllegalStateException("CORBAException: Unable to initialise ORB", e);
      } catch (AdapterInactive e) {
         throw new IllegalStateException("AdapterInactive: Unable to activate Root POA", e);
      }
   }

   /**
    * Return the unique instance of this class
    * @return the instance which communicates with the CORBA ORB
    */
   public static CorbaORB getInstance() {
      if (instance == null) {
         instance = new CorbaORB();
      }
      return instance;
   }
   
   /**
    * Resolve an object from the ORB
    * @param name Name of the object to resolve
    * @return The resolved object.
    * @throws CORBAInvalidNameException If the name is not known to the ORB
    * @throws CORBAException If there is a failure reported by the CORBA system
    */
   public org.omg.CORBA.Object resolve(String name) throws CORBAInvalidNameException, CORBAException {
      org.omg.CORBA.Object nco;

      try {
         // Requires init first, since orb is null until then.
         nco = orb.resolve_initial_references(name);
      } catch (InvalidName in) {
         throw new CORBAInvalidNameException();
      } catch (SystemException se) {
         throw new CORBAException();
      }

      return nco;
   }

   public POA getPOA()
   {
      return rootPOA;
   }

   public void run()
   {
      // orb.run blocks the calling thread until the ORB is shut down; only then is the ORB
      // destroyed.
      orb.run();
      orb.destroy();
   }

}
