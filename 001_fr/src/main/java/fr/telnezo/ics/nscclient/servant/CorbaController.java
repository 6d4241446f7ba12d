package fr.telnezo.ics.nscclient.servant;

import fr.telnezo.ics.nomadserver.core.Controller;

/**
 * Controller interface using Corba
 */
public class CorbaController extends CorbaServant
{
  // CORBA controller
  private Controller controller;

  /**
   * Constructor
   * @param databaseId ID used in the database
   * @param servantId corba servant ID
   * @param controller corba controller
   * @param servantDescriptor controller descriptor
   */
  public CorbaController(int databaseId, int servantId, Controller controller, ClientServantDescriptor servantDescriptor)
  {
    // The same object goes to the base class as a generic Servant and is kept here with its
    // Controller type.
    super(databaseId, servantId, controller, servantDescriptor);
    this.controller = controller;
  }
}
