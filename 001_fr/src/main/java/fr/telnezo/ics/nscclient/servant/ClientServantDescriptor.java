package fr.telnezo.ics.nscclient.servant;

/**
 * Description of one servant as reported by the server. Only the enabled flag can change after
 * construction, through setEnabled. The managers look descriptors up by name.
 */
public class ClientServantDescriptor
{
  // server ID of the servant
  private int id;

  // package name of the servant
  private String name;

  // view of the servant
  private String type;

  // family of the servant (for generic)
  private String family;

  // says if the servant can be used in the command line
  boolean isCommand;

  // says if servant is visible
  boolean isVisible;

  // says if the servant is enabled
  boolean isEnabled;

  // says if the servant requires a Favourite command in GUI
  boolean isFavourite;

  // says if the servant is a root of the tree
  boolean isRoot;

  /**
   * ID is the server ID of the servant. No argument is checked, so name, type and family are
   * stored as given.
   */
  public ClientServantDescriptor(int ID, String name, String type, String family, boolean isCommand, boolean isVisible, boolean isEnabled, boolean isFavourite, boolean isRoot)
  {
    this.id = ID;
    this.name = name;
    this.type = type;
    this.family = family;
    this.isCommand = isCommand;
    this.isVisible = isVisible;
    this.isEnabled = isEnabled;
    this.isFavourite = isFavourite;
    this.isRoot = isRoot;
  }

  /**
   * Returns the name of the servant
   * @return servant's name
   */
  public String getName()
  {
    return name;
  }

  /**
   * Returns the type of the servant
   * @return servant's type
   */
  public String getType()
  {
    return type;
  }

  /**
   * Tells the method if the servant is visible
   * @return true if the servant is visible
   */
  public boolean isVisible()
  {
    return isVisible;
  }

  /**
   * Tells the method if the servant is enabled
   * @return true if the servant is enabled
   */
  public boolean isEnabled()
  {
    return isEnabled;
  }

  /**
   * Returns servant's ID
   * @return servant's ID
   */
  public int getId()
  {
    return id;
  }

  public boolean isFavourite()
  {
    return isFavourite;
  }

  /**
   * Returns the family (used for generics)
   * @return family
   */
  public String getFamily()
  {
    return family;
  }

  /**
   * Returns if the servant can be used in command line
   * @return true if the servant can be used in command line
   */
  public boolean isCommand()
  {
    return isCommand;
  }

  /**
   * Returns if the device is a root
   * @return true if the device is a root
   */
  public boolean isRoot()
  {
    return isRoot;
  }

  /**
   * Enabled gates what both managers list as installed. CorbaControllerManager caches its names by
   * type at init, so a change here only reaches those maps after reloadControllers.
   */
  public void setEnabled(boolean isEnabled)
  {
    this.isEnabled = isEnabled;
  }

  /**
   * Returns the detail of a servant descriptor
   * @return class name + name + type + enabled etc.
   */
  public String toString()
  {
    // Family, ID, command and root flags are not part of the text.
    return "ClientServantDescriptor "+type+" "+name+" : enabled = "+isEnabled+" visible = "+isVisible+" favourite = "+isFavourite;
  }
}
