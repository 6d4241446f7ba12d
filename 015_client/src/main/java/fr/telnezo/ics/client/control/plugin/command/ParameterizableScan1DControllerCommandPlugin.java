/*
 * Keeps a role name that starts as parameterizable_scan_1d1 and becomes type plus "1" after
 * inheritance setup.
 */
package fr.telnezo.ics.client.control.plugin.command;

public class ParameterizableScan1DControllerCommandPlugin extends ScanSpyControllerCommandPlugin
{
  private String role = "parameterizable_scan_1d1";
  
  protected void initialiseInheritance(String type)
  {
    super.initialiseInheritance(type);
    // For example, type "abc" gives role "abc1".
    role = type + "1";
  }
  
  public String getRole()
  {
    return role;
  }
}
