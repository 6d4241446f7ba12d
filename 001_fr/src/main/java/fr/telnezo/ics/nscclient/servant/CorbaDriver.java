package fr.telnezo.ics.nscclient.servant;

import fr.telnezo.ics.nomadserver.core.Driver;
import fr.telnezo.ics.nomadserver.core.DriverPackage.DriverMode;

/**
 * Driver interface using Corba
 */
public class CorbaDriver extends CorbaServant
{
  /**
   * Same object as the base class's servant, kept with its Driver type for getMode.
   */
  private Driver driver;

  // the channel used by the device
  private Long channel;

  /**
   * List of driver modes
   */
  public enum Mode { REAL, SIMULATED, PERFECT };

  /**
   * Constructor
   * @param databaseId Id of the driver in the client database
   * @param servantId Id of the corba servant
   * @param driver corba driver interface
   * @param servantDescriptor servant descriptor
   */
  public CorbaDriver(int databaseId, int servantId, Driver driver, ClientServantDescriptor servantDescriptor)
  {
    super(databaseId, servantId, driver, servantDescriptor);
    this.driver = driver;
  }

  /**
   * Set the channel of the driver.
   * @param channelId channel ID
   */
  public void setChannel(long channelId)
  {
    channel = channelId;
  }

  /**
   * Returns the channel associated to the driver.
   * A null value may be returned.
   * @return channel
   */
  public Long getChannel()
  {
    // Stays null until setChannel has been called.
    return channel;
  }

  /**
   * Returns the driver mode.
   * @return driver mode
   */
  public Mode getMode()
  {
    // The mode is read from the server on every call, using the database ID rather than the
    // servant ID.
    DriverMode corbaMode = driver.getMode(getDatabaseId());
    if (corbaMode == DriverMode.REAL)
    {
      return Mode.REAL;
    }
    else if(corbaMode == DriverMode.SIMULATED)
    {
      return Mode.SIMULATED;
    }
    else if (corbaMode == DriverMode.PERFECT)
    {
      return Mode.PERFECT;
    }
    else
    {
      // Any other server mode value falls back to REAL.
      return Mode.REAL;
    }
  }
}
