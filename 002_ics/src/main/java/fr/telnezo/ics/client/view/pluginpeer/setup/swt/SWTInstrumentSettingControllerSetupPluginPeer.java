/*
 * Fills a settings setup peer with instrument-setting widgets. initInstrumentSettingComposite
 * finds the "instrumentSettingComposite" particular widget and adds one titled group for each
 * group the plugin reports; each group holds a name label, an enable check and a visible check for
 * every entry. Every widget created is registered in the inherited linked-widgets map under a
 * dotted key and appended to the all-widgets list. An apply canvas in the settings buttons area
 * routes id 200 clicks to the plugin's apply, and onMagnify magnifies that canvas and the groups
 * before the inherited magnification.
 */
package fr.telnezo.ics.client.view.pluginpeer.setup.swt;

import fr.telnezo.ics.client.control.MainWindow;
import fr.telnezo.ics.client.control.parser.descriptor.widget.WidgetDescriptor;
import fr.telnezo.ics.client.control.plugin.setup.InstrumentSettingControllerSetupPlugin;
import fr.telnezo.ics.client.view.factory.ImageFactory;
import fr.telnezo.ics.client.view.factory.PWidgetFactory;
import fr.telnezo.ics.client.view.factory.swt.SWTWidgetFactory;
import fr.telnezo.ics.client.view.magnifier.swt.SWTMagnifier;
import fr.telnezo.ics.client.view.util.listener.swt.SWTAsyncExecCanvas;
import fr.telnezo.ics.client.view.widget.PCheck;
import fr.telnezo.ics.client.view.widget.PContainer;
import fr.telnezo.ics.client.view.widget.PLabel;
import fr.telnezo.ics.client.view.widget.swt.SWTPContainer;
import fr.telnezo.ics.core.property.array.Array;
import fr.telnezo.ics.util.exception.ParticularWidgetNotFoundException;
import fr.telnezo.ics.util.exception.PropertyNotFoundException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;

public class SWTInstrumentSettingControllerSetupPluginPeer
  extends SWTSettingsControllerSetupPluginPeer
{
  /**
   * The id travels as the string "200" and is parsed back in onCanvasClick; this case is checked
   * before any id handled by the parent.
   */
  private static final int APPLY_ID = 200;
  
  private Composite parentComposite;
 
  /**
   * groupSize holds the entry count for each group index.
   */
  private Array groupSize;
  
  /**
   * groups stays null unless the plugin reports at least one group, which is why onMagnify checks
   * it.
   */
  private Set<Group> groups;
  
  /**
   * This is set in initialiseSettingsSpecificWidgets, which must run before onMagnify because that
   * method uses it without a null check.
   */
  private SWTAsyncExecCanvas applyCanvas;
  
  /*
   * Particular widgets inits
   */
  public void initInstrumentSettingComposite()
  {
    try
    {
      PContainer parentContainer 
        = (PContainer) getParticularWidget("instrumentSettingComposite");
     
      parentComposite = ((SWTPContainer) parentContainer).getComposite();
      parentComposite.setLayout(SWTWidgetFactory.getInstance().getGridLayout());
     
      int nGroups = ((InstrumentSettingControllerSetupPlugin) getControllerPlugin())
                    .getNGroups();
      groupSize = ((InstrumentSettingControllerSetupPlugin) getControllerPlugin()).getGroupSizeArray();
      
      // The collections are created only when groups exist, and maps already set by the base peer
      // are kept so their entries survive.
      if (nGroups > 0)
      {
        groups = new HashSet<Group>();
        
        if (getLinkedWidgets() == null)
        {
          setLinkedWidgets(new HashMap<>());
        }
        if (getAllWidgets() == null)
        {
          setAllWidgets(new ArrayList<>());
        }
      }
      
      // A zero or negative group count builds no groups.
      for (int i = 0; i < nGroups; i++)
      {
        createGroup(i);
      }
    }
    catch (ParticularWidgetNotFoundException e)
    {
      // A missing container is reported to the main window, and the configuration is marked not
      // OK, so no group is built.
      MainWindow.getInstance().onParticularWidgetNotFoundException(e);
      setConfigurationOk(false);
    }
  }
  
  @Override
  protected void initialiseSettingsSpecificWidgets()
  {
    super.initialiseSettingsSpecificWidgets();
    
    Composite composite = ((SWTPContainer) getSettingsButtonsContainer()).getComposite();
    
    applyCanvas
      = new SWTAsyncExecCanvas(this, "" + APPLY_ID, composite, SWT.NONE, ImageFactory.APPLY_BUTTON, ImageFactory.APPLY_MOUSE_OVER_BUTTON, 25, "instrumentSettingsPluginSaveButtonToolTip");
  }
  
  private void createGroup(int index)
  {
    // If the group value property is missing, the group is still built with an empty title.
    String title = "";
    
    try
    {
      title
        = ((InstrumentSettingControllerSetupPlugin) getControllerPlugin()).getGroupValue(index);
    }
    catch (PropertyNotFoundException pnfe)
    {
      MainWindow.getInstance().onPropertyNotFoundException(pnfe);
    }
    Group group = SWTWidgetFactory.getInstance().createGroup(parentComposite, SWT.NONE, title);
    groups.add(group);
    group.setLayoutData(SWTWidgetFactory.getInstance().getDefaultPWidgetCompositeGridData());
    // Three columns fit one entry per row: name label, enable check, visible check.
    GridLayout gridLayout = SWTWidgetFactory.getInstance().getGridLayout(3);
    group.setLayout(gridLayout);
    // The group is wrapped so PWidgetFactory can place widgets in it.
    PContainer groupContainer = new SWTPContainer(group);
    
    List linkedToGroup = new ArrayList<>();
    linkedToGroup.add(group);
    // The key is "instrument_setting1.group.<index>", so index 2 gives
    // "instrument_setting1.group.2"; each linked list holds a single widget.
    getLinkedWidgets().put("instrument_setting1" + "." + "group" + "." + index, 
                           linkedToGroup);
    // These are the checked and unchecked values shared by the enable and visible checks.
    String[] checkBoxValues = new String[2];
    checkBoxValues[0] = "true";
    checkBoxValues[1] = "false";
    
    // Each widget has its own try, so a missing property skips only that widget and the rest of
    // the entry is still created.
    for (int i = 0; i < groupSize.getInt(index); i++)
    {
      try
      {
        WidgetDescriptor widgetDescriptor = new WidgetDescriptor("label");
        widgetDescriptor.setPrefix("");
        widgetDescriptor.setSuffix("");
        PLabel nameLabel
          = PWidgetFactory.getInstance().createPLabel(groupContainer,
                                                    ((InstrumentSettingControllerSetupPlugin) getControllerPlugin()).getNameProperty(index, i),
                                                    widgetDescriptor,
                                                    this);
        List linkedToName = new ArrayList<>();
        linkedToName.add(nameLabel);
        // Group 1, entry 0 gives "instrument_setting1.name.1.0"; the enable and visible keys
        // follow the same pattern.
        getLinkedWidgets().put("instrument_setting1" + "." + "name" + "." + index + "." + i, 
                                linkedToName);
        getAllWidgets().add(nameLabel);
      }
      catch (PropertyNotFoundException pnfe)
      {
        MainWindow.getInstance().onPropertyNotFoundException(pnfe);
      }
      try
      {
        WidgetDescriptor widgetDescriptor = new WidgetDescriptor("check");
        widgetDescriptor.setPrefix("instrument_setting" + "." + "enablePrefix");
        widgetDescriptor.setSuffix("");
        widgetDescriptor.setCheckBoxValues(checkBoxValues);
        PCheck enableCheck
          = PWidgetFactory.getInstance().createPCheck(groupContainer,
                                                      ((InstrumentSettingControllerSetupPlugin) getControllerPlugin()).getEnableProperty(index, i),
                                                      widgetDescriptor);
        List linkedToEnable = new ArrayList<>();
        linkedToEnable.add(enableCheck);
        getLinkedWidgets().put("instrument_setting1" + "." + "enable" + "." + index + "." + i, 
                               linkedToEnable);
        getAllWidgets().add(enableCheck);
      }
      catch (PropertyNotFoundException pnfe)
      {
        MainWindow.getInstance().onPropertyNotFoundException(pnfe);
      }
      try
      {
        WidgetDescriptor widgetDescriptor = new WidgetDescriptor("check");
        widgetDescriptor.setPrefix("instrument_setting" + "." + "visiblePrefix");
        widgetDescriptor.setSuffix("");
        widgetDescriptor.setCheckBoxValues(checkBoxValues);
        PCheck visibleCheck
          = PWidgetFactory.getInstance().createPCheck(groupContainer,
                                                      ((InstrumentSettingControllerSetupPlugin) getControllerPlugin()).getVisibleProperty(index, i),
                                                      widgetDescriptor);
        List linkedToVisible = new ArrayList<>();
        linkedToVisible.add(visibleCheck);
        getLinkedWidgets().put("instrument_setting1" + "." + "visible" + "." + index + "." + i, 
                                linkedToVisible);
        getAllWidgets().add(visibleCheck);
      }
      catch (PropertyNotFoundException pnfe)
      {
        MainWindow.getInstance().onPropertyNotFoundException(pnfe);
      }
    }
  }
  
  @Override
  public void onCanvasClick(String canvasId)
  {
    // A non-numeric id throws NumberFormatException here, and any id other than 200 falls through
    // to the parent.
    int id = Integer.valueOf(canvasId);
    switch (id)
    {
      case APPLY_ID :
        ((InstrumentSettingControllerSetupPlugin) getControllerPlugin()).apply();
        break;
       
      default :
        super.onCanvasClick(canvasId);
        break;
    }
  }

  @Override
  public void onMagnify()
  {
    // The apply canvas and each group are magnified before the inherited magnification runs.
    applyCanvas.onMagnify();
    
    if (groups != null)
    {
      Iterator<Group> it = groups.iterator();
      Group group;
      
      while (it.hasNext())
      {
        group = it.next();
        SWTMagnifier.getInstance().magnifyControl(group);
      }
    }
    
    super.onMagnify();
  }
}
