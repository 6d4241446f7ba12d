package fr.telnezo.ics.nscclient.corbabase;

import org.omg.CORBA.SystemException;
import org.omg.CosNaming.NameComponent;
import org.omg.CosNaming.NamingContextExt;
import org.omg.CosNaming.NamingContextExtHelper;
import org.omg.CosNaming.NamingContextPackage.AlreadyBound;
import org.omg.CosNaming.NamingContextPackage.CannotProceed;
import org.omg.CosNaming.NamingContextPackage.InvalidName;
import org.omg.CosNaming.NamingContextPackage.NotFound;

/**
 * Provides access to the CORBA Naming Service
 */
public class CorbaNamingService {
   /**
    * Both exception types are inner (non-static) classes, so they can only be created from an
    * instance of this class.
    */
   public class CORBAResolveFailureException extends Exception {};
   public class CORBANameServiceFailureException extends Exception {};
   
   private static CorbaNamingService instance = null;
   private NamingContextExt rootContext;
   private NamingContextExt clientContext;
   
   /**
    * Static and shared by every caller of isOk. It stays false until init has run and has
    * succeeded.
    */
   static boolean allOk = false;
   
   private CorbaNamingService() {
   }
   
   /**
    * @return the unique instance of this class
    */
   public static CorbaNamingService getInstance() {
      if (instance == null) {
         instance = new CorbaNamingService();
      }
      return instance;
   }

   /**
    * Resolve the Root Naming Context
    */
   public void init() {
      // Set first so that each catch below can clear it. It stays true only when both the lookup
      // and the narrow complete.
      allOk = true;

      try {
         // Requires CorbaORB.init to have run first, because resolve goes through the ORB it
         // creates.
         org.omg.CORBA.Object nco = CorbaORB.getInstance().resolve("NameService");
         rootContext = NamingContextExtHelper.narrow(nco);
      }
      catch (CorbaORB.CORBAInvalidNameException ie) {
         allOk = false;
      } catch (CorbaORB.CORBAException ce) {
         allOk = false;
      } catch (SystemException e) {
         allOk = false;
      }
   }

   /**
    * Reports the outcome of the most recent init call, and false if init has never been called.
    */
   public boolean isOk() {
      return allOk;
   }
   
   /**
    * Resolve a CORBA Object by name
    * @param contextName1 The first part of the name
    * @param contextName2 The second part of the name
    * @param objectName The object name
    * @return The CORBA Object looked up from the Naming Service
    * @throws CORBAResolveFailureException If the resolve failed
    */
   public org.omg.CORBA.Object resolveObject(String contextName1, String contextName2, String objectName) throws CORBAResolveFailureException {
      // Resolves the path contextName1/contextName2/objectName from the root context, each
      // component with an empty kind. Requires a successful init, since rootContext is null until
      // then.
      org.omg.CORBA.Object result;

      NameComponent[] nc = new NameComponent[3];
      nc[0] = new NameComponent(contextName1, "");
      nc[1] = new NameComponent(contextName2, "");
      nc[2] = new NameComponent(objectName, "");
      // Every failure, including CORBA system exceptions, becomes the same
      // CORBAResolveFailureException, so callers cannot tell a missing name from an unreachable
      // service.
      try {
         result = rootContext.resolve(nc);
      } catch (NotFound nf) {
         throw new CORBAResolveFailureException();
      } catch (CannotProceed cp) {
         throw new CORBAResolveFailureException();
      } catch (InvalidName in) {
         throw new CORBAResolveFailureException();
      } catch (SystemException e) {
         throw new CORBAResolveFailureException();
      }

      return result;
   }

   /**
    * Resolve a CORBA Object by name
    * @param contextName The name of the context
    * @param objectName The name of the object
    * @return The CORBA Object looked up from the Naming Service
    * @throws CORBAResolveFailureException If the resolve failed
    */
   public org.omg.CORBA.Object resolveObject(String contextName, String objectName) throws CORBAResolveFailureException {
      org.omg.CORBA.Object result;

      // Two-component path contextName/objectName from the root context.
      NameComponent[] nc = new NameComponent[2];
      nc[0] = new NameComponent(contextName, "");
      nc[1] = new NameComponent(objectName, "");
      try {
         result = rootContext.resolve(nc);
      } catch (NotFound nf) {
         throw new CORBAResolveFailureException();
      } catch (CannotProceed cp) {
         throw new CORBAResolveFailureException();
      } catch (InvalidName in) {
         throw new CORBAResolveFailureException();
      } catch (SystemException e) {
         throw new CORBAResolveFailureException();
      }

      return result;
   }

   /**
    * Resolve a CORBA Object by name
    * @param objectName The name of the object
    * @return The CORBA Object looked up from the Naming Service
    * @throws CORBAResolveFailureException If the resolve failed
    */
   public org.omg.CORBA.Object resolveObject(String objectName) throws CORBAResolveFailureException {
      org.omg.CORBA.Object result;

      // A single name bound directly in the root context.
      NameComponent[] nc = new NameComponent[1];
      nc[0] = new NameComponent(objectName, "");
      try {
         result = rootContext.resolve(nc);
      } catch (NotFound nf) {
         throw new CORBAResolveFailureException();
      } catch (CannotProceed cp) {
         throw new CORBAResolveFailureException();
      } catch (InvalidName in) {
         throw new CORBAResolveFailureException();
      } catch (SystemException e) {
         throw new CORBAResolveFailureException();
      }

      return result;
   }

   /**
    * Resolve a CORBA Object by name
    * @param objectName The name of the object
    * @param kindName The kind of object
    * @return The CORBA Object looked up from the Naming Service
    * @throws CORBAResolveFailureException If the resolve failed
    */
   public org.omg.CORBA.Object resolveObjectWithKind(String objectName, String kindName) throws CORBAResolveFailureException {
      org.omg.CORBA.Object result;

      // Unlike the other overloads, the kind is filled in, and CosNaming matches on both id and
      // kind. A binding with the same id but a different kind is not found.
      NameComponent[] nc = new NameComponent[1];
      nc[0] = new NameComponent(objectName, kindName);
      try {
         result = rootContext.resolve(nc);
      } catch (NotFound nf) {
         throw new CORBAResolveFailureException();
      } catch (CannotProceed cp) {
         throw new CORBAResolveFailureException();
      } catch (InvalidName in) {
         throw new CORBAResolveFailureException();
      } catch (SystemException e) {
         throw new CORBAResolveFailureException();
      }

      return result;
   }

    /**
   * Create a context with the given name in the root naming context
   * @param contextName Name under which to create the context
   */
   public boolean createContext(String contextName) {
      boolean success = false;

      NameComponent[] nc = new NameComponent[1];
      nc[0] = new NameComponent(contextName, "");

      // Any existing binding under this name is removed first so that bind_new_context does not
      // raise AlreadyBound. Failures of this unbind are ignored.
      removeContext(contextName);

      try {
         // The new context becomes clientContext, the target of bindObject and unbindObject, so
         // this must succeed before those are used.
         clientContext = NamingContextExtHelper.narrow(rootContext
               .bind_new_context(nc));
         success = true;
      } catch (NotFound e) {
         e.printStackTrace();
      } catch (AlreadyBound e) {
         e.printStackTrace();
      } catch (CannotProceed e) {
         e.printStackTrace();
      } catch (InvalidName e) {
         e.printStackTrace();
      }
      return success;
   }

   /**
    * Unbinds the context with the given name
    * @param contextName The name of the context to be unbound
    */
   public void removeContext(String contextName) {

      NameComponent[] nc = new NameComponent[1];
      nc[0] = new NameComponent(contextName, "");
      // A missing name is silently a no-op. A SystemException is not caught here and propagates to
      // the caller.
      try {
         rootContext.unbind(nc);
      } catch (NotFound e) {
      } catch (CannotProceed e) {
      } catch (InvalidName e) {
      }
   }

   /**
    * Binds in clientContext, not the root context. Returns false on any naming failure, including
    * an existing binding under the same name.
    */
   public boolean bindObject(String objectName, org.omg.CORBA.Object obj) {
      boolean success = false;
      NameComponent[] name = new NameComponent[1];
      name[0] = new NameComponent(objectName, "");
      try {
         clientContext.bind(name, obj);
         success = true;
      } catch (NotFound e) {
         e.printStackTrace();
      } catch (CannotProceed e) {
         e.printStackTrace();
      } catch (InvalidName e) {
         e.printStackTrace();
      } catch (AlreadyBound e) {
         e.printStackTrace();
      }

      return success;
   }

   /**
    * Removes the name from clientContext and returns false if it is not bound there.
    */
   public boolean unbindObject(String objectName) {
      boolean success = false;
      NameComponent[] name = new NameComponent[1];
      name[0] = new NameComponent(objectName, "");
      try {
         clientContext.unbind(name);
         success = true;
      } catch (NotFound e) {
         e.printStackTrace();
      } catch (CannotProceed e) {
         e.printStackTrace();
      } catch (InvalidName e) {
         e.printStackTrace();
      }

      return success;
   }
}
